/*
 * Thread that runs the given Runnable and holds the team list activity that created it.
 */
package app.Train;

// 团体题库列表与题库文件下载线程
final class TiKuLoadThread extends Thread {
	final TeamTiKuListActivity activity;

	TiKuLoadThread(TeamTiKuListActivity activity, Runnable runnable) {
		super(runnable);
		this.activity = activity;
	}
}
