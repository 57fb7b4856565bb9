/*
 * One cup record as parsed by CupAnalysis: id, short name, full name and fixture text. The id is
 * stored as an int but read and written as a String.
 */
package com.dalrivo.beans;

import java.io.Serializable;

public class DatabaseCupBean implements Serializable {

	private final String TAG = "xy-DatabaseCupBean:";
	private int id = 0;
	private String abbrName = "";
	private String fullName = "";
	private String fixtureStr = "";

	public DatabaseCupBean() {
	}

	/**
	 * The id goes through Integer.parseInt, so "007" reads back as "7", and a non-numeric id
	 * throws NumberFormatException; setId does the same.
	 */
	public DatabaseCupBean(String id, String abbrName, String fullName,
			String fixtureStr) {
		this.id = Integer.parseInt(id);
		this.abbrName = abbrName;
		this.fullName = fullName;
		this.fixtureStr = fixtureStr;
	}

	public String getId() {
		return String.valueOf(id);
	}

	public void setId(String id) {
		this.id = Integer.parseInt(id);
	}

	public String getAbbrName() {
		return abbrName;
	}

	public void setAbbrName(String abbrName) {
		this.abbrName = abbrName;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public String getFixtureStr() {
		return fixtureStr;
	}

	public void setFixtureStr(String fixtureStr) {
		this.fixtureStr = fixtureStr;
	}
}
