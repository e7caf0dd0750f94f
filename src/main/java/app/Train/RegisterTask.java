/*
 * Background runnable that posts the registration form to the activity's registerUrl and reports
 * through the activity's handler. With a network it sends cmd=mReg, un and pwd as UTF-8 form
 * fields. A 200 reply of 1 stores the encrypted credentials and a login flag and then sends 1; a
 * reply of 2 sends 2; any other reply, HTTP status or exception sends 0. Without a network it
 * sends 3.
 */
package app.Train;

import android.content.Context;
import android.content.SharedPreferences;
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

final class RegisterTask implements Runnable {
	RegisterTask(Reg986Activity activity){
        this.activity=activity;
    }

	@Override
	public void run() {
		if(NetworkUtils.isNetworkAvailable(activity))
		{
			HttpPost httpRequest =new HttpPost(activity.registerUrl);
			List<NameValuePair> params=new ArrayList<NameValuePair>(); 
			params.add(new BasicNameValuePair("cmd","mReg"));
			params.add(new BasicNameValuePair("un",activity.userName));
			params.add(new BasicNameValuePair("pwd",activity.password));
			HttpClient httpClient=new DefaultHttpClient();
			try
	        {
	          httpRequest.setEntity(new UrlEncodedFormEntity(params,HTTP.UTF_8));
	          HttpResponse httpResponse=httpClient.execute(httpRequest);
	          if(httpResponse.getStatusLine().getStatusCode()==HttpStatus.SC_OK)
	          {
	          	// The raw body is kept on the activity in responseText, and only its trimmed value
	          	// is compared, so a reply of 1 followed by a newline still counts as success.
	          	activity.responseText = EntityUtils.toString(httpResponse.getEntity());
	          	if(activity.responseText.trim().equals("1"))
	          	{
	          		// The user name, the password and the string true each pass through desCipher
	          		// before storage. commit writes synchronously before the success message is
	          		// sent.
	          		SharedPreferences userloginState=activity.getSharedPreferences("yun986_userInfo", Context.MODE_PRIVATE);
	          		SharedPreferences.Editor editor=userloginState.edit();
	          		editor.putString("username", activity.desCipher.encrypt(activity.userName));
	          		editor.putString("pws", activity.desCipher.encrypt(activity.password));
	          		editor.putString("loginState", activity.desCipher.encrypt("true"));
	          		editor.commit();
	          		activity.handler.sendEmptyMessage(1);
	          	}	          		
	          	else if(activity.responseText.trim().equals("2"))
	          		activity.handler.sendEmptyMessage(2);
	          	else
	          		activity.handler.sendEmptyMessage(0);
	          }
	          else
	          {
	        	  Log.v("提示信息：","错误: "+httpResponse.getStatusLine().toString());
	        	  activity.handler.sendEmptyMessage(0);
	          }
	        } 
	        catch (ClientProtocolException e)
	        {
	          Log.v("提示信息：",String.valueOf(e.getMessage()));
	          e.printStackTrace();
	          activity.handler.sendEmptyMessage(0);
	        } 
	        catch (IOException e)
	        {
	          Log.v("提示信息：",String.valueOf(e.getMessage()));
	          e.printStackTrace();
	          activity.handler.sendEmptyMessage(0);
	        }
	        catch (Exception e)
	        {
	          Log.v("提示信息：",String.valueOf(e.getMessage()));
	          e.printStackTrace();
	          activity.handler.sendEmptyMessage(0);
	        }
	        finally
	        {
	          // Once a request is attempted, the connection manager is shut down on every path,
	          // which releases the client's connections.
	          httpClient.getConnectionManager().shutdown();
	        }
		}
		else
		{
			activity.handler.sendEmptyMessage(3);
		}		
	}
	
	private final Reg986Activity activity;
}
