/*
 * Runs on the thread that owns it and reacts to HyListLoader's result codes: 0 renders
 * activity.responseText through HyListActivity.showHyList, and 2 opens NotNetActivity and closes
 * this screen; any other code, including 1, is ignored.
 */
package app.Train;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class HyListHandler extends Handler {

  final HyListActivity activity;

  HyListHandler(HyListActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message msg) {
    switch (msg.what) {
      case 0: {
        HyListActivity.showHyList(activity, activity.responseText);
        break;
      }
      case 2: {
        Intent intent = new Intent(activity, NotNetActivity.class);
        activity.startActivity(intent);
        activity.finish();
        break;
      }
    }
  }
}
