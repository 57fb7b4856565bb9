package com.dalrivo.imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * 图片加载入口（单例）：先查内存缓存，再查磁盘缓存，最后下载
 * Must be init()ed with a configuration before use. Calls are made on the main thread, and the
 * listener is called there too.
 */
public class ImageLoader {

	/**
	 * volatile lets the double-checked lock in getInstance publish a fully built instance.
	 */
	private static volatile ImageLoader instance;

	/** Folder of the disk cache, without a trailing separator; set by init. */
	public String folderPath;

	private ImageLoaderConfiguration configuration;
	private ImageLoaderEngine engine;
	/** Used when a call gives no options; start pages rely on the copy kept on disk. */
	private final DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().cacheOnDisk(true).build();

	private static final ListenerImageLoading EMPTY_LISTENER = new ListenerImageLoading() {
		@Override
		public void onLoadingStarted(String imageUri, View view) {
		}

		@Override
		public void onLoadingFailed(String imageUri, View view, AssistFailReason failReason) {
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
		}
	};

	public static ImageLoader getInstance() {
		if (instance == null) {
			synchronized (ImageLoader.class) {
				if (instance == null) {
					instance = new ImageLoader();
				}
			}
		}
		return instance;
	}

	protected ImageLoader() {
	}

	/** Only the first configuration counts; later calls are ignored. */
	public synchronized void init(ImageLoaderConfiguration configuration) {
		if (configuration == null) {
			throw new IllegalArgumentException("ImageLoader configuration can not be initialized with null");
		}
		// A second init is ignored even with a different configuration, so engine and folderPath
		// keep their first values.
		if (this.configuration == null) {
			engine = new ImageLoaderEngine(configuration);
			folderPath = configuration.diskCache.getDirectory().getPath();
			this.configuration = configuration;
		}
	}

	public boolean isInited() {
		return configuration != null;
	}

	public void displayImage(String uri, ImageView imageView, DisplayImageOptions options) {
		displayImage(uri, imageView, options, 0, 0, null);
	}

	public void displayImage(String uri, ImageView imageView, DisplayImageOptions options,
			ListenerImageLoading listener) {
		displayImage(uri, imageView, options, 0, 0, listener);
	}

	public void displayImage(String uri, ImageView imageView, ListenerImageLoading listener) {
		displayImage(uri, imageView, null, 0, 0, listener);
	}

	/**
	 * With a positive width and height the image is decoded for that size and shown cropped to
	 * its proportions (DisplayerSimpleBitmap); otherwise it is decoded for the view's size, or
	 * the screen's while the view has none, and shown whole.
	 */
	public void displayImage(String uri, ImageView imageView, DisplayImageOptions options, double width,
			double height, ListenerImageLoading listener) {
		if (imageView == null) {
			throw new IllegalArgumentException("ImageView reference must not be null");
		}
		display(uri, new ViewAware(imageView), options, width, height, listener);
	}

	/** Loads the image, decoded for the screen size, and hands it to the listener only. */
	public void loadImage(String uri, ListenerImageLoading listener) {
		display(uri, new ViewAware(null), null, 0, 0, listener);
	}

	/** Whether the image is in the memory cache, at any size, or in the disk cache. */
	public boolean hasCached(String uri) {
		// This call throws if init has not run, before the memory cache is touched.
		if (isImgExistLocalFolder(uri)) {
			return true;
		}
		if (TextUtils.isEmpty(uri)) {
			return false;
		}
		for (String key : configuration.memoryCache.keys()) {
			// Keys are built from URI and target size, so a match at any size counts. A key whose
			// bitmap was reclaimed does not count.
			if (ImageLoaderEngine.uriOfMemoryCacheKey(key).equals(uri) && configuration.memoryCache.get(key) != null) {
				return true;
			}
		}
		return false;
	}

	/** Whether the image file is in the disk cache folder. */
	public boolean isImgExistLocalFolder(String uri) {
		checkConfiguration();
		if (TextUtils.isEmpty(uri)) {
			return false;
		}
		return UtilsDiskCache.findInCache(uri, configuration.diskCache) != null;
	}

	/** Name of the cache file for the URI, without extension. */
	public String getImgFileName(String url) {
		checkConfiguration();
		// No ".gif" or ".jpg" is added, unlike the names the disk cache uses.
		return configuration.fileNameGenerator.generate(url);
	}

	/** Cancels running downloads and drops waiting tasks; the loader stays usable. */
	public void stop() {
		if (engine != null) {
			engine.stop();
		}
	}

	private void checkConfiguration() {
		if (configuration == null) {
			throw new IllegalStateException("ImageLoader must be init with configuration before using");
		}
	}

	private void display(String uri, AwareImage imageAware, DisplayImageOptions options, double width,
			double height, ListenerImageLoading listener) {
		checkConfiguration();
		if (options == null) {
			options = defaultOptions;
		}
		if (listener == null) {
			listener = EMPTY_LISTENER;
		}
		View view = imageAware.getWrappedView();
		// An empty URI ends in onLoadingComplete with a null bitmap, never onLoadingFailed. Any
		// earlier task for the view is cancelled first.
		if (TextUtils.isEmpty(uri)) {
			engine.cancelDisplayTaskFor(imageAware);
			listener.onLoadingStarted(uri, view);
			imageAware.setImageDrawable(options.getImageForEmptyUri());
			listener.onLoadingComplete(uri, view, null);
			return;
		}

		int targetWidth;
		int targetHeight;
		// Both sizes must be positive. A width with height 0 falls back to the view size, and
		// fractions are cut off: 120.7 becomes 120.
		if (width > 0 && height > 0) {
			targetWidth = (int) width;
			targetHeight = (int) height;
		} else {
			// The fallback works per dimension. A view 300 wide with no height yields 300 x
			// maxImageHeight.
			targetWidth = imageAware.getWidth() > 0 ? imageAware.getWidth() : configuration.maxImageWidth;
			targetHeight = imageAware.getHeight() > 0 ? imageAware.getHeight() : configuration.maxImageHeight;
		}
		// The key includes the target size, so one URI decoded for two sizes gives two cache
		// entries.
		String memoryCacheKey = ImageLoaderEngine.memoryCacheKey(uri, targetWidth, targetHeight);
		engine.prepareDisplayTaskFor(imageAware, memoryCacheKey);

		listener.onLoadingStarted(uri, view);
		Bitmap bitmap = options.isCacheInMemory() ? configuration.memoryCache.get(memoryCacheKey) : null;
		// A recycled bitmap cannot be drawn, so it is treated as a cache miss.
		if (bitmap != null && !bitmap.isRecycled()) {
			new DisplayerSimpleBitmap().display(bitmap, imageAware, AssistLoadedFrom.MEMORY_CACHE, width, height);
			engine.cancelDisplayTaskFor(imageAware);
			listener.onLoadingComplete(uri, view, bitmap);
		} else {
			// Without a loading image, the view keeps its previous image until the load ends.
			if (options.getImageOnLoading() != null) {
				imageAware.setImageDrawable(options.getImageOnLoading());
			}
			engine.submit(new ImageLoadingInfo(uri, memoryCacheKey, imageAware, targetWidth, targetHeight, width,
					height, options, listener));
		}
	}

	/**
	 * Holds the ImageView weakly; with no view (loadImage) it only carries the request.
	 */
	private static class ViewAware implements AwareImage {
		private final Reference<ImageView> viewRef;
		private final boolean hasView;

		ViewAware(ImageView imageView) {
			// Held weakly so a queued request does not keep a discarded view alive.
			viewRef = new WeakReference<ImageView>(imageView);
			// This separates "never had a view" from "view collected", so loadImage requests never
			// count as collected.
			hasView = imageView != null;
		}

		/** The laid-out width, else a fixed layout width, else 0 */
		@Override
		public int getWidth() {
			ImageView view = viewRef.get();
			if (view == null) {
				return 0;
			}
			if (view.getWidth() > 0) {
				return view.getWidth();
			}
			ViewGroup.LayoutParams params = view.getLayoutParams();
			// MATCH_PARENT and WRAP_CONTENT are negative, so they give 0 and the caller falls back
			// to the screen size.
			return params != null && params.width > 0 ? params.width : 0;
		}

		@Override
		public int getHeight() {
			ImageView view = viewRef.get();
			if (view == null) {
				return 0;
			}
			if (view.getHeight() > 0) {
				return view.getHeight();
			}
			ViewGroup.LayoutParams params = view.getLayoutParams();
			return params != null && params.height > 0 ? params.height : 0;
		}

		@Override
		public AssistViewScaleType getScaleType() {
			ImageView view = viewRef.get();
			return view == null ? AssistViewScaleType.CROP : AssistViewScaleType.fromImageView(view);
		}

		@Override
		public View getWrappedView() {
			return viewRef.get();
		}

		@Override
		public boolean isCollected() {
			return hasView && viewRef.get() == null;
		}

		@Override
		public int getId() {
			ImageView view = viewRef.get();
			// Without a view, Object's hash of this wrapper is used, so each loadImage request
			// gets its own id.
			return view == null ? super.hashCode() : view.hashCode();
		}

		@Override
		public boolean setImageDrawable(Drawable drawable) {
			ImageView view = viewRef.get();
			if (view == null) {
				return false;
			}
			// A null drawable clears the view, which is how a missing empty-URI image is shown.
			view.setImageDrawable(drawable);
			return true;
		}

		@Override
		public boolean setImageBitmap(Bitmap bitmap) {
			ImageView view = viewRef.get();
			if (view == null) {
				return false;
			}
			view.setImageBitmap(bitmap);
			return true;
		}
	}
}
