/*
 * Plays a team video in a full-screen WebView page. onCreate reads the saved user name and
 * password, decrypts them with DesCipher and URL-encodes them. It appends them to the path extra,
 * attaches VideoChromeClient and TeamWebViewClient, and loads the result. The back key either
 * leaves a custom full-screen view through the chrome client or blanks the page and finishes.
 * Pause and resume are forwarded to the WebView.
 */
package app.Train;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.net.URLEncoder;

import crypto.DesCipher;

/**
 * 团队视频播放页面
 */
public class TeamVideoPlayActivity extends Activity {

	WebView webView;
	FrameLayout videoContainer;//视频窗口
	DesCipher converter;
	WebChromeClient.CustomViewCallback customViewCallback;
	private VideoChromeClient chromeClient;
	/**
	 * onKeyDown checks this field: when it is non-null, back closes the view through chromeClient
	 * instead of ending the activity.
	 */
	View customView;
	/**
	 * A Boolean wrapper that onConfigurationChanged sets; orientations other than landscape and
	 * portrait leave it unchanged.
	 */
	Boolean isPortrait = true;//是否是竖屏
	private String encodedUser="";//URL编码用户名，用于传递参数回Web
	private String encodedPassword="";//URL编码密码，用于传递参数回Web

	/**
	 * 视频播放显示，横屏和竖屏处理
	 * @param newConfig
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig){
		Log.i("testwebview","=====<<<  onConfigurationChanged  >>>=====");
		super.onConfigurationChanged(newConfig);

		// This callback arrives only when the activity handles the configuration change itself
		// instead of being recreated.
		if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
			Log.i("webview", "   现在是横屏1");
			isPortrait = false;
		}else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
			Log.i("webview", "   现在是竖屏1");
			isPortrait = true;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//全屏展示播放窗
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The title feature and full-screen flags are set before setContentView, because window
		// features cannot be requested after content is added.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_team_video_play);

		converter=new DesCipher();
		//读取用户信息
		SharedPreferences sharedPre =this.getSharedPreferences("yun986_userInfo", MODE_PRIVATE);
		// Encoding keeps spaces and symbols intact inside the query string, e.g. a b becomes a+b.
		encodedUser= URLEncoder.encode(converter.decrypt(sharedPre.getString("username", "")));
		encodedPassword=URLEncoder.encode(converter.decrypt(sharedPre.getString("pws", "")));
		//接受传递过来的视频路径参数
		Intent i=getIntent();
		// The path must already contain a query string, since the credentials are appended with &:
		// play?id=5 becomes play?id=5&u=...&p=.... A missing extra puts the text null at the
		// front.
		String viedo_url=i.getStringExtra("path");
		//拼接视频地址
		String addrstr=viedo_url+"&u="+encodedUser+"&p="+encodedPassword;

		videoContainer = (FrameLayout) findViewById(R.id.ktvideo_view);//视频框
		webView = (WebView) findViewById(R.id.WebVideoPlay);
		//获取WedView窗口设置
		final WebSettings webSettings = webView.getSettings();
		webSettings.setBuiltInZoomControls(false);//不使用内置的缩放控件
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//调整布局
		webSettings.setUseWideViewPort(true);//使用宽视口
		webSettings.setLoadWithOverviewMode(true);//缩放至屏幕的大小
		webSettings.setSavePassword(true);//保存密码
		webSettings.setSaveFormData(true);//保存表单数据
		webSettings.setJavaScriptEnabled(true);//启用JS脚本
		webSettings.setGeolocationEnabled(true);//启用地理定位
		webSettings.setGeolocationDatabasePath("/data/data/lg.Train/databases/");//设置地理定位数据存储路径
		webSettings.setDomStorageEnabled(true);//启用DOM存储接口

		//设置自定义的ChromeClient
		chromeClient = new VideoChromeClient(this);
		webView.setWebChromeClient(chromeClient);
		webView.setWebViewClient(new TeamWebViewClient(this));

		webView.loadUrl(addrstr);// 指定WebView需要显示的网页
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//返回键：全屏视频时退出全屏，否则关闭页面
		if (keyCode == KeyEvent.KEYCODE_BACK ) {
			if (customView != null) {
				chromeClient.onHideCustomView();
			} else {
				// Loading a blank page unloads the video page before the activity closes.
				webView.loadUrl("about:blank");// 清空当前页面
				finish();
				Log.i("testwebview", "===>>>2");
			}
			// The back key is always consumed here; every other key goes to the default handling.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Forwarding the lifecycle lets the WebView suspend and restart its own processing
		// together with the activity.
		webView.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		webView.onResume();
	}
}
