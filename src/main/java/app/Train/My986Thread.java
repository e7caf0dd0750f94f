/*
 * Thread that runs the given Runnable unchanged; the activity is only stored.
 */
package app.Train;

// 我的帐户：查询与上传线程
final class My986Thread extends Thread {
	final My986Activity activity;

	My986Thread(My986Activity activity, Runnable runnable) {
		super(runnable);
		this.activity = activity;
	}
}
