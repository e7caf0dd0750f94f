/*
 * Runs an Alipay SDK call on a background thread. It passes orderInfo to the SDK object's method a
 * and hands the returned string back to the UI side as message 1 on the activity's handler.
 */
package app.Train;

import android.os.Message;
import android.util.Log;

/**
 * 支付宝支付线程
 */
final class AlipayPayThread extends Thread {
	
	final PayClickListener handler;
	private final String orderInfo;
	
	AlipayPayThread(PayClickListener handler, String order) {
		this.handler = handler;
		orderInfo = order;
	}
	
    public final void run() {
        // 构造支付对象
        com.alipay.android.app.sdk.a_2 alipay = new com.alipay.android.app.sdk.a_2(handler.activity, handler.activity.handler);
        // 调用支付接口
        String result = alipay.a(orderInfo);
        Log.i("alipay-sdk", "result = " + result);
        // 结果发送
        Message msg = new Message();
        // Receivers tell this result apart by what == 1 and must cast obj back to String; the same
        // string is also logged above.
        msg.what = 1;
        msg.obj = result;
        handler.activity.handler.sendMessage(msg);
    }
}
