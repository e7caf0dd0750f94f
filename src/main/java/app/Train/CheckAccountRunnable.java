/*
 * Checks an account with the server. The runnable reads serverUrl and username from the shared
 * AlipayActivity and sends them as a form POST. It stores the raw reply in the activity's
 * checkResult and then signals the outcome as a message code on messageHandler. checkResult is
 * written before the message goes out, so a handler that reads it on code 0 or 1 sees this reply.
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
 * Posts cmd=checkXXB with the username to serverUrl and reports on messageHandler. It sends 1 when
 * the body trims to "error", 0 for any other 200 body, and 2 when there is no network, a non-200
 * status or a failed request.
 */
final class CheckAccountRunnable implements Runnable
{
    final AlipayActivity activity;
    
    CheckAccountRunnable(final AlipayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Without a connection no request is built, and code 2 goes out at once.
        if (NetworkUtils.isNetworkAvailable(this.activity)) {
            final HttpPost httpPost = new HttpPost(this.activity.serverUrl);
            final List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("cmd", "checkXXB"));
            params.add(new BasicNameValuePair("un", this.activity.username));
            Log.v("alipay-sdk", this.activity.username);
            try {
                // Form-encodes both pairs as UTF-8, so a username "a b" is sent as un=a+b.
                httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
                final HttpResponse httpResponse = new DefaultHttpClient().execute(httpPost);
                // Only status 200 reads the body; any other status, such as 404, becomes code 2
                // after its status line is logged.
                if (httpResponse.getStatusLine().getStatusCode() == 200) {
                    this.activity.checkResult = EntityUtils.toString(httpResponse.getEntity());
                    Log.v("alipay-sdk", this.activity.checkResult);
                    // Trimming lets a reply of "error\n" still count as code 1, but "Error" gives
                    // 0 because the match is case-sensitive.
                    if (this.activity.checkResult.trim().equals("error")) {
                        this.activity.messageHandler.sendEmptyMessage(1);
                    }
                    else {
                        this.activity.messageHandler.sendEmptyMessage(0);
                    }
                }
                else {
                    Log.v("alipay-sdk", "错误: " + httpResponse.getStatusLine().toString());
                    this.activity.messageHandler.sendEmptyMessage(2);
                }
            }
            catch (ClientProtocolException ex) {
                Log.v("alipay-sdk", String.valueOf(ex.getMessage()));
                ex.printStackTrace();
                this.activity.messageHandler.sendEmptyMessage(2);
            }
            catch (IOException ex2) {
                Log.v("alipay-sdk", String.valueOf(ex2.getMessage()));
                ex2.printStackTrace();
                this.activity.messageHandler.sendEmptyMessage(2);
            }
            catch (Exception ex3) {
                Log.v("alipay-sdk", String.valueOf(ex3.getMessage()));
                ex3.printStackTrace();
                this.activity.messageHandler.sendEmptyMessage(2);
            }
        }
        else {
            this.activity.messageHandler.sendEmptyMessage(2);
        }
    }
}
