package com.dalrivo.imageloader;

import android.widget.ImageView;

/**
 * Scale type of the {@link AwareImage image view}.
 * 
 * @see AwareImage#getScaleType()
 */
public enum AssistViewScaleType {
	/**
	 * Scale the image down or up so that the image fits entirely within the
	 * aware view's bounds. Image's aspect ratio is kept. If image aspect ratio
	 * is different from view's aspect ratio then there will be gaps: vertical
	 * or/and horizontal.
	 */
	FIT_INSIDE,

	/**
	 * Scale the image up so that the image completely fills the aware view's
	 * bounds (crop). Image's aspect ratio is kept. Image becomes zoomed-in. If
	 * image aspect ratio is different from view's aspect ratio then part of the
	 * image will be cropped.
	 */
	CROP;

	/**
	 * The fit types and CENTER_INSIDE map to FIT_INSIDE. CENTER, CENTER_CROP, MATRIX and any other
	 * type map to CROP.
	 */
	public static AssistViewScaleType fromImageView(ImageView imageView) {
		switch (imageView.getScaleType()) {
		case CENTER_INSIDE:
		case FIT_CENTER:
		case FIT_END:
		case FIT_START:
		case FIT_XY:
			return FIT_INSIDE;
		default:
			return CROP;
		}
	}
}
