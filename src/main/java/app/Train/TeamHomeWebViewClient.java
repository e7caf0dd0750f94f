/*
 * WebView client for TeamHomeActivity. Every link loads in the same WebView, and the activity's
 * progressBar shows while a page loads and hides when it finishes.
 */
package app.Train;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

// 团体主页：链接在本页面内打开，加载时显示进度条
final class TeamHomeWebViewClient extends WebViewClient {
	final TeamHomeActivity activity;

	TeamHomeWebViewClient(TeamHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		activity.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.progressBar.setVisibility(View.GONE);
		// isFirstLoad becomes false after the first finished page and is never set back here.
		activity.isFirstLoad = false;
	}
}
