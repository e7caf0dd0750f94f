package app.Train;

final class VideoListThread extends Thread {
	final VideoListActivity activity;
	VideoListThread(VideoListActivity np, Runnable runnable){
		super(runnable);
		activity=np;
	}
}
