package com.dalrivo.analysis;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.rennovex.common.AnalyticHelper;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;

public class DiscussAnalysis {
	private static final String TAG = "xy-DiscussAnalysis:";
	public static String handicap;
	private static int handicapType = 0;
	
	/**
	 * The handicap is loaded lazily from the vote data on first use and then cached in a static
	 * field shared by every caller.
	 */
	public static String getHandicap(boolean isSymbol, boolean isSpanTuo) {
		if (handicap == null) {
			handicap = AnalyticHelper.getVoteBeanStr();
		}
		generateHandicap(handicap);
		DebugUtil.error(TAG, "cdydis handicap:" + handicap + "|handicapType:" + handicapType);
		
		String expoundStrs = "";
		// A value of "0" is kept out of this branch so that it gets the bracketed level form below
		// instead of the table text.
		if (handicapType >= 0 && handicap != null && handicap.length() > 0
				&& !"0".equals(handicap)) {
			// The sign is removed here because the direction is already carried by handicapType.
			String score = ScoreCommon.replaceAll(handicap, "-", "");
			if (score.length() > 0) {
				double realGoal = Double.parseDouble(score);
				// handicap text table is indexed in quarter-goal steps
				int situation = (int) (realGoal * 4);
				DebugUtil.error(TAG, "cdydis index:" + situation);
				if (situation == 0) {
					expoundStrs = ScoreLangue.HINDICAPSTR_SC[situation];
				} else if (situation < ScoreLangue.HINDICAPSTR_SC.length) {
					if(isSymbol){
						String descStrs = isSpanTuo ? ScoreLangue.HINDICAPTYPESTR_SC[handicapType] : "";
						expoundStrs = descStrs + ScoreLangue.HINDICAPSTR_SC[situation];
					}else{
						String descStrs = isSpanTuo ? ScoreLangue.HINDICAPTYPESTR_SC[handicapType]+" " : "";
						expoundStrs = "["+descStrs + score+"]";
					}
				}
			}
		} else if("0".equals(handicap)){
			expoundStrs = "["+ScoreLangue.HINDICAPTYPESTR_SC[0]+"0]";
		}
		return expoundStrs;
	}

	/**
	 * Language 6 reads the sign the other way round from all other languages, so the same "-"
	 * gives type 2 there and type 1 elsewhere.
	 */
	public static String generateHandicap(String data) {
		// An empty string leaves handicapType as it was from the previous call.
		if (data.length() > 0) {
			if (ScoreStatic.LANGUAGE_ID == 6) {
				if (data.startsWith("-")) {
					handicapType = 2;
				} else {
					handicapType = 1;
				}
			} else {
				if (data.startsWith("-")) {
					handicapType = 1;
				} else {
					handicapType = 2;
				}
			}
		}
		return "-".equals(data) ? "" : data;
	}

	/**
	 * Returns -2 when the body parses to null, -1 for any negative "rlt", and otherwise the server
	 * value; a missing "rlt" throws.
	 */
	public static int analyticDiscussBack(Object obj) throws JSONException {
		int result = -2;
		JSONObject tempJson = JSON.parseObject(obj.toString());
		if (tempJson != null) {
			result = (Integer) tempJson.get("rlt");
			if (result < 0) {
				result = -1;
			}
		}
		return result;
	}

}
