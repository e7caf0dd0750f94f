package app.Train;

import android.view.View;

final class WrongSetRefreshListener implements View.OnClickListener {
	final WrongSetShowList activity;
	
	WrongSetRefreshListener(WrongSetShowList np){
		activity=np;
	}
	
	@Override
	public void onClick(View view) {
		
		activity.refreshList();
	}

}
