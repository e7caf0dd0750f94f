/*
 * Handles payment result messages on the UI thread. what 1 opens My986Activity and closes this
 * activity, then falls into case 2 and also toasts the parsed result message. what 2 only shows
 * the toast.
 */
package app.Train;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import pay.PayResult;

final class AlipayResultHandler extends Handler
{
	final AlipayActivity activity;
	AlipayResultHandler(AlipayActivity activity)
	{
		super();
		this.activity = activity;
	}	
	@Override
	public final void handleMessage(Message msg)
	{
		PayResult result = new PayResult((String)msg.obj);
		result.parse();
		switch(msg.what)
		{
			//支付成功，跳转到My986Activity后继续显示结果信息
			case 1:
				Intent intent = new 
				Intent(activity,My986Activity.class); 
				activity.startActivity(intent);
				activity.finish();
			//获取到回调信息
			case 2:
				Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();			
				break;
			default:
				break;
		}
	}	
}
