/*
 * Toggles the answer panel. answerView's visibility is the only state, and the button label flips
 * with it.
 */
package app.Train;

import android.text.Html;
import android.view.View;

// 问答类题目（题型4~9）显示或隐藏答案
final class ViewAnswerListener implements View.OnClickListener {
	final ExerciseActivity activity;

	ViewAnswerListener(ExerciseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ExerciseActivity a = activity;
		if (a.answerView.getVisibility() == View.VISIBLE) {
			a.answerView.setVisibility(View.GONE);
			a.viewAnswerButton.setText("查看答案");
		} else {
			// The answer HTML is rebuilt on every show: image paths are resolved by the activity
			// and every ♂ is stripped. It is then rendered with imageGetter so inline images load.
			String answer = a.resolveImagePaths(a.answerText).replace("♂", "");
			a.answerView.setText(Html.fromHtml("【答案】<br />" + answer, a.imageGetter, null));
			a.answerView.setVisibility(View.VISIBLE);
			a.viewAnswerButton.setText("隐藏答案");
		}
	}
}
