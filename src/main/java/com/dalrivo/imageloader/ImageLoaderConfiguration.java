package com.dalrivo.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * ImageLoader的全局配置
 */
public final class ImageLoaderConfiguration {

	/** Images are kept in this folder under the cache path. */
	public static final String CACHE_FOLDER = "imageloader";

	final int threadPriority;
	final boolean denyCacheImageMultipleSizesInMemory;
	final GeneratorFileName fileNameGenerator;
	/** Upper bound of the disk cache folder in bytes; 0 means no bound. */
	final long diskCacheSize;
	final AssistQueueProcessingType tasksProcessingType;
	final CacheMemory memoryCache;
	final CacheDisk diskCache;
	final DecoderImage decoder;
	/** Decoding size for images whose view has no size yet: the screen */
	final int maxImageWidth;
	final int maxImageHeight;

	private ImageLoaderConfiguration(Builder builder) {
		threadPriority = builder.threadPriority;
		denyCacheImageMultipleSizesInMemory = builder.denyCacheImageMultipleSizesInMemory;
		fileNameGenerator = builder.fileNameGenerator;
		diskCacheSize = builder.diskCacheSize;
		tasksProcessingType = builder.tasksProcessingType;
		// Without a cache path the folder goes under the cache directory of the context the
		// Builder kept, which is the application context where there is one.
		String cachePath = builder.cachePath != null ? builder.cachePath : builder.context.getCacheDir().getPath();
		memoryCache = new CacheWeakMemory();
		// Cached files are named by fileNameGenerator, so changing the generator leaves the files
		// cached before unreachable.
		diskCache = new CacheUnlimitedDisk(new File(cachePath, CACHE_FOLDER), null, fileNameGenerator);
		decoder = new BaseDecoder();
		DisplayMetrics metrics = builder.context.getResources().getDisplayMetrics();
		maxImageWidth = metrics.widthPixels;
		maxImageHeight = metrics.heightPixels;
	}

	public static class Builder {
		private final Context context;
		/**
		 * Default 3, below NORM_PRIORITY (5), so decoding threads yield to the main thread.
		 */
		private int threadPriority = Thread.NORM_PRIORITY - 2;
		private boolean denyCacheImageMultipleSizesInMemory = false;
		private GeneratorFileName fileNameGenerator = new GeneratorHashCodeFileName();
		private long diskCacheSize = 0;
		private String cachePath = null;
		private AssistQueueProcessingType tasksProcessingType = AssistQueueProcessingType.FIFO;

		public Builder(Context context) {
			// Keeps the application context so the configuration does not hold an Activity; falls
			// back to the given context when getApplicationContext returns null.
			Context app = context.getApplicationContext();
			this.context = app != null ? app : context;
		}

		/** Priority of the decoding threads, kept within Thread.MIN_PRIORITY..MAX_PRIORITY */
		public Builder threadPriority(int threadPriority) {
			// Out-of-range values are clamped rather than rejected, e.g. 0 becomes 1 and 20
			// becomes 10.
			this.threadPriority = Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, threadPriority));
			return this;
		}

		/**
		 * Keeps one decoded size per URI in memory: caching a bitmap drops the other sizes of the
		 * same URI.
		 */
		public Builder denyCacheImageMultipleSizesInMemory() {
			denyCacheImageMultipleSizesInMemory = true;
			return this;
		}

		public Builder diskCacheFileNameGenerator(GeneratorFileName fileNameGenerator) {
			if (fileNameGenerator == null) {
				throw new IllegalArgumentException("fileNameGenerator can't be null");
			}
			this.fileNameGenerator = fileNameGenerator;
			return this;
		}

		/** After each download the oldest files are deleted until the folder fits in this size. */
		public Builder diskCacheSize(int maxCacheSize) {
			// Zero already means no bound, which is the default, so only a positive bound can be
			// set here.
			if (maxCacheSize <= 0) {
				throw new IllegalArgumentException("maxCacheSize must be a positive number");
			}
			diskCacheSize = maxCacheSize;
			return this;
		}

		/**
		 * Images are kept in the folder CACHE_FOLDER under this path; without it, under the
		 * application's cache directory.
		 */
		public Builder setCachePath(String cachePath) {
			this.cachePath = cachePath;
			return this;
		}

		/** Order in which waiting decoding tasks are taken */
		public Builder tasksProcessingOrder(AssistQueueProcessingType tasksType) {
			tasksProcessingType = tasksType;
			return this;
		}

		public ImageLoaderConfiguration build() {
			return new ImageLoaderConfiguration(this);
		}
	}

	/**
	 * Decodes the local file sampled down by a power of 2 while it stays at least the target size
	 * (for CROP in both dimensions, for FIT_INSIDE in one), then turns a JPEG upright by its EXIF
	 * rotation if asked to.
	 */
	static class BaseDecoder implements DecoderImage {

		@Override
		public Bitmap decode(DecoderImageDecodingInfo info) throws IOException {
			String path = info.getFilePath();
			// A missing file becomes FileNotFoundException, which LoadTask reports as IO_ERROR.
			if (path == null || !new File(path).isFile()) {
				throw new FileNotFoundException(path);
			}
			BitmapFactory.Options bounds = new BitmapFactory.Options();
			// The first pass reads only the size and MIME type and allocates no pixels.
			bounds.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, bounds);
			// A file BitmapFactory cannot read yields null, which LoadTask reports as
			// DECODING_ERROR.
			if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
				return null;
			}
			int rotation = 0;
			if (info.isConsiderExifParams() && "image/jpeg".equalsIgnoreCase(bounds.outMimeType)) {
				rotation = exifRotation(path);
			}
			// At 90 or 270 degrees the stored width and height swap, so the sample size is taken
			// from the upright size.
			boolean turned = rotation == 90 || rotation == 270;
			int srcWidth = turned ? bounds.outHeight : bounds.outWidth;
			int srcHeight = turned ? bounds.outWidth : bounds.outHeight;

			// The request's own options are changed: inSampleSize is overwritten on every decode.
			BitmapFactory.Options options = info.getDecodingOptions();
			options.inSampleSize = sampleSize(srcWidth, srcHeight, info.getTargetWidth(),
					info.getTargetHeight(), info.getViewScaleType());
			Bitmap bitmap = BitmapFactory.decodeFile(path, options);
			if (bitmap != null && rotation != 0) {
				Matrix matrix = new Matrix();
				matrix.postRotate(rotation);
				Bitmap turnedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
						matrix, true);
				// createBitmap can hand back its source unchanged, so the source is recycled only
				// when a new bitmap was made.
				if (turnedBitmap != bitmap) {
					bitmap.recycle();
				}
				bitmap = turnedBitmap;
			}
			return bitmap;
		}

		private int sampleSize(int srcWidth, int srcHeight, int targetWidth, int targetHeight,
				AssistViewScaleType viewScaleType) {
			int scale = 1;
			// Without a target size the image is decoded at full size.
			if (targetWidth <= 0 || targetHeight <= 0) {
				return scale;
			}
			// Halving first keeps the result at or above the target. Source 4000x3000, target
			// 480x800: CROP gives 2 (2000x1500), FIT_INSIDE gives 8 (500x375).
			int halfWidth = srcWidth / 2;
			int halfHeight = srcHeight / 2;
			if (viewScaleType == AssistViewScaleType.FIT_INSIDE) {
				while ((halfWidth / scale) > targetWidth || (halfHeight / scale) > targetHeight) {
					scale *= 2;
				}
			} else {
				while ((halfWidth / scale) > targetWidth && (halfHeight / scale) > targetHeight) {
					scale *= 2;
				}
			}
			return scale;
		}

		private int exifRotation(String path) {
			try {
				int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
						ExifInterface.ORIENTATION_NORMAL);
				// Mirrored and transposed orientations are treated as not turned.
				switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					return 90;
				case ExifInterface.ORIENTATION_ROTATE_180:
					return 180;
				case ExifInterface.ORIENTATION_ROTATE_270:
					return 270;
				default:
					return 0;
				}
			} catch (IOException e) {
				// An unreadable EXIF block leaves the image as stored.
				return 0;
			}
		}
	}
}
