package com.dalrivo.imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Wraps a target view so loaders can read its size and scale type and set its image.
 */
public interface AwareImage {

	/** Returns width of image */
	int getWidth();

	/** Returns height of image */
	int getHeight();

	/** Returns {@link AssistViewScaleType scale type} of image */
	AssistViewScaleType getScaleType();

	/** Returns wrapped view */
	View getWrappedView();

	/**
	 * Returns <b>true</b> if view is collected by GC.
	 */
	boolean isCollected();

	/** Returns id of image container */
	int getId();

	boolean setImageDrawable(Drawable drawable);

	boolean setImageBitmap(Bitmap bitmap);
}
