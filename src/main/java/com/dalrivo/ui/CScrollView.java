/*
 * Forwards each scroll change of the ScrollView to one optional callback; the callback gets no
 * offsets, so it must read the position itself, for example with getScrollY().
 */
package com.dalrivo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that tells a listener every time its content moves.
 */
public class CScrollView extends ScrollView {

	/**
	 * 滚动回调
	 */
	public interface OnScrollViewEvent {
		public void onScroll();
	}

	private OnScrollViewEvent onScrollViewEvent;

	public CScrollView(Context context) {
		super(context);
	}

	public CScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnScrollViewEvent(OnScrollViewEvent onScrollViewEvent) {
		this.onScrollViewEvent = onScrollViewEvent;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Without a listener only ScrollView's own handling runs; passing null to
		// setOnScrollViewEvent turns the callback off.
		if (onScrollViewEvent != null) {
			onScrollViewEvent.onScroll();
		}
	}
}
