/*
 * NetEvent subclass whose getPath returns the inherited filePath field.
 */
package com.dalrivo.beansevent;

import com.dalrivo.network.NetEvent;

public class AdLinearEventBg extends NetEvent {

	public String getPath() {
		return filePath;
	}

}
