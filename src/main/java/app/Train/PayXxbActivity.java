/*
 * Screen for buying study coins. amountInput is kept as a field so that XxbPayClickListener, which
 * receives this activity, can reach the entered amount.
 */
package app.Train;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

// 购买学习币：输入数量后转到支付页面
public class PayXxbActivity extends Activity {
	EditText amountInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_xxb);

		amountInput = (EditText) findViewById(R.id.et_xxbNum);
		((Button) findViewById(R.id.bt_payXxb)).setOnClickListener(new XxbPayClickListener(this));
	}
}
