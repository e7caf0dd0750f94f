/*
 * Cancel handler of TrainBest's exit dialog; it only dismisses the dialog, so the app keeps
 * running.
 */
package app.Train;

import android.content.DialogInterface;

/**
 * 退出提示框 - 取消
 */
final class ExitCancelListener implements DialogInterface.OnClickListener {

  final TrainBest activity;

  ExitCancelListener(TrainBest activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
