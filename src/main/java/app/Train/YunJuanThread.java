/*
 * Thread that runs the given Runnable and keeps the MyYunJuanActivity it was started for.
 */
package app.Train;

/**
 * 云劵查询线程
 */
final class YunJuanThread extends Thread {
	
	final MyYunJuanActivity activity;
	
	YunJuanThread(MyYunJuanActivity activity, Runnable runnable) {
		super(runnable);
		this.activity = activity;
	}
}
