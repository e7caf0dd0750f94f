/*
 * Records the activity's chosen class in TB_CLASS and marks it as the only active one. Every row's
 * ACT is cleared, the class row is then inserted or updated with ACT=1, and saveHandler receives
 * 1. The database helper and handle are static fields of PaySelectActivity, and the handle is
 * closed on every exit.
 */
package app.Train;

import android.content.ContentValues;
import android.database.Cursor;

final class SaveClassInfoTask implements Runnable {
    SaveClassInfoTask(PaySelectActivity activity){
        this.activity=activity;
    }

	@Override
	public void run() {
		try {
            activity.context=activity;
			PaySelectActivity.dbHelper = new DatabaseHelper(activity.context);
			PaySelectActivity.db = PaySelectActivity.dbHelper.getReadableDatabase(); 
			// The CID lookup decides between insert and update, so this task does not insert the
			// same class twice.
			Cursor cursor = PaySelectActivity.db.rawQuery("select CID from TB_CLASS where CID=?", new String[]{activity.classId});
			if(cursor.getCount()==0)
			{
				PaySelectActivity.db.execSQL("update TB_CLASS set ACT=?",new Object[] {0});
			    PaySelectActivity.db = PaySelectActivity.dbHelper.getWritableDatabase(); 
			    ContentValues values = new ContentValues();
			    values.put("CID", activity.classId);
			    values.put("CNAME", activity.classTitle);
			    values.put("CLASSNAME", activity.className);
			    values.put("CPATH", activity.classPath);
			    values.put("ACT", 1);
			    PaySelectActivity.db.insert("TB_CLASS", null, values);	  		    	
			    activity.saveHandler.sendEmptyMessage(1);
			}
			else
			{    	
				PaySelectActivity.db.execSQL("update TB_CLASS set ACT=?",new Object[] {0});
			    PaySelectActivity.db.execSQL("update TB_CLASS set CNAME=?,CLASSNAME=?,CPATH=?,ACT=1 where CID=?",new Object[] {activity.classTitle,activity.className,activity.classPath,activity.classId});
			    activity.saveHandler.sendEmptyMessage(1);
			}
		} catch (Exception e) {			
			// Failures are only printed, and saveHandler gets no message in that case.
			System.out.println(e.toString());
		} finally {
			PaySelectActivity.db.close();
		}   		
	}
	
	private final PaySelectActivity activity;
}
