/*
 * Groups up to three LeagueBean references with an int type for one list item. The class only
 * stores them; which references are filled and how type is read are left to its callers.
 */
package com.dalrivo.beans;

/************************************************************************
 * 功能描述：联赛界面的更多热门赛事列表项
 *           编辑类型 0-表示显示两个TextView
 *                    1-表示一个TextView
 *           排行榜 0-表示显示联赛榜和欧洲杯显示一个TextView
 ************************************************************************/
public class LeagueMoreBean {
	private final String TAG = "xy-LeagueMoreBean:";
	/**
	 * Defaults to 0, which the header comment gives as the two-TextView layout; nothing here
	 * checks for 0 or 1, so any int is stored.
	 */
	private int type = 0; // 0-表示显示两个TextView 1-表示一个TextView
	private LeagueBean leagueBean1 = null; // L1
	private LeagueBean leagueBean2 = null; // L2
	private LeagueBean leagueBean3 = null; // 排行榜

	/***************************************************************************
	 * 功能：构造方法
	 **************************************************************************/
	public LeagueMoreBean() {
	}

	/**
	 * The no-argument constructor leaves type at 0 and all three references null; this one assigns
	 * all four fields directly, and any bean may be null.
	 */
	public LeagueMoreBean(int _type, LeagueBean _leagueBean1,
			LeagueBean _leagueBean2, LeagueBean _leagueBean3) {
		type = _type;
		leagueBean1 = _leagueBean1;
		leagueBean2 = _leagueBean2;
		leagueBean3 = _leagueBean3;
	}

	/***************************************************************************
	 * set，get
	 * 
	 **************************************************************************/
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public LeagueBean getLeagueBean1() {
		return leagueBean1;
	}

	public void setLeagueBean1(LeagueBean leagueBean1) {
		this.leagueBean1 = leagueBean1;
	}

	public LeagueBean getLeagueBean2() {
		return leagueBean2;
	}

	public void setLeagueBean2(LeagueBean leagueBean2) {
		this.leagueBean2 = leagueBean2;
	}

	public LeagueBean getLeagueBean3() {
		return leagueBean3;
	}

	public void setLeagueBean3(LeagueBean leagueBean3) {
		this.leagueBean3 = leagueBean3;
	}
}
