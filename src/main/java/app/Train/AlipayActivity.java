/*
 * Builds a payment order string and rebuilds the local question bank from a downloaded file.
 * onCreate decrypts the stored user name, reads the amount and counts from the launching Intent,
 * and makes a trade number. It then shows a progress dialog, starts ImportThread with an
 * AlipayPayTask and wires the pay button. The static helpers take the activity as an argument and
 * use its package-private fields, the same fields that the Handler and task classes built with
 * this activity can reach. importQuestions refills two tables and then messages finishHandler,
 * downloadImages starts one download task per listed picture, and onImagesDownloaded closes the
 * dialog and opens the main screen.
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
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import crypto.DesCipher;

public class AlipayActivity extends Activity {
	private TextView priceView;
	private Button payButton;
	String serverUrl = "http://www.exam-app.example/API/getdata.ashx";// WebApi地址
	String userFileUrl = "http://www.exam-app.example/API/lg_train_userFile/";
	String postDownInfoUrl = "http://www.exam-app.example/API/PostDownInfo.ashx";// 题库下载记录接口
	/**
	 * Prefix for picture downloads: downloadImages appends classId, then "/" and each file name.
	 */
	String imageUrl = "http://www.exam-app.example/API/lg_train_userFile/";

	String username;
	ProgressDialog progressDialog;
	ProgressDialog loadingDialog;
	int faceValue = 0;
	int quantity = 0;
	String sessionId = "";
	String token = "";
	int totalFee;// 订单总金额
	String outTradeNo;// 交易号
	String remark = "";
	String level = "0";
	String nickname = "";
	String schoolName = "";
	String className = "";
	String payType;

	private String tempValue = "";

	String province = "";
	String city = "";
	static DatabaseHelper dbHelper;
	static SQLiteDatabase database;

	private int pageIndex = 0;
	String userId;
	int belongType;

	Context context;
	DesCipher desCipher;

	int downloadedCount = 0;
	String fileName = "";
	/**
	 * classId also names the server folder that downloadImages fetches pictures from.
	 */
	String price, examFile, examNo, classId, classPackage, classPath;// 支付宝购买的题库
	String checkResult, dsResult, responseBody, picData;// 服务器返回信息
	int requiredCoins;

	// 生成支付宝订单信息
	static String buildOrderInfo(AlipayActivity activity) {
		// Each append closes the previous value's quote and opens the next one, giving key="value"
		// pairs joined by &, and the final append closes the last quote. With outTradeNo
		// "031514300512345" and totalFee 30 the text contains &out_trade_no="031514300512345" and
		// &total_fee="30". Only the two URLs are URL-encoded; the other values go in as they are.
		StringBuilder sb = new StringBuilder();
		sb.append("partner=\"").append("");
		sb.append("\"&out_trade_no=\"").append(activity.outTradeNo);
		sb.append("\"&subject=\"").append("");
		sb.append("\"&body=\"").append("购买示例学习币");
		sb.append("\"&total_fee=\"").append(activity.totalFee);
		sb.append("\"&notify_url=\"")
				.append(URLEncoder.encode("http://www.exam-app.example/api/Alipay/notify_url.aspx"));
		sb.append("\"&service=\"mobile.securitypay.pay");
		sb.append("\"&_input_charset=\"UTF-8");
		sb.append("\"&return_url=\"").append(URLEncoder.encode("http://m.alipay.com"));
		sb.append("\"&payment_type=\"1");
		sb.append("\"&seller_id=\"").append("");
		sb.append("\"&it_b_pay=\"1m");
		sb.append("\"");
		return new String(sb);
	}

	// 签名方式
	static String getSignType() {
		// Fixed sign-type pair in the same key="value" form that buildOrderInfo produces.
		return "sign_type=\"RSA\"";
	}

	// 解析图片列表并逐个下载
	static void downloadImages(AlipayActivity activity, String json) {
		// Pictures are fetched from one folder per class: imageUrl followed by classId.
		String folderUrl = activity.imageUrl + activity.classId;
		try {
			JSONArray array = new JSONObject(json).getJSONArray("fdata");
			// Every task gets the total count as text next to its own index, so three items give
			// indices "0", "1" and "2", each paired with "3".
			String lastIndex = Integer.toString(array.length());
			// Reset before any task is started, so a count kept here begins at zero for this
			// batch.
			activity.downloadedCount = 0;
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = (JSONObject) array.opt(i);
				// A missing picFileName throws JSONException and ends the loop; tasks started
				// before it are left as they are.
				String picFileName = item.getString("picFileName");
				String picUrl = folderUrl + "/" + item.getString("picFileName");
				new AlipayImageDownloadTask(activity, picFileName, Integer.toString(i), lastIndex)
						.execute(new String[] { picUrl });
			}
			// Closed as soon as the loop has started the tasks; nothing here waits for them.
			activity.progressDialog.dismiss();
		} catch (JSONException e) {
			// Parse errors close the dialog too, so it is not left on screen.
			activity.progressDialog.dismiss();
			System.out.println("Jsons 数据解析出错 !" + e.getMessage());
			e.printStackTrace();
		}
	}

	// 跳转到主界面
	static void openMain(AlipayActivity activity) {
		// finish removes this screen from the back stack, so Back from the main screen does not
		// return here.
		activity.startActivity(new Intent(activity, LgTrainMain.class));
		activity.finish();
	}

	// 导入题目
	public final void importQuestions(InputStream inputStream) {
		// 删除本地原有题目
		try {
			// A failure while clearing is only logged, and the import then adds to whatever rows
			// remain.
			dbHelper = new DatabaseHelper(this.context);
			SQLiteDatabase database = dbHelper.getReadableDatabase();
			database.execSQL("delete from LGTrain_TB", new Object[] {});
			database.execSQL("delete from SOTrain_TB", new Object[] {});
		} catch (Exception ex) {
			Log.e("alipay-sdk", "清除旧题库时出错：" + ex.getMessage());
		}
		// 读取本地题库文件，并导入本地数据库
		BufferedReader reader = null;
		try {
			// The question file is decoded as GB2312 text.
			reader = new BufferedReader(new InputStreamReader(inputStream, "GB2312"));
		} catch (UnsupportedEncodingException e) {
			Log.e("debug", e.toString());
		}
		String str = null;

		ContentValues values = new ContentValues();
		ContentValues values2 = new ContentValues();
		QuestionDao questionDao = new QuestionDao(this);
		try {
			questionDao.open();
			while ((str = reader.readLine()) != null) {
				// A fresh UUID per line is stored as tk_guid in the question row and as TestNo in
				// the search row, which links the two.
				UUID tkguid = UUID.randomUUID();
				if (!str.equals(""))
				{
					str=str.replaceAll("\"","\\\"").replaceAll("\"","\\\\\"");
					str=str.replaceAll("'","\\'");
					// Column 0 is not used and columns 1 to 13 are, so a line needs at least 14
					// fields or the array index throws; columns 3, 4 and 13 must parse as
					// integers.
					String[] column = str.split("※");
					String subject = column[1];
					String answer = column[2];
					int type = Integer.parseInt(column[3]);
					int belong = Integer.parseInt(column[4]);
					String answerA = column[5];
					String answerB = column[6];
					String answerC = column[7];
					String answerD = column[8];
					String answerE = column[9].replace("", "");
					String answerF = column[10].replace("", "");
					String source = column[11].replace("", "");
					// For example, column value "12-3" becomes "image12_3".
					String imageName = ("image" + column[12]);
					imageName = imageName.replace("-", "_");
					int expr1 = Integer.parseInt(column[13]);
					// Both ContentValues are reused for every line, so clearing them drops the
					// previous line's values.
					values.clear();
					values2.clear();
					values.put("TestSubject", subject);
					values.put("TestAnswer", answer);
					values.put("TestType", type);
					values.put("TestBelong", belong);
					values.put("AnswerA", answerA);
					values.put("AnswerB", answerB);
					values.put("AnswerC", answerC);
					values.put("AnswerD", answerD);
					values.put("AnswerE", answerE);
					values.put("AnswerF", answerF);
					values.put("SOURCE", source);
					values.put("ImageName", imageName);
					values.put("Expr1", expr1);
					values.put("tk_guid", tkguid.toString());

					// Only the search row gets the decrypted subject, while the question row keeps
					// column 1 as read; a subject that fails to decrypt is stored as an empty
					// string.
					values2.put("TestSubject", desCipher.decrypt(subject));
					values2.put("TestNo", tkguid.toString());
					values2.put("TestType", type);

					questionDao.insertQuestion(values);// 插入题库记录
					questionDao.insertRecord(values2);// 插入题目检索记录
					Log.i("alipay-sdk", str);
				}
			}
			reader.close();
			inputStream.close();
			// Sent only after every line is stored; an IOException skips it.
			finishHandler.sendEmptyMessage(1);
		} catch (IOException e) {
			Log.e("debug", e.toString());
		} finally {
			// The DAO and the stream are closed on every path, even when the stream was already
			// closed above.
			questionDao.close();
			try {
				inputStream.close();
			} catch (IOException e) {
				Log.e("debug", e.toString());
			}
		}
	}

	/**
	 * Each handler is built with this activity when the activity is constructed;
	 * orderStatusHandler and resultHandler are two separate OrderStatusHandler instances.
	 */
	Handler importHandler = new AlipayResultHandler(this);
	Handler picHandler = new AlipayImageListHandler(this);
	Handler handler = new BankPayResultHandler(this);
	Handler orderStatusHandler = new OrderStatusHandler(this);
	Handler messageHandler = new CoinCheckHandler(this);
	Handler submitHandler = new DeductCoinsHandler(this);
	Handler saveHandler = new ExamDownloadHandler(this);
	// 题目导入完成
	private Handler finishHandler = new ImageImportHandler(this);
	Handler resultHandler = new OrderStatusHandler(this);

	// 图片下载完成：题库导入结束，回到主界面
	public final void onImagesDownloaded() {
		progressDialog.dismiss();
		showToast("题库导入完成！");
		openMain(this);
	}

	public final void showToast(String message) {
		Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
		toast.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alipay);

		desCipher = new DesCipher();

		// The stored user name is encrypted; decrypt gives an empty string when it is missing or
		// cannot be decrypted.
		final SharedPreferences sp = this.getSharedPreferences("yun986_userInfo", Context.MODE_PRIVATE);
		username = sp.getString("username", "");
		username = desCipher.decrypt(username);
		priceView = (TextView) findViewById(R.id.tjToAlipay_tv);
		payButton = (Button) findViewById(R.id.tjToAlipay_bt);
		Intent resultIntent = getIntent();
		// Int extras that are absent default to 0.
		totalFee = resultIntent.getIntExtra("zjr", 0);
		faceValue = resultIntent.getIntExtra("mz", 0);
		quantity = resultIntent.getIntExtra("sl", 0);
		// The "type" extra must be present, because toString on a null result throws
		// NullPointerException.
		payType = resultIntent.getStringExtra("type").toString();
		priceView.setText("" + totalFee + "");
		SimpleDateFormat sdf = new SimpleDateFormat("MMddHHmmss");
		Date date = new Date();
		String strDate = sdf.format(date);
		Random rand = new Random();
		int randNum = rand.nextInt();
		// Ten date digits plus the random int are cut to 15 characters: "0315143005" and 123456789
		// give "031514300512345". A negative number adds its minus sign, and the random part must
		// supply at least five characters or substring throws.
		String tmpStr = strDate + randNum;
		tmpStr = tmpStr.substring(0, 15);
		Log.d("alipay-sdk", "outTradeNo: " + tmpStr);
		outTradeNo = tmpStr;// 获取订单号
		// Shown before the import thread starts; downloadImages and onImagesDownloaded dismiss it.
		progressDialog = ProgressDialog.show(this, "", "", true);// 加载进度条
		new ImportThread(this, new AlipayPayTask(this)).start();// 线程开始
		payButton.setOnClickListener(new PayClickListener(this));
	}

}
