/*
 * Works like HyListActivity but with the activity_hy_tl_list layout, the tlhyListView list and the
 * HyTlList handler, thread, loader and click-listener classes, each given this activity. Unlike
 * HyListActivity it has no back-key override.
 */
package app.Train;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.adapter.HyListAdapter;
import model.HyItem;

public class HyTlListActivity extends Activity {
	String dataUrl = "http://www.edu-portal.example/API/getdata.ashx";
    String selectedId = "", selectedName = "", selectedPath = "";
    String responseText = "";

    ProgressDialog progressDialog;

    /**
     * Constructed during field initialization, before onCreate has set the content view.
     */
    @SuppressLint("HandlerLeak")
	Handler handler = new HyTlListHandler(this);

    // 解析服务器返回的行业列表并填充到列表中
    static void showHyTlList(HyTlListActivity activity, String json) {
        try {
            // Needs an "fdata" array; a JSONException from a missing array or a missing "HYID" or
            // "HYNAME" in any element leaves the list without an adapter.
            JSONArray jsonArray = new JSONObject(json).getJSONArray("fdata");
            HyListAdapter listAdapter = new HyListAdapter(activity);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = (JSONObject) jsonArray.opt(i);
                String hyId = object.getString("HYID");
                String hyName = object.getString("HYNAME");
                HyItem item = new HyItem(hyId, hyName);
                listAdapter.items.add(item);
            }
            // The adapter is attached only after every element parsed, so the list never shows a
            // partial result.
            ListView listView = (ListView) activity.findViewById(R.id.tlhyListView);
            listView.setAdapter(listAdapter);
            listView.setOnItemClickListener(new HyTlListItemClickListener(activity));
        } catch (JSONException e) {
            System.out.println("Jsons 数据解析出错 !" + e.getMessage());
            e.printStackTrace();
        }
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hy_tl_list);
        String title = "请稍等";
        String message = "正在下载数据...";
        // The dialog is up before the thread starts, so it covers the whole download.
        progressDialog = ProgressDialog.show(this, title, message, true);
        new HyTlListThread(this, new HyTlListLoader(this)).start();
	}
}
