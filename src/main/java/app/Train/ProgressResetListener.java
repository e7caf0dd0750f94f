/*
 * Dialog button handler that removes pending message 1 first, so no queued step can advance the
 * bar after the reset. It then puts MyTkActivity.progress and the bar back to 0.
 */
package app.Train;

import android.content.DialogInterface;

/**
 * 进度重置按钮
 */
final class ProgressResetListener implements DialogInterface.OnClickListener {
	
    final MyTkActivity activity;

    ProgressResetListener(MyTkActivity activity) {
        this.activity = activity;
    }
	
    public final void onClick(DialogInterface dialog, int which) {
        activity.handler.removeMessages(1);
        activity.progress = 0;
        activity.progressDialog.setProgress(activity.progress);
    }
}
