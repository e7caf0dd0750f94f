/*
 * Shows one question for review. The title and type label come from the launching intent. The
 * answer and option columns are read from the local question table by the "stid" extra and
 * decrypted with DesCipher. wrapImages turns file names between ♂ markers into <img> tags that
 * point into the app's files directory, and every shown string is rendered through Html.fromHtml
 * with the path-based image getter. The stored type picks one of three layouts: two fixed options,
 * up to six lettered options, or a free-text answer. In the option layouts the right option gets
 * the dui.png marker and the others get yuan.png; SplashActivity copies both files into the files
 * directory at startup.
 */
package app.Train;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Html;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.text.span.click.SpanMovementHelper;
import crypto.DesCipher;

public class ShowStActivity extends Activity {

	/**
	 * Six option views A–F, the title view and the free-text answer view. All are bound in
	 * onCreate, and the question type decides which of them stay visible.
	 */
	private TextView titleView, answerAView, answerBView, answerCView,
			answerDView, answerEView, answerFView, answerTextView;
	/**
	 * Static, so each new instance of this screen replaces the helper left by the previous one.
	 */
	private static DatabaseHelper dbHelper;
	// 题目内容
	String testSubject = "";
	// 回答
	String testAnswer = "";
	// 选项A~F
	String answerAText = "";
	String answerBText = "";
	String answerCText = "";
	String answerDText = "";
	String answerEText = "";
	String answerFText = "";
	// 题型
	int testType = 0;
	final Html.ImageGetter localImageGetter = new ResourceImageGetter(ShowStActivity.this);

	/**
	 * Used for every Html.fromHtml call in onCreate, because the <img> tags built there carry
	 * absolute paths under getFilesDir().
	 */
	final Html.ImageGetter imageGetter = new PathImageGetter(ShowStActivity.this);

	// 把以♂分隔的图片文件名替换为指向本地文件的<img>标签
	private String wrapImages(String text) {

		try {
			// After the split, the pieces that sat between markers are at odd indexes. partNumber
			// runs one ahead of j, so partNumber % 2 == 0 picks j = 1, 3, 5. Example: "see ♂a.png♂
			// now" splits into ["see ", "a.png", " now"]; index 1 matches ".png" and the text
			// becomes "see ♂<img src=\"<filesDir>/a.png\" />♂ now". The markers stay in the
			// result, so callers must still strip ♂ themselves.
			String[] parts = text.split("♂");
			int partNumber = 0;
			for (int j = 0; j < parts.length; j++) {
				partNumber++;
				if (partNumber % 2 == 0) {
					// indexOf > 0 needs at least one character before the extension, so a bare
					// ".png" piece stays plain text. The match is case-sensitive, so "A.PNG" is
					// also left as text.
					if (parts[j].toString().indexOf(".png") > 0
							|| parts[j].toString().indexOf(".jpg") > 0
							|| parts[j].toString().indexOf(".jpeg") > 0) {

						String path = ShowStActivity.this.getFilesDir() + "/"
								+ parts[j].toString();
						// String.replace swaps every occurrence, so a file name that appears twice
						// is handled in one pass; the later pass finds nothing left to replace.
						text = text.replace("♂" + parts[j].toString() + "♂", "♂<img src=\""
								+ path + "\" />♂");
					}
				}
			}

		} catch (Exception e) {
			// On any exception the text is returned as far as it was rewritten. A null input makes
			// split throw, so it comes back as null.
			return text;
		}
		return text;

	}

	/**
	 * Shared by every decrypt call in onCreate and created there before the query runs.
	 */
	DesCipher codec;

	Context appContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_st);

		appContext = getApplicationContext();
		codec = new DesCipher();

		Bundle extras = getIntent().getExtras();

		// The launching intent must carry extras with "stid", "sttitle" and "sttype". If it
		// carries none, getExtras() returns null and this line throws.
		String testid = extras.getString("stid");
		String sttitle = extras.getString("sttitle");
		String sttype = extras.getString("sttype");

		answerAView = (TextView) findViewById(R.id.showst1);
		answerBView = (TextView) findViewById(R.id.showst2);
		answerCView = (TextView) findViewById(R.id.showst3);
		answerDView = (TextView) findViewById(R.id.showst4);
		answerEView = (TextView) findViewById(R.id.showst5);
		answerFView = (TextView) findViewById(R.id.showst6);
		titleView = (TextView) findViewById(R.id.showStTitle);
		answerTextView = (TextView) findViewById(R.id.showdaan);

		// The title gets the same treatment as the options: images are wrapped and markers
		// stripped. Then each blank form, "()", "( )" or a run of eight dashes, becomes
		// parentheses holding four non-breaking spaces, so the gap stays wide after HTML rendering
		// collapses ordinary spaces.
		sttitle = wrapImages(sttitle);
		sttitle = sttitle.replace("♂", "");
		sttitle = sttitle.replace("()", "(&nbsp;&nbsp;&nbsp;&nbsp;)");
		sttitle = sttitle.replace("( )", "(&nbsp;&nbsp;&nbsp;&nbsp;)");
		sttitle = sttitle.replace("――――――――", "(&nbsp;&nbsp;&nbsp;&nbsp;)");
		// The type label is put in front in 【】 brackets; for example, type "T" and title "X" give
		// "【T】X".
		sttitle = "【" + sttype + "】" + sttitle;

		titleView.setText(Html.fromHtml(sttitle, imageGetter, null));

		ImageSpanHandler h = new ImageSpanHandler(ShowStActivity.this);

		// Touches on ImageSpans in the title go through SpanMovementHelper to ImageSpanHandler.
		titleView.setMovementMethod(SpanMovementHelper.getInstance(h, ImageSpan.class));

		// 添加图片
		String filesDir = ShowStActivity.this.appContext.getFilesDir()
				.toString();

		dbHelper = new DatabaseHelper(ShowStActivity.this);
		// The database is closed at the end of this method only on the path where the cursor is
		// non-null.
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// 定义sql语句
		String sql = "SELECT TestSubject, TestAnswer, TestType,TestBelong,AnswerA,AnswerB,AnswerC,AnswerD,AnswerE,AnswerF,Source,ImageName,tk_guid FROM LGTrain_TB WHERE tk_guid=?";
		// 查询数据
		Cursor cursor = db.rawQuery(sql, new String[] { testid });

		if (cursor != null) {
			// Only the first matching row is used. An unknown id leaves the option and answer
			// views as the layout defines them, although the title has already been set.
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();

				testSubject = codec.decrypt(cursor.getString(cursor
						.getColumnIndex("TestSubject")));
				// TestType picks the layout: 2 gives two fixed options, 1 gives lettered options,
				// and any other value gives a free-text answer.
				testType = cursor.getInt(cursor.getColumnIndex("TestType"));
				testAnswer = codec.decrypt(cursor.getString(cursor
						.getColumnIndex("TestAnswer")));

				// The two option texts are fixed here, not read from the row. The decrypted answer
				// is compared with the first text: an exact match marks A, and any other value
				// marks B.
				if (testType == 2) {
					answerAText = "正确";
					answerBText = "错误";
					// 隐藏其他选项
					answerCView.setVisibility(View.GONE);
					answerDView.setVisibility(View.GONE);
					answerEView.setVisibility(View.GONE);
					answerFView.setVisibility(View.GONE);
					answerTextView.setVisibility(View.GONE);
					// 显示答案

					if (testAnswer.equals("正确")) {

						String daanA = "<img src=\"" + filesDir + "/dui.png"
								+ "\" />A、" + answerAText;
						String daanB = "<img src=\"" + filesDir + "/yuan.png"
								+ "\" />B、" + answerBText;
						answerAView.setText(Html.fromHtml(daanA, imageGetter,
								null));
						answerBView.setText(Html.fromHtml(daanB, imageGetter,
								null));

					} else {

						String daanA = "<img src=\"" + filesDir + "/yuan.png"
								+ "\" />A、" + answerAText;
						String daanB = "<img src=\"" + filesDir + "/dui.png"
								+ "\" />B、" + answerBText;
						answerAView.setText(Html.fromHtml(daanA, imageGetter,
								null));
						answerBView.setText(Html.fromHtml(daanB, imageGetter,
								null));

					}

				} else if (testType == 1) {
					// 隐藏答案
					answerTextView.setVisibility(View.GONE);
					// 取得选择题各项内容
					answerAText = codec.decrypt(cursor.getString(cursor
							.getColumnIndex("AnswerA")));
					// Each option column is decrypted on its own; all six are read even when the
					// question has only two or three options.
					answerBText = codec.decrypt(cursor.getString(cursor
							.getColumnIndex("AnswerB")));
					answerCText = codec.decrypt(cursor.getString(cursor
							.getColumnIndex("AnswerC")));
					answerDText = codec.decrypt(cursor.getString(cursor
							.getColumnIndex("AnswerD")));
					answerEText = codec.decrypt(cursor.getString(cursor
							.getColumnIndex("AnswerE")));
					answerFText = codec.decrypt(cursor.getString(cursor
							.getColumnIndex("AnswerF")));

					// Visibility is decided from the decrypted texts before any image wrapping, so
					// an empty option hides its view. A and B are never hidden in this branch.
					if (answerCText.equals("")) {
						answerCView.setVisibility(View.GONE);
					} else {
						answerCView.setVisibility(View.VISIBLE);
					}

					if (answerDText.equals("")) {
						answerDView.setVisibility(View.GONE);
					} else {
						answerDView.setVisibility(View.VISIBLE);
					}

					if (answerEText.equals("")) {
						answerEView.setVisibility(View.GONE);
					} else {
						answerEView.setVisibility(View.VISIBLE);
					}

					if (answerFText.equals("")) {
						answerFView.setVisibility(View.GONE);
					} else {
						answerFView.setVisibility(View.VISIBLE);
					}

					// Wrapping must run before the ♂ strip because wrapImages finds file names by
					// those markers. Stripping first would leave the names as plain text.
					answerAText = wrapImages(answerAText);
					answerBText = wrapImages(answerBText);
					answerCText = wrapImages(answerCText);
					answerDText = wrapImages(answerDText);
					answerEText = wrapImages(answerEText);
					answerFText = wrapImages(answerFText);

					answerAText = answerAText.replace("♂", "");
					answerBText = answerBText.replace("♂", "");
					answerCText = answerCText.replace("♂", "");
					answerDText = answerDText.replace("♂", "");
					answerEText = answerEText.replace("♂", "");
					answerFText = answerFText.replace("♂", "");
					// 按不同答案进行视觉区分

					if (testAnswer.equals("A")) {
						// Exactly one letter gets dui.png and the rest get yuan.png, each line
						// having the form <img src="filesDir/marker.png" />X、text. The stored
						// answer must be a single uppercase letter A–F. A value such as "AB" or
						// "a" matches no branch and leaves all six option views with their layout
						// text.
						String daanA = "<img src=\"" + filesDir + "/dui.png"
								+ "\" />A、" + answerAText;
						String daanB = "<img src=\"" + filesDir + "/yuan.png"
								+ "\" />B、" + answerBText;
						String daanC = "<img src=\"" + filesDir + "/yuan.png"
								+ "\" />C、" + answerCText;
						String daanD = "<img src=\"" + filesDir + "/yuan.png"
								+ "\" />D、" + answerDText;
						String daanE = "<img src=\"" + filesDir + "/yuan.png"
								+ "\" />E、" + answerEText;
						String daanF = "<img src=\"" + filesDir + "/yuan.png"
								+ "\" />F、" + answerFText;
						answerAView.setText(Html.fromHtml(daanA, imageGetter,
								null));
						answerBView.setText(Html.fromHtml(daanB, imageGetter,
								null));
						// Views hidden earlier in this branch still receive text; setText does not
						// change their visibility.
						answerCView.setText(Html.fromHtml(daanC, imageGetter,
								null));
						answerDView.setText(Html.fromHtml(daanD, imageGetter,
								null));
						answerEView.setText(Html.fromHtml(daanE, imageGetter,
								null));
						answerFView.setText(Html.fromHtml(daanF, imageGetter,
								null));
					} else if (testAnswer.equals("B")) {
						String daanA = "<img src=\"" + filesDir + "/yuan.png"
								+ "\" />A、" + answerAText;
						String daanB = "<img src=\"" + filesDir + "/dui.png"
								+ "\" />B、" + answerBText;
						String daanC = "<img src=\"" + filesDir + "/yuan.png"
								+ "\" />C、" + answerCText;
						String daanD = "<img src=\"" + filesDir + "/yuan.png"
								+ "\" />D、" + answerDText;
						String daanE = "<img src=\"" + filesDir + "/yuan.png"
								+ "\" />E、" + answerEText;
						String daanF = "<img src=\"" + filesDir + "/yuan.png"
								+ "\" />F、" + answerFText;
						answerAView.setText(Html.fromHtml(daanA, imageGetter,
								null));
						answerBView.setText(Html.fromHtml(daanB, imageGetter,
								null));
						answerCView.setText(Html.fromHtml(daanC, imageGetter,
								null));
						answerDView.setText(Html.fromHtml(daanD, imageGetter,
								null));
						answerEView.setText(Html.fromHtml(daanE, imageGetter,
								null));
						answerFView.setText(Html.fromHtml(daanF, imageGetter,
								null));
					} else if (testAnswer.equals("C")) {
						String daanA = "<img src=\"" + filesDir + "/yuan.png"
								+ "\" />A、" + answerAText;
						String daanB = "<img src=\"" + filesDir + "/yuan.png"
								+ "\" />B、" + answerBText;
						String daanC = "<img src=\"" + filesDir + "/dui.png"
								+ "\" />C、" + answerCText;
						String daanD = "<img src=\"" + filesDir + "/yuan.png"
								+ "\" />D、" + answerDText;
						String daanE = "<img src=\"" + filesDir + "/yuan.png"
								+ "\" />E、" + answerEText;
						String daanF = "<img src=\"" + filesDir + "/yuan.png"
								+ "\" />F、" + answerFText;
						answerAView.setText(Html.fromHtml(daanA, imageGetter,
								null));
						answerBView.setText(Html.fromHtml(daanB, imageGetter,
								null));
						answerCView.setText(Html.fromHtml(daanC, imageGetter,
								null));
						answerDView.setText(Html.fromHtml(daanD, imageGetter,
								null));
						answerEView.setText(Html.fromHtml(daanE, imageGetter,
								null));
						answerFView.setText(Html.fromHtml(daanF, imageGetter,
								null));
					} else if (testAnswer.equals("D")) {
						String daanA = "<img src=\"" + filesDir + "/yuan.png"
								+ "\" />A、" + answerAText;
						String daanB = "<img src=\"" + filesDir + "/yuan.png"
								+ "\" />B、" + answerBText;
						String daanC = "<img src=\"" + filesDir + "/yuan.png"
								+ "\" />C、" + answerCText;
						String daanD = "<img src=\"" + filesDir + "/dui.png"
								+ "\" />D、" + answerDText;
						String daanE = "<img src=\"" + filesDir + "/yuan.png"
								+ "\" />E、" + answerEText;
						String daanF = "<img src=\"" + filesDir + "/yuan.png"
								+ "\" />F、" + answerFText;
						answerAView.setText(Html.fromHtml(daanA, imageGetter,
								null));
						answerBView.setText(Html.fromHtml(daanB, imageGetter,
								null));
						answerCView.setText(Html.fromHtml(daanC, imageGetter,
								null));
						answerDView.setText(Html.fromHtml(daanD, imageGetter,
								null));
						answerEView.setText(Html.fromHtml(daanE, imageGetter,
								null));
						answerFView.setText(Html.fromHtml(daanF, imageGetter,
								null));
					} else if (testAnswer.equals("E")) {
						String daanA = "<img src=\"" + filesDir + "/yuan.png"
								+ "\" />A、" + answerAText;
						String daanB = "<img src=\"" + filesDir + "/yuan.png"
								+ "\" />B、" + answerBText;
						String daanC = "<img src=\"" + filesDir + "/yuan.png"
								+ "\" />C、" + answerCText;
						String daanD = "<img src=\"" + filesDir + "/yuan.png"
								+ "\" />D、" + answerDText;
						String daanE = "<img src=\"" + filesDir + "/dui.png"
								+ "\" />E、" + answerEText;
						String daanF = "<img src=\"" + filesDir + "/yuan.png"
								+ "\" />F、" + answerFText;
						answerAView.setText(Html.fromHtml(daanA, imageGetter,
								null));
						answerBView.setText(Html.fromHtml(daanB, imageGetter,
								null));
						answerCView.setText(Html.fromHtml(daanC, imageGetter,
								null));
						answerDView.setText(Html.fromHtml(daanD, imageGetter,
								null));
						answerEView.setText(Html.fromHtml(daanE, imageGetter,
								null));
						answerFView.setText(Html.fromHtml(daanF, imageGetter,
								null));
					} else if (testAnswer.equals("F")) {
						String daanA = "<img src=\"" + filesDir + "/yuan.png"
								+ "\" />A、" + answerAText;
						String daanB = "<img src=\"" + filesDir + "/yuan.png"
								+ "\" />B、" + answerBText;
						String daanC = "<img src=\"" + filesDir + "/yuan.png"
								+ "\" />C、" + answerCText;
						String daanD = "<img src=\"" + filesDir + "/yuan.png"
								+ "\" />D、" + answerDText;
						String daanE = "<img src=\"" + filesDir + "/yuan.png"
								+ "\" />E、" + answerEText;
						String daanF = "<img src=\"" + filesDir + "/dui.png"
								+ "\" />F、" + answerFText;
						answerAView.setText(Html.fromHtml(daanA, imageGetter,
								null));
						answerBView.setText(Html.fromHtml(daanB, imageGetter,
								null));
						answerCView.setText(Html.fromHtml(daanC, imageGetter,
								null));
						answerDView.setText(Html.fromHtml(daanD, imageGetter,
								null));
						answerEView.setText(Html.fromHtml(daanE, imageGetter,
								null));
						answerFView.setText(Html.fromHtml(daanF, imageGetter,
								null));
					}
				} else {
					// The heading and line break are added outside wrapImages, which runs on the
					// answer text alone. The markers are then stripped from the whole string.
					testAnswer = "【答案】<br />" + wrapImages(testAnswer);

					testAnswer = testAnswer.replace("♂", "");

					// 隐藏选项
					answerAView.setVisibility(View.GONE);
					answerBView.setVisibility(View.GONE);
					answerCView.setVisibility(View.GONE);
					answerDView.setVisibility(View.GONE);
					answerEView.setVisibility(View.GONE);
					answerFView.setVisibility(View.GONE);
					// 显示答案
					answerTextView.setText(Html.fromHtml(testAnswer,
							imageGetter, null));
					answerTextView.setVisibility(View.VISIBLE);

					// Images in the answer are served by ImageSpanClickHandler, a different
					// handler type from the one on the title.
					ImageSpanClickHandler h2 = new ImageSpanClickHandler(
							ShowStActivity.this);
					answerTextView.setMovementMethod(SpanMovementHelper.getInstance(h2,
							ImageSpan.class));

				}

			}
			// 关闭游标
			cursor.close();
			// 关闭数据库
			db.close();
		}

	}

}
