package app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.Display;
import android.view.WindowManager;

final class QuestionImageGetter implements Html.ImageGetter {
	final QuestionListAdapter adapter;

	QuestionImageGetter(QuestionListAdapter paramQuestionListAdapter) {
		this.adapter = paramQuestionListAdapter;

	}

	/**
	 * paramString is the src path of an img tag. When createFromPath yields null, that null is
	 * returned unchanged with no bounds set.
	 */
	public final Drawable getDrawable(String paramString) {
		int width = 30;
		Drawable localDrawable = Drawable.createFromPath(paramString);
		if (localDrawable != null) {
			final int defaultWidth = 30;
			final int defaultHeight = 30;

			int intrinsicWidth = localDrawable.getIntrinsicWidth();
			final int intrinsicHeight = localDrawable.getIntrinsicHeight();
			Display display = ((WindowManager) this.adapter.context
					.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			int displayWidth = display.getWidth();
			int height = display.getHeight();

			// Narrow, tall images: scale the height up, capped at the display height
			if (intrinsicWidth<defaultWidth && intrinsicHeight>defaultHeight ){
				// The ratio uses integer division, e.g. for a 20x70 image 70/30 = 2, so the height
				// becomes 140.
				int scaledHeight = Math.round(intrinsicHeight *(intrinsicHeight/defaultHeight));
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
		    	// The ratio again uses integer division, e.g. for 90x10, 90/30 = 3 gives width 270
		    	// and height 30. Anything wider than the display becomes displayWidth-20.
		    	intrinsicWidth=Math.round(intrinsicWidth/defaultWidth*intrinsicWidth);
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

			localDrawable.setBounds(0, 0, width, height);
		}
		return localDrawable;
	}


}
