/*
 * Thread that runs a given Runnable and also holds its ImageImportHandler.
 */
package app.Train;

final class ImageImportThread extends Thread {
	final ImageImportHandler handler;
	ImageImportThread(ImageImportHandler handler, Runnable runnable){
		super(runnable);
		this.handler = handler;
	}
}
