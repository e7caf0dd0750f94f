/*
 * Row click handler for the team list. It copies the row's team id and name into TeamListActivity
 * before showApplyDialog, because the apply request and the success toast read teamId and
 * teamCompany from there.
 */
package app.Train;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

// 点击团体：记下团体编号和名称，打开申请对话框
final class TeamItemClickListener implements AdapterView.OnItemClickListener {
	final TeamListActivity activity;

	TeamItemClickListener(TeamListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.teamId = ((TextView) view.findViewById(R.id.tv_teamid)).getText().toString();
		activity.teamCompany = ((TextView) view.findViewById(R.id.tv_teamname)).getText().toString();
		activity.showApplyDialog();
	}
}
