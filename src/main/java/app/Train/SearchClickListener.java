/*
 * Click listener that runs the activity's search only when the search box holds something other
 * than whitespace.
 */
package app.Train;

import android.view.View;

final class SearchClickListener implements View.OnClickListener {
    SearchClickListener(SearchStActivity activity){
        this.activity=activity;
    }

	@Override
	public void onClick(View v) {
		if(!activity.searchInput.getText().toString().trim().equals(""))
		{
			activity.search(v);
		}		
	}
	private final SearchStActivity activity;
}
