/*
 * Handles the coin deduction result on the main thread. On what 0 it swaps the spinner for a
 * horizontal loadingDialog and starts ExamFileDownloadTask. On what 1 (deduction error) or 2
 * (network lost) it only shows a toast and dismisses the dialog.
 */
package app.Train;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class DeductCoinsHandler extends Handler {
	final AlipayActivity activity;
	
	DeductCoinsHandler(AlipayActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			Toast.makeText(activity.getApplicationContext(), "减学习币成功，开始下载题库！", Toast.LENGTH_LONG).show();
			activity.progressDialog.dismiss();
			
	    	// loadingDialog must exist before the task runs, because the task's progress and
	    	// completion callbacks update and dismiss it.
	    	activity.loadingDialog = new  ProgressDialog(activity);
			activity.loadingDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			activity.loadingDialog.setCanceledOnTouchOutside(false);
			activity.loadingDialog.setIcon(R.drawable.yun986);
			activity.loadingDialog.setTitle("提示");
			activity.loadingDialog.setMessage("正在下载题库...");
			activity.loadingDialog.show();
	    	
	    	// The file is saved under the name examFile, and the download URL is that name
	    	// appended to userFileUrl.
	    	new ExamFileDownloadTask(activity, activity.examFile).execute(new String[]{activity.userFileUrl+activity.examFile});
			break;
		case 1:
			Toast.makeText(activity.getApplicationContext(), "扣除学习币时出现错误，请稍候再试！", Toast.LENGTH_LONG).show();
			activity.progressDialog.dismiss();
			break;
		case 2:
			Toast.makeText(activity.getApplicationContext(), "您已失去网络联接！", Toast.LENGTH_LONG).show();
			activity.progressDialog.dismiss();
			break;
		default:
			break;
		}
	}
}
