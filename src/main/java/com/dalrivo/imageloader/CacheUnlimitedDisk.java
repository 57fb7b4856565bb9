/*
 * Disk cache with no behaviour of its own. Each constructor passes its cache directory, and
 * optionally a reserve directory and file-name generator, straight to CacheBaseDisk.
 */
package com.dalrivo.imageloader;

import java.io.File;

public class CacheUnlimitedDisk extends CacheBaseDisk{

	public CacheUnlimitedDisk(File cacheDir) {
		super(cacheDir);
	}
	
	public CacheUnlimitedDisk(File cacheDir, File reserveCacheDir) {
		super(cacheDir, reserveCacheDir);
	}
	
	public CacheUnlimitedDisk(File cacheDir, File reserveCacheDir, GeneratorFileName fileNameGenerator) {
		super(cacheDir, reserveCacheDir, fileNameGenerator);
	}

}
