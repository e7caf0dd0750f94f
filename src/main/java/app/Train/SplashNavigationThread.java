/*
 * Keeps the splash screen up for at least SPLASH_TIME ms. The constructor stamps startTime; run
 * sleeps only the remainder, sets endTime and wakes threads waiting on the activity. For example,
 * started 500 ms late it sleeps 1500 ms.
 */
package app.Train;

import android.os.SystemClock;

// 启动页计时：动画播放完(2秒)后才允许离开启动页，版本检查的结果在此之后才交给SplashHandler
final class SplashNavigationThread extends Thread {
	static final long SPLASH_TIME = 2000;

	private final SplashActivity activity;

	SplashNavigationThread(SplashActivity activity) {
		this.activity = activity;
		activity.startTime = System.currentTimeMillis();
	}

	@Override
	public void run() {
		long left = SPLASH_TIME - (System.currentTimeMillis() - activity.startTime);
		if (left > 0) {
			SystemClock.sleep(left);
		}
		synchronized (activity) {
			activity.endTime = System.currentTimeMillis();
			activity.notifyAll();
		}
	}
}
