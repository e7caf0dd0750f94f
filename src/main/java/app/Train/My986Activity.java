/*
 * The "my account" tab. onCreate reads the encrypted login values from "yun986_userInfo", decrypts
 * them with DesCipher, and picks either a logged-out layout or a logged-in one. The logged-in
 * layout also shows a progress dialog and starts a My986Thread running CheckXxbRunnable. The
 * method then creates a location client with bdMapListener and wires every button to a listener
 * class, each given this activity. The package-private fields (URLs, account and balance strings,
 * study-record strings, coordinates, views, progressDialog and two handlers) are the state these
 * classes can read and write.
 */
package app.Train;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import crypto.DesCipher;

public class My986Activity extends Activity {
	/**
	 * Static and reassigned in each onCreate, so all instances share the helper created last.
	 */
	static DatabaseHelper dbHelper;

    /**
     * Both coordinates are 0.0 until something assigns them.
     */
    double latitude;
    double longitude;

    String dataUrl = "http://www.edu-portal.example/API/getdata.ashx",
           updataUrl = "http://www.edu-portal.example/API/ashx/updata.ashx";
    ProgressDialog progressDialog;
    Button loginBtn;
    Button logoutBtn;
    Button payXxButton;
    Button payYjButton;
    private Button yjxqBtn;
    Button addTeamBtn;
    Button lookForMyTeamBtn;
    Button updataBtn;
    Button downTk;

    LinearLayout info_LL;
    LinearLayout lxb_LL;
    LinearLayout yjLL;
    private TextView moneyTV;
    TextView lxbTV;
    TextView yjTV;
    TextView scoreTV;
    private TextView usr_lab_TV;
    TextView info_tv;

    String responseText = "", username = "";
    private String password = "";
    String datatypeStr = "", isVipStr = "", moneyStr = "", xxbStr = "",
           yjStr = "", yjSyStr = "", teamIdStr = "", teamNameStr = "";
    String addrStr = "";
    // 上传的学习记录：当前题库、考试次数、答对、答错、平均分、坐标、最高分、最低分、地点
    String currentBank = "", examCount = "", correctCount = "", wrongCount = "", averageScore = "",
           gpsText = "", maxScore = "", minScore = "", place = "";
    
    DesCipher desCipher;


    /**
     * This handler and mHandler are both built during field initialization with this activity,
     * before onCreate has set the content view.
     */
    @SuppressLint("HandlerLeak")
	Handler handler = new UploadStatusHandler(this);
    
    /**
     * The null check covers a call made before onCreate has assigned usr_lab_TV; an exception from
     * setText is printed, not thrown.
     */
    public void setUserLabel(String usrName) {
        try {
            if (usr_lab_TV != null)
                this.usr_lab_TV.setText(usrName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Created with the instance, so it already exists when onCreate registers it with the location
     * client.
     */
    public LocationLogListener bdMapListener = new LocationLogListener(this);

    public com.baidu.location.e bdLocationClient = null;

    @SuppressLint("HandlerLeak")
	Handler mHandler = new CheckResultHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my986);

        dbHelper = new DatabaseHelper(this);
        
        desCipher = new DesCipher();

        info_LL = (LinearLayout) findViewById(R.id.my986info_ll);


        lxb_LL = (LinearLayout) findViewById(R.id.my986xxb_ll);
        yjLL = (LinearLayout) findViewById(R.id.my986yunjuan_ll);
        payXxButton = (Button) findViewById(R.id.my986payxxb_bt);
        payYjButton = (Button) findViewById(R.id.my986payyunjuan_bt);
        logoutBtn = (Button) findViewById(R.id.my986uplogin_bt);
        loginBtn = (Button) findViewById(R.id.my986login_bt);
        yjxqBtn = (Button) findViewById(R.id.my986yjxq_bt);
        addTeamBtn = (Button) findViewById(R.id.my986addToTeam_bt);
        lookForMyTeamBtn = (Button) findViewById(R.id.my986openTeam_bt);
        updataBtn = (Button) findViewById(R.id.my986updata_bt);
        downTk = (Button) findViewById(R.id.my986down_tk);

        moneyTV = (TextView) findViewById(R.id.my986username);
        lxbTV = (TextView) findViewById(R.id.my986xxb);
        yjTV = (TextView) findViewById(R.id.my986yunjuan);
        scoreTV = (TextView) findViewById(R.id.my986yunjuan_sy);
        info_tv = (TextView) findViewById(R.id.my986tip);
        this.usr_lab_TV = (TextView) findViewById(R.id.my986user_lb);

        SharedPreferences sp = getSharedPreferences("yun986_userInfo", MODE_PRIVATE);
        if (sp != null) {
            // moneyTV is given the decrypted username, and username keeps the same value for the
            // check below.
            this.moneyTV.setText(desCipher.decrypt(sp.getString("username", "")));
            username = desCipher.decrypt(sp.getString("username", ""));

            password = desCipher.decrypt(sp.getString("pws", ""));

            // There are three outcomes. A decrypted loginState of exactly "false" gives the
            // logged-out layout. Any other value with a non-empty username gives the logged-in
            // layout and starts the account query. Any other value with an empty username gives
            // the logged-out layout again.
            if (desCipher.decrypt(sp.getString("loginState", "")).equals("false")) {
                payXxButton.setVisibility(View.GONE);
                payYjButton.setVisibility(View.GONE);
                logoutBtn.setVisibility(View.GONE);
                loginBtn.setVisibility(View.VISIBLE);

                info_LL.setVisibility(View.GONE);
                lxb_LL.setVisibility(View.GONE);
                yjLL.setVisibility(View.GONE);
                downTk.setVisibility(View.GONE);
            } else {
                if (!username.equals("")) {
                    String title = "请稍等";
                    String message = "正在查询用户信息...";
                    // The dialog is shown before the thread starts, so it is up for the whole
                    // query; this method never dismisses it.
                    progressDialog = ProgressDialog.show(this, title, message,
                            true);
                    // The visibility changes below run on the UI thread while the query is already
                    // running in the background.
                    new My986Thread(this, new CheckXxbRunnable(this)).start();
                    payXxButton.setVisibility(View.VISIBLE);
                    payYjButton.setVisibility(View.VISIBLE);
                    logoutBtn.setVisibility(View.VISIBLE);
                    loginBtn.setVisibility(View.GONE);

                    info_LL.setVisibility(View.VISIBLE);
                    lxb_LL.setVisibility(View.VISIBLE);
                    yjLL.setVisibility(View.VISIBLE);
                    // The logged-in branch shows addTeamBtn but leaves downTk as the layout sets
                    // it. The two logged-out branches hide downTk and leave addTeamBtn alone,
                    // while the sp == null branch hides addTeamBtn instead.
                    addTeamBtn.setVisibility(View.VISIBLE);
                } else {
                    payXxButton.setVisibility(View.GONE);
                    payYjButton.setVisibility(View.GONE);
                    logoutBtn.setVisibility(View.GONE);
                    loginBtn.setVisibility(View.VISIBLE);

                    info_LL.setVisibility(View.GONE);
                    lxb_LL.setVisibility(View.GONE);
                    yjLL.setVisibility(View.GONE);
                    downTk.setVisibility(View.GONE);
                }
            }
        } else {
            payXxButton.setVisibility(View.GONE);
            payYjButton.setVisibility(View.GONE);
            logoutBtn.setVisibility(View.GONE);
            loginBtn.setVisibility(View.VISIBLE);

            info_LL.setVisibility(View.GONE);
            lxb_LL.setVisibility(View.GONE);
            yjLL.setVisibility(View.GONE);
            addTeamBtn.setVisibility(View.GONE);
        }

        // The client is built with this activity and given bdMapListener before any option is set.
        bdLocationClient = new com.baidu.location.e(this);
        bdLocationClient.b(bdMapListener);

        bdLocationClient.e();
        // The option block runs only when c() returns true. The option object is fully configured
        // before a(option) passes it to the client, and b() is called only after that.
        if (bdLocationClient != null && bdLocationClient.c()) {
            com.baidu.location.k option = new com.baidu.location.k();
            option.d("com.baidu.location.service_v2.6");
            option.b("all");// 返回的定位结果包含地址信息
            option.f();
            option.c("通过GPS定位我当前的位置");
            option.a();

            option.b();
            option.d();
            option.g();

            option.a("bd09ll");// 设置返回定位结果坐标系

            option.e();

            option.c();

            option.f();

            bdLocationClient.a(option);

            bdLocationClient.b();

        }

        // Listeners are attached in every branch, including to buttons hidden above.
        downTk.setOnClickListener(new OpenTeamTiKuListener(this));

        addTeamBtn.setOnClickListener(new OpenTeamListListener(this));

        lookForMyTeamBtn.setOnClickListener(new OpenTeamHomeListener(this));
        loginBtn.setOnClickListener(new LoginClickListener(this));

        logoutBtn.setOnClickListener(new LogoutClickListener(this));

        payYjButton.setOnClickListener(new OpenPayYunJuanListener(this));

        payXxButton.setOnClickListener(new OpenPayXxbListener(this));

        yjxqBtn.setOnClickListener(new OpenYunJuanListener(this));
        
        updataBtn.setOnClickListener(new LoadHistoryClickListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a back event with repeat count 0 acts: it starts a new LgTrainMain and finishes
        // this screen; false is returned in every case.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {
            Intent intent = new Intent(My986Activity.this,
                    LgTrainMain.class);
            startActivity(intent);
            finish();
        }

        return false;
    }
}
