/*
 * Builds a POST request for one news article, with the host picked by sport and, for football, by
 * language ID. When the sport is not football, and for football language IDs 1 and 2, the date
 * folder and id form a JSON path; other football languages call a fixed per-language script.
 * getParams adds id and datefolder whenever the language ID is above 2, whatever the sport.
 * setDate attaches an index, a flag and liebiao through obj.
 */
package com.dalrivo.network.interfaces;

import com.dalrivo.common.ScoreStatic;
import com.dalrivo.network.NetInterface;

import java.util.HashMap;

public class GetNewsDetail extends NetInterface {

	private String id;
	private String dateFolder;
	private String TAG="GetNewsDetail";

	public GetNewsDetail(String id, String dateFolder, Class<?> reciever,
			int what) {
		this.id = id;
		this.dateFolder = dateFolder;
		this.eventClass = reciever;
		requestCode = what;
		// For football with a language ID outside 1 to 6, no branch assigns mUrl.
		if (ScoreStatic.IsFootBall() == false) {
			mUrl = "http://lq.sportsdata.example/mobi/news/"+dateFolder+"/"+id+".json";
		} else {
			if (ScoreStatic.LANGUAGE_ID == 1 || ScoreStatic.LANGUAGE_ID == 2) {
				mUrl = "http://news2.sportsdata.example/mobi/news/"+dateFolder+"/"+id+".json";
			} else if (ScoreStatic.LANGUAGE_ID == 3) {
				mUrl = "http://global-scores.example/mobi/interface/news.aspx";
			} else if (ScoreStatic.LANGUAGE_ID == 4) {
				mUrl = "http://news.korea-scores.example/mobi/interface/news.php";
			} else if (ScoreStatic.LANGUAGE_ID == 5) {
				mUrl = "http://news.thai-scores.example/mobi/interface/news.php";
			} else if (ScoreStatic.LANGUAGE_ID == 6) {
				mUrl = "http://viet-scores.example/news3g/interface/news.php";
			}
		}

		netMethod = NetMethod.POST;

	}

	public void setDate(int vpindex, String flag, String liebiao) {
		Object[] obj1 = { vpindex, flag, liebiao };
		// The values are stored in this order, with vpindex autoboxed to Integer.
		obj = obj1;
	}

	@Override
	protected HashMap<String, String> getParams(HashMap<String, String> params) {
		// For language IDs 1 and 2 nothing is added, because id and dateFolder are already in the
		// URL path on both sport branches.
		if (ScoreStatic.LANGUAGE_ID > 2) {
			params.put("id", id);
			params.put("datefolder", dateFolder);
		}
		return params;
	}

	@Override
	protected HashMap<String, String> getHeader(HashMap<String, String> hashMap) {
		
		return hashMap;
	}

}
