/*
 * Keeps the competition (cup) selections that act as filter parameters for the live, finished and
 * fixture tabs. The contest lists live in AnalyticController and FilterController, and the
 * selected-id lists and select-all flags live in ScoreStatic. analyticRecomCup stores recommended
 * ids parsed from JSON. getCup drops selections that no longer match and rebuilds each tab's
 * recommended-contest list. getFitStr turns a selection into a semicolon-joined id string or
 * "all", using getFiltParams and, for live tabs, setAllCupForFilter; shared lists are wrapped in
 * start(Option.read or write) and end() pairs inside one branch.
 */
package com.dalrivo.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dalrivo.beans.ContestBean;
import com.dalrivo.common.ArrayLists;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.safety.Option;
import com.dalrivo.safety.SafetyShell;

import java.util.Vector;

public class CupController {
	
	private static final String TAG = "xy-cdy" + "newm" + "CupController:";
	/**
	 * Replaced by a new array each time analyticRecomCup finds a "recommend" array; left as it was
	 * otherwise.
	 */
	public static String[] recommendCup;

	/**
	 * Returns 1 when a "recommend" array was found and copied, -1 when the parsed object has no
	 * such key, and 0 when parsing gives null. Example: {"recommend":[5,17]} sets recommendCup to
	 * {"5","17"} and returns 1.
	 */
	public static int analyticRecomCup(Object obj) throws JSONException {
		int isOk = 0;
		DebugUtil.debug(TAG, "cdygrc obj" + obj);
		JSONObject jo = JSON.parseObject(obj.toString());
		if (jo != null) {
			JSONArray recommendArr = (JSONArray) jo.get("recommend");
			if (recommendArr != null) {
				recommendCup = new String[recommendArr.size()];
				for (int i = 0; i < recommendArr.size(); i++) {
					// Each element is cast to Integer, so the array must hold JSON integers; a
					// string element raises ClassCastException.
					int temp = (Integer) recommendArr.get(i);
					recommendCup[i] = new StringBuilder(String.valueOf(temp)).toString();
				}
				isOk = 1;
			} else {
				isOk = -1;
			}
		}
		return isOk;
	}

	/*
	 * 1.live 直播 2.finished 完场 3.fixture 赛程
	 */
	public static void getCup(int cType) {
		// Live branch: removes selected ids that are not among the live contests, then rebuilds
		// the recommended list from scratch. Example: selection {"1","2","9"} with live cups 1 and
		// 2 becomes {"1","2"}, and since that equals the live count of two, liveSelectAll is set.
		if (cType == 1) {
			if (AnalyticController.liveCupAry != null && ScoreStatic.AllFilterStr != null) {
				AnalyticController.liveCupAry.start(Option.read);
				ScoreStatic.AllFilterStr.start(Option.write);
				int sfcSize = ScoreStatic.AllFilterStr.size();
				int liveSize = AnalyticController.liveCupAry.size();
				Vector<String> temp = new Vector<String>();
				for (int i = 0; i < sfcSize; i++) {
					String cid = ScoreStatic.AllFilterStr.get(i);
					if (AnalyticController.liveCupAry.contains(cid)) {
						temp.add(cid);
					}
				}
				// The pruned selection replaces the old one while the selection's write bracket is
				// still open.
				ScoreStatic.AllFilterStr.setAll(temp);
				AnalyticController.liveCupRecomAry.start(Option.write);
				AnalyticController.liveCupRecomAry.clear();
				for (int i = 0; i < liveSize; i++) {
					ContestBean ctb = AnalyticController.liveCupAry.get(i);
					if (ctb.isRecommended()) {
						AnalyticController.liveCupRecomAry.add(ctb);
					}
				}
				AnalyticController.liveCupRecomAry.end();
				// A selection the same size as the live list counts as select-all; this method
				// only sets the flag and never clears it.
				if (liveSize == ScoreStatic.AllFilterStr.size()) {
					ScoreStatic.liveSelectAll = true;
				}
				AnalyticController.liveCupAry.end();
				ScoreStatic.AllFilterStr.end();
			}
		} else if (cType == 2) {
			// The finished recommended list is built only while it is empty, so later changes to
			// finishedCupAry do not reach it until it is emptied.
			if (AnalyticController.finishedCupAry != null && ScoreStatic.finishedCupFilterStr != null
					&& AnalyticController.finishedCupRecomAry.size() == 0) {
				AnalyticController.finishedCupAry.start(Option.read);
				AnalyticController.finishedCupRecomAry.start(Option.write);
				int finishedSize = AnalyticController.finishedCupAry.size();
				AnalyticController.finishedCupRecomAry.clear();
				for (int i = 0; i < finishedSize; i++) {
					ContestBean ctb = AnalyticController.finishedCupAry.get(i);
					if (ctb.isRecommended()) {
						AnalyticController.finishedCupRecomAry.add(ctb);
					}
				}
				AnalyticController.finishedCupRecomAry.end();
				AnalyticController.finishedCupAry.end();
			}
		} else if (cType == 3) {
			// Fixture branch: pruned like the live branch but with no select-all flag; the fixture
			// contest and recommended lists are read here without start/end.
			if (AnalyticController.fixtureCupAry != null && ScoreStatic.fixtureCupFilterStr != null) {
				ScoreStatic.fixtureCupFilterStr.start(Option.write);
				Vector<String> temp = new Vector<String>();
				int sfcSize = ScoreStatic.fixtureCupFilterStr.size();
				for (int i = 0; i < sfcSize; i++) {
					String cid = ScoreStatic.fixtureCupFilterStr.get(i);
					if (AnalyticController.fixtureCupAry.contains(cid)) {
						temp.add(cid);
					}
				}
				ScoreStatic.fixtureCupFilterStr.setAll(temp);
				ScoreStatic.fixtureCupFilterStr.end();
				// As in the finished branch, the recommended list is rebuilt only when empty.
				if (AnalyticController.fixtureCupRecomAry.size() == 0) {
					int fixtureSize = AnalyticController.fixtureCupAry.size();
					AnalyticController.fixtureCupRecomAry.clear();
					for (int i = 0; i < fixtureSize; i++) {
						ContestBean ctb = AnalyticController.fixtureCupAry.get(i);
						if (ctb.isRecommended()) {
							AnalyticController.fixtureCupRecomAry.add(ctb);
						}
					}
				}
			}
		}
	}

	/*
	 * type 1.直播 2.600 3.完场 4.赛程
	 */
	public static String getFitStr(int type) {
		// Stays "" for an unknown type, so the caller gets an empty string rather than "all" in
		// that case.
		String filt = "";
		switch (type) {
		case 1:
		case 2:
			if (AnalyticController.liveCupAry != null) {
				AnalyticController.liveCupAry.start(Option.write);
				filt = getFiltParams(AnalyticController.liveCupAry.getAll(), type);
				AnalyticController.liveCupAry.end();
			}
			// An empty result (no stored selection and no recommended cup) is turned into "all".
			if (filt.length() <= 0) {
				filt = "all";
			}
			// For live tabs, "all" refills the selection from the list chosen by afilterTags, so
			// the stored selection matches what "all" covers.
			if (filt.equals("all")) {
				setAllCupForFilter(type);
			}
			break;
		case 3:
			AnalyticController.finishedCupAry.start(Option.read);
			filt = getFiltParams(AnalyticController.finishedCupAry.getAll(), type);
			AnalyticController.finishedCupAry.end();
			DebugUtil.debug(TAG, "联赛数量" + filt.length());
			if (filt.length() <= 0) {
				filt = "all";
			}
			// Refills the finished selection with every finished contest's id so it matches the
			// "all" request.
			if (filt.equals("all") && AnalyticController.finishedCupAry != null
					&& ScoreStatic.finishedCupFilterStr != null) {
				AnalyticController.finishedCupAry.start(Option.read);
				ScoreStatic.finishedCupFilterStr.start(Option.write);
				ScoreStatic.finishedCupFilterStr.clear();
				for (int i = 0, iMax = AnalyticController.finishedCupAry.size(); i < iMax; i++) {
					ScoreStatic.finishedCupFilterStr.add(AnalyticController.finishedCupAry.get(i).getCid());
				}
				AnalyticController.finishedCupAry.end();
				ScoreStatic.finishedCupFilterStr.end();
			}
			break;
		case 4:
			if (AnalyticController.fixtureCupAry != null) {
				filt = getFiltParams(AnalyticController.fixtureCupAry, type);
				if (filt.length() <= 0) {
					filt = "all";
				}
				// Same refill for fixtures, using every fixture contest's id.
				if (filt.equals("all") && ScoreStatic.fixtureCupFilterStr != null) {
					ScoreStatic.fixtureCupFilterStr.start(Option.write);
					ScoreStatic.fixtureCupFilterStr.clear();
					for (int i = 0, iMax = AnalyticController.fixtureCupAry.size(); i < iMax; i++) {
						ScoreStatic.fixtureCupFilterStr.add(AnalyticController.fixtureCupAry.get(i).getCid());
					}
					ScoreStatic.fixtureCupFilterStr.end();
				}
			}
			break;
		default:
			break;
		}
		return filt;
	}

	/**
	 * Builds one tab's request string and may rewrite that tab's selection, so each case runs
	 * inside the selection's write bracket. With the select-all flag set it returns "all". With an
	 * empty selection it fills the selection with recommended cup ids; otherwise it joins the
	 * stored ids. Example: selection {"12","34"} gives "12;34;", trimmed to "12;34".
	 */
	private static String getFiltParams(ArrayLists<ContestBean> cupList, int type) {
		String params = "";
		int cupStrSize = 0;
		switch (type) {
		case 1:
		case 2:
			ScoreStatic.AllFilterStr.start(Option.write);
			cupStrSize = ScoreStatic.AllFilterStr.size();
			DebugUtil.debug(TAG, "联赛参数-cupList:" + cupList.size() + "已选联赛" + cupStrSize + "-全选表示："
					+ (ScoreStatic.liveSelectAll ? "true" : "false"));
			if (ScoreStatic.liveSelectAll) {
				DebugUtil.debug(TAG, "有全选标识，全选联赛" + cupStrSize + "-已选联赛-" + ScoreStatic.AllFilterStr.size());
				params = "all";
			} else {
				// An empty selection is filled from recommended cups only; if none is recommended,
				// params stays "" and getFitStr turns it into "all".
				if (cupStrSize <= 0 && ScoreStatic.AllFilterStr != null) {
					// The selection is emptied inside the write lock taken above.
					ScoreStatic.AllFilterStr.clear();
					cupStrSize = cupList.size();
					if (cupStrSize > 0) {
						for (int i = 0; i < cupStrSize; i++) {
							ContestBean cup = cupList.get(i);
							if (cup.isRecommended()) {
								DebugUtil.debug(TAG, "推荐联赛-:" + cup.getCid());
								params += cup.getCid() + ";";
								ScoreStatic.AllFilterStr.add(cup.getCid());
							}
						}
					}
				} else {
					DebugUtil.debug(TAG,
							"缓存联赛" + cupStrSize + "-LiveCupStr-" + ScoreStatic.AllFilterStr.size());
					// Joins the stored selection in its stored order, with no check against the
					// current contest list.
					for (int i = 0; i < cupStrSize; i++) {
						params += ScoreStatic.AllFilterStr.get(i) + ";";
					}
				}
				// Drops the separator left after the last id.
				if (params.length() > 0) {
					params = params.substring(0, params.length() - 1);
				}
			}
			ScoreStatic.AllFilterStr.end();
			break;

		// Same flow as the live case, applied to finished contests and finishedSelectAll.
		case 3:
			ScoreStatic.finishedCupFilterStr.start(Option.write);
			cupStrSize = ScoreStatic.finishedCupFilterStr.size();
			DebugUtil.debug(TAG, "联赛参数-cupList:" + cupList.size() + "已选联赛" + cupStrSize + "-全选表示："
					+ (ScoreStatic.finishedSelectAll ? "true" : "false"));
			if (ScoreStatic.finishedSelectAll) {
				DebugUtil.debug(TAG,
						"全选联赛" + cupStrSize + "-finishedCupStr-" + ScoreStatic.finishedCupFilterStr.size());
				params = "all";
			} else {
				if (ScoreStatic.finishedCupFilterStr != null) {
					if (cupStrSize <= 0) {
						ScoreStatic.finishedCupFilterStr.clear();
						cupStrSize = cupList.size();
						if (cupStrSize > 0) {
							for (int i = 0; i < cupStrSize; i++) {
								ContestBean cup = cupList.get(i);
								if (cup.isRecommended()) {
									DebugUtil.debug(TAG, "推荐联赛-:" + cup.getCid());
									params += cup.getCid() + ";";
									ScoreStatic.finishedCupFilterStr.add(cup.getCid());
								}
							}
						}
					} else {
						DebugUtil.debug(TAG, "缓存联赛" + cupStrSize + "-finishedCupStr-"
								+ ScoreStatic.finishedCupFilterStr.size());
						for (int i = 0; i < cupStrSize; i++) {
							params += ScoreStatic.finishedCupFilterStr.get(i) + ";";
						}
					}
				}
				// A non-empty result always ends in ";" here, so one character is removed.
				if (params.length() > 0) {
					params = params.substring(0, params.length() - 1);
				}
			}
			ScoreStatic.finishedCupFilterStr.end();
			break;

		// Same flow again for fixtures, guarded by fixtureSelectAll.
		case 4:
			ScoreStatic.fixtureCupFilterStr.start(Option.write);
			cupStrSize = ScoreStatic.fixtureCupFilterStr.size();
			DebugUtil.debug(TAG, "联赛参数-cupList:" + cupList.size() + "已选联赛" + cupStrSize + "-全选表示："
					+ (ScoreStatic.fixtureSelectAll ? "true" : "false"));
			if (ScoreStatic.fixtureSelectAll) {
				DebugUtil.debug(TAG,
						"全选联赛" + cupStrSize + "-fixtureCupStr-" + ScoreStatic.fixtureCupFilterStr.size());
				params = "all";
			} else {
				if (ScoreStatic.fixtureCupFilterStr != null) {
					if (cupStrSize <= 0) {
						ScoreStatic.fixtureCupFilterStr.clear();
						cupStrSize = cupList.size();
						if (cupStrSize > 0) {
							for (int i = 0; i < cupStrSize; i++) {
								ContestBean cup = cupList.get(i);
								if (cup.isRecommended()) {
									DebugUtil.debug(TAG, "推荐联赛-:" + cup.getCid());
									params += cup.getCid() + ";";
									ScoreStatic.fixtureCupFilterStr.add(cup.getCid());
								}
							}
						}
					} else {
						DebugUtil.debug(TAG,
								"缓存联赛" + cupStrSize + "-fixtureCupStr-" + ScoreStatic.fixtureCupFilterStr.size());
						for (int i = 0; i < cupStrSize; i++) {
							params += ScoreStatic.fixtureCupFilterStr.get(i) + ";";
						}
					}
				}
				if (params.length() > 0) {
					params = params.substring(0, params.length() - 1);
				}
			}
			// The write bracket closes after the select-all and the non-select-all paths alike.
			ScoreStatic.fixtureCupFilterStr.end();
			break;
		default:
			break;
		}
		return params;
	}

	/**
	 * 获取ID，主要处理全选的情况
	 */
	public static void setAllCupForFilter(int type) {
		// Only types 1 and 2 (live) are handled; other types do nothing.
		switch (type) {
		case 1:
		case 2:
			if (ScoreStatic.AllFilterStr != null) {
				SafetyShell<ArrayLists<ContestBean>, ContestBean> temp = null;
				// afilterTags picks the source list: 0 is all live contests, 1 is the recommended
				// live contests, and 2 to 4 are the FilterController lists.
				switch (ScoreStatic.afilterTags) {
				case 0:
					temp = AnalyticController.liveCupAry;
					break;
				case 1:
					temp = AnalyticController.liveCupRecomAry;
					break;
				case 2:
					temp = FilterController.FsfcCAry;
					break;
				case 3:
					temp = FilterController.FjcCAry;
					break;
				case 4:
					temp = FilterController.FsgCAry;
					break;
				default:
					break;
				}
				// The selection is emptied and refilled with each source contest's cid; the
				// selection's write bracket is opened first and the source's read bracket is
				// nested inside it.
				ScoreStatic.AllFilterStr.start(Option.write);
				ScoreStatic.AllFilterStr.clear();
				temp.start(Option.read);
				for (int i = 0, iMax = temp.size(); i < iMax; i++) {
					ScoreStatic.AllFilterStr.add(temp.get(i).getCid());
				}
				temp.end();
				ScoreStatic.AllFilterStr.end();
			}
			break;

		default:
			break;
		}

	}
}
