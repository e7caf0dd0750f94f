/*
 * Back button of TeamHome2Activity. It walks the WebView history one page at a time and closes the
 * activity only once no earlier page remains.
 */
package app.Train;

import android.view.View;

// 返回：先在网页中后退，无可后退的页面时关闭
final class TeamBackClickListener implements View.OnClickListener {
	final TeamHome2Activity activity;

	TeamBackClickListener(TeamHome2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.webView.canGoBack()) {
			activity.webView.goBack();
		} else {
			activity.finish();
		}
	}
}
