/*
 * Thread that runs the given Runnable unchanged; the TkList reference is only stored.
 */
package app.Train;

/**
 * Runs ImageListTask; owner records the activity that started it.
 */
final class ImageListThread extends Thread {

	final TkList owner;

	ImageListThread(TkList list, Runnable runnable) {
		super(runnable);
		owner = list;
	}
}
