/*
 * Confirm button of the send-voucher dialog. It reads the number typed into smsUserPhoneNumber and
 * checks it with MyYunJuanActivity.isValidPhone. If valid, it sends an SMS built from the
 * activity's face value and password views; otherwise it shows an error toast and sends nothing.
 */
package app.Train;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

/**
 * 短信发送确定按钮
 */
final class SmsSendListener implements DialogInterface.OnClickListener {
	
	final MyYunJuanActivity activity;
    private final View view;
    private final Context context;

    SmsSendListener(MyYunJuanActivity activity, View view, Context context) {
    	this.activity = activity;
        this.view = view;
        this.context = context;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // Trimming keeps stray leading or trailing spaces from failing validation.
        String userPhone = ((EditText) view.findViewById(R.id.smsUserPhoneNumber)).getText().toString().trim();
        if (MyYunJuanActivity.isValidPhone(userPhone)) {
            Toast.makeText(context, "发送短信中...", Toast.LENGTH_SHORT).show();
            MyYunJuanActivity.sendSms(activity, userPhone, "您的朋友给您发来" + activity.faceValueView.getText().toString() +
                    "的" + activity.passwordView.getText().toString() +
                    "  请注意保存、使用。【示例学堂】");
        } else {
            Toast.makeText(context, "手机号码有误，请核对！", Toast.LENGTH_SHORT).show();
        }
    }
}
