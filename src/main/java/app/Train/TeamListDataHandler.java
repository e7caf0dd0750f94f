/*
 * Main-thread end of TeamListLoader. what 0 passes the JSON in obj to showTeamList, and any other
 * value shows the empty-list toast. loadingDialog is dismissed in both cases.
 */
package app.Train;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

// 显示团体列表：0 列表JSON，1 没有团体
final class TeamListDataHandler extends Handler {
	final TeamListActivity activity;

	TeamListDataHandler(TeamListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			TeamListActivity.showTeamList(activity, (String) msg.obj);
		} else {
			Toast.makeText(activity, "暂时没有可加入的团体", Toast.LENGTH_LONG).show();
		}
		activity.loadingDialog.dismiss();
	}
}
