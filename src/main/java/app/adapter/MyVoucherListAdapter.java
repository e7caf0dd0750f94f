/*
 * Binds Voucher records to list rows: getCount follows the public items list, which callers fill
 * directly, and getView builds each row from the voucher at that position. getItem and getItemId
 * carry no per-row data, so a row's voucher is only reachable as items.get(position).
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
import model.Voucher;

/**
 * One row per Voucher in items. The context must be an Activity, since getView casts it.
 */
public final class MyVoucherListAdapter extends BaseAdapter
{
  public List<Voucher> items = new ArrayList<Voucher>();
  private Context context;

  public MyVoucherListAdapter(Context context)
  {
    this.context = context;
  }

  public final int getCount()
  {
    return this.items.size();
  }

  public final Object getItem(int position)
  {
    return null;
  }

  public final long getItemId(int position)
  {
    return 0L;
  }

  public final View getView(int position, View convertView, ViewGroup parent)
  {
    // convertView is never reused, so every call inflates a new row, and with a null parent the
    // row root's layout params are not applied.
    View view = ((Activity)this.context).getLayoutInflater().inflate(R.layout.myyunjuanlist_item, null);
    TextView passwordView = (TextView)view.findViewById(R.id.tv_myYjPwd);
    TextView statusView = (TextView)view.findViewById(R.id.tv_myYjIsCz);
    TextView dateView = (TextView)view.findViewById(R.id.tv_myYjDate);
    TextView rechargeUserView = (TextView)view.findViewById(R.id.tv_myYjIsCzUser);
    TextView rechargeDateView = (TextView)view.findViewById(R.id.tv_myYjDateUser);
    TextView faceValueView = (TextView)view.findViewById(R.id.tv_myYjMianZhi);
    // Code and password are joined with no separator, e.g. code A1 and password 77 show as A177.
    passwordView.setText(this.items.get(position).getCode() + this.items.get(position).getPassword());
    // Vouchers that have not been recharged yet keep a white background
    if (this.items.get(position).getRechargeStatus().equals("未充值"))
      view.setBackgroundResource(R.drawable.white);
    else
      view.setBackgroundResource(R.drawable.peachpuff);
    statusView.setText(this.items.get(position).getRechargeStatus());
    dateView.setText(this.items.get(position).getDate());
    // The face value is followed by the 元 unit, e.g. 50 shows as 50元.
    faceValueView.setText(this.items.get(position).getFaceValue() + "元");
    // A recharge user that is empty after trimming shows 无 instead; the value must not be null,
    // since trim is called on it.
    if (this.items.get(position).getRechargeUser().trim().equals(""))
      rechargeUserView.setText("无");
    else
      rechargeUserView.setText(this.items.get(position).getRechargeUser());
    rechargeDateView.setText(this.items.get(position).getRechargeDate());
    return view;
  }
}
