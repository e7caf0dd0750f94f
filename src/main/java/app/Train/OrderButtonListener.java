/*
 * Menu click handler that starts ExerciseActivity with extra "option" = 1. RandomButtonListener
 * starts the same activity with 2, so this value alone selects ordered practice.
 */
package app.Train;

import android.content.Intent;
import android.view.View;

/**
 * 菜单按钮 - 顺序练习
 */
final class OrderButtonListener implements View.OnClickListener {

  final TrainBest activity;

  OrderButtonListener(TrainBest activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    Intent intent = new Intent();
    intent.putExtra("option", 1);
    intent.setClass(activity, ExerciseActivity.class);
    activity.startActivity(intent);
  }
}
