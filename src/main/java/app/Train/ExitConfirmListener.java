/*
 * Confirm handler of TrainBest's exit dialog that ends the activity through finish.
 */
package app.Train;

import android.content.DialogInterface;

/**
 * 退出提示框 - 确认
 */
final class ExitConfirmListener implements DialogInterface.OnClickListener {

  final TrainBest activity;

  ExitConfirmListener(TrainBest activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    activity.finish();
  }
}
