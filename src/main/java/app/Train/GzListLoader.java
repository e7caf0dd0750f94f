/*
 * Runs off the UI thread to fetch the Gz list: it posts cmd=getGZList and the activity's
 * hyidString to activity.dataUrl, stores the reply body in activity.responseText, and reports the
 * outcome to activity.loadHandler as a message code. Code 0 means a non-empty list, 1 an empty
 * list or a non-200 status, and 2 no network or a failed request. Every path also dismisses
 * activity.loadingDialog, so the caller must have shown it before starting this runnable.
 */
package app.Train;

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

final class GzListLoader implements Runnable {

  final GzListActivity activity;

  GzListLoader(GzListActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    // Without a network no request is made, and the result is code 2, the same as a thrown
    // exception.
    if (NetworkUtils.isNetworkAvailable(activity)) {
      HttpPost request = new HttpPost(activity.dataUrl);
      List<NameValuePair> params = new ArrayList<NameValuePair>();
      params.add(new BasicNameValuePair("cmd", "getGZList"));
      params.add(new BasicNameValuePair("id", activity.hyidString));
      try {
        request.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
        HttpResponse serverReply = new DefaultHttpClient().execute(request);
        // A non-200 status is reported as code 1, not 2, so the handler treats it like an empty
        // list.
        if (serverReply.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
          activity.responseText = EntityUtils.toString(serverReply.getEntity());
          // an empty "fdata" array means there are no entries
          if(!activity.responseText.trim().equals("{\"fdata\":[]}")){
          activity.loadHandler.sendEmptyMessage(0);	
          activity.loadingDialog.dismiss();	
          }
          else{
           activity.loadHandler.sendEmptyMessage(1);
          activity.loadingDialog.dismiss();	  }
        } else {
          Log.v("提示信息：", "错误: " + serverReply.getStatusLine().toString());
          activity.loadHandler.sendEmptyMessage(1);
          activity.loadingDialog.dismiss();
        }
      } catch (ClientProtocolException e) {
        Log.v("提示信息：",String.valueOf(e.getMessage()));
        e.printStackTrace();
        activity.loadHandler.sendEmptyMessage(2);
        activity.loadingDialog.dismiss();
      } catch (IOException e) {
        Log.v("提示信息：",String.valueOf(e.getMessage()));
        e.printStackTrace();
        activity.loadHandler.sendEmptyMessage(2);
        activity.loadingDialog.dismiss();
      } catch (Exception e) {
        Log.v("提示信息：",String.valueOf(e.getMessage()));
        e.printStackTrace();
        activity.loadHandler.sendEmptyMessage(2);
        activity.loadingDialog.dismiss();
      }
    } else {
      activity.loadHandler.sendEmptyMessage(2);
      activity.loadingDialog.dismiss();
    }
  }
}
