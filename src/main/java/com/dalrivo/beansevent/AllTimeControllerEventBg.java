/*
 * Carries a type code plus an int arg, an android.os.Message and a String for the receiver. The
 * type codes run from 0 to 7, each used once, and this class does not extend NetEvent.
 */
package com.dalrivo.beansevent;

import android.os.Message;

public class AllTimeControllerEventBg {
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
	/**
	 * str
	 */
	public String str;

	/**
	 * HANDLER_AD
	 */
	public static final int HANDLER_AD = 0;

	/**
	 * HANDLER_GETUSERLIVE
	 */
	public static final int HANDLER_GETUSERLIVE = 1;
	/**
	 *  HANDLER_SOFTWARE_RECOMERE
	 */
	public static final int HANDLER_SOFTWARE_RECOMERE = 2;

	/**
	 *  HANDLER_BOOLEAN_OPEN
	 */
	public static final int HANDLER_BOOLEAN_OPEN = 3;
	/**
	 * 更新时间
	 */
	public static final int HANDLER_TIME = 4;

	/**
	 * 更新时间
	 */
	public static final int HANDLER_UPDATETIME = 5;

	/**
	 * 更新时间
	 */
	public static final int HANDLER_UPDATETIME_LSMANAGER = 6;

	/**
	 * Continues the sequence at 7, so every code in this class stays distinct.
	 */
	public static final int HANDLER_EVERY_MINUTE = 7;

}
