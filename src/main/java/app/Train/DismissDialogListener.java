/*
 * Cancel handler for MainActivity's exit dialog; it only dismisses the dialog and leaves the
 * activity running.
 */
package app.Train;

import android.content.DialogInterface;

/**
 * 退出提示框 - 取消
 */
final class DismissDialogListener implements DialogInterface.OnClickListener {

  final MainActivity activity;

  DismissDialogListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
