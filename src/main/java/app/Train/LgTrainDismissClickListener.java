/*
 * Dialog button handler that only dismisses the dialog, leaving LgTrainMain open; the stored
 * activity is not used.
 */
package app.Train;

import android.content.DialogInterface;

final class LgTrainDismissClickListener implements DialogInterface.OnClickListener {

  final LgTrainMain activity;

  LgTrainDismissClickListener(LgTrainMain activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
