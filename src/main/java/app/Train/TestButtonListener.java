/*
 * Menu click handler on TrainBest that opens LoadingScreen, the entry to the mock exam, without
 * extras.
 */
package app.Train;

import android.content.Intent;
import android.view.View;

/**
 * 菜单按钮 - 模拟考试
 */
final class TestButtonListener implements View.OnClickListener {

  final TrainBest activity;

  TestButtonListener(TrainBest activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.startActivity(new Intent().setClass(activity, LoadingScreen.class));
  }
}
