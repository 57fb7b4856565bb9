/*
 * Extends MatchBean with a scoreChangeMark code that labels what changed in a match. The copy
 * constructor fills inherited fields from an existing MatchBean, getMessString joins the mid, the
 * mark, the scores and the red cards into one comma-separated string, and isScore and isRed sort
 * the mark into a goal group and a red-card group.
 */
package com.dalrivo.beans;

public class MatchLogBean extends MatchBean {
	private int scoreChangeMark = 0;//	1:下半场开场2:进球,主3进球,客4红牌，主5红牌，客6取消进球，主7取消进球，客8取消红牌，主9取消红牌，客

	public MatchLogBean() {
	}

	/**
	 * Copies fields from matchBean, some directly and some through getters; scoreChangeMark is not
	 * copied and stays 0 until setScoreChangeMark is called, so isScore and isRed both return
	 * false until then.
	 */
	public MatchLogBean(MatchBean matchBean) {
		mid = matchBean.mid;
		cid = matchBean.cid;
		contestName = matchBean.getContestName();
		status = matchBean.getStatus();
		startDate = matchBean.getStartDate();

		tidA = matchBean.tidA;
		nameA = matchBean.getNameA();
		rankA = matchBean.getRankA();
		redA = matchBean.redA;
		scoreA = matchBean.getScoreA();

		tidB = matchBean.tidB;
		nameB = matchBean.getNameB();
		rankB = matchBean.getRankB();
		redB = matchBean.redB;
		scoreB = matchBean.getScoreB();

		halfScore = matchBean.getHalfScore();
		halfScoreA = matchBean.getHalfScoreA();
		halfScoreB = matchBean.getHalfScoreB();

		isNeutral = matchBean.isNeutral();
		remarks = matchBean.remarks;

		codeA = matchBean.getCodeA();

		isWord = matchBean.isWord;

		isLeaLink = matchBean.isLeaLink;
	}

	public int getScoreChangeMark() {
		return scoreChangeMark;
	}

	public void setScoreChangeMark(int scoreChangeMark) {
		this.scoreChangeMark = scoreChangeMark;
	}

	/********************************************************************************
	 * 功能：返回完场状态的赛事比分消息字符串，用于展现消息列表
	 * 
	 * @return：赛事mid,得分类型,A队得分,A队罚牌,B队得分,B队罚牌
	 *******************************************************************************/
	public String getMessString() {
		// Order is mid, mark, scoreA, redA, scoreB, redB; for example mid 100, mark 2, scores 1
		// and 0, red cards 0 and 1 give "100,2,1,0,0,1".
		return mid
				+ ","
				+

				scoreChangeMark
				+

				","
				+ scoreA
				+ ","
				+

				redA
				+ ","
				+

				scoreB
				+ ","
				+

				redB;
	}

	/********************************************************************************
	 * 
	 * 功能：检测该赛事是否有进球
	 * 
	 * @return 有进球返回true，没有进球返回false
	 * 
	 *******************************************************************************/
	public boolean isScore() {
		// Goal marks are 2, 3, 6 and 7 (goals and cancelled goals for either side); 1 and any
		// other value return false.
		return scoreChangeMark == 2
				|| scoreChangeMark == 3
				|| scoreChangeMark == 6
				|| scoreChangeMark == 7 ? true : false;
	}

	/********************************************************************************
	 * 
	 * 功能：检测该赛事是否有进红牌
	 * 
	 * @return 有红牌返回true，没有红牌返回false
	 * 
	 *******************************************************************************/
	public boolean isRed() {
		// Red-card marks are 4, 5, 8 and 9; this group shares no value with the goal group, so a
		// mark makes at most one of isScore and isRed true.
		return scoreChangeMark == 4
				|| scoreChangeMark == 5
				|| scoreChangeMark == 8
				|| scoreChangeMark == 9 ? true : false;
	}
}
