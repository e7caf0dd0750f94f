package app.Train;

final class ExamDownloadThread extends Thread {
	final ExamDownloadHandler handler;
	ExamDownloadThread(ExamDownloadHandler np, Runnable runnable){
		super(runnable);
		handler=np;
	}
}
