/*
 * Opens a remote page in a WebView and signs in through the query string. The stored username and
 * password are decrypted, URL-encoded and added as u and p to the base address plus the "url"
 * extra. JavaScript and plugins are enabled, and page navigation and downloads go to this
 * package's own client and listener. Back walks the page history before leaving the screen.
 */
package app.Train;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import java.net.URLEncoder;

import crypto.DesCipher;

@SuppressLint("SetJavaScriptEnabled")
public class TeamHome2Activity extends Activity {
	private String baseUrl = "http://www.training-site.example";

	DesCipher codec;

	WebView webView;

	private String encodedUsername = "";
	private String encodedPassword = "";

	/**
	 * Plain wrapper over String.contains; a null source throws.
	 */
	static boolean containsString(String source, String subItem) {
		return source.contains(subItem);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_team_home2);

		codec = new DesCipher();

		SharedPreferences settings = getSharedPreferences(
				"yun986_userInfo", MODE_PRIVATE);
		// Encoding stops characters such as & or = in the values from splitting the query string.
		encodedUsername = URLEncoder.encode(codec.decrypt(settings
				.getString("username", "")));
		encodedPassword = URLEncoder.encode(codec.decrypt(settings
				.getString("pws", "")));

		Intent intent = getIntent();

		// A missing extra gives null, and string concatenation then writes the text "null" into
		// the address.
		String urlSegment = intent.getStringExtra("url");

		String url = baseUrl + urlSegment + "?u=" + encodedUsername + "&p="
				+ encodedPassword;

		webView = (WebView) this.findViewById(R.id.video_webview);// 找到webview
		webView.loadUrl(url);// 访问网址

		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

		WebSettings webSettings = webView.getSettings();

		webSettings.setJavaScriptEnabled(true);
		webSettings.setPluginsEnabled(true);
		webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);

		// Both the page client and the download listener receive this activity.
		webView.setWebViewClient(new TeamWebViewClient(this));

		webView.setDownloadListener(new TeamDownloadListener(this));


		backButton = (Button) this.findViewById(R.id.myTeam_back);
		backButton.setOnClickListener(new TeamBackClickListener(this));

	}

	private Button backButton;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back is consumed only while the WebView has history. On the first page it falls through
		// to the default handling and the activity closes.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			// 返回上个页面
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
