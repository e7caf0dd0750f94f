/*
 * A plain thread that runs the Runnable it is given; owner only records the handler that started
 * it.
 */
package app.Train;

final class QuestionImportThread extends Thread
{
	final QuestionImportHandler owner;

	QuestionImportThread(QuestionImportHandler handler,
			Runnable runable)
	{
		super(runable);
		owner = handler;
	}
}
