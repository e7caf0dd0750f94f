/*
 * Opens Reg986Activity and finishes Login986Activity, so the login screen is closed rather than
 * kept open under registration.
 */
package app.Train;

import android.content.Intent;
import android.view.View;

final class Login986RegisterClickListener implements View.OnClickListener {

  final Login986Activity activity;

  Login986RegisterClickListener(Login986Activity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    Intent intent = new Intent();
    intent.setClass(activity, Reg986Activity.class);
    activity.startActivity(intent);
    activity.finish();
  }
}
