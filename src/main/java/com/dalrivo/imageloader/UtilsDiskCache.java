package com.dalrivo.imageloader;

import java.io.File;

/**
 * Provides static methods for {@link CacheDisk disk cache}
 * 
 */
public final class UtilsDiskCache {

	private UtilsDiskCache() {
	}

	/**
	 * Returns file of cached image
	 * 
	 * @param imageUri
	 *            Original image URI
	 * @param diskCache
	 *            Disk cache
	 * @return File of cached image or <b>null</b> if image was not cached in
	 *         disk cache
	 */
	public static File findInCache(String imageUri, CacheDisk diskCache) {
		// An entry can point at a file deleted outside the cache, so the file must also exist;
		// callers get null in both cases.
		File image = diskCache.get(imageUri);
		return image != null && image.exists() ? image : null;
	}

	/**
	 * Removes image file associated with incoming URI from disk cache
	 * 
	 * @param imageUri
	 *            Original image URI
	 * @param diskCache
	 *            Disk cache
	 * @return <b>true</b> - if image file is deleted successfully;
	 *         <b>false</b> - if image file doesn't exist for incoming URI or
	 *         image file can't be deleted
	 */
	public static boolean removeFromCache(String imageUri, CacheDisk diskCache) {
		File image = diskCache.get(imageUri);
		// Short-circuiting means delete is tried only on an existing file; false covers no entry,
		// no file, or a failed delete.
		return image != null && image.exists() && image.delete();
	}
}
