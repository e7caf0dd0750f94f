/*
 * Turns each TiKuInfo in items into a team_tklist_item row. Title, path, class code, id and tag go
 * into the tt_ views of that layout.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import lg.Train.R;
import model.TiKuInfo;

/**
 * Same fields as TkListAdapter but on the tt_ layout, with no price line and the class code
 * shown raw. The context must be an Activity, since getView casts it.
 */
public final class TeamTiKuAdapter extends BaseAdapter
{
  public List<TiKuInfo> items = new ArrayList<TiKuInfo>();
  private Context context;
  
  public TeamTiKuAdapter(Context context)
  {
    this.context = context;
  }
  
  /**
   * The row count tracks the public items list, so call notifyDataSetChanged after changing it.
   */
  public final int getCount()
  {
    return this.items.size();
  }
  
  public final Object getItem(int position)
  {
    // getItem returns null and getItemId returns 0 for every position, so data must come from the
    // row views or from items, not from getItemAtPosition.
    return null;
  }
  
  public final long getItemId(int position)
  {
    return 0L;
  }
  
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    // A new row is inflated on every call, and convertView is not used.
    View view = ((Activity)this.context).getLayoutInflater().inflate(R.layout.team_tklist_item, null);
    TextView titleView = (TextView)view.findViewById(R.id.tt_tktile1);
    TextView pathView = (TextView)view.findViewById(R.id.tt_tkpath);
    TextView classCodeView = (TextView)view.findViewById(R.id.tt_tkclass);
    TextView idView = (TextView)view.findViewById(R.id.tt_tkid);
    TextView tagView=(TextView)view.findViewById(R.id.tt_bs);
    titleView.setText(this.items.get(position).getTitle());
    pathView.setText(this.items.get(position).getPath());
    // The class code is set as text without parsing, so a non-numeric code is displayed as is
    // instead of throwing.
    classCodeView.setText(this.items.get(position).getClassCode());
    idView.setText(this.items.get(position).getId());
    tagView.setText(this.items.get(position).getTag());
    return view;
  }
}
