/*
 * Click handler that opens TeamListActivity from My986Activity, where a team can be picked; no
 * extras are passed.
 */
package app.Train;

import android.content.Intent;
import android.view.View;

// 打开团体列表(加入团体)
final class OpenTeamListListener implements View.OnClickListener {
	final My986Activity activity;

	OpenTeamListListener(My986Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, TeamListActivity.class));
	}
}
