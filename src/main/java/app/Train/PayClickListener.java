/*
 * Builds the signed order string from AlipayActivity and starts a payment thread, so the network
 * work runs off the UI thread. AlipayPayThread is used when payType is "alipay", and
 * TopUpPayThread for every other type.
 */
package app.Train;

import android.view.View;

/**
 * 支付按钮：生成订单信息并调用支付宝。购买题库（type alipay）的结果交给 handler，
 * 购买学习币和云劵的结果交给 importHandler。
 */
final class PayClickListener implements View.OnClickListener {
	final AlipayActivity activity;

	PayClickListener(AlipayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		String orderInfo = AlipayActivity.buildOrderInfo(activity) + "&" + AlipayActivity.getSignType();
		if ("alipay".equals(activity.payType)) {
			new AlipayPayThread(this, orderInfo).start();
		} else {
			new TopUpPayThread(this, orderInfo).start();
		}
	}
}
