/*
 * Background thread that downloads the update package named by the update checker into external
 * storage. It reports to the splash screen's handler as message 16 carrying the File, or 17 when
 * the download returns null, and then dismisses the download dialog.
 */
package app.Train;

import android.os.Environment;
import android.os.Message;

import java.io.File;

import com.updater.net.download.FileDownloader;

final class DownloadThread extends Thread {
    DownloadThread(UpgradeConfirmListener listener){
        this.listener=listener;
    }

	@Override
	public void run() {
		//下载
		String url = listener.activity.updateChecker.getDownloadUrl();
		// The file name is everything after the last slash, so a URL ending in /a.apk gives a.apk;
		// with no slash, lastIndexOf gives -1 and the whole URL is used.
		String filename = url.substring(url.lastIndexOf("/")+1, url.length());
		File file = new File(Environment.getExternalStorageDirectory(), filename);
		File file2 = FileDownloader.download(url, file.getAbsolutePath(), listener.activity.downloadDialog);
		if(file2!=null){
			Message msg = Message.obtain();
			msg.what = 16;
			msg.obj = file2;
			listener.activity.updateHandler.sendMessage(msg);
		}else {
			Message msg = Message.obtain();
			msg.what = 17;
			listener.activity.updateHandler.sendMessage(msg);
		}
		//关闭对话框
		listener.activity.downloadDialog.dismiss();
	}
	private final UpgradeConfirmListener listener;

}
