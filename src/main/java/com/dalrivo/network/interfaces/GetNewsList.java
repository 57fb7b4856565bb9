/*
 * Builds a POST request for one page of a news list. When the sport is not football, and for
 * football language IDs 1 and 2, pages up to 10 come from a static JSON path holding the sort ID
 * and page, and later pages come from a list.php script. Other football languages always use a
 * per-language script. getParams sends sort and page when the page is above 10 or the language ID
 * is above 2. setData attaches an index and a flag through obj.
 */
package com.dalrivo.network.interfaces;

import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.network.NetInterface;

import java.util.HashMap;

public class GetNewsList extends NetInterface {

	private String sortId;
	private String page;
	private String TAG="GetNewsList";

	public GetNewsList(String sortId, String page, Class<?> reciever, int what) {
		DebugUtil.debug(TAG, "sortId== "+sortId);
		this.sortId = sortId;
		this.page = page;
		this.eventClass = reciever;
		requestCode = what;
		if (ScoreStatic.IsFootBall() == false) {
			// page must be a decimal integer string, or Integer.parseInt throws
			// NumberFormatException; getParams parses it again even on branches that skip this.
			int tmpPage = Integer.parseInt(page);
			if (tmpPage <= 10) {
				mUrl = "http://lq.sportsdata.example/mobi/list/"+sortId+"/"+page+".json";
			} else {
				mUrl = "http://lq.sportsdata.example/mobi/interface/list.php";
			}

		} else {
			if (ScoreStatic.LANGUAGE_ID == 1 || ScoreStatic.LANGUAGE_ID == 2) {
				int tmpPage = Integer.parseInt(page);
				if (tmpPage <= 10) {
					mUrl = "http://news2.sportsdata.example/mobi/list/"+sortId+"/"+page+".json";
				} else {
					mUrl = "http://news2.sportsdata.example/mobi/interface/list.php";
				}
			} else if (ScoreStatic.LANGUAGE_ID == 3) {
				mUrl = "http://global-scores.example/mobi/interface/list.aspx";
			} else if (ScoreStatic.LANGUAGE_ID == 4) {
				mUrl = "http://news.korea-scores.example/mobi/interface/list.php";
			} else if (ScoreStatic.LANGUAGE_ID == 5) {
				mUrl = "http://news.thai-scores.example/mobi/interface/list.php";
			} else if (ScoreStatic.LANGUAGE_ID == 6) {
				mUrl = "http://viet-scores.example/news3g/interface/list.php";
			}
		}

		netMethod = NetMethod.POST;
	}

	public void setData(int vpindex, boolean isTenMore) {
		Object[] obj1 = { vpindex, isTenMore };
		obj = obj1;
	}

	@Override
	protected HashMap<String, String> getParams(HashMap<String, String> params) {
		int tmpPage = Integer.parseInt(page);
		// Language 1 with page "3" uses ".../list/" + sortId + "/3.json" and sends no parameters,
		// while page "11" uses list.php with sort and page sent.
		if (tmpPage > 10 || ScoreStatic.LANGUAGE_ID > 2) {
			params.put("sort", sortId);
			params.put("page", page);
		}
		return params;
	}

	@Override
	protected HashMap<String, String> getHeader(HashMap<String, String> hashMap) {

		return hashMap;
	}

}
