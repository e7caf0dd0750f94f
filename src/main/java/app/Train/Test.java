/*
 * Shows, as text, the wrong-question number passed in the cth extra.
 */
package app.Train;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.widget.TextView;

public class Test extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test);
		// getInt gives 0 when cth is absent, but an intent with no extras at all makes getExtras
		// return null.
		int ctError=getIntent().getExtras().getInt("cth");
		TextView temp=(TextView)findViewById(R.id.test_tw);
		temp.setText("错题号为:"+Integer.toString(ctError));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.test, menu);
		return true;
	}

}
