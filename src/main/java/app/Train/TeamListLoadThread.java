/*
 * Thread that runs the Runnable it is given; the activity is only stored.
 */
package app.Train;

// 团体列表下载与入团申请线程
final class TeamListLoadThread extends Thread {
	final TeamListActivity activity;

	TeamListLoadThread(TeamListActivity activity, Runnable runnable) {
		super(runnable);
		this.activity = activity;
	}
}
