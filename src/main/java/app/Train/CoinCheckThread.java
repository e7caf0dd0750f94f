/*
 * Thread that runs a given Runnable and also holds its CoinCheckHandler.
 */
package app.Train;

final class CoinCheckThread extends Thread {
	final CoinCheckHandler handler;
	CoinCheckThread(CoinCheckHandler handler, Runnable runnable){
		super(runnable);
		this.handler = handler;
	}
}
