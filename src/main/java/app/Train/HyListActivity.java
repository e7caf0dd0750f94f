/*
 * Shows a list of items downloaded from the server. onCreate shows an indeterminate progress
 * dialog and starts an HyListThread wrapping an HyListLoader, and showHyList turns a JSON reply
 * into HyItem rows for hyListView. The activity itself is handed to the handler, thread, loader,
 * adapter and click listener, and its package-private fields (the data URL, the selected id, name
 * and path, responseText, progressDialog) are state those classes can share. A back press returns
 * to the tabbed LgTrainMain.
 */
package app.Train;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.adapter.HyListAdapter;
import model.HyItem;

public class HyListActivity extends Activity {
    String dataUrl = "http://www.edu-portal.example/API/getdata.ashx";
    String selectedId = "", selectedName = "", selectedPath = "";
    String responseText = "";

    ProgressDialog progressDialog;
	
    /**
     * Built during field initialization, before onCreate runs, so the activity has no content view
     * yet when this handler is constructed.
     */
    @SuppressLint("HandlerLeak")
	Handler handler = new HyListHandler(this);

    // 解析服务器返回的行业列表并填充到列表中
    static void showHyList(HyListActivity activity, String json) {
        try {
            // The reply must be an object whose "fdata" member is an array; otherwise a
            // JSONException skips the rest and no adapter is attached.
            JSONArray jsonArray = new JSONObject(json).getJSONArray("fdata");
            HyListAdapter listAdapter = new HyListAdapter(activity);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = (JSONObject) jsonArray.opt(i);
                // Every element needs string "HYID" and "HYNAME" values; one missing key throws,
                // and since the adapter is only attached after the loop, the whole list stays
                // empty.
                String hyId = object.getString("HYID");
                String hyName = object.getString("HYNAME");
                HyItem item = new HyItem(hyId, hyName);
                listAdapter.items.add(item);
            }
            ListView listView = (ListView) activity.findViewById(R.id.hyListView);
            listView.setAdapter(listAdapter);
            listView.setOnItemClickListener(new HyListItemClickListener(activity));
        } catch (JSONException e) {
            System.out.println("Jsons 数据解析出错 !" + e.getMessage());
            e.printStackTrace();
        }
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hy_list);
        String title = "请稍等";
        String message = "正在下载数据...";
        progressDialog = ProgressDialog.show(this, title, message, true);
        new HyListThread(this, new HyListLoader(this)).start();
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event (repeat count 0) acts: it starts a new LgTrainMain and
        // finishes this screen; the method returns false in every case and never calls the
        // superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {
            Intent intent = new Intent(HyListActivity.this,
                    LgTrainMain.class);
            startActivity(intent);
            finish();
        }

        return false;
    }
}
