/*
 * One handler serves both buttons of the exam exit dialog, and which selects the action.
 */
package app.Train;

import android.content.DialogInterface;

// 退出模拟考试确认框：确定则关闭考试，取消则继续
final class ExitDialogListener implements DialogInterface.OnClickListener {
	final ExamActivity activity;

	ExitDialogListener(ExamActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Other buttons do nothing.
		if (which == DialogInterface.BUTTON_POSITIVE)
			activity.finish();
	}
}
