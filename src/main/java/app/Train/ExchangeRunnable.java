/*
 * Redeems the coupon code on a worker thread. It posts the activity's userName and exchangeCode to
 * serverUrl and answers through activity.exchangeHandler. The reply body is stored in
 * activity.responseText before the code is sent. exchangeCode must already hold the text that
 * ExchangeCodeListener took from the dialog.
 */
package app.Train;

import android.util.Log;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import com.util.text.NetworkUtils;

final class ExchangeRunnable
	implements Runnable
{
	final PaySelectActivity activity;

	ExchangeRunnable(PaySelectActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Posts cmd=xfYunJuan with the username and exchangeCode. exchangeHandler gets 0 only for a
	 * body of exactly "ok" after trimming, 1 for any other reply, and 2 with no network, a
	 * non-200 status or a failed request.
	 */
	public final void run()
	{
		// With no network nothing is posted, and code 2 goes out at once.
		if (NetworkUtils.isNetworkAvailable(activity))
		{
			HttpPost httpPost = new HttpPost(activity.serverUrl);
			String encodedName = URLEncoder.encode(activity.userName);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("cmd", "xfYunJuan"));
			params.add(new BasicNameValuePair("un", encodedName));
			// jh carries the code with its spaces already removed by ExchangeCodeListener.
			params.add(new BasicNameValuePair("jh", activity.exchangeCode));
			try
			{
				// The three pairs become a UTF-8 form body.
				httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
				HttpClient httpclient = new DefaultHttpClient();
				HttpResponse httpResponse = httpclient.execute(httpPost);
				int responseCode = httpResponse.getStatusLine().getStatusCode();
				if (responseCode == 200)
				{
					activity.responseText = EntityUtils.toString(httpResponse.getEntity());
					// The match is exact after trim: "ok" with a trailing newline gives 0, while
					// "OK" or "ok!" give 1.
					if (activity.responseText.trim().equals("ok"))
						activity.exchangeHandler.sendEmptyMessage(0);
					else
						activity.exchangeHandler.sendEmptyMessage(1);
				} else
				{
					Log.v("\u63D0\u793A\u4FE1\u606F\uFF1A", "\u9519\u8BEF: "
							+ httpResponse.getStatusLine());
					activity.exchangeHandler.sendEmptyMessage(2);
				}
			} catch (ClientProtocolException e)
			{
				Log.v("\u63D0\u793A\u4FE1\u606F\uFF1A", String.valueOf(e.getMessage()));
				e.printStackTrace();
				activity.exchangeHandler.sendEmptyMessage(2);
			} catch (IOException e)
			{
				Log.v("\u63D0\u793A\u4FE1\u606F\uFF1A", String.valueOf(e.getMessage()));
				e.printStackTrace();
				activity.exchangeHandler.sendEmptyMessage(2);
			} catch (Exception e)
			{
				// Any other exception, such as a runtime error from the client, is also reported
				// as code 2, so every path sends exactly one message.
				Log.v("\u63D0\u793A\u4FE1\u606F\uFF1A", String.valueOf(e.getMessage()));
				e.printStackTrace();
				activity.exchangeHandler.sendEmptyMessage(2);
			}
		} else
		{
			activity.exchangeHandler.sendEmptyMessage(2);
		}
	}


}
