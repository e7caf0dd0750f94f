/*
 * Acts on the image-list lookup on the UI thread. Code 0 passes picListJson to downloadImages, and
 * code 1 reports no images, closes the loading dialog and finishes the import. Code 2 reports no
 * network and only closes the dialog.
 */
package app.Train;

import android.os.Handler;
import android.os.Message;

final class ImageResultHandler extends Handler
{
	final PaySelectActivity activity;

	ImageResultHandler(PaySelectActivity activity)
	{
		super();
		this.activity = activity;
	}

	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 0:
				activity.downloadImages(activity.picListJson);
				break;

			case 1:
				activity.showToast("没有发现可下载的图片！");
				activity.loadingDialog.dismiss();
				activity.finishImageImport();
				break;

			case 2:
				activity.showToast("您的网络暂时不可用，无法下载题库图片！");
				activity.loadingDialog.dismiss();
				break;

			default:
				break;
		}
	}
}
