package app.Train;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

/**
 * 题库长按删除事件
 */
final class TkItemLongClickListener implements AdapterView.OnItemLongClickListener {
	
	final MyTkActivity activity;
	
	TkItemLongClickListener(MyTkActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Records the row id before confirmDelete. The long press is consumed, so the item click
	 * listener does not fire as well.
	 */
	public final boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        activity.selectedId = ((TextView) view.findViewById(R.id.tv_mytkid)).getText().toString();
        activity.confirmDelete();
        return true;
    }

}
