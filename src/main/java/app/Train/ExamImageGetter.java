/*
 * Turns an img source in exam HTML into a Drawable loaded from that path and sets its display
 * bounds. The ViewExamSt is consulted only for the window size, which caps stretched images.
 */
package app.Train;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.WindowManager;

/**
 * Loads local images for Html.fromHtml and adjusts their bounds around a 40 pixel minimum size.
 */
final class ExamImageGetter implements Html.ImageGetter{  
  
    /**
     * Used only to reach the window manager for the screen size.
     */
    final ViewExamSt exam;
  
    ExamImageGetter(ViewExamSt exam) {
		this.exam = exam;
	}
	@Override  
    public Drawable getDrawable(String source) {    
		final int width = 40;  
	 	final int height = 40;  
        String imgPath=source;  
        // source is treated as a local file path. When it cannot be decoded, the null Drawable is
        // returned without bounds.
        Drawable drawable=Drawable.createFromPath(imgPath);  
        if(drawable!=null){  
            int imgWidth=drawable.getIntrinsicWidth();  
            int imgHeight=drawable.getIntrinsicHeight();  
              
            WindowManager wm=(WindowManager)exam.getBaseContext().getSystemService(Context.WINDOW_SERVICE);  
            int windowWidth=wm.getDefaultDisplay().getWidth();  
            int windowHeight=wm.getDefaultDisplay().getHeight();  
              
            //narrow but tall image: stretch its height, at most to the window height
            if(imgWidth<width&&imgHeight>height){  
            	// Example: a 20x100 image gives round(100*40/20) = 200, so it becomes 40x200. On a
            	// window shorter than 200 pixels, the height becomes the window height instead.
            	int newImgHeight = Math.round(imgHeight*(float)width/imgWidth);
            	if(newImgHeight > windowHeight){
            		imgWidth = width; 
            		imgHeight = windowHeight;
            	}else{
            		imgWidth = width;                  
            		imgHeight=newImgHeight;
            	}
            }  
            //wide but short image: stretch its width, at most to the window width
            if(imgWidth>width&&imgHeight<height){  
            	// Example: a 200x20 image gives round(200*40/20) = 400. On a 360 pixel wide window
            	// this is too wide, so the image becomes 340x40, leaving a 20 pixel margin.
            	int newImgWidth = Math.round(imgWidth*(float)height/imgHeight);
            	if(newImgWidth > windowWidth){
            		imgWidth = windowWidth - 20; 
            		imgHeight = height;
            	}else{
            	imgWidth = newImgWidth;                  
            	imgHeight=height;
            	}
            }   
              
            //small image: enlarge to the minimum size
            if(imgWidth<width&&imgHeight<height){  
            	imgWidth = width;  
                imgHeight = height;  
            }  
              
            drawable.setBounds(0,0,imgWidth,imgHeight);  
              
        }  
        return drawable;  
    } 
}
