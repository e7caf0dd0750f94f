/*
 * Lists the question sets stored in TB_CLASS and manages them. onCreate builds the list through
 * getTestList and wires the click and long-click listeners. deleteClass removes a set unless it is
 * the one in use, then rebuilds the list. importQuestion replaces the practice tables with
 * questions read from a stream. The database helper and handle are static fields that each method
 * reassigns when it opens them, and context is first set inside getTestList, so onCreate must run
 * before importQuestion. showProgressDialog builds a progress dialog and hands updates to a
 * ProgressHandler.
 */
package app.Train;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import crypto.DesCipher;

//拥有题库列表
public class MyTkActivity extends Activity {
	/**
	 * Static, so all instances share it; getTestList and deleteClass each overwrite it with a
	 * fresh handle from a new DatabaseHelper.
	 */
	static SQLiteDatabase db;
	
	static DatabaseHelper helper;
	 private ListView mytk_list;
	 Context context;
	 /**
	  * Reads the TB_CLASS rows, newest CID first, and turns each into a map keyed by its column
	  * name, so SimpleAdapter can bind the CID, CNAME, CLASSNAME and CPATH keys to the row views;
	  * ACT is carried along but not displayed.
	  */
	 private List getTestList() {
			List list = new ArrayList();
			Map map = new HashMap();
			
				 // Sets the shared context field that importQuestion later passes to its
				 // DatabaseHelper.
				 context=MyTkActivity.this;
			helper = new DatabaseHelper(context);
			
			db = helper.getReadableDatabase();
		    //查询获得游标
			
		     Cursor cursor = db.query("TB_CLASS", new String[] { "CID","CNAME", "CLASSNAME","CPATH","ACT" }, null, null, null, null,"CID desc");
		     
		     while(cursor.moveToNext())
		     for(int i=0;i<cursor.getCount();i++){
		    	 cursor.moveToPosition(i);
		    	 //得到游标中字段的数据
		    	 String CID = cursor.getString(0); 
		    	 String CNAME = cursor.getString(1); 
		    	 String CLASSNAME = cursor.getString(2); 
		    	 String CPATH = cursor.getString(3); 
		    	 String ACT = cursor.getString(4); 
		    	 //把数据存入集合类中
		    	 map = new HashMap();
		    	 map.put("CID", CID);
		    	 map.put("CNAME", CNAME);
		    	 map.put("CLASSNAME", CLASSNAME);
		    	 map.put("CPATH", CPATH);
		    	 map.put("ACT", ACT);
		    	 list.add(map);
		     }
		     cursor.close();
		     
		     return list;

		    }
	 /**
	  * Only the positive button reaches deleteClass; the negative button has no listener and just
	  * dismisses the dialog.
	  */
	 public final void confirmDelete(){
	    	  AlertDialog.Builder builder=new AlertDialog.Builder(this);
	          builder.setMessage("确认删除这套题库吗？");     
	          builder.setTitle("提醒");  
	          builder.setPositiveButton("确认", new DialogInterface.OnClickListener() 
	          {  
	           public void onClick(DialogInterface dialog, int which) 
	          {  
	              deleteClass();          
	          }
	        });  
	          builder.setNegativeButton("取消",null);  
	          builder.create().show();
	    }
	 
 /**
  * Created in onCreate and used by importQuestion to decrypt each subject, so it is null until
  * onCreate has run.
  */
 DesCipher  converter;
	 /**
	  * Wipes LGTrain_TB and SOTrain_TB and resets WrongSet.txt, then reads the stream one question
	  * per line and inserts each line through QuestionDao; the reader and the stream are closed
	  * only after a complete read.
	  */
	 public final void importQuestion( InputStream istream)
	   {	
		   try {
			   
				   helper=new DatabaseHelper(context); 
				   SQLiteDatabase db=helper.getReadableDatabase();
				   // Old rows go before any parsing starts, so a stream that fails partway leaves
				   // the tables holding only the lines read so far.
				   db.execSQL("delete from LGTrain_TB", new Object[0]);
				   db.execSQL("delete from SOTrain_TB", new Object[0]);  
						 try{
							 // MODE_PRIVATE truncates the file, so afterwards it holds just the
							 // single separator character.
							 wrongSetOutput = openFileOutput("WrongSet.txt",MODE_PRIVATE);
							 String d="※";
							 wrongSetOutput.write(d.getBytes());
							 
						 }catch (Exception e) {  
							 e.printStackTrace();
							} 
						 finally{
					        	// 关闭I/O流  
						        if (wrongSetOutput != null)  
						        {  
						            try {
										wrongSetOutput.flush();
										wrongSetOutput.close();
									} catch (IOException e) {
										e.printStackTrace();
									}  
						        } 
						 }
			 		 
						 
			} 
		   
			
		   catch (Exception e){
			   // A failure while clearing is only reported; the import still goes on to read the
			   // stream.
			   showToast("清除旧题库时出错："+e.getMessage());
		   }
	       BufferedReader reader = null; 
	       try { 
	       	// The input must be GB2312 text; decoding it with another charset would garble the
	       	// Chinese text and the ※ separator used below.
	       	reader = new BufferedReader(new InputStreamReader(istream,"GB2312")); 
	       } catch (UnsupportedEncodingException e2) {
		  	  Log.e("debug",e2.toString());
		  }
	       String input = null; 
	       ContentValues cv=new ContentValues();
	       ContentValues ov=new ContentValues();
	       try { 
	     	  QuestionDao qd=new QuestionDao(MyTkActivity.this);
	     	 qd.open();
	           while ((input = reader.readLine()) != null) {
	           	// A new UUID per line links the question row to its record row, as tk_guid in one
	           	// and TestNo in the other.
	           	UUID uuid = UUID.randomUUID();  
	           	// Blank lines are skipped, though a UUID has already been generated for them.
	           	if(!input.equals("")){
	           	input = input.replaceAll("\"", "\\\"");
	           	input = input.replaceAll("\"", "\\\\\"");	           	
	           	input = input.replaceAll("'", "\\'");
	           	// Each line must split into at least 14 fields, and fields 3, 4 and 13 must parse
	           	// as integers; field 0 is never read. A short or non-numeric line throws an
	           	// unchecked exception, which the IOException handler below does not catch, so the
	           	// import stops there.
	           	String[] tempData = input.split("※");
	           	String TestSubject = tempData[1];
	           	String TestAnswer = tempData[2];
	           	int TestType = Integer.parseInt(tempData[3]);
	           	int TestBelong = Integer.parseInt(tempData[4]);
	           	String AnswerA = tempData[5];
	           	String AnswerB = tempData[6];
	           	String AnswerC = tempData[7];
	           	String AnswerD = tempData[8];
	           	String AnswerE =  tempData[9];
	           	String AnswerF =tempData[10];
	             String SOURCE = tempData[11];
	             AnswerE =AnswerE.replace("bIor8f9NrQs=","");
	             AnswerF  = AnswerF.replace("bIor8f9NrQs=","");
	           	 SOURCE = SOURCE.replace("bIor8f9NrQs=","");
	           	// Builds an image name from field 12, e.g. "12-3" becomes "image12_3".
	           	String ImageURL = "image"+tempData[12];
	           	ImageURL = ImageURL.replace("-", "_");
	           	int Nid = Integer.parseInt(tempData[13]);
	            // The two ContentValues are reused for every line, so they are cleared before
	            // being refilled.
	            cv.clear();
	           	ov.clear();
	           	cv.put("TestSubject", TestSubject);
	           	cv.put("TestAnswer", TestAnswer);
	           	cv.put("TestType", TestType);
	           	cv.put("TestBelong", TestBelong);
	           	cv.put("AnswerA", AnswerA);
	           	cv.put("AnswerB", AnswerB);
	           	cv.put("AnswerC", AnswerC);
	           	cv.put("AnswerD", AnswerD);
	           	cv.put("AnswerE", AnswerE);
	           	cv.put("AnswerF", AnswerF);
	           	cv.put("SOURCE", SOURCE);
	           	cv.put("ImageName", ImageURL);
	           	cv.put("Expr1", Nid);	        
	           	String tkGuid=uuid.toString();
	           	cv.put("tk_guid", tkGuid);
	           	// The record table gets the decrypted subject, while the question table keeps the
	           	// subject text as read.
	           	ov.put("TestSubject", converter.decrypt(TestSubject));
	        	ov.put("TestNo", tkGuid);
	        	ov.put("TestType", TestType);
	        	qd.insertQuestion(cv);
	        	 qd.insertRecord(ov);
	           	}
	           }
	           reader.close();
	           istream.close();
	       } catch (IOException e) {
	      	  Log.e("debug",e.toString());
	       }
	       
	    return;
	   }
	 

	   public final void showToast(final String msg){
	    	// 导入线程也调用这里，提示交给界面线程显示
	    	runOnUiThread(new Runnable() {
	    		public void run() {
	    			Toast.makeText(MyTkActivity.this, msg, Toast.LENGTH_SHORT).show();
	    		}
	    	});
	    }
	 ProgressDialog progressDialog;
	 
	 /**
	  * Held as a field so the finally block in importQuestion can flush and close whichever stream
	  * was opened.
	  */
	 FileOutputStream wrongSetOutput;

	 //显示处理进度对话框并开始更新进度
	 static void showProgressDialog(MyTkActivity activity) {
		 activity.progressDialog = new ProgressDialog(activity);
		 activity.progressDialog.setIcon(R.drawable.wait);
		 activity.progressDialog.setTitle("正在处理数据...");
		 activity.progressDialog.setMessage("请稍后...");
		 activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		 activity.progressDialog.setMax(100);
		 activity.progressDialog.setButton("暂停", new ProgressPauseListener(activity));
		 activity.progressDialog.setButton2("取消", new ProgressCancelListener(activity));
		 activity.progressDialog.show();
		 activity.handler = new ProgressHandler(activity);
		 // A progress value kept from an earlier dialog is reused and a negative one is clamped to
		 // 0, so the bar starts at the saved value; e.g. -5 shows 0 and 40 shows 40.
		 activity.progress = activity.progress > 0 ? activity.progress : 0;
		 activity.progressDialog.setProgress(activity.progress);
		 // Posts the first message, with what set to 1, to the new handler once the dialog is
		 // already showing.
		 activity.handler.sendEmptyMessage(1);
	 }

	    /**
	     * Deletes the TB_CLASS row whose CID equals selectedId, but only when no row has that CID
	     * with ACT "1"; for such a set it shows a toast instead.
	     */
	    public final void deleteClass()
	    {
	    	try{ 	    		
	    		  context=MyTkActivity.this;
	    			helper = new DatabaseHelper(context);
	    			db = helper.getReadableDatabase();
	    		
	    	       // ACT "1" marks the set in use, so a non-empty result means selectedId names
	    	       // that set.
	    	       Cursor cursor =db.query("TB_CLASS", new String[] {"CID","CNAME", "CLASSNAME","CPATH","ACT" }, "ACT=? and CID=?", new String[] { "1" ,selectedId}, null, null, "CID desc");
	    	     
	    	     
	    	     if(cursor.getCount()==0)
	    		 {

	    	    	 db=helper.getWritableDatabase();
	    	    	 db.execSQL("delete from TB_CLASS where CID=?",new Object[]{selectedId});
	    		 	db.close();
	    		 	// getTestList reopens the database after the close above, so the rebuilt list
	    		 	// no longer shows the deleted set.
	    		 	SimpleAdapter adapter = new SimpleAdapter(this, getTestList(), R.layout.mytklist_item, new String[] {"CID" ,"CNAME", "CLASSNAME","CPATH"}, new int[] {R.id.tv_mytkid ,R.id.tv_mytktile1, R.id.tv_mytkclass,R.id.tv_mytkpath});
	    		 	mytk_list.setAdapter(adapter);
	    		 	// After a delete, TkDownloadClickListener replaces the TkSelectClickListener
	    		 	// that onCreate set for item clicks.
	    		 	mytk_list.setOnItemClickListener(new TkDownloadClickListener(this));
	    	     }
	    	     else{
	    	    	 
	    	     Toast.makeText(getApplicationContext(),"本题库是当前正在使用的题库，不允许删除！", Toast.LENGTH_LONG).show();		
	    	     db.close();
	    	 	}
	    	     cursor.close();
	    	}
	    catch (Exception e){
		}
	    }
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_tk);
		 converter=new DesCipher();
		mytk_list = (ListView) findViewById(R.id.lv_mytklist);
		SimpleAdapter adapter = new SimpleAdapter(this, getTestList(), R.layout.mytklist_item, new String[] {"CID" ,"CNAME", "CLASSNAME","CPATH"}, new int[] {R.id.tv_mytkid ,R.id.tv_mytktile1, R.id.tv_mytkclass,R.id.tv_mytkpath});
		mytk_list.setAdapter(adapter);
		 mytk_list.setOnItemClickListener(new TkSelectClickListener(this));		
		 mytk_list.setOnItemLongClickListener(new TkItemLongClickListener(this));
	}
		    int progress;
		    Handler handler;
		/**
		 * Empty until a set is chosen; deleteClass compares it as a string against CID.
		 */
		String selectedId="";
		String subjectName="";
		String className="";
		
	
		/**
		 * Acts only on the first back press (repeat count 0): it opens LgTrainMain and finishes
		 * this screen. It returns false for every key.
		 */
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getRepeatCount() == 0) {
				Intent i=new Intent(this,LgTrainMain.class);
				startActivity(i);
				finish();
			}
			return false;
		} 
}
