/*
 * A LinkedList whose overridden add, remove, lookup, queue and clear operations each run inside a
 * synchronized block on one lock, so these particular calls from different threads do not
 * interleave. Methods not overridden here, such as size and iterator, run without that lock, so
 * callers that iterate while other threads modify the list must arrange their own synchronization.
 */
package com.dalrivo.common;

import java.util.Collection;
import java.util.LinkedList;

public class SyncLinkedList<T> extends LinkedList<T> {
	/**
	 * A string literal is interned, so every SyncLinkedList instance, and any other code locking
	 * on the literal lock, shares this single monitor.
	 */
	private String lock = "lock";

	@Override
	public void add(int location, T object) {
		synchronized (lock) {
			super.add(location, object);
		}
		
	}

	@Override
	public boolean addAll(Collection<? extends T> collection) {
		synchronized (lock) {
			// Java monitors are reentrant, so if the inherited addAll calls other overridden
			// methods, the nested synchronized blocks on the same lock do not deadlock.
			return super.addAll(collection);
		}
		
	}

	@Override
	public boolean add(T object) {
		synchronized (lock) {
			return super.add(object);
		}
		
	}

	@Override
	public boolean addAll(int location, Collection<? extends T> collection) {
		synchronized (lock) {
			return super.addAll(location, collection);
		}
		
	}

	@Override
	public void addFirst(T object) {
		synchronized (lock) {
			super.addFirst(object);
		}
		
	}

	@Override
	public void addLast(T object) {
		synchronized (lock) {
			super.addLast(object);
		}
		
	}

	@Override
	public T get(int location) {
		synchronized (lock) {
			return super.get(location);
		}
		
	}

	@Override
	public T getFirst() {
		synchronized (lock) {
			return super.getFirst();
		}
		
	}

	@Override
	public T getLast() {
		synchronized (lock) {
			return super.getLast();
		}
		
	}

	@Override
	public T remove() {
		synchronized (lock) {
			// remove, removeFirst and removeLast throw NoSuchElementException on an empty list,
			// whereas poll and peek below return null.
			return super.remove();
		}
		
	}

	@Override
	public T remove(int location) {
		synchronized (lock) {
			return super.remove(location);
		}
		
	}

	@Override
	public boolean remove(Object object) {
		synchronized (lock) {
			return super.remove(object);
		}
		
	}

	@Override
	public boolean removeAll(Collection<?> collection) {
		synchronized (lock) {
			return super.removeAll(collection);
		}
		
	}

	@Override
	public T removeFirst() {
		synchronized (lock) {
			return super.removeFirst();
		}
		
	}

	@Override
	public T removeLast() {
		synchronized (lock) {
			return super.removeLast();
		}
		
	}

	@Override
	protected void removeRange(int start, int end) {
		synchronized (lock) {
			super.removeRange(start, end);
		}
		
	}

	@Override
	public void clear() {
		synchronized (lock) {
			super.clear();
		}
		
	}

	@Override
	public boolean isEmpty() {
		synchronized (lock) {
			return super.isEmpty();
		}
	}

	@Override
	public int indexOf(Object object) {
		synchronized (lock) {
			return super.indexOf(object);
		}
	}

	@Override
	public boolean contains(Object object) {
		synchronized (lock) {
			return super.contains(object);
		}
	}

	@Override
	public boolean offer(T o) {
		synchronized (lock) {
			return super.offer(o);
		}
	}

	@Override
	public T peek() {
		synchronized (lock) {
			return super.peek();
		}
	}

	@Override
	public T poll() {
		synchronized (lock) {
			return super.poll();
		}
	}

	@Override
	public int lastIndexOf(Object object) {
		synchronized (lock) {
			return super.lastIndexOf(object);
		}
	}

	@Override
	public T set(int location, T object) {
		synchronized (lock) {
			// Replaces the element in place and returns the old one; an index outside 0 to size-1
			// throws IndexOutOfBoundsException.
			return super.set(location, object);
		}
	}
	
}
