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
import model.Voucher;

/**
 * One row per Voucher in items. items must hold only Voucher objects and the context must be an
 * Activity, since getView casts both.
 */
public final class MyVoucherListAdapter extends BaseAdapter
{
  public List items = new ArrayList();
  private Context context;

  public MyVoucherListAdapter(Context paramContext)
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
    View localView = ((Activity)this.context).getLayoutInflater().inflate(R.layout.myyunjuanlist_item, null);
    TextView localTextView1 = (TextView)localView.findViewById(R.id.tv_myYjPwd);
    TextView localTextView2 = (TextView)localView.findViewById(R.id.tv_myYjIsCz);
    TextView localTextView3 = (TextView)localView.findViewById(R.id.tv_myYjDate);
    TextView localTextView4 = (TextView)localView.findViewById(R.id.tv_myYjIsCzUser);
    TextView localTextView5 = (TextView)localView.findViewById(R.id.tv_myYjDateUser);
    TextView localTextView6 = (TextView)localView.findViewById(R.id.tv_myYjMianZhi);
    // Code and password are joined with no separator, e.g. code "A1" and password "99" show as
    // "A199".
    localTextView1.setText(new StringBuilder(String.valueOf(((Voucher)this.items.get(paramInt)).getCode())).append(((Voucher)this.items.get(paramInt)).getPassword()).toString());
    // Vouchers that have not been recharged yet keep a white background
    if (((Voucher)this.items.get(paramInt)).getRechargeStatus().toString().equals("未充值"))
      localView.setBackgroundResource(R.drawable.white);
    else
      localView.setBackgroundResource(R.drawable.peachpuff);
    localTextView2.setText(((Voucher)this.items.get(paramInt)).getRechargeStatus());
    localTextView3.setText(((Voucher)this.items.get(paramInt)).getDate());
    // The face value gets a 元 suffix, e.g. 50 shows as "50元".
    localTextView6.setText(new StringBuilder(String.valueOf(((Voucher)this.items.get(paramInt)).getFaceValue())).append("元").toString());
    // The recharge user must be non-null. An empty or whitespace-only user shows 无 instead.
    if (((Voucher)this.items.get(paramInt)).getRechargeUser().toString().trim().equals(""))
      localTextView4.setText("无");
    else
      localTextView4.setText(((Voucher)this.items.get(paramInt)).getRechargeUser());
    localTextView5.setText(((Voucher)this.items.get(paramInt)).getRechargeDate());
    return localView;
  }
}
