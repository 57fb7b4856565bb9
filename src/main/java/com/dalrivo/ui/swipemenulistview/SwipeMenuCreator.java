package com.dalrivo.ui.swipemenulistview;

/**
 * Builds the menu of a row. SwipeMenuListView calls it once for each row view it creates; the
 * menu's view type is the row's, so rows of different types can get different menus.
 */
public interface SwipeMenuCreator {

	/**
	 * Add the menu's items here; the menu view is built from them right after this returns.
	 */
	void create(SwipeMenu menu);
}
