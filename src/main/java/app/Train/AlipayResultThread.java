package app.Train;

final class AlipayResultThread extends Thread{
	final AlipayResultHandler2 handler;
	AlipayResultThread(AlipayResultHandler2 np, Runnable runnable){
		super(runnable);
		handler=np;
	}
}
