/*
 * Fetches the picture data for the activity's classId from serverUrl and hands it back through the
 * activity. The reply body is stored in picData before a code is sent on picHandler, so the
 * handler can read picData once the message arrives. When the device is offline, it reports on
 * messageHandler instead and also dismisses the activity's progressDialog.
 */
package app.Train;

import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.util.text.NetworkUtils;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * Posts cmd=getTkPic with classId and reports on picHandler. It sends 1 for an empty picture list
 * and 0 for any other 200 body, and 2 for a non-200 status or a failed request.
 */
final class FetchPicRunnable implements Runnable
{
    final AlipayActivity activity;
    
    FetchPicRunnable(final AlipayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (NetworkUtils.isNetworkAvailable(this.activity)) {
            final HttpPost httpPost = new HttpPost(this.activity.serverUrl);
            final List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("cmd", "getTkPic"));
            params.add(new BasicNameValuePair("id", this.activity.classId));
            try {
                // The form body is cmd=getTkPic and id=classId, encoded as UTF-8.
                httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
                final HttpResponse httpResponse = new DefaultHttpClient().execute(httpPost);
                if (httpResponse.getStatusLine().getStatusCode() == 200) {
                    this.activity.picData = EntityUtils.toString(httpResponse.getEntity());
                    // The match is on the exact text after outer whitespace is trimmed, so
                    // {"fdata": []} with a space inside counts as non-empty and yields 0.
                    if (this.activity.picData.trim().equals("{\"fdata\":[]}")) {
                        this.activity.picHandler.sendEmptyMessage(1);
                    }
                    else {
                        this.activity.picHandler.sendEmptyMessage(0);
                    }
                }
                else {
                    Log.v("alipay-sdk", "错误: " + httpResponse.getStatusLine().toString());
                    this.activity.picHandler.sendEmptyMessage(2);
                }
            }
            catch (ClientProtocolException ex) {
                Log.v("alipay-sdk", String.valueOf(ex.getMessage()));
                ex.printStackTrace();
                this.activity.picHandler.sendEmptyMessage(2);
            }
            catch (IOException ex2) {
                Log.v("alipay-sdk", String.valueOf(ex2.getMessage()));
                ex2.printStackTrace();
                this.activity.picHandler.sendEmptyMessage(2);
            }
            catch (Exception ex3) {
                Log.v("alipay-sdk", String.valueOf(ex3.getMessage()));
                ex3.printStackTrace();
                this.activity.picHandler.sendEmptyMessage(2);
            }
        }
        else {
            this.activity.messageHandler.sendEmptyMessage(2);
            this.activity.progressDialog.dismiss();
        }
    }
}
