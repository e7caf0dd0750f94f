/*
 * Runs the coin check for the activity's current user on a worker thread and answers through
 * activity.coinHandler with a code. It reads serverUrl and userName from the activity, so userName
 * must be set before the thread starts. The reply body is stored in activity.responseText.
 */
package app.Train;

import android.util.Log;

import java.io.IOException;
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

final class CheckCoinRunnable
	implements Runnable
{
	final PaySelectActivity activity;

	CheckCoinRunnable(PaySelectActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Posts cmd=checkXXB with the username as UTF-8 form data. coinHandler then gets 0 for any
	 * reply except "error", 1 for "error", and 2 when there is no network, a non-200 status or a
	 * failed request.
	 */
	public final void run()
	{
		// Without a network no request is made, and code 2 is sent at once.
		if (NetworkUtils.isNetworkAvailable(activity))
		{
			HttpPost httpPost = new HttpPost(activity.serverUrl);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("cmd", "checkXXB"));
			params.add(new BasicNameValuePair("un", activity.userName));
			Log.v("\u63D0\u793A\u4FE1\u606F\uFF1A", activity.userName);
			try
			{
				// Values are form-encoded as UTF-8, so a non-ASCII username reaches the server as
				// percent-encoded UTF-8 bytes.
				httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
				HttpClient httpclient = new DefaultHttpClient();
				HttpResponse httpResponse = httpclient.execute(httpPost);
				int responseCode = httpResponse.getStatusLine().getStatusCode();
				if (responseCode == 200)
				{
					// responseText is written before the message is queued, so the handler that
					// reads it after code 0 or 1 sees this reply.
					activity.responseText = EntityUtils.toString(httpResponse.getEntity());
					Log.v("\u63D0\u793A\u4FE1\u606F\uFF1A", activity.responseText);
					// trim lets a reply of "error" followed by a newline still count as an error.
					// An empty body gives 0.
					if (!activity.responseText.trim().equals("error"))
						activity.coinHandler.sendEmptyMessage(0);
					else
						activity.coinHandler.sendEmptyMessage(1);
				} else
				{
					Log.v("\u63D0\u793A\u4FE1\u606F\uFF1A", "\u9519\u8BEF: "
							+ httpResponse.getStatusLine());
					activity.coinHandler.sendEmptyMessage(2);
				}
			} catch (ClientProtocolException e)
			{
				Log.v("\u63D0\u793A\u4FE1\u606F\uFF1A", String.valueOf(e.getMessage()));
				e.printStackTrace();
				activity.coinHandler.sendEmptyMessage(2);
			} catch (IOException e)
			{
				Log.v("\u63D0\u793A\u4FE1\u606F\uFF1A", String.valueOf(e.getMessage()));
				e.printStackTrace();
				activity.coinHandler.sendEmptyMessage(2);
			} catch (Exception e)
			{
				// Runtime failures land here too; every path through run sends exactly one message
				// to coinHandler.
				Log.v("\u63D0\u793A\u4FE1\u606F\uFF1A", String.valueOf(e.getMessage()));
				e.printStackTrace();
				activity.coinHandler.sendEmptyMessage(2);
			}
		} else
		{
			activity.coinHandler.sendEmptyMessage(2);
		}
	}


}
