/*
 * Shows location status text, using the location SDK client that onCreate creates with this
 * activity. The BaiDuLocationListener is a field initializer, so it already exists when onCreate
 * hands it to the client. If a boolean call on the client then returns true, an option object is
 * filled in and passed to the client.
 */
package app.Train;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class BaiDuMapTestActivity extends Activity {

	public com.baidu.location.e locationClient = null;
	public BaiDuLocationListener locationListener = new BaiDuLocationListener(this);
	double longitude;// 经度
	double latitude;// 纬度
	private TextView statusView;

	public final void showStatus(String status) {
		// Before onCreate binds statusView the call does nothing, and any exception from setText
		// is only printed.
		try {
			if (statusView != null) {
				statusView.setText(status);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baidumaptest);
		statusView = (TextView) findViewById(R.id.baidutextView1);

		// 声明定位SDK核心类
		locationClient = new com.baidu.location.e(this);

		// 注册定位监听
		locationClient.b(locationListener);
		locationClient.e();

		if (locationClient != null && locationClient.c()) {
			// 声明定位SDK的定位参数类
			com.baidu.location.k option = new com.baidu.location.k();
			option.d("com.baidu.location.service_v2.6");
			option.b("all");
			option.f();
			option.c("通过GPS定位我当前的位置");
			option.a();
			option.b();
			option.d();
			option.g();
			option.a("");
			option.e();
			option.c();
			option.f();
			// 设置定位参数
			locationClient.a(option);
			locationClient.b();
		}
	}
}
