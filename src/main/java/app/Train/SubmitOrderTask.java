/*
 * Background runnable that submits an order for the activity's user and reports through
 * submitHandler. With a network it posts cmd=jds, un, tkname and ds as UTF-8 form fields to
 * serverUrl. A 200 reply whose trimmed body is ok sends 0; any other body, status or exception
 * sends 1; no network sends 2.
 */
package app.Train;

import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

import com.util.text.NetworkUtils;

final class SubmitOrderTask implements Runnable {
	SubmitOrderTask(PaySelectActivity activity){
        this.activity=activity;
    }

	@Override
	public void run() {
		if(NetworkUtils.isNetworkAvailable(activity))
		{
			HttpPost httpRequest =new HttpPost(activity.serverUrl);
			List<NameValuePair> params=new ArrayList<NameValuePair>(); 
			params.add(new BasicNameValuePair("cmd","jds"));
			params.add(new BasicNameValuePair("un",activity.userName));
			params.add(new BasicNameValuePair("tkname",activity.ticketName));
			// The ds field is dsCode with a 0 appended as text, so a dsCode of 5 is sent as 50.
			params.add(new BasicNameValuePair("ds",activity.dsCode+"0"));
			try
	        {
	          httpRequest.setEntity(new UrlEncodedFormEntity(params,HTTP.UTF_8));
	          HttpClient httpClient=new DefaultHttpClient();
	          HttpResponse httpResponse=httpClient.execute(httpRequest);
	          if(httpResponse.getStatusLine().getStatusCode()==HttpStatus.SC_OK)
	          {
	          	activity.responseText = EntityUtils.toString(httpResponse.getEntity());
	          	// The reply text is kept on the activity in responseText whether or not it is ok.
	          	if(activity.responseText.trim().equals("ok"))
	          		activity.submitHandler.sendEmptyMessage(0);
	          	else
	          		activity.submitHandler.sendEmptyMessage(1);
	          }
	          else
	          {
	        	  Log.v("提示信息：","错误: "+httpResponse.getStatusLine().toString());
	        	  activity.submitHandler.sendEmptyMessage(1);
	          }
	        } 
	        catch (ClientProtocolException e)
	        {
	          Log.v("提示信息：",String.valueOf(e.getMessage()));
	          e.printStackTrace();
	          activity.submitHandler.sendEmptyMessage(1);
	        } 
	        catch (IOException e)
	        {
	          Log.v("提示信息：",String.valueOf(e.getMessage()));
	          e.printStackTrace();
	          activity.submitHandler.sendEmptyMessage(1);
	        }
	        catch (Exception e)
	        {
	          Log.v("提示信息：",String.valueOf(e.getMessage()));
	          e.printStackTrace();
	          activity.submitHandler.sendEmptyMessage(1);
	        }		
		}
		else
		{
			activity.submitHandler.sendEmptyMessage(2);
		}
	}
	
	private final PaySelectActivity activity;

}
