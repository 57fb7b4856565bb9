/*
 * Holds a type code, one of 0, 1 or 2 below, and an int arg. It carries no Message or String
 * payload.
 */
package com.dalrivo.beansevent;

public class DatabaseSearchEventUi {
	/**
	 * type
	 */
	public int type;
	/**
	 * arg
	 */
	public int arg;
	
	/**
	 * 显示waitDialog事件
	 */
	public static final int HANDLER_SHOW_WAIT_DIALOG = 0;
	/**
	 *  隐藏waitDialog事件
	 */
	public static final int HANDLER_HIDE_WAIT_DIALOG = 1;
	/**
	 * 数据库加载完成事件
	 */
	public static final int HANDLER_DATABASE_LOAD_COMPLETE = 2;
}
