/*
 * UI-thread runnable posted by LoadImageTask. It hides the loading view, shows the loaded bitmap
 * with the given layout parameters and makes the image view the only child of the ShowPiclayout
 * container.
 */
package app.Train;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

final class ShowImageTask implements Runnable {
    ShowImageTask(LoadImageTask task,ImageView imageView,Bitmap bitmap,LinearLayout.LayoutParams params){
        this.task=task;
        this.imageView=imageView;
        this.bitmap=bitmap;
        this.params=params;
    }

	@Override
	public void run() {
		task.activity.loadingView.setVisibility(View.GONE);
		imageView.setVisibility(View.VISIBLE);
		imageView.setImageBitmap(bitmap);
		imageView.setLayoutParams(params);
		
		ViewGroup realLayout = (ViewGroup)task.activity.findViewById(R.id.ShowPiclayout);
		// Clearing the container first removes the loading content and any earlier image before
		// the view is added.
		realLayout.removeAllViews();
		realLayout.addView(imageView);
	}
	private final ImageView imageView;
	private final Bitmap bitmap;
	private final LinearLayout.LayoutParams params;
	private final LoadImageTask task;

}
