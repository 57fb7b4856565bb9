/*
 * Holds a type, an int arg and an android.os.Message. Type is one of the four codes 0 to 3
 * declared below.
 */
package com.dalrivo.beansevent;

import android.os.Message;

public class DatabaseEventUi {
	public static final int UserInterface_Failure = 0;
	public static final int UserInterface_Dismiss_And_Toast = 1;
	public static final int UserInterface_Process_Complete = 2;
	public static final int UserInterface_Process_Failure = 3;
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
