package com.dalrivo.imageloader;

/**
 * Implementations turn an image URI into a disk cache file name.
 */
public interface GeneratorFileName {
 
	/** Generates file name from URI */
	String generate(String imageUri);
}
