/*
 * Adapts the public items list of industries to a ListView. Callers fill items directly, and the
 * adapter reads it again on every getCount and getView.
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
import model.HyItem;

/**
 * Shows the name and id of each HyItem in items. The context must be an Activity, since getView
 * casts it.
 */
public final class HyListAdapter extends BaseAdapter
{
  public List<HyItem> items = new ArrayList<HyItem>();
  private Context context;
  
  public HyListAdapter(Context context)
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
    // getItem returns null and getItemId returns 0 for any position, so getItemAtPosition on the
    // list gives null. Clicks must read the row's views or items.
    return null;
  }
  
  public final long getItemId(int position)
  {
    return 0L;
  }
  
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    // Inflates a new hylist_item row on every call without using convertView.
    View view = ((Activity)this.context).getLayoutInflater().inflate(R.layout.hylist_item, null);
    TextView nameView = (TextView)view.findViewById(R.id.tv_hyname);
    TextView idView = (TextView)view.findViewById(R.id.tv_hyid);
    nameView.setText(this.items.get(position).getName());
    // The id is a String. An int passed to setText would be treated as a resource id.
    idView.setText(this.items.get(position).getId());
    return view;
  }
}
