/*
 * setData packs index and newsId into a two-element Object[] stored in obj. getData returns that
 * array as is.
 */
package com.dalrivo.beansevent;

import com.dalrivo.network.NetEvent;

public class NewsListEventBg extends NetEvent {

	public static final int URL_IS_404 = 1;

	public void setData(int index, String newsId) {

		Object[] objResult = new Object[] { index, newsId };
		obj = objResult;
	}

	public Object getData() {

		return obj;
	}
}
