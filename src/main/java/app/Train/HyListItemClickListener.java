/*
 * Handles a tap on a row of HyListActivity: it copies the row's tv_hyid and tv_hyname texts onto
 * the activity and chooses the next screen by the id.
 */
package app.Train;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

final class HyListItemClickListener implements AdapterView.OnItemClickListener {

  final HyListActivity activity;

  HyListItemClickListener(HyListActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    activity.selectedId = ((TextView)view.findViewById(R.id.tv_hyid)).getText().toString();
    activity.selectedName = ((TextView)view.findViewById(R.id.tv_hyname)).getText().toString();
    // The id "0" opens HyTlListActivity with no extras; any other id, e.g. "12", opens
    // GzListActivity with hyid and hyname set.
    if(activity.selectedId.equals("0")){

    	Intent intent = new Intent(activity, HyTlListActivity.class);
        activity.startActivity(intent);
    }
    else{
    Intent intent = new Intent(activity, GzListActivity.class);
    intent.putExtra("hyid", activity.selectedId);
    intent.putExtra("hyname", activity.selectedName);
    activity.startActivity(intent);}
  }
}
