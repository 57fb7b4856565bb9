/*
 * Holds a type code, 0 or 1 by the constants, plus two int result fields.
 */
package com.dalrivo.beansevent;

public class SevenEventUi {

	public static final int HANDLER_HIDE_SCORE_NOTICE = 0;
	public static final int HANDLER_UPDATE_VERSION = 1;

	public int type;
	public int rel; // 返回状态
	public int Viewtype;

}
