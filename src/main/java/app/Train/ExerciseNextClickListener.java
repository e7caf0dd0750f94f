/*
 * Exercise next button handler, also called directly by CheckAnswerListener when autoNext is set.
 */
package app.Train;

import android.view.View;

// 下一题；错题练习只停在错题上
final class ExerciseNextClickListener implements View.OnClickListener {
	final ExerciseActivity activity;

	ExerciseNextClickListener(ExerciseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ExerciseActivity a = activity;
		if (a.currentIndex < a.questionCount - 1) {
			int next = a.currentIndex + 1;
			// Mode 4 scans forward past indexes whose wrongFlags entry is not 1; reaching
			// questionCount leaves currentIndex unchanged and shows the last-question toast.
			while (a.mode == 4 && next < a.questionCount && a.wrongFlags[next] != 1)
				next++;
			if (next < a.questionCount) {
				a.currentIndex = next;
				a.showQuestion();
				return;
			}
		}
		a.showToast("当前为最后一题");
	}
}
