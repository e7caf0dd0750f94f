/*
 * Runs on the handler's thread and turns message codes from the team-list and file work into UI
 * steps: showing the list, a toast, the no-network screen, or starting the import.
 */
package app.Train;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

// 团体题库：0 显示列表，1 没有题库，2 无网络，3 题库文件已下载(导入)，4 下载失败
final class TiKuHandler extends Handler {
	final TeamTiKuListActivity activity;

	TiKuHandler(TeamTiKuListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			TeamTiKuListActivity.showTiKuList(activity, (String) msg.obj);
			break;
		case 1:
			activity.showToast("您的团体还没有题库");
			break;
		case 2:
			activity.startActivity(new Intent(activity, NotNetActivity.class));
			activity.finish();
			break;
		case 3:
			activity.startImport();
			break;
		case 4:
			Toast.makeText(activity, "题库下载失败，请稍候再试", Toast.LENGTH_LONG).show();
			break;
		default:
			break;
		}
		// Dismissed after every code, unknown ones included, so progressDialog must already exist
		// when any message arrives.
		activity.progressDialog.dismiss();
	}
}
