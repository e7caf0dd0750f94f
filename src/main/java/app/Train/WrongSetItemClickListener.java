/*
 * Opens ExerciseActivity at the tapped question, using the number before the first dot of the row
 * title as a one-based index.
 */
package app.Train;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class WrongSetItemClickListener implements AdapterView.OnItemClickListener {
	final WrongSetShowList activity;
	WrongSetItemClickListener(WrongSetShowList activity){
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		String qindex = (String) activity.titles.get(position);
		//查找第一个"." 位置
		int targetIdx = qindex.indexOf('.');
		// Example: a title "12.Which..." gives "12", which is sent as startfrom 11. A title with
		// no dot makes indexOf return -1, and substring then throws.
		qindex = qindex.substring(0,targetIdx);
		Intent intent = new Intent();
		intent.putExtra("option", 4);
		intent.putExtra("startfrom",Integer.parseInt(qindex)-1);
		intent.setClass(activity, ExerciseActivity.class);
		activity.startActivity(intent);

	}

}
