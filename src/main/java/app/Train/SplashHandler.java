/*
 * Main-thread handler for the splash screen's update check and download results. Code 10 compares
 * the server version with the installed version name and either goes to the main screen or offers
 * an upgrade. Codes 11 to 15 and 17 show an error toast and go to the main screen, and code 16
 * installs the downloaded File.
 */
package app.Train;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.io.File;

final class SplashHandler extends Handler {
    SplashHandler(SplashActivity activity){
        this.activity=activity;
    }

	@Override
	public void handleMessage(Message msg) {
		String serverVersion;
		switch (msg.what) {
			case 10:
				serverVersion = activity.updateChecker.getServerVersion();
				//获取版本号
				String versionName = activity.getVersionName();
				// Only exact string equality skips the upgrade, so any server version that
				// differs, higher or lower, brings up the upgrade dialog.
				if(versionName.equals(serverVersion)){
					//进入主界面
					Log.i("SplashActivity", "版本号相同进入主界面");
					SplashActivity.goToMain(activity);
				}else {
					Log.i("SplashActivity", "版本号不相同,升级对话框");
					activity.showUpgradeDialog();
				}
				break;
			case 11:
				Toast.makeText(activity.getApplicationContext(), "服务器内部异常", Toast.LENGTH_LONG).show();
				//进入主界面
				SplashActivity.goToMain(activity);
				break;
			case 12:
				Toast.makeText(activity.getApplicationContext(), "服务器路径不正确", Toast.LENGTH_LONG).show();
				//进入主界面
				SplashActivity.goToMain(activity);
				break;
			case 13:
				Toast.makeText(activity.getApplicationContext(), "协议不支持", Toast.LENGTH_LONG).show();
				//进入主界面
				SplashActivity.goToMain(activity);
				break;
			case 14:
				Toast.makeText(activity.getApplicationContext(), "未联网", Toast.LENGTH_LONG).show();
				//进入主界面
				SplashActivity.goToMain(activity);
				break;
				case 15:
					Toast.makeText(activity.getApplicationContext(), "xml解析错误", Toast.LENGTH_LONG).show();
					//进入主界面
					SplashActivity.goToMain(activity);
					break;
			case 16:
				Log.i("SplashActivity", "文件下载成功");
				// For code 16, msg.obj is the File that DownloadThread attached.
				File file = (File) msg.obj;
				//安装
				activity.installApk(file);
				break;
			case 17:
				Toast.makeText(activity.getApplicationContext(), "下载数据异常", Toast.LENGTH_LONG).show();
				//进入主界面
				SplashActivity.goToMain(activity);
				break;
		}
	}

	private final SplashActivity activity;

}
