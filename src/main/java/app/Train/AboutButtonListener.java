/*
 * Menu click handler that asks the owning TrainBest activity to show its about dialog.
 */
package app.Train;

import android.view.View;

/**
 * 菜单按钮 - 关于
 */
final class AboutButtonListener implements View.OnClickListener {

  final TrainBest activity;

  AboutButtonListener(TrainBest activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.showAboutDialog();
  }
}
