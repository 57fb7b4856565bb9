package com.dalrivo.ui.pull.lib;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Setters for the loading layout's labels, indicator drawable and typeface. The three labels cover
 * the pull, release and refreshing states.
 */
public interface ILoadingLayout {
	/**
	 * Set the last update label
	 * @param label Label to set
	 */
	public void setLastUpdatedLabel(CharSequence label);
	
	/**
	 * Set the drawable used in the loading layout.
	 * @param drawable - Drawable to display
	 */
	public void setLoadingDrawable(Drawable drawable);
	
	/**
	 * Set the pull label
	 * @param label Label to set
	 */
	public void setPullLabel(CharSequence label);
	
	/**
	 * Set the refreshing label
	 * @param label Label to set
	 */
	public void setRefreshingLabel(CharSequence label);
	
	/**
	 * Set the release label
	 * @param label Label to set
	 */
	public void setReleaseLabel(CharSequence label);

	/**
	 * 
	 * @param tf
	 *		字体
	 */
	public void setTextTypeface(Typeface tf);
}
