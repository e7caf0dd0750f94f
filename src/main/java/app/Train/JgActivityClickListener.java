/*
 * Opens ViewExamSt for the clicked view, passing the Integer stored as the view's tag in the
 * extras under the key cth.
 */
package app.Train;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class JgActivityClickListener implements View.OnClickListener {

  final Jg_activity activity;

  JgActivityClickListener(Jg_activity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    // The tag must be an Integer; a null tag or one of another type makes this line throw.
    int tag =(Integer) v.getTag();
        Intent intent = new Intent();
        intent.setClass(activity, ViewExamSt.class);
        Bundle bundle = new Bundle();
        bundle.putInt("cth",tag);
        intent.putExtras(bundle);
        activity.startActivity(intent);
  }
}
