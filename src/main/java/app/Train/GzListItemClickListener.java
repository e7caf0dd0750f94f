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
    activity.cachedTitle = ((TextView)view.findViewById(R.id.tv_gzid)).getText().toString();
    activity.cachedSubtitle = ((TextView)view.findViewById(R.id.tv_gzname)).getText().toString();
    Intent intent = new Intent(activity, TkList.class);
    intent.putExtra("gzid", activity.cachedTitle);
    intent.putExtra("gzname", activity.cachedSubtitle);
    activity.startActivity(intent);
  }
}
