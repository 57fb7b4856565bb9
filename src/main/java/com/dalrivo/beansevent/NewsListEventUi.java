/*
 * Holds the int result codes for news list, detail, search, praise, carousel and load-more
 * outcomes, plus public payload fields that a receiver reads according to which code arrived. All
 * codes are distinct, so they can share one switch.
 */
package com.dalrivo.beansevent;

import android.content.Intent;

import com.dalrivo.beans.NewsListItemBean;

import java.util.List;

public class NewsListEventUi {

	// 新闻线程
	public static final int THREAD_NEWS_LIST_GET_ING = 900; // 获取中
	public static final int THREAD_NEWS_LIST_GET_SUCCESS = 1000; // 获取成功
	public static final int THREAD_NEWS_LIST_GET_FAIL = 1100; // 获取失败
	public static final int THREAD_NEWS_DETAIL_GET_SUCCESS = 1300; // 获取新闻详情success
	public static final int THREAD_NEWS_DETAIL_GET_FAIL = 1301; // 获取新闻详情fail
	/**
	 * 6000 lies outside the 900–1323 run that every other code here uses. It is still unique, so
	 * it never collides in a switch.
	 */
	public static final int THREAD_NEWS_DETAIL_GET_ING = 6000; // 获取新闻详情中
	public static final int THREAD_NEWS_PRAISE_SUCCESS = 1302; // 点赞success
	public static final int THREAD_NEWS_PRAISE_FAIL = 1303; // 点赞fail
	public static final int THREAD_NEWS_LIST_SEARCH_SUCCESS = 1304; // 搜索success
	public static final int THREAD_NEWS_LIST_SEARCH_FAIL = 1305; // 搜索fail
	public static final int THREAD_NEWS_LIST_SEARCH_NO_DATA = 1306; // 搜索nodata
	public static final int THREAD_NEWS_LIST_MUST_TO_REFRESH = 1307; // 强制刷新
	public static final int THREAD_NEWS_DETAIL_HTML_LOADED_SUCCESS = 1308;
	public static final int THREAD_NEWS_DETAIL_HTML_LOADED_FAIL = 1309;
	public static final int THREAD_NEWS_VIEWPAGER_GET_SUCCESS = 1310; // 获取轮播图success
	public static final int THREAD_NEWS_VIEWPAGER_GET_FAIL = 1311; // 获取轮播图fail
	public static final int THREAD_NEWS_PULLTO_LOADMORE = 1312;
	public static final int THREAD_NEWS_PULLTO_LOADMORE_END = 1313;
	public static final int BROKEN_NET_WORK = 1314; // 网络不给力
	public static final int THREAD_NEWS_LIST_NO_DATA = 1315;
	public static final int WEBVIEW_TO_LOAD_URL = 1316;

	// 新闻handler
	public static final int HANDLER_FAILURE_NODATA_DETAIL = 1317;
	public static final int HANDLER_FAILURE_SERVERERROR_DETAIL = 1318;
	public static final int HANDLER_FAILURE_NODATA_SEARCH = 1319;
	public static final int HANDLER_FAILURE_SERVERERROR_SEARCH = 1320;
	public static final int HANDLER_FAILURE_NODATA_LIST = 1321;
	public static final int HANDLER_FAILURE_SERVERERROR_LIST = 1322;
	public static final int HANDLER_COLLECT = 1323; // 收藏成功

	/**
	 * Starts as an empty string rather than null, so it can be read without a null check before a
	 * sender sets it.
	 */
	public String content = "";
	public int what;
	/**
	 * The Intent and both bean fields stay null until a sender fills the one its code needs.
	 */
	public Intent intent = null;
	public NewsListItemBean newsItem = null;
	public List<NewsListItemBean> list = null;
	public String newsId;
	public int type;
	/**
	 * Starts at -1, which no list position can take, so an unset index stays distinguishable from
	 * index 0.
	 */
	public int vpIndex = -1;
	public int requestCode;
}
