package com.dalrivo.ui.swipemenulistview;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The buttons of a SwipeMenu in a row, laid out right of the row's content by SwipeMenuLayout.
 * A button's tag is its index in the menu.
 */
class SwipeMenuView extends LinearLayout implements View.OnClickListener {

	interface OnSwipeItemClickListener {
		void onItemClick(SwipeMenuView view, SwipeMenu menu, int index);
	}

	private SwipeMenuLayout mLayout;
	private SwipeMenu mMenu;
	private OnSwipeItemClickListener onItemClickListener;

	/**
	 * Tags follow the order of menu.getMenuItems(), starting at 0. onClick reads the tag back as
	 * the index passed to the listener.
	 */
	SwipeMenuView(SwipeMenu menu) {
		super(menu.getContext());
		mMenu = menu;
		setOrientation(HORIZONTAL);
		int index = 0;
		for (SwipeMenuItem item : menu.getMenuItems()) {
			addItem(item, index++);
		}
	}

	private void addItem(SwipeMenuItem item, int index) {
		LinearLayout parent = new LinearLayout(getContext());
		parent.setTag(Integer.valueOf(index));
		parent.setGravity(Gravity.CENTER);
		parent.setOrientation(VERTICAL);
		// The width comes from the item, and the height fills the row.
		parent.setLayoutParams(new LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
		parent.setBackgroundDrawable(item.getBackground());
		parent.setOnClickListener(this);
		addView(parent);

		// The title is optional. A button without one shows only its background.
		if (!TextUtils.isEmpty(item.getTitle())) {
			TextView tv = new TextView(getContext());
			tv.setText(item.getTitle());
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
			tv.setTextColor(item.getTitleColor());
			parent.addView(tv);
		}
	}

	/**
	 * A button counts only while the menu is fully open.
	 */
	@Override
	public void onClick(View v) {
		// Clicks are ignored until setLayout has been called. The cast relies on the Integer tag
		// set in addItem.
		if (onItemClickListener != null && mLayout != null && mLayout.isOpen()) {
			onItemClickListener.onItemClick(this, mMenu, ((Integer) v.getTag()).intValue());
		}
	}

	void setLayout(SwipeMenuLayout layout) {
		this.mLayout = layout;
	}

	/**
	 * Adapter position of the row, as SwipeMenuLayout holds it.
	 */
	int getPosition() {
		// This is -1 until setLayout has been called.
		return mLayout == null ? -1 : mLayout.getPosition();
	}

	void setOnSwipeItemClickListener(OnSwipeItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}
}
