/*
 * Exercise check button handler that builds the chosen answer from the option widgets and compares
 * it with answerText.
 */
package app.Train;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;

/**
 * 检查答案：判断题为“正确”/“错误”，单选题为选中的字母，多选题为勾选字母按顺序相连（如“ABD”）。
 * 答对且设置了自动下一题就翻到下一题；答错且设置了自动加入错题库就标记本题。
 */
final class CheckAnswerListener implements View.OnClickListener {
	final ExerciseActivity activity;

	CheckAnswerListener(ExerciseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ExerciseActivity a = activity;
		String answer = "";
		if (a.questionType == 3) {
			CheckBox[] boxes = { a.checkChoiceA, a.checkChoiceB, a.checkChoiceC,
					a.checkChoiceD, a.checkChoiceE, a.checkChoiceF };
			for (int i = 0; i < boxes.length; i++) {
				// Letters are added in box order, so ticking D and then A still gives "AD".
				if (boxes[i].isChecked())
					answer += (char) ('A' + i);
			}
		} else {
			RadioButton[] radios = { a.radioChoiceA, a.radioChoiceB, a.radioChoiceC,
					a.radioChoiceD, a.radioChoiceE, a.radioChoiceF };
			for (int i = 0; i < radios.length; i++) {
				// If several radios read as checked, the last one wins; for true/false questions
				// only the first button means "正确".
				if (radios[i].isChecked())
					answer = a.questionType == 2 ? (i == 0 ? "正确" : "错误") : String.valueOf((char) ('A' + i));
			}
		}
		a.promptText.setVisibility(View.VISIBLE);
		// The comparison is exact and case-sensitive, so answerText must use the same form.
		if (answer.equals(a.answerText)) {
			a.promptText.setText("回答正确！");
			if (a.autoNext)
				new ExerciseNextClickListener(a).onClick(v);
		} else {
			a.promptText.setText("回答错误！正确答案为：" + a.answerText);
			if (a.autoAddWrong)
				a.wrongFlags[a.questionOrder[a.currentIndex]] = 1;
		}
	}
}
