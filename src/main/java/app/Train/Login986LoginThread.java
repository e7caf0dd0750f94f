/*
 * A Thread that runs the given runnable and keeps a reference to the click listener that started
 * it.
 */
package app.Train;

final class Login986LoginThread extends Thread {

  final Login986LoginClickListener listener;

  Login986LoginThread(Login986LoginClickListener listener, Runnable runnable) {
    super(runnable);
    this.listener = listener;
  }
}
