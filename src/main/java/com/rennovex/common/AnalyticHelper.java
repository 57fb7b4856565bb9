/*
 * Bridges JSON parsing done in a native library to the app's shared score and odds containers.
 * AnalyticCupMatch and AnalyticOdds choose the football or basketball path from
 * ScoreStatic.IsFootBall() and call a native parse with the flag and JSON string. They then read
 * the results through argument-less native getters and copy them into AnalyticController,
 * ScoreStatic, FilterController or OddsController. Writes to the shared lists are wrapped in
 * start(Option.write) and end() calls. The other native methods let callers parse comments, league
 * lists, database rows and live updates directly.
 */
package com.rennovex.common;

import android.util.SparseArray;

import com.dalrivo.beans.ContestBean;
import com.dalrivo.beans.DataNativeBean;
import com.dalrivo.beans.DatabaseCupBean;
import com.dalrivo.beans.LeagueMoreBean;
import com.dalrivo.beans.MatchBean;
import com.dalrivo.beans.OddsBean;
import com.dalrivo.beans.UpdateDataBean;
import com.dalrivo.common.ArrayLists;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.controller.AnalyticController;
import com.dalrivo.controller.CupController;
import com.dalrivo.controller.FilterController;
import com.dalrivo.controller.OddsController;
import com.dalrivo.safety.Option;

import java.util.Vector;

/**jni类 解析数据*/
public class AnalyticHelper {

	static {
		// Runs once when the class is first initialized; if the library cannot be loaded, the
		// UnsatisfiedLinkError escapes class initialization and no method here can be used.
		System.loadLibrary("analyticHelper");
	}

	public native static void AnalyticInit();

	public native static void AnalyticFree();

	public native static int getNative_AnalyticDiscuss(Object discussList, String str);// 解析新闻评论

	public native static Vector<LeagueMoreBean> getNative_LeagueVector(String str);// 更多联赛

	/**
	 * Football score parse; only a true result lets the caller go on to read cups, matches and
	 * filters through the getters declared further down.
	 */
	private native static boolean getNative_AnalyticContestMatch(int type, String str);// 解析话题赛事&比赛

	/**
	 * Football odds parse, checked before any odds getter is read.
	 */
	private native static boolean getNative_AnalyticOdds(int type, String str);// 解析赔率

	public native static Vector<String> getNative_SfcCAry();// 任九联赛集合

	public native static Vector<String> getNative_SfcMAry(); 

	public native static Vector<String> getNative_SgCAry();// 竞猜联赛集合

	public native static Vector<String> getNative_SgMAry();

	public native static Vector<String> getNative_JcCAry();// 竞彩联赛集合

	public native static Vector<String> getNative_JcMAry();



	private native static String getNative_VoteBeanStr();// 专家炮

	public native static int getNative_FilterData(String str);// 联赛过滤

	public native static ArrayLists<DataNativeBean> getNative_DataBaseData(
			String str);// 新闻数据库数据

	// 获取数据库联赛json数据
	public native static ArrayLists<DatabaseCupBean> getNative_AnalyticDataBaseCup(
			String queryTeamCup);

	public native static UpdateDataBean analyticUpdateLiveOdds(String strOdds,
			int islq);

	public native static UpdateDataBean analyticUpdateLiveScore(String strLive,
			int islq);

	public native static ArrayLists<DatabaseCupBean> getNative_BasketBallAnalyticDataBaseCup(
			String queryTeamCup);

	/**
	 * Football score path for AnalyticCupMatch. It returns -1 and leaves every shared container
	 * untouched when the parse fails; otherwise it routes results by flag (1 and 2 live, 3
	 * finished, 4 fixtures, 5 attention) and returns 1, even for a flag that stores nothing.
	 */
	private static int __football_contest_match_impl(int flag, String str) {
		int ret = -1;
		if (getNative_AnalyticContestMatch(flag, str)) {
			// The four getters are read right after a successful parse and before the switch, so
			// every case works from the same results.
			ArrayLists<ContestBean> cupAry = getNative_ContestData();
			ArrayLists<MatchBean> matchAry = getNative_MatchData();
			ArrayLists<MatchBean> filterAry = getNative_MatchFilterData();
			Vector<String> customAry = getNative_CustomFilterData();

			switch (flag) {
			case 1:
			case 2: {
				//liveCup
					AnalyticController.liveCupAry.start(Option.write);
					AnalyticController.liveCupAry.setAll(cupAry);
					AnalyticController.liveCupAry.end();

				//liveMatch
					AnalyticController.liveMatchAry.start(Option.write);
					AnalyticController.liveMatchAry.setAll(matchAry);
					AnalyticController.liveMatchAry.end();

				//liveMatchFilter
				if (filterAry == null) {
						// With no filtered list from native code, the filtered view falls back to
						// the full match list.
						AnalyticController.liveMatchFilterAry.start(Option.write);
						AnalyticController.liveMatchFilterAry.setAll(matchAry);
						AnalyticController.liveMatchFilterAry.end();
				} else {
						AnalyticController.liveMatchFilterAry.start(Option.write);
						AnalyticController.liveMatchFilterAry.setAll(filterAry);
						AnalyticController.liveMatchFilterAry.end();
				}

				// Set once a parse has filled the live lists; nothing here sets it back to false.
				ScoreStatic.isLiveMatchGet = true;
				
				//AllFilterStr
				if (filterAry == null) { //显示所有联赛
						// With no filter, the allowed league ids are rebuilt from scratch:
						// afilterTags 0 takes every parsed cup id (cups a and b give {a, b}), 1
						// takes CupController.recommendCup, and any other value leaves the set
						// empty after clear.
						ScoreStatic.AllFilterStr.start(Option.write);
			    		ScoreStatic.AllFilterStr.clear();

						if(0 == ScoreStatic.afilterTags){
							int sizeCup = cupAry.size();
							for (int k = 0; k < sizeCup; k++) {
								ContestBean contestBean = cupAry.get(k);
								ScoreStatic.AllFilterStr.add(contestBean.getCid());
							}
						}else if(1 == ScoreStatic.afilterTags){ //标签过滤
							int sizeCup = CupController.recommendCup.length;
							for (int k = 0; k < sizeCup; k++) {
								ScoreStatic.AllFilterStr.add(CupController.recommendCup[k]);
							}
						}
						ScoreStatic.AllFilterStr.end();
				} else { //只显示过滤联赛
					// With a filter present, the allowed ids are replaced only by a non-empty
					// custom list; a null or empty one keeps the previous ids.
					if (customAry != null && customAry.size() > 0) {
							ScoreStatic.AllFilterStr.start(Option.write);
							ScoreStatic.AllFilterStr.setAll(customAry);
							ScoreStatic.AllFilterStr.end();
					}
				}

				// Per-lottery league id lists from the same parse, used to split the parsed cups
				// into the three FilterController lists.
				Vector<String> FsfcCAry = getNative_LotterysfcC();
				Vector<String> FjcCAry = getNative_LotteryjcC();
				Vector<String> FsgCAry = getNative_LotterysgcC();

				int maxSize = cupAry.size();
				
				// All three lists are opened and cleared before the loop and closed after it, so
				// each parse fully replaces them.
				FilterController.FsfcCAry.start(Option.write);
				FilterController.FjcCAry.start(Option.write);
				FilterController.FsgCAry.start(Option.write);
				
				FilterController.FsfcCAry.clear();
				FilterController.FjcCAry.clear();
				FilterController.FsgCAry.clear();
				
				// A cup goes into every list whose id set holds its cid, so it can land in several
				// or none; cups A, B, C with a set {A, C} give that list A then C. A null id set
				// leaves its list empty.
				for (int i = 0; i < maxSize; i++) {
					ContestBean cb = cupAry.get(i);
					String cid = cb.getCid();
					if (FsfcCAry != null && FsfcCAry.contains(cid))
						FilterController.FsfcCAry.add(cb);
					if (FjcCAry != null && FjcCAry.contains(cid))
						FilterController.FjcCAry.add(cb);
					if (FsgCAry != null && FsgCAry.contains(cid))
						FilterController.FsgCAry.add(cb);
				}
				
				FilterController.FsfcCAry.end();
				FilterController.FjcCAry.end();
				FilterController.FsgCAry.end();

				break;
			}
			case 3: {
					// Finished results replace the old lists; unlike the live case, the filtered
					// list takes filterAry even when null, with no fallback to matchAry.
					AnalyticController.finishedCupAry.start(Option.write);
					AnalyticController.finishedCupAry.setAll(cupAry);
					AnalyticController.finishedCupAry.end();

					AnalyticController.finishedMatchAry.start(Option.write);
					AnalyticController.finishedMatchAry.setAll(matchAry);
					AnalyticController.finishedMatchAry.end();

					AnalyticController.finishedMatchFilterAry.start(Option.write);
					AnalyticController.finishedMatchFilterAry.setAll(filterAry);
					AnalyticController.finishedMatchFilterAry.end();

				if (customAry != null && customAry.size() > 0) {
						ScoreStatic.finishedCupFilterStr.start(Option.write);
						ScoreStatic.finishedCupFilterStr.setAll(customAry);
						ScoreStatic.finishedCupFilterStr.end();
				}
				break;
			}
			case 4: {
				// Fixture lists are assigned by reference without start and end, replacing the
				// controller fields with the new lists, null included.
				AnalyticController.fixtureCupAry = cupAry;
				AnalyticController.fixtureMatchAry = matchAry;
				AnalyticController.fixtureMatchFilterAry = filterAry;
				if (customAry != null && customAry.size() > 0) {
						ScoreStatic.fixtureCupFilterStr.start(Option.write);
						ScoreStatic.fixtureCupFilterStr.setAll(customAry);
						ScoreStatic.fixtureCupFilterStr.end();
				}
				break;
			}
			case 5: {
				// Each attention list is replaced only when its parsed counterpart is non-null, so
				// a null result keeps the earlier contents.
				if (cupAry != null){
						AnalyticController.attentionCupAry.start(Option.write);
						AnalyticController.attentionCupAry.setAll(cupAry);
						AnalyticController.attentionCupAry.end();
				}
				if (matchAry != null){
						AnalyticController.attentionMatchAry.start(Option.write);
						AnalyticController.attentionMatchAry.setAll(matchAry);
						AnalyticController.attentionMatchAry.end();
				}
				break;
			}
			}

			ret = 1;
		}

		return ret;
	}

	/**
	 * 解析比赛数据 flag:1,2-即时比分 3-已结束 4-赛程 5-关注 str:json string
	 * */
	private static int __basketball_analytic_contest_match_impl(int flag,
			String str) {
		// Same routing and -1 or 1 result as the football path, except that the live case always
		// fills AllFilterStr from every parsed cup id without checking afilterTags, and no lottery
		// lists are rebuilt.
		int ret = -1;
		if (getNative_BasketballAnalyticCupMatch(flag, str)) {
			ArrayLists<ContestBean> cupAry = getNative_ContestData();
			ArrayLists<MatchBean> matchAry = getNative_MatchData();
			ArrayLists<MatchBean> filterAry = getNative_MatchFilterData();
			Vector<String> customAry = getNative_CustomFilterData();

			switch (flag) {
			case 1:
			case 2: {
				//liveCup
					AnalyticController.liveCupAry.start(Option.write);
					AnalyticController.liveCupAry.setAll(cupAry);
					AnalyticController.liveCupAry.end();

				//liveMatch
					AnalyticController.liveMatchAry.start(Option.write);
					AnalyticController.liveMatchAry.setAll(matchAry);
					AnalyticController.liveMatchAry.end();

				//liveMatchFilter
				if (filterAry == null) {
						AnalyticController.liveMatchFilterAry.start(Option.write);
						AnalyticController.liveMatchFilterAry.setAll(matchAry);
						AnalyticController.liveMatchFilterAry.end();
				} else {
						AnalyticController.liveMatchFilterAry.start(Option.write);
						AnalyticController.liveMatchFilterAry.setAll(filterAry);
						AnalyticController.liveMatchFilterAry.end();
				}

				ScoreStatic.isLiveMatchGet = true;

				//AllFilterStr
				if (filterAry == null) { //显示所有联赛
						ScoreStatic.AllFilterStr.start(Option.write);
						ScoreStatic.AllFilterStr.clear();
						int sizeCup = cupAry.size();
						for (int k = 0; k < sizeCup; k++) {
							ContestBean contestBean = cupAry.get(k);
							ScoreStatic.AllFilterStr.add(contestBean.getCid());
						}
						ScoreStatic.AllFilterStr.end();
				} else { //只显示过滤联赛
					if (customAry != null && customAry.size() > 0) {
							ScoreStatic.AllFilterStr.start(Option.write);
							ScoreStatic.AllFilterStr.setAll(customAry);
							ScoreStatic.AllFilterStr.end();
					}
				}
				break;
			}
			case 3: {
					AnalyticController.finishedCupAry.start(Option.write);
					AnalyticController.finishedCupAry.setAll(cupAry);
					AnalyticController.finishedCupAry.end();

					AnalyticController.finishedMatchAry.start(Option.write);
					AnalyticController.finishedMatchAry.setAll(matchAry);
					AnalyticController.finishedMatchAry.end();

					AnalyticController.finishedMatchFilterAry.start(Option.write);
					AnalyticController.finishedMatchFilterAry.setAll(filterAry);
					AnalyticController.finishedMatchFilterAry.end();

				if (customAry != null && customAry.size() > 0) {
						ScoreStatic.finishedCupFilterStr.start(Option.write);
						ScoreStatic.finishedCupFilterStr.setAll(customAry);
						ScoreStatic.finishedCupFilterStr.end();
				}
				break;
			}
			case 4: {
				AnalyticController.fixtureCupAry = cupAry;
				AnalyticController.fixtureMatchAry = matchAry;
				AnalyticController.fixtureMatchFilterAry = filterAry;
				if (customAry != null && customAry.size() > 0) {
						ScoreStatic.fixtureCupFilterStr.start(Option.write);
						ScoreStatic.fixtureCupFilterStr.setAll(customAry);
						ScoreStatic.fixtureCupFilterStr.end();
				}
				break;
			}
			case 5: {
				if (cupAry != null){
						AnalyticController.attentionCupAry.start(Option.write);
						AnalyticController.attentionCupAry.setAll(cupAry);
						AnalyticController.attentionCupAry.end();
				}
				if (matchAry != null){
						AnalyticController.attentionMatchAry.start(Option.write);
						AnalyticController.attentionMatchAry.setAll(matchAry);
						AnalyticController.attentionMatchAry.end();
				}
				break;
			}
			}

			ret = 1;
		}

		return ret;
	}

	/**
	 * Football odds path for AnalyticOdds: returns 0 when the parse fails, otherwise 1 or 2 as set
	 * below.
	 */
	private static int __football_analytic_odds_impl(int flag, String str) {
		int retVal = 0;

		if (getNative_AnalyticOdds(flag, str))
		{
			SparseArray<ArrayLists<OddsBean>> _oddsVectorAry = new SparseArray<ArrayLists<OddsBean>>();
			// The native array is wrapped in an ArrayLists, and null handicap lists below become
			// empty Vectors, so setOddsAry never gets null for them.
			ArrayLists<OddsBean> _oddsVector = new ArrayLists<OddsBean>(
					getNative_OddsVector());
			Vector<String> asiaMatch = getNative_OddsAsiaVector(); // string
			Vector<String> europeMatch = getNative_OddsEuropeVector(); // string
																		// vector
			Vector<String> sizeMatch = getNative_OddsSizeVector(); // string
																	// vector
			if (null == asiaMatch)
				asiaMatch = new Vector<String>();
			if (null == europeMatch)
				europeMatch = new Vector<String>();
			if (null == sizeMatch)
				sizeMatch = new Vector<String>();

			// com1 is the company tag for this batch; onv is passed on as its decimal string, 7
			// becoming "7".
			int com1 = getNative_OddsComInt();
			int onv = getNative_OddsOnvInt();

			// Flags 2, 3 and 4 without iscomreset pass the company and its odds separately along
			// with an empty SparseArray; the result is 2 while parsedcom is below comcount (1 of 3
			// gives 2), else 1.
			if ((flag == 2 || flag == 3 || flag == 4)
					&& !OddsController.iscomreset) {
				OddsController.setOddsAry(flag, _oddsVectorAry, asiaMatch,
						europeMatch, sizeMatch, "" + onv, com1, _oddsVector);
				retVal = (OddsController.parsedcom < OddsController.comcount) ? 2
						: 1;
			} else {
				// Otherwise the odds are keyed by company in the SparseArray and passed with
				// company -1 and no separate vector; this branch returns 1 whatever the size.
				_oddsVectorAry.put(com1, _oddsVector);

				OddsController.setOddsAry(flag, _oddsVectorAry, asiaMatch,
						europeMatch, sizeMatch, "" + onv, -1, null);
				retVal = _oddsVectorAry.size() > 0 ? 1 : 1;
			}
		}

		return retVal;
	}

	/**
	 * Basketball odds path, the same as the football one except for the native parse it calls,
	 * with the same 0, 1 or 2 results.
	 */
	private static int __basketball_analytic_odds_impl(int flag, String str) {
		int retVal = 0;

		if (getNative_BasketballAnalyticOdds(flag, str))
		{
			SparseArray<ArrayLists<OddsBean>> _oddsVectorAry = new SparseArray<ArrayLists<OddsBean>>();
			ArrayLists<OddsBean> _oddsVector = new ArrayLists<OddsBean>(
					getNative_OddsVector());
			Vector<String> asiaMatch = getNative_OddsAsiaVector(); // string
			Vector<String> europeMatch = getNative_OddsEuropeVector(); // string
																		// vector
			Vector<String> sizeMatch = getNative_OddsSizeVector(); // string
																	// vector
			if (null == asiaMatch)
				asiaMatch = new Vector<String>();
			if (null == europeMatch)
				europeMatch = new Vector<String>();
			if (null == sizeMatch)
				sizeMatch = new Vector<String>();

			int com1 = getNative_OddsComInt();
			int onv = getNative_OddsOnvInt();

			if ((flag == 2 || flag == 3 || flag == 4)
					&& !OddsController.iscomreset) {
				OddsController.setOddsAry(flag, _oddsVectorAry, asiaMatch,
						europeMatch, sizeMatch, "" + onv, com1, _oddsVector);
				retVal = (OddsController.parsedcom < OddsController.comcount) ? 2
						: 1;
			} else {
				_oddsVectorAry.put(com1, _oddsVector);

				OddsController.setOddsAry(flag, _oddsVectorAry, asiaMatch,
						europeMatch, sizeMatch, "" + onv, -1, null);
				retVal = _oddsVectorAry.size() > 0 ? 1 : 1;
			}
		}

		return retVal;
	}

	/**
	 * Score entry point: -1 if the chosen sport's parse fails, else 1.
	 */
	public static int AnalyticCupMatch(int flag, String str) {
		int retVal = 0;

		if (ScoreStatic.IsFootBall())
			retVal = __football_contest_match_impl(flag, str);
		else
			retVal = __basketball_analytic_contest_match_impl(flag, str);

		return retVal;
	}

	/**
	 * Odds entry point: 0 on a failed parse, 2 while OddsController counts fewer parsed companies
	 * than comcount, else 1.
	 */
	public static int AnalyticOdds(int flag, String str) {
		int retVal = 0;

		if (ScoreStatic.IsFootBall())
			retVal = __football_analytic_odds_impl(flag, str);
		else
			retVal = __basketball_analytic_odds_impl(flag, str);

		return retVal;
	}

	public static String getVoteBeanStr() {
		return getNative_VoteBeanStr();
	}

	private static native ArrayLists<ContestBean> getNative_ContestData();// 获取赛事

	private static native ArrayLists<MatchBean> getNative_MatchData();// 获取比赛

	private static native ArrayLists<MatchBean> getNative_MatchFilterData(); // 获取过滤比赛

	private static native Vector<String> getNative_CustomFilterData(); // 获取自选联赛集合

	private static native boolean getNative_BasketballAnalyticCupMatch( int flag, String str);

	private static native boolean getNative_BasketballAnalyticOdds(int flag,
			String str);

	/**
	 * Returned as a plain array; both odds paths wrap it in an ArrayLists before use.
	 */
	private static native Object[] getNative_OddsVector(); // 获取赔率数组

	private static native Vector<String> getNative_OddsAsiaVector(); // 获取亚盘盘口集合

	private static native Vector<String> getNative_OddsEuropeVector(); // 获取欧盘盘口集合

	private static native Vector<String> getNative_OddsSizeVector(); // 获取大小盘盘口集合

	private static native int getNative_OddsComInt();// 获取多赔率公司标签

	private static native int getNative_OddsOnvInt();// 获取onv

	private static native Vector<String> getNative_LotterysfcC();// 赛事过滤之任九

	private static native Vector<String> getNative_LotterysgcC();// 赛事过滤之分竞猜

	private static native Vector<String> getNative_LotteryjcC();// 赛事过滤之竞彩
}
