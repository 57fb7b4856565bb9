package com.dalrivo.poster.eventbus;

public enum ThreadMode {
	/**
	 * Subscriber is called in the thread that posts the event.
	 */
	PostThread,

	/**
	 * Subscriber is called in Android's main (UI) thread.
	 */
	MainThread,

	/**
	 * Subscriber is called in a background thread.
	 */
	BackgroundThread,

	/**
	 * Subscriber is called in a separate thread, independent of the posting
	 * thread.
	 */
	Async
}
