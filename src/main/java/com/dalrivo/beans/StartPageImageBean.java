/*
 * Holds one start-page image entry as text fields: image address, background color, click target,
 * and a start and end time written as "yyyy-MM-dd HH:mm". It is serializable, and its clone copies
 * the field references only.
 */
package com.dalrivo.beans;

import java.io.Serializable;

/******************************************************
 * 启动页图片Bean
 */
public class StartPageImageBean implements Serializable, Cloneable {
	private static final long serialVersionUID = 1L;
	private String imageUrl = "";	// 图片地址
	private String color = "";		// 背景颜色
	private String urlJump = "";	// 点击跳转地址
	private String timeStart = "";	// 开始时间 yyyy-MM-dd HH:mm
	private String timeEnd = "";	// 结束时间 yyyy-MM-dd HH:mm

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getUrlJump() {
		return urlJump;
	}

	public void setUrlJump(String urlJump) {
		this.urlJump = urlJump;
	}

	public String getTimeStart() {
		return timeStart;
	}

	public void setTimeStart(String timeStart) {
		this.timeStart = timeStart;
	}

	public String getTimeEnd() {
		return timeEnd;
	}

	public void setTimeEnd(String timeEnd) {
		this.timeEnd = timeEnd;
	}

	@Override
	public Object clone() {
		// Object.clone cannot throw here because the class implements Cloneable, so the null
		// branch is not reached.
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}
}
