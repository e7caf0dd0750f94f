/*
 * Sends the user from NotNetActivity back to LgTrainMain and finishes NotNetActivity, so Back does
 * not return to it.
 */
package app.Train;

import android.content.Intent;
import android.view.View;

/**
 * 返回主界面按钮的单击事件
 */
final class NotNetHomeClickListener implements View.OnClickListener {
	
	final NotNetActivity activity;
	
	NotNetHomeClickListener(NotNetActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, LgTrainMain.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
