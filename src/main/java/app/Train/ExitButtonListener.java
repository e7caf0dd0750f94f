/*
 * Menu exit button handler that asks TrainBest to show its exit confirmation dialog.
 */
package app.Train;

import android.view.View;

/**
 * 菜单按钮 - 退出
 */
final class ExitButtonListener implements View.OnClickListener {

  final TrainBest activity;

  ExitButtonListener(TrainBest activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.showExitDialog();
  }
}
