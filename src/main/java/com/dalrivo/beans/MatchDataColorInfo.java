/*
 * Stores a color slot id, a match ID and a run count, keeping the ID as an int while reading and
 * writing it as a string.
 */
package com.dalrivo.beans;

/************************************************************************
 * 功能描述：	数据颜色赛事集合
 ***********************************************************************/
public class MatchDataColorInfo {
	private int which = 0;	//数据颜色id：0-背景 1-前景 2-边框
	private int matchId = 0;	//赛事ID
	private int count = 0;		//赛事连续发生次数

	public int getWhich() {
		return which;
	}

	public void setWhich(int which) {
		this.which = which;
	}

	public String getMatchId() {
		return matchId +"";
	}

	/**
	 * Integer.parseInt throws NumberFormatException on null, empty or non-numeric input; "0123" is
	 * stored as 123 and reads back as "123".
	 */
	public void setMatchId(String matchId) {
		this.matchId = Integer.parseInt(matchId);
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
