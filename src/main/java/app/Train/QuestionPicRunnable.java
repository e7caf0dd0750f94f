/*
 * Asks the server, on a worker thread, for the image list of activity.bankId and answers through
 * activity.picHandler. The reply is kept in activity.picListJson, written before the message is
 * queued so the receiving handler can pass it on to downloading. ImageDownloadHandler starts it
 * once the question import reports code 1.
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

final class QuestionPicRunnable
	implements Runnable
{
	final PaySelectActivity activity;

	QuestionPicRunnable(PaySelectActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Posts cmd=getTkPic with bankId. picHandler gets 0 when images are listed, 1 for an empty
	 * list and 2 for a non-200 status or a failed request.
	 */
	public final void run()
	{
		if (NetworkUtils.isNetworkAvailable(activity))
		{
			HttpPost httpPost = new HttpPost(activity.serverUrl);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("cmd", "getTkPic"));
			// bankId must be set on the activity before this thread starts; it is the only query
			// value besides the command.
			params.add(new BasicNameValuePair("id", activity.bankId));
			try
			{
				httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
				HttpClient httpclient = new DefaultHttpClient();
				HttpResponse httpResponse = httpclient.execute(httpPost);
				int responseCode = httpResponse.getStatusLine().getStatusCode();
				if (responseCode == 200)
				{
					// The empty check is exact text after trim. A reply of {"fdata": []} with a
					// space, or the same list with other keys, still counts as having images and
					// gives 0.
					activity.picListJson = EntityUtils.toString(httpResponse
							.getEntity());
					// an empty "fdata" list means there are no images to fetch
					if (!activity.picListJson.trim().equals("{\"fdata\":[]}"))
						activity.picHandler.sendEmptyMessage(0);
					else
						activity.picHandler.sendEmptyMessage(1);
				} else
				{
					Log.v("\u63D0\u793A\u4FE1\u606F\uFF1A", "\u9519\u8BEF: "
							+ httpResponse.getStatusLine());
					activity.picHandler.sendEmptyMessage(2);
				}
			} catch (ClientProtocolException e)
			{
				Log.v("\u63D0\u793A\u4FE1\u606F\uFF1A", String.valueOf(e.getMessage()));
				e.printStackTrace();
				activity.picHandler.sendEmptyMessage(2);
			} catch (IOException e)
			{
				Log.v("\u63D0\u793A\u4FE1\u606F\uFF1A", String.valueOf(e.getMessage()));
				e.printStackTrace();
				activity.picHandler.sendEmptyMessage(2);
			} catch (Exception e)
			{
				// Runtime failures land here and are reported as code 2 as well.
				Log.v("\u63D0\u793A\u4FE1\u606F\uFF1A", String.valueOf(e.getMessage()));
				e.printStackTrace();
				activity.picHandler.sendEmptyMessage(2);
			}
		} else
		{
			activity.coinHandler.sendEmptyMessage(2);
			activity.loadingDialog.dismiss();
		}
	}


}
