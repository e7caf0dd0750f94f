/*
 * Handles a tap on a row of the GzListActivity list: it reads the id and name shown in the row's
 * tv_gzid and tv_gzname text views, stores them on the activity, and opens TkList with both values
 * as the extras gzid and gzname.
 */
package app.Train;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

final class GzListItemClickListener implements AdapterView.OnItemClickListener {

  final GzListActivity activity;

  GzListItemClickListener(GzListActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    activity.selectedId = ((TextView)view.findViewById(R.id.tv_gzid)).getText().toString();
    activity.selectedName = ((TextView)view.findViewById(R.id.tv_gzname)).getText().toString();
    Intent intent = new Intent(activity, TkList.class);
    intent.putExtra("gzid", activity.selectedId);
    intent.putExtra("gzname", activity.selectedName);
    activity.startActivity(intent);
  }
}
