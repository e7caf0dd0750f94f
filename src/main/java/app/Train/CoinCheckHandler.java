/*
 * Handles a coin balance check on the main thread and decides, by msg.what, whether the flow goes
 * on to download the question bank. It reads the server reply from activity.checkResult and the
 * price from activity.price, and stores the coins needed in activity.requiredCoins. Every branch
 * ends by dismissing or replacing activity.progressDialog.
 */
package app.Train;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class CoinCheckHandler extends Handler {
	final AlipayActivity activity;
	
	CoinCheckHandler(AlipayActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
				int needPoint;

				// checkResult must hold at least three integer fields separated by '|'. With fewer
				// fields, or a field that is not a number, this method throws on the main thread.
				String[] ret = activity.checkResult.split("\\|");
				String retStr = ret[0];
				String accStr = ret[1];
				String checkStr = ret[2];
				
				Integer.parseInt(retStr);
				Integer.parseInt(accStr);
				int checkInt = Integer.parseInt(checkStr);
				
				needPoint = Integer.parseInt(activity.price);
				
				// Coins needed are ten times the price. For example, price "5" needs 50: a balance
				// of 50 goes on to the download, and 49 shows the shortfall toast.
				activity.requiredCoins = needPoint*10;
				
				if (checkInt>=activity.requiredCoins){
					//转入下载题库
					activity.progressDialog.dismiss();
					// The new dialog replaces the field so that the next stage dismisses this one
					// and not the old one.
					activity.progressDialog = ProgressDialog.show(activity, "请稍等",
							"正在准备下载题库...", true);
					// The next step runs on a separate thread, which also keeps a reference to
					// this handler.
					new CoinCheckThread(this,
							new SubmitDsRunnable(activity)).start();

				} else {
					//学习币金额不足，不下载题库
					Toast.makeText(activity.getApplicationContext(),
		                      "您的学习币数还有" + checkInt + "枚，不够下载本题库，请充值后再下载！",
		                      Toast.LENGTH_LONG).show();
					activity.progressDialog.dismiss();
				}
			break;
		case 1:
			Toast.makeText(activity.getApplicationContext(),
                    "您的用户信息有误，无法查询学习币！",
                    Toast.LENGTH_LONG).show();
			activity.progressDialog.dismiss();
			break;
		case 2:
			Toast.makeText(activity.getApplicationContext(),
                    "您已失去网络联接！",
                    Toast.LENGTH_LONG).show();

			activity.progressDialog.dismiss();
			break;
		default:
			break;
		}
	}
}
