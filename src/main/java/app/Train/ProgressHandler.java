/*
 * Advances MyTkActivity's progress dialog one step per message and reposts message 1 on
 * activity.handler after each step, so the steps chain themselves. Once progress reaches 100, it
 * resets progress to 0 and dismisses the dialog instead of reposting.
 */
package app.Train;

import android.os.Handler;
import android.os.Message;

import java.util.Random;

/**
 * 进度条消息
 */
final class ProgressHandler extends Handler {
	
	final MyTkActivity activity;
	
    ProgressHandler(MyTkActivity activity) {
    	this.activity = activity;
    }
    
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        // Using >= rather than == also ends the loop if progress was pushed past 100.
        if (activity.progress >= 100) {
            activity.progress = 0;
            activity.progressDialog.dismiss();
        } else {
            activity.progress++;// 每次+1直到100，相当于进度条每次 + 1
            activity.progressDialog.incrementProgressBy(1);// 此处和setProgress(i)类似
            activity.handler.sendEmptyMessageDelayed(1, new Random().nextInt(500) + 50);// 此处是生成一个50-549之间的随机数作为Handler消息队列中消息所延迟的时间，时间越短，滚动越快
        }
    }
}
