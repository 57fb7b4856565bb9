/*
 * Plain holder for one record of eight int counts and ids, three in a "rq" group and three in an
 * "spf" group, each with Win, Flat and Lose. It has no logic: every value goes in through a setter
 * or the seven-argument constructor and comes out through its getter. The no-argument constructor
 * leaves all eight fields at 0.
 */
package com.dalrivo.beans;

public class VoteBean {

	private int gv_Id;
	private int gv_GameId;
	private int rq_Win;
	private int rq_Flat;
	private int rq_Lose;
	private int spf_Win;
	private int spf_Flat;
	private int spf_Lose;

	public int getRq_Win() {
		return rq_Win;
	}

	public void setRq_Win(int rq_Win) {
		this.rq_Win = rq_Win;
	}

	public int getRq_Flat() {
		return rq_Flat;
	}

	public void setRq_Flat(int rq_Flat) {
		this.rq_Flat = rq_Flat;
	}

	public int getRq_Lose() {
		return rq_Lose;
	}

	public void setRq_Lose(int rq_Lose) {
		this.rq_Lose = rq_Lose;
	}

	public int getSpf_Win() {
		return spf_Win;
	}

	public void setSpf_Win(int spf_Win) {
		this.spf_Win = spf_Win;
	}

	public int getSpf_Flat() {
		return spf_Flat;
	}

	public void setSpf_Flat(int spf_Flat) {
		this.spf_Flat = spf_Flat;
	}

	public int getSpf_Lose() {
		return spf_Lose;
	}

	public void setSpf_Lose(int spf_Lose) {
		this.spf_Lose = spf_Lose;
	}

	public int getGv_Id() {
		return gv_Id;
	}

	public void setGv_Id(int gv_Id) {
		this.gv_Id = gv_Id;
	}

	public int getGv_GameId() {
		return gv_GameId;
	}

	public void setGv_GameId(int gv_GameId) {
		this.gv_GameId = gv_GameId;
	}

	public VoteBean() {

	}

	/**
	 * Sets every field except gv_Id, which stays 0 until setGv_Id is called. For example, new
	 * VoteBean(5, 1, 2, 3, 4, 5, 6) gives gv_GameId 5 and gv_Id 0.
	 */
	public VoteBean(int gv_GameId, int rq_Win, int rq_Flat, int rq_Lose,
			int spf_Win, int spf_Flat, int spf_Lose) {
		this.gv_GameId = gv_GameId;
		this.rq_Win = rq_Win;
		this.rq_Flat = rq_Flat;
		this.rq_Lose = rq_Lose;
		this.spf_Win = spf_Win;
		this.spf_Flat = spf_Flat;
		this.spf_Lose = spf_Lose;
	}

}
