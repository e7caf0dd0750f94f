/*
 * Html.ImageGetter whose image source is a decimal resource id; it loads that drawable at its
 * intrinsic size, and a non-numeric source makes parseInt throw NumberFormatException.
 */
package app.Train;

import android.graphics.drawable.Drawable;
import android.text.Html;

final class ResourceImageGetter implements Html.ImageGetter {
	ResourceImageGetter(ShowStActivity activity){
        this.activity=activity;
    }

	@Override
	public Drawable getDrawable(String source) {
		int id = Integer.parseInt(source);  
        Drawable d = activity.getResources().getDrawable(id);  
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());  
        return d;  
	}
	
	private final ShowStActivity activity;

}
