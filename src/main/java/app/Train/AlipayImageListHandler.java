/*
 * Handles the image list lookup result for AlipayActivity on the main thread.
 */
package app.Train;

import android.os.Handler;
import android.os.Message;

final class AlipayImageListHandler extends Handler {
	final AlipayActivity activity;
	
	AlipayImageListHandler(AlipayActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			
			AlipayActivity.downloadImages(activity, activity.picData);
			break;
		case 1:
			activity.showToast("没有发现可下载的图片！");
			activity.progressDialog.dismiss();
			// Even with no images, onImagesDownloaded runs so the flow continues; a network
			// failure (case 2) stops after dismissing the dialog.
			activity.onImagesDownloaded();
			break;
		case 2:
			activity.showToast("您的网络暂时不可用，无法下载题库图片！");
			activity.progressDialog.dismiss();
			break;
		default:
			break;
		}
	}
}
