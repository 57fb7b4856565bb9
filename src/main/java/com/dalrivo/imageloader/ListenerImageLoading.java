package com.dalrivo.imageloader;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 图片加载过程的回调，都在主线程调用
 */
public interface ListenerImageLoading {

	/** Loading began; view is null for ImageLoader.loadImage. */
	void onLoadingStarted(String imageUri, View view);

	/**
	 * Called after the options' fail image, if any, has been set on the view.
	 */
	void onLoadingFailed(String imageUri, View view, AssistFailReason failReason);

	/** loadedImage is null when the URI was empty. */
	void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

	/** The view was given another image, or was collected, before this one arrived. */
	void onLoadingCancelled(String imageUri, View view);
}
