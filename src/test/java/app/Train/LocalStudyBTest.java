/*
 * Drives the practice, mock-exam, search-hit and picture screens under Robolectric. Each test
 * seeds the question table through QuestionDao with DES-encrypted texts, starts a screen, then
 * reads back screen text, toasts, dialogs, WrongSet.txt and exam rows. Every helper that triggers
 * work (click, back key, dialog button, tap) ends with idle(), so posted work has run before the
 * next assertion. Screens are chained by taking the Intent the previous activity started and
 * passing it to start(). Banks are always seeded before the screen under test starts.
 */
package app.Train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewRootImpl;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import crypto.DesCipher;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

// Local study B: practice (ExerciseActivity), the mock exam (ExamActivity -> Jg_activity ->
// ViewExamSt), the search hit view (ShowStActivity) and pictures (ShowPic2Activity).
@RunWith(RobolectricTestRunner.class)
public class LocalStudyBTest {
	/**
	 * Shared by add(), which encrypts seeded texts, and by the exam test, which decrypts stored
	 * answers; StartTest shows that a fresh DesCipher decrypts another instance's output.
	 */
	static final DesCipher DES = new DesCipher();
	/**
	 * The six option columns, filled in order from add()'s options.
	 */
	static final String[] COLS = { "AnswerA", "AnswerB", "AnswerC", "AnswerD", "AnswerE", "AnswerF" };
	// a 3x2 PNG
	static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAMAAAACCAIAAAASFvFNAAAAEElEQVR4nGNQSDgAQQxwFgBHVAeBq43GzwAAAABJRU5ErkJggg==";

	// Adds a question to LGTrain_TB the way the imports store it (texts encrypted).
	static void add(int type, String subject, String answer, String... options) {
		// A new DAO for each question; its database is closed at the end of the call through the
		// dao.db field.
		QuestionDao dao = new QuestionDao(RuntimeEnvironment.getApplication());
		dao.open();
		ContentValues cv = new ContentValues();
		// Subject and answer are stored encrypted; tk_guid stays plain, built as "g" plus the
		// subject, and is the id ShowStActivity is later opened with (e.g. "g论述").
		cv.put("TestSubject", DES.encrypt(subject));
		cv.put("TestAnswer", DES.encrypt(answer));
		// TestType as these tests use it: 1 single choice, 2 true/false, 3 multiple choice, 4
		// short answer, 5 the open question of the picture test.
		cv.put("TestType", type);
		cv.put("TestBelong", 0);
		// All six columns are always written, so options past the sixth are dropped and missing
		// ones become encrypted empty strings; three options leave D to F empty, which the
		// practice test sees as radioD being GONE.
		for (int i = 0; i < 6; i++)
			cv.put(COLS[i], DES.encrypt(i < options.length ? options[i] : ""));
		cv.put("ImageName", DES.encrypt(""));
		cv.put("Expr1", 0);
		cv.put("tk_guid", "g" + subject);
		dao.insertQuestion(cv);
		dao.db.close();
	}

	// TF 正确, single choice B, multiple choice AC, short answer
	static void practiceBank() {
		// The ♂…♂ markers embed a picture file name; the picture test writes p1.png into the files
		// dir so this subject shows it as an ImageSpan.
		add(2, "看图♂p1.png♂判断", "正确");
		// Choice answers are option letters: B is the second option, 乙.
		add(1, "单选题", "B", "甲", "乙", "丙");
		add(3, "多选题", "AC", "甲", "乙", "丙", "丁");
		add(4, "简答题", "要点一");
	}

	// the bank the app ships (R.raw.testsubject: 25 true/false, 85 choice), imported as TrainBest does on its first run
	static TrainBest importBank() {
		// TrainBest offers the import in a dialog when it starts; its positive button runs the
		// import.
		TrainBest t = start(TrainBest.class, new Intent()).get();
		dialogButton(AlertDialog.BUTTON_POSITIVE);
		return t;
	}

	static void idle() {
		// Runs only tasks due now on the main looper without moving the clock; delayed work such
		// as the exam countdown needs idleFor instead.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static <T extends Activity> ActivityController<T> start(Class<T> cls, Intent intent) {
		// setup() runs create, start, postCreate and resume and makes the activity visible.
		ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
		// as the window manager of a phone does; a Chronometer runs only in a visible window
		((ViewRootImpl) c.get().getWindow().getDecorView().getParent()).dispatchAppVisibility(true);
		// Flushes what the start posted, so callers can read the first question at once.
		idle();
		return c;
	}

	static String text(Activity a, int id) {
		// The id must name a TextView or a subclass such as a button; anything else throws
		// ClassCastException.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		idle();
	}

	static void pressBack(Activity a) {
		// Calls onKeyDown directly, so the activity's own back handling, its exit confirmation, is
		// what runs.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
	}

	static void dialogButton(int which) {
		// Always acts on the most recently shown AlertDialog, so the intended dialog must be the
		// latest one.
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		idle();
	}

	static String file(String name) throws Exception {
		// Reads the whole private file as UTF-8; a missing file throws FileNotFoundException and
		// fails the test.
		FileInputStream in = RuntimeEnvironment.getApplication().openFileInput(name);
		String s = new String(in.readAllBytes(), "UTF-8");
		in.close();
		return s;
	}

	static void writeFile(String name, byte[] data) throws Exception {
		// Mode 0 is MODE_PRIVATE, which replaces any old content; an empty array leaves an empty
		// file, as the countdown test needs.
		FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput(name, 0);
		out.write(data);
		out.close();
	}

	// Taps the first picture in a text view, as a finger would.
	static void tapPicture(TextView view) {
		Spanned text = (Spanned) view.getText();
		// Only the first ImageSpan is tapped; a text without one throws
		// ArrayIndexOutOfBoundsException.
		ImageSpan span = text.getSpans(0, text.length(), ImageSpan.class)[0];
		int offset = text.getSpanStart(span);
		Layout layout = view.getLayout();
		// The point is one pixel inside the top-left of the span: its horizontal position plus
		// padding, and the top of its line plus padding.
		float x = layout.getPrimaryHorizontal(offset) + view.getTotalPaddingLeft() + 1;
		float y = layout.getLineTop(layout.getLineForOffset(offset)) + view.getTotalPaddingTop() + 1;
		// Down and up at the same point 10 ms apart, so the view reads a tap, not a drag or long
		// press.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	static String[] sources(TextView view) {
		Spanned text = (Spanned) view.getText();
		// Returns the path each ImageSpan was made from; the tests compare these with files-dir
		// paths and mark pictures.
		ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
		String[] out = new String[spans.length];
		for (int i = 0; i < spans.length; i++)
			out[i] = spans[i].getSource();
		return out;
	}

	static Cursor exam(int crid) {
		// A fresh helper on each call; the cursor stays open on crid's row. getString(0) is the
		// encrypted right answer and getString(1) the encrypted user answer. crid is the 0-based
		// slot, so exam(20) is the question shown as "21.".
		SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
		Cursor c = db.rawQuery("select TestAnswer, user_da from LGTrain_TB2 where crid=?", new String[] { "" + crid });
		c.moveToFirst();
		return c;
	}

	@Test
	public void practiceInOrderWalksTheBankAndKeepsTheWrongSet() throws Exception {
		practiceBank();
		// TrainBest only supplies the Intent its order button launches; that Intent starts
		// ExerciseActivity.
		TrainBest t = start(TrainBest.class, new Intent()).get();
		click(t, R.id.btn_order);
		ActivityController<ExerciseActivity> c = start(ExerciseActivity.class, shadowOf(t).getNextStartedActivity());
		ExerciseActivity a = c.get();
		assertEquals("顺序练习【判断题】", text(a, R.id.txt_lx_title));
		assertEquals("正确", text(a, R.id.radioA));
		// On this true/false question radioA reads 正确, the stored answer, so checking it is right.
		click(a, R.id.radioA);
		click(a, R.id.checkBtn);
		assertEquals("回答正确！", text(a, R.id.promptText));

		click(a, R.id.nextBtn);
		assertEquals("顺序练习【选择题】", text(a, R.id.txt_lx_title));
		assertTrue(text(a, R.id.pro_text2).startsWith("2.单选题"));
		assertEquals(View.VISIBLE, a.findViewById(R.id.radioC).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.radioD).getVisibility());
		// The end of the test expects this entry in WrongSet.txt as "2.单选题※": number, dot,
		// subject, then ※.
		click(a, R.id.addWAsetBtn);
		assertEquals("已加入错题库", ShadowToast.getTextOfLatestToast());

		click(a, R.id.nextBtn);
		// Multiple choice uses checkboxes, so the radio buttons are hidden.
		assertEquals(View.VISIBLE, a.findViewById(R.id.cb4).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.radioA).getVisibility());

		click(a, R.id.nextBtn);
		assertEquals("顺序练习【简答题】", text(a, R.id.txt_lx_title));
		// Short answers cannot be checked, so checkBtn is disabled and viewda reveals the stored
		// answer instead.
		assertFalse(a.findViewById(R.id.checkBtn).isEnabled());
		click(a, R.id.viewda);
		assertEquals(View.VISIBLE, a.findViewById(R.id.tv_showDaAn).getVisibility());
		assertTrue(text(a, R.id.tv_showDaAn).contains("要点一"));
		click(a, R.id.nextBtn);
		assertEquals("当前为最后一题", ShadowToast.getTextOfLatestToast());

		// a swipe from left to right goes back
		a.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 300, 0));
		// x goes from 50 to 300 on one row within 40 ms, which the activity takes as a swipe back,
		// from question 4 to 3.
		a.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 150, 300, 0));
		a.onTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, 300, 300, 0));
		idle();
		assertTrue(text(a, R.id.pro_text2).startsWith("3.多选题"));

		// Back asks first: negative keeps the screen, positive finishes it.
		pressBack(a);
		assertEquals("确定要退出练习吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		dialogButton(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(a.isFinishing());
		pressBack(a);
		dialogButton(AlertDialog.BUTTON_POSITIVE);
		assertTrue(a.isFinishing());
		// WrongSet.txt is read only after pause, stop and destroy, once the screen has fully gone.
		c.pause().stop().destroy();
		assertEquals("2.单选题※", file("WrongSet.txt"));
	}

	@Test
	public void answersAreCheckedByTypeWithTheSavedSettings() {
		practiceBank();
		// Committed before the activity starts, so the first screen already sees it.
		RuntimeEnvironment.getApplication().getSharedPreferences("SaveSetting", 0).edit()
				.putBoolean("config_auto2addwrongset", true).commit();
		// Option 1 starts practice directly without TrainBest; the first question is the
		// true/false one, answer 正确.
		ActivityController<ExerciseActivity> c = start(ExerciseActivity.class, new Intent().putExtra("option", 1));
		ExerciseActivity a = c.get();
		// radioB is not the answer 正确, so the check reports the right answer and sets
		// wrongFlags[0] to 1.
		click(a, R.id.radioB);
		click(a, R.id.checkBtn);
		assertEquals("回答错误！正确答案为：正确", text(a, R.id.promptText));
		assertEquals(1, a.wrongFlags[0]);

		// settings from the menu: auto check and auto next apply on return
		shadowOf(a).clickMenuItem(4);
		assertEquals(OptionActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// OptionActivity is never run; the preferences it would save are written here, and
		// restarting the activity brings them into effect.
		RuntimeEnvironment.getApplication().getSharedPreferences("SaveSetting", 0).edit()
				.putBoolean("config_autocheck", true).putBoolean("config_auto2next", true).commit();
		c.pause().stop().restart().start().resume();
		// With auto check and auto next, a right pick moves on by itself, while a wrong pick only
		// shows the prompt.
		click(a, R.id.radioA);
		assertTrue("a right answer goes on", text(a, R.id.pro_text2).startsWith("2.单选题"));
		click(a, R.id.radioC);
		assertEquals("回答错误！正确答案为：B", text(a, R.id.promptText));
		assertEquals(1, a.wrongFlags[1]);

		click(a, R.id.nextBtn);
		assertEquals("clearing the choice checks nothing", 0, a.wrongFlags[2]);
		((CheckBox) a.findViewById(R.id.cb1)).setChecked(true);
		click(a, R.id.checkBtn);
		assertEquals("回答错误！正确答案为：AC", text(a, R.id.promptText));
		((CheckBox) a.findViewById(R.id.cb3)).setChecked(true);
		click(a, R.id.checkBtn);
		assertTrue(text(a, R.id.pro_text2).startsWith("4.简答题"));
	}

	@Test
	public void wrongSetModeJumpsAndLabels() throws Exception {
		// Five single-choice questions, 题1 to 题5, all with answer A.
		for (int i = 1; i <= 5; i++)
			add(1, "题" + i, "A", "甲", "乙");
		// The wrong-set format: number, dot, subject and ※ for each entry; here questions 2 and 4.
		writeFile("WrongSet.txt", "2.题2※4.题4※".getBytes("UTF-8"));
		// Option 4 with startfrom 1 walks only the listed questions, 2 then 4, and the wrong-set
		// button offers removal.
		ActivityController<ExerciseActivity> c = start(ExerciseActivity.class,
				new Intent().putExtra("option", 4).putExtra("startfrom", 1));
		ExerciseActivity a = c.get();
		assertTrue(text(a, R.id.pro_text2).startsWith("2.题2"));
		assertEquals("移除错题库", text(a, R.id.addWAsetBtn));
		click(a, R.id.nextBtn);
		assertTrue(text(a, R.id.pro_text2).startsWith("4.题4"));
		click(a, R.id.nextBtn);
		assertEquals("当前为最后一题", ShadowToast.getTextOfLatestToast());
		click(a, R.id.forwordBtn);
		assertTrue(text(a, R.id.pro_text2).startsWith("2.题2"));
		// Removes question 2, so only "4.题4※" is left once the screen is destroyed.
		click(a, R.id.addWAsetBtn);
		c.pause().stop().destroy();
		assertEquals("4.题4※", file("WrongSet.txt"));

		c = start(ExerciseActivity.class, new Intent().putExtra("option", 1));
		a = c.get();
		// Menu item 1 opens the jump dialog, and jumpInput is filled directly; 9 is outside 1 to 5
		// and gives only a toast, while 3 jumps.
		shadowOf(a).clickMenuItem(1);
		a.jumpInput.setText("9");
		dialogButton(AlertDialog.BUTTON_POSITIVE);
		assertEquals("题号应在1到5之间", ShadowToast.getTextOfLatestToast());
		shadowOf(a).clickMenuItem(1);
		a.jumpInput.setText("3");
		dialogButton(AlertDialog.BUTTON_POSITIVE);
		assertTrue(text(a, R.id.pro_text2).startsWith("3.题3"));
		// Menu item 3 saves the current question, 3, as the label; in a new screen item 2 returns
		// to it from question 1.
		shadowOf(a).clickMenuItem(3);
		c.pause().stop().destroy();

		// the saved label outlives the screen
		a = start(ExerciseActivity.class, new Intent().putExtra("option", 1)).get();
		assertTrue(text(a, R.id.pro_text2).startsWith("1.题1"));
		shadowOf(a).clickMenuItem(2);
		assertTrue(text(a, R.id.pro_text2).startsWith("3.题3"));
	}

	/**
	 * Native graphics decode and draw the real PNGs, so bitmap sizes and span bounds are real.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void picturesShowAndOpenFromPracticeAndTheSearchHit() throws Exception {
		// Resolves the ♂p1.png♂ marker in practiceBank's first subject.
		writeFile("p1.png", Base64.decode(PNG, 0));
		practiceBank();
		// An open question whose answer holds the picture; its tk_guid is g论述.
		add(5, "论述", "见图♂p1.png♂");
		ExerciseActivity a = start(ExerciseActivity.class, new Intent().putExtra("option", 1)).get();
		TextView subject = a.findViewById(R.id.pro_text2);
		String pic = a.getFilesDir() + "/p1.png";
		assertEquals(pic, sources(subject)[0]);
		tapPicture(subject);
		// Tapping opens ShowPic2Activity with the absolute path in picUrl.
		Intent show = shadowOf(a).getNextStartedActivity();
		assertEquals(ShowPic2Activity.class.getName(), show.getComponent().getClassName());
		assertEquals(pic, show.getStringExtra("picUrl"));

		// the search hit of an open question shows its answer; its picture opens in the viewer
		ShowStActivity s = start(ShowStActivity.class, new Intent().putExtra("stid", "g论述")
				.putExtra("sttitle", "论述").putExtra("sttype", "论述题")).get();
		// The title is sttype in 【】 followed by sttitle.
		assertEquals("【论述题】论述", text(s, R.id.showStTitle));
		TextView answer = s.findViewById(R.id.showdaan);
		assertTrue(answer.getText().toString().startsWith("【答案】"));
		tapPicture(answer);
		show = shadowOf(s).getNextStartedActivity();
		assertEquals(pic, show.getStringExtra("picUrl"));
		ShowPic2Activity p = start(ShowPic2Activity.class, show).get();
		// Waits in real time, up to 100 rounds of 50 ms (5 s), while loadingView is visible,
		// idling so that results posted to the main thread are handled.
		for (int i = 0; i < 100 && p.loadingView.getVisibility() == View.VISIBLE; i++) {
			Thread.sleep(50);
			idle();
		}
		ImageView image = p.findViewById(R.id.showpic_image);
		assertEquals(View.VISIBLE, image.getVisibility());
		Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
		// The drawable holds the decoded bitmap at its own 3 by 2 size.
		assertEquals(3, shown.getWidth());
		assertEquals(2, shown.getHeight());

		// a narrow, tall picture is widened to 40 and keeps its shape
		FileOutputStream out = a.openFileOutput("tall.png", 0);
		Bitmap.createBitmap(10, 50, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// 10 by 50 widened to 40 scales by 4, so the height goes from 50 to 200, giving bounds
		// 0,0,40,200.
		assertEquals(new Rect(0, 0, 40, 200), new PathImageGetter(a).getDrawable(a.getFilesDir() + "/tall.png").getBounds());
	}

	@Test
	public void mockExamScoresListsWrongSlotsAndReviewsThem() throws Exception {
		// The shipped bank; the exam has 100 slots, as the 99 wrong numbers plus 1 right show.
		TrainBest t = importBank();
		click(t, R.id.btn_test);
		LoadingScreen l = start(LoadingScreen.class, shadowOf(t).getNextStartedActivity()).get();
		// Three seconds of looper time let LoadingScreen's delayed start of the exam run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		ExamActivity e = start(ExamActivity.class, shadowOf(l).getNextStartedActivity()).get();
		assertEquals("模拟考试", text(e, R.id.txt_lx_title));
		assertEquals("60:00", text(e, R.id.exam_chronometer));
		assertEquals("正确", text(e, R.id.radioA));
		// Slot 0 is true/false; the click picks whichever option matches the decrypted stored
		// answer, so slot 0 is right.
		click(e, "正确".equals(DES.decrypt(exam(0).getString(0))) ? R.id.radioA : R.id.radioB);
		// Twenty nexts go from slot 0 to slot 20, shown as "21.".
		for (int i = 0; i < 20; i++)
			click(e, R.id.nextBtn);
		assertTrue(text(e, R.id.pro_text2).startsWith("21."));
		String right = DES.decrypt(exam(20).getString(0));
		String wrong = right.equals("A") ? "B" : "A";
		// Slot 20 has a letter answer; picking the other of A and B makes it wrong, and the pick
		// is stored at once, encrypted, in user_da.
		click(e, wrong.equals("A") ? R.id.radioA : R.id.radioB);
		assertEquals(wrong, DES.decrypt(exam(20).getString(1)));
		// Back and forward again, so the saved pick is restored when the question is shown anew.
		click(e, R.id.forwordBtn);
		click(e, R.id.nextBtn);
		assertTrue(((android.widget.RadioButton) e.findViewById(wrong.equals("A") ? R.id.radioA : R.id.radioB)).isChecked());

		// In the exam checkBtn submits; confirming starts Jg_activity with fs as the score and cth
		// as the comma-separated numbers of wrong or unanswered questions.
		click(e, R.id.checkBtn);
		assertEquals("确认交卷吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		dialogButton(AlertDialog.BUTTON_POSITIVE);
		Intent result = shadowOf(e).getNextStartedActivity();
		assertEquals(Jg_activity.class.getName(), result.getComponent().getClassName());
		// Only slot 0 was right: score 1 and 99 numbers, starting with the unanswered 2 and 3.
		assertEquals("1", result.getStringExtra("fs"));
		assertTrue(result.getStringExtra("cth").startsWith("2,3,"));
		assertEquals(99, result.getStringExtra("cth").split(",").length);
		SQLiteDatabase db = new DatabaseHelper(e).getReadableDatabase();
		// xxls keeps the totals: 1 right, 99 wrong and 1 exam taken; ExamInfo's Results holds the
		// score 1.
		Cursor x = db.rawQuery("select duiCount, cuoCount, mnkscs, (select Results from ExamInfo) from xxls", null);
		x.moveToFirst();
		assertEquals("1 99 1 1", x.getInt(0) + " " + x.getInt(1) + " " + x.getInt(2) + " " + x.getInt(3));

		// after submitting, the missed questions go to the wrong set
		click(e, R.id.addWAsetBtn);
		assertEquals(99, file("WrongSet.txt").split("※").length);
		// Each entry must be number, dot and text with at least one Han character, ending in ※, so
		// the subjects are stored decrypted.
		assertTrue("subjects are kept as plain text", file("WrongSet.txt").matches("(\\d+\\.[^※]*\\p{IsHan}[^※]*※)+"));

		Jg_activity g = start(Jg_activity.class, result).get();
		assertEquals("得分：1分  红色为错题或未答题", text(g, R.id.txt_jg_title));
		// Result buttons use the question number as view id: 1 is green, rgb(0,102,0), for right,
		// and 21 is red for wrong.
		assertEquals(Color.rgb(0, 102, 0), ((Button) g.findViewById(1)).getCurrentTextColor());
		assertEquals(Color.RED, ((Button) g.findViewById(21)).getCurrentTextColor());
		click(g, 21);
		ViewExamSt v = start(ViewExamSt.class, shadowOf(g).getNextStartedActivity()).get();
		assertTrue(text(v, R.id.viewexam_text).startsWith("21:"));
		// Letters map to indexes 0 to 3 and to itx1 to itx4; the wrong pick shows cuo.png and the
		// right answer dui.png.
		int w = wrong.charAt(0) - 'A', r = right.charAt(0) - 'A';
		int[] opts = { R.id.itx1, R.id.itx2, R.id.itx3, R.id.itx4 };
		assertTrue(sources(v.findViewById(opts[w]))[0].endsWith("/cuo.png"));
		assertTrue(sources(v.findViewById(opts[r]))[0].endsWith("/dui.png"));

		// an unanswered true/false question marks only the right answer
		click(g, 2);
		// Number 2, slot 1, was never answered: a toast says so, the right option gets dui.png and
		// the other yuan.png.
		v = start(ViewExamSt.class, shadowOf(g).getNextStartedActivity()).get();
		assertEquals("本题您未答！", ShadowToast.getTextOfLatestToast());
		// 正确 is option 0 and any other answer option 1.
		r = "正确".equals(DES.decrypt(exam(1).getString(0))) ? 0 : 1;
		assertTrue(sources(v.findViewById(opts[r]))[0].endsWith("/dui.png"));
		assertTrue(sources(v.findViewById(opts[1 - r]))[0].endsWith("/yuan.png"));
	}

	@Test
	public void examCountsDownAndSubmitsAtZeroAndBackConfirms() throws Exception {
		importBank();
		// an empty wrong set (a save cut short) starts the exam all the same
		writeFile("WrongSet.txt", new byte[0]);
		// Started directly, without LoadingScreen.
		ExamActivity e = start(ExamActivity.class, new Intent()).get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		// 60:00 less one minute is 59:00; the prefix leaves the last digit free.
		assertTrue(text(e, R.id.exam_chronometer).startsWith("59:0"));
		pressBack(e);
		assertEquals("确定要退出模拟考试吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		dialogButton(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(e.isFinishing());
		// With 3538 s more, 3598 s have passed and 2 s are left: the display shows 0:0x and
		// nothing has been submitted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3538));
		assertTrue(text(e, R.id.exam_chronometer).startsWith("0:0"));
		assertNull(shadowOf(e).getNextStartedActivity());
		// Three more seconds pass zero: the exam submits itself with score 0, as nothing was
		// answered, and finishes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent result = shadowOf(e).getNextStartedActivity();
		assertEquals("0", result.getStringExtra("fs"));
		assertTrue(e.isFinishing());
	}
}
