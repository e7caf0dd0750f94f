/*
 * Reads the tapped row's text fields back out of its views, stores them on TkList, and forwards
 * them as extras to PaySelectActivity.
 */
package app.Train;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

/**
 * 点击题库：记下该题库并打开支付方式选择
 */
final class TkItemClickListener implements AdapterView.OnItemClickListener {

	final TkList list;

	TkItemClickListener(TkList list) {
		this.list = list;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// These ids are the tv_ views that TkListAdapter fills, so the two layouts must keep
		// matching.
		String tid = ((TextView) view.findViewById(R.id.tv_tkid)).getText().toString();
		list.courseName = ((TextView) view.findViewById(R.id.tv_tktile1)).getText().toString();
		list.classLabel = ((TextView) view.findViewById(R.id.tv_tkclass)).getText().toString();
		list.classPath = ((TextView) view.findViewById(R.id.tv_tkpath)).getText().toString();
		// The id text must be an integer, or NumberFormatException is thrown. By then courseName,
		// classLabel and classPath have already been overwritten.
		list.classId = Integer.parseInt(tid);
		list.tid = tid;
		Intent intent = new Intent(list, PaySelectActivity.class);
		intent.putExtra("tid", tid);
		intent.putExtra("title", list.courseName);
		intent.putExtra("xxbs", list.classLabel);
		intent.putExtra("filename", list.classPath);
		list.startActivity(intent);
	}
}
