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
import model.Team;

/**
 * Shows the name and id of each Team in items. items must hold only Team objects and the context
 * must be an Activity, since getView casts both.
 */
public final class TeamListAdapter extends BaseAdapter
{
  public List items = new ArrayList();
  private Context context;

  public TeamListAdapter(Context paramContext)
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
    View localView = ((Activity)this.context).getLayoutInflater().inflate(R.layout.teamlist_item, null);
    TextView localTextView1 = (TextView)localView.findViewById(R.id.tv_teamname);
    TextView localTextView2 = (TextView)localView.findViewById(R.id.tv_teamid);
    localTextView1.setText(((Team)this.items.get(paramInt)).getName());
    localTextView2.setText(((Team)this.items.get(paramInt)).getId());
    return localView;
  }
}
