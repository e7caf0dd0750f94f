/*
 * Menu click handler on TrainBest that opens OptionActivity; it carries no extras, so the settings
 * screen gets nothing from the menu.
 */
package app.Train;

import android.content.Intent;
import android.view.View;

/**
 * 菜单按钮 - 设置
 */
final class OptionButtonListener implements View.OnClickListener {

  final TrainBest activity;

  OptionButtonListener(TrainBest activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.startActivity(new Intent().setClass(activity, OptionActivity.class));
  }
}
