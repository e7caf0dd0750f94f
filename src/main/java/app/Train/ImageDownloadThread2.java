package app.Train;

/**
 * Runs ImageListTask; owner records the activity that started it.
 */
final class ImageDownloadThread2 extends Thread {

	final TkList owner;

	ImageDownloadThread2(TkList list, Runnable runnable) {
		super(runnable);
		owner = list;
	}
}
