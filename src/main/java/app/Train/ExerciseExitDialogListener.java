/*
 * One handler serves both exit-dialog buttons, and the which argument tells them apart.
 */
package app.Train;

import android.content.DialogInterface;

// 退出练习确认框：确定则关闭练习（onDestroy 保存错题库），取消则留下
final class ExerciseExitDialogListener implements DialogInterface.OnClickListener {
	final ExerciseActivity activity;

	ExerciseExitDialogListener(ExerciseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Any other button does nothing here.
		if (which == DialogInterface.BUTTON_POSITIVE)
			activity.finish();
	}
}
