/*
 * Lists the items for the entry named by the "hyid" and "hyname" extras. onCreate shows the title
 * and an indeterminate progress dialog, then starts a DataLoadThread with a GzListLoader.
 * showGzList is static and takes the activity, so helper classes can build the list from
 * downloaded JSON.
 */
package app.Train;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.adapter.GzListAdapter;
import model.GzItem;

public class GzListActivity extends Activity {
	ProgressDialog loadingDialog;
	String dataUrl = "http://www.exam-data.example/API/getdata.ashx";
	String responseText = "";
	String selectedId = "";
	String selectedName = "";
	String hyidString = "";
	private String hynameString = "";
	TextView titleView;

	Handler loadHandler = new GzListHandler(this);

	// 解析下载的 JSON 数据并填充列表
	static void showGzList(GzListActivity activity, String json) {
		try {
			JSONArray jsonArray = new JSONObject(json).getJSONArray("fdata");
			GzListAdapter adapter = new GzListAdapter(activity);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject object = (JSONObject) jsonArray.opt(i);
				String gzId = object.getString("GZID");
				String gzName = object.getString("GZNAME");
				GzItem item = new GzItem(gzId, gzName);
				adapter.items.add(item);
			}
			ListView listView = (ListView) activity.findViewById(R.id.gzListView);
			listView.setAdapter(adapter);
			// Click handling is attached only after the adapter has been filled.
			listView.setOnItemClickListener(new GzListItemClickListener(activity));
		} catch (JSONException e) {
			System.out.println("Jsons 数据解析出错 !" + e.getMessage());
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gz_list);

		Intent intent = getIntent();
		hyidString = intent.getStringExtra("hyid");
		hynameString = intent.getStringExtra("hyname");
		titleView = (TextView) findViewById(R.id.gzlistTopTitle);
		titleView.setText(hynameString);
		// The indeterminate spinner stays up while the download runs.
		loadingDialog = ProgressDialog.show(this, "请稍等", "正在下载数据...", true);

		new DataLoadThread(this, new GzListLoader(this)).start();
	}

}
