/*
 * Shows the outcome of preparing an order on the main thread and closes activity.progressDialog.
 * What 0 means the order is ready, 1 means writing the order failed, and 2 means a network
 * problem. Other codes change nothing, not even the dialog.
 */
package app.Train;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class OrderStatusHandler extends Handler {
	final AlipayActivity activity;
	
	OrderStatusHandler(AlipayActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			Toast.makeText(activity, "订单已准备好", Toast.LENGTH_SHORT).show();
			activity.progressDialog.dismiss();
			break;
		case 1:
			Toast.makeText(activity,
					"写入订单信息时出现错误，请稍后再试...",
					Toast.LENGTH_SHORT).show();
			activity.progressDialog.dismiss();
			break;
		case 2:
			Toast.makeText(activity, "您的网络不给力啊！", Toast.LENGTH_SHORT).show();
			activity.progressDialog.dismiss();
			break;
		default:
			break;
		}
	}
}
