/*
 * Plain screen that only sets activity_video_home as its layout and inflates the video_home menu.
 */
package app.Train;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

public class VideoHomeActivity extends Activity 
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_home);
		
		
	}
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.video_home, menu);
		return true;
	}
}
