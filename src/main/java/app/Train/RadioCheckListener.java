/*
 * Records the checked option of the current exam question in ExamActivity's userAnswers and,
 * encrypted, through saveUserAnswer.
 */
package app.Train;

import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * 记下本题的作答：userAnswers 为 1~6（A~F，判断题 1 正确 2 错误），LGTrain_TB2 的 user_da 为加密后的
 * 字母或“正确”/“错误”，与 TestAnswer 同样格式，供 ViewExamSt 对照。
 * 换题时 clearCheck 会带着原先选中的 id 回调一次，那时按钮已不再选中，不记。
 */
final class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
	final ExamActivity activity;

	RadioCheckListener(ExamActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		ExamActivity a = activity;
		RadioButton[] radios = { a.radioA, a.radioB, a.radioC, a.radioD, a.radioE, a.radioF };
		for (int i = 0; i < radios.length; i++) {
			// isChecked filters out the clearCheck callback. For example, the third button stores
			// 3 and "C", while for type 2 the first button gives "正确" and any other gives "错误".
			if (radios[i].getId() == checkedId && radios[i].isChecked()) {
				a.userAnswers[a.currentIndex] = i + 1;
				String answer = a.questionType == 2 ? (i == 0 ? "正确" : "错误") : String.valueOf((char) ('A' + i));
				ExamActivity.saveUserAnswer(a, a.currentIndex, a.desCipher.encrypt(answer));
			}
		}
	}
}
