/*
 * Holds a type code and an int arg. The eleven codes cover every value from 0x00 to 0x0A once
 * each.
 */
package com.dalrivo.beansevent;

public class FixtureEventUi {
	/**
	 * type
	 */
	public int type;
	/**
	 * arg
	 */
	public int arg;

	/**
	 * Declared before HANDLER_ALLFAIL but numbered after it; the order of declaration does not
	 * affect the values.
	 */
	public static final int HANDLER_SCORE_LIST = 0x01;
	public static final int HANDLER_ALLFAIL = 0x00;
	public static final int HANDLER_DISMISS = 0x02; // 取消dialog
	public static final int HANDLER_REFRESH = 0x03; // 刷新dialog
	public static final int HANDLER_SERVERERROR = 0x04; // 服务异常
	public static final int HANDLER_DIALOG = 0x05;// 显示dialog
	public static final int HANDLER_REFRESH_DATA = 0x06;// 刷新数据
	public static final int HANDLER_DIALOG_NOT_DATA = 0x07;
	public static final int HANDLER_DIALOG_NOT_CUP = 0x08;
	public static final int HANDLER_ODDS_SUCCESS = 0x09;
	public static final int HANDLER_SDK_ERROR = 0x0A;// sdk错误

}
