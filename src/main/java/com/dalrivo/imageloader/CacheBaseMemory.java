package com.dalrivo.imageloader;

import android.graphics.Bitmap;

import java.lang.ref.Reference;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * 内存缓存基类：按键保存位图的引用，引用的种类由子类决定
 */
public abstract class CacheBaseMemory implements CacheMemory {

	/**
	 * Single calls are synchronized. Walking the key set needs the map's own lock, which keys()
	 * takes.
	 */
	private final Map<String, Reference<Bitmap>> softMap = Collections
			.synchronizedMap(new HashMap<String, Reference<Bitmap>>());

	/** Returns null when the key is unknown or its bitmap was reclaimed. */
	@Override
	public Bitmap get(String key) {
		// An entry whose bitmap was reclaimed stays in the map until it is removed or overwritten,
		// and keys() still lists it.
		Reference<Bitmap> reference = softMap.get(key);
		return reference == null ? null : reference.get();
	}

	@Override
	public boolean put(String key, Bitmap value) {
		// A put for an existing key replaces the old reference; the return value is always true.
		softMap.put(key, createReference(value));
		return true;
	}

	@Override
	public Bitmap remove(String key) {
		Reference<Bitmap> reference = softMap.remove(key);
		return reference == null ? null : reference.get();
	}

	/** A copy, so callers may remove entries while walking it. */
	@Override
	public Collection<String> keys() {
		synchronized (softMap) {
			return new HashSet<String>(softMap.keySet());
		}
	}

	@Override
	public void clear() {
		softMap.clear();
	}

	/** Wraps a bitmap in the reference the cache will hold. */
	protected abstract Reference<Bitmap> createReference(Bitmap value);
}
