/*
 * Click listener that closes the registration screen by finishing the Reg986Activity it was built
 * with.
 */
package app.Train;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    CancelClickListener(Reg986Activity activity){
        this.activity=activity;
    }

	@Override
	public void onClick(View v) {
		activity.finish();		
	}
	
	private final Reg986Activity activity;	
}
