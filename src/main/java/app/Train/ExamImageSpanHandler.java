/*
 * Opens ShowPic2Activity for each image in a clicked group of spans, passing the image's source as
 * picUrl. Only messages with what 200 carrying a SpanHolder are handled. A click covering several
 * ImageSpans starts one activity per image, and other span types are skipped.
 */
package app.Train;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.style.ImageSpan;

import com.text.span.click.SpanHolder;

final class ExamImageSpanHandler extends Handler{  
	final ViewExamSt exam;
	
	ExamImageSpanHandler(ViewExamSt exam) {
		this.exam = exam;
	}
      
	@Override
	public final void handleMessage(Message msg) {
		if(msg.what==200){     
			SpanHolder spanHolder=(SpanHolder)msg.obj;  
			for(Object span : (Object[]) spanHolder.getSpans()){  
				if(span instanceof ImageSpan) {
					Intent intent2 = new Intent(exam.appContext, ShowPic2Activity.class);
					Bundle bundle = new Bundle();
					bundle.putString("picUrl", ((ImageSpan)span).getSource());
					intent2.putExtras(bundle);
					exam.startActivity(intent2);                                    
				}      
			}  
		}  
	}  
   
}
