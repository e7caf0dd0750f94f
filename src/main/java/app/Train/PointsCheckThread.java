/*
 * Thread that runs the given Runnable and keeps the PaySelectPointsHandler that started it.
 */
package app.Train;

/**
 * 业务线程
 */
final class PointsCheckThread extends Thread {
    
    final PaySelectPointsHandler parent;
    
    PointsCheckThread(PaySelectPointsHandler parent, Runnable runnable) {
        super(runnable);
        this.parent = parent;
    }
}
