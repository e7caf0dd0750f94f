/*
 * Shows an exam result. It reads the score "fs" and the wrong-question string "cth" from the
 * launching intent's extras and titles the screen with the score. It then fills a table with 100
 * numbered buttons, red for numbers found in cth and green otherwise, and each button gets a
 * JgActivityClickListener bound to this activity.
 */
package app.Train;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

public class Jg_activity extends Activity{
	private TableLayout tableLayout;
	private final void jgInit() {
		Bundle bundle = getIntent().getExtras();
		String cth = bundle.getString("cth");

		String fs = bundle.getString("fs");
		String[] wrongRecordId=null;
		TextView titleView = (TextView) findViewById(R.id.txt_jg_title);
		titleView.setText("得分：" + fs + "分" + "  "+"红色为错题或未答题");

		// 错题号
		if (cth.length() > 0)
			cth = cth.substring(0, cth.length() - 1);
		// The last character of a non-empty cth is dropped before splitting, e.g. "3,7,12,"
		// becomes "3,7,12" and then ["3","7","12"]; an empty cth splits into one empty string,
		// which the length check below skips.
		wrongRecordId = cth.split(",");
		Log.i("错题号", cth);

		tableLayout = (TableLayout) findViewById(R.id.jg_tl);

		int currentQuestion = 0;
		for (int i = 0; i < 20; i++) {
			TableRow tr = new TableRow(this);

			for (int j = 1; j < 6; j++) {
				Button curButton;
				// Rows i = 0..19 and columns j = 1..5 number the questions 1..100, e.g. i = 2, j =
				// 3 gives 13.
				currentQuestion = i * 5 + j;

				curButton = new Button(this);
				curButton.setText(String.valueOf((currentQuestion)));
				curButton.setTextSize(18);
				curButton.setLayoutParams(new TableRow.LayoutParams(
						TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT,
						1));
				curButton.setHeight(20);
				curButton.getBackground().setAlpha(20);
				curButton.setTextColor(Color.rgb(0, 102, 0));

				// Each button checks the whole list; a match raises the background alpha from 20
				// to 50 and turns the text red.
				for (int ind = 0; ind < wrongRecordId.length; ind++) {
					if (wrongRecordId[ind].length() > 0
							&& currentQuestion == Integer.parseInt(wrongRecordId[ind])) {
						curButton.getBackground().setAlpha(50);
						curButton.setTextColor(Color.RED);
					}
				}
				
				// The id and the tag both hold the question number.
				curButton.setId(currentQuestion);
				curButton.setTag(currentQuestion);
				curButton.setOnClickListener(new JgActivityClickListener(this));
				tr.addView(curButton);
			}
			tableLayout.addView(tr);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jg_activity);
		jgInit();
	}
}
