/*
 * Immutable wrapper for the spans found under a tap, carried as a Message obj. The array is stored
 * as given.
 */
package com.text.span.click;

// 被点中的 span，随消息（what=200）交给 Handler
public class SpanHolder {
	private final Object[] spans;

	public SpanHolder(Object[] spans) {
		this.spans = spans;
	}

	public Object[] getSpans() {
		return spans;
	}
}
