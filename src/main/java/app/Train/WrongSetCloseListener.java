/*
 * Click listener that closes the WrongSetShowList screen by finishing the activity.
 */
package app.Train;

import android.view.View;

final class WrongSetCloseListener implements View.OnClickListener {
	final WrongSetShowList activity;
	WrongSetCloseListener(WrongSetShowList activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();

	}
}
