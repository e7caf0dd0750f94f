package app.Train;

import android.webkit.WebView;
import android.webkit.WebViewClient;

// 团体主页(无硬件加速)：链接在本页面内打开
final class TeamWebViewClient extends WebViewClient {
	final TeamHome2Activity activity;

	TeamWebViewClient(TeamHome2Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
