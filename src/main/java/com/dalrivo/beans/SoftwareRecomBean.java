/*
 * Holds one recommended app entry: an icon wrapper, a title, a package name and a download
 * address. The icon wrapper is built only from a non-empty image address and otherwise stays null,
 * while the other three values are stored as passed.
 */
package com.dalrivo.beans;

/******************************************************
 * 软件推荐Bean：图标、名称、包名、下载地址
 */
public class SoftwareRecomBean {
	private NetimgBean imgNB = null;	// 图标
	private String title = "";		// 名称
	private String packName = "";	// 包名
	private String url = "";		// 下载地址

	public SoftwareRecomBean(String imgUrl, String title, String packName,
			String url) {
		if (imgUrl != null && imgUrl.length() > 0) {
			imgNB = new NetimgBean(imgUrl);
		}
		this.title = title;
		this.packName = packName;
		this.url = url;
	}

	public NetimgBean getImgNB() {
		return imgNB;
	}

	public String getTitle() {
		return title;
	}

	public String getPackName() {
		return packName;
	}

	public String getUrl() {
		return url;
	}
}
