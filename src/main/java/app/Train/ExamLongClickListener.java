/*
 * Long-press handler for exam records that stores the row's id and asks for confirmation.
 */
package app.Train;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

/**
 * 考试记录长按删除事件
 */
final class ExamLongClickListener implements AdapterView.OnItemLongClickListener {

	final TongJiActivity activity;

	ExamLongClickListener(TongJiActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
		// The id is read from the row's tongji_id text, not from the position argument.
		activity.selectedId = ((TextView) view.findViewById(R.id.tongji_id)).getText().toString();
		activity.showDeleteConfirm();
		return true;
	}
}
