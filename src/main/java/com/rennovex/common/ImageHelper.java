/*
 * Wraps one native blur call on a Bitmap, loading its library at class init.
 */
package com.rennovex.common;

import android.graphics.Bitmap;

public class ImageHelper {
	static{
		System.loadLibrary("imageHelper");
	}
	
	public native static void getNative_BlurMaskFilter(Bitmap bitmap, int blur, int type);
}
