package com.dalrivo.ui.sticky;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Adapter of StickyListHeadersListView. Consecutive rows with the same header id form a section;
 * the section's header is drawn above its first row and sticks to the top of the list while the
 * section is the first one in view.
 */
public interface StickyListHeadersAdapter extends ListAdapter {

	/**
	 * @param position    adapter position of a row of the section
	 * @param convertView an old header view to reuse, or null
	 * @param parent      the view the header will be drawn in
	 * @return the section header; never null
	 */
	View getHeaderView(int position, View convertView, ViewGroup parent);

	/**
	 * @return the id of the section the row at position belongs to
	 */
	long getHeaderId(int position);
}
