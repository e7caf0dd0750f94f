/*
 * My986 login button handler that opens Login986Activity with the extra pLogin set to my986.
 */
package app.Train;

import android.content.Intent;
import android.view.View;

// 打开登录页，登录后回到主界面
final class LoginClickListener implements View.OnClickListener {
	final My986Activity activity;

	LoginClickListener(My986Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, Login986Activity.class);
		intent.putExtra("pLogin", "my986");
		activity.startActivity(intent);
	}
}
