/*
 * Click handler that opens MyYunJuanActivity from My986Activity; nothing is passed along and no
 * state is read.
 */
package app.Train;

import android.content.Intent;
import android.view.View;

// 打开我的云劵
final class OpenYunJuanListener implements View.OnClickListener {
	final My986Activity activity;

	OpenYunJuanListener(My986Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, MyYunJuanActivity.class));
	}
}
