/*
 * Thread that runs the given Runnable unchanged; the AlipayActivity reference is only stored.
 */
package app.Train;

/**
 * Runs AlipayPayTask, which writes the order to the server; owner records the activity.
 */
final class ImportThread extends Thread {
	final AlipayActivity activity;

	ImportThread(AlipayActivity activity, Runnable runnable) {
		super(runnable);
		this.activity = activity;
	}
}
