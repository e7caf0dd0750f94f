/*
 * Picture viewer for an image tapped in a question. onCreate reads the file path and passes it to
 * LoadImageTask on a new thread, together with the image view and fill-parent layout params. The
 * loading view is kept as a field for that task.
 */
package app.Train;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 显示题目中被点击的图片：extra "picUrl" 为图片文件路径，后台线程（LoadImageTask）读取后显示。
 */
public class ShowPic2Activity extends Activity {
	View loadingView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_pic2);
		loadingView = findViewById(R.id.showpic_loading);
		String url = getIntent().getExtras().getString("picUrl");
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		// 图片视图先放在界面里（隐藏），读完后由 ShowImageTask 显示
		new Thread(new LoadImageTask(this, url, (ImageView) findViewById(R.id.showpic_image), params)).start();
	}

	final Bitmap loadBitmap(String url) {
		// BitmapFactory.decodeFile returns null instead of throwing when the file is missing or
		// cannot be decoded.
		return BitmapFactory.decodeFile(url);
	}
}
