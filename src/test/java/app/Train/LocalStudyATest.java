/*
 * Drives each study screen through the listeners a user would trigger, against an app database and
 * private files that every test prepares itself. Activities are built with Robolectric and their
 * clicks, long presses and dialog buttons are fired directly. After every such event the main
 * looper is idled, so posted dialog actions and UI updates have run before anything is asserted.
 * Started activities are read back as Intents, checking the target class and the extras. The
 * private helpers at the end share one application context and one cipher, and they open a
 * writable database on every call.
 */
package app.Train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import crypto.DesCipher;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

// Local study A: home grid, TrainBest menu, wrong set list, search, statistics, options, my banks
// and the small screens, each started as the app starts it and driven through its own listeners.
@RunWith(RobolectricTestRunner.class)
public class LocalStudyATest {
	/**
	 * The toast the home grid shows for its bank-dependent entries while TB_CLASS has no bank.
	 */
	private static final String NO_BANK = "您还没有下载试题，请在【资源】中下载属于您的题库！";
	/**
	 * Robolectric's application context; database files, openFileOutput files and SaveSetting
	 * preferences all resolve under it.
	 */
	private final Context ctx = RuntimeEnvironment.getApplication();
	/**
	 * Encrypts values before they are inserted and decrypts columns before they are compared,
	 * because several LGTrain_TB columns hold ciphertext.
	 */
	private final DesCipher des = new DesCipher();

	@Test
	public void homeGridOpensEachJobOrSaysThereIsNoBankAndAsksBeforeLeaving() {
		// With an empty database, the title falls back to the fixed text.
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("在线学习", text(home, R.id.txt_main_title));
		GridView grid = home.findViewById(R.id.mygridview);
		assertEquals(6, grid.getCount());
		// Positions 0, 1, 2 and 4 need a bank, so each only toasts and starts nothing; 3 and 5
		// open without one.
		for (int pos : new int[] { 0, 1, 2, 4 }) {
			click(grid, pos);
			assertEquals(NO_BANK, ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(home).getNextStartedActivity());
		}
		// Four toasts, one per bank-dependent position, show that no click was silently swallowed.
		assertEquals(4, ShadowToast.shownToastCount());
		click(grid, 3);
		assertEquals(WrongSetShowList.class.getName(), next(home).getComponent().getClassName());
		click(grid, 5);
		assertEquals(TongJiActivity.class.getName(), next(home).getComponent().getClassName());

		// One active bank (ACT=1) plus one encrypted question is enough for the grid to open the
		// practice screens and to show CNAME as the title.
		db().execSQL("insert into TB_CLASS (CID, CNAME, CLASSNAME, CPATH, ACT) values (7, '电工初级', '电工', 'b7.txt', 1)");
		db().execSQL("insert into LGTrain_TB (TestSubject, TestType) values (?, 1)", new Object[] { des.encrypt("一") });
		home = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("电工初级", text(home, R.id.txt_main_title));
		grid = home.findViewById(R.id.mygridview);
		click(grid, 0);
		// Option 1 is sequential practice and 2 is random; both go to ExerciseActivity, while the
		// exam goes through LoadingScreen with no option extra.
		assertOpens(home, ExerciseActivity.class, 1);
		click(grid, 1);
		assertOpens(home, ExerciseActivity.class, 2);
		click(grid, 2);
		assertOpens(home, LoadingScreen.class, 0);
		click(grid, 4);
		assertOpens(home, SearchStActivity.class, 0);

		// Back asks for confirmation: negative keeps the activity and positive finishes it.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		press(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(home.isFinishing());
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(home.isFinishing());
	}

	@Test
	public void trainBestImportsItsOwnBankOnFirstRunAndEachButtonDoesWhatItSays() {
		TrainBest menu = Robolectric.buildActivity(TrainBest.class).setup().get();
		// The first-run dialog offers to import the built-in bank; pressing positive fills
		// LGTrain_TB.
		press(DialogInterface.BUTTON_POSITIVE);
		// 110 rows split as 25 of TestType 2 plus 85 of TestType 1.
		assertEquals(110, count("select count(*) from LGTrain_TB"));
		assertEquals(25, count("select count(*) from LGTrain_TB where TestType=2"));
		assertEquals(85, count("select count(*) from LGTrain_TB where TestType=1"));
		Cursor c = db().rawQuery("select TestSubject, TestAnswer, AnswerB from LGTrain_TB where TestType=1 order by TestID", null);
		c.moveToFirst();
		// Picture names sit between ♂ marks inside the decrypted subject text.
		assertEquals("看图：♂q1.png♂图中的正方形有几条边？（）", des.decrypt(c.getString(0)));
		assertEquals("B", des.decrypt(c.getString(1)));
		assertEquals("4", des.decrypt(c.getString(2)));
		c.close();

		menu.findViewById(R.id.btn_order).performClick();
		assertOpens(menu, ExerciseActivity.class, 1);
		menu.findViewById(R.id.btn_rdm).performClick();
		assertOpens(menu, ExerciseActivity.class, 2);
		menu.findViewById(R.id.btn_test).performClick();
		assertOpens(menu, LoadingScreen.class, 0);
		menu.findViewById(R.id.btn_myWAset).performClick();
		assertOpens(menu, WrongSetShowList.class, 0);
		menu.findViewById(R.id.btn_option).performClick();
		assertOpens(menu, OptionActivity.class, 0);
		menu.findViewById(R.id.btn_about).performClick();
		// About only shows a dialog, and dismissing it must not finish the menu.
		assertEquals("关于", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		press(DialogInterface.BUTTON_POSITIVE);
		assertFalse(menu.isFinishing());
		menu.findViewById(R.id.btn_exit).performClick();
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(menu.isFinishing());
	}

	@Test
	public void wrongSetListPractisesAnEntryDeletesOneRefreshesClearsAndCloses() throws Exception {
		// Entries are separated by ※ and start with their question number and a dot, so this text
		// yields two rows: "3.…" and "12.x.y".
		writeText("WrongSet.txt", "3.三加一等于四。※12.x.y※");
		WrongSetShowList list = Robolectric.buildActivity(WrongSetShowList.class).setup().get();
		ListView lv = list.findViewById(R.id.lv_wrongset);
		assertEquals(2, lv.getCount());
		click(lv, 1);
		Intent practice = next(list);
		assertEquals(ExerciseActivity.class.getName(), practice.getComponent().getClassName());
		// Picking entry "12.x.y" starts practice with option 4 and startfrom 11, the question
		// number minus one.
		assertEquals(4, practice.getIntExtra("option", 0));
		assertEquals(11, practice.getIntExtra("startfrom", -1));

		// A true return means the long press consumed the event, so no item click fires alongside
		// the delete dialog.
		assertTrue("a long press opens only its dialog", longClick(lv, 1));
		press(DialogInterface.BUTTON_POSITIVE);
		// Deleting row 1 rewrites the file without that entry and keeps the trailing ※.
		assertEquals("3.三加一等于四。※", readText("WrongSet.txt"));
		assertEquals(1, lv.getCount());

		writeText("WrongSet.txt", "5.a※6.b※7.c※");
		// Refresh rereads the file, so the three entries written behind the list's back now show.
		list.findViewById(R.id.btn_wrongset_refresh).performClick();
		assertEquals(3, lv.getCount());
		list.findViewById(R.id.btn_wrongset_clear).performClick();
		press(DialogInterface.BUTTON_POSITIVE);
		// Clearing leaves a lone ※ on disk and an empty list.
		assertEquals("※", readText("WrongSet.txt"));
		assertEquals(0, lv.getCount());
		list.findViewById(R.id.btn_wrongset_close).performClick();
		assertTrue(list.isFinishing());
	}

	// WrongSet.txt as practice writes it is what the list shows, and what the list writes back
	// practice reads as the same flags.
	@Test
	public void wrongSetFileRoundTripsBetweenPracticeAndTheList() {
		// Imports the built-in bank directly, without the first-run dialog, so that subject(3) and
		// subject(31) exist.
		Robolectric.buildActivity(TrainBest.class).setup().get().importTestSubjects();
		Intent sequential = new Intent(ctx, ExerciseActivity.class).putExtra("option", 1);
		ActivityController<ExerciseActivity> practice = Robolectric.buildActivity(ExerciseActivity.class, sequential).setup();
		// wrongFlags is zero-based while list entries use question numbers, so index 2 becomes
		// entry "3." and index 30 becomes "31.".
		practice.get().wrongFlags[2] = 1;
		practice.get().wrongFlags[30] = 1;
		// Taking the activity down through destroy is what writes its flags to WrongSet.txt.
		practice.pause().stop().destroy();

		WrongSetShowList list = Robolectric.buildActivity(WrongSetShowList.class).setup().get();
		assertEquals(Arrays.asList("3." + subject(3), "31." + subject(31)), list.titles);
		longClick((ListView) list.findViewById(R.id.lv_wrongset), 0);
		// Deleting entry 0 removes "3.", so a fresh practice reads flag 2 as 0 and keeps flag 30
		// at 1.
		press(DialogInterface.BUTTON_POSITIVE);

		ExerciseActivity again = Robolectric.buildActivity(ExerciseActivity.class, sequential).setup().get();
		assertEquals(0, again.wrongFlags[2]);
		assertEquals(1, again.wrongFlags[30]);
	}

	@Test
	public void searchListsTheHitsOfAKeywordIgnoresABlankOneAndOpensTheQuestion() {
		SQLiteDatabase db = db();
		String insert = "insert into SOTrain_TB (TestSubject, TestNo, TestType) values (?, ?, ?)";
		// SOTrain_TB holds plain subjects; TestNo is the id later passed on as stid.
		db.execSQL(insert, new Object[] { "三加四等于几？", "g1", 1 });
		db.execSQL(insert, new Object[] { "♂sq.png♂图中正方形有几条边？", "g2", 2 });
		db.execSQL(insert, new Object[] { "五减二等于几？", "g3", 6 });
		db.execSQL(insert, new Object[] { "♂sq.png♂与♂sq.png♂、♂q.png♂一样吗？", "g4", 2 });
		SearchStActivity search = Robolectric.buildActivity(SearchStActivity.class).setup().get();
		ListView lv = search.findViewById(R.id.lv_search);
		search.searchInput.setText("等于");
		search.findViewById(R.id.btn_search).performClick();
		// "等于" matches g1 and g3. Row 1 then shows "填空题" as the type label.
		assertEquals(2, lv.getCount());
		assertEquals("填空题", ((TextView) row(lv, 1).findViewById(R.id.tv_sottype)).getText().toString());
		// A whitespace-only keyword runs no search, so the earlier two hits stay listed.
		search.searchInput.setText("  ");
		search.findViewById(R.id.btn_search).performClick();
		assertEquals(2, lv.getCount());

		search.searchInput.setText("正方形");
		search.findViewById(R.id.btn_search).performClick();
		assertEquals(1, lv.getCount());
		Spanned title = (Spanned) ((TextView) row(lv, 0).findViewById(R.id.tv_sottitle)).getText();
		ImageSpan[] pictures = title.getSpans(0, title.length(), ImageSpan.class);
		assertEquals(1, pictures.length);
		// Each ♂name♂ becomes an ImageSpan whose source is the file of that name in the app files
		// directory.
		assertEquals(ctx.getFilesDir() + "/sq.png", pictures[0].getSource());
		click(lv, 0);
		Intent show = next(search);
		assertEquals(ShowStActivity.class.getName(), show.getComponent().getClassName());
		// The intent carries the raw title, markers and all, along with the type label; TestType 2
		// is labelled "判断题".
		assertEquals("g2", show.getStringExtra("stid"));
		assertEquals("♂sq.png♂图中正方形有几条边？", show.getStringExtra("sttitle"));
		assertEquals("判断题", show.getStringExtra("sttype"));

		// a picture named twice, and one whose name ends another's, each show as themselves
		search.searchInput.setText("一样");
		search.findViewById(R.id.btn_search).performClick();
		title = (Spanned) ((TextView) row(lv, 0).findViewById(R.id.tv_sottitle)).getText();
		pictures = title.getSpans(0, title.length(), ImageSpan.class);
		// Spans follow the order of the markers. sq.png appears twice, and q.png, whose name is
		// the tail of sq.png, keeps its own source.
		assertEquals(Arrays.asList(ctx.getFilesDir() + "/sq.png", ctx.getFilesDir() + "/sq.png", ctx.getFilesDir() + "/q.png"),
				Arrays.asList(pictures[0].getSource(), pictures[1].getSource(), pictures[2].getSource()));
	}

	@Test
	public void statisticsSumUpTheExamsAndDeleteOneOnlyAfterConfirming() {
		for (int score : new int[] { 60, 90, 85 }) {
			db().execSQL("insert into ExamInfo (Results) values (?)", new Object[] { score });
		}
		TongJiActivity stats = Robolectric.buildActivity(TongJiActivity.class).setup().get();
		// Scores 60, 90 and 85 give count 3, best 90, worst 60, and average 235/3 = 78.33, shown
		// as 78.
		assertStats(stats, "3", "90", "60", "78");
		ListView lv = stats.findViewById(R.id.tongji_list);
		assertEquals(3, lv.getCount());
		// Row 0 holds 85, the last score inserted, and row 1 holds 90, so the list runs newest
		// first.
		assertEquals("85", ((TextView) row(lv, 0).findViewById(R.id.tongji_df)).getText().toString());

		longClick(lv, 1);
		// Negative cancels and leaves all three exams in place.
		press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(3, count("select count(*) from ExamInfo"));
		longClick(lv, 1);
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, count("select count(*) from ExamInfo where Results=90"));
		// With 60 and 85 left the average is 145/2 = 72.5, shown as 72, so the fraction is dropped
		// rather than rounded.
		assertStats(stats, "2", "85", "60", "72");
		assertEquals(2, lv.getCount());
	}

	@Test
	public void optionsAreSavedAndShownAgain() {
		OptionActivity options = Robolectric.buildActivity(OptionActivity.class).setup().get();
		assertFalse(((CheckBox) options.findViewById(R.id.chk_autocheck)).isChecked());
		((CheckBox) options.findViewById(R.id.chk_autocheck)).setChecked(true);
		((CheckBox) options.findViewById(R.id.chk_auto2addWAset)).setChecked(true);
		options.findViewById(R.id.btn_savesetting).performClick();
		assertEquals("保存配置成功", ShadowToast.getTextOfLatestToast());
		SharedPreferences saved = ctx.getSharedPreferences("SaveSetting", 0);
		assertTrue(saved.getBoolean("config_autocheck", false));
		assertTrue(saved.getBoolean("config_auto2addwrongset", false));
		// Reading auto2next with a default of true and getting false shows that save wrote every
		// box, unchecked ones included.
		assertFalse(saved.getBoolean("config_auto2next", true));

		options = Robolectric.buildActivity(OptionActivity.class).setup().get();
		assertTrue(((CheckBox) options.findViewById(R.id.chk_autocheck)).isChecked());
		assertTrue(((CheckBox) options.findViewById(R.id.chk_auto2addWAset)).isChecked());
		assertFalse(((CheckBox) options.findViewById(R.id.chk_auto2next)).isChecked());
		assertFalse(((CheckBox) options.findViewById(R.id.chk_sound)).isChecked());
	}

	@Test
	public void myBanksImportTheTappedBankWithProgressMakeItCurrentAndSayWhenItsFileIsGone() throws Exception {
		addBank(1, "电工初级", "b1.txt", 1);
		addBank(2, "焊工中级", "b2.txt", 0);
		addBank(3, "钳工", "gone.txt", 0);
		// One fixed ciphertext, reused verbatim for three trailing fields of each bank line.
		String none = "bIor8f9NrQs=";
		// A bank line has ※-separated fields: number, encrypted subject, encrypted answer, two
		// numeric fields, four encrypted options, three more encrypted fields, an image key and an
		// id. The second line leaves its options empty.
		writeBank("b2.txt", "1※" + enc("焊接时应佩戴什么？") + "※" + enc("A") + "※1※1※" + enc("面罩") + "※" + enc("手套")
				+ "※" + enc("围巾") + "※" + enc("帽子") + "※" + none + "※" + none + "※" + none + "※p-1※1",
				"2※" + enc("焊接前要检查设备。") + "※" + enc("正确") + "※2※1※※※※※" + none + "※" + none + "※" + none + "※p-2※2");
		writeText("WrongSet.txt", "1.x※");
		MyTkActivity tk = Robolectric.buildActivity(MyTkActivity.class).setup().get();
		ListView lv = tk.findViewById(R.id.lv_mytklist);
		assertEquals(3, lv.getCount());
		// Rows run by descending CID: position 0 is CID 3 (gone.txt), 1 is CID 2 (b2.txt) and 2 is
		// the active CID 1.
		assertEquals("1", ((Map<?, ?>) lv.getItemAtPosition(2)).get("ACT"));

		click(lv, 1);
		press(DialogInterface.BUTTON_POSITIVE);
		// Confirming the import shows a progress dialog while a background thread reads the file.
		AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(progress.isShowing());
		waitForImport();
		assertEquals(2, count("select count(*) from LGTrain_TB"));
		Cursor c = db().rawQuery("select s.TestSubject, t.AnswerE, t.ImageName, t.TestAnswer from SOTrain_TB s"
				+ " join LGTrain_TB t on t.tk_guid = s.TestNo order by s.id", null);
		c.moveToFirst();
		assertEquals("焊接时应佩戴什么？", c.getString(0));
		assertEquals("", c.getString(1));
		// The image key "p-1" is stored as "imagep_1". Subjects go into SOTrain_TB in plain text,
		// answers into LGTrain_TB encrypted, and the two are joined by tk_guid = TestNo.
		assertEquals("imagep_1", c.getString(2));
		assertEquals("A", des.decrypt(c.getString(3)));
		c.close();
		// count() returns the first column of the first row, so here it yields the active bank's
		// CID rather than a count: CID 2 has become current.
		assertEquals(2, count("select CID from TB_CLASS where ACT=1"));
		assertEquals(1, count("select count(*) from TB_CLASS where ACT=1"));
		// Switching banks resets the wrong set to a lone ※.
		assertEquals("※", readText("WrongSet.txt"));

		// 暂停 keeps the progress and stops it advancing
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		progress.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		int reached = tk.progress;
		assertTrue(reached > 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// Two more seconds after pausing leave the progress value unchanged.
		assertEquals(reached, tk.progress);

		click(lv, 0);
		press(DialogInterface.BUTTON_POSITIVE);
		waitForImport();
		// A bank whose CPATH file is missing only toasts, and the current bank stays CID 2.
		assertEquals("题库文件已丢失，请重新下载题库！", ShadowToast.getTextOfLatestToast());
		assertEquals(2, count("select CID from TB_CLASS where ACT=1"));
	}

	@Test
	public void myBanksRefuseToDeleteTheCurrentBankButDeleteAnotherAfterConfirming() {
		addBank(1, "电工初级", "b1.txt", 1);
		addBank(2, "焊工中级", "b2.txt", 0);
		MyTkActivity tk = Robolectric.buildActivity(MyTkActivity.class).setup().get();
		ListView lv = tk.findViewById(R.id.lv_mytklist);
		// Long-pressing the active bank at position 1 offers deletion but refuses it with a toast
		// once confirmed.
		assertTrue("a long press opens only its dialog", longClick(lv, 1));
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("本题库是当前正在使用的题库，不允许删除！", ShadowToast.getTextOfLatestToast());
		assertEquals(2, count("select count(*) from TB_CLASS"));
		longClick(lv, 0);
		press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(2, count("select count(*) from TB_CLASS"));
		longClick(lv, 0);
		press(DialogInterface.BUTTON_POSITIVE);
		// count() yields CID 1 here, the only bank left after CID 2 was deleted.
		assertEquals(1, count("select CID from TB_CLASS"));
		assertEquals(1, lv.getCount());
	}

	@Test
	public void desTestLoadingVideoAndNoNetworkScreens() throws Exception {
		DES_Activity cipher = Robolectric.buildActivity(DES_Activity.class).setup().get();
		EditText input = cipher.findViewById(R.id.editText1);
		input.setText("安全第一");
		cipher.findViewById(R.id.button1).performClick();
		String secret = text(cipher, R.id.textView1);
		// Button 1 encrypts the input into textView1, and button 2 decrypts it back to the
		// original text.
		assertEquals(des.encrypt("安全第一"), secret);
		input.setText(secret);
		cipher.findViewById(R.id.button2).performClick();
		assertEquals("安全第一", text(cipher, R.id.textView1));

		app.Train.Test number = Robolectric.buildActivity(app.Train.Test.class, new Intent(ctx, app.Train.Test.class).putExtra("cth", 7)).setup().get();
		assertEquals("错题号为:7", text(number, R.id.test_tw));

		LoadingScreen loading = Robolectric.buildActivity(LoadingScreen.class).setup().get();
		assertNull(shadowOf(loading).getNextStartedActivity());
		// LoadingScreen waits three seconds before starting ExamActivity and finishing itself.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertOpens(loading, ExamActivity.class, 0);
		assertTrue(loading.isFinishing());

		for (Activity a : new Activity[] { cipher, number, loading, Robolectric.buildActivity(OnlineVideoList.class).setup().get(),
				Robolectric.buildActivity(OnlineVideoPlay.class).setup().get(),
				Robolectric.buildActivity(VideoHomeActivity.class).setup().get() }) {
			// Each of these screens inflates exactly one options-menu item and reports that the
			// menu should show.
			Menu menu = new RoboMenu(a);
			assertTrue(a.onCreateOptionsMenu(menu));
			assertEquals(1, menu.size());
		}

		NotNetActivity offline = Robolectric.buildActivity(NotNetActivity.class).setup().get();
		offline.findViewById(R.id.backhome).performClick();
		// The no-network screen's back-home button opens LgTrainMain and finishes itself.
		assertOpens(offline, LgTrainMain.class, 0);
		assertTrue(offline.isFinishing());
	}

	/**
	 * A new helper on every call; all calls reach the same database file under the shared context.
	 */
	private SQLiteDatabase db() {
		return new DatabaseHelper(ctx).getWritableDatabase();
	}

	/**
	 * Reads the first column of the first row as an int, so it works for any single-value query,
	 * not only count(*).
	 */
	private int count(String sql) {
		Cursor c = db().rawQuery(sql, null);
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		return n;
	}

	private String subject(int testId) {
		// TestID is 1-based here, matching the number that prefixes a wrong-set entry.
		Cursor c = db().rawQuery("select TestSubject from LGTrain_TB where TestID=" + testId, null);
		c.moveToFirst();
		String s = des.decrypt(c.getString(0));
		c.close();
		return s;
	}

	private String enc(String s) {
		// Trimmed so that no whitespace around the ciphertext ends up inside a ※-separated field.
		return des.encrypt(s).trim();
	}

	private void addBank(int cid, String name, String path, int act) {
		db().execSQL("insert into TB_CLASS (CID, CNAME, CLASSNAME, CPATH, ACT) values (?, ?, ?, ?, ?)",
				new Object[] { cid, name, name, path, act });
	}

	private void writeBank(String name, String... lines) throws Exception {
		FileOutputStream out = ctx.openFileOutput(name, 0);
		// Bank lines are joined with CRLF and encoded as GB2312, the form the import reads.
		out.write(String.join("\r\n", lines).getBytes("GB2312"));
		out.close();
	}

	private void writeText(String name, String text) throws Exception {
		FileOutputStream out = ctx.openFileOutput(name, 0);
		// Uses the platform default charset, as does readText, so text round-trips unchanged.
		out.write(text.getBytes());
		out.close();
	}

	private String readText(String name) throws Exception {
		FileInputStream in = ctx.openFileInput(name);
		byte[] bytes = in.readAllBytes();
		in.close();
		return new String(bytes);
	}

	private static void waitForImport() throws InterruptedException {
		// Joins every live import or download thread, up to 20 seconds each, before idling. Idling
		// first would run the UI updates before the thread had posted them.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t instanceof TkImportThread || t instanceof TkDownloadThread) {
				t.join(20000);
			}
		}
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void press(int button) {
		// Clicks a button of whichever dialog opened last, then idles so its handler's posted work
		// has run.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static View row(AdapterView<?> list, int pos) {
		// Passing no convertView builds a fresh row each call, bound to the adapter's current
		// data.
		return list.getAdapter().getView(pos, null, list);
	}

	private static void click(AdapterView<?> list, int pos) {
		// Uses the position as the row id too; the code under test receives exactly these values.
		list.performItemClick(row(list, pos), pos, pos);
		idle();
	}

	private static boolean longClick(AdapterView<?> list, int pos) {
		// Calls the long-click listener directly and returns whether it consumed the event.
		boolean consumed = list.getOnItemLongClickListener().onItemLongClick(list, row(list, pos), pos, pos);
		idle();
		return consumed;
	}

	private static Intent next(Activity a) {
		// Pops the earliest started intent not yet read, so each call sees the next one.
		return shadowOf(a).getNextStartedActivity();
	}

	private static void assertOpens(Activity from, Class<?> target, int option) {
		Intent i = next(from);
		assertEquals(target.getName(), i.getComponent().getClassName());
		// A missing option extra reads as 0, the value expected for screens started without one.
		assertEquals(option, i.getIntExtra("option", 0));
	}

	private static void assertStats(TongJiActivity a, String count, String best, String worst, String average) {
		// tj1 to tj4 hold count, best, worst and average, compared as the texts shown.
		assertEquals(Arrays.asList(count, best, worst, average),
				Arrays.asList(text(a, R.id.tj1), text(a, R.id.tj2), text(a, R.id.tj3), text(a, R.id.tj4)));
	}
}
