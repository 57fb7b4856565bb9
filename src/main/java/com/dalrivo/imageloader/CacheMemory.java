/*
 * Contract for an in-memory bitmap cache keyed by string, with put, get, remove, key listing and
 * clear.
 */
package com.dalrivo.imageloader;

import android.graphics.Bitmap;

import java.util.Collection;

/**
 * 内存缓存存取
 */
public interface CacheMemory {

	boolean put(String key, Bitmap value);

	Bitmap get(String key);

	Bitmap remove(String key);
	
	Collection<String> keys();

	void clear();
}
