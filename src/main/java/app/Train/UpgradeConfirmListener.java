/*
 * Positive-button handler for the upgrade prompt. With external storage mounted it shows the
 * download dialog and starts DownloadThread; otherwise it reports that the SD card is unavailable
 * and goes to the main screen.
 */
package app.Train;

import android.content.DialogInterface;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

final class UpgradeConfirmListener implements DialogInterface.OnClickListener {
    UpgradeConfirmListener(SplashActivity activity){
        this.activity=activity;
    }

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
	    //升级
		Log.i("SplashActivity", "升级,下载" + activity.updateChecker.getDownloadUrl());
		String storageState = Environment.getExternalStorageState();
		if(Environment.MEDIA_MOUNTED.equals(storageState)){
			//sd卡可用,下载
			activity.downloadDialog.show();
			new DownloadThread(this).start();
		}else {
			Toast.makeText(activity.getApplicationContext(), "sd卡不可用", Toast.LENGTH_LONG).show();
			//进入主界面
			SplashActivity.goToMain(activity);
		}
	}
	/**
	 * Package-visible so that DownloadThread can reach the splash activity through this listener.
	 */
	final SplashActivity activity;

}
