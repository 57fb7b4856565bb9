/*
 * Callbacks for button clicks by resource id and view-type changes.
 */
package com.dalrivo.ui;

public interface OnMClickListener {
	public boolean onMButtonClick(int iResourceId); 
	public void onViewTypeChange(int viewType);
}
