package app.Train;

final class ExamImportThread extends Thread {
	final ExamFileDownloadTask task;
	ExamImportThread(ExamFileDownloadTask np, Runnable runnable){
		super(runnable);
		task=np;
	}
}
