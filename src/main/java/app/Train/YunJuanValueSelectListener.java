/*
 * Stores the chosen value option in yunJuanValue after removing the 元 suffix, so an option of 50元
 * becomes 50; a remainder that is not a number throws NumberFormatException.
 */
package app.Train;

import android.view.View;
import android.widget.AdapterView;

final class YunJuanValueSelectListener implements AdapterView.OnItemSelectedListener {
	YunJuanValueSelectListener(PayYunJuanActivity activity){
        this.activity=activity;
    }

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {		
		activity.yunJuanValue=Integer.parseInt(activity.valueOptions[position].replace("元", ""));
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
	
	private final PayYunJuanActivity activity;

}
