/*
 * Wraps a ListAdapter so that each row of a SwipeMenuListView is a SwipeMenuLayout holding the
 * caller's row view and a swipe menu. A new row gets a fresh SwipeMenu tagged with the row's view
 * type and filled by the list's createMenu, and this adapter receives its item clicks. A recycled
 * row is closed, and its content view is offered back to the caller's adapter. All other calls,
 * the data observers included, go straight to the wrapped adapter.
 */
package com.dalrivo.ui.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

/**
 * Puts each row of the caller's adapter in a SwipeMenuLayout with the menu the list's creator
 * builds for it. Positions are the caller's, one for one. A reused row comes back closed.
 */
class SwipeMenuAdapter implements WrapperListAdapter, SwipeMenuView.OnSwipeItemClickListener {

	private ListAdapter mAdapter;
	private Context mContext;
	private SwipeMenuListView mListView;

	SwipeMenuAdapter(Context context, ListAdapter adapter, SwipeMenuListView listView) {
		mAdapter = adapter;
		mContext = context;
		mListView = listView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SwipeMenuLayout layout;
		if (convertView == null) {
			// Menus are built only here, so a recycled row keeps the menu it was created with.
			// Because view types are forwarded, a row is only reused for the same type.
			View contentView = mAdapter.getView(position, null, parent);
			SwipeMenu menu = new SwipeMenu(mContext);
			menu.setViewType(mAdapter.getItemViewType(position));
			mListView.createMenu(menu);
			SwipeMenuView menuView = new SwipeMenuView(menu);
			menuView.setOnSwipeItemClickListener(this);
			layout = new SwipeMenuLayout(contentView, menuView);
		} else {
			layout = (SwipeMenuLayout) convertView;
			layout.closeMenu();
			View contentView = mAdapter.getView(position, layout.getContentView(), parent);
			if (contentView != layout.getContentView()) {
				// A different view from the caller's adapter replaces the old content, and the
				// menu is kept.
				layout.setContentView(contentView);
			}
		}
		// The position is set on every bind, so a menu click reports the row shown now.
		layout.setPosition(position);
		return layout;
	}

	@Override
	public void onItemClick(SwipeMenuView view, SwipeMenu menu, int index) {
		// Clicks are reported with the position held by the clicked menu view, the menu and the
		// item's index in it.
		mListView.onMenuItemClick(view.getPosition(), menu, index);
	}

	@Override
	public ListAdapter getWrappedAdapter() {
		return mAdapter;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return mAdapter.areAllItemsEnabled();
	}

	@Override
	public boolean isEnabled(int position) {
		return mAdapter.isEnabled(position);
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		// Observers go on the caller's adapter, so its notifyDataSetChanged reaches the list
		// directly.
		mAdapter.registerDataSetObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		mAdapter.unregisterDataSetObserver(observer);
	}

	@Override
	public int getCount() {
		return mAdapter.getCount();
	}

	@Override
	public Object getItem(int position) {
		return mAdapter.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return mAdapter.getItemId(position);
	}

	@Override
	public boolean hasStableIds() {
		return mAdapter.hasStableIds();
	}

	@Override
	public int getItemViewType(int position) {
		return mAdapter.getItemViewType(position);
	}

	@Override
	public int getViewTypeCount() {
		return mAdapter.getViewTypeCount();
	}

	@Override
	public boolean isEmpty() {
		return mAdapter.isEmpty();
	}
}
