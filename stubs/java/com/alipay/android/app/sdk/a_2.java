/*
 * Stand-in for a billing SDK (the Alipay mobile payment SDK's pay task, under its obfuscated
 * name): a(orderInfo) takes no money and answers as AliPay does, unpaid unless a test has called
 * AliPay.answerPaid(true).
 */
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

public class a_2 {
	public a_2(Activity activity, Handler handler) {
	}

	public String a(String orderInfo) {
		return AliPay.answer(orderInfo);
	}
}
