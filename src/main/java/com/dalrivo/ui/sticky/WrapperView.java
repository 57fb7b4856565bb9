/*
 * Stacks a section header or a divider above one adapter row inside the wrapped list. update swaps
 * in the row view, the header (or null) and the divider. onMeasure adds up their heights, onLayout
 * places the row below the header or divider, and dispatchDraw paints the divider after the
 * children. StickyListHeadersListView reads hasHeader and mHeader to find section starts and to
 * hide a row's header under the pinned copy.
 */
package com.dalrivo.ui.sticky;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * One row of the wrapped list: the adapter's row view, with the section header above it when the
 * row starts a section, or else the divider above it.
 */
class WrapperView extends ViewGroup {

	/**
	 * update rejects null, and the measure and layout code relies on it being set.
	 */
	View mItem;
	View mHeader;
	private Drawable mDivider;
	private int mDividerHeight;

	WrapperView(Context context) {
		super(context);
	}

	boolean hasHeader() {
		return mHeader != null;
	}

	/**
	 * Each part is swapped only when it is a different object, so a recycled row given the same
	 * views does no view work.
	 */
	void update(View item, View header, Drawable divider, int dividerHeight) {
		if (item == null) {
			throw new NullPointerException("List view item must not be null.");
		}
		if (mItem != item) {
			removeView(mItem);
			mItem = item;
			// A view can have only one parent, so it leaves its old one first, for example a
			// header that was pinned by the sticky frame.
			detachFromParent(item);
			addView(item);
		}
		if (mHeader != header) {
			if (mHeader != null) {
				removeView(mHeader);
			}
			mHeader = header;
			if (header != null) {
				detachFromParent(header);
				addView(header);
			}
		}
		if (mDivider != divider || mDividerHeight != dividerHeight) {
			mDivider = divider;
			mDividerHeight = dividerHeight;
			requestLayout();
			invalidate();
		}
	}

	private void detachFromParent(View v) {
		ViewParent parent = v.getParent();
		if (parent != null && parent != this && parent instanceof ViewGroup) {
			((ViewGroup) parent).removeView(v);
		}
	}

	/**
	 * A positive layout height on the header or the row is kept exactly (a row made 1 px high
	 * stays 1 px); any other height wraps the content. A GONE row takes no room.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
		int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY);
		int measuredHeight = 0;

		if (mHeader != null) {
			measureChildView(mHeader, childWidthMeasureSpec);
			measuredHeight += mHeader.getMeasuredHeight();
		} else if (mDivider != null && mItem.getVisibility() != View.GONE) {
			measuredHeight += mDividerHeight;
		}

		if (mItem.getVisibility() == View.GONE) {
			// Measured to zero height, so a GONE row leaves at most its header.
			mItem.measure(childWidthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY));
		} else {
			measureChildView(mItem, childWidthMeasureSpec);
			measuredHeight += mItem.getMeasuredHeight();
		}
		setMeasuredDimension(measuredWidth, measuredHeight);
	}

	private void measureChildView(View child, int childWidthMeasureSpec) {
		ViewGroup.LayoutParams params = child.getLayoutParams();
		if (params != null && params.height > 0) {
			child.measure(childWidthMeasureSpec, MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY));
		} else {
			child.measure(childWidthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = getWidth();
		int height = getHeight();
		if (mHeader != null) {
			int headerHeight = mHeader.getMeasuredHeight();
			mHeader.layout(0, 0, width, headerHeight);
			// The row fills whatever is left below the header.
			mItem.layout(0, headerHeight, width, height);
		} else if (mDivider != null) {
			mDivider.setBounds(0, 0, width, mDividerHeight);
			mItem.layout(0, mDividerHeight, width, height);
		} else {
			mItem.layout(0, 0, width, height);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// Drawn over the children within the bounds set by onLayout, and skipped under the same
		// conditions that made onMeasure leave no room for it.
		if (mHeader == null && mDivider != null && mItem.getVisibility() != View.GONE) {
			mDivider.draw(canvas);
		}
	}
}
