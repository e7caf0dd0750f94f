/*
 * Thread that runs a given Runnable and keeps the ExamFileDownloadTask reference.
 */
package app.Train;

final class ExamImportThread extends Thread {
	final ExamFileDownloadTask task;
	ExamImportThread(ExamFileDownloadTask task, Runnable runnable){
		super(runnable);
		this.task = task;
	}
}
