/*
 * Builds one vote record from eight strings. Six int fields are parsed through
 * ScoreCommon.getInteger, gv_HT becomes a float and gv_date becomes a DateTime. After construction
 * the getters and setters read and write the parsed fields directly, and no string is kept.
 */
package com.dalrivo.beans;

import com.dalrivo.common.DateTime;
import com.dalrivo.common.ScoreCommon;

public class VoteItemBean {
	public final String TAG = "xy-VoteItemBean:";
	/**
	 * gv_Id
	 */
	private int gv_Id;
	/**
	 * gv_UserId
	 */
	private int gv_UserId;
	/**
	 * gv_VoteObj
	 */
	private int gv_VoteObj;
	/**
	 * gv_VoteType
	 */
	private int gv_VoteType = -1;
	/**
	 * gv_VoteResult
	 */
	private int gv_VoteResult;
	/**
	 * gv_GameOver
	 */
	private int gv_GameOver;
	/**
	 * gv_HT
	 */
	private float gv_HT;
	/**
	 * gv_date
	 */
	private DateTime gv_date;

	/**
	 * Leaves gv_VoteType at its initializer value -1, the int fields at 0, gv_HT at 0.0f and
	 * gv_date at null.
	 */
	public VoteItemBean() {

	}

	/**
	 * Every argument is converted, so the field initializer -1 for gv_VoteType is always replaced
	 * by whatever ScoreCommon.getInteger returns.
	 */
	public VoteItemBean(String gv_Id, String gv_UserId, String gv_VoteObj,
			String gv_VoteType, String gv_VoteResult, String gv_GameOver,
			String gv_HT, String gv_date) {
		super();
		this.gv_Id = ScoreCommon.getInteger(gv_Id);
		this.gv_UserId = ScoreCommon.getInteger(gv_UserId);
		this.gv_VoteObj = ScoreCommon.getInteger(gv_VoteObj);
		this.gv_VoteType = ScoreCommon.getInteger(gv_VoteType);
		this.gv_VoteResult = ScoreCommon.getInteger(gv_VoteResult);
		this.gv_GameOver = ScoreCommon.getInteger(gv_GameOver);
		// Float.parseFloat throws NumberFormatException unless the string from ScoreCommon.format
		// is a number. This line throws where the integer fields above do not, so a bad gv_HT
		// stops the whole constructor.
		this.gv_HT = Float.parseFloat(ScoreCommon.format(gv_HT));
		// The DateTime is built from the formatted text, not from the raw gv_date string.
		this.gv_date = new DateTime(ScoreCommon.format(gv_date));
	}

	public int getGv_Id() {
		return gv_Id;
	}

	public void setGv_Id(int gv_Id) {
		this.gv_Id = gv_Id;
	}

	public int getGv_UserId() {
		return gv_UserId;
	}

	public void setGv_UserId(int gv_UserId) {
		this.gv_UserId = gv_UserId;
	}

	public int getGv_VoteObj() {
		return gv_VoteObj;
	}

	public void setGv_VoteObj(int gv_VoteObj) {
		this.gv_VoteObj = gv_VoteObj;
	}

	public int getGv_VoteType() {
		return gv_VoteType;
	}

	public void setGv_VoteType(int gv_VoteType) {
		this.gv_VoteType = gv_VoteType;
	}

	public int getGv_VoteResult() {
		return gv_VoteResult;
	}

	public void setGv_VoteResult(int gv_VoteResult) {
		this.gv_VoteResult = gv_VoteResult;
	}

	public int getGv_GameOver() {
		return gv_GameOver;
	}

	public void setGv_GameOver(int gv_GameOver) {
		this.gv_GameOver = gv_GameOver;
	}

	public float getGv_HT() {
		return gv_HT;
	}

	public void setGv_HT(float gv_HT) {
		this.gv_HT = gv_HT;
	}

	public DateTime getGv_date() {
		return gv_date;
	}

	public void setGv_date(DateTime gv_date) {
		this.gv_date = gv_date;
	}

}
