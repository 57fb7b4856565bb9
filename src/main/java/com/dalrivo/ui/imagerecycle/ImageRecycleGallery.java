package com.dalrivo.ui.imagerecycle;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * Picture carousel inside a page of a ViewPager: while a finger is on it the pager does not take
 * the sideways drag, so swiping moves the pictures and not the pages. A fling moves one picture.
 */
@SuppressWarnings("deprecation")
public class ImageRecycleGallery extends Gallery {

	private ViewPager mViewPager;

	public ImageRecycleGallery(Context context) {
		super(context);
	}

	public ImageRecycleGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ImageRecycleGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 设置外层的ViewPager，滑动图片时阻止其切换页面
	 */
	public void setmViewPager(ViewPager viewPager) {
		this.mViewPager = viewPager;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Without setmViewPager the gallery handles touches as a plain Gallery.
		if (mViewPager != null) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				// Re-asserted on every move as well as on down, since a ViewGroup clears this flag
				// at the start of each gesture.
				mViewPager.requestDisallowInterceptTouchEvent(true);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Released at the end of the gesture, so the next swipe outside the gallery can
				// change pages.
				mViewPager.requestDisallowInterceptTouchEvent(false);
				break;
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// One picture per fling: left shows the next, right the previous.
		boolean toPrevious = e1 != null && e2 != null && e2.getX() > e1.getX();
		// A d-pad key moves exactly one item. Gallery's own fling, which can pass several
		// pictures, is never run.
		onKeyDown(toPrevious ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
		return true;
	}
}
