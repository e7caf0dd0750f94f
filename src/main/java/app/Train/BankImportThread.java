/*
 * A plain thread that runs the Runnable it is given; owner only records the download task that
 * created it.
 */
package app.Train;

final class BankImportThread extends Thread
{
	final QuestionBankDownloadTask owner;

	BankImportThread(QuestionBankDownloadTask downloadTask,
			Runnable runable)
	{
		super(runable);
		owner = downloadTask;
	}
}
