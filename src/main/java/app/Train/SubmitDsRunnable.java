/*
 * Sends username, examNo and requiredCoins, all read from the shared AlipayActivity, to serverUrl
 * as a form POST. The raw reply is stored in dsResult before a code is sent on submitHandler, so
 * the handler can read it. Unlike the other request runnables, a failed request and a server
 * refusal share code 1 here, which leaves 2 to mean only that the device was offline.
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
 * Posts cmd=jds with the username, examNo and requiredCoins, then reports on submitHandler. It sends 0
 * when the body trims to "ok", 1 for any other 200 body, a non-200 status or a failed request, and 2
 * when there is no network.
 */
final class SubmitDsRunnable implements Runnable
{
    final AlipayActivity activity;
    
    SubmitDsRunnable(final AlipayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Being offline skips the request entirely and is the only path that sends 2.
        if (NetworkUtils.isNetworkAvailable(this.activity)) {
            final HttpPost httpPost = new HttpPost(this.activity.serverUrl);
            final List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("cmd", "jds"));
            params.add(new BasicNameValuePair("un", this.activity.username));
            params.add(new BasicNameValuePair("tkname", this.activity.examNo));
            // Sent as decimal text, so requiredCoins 7 becomes "7".
            params.add(new BasicNameValuePair("ds", Integer.toString(this.activity.requiredCoins)));
            try {
                // UTF-8 form encoding sends non-ASCII usernames as percent-encoded UTF-8 bytes.
                httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
                final HttpResponse httpResponse = new DefaultHttpClient().execute(httpPost);
                if (httpResponse.getStatusLine().getStatusCode() == 200) {
                    this.activity.dsResult = EntityUtils.toString(httpResponse.getEntity());
                    // The match is case-sensitive after trimming: "ok\n" gives 0, while "OK" or
                    // "ok!" gives 1.
                    if (this.activity.dsResult.trim().equals("ok")) {
                        this.activity.submitHandler.sendEmptyMessage(0);
                    }
                    else {
                        this.activity.submitHandler.sendEmptyMessage(1);
                    }
                }
                else {
                    // A non-200 status is folded into 1, the same code as a refused submission.
                    Log.v("alipay-sdk", "错误: " + httpResponse.getStatusLine().toString());
                    this.activity.submitHandler.sendEmptyMessage(1);
                }
            }
            catch (ClientProtocolException ex) {
                Log.v("alipay-sdk", String.valueOf(ex.getMessage()));
                ex.printStackTrace();
                this.activity.submitHandler.sendEmptyMessage(1);
            }
            catch (IOException ex2) {
                Log.v("alipay-sdk", String.valueOf(ex2.getMessage()));
                ex2.printStackTrace();
                this.activity.submitHandler.sendEmptyMessage(1);
            }
            catch (Exception ex3) {
                Log.v("alipay-sdk", String.valueOf(ex3.getMessage()));
                ex3.printStackTrace();
                this.activity.submitHandler.sendEmptyMessage(1);
            }
        }
        else {
            this.activity.submitHandler.sendEmptyMessage(2);
        }
    }
}
