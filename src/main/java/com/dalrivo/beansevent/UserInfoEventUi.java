/*
 * Carries one of seventeen codes, 0 to 16, together with a Message, an int ret and a String.
 */
package com.dalrivo.beansevent;

import android.os.Message;

public class UserInfoEventUi {
	public static final int THREAD_ATTENTION_INT = 0;
	public static final int THREAD_ATTENTION_GET_ODDS_INT_S = 1;
	public static final int THREAD_ATTENTION_GET_ODDS_INT_F = 2;
	public static final int THREAD_LOGIN_7M_INT_S = 3;
	public static final int THREAD_LOGIN_7M_INT_F = 4;
	public static final int THREAD_LOGIN_7M_INT_F2 = 5;
	public static final int THREAD_SET_ATTENTION_INT_S1 = 6;
	public static final int THREAD_SET_ATTENTION_INT_S2 = 7;
	public static final int HANDLER_NODATA = 8;
	public static final int HANDLER_ONLOAD = 9;
	/**
	 * Codes 10–13 form a second set of login and attention results alongside 3–7, so both ranges
	 * name those outcomes.
	 */
	public static final int F_THREAD_LOGIN_7M_INT_1 = 10;
	public static final int F_THREAD_LOGIN_7M_INT_2 = 11;
	public static final int F_THREAD_SET_ATTENTION_INT = 12;
	public static final int F_THREAD_ATTENTION_INT = 13;
	
	/**
	 * These lower-camel names continue the numbering and end the range at 16 with no gaps.
	 */
	public static final int doNoData = 14;
	public static final int doServerError = 15;
	public static final int onNoNetWork = 16;

	public Message msg;
	public int type;
	public int ret;
	public String str;
}
