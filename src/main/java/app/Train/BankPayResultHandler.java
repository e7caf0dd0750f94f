/*
 * Parses a payment reply on the main thread. For status "9000" it restores the pending order from
 * temporary preferences and starts the account check on a background thread.
 */
package app.Train;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import pay.PayResult;

final class BankPayResultHandler extends Handler {
	final AlipayActivity activity;
	
	BankPayResultHandler(AlipayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		PayResult result = new PayResult((String) msg.obj);
		String resultStatus = result.getResultStatus();

		switch (msg.what) {
		case 1:
			// Any other status skips the reload and goes straight to the memo.
			if (resultStatus.equals("9000")) {
				SharedPreferences settings2 = activity
						.getSharedPreferences("yun986_TempUserInfo", Context.MODE_PRIVATE);
				// Fields are read back from the preferences saved before payment, and a missing
				// key gives an empty string.
				activity.price = settings2.getString("ddjr", "");
				activity.examFile = settings2.getString("tkfile", "");
				activity.examNo = settings2.getString("tkno", "");
				activity.classId = settings2.getString("cid", "");
				activity.className = settings2.getString("cname", "");
				activity.classPackage = settings2.getString("classname", "");
				activity.classPath = settings2.getString("cpath", "");

				// The indeterminate dialog is stored in activity.progressDialog, so code run after
				// the check can reach it.
				activity.progressDialog = ProgressDialog.show(activity, "请稍候",
						"支付成功，正在准备下载题库...", true);
				new AlipayResultThread(this, new CheckAccountRunnable(activity))
						.start();
			}
			// falls through: the memo is shown in every case
		case 2:
			Toast.makeText(activity, result.getMemo(), Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
