/*
 * Confirm handler of the jump dialog that parses jumpInput and moves through
 * ExerciseActivity.jumpTo.
 */
package app.Train;

import android.content.DialogInterface;

// 跳转到输入的题号
final class JumpToQuestionListener implements DialogInterface.OnClickListener {
	final ExerciseActivity activity;

	JumpToQuestionListener(ExerciseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		int number = 0;
		try {
			// Non-numeric input such as "abc" leaves number at 0, which is still passed to jumpTo.
			number = Integer.parseInt(activity.jumpInput.getText().toString());
		} catch (NumberFormatException e) {
		}
		if (!activity.jumpTo(number))
			activity.showToast("题号应在1到" + activity.questionCount + "之间");
	}
}
