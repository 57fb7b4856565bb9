/*
 * Turns a JSON response body into ContestBean and MatchBean lists and stores them in static lists
 * chosen by an analytic type code. analyticCupMatch reads the "contest" and "matchs" arrays into
 * local lists and passes them to setCupAry and setMatchAry, which sort them with SortHelper and
 * replace what was stored; the live-score and live-odds types share one set of live lists. Matches
 * whose second field appears in the filter string list for the type are also gathered into a
 * filter list. Most shared lists are SafetyShell wrappers, touched only between start and end
 * calls, while the fixture lists are plain fields that get reassigned.
 */
package com.dalrivo.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.rennovex.common.SortHelper;
import com.dalrivo.beans.ContestBean;
import com.dalrivo.beans.MatchBean;
import com.dalrivo.beans.OddsBean;
import com.dalrivo.common.ArrayLists;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.safety.Option;
import com.dalrivo.safety.SafetyShell;

import java.util.Vector;

public class AnalyticController {
	private static final String TAG = "xy-" + AnalyticController.class.getSimpleName() + ":";

	//即时比分
	public static final int ANALYTIC_TYPE_LIVE_SCORE = 1;
	//即时指数
	public static final int ANALYTIC_TYPE_LIVE_ODDS = 2;
	//完场比分
	public static final int ANALYTIC_TYPE_FINISHED = 3;
	//赛程
	public static final int ANALYTIC_TYPE_FIXTURE = 4;
	//关注
	public static final int ANALYTIC_TYPE_ATTENTION = 5;
	//完场角球
    public static final int ANALYTIC_TYPE_FINISHED_SCORE = 6;
    //赛程角球
    public static final int ANALYTIC_TYPE_FIXTURE_SCORE = 7;
    
    
   //关注
    public static SafetyShell<ArrayLists<ContestBean>, ContestBean> attentionCupAry = new SafetyShell<ArrayLists<ContestBean>, ContestBean>(
            new ArrayLists<ContestBean>());
    /**
     * Read by AttentionController.setAttentionRemind to find the next reminder time.
     */
    public static SafetyShell<ArrayLists<MatchBean>, MatchBean> attentionMatchAry = new SafetyShell<ArrayLists<MatchBean>, MatchBean>(new ArrayLists<MatchBean>());
    /**
     * Updated by setMatchAry for the attention type, and only when a non-null version is passed
     * in.
     */
    public static String attentionNextVersion = "";//NextVersion；关注表所用变量，等同于其他nextVersion
    
    
	//即时比分
	public static SafetyShell<ArrayLists<ContestBean>, ContestBean> liveCupAry = new SafetyShell<ArrayLists<ContestBean>, ContestBean>(
			new ArrayLists<ContestBean>());
    public static SafetyShell<ArrayLists<ContestBean>, ContestBean> liveCupRecomAry = new SafetyShell<ArrayLists<ContestBean>, ContestBean>(new ArrayLists<ContestBean>());
    /**
     * All live matches, sorted by SortTimeAndStatus; both live types write here, and
     * getMatchBeanForId searches it.
     */
    public static SafetyShell<ArrayLists<MatchBean>, MatchBean> liveMatchAry = new SafetyShell<ArrayLists<MatchBean>, MatchBean>(new ArrayLists<MatchBean>());
    /**
     * Subset of the live matches whose second field is in ScoreStatic.AllFilterStr at parse time.
     */
    public static SafetyShell<ArrayLists<MatchBean>, MatchBean> liveMatchFilterAry = new SafetyShell<ArrayLists<MatchBean>, MatchBean>(new ArrayLists<MatchBean>());
 
	//即时指数
    public static SafetyShell<ArrayLists<MatchBean>, MatchBean> oddsMatchAry = new SafetyShell<ArrayLists<MatchBean>, MatchBean>(new ArrayLists<MatchBean>());

    public static SafetyShell<ArrayLists<MatchBean>, MatchBean> oddsMatchRecomAry = new SafetyShell<ArrayLists<MatchBean>, MatchBean>(new ArrayLists<MatchBean>());
    public static SafetyShell<Vector<MatchBean>, MatchBean> oddsMatchFilterAry = new SafetyShell<Vector<MatchBean>, MatchBean>(new Vector<MatchBean>());
    
    //彩种玩法分页
    public static SafetyShell<ArrayLists<MatchBean>, MatchBean> oddsMatchArylottery1 = new SafetyShell<ArrayLists<MatchBean>, MatchBean>(new ArrayLists<MatchBean>());
    public static SafetyShell<ArrayLists<MatchBean>, MatchBean> oddsMatchArylottery2 = new SafetyShell<ArrayLists<MatchBean>, MatchBean>(new ArrayLists<MatchBean>());
    public static SafetyShell<ArrayLists<MatchBean>, MatchBean> oddsMatchArylottery3 = new SafetyShell<ArrayLists<MatchBean>, MatchBean>(new ArrayLists<MatchBean>());
	/**
	 * Set back to true each time setMatchAry stores live lists; nothing here clears it.
	 */
	public static boolean toSort = true;
	
	/**
	 * Keeps its old value whenever the parse passes a null version, for example when no match was
	 * built.
	 */
	public static String liveNextVersion = "";
	
	//完场比分
	public static SafetyShell<ArrayLists<ContestBean>, ContestBean> finishedCupAry = new SafetyShell<ArrayLists<ContestBean>, ContestBean>(
			new ArrayLists<ContestBean>());
	public static SafetyShell<ArrayLists<ContestBean>, ContestBean> finishedCupRecomAry = new SafetyShell<ArrayLists<ContestBean>, ContestBean>(
			new ArrayLists<ContestBean>());
	public static SafetyShell<ArrayLists<MatchBean>, MatchBean> finishedMatchAry = new SafetyShell<ArrayLists<MatchBean>, MatchBean>(
			new ArrayLists<MatchBean>());
	/**
	 * Same matches as finishedMatchAry, restricted to those whose second field is in
	 * ScoreStatic.finishedCupFilterStr.
	 */
	public static SafetyShell<ArrayLists<MatchBean>, MatchBean> finishedMatchFilterAry = new SafetyShell<ArrayLists<MatchBean>, MatchBean>(
			new ArrayLists<MatchBean>());
	public static String finishedNextVersion = "";

	//赛程
	public static ArrayLists<ContestBean> fixtureCupAry = new ArrayLists<ContestBean>();
	/**
	 * The fixture lists are not wrapped, so setCupAry and setMatchAry replace the field itself
	 * rather than its contents.
	 */
	public static ArrayLists<ContestBean> fixtureCupRecomAry = new ArrayLists<ContestBean>();
	public static ArrayLists<MatchBean> fixtureMatchAry = new ArrayLists<MatchBean>();
	public static ArrayLists<MatchBean> fixtureMatchFilterAry = new ArrayLists<MatchBean>();
	public static String fixtureNextVersion = "";
	
	/**
	 * Stays -1 until a response carries "nv"; a non-numeric "nv" makes Integer.parseInt throw
	 * NumberFormatException out of analyticCupMatch.
	 */
	public static int ScoreNextVersion = -1;

	public static Vector<OddsBean> OddsAry = new Vector<OddsBean>();


	/**
	 * 解析查询数据
	 *
	 * @param obj
	 *            取回的数据
	 * @param type
	 * 1 即时比分，2即时指数，3完场比分，4赛程，5关注。
     * @return =1  解析整合成功
     *          =0 无法解析数据
     *          =-1  解析出的联赛或比赛为空
	 * @throws JSONException
	 */
	public static int analyticCupMatch(Object obj, int type) throws JSONException {
		// Result rule: 1 only when at least one match bean is built, 0 when the body cannot be
		// parsed, and -1 for every other case.
		int error = -1;
		String nextVersionStr = null;

		ArrayLists<ContestBean> cupAry = new ArrayLists<ContestBean>(); //联赛数组
		ArrayLists<MatchBean> matchAry = new ArrayLists<MatchBean>();//比赛数组
        ArrayLists<MatchBean> matchAryFilter = new ArrayLists<MatchBean>();//解决联赛，条件查询 数组。
 
		// 声明以字符串为主的复杂JSON数据
		JSONObject jsonObject = null;
		try {
			// obj must be a String or the cast throws; a parse failure is swallowed and leaves
			// jsonObject null, which leads to result 0.
			jsonObject = JSON.parseObject((String) obj);
		} catch (JSONException ex) {
		}
		if (jsonObject != null) {
			// These casts assume "contest" and "matchs" are arrays and "nv" and "version" are
			// strings; any other JSON type throws ClassCastException.
			JSONArray json_contest = (JSONArray) jsonObject.get("contest");
			JSONArray json_match = (JSONArray) jsonObject.get("matchs");
			String nv = (String) jsonObject.get("nv");
			String version = (String) jsonObject.get("version");
			if (nv != null) {
				nextVersionStr = nv;
				// Example: "nv":"123" sets ScoreNextVersion to 123 and hands "123" on to
				// setMatchAry as the next version.
				ScoreNextVersion = Integer.parseInt(nextVersionStr);
			}
			if(version != null){
				ScoreStatic.version = version;
			}
	        if (json_contest != null) {
				int r = json_contest.size();
				int k = 0;
				// Declared once for all rows; it is reassigned on every row for finished and
				// fixture, or for other types when recommendCup exists, and otherwise stays "0".
				String is_recom = "0"; 
				for (k = 0; k < r; k++) {
					JSONArray object = (JSONArray) json_contest.get(k);
					String[] leaMessArr = new String[object.size()];
					for (int z = 0; z < object.size(); z++) {
						// Every element goes through toString, so numeric JSON values arrive as
						// their text form.
						String leagueArr = object.get(z).toString();                              
						leaMessArr[z] = leagueArr;
					}
					
					// Rows with fewer than eight fields are dropped; for finished and fixture the
					// fifth field is the recommend flag, for other types it is replaced by
					// checkisRecom on the first field.
					if (leaMessArr.length > 7) {
						if (type == ANALYTIC_TYPE_FINISHED || type == ANALYTIC_TYPE_FIXTURE) {
							is_recom = leaMessArr[4];
						}else
						{
							if(CupController.recommendCup != null)
							{
								is_recom = checkisRecom(leaMessArr[0]);
							}
						}					   
						ContestBean contestbean = new ContestBean(leaMessArr[0], leaMessArr[1],leaMessArr[2], leaMessArr[3],
								is_recom, leaMessArr[5], leaMessArr[6],leaMessArr[7]);
						cupAry.add(contestbean);
					}
				}

				if (cupAry != null && cupAry.size() > 0) {
					// Contests are stored before the matches are parsed, so the contest list is
					// updated even when the match part later turns out empty.
					setCupAry(type, cupAry);//存起来

	    			//与所选的联赛相对比   cdylike 获取联赛名字列表
	    			Vector<String> cupList = new Vector<String>();
	    			CupController.getFitStr(type);
	    			// For the attention type no branch applies, cupList stays an empty Vector and
	    			// the filter list stays empty.
	    			if(type==ANALYTIC_TYPE_LIVE_SCORE || type==ANALYTIC_TYPE_LIVE_ODDS){//即时比分,即时指数
						if(ScoreStatic.AllFilterStr != null){
							ScoreStatic.AllFilterStr.start(Option.read);
							cupList = ScoreStatic.AllFilterStr.getAll(true); 
							ScoreStatic.AllFilterStr.end();
						}
					}
					else if(type==ANALYTIC_TYPE_FINISHED){//完场比分
						
						if(ScoreStatic.finishedCupFilterStr != null){
							ScoreStatic.finishedCupFilterStr.start(Option.read);
							cupList = ScoreStatic.finishedCupFilterStr.getAll(true); 
							ScoreStatic.finishedCupFilterStr.end();
						
						}
					}
					else if(type==ANALYTIC_TYPE_FIXTURE){
						//赛程
						if(ScoreStatic.fixtureCupFilterStr != null){
							ScoreStatic.fixtureCupFilterStr.start(Option.read);
							cupList = ScoreStatic.fixtureCupFilterStr.getAll(true); 
							ScoreStatic.fixtureCupFilterStr.end();
						
						}
					}

					if (json_match != null) {
						int m = json_match.size();
						// Read once, so every row in this response is timed against the same
						// server instant.
						long serverTime = ScoreCommon.getServerTime();
						for (k = 0; k < m; k++) {
							MatchBean mb = null;
							JSONArray object = (JSONArray) json_match.get(k);
							String[] mMessArr = new String[object.size()];
							for (int z = 0; z < object.size(); z++) {
								String matchesArr = object.get(z).toString();
								mMessArr[z] = matchesArr;
							}
							
							// Basketball rows hold the 20 fields of the basketball MatchBean, then the
							// discussion flag; football rows need 24 fields. Shorter rows yield no bean
							// and therefore are excluded from the filtered list as well.
							if (!ScoreStatic.IsFootBall() && mMessArr.length > 19) {
								mb = new MatchBean(mMessArr[0], mMessArr[1], mMessArr[2], mMessArr[3], mMessArr[4],
										mMessArr[5], mMessArr[6], mMessArr[7], mMessArr[8], mMessArr[9], mMessArr[10],
										mMessArr[11], mMessArr[12], mMessArr[13], mMessArr[14], mMessArr[15],
										mMessArr[16], mMessArr[17], mMessArr[18], mMessArr[19]);
								// Example: field 20 equal to "1" gives true, "0" or a 20-field row
								// gives false.
								mb.setDiscuss(mMessArr.length > 20 && !"0".equals(mMessArr[20]));
								matchAry.add(mb);
							} else if (mMessArr.length > 23) {
								 mb=new MatchBean(mMessArr[0],
										mMessArr[1], mMessArr[2], mMessArr[3],
										 mMessArr[4],
										mMessArr[5], mMessArr[6], mMessArr[7],
										mMessArr[8], mMessArr[9], mMessArr[10],
										 mMessArr[11], mMessArr[12],
										mMessArr[13], mMessArr[14], mMessArr[15],
										 mMessArr[16], mMessArr[17],
										mMessArr[18], mMessArr[19], mMessArr[20],
										mMessArr[21], mMessArr[22], mMessArr[23]);
								// Only football rows get their elapsed minutes updated; the change
								// flag it returns is not used here.
								timePassed1M(mb, serverTime);
								matchAry.add(mb);						
							}
							
		                    // A row joins the filter list only when a bean was built and its
		                    // second field is one of the selected filter strings.
		                    if((cupList!=null)&&(mb!=null)&&(mMessArr.length>1)&&(cupList.contains(mMessArr[1])))
		                    {
		                    	matchAryFilter.add(mb);
		                    }
						}
					
						if (matchAry != null && matchAry.size() > 0) {
							error = 1;
							setMatchAry(type, matchAry, nextVersionStr,matchAryFilter); 
						} else {
							error = -1;
							DebugUtil.error(TAG, "解析比赛： matchAry != null && matchAry.size() > 0");
							// An empty match list is still stored, so earlier matches are cleared,
							// and a null version keeps the stored next version.
							setMatchAry(type, matchAry, null,matchAryFilter);
						}
					} else {
						error = -1;
						DebugUtil.error(TAG, "解析比赛： 参数matchsArr内容为空");
						 // 收到空的matchs，也要统一搞成这种。
						setMatchAry(type, matchAry, null,matchAryFilter);
						
					}
				} else {
					// With no usable contest row the contest list is cleared, but the match lists
					// keep their previous contents since "matchs" is not read.
					setCupAry(type, cupAry);
					error = -1;
				}
			}else
			{
				// A body without "contest" clears both contest and match lists, while still
				// passing on any parsed "nv".
				setCupAry(type, cupAry);
				setMatchAry(type, matchAry, nextVersionStr,matchAryFilter);
				error = -1;
			}
		} else {
			error = 0;
			DebugUtil.error(TAG, "cdy jsonObject为空");
			// nextVersionStr is still null here, so the stored next versions stay as they were.
			setCupAry(type, cupAry);
			setMatchAry(type, matchAry, nextVersionStr,matchAryFilter);
		}
		// A parsed live body marks the live lists as loaded (findMatchForId of the single game
		// screen waits for this), also when they came out empty.
		if (jsonObject != null && (type == ANALYTIC_TYPE_LIVE_SCORE || type == ANALYTIC_TYPE_LIVE_ODDS)) {
			ScoreStatic.isLiveMatchGet = true;
		}
		return error;
	}

	/**
	 * 保存联赛数据
	 *
	 * @param type
	 *            解析类型
	 * @param contestAry
	 *            解析出的联赛数组
	 */
	public static void setCupAry(int type, ArrayLists<ContestBean> contestAry) {
		// Types other than 1, 2, 3, 4 and 5 fall through the switch and store nothing.
		switch (type) {
		case ANALYTIC_TYPE_LIVE_SCORE:
		case ANALYTIC_TYPE_LIVE_ODDS:
			liveCupAry.start(Option.write);
			liveCupAry.setAll(SortHelper.SortCup(contestAry));
			liveCupAry.end();
			break;
		case ANALYTIC_TYPE_FINISHED:
			finishedCupAry.start(Option.write);
			finishedCupAry.setAll(SortHelper.SortCup(contestAry));
			finishedCupAry.end();
			break;
		case ANALYTIC_TYPE_FIXTURE:
			if (fixtureCupAry != null) {
				// clear() empties the old list object, so any holder of the previous reference
				// sees it empty; the field then points to the list SortCup returns.
				fixtureCupAry.clear();
				fixtureCupAry = SortHelper.SortCup(contestAry);
			} else {
				fixtureCupAry = new ArrayLists<ContestBean>();
				fixtureCupAry = SortHelper.SortCup(contestAry);
			}
			break;
		case ANALYTIC_TYPE_ATTENTION:
			if (attentionCupAry != null) {
				attentionCupAry.start(Option.write);
				attentionCupAry.clear();
				attentionCupAry.setAll(SortHelper.SortCup(contestAry));
				attentionCupAry.end();
			}
			break;
		}
	}

    /**判断该赛事，是否为推荐
     *
     * @param beCheck
     * @return "1" 为推荐，"0" 为不推荐
     */
	public static String checkisRecom(String beCheck) {
    	// Linear scan for an exact match of beCheck in recommendCup; callers must make sure
    	// recommendCup is non-null. Example: "ABC" present in the array gives "1", absent gives
    	// "0".
    	String result = "0";
    	for (int i = 0; i < CupController.recommendCup.length; i++) {
			if(beCheck.equals(CupController.recommendCup[i]))
			{
			     DebugUtil.debug(TAG,"cdygrc该被检查联赛是推荐:"+beCheck);
			     result = "1";
			     break;
			}
		}	
    	return result;
	}
	
	/**
	 * 保存比赛数据
	 * 
	 * @param type
	 *            解析类型
	 * @param matchAry
	 *            解析出的比赛数组
	 * @param nextVersion
	 *            下一版本号，为空时不更新
	 * @param matchAryFilter
	 *            符合所选联赛的比赛数组
	 */
	public static void setMatchAry(int type, ArrayLists<MatchBean> matchAry,String nextVersion, ArrayLists<MatchBean> matchAryFilter) {
		switch (type) {
		case ANALYTIC_TYPE_LIVE_SCORE:
		case ANALYTIC_TYPE_LIVE_ODDS:
			// The full list and the filter list are written in two separate start/end sections,
			// one after the other.
			liveMatchAry.start(Option.write);
			
			liveMatchAry.setAll(SortHelper.SortTimeAndStatus(matchAry));
			liveMatchAry.end();
			
			liveMatchFilterAry.start(Option.write);
			
			liveMatchFilterAry.setAll(SortHelper.SortTimeAndStatus(matchAryFilter));
			liveMatchFilterAry.end();
			
			toSort = true;
			// A null version leaves liveNextVersion unchanged, which is the case for empty or
			// unparsed responses.
			if (nextVersion != null) {
				liveNextVersion = nextVersion;
			}
			break;
		case ANALYTIC_TYPE_FINISHED:

			finishedMatchAry.start(Option.write);
			finishedMatchAry.setAll(SortHelper.SortTimeAndStatus(matchAry));
			finishedMatchAry.end();
			
			finishedMatchFilterAry.start(Option.write);
			finishedMatchFilterAry.setAll(SortHelper.SortTimeAndStatus(matchAryFilter));
			finishedMatchFilterAry.end();

			if (nextVersion != null) {
				finishedNextVersion = nextVersion;
			}
			break;
		case ANALYTIC_TYPE_FIXTURE:
			DebugUtil.debug(TAG, "解析出比赛数：赛程");
			if (fixtureMatchAry != null) {

				fixtureMatchAry.clear();
				fixtureMatchAry = SortHelper.SortTimeAndStatus(matchAry);
				
			} else {
				fixtureMatchAry = SortHelper.SortTimeAndStatus(matchAry);
			}
			
			if (fixtureMatchFilterAry != null) {

				// Same clear-then-reassign pattern as the fixture contests in setCupAry.
				fixtureMatchFilterAry.clear();
				fixtureMatchFilterAry = SortHelper.SortTimeAndStatus(matchAryFilter);
				
			} else {
				fixtureMatchFilterAry = SortHelper.SortTimeAndStatus(matchAryFilter);
			}
			
			if (nextVersion != null) {
				fixtureNextVersion = nextVersion;
			}
			break;
		case ANALYTIC_TYPE_ATTENTION:
			// The attention type stores only the full list; matchAryFilter is ignored for it.
			if (attentionMatchAry != null) {
				attentionMatchAry.start(Option.write);
				attentionMatchAry.setAll(SortHelper
						.SortTimeAndStatus(matchAry));
				attentionMatchAry.end();
			}
			if (nextVersion != null) {
				attentionNextVersion = nextVersion;
			}
			break;
		}
	}
	
	/**
	 * Linear search of liveMatchAry by mid between start and end; end is called both on the early
	 * return and after the loop, and null comes back when the list is empty or no mid matches.
	 */
	public static MatchBean getMatchBeanForId(String mid) {
		MatchBean mb = null;
		if (liveMatchAry != null) {
			liveMatchAry.start(Option.write);
			if (liveMatchAry.size() > 0) {
				int matchNum = liveMatchAry.size();
				for (int i = 0; i < matchNum; i++) {
					mb = liveMatchAry.get(i);

					if (mb != null && mb.getMid().equals(mid)) {
						liveMatchAry.end();
						return mb;
					}
				}
			}
			liveMatchAry.end();
		}
		return null;
	}
	
	
	 /**
   * 根据服务器时间计算进行中比赛的已进行分钟数，从而动态更新比赛时间
   * @param mb
   * @param serverTime
   * @return 比赛时间是否有变化
   */
    private static boolean timePassed1M(MatchBean mb, long serverTime)
    {
        // Only statuses 1 to 3 are considered, and only 1 and 3 change anything; returns true only
        // when the stored process time differs from the new one.
        boolean changed = false;
        int status = mb.getStatus();
        long mtime = 0;
                	if (status > 0 && status < 4) {              		
                		
                		if (mb.getStartFrom2() != null){
                			// Without a start time mtime stays 0, so the difference is huge and
                			// gets clamped to 45.
                			mtime = mb.getStartFrom2().getTime();
                		}
                		
                		if (status == 1) {//上半场
                			// Example: start at 12:00, server at 12:30 gives 30; a start in the
                			// future gives 0; more than 45 minutes is capped at 45.
                			int temp = (int) ((serverTime - mtime) / (60 * 1000));
                			if (temp > 45)
                			{
                				temp = 45;
                			}
                			else if (temp < 0)
                			{
                				temp = 0;
                			}

                			if (mb.getProcessTime() != temp) {
                				mb.setProcessTime(temp);
                				changed = true;
                			}

						} else if (status == 3) {// 下半场
							// Example: 20 minutes in gives 65; 60 minutes is capped at 45 and
							// gives 90; zero or negative becomes 1 and gives 46.
							int temp = (int) ((serverTime - mtime) / (60 * 1000));
							if (temp > 45) {
								temp = 45;
							} else if (temp <= 0) {
								temp = 1;
							}
							temp += 45;

							if (mb.getProcessTime() != temp) {
								mb.setProcessTime(temp);
								changed = true;
							}

						}

				}

			return changed;
		}
	
	 
}
