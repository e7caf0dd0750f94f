/*
 * Buy button handler that starts PayXxbActivity from My986Activity with no extras.
 */
package app.Train;

import android.content.Intent;
import android.view.View;

// 打开购买学习币
final class OpenPayXxbListener implements View.OnClickListener {
	final My986Activity activity;

	OpenPayXxbListener(My986Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, PayXxbActivity.class));
	}
}
