/*
 * Radio group listener that runs CheckAnswerListener directly, passing the group as the view.
 */
package app.Train;

import android.widget.RadioButton;
import android.widget.RadioGroup;

// 设置了自动检查时，选中一项就检查答案（换题时 clearCheck 带着原先的 id 回调，那时按钮已不再选中，不算）
final class ExerciseRadioCheckListener implements RadioGroup.OnCheckedChangeListener {
	final ExerciseActivity activity;

	ExerciseRadioCheckListener(ExerciseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// checkedId -1 means the group was cleared; that test comes first, so findViewById never
		// gets -1.
		if (activity.autoCheck && checkedId != -1 && ((RadioButton) group.findViewById(checkedId)).isChecked())
			new CheckAnswerListener(activity).onClick(group);
	}
}
