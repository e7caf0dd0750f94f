/*
 * Main-thread handler for the job list load result on GzListActivity.
 */
package app.Train;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 工种列表下载结果：0 显示列表，1 没有数据，2 没有网络
 */
final class GzListHandler extends Handler {

	final GzListActivity activity;

	GzListHandler(GzListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// Passes the activity's responseText, so the loader must store the reply there before
			// sending 0.
			GzListActivity.showGzList(activity, activity.responseText);
			break;
		case 1:
			Toast.makeText(activity, "暂无数据！", Toast.LENGTH_SHORT).show();
			break;
		case 2:
			activity.startActivity(new Intent(activity, NotNetActivity.class));
			// Finishing leaves NotNetActivity in place of this list.
			activity.finish();
			break;
		default:
			break;
		}
	}
}
