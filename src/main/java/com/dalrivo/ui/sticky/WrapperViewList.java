package com.dalrivo.ui.sticky;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The ListView inside StickyListHeadersListView. It can leave the band under the sticky header
 * undrawn (isDrawingListUnderStickyHeader false) and knows its footer views.
 */
class WrapperViewList extends ListView {

	/**
	 * 0 means no clipping.
	 */
	private int mClippingTop = 0;
	private List<View> mFooterViews = new ArrayList<View>();

	WrapperViewList(Context context) {
		super(context);
	}

	/**
	 * @param top rows are not drawn above this y; 0 draws everything
	 */
	void setTopClippingLength(int top) {
		if (mClippingTop != top) {
			mClippingTop = top;
			invalidate();
		}
	}

	@Override
	public void addFooterView(View v, Object data, boolean isSelectable) {
		super.addFooterView(v, data, isSelectable);
		// addFooterView(View) also passes through this overload, so every footer is recorded.
		mFooterViews.add(v);
	}

	boolean containsFooterView(View v) {
		return mFooterViews.contains(v);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (mClippingTop > 0) {
			canvas.save();
			// E.g. 30 leaves the top 30 px of rows undrawn under the header.
			canvas.clipRect(0, mClippingTop, getWidth(), getHeight());
			super.dispatchDraw(canvas);
			canvas.restore();
		} else {
			super.dispatchDraw(canvas);
		}
	}
}
