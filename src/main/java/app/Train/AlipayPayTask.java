/*
 * Posts one trade request to the activity's serverUrl and reports the outcome to the activity's
 * resultHandler as an empty message. The codes are 0 when the server answers 200 with a body of
 * "ok", 1 for any other status, body or exception, and 2 when no network is available. Every
 * request field is read from the activity when run() starts, so those fields must be set first.
 * The raw reply is written back to activity.responseBody. The HTTP call blocks, so run() belongs
 * on a worker thread, not the UI thread.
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

final class AlipayPayTask implements Runnable
{   
	final AlipayActivity activity;	

	AlipayPayTask(AlipayActivity activity)
	{
		this.activity = activity;
	}

    public final void run()
    {
    	//当前网络环境可用
    	if(NetworkUtils.isNetworkAvailable(activity))
    	{
    		HttpPost httpPost = new HttpPost(this.activity.serverUrl);
    		List<NameValuePair> params = new ArrayList<NameValuePair>();
    		// Form fields go out under the server's own keys. The three int amounts are sent as
    		// plain decimal strings, so a totalFee of 150 becomes "150".
    		params.add(new BasicNameValuePair("cmd", "trade"));
    		params.add(new BasicNameValuePair("un", this.activity.username));
    		//交易单号
    		params.add(new BasicNameValuePair("teade_no", this.activity.outTradeNo));
    		//交易总金额
    		params.add(new BasicNameValuePair("zjr",Integer.toString(this.activity.totalFee)));
    		//交易价格
    		params.add(new BasicNameValuePair("mz", Integer.toString(this.activity.faceValue)));
    		//交易数量
    		params.add(new BasicNameValuePair("sl", Integer.toString(this.activity.quantity)));
    		//交易类型
    		params.add(new BasicNameValuePair("teade_type", this.activity.payType));
    		try 
    		{
    			//设置HTTP请求参数
    			httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
				//获取服务器Response
				HttpResponse response = new DefaultHttpClient().execute(httpPost);
				//如果服务器响应正常
				if(response.getStatusLine().getStatusCode() == 200){
				//从服务器获取返回接口信息
					this.activity.responseBody = EntityUtils.toString(response.getEntity());
				// Because of trim(), a reply such as "ok\n" or " ok " counts as success. Any other
				// text, including "OK", yields code 1.
				if(this.activity.responseBody.trim().equals("ok"))
				{
					this.activity.resultHandler.sendEmptyMessage(0);
				}
				else
				{
					this.activity.resultHandler.sendEmptyMessage(1);
				}
			}else {
				//输出错误信息
				Log.v("alipay-sdk", "错误: " + response.getStatusLine().toString());
				// For a non-200 status the body is never read. The status line is logged and the
				// receiver only sees code 1.
				this.activity.resultHandler.sendEmptyMessage(1);
			}
		} catch (ClientProtocolException e) {
			Log.v("alipay-sdk", String.valueOf(e.getMessage()));
			e.printStackTrace();
			this.activity.resultHandler.sendEmptyMessage(1);
		} catch (IOException e) {
			Log.v("alipay-sdk", String.valueOf(e.getMessage()));
			e.printStackTrace();
			this.activity.resultHandler.sendEmptyMessage(1);
		}catch(Exception e)
		{
			// This broad catch also covers runtime failures such as a null field, so every path
			// ends in exactly one message to resultHandler.
			Log.v("alipay-sdk", String.valueOf(e.getMessage()));
			e.printStackTrace();
			this.activity.resultHandler.sendEmptyMessage(1);
		}
	}
    else
    {
    	// Offline, no request is made at all. Code 2 lets the receiver tell a missing connection
    	// apart from a server-side failure.
    	this.activity.resultHandler.sendEmptyMessage(2);
    }
}
}
