/*
 * Thread that runs the given task and holds the splash activity that created it.
 */
package app.Train;

// 版本检查线程
final class VersionCheckThread extends Thread {
	final SplashActivity activity;

	VersionCheckThread(SplashActivity activity, Runnable runnable) {
		super(runnable);
		this.activity = activity;
	}
}
