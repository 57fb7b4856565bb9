package com.dalrivo.imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * 图片显示选项：占位图、缓存方式与解码格式
 */
public final class DisplayImageOptions {

	private final Drawable imageOnLoading;
	private final Drawable imageForEmptyUri;
	private final Drawable imageOnFail;
	private final boolean cacheInMemory;
	private final boolean cacheOnDisk;
	private final boolean considerExifParams;
	private final Bitmap.Config bitmapConfig;

	/**
	 * All fields are final, so one options object can be shared by many requests, like
	 * ImageLoader's defaults.
	 */
	private DisplayImageOptions(Builder builder) {
		imageOnLoading = builder.imageOnLoading;
		imageForEmptyUri = builder.imageForEmptyUri;
		imageOnFail = builder.imageOnFail;
		cacheInMemory = builder.cacheInMemory;
		cacheOnDisk = builder.cacheOnDisk;
		considerExifParams = builder.considerExifParams;
		bitmapConfig = builder.bitmapConfig;
	}

	/** Shown while the image loads; null leaves the view as it is. */
	public Drawable getImageOnLoading() {
		return imageOnLoading;
	}

	/** Shown for a null or empty URI; null clears the view. */
	public Drawable getImageForEmptyUri() {
		return imageForEmptyUri;
	}

	/** Shown when loading fails; null leaves the view as it is. */
	public Drawable getImageOnFail() {
		return imageOnFail;
	}

	/** Whether the decoded bitmap is kept in, and taken from, the memory cache */
	public boolean isCacheInMemory() {
		return cacheInMemory;
	}

	/**
	 * Whether an image file already in the disk cache may serve the request. Downloads are
	 * always saved there, because GetImageLoader downloads into the cache folder.
	 */
	public boolean isCacheOnDisk() {
		return cacheOnDisk;
	}

	public boolean isConsiderExifParams() {
		return considerExifParams;
	}

	public Bitmap.Config getBitmapConfig() {
		return bitmapConfig;
	}

	public static class Builder {
		/**
		 * By default there are no placeholders, no memory or disk cache use, no EXIF rotation, and
		 * ARGB_8888 at 4 bytes per pixel.
		 */
		private Drawable imageOnLoading = null;
		private Drawable imageForEmptyUri = null;
		private Drawable imageOnFail = null;
		private boolean cacheInMemory = false;
		private boolean cacheOnDisk = false;
		private boolean considerExifParams = false;
		private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

		public Builder showImageOnLoading(Drawable drawable) {
			imageOnLoading = drawable;
			return this;
		}

		public Builder showImageForEmptyUri(Drawable drawable) {
			imageForEmptyUri = drawable;
			return this;
		}

		public Builder showImageOnFail(Drawable drawable) {
			imageOnFail = drawable;
			return this;
		}

		public Builder cacheInMemory(boolean cacheInMemory) {
			this.cacheInMemory = cacheInMemory;
			return this;
		}

		public Builder cacheOnDisk(boolean cacheOnDisk) {
			this.cacheOnDisk = cacheOnDisk;
			return this;
		}

		/** Older name of {@link #cacheOnDisk(boolean)} */
		public Builder cacheOnDisc(boolean cacheOnDisc) {
			// Both names set the same flag, and the last call wins.
			return cacheOnDisk(cacheOnDisc);
		}

		public Builder considerExifParams(boolean considerExifParams) {
			this.considerExifParams = considerExifParams;
			return this;
		}

		public Builder bitmapConfig(Bitmap.Config bitmapConfig) {
			// Null is rejected because the value goes straight into
			// BitmapFactory.Options.inPreferredConfig.
			if (bitmapConfig == null) {
				throw new IllegalArgumentException("bitmapConfig can't be null");
			}
			this.bitmapConfig = bitmapConfig;
			return this;
		}

		public DisplayImageOptions build() {
			return new DisplayImageOptions(this);
		}
	}
}
