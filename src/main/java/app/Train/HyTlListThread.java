/*
 * A Thread that runs the given runnable and keeps a reference to the HyTlListActivity.
 */
package app.Train;

final class HyTlListThread extends Thread {

  final HyTlListActivity activity;

  HyTlListThread(HyTlListActivity activity, Runnable runnable) {
    super(runnable);
    this.activity = activity;
  }

}
