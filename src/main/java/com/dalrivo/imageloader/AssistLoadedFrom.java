package com.dalrivo.imageloader;

/**
 * Records which source supplied a displayed bitmap.
 */
public enum AssistLoadedFrom {
	/** Image was downloaded from the Internet */
	NETWORK,
 
	/** Image was loaded from local file system */
	DISC_CACHE,
 
	/** Image was load from memory cache */
	MEMORY_CACHE
}
