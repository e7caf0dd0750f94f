/*
 * Dialog button handler that finishes LgTrainMain, closing that screen; the dialog argument and
 * button index are not used.
 */
package app.Train;

import android.content.DialogInterface;

final class LgTrainExitClickListener implements DialogInterface.OnClickListener {

  final LgTrainMain activity;

  LgTrainExitClickListener(LgTrainMain activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    activity.finish();
  }
}
