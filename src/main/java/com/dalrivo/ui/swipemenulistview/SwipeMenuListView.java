package com.dalrivo.ui.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView whose rows open a menu (built by the SwipeMenuCreator) when swiped to the left. A tap
 * on a menu button reaches OnMenuItemClickListener with the row's adapter position and the
 * button's index, and closes the row.
 * <p>
 * Swipe state: onTouchEvent holds it. mTouchState says what the gesture is (undecided, a
 * horizontal swipe of row mTouchPosition, or a vertical scroll left to the list); mTouchView is
 * the row swiped or left open. While a row is open, a touch on it drags its menu, and a touch
 * anywhere else only closes it: that gesture is spent closing (isClosingItem) until its release
 * (setIsClosing(false)) or the next touch.
 */
public class SwipeMenuListView extends ListView {

	private static final int TOUCH_STATE_NONE = 0;
	private static final int TOUCH_STATE_X = 1;
	private static final int TOUCH_STATE_Y = 2;

	public interface OnMenuItemClickListener {
		void onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	public interface OnSwipeListener {
		void onSwipeStart(int position);

		void onSwipeEnd(int position);
	}

	/** Vertical movement (px) past which the gesture is a scroll. */
	private int MAX_Y = 5;
	/** Horizontal movement (px) past which the gesture is a swipe. */
	private int MAX_X = 3;
	private float mDownX;
	private float mDownY;
	private int mTouchState;
	private int mTouchPosition = -1;
	private SwipeMenuLayout mTouchView;
	private boolean mIsClosing = false;

	private OnSwipeListener mOnSwipeListener;
	private SwipeMenuCreator mMenuCreator;
	private OnMenuItemClickListener mOnMenuItemClickListener;

	/** The last event handled and its answer; see onTouchEvent. */
	private int mLastAction = -1;
	private long mLastEventTime;
	private long mLastDownTime;
	private float mLastX;
	private float mLastYPos;
	private boolean mLastResult;

	public SwipeMenuListView(Context context) {
		super(context);
		init();
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// init() runs once per constructor, so each threshold is converted from dp to px exactly
		// once. At density 2.0, MAX_X goes from 3 to 6 px and MAX_Y from 5 to 10 px. The cast
		// truncates, so at density 1.5, 3 dp becomes 4 px.
		MAX_X = dp2px(MAX_X);
		MAX_Y = dp2px(MAX_Y);
		mTouchState = TOUCH_STATE_NONE;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Every row comes from the SwipeMenuAdapter wrapper, which is given this list. A null
		// adapter is passed on as null, so the list can still be cleared.
		super.setAdapter(adapter == null ? null : new SwipeMenuAdapter(getContext(), adapter, this));
	}

	void createMenu(SwipeMenu menu) {
		if (mMenuCreator != null) {
			mMenuCreator.create(menu);
		}
	}

	void onMenuItemClick(int position, SwipeMenu menu, int index) {
		if (mOnMenuItemClickListener != null) {
			mOnMenuItemClickListener.onMenuItemClick(position, menu, index);
		}
		// This runs after the listener. A button click only gets here while its row is open (see
		// SwipeMenuView.onClick), so mTouchView is that open row.
		if (mTouchView != null) {
			mTouchView.smoothCloseMenu();
		}
	}

	/**
	 * A gesture that starts on a row's button reaches onTouchEvent only when the list takes it
	 * over to scroll; it starts undecided from here, not in the state the last gesture left.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownX = ev.getX();
			mDownY = ev.getY();
			mTouchState = TOUCH_STATE_NONE;
		}
		return super.onInterceptTouchEvent(ev);
	}

	/**
	 * SwipeMenuXListView hands each event to this method twice, before and after its pull
	 * handling. The repeat of an event is answered from the first pass, so the swipe state and
	 * the list see every event once.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// An event counts as a repeat only when all five values match the last handled event. The
		// repeat gets the same answer without touching the state or the list.
		if (ev.getAction() == mLastAction && ev.getEventTime() == mLastEventTime && ev.getDownTime() == mLastDownTime
				&& ev.getX() == mLastX && ev.getY() == mLastYPos) {
			return mLastResult;
		}
		mLastAction = ev.getAction();
		mLastEventTime = ev.getEventTime();
		mLastDownTime = ev.getDownTime();
		mLastX = ev.getX();
		mLastYPos = ev.getY();
		mLastResult = handleTouch(ev);
		return mLastResult;
	}

	private boolean handleTouch(MotionEvent ev) {
		int action = ev.getAction();
		// With no row under a swipe and no close in progress, move and up events go straight to
		// the list.
		if (action != MotionEvent.ACTION_DOWN && mTouchView == null && !mIsClosing) {
			return super.onTouchEvent(ev);
		}
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				// The old position is kept before pointToPosition replaces it. It is compared to
				// tell a touch on the open row from a touch elsewhere.
				int oldPos = mTouchPosition;
				mDownX = ev.getX();
				mDownY = ev.getY();
				mTouchState = TOUCH_STATE_NONE;
				mIsClosing = false;
				mTouchPosition = pointToPosition((int) ev.getX(), (int) ev.getY());

				if (mTouchView != null && mTouchView.isOpen()) {
					if (mTouchPosition == oldPos) {
						// A touch on the open row drags its menu.
						mTouchState = TOUCH_STATE_X;
						mTouchView.onSwipe(ev);
						return true;
					}
					// A touch elsewhere closes the open row and does nothing else.
					mTouchView.smoothCloseMenu();
					mTouchView = null;
					mTouchPosition = -1;
					// The down event is never passed to the list, so this gesture can neither
					// click nor scroll. Its move and up events return early while mIsClosing is
					// set.
					mIsClosing = true;
					return true;
				}
				// The child index is the adapter position minus the first visible one: with 10
				// first visible and position 12, this is child 2. A touch off any row gives -1, so
				// the index is negative, getChildAt returns null and no row is swiped.
				View view = getChildAt(mTouchPosition - getFirstVisiblePosition());
				mTouchView = view instanceof SwipeMenuLayout ? (SwipeMenuLayout) view : null;
				if (mTouchView != null) {
					mTouchView.onSwipe(ev);
				}
				break;

			case MotionEvent.ACTION_MOVE:
				if (mIsClosing) {
					return true;
				}
				// dy is tested before dx, so a diagonal move past both thresholds becomes a
				// scroll. At density 2.0, dy 12 and dx 20 give TOUCH_STATE_Y.
				float dy = Math.abs(ev.getY() - mDownY);
				float dx = Math.abs(ev.getX() - mDownX);
				if (mTouchState == TOUCH_STATE_X) {
					if (mTouchView != null) {
						mTouchView.onSwipe(ev);
					}
					// While swiping, the list is told its own gesture is over, so the row neither
					// stays highlighted nor gets a click.
					getSelector().setState(new int[] { 0 });
					cancelListTouch(ev);
					return true;
				} else if (mTouchState == TOUCH_STATE_NONE) {
					if (dy > MAX_Y) {
						mTouchState = TOUCH_STATE_Y;
					} else if (dx > MAX_X) {
						mTouchState = TOUCH_STATE_X;
						if (mOnSwipeListener != null) {
							mOnSwipeListener.onSwipeStart(mTouchPosition);
						}
					}
				}
				break;

			case MotionEvent.ACTION_UP:
				if (mIsClosing) {
					return true;
				}
				if (mTouchState == TOUCH_STATE_X) {
					if (mTouchView != null) {
						mTouchView.onSwipe(ev);
						// A row that ended closed is forgotten before onSwipeEnd runs, so the
						// listener then receives -1 instead of the row's position.
						if (!mTouchView.isOpen()) {
							mTouchPosition = -1;
							mTouchView = null;
						}
					}
					if (mOnSwipeListener != null) {
						mOnSwipeListener.onSwipeEnd(mTouchPosition);
					}
					cancelListTouch(ev);
					return true;
				}
				break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * Tells the list its own gesture is over (no click, no scroll) without changing ev, which the
	 * caller may still read.
	 */
	private void cancelListTouch(MotionEvent ev) {
		// A copy is changed instead of ev, and it is recycled here because this method obtained
		// it.
		MotionEvent cancel = MotionEvent.obtain(ev);
		cancel.setAction(MotionEvent.ACTION_CANCEL);
		super.onTouchEvent(cancel);
		cancel.recycle();
	}

	/**
	 * True while a row's menu is open.
	 */
	public boolean isHaveDeleteView() {
		return mTouchView != null && mTouchView.isOpen();
	}

	/**
	 * True from a touch that closed an open row until that gesture's release.
	 */
	public boolean isClosingItem() {
		return mIsClosing;
	}

	public void setIsClosing(boolean isClosing) {
		mIsClosing = isClosing;
	}

	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		this.mMenuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
		this.mOnMenuItemClickListener = onMenuItemClickListener;
	}

	public void setOnSwipeListener(OnSwipeListener onSwipeListener) {
		this.mOnSwipeListener = onSwipeListener;
	}
}
