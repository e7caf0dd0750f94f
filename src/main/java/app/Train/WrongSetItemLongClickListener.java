/*
 * Long-pressing a row stores its position in selectedIndex and opens the item dialog. Returning
 * true consumes the press, so no item click follows.
 */
package app.Train;

import android.view.View;
import android.widget.AdapterView;

final class WrongSetItemLongClickListener implements
		AdapterView.OnItemLongClickListener {
	final WrongSetShowList activity;
	WrongSetItemLongClickListener(WrongSetShowList activity){
		this.activity = activity;
	}
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.selectedIndex = position;
		activity.showItemDialog();
		return true;
	}

}
