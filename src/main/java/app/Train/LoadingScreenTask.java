/*
 * Waits one second, then opens ExamActivity and finishes LoadingScreen so it is not left behind.
 */
package app.Train;

import android.content.Intent;

final class LoadingScreenTask implements Runnable {

  final LoadingScreen activity;

  LoadingScreenTask(LoadingScreen activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    try {
      // An interrupt ends the wait early but still moves on to ExamActivity.
      Thread.sleep(1000);
    } catch (InterruptedException ignored) {
    }
    Intent intent = new Intent();
    intent.setClass(activity, ExamActivity.class);
    activity.startActivity(intent);
    activity.finish();
  }
}
