/*
 * Turns Login986LoginLoader's result codes into UI changes on the handler's thread: 0 is a
 * successful login, 1 rejected credentials, and 2 a network or server failure. Each case writes a
 * message into activity.error and dismisses activity.progressDialog.
 */
package app.Train;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class Login986Handler extends Handler {

  final Login986Activity activity;

  Login986Handler(Login986Activity activity) {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message msg) {
    switch (msg.what) {
      case 0: {
        activity.error.setText("您已成功登录！");
        // After success, an empty loginParam or "my986" opens LgTrainMain; "pay1", "pay2" and
        // "pay3" just finish this screen; any other value leaves it open.
        if (!activity.loginParam.equals("")) {
          if (activity.loginParam.equals("my986")) {
            Intent intent = new Intent(activity, LgTrainMain.class);
            activity.startActivity(intent);
            activity.finish();
          } else if (activity.loginParam.equals("pay1")) {
            activity.finish();
          } else if (activity.loginParam.equals("pay2")) {
            activity.finish();
          } else if (activity.loginParam.equals("pay3")) {
            activity.finish();
          }
        } else {
          Intent intent = new Intent(activity, LgTrainMain.class);
          activity.startActivity(intent);
          activity.finish();
        }
        activity.progressDialog.dismiss();
        break;
      }
      case 1: {
        activity.error.setText("您的用户名可密码有误！");
        activity.progressDialog.dismiss();
        break;
      }
      case 2: {
        activity.error.setText("您的网络不给力啊！");
        activity.progressDialog.dismiss();
        break;
      }
    }
  }
}
