package com.dalrivo.imageloader;

import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 磁盘缓存存取
 */
public interface CacheDisk {

	/**目的图像个体文件 */
	File get(String imageUri);

	/**
	 * Saves image stream in disk cache.<br />
	 * Incoming image stream shouldn't be closed in this method.
	 * 
	 * @param imageUri
	 *            Image URI
	 * @param imageStream
	 *            Image stream. Should be closed outside of this method
	 * @param listener
	 *            may be null
	 * @return <b>true</b> - if image was saved successfully; <b>false</b> - if
	 *         image wasn't saved in disk cache.
	 * @throws IOException
	 */
	boolean save(String imageUri, InputStream imageStream, boolean returnSize, UtilsIo.CopyListener listener)
			throws IOException;

	/**
	 * Overload for an already decoded bitmap; it can fail with IOException like the stream
	 * variant.
	 */
	boolean save(String imageUri, Bitmap bitmap) throws IOException;
	
	/**
	 * Returns the cache file name used for this URI.
	 */
	String getFileName(String imageUri);
	
	/**
	 * Returns the folder holding cached image files.
	 */
	File getDirectory();

	/**
	 * Removes image file associated with incoming URI
	 * 
	 * @param imageUri
	 *            Image URI
	 * @return <b>true</b> - if file is deleted successfully; <b>false</b> - if file doesn't exist or was
	 *         not deleted by some reason
	 */
	boolean remove(String imageUri);

	/** Closes disk cache, releases resources connected with cache */
	void close();

	/** Clears disk cache */
	void clear();
}
