/*
 * Shows a team question-bank list and imports a downloaded bank into the local SQLite database.
 * onCreate shows a progress dialog and starts a TiKuLoadThread with a TiKuDownloadTask.
 * showTiKuList turns the JSON reply's fdata array into adapter rows and hooks up item clicks.
 * startImport records the bank in TB_CLASS as the only active one and streams the file under the
 * app's files directory into importQuestions. importQuestions empties the question tables, resets
 * WrongSet.txt and inserts one question row plus one record row per line. The static database and
 * dbHelper fields, the context field set in startImport, and progressDialog are shared across
 * these steps.
 */
package app.Train;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.adapter.TeamTiKuAdapter;
import com.util.text.NumberFormatter;
import crypto.DesCipher;
import model.TiKuInfo;

/**
 * 团队题库在线学习
 */
public class TeamTiKuListActivity extends Activity {

	String updateApiUrl = "http://www.training.example/API/ashx/updata.ashx";
	String tikuPath;
	String vipFileBaseUrl = "http://www.training.example/lg_train_vipFile/";// 题库资料目录地址
	private Context context;
	DesCipher converter;//解码
	ProgressDialog progressDialog; // 进度条
	String username;//用户名
	/**
	 * Static, so every instance of this activity shares one handle; startImport opens it and
	 * closes it in its finally block.
	 */
	private static SQLiteDatabase database;
	private static DatabaseHelper dbHelper;
	/**
	 * classId, courseName, classLabel and classPath must be filled before startImport, which
	 * writes them into TB_CLASS and opens the files-directory file named by classPath.
	 */
	String classPath = "";//题库文件路径
	int classId = 0;//题库ID
	String courseName = "";//课程名称
	String classLabel = "";//题库名称
	private String pendingUser="";
	private String pendingPassword="";
	String pendingTitle="";
	private String pendingNote="";

	FileOutputStream wrongSetStream;

	Handler handler = new TiKuHandler(this);

	/**
	 * 解析题库列表数据并显示到列表
	 */
	static void showTiKuList(TeamTiKuListActivity activity, String json) {
		try {
			// Expects an object whose fdata array holds objects with Tid, TiKuName, TKZY, FilePath
			// and AddTime. A missing key makes getString throw, which skips setAdapter, so no
			// partial list is shown.
			JSONArray jsonArray = new JSONObject(json).getJSONArray("fdata");
			TeamTiKuAdapter adapter = new TeamTiKuAdapter(activity);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject object = (JSONObject) jsonArray.opt(i);
				String tid = object.getString("Tid");
				String tiKuName = object.getString("TiKuName");
				String major = object.getString("TKZY");
				String filePath = object.getString("FilePath");
				String addTime = object.getString("AddTime");
				// The second constructor slot gets the TKZY value and the last slot gets AddTime;
				// TkList fills the same slots with XXBS and DOWN_BS.
				TiKuInfo item = new TiKuInfo(tid, major, tiKuName, filePath, addTime);
				adapter.items.add(item);
			}
			ListView listView = (ListView) activity.findViewById(R.id.lv_tttklist);
			// An empty fdata array still attaches an adapter, leaving an empty list.
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new TeamTiKuItemClickListener(activity));
		} catch (JSONException e) {
			System.out.println("Jsons 数据解析出错 !" + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * 启动导入题库
	 */
	public final void startImport() {
		try {
			// importQuestions builds its DatabaseHelper from context, and context is assigned only
			// here, so an import must enter through this method.
			context = this;
			dbHelper = new DatabaseHelper(context);
			database = dbHelper.getReadableDatabase();// 打开数据库

			// 检查本地数据库中是否存在该题库的记录
			Cursor cur = database.rawQuery(
					"select CID from TB_CLASS where CID=?", new String[] {NumberFormatter.intToString(this.classId)});
			// With no row for classId a new active row is inserted; otherwise the else branch
			// updates the existing row. Both branches first clear ACT on every row, so afterwards
			// only this bank has ACT=1.
			if (cur.getCount() == 0) {
				cur.close();
				// 本地没有该题库记录，则先重置题库表中所有题库的激活标记为禁用
			    database.execSQL("update TB_CLASS set ACT=?", new Object[] { 0 });

				// 再添加本次下载的题库记录到题库表
                database = dbHelper.getWritableDatabase();
				ContentValues values = new ContentValues();
				values.put("CID", this.classId);
				values.put("CNAME", this.courseName);
				values.put("CLASSNAME", this.classLabel);
				values.put("CPATH", this.classPath);
				values.put("ACT", 1);// 设为激活状态

				database.insert("TB_CLASS", null, values); // 将新加入的题库记录插入数据库
				// 给出提示信息
				showToast("成功保存下载记录，开始导入试题,请稍候...");
				// 开始导入题库
				FileInputStream strm = new FileInputStream(
						TeamTiKuListActivity.this.getApplicationContext()
								.getFilesDir().getAbsolutePath()
								+ "/" + this.classPath); // 获取下载的题库路径
				// importQuestions consumes and closes strm. A short line or a non-numeric field
				// throws an unchecked exception out of it, which ends in the catch below.
				importQuestions(strm); //调用导入方法
			} else {
				cur.close();
				// 已存在该题库记录, 更新记录
				database.execSQL("update TB_CLASS set ACT=?", new Object[] { 0 });

				// Overwrites the stored name, label and path and reactivates the row, so a bank
				// downloaded again to another path keeps its CID but gets the new CPATH.
				String sqlUpdate = "update TB_CLASS set CNAME=?,CLASSNAME=?,CPATH=?,ACT=1"
						+ " where CID=" + NumberFormatter.intToString(this.classId);
				database.execSQL(sqlUpdate, new Object[] { this.courseName, this.classLabel, this.classPath }); // 执行sql

				showToast("成功更新记录信息，开始导入试题,请稍候...");
				// 开始导入题库
				FileInputStream strm = new FileInputStream(
						TeamTiKuListActivity.this.getApplicationContext()
								.getFilesDir().getAbsolutePath()
								+ "/" + this.classPath); // 获取下载的题库路径
				importQuestions(strm); //调用导入方法
				progressDialog.dismiss();
				showToast("导入试题完成");
			}
		} catch (Exception e) {
			progressDialog.dismiss();
			System.out.println(e.toString());
			showToast("导入试题失败，请稍候再试！");
		} finally {
			// Runs on every path, so the dialog from onCreate is closed however the import ends,
			// even though the other dismiss calls may also have run.
			database.close();
			progressDialog.dismiss();
		}
	}
	/**
	 * 导入题库
	 * @param strm 输入流
	 */
	private void importQuestions(InputStream strm) {
		// 将旧题库记录全部删除
		try {
			// Replaces the static dbHelper with a fresh helper built from context.
			dbHelper = new DatabaseHelper(context);
			SQLiteDatabase readableDb = dbHelper.getReadableDatabase();

			// Both question tables are emptied before the new file is read, so the new bank
			// replaces the old one instead of merging with it. If this fails, a toast is shown and
			// the import still continues.
			readableDb.execSQL("delete from LGTrain_TB"); // 执行sql
			readableDb.execSQL("delete from SOTrain_TB"); // 执行sql
			try {
				// MODE_PRIVATE overwrites any existing file, leaving WrongSet.txt holding only the
				// separator character, which is three bytes in UTF-8.
				wrongSetStream = openFileOutput("WrongSet.txt", MODE_PRIVATE);// 打开WrongSet.txt
				wrongSetStream.write("※".getBytes());// 写入一个特殊符号
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (wrongSetStream != null) {
					try {
						wrongSetStream.flush();
						wrongSetStream.close(); // 关闭数据流
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e1) {
			showToast( "清除旧题库时出错：" + e1.getMessage());
		}

		// 读入文件流
		BufferedReader txtReader;
		try {
			txtReader = new BufferedReader(new InputStreamReader(strm, "GB2312")); // 中文文件
		} catch (UnsupportedEncodingException e1) {
			txtReader = null;
			Log.e("debug", e1.toString());
		}
		ContentValues values = new ContentValues();
		ContentValues values_record = new ContentValues();
		QuestionDao recordDao = new QuestionDao(this);
		try {
			recordDao.open();
			String line;
			// The loop ends only through the return at end of file or through an exception. An
			// IOException is logged; other exceptions reach the caller after the finally block has
			// closed the streams and the DAO.
			while (true) { // 循环读入所有行
				line = txtReader.readLine(); // 读入一行
				// The streams closed here are closed again in finally; closing an already closed
				// stream has no effect.
				if (line == null) {
					txtReader.close();
					strm.close();
					showToast("题库导入完毕！");
					return;
				}
				// One UUID per line ties the question row (tk_guid) to its record row (TestNo). A
				// UUID is drawn even for blank lines, which are then skipped.
				UUID guid = UUID.randomUUID();
				if (!line.equals("")) { // 有非空行
					// Each double quote ends up with a backslash in front of it, e.g. a"b becomes
					// a\"b; the ※ separators are untouched.
					line = line.replaceAll("\"", "\\\"").replaceAll("\"", "\\\\\"").replaceAll( "'", "\\'");
					// Pieces are split on ※, and ary[0], the text before the first separator, is
					// ignored. A line needs at least 13 pieces (indices 0 to 12), or the indexing
					// below throws ArrayIndexOutOfBoundsException; non-numeric type, category or
					// seed throw NumberFormatException.
					String[] ary = line.split("※"); // 按特殊字符分割所有的题目列
					String question = ary[1]; // 题目
					String answers = ary[2]; // 原始答案
					int type = Integer.parseInt(ary[3]); // 题目类型
					int category = Integer.parseInt(ary[4]);
					String ansA = ary[5]; // A
					String ansB = ary[6]; // B
					String ansC = ary[7]; // C
					String ansD = ary[8]; // D
					// The fixed string is removed from options E and F wherever it occurs, and the
					// same string is stored as SOURCE below.
					String ansE = ary[9].replace("bIor8f9NrQs=",""); // E
					String ansF = ary[10].replace("bIor8f9NrQs=","");
					// Example: ary[11] = 3-2 gives the ImageName image3_2.
					String image = "image" + ary[11];
					image = image.replace("-", "_");
					int seed = Integer.parseInt(ary[12]);

					// values and values_record are reused for every line, so both are cleared
					// before each new row.
					values.clear(); // 清空上一行的数据
					values_record.clear();
					values.put("TestSubject", question);
					values.put("TestAnswer", answers);
					values.put("TestType", type);
					values.put("TestBelong", category);
					values.put("AnswerA", ansA);
					values.put("AnswerB", ansB);
					values.put("AnswerC", ansC);
					values.put("AnswerD", ansD);
					values.put("AnswerE", ansE);
					values.put("AnswerF", ansF);
					// Every row gets this same constant as SOURCE, because this line layout has no
					// source piece, unlike TkList's.
					String tcl = "bIor8f9NrQs=";
					values.put("SOURCE", tcl);
					values.put("ImageName", image);
					values.put("Expr1", seed);
					values.put("tk_guid", guid.toString());

					// The question row keeps the subject exactly as read, while the record row
					// stores it after converter.decrypt, which onCreate sets up.
					values_record.put("TestSubject", converter.decrypt(question));
					values_record.put("TestNo", guid.toString());
					values_record.put("TestType", type);
					recordDao.insertQuestion(values);
					recordDao.insertRecord(values_record);
					Log.i("提示信息：", line);
				}
			}
		} catch (IOException e) {
			Log.e("debug", e.toString()); // 输出错误信息
		} finally {
			// 出错中断时同样关闭文件流与数据库
			try {
				txtReader.close();
				strm.close();
			} catch (IOException e) {
				Log.e("debug", e.toString());
			}
			// The DAO opened before the loop is closed on every exit, including the normal return
			// at end of file.
			recordDao.close();
		}
	}
	/**
	 * 显示提示消息
	 */
	public final void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teamtikulist);

		converter = new DesCipher();//实例化
		SharedPreferences sharedPre =this.getSharedPreferences("yun986_userInfo", MODE_PRIVATE);
		if (sharedPre!=null){
			// The stored user name is passed through the same DesCipher instance that
			// importQuestions later uses.
			username=converter.decrypt(sharedPre.getString("username", ""));
		}
		//进度条提示
		progressDialog = ProgressDialog.show(this, "请稍等", "正在下载数据...", true);
		//启动题库加载线程
		TiKuLoadThread t = new TiKuLoadThread(this, new TiKuDownloadTask(this));
		// The dialog shown above stays up until it is dismissed elsewhere, for example in
		// startImport's finally block.
		t.start();
	}

}
