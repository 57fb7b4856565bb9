/*
 * Holds a type code from the five constants 0x00 to 0x04 and an int ret. There is no arg or
 * Message field.
 */
package com.dalrivo.beansevent;

public class FilterEventUi {
	/**
	 * type
	 */
	public int type;
	/**
	 * ret
	 */
	public int ret;
	
	/**
	 *  获取服务器赛事筛选信息
	 */
	public static final int Filter =0x00;
	/**
	 * 获取服务器赛事筛选失败
	 */
	public static final int Fail =0x01;
	/**
	 * 数据为空
	 */
	public static final int doNoData= 0x02;
	/**
	 *  数据解析错误
	 */
	public static final int doServerError = 0x03;
	/**
	 * 网络连接错误
	 */
	public static final int onNoNetWork = 0x04;
}
