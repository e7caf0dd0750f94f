/*
 * Thread that runs the given Runnable unchanged; the activity reference is only stored.
 */
package app.Train;

/**
 * Runs GzListLoader; owner records the activity that started it.
 */
final class DataLoadThread extends Thread {

	final GzListActivity owner;

	DataLoadThread(GzListActivity activity, Runnable runnable) {
		super(runnable);
		owner = activity;
	}
}
