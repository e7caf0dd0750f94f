/*
 * Restyles every tab of LgTrainMain each time the selected tab changes: the current tab gets the
 * focus background and the others get the unfocus background.
 */
package app.Train;

import android.graphics.Color;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

final class LgTrainTabChangeListener implements TabHost.OnTabChangeListener {

  final LgTrainMain activity;

  LgTrainTabChangeListener(LgTrainMain activity) {
    this.activity = activity;
  }

  @Override
  public final void onTabChanged(String tabId) {
    // Every child is visited, so the previously selected tab is reset without tracking which one
    // it was.
    for (int i = 0; i < activity.tabWidget.getChildCount(); i++) {
      View v = activity.tabWidget.getChildAt(i);
      TextView titleView = (TextView) activity.tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
      if (activity.tabHost.getCurrentTab() == i) {
        v.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.focus));
        // The title colour is white in both branches, so only the background marks the selected
        // tab.
        titleView.setTextColor(Color.rgb(255, 255, 255));
      } else {
        v.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.unfocus));
        titleView.setTextColor(Color.rgb(255, 255, 255));
      }
    }
  }
}
