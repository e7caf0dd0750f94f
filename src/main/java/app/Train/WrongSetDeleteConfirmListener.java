/*
 * Dialog button listener that calls deleteItem on WrongSetShowList whichever button fires it,
 * since which is ignored.
 */
package app.Train;

import android.content.DialogInterface;

final class WrongSetDeleteConfirmListener implements
		DialogInterface.OnClickListener {
	final WrongSetShowList activity;
	WrongSetDeleteConfirmListener(WrongSetShowList activity){
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.deleteItem();
	}

}
