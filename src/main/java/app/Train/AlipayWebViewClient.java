package app.Train;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 支付宝WebViewClient继承对象
 */
public final class AlipayWebViewClient extends WebViewClient
{	
	final AlipayWebActivity activity;
	
	public AlipayWebViewClient(AlipayWebActivity paramAlipayWebActivity) 
	{
		super();
		this.activity=paramAlipayWebActivity;	
	}
	@Override
	public final void onPageFinished(WebView paramWebView, String paramString)
	{
		super.onPageFinished(paramWebView, paramString);	
		this.activity.progressBar.setVisibility(View.GONE);
	}
	@Override
	public final void onPageStarted(WebView paramWebView, String paramString,Bitmap paramBitmap)
	{
		super.onPageStarted(paramWebView, paramString, paramBitmap);	
	}
	@Override
	public final boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
	{
		paramWebView.loadUrl(paramString);	
		return true;
	}
}
