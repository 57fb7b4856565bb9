package com.dalrivo.imageloader;

import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 磁盘缓存基类：每个URI对应缓存目录中的一个文件
 * The file name is the generator's name for the URI plus ".gif" for URIs ending with ".gif" and
 * ".jpg" for all others, the same name GetImageLoader saves a download under.
 */
public abstract class CacheBaseDisk implements CacheDisk {

	/** Bitmaps are stored lossless, whatever the extension says; decoding reads the content. */
	public static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.PNG;
	/**
	 * PNG is lossless, so this quality value has no effect on the output.
	 */
	public static final int DEFAULT_COMPRESS_QUALITY = 100;
	private static final String TEMP_IMAGE_POSTFIX = ".tmp";

	protected final File cacheDir;
	/** Used only when cacheDir cannot be created; may be null. */
	protected final File reserveCacheDir;
	protected final GeneratorFileName fileNameGenerator;

	public CacheBaseDisk(File cacheDir) {
		this(cacheDir, null);
	}

	public CacheBaseDisk(File cacheDir, File reserveCacheDir) {
		this(cacheDir, reserveCacheDir, new GeneratorHashCodeFileName());
	}

	public CacheBaseDisk(File cacheDir, File reserveCacheDir, GeneratorFileName fileNameGenerator) {
		if (cacheDir == null) {
			throw new IllegalArgumentException("cacheDir argument must be not null");
		}
		if (fileNameGenerator == null) {
			throw new IllegalArgumentException("fileNameGenerator argument must be not null");
		}
		this.cacheDir = cacheDir;
		this.reserveCacheDir = reserveCacheDir;
		this.fileNameGenerator = fileNameGenerator;
	}

	@Override
	public File getDirectory() {
		return cacheDir;
	}

	@Override
	public File get(String imageUri) {
		return getFile(imageUri);
	}

	/**
	 * The stream goes to a temporary file that replaces the cache file once the copy is
	 * complete. returnSize: whether the listener is given the stream's available() size as the
	 * total; otherwise it gets 0.
	 */
	@Override
	public boolean save(String imageUri, InputStream imageStream, boolean returnSize,
			UtilsIo.CopyListener listener) throws IOException {
		File imageFile = getFile(imageUri);
		// The temporary file "<name>.tmp" sits beside the target, so the rename stays within one
		// folder.
		File tmpFile = new File(imageFile.getAbsolutePath() + TEMP_IMAGE_POSTFIX);
		boolean loaded = false;
		try {
			OutputStream os = new BufferedOutputStream(new FileOutputStream(tmpFile),
					UtilsIo.DEFAULT_BUFFER_SIZE);
			try {
				// available() only counts bytes readable without blocking. For a network stream
				// this can be less than the full size, or 0.
				int total = returnSize ? imageStream.available() : 0;
				loaded = UtilsIo.copyStream(imageStream, os, listener, total, UtilsIo.DEFAULT_BUFFER_SIZE);
			} finally {
				UtilsIo.closeSilently(os);
			}
		} finally {
			// The cache file only appears once the copy is complete, so readers never see half a
			// file. If copyStream throws, loaded stays false and the temporary file is deleted
			// before the exception propagates.
			if (loaded && !tmpFile.renameTo(imageFile)) {
				loaded = false;
			}
			if (!loaded) {
				tmpFile.delete();
			}
		}
		return loaded;
	}

	@Override
	public boolean save(String imageUri, Bitmap bitmap) throws IOException {
		File imageFile = getFile(imageUri);
		File tmpFile = new File(imageFile.getAbsolutePath() + TEMP_IMAGE_POSTFIX);
		OutputStream os = new BufferedOutputStream(new FileOutputStream(tmpFile), UtilsIo.DEFAULT_BUFFER_SIZE);
		boolean savedSuccessfully = false;
		try {
			savedSuccessfully = bitmap.compress(DEFAULT_COMPRESS_FORMAT, DEFAULT_COMPRESS_QUALITY, os);
		} finally {
			UtilsIo.closeSilently(os);
			if (savedSuccessfully && !tmpFile.renameTo(imageFile)) {
				savedSuccessfully = false;
			}
			if (!savedSuccessfully) {
				tmpFile.delete();
			}
		}
		return savedSuccessfully;
	}

	@Override
	public String getFileName(String imageUri) {
		// The check is case-sensitive. "a/b.gif" gets ".gif", while "a/b.GIF" and "a/b.png" both
		// get ".jpg".
		return fileNameGenerator.generate(imageUri) + (imageUri.endsWith(".gif") ? ".gif" : ".jpg");
	}

	@Override
	public boolean remove(String imageUri) {
		return getFile(imageUri).delete();
	}

	/** Holds no open resources. */
	@Override
	public void close() {
	}

	@Override
	public void clear() {
		// Only entries directly in cacheDir are deleted; the reserve folder is never cleared.
		File[] files = cacheDir.listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
	}

	protected File getFile(String imageUri) {
		String fileName = getFileName(imageUri);
		File dir = cacheDir;
		// The folder is created on first use. If neither folder can be made, the file still points
		// into cacheDir and writing it fails with IOException.
		if (!cacheDir.exists() && !cacheDir.mkdirs()) {
			if (reserveCacheDir != null && (reserveCacheDir.exists() || reserveCacheDir.mkdirs())) {
				dir = reserveCacheDir;
			}
		}
		return new File(dir, fileName);
	}
}
