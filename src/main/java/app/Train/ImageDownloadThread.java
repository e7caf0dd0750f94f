/*
 * A plain thread that runs the Runnable it is given; owner only records the handler that started
 * it.
 */
package app.Train;

final class ImageDownloadThread extends Thread
{
	final ImageDownloadHandler owner;

	ImageDownloadThread(ImageDownloadHandler handler,
			Runnable runable)
	{
		super(runable);
		owner = handler;
	}
}
