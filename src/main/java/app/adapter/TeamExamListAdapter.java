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
import model.Exam;

/**
 * Same fields as ExamListAdapter but on the tt_ layout, with no price line and the class code
 * shown raw. items must hold only Exam objects and the context must be an Activity, since getView
 * casts both.
 */
public final class TeamExamListAdapter extends BaseAdapter
{
  public List items = new ArrayList();
  private Context context;
  
  public TeamExamListAdapter(Context paramContext)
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
    View localView = ((Activity)this.context).getLayoutInflater().inflate(R.layout.team_tklist_item, null);
    TextView localTextView1 = (TextView)localView.findViewById(R.id.tt_tktile1);
    TextView localTextView2 = (TextView)localView.findViewById(R.id.tt_tkpath);
    TextView localTextView3 = (TextView)localView.findViewById(R.id.tt_tkclass);
    TextView localTextView4 = (TextView)localView.findViewById(R.id.tt_tkid);
    TextView localTextView5=(TextView)localView.findViewById(R.id.tt_bs);
    localTextView1.setText(((Exam)this.items.get(paramInt)).getTitle());
    localTextView2.setText(((Exam)this.items.get(paramInt)).getPath());
    localTextView3.setText(((Exam)this.items.get(paramInt)).getClassCode());
    localTextView4.setText(((Exam)this.items.get(paramInt)).getId());
    localTextView5.setText(((Exam)this.items.get(paramInt)).getTag());
    return localView;
  }
}
