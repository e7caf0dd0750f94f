/*
 * Plays the tapped video. The URL and name are read from the row view's tv_vurl and tv_vname text
 * and stored on the activity. The URL is then passed as the path extra to TeamVideoPlayActivity.
 */
package app.Train;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

final class VideoListItemClickListener implements AdapterView.OnItemClickListener {
	final VideoListActivity activity ;
	VideoListItemClickListener(VideoListActivity activity){
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		activity.videoUrl=((TextView) view.findViewById(R.id.tv_vurl)).getText().toString();
		activity.videoName=((TextView) view.findViewById(R.id.tv_vname)).getText().toString();
		activity.startActivity(new Intent(activity, TeamVideoPlayActivity.class).putExtra("path", activity.videoUrl));
		
	}
}
