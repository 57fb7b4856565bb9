package com.dalrivo.imageloader;

/**
 * 一次图片显示请求的全部参数
 */
public final class ImageLoadingInfo {

	/**
	 * Requests with the same uri share one download.
	 */
	final String uri;
	/** URI plus decoding size; see ImageLoaderEngine.memoryCacheKey */
	final String memoryCacheKey;
	/**
	 * Its id keys the engine's map of the image each view should show.
	 */
	final AwareImage imageAware;
	/** Size the image is decoded for */
	final int targetWidth;
	final int targetHeight;
	/** Display area the displayer crops to; 0 shows the whole bitmap */
	final double displayWidth;
	final double displayHeight;
	final DisplayImageOptions options;
	final ListenerImageLoading listener;

	public ImageLoadingInfo(String uri, String memoryCacheKey, AwareImage imageAware, int targetWidth,
			int targetHeight, double displayWidth, double displayHeight, DisplayImageOptions options,
			ListenerImageLoading listener) {
		this.uri = uri;
		this.memoryCacheKey = memoryCacheKey;
		this.imageAware = imageAware;
		this.targetWidth = targetWidth;
		this.targetHeight = targetHeight;
		this.displayWidth = displayWidth;
		this.displayHeight = displayHeight;
		this.options = options;
		this.listener = listener;
	}
}
