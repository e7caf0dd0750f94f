/*
 * Combines a row click handler with a download job. onItemClick copies the bank's id, name, class
 * label and path from the row into TeamTiKuListActivity, shows a progress dialog and runs this
 * object on a TiKuLoadThread. run saves vipFileBaseUrl + classPath under the same relative path in
 * the app's files directory. It reports to handler with 2 for no network, 3 for a saved file and 4
 * for any failure.
 */
package app.Train;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.util.text.NetworkUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 点击团体题库：记下该题库，下载题库文件到应用目录，下载完成后由TiKuHandler导入
 */
final class TeamTiKuItemClickListener implements AdapterView.OnItemClickListener, Runnable {
	final TeamTiKuListActivity activity;

	TeamTiKuItemClickListener(TeamTiKuListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// parseInt throws if the id cell is not numeric, and it runs before the dialog is shown.
		activity.classId = Integer.parseInt(((TextView) view.findViewById(R.id.tt_tkid)).getText().toString());
		activity.courseName = ((TextView) view.findViewById(R.id.tt_tktile1)).getText().toString();
		activity.classLabel = ((TextView) view.findViewById(R.id.tt_tkclass)).getText().toString();
		activity.classPath = ((TextView) view.findViewById(R.id.tt_tkpath)).getText().toString();
		activity.progressDialog = ProgressDialog.show(activity, "请稍等", "正在下载题库...", true);
		new TiKuLoadThread(activity, this).start();
	}

	@Override
	public void run() {
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			activity.handler.sendEmptyMessage(2);
			return;
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(activity.vipFileBaseUrl + activity.classPath)
					.openConnection();
			// The 5-second limit covers only connecting, not reading the body.
			conn.setConnectTimeout(5000);
			// Any status other than 200 ends here with 4, and no file is created.
			if (conn.getResponseCode() != 200) {
				activity.handler.sendEmptyMessage(4);
				return;
			}
			File file = new File(activity.getFilesDir(), activity.classPath);
			// Creates intermediate folders when classPath contains them; for example "a/b.txt"
			// needs files/a.
			file.getParentFile().mkdirs();
			InputStream is = conn.getInputStream();
			FileOutputStream fos = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = is.read(buffer)) != -1) {
				fos.write(buffer, 0, len);
			}
			fos.close();
			is.close();
			activity.handler.sendEmptyMessage(3);
		} catch (Exception e) {
			e.printStackTrace();
			activity.handler.sendEmptyMessage(4);
		}
	}
}
