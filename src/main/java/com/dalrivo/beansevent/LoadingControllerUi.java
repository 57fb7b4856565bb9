/*
 * Holds a type code and an android.os.Message. Type is one of the three codes 0x00 to 0x02 below.
 */
package com.dalrivo.beansevent;

import android.os.Message;

public class LoadingControllerUi {

	/**
	 * type
	 */
	public int type;
	/**
	 * msg
	 */
	public Message msg;
	/**
	 * HANDLER_LOGIN_FAILURE
	 */
	public static final int HANDLER_LOGIN_FAILURE = 0x00;
	/**
	 * HANDLER_LOGIN_SUCCESS
	 */
	public static final int HANDLER_LOGIN_SUCCESS = 0x01;
	/**
	 * HANDLER_SDK_FAILURE
	 */
	public static final int HANDLER_SDK_FAILURE = 0x02;
}
