/*
 * A Serializable contest entry built from string fields. Its id and grade are parsed to ints with
 * Integer.parseInt, so non-numeric input throws NumberFormatException. The colour gets a "#"
 * prefix, the code falls back to the name, and selected and highlight are flags callers toggle
 * later. The hash code is the id.
 */
package com.dalrivo.beans;

import java.io.Serializable;

public class ContestBean implements Serializable {

	private final String TAG = "xy-ContestBean:";
	private int cid;
	private int grade;
	private String name;
	private String color;
	private boolean isRecommended;
	private String code;
	private String fullName;
	private boolean highlight = false;
	private boolean selected = false;
	private boolean isLeaLink = false;
	private String Enname;

	public ContestBean() {
	}

	/**
	 * For example, colorStr "ff0000" gives "#ff0000", and gradeStr "1" with isRecommendedStr "0"
	 * still gives isRecommended true.
	 */
	public ContestBean(String cidStr, String nameStr, String colorStr,
			String gradeStr, String isRecommendedStr, String codeStr,String isLeaLink,String Enname) {

		cid = Integer.parseInt(cidStr);
		grade = Integer.parseInt(gradeStr);
		name = nameStr;
		color = "#" + colorStr;
		isRecommended = !"0".equals(isRecommendedStr);
		// Grades 0 and 1 are always recommended, whatever the flag says.
		if(gradeStr.equals("0")||gradeStr.equals("1")){
			isRecommended = true;
		}
		// An empty code falls back to the short name.
		code = !"".equals(codeStr) ? codeStr : nameStr;
		this.isLeaLink = !"0".equals(isLeaLink);
		
		this.Enname = Enname;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getCid() {
		return String.valueOf(cid);
	}

	public String getCode() {
		return code;
	}

	public String getColor() {
		return color;
	}

	public String getGrade() {
		return String.valueOf(grade);
	}

	public int getGradeInt() {
		return grade;
	}

	public String getName() {
		return name;
	}

	public boolean isHighlight() {
		return highlight;
	}

	public boolean isRecommended() {
		return isRecommended;
	}

	public void setHighlight(boolean highlight) {
		this.highlight = highlight;
	}

	public boolean isLeaLink() {
		return isLeaLink;
	}

	public void setLeaLink(boolean isLeaLink) {
		this.isLeaLink = isLeaLink;
	}

	public String getEnname() {
		return Enname;
	}
	/**
	 * Contests with the same id fall into the same hash bucket.
	 */
	@Override
	public int hashCode() {
		return cid;
	}

	/**
	 * Gives id and name joined by ";", for example "12;" followed by the name.
	 */
	@Override
	public String toString() {
		return String.valueOf(cid) + ";" + name;
	}
}
