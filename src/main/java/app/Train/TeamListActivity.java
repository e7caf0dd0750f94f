/*
 * onCreate decrypts the stored username and login state, sends the user to the login screen when
 * the state reads "false", then shows a blocking progress dialog and starts TeamListLoadThread
 * with a TeamListLoader. Two handlers are created along with the activity for the loading side.
 * showTeamList parses the returned JSON into Team rows of a TeamListAdapter and wires item clicks.
 * showApplyDialog inflates the join form and hands it to the submit listener.
 */
package app.Train;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.adapter.TeamListAdapter;
import crypto.DesCipher;
import model.Team;

/*
 * Lists the teams loaded from the server and lets the user apply to join one.
 */
public class TeamListActivity extends Activity {

	String username;

	ProgressDialog loadingDialog;
	
	String apiUrl = "http://www.training-site.example/API/getdata.ashx";

	String teamCompany = "";
	String teamId = "";
	String teamNote = "";
	String teamLeader = "";
	String teamStatus = "";

	DesCipher codec;

	/**
	 * Both handlers are built during construction, before onCreate, and each receives this
	 * activity.
	 */
	Handler loadHandler = new TeamListDataHandler(this);

	Handler errorHandler = new TeamListErrorHandler(this);// 用户界面UI更新的Handler

	// 解析团体列表JSON并显示到列表中
	static void showTeamList(TeamListActivity activity, String json) {
		try {
			// Expects an object holding an "fdata" array; for example,
			// {"fdata":[{"id":"7","Company":"X"}]} gives one Team("7","X"). A missing key or
			// malformed JSON abandons the whole list, and the adapter is then never set.
			JSONArray jsonArray = new JSONObject(json).getJSONArray("fdata");
			TeamListAdapter adapter = new TeamListAdapter(activity);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject item = (JSONObject) jsonArray.opt(i);
				String id = item.getString("id");
				String company = item.getString("Company");
				Team team = new Team(id, company);
				adapter.items.add(team);
			}
			ListView listView = (ListView) activity
					.findViewById(R.id.teamListView);
			listView.setAdapter(adapter);
			// The click listener is attached only after a successful parse, together with the
			// adapter.
			listView.setOnItemClickListener(new TeamItemClickListener(activity));
		} catch (JSONException e) {
			System.out.println("Jsons 数据解析出错 !" + e.getMessage());
			e.printStackTrace();
		}
	}

	public final void showApplyDialog() {
		LayoutInflater inflater = getLayoutInflater();

		View applyView = inflater.inflate(R.layout.addtoteam,
				(ViewGroup) findViewById(R.id.addtoteam_dialog));

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		// The same applyView instance goes to the submit listener, so the listener works with the
		// form the user typed into. The cancel button has no listener and just closes the dialog.
		builder.setTitle("申请加入团体").setView(applyView)
				.setPositiveButton("提交", new TeamApplyClickListener(TeamListActivity.this, applyView, TeamListActivity.this))
				.setNegativeButton("取消", null).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_team_list);
		codec = new DesCipher();
		SharedPreferences settings = getSharedPreferences("yun986_userInfo",
				MODE_PRIVATE);
		if (settings != null) {
			username = codec.decrypt(settings.getString("username", ""));
			// Only a decrypted value of exactly "false" opens the login screen. This activity does
			// not finish in that case, so the loading below still starts.
			if (codec.decrypt(settings.getString("loginState", "")).equals(
					"false")) {
				Intent intent = new Intent(TeamListActivity.this,
						Login986Activity.class);
				intent.putExtra("pLogin", "myYunJuan");
				startActivity(intent);
			}
		} else {

			Intent intent = new Intent(TeamListActivity.this,
					Login986Activity.class);
			intent.putExtra("pLogin", "myYunJuan");
			startActivity(intent);
		}
		// Indeterminate and shown before the loader thread starts; no code in this class dismisses
		// it.
		loadingDialog = ProgressDialog.show(TeamListActivity.this, "请稍等",
				"正在下载数据...", true);
		// The loader is passed to the thread together with this activity.
		new TeamListLoadThread(TeamListActivity.this, new TeamListLoader(TeamListActivity.this))
				.start();
	}


}
