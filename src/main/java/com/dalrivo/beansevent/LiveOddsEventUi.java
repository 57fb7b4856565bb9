/*
 * Holds a type code together with errorCode and a String. The codes 0 to 7 and 20 to 25 are each
 * used once.
 */
package com.dalrivo.beansevent;

public class LiveOddsEventUi {

	public static final int HANDLER_DISMISS_WAIT_DIALOG = 0;
	public static final int HANDLER_SHOW_WAIT_DIALOG = 1;
	public static final int HANDLER_LOAD_COMPLETE = 2;
	public static final int HANDLER_ONLOAD = 3;
	public static final int HANDLER_ALLFAIL = 4;
	public static final int HANDLER_SERVICEERROR = 5;
	public static final int currentSortChange = 6; // 种类变动
	public static final int HANDLER_NO_NETWORK = 7;
	/**
	 * The codes jump from 7 to 20 here, so values 8 to 19 match no constant in this class.
	 */
	public static final int HANDLER_ANALYTIC_ODDS_ERROR = 20;
	public static final int HANDLER_NODATA_ERROR = 21;
	public static final int HANDLER_ANALYTIC_CUP_ERROR = 22;
	public static final int HANDLER_ANALYTIC_MATCH_ERROR = 23;
	public static final int HANDLER_SHOW_ADD_SUB_CUP = 24;
	public static final int HANDLER_SET_CUP_TEXT = 25;

	public int errorCode;// 错误码
	public int type;
	public String str;
}
