/*
 * Keeps activity.payType in step with the radio group. paySelectA gives "1" and paySelectB gives
 * "2". Any other id, including -1 when the group is cleared, gives "3".
 */
package app.Train;

import android.widget.RadioGroup;

final class PayTypeListener
	implements RadioGroup.OnCheckedChangeListener
{
	final PaySelectActivity activity;

	PayTypeListener(PaySelectActivity activity)
	{
		super();
		this.activity = activity;
	}

	public final void onCheckedChanged(RadioGroup group, int checkedId)
	{
		if (checkedId == R.id.paySelectA)
			activity.payType = "1";
		else if (checkedId == R.id.paySelectB)
			activity.payType = "2";
		else
			activity.payType = "3";
	}
}
