/*
 * Menu click handler that starts ExerciseActivity with extra "option" = 2, the random-practice
 * value. OrderButtonListener starts the same activity with 1.
 */
package app.Train;

import android.content.Intent;
import android.view.View;

/**
 * 菜单按钮 - 随机练习
 */
final class RandomButtonListener implements View.OnClickListener {

  final TrainBest activity;

  RandomButtonListener(TrainBest activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    Intent intent = new Intent();
    intent.putExtra("option", 2);
    intent.setClass(activity, ExerciseActivity.class);
    activity.startActivity(intent);
  }
}
