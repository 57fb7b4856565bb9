/*
 * Holds a type, an arg and an android.os.Message. Type takes one of the four codes 0 to 3 declared
 * here.
 */
package com.dalrivo.beansevent;

import android.os.Message;

public class DatabaseCountryEventUi {
	public static final int HANDLER_USERINTERFACE_FAILURE = 0;
	public static final int HANDLER_DISMISS_AND_TOAST = 1;
	public static final int HANDLER_PORCESS_COMPLETE = 2;
	public static final int HANDLER_PROCESS_FAILURE = 3;
	/**
	 * type
	 */
	public int type;
	/**
	 * arg
	 */
	public int arg;
	/**
	 * msg
	 */
	public Message msg;
}
