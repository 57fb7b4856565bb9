/*
 * Wraps each row of a StickyListHeadersAdapter in a WrapperView and attaches a section header to
 * the rows whose header id differs from the row above. Most adapter queries are forwarded to the
 * delegate unchanged, so positions and ids match it. getView decides per row whether to attach a
 * header: a fresh one from configureHeader, or none, in which case the row's old header goes into
 * a shared cache for later rows. The delegate's change events reach the list through an observer
 * registered in the constructor, which stays registered until release is called.
 */
package com.dalrivo.ui.sticky;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * Puts each row of a StickyListHeadersAdapter in a WrapperView, with the section header on the
 * rows that start a section. Positions are the delegate's positions, one for one.
 */
class AdapterWrapper extends BaseAdapter {

	final StickyListHeadersAdapter mDelegate;
	/** Header views taken off rows that no longer start a section, for reuse. */
	private final List<View> mHeaderCache = new LinkedList<View>();
	private final Context mContext;
	private Drawable mDivider;
	private int mDividerHeight;

	/**
	 * An invalidation also empties the header cache before it is passed on; a plain change keeps
	 * the cached headers.
	 */
	private DataSetObserver mDataSetObserver = new DataSetObserver() {
		@Override
		public void onInvalidated() {
			mHeaderCache.clear();
			AdapterWrapper.super.notifyDataSetInvalidated();
		}

		@Override
		public void onChanged() {
			AdapterWrapper.super.notifyDataSetChanged();
		}
	};

	AdapterWrapper(Context context, StickyListHeadersAdapter delegate) {
		this.mContext = context;
		this.mDelegate = delegate;
		delegate.registerDataSetObserver(mDataSetObserver);
	}

	/**
	 * Stops following the delegate, when the list takes another adapter.
	 */
	void release() {
		mDelegate.unregisterDataSetObserver(mDataSetObserver);
	}

	void setDivider(Drawable divider, int dividerHeight) {
		this.mDivider = divider;
		this.mDividerHeight = dividerHeight;
		// Notifying makes the list rebuild its rows, so every WrapperView gets the new divider
		// through update.
		notifyDataSetChanged();
	}

	@Override
	public boolean areAllItemsEnabled() {
		return mDelegate.areAllItemsEnabled();
	}

	@Override
	public boolean isEnabled(int position) {
		return mDelegate.isEnabled(position);
	}

	@Override
	public int getCount() {
		return mDelegate.getCount();
	}

	@Override
	public Object getItem(int position) {
		return mDelegate.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return mDelegate.getItemId(position);
	}

	@Override
	public boolean hasStableIds() {
		return mDelegate.hasStableIds();
	}

	@Override
	public int getItemViewType(int position) {
		return mDelegate.getItemViewType(position);
	}

	@Override
	public int getViewTypeCount() {
		return mDelegate.getViewTypeCount();
	}

	@Override
	public boolean isEmpty() {
		return mDelegate.isEmpty();
	}

	View getHeaderView(int position, View convertView, ViewGroup parent) {
		return mDelegate.getHeaderView(position, convertView, parent);
	}

	long getHeaderId(int position) {
		return mDelegate.getHeaderId(position);
	}

	/**
	 * True when the row above has the same header id, so this row does not start a section.
	 */
	boolean previousPositionHasSameHeader(int position) {
		// Example: with header ids 5, 5, 7, position 1 gives true and position 2 gives false;
		// position 0 always gives false, so the first row always carries a header.
		return position != 0 && mDelegate.getHeaderId(position) == mDelegate.getHeaderId(position - 1);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast assumes that every convertView the list hands back was made by this adapter.
		WrapperView wv = (convertView == null) ? new WrapperView(mContext) : (WrapperView) convertView;
		// The wrapper's previous item view serves as the delegate's convertView, so the delegate
		// can recycle item views.
		View item = mDelegate.getView(position, wv.mItem, parent);
		View header = null;
		if (previousPositionHasSameHeader(position)) {
			recycleHeaderIfExists(wv);
		} else {
			header = configureHeader(wv, position);
		}
		wv.update(item, header, mDivider, mDividerHeight);
		return wv;
	}

	private void recycleHeaderIfExists(WrapperView wv) {
		View header = wv.mHeader;
		if (header != null) {
			// The header is made visible again before it is cached, so a reused header never
			// arrives hidden.
			header.setVisibility(View.VISIBLE);
			mHeaderCache.add(header);
		}
	}

	private View configureHeader(WrapperView wv, int position) {
		// The row's own header is preferred, then a cached one; with neither, the delegate
		// receives null and must inflate a new view.
		View header = wv.mHeader == null ? popHeader() : wv.mHeader;
		header = mDelegate.getHeaderView(position, header, wv);
		if (header == null) {
			throw new NullPointerException("Header view must not be null.");
		}
		return header;
	}

	private View popHeader() {
		if (mHeaderCache.size() > 0) {
			// Cached headers are reused oldest first.
			return mHeaderCache.remove(0);
		}
		return null;
	}
}
