/*
 * A Thread that runs the given runnable and keeps a reference to the HyListActivity.
 */
package app.Train;

final class HyListThread extends Thread {

  final HyListActivity activity;

  HyListThread(HyListActivity activity, Runnable runnable) {
    super(runnable);
    this.activity = activity;
  }

}
