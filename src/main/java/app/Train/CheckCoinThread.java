/*
 * A plain thread that runs the Runnable it is given; owner only records the listener that started
 * it.
 */
package app.Train;

final class CheckCoinThread extends Thread
{
	final PayButtonListener owner;

	CheckCoinThread(PayButtonListener listener, Runnable runable)
	{
		super(runable);
		owner = listener;
	}
}
