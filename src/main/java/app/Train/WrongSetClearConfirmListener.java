/*
 * Dialog button listener that calls clearItems on WrongSetShowList whichever button fires it,
 * since which is ignored.
 */
package app.Train;

import android.content.DialogInterface;

final class WrongSetClearConfirmListener implements
		DialogInterface.OnClickListener {
	final WrongSetShowList activity;
	WrongSetClearConfirmListener(WrongSetShowList activity){
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.clearItems();
	}

}
