/*
 * A plain thread that runs the Runnable it is given; owner only records the dialog listener that
 * started it.
 */
package app.Train;

final class ExchangeThread extends Thread
{
	final ExchangeCodeListener owner;

	ExchangeThread(ExchangeCodeListener listener, Runnable runable)
	{
		super(runable);
		owner = listener;
	}
}
