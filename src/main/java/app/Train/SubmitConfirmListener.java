/*
 * Positive button of the submit-exam dialog; choosing it calls ExamActivity.submitExam directly,
 * with no further check.
 */
package app.Train;

import android.content.DialogInterface;

// 确认交卷
final class SubmitConfirmListener implements DialogInterface.OnClickListener {
	final ExamActivity activity;

	SubmitConfirmListener(ExamActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.submitExam();
	}
}
