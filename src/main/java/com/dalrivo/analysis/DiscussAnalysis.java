package com.dalrivo.analysis;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.rennovex.common.AnalyticHelper;
import com.dalrivo.beans.DiscussBean;
import com.dalrivo.beans.VoteBean;
import com.dalrivo.common.ArrayLists;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.ui.SingleGameDiscussLinear;

public class DiscussAnalysis {
	private static final String TAG = "xy-DiscussAnalysis:";
	public static String handicap;
	private static int handicapType = 0;
	/** 最近一次解析的评论数据中的盘口 ("ht") */
	private static String voteBeanStr = "";
	
	/**
	 * The handicap is loaded lazily from the vote data on first use and then cached in a static
	 * field shared by every caller.
	 */
	public static String getHandicap(boolean isSymbol, boolean isSpanTuo) {
		if (handicap == null) {
			handicap = getVoteBeanStr();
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

	/**
	 * 解析评论数据: {"vote":"gameId`rqWin`rqFlat`rqLose`spfWin`spfFlat`spfLose","ht":"handicap",
	 * "dl":"record;record;..."}, a record being id`matchId`userId`userName`userLevel`parentId`content`time,
	 * newest first. Fills the view's disData (always a new list) and, when "vote" has its seven
	 * fields, its voteData and isVoteInt (voting open); the handicap is kept for getVoteBeanStr.
	 *
	 * @return 1 when comments were parsed, 2 when the data has no comment, 0 when the body is not
	 *         a JSON object (nothing is changed then)
	 */
	public static int analyticDiscuss(SingleGameDiscussLinear discussList, String str) {
		JSONObject jsonObject = null;
		try {
			jsonObject = JSON.parseObject(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (jsonObject == null) {
			return 0;
		}
		String[] votes = ScoreCommon.split(jsonObject.getString("vote"), "`");
		if (votes.length > 6) {
			discussList.voteData = new VoteBean(ScoreCommon.getInteger(votes[0]),
					ScoreCommon.getInteger(votes[1]), ScoreCommon.getInteger(votes[2]),
					ScoreCommon.getInteger(votes[3]), ScoreCommon.getInteger(votes[4]),
					ScoreCommon.getInteger(votes[5]), ScoreCommon.getInteger(votes[6]));
			// The view lets a person vote only while this is not 0 (IsPostVote).
			discussList.isVoteInt = 1;
		}
		String ht = jsonObject.getString("ht");
		voteBeanStr = ht != null ? ht : "";

		ArrayLists<DiscussBean> disData = new ArrayLists<DiscussBean>();
		String dl = jsonObject.getString("dl");
		if (dl != null && dl.length() > 0) {
			String[] records = ScoreCommon.split(dl, ";");
			for (int i = 0; i < records.length; i++) {
				String[] fields = ScoreCommon.split(records[i], "`");
				// A record without all eight fields is skipped.
				if (fields.length > 7) {
					disData.add(new DiscussBean(fields[0], fields[1], fields[2], fields[3],
							fields[4], fields[5], fields[6], fields[7]));
				}
			}
		}
		discussList.disData = disData;
		return disData.size() > 0 ? 1 : 2;
	}

	/**
	 * 盘口: the "ht" of the last parsed discussion data, "" before any or when it had none.
	 */
	public static String getVoteBeanStr() {
		return voteBeanStr;
	}

}
