/*
 * Thread that runs the given Runnable and keeps a reference to the listener that started it.
 */
package app.Train;

final class RegisterThread extends Thread {
    RegisterThread(RegisterClickListener listener,Runnable target){
        super(target);
        this.listener =listener;
    }

	private final RegisterClickListener listener;	
}
