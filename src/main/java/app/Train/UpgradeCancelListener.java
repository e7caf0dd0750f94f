/*
 * Dialog button listener that skips the upgrade and continues through SplashActivity.goToMain. It
 * ignores which button was pressed.
 */
package app.Train;

import android.content.DialogInterface;

// 取消升级：进入主界面
final class UpgradeCancelListener implements DialogInterface.OnClickListener {
	private final SplashActivity activity;

	UpgradeCancelListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		SplashActivity.goToMain(activity);
	}
}
