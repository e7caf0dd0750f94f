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

  public final void importTestSubjects() {
    BufferedReader localBufferedReader1 = null;
    InputStream local1;
    // 事例化contentvalues
    ContentValues localContentValues;
    //尝试加载本地测试
      local1 = TrainBest.this.getResources().openRawResource(R.raw.testsubject);
      try
	  {
	    localBufferedReader1 = new BufferedReader(new InputStreamReader(local1, "gb2312"));
	  }
	  catch (UnsupportedEncodingException localUnsupportedEncodingException)
	  {
	    Log.e("debug", localUnsupportedEncodingException.toString());
	  }        
      localContentValues = new ContentValues();
      try
      {
        QuestionDao localQuestionDao = new QuestionDao(this);
        localQuestionDao.open();
        while (true)
        {
          String str2 = localBufferedReader1.readLine();
          if (str2 == null)
          {
            localBufferedReader1.close();
            local1.close();
            break;
          }
          String[] arrayOfString = str2.split("※");
          String str3 = arrayOfString[1];
          String str4 = arrayOfString[2];
          int i = Integer.parseInt(arrayOfString[3]);
          int j = Integer.parseInt(arrayOfString[4]);
          String str5 = arrayOfString[5];
          String str6 = arrayOfString[6];
          String str7 = arrayOfString[7];
          String str8 = arrayOfString[8];
          String str9 = "image" + arrayOfString[9];
          str9 = str9.replace("-", "_");
          int k = Integer.parseInt(arrayOfString[10]);
          //初始化内容信息
          localContentValues.clear();
          localContentValues.put("TestSubject", str3);
          localContentValues.put("TestAnswer", str4);
          localContentValues.put("TestType", Integer.valueOf(i));
          localContentValues.put("TestBelong", Integer.valueOf(j));
          localContentValues.put("AnswerA", str5);
          localContentValues.put("AnswerB", str6);
          localContentValues.put("AnswerC", str7);
          localContentValues.put("AnswerD", str8);
          localContentValues.put("ImageName", str9);
          localContentValues.put("Expr1", Integer.valueOf(k));
          localQuestionDao.insertQuestion(localContentValues);
          Log.i(str2,str2);
        }
      }
      catch (IOException localIOException)
      {
        Log.e("debug", localIOException.toString());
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
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
    {
      showExitDialog();
    }
    return false;
  }
}
