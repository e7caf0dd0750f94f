/*
 * Exam submit button handler that passes every click straight to ExamActivity.confirmSubmit.
 */
package app.Train;

import android.view.View;

// “交卷”按钮：先确认
final class CheckClickListener implements View.OnClickListener {
	final ExamActivity activity;

	CheckClickListener(ExamActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.confirmSubmit();
	}
}
