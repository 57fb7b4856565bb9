/*
 * Turns JSON text into NewsListItemBean objects with fastjson: a paged list with praise counts, a
 * carousel list, a single article, and a praise result flag. Each method parses obj.toString(),
 * copies fields by key name and marks every bean as coming from the network.
 */
package com.dalrivo.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dalrivo.beans.NewsListItemBean;

import java.util.ArrayList;
import java.util.List;

public class NewsController {

	public static String TAG = "huan";
	/**
	 * Returns null when parsing yields null. A missing pagesize or pagecount throws
	 * NullPointerException when the null Integer is unboxed, and an empty or missing data array
	 * still gives an empty list.
	 */
	public static Object[] getNewsList(Object obj) throws JSONException {
		Object[] os = null;
		JSONObject jsonObject = JSON.parseObject(obj.toString());
		if (jsonObject != null) {
			int pageSize = jsonObject.getInteger("pagesize");
			int pageCount = jsonObject.getInteger("pagecount");
			JSONArray arr = jsonObject.getJSONArray("data");
			List<NewsListItemBean> list = new ArrayList<NewsListItemBean>();
			if (arr != null && arr.size() > 0) {
				// Praise counts sit in a separate object keyed by item id, and it must be present
				// whenever data has items, because each item looks up its own id there.
				JSONObject objPraise = jsonObject.getJSONObject("praise");
				int size = arr.size();

				for (int i = 0; i < size; i++) {
					JSONObject objItem;
					NewsListItemBean n = new NewsListItemBean();

					objItem = arr.getJSONObject(i);
					n.setId(objItem.getString("id"));
					n.setSortId(objItem.getString("sortid"));
					n.setTitle(objItem.getString("title"));
					n.setTitleSub(objItem.getString("titlesub"));
					n.setType(objItem.getString("type"));
					n.setSource(objItem.getString("source"));
					n.setDate(objItem.getString("date"));
					n.setDateFolder(objItem.getString("datefolder"));
					n.setUrl(objItem.getString("url"));
					n.setPic(objItem.getString("pic"));
					n.setPicLarge(objItem.getString("piclarge"));
					
					n.setSummary(objItem.getString("summary"));
					n.setPraiseCount(objPraise.getString(n.getId()));
					n.setFromNet(true);
					list.add(n);
				}
			}
			// Callers read the array by position: page size, page count, then the list.
			os = new Object[] { pageSize, pageCount, list };
		}
		return os;
	}

	//获取新闻轮播图
	public static List<NewsListItemBean>  getNewsViewpager(Object obj) throws JSONException {
		List<NewsListItemBean> lstViewpager = null;
		JSONArray jsonArray = JSON.parseArray(obj.toString());
		if (jsonArray != null) {
			lstViewpager = new ArrayList<NewsListItemBean>();
			int size = jsonArray.size();

			for (int i = 0; i < size; i++) {
				JSONObject objItem;
				NewsListItemBean v = new NewsListItemBean();

				objItem = jsonArray.getJSONObject(i);
				
				v.setId(objItem.getString("newsid"));
				v.setDateFolder(objItem.getString("datefolder"));
				v.setPraiseCount(objItem.getString("praise"));
				v.setTitle(objItem.getString("newstitle"));
				v.setTitleSub(objItem.getString("title"));
				v.setUrl(objItem.getString("url"));
				v.setPic(objItem.getString("pic"));
				v.setPicLarge(objItem.getString("pic"));
				v.setPicViewPager(objItem.getString("pic"));
				v.setSummary(objItem.getString("summary"));
				v.setFromNet(true);
				lstViewpager.add(v);
			}
		}
		return lstViewpager;
	}
	
	/**
	 * Unlike the list items, praise comes from the article itself, and url is not set.
	 */
	public static NewsListItemBean getNewsDetail(Object obj) throws JSONException {
		NewsListItemBean n = null;
		JSONObject jsonObject = JSON.parseObject(obj.toString());
		if (jsonObject != null) {
			n = new NewsListItemBean();
			n.setId(jsonObject.getString("id"));
			n.setSortId(jsonObject.getString("sortid"));
			n.setPraiseCount(jsonObject.getString("praise"));
			n.setTitle(jsonObject.getString("title"));
			n.setTitleSub(jsonObject.getString("titlesub"));
			n.setType(jsonObject.getString("type"));
			n.setSource(jsonObject.getString("source"));
			n.setDate(jsonObject.getString("date"));
			n.setDateFolder(jsonObject.getString("datefolder"));
			n.setPic(jsonObject.getString("pic"));
			n.setPicLarge(jsonObject.getString("piclarge"));
			n.setSummary(jsonObject.getString("summary"));
			n.setFromNet(true);
		}
		return n;
	}

	public static boolean isPraiseSuccessful(Object obj) throws JSONException {
		// True only when error is the string "0"; a missing error field throws
		// NullPointerException.
		return JSON.parseObject(obj.toString()).getString("error").equals("0");
	}
}
