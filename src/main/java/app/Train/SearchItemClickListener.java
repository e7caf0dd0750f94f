/*
 * Opens ShowStActivity for a tapped search result. The id, title and type are read from the row
 * view's TextViews, stored on the activity and passed as the stid, sttitle and sttype extras, so
 * the row layout must contain those three views.
 */
package app.Train;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

final class SearchItemClickListener implements AdapterView.OnItemClickListener {
    SearchItemClickListener(SearchStActivity activity){
        this.activity=activity;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.stId=((TextView)view.findViewById(R.id.tv_sotid)).getText().toString();
		activity.stTitle=((TextView)view.findViewById(R.id.tv_sottitle2)).getText().toString();
		activity.stType=((TextView)view.findViewById(R.id.tv_sottype)).getText().toString();
		Intent showStIntent=new Intent(activity,ShowStActivity.class);
		showStIntent.putExtra("stid", activity.stId);
		showStIntent.putExtra("sttitle", activity.stTitle);
		showStIntent.putExtra("sttype", activity.stType);
		activity.startActivity(showStIntent);		
	}
	private final SearchStActivity activity;
}
