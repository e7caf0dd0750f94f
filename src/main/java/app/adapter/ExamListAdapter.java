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
 * One row per Exam in items. The context must be an Activity, since getView casts it.
 */
public final class ExamListAdapter extends BaseAdapter
{
  public List items = new ArrayList();
  private Context context;
  
  public ExamListAdapter(Context paramContext)
  {
    this.context = paramContext;
  }
  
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
    View localView = ((Activity)this.context).getLayoutInflater().inflate(R.layout.tklist_item, null);
    TextView localTextView1 = (TextView)localView.findViewById(R.id.tv_tktile1);
    TextView localTextView2 = (TextView)localView.findViewById(R.id.tv_tkpath);
    TextView localTextView3 = (TextView)localView.findViewById(R.id.tv_tkclass);
    TextView localTextView4 = (TextView)localView.findViewById(R.id.tv_tkid);
    TextView localTextView5=(TextView)localView.findViewById(R.id.tv_bs);
    TextView localTextView6=(TextView)localView.findViewById(R.id.tv_jry);
    localTextView1.setText(((Exam)this.items.get(paramInt)).getTitle());
    localTextView2.setText(((Exam)this.items.get(paramInt)).getPath());
    // The raw class code is shown here, and the same code is parsed again for the price below.
    localTextView3.setText(((Exam)this.items.get(paramInt)).getClassCode());
    localTextView4.setText(((Exam)this.items.get(paramInt)).getId());
    localTextView5.setText(((Exam)this.items.get(paramInt)).getTag());
    
    // The class code must parse as an int, or NumberFormatException is thrown. Integer division by
    // 10 drops the remainder, e.g. "35" shows as "(3元)".
    localTextView6.setText("("+Integer.parseInt(((Exam)this.items.get(paramInt)).getClassCode())/10+"元)");
    return localView;
  }
}
