/*
 * Online video list screen that only inflates its layout and its options menu.
 */
package app.Train;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

//在线视频列表
public class OnlineVideoList extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_online_video_list);
	}


	/**
	 * Returning true makes the inflated online_video_list menu visible.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.online_video_list, menu);
		return true;
	}

}
