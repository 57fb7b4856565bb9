/*
 * NetEvent subclass whose getObject returns the inherited obj as is.
 */
package com.dalrivo.beansevent;

import com.dalrivo.network.NetEvent;

public class FinishedEventBg extends NetEvent {
	public Object getObject() {
		return obj;
	}
}
