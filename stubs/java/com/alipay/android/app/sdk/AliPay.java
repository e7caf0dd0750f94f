/*
 * Stand-in for a billing SDK (the Alipay mobile payment SDK): there is no payment service here,
 * so pay() takes no money and answers unpaid, resultStatus={6001}. Only a test's own call to
 * answerPaid(true) makes it (and a_2) answer paid, resultStatus={9000}.
 */
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

public class AliPay {
	private static volatile boolean paid;

	public AliPay(Activity activity, Handler handler) {
	}

	/** For tests only: what the next payments answer. */
	public static void answerPaid(boolean value) {
		paid = value;
	}

	static String answer(String orderInfo) {
		if (paid)
			return "resultStatus={9000};memo={支付成功};result={" + orderInfo + "}";
		return "resultStatus={6001};memo={未付款：这里没有支付服务};result={}";
	}

	public String pay(String orderInfo) {
		return answer(orderInfo);
	}
}
