/*
 * Plain Thread subclass: all of its work comes from the Runnable passed to the constructor.
 */
package app.Train;

/**
 * Runs TkListTask; owner records the activity that started it.
 */
final class TkDataThread extends Thread {

	final TkList owner;

	TkDataThread(TkList list, Runnable runnable) {
		super(runnable);
		owner = list;
	}
}
