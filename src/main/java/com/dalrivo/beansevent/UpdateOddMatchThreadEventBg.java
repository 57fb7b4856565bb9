/*
 * Extends NetEvent with thread codes 4 to 13 and reads a lock value from the inherited obj field.
 */
package com.dalrivo.beansevent;

import com.dalrivo.network.NetEvent;

public class UpdateOddMatchThreadEventBg extends NetEvent {
	public static final int THREAD_GET_BF_FRIST_NV = 5;
	public static final int THREAD_START_GOBF = 6;
	public static final int THREAD_START_GOODDSE = 7;
	public static final int THREAD_GET_ODDS_FRIST_NV = 8;
	public static final int THREAD_GET_BF_ODDS_FRIST_NV = 9;
	public static final int THREAD_RESTART_EVENTTHREAD_TIME = 10;
	public static final int THREAD_ODDS_INITIALIZED = 11;
	public static final int THREAD_START_GOODDS = 12;
	public static final int THREAD_START_GOLOOP = 13;
	public static final int THREAD_TO_GET_SEVER_TIME = 4;

	/**
	 * Returns -1 when obj is null, otherwise unboxes it. obj must then hold a Long, or the cast
	 * throws ClassCastException; for example, an Integer 5 fails.
	 */
	public long getLock() {
		if (obj == null)
			return -1L;
		else
			return (Long) obj;
	}

}
