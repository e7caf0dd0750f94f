/*
 * Runs a timed 100-question mock exam over an encrypted question bank. onCreate counts the
 * questions, empties LGTrain_TB2, loads wrong-set flags from WrongSet.txt and shuffles cursor
 * positions. It then fills exam slots 0–19 with TestType 2 rows and slots 20–99 with TestType 1
 * rows, recording each slot's cursor position in selectedPositions. showQuestion renders the slot
 * at currentIndex, and flings move that index within 0–99. submitExam scores userAnswers against
 * codes derived from the decrypted answers, stores the totals and opens Jg_activity.
 */
package app.Train;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Html;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

import crypto.DesCipher;
import com.text.span.click.SpanMovementHelper;

/**
 * Implements the gesture and touch listener interfaces so horizontal flings, routed through
 * gestureDetector, step between questions.
 */
public class ExamActivity extends Activity implements GestureDetector.OnGestureListener,
		View.OnTouchListener {
	RadioGroup radioGroup;
	RadioButton radioA;
	RadioButton radioB;
	RadioButton radioC;
	RadioButton radioD;
	RadioButton radioE;
	RadioButton radioF;
	Button forwardButton;
	Button nextButton;
	Button checkButton;
	Button addWrongButton;
	TextView promptText;
	TextView showAnswerText;
	TextView subjectView;

	Chronometer examTimer;
	int minutesLeft;
	int secondsLeft;
	int questionType;
	/**
	 * Set by submitExam; once true, showQuestion also displays the correct answer for every
	 * question viewed.
	 */
	boolean answersShown;
	/**
	 * Accumulated only in submitExam and reset only in onCreate.
	 */
	int correctCount;
	/**
	 * Current exam slot, 0–99; onFling keeps it inside that range.
	 */
	int currentIndex;
	
	/**
	 * Number of rows in the question bank; it sizes wrongFlags, shuffledIndices and
	 * selectedPositions.
	 */
	public int questionCount;
	Context context;
	DesCipher desCipher;

	Cursor questionCursor;
	QuestionDao questionHelper;

	String subjectText;
	String answerText;
	String optionAText;
	String optionBText;
	String optionCText;
	String optionDText;
	String optionEText;
	String optionFText;
	String imageName;
	/**
	 * Indexed by cursor position, not exam slot; 1 marks a question in the wrong set, loaded from
	 * and saved back to WrongSet.txt.
	 */
	int[] wrongFlags;
	
	/**
	 * Maps exam slot to the cursor position of the question shown in that slot.
	 */
	int[] selectedPositions;
	/**
	 * Starts as 0..questionCount-1 and is then shuffled in place.
	 */
	int[] shuffledIndices;
	/**
	 * Per exam slot: 0 means unanswered and 1–6 mean radioA–radioF, matching the switch in
	 * showQuestion; for true/false questions 1 is 正确 and 2 is 错误.
	 */
	int[] userAnswers = new int[100];
	/**
	 * Filled by submitExam using the same 1–6 encoding as userAnswers.
	 */
	int[] correctAnswers = new int[100];

	static DatabaseHelper dbHelper;
	FileInputStream wrongSetInput;
	FileOutputStream wrongSetOutput;
	/**
	 * Resolves the img tags produced by replaceImagePaths when option and subject HTML is parsed.
	 */
	final Html.ImageGetter imageGetter = new PathImageGetter(this);
	
	DialogInterface.OnClickListener exitDialogListener = new ExitDialogListener(
			this);

	private GestureDetector gestureDetector;
	private ViewFlipper viewFlipper;

	// 保存用户对指定题目的作答
	static void saveUserAnswer(ExamActivity activity, int crid, String answer) {
		// Each call builds a new helper; crid equals the exam slot, as assigned when onCreate
		// inserts the rows.
		dbHelper = new DatabaseHelper(activity);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		db.execSQL("UPDATE LGTrain_TB2 set user_da=? where crid=?",
				new Object[] { answer, crid });
		db.close();
	}

	/**
	 * Only every second piece after splitting on ♂ (i = 1, 3, …) lies between a pair of markers;
	 * such a piece containing .png, .jpg or .jpeg past index 0 becomes an img tag under
	 * getFilesDir(). For example, "see♂a.png♂here" becomes "see♂<img src=\"…/a.png\" />♂here", and
	 * callers then strip the remaining markers.
	 */
	private String replaceImagePaths(String str) {
		String temp = str;
		try {
			String[] strArray = str.split("♂");
			int strIndex = 0;
			for (int i = 0; i < strArray.length; i++) {

				strIndex++;
				if (strIndex % 2 == 0) {
					if (strArray[i].toString().indexOf(".png") > 0
							|| strArray[i].toString().indexOf(".jpg") > 0
							|| strArray[i].toString().indexOf(".jpeg") > 0) {

						String tempStr = getFilesDir() + "/"
								+ strArray[i].toString();
						// Only the name between its markers is swapped.
						temp = temp.replace("♂" + strArray[i].toString() + "♂",
								"♂<img src=\"" + tempStr + "\" />♂");

					}
				}
			}
		} catch (Exception ex) {
			// 出错时返回已替换的部分
		}
		return temp;
	}

	/**
	 * Seconds are zero-padded but minutes are not: 5 minutes 7 seconds gives "5:07", and the
	 * starting 60/0 gives "60:00".
	 */
	final String formatTime() {
		return secondsLeft < 10 ? minutesLeft + ":0" + secondsLeft : minutesLeft + ":" + secondsLeft;
	}

	/**
	 * Confirming hands off to SubmitConfirmListener; the cancel button has no listener and only
	 * dismisses the dialog.
	 */
	protected final void confirmSubmit() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setMessage("确认交卷吗？");
		dialog.setTitle("提示");
		dialog.setPositiveButton("确认", new SubmitConfirmListener(this));
		dialog.setNegativeButton("取消", null);
		dialog.create().show();
	}

	public final void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Hides the timer, reveals the add-to-wrong-set button, disables further submission and sets
	 * answersShown so that later calls to showQuestion show answers.
	 */
	protected final void submitExam() {
		examTimer.setVisibility(View.GONE);
		addWrongButton.setVisibility(View.VISIBLE);
		checkButton.setEnabled(false);
		answersShown = true;
		
		// TestType "2" answers map 正确→1 and 错误→2; other types map A–F→1–6. An answer matching none
		// of these leaves that correctAnswers entry unchanged.
		for (int i = 99; i >= 0; i--) {
			questionCursor.moveToPosition(selectedPositions[i]);

			String answer = desCipher.decrypt(questionCursor
					.getString(questionCursor.getColumnIndex("TestAnswer")));
			if (questionCursor.getString(
					questionCursor.getColumnIndex("TestType")).equals(
					"2")) {
				if (answer.compareTo("正确") == 0) {
					correctAnswers[i] = 1;
				} else if (answer.compareTo("错误") == 0) {
					correctAnswers[i] = 2;
				}
			} else {

				if (answer.compareTo("A") == 0) {
					correctAnswers[i] = 1;
				} else if (answer.compareTo("B") == 0) {
					correctAnswers[i] = 2;
				} else if (answer.compareTo("C") == 0) {
					correctAnswers[i] = 3;
				} else if (answer.compareTo("D") == 0) {
					correctAnswers[i] = 4;
				} else if (answer.compareTo("E") == 0) {
					correctAnswers[i] = 5;
				} else if (answer.compareTo("F") == 0) {
					correctAnswers[i] = 6;
				}

			}
			if (correctAnswers[i] == userAnswers[i]) {
				correctCount++;
			}
		}

		// Lists the 1-based numbers of mismatched slots: wrong slots 0 and 4 give "1,5,".
		String str = "";
		for (int i = 0; i <= 99; i++) {
			if (userAnswers[i] != correctAnswers[i]) {
				str = str + Integer.toString((i + 1)) + ",";
			}
		}
		dbHelper = new DatabaseHelper(this);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		db.execSQL("insert into ExamInfo (Results) values (?)",
				new Object[] { correctCount });

		// Adds correctCount to duiCount and the remaining 100 - correctCount to cuoCount on every
		// xxls row.
		db.execSQL("update xxls set duiCount=duiCount+" + correctCount
				+ ",cuoCount=cuoCount+" + (100 - correctCount), new Object[] {});
		db.close();

		// Passes the wrong-slot list as "cth" and the score as the string "fs", then closes the
		// exam so Back cannot return to it.
		Intent intent = new Intent();
		intent.setClass(ExamActivity.this, Jg_activity.class);
		Bundle extras = new Bundle();
		extras.putCharSequence("cth", str);
		extras.putCharSequence("fs", Integer.toString(correctCount));
		intent.putExtras(extras);
		startActivity(intent);
		finish();

	}

	/**
	 * Needs currentIndex and selectedPositions to be set, and reads every field from
	 * questionCursor at the mapped position.
	 */
	public final void showQuestion() {
		showAnswerText.setVisibility(View.GONE);
		if (questionCursor.getCount() == 0) {

			Toast toast = Toast.makeText(this, "暂无试题，请在网络资源中下载",
					Toast.LENGTH_LONG);
			toast.show();

		} else {
			questionCursor.moveToPosition(selectedPositions[currentIndex]);
			// Only an unanswered slot clears the group; an answered slot has its choice re-checked
			// by the switch below.
			if (userAnswers[currentIndex] == 0) {
				radioGroup.clearCheck();
			}
			subjectText = desCipher.decrypt(questionCursor
					.getString(questionCursor.getColumnIndex("TestSubject")));
			answerText = desCipher.decrypt(questionCursor
					.getString(questionCursor.getColumnIndex("TestAnswer")));
			imageName = desCipher.decrypt(questionCursor
					.getString(questionCursor.getColumnIndex("ImageName")));
			questionType = questionCursor.getInt(questionCursor
					.getColumnIndex("TestType"));

			// Image names become img tags first, then the markers are removed, and empty
			// parentheses or the dash run are widened into a four-space blank.
			String subject = replaceImagePaths(subjectText);
			subject = subject.replace("♂", "");
			subject = subject.replace("()", "(&nbsp;&nbsp;&nbsp;&nbsp;)");
			subject = subject
					.replace("( )", "(&nbsp;&nbsp;&nbsp;&nbsp;)");
			subject = subject
					.replace("――――――――",
							"(&nbsp;&nbsp;&nbsp;&nbsp;)");

			// Prefixes the 1-based slot number, so slot 0 reads "1.…".
			subject = (currentIndex + 1) + "." + subject;
			
			CharSequence sequence = Html.fromHtml(subject, imageGetter, null);
			subjectView.setText(sequence);
			// 设置图片点击事件
			ImageSpanClickHandler click = new ImageSpanClickHandler(this);
			// 设置TextView点击事件
			subjectView.setMovementMethod(SpanMovementHelper.getInstance(
					click, ImageSpan.class));

			// Before submission the prompt is emptied and hidden; afterwards it shows the answer
			// in red at size 16.
			if (answersShown == false) {
				promptText.setVisibility(View.GONE);
				promptText.setText("");
			} else {
				promptText.setVisibility(View.VISIBLE);
				promptText.setText("正确答案为: "
						+ desCipher.decrypt(answerText));
				promptText.setTextSize(16);
				promptText.setTextColor(0xffff0000) ;
			}

			optionAText = desCipher.decrypt(questionCursor
					.getString(questionCursor.getColumnIndex("AnswerA")));
			optionBText = desCipher.decrypt(questionCursor
					.getString(questionCursor.getColumnIndex("AnswerB")));
			optionCText = desCipher.decrypt(questionCursor
					.getString(questionCursor.getColumnIndex("AnswerC")));
			optionDText = desCipher.decrypt(questionCursor
					.getString(questionCursor.getColumnIndex("AnswerD")));
			optionEText = desCipher.decrypt(questionCursor
					.getString(questionCursor.getColumnIndex("AnswerE")));
			optionFText = desCipher.decrypt(questionCursor
					.getString(questionCursor.getColumnIndex("AnswerF")));

			// True/false questions reuse radioA and radioB, so the codes 1 and 2 match the 正确/错误
			// mapping in submitExam.
			if ((optionAText.compareTo("") == 0)) {// 判断题目
				radioA.setText("正确");
				radioB.setText("错误");
				radioC.setVisibility(View.GONE);
				radioD.setVisibility(View.GONE);
				radioE.setVisibility(View.GONE);
				radioF.setVisibility(View.GONE);

			} else { // 选择题
				// Each option goes through the same image and marker handling as the subject, then
				// gets its letter prefix.
				String textA = replaceImagePaths(optionAText);
				textA = "A." + textA.replace("♂", "");
				String textB = replaceImagePaths(optionBText);
				textB = "B." + textB.replace("♂", "");
				String textC = replaceImagePaths(optionCText);
				textC = "C." + textC.replace("♂", "");
				String textD = replaceImagePaths(optionDText);
				textD = "D." + textD.replace("♂", "");
				String textE = replaceImagePaths(optionEText);
				textE = "E." + textE.replace("♂", "");
				String textF = replaceImagePaths(optionFText);
				textF = "F." + textF.replace("♂", "");

				radioA.setText(Html.fromHtml(textA, imageGetter, null));
				radioB.setText(Html.fromHtml(textB, imageGetter, null));
				radioC.setText(Html.fromHtml(textC, imageGetter, null));
				radioD.setText(Html.fromHtml(textD, imageGetter, null));
				radioE.setText(Html.fromHtml(textE, imageGetter, null));
                radioF.setText(Html.fromHtml(textF, imageGetter, null));
				
				// A and B are made visible again because a previous true/false question may have
				// changed them.
				radioA.setVisibility(View.VISIBLE);
				radioB.setVisibility(View.VISIBLE);
                
				// A button whose text is only its letter prefix came from an empty option and is
				// hidden; a four-option question therefore hides E and F.
				if(radioC.getText().toString().equals("C."))
					radioC.setVisibility(View.GONE);
				else
					radioC.setVisibility(View.VISIBLE);
                
				if(radioD.getText().toString().equals("D."))
					radioD.setVisibility(View.GONE);
				else
					radioD.setVisibility(View.VISIBLE);
                
				if(radioE.getText().toString().equals("E."))
					radioE.setVisibility(View.GONE);
				else
					radioE.setVisibility(View.VISIBLE);
				
				if(radioF.getText().toString().equals("F."))
					radioF.setVisibility(View.GONE);
				else
					radioF.setVisibility(View.VISIBLE);
			}

			// Restores the stored answer for this slot; 0 leaves the group as cleared above.
			switch (userAnswers[currentIndex]) {
			case 0:
				break;
			case 1:
				radioA.setChecked(true);
				break;
			case 2:
				radioB.setChecked(true);
				break;
			case 3:
				radioC.setChecked(true);
				break;
			case 4:
				radioD.setChecked(true);
				break;
			case 5:
				radioE.setChecked(true);
				break;
			case 6:
				radioF.setChecked(true);
				break;
			}

		}
	}

	/**
	 * Writes entries as "N.subject※", where N is the cursor position plus 1. onCreate parses this
	 * same format. The subject is stored as plain text, as ExerciseActivity stores it.
	 */
	public final void saveWrongSet() {
		try {
			// MODE_PRIVATE replaces any earlier file contents.
			wrongSetOutput = this.openFileOutput("WrongSet.txt",
					Context.MODE_PRIVATE);
			String str = "";
			// Walks every cursor position, not only the 100 exam slots, because wrongFlags is
			// indexed by cursor position.
			for (int i = 0; i < questionCount; i++) {
				if (wrongFlags[i] == 1) {
					questionCursor.moveToPosition(i);
					str = str
							+ (i + 1)
							+ "."
							+ desCipher.decrypt(questionCursor.getString(questionCursor
									.getColumnIndex("TestSubject"))) + "※";
				}
			}
			// An empty set is written as a single separator rather than as an empty file.
			if (str.compareTo("") == 0) {
				str = "※";
			}
			wrongSetOutput.write(str.getBytes());
		} catch (Exception ex) {

		} finally {
			if (wrongSetOutput != null) {
				try {
					wrongSetOutput.flush();
					wrongSetOutput.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the exercise layout; the title, the button label and the hidden add-to-wrong-set
		// button are adjusted below for exam mode.
		this.setContentView(R.layout.exerciselayout);
		context = getApplicationContext();
		desCipher = new DesCipher();
		// A separate DAO is used only to count rows, and its database is closed before the exam
		// query is opened.
		QuestionDao quesDBManger = new QuestionDao(ExamActivity.this);
		quesDBManger.open();
		
		questionCount=quesDBManger.count();
		quesDBManger.db.close();
		
		wrongFlags = new int[questionCount];
		shuffledIndices = new int[questionCount];
		selectedPositions = new int[questionCount];

		showAnswerText = (TextView) this.findViewById(R.id.tv_showDaAn);
		
		try {
			subjectView = (TextView) findViewById(R.id.pro_text2);
		} catch (Exception ex) {
			showToast(ex.getMessage());
		}

		try {

			// Increments mnkscs and empties LGTrain_TB2 before the rows for this exam are inserted
			// below; those rows carry the user_da and crid columns that saveUserAnswer updates.
			dbHelper = new DatabaseHelper(ExamActivity.this);
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			db.execSQL("update xxls set mnkscs=mnkscs+1", new Object[] {});
			db.execSQL("delete from LGTrain_TB2", new Object[] {});
			db.close();

		} catch (Exception ex) {
			showToast("清除旧题库时出错：" + ex.getMessage());
		}

		TextView tvtitle = (TextView) findViewById(R.id.txt_lx_title);
		tvtitle.setText("模拟考试");

		radioA = (RadioButton) findViewById(R.id.radioA);
		radioB = (RadioButton) findViewById(R.id.radioB);
		radioC = (RadioButton) findViewById(R.id.radioC);
		radioD = (RadioButton) findViewById(R.id.radioD);
		radioE = (RadioButton) findViewById(R.id.radioE);
		radioF = (RadioButton) findViewById(R.id.radioF);
		forwardButton = (Button) findViewById(R.id.forwordBtn);
		nextButton = (Button) findViewById(R.id.nextBtn);
		checkButton = (Button) findViewById(R.id.checkBtn);
		addWrongButton = (Button) findViewById(R.id.addWAsetBtn);
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		promptText = (TextView) findViewById(R.id.promptText);
		examTimer = (Chronometer) findViewById(R.id.exam_chronometer);
		checkButton.setText("交卷");
		addWrongButton.setVisibility(View.GONE);

		// The timer starts at 60 minutes and shows "60:00"; ticks go to TimerTickListener.
		minutesLeft = 60;
		secondsLeft = 0;
		examTimer.setText(formatTime());
		examTimer.setVisibility(View.VISIBLE);
		examTimer.start();

		answersShown = false;
		correctCount = 0;

		for (int i = 0; i < questionCount; i++) {
			shuffledIndices[i] = i;
		}

		try {
			String historyWrongSet = "";// 历史错题记录

			// The buffer is sized by available() and read in one pass. Each "N.subject" entry sets
			// wrongFlags[N-1], so "3.x※7.y※" flags positions 2 and 6. A missing file or a parse
			// error is printed and leaves the flags at 0.
			wrongSetInput = this.openFileInput("WrongSet.txt");
			byte[] buffer = new byte[wrongSetInput.available()];
			while ((wrongSetInput.read(buffer)) > 0) {
				historyWrongSet = new String(buffer);
			}
			wrongSetInput.close();

			String[] strs = historyWrongSet.split("※");// 拆分出错题号
			if (strs[0].compareTo("") != 0) {
				for (int i = 0; i < strs.length; i++) {
					int index = strs[i].indexOf('.');
					String str1 = strs[i].substring(0, index);
					index = Integer.parseInt(str1);
					wrongFlags[index - 1] = 1;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Each of questionCount rounds swaps two randomly chosen entries, which may be the same
		// entry.
		Random rand = new Random();
		for (int i = 0; i < questionCount; i++) {
			int rand1 = rand.nextInt(questionCount);
			int rand2 = rand.nextInt(questionCount);
			int swap = shuffledIndices[rand1];
			shuffledIndices[rand1] = shuffledIndices[rand2];
			shuffledIndices[rand2] = swap;
		}
		currentIndex = 0;
		try {
			questionHelper = new QuestionDao(ExamActivity.this);
			questionHelper.open();
			questionCursor = questionHelper.queryAll();

			// j walks the shuffled order while i only advances on TestType 2 rows: the decrement
			// plus continue skips any other type. If fewer than 20 such rows exist, j runs past
			// shuffledIndices, which throws, and the catch below shows the error as a toast.
			for (int i = 0, j = 0; i < 20; i++, j++) {
				questionCursor.moveToPosition(shuffledIndices[j]);
				if (questionCursor.getInt(questionCursor
						.getColumnIndex("TestType")) != 2) {
					i--;
					continue;
				}
				userAnswers[i] = 0;

				ContentValues cv = new ContentValues();
				cv.clear();
				// Fields are copied exactly as stored, without decrypting.
				cv.put("TestSubject", questionCursor.getString(questionCursor
						.getColumnIndex("TestSubject")));
				cv.put("TestAnswer", questionCursor.getString(questionCursor
						.getColumnIndex("TestAnswer")));
				cv.put("TestType", questionCursor.getInt(questionCursor
						.getColumnIndex("TestType")));

				cv.put("TestBelong", questionCursor.getInt(questionCursor
						.getColumnIndex("TestBelong")));
				cv.put("AnswerA", questionCursor.getString(questionCursor
						.getColumnIndex("AnswerA")));
				cv.put("AnswerB", questionCursor.getString(questionCursor
						.getColumnIndex("AnswerB")));
				cv.put("AnswerC", questionCursor.getString(questionCursor
						.getColumnIndex("AnswerC")));
				cv.put("AnswerD", questionCursor.getString(questionCursor
						.getColumnIndex("AnswerD")));
				cv.put("AnswerE", questionCursor.getString(questionCursor
						.getColumnIndex("AnswerE")));
				cv.put("AnswerF", questionCursor.getString(questionCursor
						.getColumnIndex("AnswerF")));
				cv.put("ImageName", questionCursor.getString(questionCursor
						.getColumnIndex("ImageName")));
				cv.put("Expr1", questionCursor.getInt(questionCursor
						.getColumnIndex("Expr1")));
				cv.put("user_da", "");
				cv.put("dc", "");

				cv.put("yid", questionCursor.getInt(questionCursor
						.getColumnIndex("TestID")));

				// crid is the exam slot; saveUserAnswer uses it to find this row.
				cv.put("crid", i);

				questionHelper.insert(cv);

				// This mapping is what showQuestion and submitExam later use to reach the
				// question.
				selectedPositions[i] = shuffledIndices[j];

				Log.i("答题结果",
						questionCursor.getString(questionCursor
								.getColumnIndex("TestSubject")));
			}

			// j restarts at 0, so this pass rescans the shuffled order for TestType 1 rows to fill
			// slots 20–99. Because it selects a different type, no row is chosen twice, but at
			// least 80 such rows are required.
			for (int i = 20, j = 0; i < 100; i++, j++) {
				questionCursor.moveToPosition(shuffledIndices[j]);
				if (questionCursor.getInt(questionCursor
						.getColumnIndex("TestType")) != 1) {
					i--;
					continue;
				}
				userAnswers[i] = 0;

				ContentValues cv = new ContentValues();
				cv.clear();
				cv.put("TestSubject", questionCursor.getString(questionCursor
						.getColumnIndex("TestSubject")));
				cv.put("TestAnswer", questionCursor.getString(questionCursor
						.getColumnIndex("TestAnswer")));
				cv.put("TestType", questionCursor.getInt(questionCursor
						.getColumnIndex("TestType")));

				cv.put("TestBelong", questionCursor.getInt(questionCursor
						.getColumnIndex("TestBelong")));
				cv.put("AnswerA", questionCursor.getString(questionCursor
						.getColumnIndex("AnswerA")));
				cv.put("AnswerB", questionCursor.getString(questionCursor
						.getColumnIndex("AnswerB")));
				cv.put("AnswerC", questionCursor.getString(questionCursor
						.getColumnIndex("AnswerC")));
				cv.put("AnswerD", questionCursor.getString(questionCursor
						.getColumnIndex("AnswerD")));
				cv.put("AnswerE", questionCursor.getString(questionCursor
						.getColumnIndex("AnswerE")));
				cv.put("AnswerF", questionCursor.getString(questionCursor
						.getColumnIndex("AnswerF")));
				cv.put("ImageName", questionCursor.getString(questionCursor
						.getColumnIndex("ImageName")));
				cv.put("Expr1", questionCursor.getInt(questionCursor
						.getColumnIndex("Expr1")));
				cv.put("user_da", "");
				cv.put("dc", "");
				cv.put("yid", questionCursor.getInt(questionCursor
						.getColumnIndex("TestID")));

				cv.put("crid", i);

				questionHelper.insert(cv);

				selectedPositions[i] = shuffledIndices[j];
				Log.i("答题结果",
						questionCursor.getString(questionCursor
								.getColumnIndex("TestSubject")));
			}

		} catch (Exception ex) {
			showToast(ex.toString());
		}
		// Shows slot 0 once selection is finished.
		showQuestion();
		gestureDetector = new GestureDetector(this);
		viewFlipper = (ViewFlipper) this.findViewById(R.id.ViewFlipper1);

		forwardButton.setOnClickListener(new ForwardClickListener(this));
		nextButton.setOnClickListener(new NextClickListener(this));
		checkButton.setOnClickListener(new CheckClickListener(this));
		addWrongButton.setOnClickListener(new AddWrongClickListener(this));
		radioGroup
				.setOnCheckedChangeListener(new RadioCheckListener(ExamActivity.this));

		examTimer.setOnChronometerTickListener(new TimerTickListener(this));
	}

	@Override
	protected void onDestroy() {
		// Closes the database opened for questionHelper in onCreate.
		questionHelper.db.close();
		super.onDestroy();
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		boolean result = false;
		// A drag of more than 120 px to the left advances and one to the right goes back; at slot
		// 99 or slot 0 only a toast appears. The fling still counts as handled at either end.
		if (e1.getX() - e2.getX() > 120) {
			viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this,
					R.anim.push_left_in));
			viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,
					R.anim.push_left_out));
			if (currentIndex == 99) {
				showToast("当前为最后一题");
			} else {
				currentIndex++;
				showQuestion();
			}
			result = true;
		} else if (e1.getX() - e2.getX() < -120) {
			viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this,
					R.anim.push_right_in));
			viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,
					R.anim.push_right_out));
			if (currentIndex == 0) {
				showToast("当前为第一题");
			} else {
				currentIndex--;
				showQuestion();
			}
			result = true;
		}
		return result;

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { // 按下KEYCODE_BACK
		// Both dialog buttons share exitDialogListener, which receives the pressed button's id.
		// Every key returns false without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle("提示");
			alertDialog.setMessage("确定要退出模拟考试吗？");
			alertDialog.setButton("确定", exitDialogListener);
			alertDialog.setButton2("取消", exitDialogListener);
			alertDialog.show();
		}
		return false;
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

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Both touch paths feed the detector so that onFling is reached.
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}
}
