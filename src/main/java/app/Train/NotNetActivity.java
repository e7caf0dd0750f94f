/*
 * Shown when there is no network: its only button goes to NotNetHomeClickListener, and the back
 * key returns to LgTrainMain and closes this screen.
 */
package app.Train;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;

//没有网络时执行的页面 
public class NotNetActivity extends Activity {

      private Button backHomeButton;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_not_net);
		backHomeButton=(Button)findViewById(R.id.backhome);
		 backHomeButton.setOnClickListener(new NotNetHomeClickListener(this));
	}

	

	/**
	 * Acts only on the first back event, not on repeats, and returns false for every key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			Intent i=new Intent(this,LgTrainMain.class);
			startActivity(i);
			finish();
		}
		return false;
	}
}
