/*
 * Runs one payment call on its own thread. The SDK object, built from the payer's activity and
 * that activity's handler, takes orderInfo, and the string it returns is logged and posted to the
 * same handler as message 1.
 */
package app.Train;

import android.os.Message;
import android.util.Log;

final class AlipayThread extends Thread {
	private final String orderInfo;
	final PayClickListener payer;

	AlipayThread(PayClickListener alipayPayer,
			String orderInfo) {
		super();
		payer = alipayPayer;
		this.orderInfo = orderInfo;
	}

	public final void run() {
		com.alipay.android.app.sdk.a_2 payTask = new com.alipay.android.app.sdk.a_2(
				payer.activity, payer.activity.handler);
		String result = payTask.a(orderInfo);
		Log.i("alipay-sdk", "result = " + result);
		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		payer.activity.handler.sendMessage(msg);
	}
}
