/*
 * Spinner listener that parses the chosen count option as an integer and stores it in the
 * activity's yunJuanCount; clearing the selection keeps the previous count.
 */
package app.Train;

import android.view.View;
import android.widget.AdapterView;

final class YunJuanCountSelectListener implements AdapterView.OnItemSelectedListener {
	YunJuanCountSelectListener(PayYunJuanActivity activity){
        this.activity=activity;
    }

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		activity.yunJuanCount=Integer.parseInt(activity.countOptions[position]);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
	
	private final PayYunJuanActivity activity;
}
