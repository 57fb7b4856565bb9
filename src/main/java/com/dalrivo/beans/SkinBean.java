/*
 * Parses one skin entry from a backtick-separated server string into fields that callers read and
 * update through getters and setters. The constructor prefixes the picture and download paths with
 * ScoreStatic.SERVER_URL and appends "k" to the size. Download state, status, local file and
 * version are set only by callers afterwards.
 */
package com.dalrivo.beans;

import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreStatic;

/**
 * 皮肤Bean
 * 
 */
public class SkinBean {

	private int _themeIdInt = 0;		//皮肤id
	private String _themeNameStr = "";		//皮肤名字
	private String _themeApkStr = "";		//皮肤单词名字
	private String _themeDownloadStr = "";		//皮肤下载
	private String _themeSizeStr = "";		//皮肤大小
	/**
	 * Starts as "0" and is separate from _versonList, which the constructor fills from the server
	 * string.
	 */
	private String _themeVesionStr = "0";		//皮肤版本号
	private String _themePic = "";		//皮肤图片地址
	private int _themeHasDownloadInt =0;	//皮肤是否下载
	private String loacalSkinFileAdd = "";  //自带的皮肤
	private int _themeStatueInt =0;	//皮肤状态
	private String _versonList= "";//皮肤列表下发的版本号
	public SkinBean(String s){
		String[] skinlist = ScoreCommon.split(s,"`");
		// Needs more than 7 fields, or every field keeps its default. For example, fields
		// 7`name`p.png`d.zip`120`blue`x`3 give id 7, size "120k", pic SERVER_URL + "p.png" and
		// _versonList "3". Field 6 is not read. A non-numeric first field makes Integer.parseInt
		// throw NumberFormatException.
		if(skinlist.length>7){
			_themeIdInt = Integer.parseInt(skinlist[0]);
			_themeNameStr = skinlist[1];
			_themeApkStr = skinlist[5];
			_themeDownloadStr = ScoreStatic.SERVER_URL+skinlist[3];
			_themeSizeStr = skinlist[4]+"k";
			_themePic = ScoreStatic.SERVER_URL+skinlist[2];
			_versonList = skinlist[7];
		}
	}
	public int get_themeIdInt() {
		return _themeIdInt;
	}
	public void set_themeIdInt(int _themeIdInt) {
		this._themeIdInt = _themeIdInt;
	}
	public String get_themeNameStr() {
		return _themeNameStr;
	}
	public void set_themeNameStr(String _themeNameStr) {
		this._themeNameStr = _themeNameStr;
	}
	public String get_themeApkStr() {
		return _themeApkStr;
	}
	public void set_themeApkStr(String _themeApkStr) {
		this._themeApkStr = _themeApkStr;
	}
	public String get_themeDownloadStr() {
		return _themeDownloadStr;
	}
	public void set_themeDownloadStr(String _themeDownloadStr) {
		this._themeDownloadStr = _themeDownloadStr;
	}
	public String get_themeSizeStr() {
		return _themeSizeStr;
	}
	public void set_themeSizeStr(String _themeSizeStr) {
		this._themeSizeStr = _themeSizeStr;
	}
	public String get_themeVesionStr() {
		return _themeVesionStr;
	}
	
	
	/**
	 * Stays 0 until a caller sets it; the constructor never fills the download or status values.
	 */
	public int get_themeHasDownloadInt() {
		return _themeHasDownloadInt;
	}
	public void set_themeHasDownloadInt(int _themeHasDownloadInt) {
		this._themeHasDownloadInt = _themeHasDownloadInt;
	}
	
	public String get_themePic() {
		return _themePic;
	}
	
	public int get_themeStatueInt() {
		return _themeStatueInt;
	}
	public void set_themeStatueInt(int _themeStatueInt) {
		this._themeStatueInt = _themeStatueInt;
	}
	public void set_themeVesionStr(String _themeVesionStr) {
		this._themeVesionStr = _themeVesionStr;
	}
	/**
	 * @return the loacalSkinFileAdd
	 */
	public String getLoacalSkinFileAdd() {
		return loacalSkinFileAdd;
	}
	/**
	 * @param loacalSkinFileAdd the loacalSkinFileAdd to set
	 */
	public void setLoacalSkinFileAdd(String loacalSkinFileAdd) {
		this.loacalSkinFileAdd = loacalSkinFileAdd;
	}
	public String get_versonList() {
		return _versonList;
	}
	public void set_versonList(String _versonList) {
		this._versonList = _versonList;
	}
}
