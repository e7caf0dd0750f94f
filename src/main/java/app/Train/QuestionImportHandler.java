/*
 * Steps the question import on the UI thread, and each branch dismisses the current loading dialog
 * first. Code 1 replaces it with a longer-wait dialog and starts LoadLocalFileTask on a new
 * thread. Code 2 replaces it with an image-download dialog without starting any work, and code 0
 * only closes it.
 */
package app.Train;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

final class QuestionImportHandler extends Handler
{

	final PaySelectActivity activity;

	QuestionImportHandler(PaySelectActivity activity)
	{
		super();
		this.activity = activity;
	}

	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 1:
				activity.loadingDialog.dismiss();
				activity.loadingDialog = ProgressDialog.show(activity, "请稍等",
						"试题导入中，可能需要几分钟时间...", true);
				Thread importThread = new QuestionImportThread(this,
						new LoadLocalFileTask(activity));
				importThread.start();
				break;
				
			case 2:
				activity.loadingDialog.dismiss();
				activity.loadingDialog = ProgressDialog.show(activity, "请稍等",
						"正在下载图片数据...", true);
				break;

			case 0:
				activity.loadingDialog.dismiss();
				break;

			default:
				break;
		}

	}
}
