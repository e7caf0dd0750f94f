/*
 * Online video playback screen that only inflates its layout and its options menu.
 */
package app.Train;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

public class OnlineVideoPlay extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_online_video_play);
	}


	/**
	 * Returning true makes the inflated online_video_play menu visible.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.online_video_play, menu);
		return true;
	}

}
