package com.dalrivo.ui.swipemenulistview;

import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * One row of SwipeMenuListView: the adapter's row view with its menu just beyond the right edge.
 * A swipe to the left slides both left by the swipe distance (mOffset, 0 closed to the menu's
 * width open); on release the row opens when flung left or swiped past half the menu, and closes
 * otherwise.
 */
class SwipeMenuLayout extends FrameLayout {

	private static final int STATE_CLOSE = 0;
	private static final int STATE_OPEN = 1;
	private static final int ANIM_DURATION = 350;

	private View mContentView;
	private SwipeMenuView mMenuView;
	private int mDownX;
	private int state = STATE_CLOSE;
	/** How far the content is slid left, 0 to the menu's width. */
	private int mOffset = 0;
	private GestureDetector mGestureDetector;
	private boolean isFling;
	/**
	 * MIN_FLING is a 15 dp leftward distance; MAX_VELOCITYX is negative, since a leftward fling
	 * has negative x velocity (-1000 px/s at density 2).
	 */
	private int MIN_FLING;
	private int MAX_VELOCITYX;
	private Scroller mOpenScroller;
	private Scroller mCloseScroller;
	/** Offset the close animation started from. */
	private int mBaseX;
	private int position;

	SwipeMenuLayout(View contentView, SwipeMenuView menuView) {
		super(contentView.getContext());
		mContentView = contentView;
		mMenuView = menuView;
		mMenuView.setLayout(this);
		MIN_FLING = dp2px(15);
		MAX_VELOCITYX = -dp2px(500);
		mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				isFling = false;
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// A fling counts only leftward, at least MIN_FLING long and faster than
				// MAX_VELOCITYX; e1 can be null.
				if (e1 != null && (e1.getX() - e2.getX()) > MIN_FLING && velocityX < MAX_VELOCITYX) {
					isFling = true;
				}
				return super.onFling(e1, e2, velocityX, velocityY);
			}
		});
		mOpenScroller = new Scroller(getContext());
		mCloseScroller = new Scroller(getContext());

		setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(mContentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(mMenuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	int getPosition() {
		return position;
	}

	void setPosition(int position) {
		this.position = position;
	}

	View getContentView() {
		return mContentView;
	}

	/**
	 * For an adapter that gave a new view instead of the one it was offered.
	 */
	void setContentView(View contentView) {
		removeView(mContentView);
		mContentView = contentView;
		addView(mContentView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Follows one event of a horizontal swipe that SwipeMenuListView has given this row.
	 *
	 * @return false on release
	 */
	boolean onSwipe(MotionEvent event) {
		mGestureDetector.onTouchEvent(event);
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mDownX = (int) event.getX();
				isFling = false;
				break;
			case MotionEvent.ACTION_MOVE:
				// Positive when the finger moved left; an open row starts from the menu's width,
				// so with a 200 px menu a 50 px drag right gives 150.
				int dis = (int) (mDownX - event.getX());
				if (state == STATE_OPEN) {
					dis += mMenuView.getWidth();
				}
				swipe(dis);
				break;
			case MotionEvent.ACTION_UP:
				// Uses the raw leftward distance, e.g. more than 100 px with a 200 px menu opens.
				if (isFling || (mDownX - event.getX()) > (mMenuView.getWidth() / 2)) {
					smoothOpenMenu();
				} else {
					smoothCloseMenu();
					// False tells SwipeMenuListView the row ended closed.
					return false;
				}
				break;
		}
		return true;
	}

	boolean isOpen() {
		return state == STATE_OPEN;
	}

	private void swipe(int dis) {
		// Clamped to 0 .. the menu's width, so the content never slides right or past the menu.
		if (dis > mMenuView.getWidth()) {
			dis = mMenuView.getWidth();
		}
		if (dis < 0) {
			dis = 0;
		}
		mOffset = dis;
		layoutChildren();
	}

	private void layoutChildren() {
		int width = getMeasuredWidth();
		int height = mContentView.getMeasuredHeight();
		// E.g. width 1080 and offset 200: content from -200 to 880, menu from 880 to 1080.
		mContentView.layout(-mOffset, 0, width - mOffset, height);
		mMenuView.layout(width - mOffset, 0, width + mMenuView.getMeasuredWidth() - mOffset, height);
	}

	@Override
	public void computeScroll() {
		// The open scroller runs over the offset itself; the close scroller runs from 0 to mBaseX,
		// so mBaseX - currX falls from mBaseX to 0.
		if (state == STATE_OPEN) {
			if (mOpenScroller.computeScrollOffset()) {
				swipe(mOpenScroller.getCurrX());
				postInvalidate();
			}
		} else {
			if (mCloseScroller.computeScrollOffset()) {
				swipe(mBaseX - mCloseScroller.getCurrX());
				postInvalidate();
			}
		}
	}

	void smoothCloseMenu() {
		state = STATE_CLOSE;
		// computeScroll follows only the scroller matching the state, so the other one is stopped.
		mOpenScroller.forceFinished(true);
		mBaseX = mOffset;
		mCloseScroller.startScroll(0, 0, mBaseX, 0, ANIM_DURATION);
		postInvalidate();
	}

	void smoothOpenMenu() {
		state = STATE_OPEN;
		mCloseScroller.forceFinished(true);
		// Runs from the current offset to the menu's width.
		mOpenScroller.startScroll(mOffset, 0, mMenuView.getWidth() - mOffset, 0, ANIM_DURATION);
		postInvalidate();
	}

	/**
	 * Closes at once, without animation.
	 */
	void closeMenu() {
		mOpenScroller.forceFinished(true);
		mCloseScroller.forceFinished(true);
		state = STATE_CLOSE;
		swipe(0);
	}

	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The menu is as tall as the row's content; its width is the sum of its items.
		mMenuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(mContentView.getMeasuredHeight(), MeasureSpec.EXACTLY));
		// Row height is the content's; the menu is measured to the same height.
		setMeasuredDimension(getMeasuredWidth(), mContentView.getMeasuredHeight());
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Children are placed by mOffset, not by FrameLayout's gravity.
		layoutChildren();
	}
}
