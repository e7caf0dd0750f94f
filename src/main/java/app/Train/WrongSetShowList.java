/*
 * Lists the wrong-answer entries from the private file WrongSet.txt and lets the user delete one
 * or clear them all through confirm dialogs. titles is the in-memory copy. Each change writes the
 * whole list back, then rereads the file, so the rows show what the file holds rather than what
 * was intended.
 */
package app.Train;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

//错题列表：WrongSet.txt 中以※分隔的"题号.题干"
public class WrongSetShowList extends Activity {

	List<String> titles = new ArrayList<String>();
	/**
	 * Position that deleteItem removes. It must be a valid index into titles when deleteItem runs.
	 */
	int selectedIndex;
	ListView listView;

	// 重新读取错题文件并刷新列表
	public final void refreshList() {
		titles.clear();
		try {
			FileInputStream in = openFileInput("WrongSet.txt");
			byte[] buffer = new byte[in.available()];
			in.read(buffer);
			in.close();
			// Empty pieces from doubled, trailing or lone separators are dropped. For example,
			// "12.题干※15.题干※" yields two rows, and the lone "※" stored for an empty set yields
			// none.
			for (String item : new String(buffer).split("※")) {
				if (!item.equals("")) {
					titles.add(item);
				}
			}
		} catch (Exception e) {
			// 还没有错题文件
		}
		// A missing or unreadable file leaves titles empty. A new adapter is set on every call.
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
	}

	// 按 ExerciseActivity 的格式写回错题文件，空集写一个分隔符
	private void saveItems() {
		String text = "";
		for (String item : titles) {
			text += item + "※";
		}
		if (text.equals("")) {
			text = "※";
		}
		try {
			FileOutputStream out = openFileOutput("WrongSet.txt", MODE_PRIVATE);
			out.write(text.getBytes());
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Rereading after the write means that, if the write fails, the list shows whatever the
		// file still holds.
		refreshList();
	}

	public final void deleteItem() {
		// Throws IndexOutOfBoundsException if selectedIndex is outside titles, before anything is
		// saved.
		titles.remove(selectedIndex);
		saveItems();
	}

	public final void clearItems() {
		titles.clear();
		saveItems();
	}

	public final void showItemDialog() {
		new AlertDialog.Builder(this).setTitle("提醒").setMessage("确认从错题库删除这道题吗？")
				.setPositiveButton("确认", new WrongSetDeleteConfirmListener(this))
				.setNegativeButton("取消", null).create().show();
	}

	// 清空按钮（布局中 android:onClick）
	public void showClearDialog(View v) {
		new AlertDialog.Builder(this).setTitle("提醒").setMessage("确认清空错题库吗？")
				.setPositiveButton("确认", new WrongSetClearConfirmListener(this))
				.setNegativeButton("取消", null).create().show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wrong_set_show_list);
		listView = (ListView) findViewById(R.id.lv_wrongset);
		listView.setOnItemClickListener(new WrongSetItemClickListener(this));
		listView.setOnItemLongClickListener(new WrongSetItemLongClickListener(this));
		((Button) findViewById(R.id.btn_wrongset_refresh)).setOnClickListener(new WrongSetRefreshListener(this));
		((Button) findViewById(R.id.btn_wrongset_close)).setOnClickListener(new WrongSetCloseListener(this));
		// refreshList uses listView, so it must run after the findViewById above.
		refreshList();
	}
}
