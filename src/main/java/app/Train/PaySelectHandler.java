/*
 * Handles status codes posted while PaySelectActivity checks a voucher password. Code 0 closes the
 * loading dialog and starts CheckCoinRunnable on a new PaySelectThread. Codes 1 and 2 show a toast
 * for a wrong password or lost network and also close the dialog. Any other code is ignored and
 * leaves the dialog open.
 */
package app.Train;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 消息句柄
 */
final class PaySelectHandler extends Handler {
    
    final PaySelectActivity activity;
    
    PaySelectHandler(PaySelectActivity activity) {
        this.activity = activity;
    }

    /**
     * 处理请求状态
     */
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                activity.loadingDialog.dismiss();
                new PaySelectThread(this, new CheckCoinRunnable(activity)).start();
                break;
            case 1:
                // The toast is stored in activity.toast as well as shown.
                activity.toast = Toast.makeText(activity.getApplicationContext(), "您的云劵密码有误，请核对！", Toast.LENGTH_SHORT);
                activity.toast.show();
                activity.loadingDialog.dismiss();
                break;
            case 2:
                activity.toast = Toast.makeText(activity.getApplicationContext(), "您的网络已失去连接！", Toast.LENGTH_SHORT);
                activity.toast.show();
                activity.loadingDialog.dismiss();
                break;
            default:
                break;
        }
    }
}
