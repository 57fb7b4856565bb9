/*
 * Holds one ad entry: type, image path, link url, display time, close flag and close time, plus an
 * optional title and position. It is filled either from values through setRotateBean or from a
 * "`"-separated record. A path of three or more characters gets a NetimgBean, whose image name is
 * kept. A shorter path leaves netimgBean null and sets isShow to true. The bitmap is loaded lazily
 * from the "ad/" folder and can be recycled by setBmp(null).
 */
package com.dalrivo.beans;

import android.graphics.Bitmap;

import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreImage;

public class AdBean {
	private final String TAG = "xy-AdBean:";

	private int type = -1;
	private Bitmap bmp = null;
	/**
	 * Set to true when the path is shorter than three characters or the record has fewer than four
	 * fields.
	 */
	private Boolean isShow = false;
	private int index;
	private String imgNameStr = "";
	private int time;
	private int curTime = 0;
	private int closeTime = 0;
	private String path;
	/**
	 * Defaults to true; it becomes false only when a close value is given and is not 1.
	 */
	private boolean isClose = true;
	private String url;
	private NetimgBean netimgBean;
	/**
	 * Stays -1 unless one of the constructors that take a position is used.
	 */
	private int position = -1;
	private String title;

	/**
	 * Leaves netimgBean null, so getBmp and getImgNameFullName need setNetimgBean called first.
	 */
	public AdBean() {
		path = "";
		url = "";
		time = 0;
		type = 0;
	}

	public AdBean(int index, int type, String path, String url, int time,
			int isClose, int closeTime) {
		setRotateBean(index, type, path, url, time, isClose, closeTime);
	}

	public AdBean(int index, int type, String path, String url, int time,
			int isClose, int closeTime, int position) {
		setRotateBean(index, type, path, url, time, isClose, closeTime);
		this.position = position;
	}

	/**
	 * The record is type`path`url`time with an optional isClose and closeTime. A non-numeric type
	 * becomes -1 and a non-numeric time becomes 0. With fewer than four fields, only isShow is set
	 * to true and everything else keeps its initial value.
	 */
	public AdBean(int index, String splitStr) {
		String[] strs = ScoreCommon.split(splitStr, "`");
		if (strs.length > 3) {
			this.index = index;
			String temp = ScoreCommon.format(strs[0]);
			if (ScoreCommon.isNumber(temp)) {
				type = Integer.parseInt(temp);
			} else {
				type = -1;
			}
			path = ScoreCommon.format(strs[1]);
			url = ScoreCommon.format(strs[2]);

			temp = ScoreCommon.format(strs[3]);
			if (ScoreCommon.isNumber(temp)) {
				time = Integer.parseInt(temp);
			} else {
				time = 0;
			}
			// The optional fields are checked without ScoreCommon.format. For example,
			// "2`a.png`u`5`0`0" gives isClose false.
			if (strs.length > 4 && ScoreCommon.isNumber(strs[4])) {
				isClose = Integer.parseInt(strs[4]) == 1;
			} else {
				isClose = true;
			}
			// A missing, non-numeric or non-positive closeTime becomes 600 (10 * 60).
			if (strs.length > 5 && ScoreCommon.isNumber(strs[5])) {
				closeTime = Integer.parseInt(strs[5]);
				if (closeTime < 1)
					closeTime = 10 * 60;
			} else {
				closeTime = 10 * 60;
			}

			// Paths under three characters are treated as having no image, so no NetimgBean is
			// built.
			if (path.length() < 3) {
				isShow = true;
			} else {
				netimgBean = new NetimgBean(path);
				imgNameStr = netimgBean.getImgName();
			}
		} else {
			isShow = true;
		}
	}

	/**
	 * Delegates to the seven-value constructor, then adds the title; the constructor at 439 does
	 * the same with a position.
	 */
	public AdBean(int index, int type, String path, String url, String title,
			int time, int isClose, int closeTime) {
		this(index, type, path, url, time, isClose, closeTime);
		setTitle(title);
	}

	/**
	 * Needs a non-null path, because its length is read. isClose is true only for 1.
	 */
	public void setRotateBean(int index, int type, String path, String url,
			int time, int isClose, int closeTime) {
		this.index = index;
		this.type = type;
		this.path = path;
		this.url = url;
		this.time = time;
		this.isClose = isClose == 1;
		this.closeTime = closeTime;
		// A closeTime below 1 becomes 36000 (10 * 60 * 60) here, unlike 600 in the record
		// constructor.
		if (this.closeTime < 1)
			this.closeTime = 10 * 60 * 60;

		if (this.path.length() < 3) {
			isShow = true;
		} else {
			netimgBean = new NetimgBean(this.path);
			imgNameStr = netimgBean.getImgName();
		}
	}

	public AdBean(int index, int type, String path, String url, String title,
			int time, int isClose, int closeTime, int position) {
		this(index, type, path, url, time, isClose, closeTime, position);
		setTitle(title);
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * Loads the image once and caches it; after setBmp(null) the next call loads it again.
	 */
	public Bitmap getBmp() {
		if (bmp == null)
			bmp = ScoreImage.getFileImg("ad/"
					+ netimgBean.getImgName());
		return bmp;
	}

	/**
	 * Passing null recycles the current bitmap if it is not already recycled and then drops it;
	 * any other value just replaces the field without recycling the old one.
	 */
	public void setBmp(Bitmap bmp) {
		if (bmp == null && this.bmp != null && !this.bmp.isRecycled()) {
			this.bmp.recycle();
			this.bmp = null;
		} else {
			this.bmp = bmp;
		}
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Boolean getIsShow() {
		return isShow;
	}

	public void setIsShow(Boolean isShow) {
		this.isShow = isShow;
	}

	/**
	 * The full-path form of the same "ad/" image name that getBmp loads.
	 */
	public String getImgNameFullName() {
		return ScoreImage.ALBUM_PATH + "ad/"
				+ netimgBean.getImgName();
	}

	public String getImgNameStr() {
		return imgNameStr;
	}

	public void setImgNameStr(String imgNameStr) {
		this.imgNameStr = imgNameStr;
	}

	public int getCloseTime() {
		return closeTime;
	}

	public void setCloseTime(int closeTime) {
		this.closeTime = closeTime;
	}

	public boolean isClose() {
		return isClose;
	}

	public void setClose(boolean isClose) {
		this.isClose = isClose;
	}

	public NetimgBean getNetimgBean() {
		return netimgBean;
	}

	public void setNetimgBean(NetimgBean netimgBean) {
		this.netimgBean = netimgBean;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
