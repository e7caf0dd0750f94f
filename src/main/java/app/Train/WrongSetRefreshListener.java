/*
 * Click listener that reloads the list by calling refreshList on WrongSetShowList.
 */
package app.Train;

import android.view.View;

final class WrongSetRefreshListener implements View.OnClickListener {
	final WrongSetShowList activity;
	
	WrongSetRefreshListener(WrongSetShowList activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		
		activity.refreshList();
	}

}
