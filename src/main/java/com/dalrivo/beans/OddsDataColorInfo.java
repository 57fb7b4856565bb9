package com.dalrivo.beans;

/************************************************************************
 * 功能描述：	指数数据颜色集合（同MatchDataColorInfo，另记公司）
 ***********************************************************************/
public class OddsDataColorInfo {
	private int which = 0;	//数据颜色id：0-背景 1-前景 2-边框
	private int matchId = 0;	//赛事ID
	private int count = 0;		//赛事连续发生次数
	private int comInt = 0;		//指数公司ID

	public int getWhich() {
		return which;
	}

	public void setWhich(int which) {
		this.which = which;
	}

	public String getMatchId() {
		return matchId +"";
	}

	public void setMatchId(String matchId) {
		this.matchId = Integer.parseInt(matchId);
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getComInt() {
		return comInt;
	}

	public void setComInt(int comInt) {
		this.comInt = comInt;
	}
}
