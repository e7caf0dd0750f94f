/*
 * Main-thread receiver for the results of TeamApplyClickListener and the network check of
 * TeamListLoader.
 */
package app.Train;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

// 入团申请结果与网络错误：0 已加入团体，1 申请失败，2 无网络
final class TeamListErrorHandler extends Handler {
	final TeamListActivity activity;

	TeamListErrorHandler(TeamListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			Toast.makeText(activity, "您已加入团体：" + activity.teamCompany, Toast.LENGTH_LONG).show();
			break;
		case 1:
			Toast.makeText(activity, "申请加入团体失败，请稍候再试", Toast.LENGTH_LONG).show();
			break;
		case 2:
			// Only the no-network case dismisses loadingDialog and replaces this screen with
			// NotNetActivity; cases 0 and 1 only show a toast.
			activity.loadingDialog.dismiss();
			activity.startActivity(new Intent(activity, NotNetActivity.class));
			activity.finish();
			break;
		default:
			break;
		}
	}
}
