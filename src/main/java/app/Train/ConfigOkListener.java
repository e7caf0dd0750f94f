/*
 * Confirm handler for the first-run setup dialog that passes the click to
 * TrainBest.importTestSubjects.
 */
package app.Train;

import android.content.DialogInterface;

/**
 * 初次配置提示框 - 确定：导入自带题库
 */
final class ConfigOkListener implements DialogInterface.OnClickListener {

  final TrainBest activity;

  ConfigOkListener(TrainBest activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    activity.importTestSubjects();
  }
}
