/*
 * Opens a payment page in a WebView and passes order and user values as query parameters. onCreate
 * reads the order id, order name, amount, user id and password from the "yun986_TempUserInfo"
 * preferences, builds the URL and loads it with JavaScript and file access enabled. It then
 * attaches AlipayWebViewClient and AlipayWebChromeClient, both built with this activity. A picked
 * file Uri goes back through uploadCallback once, and Back steps through the page history first.
 */
package app.Train;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import java.net.URLEncoder;

public class AlipayWebActivity extends Activity {

	private String payUrl = "http://www.exam-app.example/MobileAlipay/mPay.aspx";
	private String userId;
	private String orderId = "";
	private String orderName = "";
	private String password;
	private String amount = "";
	WebView webView = null;
	ProgressBar progressBar;
	private ValueCallback uploadCallback;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only request code 1 with a pending callback is answered. A cancelled pick or a missing
		// Intent delivers null, and clearing the field stops a second delivery.
		if (requestCode == 1 && uploadCallback != null) {
			Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
			uploadCallback.onReceiveValue(result);
			uploadCallback = null;
		}
	}

	// 屏幕方向等配置改变时调用
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alipay_web);

		final SharedPreferences sharedPreferences = this.getSharedPreferences("yun986_TempUserInfo",
				Context.MODE_PRIVATE);
		userId = sharedPreferences.getString("UserId", "");
		password = sharedPreferences.getString("password", "");
		orderId = sharedPreferences.getString("ddid", "");
		orderName = URLEncoder.encode(sharedPreferences.getString("ddname", ""));
		amount = sharedPreferences.getString("ddjr", "");

		// Integer division by 10 drops the remainder, so "125" becomes "12"; an empty or
		// non-numeric stored amount makes parseInt throw NumberFormatException.
		amount = String.valueOf(Integer.parseInt(this.amount) / 10);

		// Only the order name is URL-encoded; the other values are appended as stored.
		String payUrl2 = payUrl + "?ddid=" + orderId + "&ddname=" + orderName + "&ddjr=" + this.amount + "&tuid="
				+ userId + "&pwd=" + password;

		webView = (WebView) findViewById(R.id.alipaywebViewBrow);
		webView.getSettings().setSupportZoom(true);
		progressBar = (ProgressBar) findViewById(R.id.alipayprogressBarBrow);
		WebSettings webSetting = webView.getSettings();
		webSetting.setJavaScriptEnabled(true);
		webSetting.setAllowFileAccess(true);
		webSetting.setBuiltInZoomControls(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(payUrl2);
		webView.setWebViewClient(new AlipayWebViewClient(AlipayWebActivity.this));
		webView.setWebChromeClient(new AlipayWebChromeClient(AlipayWebActivity.this));
	}

	// 设置回退
	// 覆盖Activity类的onKeyDown(int keyCoder,KeyEvent event)方法
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Default Back handling runs only when the WebView has no earlier page.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
