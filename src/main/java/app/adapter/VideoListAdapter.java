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
import model.Video;

/**
 * Shows the name and url of each Video in items. items must hold only Video objects and the
 * context must be an Activity, since getView casts both.
 */
public final class VideoListAdapter extends BaseAdapter
{
  public List items = new ArrayList();
  private Context context;
  
  public VideoListAdapter(Context paramContext)
  {
    this.context = paramContext;
  }
  
  /**
   * The row count tracks the public items list, so call notifyDataSetChanged after changing it.
   */
  public final int getCount()
  {
    return this.items.size();
  }
  
  public final Object getItem(int paramInt)
  {
    return null;
  }
  
  public final long getItemId(int paramInt)
  {
    return 0L;
  }
  
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    View localView = ((Activity)this.context).getLayoutInflater().inflate(R.layout.videolist_item, null);
    TextView localTextView1 = (TextView)localView.findViewById(R.id.tv_vname);
    TextView localTextView2 = (TextView)localView.findViewById(R.id.tv_vurl);
    localTextView1.setText(((Video)this.items.get(paramInt)).getName());
    localTextView2.setText(((Video)this.items.get(paramInt)).getUrl());
    return localView;
  }
}
