/*
 * Login screen. onCreate binds the account and password fields, the error text and the login and
 * register buttons, then hands this activity to Login986RegisterClickListener,
 * Login986LoginClickListener and Login986Handler. The package-private fields (URL, user and
 * account strings, responseText, progressDialog, desCipher) are state those classes can share.
 */
package app.Train;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import crypto.DesCipher;

public class Login986Activity extends Activity {
    DesCipher desCipher;

    String dataUrl = "http://www.edu-portal.example/API/getdata.ashx";
    String datatypeStr = "", isVipStr = "",
           moneyStr = "";
    String userName = "", password = "", responseText = "";

    private Button loginBtn, regBtn;
    EditText et_userAcc, et_userPassword;
    TextView error;

    String loginParam = "";

    ProgressDialog progressDialog;

    /**
     * Built during field initialization, before onCreate has set the content view.
     */
    @SuppressLint("HandlerLeak")
	Handler handler = new Login986Handler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login986);
        
        // desCipher exists before any click listener is attached, so it is ready for the first
        // click.
        desCipher = new DesCipher();
        
        // getStringExtra returns null when the launching intent has no "pLogin" extra.
        loginParam = getIntent().getStringExtra("pLogin");
        
        et_userAcc = (EditText) findViewById(R.id.et_userAcc);
        et_userPassword = (EditText) findViewById(R.id.et_userPassword);
        loginBtn = (Button) findViewById(R.id.bt_sign);
        error = (TextView) findViewById(R.id.tv_error);
        regBtn = (Button) findViewById(R.id.regBtn);

        regBtn.setOnClickListener(new Login986RegisterClickListener(this));
        loginBtn.setOnClickListener(new Login986LoginClickListener(this));
    }

}
