/*
 * Reacts to question-import results on the UI thread. Code 1 shows a completion toast, replaces
 * the loading dialog with one for image data and starts QuestionPicRunnable on a new thread to
 * fetch the image list. Code 0 only closes the loading dialog, and other codes are ignored.
 */
package app.Train;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class ImageDownloadHandler extends Handler
{
	final PaySelectActivity activity;

	ImageDownloadHandler(PaySelectActivity activity)
	{
		super();
		this.activity = activity;
	}

	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 1:
				Toast toast2 =Toast.makeText(activity.getApplicationContext(),
					"导入试题完成", Toast.LENGTH_LONG);
				toast2.show();
				activity.loadingDialog.dismiss();
				activity.loadingDialog = ProgressDialog.show(activity, "请稍等",
						"正在下载图片数据...", true);
				Thread downloadThread = new ImageDownloadThread(this,
						new QuestionPicRunnable(activity));
				downloadThread.start();
				break;

			case 0:
				activity.loadingDialog.dismiss();
				break;

			default:
				break;
		}
	}
}
