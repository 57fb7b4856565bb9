/*
 * Extends the match color data with one extra int, the odds company id, read and written through a
 * plain getter and setter.
 */
package com.dalrivo.beans;

/************************************************************************
 * 功能描述：	指数数据颜色集合（同MatchDataColorInfo，另记公司）
 ***********************************************************************/
public class OddsDataColorInfo extends MatchDataColorInfo {
	private int comInt = 0;		//指数公司ID

	public int getComInt() {
		return comInt;
	}

	public void setComInt(int comInt) {
		this.comInt = comInt;
	}
}
