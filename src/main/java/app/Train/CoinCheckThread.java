package app.Train;

final class CoinCheckThread extends Thread {
	final CoinCheckHandler handler;
	CoinCheckThread(CoinCheckHandler np, Runnable runnable){
		super(runnable);
		handler=np;
	}
}
