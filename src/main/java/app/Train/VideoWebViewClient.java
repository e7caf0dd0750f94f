package app.Train;

import android.webkit.WebView;
import android.webkit.WebViewClient;

// 视频页面：链接在本页面内打开
final class VideoWebViewClient extends WebViewClient {
	final TeamVideoPlayActivity activity;

	VideoWebViewClient(TeamVideoPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
