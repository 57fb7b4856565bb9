/*
 * Builds a POST that likes one news item by sending its id. For football, the endpoint is one of
 * several news sites selected by ScoreStatic.LANGUAGE_ID; basketball always uses a single site.
 * setData packs page id, a flag, an index and the item into an Object array stored in obj.
 */
package com.dalrivo.network.interfaces;

import com.dalrivo.beans.NewsListItemBean;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.network.NetInterface;

import java.util.HashMap;

/**
 * (足球、篮球) 点赞新闻接口 (参数：id)
 */
public class PraiseNews extends NetInterface {

	private String TAG = "PraiseNews";
	private String id;

	public PraiseNews(String id, Class<?> clas, int requestType) {
		this.id = id;
		this.eventClass = clas;
		this.requestCode = requestType;
		if (ScoreStatic.IsFootBall()) {

			// 足球按语言选择新闻站点
			if (ScoreStatic.LANGUAGE_ID == 1 || ScoreStatic.LANGUAGE_ID == 2) {
				mUrl = "http://news.sportsfeed-cn.example/mobi/interface/praise.php";
			} else if (ScoreStatic.LANGUAGE_ID == 3) {
				mUrl = "http://sportsfeed-en.example/mobi/interface/praise.aspx";
			} else if (ScoreStatic.LANGUAGE_ID == 4) {
				mUrl = "http://news.sportsfeed-kr.example/mobi/interface/praise.php";
			} else if (ScoreStatic.LANGUAGE_ID == 5) {
				mUrl = "http://news.sportsfeed-th.example/mobi/interface/praise.php";
			} else if (ScoreStatic.LANGUAGE_ID == 6) {
				mUrl = "http://sportsfeed-vn.example/news3g/interface/praise.php";
			}

		} else {
			mUrl = "http://hoops.sportsfeed-cn.example/mobi/interface/praise.php";
		}
		netMethod = NetMethod.POST;
	}

	public void setData(int vpPageId, boolean isModifyThreadNum, int index,
			NewsListItemBean item) {
		// The elements are ordered page id, flag, index, item; the int and boolean are autoboxed
		// to Integer and Boolean.
		Object[] objResult = { vpPageId, isModifyThreadNum, index, item };
		obj = objResult;
	}

	@Override
	protected HashMap<String, String> getParams(HashMap<String, String> mParams) {
		mParams.put("id", id);
		return mParams;
	}

	@Override
	protected HashMap<String, String> getHeader(HashMap<String, String> mHeader) {
		return mHeader;
	}
}
