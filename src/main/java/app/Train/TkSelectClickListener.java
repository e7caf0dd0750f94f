/*
 * On a tap in the question-bank selection list, stores the row's id, title and file name on
 * MyTkActivity and asks for confirmation. 确定 goes to TkConfirmListener and then TkImportThread,
 * and 取消 just closes the dialog.
 */
package app.Train;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

/**
 * 题库选择列表单击事件
 */
final class TkSelectClickListener implements AdapterView.OnItemClickListener {
	
	final MyTkActivity activity;
	
	TkSelectClickListener(MyTkActivity activity) {
		this.activity = activity;
	}
	
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The import thread later builds its file path from className and marks selectedId as
        // active, so both must be set before the dialog appears.
        activity.selectedId = ((TextView) view.findViewById(R.id.tv_mytkid)).getText().toString();
        activity.subjectName = ((TextView) view.findViewById(R.id.tv_mytktile1)).getText().toString();
        activity.className = ((TextView) view.findViewById(R.id.tv_mytkpath)).getText().toString();
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("确定使用【" + activity.subjectName + "】作为当前题库吗？")
                .setPositiveButton("确定", new TkConfirmListener(this))
                .setNegativeButton("取消", null)
                .create()
                .show();
    }
}
