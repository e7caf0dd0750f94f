/*
 * Calls the blocking AliPay pay method off the UI thread and forwards its raw result string to the
 * activity's importHandler.
 */
package app.Train;

import android.os.Message;
import android.util.Log;

import com.alipay.android.app.sdk.AliPay;

final class TopUpPayThread extends Thread {
    TopUpPayThread(PayClickListener payer,String orderInfo){
        this.payer=payer;
        this.orderInfo=orderInfo;
    }

	@Override
	public void run() {
		// importHandler is both given to the SDK and used to receive this thread's what=1 message,
		// with the result as obj.
		AliPay alipay = new AliPay(payer.activity, payer.activity.importHandler);  
		// 调用支付接口  
		String result = alipay.pay(orderInfo);   
		Log.i("alipay-sdk", "result = " + result);  	                
		Message msg = new Message();  
		msg.what = 1;  
		msg.obj = result;  
		payer.activity.importHandler.sendMessage(msg);     
	}
	
	private final PayClickListener payer;
    private final String orderInfo;

}
