/*
 * Shows the logged-in user's cloud vouchers. onCreate decrypts the saved login state and either
 * sends the user to Login986Activity or starts YunJuanThread with a query task behind a loading
 * dialog. fillYunJuanList turns the returned JSON into Voucher rows for the list. showSendDialog
 * and sendSms let a voucher password be texted to a phone number, which isValidPhone checks.
 */
package app.Train;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.gsm.SmsManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.adapter.MyVoucherListAdapter;
import crypto.DesCipher;
import model.Voucher;

public class MyYunJuanActivity extends Activity {
	
	ProgressDialog loadingDialog;
	String apiUrl="http://www.coupon-service.example/API/getdata.ashx";
	DesCipher desCipher;
	String userName;
	String responseText="";
	/**
	 * Built with the activity when the activity is constructed, so it exists before the query
	 * thread starts.
	 */
	Handler handler=new YunJuanHandler(this);
	String cloudPassword;
	String faceValue;
	
	TextView faceValueView;
	
	//解析服务器返回的JSON数据并填充列表
	static void fillYunJuanList(MyYunJuanActivity activity, String json) {
		try {
			JSONArray jsonArray = new JSONObject(json).getJSONArray("fdata");
			MyVoucherListAdapter adapter = new MyVoucherListAdapter(activity);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject object = (JSONObject) jsonArray.opt(i);
				String kno = object.getString("KNO");
				String kps = object.getString("KPS");
				String kAddDate = object.getString("KADDDATE");
				String kmz = object.getString("KMZ");
				String kcz = object.getString("KCZ");
				String kczName = object.getString("KCZNAME");
				String kczDate = object.getString("KCZDATE");
				Voucher item = new Voucher(kno, kps, kAddDate, kmz, kcz, kczName, kczDate);
				adapter.items.add(item);
			}
			ListView listView = (ListView) activity.findViewById(R.id.myYunJuanListView);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new YunJuanItemClickListener(activity));
			return;
		} catch (JSONException e) {
			System.out.println("Jsons 数据解析出错 !" + e.getMessage());
			e.printStackTrace();
		}
	}
	
	/**
	 * Sends one plain SMS with no sent or delivery intents, so the success toast means only that
	 * the call did not throw.
	 */
	static void sendSms(MyYunJuanActivity activity, String phone, String message) {
		try {
			SmsManager.getDefault().sendTextMessage(phone, null, message, null, null);
			Toast.makeText(activity, "短信发送成功！", 5000).show();
		} catch (Exception e) {
			Toast.makeText(activity, "短信发送失败！", 5000).show();
			e.printStackTrace();
		}
	}
	
	public static boolean isValidPhone(String phone) {
		   
	    if (TextUtils.isEmpty(phone)){
	        return false;
	    }
	    // Needs eleven digits: a 1, then 3, 5, 8 or 7, then nine more; e.g. 13800000000 passes,
	    // while 12800000000 and 1380000000 fail.
	    return phone.matches("[1][3587]\\d{9}");//正则表达式，表示输入一个以13、15、17、18开头的十一位数字串
	}	
	TextView passwordView;
	/**
	 * Shows cloudPassword and faceValue as they are at call time; if either is still null, its
	 * label reads "null".
	 */
	public final void showSendDialog(){
		View view = getLayoutInflater().inflate(R.layout.dialog_sms, (ViewGroup) findViewById(R.id.sms_dialog_ll));
		passwordView=(TextView)view.findViewById(R.id.tv_yjpwd);
		faceValueView=(TextView)view.findViewById(R.id.tv_yjmz);
		passwordView.setText("云劵密码  "+cloudPassword);
		faceValueView.setText("面值  "+faceValue);
		AlertDialog.Builder adb=new AlertDialog.Builder(this);
		adb.setTitle("发送云劵密码给朋友").setView(view).setPositiveButton("发送", new SmsSendListener(this, view,this)).setNegativeButton("取消",null).show();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_yun_juan);
		desCipher=new DesCipher();
		SharedPreferences userInfo=this.getSharedPreferences("yun986_userInfo",MODE_PRIVATE );
		if(userInfo!=null){
	        userName=desCipher.decrypt(userInfo.getString("username",""));
	        // Only the decrypted value "false" sends the user to log in; any other value starts
	        // the download.
	        if(desCipher.decrypt(userInfo.getString("loginState", "")).equals("false")){
	      	  Intent intent=new Intent(this,Login986Activity.class);
	      	intent.putExtra("pLogin","myYunJuan");
	          startActivity(intent);  
	        }
	        else{
	      	  loadingDialog=ProgressDialog.show(MyYunJuanActivity.this, "请稍等", "正在下载数据...", true);
	      	  new YunJuanThread(this, new YunJuanQueryTask(this)).start();
	        }
		}else{
			  Intent intent=new Intent(this,Login986Activity.class);
	      	intent.putExtra("pLogin","myYunJuan");
	          startActivity(intent);
		}


	}
}
