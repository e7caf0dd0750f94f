/*
 * Startup screen that runs once before the main screen. It copies three bundled marker images into
 * the app's files directory, where the question review screen loads dui.png and yuan.png, shows
 * the installed version name, and fades the layout in over two seconds. Two threads then run side
 * by side: one checks for an update and one leads on to the main screen. showUpgradeDialog and
 * installApk serve the update path, and goToMain ends the splash.
 */
package app.Train;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import com.update.version.info.UpdateInfo;

public class SplashActivity extends Activity {

	private RelativeLayout splashLayout;
	private TextView versionView;
	ProgressDialog downloadDialog;
	UpdateInfo updateChecker;
	Context appContext;
	long startTime;
	long endTime;
	Handler updateHandler = new SplashHandler(this);

	// 进入主界面并关闭启动页
	static void goToMain(SplashActivity activity) {
		// Finishing right after the start removes the splash from the back stack, so Back on the
		// main screen does not return here.
		activity.startActivity(new Intent(activity, LgTrainMain.class));
		activity.finish();
	}

	final String getVersionName() {
		PackageManager manager = this.getPackageManager();
		// Starts empty, so a failed package lookup leaves the version label showing only its
		// prefix.
		String name = "";
		try {
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			name = info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return name;
	}

	protected final void showUpgradeDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(getResources().getDrawable(R.drawable.notification));
		builder.setTitle("升级提示");
		// updateChecker must be set before this is called, because its message becomes the dialog
		// body.
		builder.setMessage(updateChecker.getMessage());
		// The progress dialog is only configured here, not shown. It is kept in a field that the
		// listeners, which receive this activity, can reach.
		downloadDialog = new ProgressDialog(this);
		// 设置风格为长形样式
		downloadDialog.setMessage("正在下载");
		downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		downloadDialog.setCanceledOnTouchOutside(false);
		builder.setPositiveButton("升级", new UpgradeConfirmListener(this));
		
		builder.setNegativeButton("取消", new UpgradeCancelListener(this));
		Dialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * 安装apk
	 * 
	 * @param file
	 */
	protected final void installApk(File file) {
		Intent intent = new Intent();
		// 执行动作
		intent.setAction(Intent.ACTION_VIEW);
		// 执行的数据类型
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		
		// Hands the file to whatever handles the package-archive MIME type, so the system can
		// offer to install it.
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		startActivity(intent);

	}
	
	public final void copyRawResource(Integer rid, String newFile) {
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			File appFilesPath = appContext.getFilesDir();

			if (!appFilesPath.exists()) {
				Log.d("SplashActivity", "没有找到目录");
			}

			// mkdirs returns false when the directory already exists and its result is not
			// checked. A directory that truly cannot be made shows up as an exception when the
			// output file is opened.
			appFilesPath.mkdirs();

			is = appContext.getResources().openRawResource(rid);

			// FileOutputStream truncates an existing file, so every launch rewrites the copies
			// from scratch.
			fos = new FileOutputStream(appFilesPath + "/"
					+ newFile);

			byte[] buffer = new byte[8192];

			int count = 0;

			// read returns -1 at end of stream, which ends the loop. Each pass writes only the
			// bytes actually read; for example, a 20,000-byte resource is written as 8192, 8192,
			// then 3616.
			System.out.println("3");
			// 循环从输入流读取
			// buffer字节
			while ((count = is.read(buffer)) > 0) {
				// 将读取的输入流写入到输出流
				fos.write(buffer, 0, count);
				System.out.println("4");
			}
			// 关闭文件流
			fos.close();

			is.close();

		} catch (Exception e) {
			e.printStackTrace();
			// 复制未完成：删掉不完整的文件
			if (fos != null) {
				// A non-null fos means the target file was opened, so a partly written copy may
				// exist and is removed. A failure before that point leaves no file to delete.
				new File(appContext.getFilesDir(), newFile).delete();
			}
		} finally {
			// Runs on every path, so the streams are also closed when the copy failed partway.
			try {
				if (is != null) {
					is.close();
				}
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_splash);

		appContext = this.getApplicationContext();
		// 试题回顾用的答案标记图片
		copyRawResource(R.raw.dui, "dui.png");
		copyRawResource(R.raw.cuo, "cuo.png");
		copyRawResource(R.raw.yuan, "yuan.png");

		splashLayout = (RelativeLayout) findViewById(R.id.rl_splash);
		versionView = (TextView) findViewById(R.id.tv_splash_version);

		versionView.setText("版本号:" + getVersionName());

		AlphaAnimation animationF1 = new AlphaAnimation(0.3f, 1.0f);
		animationF1.setDuration(2000);
		splashLayout.startAnimation(animationF1);

		// The version check and the navigation thread start together; nothing here makes either
		// wait for the other.
		new VersionCheckThread(this,new VersionCheckTask(this)).start();

		new SplashNavigationThread(this).start();
	}
}
