/*
 * Main-thread handler for ImageListTask's results on TkList.
 */
package app.Train;

import android.os.Handler;
import android.os.Message;

/**
 * 题库图片列表结果：0 逐个下载图片，1 没有图片，2 没有网络
 */
final class DownloadProgressHandler extends Handler {

	final TkList list;

	DownloadProgressHandler(TkList list) {
		this.list = list;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// msg.obj is the list JSON text that ImageListTask attached to message 0.
			TkList.downloadImages(list, (String) msg.obj);
			break;
		case 1:
			// Cases 1 and 2 only close the dialog, and nothing else follows for this bank.
			list.showToast("没有发现可下载的图片！");
			list.progressDialog.dismiss();
			break;
		case 2:
			list.showToast("您的网络暂时不可用，无法下载题库图片！");
			list.progressDialog.dismiss();
			break;
		default:
			break;
		}
	}
}
