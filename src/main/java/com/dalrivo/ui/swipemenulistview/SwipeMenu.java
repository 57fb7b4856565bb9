package com.dalrivo.ui.swipemenulistview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The items a swipe reveals on one row, left to right; an item's index is its place here.
 */
public class SwipeMenu {

	private Context mContext;
	private List<SwipeMenuItem> mItems;
	/**
	 * Set by SwipeMenuAdapter before the creator runs, so the creator can branch on it.
	 */
	private int mViewType;

	public SwipeMenu(Context context) {
		mContext = context;
		mItems = new ArrayList<SwipeMenuItem>();
	}

	public Context getContext() {
		return mContext;
	}

	public void addMenuItem(SwipeMenuItem item) {
		mItems.add(item);
	}

	public List<SwipeMenuItem> getMenuItems() {
		// The live list, not a copy.
		return mItems;
	}

	/**
	 * The adapter view type of the row the menu belongs to.
	 */
	public int getViewType() {
		return mViewType;
	}

	public void setViewType(int viewType) {
		this.mViewType = viewType;
	}
}
