/*
 * Runs off the main thread, posts the balance query and reports an outcome code to
 * activity.mHandler.
 */
package app.Train;

import android.util.Log;

import com.util.text.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * 查询学习币与云劵余额(cmd=checkXXB)，回复存入responseText。
 * mHandler：0 查询成功，1 用户信息有误(error)，2 无网络
 */
final class CheckXxbRunnable implements Runnable {
	final My986Activity activity;

	CheckXxbRunnable(My986Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Checked first, so no request is built when offline.
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			activity.mHandler.sendEmptyMessage(2);
			return;
		}
		HttpPost httpPost = new HttpPost(activity.dataUrl);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("cmd", "checkXXB"));
		params.add(new BasicNameValuePair("un", activity.username));
		try {
			// The form body is UTF-8 encoded, so a non-ASCII username is sent intact.
			httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpResponse httpResponse = new DefaultHttpClient().execute(httpPost);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				// responseText is set before the message is sent, so the handler reads the new
				// reply.
				activity.responseText = EntityUtils.toString(httpResponse.getEntity());
				// The reply is trimmed, so " error\n" also counts as code 1.
				activity.mHandler.sendEmptyMessage(activity.responseText.trim().equals("error") ? 1 : 0);
			} else {
				Log.v("提示信息：", "错误: " + httpResponse.getStatusLine().toString());
				activity.mHandler.sendEmptyMessage(1);
			}
		} catch (Exception e) {
			// Any exception, including a dropped connection, is reported as code 2, the same as
			// being offline.
			Log.v("提示信息：", String.valueOf(e.getMessage()));
			activity.mHandler.sendEmptyMessage(2);
		}
	}
}
