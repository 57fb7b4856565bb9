/*
 * Holds a contest's id, level, short and full names, English short and full names, and country. It
 * is built either from one ";"-joined name string or from separate string fields, and
 * getSearchString joins the names for matching. The hash code is the contest id.
 */
package com.dalrivo.beans;

import com.dalrivo.common.DebugUtil;

public class DataNativeBean {
	private final String TAG = "zd-DataNativeBean:";
	private int contestId;
	private String contestName;
	private String contestFullName;
	private String englishName;
	private String englishFullName;
	private String country;
	private int level;

	public DataNativeBean() {

	}

	/**
	 * The text is split with String.split, which drops trailing empty parts. So "a;b;;" yields two
	 * parts, logs an error and leaves all four names null. Parts after the fourth are ignored.
	 * Country is never set here.
	 */
	public DataNativeBean(int contestId, int level, String contest_text) {
		this.contestId = contestId;
		this.level = level;
		String[] ziduan = contest_text.split(";");
		if (ziduan.length < 4) {
			DebugUtil.error(TAG, "DataNativeBean数据有问题");
		} else {
			contestName = ziduan[0];
			contestFullName = ziduan[1];
			englishName = ziduan[2];
			englishFullName = ziduan[3];
		}
	}
	
	/**
	 * The full name comes before the short name in both parameter pairs. A null or empty id or
	 * level leaves 0, while any other non-numeric value throws NumberFormatException.
	 */
	public DataNativeBean(String contestId, String contestFullName, String contestName, String englishFullName,
			String englishName, String country, String level) {
		if (contestId != null && contestId.length() > 0) {
			this.contestId = Integer.parseInt(contestId);
		}
		this.contestFullName = contestFullName;
		this.contestName = contestName;
		this.englishFullName = englishFullName;
		this.englishName = englishName;
		this.country = country;
		if (level != null && level.length() > 0) {
			this.level = Integer.parseInt(level);
		} else {
			this.level = 0;
		}
	}

	public int getContestId() {
		return contestId;
	}

	public String getContestFullName() {
		return contestFullName;
	}

	public String getContestName() {
		return contestName;
	}

	public String getEnglishFullName() {
		return englishFullName;
	}

	public String getEnglishName() {
		return englishName;
	}

	public int getLevel() {
		return level;
	}

	/**
	 * Joins five fields with ";". A null field appears as "null", so the first constructor ends
	 * the string with ";null".
	 */
	public String getSearchString() {
		return contestName + ";" + contestFullName + ";" + englishName + ";"
				+ englishFullName + ";" + country;
	}

	public void setContestId(int contestId) {
		this.contestId = contestId;
	}

	public void setContestFullName(String contestFullName) {
		this.contestFullName = contestFullName;
	}

	public void setContestName(String contestName) {
		this.contestName = contestName;
	}

	public void setEnglishFullName(String englishFullName) {
		this.englishFullName = englishFullName;
	}

	public void setEnglishName(String englishName) {
		this.englishName = englishName;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setLevel(int level) {
		this.level = level;
	}
	/**
	 * Contests with the same id fall into the same hash bucket.
	 */
	@Override
	public int hashCode() {
		return contestId;
	}
}
