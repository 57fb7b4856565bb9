/*
 * A LinkedList whose add, offer, addFirst, getLast, poll, size and isEmpty run inside a
 * synchronized block; every other inherited method, such as iterator or remove, runs without the
 * lock.
 */
package com.dalrivo.network;

import java.util.LinkedList;

/**
 * 同步的链表
 */
class SycList<E> extends LinkedList<E> {
	private static final long serialVersionUID = 1L;
	/**
	 * A string literal is interned, so every SycList instance locks on the same object.
	 */
	private String lock = "SycList";

	@Override
	public boolean add(E object) {
		synchronized (lock) {
			return super.add(object);
		}
	}

	@Override
	public boolean offer(E o) {
		synchronized (lock) {
			return super.offer(o);
		}
	}

	@Override
	public void addFirst(E object) {
		synchronized (lock) {
			super.addFirst(object);
		}
	}

	@Override
	public E getLast() {
		synchronized (lock) {
			// On an empty list this throws NoSuchElementException, while poll returns null.
			return super.getLast();
		}
	}

	@Override
	public E poll() {
		synchronized (lock) {
			return super.poll();
		}
	}

	@Override
	public int size() {
		synchronized (lock) {
			return super.size();
		}
	}

	@Override
	public boolean isEmpty() {
		synchronized (lock) {
			return super.isEmpty();
		}
	}
}
