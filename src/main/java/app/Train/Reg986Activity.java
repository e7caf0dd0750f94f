/*
 * Registration screen that only wires the two input fields and the buttons. RegisterClickListener,
 * RegisterHandler and CancelClickListener do the work through this activity's package-private
 * fields. userName, password, responseText and desCipher are shared between them, and desCipher is
 * created in onCreate before any click can use it.
 */
package app.Train;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;

import crypto.DesCipher;

// 注册新用户
public class Reg986Activity extends Activity {
	String registerUrl = "http://www.edu-portal.example/API/getdata.ashx";
	DesCipher desCipher;
	EditText userNameInput, passwordInput;
	String userName = "", password = "", responseText = "";
	ProgressDialog progressDialog;

	@SuppressLint("HandlerLeak")
	Handler handler = new RegisterHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reg986);

		desCipher = new DesCipher();

		userNameInput = (EditText) findViewById(R.id.et_regUserName);
		passwordInput = (EditText) findViewById(R.id.et_regPassword);
		((Button) findViewById(R.id.bt_reg)).setOnClickListener(new RegisterClickListener(this));
		((Button) findViewById(R.id.bt_regCancel)).setOnClickListener(new CancelClickListener(this));
	}
}
