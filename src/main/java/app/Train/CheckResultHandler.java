/*
 * Main-thread handler for CheckXxbRunnable's result codes on My986Activity.
 */
package app.Train;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 显示余额查询结果。回复格式：充值金额|云劵数|学习币|未使用云劵|团体编号|团体名称
 */
final class CheckResultHandler extends Handler {
	final My986Activity activity;

	CheckResultHandler(My986Activity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// The -1 limit keeps trailing empty fields, so "100|2|30|1||" still gives six entries
			// with an empty team name; the reply must have at least six fields.
			String[] info = activity.responseText.trim().split("\\|", -1);
			activity.moneyStr = info[0];
			activity.yjStr = info[1];
			activity.xxbStr = info[2];
			activity.yjSyStr = info[3];
			activity.teamIdStr = info[4];
			activity.teamNameStr = info[5];
			activity.lxbTV.setText("学习币：" + activity.xxbStr + "枚");
			activity.yjTV.setText("云劵：" + activity.yjStr + "张");
			activity.scoreTV.setText("未使用：" + activity.yjSyStr + "张");
			activity.info_tv.setText(activity.teamNameStr.equals("") ? "尚未加入团体" : "所在团体：" + activity.teamNameStr);
			break;
		case 1:
			Toast.makeText(activity, "您的用户信息有误，无法查询学习币！", Toast.LENGTH_LONG).show();
			break;
		case 2:
			Toast.makeText(activity, "您已失去网络联接！", Toast.LENGTH_LONG).show();
			break;
		default:
			break;
		}
		// Runs for every what value, so the dialog opened before the query always closes.
		activity.progressDialog.dismiss();
	}
}
