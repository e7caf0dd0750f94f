/*
 * Runs off the main thread, asks the server for a bank's picture list by tid, and reports to
 * list.downloadHandler.
 */
package app.Train;

import android.util.Log;

import com.util.text.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * 取题库的图片列表：downloadHandler 收到 0（obj 为列表 JSON）、1 没有图片、2 没有网络
 */
final class ImageListTask implements Runnable {

	final TkList list;

	ImageListTask(TkList list) {
		this.list = list;
	}

	@Override
	public final void run() {
		if (NetworkUtils.isNetworkAvailable(list)) {
			HttpPost request = new HttpPost(list.dataUrl);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("cmd", "getTkPic"));
			params.add(new BasicNameValuePair("id", list.tid));
			try {
				request.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
				HttpResponse serverReply = new DefaultHttpClient().execute(request);
				// Stays empty on a non-200 status, which then falls through to code 1.
				String json = "";
				if (serverReply.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					json = EntityUtils.toString(serverReply.getEntity());
				}
				// Only an exact "{\"fdata\":[]}" after trimming counts as empty; a spaced form
				// like {"fdata": []} is passed on as code 0.
				if (json.trim().startsWith("{") && !json.trim().equals("{\"fdata\":[]}")) {
					// obtainMessage ties the message to downloadHandler, so sendToTarget delivers
					// it there with the JSON as obj.
					list.downloadHandler.obtainMessage(0, json).sendToTarget();
				} else {
					list.downloadHandler.sendEmptyMessage(1);
				}
			} catch (Exception e) {
				// Request failures give code 1 here, not 2; only the availability check reports 2.
				Log.v("提示信息：", String.valueOf(e.getMessage()));
				list.downloadHandler.sendEmptyMessage(1);
			}
		} else {
			list.downloadHandler.sendEmptyMessage(2);
		}
	}
}
