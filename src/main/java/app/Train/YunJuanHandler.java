package app.Train;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * MyYunJuanActivity消息句柄
 */
final class YunJuanHandler extends Handler {
    
    final MyYunJuanActivity activity;
    
    YunJuanHandler(MyYunJuanActivity activity) {
        this.activity = activity;
    }

    /**
     * 处理下一步请求状态
     */
    public final void handleMessage(Message message) {
        // Message 0 renders responseText through fillYunJuanList, and 2 replaces this screen with
        // NotNetActivity. Message 1, sent for an empty list or a non-200 status, does nothing.
        switch (message.what) {
            case 0:
                MyYunJuanActivity.fillYunJuanList(activity, activity.responseText);
                break;
            case 2:
                Intent intent2 = new Intent(activity, NotNetActivity.class);
                activity.startActivity(intent2);
                activity.finish();
                break;
            default:
                break;
        }
    }
}
