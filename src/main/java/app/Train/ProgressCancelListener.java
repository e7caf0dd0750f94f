/*
 * Dialog button handler that stops MyTkActivity's progress steps by removing pending message 1,
 * which ProgressHandler reposts after each step.
 */
package app.Train;

import android.content.DialogInterface;

/**
 * 关闭按钮
 */
final class ProgressCancelListener implements DialogInterface.OnClickListener {
	
    final MyTkActivity activity;
    
    ProgressCancelListener(MyTkActivity activity) {
    	this.activity = activity;
    }

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.handler.removeMessages(1);
	}
    
}
