/*
 * Loads images that are missing from the memory cache and hands each result to the view that asked
 * for it. submit uses the disk-cached file if there is one; otherwise it groups requests by URI in
 * downloads, so each URI gets one NetManager request, and onEventLoaded later queues a LoadTask
 * for every waiting request. LoadTask decodes on a fixed pool, fills the memory cache and passes a
 * DisplayTask, FailTask or CancelTask to runTask. cacheKeysForImageAwares ties the tasks together:
 * prepareDisplayTaskFor must run before submit, because every task compares its key with the
 * view's current key and cancels itself when they differ.
 */
package com.dalrivo.imageloader;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.dalrivo.network.NetEvent;
import com.dalrivo.network.NetManager;
import com.dalrivo.network.NetPriority;
import com.dalrivo.network.NetProgressListener;
import com.dalrivo.poster.eventbus.Subscribe;
import com.dalrivo.poster.eventbus.ThreadMode;
import com.dalrivo.ui.imagerecycle.ImageProgressView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 加载任务的调度：下载、解码、回到主线程显示
 * A file already in the disk cache is decoded on the engine's threads. Otherwise it is downloaded
 * through NetManager with a GetImageLoader, which saves it in the cache folder; requests for a URI
 * already downloading wait for that download. Results are shown on the main thread, unless the
 * view has since been given another image.
 */
public class ImageLoaderEngine {

	private static final int REQUEST_CODE = 1;
	/**
	 * Core and maximum size are both 3, so extra tasks wait in the queue, in the order set by
	 * tasksProcessingType.
	 */
	private static final int THREAD_POOL_SIZE = 3;

	final ImageLoaderConfiguration configuration;
	/**
	 * Handler for the main thread. It runs progress updates, and it is the callback handler for
	 * disk hits and downloads, so display, fail and cancel tasks end up on the main thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final DisplayerBitmap displayer = new DisplayerSimpleBitmap();
	/**
	 * Created lazily by getExecutor and set back to null by stop. Both use this object's monitor.
	 */
	private ExecutorService taskExecutor;
	/** View id to the memory cache key of the image the view should show */
	private final Map<Integer, String> cacheKeysForImageAwares = Collections
			.synchronizedMap(new HashMap<Integer, String>());
	/** Downloads in progress by URI */
	private final Map<String, Download> downloads = new HashMap<String, Download>();

	ImageLoaderEngine(ImageLoaderConfiguration configuration) {
		this.configuration = configuration;
		// Registering lets the @Subscribe method onEventLoaded receive the LoadedEvent of this
		// engine's requests.
		NetManager.getInstance().register(this);
	}

	/** Memory cache key: the URI and the size it is decoded for, e.g. "http://a/b.jpg_480x800" */
	static String memoryCacheKey(String uri, int width, int height) {
		return uri + "_" + width + "x" + height;
	}

	static String uriOfMemoryCacheKey(String key) {
		return key.substring(0, key.lastIndexOf('_'));
	}

	void prepareDisplayTaskFor(AwareImage imageAware, String memoryCacheKey) {
		// put replaces any earlier key for the view, so tasks still running for an older request
		// of the same view count as reused and are cancelled.
		cacheKeysForImageAwares.put(imageAware.getId(), memoryCacheKey);
	}

	void cancelDisplayTaskFor(AwareImage imageAware) {
		// After this removal, any pending task for the view finds no key and reports cancellation
		// instead of displaying.
		cacheKeysForImageAwares.remove(imageAware.getId());
	}

	/** Loads an image that is not in the memory cache. */
	void submit(ImageLoadingInfo info) {
		// When disk caching is off, no lookup is made and the image is always downloaded.
		File file = info.options.isCacheOnDisk() ? UtilsDiskCache.findInCache(info.uri, configuration.diskCache) : null;
		if (file != null) {
			// A disk hit skips the downloads map and is decoded asynchronously, with results
			// posted to the main handler.
			getExecutor().execute(new LoadTask(info, file.getPath(), AssistLoadedFrom.DISC_CACHE, handler, false));
			return;
		}
		Download download;
		// The check and the insert share one lock, so two concurrent submits for the same URI
		// create only one Download. The second request just joins the waiting list.
		synchronized (downloads) {
			download = downloads.get(info.uri);
			if (download != null) {
				download.infos.add(info);
				return;
			}
			download = new Download();
			download.infos.add(info);
			downloads.put(info.uri, download);
		}
		GetImageLoader request = new GetImageLoader(LoadedEvent.class, REQUEST_CODE, info.uri,
				new ProgressListener(info.uri));
		// onEventLoaded reads these values back by index (data[0] to data[6]), so their order must
		// match.
		request.setData(info, this, AssistLoadedFrom.NETWORK, false, handler, info.displayWidth, info.displayHeight);
		// Without network the failure event is posted before addRequest returns.
		int handle = NetManager.getInstance().addRequest(request, NetPriority.normal);
		synchronized (downloads) {
			// Until this point the handle is -1, and stop only cancels handles above 0. If the
			// event has already removed this Download, the assignment touches an object no longer
			// in the map.
			download.handle = handle;
		}
	}

	/** Cancels the downloads and drops the waiting tasks; later requests start afresh. */
	void stop() {
		List<Download> stopped;
		synchronized (downloads) {
			// The map is copied and cleared under its lock, and the cancels run outside it. An
			// event that arrives later finds no Download and returns.
			stopped = new ArrayList<Download>(downloads.values());
			downloads.clear();
		}
		for (Download download : stopped) {
			if (download.handle > 0) {
				NetManager.getInstance().cancleRequest(download.handle);
			}
		}
		synchronized (this) {
			if (taskExecutor != null) {
				// shutdownNow interrupts running tasks and discards queued ones. The next
				// getExecutor call builds a new pool.
				taskExecutor.shutdownNow();
				taskExecutor = null;
			}
		}
		// With every key gone, tasks still in flight see their views as reused and only report
		// cancellation.
		cacheKeysForImageAwares.clear();
	}

	/**
	 * A GetImageLoader finished; its obj holds what setData packed: info, engine, loadedFrom,
	 * syncLoading, handler, width, height.
	 */
	@Subscribe(threadMode = ThreadMode.PostThread)
	private void onEventLoaded(LoadedEvent event) {
		if (!(event.getData() instanceof Object[])) {
			return;
		}
		Object[] data = (Object[]) event.getData();
		// data[1] != this drops events posted for another engine that uses the same event class.
		if (data.length < 7 || data[1] != this) {
			return;
		}
		ImageLoadingInfo first = (ImageLoadingInfo) data[0];
		AssistLoadedFrom loadedFrom = (AssistLoadedFrom) data[2];
		boolean syncLoading = (Boolean) data[3];
		Handler callbackHandler = (Handler) data[4];
		Download download;
		synchronized (downloads) {
			// Removing the entry ends the grouping, so a later submit for this URI starts again
			// from the disk-cache lookup.
			download = downloads.remove(first.uri);
		}
		if (download == null) {
			// stopped meanwhile
			return;
		}
		if (event.resultState == NetEvent.HANDLER_SUCCESS) {
			ExecutorService executor = getExecutor();
			for (ImageLoadingInfo info : download.infos) {
				// Each waiting request gets its own decode of the same file, because requests can
				// ask for different target sizes.
				executor.execute(new LoadTask(info, event.getPath(), loadedFrom, callbackHandler, syncLoading));
			}
			// Trimming runs on the same pool and only when a positive size bound was configured.
			// With FIFO it is taken after the decode tasks queued just before it.
			if (configuration.diskCacheSize > 0) {
				executor.execute(new Runnable() {
					@Override
					public void run() {
						trimDiskCache();
					}
				});
			}
		} else {
			// NETWORK_DENIED is used only when msg.what equals HANDLER_NONETWORK. Every other
			// failure counts as IO_ERROR.
			AssistFailReason reason = event.msg != null && event.msg.what == NetEvent.HANDLER_NONETWORK
					? AssistFailReason.NETWORK_DENIED : AssistFailReason.IO_ERROR;
			for (ImageLoadingInfo info : download.infos) {
				runTask(new FailTask(info, reason), callbackHandler, syncLoading);
			}
		}
	}

	/**
	 * synchronized, so concurrent callers share a single pool. stop's block uses the same monitor.
	 */
	private synchronized ExecutorService getExecutor() {
		if (taskExecutor == null) {
			BlockingQueue<Runnable> queue;
			if (configuration.tasksProcessingType == AssistQueueProcessingType.LIFO) {
				queue = new LinkedBlockingDeque<Runnable>() {
					private static final long serialVersionUID = 1L;

					@Override
					public boolean offer(Runnable r) {
						// ThreadPoolExecutor queues tasks through offer, and workers take from the
						// head. Inserting at the head therefore makes the newest task run first:
						// with A, B and C waiting, C is taken next.
						return super.offerFirst(r);
					}
				};
			} else {
				queue = new LinkedBlockingQueue<Runnable>();
			}
			taskExecutor = new ThreadPoolExecutor(THREAD_POOL_SIZE, THREAD_POOL_SIZE, 0L, TimeUnit.MILLISECONDS,
					queue, new ThreadFactory() {
						private int count = 0;

						@Override
						public synchronized Thread newThread(Runnable r) {
							// count is guarded by the synchronized newThread, so thread names are
							// "imageloader-1", "imageloader-2" and so on.
							Thread t = new Thread(r, "imageloader-" + (++count));
							// Daemon threads do not keep the process alive.
							t.setDaemon(true);
							t.setPriority(configuration.threadPriority);
							return t;
						}
					});
		}
		return taskExecutor;
	}

	private void runTask(Runnable task, Handler callbackHandler, boolean syncLoading) {
		// Synchronous loading, or having no handler, runs the task on the current thread instead
		// of posting it.
		if (syncLoading || callbackHandler == null) {
			task.run();
		} else {
			callbackHandler.post(task);
		}
	}

	private boolean isViewReused(ImageLoadingInfo info) {
		// A null key, left by cancelDisplayTaskFor, stop or a missing prepareDisplayTaskFor, also
		// counts as reused.
		String currentKey = cacheKeysForImageAwares.get(info.imageAware.getId());
		return !info.memoryCacheKey.equals(currentKey);
	}

	private boolean isNotActual(ImageLoadingInfo info) {
		return info.imageAware.isCollected() || isViewReused(info);
	}

	/** Hides the progress ring of an ImageProgressView. */
	private void endProgress(View view) {
		if (view instanceof ImageProgressView) {
			ImageProgressView progressView = (ImageProgressView) view;
			progressView.setProgress(progressView.getMax());
		}
	}

	/** Deletes the oldest files until the cache folder fits in configuration.diskCacheSize. */
	private synchronized void trimDiskCache() {
		File[] files = configuration.diskCache.getDirectory().listFiles();
		// listFiles returns null when the folder is missing or cannot be read.
		if (files == null) {
			return;
		}
		long total = 0;
		for (File f : files) {
			total += f.length();
		}
		if (total <= configuration.diskCacheSize) {
			return;
		}
		// Sorted by modification time, oldest first, so the oldest files are deleted first.
		Arrays.sort(files, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				return Long.valueOf(a.lastModified()).compareTo(b.lastModified());
			}
		});
		for (File f : files) {
			if (total <= configuration.diskCacheSize) {
				break;
			}
			long length = f.length();
			// The total only drops when deletion succeeds. Example: with a limit of 100 and files
			// of 60 (oldest), 50 and 30 (total 140), deleting the 60 leaves 80 and the loop stops.
			if (f.delete()) {
				total -= length;
			}
		}
	}

	private void putInMemory(ImageLoadingInfo info, Bitmap bitmap) {
		CacheMemory memoryCache = configuration.memoryCache;
		// With the flag set, caching "u_480x800" first drops other keys for the same URI, such as
		// "u_240x400".
		if (configuration.denyCacheImageMultipleSizesInMemory) {
			for (String key : memoryCache.keys()) {
				if (!key.equals(info.memoryCacheKey) && uriOfMemoryCacheKey(key).equals(info.uri)) {
					memoryCache.remove(key);
				}
			}
		}
		memoryCache.put(info.memoryCacheKey, bitmap);
	}

	/** Decodes a local file for one request and hands the result to the main thread. */
	private class LoadTask implements Runnable {
		private final ImageLoadingInfo info;
		private final String path;
		private final AssistLoadedFrom loadedFrom;
		private final Handler callbackHandler;
		private final boolean syncLoading;

		LoadTask(ImageLoadingInfo info, String path, AssistLoadedFrom loadedFrom, Handler callbackHandler,
				boolean syncLoading) {
			this.info = info;
			this.path = path;
			this.loadedFrom = loadedFrom;
			this.callbackHandler = callbackHandler;
			this.syncLoading = syncLoading;
		}

		@Override
		public void run() {
			// Checked before decoding to skip the work for a stale view. DisplayTask checks again
			// on the main thread, because the view may be reused while decoding.
			if (isNotActual(info)) {
				runTask(new CancelTask(info), callbackHandler, syncLoading);
				return;
			}
			// Looked up again because another request with the same key, such as a second request
			// waiting on the same download, may have decoded and cached it already.
			Bitmap bitmap = info.options.isCacheInMemory() ? configuration.memoryCache.get(info.memoryCacheKey) : null;
			AssistFailReason reason = null;
			if (bitmap == null) {
				try {
					bitmap = configuration.decoder.decode(new DecoderImageDecodingInfo(info.memoryCacheKey, info.uri,
							path, info.targetWidth, info.targetHeight, info.imageAware.getScaleType(), info.options));
					if (bitmap == null) {
						// The decoder returns null when the file's bounds cannot be read.
						reason = AssistFailReason.DECODING_ERROR;
					} else if (info.options.isCacheInMemory()) {
						putInMemory(info, bitmap);
					}
				} catch (IOException e) {
					reason = AssistFailReason.IO_ERROR;
				} catch (OutOfMemoryError e) {
					// Catching the error turns an image too large to decode into a failure
					// callback instead of ending the worker thread.
					reason = AssistFailReason.OUT_OF_MEMORY;
				} catch (RuntimeException e) {
					reason = AssistFailReason.UNKNOWN;
				}
			}
			if (reason != null) {
				runTask(new FailTask(info, reason), callbackHandler, syncLoading);
			} else {
				runTask(new DisplayTask(info, bitmap, loadedFrom), callbackHandler, syncLoading);
			}
		}
	}

	private class DisplayTask implements Runnable {
		private final ImageLoadingInfo info;
		private final Bitmap bitmap;
		private final AssistLoadedFrom loadedFrom;

		DisplayTask(ImageLoadingInfo info, Bitmap bitmap, AssistLoadedFrom loadedFrom) {
			this.info = info;
			this.bitmap = bitmap;
			this.loadedFrom = loadedFrom;
		}

		@Override
		public void run() {
			View view = info.imageAware.getWrappedView();
			if (isNotActual(info)) {
				info.listener.onLoadingCancelled(info.uri, view);
				return;
			}
			displayer.display(bitmap, info.imageAware, loadedFrom, info.displayWidth, info.displayHeight);
			// Clearing the key after displaying means a leftover task for the same request is
			// treated as cancelled.
			cancelDisplayTaskFor(info.imageAware);
			endProgress(view);
			info.listener.onLoadingComplete(info.uri, view, bitmap);
		}
	}

	private class FailTask implements Runnable {
		private final ImageLoadingInfo info;
		private final AssistFailReason reason;

		FailTask(ImageLoadingInfo info, AssistFailReason reason) {
			this.info = info;
			this.reason = reason;
		}

		@Override
		public void run() {
			View view = info.imageAware.getWrappedView();
			if (isNotActual(info)) {
				info.listener.onLoadingCancelled(info.uri, view);
				return;
			}
			if (info.options.getImageOnFail() != null) {
				info.imageAware.setImageDrawable(info.options.getImageOnFail());
			}
			cancelDisplayTaskFor(info.imageAware);
			endProgress(view);
			info.listener.onLoadingFailed(info.uri, view, reason);
		}
	}

	private class CancelTask implements Runnable {
		private final ImageLoadingInfo info;

		CancelTask(ImageLoadingInfo info) {
			this.info = info;
		}

		@Override
		public void run() {
			info.listener.onLoadingCancelled(info.uri, info.imageAware.getWrappedView());
		}
	}

	/** Shows the download percentage on the waiting views that are ImageProgressViews. */
	private class ProgressListener implements NetProgressListener {
		private final String uri;

		ProgressListener(String uri) {
			this.uri = uri;
		}

		@Override
		public void onStart(int handle) {
		}

		/** NetResult passes the request handle and the percentage downloaded. */
		@Override
		public void onProgress(int handle, final int percent) {
			List<ImageLoadingInfo> infos;
			// Takes a copy under the lock because submit may add to infos concurrently. The loop
			// then runs without the lock.
			synchronized (downloads) {
				Download download = downloads.get(uri);
				if (download == null) {
					return;
				}
				infos = new ArrayList<ImageLoadingInfo>(download.infos);
			}
			for (final ImageLoadingInfo info : infos) {
				final View view = info.imageAware.getWrappedView();
				if (view instanceof ImageProgressView) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							// Checked again at run time, since the view may be reused between
							// posting and running.
							if (!isNotActual(info)) {
								((ImageProgressView) view).setProgress(percent);
							}
						}
					});
				}
			}
		}
	}

	private static class Download {
		int handle = -1;
		/**
		 * Read and written only under the downloads lock.
		 */
		final List<ImageLoadingInfo> infos = new ArrayList<ImageLoadingInfo>();
	}

	/** Result of a GetImageLoader request; NetResult instantiates it. */
	public static class LoadedEvent extends NetEvent {
		Object getData() {
			return obj;
		}

		/** The downloaded file */
		String getPath() {
			return filePath;
		}
	}
}
