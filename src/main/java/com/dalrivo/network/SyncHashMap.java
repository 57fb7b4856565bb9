package com.dalrivo.network;

import java.util.HashMap;
import java.util.Set;

/**
 * 同步的哈希表
 */
public class SyncHashMap<K, V> extends HashMap<K, V> {
	/**
	 * Every override below takes this map's own lock. keySet returns the live key view, so a
	 * caller iterating it can still meet a ConcurrentModificationException.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * A private lock, so a caller synchronizing on the map does not exclude these methods. Only
	 * the overridden methods take it; clear, putAll, values and entrySet run without it.
	 */
	private final Object lock = new Object();

	@Override
	public V put(K key, V value) {
		synchronized (lock) {
			return super.put(key, value);
		}
	}

	@Override
	public V get(Object key) {
		synchronized (lock) {
			return super.get(key);
		}
	}

	@Override
	public V remove(Object key) {
		synchronized (lock) {
			return super.remove(key);
		}
	}

	@Override
	public boolean containsKey(Object key) {
		synchronized (lock) {
			return super.containsKey(key);
		}
	}

	@Override
	public int size() {
		synchronized (lock) {
			return super.size();
		}
	}

	@Override
	public Set<K> keySet() {
		synchronized (lock) {
			return super.keySet();
		}
	}
}
