/*
 * Opens or creates the local SQLite database at schema version 1; onCreate builds every table and
 * seeds its data in one pass.
 */
package app.Train;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

// 本地数据库 lgtrain_DB：题库、检索、考试、成绩与学习记录
public class DatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Database file name; changing it makes the app open a separate, empty database.
	 */
	static final String DB_NAME = "lgtrain_DB";

	public DatabaseHelper(Context context) {
		// The version number decides whether onCreate or onUpgrade runs on open, and the null
		// factory gives default cursors.
		super(context, DB_NAME, null, 1);
	}

	/**
	 * Runs only when the database file does not exist yet, so edits here reach only freshly
	 * created databases.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// 当前题库的试题，文字为 DesCipher 密文
		db.execSQL("create table LGTrain_TB (TestID integer primary key autoincrement, TestSubject text,"
				+ " TestAnswer text, TestType integer, TestBelong integer, AnswerA text, AnswerB text,"
				+ " AnswerC text, AnswerD text, AnswerE text, AnswerF text, SOURCE text, ImageName text,"
				+ " Expr1 integer, tk_guid text)");
		// 试题检索表，题干为明文
		db.execSQL("create table SOTrain_TB (id integer primary key autoincrement, TestSubject text,"
				+ " TestNo text, TestType integer)");
		// 模拟考试的 100 道题及用户答案
		db.execSQL("create table LGTrain_TB2 (id integer primary key autoincrement, TestSubject text,"
				+ " TestAnswer text, TestType integer, TestBelong integer, AnswerA text, AnswerB text,"
				+ " AnswerC text, AnswerD text, AnswerE text, AnswerF text, Source text, ImageName text,"
				+ " Expr1 integer, user_da text, dc text, yid integer, crid integer)");
		// 已下载的题库，ACT=1 为当前题库
		db.execSQL("create table TB_CLASS (CID integer primary key, CNAME text, CLASSNAME text,"
				+ " CPATH text, ACT integer default 0)");
		// 模拟考试成绩
		db.execSQL("create table ExamInfo (id integer primary key autoincrement,"
				+ " ExamTime text default (datetime('now','localtime')), Results integer)");
		// 学习记录，只有一行
		db.execSQL("create table xxls (duiCount integer default 0, cuoCount integer default 0,"
				+ " mnkscs integer default 0)");
		// Seeds the single xxls row with every counter at 0, so later code can read and update it
		// without inserting.
		db.execSQL("insert into xxls default values");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
