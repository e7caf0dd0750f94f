/*
 * Main menu screen. On creation it checks whether the question table is empty and, if so, shows a
 * first-run dialog with a ConfigOkListener on its confirm button. importTestSubjects() fills that
 * table from a raw text resource, one question per line. Each menu button gets its own listener.
 * The back key opens an exit confirmation instead of leaving directly.
 */
package app.Train;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class TrainBest extends Activity
{

  private Button btnOrder = null;
  private Button btnRandom = null;
  private Button btnTest = null;
  private Button btnMyWA = null;
  private Button btnOption = null;
  private Button btnAbout = null;
  private Button btnExit = null;

  // 退出事件提示信息
  protected final void showExitDialog()
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setMessage("确认退出吗？");
    builder.setTitle("提示");
    builder.setPositiveButton("确认", new ExitConfirmListener(this));
    builder.setNegativeButton("取消", new ExitCancelListener(this));
    builder.create().show();
  }

  // 关于事件提示信息
  protected final void showAboutDialog()
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    // 对话框信息及标题
    builder.setMessage("DrivingBest By XY");
    builder.setTitle("关于");
    builder.setPositiveButton("确定", new AboutOkListener(this));
    builder.create().show();
  }

  /**
   * Reads the raw resource testsubject as GB2312 text and inserts one row per line through
   * QuestionDao. Fields are split on ※; index 0 is ignored and indices 1 to 10 map to the columns
   * below. Each line therefore needs at least 11 fields, with numeric text at indices 3, 4 and 10.
   * Otherwise an unchecked exception leaves the method, since only IOException is caught.
   */
  public final void importTestSubjects() {
    BufferedReader reader = null;
    InputStream in;
    // 事例化contentvalues
    ContentValues values;
    //尝试加载本地测试
      in = TrainBest.this.getResources().openRawResource(R.raw.testsubject);
      try
	  {
	    reader = new BufferedReader(new InputStreamReader(in, "gb2312"));
	  }
	  catch (UnsupportedEncodingException e)
	  {
	    Log.e("debug", e.toString());
	  }        
      // One ContentValues is reused for every line. It is cleared before filling, so no column
      // from an earlier line carries over.
      values = new ContentValues();
      try
      {
        QuestionDao dao = new QuestionDao(this);
        dao.open();
        while (true)
        {
          String line = reader.readLine();
          // Reaching end of input is the only way out of the loop. It closes both the reader and
          // the raw stream.
          if (line == null)
          {
            reader.close();
            in.close();
            break;
          }
          String[] columns = line.split("※");
          String subject = columns[1];
          String answer = columns[2];
          int type = Integer.parseInt(columns[3]);
          int belong = Integer.parseInt(columns[4]);
          String answerA = columns[5];
          String answerB = columns[6];
          String answerC = columns[7];
          String answerD = columns[8];
          // Image names get an "image" prefix, and dashes become underscores so the name is valid
          // as an Android resource name. For example, a field of 12-3 gives image12_3.
          String imageName = "image" + columns[9];
          imageName = imageName.replace("-", "_");
          int expr1 = Integer.parseInt(columns[10]);
          //初始化内容信息
          values.clear();
          values.put("TestSubject", subject);
          values.put("TestAnswer", answer);
          values.put("TestType", type);
          values.put("TestBelong", belong);
          values.put("AnswerA", answerA);
          values.put("AnswerB", answerB);
          values.put("AnswerC", answerC);
          values.put("AnswerD", answerD);
          values.put("ImageName", imageName);
          values.put("Expr1", expr1);
          dao.insertQuestion(values);
          Log.i(line,line);
        }
      }
      catch (IOException e)
      {
        Log.e("debug", e.toString());
      }      
}

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // 无标题窗口
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.menu);

    // 菜单按钮：顺序练习、随机练习、我的错题、模拟考试、设置、关于、退出
    btnOrder = (Button) findViewById(R.id.btn_order);
    btnRandom = (Button) findViewById(R.id.btn_rdm);
    btnTest = (Button) findViewById(R.id.btn_test);
    btnMyWA = (Button) findViewById(R.id.btn_myWAset);
    btnOption = (Button) findViewById(R.id.btn_option);
    btnAbout = (Button) findViewById(R.id.btn_about);
    btnExit = (Button) findViewById(R.id.btn_exit);
    
    //首次源文件导入本地数据库

    try
    {
      QuestionDao dao = new QuestionDao(this);
      //打开或建立数据表
      dao.open();
      Cursor localCursor = dao.queryAll();
      // An empty question table marks the first run. Nothing is imported here; what happens next
      // is left to the dialog's confirm listener.
      if (localCursor.getCount() == 0)
      {
    		//不存在数据
    		new AlertDialog.Builder(this)
    		.setTitle("注意！")
    		.setMessage("初次配置，按确定后请稍等10秒……")
    		.setPositiveButton("确定", new ConfigOkListener(this))
    		.create()
    		.show();	
      }
      localCursor.close();
      dao.close();
    } catch (Exception e) {
      // A failure anywhere in this check only shows a toast. The button listeners below are still
      // attached.
      Toast.makeText(this, "test1", Toast.LENGTH_LONG).show();
    }
    //开始练习
    btnOrder.setOnClickListener(new OrderButtonListener(this));
    //随机练习
    btnRandom.setOnClickListener(new RandomButtonListener(this));
    //我的错题
    btnMyWA.setOnClickListener(new MyWaSetButtonListener(this));
    //创建考试
    btnTest.setOnClickListener(new TestButtonListener(this));	    
    //设置
    btnOption.setOnClickListener(new OptionButtonListener(this));
    //退出
    btnExit.setOnClickListener(new ExitButtonListener(this));
    //关于
    btnAbout.setOnClickListener(new AboutButtonListener(this));
    
   
  }

  // 对话框点击退出事件
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Only the first back-key event opens the exit dialog, so holding the key does not stack
    // dialogs. false is returned for every key, and the superclass is not called.
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
    {
      showExitDialog();
    }
    return false;
  }
}
