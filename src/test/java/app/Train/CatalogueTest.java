/*
 * Tests the catalogue and purchase screens against the test server at HOST, reading server state
 * with post and get and local state with DatabaseHelper queries. Most tests start a screen with
 * start, wait with until, which idles the main looper while background requests finish, and then
 * check the intent it started through next. A purchase needs an intent from a tapped bank row
 * (bank) and a logged-in server user (login); afterwards assertBankImported checks the local
 * tables, the current bank and the downloaded pictures, while coins reads the balance from the
 * server.
 */
package app.Train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alipay.android.app.sdk.AliPay;

import crypto.DesCipher;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

// Catalogue and purchase against the server stand-in: the industry, railway and work-type lists, a
// work type's banks, buying a bank with study coins, a coupon or Alipay (the billing stand-in answers
// unpaid unless the test itself makes it answer paid), the Alipay web page; then the rules beneath.
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {
	/**
	 * post appends the data endpoint and get appends a file path to this base.
	 */
	static final String HOST = "http://www.exam-app.example/API/";

	@Test
	public void industriesLeadToTheRailwayListAndToWorkTypes() throws Exception {
		// Row 0 leads to the railway list and row 1 to that industry's work types, with hyid "1".
		HyListActivity hy = start(HyListActivity.class, new Intent());
		ListView hyList = hy.findViewById(R.id.hyListView);
		until("industries", () -> hyList.getAdapter() != null);
		assertEquals(3, hyList.getAdapter().getCount());
		assertEquals("铁路", text(hyList, 0, R.id.tv_hyname));
		tap(hyList, 0);
		next(hy, HyTlListActivity.class);
		tap(hyList, 1);
		Intent power = next(hy, GzListActivity.class);
		assertEquals("1", power.getStringExtra("hyid"));

		HyTlListActivity tl = start(HyTlListActivity.class, new Intent());
		ListView tlList = tl.findViewById(R.id.tlhyListView);
		until("railway list", () -> tlList.getAdapter() != null);
		assertEquals("铁路机务", text(tlList, 0, R.id.tv_hyname));
		tap(tlList, 0);
		assertEquals("10", next(tl, GzListActivity.class).getStringExtra("hyid"));

		// The intent from the tap is reused unchanged, so the screen gets exactly what the
		// industry list put in it.
		GzListActivity gz = start(GzListActivity.class, power);
		assertEquals("电力", gz.titleView.getText().toString());
		ListView gzList = gz.findViewById(R.id.gzListView);
		until("work types", () -> gzList.getAdapter() != null);
		assertEquals(2, gzList.getAdapter().getCount());
		assertEquals("变电值班员", text(gzList, 0, R.id.tv_gzname));
		tap(gzList, 0);
		// A work-type tap passes both its id and its name to the bank list.
		Intent banks = next(gz, TkList.class);
		assertEquals("201", banks.getStringExtra("gzid"));
		assertEquals("变电值班员", banks.getStringExtra("gzname"));

		// Back on the industry list starts LgTrainMain and finishes the screen.
		hy.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		next(hy, LgTrainMain.class);
		assertTrue(hy.isFinishing());
	}

	// The bank list shows price and downloads, a tap leads to paying; TkList's own import of the
	// tapped bank then fills the tables and fetches its pictures.
	@Test
	public void bankListLeadsToPayingAndImportsTheTappedBank() throws Exception {
		TkList list = start(TkList.class, new Intent().putExtra("gzid", "101").putExtra("gzname", "电力机车司机"));
		ListView lv = list.findViewById(R.id.lv_tklist);
		until("bank list", () -> lv.getAdapter() != null);
		assertEquals(2, lv.getAdapter().getCount());
		assertEquals("电力机车司机综合练习题库", text(lv, 0, R.id.tv_tktile1));
		assertEquals("(1元)", text(lv, 0, R.id.tv_jry));
		assertTrue(Integer.parseInt(text(lv, 0, R.id.tv_bs)) >= 35);
		tap(lv, 0);
		Intent pay = next(list, PaySelectActivity.class);
		// xxbs is the bank's price as a string; filename is the file the import reads.
		assertEquals("1001", pay.getStringExtra("tid"));
		assertEquals("12", pay.getStringExtra("xxbs"));
		assertEquals("1001.txt", pay.getStringExtra("filename"));

		// The bank file is fetched from the server and written where the import looks for it, so
		// startImport runs without the purchase.
		java.nio.file.Files.write(new File(app().getFilesDir(), "1001.txt").toPath(), get("lg_train_userFile/1001.txt"));
		list.startImport();
		// The picture download finishes last, so its toast marks the end of the import.
		until("pictures", () -> "题库图片下载完成".equals(ShadowToast.getTextOfLatestToast()));
		assertBankImported("1001", "电力机车司机综合练习题库");
		list.classPath = "missing.txt";
		list.startImport();
		assertEquals("导入试题失败，请稍候再试！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void studyCoinsBuyTheBank() throws Exception {
		String user = login();
		PaySelectActivity pay = start(PaySelectActivity.class, bank("101", 0));
		pay.findViewById(R.id.paySelectButton).performClick();
		until("the purchase", pay::isFinishing);
		next(pay, LgTrainMain.class);
		assertBankImported("1001", "电力机车司机综合练习题库");
		// A price of 12 takes 10 × 12 = 120 of the new user's 200 coins, leaving 80.
		assertEquals(200 - 120, coins(user));
		MainActivity home = start(MainActivity.class, new Intent());
		assertEquals("电力机车司机综合练习题库", ((TextView) home.findViewById(R.id.txt_main_title)).getText().toString());
	}

	@Test
	public void couponIsRedeemedThenTheCoinsBuyTheBank() throws Exception {
		String user = login();
		ListView mine = start(MyYunJuanActivity.class, new Intent()).findViewById(R.id.myYunJuanListView);
		until("my coupons", () -> mine.getAdapter() != null);
		// The coupon's password is read from the first row of the coupon list.
		String code = ((TextView) mine.getAdapter().getView(0, null, mine).findViewById(R.id.tv_myYjPwd)).getText().toString();
		PaySelectActivity pay = start(PaySelectActivity.class, bank("101", 0));
		((RadioGroup) pay.findViewById(R.id.paySelectGroup)).check(R.id.paySelectC);

		pay.findViewById(R.id.paySelectButton).performClick();
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		codeDialog(pay, "   ");
		// A blank code shows no new dialog: the latest dialog is still the one already asked.
		assertEquals(ask, ShadowDialog.getLatestDialog());

		pay.findViewById(R.id.paySelectButton).performClick();
		codeDialog(pay, "0000123456");
		until("wrong code", () -> "您的云劵密码有误，请核对！".equals(ShadowToast.getTextOfLatestToast()));

		pay.findViewById(R.id.paySelectButton).performClick();
		codeDialog(pay, code);
		assertEquals(code, pay.passwordInput.getText().toString());
		until("the purchase", pay::isFinishing);
		assertBankImported("1001", "电力机车司机综合练习题库");
		// The coupon adds 100 coins before the bank takes 120: 200 + 100 - 120 = 180. The server
		// then marks the coupon as used.
		assertEquals(200 + 100 - 120, coins(user));
		assertEquals("已充值", new JSONObject(post("cmd", "getYunJuan", "un", user)).getJSONArray("fdata")
				.getJSONObject(0).getString("KCZ"));
	}

	// Alipay: the order is written and its amount shown; the billing stand-in answers unpaid and
	// nothing is bought; made to answer paid by this test, the paid path buys and imports the bank.
	@Test
	public void alipayAnswersUnpaidUnlessMadeToPay() throws Exception {
		String user = login();
		PaySelectActivity pay = start(PaySelectActivity.class, bank("101", 0));
		((RadioGroup) pay.findViewById(R.id.paySelectGroup)).check(R.id.paySelectA);
		pay.findViewById(R.id.paySelectButton).performClick();
		Intent order = next(pay, AlipayActivity.class);
		assertEquals("alipay", order.getStringExtra("type"));

		AlipayActivity alipay = start(AlipayActivity.class, order);
		until("the order", () -> "订单已准备好".equals(ShadowToast.getTextOfLatestToast()));
		// The order shows the bank's amount, 1.
		assertEquals("1", ((TextView) alipay.findViewById(R.id.tjToAlipay_tv)).getText().toString());
		alipay.findViewById(R.id.tjToAlipay_bt).performClick();
		until("the unpaid answer", () -> "未付款：这里没有支付服务".equals(ShadowToast.getTextOfLatestToast()));
		// Unpaid, nothing is imported and the balance stays at 200.
		assertEquals(0, count("select count(*) from LGTrain_TB"));
		assertEquals(200, coins(user));

		// A static switch on AliPay; the finally restores it so no later test sees paid answers.
		AliPay.answerPaid(true);
		try {
			alipay.findViewById(R.id.tjToAlipay_bt).performClick();
			until("the paid path", alipay::isFinishing);
		} finally {
			AliPay.answerPaid(false);
		}
		next(alipay, LgTrainMain.class);
		assertBankImported("1001", "电力机车司机综合练习题库");
		// After the paid path, the balance is 80, the same as after a coin purchase.
		assertEquals(200 - 120, coins(user));

		ShadowToast.reset();
		// A coin order also ends unpaid and leaves the balance as it was.
		AlipayActivity buyCoins = start(AlipayActivity.class, new Intent().putExtra("type", "xxb").putExtra("zjr", 5));
		until("the coin order", () -> "订单已准备好".equals(ShadowToast.getTextOfLatestToast()));
		buyCoins.findViewById(R.id.tjToAlipay_bt).performClick();
		until("the unpaid answer", () -> "未付款：这里没有支付服务".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(200 - 120, coins(user));
	}

	@Test
	public void alipayWebPageShowsTheSavedOrderAndBackGoesBackInIt() throws Exception {
		String user = login();
		// Opening the pay screen for bank 1001 saves the order that the web page then reads.
		start(PaySelectActivity.class, bank("101", 0));
		AlipayWebActivity web = start(AlipayWebActivity.class, new Intent());
		WebView page = web.findViewById(R.id.alipaywebViewBrow);
		// The page carries the bank id, the URL-encoded name, the amount and the user's
		// credentials.
		assertEquals("http://www.exam-app.example/MobileAlipay/mPay.aspx?ddid=1001&ddname="
				+ URLEncoder.encode("电力机车司机综合练习题库", "UTF-8") + "&ddjr=1&tuid=" + user + "&pwd=pw" + user,
				shadowOf(page).getLastLoadedUrl());
		// Two history entries allow exactly one step back.
		shadowOf(page).pushEntryToHistory(shadowOf(page).getLastLoadedUrl());
		shadowOf(page).pushEntryToHistory("http://www.exam-app.example/MobileAlipay/mPay.aspx?step=2");
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		assertTrue(web.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals(1, shadowOf(page).getGoBackInvocations());
		// With no history left, the second back calls goBack no more.
		web.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(1, shadowOf(page).getGoBackInvocations());
	}

	// Paying needs a login: each pay type sends a logged-out user to the login screen.
	@Test
	public void payingLoggedOutOpensLogin() throws Exception {
		// No login: the pay types A, B and C send pLogin pay1, pay2 and pay3, in that order.
		PaySelectActivity pay = start(PaySelectActivity.class, bank("101", 1));
		RadioGroup types = pay.findViewById(R.id.paySelectGroup);
		int[] ids = {R.id.paySelectA, R.id.paySelectB, R.id.paySelectC};
		for (int i = 0; i < 3; i++) {
			types.check(ids[i]);
			pay.findViewById(R.id.paySelectButton).performClick();
			assertEquals("pay" + (i + 1), next(pay, Login986Activity.class).getStringExtra("pLogin"));
		}
	}

	// The points threshold: a balance of exactly XXBS*10 coins buys, one coin less says how many there are.
	@Test
	public void coinBalanceMustReachTenTimesThePrice() throws Exception {
		String poor = login();
		// 200 - 141 leaves 59, one short of the 60 that row 1's bank takes, so the toast quotes 59
		// and nothing is bought.
		assertEquals("ok", post("cmd", "jds", "un", poor, "tkname", "x", "ds", "141"));
		PaySelectActivity pay = start(PaySelectActivity.class, bank("101", 1));
		pay.findViewById(R.id.paySelectButton).performClick();
		until("too few", () -> "您的学习币数还有59枚，不够下载本题库，请充值后再下载！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(59, coins(poor));
		assertEquals(0, count("select count(*) from LGTrain_TB"));

		String exact = login();
		// 200 - 140 leaves exactly 60. The same pay screen is clicked again, and the balance of
		// the newly stored user goes to 0.
		assertEquals("ok", post("cmd", "jds", "un", exact, "tkname", "x", "ds", "140"));
		pay.findViewById(R.id.paySelectButton).performClick();
		until("the purchase", pay::isFinishing);
		assertEquals(0, coins(exact));
		assertTrue(count("select count(*) from LGTrain_TB") > 0);
	}

	// No network: the lists open NotNetActivity, the purchase says the connection is lost.
	@Test
	public void withoutNetworkListsOpenNotNetAndPayingSaysSo() throws Exception {
		login();
		// The bank intent is got first, since tapping a bank needs the loaded list.
		Intent pay = bank("101", 1);
		shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Activity[] lists = {start(HyListActivity.class, new Intent()), start(HyTlListActivity.class, new Intent()),
				start(GzListActivity.class, new Intent().putExtra("hyid", "1")),
				start(TkList.class, new Intent().putExtra("gzid", "101"))};
		for (Activity list : lists) {
			until("NotNetActivity from " + list, () -> shadowOf(list).peekNextStartedActivity() != null);
			next(list, NotNetActivity.class);
		}
		PaySelectActivity select = start(PaySelectActivity.class, pay);
		select.findViewById(R.id.paySelectButton).performClick();
		until("lost connection", () -> "您已失去网络联接！".equals(ShadowToast.getTextOfLatestToast()));
	}

	// A work type with no banks shows the error view; an industry with no work types says so.
	@Test
	public void emptyListsSaySo() throws Exception {
		TkList list = start(TkList.class, new Intent().putExtra("gzid", "999"));
		until("no banks", () -> list.errorInfo.getVisibility() == View.VISIBLE);
		assertEquals("暂无题库", list.errorInfo.getText().toString());
		assertEquals(View.VISIBLE, list.errorImage.getVisibility());
		// A work type with no banks shows the error text and image and sets no adapter.
		assertNull(((ListView) list.findViewById(R.id.lv_tklist)).getAdapter());

		GzListActivity gz = start(GzListActivity.class, new Intent().putExtra("hyid", "999"));
		until("no work types", () -> "暂无数据！".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(((ListView) gz.findViewById(R.id.gzListView)).getAdapter());
	}

	// The import format: GB2312, fields split by ※; the picture name gets "image" and _ for -, the
	// empty-text marker is dropped, the search table holds the decrypted subject; a short line stops
	// the import and closes its dialog.
	@Test
	public void importReadsTheBankFormat() throws Exception {
		PaySelectActivity pay = start(PaySelectActivity.class, bank("101", 1));
		// Import steps close loadingDialog, so a dialog must exist before loadQuestions is called
		// directly.
		pay.loadingDialog = ProgressDialog.show(pay, "", "", true);
		DesCipher des = new DesCipher();
		// Fourteen fields joined by ※; the subject is DES-encrypted and trimmed as a bank file
		// would hold it.
		String line = String.join("※", "7", des.encrypt("信号灯的颜色？").trim(), "A", "1", "2", "红", "黄", "绿", "蓝",
				"bIor8f9NrQs=", "bIor8f9NrQs=", "来源", "12-3", "5");
		// The trailing blank line adds no row: the count is 1.
		pay.loadQuestions(gb2312(line + "\r\n\r\n"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowToast.showedToast("导入试题完成"));
		assertEquals(1, count("select count(*) from LGTrain_TB"));
		// 12-3 becomes image12_3, the two encoded fields end up empty, and TestType, TestBelong,
		// Expr1 and AnswerC come from the fields "1", "2", "5" and the third option.
		assertEquals("image12_3|||1|2|5|绿", String.join("|", row("select ImageName, AnswerE, AnswerF, TestType,"
				+ " TestBelong, Expr1, AnswerC from LGTrain_TB")));
		assertEquals("信号灯的颜色？", row("select TestSubject from SOTrain_TB")[0]);
		until("the end of the import", pay::isFinishing);

		ShadowToast.reset();
		pay.loadingDialog = ProgressDialog.show(pay, "", "", true);
		// A line of three fields stops the import: the dialog closes and no completion toast
		// shows.
		pay.loadQuestions(gb2312("1※只有三列※A\r\n"));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(pay.loadingDialog.isShowing());
		assertFalse(ShadowToast.showedToast("导入试题完成"));
	}

	// A request that the server answers with 404 or that can't connect: the lists open NotNetActivity
	// or close their dialog, each purchase step says that it failed, and a failed download imports
	// nothing.
	@Test
	public void failedRequestsAreReportedAndAFailedDownloadImportsNothing() throws Exception {
		String refused = AccountTest.REFUSED, notFound = AccountTest.NOT_FOUND;
		// A refused list request opens NotNetActivity; on a 404, the railway list only closes its
		// dialog.
		Activity[] lists = {start(HyListActivity.class, new Intent(), a -> a.dataUrl = refused),
				start(HyTlListActivity.class, new Intent(), a -> a.dataUrl = refused),
				start(GzListActivity.class, new Intent().putExtra("hyid", "1"), a -> a.dataUrl = refused)};
		for (Activity list : lists) {
			until("NotNetActivity from " + list, () -> shadowOf(list).peekNextStartedActivity() != null);
			next(list, NotNetActivity.class);
		}
		HyTlListActivity tl = start(HyTlListActivity.class, new Intent(), a -> a.dataUrl = notFound);
		until("the dialog closed", () -> !tl.progressDialog.isShowing());

		login();
		Intent bank = bank("101", 0);
		// With a 404 from the server, the coin check reports lost connection.
		PaySelectActivity pay = start(PaySelectActivity.class, bank, a -> a.serverUrl = notFound);
		pay.findViewById(R.id.paySelectButton).performClick();
		until("the coin check", () -> "您已失去网络联接！".equals(ShadowToast.getTextOfLatestToast()));
		// The order and picture steps are run directly on the test thread, each with a fresh
		// dialog to close.
		pay.loadingDialog = ProgressDialog.show(pay, "", "", true);
		new SubmitOrderTask(pay).run();
		until("the order", () -> "扣除学习币时出现错误，请稍候再试！".equals(ShadowToast.getTextOfLatestToast()));
		pay.loadingDialog = ProgressDialog.show(pay, "", "", true);
		new QuestionPicRunnable(pay).run();
		until("the picture list", () -> "您的网络暂时不可用，无法下载题库图片！".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(pay.loadingDialog.isShowing());

		// A refused server makes the coupon check report the lost connection.
		pay.serverUrl = refused;
		((RadioGroup) pay.findViewById(R.id.paySelectGroup)).check(R.id.paySelectC);
		pay.findViewById(R.id.paySelectButton).performClick();
		codeDialog(pay, "1001");
		until("the coupon", () -> "您的网络已失去连接！".equals(ShadowToast.getTextOfLatestToast()));

		pay.serverUrl = HOST + "getdata.ashx";
		// The server answers again, but downloads come from a missing folder, so the file download
		// fails and closes its dialog.
		pay.downloadBaseUrl = HOST + "none/";
		((RadioGroup) pay.findViewById(R.id.paySelectGroup)).check(R.id.paySelectB);
		pay.findViewById(R.id.paySelectButton).performClick();
		until("the download", () -> "试题下载失败，请稍候再试！".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(pay.downloadDialog.isShowing());

		((RadioGroup) pay.findViewById(R.id.paySelectGroup)).check(R.id.paySelectA);
		pay.findViewById(R.id.paySelectButton).performClick();
		// userFileUrl is set before setup; message 0 on submitHandler takes the paid path, whose
		// download then fails.
		AlipayActivity alipay = start(AlipayActivity.class, next(pay, AlipayActivity.class), a -> a.userFileUrl = HOST + "none/");
		until("the Alipay order", () -> "订单已准备好".equals(ShadowToast.getTextOfLatestToast()));
		alipay.submitHandler.sendEmptyMessage(0);
		until("the Alipay download", () -> "试题下载失败，请稍候再试！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, count("select count(*) from LGTrain_TB"));
		// Nothing is imported, and neither screen finishes.
		assertFalse(pay.isFinishing() || alipay.isFinishing());
	}

	// ---- helpers ----

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		// setClass changes the caller's intent too; setup runs create, start and resume.
		return Robolectric.buildActivity(type, intent.setClass(app(), type)).setup().get();
	}

	// Starts the screen after before has set it up, e.g. pointed its server address elsewhere.
	static <T extends Activity> T start(Class<T> type, Intent intent, Consumer<T> before) {
		ActivityController<T> screen = Robolectric.buildActivity(type, intent.setClass(app(), type));
		// before runs after construction but before onCreate, so fields set there apply to the
		// first request.
		before.accept(screen.get());
		return screen.setup().get();
	}

	static void until(String what, BooleanSupplier done) throws InterruptedException {
		// Up to 600 passes of 50 ms, about 30 s; the looper is idled before each check.
		for (int i = 0; i < 600; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean())
				return;
			Thread.sleep(50);
		}
		fail("timed out waiting for " + what);
	}

	// A user taps a row: the row view the adapter makes, at its position.
	static void tap(ListView list, int row) {
		list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
	}

	static String text(ListView list, int row, int id) {
		// Builds a fresh row view each call and reads the text of one of its views.
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
	}

	static Intent next(Activity from, Class<?> expected) {
		// Consumes the started intent and compares the full class name.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started from " + from, intent);
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	// The pay screen's intent for a row of a work type's bank list, got by tapping it.
	static Intent bank(String gzid, int row) throws InterruptedException {
		TkList list = start(TkList.class, new Intent().putExtra("gzid", gzid));
		ListView lv = list.findViewById(R.id.lv_tklist);
		until("bank list", () -> lv.getAdapter() != null);
		tap(lv, row);
		return next(list, PaySelectActivity.class);
	}

	// keys the code into the pay screen's coupon field, through its key listener
	static void codeDialog(PaySelectActivity pay, String code) {
		// The virtual keyboard map turns the characters into key events, so the field's key
		// listener sees them as typing; then the dialog's positive button is pressed.
		for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(code.toCharArray()))
			pay.passwordInput.dispatchKeyEvent(key);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	// A new server user (200 coins and one 10-yuan coupon), logged in on the phone.
	static String login() throws IOException {
		// "cat" plus up to nine digits; the server answers "1" when it creates the user, whose
		// password is "pw" plus the name.
		String name = "cat" + System.nanoTime() % 1000000000L;
		assertEquals("1", post("cmd", "mReg", "un", name, "pwd", "pw" + name));
		DesCipher des = new DesCipher();
		app().getSharedPreferences("yun986_userInfo", 0).edit().putString("username", des.encrypt(name))
				.putString("pws", des.encrypt("pw" + name)).putString("loginState", des.encrypt("true")).commit();
		return name;
	}

	static int coins(String user) throws IOException {
		// The reply is "|"-separated and its third field is the balance.
		return Integer.parseInt(post("cmd", "checkXXB", "un", user).split("\\|")[2]);
	}

	// The bought bank: all its questions in both tables, it the current bank, its pictures downloaded.
	static void assertBankImported(String tid, String title) throws Exception {
		int lines = 0;
		// Counts the non-empty CRLF-separated lines of the GB2312 bank file; each one must be a
		// row in both tables.
		for (String line : new String(get("lg_train_userFile/" + tid + ".txt"), "GB2312").split("\r\n"))
			lines += line.isEmpty() ? 0 : 1;
		assertTrue(lines >= 100);
		assertEquals(lines, count("select count(*) from LGTrain_TB"));
		assertEquals(lines, count("select count(*) from SOTrain_TB"));
		assertEquals(1, count("select count(*) from TB_CLASS where ACT=1 and CID=" + tid));
		assertEquals(title + "|" + tid + ".txt", String.join("|", row("select CNAME, CPATH from TB_CLASS where ACT=1")));
		// Every picture the server lists for the bank must exist and be non-empty in the files
		// directory.
		JSONArray pics = new JSONObject(post("cmd", "getTkPic", "id", tid)).getJSONArray("fdata");
		assertTrue(pics.length() > 0);
		for (int i = 0; i < pics.length(); i++) {
			File pic = new File(app().getFilesDir(), pics.getJSONObject(i).getString("picFileName"));
			assertTrue(pic + " missing", pic.length() > 0);
		}
	}

	static String[] row(String sql) {
		DatabaseHelper helper = new DatabaseHelper(app());
		Cursor c = helper.getReadableDatabase().rawQuery(sql, null);
		// Reads only the first row; callers use queries that always return one, such as count(*).
		String[] row = new String[c.getColumnCount()];
		c.moveToFirst();
		for (int i = 0; i < row.length; i++)
			row[i] = c.getString(i);
		// The values are already copied into strings, so closing the helper is harmless.
		helper.close();
		return row;
	}

	static int count(String sql) {
		return Integer.parseInt(row(sql)[0]);
	}

	static InputStream gb2312(String text) throws IOException {
		// Bank files are GB2312, so the test input is encoded the same way.
		return new ByteArrayInputStream(text.getBytes("GB2312"));
	}

	static byte[] get(String path) throws IOException {
		try (InputStream in = new URL(HOST + path).openStream()) {
			// A plain GET of a path under HOST, reading the whole body.
			return in.readAllBytes();
		}
	}

	static String post(String... fields) throws IOException {
		StringBuilder body = new StringBuilder();
		// fields alternate name and value, so an odd count throws; only the values are
		// URL-encoded.
		for (int i = 0; i < fields.length; i += 2)
			body.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
		HttpURLConnection c = (HttpURLConnection) new URL(HOST + "getdata.ashx").openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		c.getOutputStream().write(body.toString().getBytes("UTF-8"));
		// getInputStream throws on an HTTP error status, so a failed request fails the test.
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}
}
