/*
 * Memory cache that stores each bitmap through a WeakReference, so the garbage collector can
 * reclaim it once nothing else references it.
 */
package com.dalrivo.imageloader;

import android.graphics.Bitmap;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * 利用弱引用
 */
public class CacheWeakMemory extends CacheBaseMemory {

	@Override
	protected Reference<Bitmap> createReference(Bitmap value) {
		return new WeakReference<Bitmap>(value);
	}

}
