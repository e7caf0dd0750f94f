/*
 * Click handler that calls OptionActivity.saveSettings; it ignores the clicked view, so any button
 * can use it.
 */
package app.Train;

import android.view.View;

/**
 * OptionActivity单击事件 - 保存设置
 */
final class OptionClickListener implements View.OnClickListener {

    final OptionActivity activity;

    OptionClickListener(OptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.saveSettings();
    }

}
