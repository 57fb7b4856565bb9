package com.dalrivo.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import com.telvitra.R;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Horizontal list: lays the adapter's views out from left to right, scrolls and flings them
 * sideways, and recycles views that leave the screen. Taps report through the AdapterView item
 * click and item selected listeners; the scroll position is told to an
 * OnHorizontalScrollStatusListener so arrows can show whether there is more to either side.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	/**
	 * 滚动到两端时的回调：isShow 为 true 表示该方向还有内容可以滚动
	 */
	public interface OnHorizontalScrollStatusListener {
		/**
		 * Each side is called only when its value changes. Setting a listener reports both once.
		 */
		public void setHorizontalScrollLeft(Boolean isShow);

		public void setHorizontalScrollRight(Boolean isShow);
	}

	private ListAdapter mAdapter;
	/**
	 * Children hold adapter positions mLeftViewIndex + 1 through mRightViewIndex - 1. The two
	 * fields point just past each end.
	 */
	private int mLeftViewIndex = -1;
	private int mRightViewIndex = 0;
	/** Scroll position that has been laid out. */
	private int mCurrentX;
	/** Scroll position the next layout moves to. */
	private int mNextX;
	/** Largest scroll position; unknown (MAX_VALUE) until the last item has been laid out. */
	private int mMaxX = Integer.MAX_VALUE;
	/** Left edge of the first laid-out child relative to this view. */
	private int mDisplayOffset = 0;
	/**
	 * Views taken off screen, handed back to the adapter as convertView.
	 */
	private final Queue<View> mRemovedViewQueue = new LinkedList<View>();
	private Scroller mScroller;
	private GestureDetector mGesture;
	private boolean mDataChanged = false;

	private Drawable mDivider;
	private int mDividerWidth = 0;

	private OnHorizontalScrollStatusListener mScrollStatusListener;
	/**
	 * Null means not yet reported, so the first notifyScrollStatus always calls the listener.
	 */
	private Boolean mLastLeftShow = null;
	private Boolean mLastRightShow = null;

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BtgHorizontalListView);
			Drawable divider = a.getDrawable(R.styleable.BtgHorizontalListView_android_divider);
			if (divider != null) {
				setDivider(divider);
			}
			// A width of 0 in the layout keeps the divider's own width, taken in setDivider.
			int dividerWidth = a.getDimensionPixelSize(R.styleable.BtgHorizontalListView_btg_dividerWidth, 0);
			if (dividerWidth != 0) {
				setDividerWidth(dividerWidth);
			}
			if (a.hasValue(R.styleable.BtgHorizontalListView_android_fadingEdgeLength)) {
				setFadingEdgeLength(a.getDimensionPixelSize(
						R.styleable.BtgHorizontalListView_android_fadingEdgeLength, 0));
			}
			// requiresFadingEdge is a flag set: any horizontal flag turns the fading edges on.
			int fading = a.getInt(R.styleable.BtgHorizontalListView_android_requiresFadingEdge, 0);
			setHorizontalFadingEdgeEnabled(fading != 0);
			a.recycle();
		}
	}

	/**
	 * Resets the scroll state only. reset also drops the children and recycled views.
	 */
	private synchronized void initView() {
		mLeftViewIndex = -1;
		mRightViewIndex = 0;
		mDisplayOffset = 0;
		mCurrentX = 0;
		mNextX = 0;
		mMaxX = Integer.MAX_VALUE;
		mScroller = new Scroller(getContext());
		mGesture = new GestureDetector(getContext(), mOnGesture);
		setWillNotDraw(false);
	}

	public void setOnHorizontalScrollStatusListener(OnHorizontalScrollStatusListener listener) {
		mScrollStatusListener = listener;
		mLastLeftShow = null;
		mLastRightShow = null;
		notifyScrollStatus();
	}

	/**
	 * 设置分隔线，宽度取分隔线自身宽度（可由 setDividerWidth 覆盖）
	 */
	public void setDivider(Drawable divider) {
		mDivider = divider;
		// A width set earlier is kept. A negative intrinsic width, meaning no size, counts as 0.
		if (divider != null && mDividerWidth == 0) {
			mDividerWidth = Math.max(0, divider.getIntrinsicWidth());
		}
		requestLayout();
	}

	public void setDividerWidth(int width) {
		mDividerWidth = Math.max(0, width);
		requestLayout();
	}

	private final DataSetObserver mDataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			// Only flags the change. onLayout rebuilds the children at the current scroll
			// position.
			synchronized (HorizontalListView.this) {
				mDataChanged = true;
			}
			invalidate();
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			// Invalidated data drops the children and returns to scroll position 0.
			reset();
			invalidate();
			requestLayout();
		}
	};

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			// The old adapter is detached so its changes no longer lay out this list.
			mAdapter.unregisterDataSetObserver(mDataObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mDataObserver);
		}
		// A new adapter starts at position 0 with no children.
		reset();
	}

	private synchronized void reset() {
		initView();
		removeAllViewsInLayout();
		mRemovedViewQueue.clear();
		requestLayout();
	}

	/**
	 * Scrolls so that the item at this position is the first visible one.
	 */
	@Override
	public void setSelection(int position) {
		if (mAdapter == null || position < 0 || position >= mAdapter.getCount()) {
			return;
		}
		int x = 0;
		// Items before position are built without a convertView only to be measured. Widths 100
		// and 100 with divider 10 put position 2 at x = 220.
		int heightSpec = MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST);
		for (int i = 0; i < position; i++) {
			View child = mAdapter.getView(i, null, this);
			measureChild(child, heightSpec);
			x += child.getMeasuredWidth() + mDividerWidth;
		}
		// The target may pass mMaxX. onLayout clamps it.
		scrollTo(x);
	}

	/**
	 * @return the scroll position, in pixels from the start of the list, that the list is at or
	 *         is moving to
	 */
	public int getScrollToX() {
		// Returns mNextX, not mCurrentX, so a target set by scrollTo shows before layout reaches
		// it.
		return mNextX;
	}

	/**
	 * Scrolls smoothly to x pixels from the start of the list (limited to the list's length).
	 */
	public synchronized void scrollTo(int x) {
		mScroller.forceFinished(true);
		// Starts from mNextX, so a scroll or fling in progress is replaced, not added to.
		mScroller.startScroll(mNextX, 0, x - mNextX, 0);
		// The callers scroll while binding items, inside a layout pass; the layout is posted.
		post(mRequestLayoutRunnable);
	}

	private final Runnable mRequestLayoutRunnable = new Runnable() {
		@Override
		public void run() {
			requestLayout();
		}
	};

	private void addAndMeasureChild(final View child, int viewPos) {
		ViewGroup.LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		}
		// addViewInLayout does not request another layout while this one runs.
		addViewInLayout(child, viewPos, params, true);
		measureChild(child, MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
	}

	private void measureChild(View child, int heightSpec) {
		ViewGroup.LayoutParams params = child.getLayoutParams();
		int widthSpec;
		// A fixed width in the params is used as is. Otherwise the item takes its natural width,
		// unlimited.
		if (params != null && params.width > 0) {
			widthSpec = MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY);
		} else {
			widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		int childHeightSpec = heightSpec;
		if (params != null && params.height > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
		}
		child.measure(widthSpec, childHeightSpec);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// With a wrap_content height the list is as tall as its first item.
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && mAdapter != null
				&& mAdapter.getCount() > 0) {
			// With no children a recycled view is borrowed. It goes back to the queue if it was
			// not attached.
			View child = getChildCount() > 0 ? getChildAt(0) : mAdapter.getView(0, mRemovedViewQueue.poll(), this);
			measureChild(child, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			int height = child.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
			if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
				height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
			}
			setMeasuredDimension(getMeasuredWidth(), height);
			if (child.getParent() == null) {
				mRemovedViewQueue.offer(child);
			}
		}
	}

	@Override
	protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (mAdapter == null) {
			return;
		}
		if (mDataChanged) {
			// Rebuilds the children at the same scroll position.
			int oldCurrentX = mCurrentX;
			initView();
			removeAllViewsInLayout();
			mNextX = oldCurrentX;
			mDataChanged = false;
		}
		// While a scroll or fling runs, its current point overrides mNextX, including any drag
		// offset.
		if (mScroller.computeScrollOffset()) {
			mNextX = mScroller.getCurrX();
		}
		// At an end the scroll stops, unless it is only starting there and heading inwards.
		if (mNextX <= 0) {
			mNextX = 0;
			if (mScroller.getFinalX() <= 0) {
				mScroller.forceFinished(true);
			}
		}
		// Until the end is known mMaxX is MAX_VALUE, and this never clamps.
		if (mNextX >= mMaxX) {
			mNextX = mMaxX;
			if (mScroller.getFinalX() >= mMaxX) {
				mScroller.forceFinished(true);
			}
		}

		// dx is how far the children move. Scrolling from 0 to 30 gives dx = -30.
		int dx = mCurrentX - mNextX;
		// Removing before filling frees views for reuse by the items filled in.
		removeNonVisibleItems(dx);
		fillList(dx);
		// The end may only now be known: stop there and fill in what that brings into view.
		if (mNextX > mMaxX) {
			mNextX = mMaxX;
			mScroller.forceFinished(true);
			dx = mCurrentX - mNextX;
			fillListLeft(mDisplayOffset - mDividerWidth, dx);
		}
		// The children and mDisplayOffset move by dx only here. Removal and filling test the old
		// positions plus dx.
		positionItems(dx);
		mCurrentX = mNextX;
		notifyScrollStatus();

		// Each layout advances one frame of the Scroller. Reposting continues until it finishes.
		if (!mScroller.isFinished()) {
			post(mRequestLayoutRunnable);
		}
	}

	private void fillList(final int dx) {
		// With no child left (a long jump removed them all), mDisplayOffset is where the next item
		// starts.
		int edge = mDisplayOffset;
		// getChildAt gives null for index -1 when there are no children.
		View child = getChildAt(getChildCount() - 1);
		if (child != null) {
			edge = child.getRight() + mDividerWidth;
		}
		fillListRight(edge, dx);
		edge = mDisplayOffset - mDividerWidth;
		child = getChildAt(0);
		if (child != null) {
			edge = child.getLeft() - mDividerWidth;
		}
		fillListLeft(edge, dx);
	}

	private void fillListRight(int rightEdge, final int dx) {
		while (rightEdge + dx < getWidth() && mRightViewIndex < mAdapter.getCount()) {
			View child = mAdapter.getView(mRightViewIndex, mRemovedViewQueue.poll(), this);
			addAndMeasureChild(child, -1);
			rightEdge += child.getMeasuredWidth() + mDividerWidth;
			// mCurrentX 0, last item ending at 1200 (rightEdge 1210, divider 10), in a 600px view
			// gives mMaxX = 600.
			if (mRightViewIndex == mAdapter.getCount() - 1) {
				// The last item is in: the list can scroll until its right edge meets ours.
				mMaxX = Math.max(0, mCurrentX + rightEdge - mDividerWidth - getWidth());
			}
			mRightViewIndex++;
		}
	}

	private void fillListLeft(int leftEdge, final int dx) {
		while (leftEdge + dx > 0 && mLeftViewIndex >= 0) {
			View child = mAdapter.getView(mLeftViewIndex, mRemovedViewQueue.poll(), this);
			addAndMeasureChild(child, 0);
			leftEdge -= child.getMeasuredWidth() + mDividerWidth;
			mLeftViewIndex--;
			// Keeps mDisplayOffset equal to the first child's left edge.
			mDisplayOffset -= child.getMeasuredWidth() + mDividerWidth;
		}
	}

	private void removeNonVisibleItems(final int dx) {
		View child = getChildAt(0);
		// A child whose right edge after the move is at or left of 0 is off screen. mLeftViewIndex
		// follows to keep positions in step.
		while (child != null && child.getRight() + dx <= 0) {
			mDisplayOffset += child.getMeasuredWidth() + mDividerWidth;
			mRemovedViewQueue.offer(child);
			removeViewInLayout(child);
			mLeftViewIndex++;
			child = getChildAt(0);
		}
		child = getChildAt(getChildCount() - 1);
		while (child != null && child.getLeft() + dx >= getWidth()) {
			mRemovedViewQueue.offer(child);
			removeViewInLayout(child);
			mRightViewIndex--;
			child = getChildAt(getChildCount() - 1);
		}
	}

	private void positionItems(final int dx) {
		if (getChildCount() > 0) {
			mDisplayOffset += dx;
			int left = mDisplayOffset;
			int top = getPaddingTop();
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				int childWidth = child.getMeasuredWidth();
				child.layout(left, top, left + childWidth, top + child.getMeasuredHeight());
				left += childWidth + mDividerWidth;
			}
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mDivider != null && mDividerWidth > 0) {
			Rect bounds = new Rect();
			// One divider after each child but the adapter's last item.
			for (int i = 0; i < getChildCount(); i++) {
				// Child i is position mLeftViewIndex + 1 + i. With 6 items and mLeftViewIndex 2,
				// child 2 is position 5, the last, and gets no divider.
				if (mLeftViewIndex + 1 + i >= mAdapter.getCount() - 1) {
					break;
				}
				View child = getChildAt(i);
				bounds.set(child.getRight(), getPaddingTop(), child.getRight() + mDividerWidth,
						getHeight() - getPaddingBottom());
				mDivider.setBounds(bounds);
				mDivider.draw(canvas);
			}
		}
	}

	@Override
	protected float getLeftFadingEdgeStrength() {
		return mCurrentX > 0 ? 1f : 0f;
	}

	@Override
	protected float getRightFadingEdgeStrength() {
		// Full strength until the end is known, since mMaxX is MAX_VALUE then.
		return mCurrentX < mMaxX ? 1f : 0f;
	}

	/**
	 * Tells the listener whether there is more to each side, once per change.
	 */
	private void notifyScrollStatus() {
		if (mScrollStatusListener == null) {
			return;
		}
		Boolean left = Boolean.valueOf(mCurrentX > 0);
		// Until the last item has been laid out the end is unknown, so there may be more.
		Boolean right = Boolean.valueOf(mCurrentX < mMaxX);
		if (!left.equals(mLastLeftShow)) {
			mLastLeftShow = left;
			mScrollStatusListener.setHorizontalScrollLeft(left);
		}
		if (!right.equals(mLastRightShow)) {
			mLastRightShow = right;
			mScrollStatusListener.setHorizontalScrollRight(right);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean handled = super.dispatchTouchEvent(ev);
		// The detector sees every event, even ones a child handled, so dragging over a clickable
		// item still scrolls.
		handled |= mGesture.onTouchEvent(ev);
		return handled;
	}

	protected boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		synchronized (HorizontalListView.this) {
			// Velocity is negated, so a rightward fling scrolls back toward 0. The fling stays
			// within 0..mMaxX.
			mScroller.fling(mNextX, 0, (int) -velocityX, 0, 0, mMaxX, 0, 0);
		}
		requestLayout();
		return true;
	}

	protected boolean onDown(MotionEvent e) {
		// A new touch stops any scroll or fling at once.
		mScroller.forceFinished(true);
		return true;
	}

	private final GestureDetector.OnGestureListener mOnGesture = new GestureDetector.SimpleOnGestureListener() {

		@Override
		public boolean onDown(MotionEvent e) {
			return HorizontalListView.this.onDown(e);
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			return HorizontalListView.this.onFling(e1, e2, velocityX, velocityY);
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// A sideways drag belongs to this list, not to a pager or list around it.
			if (Math.abs(distanceX) > Math.abs(distanceY) && getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			synchronized (HorizontalListView.this) {
				// distanceX is the previous x minus the current one, so dragging left increases
				// the position.
				mNextX += (int) distanceX;
			}
			requestLayout();
			return true;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			Rect viewRect = new Rect();
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				viewRect.set(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
				if (viewRect.contains((int) e.getX(), (int) e.getY())) {
					// Adapter position of child i, offset by the items scrolled off the left.
					int position = mLeftViewIndex + 1 + i;
					long id = mAdapter.getItemId(position);
					// Selection is reported on tap, since this list keeps no selected view.
					performItemClick(child, position, id);
					OnItemSelectedListener selectedListener = getOnItemSelectedListener();
					if (selectedListener != null) {
						selectedListener.onItemSelected(HorizontalListView.this, child, position, id);
					}
					break;
				}
			}
			// Taps outside every child are consumed too.
			return true;
		}
	};
}
