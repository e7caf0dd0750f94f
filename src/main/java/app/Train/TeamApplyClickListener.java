/*
 * Serves as both the apply dialog's button handler and the background job. onClick stores the
 * trimmed note in teamNote and starts a TeamListLoadThread that runs this object's run, which
 * posts cmd=addToTeam with the user, team id and note. teamId must already have been set by
 * TeamItemClickListener before the dialog appears. The trimmed reply is stored in teamStatus.
 */
package app.Train;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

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
 * 提交入团申请(cmd=addToTeam)，回复存入teamStatus；errorHandler：0 ok，1 其它回复，2 无网络
 */
final class TeamApplyClickListener implements DialogInterface.OnClickListener, Runnable {
	final TeamListActivity activity;
	private final View view;
	private final Context context;

	TeamApplyClickListener(TeamListActivity activity, View view, Context context) {
		this.activity = activity;
		this.view = view;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.teamNote = ((EditText) view.findViewById(R.id.et_teamnote)).getText().toString().trim();
		Toast.makeText(context, "正在提交申请...", Toast.LENGTH_SHORT).show();
		new TeamListLoadThread(activity, this).start();
	}

	@Override
	public void run() {
		// Without a network nothing is sent and teamStatus keeps its previous value.
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			activity.errorHandler.sendEmptyMessage(2);
			return;
		}
		HttpPost httpPost = new HttpPost(activity.apiUrl);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("cmd", "addToTeam"));
		params.add(new BasicNameValuePair("un", activity.username));
		params.add(new BasicNameValuePair("tid", activity.teamId));
		params.add(new BasicNameValuePair("note", activity.teamNote));
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpResponse httpResponse = new DefaultHttpClient().execute(httpPost);
			// A non-200 status and any exception both become "error", so errorHandler gets 1 for
			// them.
			activity.teamStatus = httpResponse.getStatusLine().getStatusCode() == 200
					? EntityUtils.toString(httpResponse.getEntity()).trim() : "error";
		} catch (Exception e) {
			Log.v("提示信息：", String.valueOf(e.getMessage()));
			activity.teamStatus = "error";
		}
		// Only the exact reply "ok" counts as success, so " OK" or "ok!" would still give 1.
		activity.errorHandler.sendEmptyMessage(activity.teamStatus.equals("ok") ? 0 : 1);
	}
}
