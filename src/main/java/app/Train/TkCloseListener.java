/*
 * Dialog confirm handler that calls MyTkActivity.deleteClass; it ignores the dialog and the button
 * index.
 */
package app.Train;

import android.content.DialogInterface;

/**
 * 提示框 - 确定
 */
final class TkCloseListener implements DialogInterface.OnClickListener {
	
	final MyTkActivity activity;
	
	TkCloseListener(MyTkActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.deleteClass();
	}
}
