/*
 * Buy button handler that starts PayYunJuanActivity from My986Activity with no extras.
 */
package app.Train;

import android.content.Intent;
import android.view.View;

// 打开购买云劵
final class OpenPayYunJuanListener implements View.OnClickListener {
	final My986Activity activity;

	OpenPayYunJuanListener(My986Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, PayYunJuanActivity.class));
	}
}
