/*
 * Handles the answer to a coin payment on the UI thread. Code 0 closes the loading dialog, builds
 * a horizontal progress dialog in activity.downloadDialog and starts QuestionBankDownloadTask on
 * downloadBaseUrl followed by fileName. Codes 1 and 2 show an error toast and close the loading
 * dialog, and other codes do nothing.
 */
package app.Train;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class PayResultHandler extends Handler
{
	final PaySelectActivity activity;

	PayResultHandler(PaySelectActivity activity)
	{
		super();
		this.activity = activity;
	}

	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 0:
				Toast.makeText(activity.getApplicationContext(),
						"学习币消费，开始下载题库！", Toast.LENGTH_LONG)
						.show();
				activity.loadingDialog.dismiss();
				// downloadDialog must exist before execute, because the task's progress updates
				// and its completion step use it.
				activity.downloadDialog = new ProgressDialog(activity);
				activity.downloadDialog
						.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				activity.downloadDialog.setCanceledOnTouchOutside(false);
				activity.downloadDialog.setIcon(R.drawable.yun986);
				activity.downloadDialog.setTitle("提示");
				activity.downloadDialog.setMessage("正在下载题库...");
				activity.downloadDialog.show();
				QuestionBankDownloadTask downloadTask = new QuestionBankDownloadTask(
						activity, activity.fileName);
				// The two strings are joined with nothing between them.
				downloadTask.execute(new String[] { activity.downloadBaseUrl + activity.fileName });
				break;

			case 1:
				Toast.makeText(activity.getApplicationContext(),
						"扣除学习币时出现错误，请稍候再试！", Toast.LENGTH_LONG)
						.show();
				activity.loadingDialog.dismiss();
				break;

			case 2:
				Toast.makeText(activity.getApplicationContext(),
						"您已失去网络联接！",
						Toast.LENGTH_LONG).show();
				activity.loadingDialog.dismiss();
				break;
				
		}
	}
}
