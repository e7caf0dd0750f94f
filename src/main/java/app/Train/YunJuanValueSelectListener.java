package app.Train;

import android.view.View;
import android.widget.AdapterView;

final class YunJuanValueSelectListener implements AdapterView.OnItemSelectedListener {
	YunJuanValueSelectListener(PayYunJuanActivity activity){
        this.activity=activity;
    }

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {		
		activity.yunJuanValue=Integer.parseInt(activity.valueOptions[arg2].replace("元", ""));
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}
	
	private final PayYunJuanActivity activity;

}
