/*
 * Runs three reads on the main thread and stores the results as strings on My986Activity, then
 * hands the upload to a My986Thread.
 */
package app.Train;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

// 上传学习记录：从本地数据库读出答题记录、模拟考试成绩和当前题库，连同位置一起上传
final class LoadHistoryClickListener implements View.OnClickListener {
	final My986Activity activity;

	LoadHistoryClickListener(My986Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SQLiteDatabase db = My986Activity.dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select mnkscs, duiCount, cuoCount from xxls", null);
		// If xxls has no row, the three counters keep whatever values they held before.
		if (cursor.moveToFirst()) {
			activity.examCount = cursor.getString(0);
			activity.correctCount = cursor.getString(1);
			activity.wrongCount = cursor.getString(2);
		}
		cursor.close();
		// The cast drops the fraction, so scores 80 and 85 average to 82, and ifnull gives 0 when
		// ExamInfo is empty.
		cursor = db.rawQuery("select ifnull(cast(avg(Results) as integer), 0), ifnull(max(Results), 0),"
				+ " ifnull(min(Results), 0) from ExamInfo", null);
		if (cursor.moveToFirst()) {
			activity.averageScore = cursor.getString(0);
			activity.maxScore = cursor.getString(1);
			activity.minScore = cursor.getString(2);
		}
		cursor.close();
		cursor = db.rawQuery("select CNAME from TB_CLASS where ACT=?", new String[] { "1" });
		activity.currentBank = cursor.moveToFirst() ? cursor.getString(0) : "";
		cursor.close();
		// All reads finish and the database closes before the upload thread starts.
		db.close();
		activity.place = activity.addrStr;
		activity.progressDialog = ProgressDialog.show(activity, "请稍等", "正在上传学习记录...", true);
		new My986Thread(activity, new UploadLocationTask(activity)).start();
	}
}
