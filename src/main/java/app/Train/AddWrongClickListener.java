/*
 * Exam button handler that marks flags on ExamActivity and then persists them.
 */
package app.Train;

import android.view.View;

// 交卷后把答错和未答的题加入错题库（WrongSet.txt）
final class AddWrongClickListener implements View.OnClickListener {
	final ExamActivity activity;

	AddWrongClickListener(ExamActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Runs for exactly 100 slots, and selectedPositions maps each exam slot to its index in
		// wrongFlags.
		for (int i = 0; i < 100; i++) {
			if (activity.userAnswers[i] != activity.correctAnswers[i])
				activity.wrongFlags[activity.selectedPositions[i]] = 1;
		}
		activity.saveWrongSet();
		activity.showToast("已将错题加入错题库");
	}
}
