/*
 * Extends NetEvent with one code, 10, and an empty constructor.
 */
package com.dalrivo.beansevent;

import com.dalrivo.network.NetEvent;

public class UserLiveEventBg extends NetEvent {
	public static final int HANDLER_GET_USER_LIVE = 10;

	public UserLiveEventBg() {
	}
}
