/*
 * Validates the registration form and starts registration. Both inputs are trimmed and have single
 * quotes removed, and each must be non-empty and at least 6 characters long; a toast names the
 * first rule that fails.
 */
package app.Train;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

final class RegisterClickListener implements View.OnClickListener {
    RegisterClickListener(Reg986Activity activity){
        this.activity=activity;
    }

	@Override
	public void onClick(View v) {
		// The values are stored on the activity because RegisterTask reads userName and password
		// from there.
		activity.userName=activity.userNameInput.getText().toString().trim().replace("'", "");
		activity.password=activity.passwordInput.getText().toString().trim().replace("'", "");
		if(!activity.userName.equals("")&&!activity.password.equals(""))
		{
			if(activity.userName.length()<6)
			{
				Toast.makeText(activity, "用户名不能少于6个字符", Toast.LENGTH_LONG).show();
			}
			else if(activity.password.length()<6)
			{
				Toast.makeText(activity, "密码不能少于6个字符", Toast.LENGTH_LONG).show();
			}
			else
			{
				// RegisterHandler dismisses this progress dialog once the task reports back.
				activity.progressDialog=ProgressDialog.show(activity, "请稍等", "正在验证用户...",true);
				new RegisterThread(this, new RegisterTask(activity)).start();
			}				
		}
		else
		{
			Toast.makeText(activity, "您忘记输入用户名和密码了", Toast.LENGTH_LONG).show();
		}
	}	
	
	private final Reg986Activity activity;
}
