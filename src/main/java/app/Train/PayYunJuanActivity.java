/*
 * Screen for buying coupons. Two spinners show the face values and counts, and each has a listener
 * that receives this activity. YunJuanPayClickListener is bound to the pay button the same way.
 */
package app.Train;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

// 购买云劵：选择面值和张数后转到支付页面
public class PayYunJuanActivity extends Activity {
	String[] valueOptions = { "10元", "20元", "50元", "100元" };
	String[] countOptions = { "1", "2", "3", "4", "5", "10" };
	/**
	 * These defaults match position 0 of each list ("10元" and "1"), the item a Spinner shows
	 * first. A purchase made without touching the spinners therefore starts from one coupon of 10.
	 */
	int yunJuanValue = 10;
	int yunJuanCount = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_yun_juan);

		Spinner valueSpinner = (Spinner) findViewById(R.id.sp_yjValue);
		valueSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, valueOptions));
		valueSpinner.setOnItemSelectedListener(new YunJuanValueSelectListener(this));

		Spinner countSpinner = (Spinner) findViewById(R.id.sp_yjCount);
		countSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, countOptions));
		countSpinner.setOnItemSelectedListener(new YunJuanCountSelectListener(this));

		((Button) findViewById(R.id.bt_payYj)).setOnClickListener(new YunJuanPayClickListener(this));
	}
}
