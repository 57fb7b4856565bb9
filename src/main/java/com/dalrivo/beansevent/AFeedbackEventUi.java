/*
 * Carries a message code in type, chosen from the eight constants 0x00 to 0x07 below, together
 * with an int arg and an android.os.Message. Each constant has a distinct value, so a receiver can
 * switch on type.
 */
package com.dalrivo.beansevent;

import android.os.Message;

public class AFeedbackEventUi {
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
	 * feedback_faild
	 */
	public static final int feedback_faild = 0x00;
	/**
	 * getFeedbackListThread
	 */
	public static final int getFeedbackListThread = 0x01;
	/**
	 * showList
	 */
	public static final int showList = 0x02;
	/**
	 * getAllFail
	 */
	public static final int getAllFail = 0x03;
	/**
	 * getAllFail_sever
	 */
	public static final int getAllFail_sever = 0x04;
	/**
	 * feedback_success
	 */
	public static final int feedback_success = 0x05;
	/**
	 * dismiss_dialog
	 */
	public static final int dismiss_dialog = 0x06;
	/**
	 * not_sever
	 */
	public static final int not_sever = 0x07;
}
