/*
 * Background job that posts cmd=getTeamList with the username to apiUrl. It delivers the result to
 * the main thread through the activity's handlers.
 */
package app.Train;

import android.os.Message;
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
 * 下载团体列表(cmd=getTeamList)。loadHandler：0 列表JSON(obj)，1 没有团体；
 * errorHandler：2 无网络
 */
final class TeamListLoader implements Runnable {
	final TeamListActivity activity;

	TeamListLoader(TeamListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			activity.errorHandler.sendEmptyMessage(2);
			return;
		}
		HttpPost httpPost = new HttpPost(activity.apiUrl);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("cmd", "getTeamList"));
		params.add(new BasicNameValuePair("un", activity.username));
		// json starts as the empty-list reply. A non-200 status or any exception therefore falls
		// through to the same "no teams" message 1 as a real empty list.
		String json = "{\"fdata\":[]}";
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpResponse httpResponse = new DefaultHttpClient().execute(httpPost);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				json = EntityUtils.toString(httpResponse.getEntity()).trim();
			} else {
				Log.v("提示信息：", "错误: " + httpResponse.getStatusLine().toString());
			}
		} catch (Exception e) {
			Log.v("提示信息：", String.valueOf(e.getMessage()));
		}
		// Only an exact string match counts as empty. A reply that differs in spacing, such as
		// {"fdata": []}, goes out as message 0 and reaches showTeamList.
		if (json.equals("{\"fdata\":[]}")) {
			activity.loadHandler.sendEmptyMessage(1);
		} else {
			// Message.obtain stores the JSON in obj, which TeamListDataHandler casts back to
			// String.
			activity.loadHandler.sendMessage(Message.obtain(activity.loadHandler, 0, json));
		}
	}
}
