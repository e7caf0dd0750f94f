/*
 * Adapts the public items list to a ListView. Callers fill items directly, and the adapter reads
 * it again on every getCount and getView.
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
import model.GzItem;

/**
 * Shows the name and id of each GzItem in items. The context must be an Activity, since getView
 * casts it.
 */
public final class GzListAdapter extends BaseAdapter
{
  public List<GzItem> items = new ArrayList<GzItem>();
  private Context context;
  
  public GzListAdapter(Context context)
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
    // getItem returns null and getItemId returns 0 for every position, so
    // AdapterView.getItemAtPosition gives null. Click handlers must read data from the row views
    // or from items.
    return null;
  }
  
  public final long getItemId(int position)
  {
    return 0L;
  }
  
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    // Inflates a fresh gzlist_item row on every call without using convertView.
    View view = ((Activity)this.context).getLayoutInflater().inflate(R.layout.gzlist_item, null);
    TextView nameView = (TextView)view.findViewById(R.id.tv_gzname);
    TextView idView = (TextView)view.findViewById(R.id.tv_gzid);
    nameView.setText(this.items.get(position).getName());
    // getId returns a String. If it became an int, setText would take it as a resource id.
    idView.setText(this.items.get(position).getId());
    return view;
  }
}
