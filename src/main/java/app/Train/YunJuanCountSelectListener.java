package app.Train;

import android.view.View;
import android.widget.AdapterView;

final class YunJuanCountSelectListener implements AdapterView.OnItemSelectedListener {
	YunJuanCountSelectListener(PayYunJuanActivity activity){
        this.activity=activity;
    }

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		activity.yunJuanCount=Integer.parseInt(activity.countOptions[arg2]);
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}
	
	private final PayYunJuanActivity activity;
}
