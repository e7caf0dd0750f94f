/*
 * Opens AlipayActivity for a yunjuan purchase. zjr is the selected value times the count, so value
 * 10 and count 3 give 30, and the value and count are also passed as mz and sl.
 */
package app.Train;

import android.content.Intent;
import android.view.View;

final class YunJuanPayClickListener implements View.OnClickListener {
	YunJuanPayClickListener(PayYunJuanActivity activity){
        this.activity=activity;
    }

	@Override
	public void onClick(View v) {
		int zjr=activity.yunJuanValue*activity.yunJuanCount;		
		Intent alipayActiIntent=new Intent(activity,AlipayActivity.class);
		alipayActiIntent.putExtra("zjr", zjr);
		alipayActiIntent.putExtra("type", "yunjuan");
		alipayActiIntent.putExtra("mz", activity.yunJuanValue);
		alipayActiIntent.putExtra("sl", activity.yunJuanCount);
		activity.startActivity(alipayActiIntent);
	}
	
	private final PayYunJuanActivity activity;
}
