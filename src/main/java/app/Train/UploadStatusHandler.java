/*
 * Shows the study-record upload result both in info_tv and as a long toast, then closes the
 * progress dialog.
 */
package app.Train;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

// 学习记录上传结果：0 成功，1 失败，2 无网络
final class UploadStatusHandler extends Handler {
	final My986Activity activity;

	UploadStatusHandler(My986Activity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		String text;
		switch (msg.what) {
		case 0:
			text = "学习记录上传成功！";
			break;
		case 1:
			text = "学习记录上传失败！";
			break;
		case 2:
			text = "您已失去网络联接！";
			break;
		default:
			// Unknown codes return early and leave the text and the progress dialog as they were.
			return;
		}
		activity.info_tv.setText(text);
		Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
		activity.progressDialog.dismiss();
	}
}
