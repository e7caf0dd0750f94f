/*
 * Thread that runs the given Runnable and keeps the PaySelectHandler that started it.
 */
package app.Train;

/**
 * 业务线程
 */
final class PaySelectThread extends Thread {
    
    final PaySelectHandler parent;
    
    PaySelectThread(PaySelectHandler parent, Runnable runnable) {
        super(runnable);
        this.parent = parent;
    }
}
