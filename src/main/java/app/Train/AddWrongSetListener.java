/*
 * Exercise button handler that sets or clears the current question's wrong flag.
 */
package app.Train;

import android.view.View;

// 把当前题加入错题库；错题练习（模式4）中为移出错题库。退出练习时写入 WrongSet.txt
final class AddWrongSetListener implements View.OnClickListener {
	final ExerciseActivity activity;

	AddWrongSetListener(ExerciseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ExerciseActivity a = activity;
		if (a.mode == 4) {
			// wrongFlags is indexed by the question's bank position from questionOrder, not by the
			// display position currentIndex.
			a.wrongFlags[a.questionOrder[a.currentIndex]] = 0;
			a.showToast("已移出错题库");
		} else {
			a.wrongFlags[a.questionOrder[a.currentIndex]] = 1;
			a.showToast("已加入错题库");
		}
	}
}
