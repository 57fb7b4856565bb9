/*
 * Carries a type code plus arg, ret, str and an android.os.Message. The seventeen codes declared
 * here are all distinct. They cover -4 to -1 and every value from 0x00 to 0x0C, so a switch on
 * type can give each its own case.
 */
package com.dalrivo.beansevent;

import android.os.Message;

public class FinishedEventUi {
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
	 * ret
	 */
	public int ret;
	/**
	 * str
	 */
	public String str;
	
	public static final int THREAD_FINISHED_GET_CUP_MATCH_INT = 0x00; // fixture赛事
	public static final int THREAD_FINISHED_GET_ODDS_All_SUCCESS_INT = 0x01; // 所有赔率
	public static final int THREAD_FINISHED_GET_SCORE_ODDS_INT = 0x02; // 比分赔率
	public static final int THREAD_FINISHED_NEWPARSECOM = 0x03; // 解析数据
	/**
	 * One of the four negative codes, together with HANDLER_FAILURE, HANDLER_ALLFAIL and
	 * HANDLER_SERVERERROR. A test for type < 0 picks out exactly these four.
	 */
	public static final int THREAD_FINISHED_ONLOAD = -2; // onLOad
	public static final int HANDLER_FAILURE = -1; // 失败
	public static final int HANDLER_ALLFAIL = -3; // 全动失败
	public static final int HANDLER_ODDS_SUCCESS = 0x04; // 赔率数据加载成功
	public static final int HANDLER_REFRESH_DATA = 0x05; // 刷新数据
	public static final int HANDLER_DISMISS = 0x06; // dismiss
	public static final int HANDLER_DIALOG_NOT_DATA = 0x07; // dialog
	public static final int HANDLER_DIALOG_NOT_CUP = 0x08; // dialog
	public static final int HANDLER_DIALOG = 0x09; // 显示dialog
	public static final int HANDLER_SERVERERROR = -4; // 服务失败
	public static final int HANDLER_SDK_ERROR = 0x0A; // sdk错误
	public static final int HANDLER_FINISHED_REFRESH_DATA = 0x0B; // 刷新加载表格
	/**
	 * 0x0C is the highest positive code, so every value from 0x00 up to it is already in use.
	 */
	public static final int HANDLER_MATCH_ERROR = 0x0C;//match列表异常
}
