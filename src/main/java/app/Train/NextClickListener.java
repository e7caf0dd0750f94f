/*
 * Exam next button handler that steps currentIndex up and redraws.
 */
package app.Train;

import android.view.View;

// 模拟考试下一题
final class NextClickListener implements View.OnClickListener {
	final ExamActivity activity;

	NextClickListener(ExamActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Index 99 is the last of 100 slots, so it stays put with a toast.
		if (activity.currentIndex == 99) {
			activity.showToast("当前为最后一题");
		} else {
			activity.currentIndex++;
			activity.showQuestion();
		}
	}
}
