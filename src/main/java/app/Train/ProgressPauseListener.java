/*
 * Pause button of MyTkActivity's progress dialog. It cancels queued what=1 messages on the
 * activity's handler, which stops the stepping those messages drive.
 */
package app.Train;

import android.content.DialogInterface;

/**
 * 暂停按钮
 */
final class ProgressPauseListener implements DialogInterface.OnClickListener {

    final MyTkActivity activity;

    ProgressPauseListener(MyTkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only the pending step is removed; progress is kept, so the next showProgressDialog resumes from it.
        activity.handler.removeMessages(1);
    }
}
