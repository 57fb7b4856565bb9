/*
 * Holds type, str and arg. Type is one of two codes: 0 or 1.
 */
package com.dalrivo.beansevent;

public class MatchUpdateThreadEventBg {
	/**
	 * type
	 */
	public int type;
	/**
	 * str
	 */
	public String str;
	/**
	 * 网络访问失败
	 */
	public static final int HANDLER_FAILURE = 0;
	/**
	 * 网络访问成功
	 */
	public static final int HANDLER_SUCCESS = 1;
	public int arg;
}
