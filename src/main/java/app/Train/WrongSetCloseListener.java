package app.Train;

import android.view.View;

final class WrongSetCloseListener implements View.OnClickListener {
	final WrongSetShowList activity;
	WrongSetCloseListener(WrongSetShowList np){
		activity=np;
	}
	@Override
	public void onClick(View v) {
		activity.finish();

	}
}
