/*
 * Holds a type, an arg and an android.os.Message. Type uses the four codes 0 to 3 declared here.
 */
package com.dalrivo.beansevent;

import android.os.Message;

public class DatabaseLeagueEventUi {
	public static final int HANDLER_FAILURE = 0;
	public static final int HANDLER_TOAST = 1;
	public static final int HANDLER_NOTIFY_AND_DISMISS = 2;
	public static final int HANDLER_DISMISS_AND_SHOW = 3;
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
