/*
 * Exam back button handler that steps currentIndex down and redraws.
 */
package app.Train;

import android.view.View;

// 模拟考试上一题
final class ForwardClickListener implements View.OnClickListener {
	final ExamActivity activity;

	ForwardClickListener(ExamActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Stops at index 0 with a toast instead of going negative.
		if (activity.currentIndex == 0) {
			activity.showToast("当前为第一题");
		} else {
			activity.currentIndex--;
			activity.showQuestion();
		}
	}
}
