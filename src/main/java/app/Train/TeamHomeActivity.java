/*
 * Shows a remote page full-screen in a hardware-accelerated WebView. The address is built the same
 * way as on the other team screen: base address, then the "url" extra, then the decrypted and
 * URL-encoded username and password as u and p. Zoom, wide viewport and overview mode are
 * configured before the page loads. Page events go to TeamHomeWebViewClient and chrome events go
 * to TeamVideoChromeClient, and both receive this activity. Back walks the page history, and pause
 * and resume are passed on to the WebView.
 */
package app.Train;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.net.URLEncoder;

import crypto.DesCipher;

/**
 * This activity houses the Chrome client of the WebView .
 */
public class TeamHomeActivity extends Activity {

	/**
	 * The package-private fields below can be read and set by other classes in this package. This
	 * class itself assigns only webView, progressBar and chromeClient.
	 */
	WebView webView = null;
	ProgressBar progressBar;
	FrameLayout videoContainer;
	private TeamVideoChromeClient chromeClient;
	View customView;
	WebChromeClient.CustomViewCallback customViewCallback;
	Boolean isFirstLoad = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// addFlags ORs the new flag into the window, so the fullscreen flag set just above stays
		// in place.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

		setContentView(R.layout.activity_team_home);

		codec = new DesCipher();

		SharedPreferences settings = getSharedPreferences("yun986_userInfo",
				MODE_PRIVATE);
		encodedUsername = URLEncoder.encode(codec.decrypt(settings.getString(
				"username", "")));
		encodedPassword = URLEncoder.encode(codec.decrypt(settings.getString(
				"pws", "")));

		Intent intent = getIntent();

		String urlSegment = intent.getStringExtra("url");

		// The same missing-extra rule holds here: a null "url" becomes the text "null" inside the
		// address.
		String url = baseUrl + urlSegment + "?u=" + encodedUsername + "&p="
				+ encodedPassword;

		webView = (WebView) this.findViewById(R.id.webViewBrow);
		// 自适应屏幕
		WebSettings webSettings = webView.getSettings();

		webView.getSettings().setSupportZoom(true);
		progressBar = (ProgressBar) this.findViewById(R.id.progressBarBrow);

		// 启用支持javascript
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setPluginsEnabled(true);
		//启用支持缩放
		webView.getSettings().setBuiltInZoomControls(true);
		
		 
		 // Wide viewport and overview mode together lay pages out at their own width and first
		 // show them zoomed out to fit the screen.
		 webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		 webSettings.setUseWideViewPort(true);
		 webSettings.setLoadWithOverviewMode(true);


		webView.loadUrl(url);// 访问网址

		// The clients are attached after loadUrl; both receive this activity.
		webView.setWebViewClient(new TeamHomeWebViewClient(this));

		chromeClient = new TeamVideoChromeClient(TeamHomeActivity.this);
        webView.setWebChromeClient(chromeClient);
	}

	/**
	 * Although declared after onCreate, these fields are initialized when the object is
	 * constructed, so onCreate already sees baseUrl and the empty defaults.
	 */
	private String baseUrl = "http://www.training-site.example";

	private String encodedUsername = "";
	private String encodedPassword = "";
	DesCipher codec;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			// 返回上个页面
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		// super is called first, then the WebView pauses or resumes along with the activity.
		webView.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		webView.onResume();
	}

}
