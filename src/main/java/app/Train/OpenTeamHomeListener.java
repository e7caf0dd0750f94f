/*
 * Click handler that opens the user's team home page in a web activity, using the team id kept on
 * My986Activity. An empty id or "0" means no team, so only a toast is shown.
 */
package app.Train;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

// 打开我的团体主页(团体编号来自余额查询)；Android 3.0以下用不需要硬件加速的TeamHome2Activity
final class OpenTeamHomeListener implements View.OnClickListener {
	final My986Activity activity;

	OpenTeamHomeListener(My986Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.teamIdStr.equals("") || activity.teamIdStr.equals("0")) {
			Toast.makeText(activity, "您还没有加入团体", Toast.LENGTH_LONG).show();
			return;
		}
		Intent intent = new Intent(activity,
				Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? TeamHomeActivity.class : TeamHome2Activity.class);
		intent.putExtra("url", "/team/" + activity.teamIdStr);
		activity.startActivity(intent);
	}
}
