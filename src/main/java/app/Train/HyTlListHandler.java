/*
 * Acts on HyTlListLoader's result codes on the handler's thread: 0 renders activity.responseText
 * through HyTlListActivity.showHyTlList, and 2 opens NotNetActivity while leaving this activity
 * running; other codes, including 1, do nothing.
 */
package app.Train;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class HyTlListHandler extends Handler {

  final HyTlListActivity activity;

  HyTlListHandler(HyTlListActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message msg) {
    switch (msg.what) {
      case 0: {
        HyTlListActivity.showHyTlList(activity, activity.responseText);
        break;
      }
      case 2: {
        Intent intent = new Intent(activity, NotNetActivity.class);
        activity.startActivity(intent);
        
        break;
      }
    }
  }
}
