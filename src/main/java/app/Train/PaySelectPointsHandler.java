/*
 * Reacts to the study-coin balance query for PaySelectActivity. On code 0 it reads the third
 * |-separated field of responseText as the coin balance and compares it with ten times
 * pointsPerUnit. If enough, it swaps the loading dialog for a download one and starts
 * SubmitOrderTask on a PointsCheckThread; otherwise it shows the balance in a toast. Codes 1 and 2
 * report bad user info or lost network, and every handled code closes the current dialog.
 */
package app.Train;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 学习币查询响应
 */
final class PaySelectPointsHandler extends Handler {

    final PaySelectActivity activity;

    PaySelectPointsHandler(PaySelectActivity activity) {
        this.activity = activity;
    }

    /**
     * 处理下一步请求状态
     */
    public final void handleMessage(Message message) {
        // Code 0 requires responseText to hold at least three integer fields separated by |. Fewer
        // fields or non-numeric text makes the parsing below throw.
        switch (message.what) {
            case 0:
                String[] infoArray = activity.responseText.split("\\|");
                String payMoneyOld = infoArray[0];
                String iCardNo2 = infoArray[1];
                String studyMoneyOld = infoArray[2];

                Integer iPayMoneyOld = Integer.parseInt(payMoneyOld);
                Integer iCardNo = Integer.parseInt(iCardNo2);
                Integer iStudyMoneyOld = Integer.parseInt(studyMoneyOld);
                // For example, with pointsPerUnit "5" the threshold is 50: a balance of 50
                // proceeds and 49 shows the toast with 49. A non-numeric pointsPerUnit throws
                // here.
                if (iStudyMoneyOld >= Integer.parseInt(activity.pointsPerUnit) * 10) {
                    // The old dialog is dismissed before the field is reassigned; otherwise its
                    // reference would be lost and it would stay on screen.
                    activity.loadingDialog.dismiss();
                    activity.loadingDialog = ProgressDialog.show(activity, "请稍等", "正在准备下载题库...", true);
                    new PointsCheckThread(this, new SubmitOrderTask(activity)).start();
                } else {
                    Toast.makeText(activity.getApplicationContext(), "您的学习币数还有" + iStudyMoneyOld + "枚，不够下载本题库，请充值后再下载！", Toast.LENGTH_LONG).show();
                    activity.loadingDialog.dismiss();
                }
                break;
            case 1:
                Toast.makeText(activity.getApplicationContext(), "您的用户信息有误，无法查询学习币！", Toast.LENGTH_LONG).show();
                activity.loadingDialog.dismiss();
                break;
            case 2:
                Toast.makeText(activity.getApplicationContext(), "您已失去网络联接！", Toast.LENGTH_LONG).show();
                activity.loadingDialog.dismiss();
                break;
            default:
                break;
        }
    }
}
