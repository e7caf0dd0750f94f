/*
 * Confirm handler for the download dialog. It shows MyTkActivity's progress dialog, then runs
 * TkDownloadThread, which imports the file named className.
 */
package app.Train;

import android.content.DialogInterface;

final class TkDownloadConfirmListener implements DialogInterface.OnClickListener {
	
	final TkDownloadClickListener parent;
	
	TkDownloadConfirmListener(TkDownloadClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		MyTkActivity.showProgressDialog(parent.activity);
		new TkDownloadThread(this).start();
	}
}
