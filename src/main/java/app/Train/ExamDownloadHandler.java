/*
 * Drives the question-import step on the main thread. What 1 swaps the dialog and starts
 * LoadFileRunnable on an ExamDownloadThread. What 0 only dismisses the dialog. What 2 only shows
 * an image-download message and starts no work.
 */
package app.Train;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

final class ExamDownloadHandler extends Handler {
	final AlipayActivity activity;
	
	ExamDownloadHandler(AlipayActivity activity){
		this.activity = activity;
	}
	
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what){
      case 1:
    	activity.progressDialog.dismiss();
    	activity.progressDialog = ProgressDialog.show(activity,"请稍等", "试题导入中，可能需要几分钟时间...", true);
    	new  ExamDownloadThread(this,new LoadFileRunnable(activity)).start();
    	break;
      case 0:
    	  activity.progressDialog.dismiss();
      	break;
      case 2:
      	activity.progressDialog.dismiss();
      	activity.progressDialog = ProgressDialog.show(activity,"请稍等", "正在下载图片数据...", true);
      	break;
      }              
    }
}
