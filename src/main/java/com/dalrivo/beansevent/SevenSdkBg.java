/*
 * Extends NetEvent with codes 10 to 17 and two int fields.
 */
package com.dalrivo.beansevent;

import com.dalrivo.network.NetEvent;

public class SevenSdkBg extends NetEvent {
	/**
	 * These values overlap codes in other event classes, such as 12 in SevenEventBg, so a number
	 * means something only together with this class.
	 */
	public static final int HANDLER_COM_BACK = 10;
	public static final int HANDLER_GET_LOADING = 11;
	public static final int HANDLER_RESET_UPDATE = 12;
	public static final int HANDLER_RESEND_TEST = 13;
	public static final int HANDLER_RESEND_TEST_FLASH = 14;
	public static final int HANDLER_SDK_FINISHED = 15;
	public static final int HANDLER_GET_SERVICE_TIME = 16;
	public static final int HANDLER_NET_RE_LOADING = 17;

	public int Viewtype;

	public int rel;

}
