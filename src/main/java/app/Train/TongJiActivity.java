/*
 * Shows exam statistics and the list of past exam records from the local ExamInfo table.
 * loadStats() runs one aggregate query to fill the count, max, min and average views. It then
 * rebuilds the list from loadExamList() and attaches a long-click listener. showDeleteConfirm()
 * asks the user, with a DeleteConfirmListener on the confirm button. deleteExam() removes the row
 * whose id is in selectedId and calls loadStats() again, so figures and list stay in step. Each
 * method opens its own database through a new DatabaseHelper and closes it before returning.
 */
package app.Train;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Menu;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TongJiActivity extends Activity
{
    private static DatabaseHelper dbHelper;
    private static SQLiteDatabase database;
    private TextView avgView;

    // 应用程序上下文
    private Context context;
    private TextView countView;
    private ListView listView;
    private TextView maxView;
    private TextView minView;

    // 待删除的考试记录id
    String selectedId;
    // 统计考试成绩并刷新考试记录列表
    private void loadStats()
    {
      dbHelper = new DatabaseHelper(this);
      SQLiteDatabase db = dbHelper.getReadableDatabase();
      // A single aggregate row holds the count, max, min and average of Results. The average is
      // cast to an integer, so scores 90, 85 and 88 average 87.67 and display as 87.
      Cursor cursor = db.rawQuery("SELECT count(id) as c,max(Results) m,min(Results) n,cast((avg(Results)) as interger) p FROM ExamInfo", null);
      if ((cursor != null) && (cursor.getCount() > 0))
      {
        cursor.moveToFirst();
        this.countView.setText(cursor.getString(cursor.getColumnIndex("c")));
        this.maxView.setText(cursor.getString(cursor.getColumnIndex("m")));
        this.minView.setText(cursor.getString(cursor.getColumnIndex("n")));
        this.avgView.setText(cursor.getString(cursor.getColumnIndex("p")));
      }
      cursor.close();
      db.close();
      // Each key in the from-array must match a map key set in loadExamList(). It is bound to the
      // TextView at the same index in the to-array.
      SimpleAdapter adapter = new SimpleAdapter(this, loadExamList(), R.layout.tongji_item, new String[] { "id", "ExamTime", "Results" }, new int[] { R.id.tongji_id, R.id.tongji_time, R.id.tongji_df });
      this.listView.setAdapter(adapter);
      this.listView.setOnItemLongClickListener(new ExamLongClickListener(this));
    }

    // 载入考试记录列表，信息来自本地数据库表'ExamInfo'
    // 数据库信息ExamInfo表字段： "id", "ExamTime", "Results"
    private List loadExamList()
    {
      List<Map<String, String>> list = new ArrayList<Map<String, String>>();
      Map<String, String> map = new HashMap<String, String>();
      // 初始化应用程序上下文
      
      context = TongJiActivity.this;
      // 打开或创建数据库
      dbHelper = new DatabaseHelper(context);
      database = dbHelper.getReadableDatabase();
      // 按指定制从表中查询信息
      Cursor cursor = database.query("ExamInfo", new String[]
      { "id", "ExamTime", "Results" }, null, null, null, null, "id desc");
      // The while loop advances only once, to the first row. The for loop then walks every
      // position itself and leaves the cursor on the last row, so the next moveToNext() fails.
      // With 3 rows, positions 0, 1 and 2 are each read once; with no rows, nothing is added.
      while (cursor.moveToNext())
      {
        for (int i = 0; i < cursor.getCount(); i++)
        {
          cursor.moveToPosition(i);
          String id = cursor.getString(0);
          String et = cursor.getString(1);
          String r = cursor.getString(2);

          // The list keeps references to its maps, so each row needs a fresh one. Reusing one map
          // would make every entry show the last row.
          map = new HashMap<String, String>();
          map.put("id", id);
          map.put("ExamTime", et);
          map.put("Results", r);
          list.add(map);
        }
      }
      cursor.close();
      database.close();
      return list;
    }

    // 弹出删除确认对话框
    public final void showDeleteConfirm()
    {
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setMessage("确认删除这条考试结果吗？");
      builder.setTitle("提醒");
      builder.setPositiveButton("确认", new DeleteConfirmListener(this));
      builder.setNegativeButton("取消",null);
      builder.create().show();
    }
    public final void deleteExam()
    {
    	 // Any exception is swallowed, so a failed delete leaves the screen unchanged and shows no
    	 // message.
    	 try{
	          this.context = TongJiActivity.this;
	          dbHelper = new DatabaseHelper(this.context);
	          database = dbHelper.getWritableDatabase();
	          // selectedId must hold the record's id before this runs. It is bound as a parameter,
	          // and an id that matches no row deletes nothing.
	          database.execSQL("delete from ExamInfo where id=?", new Object[]{this.selectedId});
	          database.close();
	          loadStats();
    	 }catch(Exception e){
    	 }
    }
    
    /**
     * The views must be looked up before loadStats(), because it writes into them.
     */
    protected void onCreate(Bundle savedInstanceState)
    {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_tong_ji);
      this.countView = ((TextView)findViewById(R.id.tj1));
      this.maxView = ((TextView)findViewById(R.id.tj2));
      this.minView = ((TextView)findViewById(R.id.tj3));
      this.avgView = ((TextView)findViewById(R.id.tj4));
      this.listView = ((ListView)findViewById(R.id.tongji_list));
      loadStats();
    }

    public boolean onCreateOptionsMenu(Menu menu)
    {
      getMenuInflater().inflate(R.menu.tong_ji, menu);
      return true;
    }
}
