/*
 * NetEvent subclass adding only HANDLER_TOAST, value 2, and no fields.
 */
package com.dalrivo.beansevent;

import com.dalrivo.network.NetEvent;

public class DatabaseCountryEventBg extends NetEvent {
	public static final int HANDLER_TOAST = 2;
}
