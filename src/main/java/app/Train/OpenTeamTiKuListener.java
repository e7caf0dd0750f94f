/*
 * Click handler that opens TeamTiKuListActivity, the team question-bank list, from My986Activity
 * without any extras.
 */
package app.Train;

import android.content.Intent;
import android.view.View;

// 打开团体题库
final class OpenTeamTiKuListener implements View.OnClickListener {
	final My986Activity activity;

	OpenTeamTiKuListener(My986Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, TeamTiKuListActivity.class));
	}
}
