/*
 * Html.ImageGetter that loads a drawable from a file path and sets its bounds so that tiny or very
 * thin images stay visible, using the screen size from the window manager.
 */
package app.Train;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.WindowManager;

final class PathImageGetter implements Html.ImageGetter {
	PathImageGetter(Activity activity){
        this.activity=activity;
    }

	@Override
	public Drawable getDrawable(String source) {
		// A path that cannot be decoded yields null, which is returned unchanged.
		Drawable d = Drawable.createFromPath(source);  
	    if (d != null)
	    {  
	    	int width=d.getIntrinsicWidth();
	    	int height=d.getIntrinsicHeight();
	    	WindowManager wm=(WindowManager)activity.getBaseContext().getSystemService(Context.WINDOW_SERVICE);
	    	int screenWidth=wm.getDefaultDisplay().getWidth();
	    	int screenHeight=wm.getDefaultDisplay().getHeight();
	    	// narrow images: width 40, height scaled up but limited to the screen height
	    	if(width<40&&height>40)
	    	{
	    		// Example: a 20x100 image gets height round(100*40/20)=200 and width 40, or the
	    		// screen height if 200 exceeds it.
	    		int newHeight=Math.round(height*40f/width);
	    		if(newHeight>screenHeight)
	    			height=screenHeight;
	    		else
	    			height=newHeight;
	    		width=40;
	    	}
	    	// flat images: height 40, width scaled up but kept inside the screen
	    	if(width>40&&height<40)
	    	{
	    		// Example: a 100x20 image gets width 200 and height 40; a width wider than the
	    		// screen becomes the screen width minus 20.
	    		width=Math.round(width*40f/height);
	    		if(width>screenWidth)
	    			width=screenWidth-20;
	    		height=40;
	    	}
	    	// small images are shown at least 40x40
	    	if(width<40&&height<40)
	    	{
	    		width=40;
	    		height=40;
	    	}
	    	
	        d.setBounds(0, 0, width, height);
	    }
	    
	    return d;   
 
	}
	
	private final Activity activity;

}
