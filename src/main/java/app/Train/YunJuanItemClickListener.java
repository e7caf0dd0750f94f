/*
 * On a tap in the voucher list, stores the row's password and face value on MyYunJuanActivity. It
 * opens the send dialog only when the row's status text is exactly 未充值. Any other status shows a
 * toast that the voucher is used.
 */
package app.Train;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 列表单击事件
 */
final class YunJuanItemClickListener implements AdapterView.OnItemClickListener {
	
	final MyYunJuanActivity activity;
	
	YunJuanItemClickListener(MyYunJuanActivity activity) {
		this.activity = activity;
	}

    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        String isCharge = ((TextView) view.findViewById(R.id.tv_myYjIsCz)).getText().toString();
        activity.cloudPassword = ((TextView) view.findViewById(R.id.tv_myYjPwd)).getText().toString();
        activity.faceValue = ((TextView) view.findViewById(R.id.tv_myYjMianZhi)).getText().toString();
        // This is an exact comparison, so status text with extra spaces counts as used.
        if (isCharge.equals("未充值")) {
            activity.showSendDialog();
        } else {
            Toast.makeText(activity, "此云劵已使用", Toast.LENGTH_SHORT).show();
        }
    }
}
