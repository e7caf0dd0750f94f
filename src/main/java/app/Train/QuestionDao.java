/*
 * Thin wrapper over DatabaseHelper for the question tables. open() must be called before any query
 * or insert, because db stays null until then; close() closes the helper. Rows go to LGTrain_TB
 * for practice, SOTrain_TB for search and LGTrain_TB2 for exams.
 */
package app.Train;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

// 试题表的读写
public class QuestionDao {
	private final DatabaseHelper helper;
	SQLiteDatabase db;

	public QuestionDao(Context context) {
		helper = new DatabaseHelper(context);
	}

	public void open() {
		db = helper.getWritableDatabase();
	}

	public void close() {
		helper.close();
	}

	// 当前题库的试题数
	public int count() {
		// count(*) always yields exactly one row, so moveToFirst succeeds even on an empty table
		// and the result is 0.
		Cursor cursor = db.rawQuery("select count(*) from LGTrain_TB", null);
		cursor.moveToFirst();
		int count = cursor.getInt(0);
		cursor.close();
		return count;
	}

	// 练习方式：1 顺序，2 随机。随机顺序由练习界面自己打乱，错题按游标位置记录，所以游标始终按题号排列
	public void setOrder(String order) {
	}

	public Cursor queryAll() {
		// Rows come back ordered by TestID, the fixed order the comment on setOrder relies on.
		return db.query("LGTrain_TB", null, null, null, null, null, "TestID");
	}

	public long insertQuestion(ContentValues values) {
		return db.insert("LGTrain_TB", null, values);
	}

	public long insertRecord(ContentValues values) {
		return db.insert("SOTrain_TB", null, values);
	}

	// 模拟考试题
	public long insert(ContentValues values) {
		return db.insert("LGTrain_TB2", null, values);
	}
}
