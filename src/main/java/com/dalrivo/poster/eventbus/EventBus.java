/*
 * Delivers events to methods annotated with @Subscribe. register scans each class once with
 * reflection, and both the flat subscriptions list and bySubscriber are guarded by the bus's
 * monitor. post collects the matching subscriptions under that lock but invokes them outside it,
 * so a subscriber may post or register from inside a handler. A BackgroundThread event posted from
 * the main thread joins a per-bus queue that one pooled drainer runs in order; posted from another
 * thread, it runs at once on that thread. unregister clears each subscription's active flag, so
 * deliveries already posted to the handler, queue or pool do nothing.
 */
package com.dalrivo.poster.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 事件总线
 * register collects the @Subscribe methods of an object (private ones too, and those of its
 * superclasses); post hands an event to every registered method whose parameter type is
 * assignable from the event's class, on the thread its ThreadMode names.
 */
public class EventBus {
	private static final String TAG = "EventBus";
	/** Shared by every bus for BackgroundThread and Async deliveries. */
	private static final ExecutorService executor = Executors.newCachedThreadPool();
	/**
	 * Created on the first MainThread delivery posted from another thread.
	 */
	private static Handler mainHandler;

	/** Subscriptions in registration order. */
	private final List<Subscription> subscriptions = new ArrayList<Subscription>();
	/**
	 * Keyed by the subscriber's equals and hashCode.
	 */
	private final Map<Object, List<Subscription>> bySubscriber = new HashMap<Object, List<Subscription>>();

	/** BackgroundThread deliveries of this bus run one after another, in posting order. */
	private final LinkedList<Runnable> backgroundQueue = new LinkedList<Runnable>();
	/**
	 * Guarded by backgroundQueue. It is true while a drainer is scheduled or running.
	 */
	private boolean backgroundRunning = false;

	public void register(Object subscriber) {
		List<Subscription> found = new ArrayList<Subscription>();
		Set<String> keys = new HashSet<String>();
		for (Class<?> clazz = subscriber.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
			String name = clazz.getName();
			// The walk stops at platform classes, so their methods are never scanned.
			if (name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")) {
				break;
			}
			for (Method method : clazz.getDeclaredMethods()) {
				Subscribe subscribe = method.getAnnotation(Subscribe.class);
				Class<?>[] types = method.getParameterTypes();
				// Only annotated methods with exactly one parameter become subscriptions. That
				// parameter's type is the event type.
				if (subscribe == null || types.length != 1) {
					continue;
				}
				// A method of a subclass hides the superclass method with the same name and event.
				if (keys.add(method.getName() + ">" + types[0].getName())) {
					// Makes private subscriber methods callable through invoke.
					method.setAccessible(true);
					found.add(new Subscription(subscriber, method, types[0], subscribe.threadMode()));
				}
			}
		}
		synchronized (this) {
			if (bySubscriber.containsKey(subscriber)) {
				// The reflection above runs outside the lock. A second registration of the same
				// subscriber is dropped here, so events are never delivered twice.
				return;
			}
			bySubscriber.put(subscriber, found);
			subscriptions.addAll(found);
		}
	}

	public synchronized boolean isRegistered(Object subscriber) {
		return bySubscriber.containsKey(subscriber);
	}

	public synchronized void unregister(Object subscriber) {
		List<Subscription> list = bySubscriber.remove(subscriber);
		if (list != null) {
			for (Subscription s : list) {
				s.active = false;
			}
			subscriptions.removeAll(list);
		}
	}

	public void post(Object event) {
		List<Subscription> matched = new ArrayList<Subscription>();
		synchronized (this) {
			for (Subscription s : subscriptions) {
				// isInstance matches subclasses, and a parameter typed Object receives every
				// event. A null event matches nothing.
				if (s.eventType.isInstance(event)) {
					matched.add(s);
				}
			}
		}
		// Worked out once per post and used for every matched subscription.
		boolean isMainThread = Looper.myLooper() == Looper.getMainLooper();
		for (Subscription s : matched) {
			Delivery delivery = new Delivery(s, event);
			switch (s.threadMode) {
			case PostThread:
				delivery.run();
				break;
			case MainThread:
				if (isMainThread) {
					delivery.run();
				} else {
					getMainHandler().post(delivery);
				}
				break;
			case BackgroundThread:
				if (isMainThread) {
					enqueueBackground(delivery);
				} else {
					delivery.run();
				}
				break;
			case Async:
				// Async deliveries run on the shared cached pool with no ordering between them.
				executor.execute(delivery);
				break;
			}
		}
	}

	private static synchronized Handler getMainHandler() {
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		return mainHandler;
	}

	private void enqueueBackground(Runnable delivery) {
		synchronized (backgroundQueue) {
			backgroundQueue.add(delivery);
			if (backgroundRunning) {
				// A running drainer will pick up this item, so each bus has at most one drainer.
				return;
			}
			backgroundRunning = true;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				while (true) {
					Runnable next;
					synchronized (backgroundQueue) {
						next = backgroundQueue.poll();
						if (next == null) {
							// The flag is cleared under the same lock as the empty poll, so an
							// enqueue that comes after this point starts a new drainer and no item
							// is left behind.
							backgroundRunning = false;
							return;
						}
					}
					next.run();
				}
			}
		});
	}

	private static class Subscription {
		final Object subscriber;
		final Method method;
		final Class<?> eventType;
		final ThreadMode threadMode;
		/** Cleared by unregister, so deliveries still queued for the subscriber are dropped. */
		volatile boolean active = true;

		Subscription(Object subscriber, Method method, Class<?> eventType, ThreadMode threadMode) {
			this.subscriber = subscriber;
			this.method = method;
			this.eventType = eventType;
			this.threadMode = threadMode;
		}
	}

	private static class Delivery implements Runnable {
		private final Subscription subscription;
		private final Object event;

		Delivery(Subscription subscription, Object event) {
			this.subscription = subscription;
			this.event = event;
		}

		@Override
		public void run() {
			if (!subscription.active) {
				return;
			}
			try {
				subscription.method.invoke(subscription.subscriber, event);
			} catch (InvocationTargetException e) {
				// Errors thrown by the subscriber are logged with their cause and do not stop
				// deliveries to other subscriptions.
				Log.e(TAG, "Could not dispatch event: " + event.getClass() + " to subscribing class "
						+ subscription.subscriber.getClass(), e.getCause());
			} catch (IllegalAccessException e) {
				// Should not happen after setAccessible, so it is rethrown unchecked.
				throw new IllegalStateException(e);
			}
		}
	}
}
