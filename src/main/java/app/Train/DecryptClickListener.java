/*
 * Decrypt button handler that runs the input box text through DES_Activity's cipher and shows the
 * result.
 */
package app.Train;

import android.view.View;

/**
 * 解密按钮：解密输入框中的密文
 */
final class DecryptClickListener implements View.OnClickListener {

	final DES_Activity activity;

	DecryptClickListener(DES_Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.resultView.setText(activity.cipher.decrypt(activity.inputText.getText().toString()));
	}
}
