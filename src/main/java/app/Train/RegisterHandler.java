/*
 * Main-thread handler for RegisterTask's result codes: 0 means a server or request error, 1
 * success, 2 a duplicate user name, and 3 no network.
 */
package app.Train;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class RegisterHandler extends Handler {
    RegisterHandler(Reg986Activity activity){
        this.activity=activity;
    }
    @Override
	public void handleMessage(Message msg) {		
    	switch(msg.what)
		{
			case 0:
				Toast.makeText(activity, "注册新用户时出现错误，请稍候再试", Toast.LENGTH_LONG).show();
				activity.progressDialog.dismiss();
				break;
			// On success the user goes to LgTrainMain and the registration screen finishes, so
			// pressing back does not return to it.
			case 1:
				activity.progressDialog.dismiss();
				Toast.makeText(activity, "注册成功，正在转到首页", Toast.LENGTH_LONG).show();
				Intent lgMainIntent=new Intent(activity,LgTrainMain.class );
				activity.startActivity(lgMainIntent);
				activity.finish();
				break;
			case 2:
				Toast.makeText(activity, "已有同名用户，请用其它用户名注册", Toast.LENGTH_LONG).show();
				activity.progressDialog.dismiss();
				break;
			case 3:
				Toast.makeText(activity, "网络连接丢失", Toast.LENGTH_LONG).show();
				activity.progressDialog.dismiss();
			// Case 3 falls into default, which only breaks; any other code leaves the progress
			// dialog showing.
			default:
				break;
		}		
	}
    
    private final Reg986Activity activity;
}
