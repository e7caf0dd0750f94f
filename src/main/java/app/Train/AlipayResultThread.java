/*
 * Thread that runs a given Runnable and also holds a BankPayResultHandler reference.
 */
package app.Train;

final class AlipayResultThread extends Thread{
	final BankPayResultHandler handler;
	AlipayResultThread(BankPayResultHandler handler, Runnable runnable){
		super(runnable);
		this.handler = handler;
	}
}
