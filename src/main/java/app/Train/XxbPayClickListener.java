/*
 * Opens AlipayActivity for an xxb purchase, passing the entered amount as zjr with mz and sl set
 * to 0; an empty or whitespace-only amount does nothing.
 */
package app.Train;

import android.content.Intent;
import android.view.View;

final class XxbPayClickListener implements View.OnClickListener {
    XxbPayClickListener(PayXxbActivity activity){
        this.activity=activity;
    }

	@Override
	public void onClick(View v) {
		if(!activity.amountInput.getText().toString().trim().equals(""))
		{
			// The untrimmed text is parsed, so surrounding spaces or any non-digit make parseInt
			// throw NumberFormatException.
			int xxbNum=Integer.parseInt(activity.amountInput.getText().toString());
			Intent alipayActiIntent=new Intent(activity,AlipayActivity.class);
			alipayActiIntent.putExtra("zjr", xxbNum);
			alipayActiIntent.putExtra("type", "xxb");
			alipayActiIntent.putExtra("mz", 0);
			alipayActiIntent.putExtra("sl", 0);
			activity.startActivity(alipayActiIntent);
		}
	}
	
	private final PayXxbActivity activity;
}
