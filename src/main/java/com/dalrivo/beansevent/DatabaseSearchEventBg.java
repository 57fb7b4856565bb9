package com.dalrivo.beansevent;

/**
 * Plain search request; str carries the keyword.
 */
public class DatabaseSearchEventBg {
	/**
	 * type
	 */
	public int type;
	/**
	 * arg
	 */
	public int arg;
	/**
	 * str
	 */
	public String str;
	/**
	 * 根据关键字 获取数据
	 */
	public static final int HANDLER_GET_DATABASE_DATA = 0;
}
