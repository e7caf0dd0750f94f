/*
 * Acts on VideoListFetcher results. What 0 renders activity.responseText as the list, and what 2
 * replaces this screen with NotNetActivity. What 1 falls to default, so an empty list leaves the
 * screen as it is.
 */
package app.Train;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class VideoListHandler extends Handler {
	final VideoListActivity activity;
	
	VideoListHandler(VideoListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		
		switch (msg.what) {
		case 0:
			VideoListActivity.showVideoList(activity, activity.responseText);
			break;
		case 2:
			Intent intent = new Intent(activity, NotNetActivity.class);
			activity.startActivity(intent);
			activity.finish();
			break;
		default:
			break;
		}
	}
}
