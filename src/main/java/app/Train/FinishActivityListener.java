/*
 * Confirm handler of MainActivity's exit dialog that ends the activity through finish.
 */
package app.Train;

import android.content.DialogInterface;

/**
 * 退出提示框 - 确认
 */
final class FinishActivityListener implements DialogInterface.OnClickListener {

  final MainActivity activity;

  FinishActivityListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    activity.finish();
  }
}
