/*
 * Extends link movement so that lifting a finger over a span of the chosen class is reported to a
 * handler. Every other touch keeps LinkMovementMethod behavior.
 */
package com.text.span.click;

import android.os.Handler;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

// 点击 TextView 中指定类型的 span（如图片）时，向 handler 发送 what=200 的消息，obj 为 SpanHolder
public class SpanMovementHelper extends LinkMovementMethod {
	private final Handler handler;
	private final Class<?> spanClass;

	private SpanMovementHelper(Handler handler, Class<?> spanClass) {
		this.handler = handler;
		this.spanClass = spanClass;
	}

	/**
	 * Returns a new instance on every call, unlike LinkMovementMethod.getInstance, because each
	 * instance is tied to its own handler and span class.
	 */
	public static MovementMethod getInstance(Handler handler, Class<?> spanClass) {
		return new SpanMovementHelper(handler, spanClass);
	}

	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Touch coordinates are moved into layout space by removing padding and adding scroll.
			// For example, a tap at x=50 with 10 px left padding and no scroll maps to x=40.
			int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
			int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
			Layout layout = widget.getLayout();
			int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
			Object[] spans = buffer.getSpans(offset, offset, spanClass);
			if (spans.length > 0) {
				handler.obtainMessage(200, new SpanHolder(spans)).sendToTarget();
				// Returning true consumes the tap, so a link span at the same offset is not
				// triggered as well.
				return true;
			}
		}
		return super.onTouchEvent(widget, buffer, event);
	}
}
