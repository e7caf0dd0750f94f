/*
 * Handles span-click messages and opens ShowPic2Activity for picture spans.
 */
package app.Train;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.style.ImageSpan;

import com.text.span.click.SpanHolder;

final class ImageSpanClickHandler extends Handler {
	ImageSpanClickHandler(Activity activity){
        this.activity=activity;
    }

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Only what 200 is handled, and msg.obj must then be a SpanHolder.
		case 200:  
			SpanHolder spanHolder = (SpanHolder) msg.obj;  
	          
			for (Object span : spanHolder.getSpans()) {  
				// One activity starts per ImageSpan, so a holder with two image spans opens two
				// viewers.
				if (span instanceof ImageSpan) {  
					Intent picShowIntent=new Intent(activity,ShowPic2Activity.class);
					Bundle bundle=new Bundle();
					// The span's source string reaches the viewer under picUrl.
					bundle.putString("picUrl", ((ImageSpan)span).getSource());
					picShowIntent.putExtras(bundle);
					activity.startActivity(picShowIntent);
				}  
			}
			break;
			 
		}
	}
	
	private final Activity activity;
}
