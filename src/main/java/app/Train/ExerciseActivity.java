/*
 * Runs a practice session over a question bank and shows one decrypted question at a time.
 * onCreate counts the questions, sizes two arrays, restores the wrong-answer flags from
 * WrongSet.txt and picks a visiting order: identity order, or a shuffled one when mode is 2. It
 * then opens the cursor and calls showQuestion. After that, swipes, buttons, menu items and jumps
 * only change currentIndex and call showQuestion again. questionOrder maps currentIndex to a
 * cursor position, and wrongFlags is indexed by cursor position. onDestroy writes the flags back
 * to the file before closing the cursor.
 */
package app.Train;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.text.method.DigitsKeyListener;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.text.span.click.SpanMovementHelper;
import crypto.DesCipher;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

public class ExerciseActivity extends Activity  implements GestureDetector.OnGestureListener,View.OnTouchListener {
	/**
	 * Total rows reported by the DAO in onCreate; it sizes wrongFlags and questionOrder and bounds
	 * every navigation check.
	 */
	public int questionCount;
	
	TextView titleText;
	SharedPreferences settings;
	SharedPreferences.Editor settingsEditor;
	QuestionDao questionDb;
	/**
	 * Opened once in onCreate by queryAll and repositioned by both showQuestion and saveWrongSet,
	 * so any caller must not rely on its position.
	 */
	Cursor questionCursor;
	

	Button nextButton;
	Button forwardButton;
	Button checkButton;
	Button viewAnswerButton;
	Button addWrongSetButton;
	
	FileOutputStream wrongSetOutput;
	FileInputStream wrongSetInput;
	
	RadioGroup answerGroup;
	RadioButton radioChoiceB;
	RadioButton radioChoiceC;
	RadioButton radioChoiceD;
	RadioButton radioChoiceE;
	RadioButton radioChoiceF;
	
	TextView answerView;
	EditText jumpInput;	
	CheckBox checkChoiceA;
	CheckBox checkChoiceB;
	CheckBox checkChoiceC;
	CheckBox checkChoiceD;
	CheckBox checkChoiceE;
	CheckBox checkChoiceF;
	
	String subjectText;
	String answerText;
	String optionTextA;
	String optionTextB;
	String optionTextC;
	String optionTextD;
	String optionTextE;
	String optionTextF;
	String imageName;
	
	/**
	 * Zero-based position in questionOrder, not a cursor row; only in modes other than 2 do the
	 * two coincide.
	 */
	int currentIndex;
	int questionType;
	int mode;//1为顺序练习，2为随机练习，4为错题练习
	/**
	 * Indexed by cursor position; 1 marks a question in the wrong set, any other value means it is
	 * not.
	 */
	int[] wrongFlags;
	/**
	 * questionOrder[i] is the cursor row shown at step i; it starts as 0..questionCount-1 and is
	 * shuffled only in mode 2.
	 */
	int[] questionOrder;
	/**
	 * One-based question number saved by menu item 3, so 0 (the default) means no label and jumpTo
	 * rejects it.
	 */
	int labelIndex;
	TextView subjectView;
	RadioButton radioChoiceA;
	TextView promptText;
	
	private GestureDetector gestureDetector; 
	private ViewFlipper viewFlipper; 
	
	/**
	 * These three flags are reloaded from preferences by loadSettings on create and on every
	 * restart.
	 */
	boolean autoCheck;
	boolean autoNext;
	boolean autoAddWrong;
	
	/**
	 * Every column read from the cursor except TestType passes through decrypt before use.
	 */
	DesCipher desCipher;
	String lastMessage;
	
	Context appContext;
	
	/**
	 * Passed to every Html.fromHtml call, so each img tag produced by resolveImagePaths is loaded
	 * through it.
	 */
	final Html.ImageGetter imageGetter = new PathImageGetter(this);
	
	/**
	 * One listener serves both buttons of the back-key exit dialog.
	 */
	DialogInterface.OnClickListener dialogListener=new ExerciseExitDialogListener(this);
	
	/**
	 * Called from onCreate and again from onRestart, so changes made in OptionActivity apply on
	 * return.
	 */
	private void loadSettings()
	{
		autoCheck=settings.getBoolean("config_autocheck", false);
		labelIndex=settings.getInt("label", 0);
		autoNext=settings.getBoolean("config_auto2next", false);
		autoAddWrong=settings.getBoolean("config_auto2addwrongset", false);
	}
	
	public final void showQuestion(){
		
		// With no rows the method only shows a toast and returns; the cursor is never moved and no
		// widget is touched.
		if(questionCursor.getCount()== 0){
			Toast.makeText(this, "还没有试题，请在资源中下载", Toast.LENGTH_LONG).show();
		}
		else{
			// Maps the display step to a cursor row, e.g. currentIndex 0 with questionOrder[0]=7
			// reads row 7.
			questionCursor.moveToPosition(questionOrder[currentIndex]);
		
		//清空所有选项
		answerGroup.clearCheck();
		// Clears both radio and check-box selections so the previous question's choice does not
		// carry over.
		checkChoiceA.setChecked(false);
		checkChoiceB.setChecked(false);
		checkChoiceC.setChecked(false);
		checkChoiceD.setChecked(false);
		checkChoiceE.setChecked(false);
		checkChoiceF.setChecked(false);
		
		//读取题目
		subjectText=desCipher.decrypt(questionCursor.getString(questionCursor.getColumnIndex("TestSubject")));
		answerText=desCipher.decrypt(questionCursor.getString(questionCursor.getColumnIndex("TestAnswer")));
		imageName=desCipher.decrypt(questionCursor.getString(questionCursor.getColumnIndex("ImageName")));
		// TestType picks the layout branch below: 2 true/false, 1 single choice, 3 multiple
		// choice, 4 to 9 answer-only types.
		questionType=questionCursor.getInt(questionCursor.getColumnIndex("TestType"));
		
		// The number shown is the cursor row plus one, so in random mode the row 7 example above
		// is labelled "8." whatever the step.
		String quesString=(questionOrder[currentIndex]+1)+"."+resolveImagePaths(subjectText);
		
		//进行处理
		quesString=quesString.replace("♂","");
		// Blank brackets and a run of eight horizontal bars become a bracket padded with four
		// &nbsp; entities, because plain spaces would collapse when the string is parsed as HTML.
		quesString=quesString.replace("()","("+"&nbsp;&nbsp;&nbsp;&nbsp;)");
		quesString=quesString.replace("( )","("+"&nbsp;&nbsp;&nbsp;&nbsp;)");
		quesString=quesString.replace("\u2015\u2015\u2015\u2015\u2015\u2015\u2015\u2015","("+"&nbsp;&nbsp;&nbsp;&nbsp;)");
		
		subjectView.setText(Html.fromHtml(quesString, imageGetter, null));
		
		// A new handler is built per question and installed through SpanMovementHelper together
		// with ImageSpan.class, so image spans in the subject react to touch.
		ImageSpanClickHandler myImageSpanClick = new ImageSpanClickHandler(this);  
        subjectView.setMovementMethod(SpanMovementHelper.getInstance(myImageSpanClick, ImageSpan.class));
		
		
		// Any verdict text left by the previous question is hidden and emptied.
		promptText.setVisibility(View.GONE);
		promptText.setText("");
		
		optionTextA=desCipher.decrypt(questionCursor.getString(questionCursor.getColumnIndex("AnswerA")));
		optionTextB=desCipher.decrypt(questionCursor.getString(questionCursor.getColumnIndex("AnswerB")));
		optionTextC=desCipher.decrypt(questionCursor.getString(questionCursor.getColumnIndex("AnswerC")));
		optionTextD=desCipher.decrypt(questionCursor.getString(questionCursor.getColumnIndex("AnswerD")));
		optionTextE=desCipher.decrypt(questionCursor.getString(questionCursor.getColumnIndex("AnswerE")));
		optionTextF=desCipher.decrypt(questionCursor.getString(questionCursor.getColumnIndex("AnswerF")));
	
		//处理题型
		if(questionType==2)
		{
			//判断题
			radioChoiceA.setText("正确");
			// True/false questions reuse the first two radio buttons with fixed labels; the stored
			// option texts are read but not shown.
			radioChoiceB.setText("错误");
			
			if(mode==1){
				titleText.setText("顺序练习【判断题】");				
			}
			if(mode==2){
				titleText.setText("随机练习【判断题】");				
			}
		
			// C to F are INVISIBLE rather than GONE here, so they keep their layout space.
			radioChoiceA.setVisibility(View.VISIBLE);
			radioChoiceB.setVisibility(View.VISIBLE);
			radioChoiceC.setVisibility(View.INVISIBLE);
			radioChoiceD.setVisibility(View.INVISIBLE);
			radioChoiceE.setVisibility(View.INVISIBLE);
			radioChoiceF.setVisibility(View.INVISIBLE);
			checkChoiceA.setVisibility(View.GONE);
			checkChoiceB.setVisibility(View.GONE);
			checkChoiceC.setVisibility(View.GONE);
			checkChoiceD.setVisibility(View.GONE);
			checkChoiceE.setVisibility(View.GONE);
			checkChoiceF.setVisibility(View.GONE);
			
			viewAnswerButton.setVisibility(View.GONE);
			answerView.setVisibility(View.GONE);
			
			checkButton.setEnabled(true);
		}
		else if(questionType==1)
		{
			//单选题
			if(mode==1){
				titleText.setText("顺序练习【选择题】");				
			}
			if(mode==2){
				titleText.setText("随机练习【选择题】");				
			}
			
			// Each option goes through the same image resolution and marker stripping as the
			// subject before being parsed as HTML.
			String optionstringA="A."+resolveImagePaths(optionTextA);
			String optionstringB="B."+resolveImagePaths(optionTextB);
			
			optionstringA=optionstringA.replace("♂","");
			optionstringB=optionstringB.replace("♂","");
			
			String optionstringC="C."+resolveImagePaths(optionTextC);
			String optionstringD="D."+resolveImagePaths(optionTextD);
			String optionstringE="E."+resolveImagePaths(optionTextE);
			String optionstringF="F."+resolveImagePaths(optionTextF);
			
			optionstringC=optionstringC.replace("♂","");
			optionstringD=optionstringD.replace("♂","");
			optionstringE=optionstringE.replace("♂","");
			optionstringF=optionstringF.replace("♂","");
			
			radioChoiceA.setText(Html.fromHtml(optionstringA, imageGetter, null));
			radioChoiceB.setText(Html.fromHtml(optionstringB, imageGetter, null));
			radioChoiceC.setText(Html.fromHtml(optionstringC, imageGetter, null));
			radioChoiceD.setText(Html.fromHtml(optionstringD, imageGetter, null));
			radioChoiceE.setText(Html.fromHtml(optionstringE, imageGetter, null));
			radioChoiceF.setText(Html.fromHtml(optionstringF, imageGetter, null));
			
			checkChoiceA.setVisibility(View.GONE);
			checkChoiceB.setVisibility(View.GONE);
			checkChoiceC.setVisibility(View.GONE);
			checkChoiceD.setVisibility(View.GONE);
			checkChoiceE.setVisibility(View.GONE);
			checkChoiceF.setVisibility(View.GONE);
			
			// A and B are always shown; C to F are hidden when their rendered text is only the
			// letter prefix, e.g. an empty decrypted option gives "C." and hides the button.
			radioChoiceA.setVisibility(View.VISIBLE);
			radioChoiceB.setVisibility(View.VISIBLE);
			if(radioChoiceC.getText().toString().equals("C."))
				radioChoiceC.setVisibility(View.GONE); 
			else
				radioChoiceC.setVisibility(View.VISIBLE); 
			
			if(radioChoiceD.getText().toString().equals("D."))
				radioChoiceD.setVisibility(View.GONE); 
			else
				radioChoiceD.setVisibility(View.VISIBLE); 

			if(radioChoiceE.getText().toString().equals("E."))
				radioChoiceE.setVisibility(View.GONE); 
			else
				radioChoiceE.setVisibility(View.VISIBLE);
			
			if(radioChoiceF.getText().toString().equals("F."))
				radioChoiceF.setVisibility(View.GONE); 
			else
				radioChoiceF.setVisibility(View.VISIBLE);
			
			// The answer text stays hidden until the view-answer button is used, and checking is
			// enabled for choice types.
			answerView.setVisibility(View.GONE);
			
			viewAnswerButton.setVisibility(View.GONE);
			checkButton.setEnabled(true);
		}
		else if(questionType==3)
		{
			//多选题
			if(mode==1){
				titleText.setText("顺序练习【多选题】");				
			}
			if(mode==2){
				titleText.setText("随机练习【多选题】");				
			}
			
			// Multiple choice hides all radio buttons and shows the check boxes instead, using the
			// same empty-option rule.
			radioChoiceA.setVisibility(View.GONE);
			radioChoiceB.setVisibility(View.GONE);
			radioChoiceC.setVisibility(View.GONE);
			radioChoiceD.setVisibility(View.GONE);
			radioChoiceE.setVisibility(View.GONE);
			radioChoiceF.setVisibility(View.GONE);
					
			String optionstringA="A."+resolveImagePaths(optionTextA);
			String optionstringB="B."+resolveImagePaths(optionTextB);
			
			optionstringA=optionstringA.replace("♂","");
			optionstringB=optionstringB.replace("♂","");
			
			String optionstringC="C."+resolveImagePaths(optionTextC);
			String optionstringD="D."+resolveImagePaths(optionTextD);
			String optionstringE="E."+resolveImagePaths(optionTextE);
			String optionstringF="F."+resolveImagePaths(optionTextF);
			
			optionstringC=optionstringC.replace("♂","");
			optionstringD=optionstringD.replace("♂","");
			optionstringE=optionstringE.replace("♂","");
			optionstringF=optionstringF.replace("♂","");
			
			checkChoiceA.setText(Html.fromHtml(optionstringA, imageGetter, null));
			checkChoiceB.setText(Html.fromHtml(optionstringB, imageGetter, null));
			checkChoiceC.setText(Html.fromHtml(optionstringC, imageGetter, null));
			checkChoiceD.setText(Html.fromHtml(optionstringD, imageGetter, null));
			checkChoiceE.setText(Html.fromHtml(optionstringE, imageGetter, null));
			checkChoiceF.setText(Html.fromHtml(optionstringF, imageGetter, null));
			
			checkChoiceA.setVisibility(View.VISIBLE);
			checkChoiceB.setVisibility(View.VISIBLE);
			if(checkChoiceC.getText().toString().equals("C."))
				checkChoiceC.setVisibility(View.GONE); 
			else
				checkChoiceC.setVisibility(View.VISIBLE); 

			if(checkChoiceD.getText().toString().equals("D."))
				checkChoiceD.setVisibility(View.GONE); 
			else
				checkChoiceD.setVisibility(View.VISIBLE); 

			if(checkChoiceE.getText().toString().equals("E."))
				checkChoiceE.setVisibility(View.GONE); 
			else
				checkChoiceE.setVisibility(View.VISIBLE);
			
			if(checkChoiceF.getText().toString().equals("F."))
				checkChoiceF.setVisibility(View.GONE); 
			else
				checkChoiceF.setVisibility(View.VISIBLE);
			
			answerView.setVisibility(View.GONE);
			
			viewAnswerButton.setVisibility(View.GONE);
			checkButton.setEnabled(true);
		}
		else if(questionType==4)
		{
			//简答题
			if(mode==1){
				titleText.setText("顺序练习【简答题】");				
			}
			if(mode==2){
				titleText.setText("随机练习【简答题】");				
			}
				
			// Types 4 to 9 share one layout: no choices, a visible view-answer button, and the
			// check button disabled since there is nothing to compare.
			checkChoiceA.setVisibility(View.GONE);
			checkChoiceB.setVisibility(View.GONE);
			checkChoiceC.setVisibility(View.GONE);
			checkChoiceD.setVisibility(View.GONE);
			checkChoiceE.setVisibility(View.GONE);
			checkChoiceF.setVisibility(View.GONE);
			
			radioChoiceA.setVisibility(View.GONE);
			radioChoiceB.setVisibility(View.GONE);
			radioChoiceC.setVisibility(View.GONE);
			radioChoiceD.setVisibility(View.GONE);
			radioChoiceE.setVisibility(View.GONE);
			radioChoiceF.setVisibility(View.GONE);
			
			viewAnswerButton.setVisibility(View.VISIBLE);			
			viewAnswerButton.setText("查看答案");
				
			answerView.setVisibility(View.GONE);
			checkButton.setEnabled(false);
		}
		else if(questionType==5)
		{
			//论述题
			if(mode==1){
				titleText.setText("顺序练习【论述题】");				
			}
			if(mode==2){
				titleText.setText("随机练习【论述题】");				
			}
				
			checkChoiceA.setVisibility(View.GONE);
			checkChoiceB.setVisibility(View.GONE);
			checkChoiceC.setVisibility(View.GONE);
			checkChoiceD.setVisibility(View.GONE);
			checkChoiceE.setVisibility(View.GONE);
			checkChoiceF.setVisibility(View.GONE);
			
			radioChoiceA.setVisibility(View.GONE);
			radioChoiceB.setVisibility(View.GONE);
			radioChoiceC.setVisibility(View.GONE);
			radioChoiceD.setVisibility(View.GONE);
			radioChoiceE.setVisibility(View.GONE);
			radioChoiceF.setVisibility(View.GONE);
			
			viewAnswerButton.setVisibility(View.VISIBLE);			
			viewAnswerButton.setText("查看答案");
				
			answerView.setVisibility(View.GONE);
			checkButton.setEnabled(false);
		}
		else if(questionType==6)
		{
			//填空题
			if(mode==1){
				titleText.setText("顺序练习【填空题】");				
			}
			if(mode==2){
				titleText.setText("随机练习【填空题】");				
			}
				
			checkChoiceA.setVisibility(View.GONE);
			checkChoiceB.setVisibility(View.GONE);
			checkChoiceC.setVisibility(View.GONE);
			checkChoiceD.setVisibility(View.GONE);
			checkChoiceE.setVisibility(View.GONE);
			checkChoiceF.setVisibility(View.GONE);
			
			radioChoiceA.setVisibility(View.GONE);
			radioChoiceB.setVisibility(View.GONE);
			radioChoiceC.setVisibility(View.GONE);
			radioChoiceD.setVisibility(View.GONE);
			radioChoiceE.setVisibility(View.GONE);
			radioChoiceF.setVisibility(View.GONE);
			
			viewAnswerButton.setVisibility(View.VISIBLE);			
			viewAnswerButton.setText("查看答案");
				
			answerView.setVisibility(View.GONE);
			checkButton.setEnabled(false);
		}
		
		else if(questionType==7)
		{
			//计算题
			if(mode==1){
				titleText.setText("顺序练习【计算题】");				
			}
			if(mode==2){
				titleText.setText("随机练习【计算题】");				
			}
				
			checkChoiceA.setVisibility(View.GONE);
			checkChoiceB.setVisibility(View.GONE);
			checkChoiceC.setVisibility(View.GONE);
			checkChoiceD.setVisibility(View.GONE);
			checkChoiceE.setVisibility(View.GONE);
			checkChoiceF.setVisibility(View.GONE);
			
			radioChoiceA.setVisibility(View.GONE);
			radioChoiceB.setVisibility(View.GONE);
			radioChoiceC.setVisibility(View.GONE);
			radioChoiceD.setVisibility(View.GONE);
			radioChoiceE.setVisibility(View.GONE);
			radioChoiceF.setVisibility(View.GONE);
			
			viewAnswerButton.setVisibility(View.VISIBLE);			
			viewAnswerButton.setText("查看答案");
				
			answerView.setVisibility(View.GONE);
			checkButton.setEnabled(false);
		}
		
		else if(questionType==8)
		{
			//综合题
			if(mode==1){
				titleText.setText("顺序练习【综合题】");				
			}
			if(mode==2){
				titleText.setText("随机练习【综合题】");				
			}
				
			checkChoiceA.setVisibility(View.GONE);
			checkChoiceB.setVisibility(View.GONE);
			checkChoiceC.setVisibility(View.GONE);
			checkChoiceD.setVisibility(View.GONE);
			checkChoiceE.setVisibility(View.GONE);
			checkChoiceF.setVisibility(View.GONE);
			
			radioChoiceA.setVisibility(View.GONE);
			radioChoiceB.setVisibility(View.GONE);
			radioChoiceC.setVisibility(View.GONE);
			radioChoiceD.setVisibility(View.GONE);
			radioChoiceE.setVisibility(View.GONE);
			radioChoiceF.setVisibility(View.GONE);
			
			viewAnswerButton.setVisibility(View.VISIBLE);			
			viewAnswerButton.setText("查看答案");
				
			answerView.setVisibility(View.GONE);
			checkButton.setEnabled(false);
		}
		else if(questionType==9)
		{
			//绘图题
			if(mode==1){
				titleText.setText("顺序练习【绘图题】");				
			}
			if(mode==2){
				titleText.setText("随机练习【绘图题】");				
			}
				
			checkChoiceA.setVisibility(View.GONE);
			checkChoiceB.setVisibility(View.GONE);
			checkChoiceC.setVisibility(View.GONE);
			checkChoiceD.setVisibility(View.GONE);
			checkChoiceE.setVisibility(View.GONE);
			checkChoiceF.setVisibility(View.GONE);
			
			radioChoiceA.setVisibility(View.GONE);
			radioChoiceB.setVisibility(View.GONE);
			radioChoiceC.setVisibility(View.GONE);
			radioChoiceD.setVisibility(View.GONE);
			radioChoiceE.setVisibility(View.GONE);
			radioChoiceF.setVisibility(View.GONE);
			
			viewAnswerButton.setVisibility(View.VISIBLE);			
			viewAnswerButton.setText("查看答案");
				
			answerView.setVisibility(View.GONE);
			checkButton.setEnabled(false);
		}
	}
	}
	
	 /**
	  * Short toast helper used by the swipe handlers for boundary messages.
	  */
	 public final void showToast(String message){
		 Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	 }

	 //解析图片文件
	public final String resolveImagePaths(String source)
	{
			// j counts pieces from 1, so even j means an odd index, i.e. a piece that lay between
			// two ♂ markers.
			int i=0;
			int j=0;
			String[] imgPathString;
			String bufString=source;
			try{
				// Example: "see ♂a.png♂ here" splits into ["see ", "a.png", " here"]; only "a.png"
				// is at an odd index and is tested as an image name.
				imgPathString=source.split("♂");
				for(i=0;i<imgPathString.length;i++)
					{
					j++;
					if(((j%2))==0)
						{
							// The extension must appear after index 0, so a bare ".png" piece is
							// left untouched.
							if(imgPathString[i].toString().indexOf(".png")>0||imgPathString[i].toString().indexOf(".jpg")>0||imgPathString[i].toString().indexOf(".jpeg")>0)
							{
								// Image names are resolved against the app's private files
								// directory.
								String imgPathString2=this.getFilesDir()+"/"+imgPathString[i].toString();
								// Only the name between its markers is swapped.
								bufString=bufString.replace("♂"+imgPathString[i].toString()+"♂", "♂<img src=\""+imgPathString2+"\" />♂");
							}
						}
					}
				}
			  catch(Exception ex)
			  {
				  // On any exception the string built so far is returned, with the replacements
				  // made up to that point.
				  return bufString;
			  }
			return bufString;
	}
	
	/**
	 * Rewrites WrongSet.txt from wrongFlags as entries like "3.subject※7.subject※", each number
	 * being the cursor row plus one.
	 */
	public final void saveWrongSet(){
		String bufString="";
		try {
			// MODE_PRIVATE replaces the whole file, so flags cleared during the session are
			// dropped from it.
			wrongSetOutput=this.openFileOutput("WrongSet.txt", MODE_PRIVATE);
			int counter;
			for(counter=0;counter<questionCount;counter++)
			{
				if(wrongFlags[counter]==1){
					// Moves the shared cursor, so this must run before the cursor is closed and
					// before any further showQuestion call relies on its position.
					questionCursor.moveToPosition(counter);
					String questionString=desCipher.decrypt(questionCursor.getString(questionCursor.getColumnIndex("TestSubject")));
					
					bufString+=(counter+1)+"."+questionString+"※";
				}
			}
			
			// With no flagged questions a lone separator is written instead of an empty file.
			if(bufString.compareTo("")==0)
				bufString="※";
			
			wrongSetOutput.write(bufString.getBytes());
			
			}
		catch (Exception e1) {	
		} finally{
			// The stream is flushed and closed even when building or writing the text threw, and
			// write errors are swallowed by the empty catch.
			if(wrongSetOutput!=null){
				try {
					wrongSetOutput.flush();
					wrongSetOutput.close();}
				catch (IOException ie) {	
					ie.printStackTrace();
				}
			}
		}
	
	}
	
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
 
	setContentView(R.layout.exerciselayout);
	
	appContext =this.getApplicationContext();
	answerView=(TextView)findViewById(R.id.tv_showDaAn);
	
	//初始化数据库
	QuestionDao ques = new QuestionDao(this);
	 // This first DAO is used only to count rows and is closed at once; the long-lived one is
	 // opened below.
	 ques.open();
	 
	int counter= ques.count();
	ques.db.close();
	questionCount=counter;
	wrongFlags=new int[questionCount];
	questionOrder=new int[questionCount];
	desCipher=new DesCipher();
	
	 Bundle bundle=this.getIntent().getExtras();
	 // The "option" extra selects the mode; mode 4 also reads "startfrom".
	 mode=bundle.getInt("option");
	 
	if(mode==1){
		titleText=(TextView)findViewById(R.id.txt_lx_title);
		titleText.setText("顺序练习");				
	}
	if(mode==2){
		titleText=(TextView)findViewById(R.id.txt_lx_title);
		titleText.setText("随机练习");				
	}
	 
	 try{
		questionDb = new QuestionDao(this);
		// setOrder is called on the DAO before queryAll, which later supplies the cursor.
		questionDb.open();
		if(mode==1){
			questionDb.setOrder("1"); 
		}
		if(mode==2){
			questionDb.setOrder("2"); 
		}
		
		// Preferences and their editor are created here, so loadSettings and menu item 3 depend on
		// this block having succeeded.
		settings = getSharedPreferences("SaveSetting", MODE_PRIVATE);
		settingsEditor = settings.edit();
	 
	 }
	 catch(Exception ex)
	 {
		 Log.i("Init","WA");
	 }
	 
	subjectView=(TextView)findViewById(R.id.pro_text2);
	
	radioChoiceA=(RadioButton)findViewById(R.id.radioA);
	radioChoiceB=(RadioButton)findViewById(R.id.radioB);
	radioChoiceC=(RadioButton)findViewById(R.id.radioC);
	radioChoiceD=(RadioButton)findViewById(R.id.radioD);
	radioChoiceE=(RadioButton)findViewById(R.id.radioE);
	radioChoiceF=(RadioButton)findViewById(R.id.radioF);
	forwardButton=(Button)findViewById(R.id.forwordBtn);
	nextButton=(Button)findViewById(R.id.nextBtn);
	checkButton=(Button)findViewById(R.id.checkBtn);
	addWrongSetButton=(Button)findViewById(R.id.addWAsetBtn);
	answerGroup=(RadioGroup)findViewById(R.id.radioGroup);
	promptText=(TextView)findViewById(R.id.promptText);
	
	viewAnswerButton=(Button)findViewById(R.id.viewda);
	checkChoiceA=(CheckBox)findViewById(R.id.cb1);
	checkChoiceB=(CheckBox)findViewById(R.id.cb2);
	checkChoiceC=(CheckBox)findViewById(R.id.cb3);
	checkChoiceD=(CheckBox)findViewById(R.id.cb4);
	checkChoiceE=(CheckBox)findViewById(R.id.cb5);
	checkChoiceF=(CheckBox)findViewById(R.id.cb6);
	
	viewAnswerButton.setOnClickListener(new ViewAnswerListener(this)); 
	
	int counter2=0;
	// Starts as the identity order; modes 1 and 4 keep it, so in those modes currentIndex equals
	// the cursor row used by wrongFlags.
	for(counter2=0;counter2<questionCount;counter2++)
	{
		questionOrder[counter2]=counter2;
	}
	
	//读取错题集
	try {
		wrongSetInput=this.openFileInput("WrongSet.txt");
		byte[] buffer=new byte[wrongSetInput.available()];
		String textBuffer="";
		// The buffer is sized from available() and each read rebuilds textBuffer from the whole
		// buffer; an empty file leaves textBuffer empty.
		while((wrongSetInput.read(buffer)>0)){
			textBuffer=new String(buffer);
			}
		wrongSetInput.close();
		
		//根据分割符分割字符串
				String[] strTestarray=textBuffer.split("※");
				// An empty first piece, as from an empty file, leaves every flag clear.
				if(strTestarray[0].compareTo("")!=0)
				{
					for(counter=0;counter<strTestarray.length;counter++)
					{
						String strTest=strTestarray[counter];
						// Only the digits before the first '.' are parsed, so dots inside the
						// subject text do not matter, e.g. "7.a.b" yields 7 and sets
						// wrongFlags[6].
						strTest=strTest.substring(0, strTest.indexOf('.'));

						Integer intBuf=Integer.parseInt(strTest);
						// Any parse or index failure jumps to the catch, leaving the flags set so
						// far in place.
						wrongFlags[intBuf-1]=1;	
					}
				}	
	} catch (Exception e1) {
		e1.printStackTrace();
	}
	
	if(mode==2)
	{
		Random random=new Random();
		for(counter2=0;counter2<questionCount;counter2++)
		{
			// Performs questionCount swaps of two randomly chosen slots, so the array stays a
			// permutation of all rows.
			int position1=random.nextInt(questionCount);
			int position2=random.nextInt(questionCount);
			int temp;
			temp=questionOrder[position1];
			questionOrder[position1]=questionOrder[position2];
			questionOrder[position2]=temp;
		}
	}
	currentIndex=0;
	
	if(mode==4)
	{
		// "startfrom" is used directly as the zero-based starting index.
		currentIndex=bundle.getInt("startfrom");
		addWrongSetButton.setText("移除错题库");
	}
	
	// The cursor must exist before showQuestion, which reads from it immediately below.
	questionCursor=questionDb.queryAll();
	Log.i("Count", questionCursor.getCount()+"");
	
	// Settings are loaded before the first question is shown.
	loadSettings();
	
	showQuestion(); 
	
	// The activity is its own gesture listener; onTouch and onTouchEvent forward events here,
	// which is how onFling is reached.
	gestureDetector = new GestureDetector(this); //实例化一个手势识别器
    viewFlipper =(ViewFlipper)findViewById(R.id.ViewFlipper1);
	forwardButton.setOnClickListener(new ExerciseForwardClickListener(this)); 
	nextButton.setOnClickListener(new ExerciseNextClickListener(this)); 
	checkButton.setOnClickListener(new CheckAnswerListener(this)); 
	addWrongSetButton.setOnClickListener(new AddWrongSetListener(this)); 
	answerGroup.setOnCheckedChangeListener(new ExerciseRadioCheckListener(this)); 

}

@Override
public boolean onCreateOptionsMenu(Menu menu) {
	// Jump, go to label and save label are offered only in sequential mode; settings is offered in
	// every mode.
	if(mode==1)
	{
		menu.add(0, 1, 1, "跳转到指定题号");
		menu.add(0, 2, 2, "跳转到标签");
	    menu.add(0, 3, 3, "存为标签");
	    }
	menu.add(0, 4, 4, "设置");
    return super.onCreateOptionsMenu(menu);
}
	 	 
@Override
protected void onDestroy(){

	// Saving first is required because saveWrongSet reads subjects through questionCursor, which
	// is closed next.
	saveWrongSet();
	
questionCursor.close();
questionDb.db.close();
super.onDestroy();
}
	 	 
@Override
public boolean onDown(MotionEvent arg0) {
return false;
}
	 	 
@Override
public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
float velocityY) {
 
boolean state = false;
 // A horizontal travel of more than 120 pixels leftwards moves forward; the mirrored case below
 // moves back.
 if (e1.getX() - e2.getX() > 120){//从右向左边的动作
 viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_in)); //set the in animation for the viewflipper
 viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_out)); //set the out animation for the viewflipper
 
 // The last-question check uses currentIndex alone, so in mode 4 it fires only when the last row
 // itself is showing.
 if(currentIndex==questionCount-1)
 {
	 showToast("当前为最后一题"); 
 }
 else{
		// Wrong-set mode skips unflagged rows, e.g. with flags at 2 and 5 and currentIndex 2 it
		// tries 3 and 4, then stops at 5.
		if(mode==4)
		{
			int buf=currentIndex;
			while(true)
			{
				buf=buf+1;
				if(buf>=questionCount)
				{
					showToast("当前为最后一题"); 
					return true;
				}
				if(wrongFlags[buf]==1)
				{
					currentIndex=buf;
					showQuestion();
					return true;
				}
			}
		}
		
		// Other modes simply step through questionOrder one position at a time.
		currentIndex++;
		showQuestion();
	}
 state = true;
}
 else if (e1.getX() - e2.getX() < -120)
 { 
 viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_in)); 
 viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_out));  
 
 if(currentIndex==0)
 {
	 showToast("当前为第一题"); 
 }
 else{
		// Same search backwards, toasting the first-question message when no earlier flagged row
		// exists.
		if(mode==4)
		{
			int buf=currentIndex;
			while(true)
			{
				buf=buf-1;
				if(buf<0)
				{
					showToast("当前为第一题"); 
					return true;
				}
				if(wrongFlags[buf]==1)
				{
					currentIndex=buf;
					showQuestion();
					return true;
				}
			}
		}
		currentIndex--;
		showQuestion();
	}
 
 // Returning true reports the fling as handled; a shorter swipe leaves state false.
 state = true;
 }
 
 return state;
}

@Override
public void onLongPress(MotionEvent e) {
	 
}

@Override
public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
float distanceY) {
return false;
}

@Override
public void onShowPress(MotionEvent e) {
	 
}

//菜单
@Override
public boolean onOptionsItemSelected(MenuItem item) {
	 
// Item ids match those added in onCreateOptionsMenu.
if (item.getItemId() == 1){
	jumpInput=new EditText(this);
	// Accepts digits with an optional sign and no decimal point; JumpToQuestionListener handles
	// the entered value.
	jumpInput.setKeyListener(new DigitsKeyListener(false, true));
	jumpInput.setHint("请输入要跳转的题号");
	new AlertDialog.Builder(this)//new一个构造器builder，然后设置标题，图标，输入框，肯定按钮，取消按钮
	.setTitle("请输入")
    .setIcon(android.R.drawable.ic_dialog_info)
    .setView(jumpInput)
    .setPositiveButton("确定",new JumpToQuestionListener(this))
	.setNegativeButton("取消", null)
	.show();
}
else if(item.getItemId()==2)
{
	// Jumps to the saved one-based label; with no label saved (0) jumpTo does nothing.
	jumpTo(labelIndex);
}
else if(item.getItemId()==3)
{
	// Stored one-based so that jumpTo can consume it directly.
	labelIndex=currentIndex+1;
	settingsEditor.putInt("label", labelIndex).commit();
}
else if(item.getItemId()==4)
{
	startActivity(new Intent().setClass(this, OptionActivity.class));
}
return super.onOptionsItemSelected(item);
}

//判断跳转
public final boolean jumpTo(int targetIndex)
{
	// Takes a one-based number, e.g. 5 shows currentIndex 4; 0, negatives and values above
	// questionCount return false with nothing changed.
	if(targetIndex>0&&targetIndex<=questionCount)
	{
		currentIndex=targetIndex-1;
		showQuestion();
		return true;
	}
	return false;
}

//返回键
@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // The back key only opens a confirmation dialog; leaving the activity is left to
	    // dialogListener.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	
	    	AlertDialog exitDialog = new AlertDialog.Builder(this).create();
	    	exitDialog.setTitle("提示");
	    	exitDialog.setMessage("确定要退出练习吗？");
	    	exitDialog.setButton("确定", dialogListener);
			exitDialog.setButton2("取消", dialogListener);
			exitDialog.show();//创建退出确认框
	  }
	 return  false ;
}

@Override
public boolean onSingleTapUp(MotionEvent e) {

return false;
}
 
@Override
protected void onRestart() {
	// Picks up changes made in OptionActivity when the user returns from it.
	loadSettings();
	super.onRestart();
}


@Override
public boolean onTouch(View v, MotionEvent event) {
// Touches on views that use this listener go to the gesture detector.
return this.gestureDetector.onTouchEvent(event);
}


@Override
public boolean onTouchEvent(MotionEvent event) {
// Touches not consumed by any view also reach the gesture detector, so swiping works anywhere on
// screen.
return this.gestureDetector.onTouchEvent(event);
}

}
