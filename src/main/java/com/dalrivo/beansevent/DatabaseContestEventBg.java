/*
 * NetEvent subclass that only adds three int codes: 10, 11 and 12.
 */
package com.dalrivo.beansevent;

import com.dalrivo.network.NetEvent;

public class DatabaseContestEventBg extends NetEvent {
	public static final int HANDLER_GET_NETWORK_DATA = 10;
	public static final int HANDLER_GET_DATABASE_VERSION = 11;
	public static final int HANDLER_GET_DATABASE_CONTEST = 12;
}
