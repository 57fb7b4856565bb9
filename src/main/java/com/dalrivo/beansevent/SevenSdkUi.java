/*
 * Carries a type code from 0 to 3 with int, String, Message and Object payloads.
 */
package com.dalrivo.beansevent;

import android.os.Message;

public class SevenSdkUi {
	public static final int HANDLER_COM_BACK = 0;
	/**
	 * HANDLER_HIDE_SCORE_NOTICE is 1 here but 0 in SevenEventUi.
	 */
	public static final int HANDLER_HIDE_SCORE_NOTICE = 1;
	public static final int HANDLER_FILTER_BACK = 2;
	public static final int HANDLER_SHOWSCORE = 3;

	public int Viewtype;
	public String str;
	public int rel; // 返回状态
	public Message msg;
	public int type;
	public int arg;
	public Object obj;

}
