/*
 * Builds tklist_item rows for TkList from items. It fills the tv_ views that TkItemClickListener
 * later reads back by id, plus a price derived from the class code.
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
 * One row per TiKuInfo in items. The context must be an Activity, since getView casts it.
 */
public final class TkListAdapter extends BaseAdapter
{
  public List<TiKuInfo> items = new ArrayList<TiKuInfo>();
  private Context context;
  
  public TkListAdapter(Context context)
  {
    this.context = context;
  }
  
  public final int getCount()
  {
    return this.items.size();
  }
  
  public final Object getItem(int position)
  {
    // getItem returns null and getItemId returns 0, so click handling reads the row's views
    // instead.
    return null;
  }
  
  public final long getItemId(int position)
  {
    return 0L;
  }
  
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    // A new row is inflated on every call, and convertView is not used.
    View view = ((Activity)this.context).getLayoutInflater().inflate(R.layout.tklist_item, null);
    TextView titleView = (TextView)view.findViewById(R.id.tv_tktile1);
    TextView pathView = (TextView)view.findViewById(R.id.tv_tkpath);
    TextView classCodeView = (TextView)view.findViewById(R.id.tv_tkclass);
    TextView idView = (TextView)view.findViewById(R.id.tv_tkid);
    TextView tagView=(TextView)view.findViewById(R.id.tv_bs);
    TextView priceView=(TextView)view.findViewById(R.id.tv_jry);
    titleView.setText(this.items.get(position).getTitle());
    pathView.setText(this.items.get(position).getPath());
    // The raw class code is shown here, and the same code is parsed again for the price below.
    classCodeView.setText(this.items.get(position).getClassCode());
    // Written as text so TkItemClickListener can parse it back with Integer.parseInt. It must
    // therefore hold digits.
    idView.setText(this.items.get(position).getId());
    tagView.setText(this.items.get(position).getTag());
    
    // The class code must parse as an int, or NumberFormatException is thrown. Integer division by
    // 10 drops the remainder, e.g. "35" shows as "(3元)".
    priceView.setText("("+Integer.parseInt(this.items.get(position).getClassCode())/10+"元)");
    return view;
  }
}
