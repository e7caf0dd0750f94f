package app.Train;

final class ImageImportThread extends Thread {
	final ImageImportHandler handler;
	ImageImportThread(ImageImportHandler np, Runnable runnable){
		super(runnable);
		handler=np;
	}
}
