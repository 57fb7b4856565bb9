/*
 * Builds a POST news search request, with the search script picked by sport and, for football, by
 * language ID, and sends the keyword and page as parameters on every branch. setData attaches an
 * index and a keyword through the inherited obj field.
 */
package com.dalrivo.network.interfaces;

import com.dalrivo.common.ScoreStatic;
import com.dalrivo.network.NetInterface;

import java.util.HashMap;

public class GetNewsListSearch extends NetInterface {

	private String keyword;
	private String page;
	private String TAG="GetNewsListSearch";

	public GetNewsListSearch(String keyword, String page,  Class<?> reciever, int what) {
		
		this.keyword = keyword;
		this.page = page;
		this.eventClass = reciever;
		requestCode = what;
		if (ScoreStatic.IsFootBall() == false) {
			mUrl = "http://lq.sportsdata.example/mobi/interface/search.php";
		} else {
			// Football language IDs 1 and 2 use the news host, not the news2 host that the list,
			// detail and slide requests use; for a football language ID outside 1 to 6, no branch
			// assigns mUrl.
			if (ScoreStatic.LANGUAGE_ID == 1 || ScoreStatic.LANGUAGE_ID == 2) {
				
				mUrl = "http://news.sportsdata.example/mobi/interface/search.php";
				
			} else if (ScoreStatic.LANGUAGE_ID == 3) {
				mUrl = "http://global-scores.example/mobi/interface/search.aspx";
			} else if (ScoreStatic.LANGUAGE_ID == 4) {
				mUrl = "http://news.korea-scores.example/mobi/interface/search.php";
			} else if (ScoreStatic.LANGUAGE_ID == 5) {
				mUrl = "http://news.thai-scores.example/mobi/interface/search.php";
			} else if (ScoreStatic.LANGUAGE_ID == 6) {
				mUrl = "http://viet-scores.example/news3g/interface/search.php";
			}
		}

		netMethod = NetMethod.POST;

	}

	public void setData(int vpindex, String keyWord) {
		Object[] obj1 = { vpindex, keyWord };
		obj = obj1;
	}

	@Override
	protected HashMap<String, String> getParams(HashMap<String, String> params) {
		// Both values are sent on every page, including the first, since every branch here is a
		// script and none has a static path.
		params.put("keyword", keyword);
		params.put("page", page);
		
		return params;
	}

	@Override
	protected HashMap<String, String> getHeader(HashMap<String, String> hashMap) {

		return hashMap;
	}

}
