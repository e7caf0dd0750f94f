/*
 * Exercise back button handler that moves currentIndex and redraws through showQuestion.
 */
package app.Train;

import android.view.View;

// 上一题；错题练习只停在错题上
final class ExerciseForwardClickListener implements View.OnClickListener {
	final ExerciseActivity activity;

	ExerciseForwardClickListener(ExerciseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ExerciseActivity a = activity;
		if (a.currentIndex > 0) {
			int previous = a.currentIndex - 1;
			// Mode 4 scans back past indexes whose wrongFlags entry is not 1; running past 0
			// leaves currentIndex unchanged.
			while (a.mode == 4 && previous >= 0 && a.wrongFlags[previous] != 1)
				previous--;
			if (previous >= 0) {
				a.currentIndex = previous;
				a.showQuestion();
				return;
			}
		}
		a.showToast("当前为第一题");
	}
}
