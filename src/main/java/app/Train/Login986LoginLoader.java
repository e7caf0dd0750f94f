/*
 * Checks credentials on a background thread by posting cmd=mLogin with the activity's userName as
 * un and password as up to activity.dataUrl. A trimmed reply of exactly "ok" counts as success:
 * the values are passed through activity.desCipher.encrypt, saved to the private yun986_userInfo
 * preferences, and code 0 is sent to activity.handler. Any other reply sends 1, and a non-200
 * status, a missing network or a thrown exception sends 2. Unlike the list loaders, this runnable
 * never touches the progress dialog; Login986Handler dismisses it.
 */
package app.Train;

import android.content.Context;
import android.content.SharedPreferences.Editor;
import android.util.Log;

import com.util.text.NetworkUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

final class Login986LoginLoader implements Runnable {

  final Login986Activity activity;

  Login986LoginLoader(Login986Activity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    if (NetworkUtils.isNetworkAvailable(activity)) {
      HttpPost request = new HttpPost(activity.dataUrl);
      List<NameValuePair> params = new ArrayList<NameValuePair>();
      params.add(new BasicNameValuePair("cmd", "mLogin"));
      params.add(new BasicNameValuePair("un", activity.userName));
      params.add(new BasicNameValuePair("up", activity.password));
      try {
        request.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
        HttpResponse serverReply = new DefaultHttpClient().execute(request);
        if (serverReply.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
          activity.responseText = EntityUtils.toString(serverReply.getEntity());
          // The comparison is exact after trimming, so a reply such as "OK" or "ok:1" counts as a
          // failure, code 1.
          if (activity.responseText.trim().equals("ok")) {
            // store the encoded credentials and the login state
            Editor editor = activity.getSharedPreferences("yun986_userInfo", Context.MODE_PRIVATE).edit();
            editor.putString("username", activity.desCipher.encrypt(activity.userName));
            editor.putString("pws", activity.desCipher.encrypt(activity.password));
            editor.putString("loginState", activity.desCipher.encrypt("true"));
            // commit writes synchronously and runs before the message is sent, so the saved state
            // is in place when the handler reacts.
            editor.commit();
            activity.handler.sendEmptyMessage(0);
          } else {
            activity.handler.sendEmptyMessage(1);
          }
        } else {
          // A non-200 status is reported as code 2, the same message as a network failure.
          Log.v("提示信息：", "错误: " + serverReply.getStatusLine().toString());
          activity.handler.sendEmptyMessage(2);
        }
      } catch (ClientProtocolException e) {
        Log.v("提示信息：", String.valueOf(e.getMessage()));
        e.printStackTrace();
        activity.handler.sendEmptyMessage(2);
      } catch (IOException e) {
        Log.v("提示信息：", String.valueOf(e.getMessage()));
        e.printStackTrace();
        activity.handler.sendEmptyMessage(2);
      } catch (Exception e) {
        Log.v("提示信息：", String.valueOf(e.getMessage()));
        e.printStackTrace();
        activity.handler.sendEmptyMessage(2);
      }
    } else {
      activity.handler.sendEmptyMessage(2);
    }
  }
}
