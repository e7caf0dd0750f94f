/*
 * Moves the page's fullscreen video view into videoContainer and hides the WebView, then reverses
 * both on exit. customView and customViewCallback on the activity carry the state between the two
 * calls.
 */
package app.Train;

import android.view.View;
import android.webkit.WebChromeClient;

// 视频页面：网页视频全屏时放进视频框，退出全屏时还原页面
final class VideoChromeClient extends WebChromeClient {
	final TeamVideoPlayActivity activity;

	VideoChromeClient(TeamVideoPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
		// A second fullscreen request while one view is showing is refused at once through its own
		// callback.
		if (activity.customView != null) {
			callback.onCustomViewHidden();
			return;
		}
		activity.videoContainer.addView(view);
		activity.videoContainer.setVisibility(View.VISIBLE);
		activity.customView = view;
		activity.customViewCallback = callback;
		activity.webView.setVisibility(View.GONE);
	}

	@Override
	public void onHideCustomView() {
		// A hide with no view shown does nothing, so customViewCallback is only used after a show
		// has stored it.
		if (activity.customView == null) {
			return;
		}
		activity.videoContainer.removeView(activity.customView);
		activity.videoContainer.setVisibility(View.GONE);
		activity.customView = null;
		activity.customViewCallback.onCustomViewHidden();
		activity.webView.setVisibility(View.VISIBLE);
	}
}
