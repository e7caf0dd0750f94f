/*
 * Handles the confirm button of the coupon dialog. A non-blank entry is trimmed, stripped of every
 * space (" 12 34 " becomes "1234") and stored as activity.exchangeCode. Then a progress dialog is
 * shown and ExchangeRunnable runs on a new thread. Blank input starts nothing.
 */
package app.Train;

import android.app.ProgressDialog;
import android.content.DialogInterface;

final class ExchangeCodeListener
	implements DialogInterface.OnClickListener
{
	final PayButtonListener owner;

	ExchangeCodeListener(PayButtonListener listener)
	{
		super();
		owner = listener;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		if (!owner.activity.passwordInput.getText().toString().trim().equals(""))
		{
			owner.activity.exchangeCode = owner.activity.passwordInput.getText().toString().trim().replace(" ", "");
			owner.activity.loadingDialog = ProgressDialog.show(owner.activity, "请稍等", "正在提交...", true);
			Thread exchangeThread = new ExchangeThread(this,
					new ExchangeRunnable(owner.activity));
			exchangeThread.start();
		}
	}
}
