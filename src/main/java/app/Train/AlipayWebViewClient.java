/*
 * Keeps all navigation inside the activity's WebView and hides the activity's progressBar once a
 * page finishes loading.
 */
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
	
	public AlipayWebViewClient(AlipayWebActivity activity) 
	{
		super();
		this.activity=activity;	
	}
	@Override
	public final void onPageFinished(WebView view, String url)
	{
		super.onPageFinished(view, url);	
		this.activity.progressBar.setVisibility(View.GONE);
	}
	@Override
	public final void onPageStarted(WebView view, String url,Bitmap favicon)
	{
		super.onPageStarted(view, url, favicon);	
	}
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		// Loading the URL here and returning true keeps every link inside this WebView instead of
		// handing it to another app.
		view.loadUrl(url);	
		return true;
	}
}
