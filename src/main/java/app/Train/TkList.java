/*
 * Lists question banks for the gzid passed in the intent, imports a chosen bank into local SQLite
 * tables, then downloads its images. onCreate shows a progress dialog and starts TkDataThread with
 * TkListTask; showTkList fills the list from the JSON fdata array and hooks up item clicks.
 * startImport marks the bank as the only active TB_CLASS row and feeds its file to
 * importQuestions, which at end of file starts ImageListThread. downloadImages turns an image-list
 * reply into one TkImageDownloadTask per file. Fields such as tid, classId, classPath,
 * progressDialog and the static database handles carry state between these steps.
 */
package app.Train;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.adapter.TkListAdapter;
import com.util.text.NumberFormatter;
import crypto.DesCipher;
import model.TiKuInfo;

public class TkList extends Activity {

    String dataUrl = "http://www.training.example/API/getdata.ashx";
    String userFileBaseUrl = "http://www.training.example/API/lg_train_userFile/";
    String currentTitle;
    String postDownInfoUrl = "http://www.training.example/API/PostDownInfo.ashx";
    /**
     * downloadImages joins this with tid and the picture name, so tid selects the server folder.
     */
    String fileBaseUrl = "http://www.training.example/API/lg_train_userFile/";
    DesCipher converter;//解码
    ImageView errorImage = null;//提示图片
    TextView errorInfo = null;
    int classId = 0;//题库ID
    String courseName = "";//课程名称
    String classLabel = "";//题库名称
    String classPath = "";//题库文件路径
    String tkName = "";
    private Context context;//上下文
    String tkTitle = "";
    String tkNote = "";
    private String pendingSource = "";
    private String checkDownInfoUrl = "http://www.training.example/API/checkdowninfo.ashx";
    String gzId = "";
    private String gzName = "";
    String tid = "";
    ProgressDialog progressDialog; // 进度条
    /**
     * Static and shared by all instances; startImport opens it and closes it in its finally block.
     */
    private static SQLiteDatabase database;
    private static DatabaseHelper dbHelper;
    String localDir = "";
    FileOutputStream wrongSetStream;
    Handler handler = new TkListHandler(this);
    Handler downloadHandler = new DownloadProgressHandler(this);

    /**
     * 格式化当前时间yyyyMMddHHmmss
     */
    public static String formatCurrentTime() {
        // java.sql.Date keeps the full millisecond value, so the pattern still prints the time of
        // day.
        Date date = new Date(System.currentTimeMillis());
        // A new formatter is made on each call and uses the device's default time zone. The output
        // is 14 digits with a 24-hour clock, so 9:05:03 in the evening ends in 210503.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        return format.format(date);
    }

    /**
     * 解析题库列表数据并显示到列表
     */
    static void showTkList(TkList list, String json) {
        try {
            // Each fdata entry must carry tid, TITLE, XXBS, FILENAME and DOWN_BS; a missing key
            // abandons the whole list before setAdapter is called.
            JSONArray jsonArray = new JSONObject(json).getJSONArray("fdata");
            TkListAdapter adapter = new TkListAdapter(list);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = (JSONObject) jsonArray.opt(i);
                String tid = object.getString("tid");
                String title = object.getString("TITLE");
                String xxbs = object.getString("XXBS");
                String fileName = object.getString("FILENAME");
                String downBs = object.getString("DOWN_BS");
                TiKuInfo item = new TiKuInfo(tid, xxbs, title, fileName, downBs);
                adapter.items.add(item);
            }
            ListView listView = (ListView) list.findViewById(R.id.lv_tklist);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new TkItemClickListener(list));
        } catch (JSONException e) {
            System.out.println("Jsons 数据解析出错 !" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 解析图片列表数据并逐个下载图片
     */
    static void downloadImages(TkList list, String json) {
        // fileBaseUrl already ends with a slash, so tid 12 and picFileName a.jpg give fileBaseUrl
        // followed by 12/a.jpg.
        String baseUrl = list.fileBaseUrl + list.tid;
        try {
            JSONArray jsonArray = new JSONObject(json).getJSONArray("fdata");
            // total is the entry count as text and each task gets its zero-based index, e.g. three
            // images give indices 0, 1 and 2 with total 3.
            String total = Integer.toString(jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = (JSONObject) jsonArray.opt(i);
                String picFileName = object.getString("picFileName");
                String picUrl = baseUrl + "/" + object.getString("picFileName");
                // A task is created and started for each entry inside the loop, so a parse error
                // partway through leaves the tasks already started running.
                new TkImageDownloadTask(list, picFileName, Integer.toString(i), total).execute(new String[]{picUrl});
            }
        } catch (JSONException e) {
            System.out.println("Jsons 数据解析出错 !" + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tk_list);

        Intent intent = this.getIntent();
        // gzId and gzName are null when the extras are missing.
        gzId = intent.getStringExtra("gzid");
        gzName = intent.getStringExtra("gzname");
        converter = new DesCipher();

        errorImage = (ImageView) findViewById(R.id.img_error);
        errorInfo = (TextView) findViewById(R.id.txt_errorinfo);

        //取题库列表
        progressDialog = ProgressDialog.show(this, "请稍等", "正在下载数据...", true);

        //启动加载线程
        TkDataThread t = new TkDataThread(this, new TkListTask(this));
        // The dialog shown above stays until other code dismisses it; startImport in this class
        // never dismisses it.
        t.start();
    }

    /**
     * 导入题库
     *
     * @param strm 输入流
     */
    private void importQuestions(InputStream strm) {
        // 将旧题库记录全部删除
        try {
            // Builds the helper from context, which only startImport assigns, so this method must
            // be reached through startImport.
            dbHelper = new DatabaseHelper(context);
            SQLiteDatabase readableDb = dbHelper.getReadableDatabase();

            // Both old question tables are cleared before any new line is read. A failure here
            // only shows a toast, and the import carries on.
            readableDb.execSQL("delete from LGTrain_TB"); // 执行sql
            readableDb.execSQL("delete from SOTrain_TB"); // 执行sql
            try {
                // Overwrites WrongSet.txt so that it holds nothing but the separator.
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
            showToast("清除旧题库时出错：" + e1.getMessage());
        }

        // 读入文件流
        BufferedReader txtReader;
        try {
            // The bank text is decoded as GB2312.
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
            while (true) { // 循环读入所有行
                line = txtReader.readLine(); // 读入一行
                // At end of file this screen moves on to images: a new progress dialog replaces
                // the reference in progressDialog and ImageListThread is started. The finally
                // block then still closes the DAO.
                if (line == null) {
                    txtReader.close();
                    strm.close();
                    progressDialog = ProgressDialog.show(this, "请稍等", "正在下载图片数据...", true);
                    // 取课件图片数据
                    ImageListThread t = new ImageListThread(this, new ImageListTask(this));
                    t.start();
                    return;
                }
                // The same UUID lands in tk_guid and in TestNo, linking the question row to its
                // record row.
                UUID guid = UUID.randomUUID();
                if (!line.equals("")) { // 有非空行
                    // Double quotes gain a leading backslash, e.g. say "hi" becomes say \"hi\".
                    line = line.replaceAll("\"", "\\\"").replaceAll("\"", "\\\\\"").replaceAll("'", "\\'");
                    // This layout has 14 pieces, indices 0 to 13, with ary[0] ignored. Fewer
                    // pieces throw ArrayIndexOutOfBoundsException, and a non-numeric type,
                    // category or seed throws NumberFormatException; neither is caught in this
                    // method.
                    String[] ary = line.split("※"); // 按特殊字符分割所有的题目列
                    String question = ary[1]; // 题目
                    String answers = ary[2]; // 原始答案
                    int type = Integer.parseInt(ary[3]); // 题目类型
                    int category = Integer.parseInt(ary[4]);
                    String ansA = ary[5]; // A
                    String ansB = ary[6]; // B
                    String ansC = ary[7]; // C
                    String ansD = ary[8]; // D
                    String ansE = ary[9].replace("bIor8f9NrQs=", ""); // E
                    String ansF = ary[10].replace("bIor8f9NrQs=", ""); // F
                    // Here the source comes from the line itself, with the same fixed string
                    // stripped as in options E and F.
                    String tcl = ary[11].replace("bIor8f9NrQs=", ""); // 来源
                    // Example: ary[12] = 1-4 gives image1_4.
                    String image = "image" + ary[12];
                    image = image.replace("-", "_");
                    int seed = Integer.parseInt(ary[13]);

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
                    values.put("SOURCE", tcl);
                    values.put("ImageName", image);
                    values.put("Expr1", seed);
                    values.put("tk_guid", guid.toString());

                    // Only the record row's subject goes through converter.decrypt; the question
                    // row keeps the raw text.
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
            // Runs after the end-of-file return as well, so the DAO is closed once the image
            // thread has been started.
            recordDao.close();
        }
    }

    public final void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public final void startImport() {
        try {
            // 获取数据库
            context = this;
            dbHelper = new DatabaseHelper(context);
            database = dbHelper.getReadableDatabase();// 打开数据库

            // 检查本地数据库中是否存在该题库的记录
            Cursor cur = database.rawQuery("select CID from TB_CLASS where CID=?", new String[]{NumberFormatter.intToString(this.classId)});
            // Both branches first deactivate every TB_CLASS row, then activate only this classId,
            // by insert when it is new or by update when it already exists.
            if (cur.getCount() == 0) {
                cur.close();
                // 本地没有该题库记录，则先重置题库表中所有题库的激活标记为禁用
                database.execSQL("update TB_CLASS set ACT=?", new Object[]{0});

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
                        TkList.this.getApplicationContext().getFilesDir()
                                .getAbsolutePath() + "/" + this.classPath); // 获取下载的题库路径
                // importQuestions returns as soon as image loading has been started, so the
                // completion toast appears while the image thread is still pending.
                importQuestions(strm);
                showToast("导入试题完成");
            } else {
                cur.close();
                // 已存在该题库记录, 更新记录
                database.execSQL("update TB_CLASS set ACT=?", new Object[]{0});

                // A stored row for classId gets its CNAME, CLASSNAME and CPATH overwritten with
                // the current values and ACT set back to 1.
                String sqlUpdate = "update TB_CLASS set CNAME=?,CLASSNAME=?,CPATH=?,ACT=1"
                        + " where CID=" + NumberFormatter.intToString(this.classId);
                database.execSQL(sqlUpdate, new Object[]{this.courseName, this.classLabel, this.classPath}); // 执行sql

                showToast("成功更新记录信息，开始导入试题,请稍候...");
                // 开始导入题库
                FileInputStream strm = new FileInputStream(
                        TkList.this.getApplicationContext().getFilesDir()
                                .getAbsolutePath() + "/" + this.classPath); // 获取下载的题库路径
                importQuestions(strm);
                showToast("导入试题完成");
            }
        } catch (Exception e) {
            // A missing bank file lands here as FileNotFoundException before importQuestions runs,
            // so the old questions remain.
            System.out.println(e.toString());
            showToast("导入试题失败，请稍候再试！");
        } finally {
            // Closes the static handle opened above, on every exit path.
            database.close();
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        // Only id 0 builds a dialog; any other id returns null.
        switch (id) {
            case 0:
                // The horizontal, non-cancellable dialog is stored in progressDialog, replacing
                // any earlier one, so later updates and the dismiss act on this dialog.
                progressDialog = new ProgressDialog(this);
                progressDialog.setTitle("题库下载中");
                progressDialog.setMessage("请稍候...");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setCancelable(false);
                progressDialog.show();
                dialog = progressDialog;
                break;
        }
        return dialog;
    }
}
