/*
 * Uploads the user's exam statistics and current location for My986Activity and reports the
 * outcome through the activity's handler. Every value sent is read from activity fields, including
 * the coordinates written by LocationLogListener, and the server's reply is written back to
 * responseText. The request blocks, so run the task off the UI thread.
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

/**
 * 上传坐标线程
 */
final class UploadLocationTask implements Runnable {
    
    final My986Activity activity;
    
    UploadLocationTask(My986Activity activity) {
        this.activity = activity;
    }

    /**
     * Posts the activity's fields as a UTF-8 form to updataUrl and answers through the handler. It
     * sends 1 when the trimmed body is exactly "error", a status other than 200 or a failed request,
     * 0 for any other body, and 2 when no network is available.
     */
    public final void run() {
        // gpsText is built before the network check, so it becomes for example 30.5|114.3 even
        // when nothing is sent.
        activity.gpsText = activity.latitude + "|" + activity.longitude;
        if (NetworkUtils.isNetworkAvailable(activity)) {
            HttpPost httpPost = new HttpPost(activity.updataUrl);
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // The short keys below are the form field names sent as they stand; renaming one
            // changes what the server receives.
            params.add(new BasicNameValuePair("cmd", "upData"));
            params.add(new BasicNameValuePair("u", activity.username));
            params.add(new BasicNameValuePair("d", "Android"));
            params.add(new BasicNameValuePair("x", activity.currentBank));
            params.add(new BasicNameValuePair("c", activity.examCount));
            params.add(new BasicNameValuePair("dc", activity.correctCount));
            params.add(new BasicNameValuePair("cc", activity.wrongCount));
            params.add(new BasicNameValuePair("fs", activity.averageScore));
            params.add(new BasicNameValuePair("mnkszgf", activity.maxScore));
            params.add(new BasicNameValuePair("mnkszdf", activity.minScore));
            params.add(new BasicNameValuePair("dd", activity.place));
            params.add(new BasicNameValuePair("gps", activity.gpsText));
            try {
                // UTF-8 form encoding carries Chinese text such as place or username without loss.
                httpPost.setEntity(new UrlEncodedFormEntity(params,	"UTF-8"));
                // Each run creates its own DefaultHttpClient, so no connection state is shared
                // between uploads.
                HttpClient httpClient = new DefaultHttpClient();
                HttpResponse httpResponse;
                httpResponse = httpClient.execute(httpPost);
                if (httpResponse.getStatusLine().getStatusCode() == 200) {
                    // The whole body is kept in responseText before it is checked, so the handler
                    // can read it after code 0. A body of " error " still counts as error after
                    // trimming.
                    activity.responseText = EntityUtils.toString(httpResponse.getEntity());
                    if (!activity.responseText.trim().equals("error")) {
                        activity.handler.sendEmptyMessage(0);
                    } else {
                        activity.handler.sendEmptyMessage(1);
                    }
                } else {
                    // A non-200 status logs the status line and sends the same code 1 as a server
                    // error, so the handler cannot tell the two apart.
                    Log.v("提示信息：", "错误: " + httpResponse.getStatusLine().toString());
                    activity.handler.sendEmptyMessage(1);
                }
            } catch (ClientProtocolException e) {
                Log.v("提示信息：", String.valueOf(e.getMessage()));
                e.printStackTrace();
                activity.handler.sendEmptyMessage(1);
            } catch (IOException e) {
                Log.v("提示信息：", String.valueOf(e.getMessage()));
                e.printStackTrace();
                activity.handler.sendEmptyMessage(1);
            } catch (Exception e) {
                Log.v("提示信息：", String.valueOf(e.getMessage()));
                e.printStackTrace();
                activity.handler.sendEmptyMessage(1);
            }
        } else {
            // Code 2 is sent only when no network is available at the start; a connection lost
            // later ends in code 1.
            activity.handler.sendEmptyMessage(2);
        }
    }
}
