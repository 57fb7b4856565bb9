/*
 * Builds a POST request for the news slide feed, with the host picked by sport and, for football,
 * by language ID. When the sport is not football, and for football language IDs 1 and 2, it
 * fetches a static slide.json; other football languages call a per-language script. No parameters
 * or headers are added. setData attaches an index and a list of NewsListItemBean through obj.
 */
package com.dalrivo.network.interfaces;

import com.dalrivo.beans.NewsListItemBean;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.network.NetInterface;

import java.util.HashMap;
import java.util.List;

public class GetNewsViewpager extends NetInterface {

	private String TAG="GetNewsViewpager";

	public GetNewsViewpager( Class<?> reciever, int what) {
		
		this.eventClass = reciever;
		requestCode = what;
		// For football with a language ID outside 1 to 6, no branch assigns mUrl.
		if (ScoreStatic.IsFootBall() == false) {
			mUrl = "http://lq.sportsdata.example/mobi/slide.json";
		} else {
			if (ScoreStatic.LANGUAGE_ID == 1 || ScoreStatic.LANGUAGE_ID == 2) {
				mUrl = "http://news2.sportsdata.example/mobi/slide.json";
			} else if (ScoreStatic.LANGUAGE_ID == 3) {
				mUrl = "http://global-scores.example/mobi/interface/slide.aspx";
			} else if (ScoreStatic.LANGUAGE_ID == 4) {
				mUrl = "http://news.korea-scores.example/mobi/interface/slide.php";
			} else if (ScoreStatic.LANGUAGE_ID == 5) {
				mUrl = "http://news.thai-scores.example/mobi/interface/slide.php";
			} else if (ScoreStatic.LANGUAGE_ID == 6) {
				mUrl = "http://viet-scores.example/news3g/interface/slide.php";
			}
		}

		netMethod = NetMethod.POST;

	}

	public void setData(int vpindex, List<NewsListItemBean> listViewpager) {
		// vpindex is autoboxed to Integer, and the array holds the caller's list reference itself,
		// so later changes to that list show through obj.
		Object[] obj1 = { vpindex, listViewpager };
		obj = obj1;
	}

	@Override
	protected HashMap<String, String> getParams(HashMap<String, String> params) {
		
		
		return params;
	}

	@Override
	protected HashMap<String, String> getHeader(HashMap<String, String> hashMap) {

		return hashMap;
	}

}
