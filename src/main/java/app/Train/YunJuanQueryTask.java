/*
 * Fetches the user's voucher list for MyYunJuanActivity and posts a status code to the activity's
 * handler; YunJuanHandler renders code 0 through fillYunJuanList and opens NotNetActivity on code
 * 2. Every path dismisses activity.loadingDialog after posting, so that dialog must be set before
 * the task runs. The request blocks, so it belongs on a worker thread.
 */
package app.Train;

import android.util.Log;

import com.util.text.NetworkUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

final class YunJuanQueryTask implements Runnable {
	
	final MyYunJuanActivity activity;
	
	YunJuanQueryTask(MyYunJuanActivity activity) {
		this.activity = activity;
	}

	/**
	 * Posts cmd getYunJuan with userName and keeps the raw body in responseText for the handler.
	 * Handler codes are 0 for data, 1 for an empty list or a non-200 status and 2 for no network or a
	 * failed request.
	 */
	public final void run() {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            // apiUrl and userName are read when the task runs, not when it is created.
            HttpPost httpPost = new HttpPost(activity.apiUrl);
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("cmd", "getYunJuan"));
            params.add(new BasicNameValuePair("un", activity.userName));
            try {
                httpPost.setEntity(new UrlEncodedFormEntity(params,	"UTF-8"));
                HttpClient httpClient = new DefaultHttpClient();
                HttpResponse httpResponse;
                httpResponse = httpClient.execute(httpPost);
                if (httpResponse.getStatusLine().getStatusCode() == 200) {
                    // responseText is stored before any message is posted, so the handler can read
                    // it once code 0 arrives.
                    activity.responseText = EntityUtils.toString(httpResponse.getEntity());
                    
                    // Only the exact trimmed literal counts as empty. A body such as {"fdata": []}
                    // with an inner space differs and is sent as code 0.
                    if (!activity.responseText.trim().equals("{\"fdata\":[]}")) {
                        // The message is posted before the dialog is dismissed, the same order as
                        // on every other path here.
                        activity.handler.sendEmptyMessage(0);
                        activity.loadingDialog.dismiss();
                    } else {// 没有查询到数据
                        activity.handler.sendEmptyMessage(1);
                        activity.loadingDialog.dismiss();
                    }
                } else {
                    Log.v("提示信息：", "错误: " + httpResponse.getStatusLine().toString());
                    activity.handler.sendEmptyMessage(1);
                    activity.loadingDialog.dismiss();
                }
            } catch (ClientProtocolException e) {
                Log.v("提示信息：", String.valueOf(e.getMessage()));
                e.printStackTrace();
                activity.handler.sendEmptyMessage(2);
                activity.loadingDialog.dismiss();
            } catch (IOException e) {
                Log.v("提示信息：", String.valueOf(e.getMessage()));
                e.printStackTrace();
                activity.handler.sendEmptyMessage(2);
                activity.loadingDialog.dismiss();
            } catch (Exception e) {
                Log.v("提示信息：", String.valueOf(e.getMessage()));
                e.printStackTrace();
                activity.handler.sendEmptyMessage(2);
                activity.loadingDialog.dismiss();
            }
        } else {
            activity.handler.sendEmptyMessage(2);
            activity.loadingDialog.dismiss();
        }
	}
}
