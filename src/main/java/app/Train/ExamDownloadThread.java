/*
 * Thread that runs a given Runnable and also holds its ExamDownloadHandler.
 */
package app.Train;

final class ExamDownloadThread extends Thread {
	final ExamDownloadHandler handler;
	ExamDownloadThread(ExamDownloadHandler handler, Runnable runnable){
		super(runnable);
		this.handler = handler;
	}
}
