/*
 * Groups the rows of a ListView into sections and pins the header of the topmost section over the
 * list. The constructor builds a WrapperViewList, moves the padding, divider and list attributes
 * onto it, and installs a scroll listener; each onScroll calls updateOrClearHeader, which works
 * out the adapter position under the top edge and either clears the pinned header or passes that
 * position to updateHeader. updateHeader asks the adapter for a header view only when the section
 * id changes, adds it as a child of this frame, measures it and lays it out, then moves it up with
 * translationY as the next section's header approaches. clearHeader removes the pinned view and
 * resets mHeaderId, mHeaderPosition and mHeaderOffset to null. A data change or a new adapter
 * calls clearHeader, and the next update builds the header again.
 */
package com.dalrivo.ui.sticky;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.telvitra.R;

/**
 * A list whose rows are grouped in sections by StickyListHeadersAdapter.getHeaderId. Each
 * section's header is drawn above its first row; the header of the section at the top of the list
 * sticks there (a copy drawn over the list) until the next section's header pushes it up.
 * <p>
 * It is a FrameLayout holding the real ListView, mList, and the sticky header. Positions given to
 * setSelection and returned by getFirstVisiblePosition are mList's, so header views added with
 * addHeaderView count as in a ListView. Attrs: R.styleable.StickyListHeadersListView (the list
 * attributes are handed to mList, hasStickyHeaders, isDrawingListUnderStickyHeader).
 */
public class StickyListHeadersListView extends FrameLayout {

	/** The wrapped list. */
	private WrapperViewList mList;

	/** The sticky header, null when none is shown. */
	private View mHeader;
	/**
	 * Section id of the pinned header. It is compared with the id at the new top position, so the
	 * header view is rebuilt only when the section changes.
	 */
	private Long mHeaderId;
	/**
	 * Adapter position (mList position minus its header views) the pinned header was last computed
	 * for. An unchanged position skips the adapter lookups.
	 */
	private Integer mHeaderPosition;
	/**
	 * Current translationY of mHeader, which is 0 or negative. Null makes setHeaderOffset apply
	 * the next value even when the number is equal.
	 */
	private Integer mHeaderOffset;

	/**
	 * The caller's listener. mList keeps WrapperListScrollListener, which forwards both callbacks
	 * to this one, and calls onScroll only after updating the header.
	 */
	private OnScrollListener mOnScrollListenerDelegate;
	/**
	 * Null until setAdapter gets a non-null adapter. updateOrClearHeader treats a null adapter as
	 * empty.
	 */
	private AdapterWrapper mAdapter;

	private boolean mAreHeadersSticky = true;
	/**
	 * Mirrors android:clipToPadding on mList. Through stickyHeaderTop it decides whether the
	 * pinned header sits below the top padding or at y 0.
	 */
	private boolean mClippingToPadding = true;
	private boolean mIsDrawingListUnderStickyHeader = true;
	/**
	 * This is mList's padding, stored here because setPadding leaves the frame with none. The left
	 * and right values inset the header and the top value places it.
	 */
	private int mListPaddingLeft = 0;
	private int mListPaddingTop = 0;
	private int mListPaddingRight = 0;
	private int mListPaddingBottom = 0;

	/**
	 * Passed to the adapter wrapper instead of being drawn by mList.
	 */
	private Drawable mDivider;
	private int mDividerHeight;

	private AdapterWrapperDataSetObserver mDataSetObserver;

	public StickyListHeadersListView(Context context) {
		this(context, null);
	}

	public StickyListHeadersListView(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.stickyListHeadersListViewStyle);
	}

	public StickyListHeadersListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		mList = new WrapperViewList(context);
		// The list draws no divider of its own: WrapperView draws it, except under a header.
		mDivider = mList.getDivider();
		mDividerHeight = mList.getDividerHeight();
		mList.setDivider(null);
		mList.setDividerHeight(0);

		// For the shorter constructors the style defaults come from the
		// stickyListHeadersListViewStyle theme attribute.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StickyListHeadersListView, defStyle, 0);
		try {
			// Padding belongs to the list, so the rows scroll inside it.
			int padding = a.getDimensionPixelSize(R.styleable.StickyListHeadersListView_android_padding, 0);
			// Each side falls back to android:padding. For example, padding 8 px with paddingTop
			// 16 px gives 8, 16, 8, 8.
			mListPaddingLeft = a.getDimensionPixelSize(R.styleable.StickyListHeadersListView_android_paddingLeft, padding);
			mListPaddingTop = a.getDimensionPixelSize(R.styleable.StickyListHeadersListView_android_paddingTop, padding);
			mListPaddingRight = a.getDimensionPixelSize(R.styleable.StickyListHeadersListView_android_paddingRight, padding);
			mListPaddingBottom = a.getDimensionPixelSize(R.styleable.StickyListHeadersListView_android_paddingBottom, padding);
			// The overridden setPadding stores these values and hands them to mList.
			setPadding(mListPaddingLeft, mListPaddingTop, mListPaddingRight, mListPaddingBottom);

			mClippingToPadding = a.getBoolean(R.styleable.StickyListHeadersListView_android_clipToPadding, true);
			mList.setClipToPadding(mClippingToPadding);

			// 0x200 vertical, 0x100 horizontal (android:scrollbars flags)
			int scrollBars = a.getInt(R.styleable.StickyListHeadersListView_android_scrollbars, 0x200);
			mList.setVerticalScrollBarEnabled((scrollBars & 0x200) != 0);
			mList.setHorizontalScrollBarEnabled((scrollBars & 0x100) != 0);
			mList.setScrollBarStyle(a.getInt(R.styleable.StickyListHeadersListView_android_scrollbarStyle, View.SCROLLBARS_INSIDE_OVERLAY));
			mList.setOverScrollMode(a.getInt(R.styleable.StickyListHeadersListView_android_overScrollMode, View.OVER_SCROLL_IF_CONTENT_SCROLLS));

			// When the attribute is absent, mList's own value is kept.
			mList.setFadingEdgeLength(a.getDimensionPixelSize(R.styleable.StickyListHeadersListView_android_fadingEdgeLength,
					mList.getVerticalFadingEdgeLength()));
			// 0x2000 vertical (android:requiresFadingEdge flags)
			int fadingEdge = a.getInt(R.styleable.StickyListHeadersListView_android_requiresFadingEdge, 0);
			mList.setVerticalFadingEdgeEnabled((fadingEdge & 0x2000) != 0);
			mList.setCacheColorHint(a.getColor(R.styleable.StickyListHeadersListView_android_cacheColorHint,
					mList.getCacheColorHint()));
			mList.setChoiceMode(a.getInt(R.styleable.StickyListHeadersListView_android_choiceMode, mList.getChoiceMode()));
			mList.setDrawSelectorOnTop(a.getBoolean(R.styleable.StickyListHeadersListView_android_drawSelectorOnTop, false));
			mList.setFastScrollEnabled(a.getBoolean(R.styleable.StickyListHeadersListView_android_fastScrollEnabled, false));
			mList.setFastScrollAlwaysVisible(a.getBoolean(R.styleable.StickyListHeadersListView_android_fastScrollAlwaysVisible, false));
			// Only an explicit selector replaces mList's default one.
			if (a.hasValue(R.styleable.StickyListHeadersListView_android_listSelector)) {
				mList.setSelector(a.getDrawable(R.styleable.StickyListHeadersListView_android_listSelector));
			}
			mList.setScrollingCacheEnabled(a.getBoolean(R.styleable.StickyListHeadersListView_android_scrollingCache, true));
			mList.setStackFromBottom(a.getBoolean(R.styleable.StickyListHeadersListView_android_stackFromBottom, false));
			mList.setTranscriptMode(a.getInt(R.styleable.StickyListHeadersListView_android_transcriptMode, ListView.TRANSCRIPT_MODE_DISABLED));

			// An explicit divider replaces the one read from mList. The height defaults to mList's
			// height, which was read before it was set to zero.
			if (a.hasValue(R.styleable.StickyListHeadersListView_android_divider)) {
				mDivider = a.getDrawable(R.styleable.StickyListHeadersListView_android_divider);
			}
			mDividerHeight = a.getDimensionPixelSize(R.styleable.StickyListHeadersListView_android_dividerHeight, mDividerHeight);

			mAreHeadersSticky = a.getBoolean(R.styleable.StickyListHeadersListView_hasStickyHeaders, true);
			mIsDrawingListUnderStickyHeader = a.getBoolean(R.styleable.StickyListHeadersListView_isDrawingListUnderStickyHeader, true);
		} finally {
			// recycle sits in finally, so it runs even when an attribute read throws.
			a.recycle();
		}

		mList.setOnScrollListener(new WrapperListScrollListener());
		// The header is not added here. updateHeader adds it later as a second child, above mList.
		addView(mList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The header is measured again after the frame's own pass, so its width is the list's
		// content width and not the frame's.
		measureHeader(mHeader);
	}

	private void measureHeader(View header) {
		if (header != null) {
			// For example, a 400 px frame with 16 px side padding gives a 368 px header.
			int width = getMeasuredWidth() - mListPaddingLeft - mListPaddingRight;
			int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
			ViewGroup.LayoutParams params = header.getLayoutParams();
			int heightSpec;
			// A positive layout height is used exactly. MATCH_PARENT, WRAP_CONTENT or 0 let the
			// header pick its own height.
			if (params != null && params.height > 0) {
				heightSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
			} else {
				heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			}
			header.measure(widthSpec, heightSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// Replaces FrameLayout's placement. mList fills the frame's height from the top, and
		// layoutHeader places the header separately.
		mList.layout(0, 0, mList.getMeasuredWidth(), getHeight());
		layoutHeader();
	}

	private void layoutHeader() {
		if (mHeader != null) {
			int headerTop = stickyHeaderTop();
			// Only the position is set here. The push-up offset stays in translationY, so a layout
			// pass does not undo it.
			mHeader.layout(mListPaddingLeft, headerTop, mListPaddingLeft + mHeader.getMeasuredWidth(),
					headerTop + mHeader.getMeasuredHeight());
		}
	}

	/**
	 * Where the sticky header sits: below the list's top padding when the list clips to it.
	 */
	private int stickyHeaderTop() {
		// With clipToPadding false, rows scroll under the padding, so the header is pinned at the
		// very top.
		return mClippingToPadding ? mListPaddingTop : 0;
	}

	private void clearHeader() {
		if (mHeader != null) {
			removeView(mHeader);
			mHeader = null;
			mHeaderId = null;
			mHeaderPosition = null;
			mHeaderOffset = null;

			// reset the top clipping length
			mList.setTopClippingLength(0);
			// With mHeader now null, every in-row header is made visible again.
			updateHeaderVisibilities();
		}
	}

	/**
	 * Shows the header of the section at the top of the list, or none when the list's own header
	 * views, or the top of the first section, are in view.
	 */
	private void updateOrClearHeader(int firstVisiblePosition) {
		// No adapter, no rows or stickiness off returns early and leaves any current header as it
		// is.
		final int adapterCount = mAdapter == null ? 0 : mAdapter.getCount();
		if (adapterCount == 0 || !mAreHeadersSticky) {
			return;
		}

		final int headerViewCount = mList.getHeaderViewsCount();
		// mList positions include its header views. Subtracting their count gives the adapter
		// position, which is negative while a list header view is at the top.
		int headerPosition = firstVisiblePosition - headerViewCount;
		if (mList.getChildCount() > 0) {
			View firstItem = mList.getChildAt(0);
			// A first row that is already fully above the sticky line hands the section to the
			// next row. For example, first visible 5 with 1 header view gives 4, and the bump
			// makes it 5.
			if (firstItem.getBottom() < stickyHeaderTop()) {
				headerPosition++;
			}
		}

		final boolean doesListHaveChildren = mList.getChildCount() != 0;
		// At the very start of the list, with the first row at or below the sticky line, the first
		// section's own header is fully in view, so nothing is pinned.
		final boolean isFirstViewBelowTop = doesListHaveChildren
				&& mList.getFirstVisiblePosition() == 0
				&& mList.getChildAt(0).getTop() >= stickyHeaderTop();
		// Positions outside 0..count-1 fall on mList's own header or footer views, which belong to
		// no section.
		final boolean isHeaderPositionOutsideAdapterRange = headerPosition > adapterCount - 1 || headerPosition < 0;
		if (!doesListHaveChildren || isHeaderPositionOutsideAdapterRange || isFirstViewBelowTop) {
			clearHeader();
			return;
		}

		updateHeader(headerPosition);
	}

	/**
	 * Pins the header for adapter position headerPosition and sets its offset. A new section id
	 * gets a header from the adapter, which is offered the current view for reuse. The same id
	 * keeps the view, so scrolling inside a section costs at most one getHeaderId call.
	 */
	private void updateHeader(int headerPosition) {
		// check if there is a new header should be sticky
		if (mHeaderPosition == null || mHeaderPosition != headerPosition) {
			mHeaderPosition = headerPosition;
			final long headerId = mAdapter.getHeaderId(headerPosition);
			if (mHeaderId == null || mHeaderId != headerId) {
				mHeaderId = headerId;
				final View header = mAdapter.getHeaderView(mHeaderPosition, mHeader, this);
				// Returning mHeader itself reuses it in place. Any other view replaces it, and
				// null throws before the state is changed further.
				if (mHeader != header) {
					if (header == null) {
						throw new NullPointerException("header may not be null");
					}
					swapHeader(header);
				}
				// The layout params are fixed before measuring, because measureHeader reads their
				// height.
				ensureHeaderHasCorrectLayoutParams(mHeader);
				measureHeader(mHeader);
				layoutHeader();
				// Reset so setHeaderOffset applies translationY to the newly laid out view even
				// when the offset number has not changed.
				mHeaderOffset = null;
			}
		}

		// The next section's header (or a footer) pushes the sticky header up as it comes near:
		// the offset is how far the first such row below the top overlaps it, 0 or negative.
		int headerOffset = 0;
		// Where the pinned header ends before any offset.
		int headerBottom = mHeader.getMeasuredHeight() + stickyHeaderTop();
		for (int i = 0; i < mList.getChildCount(); i++) {
			final View child = mList.getChildAt(i);
			final boolean doesChildHaveHeader = child instanceof WrapperView && ((WrapperView) child).hasHeader();
			final boolean isChildFooter = mList.containsFooterView(child);
			// Only rows at or below the sticky line count. The first one that has its own header,
			// or is a footer, pushes the pinned header.
			if (child.getTop() >= stickyHeaderTop() && (doesChildHaveHeader || isChildFooter)) {
				// For example, with the sticky line at 0 and a 48 px header, a section row at top
				// 30 gives -18. At top 60 the min keeps the offset at 0.
				headerOffset = Math.min(child.getTop() - headerBottom, 0);
				break;
			}
		}
		setHeaderOffset(headerOffset);

		if (!mIsDrawingListUnderStickyHeader) {
			// Rows are left undrawn above the header's visible bottom. For example, a 48 px header
			// at offset -18 clips 30 px.
			mList.setTopClippingLength(mHeader.getMeasuredHeight() + mHeaderOffset);
		}
		// This runs after the offset is set, so in-row copies above the sticky line are hidden in
		// the same pass.
		updateHeaderVisibilities();
	}

	/**
	 * Makes newHeader the pinned child of this frame. A view still held by another parent, such as
	 * a row, is removed from it first, because a view can have only one parent. Its layout params
	 * are saved first and set again after addView.
	 */
	private void swapHeader(View newHeader) {
		if (mHeader != null) {
			removeView(mHeader);
		}
		mHeader = newHeader;
		ViewGroup.LayoutParams lp = newHeader.getLayoutParams();
		if (newHeader.getParent() instanceof ViewGroup) {
			((ViewGroup) newHeader.getParent()).removeView(newHeader);
		}
		addView(mHeader);
		if (lp != null) {
			mHeader.setLayoutParams(lp);
		}
	}

	/**
	 * Forces full width and wrapped height. A MATCH_PARENT height or a WRAP_CONTENT width rewrites
	 * both, so a fixed height survives only when the width is not WRAP_CONTENT.
	 */
	private void ensureHeaderHasCorrectLayoutParams(View header) {
		ViewGroup.LayoutParams lp = header.getLayoutParams();
		if (lp == null) {
			lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			header.setLayoutParams(lp);
		} else if (lp.height == LayoutParams.MATCH_PARENT || lp.width == LayoutParams.WRAP_CONTENT) {
			lp.height = LayoutParams.WRAP_CONTENT;
			lp.width = LayoutParams.MATCH_PARENT;
			header.setLayoutParams(lp);
		}
	}

	/**
	 * Hides the in-list copy of a header while it is under the sticky one.
	 */
	private void updateHeaderVisibilities() {
		int top = stickyHeaderTop();
		int childCount = mList.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = mList.getChildAt(i);
			if (!(child instanceof WrapperView)) {
				continue;
			}
			WrapperView wrapperViewChild = (WrapperView) child;
			if (!wrapperViewChild.hasHeader()) {
				continue;
			}
			View childHeader = wrapperViewChild.mHeader;
			// A row's own header is hidden while a pinned header exists and the row's top is above
			// the sticky line, so the two copies never show together.
			if (mHeader != null && wrapperViewChild.getTop() < top) {
				if (childHeader.getVisibility() != View.INVISIBLE) {
					childHeader.setVisibility(View.INVISIBLE);
				}
			} else {
				if (childHeader.getVisibility() != View.VISIBLE) {
					childHeader.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * setTranslationY moves the drawn header without a layout pass. It is skipped when the offset
	 * is unchanged.
	 */
	private void setHeaderOffset(int offset) {
		if (mHeaderOffset == null || mHeaderOffset != offset) {
			mHeaderOffset = offset;
			mHeader.setTranslationY(mHeaderOffset);
		}
	}

	/**
	 * Any change or invalidation of the adapter's data drops the pinned header, and
	 * updateOrClearHeader builds it again from the new data.
	 */
	private class AdapterWrapperDataSetObserver extends DataSetObserver {

		@Override
		public void onChanged() {
			clearHeader();
		}

		@Override
		public void onInvalidated() {
			clearHeader();
		}
	}

	private class WrapperListScrollListener implements OnScrollListener {

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// The header is recomputed from mList's first visible position on every scroll
			// callback.
			updateOrClearHeader(mList.getFirstVisiblePosition());
			if (mOnScrollListenerDelegate != null) {
				mOnScrollListenerDelegate.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (mOnScrollListenerDelegate != null) {
				mOnScrollListenerDelegate.onScrollStateChanged(view, scrollState);
			}
		}
	}

	/* ---------- ListView API, handed to mList ---------- */

	public void setAdapter(StickyListHeadersAdapter adapter) {
		// The old wrapper is unregistered and released, so its observer no longer clears this
		// view's header.
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mDataSetObserver);
			mAdapter.release();
		}
		if (adapter == null) {
			mAdapter = null;
			mList.setAdapter(null);
			clearHeader();
			return;
		}
		// Each adapter gets a new observer. The divider is set before mList gets the adapter, so
		// the first rows already use it.
		mAdapter = new AdapterWrapper(getContext(), adapter);
		mDataSetObserver = new AdapterWrapperDataSetObserver();
		mAdapter.registerDataSetObserver(mDataSetObserver);
		mAdapter.setDivider(mDivider, mDividerHeight);
		mList.setAdapter(mAdapter);
		// Drops any header from the previous adapter. The next scroll computes one for the new
		// data.
		clearHeader();
	}

	/**
	 * Headers stick only when true (attr hasStickyHeaders); false leaves them in the rows.
	 */
	public void setAreHeadersSticky(boolean areHeadersSticky) {
		mAreHeadersSticky = areHeadersSticky;
		if (!areHeadersSticky) {
			clearHeader();
		} else {
			// Turning stickiness on computes the header at once instead of waiting for a scroll.
			updateOrClearHeader(mList.getFirstVisiblePosition());
		}
		mList.invalidate();
	}

	public boolean areHeadersSticky() {
		return mAreHeadersSticky;
	}

	/**
	 * False leaves the rows undrawn under the sticky header (attr isDrawingListUnderStickyHeader).
	 */
	public void setDrawingListUnderStickyHeader(boolean drawingListUnderStickyHeader) {
		// This takes effect at the next updateHeader, which sets the clipping only while the flag
		// is false.
		mIsDrawingListUnderStickyHeader = drawingListUnderStickyHeader;
		// reset the top clipping length
		mList.setTopClippingLength(0);
	}

	public boolean isDrawingListUnderStickyHeader() {
		return mIsDrawingListUnderStickyHeader;
	}

	/**
	 * AbsListView keeps one scroll listener, so setting one on the returned list would replace the
	 * listener that drives the header. Use setOnScrollListener here instead.
	 */
	public ListView getWrappedList() {
		return mList;
	}

	public void setOnScrollListener(OnScrollListener onScrollListener) {
		mOnScrollListenerDelegate = onScrollListener;
	}

	public void addHeaderView(View v) {
		// Header views shift every mList position, and updateOrClearHeader subtracts their count.
		mList.addHeaderView(v);
	}

	public void addFooterView(View v) {
		// This goes through WrapperViewList's addFooterView, so the footer is recorded and can
		// push the pinned header up.
		mList.addFooterView(v);
	}

	public void setDivider(Drawable divider) {
		mDivider = divider;
		if (divider != null) {
			int dividerDrawableHeight = divider.getIntrinsicHeight();
			// A drawable's intrinsic height replaces mDividerHeight, while a negative value (no
			// intrinsic size) keeps the old one. Calling setDividerHeight after setDivider
			// therefore wins.
			if (dividerDrawableHeight >= 0) {
				mDividerHeight = dividerDrawableHeight;
			}
		}
		if (mAdapter != null) {
			// The wrapper passes the divider on to the rows, and requestLayout makes them measure
			// the new height.
			mAdapter.setDivider(mDivider, mDividerHeight);
		}
		requestLayout();
		invalidate();
	}

	public void setDividerHeight(int dividerHeight) {
		mDividerHeight = dividerHeight;
		if (mAdapter != null) {
			mAdapter.setDivider(mDivider, mDividerHeight);
		}
		requestLayout();
		invalidate();
	}

	public void setSelection(int position) {
		// The position counts mList's header views.
		mList.setSelection(position);
	}

	public void setSelectionFromTop(int position, int y) {
		mList.setSelectionFromTop(position, y);
	}

	public int getFirstVisiblePosition() {
		return mList.getFirstVisiblePosition();
	}

	public int getLastVisiblePosition() {
		return mList.getLastVisiblePosition();
	}

	/**
	 * Rows of mList, its header and footer views included.
	 */
	public int getCount() {
		return mList.getCount();
	}

	@Override
	public void setOverScrollMode(int mode) {
		// Also called by View's constructor, before mList exists.
		if (mList != null) {
			mList.setOverScrollMode(mode);
		}
	}

	@Override
	public void setPadding(int left, int top, int right, int bottom) {
		// The values are stored for the header's placement and moved onto mList, so rows scroll
		// inside the padding while the frame itself has none. Before mList exists, the values are
		// only stored.
		mListPaddingLeft = left;
		mListPaddingTop = top;
		mListPaddingRight = right;
		mListPaddingBottom = bottom;
		if (mList != null) {
			mList.setPadding(left, top, right, bottom);
		}
		super.setPadding(0, 0, 0, 0);
		requestLayout();
	}
}
