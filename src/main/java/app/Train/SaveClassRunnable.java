/*
 * Records the activity's current class in the TB_CLASS table, using the static dbHelper and
 * database fields shared on AlipayActivity, and marks it as the only active row. Both branches
 * clear ACT on every row, then insert or update this class's row with ACT=1 and send 1 on
 * saveHandler.
 */
package app.Train;

import android.content.ContentValues;

final class SaveClassRunnable implements Runnable
{
    final AlipayActivity activity;
    
    SaveClassRunnable(final AlipayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            activity.context = activity;
            AlipayActivity.dbHelper = new DatabaseHelper(activity.context);
            AlipayActivity.database = AlipayActivity.dbHelper.getReadableDatabase();
            // A count of zero for this CID means the class is new and needs an insert; otherwise
            // its existing row is rewritten in place.
            if (AlipayActivity.database.rawQuery("select CID from TB_CLASS where CID=?", new String[] { activity.classId }).getCount() == 0) {
                AlipayActivity.database.execSQL("update TB_CLASS set ACT=?", new Object[] { 0 });
                AlipayActivity.database = AlipayActivity.dbHelper.getWritableDatabase();
                final ContentValues values = new ContentValues();
                values.put("CID", activity.classId);
                values.put("CNAME", activity.className);
                values.put("CLASSNAME", activity.classPackage);
                values.put("CPATH", activity.classPath);
                values.put("ACT", 1);
                AlipayActivity.database.insert("TB_CLASS", null, values);
                activity.saveHandler.sendEmptyMessage(1);
            }
            else {
                AlipayActivity.database.execSQL("update TB_CLASS set ACT=?", new Object[] { 0 });
                AlipayActivity.database.execSQL("update TB_CLASS set CNAME=?,CLASSNAME=?,CPATH=?,ACT=1 where CID=?",
                        new Object[] { activity.className, activity.classPackage, activity.classPath, activity.classId });
                activity.saveHandler.sendEmptyMessage(1);
            }
        }
        catch (Exception e) {
            System.out.println(e.toString());
        }
        finally {
            AlipayActivity.database.close();
        }
    }
}
