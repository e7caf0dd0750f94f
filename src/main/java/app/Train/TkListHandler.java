/*
 * Applies the TkListTask result on the handler's thread. Unlike TiKuHandler, it dismisses no
 * dialog, because TkListTask does that itself after posting.
 */
package app.Train;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 题库列表下载结果：0 显示列表，1 显示没有题库的提示，2 没有网络
 */
final class TkListHandler extends Handler {

	final TkList list;

	TkListHandler(TkList list) {
		this.list = list;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			TkList.showTkList(list, (String) msg.obj);
			break;
		case 1:
			// errorImage and errorInfo are only made visible here. Nothing in this handler hides
			// them again when code 0 arrives later.
			list.errorImage.setVisibility(View.VISIBLE);
			list.errorInfo.setVisibility(View.VISIBLE);
			list.errorInfo.setText("暂无题库");
			break;
		case 2:
			list.startActivity(new Intent(list, NotNetActivity.class));
			list.finish();
			break;
		default:
			break;
		}
	}
}
