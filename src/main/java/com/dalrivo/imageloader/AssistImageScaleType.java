package com.dalrivo.imageloader;

/**
 * Chooses how a decoded image is sized against the required dimensions, from no scaling through
 * inSampleSize to exact resizing.
 */
public enum AssistImageScaleType {
	/**
	 * Don't scale image
	 */
	NONE,
 
	/**
	 * Don't scale image using
	 * {@link android.graphics.BitmapFactory.Options#inSampleSize}
	 */
	NONE_SAFE,
 
	/**
	 * Scale the image using
	 * {@link android.graphics.BitmapFactory.Options#inSampleSize} so that both
	 * dimensions of the scaled image are >= the required dimensions.
	 */
	IN_SAMPLE_POWER_OF_2,
 
	/**
	 * Scale the image using
	 * {@link android.graphics.BitmapFactory.Options#inSampleSize} so that both
	 * dimensions of the scaled image are <= the required dimensions.
	 */
	IN_SAMPLE_INT,
 
	/**
	 * Scale the image to the required dimensions exactly
	 */
	EXACTLY,
 
	/**
	 * Scale the image to the required dimensions exactly if one of provided
	 * image dimensions is less that required one
	 */
	EXACTLY_STRETCHED
}
