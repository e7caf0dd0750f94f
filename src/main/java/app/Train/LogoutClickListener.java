/*
 * Logout button handler that saves the logged-out state and switches My986Activity's controls to
 * their logged-out look.
 */
package app.Train;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

// 注销：登录状态置为false，界面回到未登录状态
final class LogoutClickListener implements View.OnClickListener {
	final My986Activity activity;

	LogoutClickListener(My986Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SharedPreferences.Editor editor = activity.getSharedPreferences("yun986_userInfo", Context.MODE_PRIVATE).edit();
		// The state is stored encrypted with desCipher, so readers must decrypt it before
		// comparing with "false".
		editor.putString("loginState", activity.desCipher.encrypt("false"));
		// commit writes synchronously before the views change.
		editor.commit();

		activity.payXxButton.setVisibility(View.GONE);
		activity.payYjButton.setVisibility(View.GONE);
		activity.logoutBtn.setVisibility(View.GONE);
		activity.loginBtn.setVisibility(View.VISIBLE);

		// Account, balance, coupon, download and team sections are hidden, and their values are
		// left as they were.
		activity.info_LL.setVisibility(View.GONE);
		activity.lxb_LL.setVisibility(View.GONE);
		activity.yjLL.setVisibility(View.GONE);
		activity.downTk.setVisibility(View.GONE);
		activity.addTeamBtn.setVisibility(View.GONE);
	}
}
