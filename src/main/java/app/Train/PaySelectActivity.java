/*
 * Lets the user pay for one question bank, then replaces the local question tables with the
 * downloaded bank. The bank's id, title, price code and file name arrive as intent extras;
 * onCreate derives the prices and onResume stores the order in shared preferences. loadQuestions
 * wipes LGTrain_TB and SOTrain_TB, inserts every line of the file into both and reports through
 * importHandler. downloadImages resets the shared finishedCount and starts one ImageDownloadTask
 * per picture, and finishImageImport ends the flow by returning to LgTrainMain.
 */
package app.Train;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import crypto.DesCipher;

/**
 * 选择支付方式并购买题库：支付宝、学习币或云劵。学习币够时扣币、下载题库、设为当前题库、导入试题、下载图片。
 */
public class PaySelectActivity extends Activity {
	String serverUrl = "http://www.exam-app.example/API/getdata.ashx";
	String downloadBaseUrl = "http://www.exam-app.example/API/lg_train_userFile/";

	// "1" 支付宝，"2" 学习币，"3" 云劵
	String payType = "2";
	DesCipher codec;
	String userName = "";
	int totalFee;// 支付宝订单金额（元）
	String exchangeCode = "";
	String responseText = "";
	String picListJson = "";
	EditText passwordInput;
	Toast toast;
	ProgressDialog loadingDialog;
	ProgressDialog downloadDialog;
	/**
	 * Reset to 0 by downloadImages before any image task starts, so a second import counts from
	 * zero again.
	 */
	int finishedCount = 0;

	String classId = "";// 题库编号
	String bankId = "";
	String classTitle = "";
	String ticketName = "";
	String className = "";// 题库的学习币代码
	/**
	 * Both pointsPerUnit and dsCode are overwritten with the "xxbs" extra in onCreate; the "0"
	 * here only holds until then.
	 */
	String pointsPerUnit = "0";
	String dsCode = "0";
	String fileName = "";
	String classPath = "";

	Context context;
	static DatabaseHelper dbHelper;
	static SQLiteDatabase db;

	Handler coinHandler = new PaySelectPointsHandler(this);
	Handler submitHandler = new PayResultHandler(this);
	Handler saveHandler = new QuestionImportHandler(this);
	/**
	 * loadQuestions sends importHandler 1 after every line is inserted and 0 when any step throws.
	 */
	Handler importHandler = new ImageDownloadHandler(this);
	Handler picHandler = new ImageResultHandler(this);
	Handler exchangeHandler = new PaySelectHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_select);
		codec = new DesCipher();

		// Each extra is copied into a pair of fields (classId/bankId, classTitle/ticketName,
		// fileName/classPath, and className into three), so later code may read either name and
		// gets the same value.
		Intent intent = getIntent();
		classId = intent.getStringExtra("tid");
		bankId = classId;
		classTitle = intent.getStringExtra("title");
		ticketName = classTitle;
		className = intent.getStringExtra("xxbs");
		pointsPerUnit = className;
		dsCode = className;
		fileName = intent.getStringExtra("filename");
		classPath = fileName;
		// Integer division: for xxbs "35" the price is 3 and the coin line shows 350. A missing or
		// non-numeric extra makes parseInt throw NumberFormatException from onCreate.
		totalFee = Integer.parseInt(className) / 10;

		((TextView) findViewById(R.id.paySelectInfo)).setText(classTitle + "\n需要学习币："
				+ Integer.parseInt(pointsPerUnit) * 10 + "枚，支付宝：" + totalFee + "元");
		((RadioGroup) findViewById(R.id.paySelectGroup)).setOnCheckedChangeListener(new PayTypeListener(this));
		((Button) findViewById(R.id.paySelectButton)).setOnClickListener(new PayButtonListener(this));
	}

	// 保存订单信息，支付宝付款后的下载和支付网页读取它们
	@Override
	protected void onResume() {
		super.onResume();
		// This runs on every resume, so the temp preferences are refreshed each time the screen
		// returns to the front. The stored username and password are decrypted with codec and
		// saved there as UserId and password.
		SharedPreferences user = getSharedPreferences("yun986_userInfo", MODE_PRIVATE);
		getSharedPreferences("yun986_TempUserInfo", MODE_PRIVATE).edit()
				.putString("ddjr", className)
				.putString("tkfile", fileName)
				.putString("tkno", ticketName)
				.putString("cid", classId)
				.putString("cname", classTitle)
				.putString("classname", className)
				.putString("cpath", classPath)
				.putString("ddid", classId)
				.putString("ddname", classTitle)
				.putString("UserId", codec.decrypt(user.getString("username", "")))
				.putString("password", codec.decrypt(user.getString("pws", "")))
				.commit();
	}

	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	// 导入下载的题库文件（GB2312，一行一题，字段以※分隔），完成后下载图片
	void loadQuestions(InputStream in) {
		QuestionDao dao = new QuestionDao(this);
		try {
			DatabaseHelper helper = new DatabaseHelper(this);
			// Both tables are emptied and WrongSet.txt is overwritten with a single ※ before
			// reading. This lets the new bank fully replace the old one; helper is closed before
			// dao opens its own connection.
			helper.getWritableDatabase().execSQL("delete from LGTrain_TB");
			helper.getWritableDatabase().execSQL("delete from SOTrain_TB");
			helper.close();
			FileOutputStream wrongSet = openFileOutput("WrongSet.txt", MODE_PRIVATE);
			wrongSet.write("※".getBytes());
			wrongSet.close();

			// Lines are decoded as GB2312. Each line needs at least 14 ※-separated columns, and
			// column 0 is never read. A shorter line, or a non-numeric column 3, 4 or 13, throws
			// and ends the whole import through the catch with message 0; rows inserted before
			// that remain.
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, "GB2312"));
			dao.open();
			ContentValues values = new ContentValues();
			ContentValues record = new ContentValues();
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.equals(""))
					continue;
				String[] column = line.split("※");
				// One UUID links the LGTrain_TB row (tk_guid) with its SOTrain_TB search row
				// (TestNo).
				String guid = UUID.randomUUID().toString();
				// Both ContentValues are reused across lines, so they are cleared first to keep
				// one line's columns out of the next.
				values.clear();
				record.clear();
				values.put("TestSubject", column[1]);
				values.put("TestAnswer", column[2]);
				values.put("TestType", Integer.parseInt(column[3]));
				values.put("TestBelong", Integer.parseInt(column[4]));
				values.put("AnswerA", column[5]);
				values.put("AnswerB", column[6]);
				values.put("AnswerC", column[7]);
				values.put("AnswerD", column[8]);
				// The same fixed token is removed from AnswerE, AnswerF and SOURCE only.
				values.put("AnswerE", column[9].replace("bIor8f9NrQs=", ""));
				values.put("AnswerF", column[10].replace("bIor8f9NrQs=", ""));
				values.put("SOURCE", column[11].replace("bIor8f9NrQs=", ""));
				// Every '-' becomes '_', for example column "12-3" gives "image12_3".
				values.put("ImageName", ("image" + column[12]).replace("-", "_"));
				values.put("Expr1", Integer.parseInt(column[13]));
				values.put("tk_guid", guid);
				// The search row keeps the subject decrypted, which lets the LIKE query in
				// SearchStActivity match plain text.
				record.put("TestSubject", codec.decrypt(column[1]));
				record.put("TestNo", guid);
				record.put("TestType", Integer.parseInt(column[3]));
				dao.insertQuestion(values);
				dao.insertRecord(record);
			}
			reader.close();
			in.close();
			importHandler.sendEmptyMessage(1);
		} catch (Exception e) {
			Log.e("debug", e.toString());
			importHandler.sendEmptyMessage(0);
		} finally {
			dao.close();
			try {
				in.close();
			} catch (IOException e) {
				Log.e("debug", e.toString());
			}
		}
	}

	// 解析图片列表并逐个下载
	void downloadImages(String json) {
		try {
			// Expects an "fdata" array of objects carrying "picFileName". Each picture is fetched
			// from downloadBaseUrl + bankId + "/" + name, and its index and the total go to the
			// task as strings, for example "0" of "5". With an empty array no task is started from
			// here. On a parse error only loadingDialog is dismissed.
			JSONArray array = new JSONObject(json).getJSONArray("fdata");
			String total = Integer.toString(array.length());
			finishedCount = 0;
			for (int i = 0; i < array.length(); i++) {
				String picFileName = array.getJSONObject(i).getString("picFileName");
				new ImageDownloadTask(this, picFileName, Integer.toString(i), total)
						.execute(new String[] { downloadBaseUrl + bankId + "/" + picFileName });
			}
		} catch (JSONException e) {
			Log.e("debug", e.toString());
			loadingDialog.dismiss();
		}
	}

	// 图片下载完成：题库已是当前题库，回到主界面
	void finishImageImport() {
		loadingDialog.dismiss();
		showToast("题库下载完成！");
		startActivity(new Intent(this, LgTrainMain.class));
		finish();
	}
}
