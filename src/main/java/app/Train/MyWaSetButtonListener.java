/*
 * Menu button handler that opens WrongSetShowList from TrainBest with an explicit intent.
 */
package app.Train;

import android.content.Intent;
import android.view.View;

/**
 * 菜单按钮 - 我的错题
 */
final class MyWaSetButtonListener implements View.OnClickListener {

  final TrainBest activity;

  MyWaSetButtonListener(TrainBest activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.startActivity(new Intent().setClass(activity, WrongSetShowList.class));
  }
}
