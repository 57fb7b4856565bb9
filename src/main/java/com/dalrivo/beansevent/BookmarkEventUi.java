package com.dalrivo.beansevent;

import android.os.Message;

/**
 * UI event for bookmarks. onNoDate and onNoData are separate codes (2 and 3) and must not be
 * merged by value.
 */
public class BookmarkEventUi {
	/**
	 * onGetDataSucess
	 */
	public static final int onGetDataSucess = 0x01; // 获得数据成功
	/**
	 * onNoDate
	 */
	public static final int onNoDate = 0x02; // 无数据加载
	/**
	 * onNoData
	 */
	public static final int onNoData = 0x03; // 加载无数据
	/**
	 * onSeverError
	 */
	public static final int onSeverError = 0x04; // 服务器返回错误
	/**
	 * onLoad
	 */
	public static final int onLoad = 0x05; // 加载数据
	/**
	 * onLoadAndShow
	 */
	public static final int onLoadAndShow = 0x06; // 加载数据
	/**
	 * onGetData
	 */
	public static final int onGetData = 0x07; // 获取数据
	/**
	 * onFailure
	 */
	public static final int onFailure = 0x08; // 获取失败
	/**
	 * showBookmrakDialog
	 */
	public static final int showBookmrakDialog = 0x09; // 显示加、减球队的Dialog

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

}
