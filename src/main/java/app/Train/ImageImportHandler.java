/*
 * Reacts on the main thread to the end of question import. What 1 shows a completion toast, swaps
 * in an image-download dialog and starts FetchPicRunnable on an ImageImportThread. What 0 only
 * dismisses the dialog, and other codes are ignored.
 */
package app.Train;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class ImageImportHandler extends Handler {
	final AlipayActivity activity;
	
	ImageImportHandler(AlipayActivity activity){
		this.activity = activity;
	}
	
	
    @Override
	public final void handleMessage(Message msg) {
      switch (msg.what){
      case 1:
  		Toast.makeText(activity.getApplicationContext(), "导入试题完成", Toast.LENGTH_LONG).show();
        activity.progressDialog.dismiss();
    	  
        activity.progressDialog = ProgressDialog.show(activity, "请稍等", "正在下载图片数据...", true);
        new ImageImportThread(this,new FetchPicRunnable(activity)).start();

    	break;
      case 0:
    	  activity.progressDialog.dismiss();
      	break;
      }              
    }
}
