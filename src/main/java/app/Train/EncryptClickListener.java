/*
 * Encrypt button handler that runs the input box text through DES_Activity's cipher and shows the
 * result.
 */
package app.Train;

import android.view.View;

/**
 * 加密按钮：加密输入框中的文字
 */
final class EncryptClickListener implements View.OnClickListener {

	final DES_Activity activity;

	EncryptClickListener(DES_Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.resultView.setText(activity.cipher.encrypt(activity.inputText.getText().toString()));
	}
}
