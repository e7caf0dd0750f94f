/*
 * A WebChromeClient that only keeps a reference to its AlipayWebActivity and adds no behaviour of
 * its own.
 */
package app.Train;

import android.webkit.WebChromeClient;

/**
 * 选择支付方式WebChromeClient对象
 */
final class AlipayWebChromeClient extends WebChromeClient
{
	final AlipayWebActivity activity;	
	AlipayWebChromeClient(AlipayWebActivity activity) 
	{
		super();
		this.activity=activity;	
	}
}
