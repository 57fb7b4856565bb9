/*
 * Pairs one of four result codes, 0 to 3, held in type, with a free int argument.
 */
package com.dalrivo.beansevent;

public class RegisterEventUi {
	public static final int HANDLER_NODATE = 0;
	public static final int HANDLER_SERVERERROR = 1;
	public static final int HANDLER_SUCCESS_REGISTER = 2;
	public static final int HANDLER_SUCCESS_REGISTER_USER_NAME = 3;

	public int type;
	public int arg;
}
