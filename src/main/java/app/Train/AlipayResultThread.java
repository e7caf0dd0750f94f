package app.Train;

final class AlipayResultThread extends Thread{
	final AlipayResultHandler2 handler;
	AlipayResultThread(AlipayResultHandler2 handler, Runnable runnable){
		super(runnable);
		this.handler = handler;
	}
}
