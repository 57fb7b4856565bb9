/*
 * NetEvent subclass that adds only HANDLER_CALL_GETAD, with value 10.
 */
package com.dalrivo.beansevent;

import com.dalrivo.network.NetEvent;

public class AdControllerEventBg extends NetEvent {
	public static final int HANDLER_CALL_GETAD = 10;
}
