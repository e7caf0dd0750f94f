/*
 * Confirm handler for the about dialog that closes the dialog it was clicked in and does nothing
 * else.
 */
package app.Train;

import android.content.DialogInterface;

/**
 * 关于提示框 - 确定
 */
final class AboutOkListener implements DialogInterface.OnClickListener {

  final TrainBest activity;

  AboutOkListener(TrainBest activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
