/*
 * Carries a string, a type code from 0 to 2 and an extra int, com.
 */
package com.dalrivo.beansevent;

/**
 * 更新线程解析事件
 */
public class UpdateParseEvent {
	public static final int HANDLER_PARSE_BF = 0;
	public static final int HANDLER_PARSE_ODDS = 1;
	public static final int HANDLER_PARSE_ODDSE = 2;

	public String str;
	public int type;
	public int com;

}
