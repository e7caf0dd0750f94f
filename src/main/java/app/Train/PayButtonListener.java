/*
 * Handles the pay button according to activity.payType. Every branch first reads the username and
 * the login state from the yun986_userInfo preferences through activity.codec.decrypt. An empty
 * username or a state of "false" opens Login986Activity with pLogin set to pay1, pay2 or pay3.
 * Once the user is logged in, type "1" opens AlipayActivity with the order total. Type "2" shows a
 * progress dialog and runs CheckCoinRunnable on a new thread. Every other type asks for a coupon
 * code in a dialog whose confirm button is ExchangeCodeListener.
 */
package app.Train;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;

final class PayButtonListener
	implements View.OnClickListener
{
	final PaySelectActivity activity;

	PayButtonListener(PaySelectActivity activity)
	{
		super();
		this.activity = activity;
	}

	public final void onClick(View v)
	{
		// "1": Alipay, "2": study coins, "3": coupon password
		if (activity.payType.equals("1"))
		{
			SharedPreferences sharedData = activity.getSharedPreferences("yun986_userInfo", Context.MODE_PRIVATE);
				
			if (sharedData != null)
			{
				// userName is kept on the activity because the coin and coupon runnables started
				// later read it from there.
				activity.userName = activity.codec.decrypt(sharedData.getString("username", ""));
				if (activity.userName.equals(""))
				{
					Intent intent = new Intent(activity, Login986Activity.class);
					intent.putExtra("pLogin", "pay1");
					activity.startActivity(intent);
				} else
				{
					// Only a decrypted value of exactly "false" sends the user to log in; any
					// other value is treated as logged in.
					String loginState = sharedData.getString("loginState", "");
					loginState = activity.codec.decrypt(loginState);
					if (loginState.equals("false"))
					{
						Intent intent = new Intent(activity, Login986Activity.class);
						intent.putExtra("pLogin", "pay1");
						activity.startActivity(intent);
					} else
					{
						Intent intent = new Intent(activity, AlipayActivity.class);
						// zjr is the order total; the int extras mz and sl are both 0.
						intent.putExtra("zjr", activity.totalFee);
						intent.putExtra("type", "alipay");
						intent.putExtra("mz", 0);
						intent.putExtra("sl", 0);
						activity.startActivity(intent);
					}
				}
			} else
			{
				Intent intent = new Intent(activity, Login986Activity.class);
				intent.putExtra("pLogin", "pay1");
				activity.startActivity(intent);
			}
		} else
		{
			// Any payType other than "1" or "2" falls through to the coupon path below, not only
			// "3".
			if (activity.payType.equals("2"))
			{
				SharedPreferences sharedData = activity.getSharedPreferences("yun986_userInfo", Context.MODE_PRIVATE);
				if (sharedData != null)
				{
					activity.userName = activity.codec.decrypt(sharedData.getString("username", ""));
					if (activity.userName.equals(""))
					{
						Intent intent = new Intent(activity, Login986Activity.class);
						intent.putExtra("pLogin", "pay2");
						activity.startActivity(intent);
					} else
					{
						String loginState = sharedData.getString("loginState", "");
						loginState = activity.codec.decrypt(loginState);
						if (loginState.equals("false"))
						{
							Intent intent = new Intent(activity, Login986Activity.class);
							intent.putExtra("pLogin", "pay2");
							activity.startActivity(intent);
						} else
						{
							// The dialog is kept in activity.loadingDialog so that whichever
							// handler gets the coin answer can dismiss it.
							activity.loadingDialog = ProgressDialog.show(activity, "请稍等",
									"正在查询您的学习币...", true);
							Thread checkCoinThread = new CheckCoinThread(this,
									new CheckCoinRunnable(activity));
							checkCoinThread.start();
						}
					}
				} else
				{
					Intent intent = new Intent(activity, Login986Activity.class);
					intent.putExtra("pLogin", "pay2");
					activity.startActivity(intent);
				}
			} else
			{
				SharedPreferences sharedData = activity.getSharedPreferences("yun986_userInfo", Context.MODE_PRIVATE);
						
				if (sharedData != null)
				{
					activity.userName = activity.codec.decrypt(sharedData.getString("username", ""));
					if (activity.userName.equals(""))
					{
						Intent intent = new Intent(activity, Login986Activity.class);
						intent.putExtra("pLogin", "pay3");
						activity.startActivity(intent);
					} else
					{
						String loginState = sharedData.getString("loginState", "");
						loginState = activity.codec.decrypt(loginState);
						if (loginState.equals("false"))
						{
							Intent intent = new Intent(activity, Login986Activity.class);
							intent.putExtra("pLogin", "pay3");
							activity.startActivity(intent);
						} else
						{
							// A new input field is built on each click and stored on the activity,
							// because ExchangeCodeListener reads its text only when confirm is
							// tapped.
							activity.passwordInput = new EditText(activity);
							// No sign, decimal point allowed: the field accepts digits and a dot.
							activity.passwordInput.setKeyListener(new DigitsKeyListener(false, true));
							activity.passwordInput.setHint("云劵密码");
							// Cancel passes no listener, so it only closes the dialog.
							new AlertDialog.Builder(activity)
									.setTitle("请输入")
									.setIcon(android.R.drawable.ic_dialog_info)
									.setView(activity.passwordInput)
									.setPositiveButton("确定", new ExchangeCodeListener(this))
									.setNegativeButton("取消", null)
									.show();
						}
					}
				} else
				{
					Intent intent = new Intent(activity, Login986Activity.class);
					intent.putExtra("pLogin", "pay3");
					activity.startActivity(intent);
				}
			}
		}
	}
}
