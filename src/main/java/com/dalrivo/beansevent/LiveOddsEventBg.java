/*
 * NetEvent subclass with eight distinct codes from 20 to 27, plus msgInt and errorCode fields. It
 * also keeps a waiting flag in the inherited obj.
 */
package com.dalrivo.beansevent;

import com.dalrivo.network.NetEvent;

public class LiveOddsEventBg extends NetEvent {

	public static final int HANDLER_THREAD_LIVE_GET_CUP = 20;
	public static final int HANDLER_THREAD_LIVE_GET_MATCH = 21;
	public static final int HANDLER_THREAD_LIVE_GET_ODDS = 22;
	public static final int HANDLER_THREAD_REGET_MATCH = 23;

	public static final int HANDLER_GETDATA = 24;

	public static final int HANDLER_GETLIVEODD = 25;

	public int msgInt;
	public int errorCode;// 错误码
	public static final int HANDLER_ODDS_SUCCESS = 26; // 赔率数据加载成功

	/**
	 * false 没有过度 true 有过度
	 * 
	 * @param isShow
	 */
	public void setIsShowWaiting(boolean isShow) {

		obj = isShow; // 是否有过度
	}

	/**
	 * Null obj, as on a fresh event, gives true. After setIsShowWaiting(false) this gives false,
	 * because the boxed Boolean is unboxed.
	 */
	public boolean isShowWaiting() {
		return obj == null ? true : (Boolean) obj;
	}

	
	public static final int HANDLER_CUP_SUCCESS = 27;
}
