/*
 * WebView client usable with any Activity. Every link loads into the same WebView: returning true
 * after loadUrl stops the system from handing the link to another app.
 */
package app.Train;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

// 团体主页(无硬件加速)与团体视频页面：链接在本页面内打开
final class TeamWebViewClient extends WebViewClient {
	final Activity activity;

	TeamWebViewClient(Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
