/*
 * Home tab. It shows the newest active class name as the title and a six-entry menu grid whose
 * clicks go to MainMenuItemClickListener. onCreate first counts questions through QuestionDao,
 * then reads TB_CLASS through DatabaseHelper and the stored login values from the
 * "yun986_userInfo" preferences, decrypted with DesCipher. Back asks for confirmation through
 * FinishActivityListener and DismissDialogListener.
 */
package app.Train;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import crypto.DesCipher;

public class MainActivity extends Activity {
    private Context context;
    private String databasePath = "data/data/lg.Train/databases/",
            databaseName = "lgtrain_DB";
    private GridView gridView;
    /**
     * Static and reassigned in each onCreate, so all instances share the helper and database
     * opened last.
     */
    private static DatabaseHelper dbHelper;
    private static SQLiteDatabase database;
    private String username="",loginState="";
    DesCipher desCipher;

    /**
     * open must come before count; the dao's db is closed right after, so each call opens and
     * closes its own connection.
     */
    public final int queryCount() {
        QuestionDao questionDao = new QuestionDao(this);
        questionDao.open();
        int count = questionDao.count();
        questionDao.db.close();
        return count;
    }
    
    public final void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        
        TextView txt_mainTitle = (TextView)findViewById(R.id.txt_main_title);
        desCipher = new DesCipher();

        this.queryCount();

        this.context = this;
        dbHelper = new DatabaseHelper(context);
        database = dbHelper.getReadableDatabase();

        // Selects rows whose ACT is "1", newest CID first, so after moveToFirst the cursor sits on
        // the active row with the highest CID; column 1 is CNAME.
        Cursor c = database.query("TB_CLASS", new String[] { "CID", "CNAME",
                "CLASSNAME", "CPATH", "ACT" }, "ACT=?",
                new String[] { "1" }, null, null, "CID desc");

        if (c.getCount() != 0) {
            c.moveToFirst();

            String eClassName = c.getString(1);
            // Values in this preferences file are stored encrypted, so each one passes through
            // desCipher.decrypt; My986Activity reads the same file and keys.
            SharedPreferences sp = getSharedPreferences("yun986_userInfo", MODE_PRIVATE);
            if (sp != null) {
            	username = desCipher.decrypt(sp.getString("username", ""));
            	loginState = desCipher.decrypt(sp.getString("loginState", ""));
            }

            txt_mainTitle.setText(eClassName);
            if (!username.equals("") && loginState.equals("true")) {
            	txt_mainTitle.setText(txt_mainTitle.getText());
            }
        } else {

            // With no active class row, the title falls back to fixed text.
            txt_mainTitle.setText("在线学习");
        }
        // The cursor is closed on both paths, after any reads from it.
        c.close();

        // 用于放置数据，key-val格式
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < 6; ++i) {
            Map<String, Object> map = new HashMap<String, Object>();
            // Icon and label ids are offsets from R.drawable.home and R.string.home, e.g. i = 2
            // gives R.drawable.home + 2, so the six drawables and six strings must have
            // consecutive ids in menu order.
            map.put("imageItem", R.drawable.home + i);
            map.put("textItem", getString(R.string.home + i));
            data.add(map);
        }
        // "imageItem" binds to image_item and "textItem" to text_item in each grid_item cell.
        SimpleAdapter simpleAdapter = new SimpleAdapter(this, data,
                R.layout.grid_item, new String[] { "imageItem", "textItem" },
                new int[] { R.id.image_item, R.id.text_item });
        gridView = (GridView) findViewById(R.id.mygridview);
        gridView.setAdapter(simpleAdapter);
        // 为GridView添加条目点击响应
        gridView.setOnItemClickListener(new MainMenuItemClickListener(this));
    }

    // 返回键对应的功能
    // onKeyDown(int，KeyEvent)是Activity中的回调方法，
    // 用于获取用户的按键并指定执行的操作
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a back event with repeat count 0 opens the dialog; false is returned in every case
        // and the superclass is not called.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    MainActivity.this);
            builder.setMessage("确认退出吗？");
            builder.setTitle("提示");
            builder.setPositiveButton("确认",
                    new FinishActivityListener(this));
            builder.setNegativeButton("取消",
                    new DismissDialogListener(this));
            builder.create().show();
        }

        return false;
    }

}
