/*
 * Runnable meant for a worker thread. It loads a bitmap through the activity's loadBitmap, waits
 * one second, and then posts a ShowImageTask to the image view so that the view is updated on the
 * UI thread.
 */
package app.Train;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;

final class LoadImageTask implements Runnable {
    LoadImageTask(ShowPic2Activity activity, String url, ImageView imageView,LinearLayout.LayoutParams params){
        this.activity=activity;
        this.url=url;
        this.imageView=imageView;
        this.params=params;
    }

	@Override
	public void run() {
		final Bitmap bitmap = activity.loadBitmap(url);  
		try {
			// An interruption is only logged, and the image is still posted.
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// show the image on the UI thread
		imageView.post(new ShowImageTask(this, imageView, bitmap,params));
	}
	
	final ShowPic2Activity activity;
    private final String url;
    private final LinearLayout.LayoutParams params;
    private final ImageView imageView;

}
