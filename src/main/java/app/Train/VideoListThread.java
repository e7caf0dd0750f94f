/*
 * Thread that runs a given Runnable and also holds a VideoListActivity reference.
 */
package app.Train;

final class VideoListThread extends Thread {
	final VideoListActivity activity;
	VideoListThread(VideoListActivity activity, Runnable runnable){
		super(runnable);
		this.activity = activity;
	}
}
