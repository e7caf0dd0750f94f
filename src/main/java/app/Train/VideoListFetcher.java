/*
 * Fetches the team video list from activity.apiUrl with a form POST and is meant to run off the
 * main thread. It reports to activity.handler with what 0 (list received), 1 (empty list or
 * non-200 status) or 2 (offline or any exception). The body is stored in activity.responseText
 * before message 0 is sent, so the handler reads the new text. Every path also dismisses
 * activity.progressDialog.
 */
package app.Train;

import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import com.util.text.NetworkUtils;

final class VideoListFetcher implements Runnable {
	final VideoListActivity activity;
	VideoListFetcher(VideoListActivity activity){
		this.activity = activity;
	}
	@Override
	public void run() {
		if(!NetworkUtils.isNetworkAvailable(activity)){
			// While offline no request is made, and what 2 leads the handler to the no-network
			// screen.
			activity.handler.sendEmptyMessage(2);
			activity.progressDialog.dismiss();
			
		}else{
		// 联网读取数据
		HttpPost httpRequest = new HttpPost(activity.apiUrl);
		// Post运作传送变量必须用NameValuePair[]数组储存
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("cmd", "getTeamZxktList"));
		// Both request parameters are fixed values; nothing from the activity is sent besides the
		// URL.
		params.add(new BasicNameValuePair("tid", "68"));
		try {
			// 发出http请求
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			// 取得http响应
			HttpResponse httpResponse = new DefaultHttpClient()
					.execute(httpRequest);
			// 若状态码为200 ok
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// 取出响应字符串
				activity.responseText = EntityUtils.toString(httpResponse.getEntity());
				// Only this exact text, after trimming surrounding whitespace, counts as empty and
				// gives what 1. Any other body, including one that is not JSON, gives what 0.
				if (!activity.responseText.trim().equals("{\"fdata\":[]}")) {
					activity.handler.sendEmptyMessage(0);
					activity.progressDialog.dismiss();
				} else {
					activity.handler.sendEmptyMessage(1);
					activity.progressDialog.dismiss();
				}

			} else {
				Log.v("提示信息：", "错误: "
						+ httpResponse.getStatusLine().toString());
				activity.handler.sendEmptyMessage(1);
				activity.progressDialog.dismiss();
			}

		} catch (ClientProtocolException e) {
			Log.v("提示信息：", String.valueOf(e.getMessage()));
			e.printStackTrace();
			activity.handler.sendEmptyMessage(2);
			activity.progressDialog.dismiss();
		} catch (IOException e) {
			Log.v("提示信息：", String.valueOf(e.getMessage()));
			e.printStackTrace();
			activity.handler.sendEmptyMessage(2);
			activity.progressDialog.dismiss();
		} catch (Exception e) {
			// Anything else thrown while sending or reading, such as a runtime error, is also
			// reported as what 2.
			Log.v("提示信息：", String.valueOf(e.getMessage()));
			e.printStackTrace();
			activity.handler.sendEmptyMessage(2);
			activity.progressDialog.dismiss();
		}
		}
	}
}
