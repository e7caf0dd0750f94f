/*
 * Starts a login when the button is clicked: it clears the error text, reads the trimmed account
 * and password into the activity, and rejects blank input with a message.
 */
package app.Train;

import android.app.ProgressDialog;
import android.view.View;

final class Login986LoginClickListener implements View.OnClickListener {

  final Login986Activity activity;

  Login986LoginClickListener(Login986Activity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.error.setText("");
    activity.userName = activity.et_userAcc.getText().toString().trim();
    activity.password = activity.et_userPassword.getText().toString().trim();
    if (activity.userName.equals("") || activity.password.equals("")) {
      activity.error.setText("帐户与密码不能为空！");
    } else {
      // The progress dialog is shown before the thread starts because Login986Handler dismisses it
      // for every result.
      activity.progressDialog = ProgressDialog.show(activity, "请稍等", "正在验证用户...", true);
      new Login986LoginThread(this, new Login986LoginLoader(activity)).start();
    }
  }


}
