/*
 * Chrome client for TeamHomeActivity. It mirrors load progress into progressBar and, while a page
 * shows a custom view such as fullscreen video, swaps the WebView for a container on the window's
 * decor view. customView, videoContainer and customViewCallback on the activity hold that state
 * between the show and hide calls.
 */
package app.Train;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

// 团体主页：显示加载进度，网页视频全屏播放时盖在页面上
final class TeamVideoChromeClient extends WebChromeClient {
	final TeamHomeActivity activity;

	TeamVideoChromeClient(TeamHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		activity.progressBar.setProgress(newProgress);
	}

	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
		// Only one custom view exists at a time; a second request is refused at once through its
		// own callback.
		if (activity.customView != null) {
			callback.onCustomViewHidden();
			return;
		}
		activity.videoContainer = new FrameLayout(activity);
		activity.videoContainer.addView(view);
		((ViewGroup) activity.getWindow().getDecorView()).addView(activity.videoContainer);
		activity.customView = view;
		activity.customViewCallback = callback;
		activity.webView.setVisibility(View.GONE);
	}

	@Override
	public void onHideCustomView() {
		// Ignores a hide call when nothing is shown. Clearing customView lets the next
		// onShowCustomView proceed.
		if (activity.customView == null) {
			return;
		}
		((ViewGroup) activity.getWindow().getDecorView()).removeView(activity.videoContainer);
		activity.videoContainer = null;
		activity.customView = null;
		activity.customViewCallback.onCustomViewHidden();
		activity.webView.setVisibility(View.VISIBLE);
	}
}
