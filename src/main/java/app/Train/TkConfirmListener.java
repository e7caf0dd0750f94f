/*
 * Confirm button of the question-bank selection dialog. It shows MyTkActivity's progress dialog,
 * then imports the chosen bank on a TkImportThread.
 */
package app.Train;

import android.content.DialogInterface;

final class TkConfirmListener implements DialogInterface.OnClickListener {
	
	final TkSelectClickListener parent;
	
	TkConfirmListener(TkSelectClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		MyTkActivity.showProgressDialog(parent.activity);
		new TkImportThread(this).start();
	}
}
