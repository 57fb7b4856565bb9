/*
 * NetEvent subclass that stores a waiting flag in the inherited obj. The flag reads true while obj
 * is unset.
 */
package com.dalrivo.beansevent;

import com.dalrivo.network.NetEvent;

public class FilterEventBg extends NetEvent {

	public void setIsShowWaiting(boolean isShow) {

		obj = isShow;
	}

	public boolean isShowWaiting() {
		return obj == null ? true : (Boolean) obj;
	}

}
