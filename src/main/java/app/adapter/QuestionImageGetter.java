package app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.Display;
import android.view.WindowManager;

final class QuestionImageGetter implements Html.ImageGetter {
	final QuestionListAdapter adapter;

	QuestionImageGetter(QuestionListAdapter adapter) {
		this.adapter = adapter;

	}

	/**
	 * source is the src path of an img tag. When createFromPath yields null, that null is
	 * returned unchanged with no bounds set.
	 */
	public final Drawable getDrawable(String source) {
		int width = 30;
		Drawable drawable = Drawable.createFromPath(source);
		if (drawable != null) {
			final int defaultWidth = 30;
			final int defaultHeight = 30;

			int intrinsicWidth = drawable.getIntrinsicWidth();
			final int intrinsicHeight = drawable.getIntrinsicHeight();
			Display display = ((WindowManager) this.adapter.context
					.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			int displayWidth = display.getWidth();
			int height = display.getHeight();

			// Narrow, tall images: scale the height up, capped at the display height
			if (intrinsicWidth<defaultWidth && intrinsicHeight>defaultHeight ){
				// The aspect ratio is kept, e.g. a 20x70 image becomes 30x105.
				int scaledHeight = Math.round(intrinsicHeight*(float)defaultWidth/intrinsicWidth);
				if(scaledHeight>height){
					intrinsicWidth=defaultWidth;
				}else{
					height=scaledHeight;
					intrinsicWidth=defaultWidth;
				}
			}else{
			    height = intrinsicHeight;
			}

			// Wide, flat images: scale the width up, capped near the display width
		    if (intrinsicWidth>defaultWidth && height<defaultHeight)
		    {
		    	// The aspect ratio is kept again, e.g. 90x15 becomes 180x30. Anything wider than the
		    	// display becomes displayWidth-20.
		    	intrinsicWidth=Math.round(intrinsicWidth*(float)defaultHeight/height);
		    	if(intrinsicWidth>displayWidth){
		    		intrinsicWidth=displayWidth-20;
		    		height=defaultHeight;
		    	}else{
		    		height=defaultHeight;
		    	}
		    }

		    // width is still 30 at this point, so images small in both directions render at 30x30.
		    if (intrinsicWidth<defaultWidth && height<defaultHeight)
		    {
		    	height = defaultHeight;
		    }else{
		    	width=intrinsicWidth;
		    }

			drawable.setBounds(0, 0, width, height);
		}
		return drawable;
	}


}
