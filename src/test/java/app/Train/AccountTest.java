/*
 * Robolectric tests that drive the account, registration, start-up, coupon, team, team-bank and
 * video screens against the test server, each ending with a refused or unreachable server and no
 * network. Every screen reads the logged-in user from the DES-encrypted "yun986_userInfo"
 * preferences, so loginAs and register set who the next screen sees. Server replies arrive off the
 * main thread, so waitFor idles the main looper until toasts, started activities or view text show
 * up. Tests swap a screen's public URL field to reach the failure paths, and noNetwork comes last
 * in a test because nothing restores the network afterwards.
 */
package app.Train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import crypto.DesCipher;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

// Account, team and start-up screens against the server stand-in (seed: demo01/123456 in team 68).
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	/**
	 * The application context the screens also get, so preferences and system-service shadows set
	 * through it are what the screens read.
	 */
	private final Context ctx = RuntimeEnvironment.getApplication();
	/**
	 * Assertions decrypt the stored preference values with this cipher, so they hold only while
	 * the screens store with the same cipher.
	 */
	private final DesCipher des = new DesCipher();
	// A page the server stand-in doesn't have (it answers 404), and a port where nothing listens.
	static final String NOT_FOUND = "http://www.exam-app.example/API/none.ashx", REFUSED = "http://localhost:1/";

	/**
	 * Polls for up to 15 s. Each pass checks the condition before idling, then idles the main
	 * looper so that callbacks posted by background requests run, then sleeps 20 ms. Fails the
	 * test on timeout.
	 */
	private static void waitFor(BooleanSupplier done) {
		for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean(); ) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * Only the latest toast counts, so a matching toast that was followed by any other never
	 * satisfies it. Tests call ShadowToast.reset before expecting the same text twice, or an old
	 * toast would pass at once.
	 */
	private static void waitForToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Peeks without consuming until something starts, then consumes it, so the following
	 * getNextStartedActivity call sees the next start, not this one.
	 */
	private Intent waitForStart(Activity a) {
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity();
	}

	/**
	 * Strips the package so "app.Train.LgTrainMain" compares as "LgTrainMain"; classes from other
	 * packages keep their full name.
	 */
	private static String started(Intent i) {
		return i.getComponent().getClassName().replace("app.Train.", "");
	}

	private void noNetwork() {
		// With no active network info, the screens' connectivity checks report offline for the
		// rest of the test.
		shadowOf(ctx.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
	}

	private void loginAs(String name, String pwd, String state) {
		// Writes the same three keys the login screen stores, each encrypted; commit is
		// synchronous, so an activity built next already sees them. state "false" acts as logged
		// out.
		ctx.getSharedPreferences("yun986_userInfo", 0).edit().putString("username", des.encrypt(name))
				.putString("pws", des.encrypt(pwd)).putString("loginState", des.encrypt(state)).commit();
	}

	private static void press(AlertDialog dialog, int which) {
		// Idles after the click so the work it posts (dismissing, starting a screen, a toast) has
		// run before the caller asserts.
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void clickRow(Activity a, int listId, int row) {
		ListView list = a.findViewById(listId);
		// Gets a fresh row view from the adapter and passes id 0, so an item listener sees only
		// the position, as a real tap would supply it.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
	}

	// Registers a fresh user through the register screen, which logs it in.
	private String register() {
		// System.nanoTime in base 36 gives a new name on each call, so the server never answers
		// that the name is taken.
		String name = "acc" + Long.toString(System.nanoTime(), 36);
		Reg986Activity reg = Robolectric.buildActivity(Reg986Activity.class).setup().get();
		type(reg, R.id.et_regUserName, name);
		type(reg, R.id.et_regPassword, "pass1234");
		reg.findViewById(R.id.bt_reg).performClick();
		// The register screen finishes only once the server has accepted the user and it is logged
		// in, so the name is usable as soon as this returns.
		waitFor(reg::isFinishing);
		return name;
	}

	private SplashActivity splashToDialog() {
		// A version name different from the server's makes the splash screen show the upgrade
		// dialog.
		shadowOf(ctx.getPackageManager()).getInternalMutablePackageInfo(ctx.getPackageName()).versionName = "0.9";
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The version check answers asynchronously; the dialog's message is then checked to prove
		// this is the upgrade dialog.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("新版本修复了若干问题，建议升级。",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		return splash;
	}

	@Test
	public void anotherVersionAsksToUpgradeThenDownloadsAndInstallsOrGoesOn() throws Exception {
		// With mounted storage, confirming the upgrade downloads the package file and starts the
		// installer on it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SplashActivity splash = splashToDialog();
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		Intent install = waitForStart(splash);
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The downloaded file's text begins with the server's app name and version, which shows
		// the whole body was saved.
		assertTrue(new String(Files.readAllBytes(new File(install.getData().getPath()).toPath()), "UTF-8")
				.startsWith("lg.Train 1.0"));

		// Without the reset, the first splash's dialog would satisfy the wait at once and the
		// negative button would be pressed on the wrong dialog.
		ShadowAlertDialog.reset();
		splash = splashToDialog();
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals("LgTrainMain", started(shadowOf(splash).getNextStartedActivity()));
		assertTrue(splash.isFinishing());
	}

	@Test
	public void upgradeWithoutCardAndCheckWithoutNetworkToastAndGoOn() {
		// Removed storage: confirming the upgrade only toasts and carries on to LgTrainMain
		// instead of downloading.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		SplashActivity splash = splashToDialog();
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals("sd卡不可用", ShadowToast.getTextOfLatestToast());
		assertEquals("LgTrainMain", started(shadowOf(splash).getNextStartedActivity()));

		noNetwork();
		// Offline, the splash screen skips the version check, toasts and goes straight on.
		SplashActivity offline = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals("LgTrainMain", started(waitForStart(offline)));
		assertEquals("未联网", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loginStoresTheEncryptedUserAndGoesWherePLoginSays() {
		Login986Activity login = Robolectric.buildActivity(Login986Activity.class,
				new Intent(ctx, Login986Activity.class).putExtra("pLogin", "my986")).setup().get();
		login.findViewById(R.id.bt_sign).performClick();
		// Empty fields are rejected before any request, so the error shows at once without
		// waiting.
		assertEquals("帐户与密码不能为空！", text(login, R.id.tv_error));

		type(login, R.id.et_userAcc, "demo01");
		type(login, R.id.et_userPassword, "wrong1");
		login.findViewById(R.id.bt_sign).performClick();
		// A wrong password needs the server's reply, so the error text is awaited.
		waitFor(() -> text(login, R.id.tv_error).equals("您的用户名可密码有误！"));

		type(login, R.id.et_userPassword, "123456");
		login.findViewById(R.id.bt_sign).performClick();
		assertEquals("LgTrainMain", started(waitForStart(login)));
		assertEquals("您已成功登录！", text(login, R.id.tv_error));
		android.content.SharedPreferences sp = ctx.getSharedPreferences("yun986_userInfo", 0);
		assertEquals("demo01", des.decrypt(sp.getString("username", "")));
		assertEquals("123456", des.decrypt(sp.getString("pws", "")));
		// All three stored values are encrypted; loginState holds the text "true".
		assertEquals("true", des.decrypt(sp.getString("loginState", "")));

		// With pLogin "pay1" the login screen just finishes and starts nothing, so control returns
		// to whichever screen opened it.
		Login986Activity pay = Robolectric.buildActivity(Login986Activity.class,
				new Intent(ctx, Login986Activity.class).putExtra("pLogin", "pay1")).setup().get();
		type(pay, R.id.et_userAcc, "demo01");
		type(pay, R.id.et_userPassword, "123456");
		pay.findViewById(R.id.bt_sign).performClick();
		waitFor(pay::isFinishing);
		assertNull(shadowOf(pay).getNextStartedActivity());

		// A refused connection and a 404 answer both end in the same network error text.
		login.dataUrl = REFUSED;
		login.findViewById(R.id.bt_sign).performClick();
		waitFor(() -> text(login, R.id.tv_error).equals("您的网络不给力啊！"));
		login.dataUrl = NOT_FOUND;
		login.findViewById(R.id.bt_sign).performClick();
		// The error view is cleared as soon as a new attempt starts, before the reply comes back.
		assertEquals("", text(login, R.id.tv_error));
		waitFor(() -> text(login, R.id.tv_error).equals("您的网络不给力啊！"));

		noNetwork();
		login.findViewById(R.id.bt_sign).performClick();
		waitFor(() -> text(login, R.id.tv_error).equals("您的网络不给力啊！"));
	}

	@Test
	public void registerRefusesShortAndTakenNamesAndLogsANewOneIn() {
		Reg986Activity reg = Robolectric.buildActivity(Reg986Activity.class).setup().get();
		// Each check toasts at once without a request: both fields empty, a 5-character name, then
		// a 5-character password.
		reg.findViewById(R.id.bt_reg).performClick();
		assertEquals("您忘记输入用户名和密码了", ShadowToast.getTextOfLatestToast());
		type(reg, R.id.et_regUserName, "abc12");
		type(reg, R.id.et_regPassword, "pass1234");
		reg.findViewById(R.id.bt_reg).performClick();
		assertEquals("用户名不能少于6个字符", ShadowToast.getTextOfLatestToast());
		type(reg, R.id.et_regUserName, "demo01");
		type(reg, R.id.et_regPassword, "12345");
		reg.findViewById(R.id.bt_reg).performClick();
		assertEquals("密码不能少于6个字符", ShadowToast.getTextOfLatestToast());
		type(reg, R.id.et_regPassword, "pass1234");
		reg.findViewById(R.id.bt_reg).performClick();
		// demo01 already exists on the server, so the screen stays open after the refusal.
		waitForToast("已有同名用户，请用其它用户名注册");
		assertFalse(reg.isFinishing());

		String name = register();
		android.content.SharedPreferences sp = ctx.getSharedPreferences("yun986_userInfo", 0);
		assertEquals(name, des.decrypt(sp.getString("username", "")));
		assertEquals("true", des.decrypt(sp.getString("loginState", "")));
		assertEquals("注册成功，正在转到首页", ShadowToast.getTextOfLatestToast());

		// The same screen is reused with its registerUrl swapped; the reset before each click
		// proves the second toast is new, since both share one text.
		type(reg, R.id.et_regUserName, "failed1");
		for (String url : new String[] { NOT_FOUND, REFUSED }) {
			reg.registerUrl = url;
			ShadowToast.reset();
			reg.findViewById(R.id.bt_reg).performClick();
			waitForToast("注册新用户时出现错误，请稍候再试");
		}

		// Cancel finishes the screen directly.
		reg.findViewById(R.id.bt_regCancel).performClick();
		assertTrue(reg.isFinishing());
		noNetwork();
		Reg986Activity offline = Robolectric.buildActivity(Reg986Activity.class).setup().get();
		type(offline, R.id.et_regUserName, "offline1");
		type(offline, R.id.et_regPassword, "pass1234");
		offline.findViewById(R.id.bt_reg).performClick();
		waitForToast("网络连接丢失");
	}

	/**
	 * Returns the visible buttons in the array's order. isShown needs the view attached and
	 * visible up the tree, which is why the tests build My986Activity with visible().
	 */
	private List<Integer> shownButtons(Activity a) {
		List<Integer> ids = new ArrayList<>();
		for (int id : new int[] { R.id.my986payxxb_bt, R.id.my986payyunjuan_bt, R.id.my986uplogin_bt,
				R.id.my986login_bt, R.id.my986yjxq_bt, R.id.my986addToTeam_bt, R.id.my986openTeam_bt,
				R.id.my986updata_bt, R.id.my986down_tk }) {
			if (a.findViewById(id).isShown()) {
				ids.add(id);
			}
		}
		return ids;
	}

	@Test
	public void myAccountShowsBalancesOpensEachScreenAndLogsOut() {
		My986Activity out = Robolectric.buildActivity(My986Activity.class).setup().visible().get();
		// Logged out, only the login button is shown, and it opens the login screen with pLogin
		// "my986".
		assertEquals(List.of(R.id.my986login_bt), shownButtons(out));
		out.findViewById(R.id.my986login_bt).performClick();
		Intent login = shadowOf(out).getNextStartedActivity();
		assertEquals("Login986Activity", started(login));
		assertEquals("my986", login.getStringExtra("pLogin"));

		String name = register();
		My986Activity my = Robolectric.buildActivity(My986Activity.class).setup().visible().get();
		// The balances arrive asynchronously; a new user has 200 coins, one unused coupon and no
		// team.
		waitFor(() -> text(my, R.id.my986xxb).length() > 0);
		assertEquals("学习币：200枚", text(my, R.id.my986xxb));
		assertEquals("云劵：1张", text(my, R.id.my986yunjuan));
		assertEquals("未使用：1张", text(my, R.id.my986yunjuan_sy));
		assertEquals("尚未加入团体", text(my, R.id.my986tip));
		assertEquals(name, text(my, R.id.my986username));
		// opens and screens are parallel arrays; each click's started activity is consumed before
		// the next click.
		int[][] opens = { { R.id.my986payxxb_bt }, { R.id.my986payyunjuan_bt }, { R.id.my986yjxq_bt },
				{ R.id.my986addToTeam_bt }, { R.id.my986down_tk } };
		String[] screens = { "PayXxbActivity", "PayYunJuanActivity", "MyYunJuanActivity", "TeamListActivity",
				"TeamTiKuListActivity" };
		for (int i = 0; i < screens.length; i++) {
			my.findViewById(opens[i][0]).performClick();
			assertEquals(screens[i], started(shadowOf(my).getNextStartedActivity()));
		}
		// Without a team, the open-team button only toasts.
		my.findViewById(R.id.my986openTeam_bt).performClick();
		assertEquals("您还没有加入团体", ShadowToast.getTextOfLatestToast());

		// Logging out stores an encrypted "false" and hides every button except login again.
		my.findViewById(R.id.my986uplogin_bt).performClick();
		assertEquals("false", des.decrypt(ctx.getSharedPreferences("yun986_userInfo", 0).getString("loginState", "")));
		assertEquals(List.of(R.id.my986login_bt), shownButtons(my));
	}

	@Test
	public void uploadSendsTheLocalRecordsAndReportsTheAnswer() {
		SQLiteDatabase db = new DatabaseHelper(ctx).getWritableDatabase();
		// Seeds the local tables the upload reads: counts of right and wrong answers, exam runs,
		// and two exam results.
		db.execSQL("update xxls set duiCount=7, cuoCount=3, mnkscs=2");
		db.execSQL("insert into ExamInfo (Results) values (60), (91)");
		ContentValues bank = new ContentValues();
		bank.put("CID", 5001);
		bank.put("CNAME", "机务段月度考试题库");
		// ACT=1 marks this bank as the current one, which is the bank name the upload sends.
		bank.put("ACT", 1);
		db.insert("TB_CLASS", null, bank);
		db.close();
		loginAs("demo01", "123456", "true");
		My986Activity my = Robolectric.buildActivity(My986Activity.class).setup().get();
		waitFor(() -> text(my, R.id.my986tip).length() > 0);
		my.findViewById(R.id.my986updata_bt).performClick();
		waitForToast("学习记录上传成功！");
		// Worked numbers: results 60 and 91 give max 91, min 60 and average 75 ((60 + 91) / 2 with
		// the fraction dropped). With no location fix, gpsText holds two zero coordinates joined
		// by "|".
		assertEquals("机务段月度考试题库|2|7|3|75|91|60|0.0|0.0", String.join("|", my.currentBank, my.examCount,
				my.correctCount, my.wrongCount, my.averageScore, my.maxScore, my.minScore, my.gpsText));

		// The server doesn't know this user, so the balance lookup toasts on create and the upload
		// fails.
		loginAs("nobody-here", "123456", "true");
		My986Activity unknown = Robolectric.buildActivity(My986Activity.class).setup().get();
		waitForToast("您的用户信息有误，无法查询学习币！");
		unknown.findViewById(R.id.my986updata_bt).performClick();
		waitForToast("学习记录上传失败！");
		// The earlier screen is reused with its upload URL swapped; the toast is reset because its
		// text is the same as the last one.
		my.updataUrl = REFUSED;
		ShadowToast.reset();
		my.findViewById(R.id.my986updata_bt).performClick();
		waitForToast("学习记录上传失败！");

		noNetwork();
		// Offline, the screen toasts on create and again on the upload click.
		My986Activity offline = Robolectric.buildActivity(My986Activity.class).setup().get();
		waitForToast("您已失去网络联接！");
		ShadowToast.reset();
		offline.findViewById(R.id.my986updata_bt).performClick();
		waitForToast("您已失去网络联接！");
	}

	@Test
	public void locationScreensShowTheFixOrErrorCode62() {
		// With no location fix available, the screen shows location error code 62.
		BaiDuMapTestActivity none = Robolectric.buildActivity(BaiDuMapTestActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(text(none, R.id.baidutextView1).contains("error code : 62"));

		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(31.25);
		fix.setLongitude(121.5);
		fix.setTime(System.currentTimeMillis());
		// A simulated GPS fix makes a newly built screen report code 61 with the coordinates,
		// which it also keeps in its latitude field.
		shadowOf(ctx.getSystemService(LocationManager.class)).simulateLocation(fix);
		BaiDuMapTestActivity map = Robolectric.buildActivity(BaiDuMapTestActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(text(map, R.id.baidutextView1).contains("error code : 61\nlatitude : 31.25\nlontitude : 121.5"));
		assertEquals(31.25, map.latitude, 0);

		loginAs("demo01", "123456", "true");
		My986Activity my = Robolectric.buildActivity(My986Activity.class).setup().get();
		waitFor(() -> text(my, R.id.my986tip).length() > 0);
		// My986Activity shows the same location text and keeps the longitude.
		assertTrue(text(my, R.id.my986user_lb).contains("latitude : 31.25"));
		assertEquals(121.5, my.longitude, 0);
	}

	@Test
	public void buyScreensOpenAlipayWithTheAmount() {
		PayXxbActivity xxb = Robolectric.buildActivity(PayXxbActivity.class).setup().get();
		xxb.findViewById(R.id.bt_payXxb).performClick();
		// With no amount entered nothing starts.
		assertNull(shadowOf(xxb).getNextStartedActivity());
		type(xxb, R.id.et_xxbNum, "30");
		xxb.findViewById(R.id.bt_payXxb).performClick();
		Intent pay = shadowOf(xxb).getNextStartedActivity();
		assertEquals("AlipayActivity", started(pay));
		// mz and sl read back as 0, not the -1 default, so the coin screen puts them explicitly as
		// 0.
		assertEquals("xxb|30|0|0", pay.getStringExtra("type") + "|" + pay.getIntExtra("zjr", -1) + "|"
				+ pay.getIntExtra("mz", -1) + "|" + pay.getIntExtra("sl", -1));

		PayYunJuanActivity yj = Robolectric.buildActivity(PayYunJuanActivity.class).setup().visible().get();
		((Spinner) yj.findViewById(R.id.sp_yjValue)).setSelection(2);
		((Spinner) yj.findViewById(R.id.sp_yjCount)).setSelection(1);
		// Idling lets the spinners deliver their selection callbacks before the click.
		shadowOf(Looper.getMainLooper()).idle();
		yj.findViewById(R.id.bt_payYj).performClick();
		pay = shadowOf(yj).getNextStartedActivity();
		assertEquals("AlipayActivity", started(pay));
		// Spinner positions 2 and 1 give a face value of 50 and a count of 2; zjr is 50 × 2 = 100.
		assertEquals("yunjuan|100|50|2", pay.getStringExtra("type") + "|" + pay.getIntExtra("zjr", -1) + "|"
				+ pay.getIntExtra("mz", -1) + "|" + pay.getIntExtra("sl", -1));
	}

	@Test
	public void myCouponsListedAndAnUnusedOneSentBySms() {
		register();
		MyYunJuanActivity mine = Robolectric.buildActivity(MyYunJuanActivity.class).setup().get();
		waitFor(() -> ((ListView) mine.findViewById(R.id.myYunJuanListView)).getAdapter() != null);
		ListView list = mine.findViewById(R.id.myYunJuanListView);
		// A newly registered user has exactly one coupon, with a face value of 10.
		assertEquals(1, list.getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("10元", ((TextView) row.findViewById(R.id.tv_myYjMianZhi)).getText().toString());
		clickRow(mine, R.id.myYunJuanListView, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		EditText phone = dialog.findViewById(R.id.smsUserPhoneNumber);
		// A 5-digit number is refused with a toast; an 11-digit one is sent.
		phone.setText("12345");
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals("手机号码有误，请核对！", ShadowToast.getTextOfLatestToast());

		clickRow(mine, R.id.myYunJuanListView, 0);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.smsUserPhoneNumber)).setText("13800138000");
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals("短信发送成功！", ShadowToast.getTextOfLatestToast());
		org.robolectric.shadows.ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault())
				.getLastSentTextMessageParams();
		assertEquals("13800138000", sms.getDestinationAddress());
		// The SMS names the coupon's face value and contains its password label.
		assertTrue(sms.getText().contains("面值  10元"));
		assertTrue(sms.getText().contains("云劵密码"));

		loginAs("nobody-here", "x", "true");
		MyYunJuanActivity empty = Robolectric.buildActivity(MyYunJuanActivity.class).setup().get();
		// The server returns nothing for an unknown user, so the loading dialog closes and no
		// adapter is set.
		waitFor(() -> !empty.loadingDialog.isShowing());
		assertNull(((ListView) empty.findViewById(R.id.myYunJuanListView)).getAdapter());

		ActivityController<MyYunJuanActivity> refused = Robolectric.buildActivity(MyYunJuanActivity.class);
		// apiUrl is set before setup because the list request starts when the screen is created.
		refused.get().apiUrl = REFUSED;
		refused.setup();
		waitFor(() -> !refused.get().loadingDialog.isShowing());
		assertEquals("NotNetActivity", started(shadowOf(refused.get()).getNextStartedActivity()));

		// With loginState "false" the screen sends the user to log in at once, with pLogin
		// "myYunJuan".
		loginAs("demo01", "123456", "false");
		MyYunJuanActivity out = Robolectric.buildActivity(MyYunJuanActivity.class).setup().get();
		Intent login = shadowOf(out).getNextStartedActivity();
		assertEquals("Login986Activity", started(login));
		assertEquals("myYunJuan", login.getStringExtra("pLogin"));
	}

	@Test
	public void teamsListedAndAnApplicationJoinsTheTeam() {
		register();
		TeamListActivity teams = Robolectric.buildActivity(TeamListActivity.class).setup().get();
		waitFor(() -> ((ListView) teams.findViewById(R.id.teamListView)).getAdapter() != null);
		// At least three teams are listed; row 0 is team 68, which the tap stores before the
		// application dialog opens.
		assertTrue(((ListView) teams.findViewById(R.id.teamListView)).getCount() >= 3);
		clickRow(teams, R.id.teamListView, 0);
		assertEquals("68", teams.teamId);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.et_teamnote)).setText("机务段职工");
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		// After the join, My986Activity shows the team, and its open-team button passes the team
		// page path.
		waitForToast("您已加入团体：示例机务段培训队");

		My986Activity my = Robolectric.buildActivity(My986Activity.class).setup().get();
		waitFor(() -> text(my, R.id.my986tip).equals("所在团体：示例机务段培训队"));
		my.findViewById(R.id.my986openTeam_bt).performClick();
		Intent home = shadowOf(my).getNextStartedActivity();
		assertEquals("TeamHomeActivity", started(home));
		assertEquals("/team/68", home.getStringExtra("url"));

		loginAs("nobody-here", "x", "true");
		TeamListActivity unknown = Robolectric.buildActivity(TeamListActivity.class).setup().get();
		waitFor(() -> ((ListView) unknown.findViewById(R.id.teamListView)).getAdapter() != null);
		// Joining as a user the server doesn't know fails with a toast.
		clickRow(unknown, R.id.teamListView, 1);
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		waitForToast("申请加入团体失败，请稍候再试");

		noNetwork();
		TeamListActivity offline = Robolectric.buildActivity(TeamListActivity.class).setup().get();
		assertEquals("NotNetActivity", started(waitForStart(offline)));
	}

	@Test
	public void teamHomePagesLoadTheSiteWithTheUserAndBackGoesBackThenCloses() {
		loginAs("demo01", "123456", "true");
		Intent intent = new Intent(ctx, TeamHomeActivity.class).putExtra("url", "/team/68");
		TeamHomeActivity home = Robolectric.buildActivity(TeamHomeActivity.class, intent).setup().get();
		WebView web = home.findViewById(R.id.webViewBrow);
		// The page path gets the decrypted user name and password appended as query parameters.
		assertEquals("http://www.training-site.example/team/68?u=demo01&p=123456", shadowOf(web).getLastLoadedUrl());
		// Returning true with the URL loaded in the same view keeps links inside the screen.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.training-site.example/x"));
		assertEquals("http://www.training-site.example/x", shadowOf(web).getLastLoadedUrl());
		View video = new View(home);
		boolean[] hidden = { false };
		WebChromeClient chrome = shadowOf(web).getWebChromeClient();
		// Showing a custom view hides the page; hiding it calls the given callback and shows the
		// page again.
		chrome.onShowCustomView(video, () -> hidden[0] = true);
		assertEquals(View.GONE, web.getVisibility());
		chrome.onHideCustomView();
		assertTrue(hidden[0]);
		assertEquals(View.VISIBLE, web.getVisibility());
		shadowOf(web).setCanGoBack(true);
		// With history, back steps back in the page and the screen stays open.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertFalse(home.isFinishing());

		TeamHome2Activity home2 = Robolectric.buildActivity(TeamHome2Activity.class,
				new Intent(ctx, TeamHome2Activity.class).putExtra("url", "/team/69")).setup().get();
		WebView web2 = home2.findViewById(R.id.video_webview);
		assertEquals("http://www.training-site.example/team/69?u=demo01&p=123456", shadowOf(web2).getLastLoadedUrl());
		shadowOf(web2).setCanGoBack(true);
		// The back button goes back while there is history and finishes the screen once there is
		// none.
		home2.findViewById(R.id.myTeam_back).performClick();
		assertEquals(1, shadowOf(web2).getGoBackInvocations());
		shadowOf(web2).setCanGoBack(false);
		home2.findViewById(R.id.myTeam_back).performClick();
		assertTrue(home2.isFinishing());
	}

	@Test
	public void teamBanksListedAndATapImportsTheCurrentBank() {
		loginAs("demo01", "123456", "true");
		TeamTiKuListActivity banks = Robolectric.buildActivity(TeamTiKuListActivity.class).setup().get();
		waitFor(() -> ((ListView) banks.findViewById(R.id.lv_tttklist)).getAdapter() != null);
		// demo01's team has at least two banks; a tap downloads the bank and imports it.
		assertTrue(((ListView) banks.findViewById(R.id.lv_tttklist)).getCount() >= 2);
		clickRow(banks, R.id.lv_tttklist, 0);
		waitForToast("题库导入完毕！");
		SQLiteDatabase db = new DatabaseHelper(ctx).getReadableDatabase();
		android.database.Cursor c = db.rawQuery("select CID, CNAME from TB_CLASS where ACT=1", null);
		assertTrue(c.moveToFirst());
		// The imported bank becomes the only current class, matching the id and name the screen
		// kept.
		assertEquals(banks.classId, c.getInt(0));
		assertEquals(banks.courseName, c.getString(1));
		c.close();
		// The subquery repeats the LGTrain_TB count on each SOTrain_TB row, so the comparison
		// means both tables hold the same number of questions.
		c = db.rawQuery("select s.TestSubject, (select count(*) from LGTrain_TB) from SOTrain_TB s", null);
		assertTrue(c.moveToFirst() && !c.getString(0).isEmpty());
		assertEquals(c.getCount(), c.getInt(1));
		c.close();
		db.close();
		// With a missing file, the import fails at once with a toast.
		banks.classPath = "missing.txt";
		banks.startImport();
		assertEquals("导入试题失败，请稍候再试！", ShadowToast.getTextOfLatestToast());

		// A new user belongs to no team, so the list says the team has no banks.
		register();
		Robolectric.buildActivity(TeamTiKuListActivity.class).setup();
		waitForToast("您的团体还没有题库");

		noNetwork();
		TeamTiKuListActivity offline = Robolectric.buildActivity(TeamTiKuListActivity.class).setup().get();
		assertEquals("NotNetActivity", started(waitForStart(offline)));
	}

	@Test
	public void videosListedAndThePagePlaysFullScreenUntilBack() {
		VideoListActivity videos = Robolectric.buildActivity(VideoListActivity.class).setup().get();
		waitFor(() -> ((ListView) videos.findViewById(R.id.lv_zxkt)).getAdapter() != null);
		// Three videos are listed; the path given for row 1 carries id=2.
		assertEquals(3, ((ListView) videos.findViewById(R.id.lv_zxkt)).getCount());
		loginAs("demo01", "123456", "true");
		clickRow(videos, R.id.lv_zxkt, 1);
		Intent intent = shadowOf(videos).getNextStartedActivity();
		assertEquals("TeamVideoPlayActivity", started(intent));
		String path = intent.getStringExtra("path");
		assertTrue(path.contains("id=2"));
		TeamVideoPlayActivity play = Robolectric.buildActivity(TeamVideoPlayActivity.class, intent).setup().get();
		WebView web = play.findViewById(R.id.WebVideoPlay);
		// The player appends the stored user name and password to the video path.
		assertEquals(path + "&u=demo01&p=123456", shadowOf(web).getLastLoadedUrl());
		boolean[] hidden = { false };
		shadowOf(web).getWebChromeClient().onShowCustomView(new View(play), () -> hidden[0] = true);
		// A custom view shows full screen inside ktvideo_view, and other keys are not consumed.
		ViewGroup box = play.findViewById(R.id.ktvideo_view);
		assertEquals(View.VISIBLE, box.getVisibility());
		assertEquals(1, box.getChildCount());
		assertFalse(play.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back leaves full screen, hides the box and calls the callback; only the second
		// back finishes.
		play.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(hidden[0]);
		assertEquals(View.GONE, box.getVisibility());
		assertFalse(play.isFinishing());
		play.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(play.isFinishing());

		ActivityController<VideoListActivity> refused = Robolectric.buildActivity(VideoListActivity.class);
		// apiUrl is set before setup so that the first request already uses it.
		refused.get().apiUrl = REFUSED;
		refused.setup();
		waitFor(() -> !refused.get().progressDialog.isShowing());
		assertEquals("NotNetActivity", started(shadowOf(refused.get()).getNextStartedActivity()));

		noNetwork();
		VideoListActivity offline = Robolectric.buildActivity(VideoListActivity.class).setup().get();
		assertEquals("NotNetActivity", started(waitForStart(offline)));
	}
}
