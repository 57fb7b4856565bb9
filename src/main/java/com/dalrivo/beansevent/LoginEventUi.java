/*
 * Holds a type and an int arg. The codes run from 1 to 5, so a type left at its default 0 matches
 * none of them.
 */
package com.dalrivo.beansevent;

public class LoginEventUi {

	public static final int HANDLER_FAILURE_NODATA = 1;
	public static final int HANDLER_FAILURE_SERVERERROR = 2;
	public static final int HANDLER_SUCCESS_NODATE = 3;
	public static final int HANDLER_LOGIN_SUCCESS = 4;
	public static final int HANDLER_LOGIN_FAILURE = 5;
	public int type;
	public int arg;

}
