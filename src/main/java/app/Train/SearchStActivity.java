/*
 * Search screen over SOTrain_TB. search() runs a LIKE query for the trimmed input and refills
 * QuestionListAdapter's items, and SearchItemClickListener handles taps on the results. The button
 * reaches search through SearchClickListener. search is also public and takes a View, the
 * signature android:onClick expects.
 */
package app.Train;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import app.adapter.QuestionListAdapter;
import model.Question;

//试题搜索：按关键字查询检索表 SOTrain_TB
public class SearchStActivity extends Activity {

	EditText searchInput;
	ListView resultList;
	QuestionListAdapter adapter;
	// 选中试题的题号、题干与题型，供 ShowStActivity 显示
	String stId = "";
	String stTitle = "";
	String stType = "";

	public final void search(View v) {
		SQLiteDatabase db = new DatabaseHelper(this).getReadableDatabase();
		// The keyword is bound as a parameter and wrapped in %, so empty input matches every row,
		// and % or _ typed by the user act as wildcards. Results keep insertion order by id.
		Cursor cursor = db.rawQuery("select TestNo, TestSubject, TestType from SOTrain_TB where TestSubject like ? order by id",
				new String[] { "%" + searchInput.getText().toString().trim() + "%" });
		// The previous results are dropped first, so each search replaces the list instead of
		// appending to it.
		adapter.items.clear();
		while (cursor.moveToNext()) {
			adapter.items.add(new Question(cursor.getString(0), cursor.getString(1), cursor.getInt(2)));
		}
		cursor.close();
		db.close();
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_st);
		searchInput = (EditText) findViewById(R.id.et_search);
		resultList = (ListView) findViewById(R.id.lv_search);
		adapter = new QuestionListAdapter(this);
		resultList.setAdapter(adapter);
		resultList.setOnItemClickListener(new SearchItemClickListener(this));
		((Button) findViewById(R.id.btn_search)).setOnClickListener(new SearchClickListener(this));
	}
}
