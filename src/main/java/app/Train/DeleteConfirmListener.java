/*
 * Confirm handler of the delete dialog that passes the click to TongJiActivity.deleteExam.
 */
package app.Train;

import android.content.DialogInterface;

/**
 * 删除考试记录提示框 - 确认
 */
final class DeleteConfirmListener implements DialogInterface.OnClickListener {

	final TongJiActivity activity;

	DeleteConfirmListener(TongJiActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.deleteExam();
	}
}
