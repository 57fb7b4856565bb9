/*
 * Holds odds data for one match and, when given, one company. It keeps the current and initial
 * OddsSonBean snapshots, a view flag, and change values for European, Asian handicap and
 * over/under odds. Constructors parse the match and company IDs from strings; the fullest one also
 * sets all nine change values. hashCode returns the match ID alone.
 */
package com.dalrivo.beans;

import com.dalrivo.common.ScoreCommon;

import java.io.Serializable;

/*****************************************************************
 * OddBean点击中外盘赔率充当着中外盘初/即赔率与即/初盘赔率的转化，需要两个充当值类才能实现
 * 
 * 公式：charngeValueFlt=即盘/current值- 初盘/current
 * 
 *****************************************************************/
public class OddsBean implements Serializable{
	private final String TAG = "xy-OddsBean:";
	/**
	 * Stored as an int but read and written as a decimal string through get_matchIdStr and
	 * set_matchIdStr; it is also the hash code.
	 */
	private int _matchId;// 赛事ID
	/**
	 * Defaults to false; this class only stores the flag and never reads it.
	 */
	private boolean _isGoToBol;// 标识当前赔率详情是欧赔详情（set）还是亚盘详情(true)--默认进来显示欧赔详情
	 
	// 欧盘赔率围绕充当着是赛前景赔率还是初盘赔率==============================================================================
	private double _changeEuropeWinFlt;// 欧盘赔率变化值主队赢
	private double _changeEuropeLoseFlt;// 欧盘赔率变化值客队赢
	private double _changeEuropeTieFlt;//欧盘赔率变化值平

	// 现盘赔率需要保证对应赛事的即时盘赔率==============================================================================
	private double _changeAsiaWinFlt;// 现盘盘口值赔率主队赢
	private double _changeAsiaLoseFlt;// 现盘盘口值赔率客队赢
	private double _changeAsiaLetFlt;// 现盘盘口值让球 : 正数表示主队让球 ; 负数表示客队让球

	/**
	 * Over/under change values follow the same rule: they stay 0.0 unless the full constructor or
	 * a setter supplies them.
	 */
	private double _changeSizeBigFlt;// 大小盘赔率大球
	private double _changeSizeSmallFlt;// 大小盘赔率小球
	private double _changeSizeSumFlt;// 大小盘赔率大小球数
	
	 
	 /**
	  * Stays 0 unless the five-argument constructor or set_comIdStr sets it.
	  */
	 private int _comId;// 公司ID
	 /**
	  * False until setServiceInit is called; nothing in this class reads it.
	  */
	 private boolean isServiceInit = false;

	/*****************************************************************************************
	 * OddsBean初始化
	 * 
	 ****************************************************************************************/
	public OddsBean() {
	};

	public OddsBean(String value, int type) {
		init(value, type);
	}

	/**
	 * Integer.parseInt throws NumberFormatException on null or non-numeric _matchIdStr before any
	 * field is assigned; all change values stay 0.0 and _comId stays 0.
	 */
	public OddsBean(String _matchIdStr, boolean _isGoToBol,
			OddsSonBean _spotOddsBean, OddsSonBean _initialOddsBean) {
		this._matchId = Integer.parseInt(_matchIdStr);
		this._isGoToBol = _isGoToBol;
		this._spotOddsBean = _spotOddsBean;
		this._initialOddsBean = _initialOddsBean;
	}

	/**
	 * Parses the match ID first and then the company ID; if either is null or non-numeric,
	 * NumberFormatException ends construction.
	 */
	public OddsBean(String _matchIdStr, boolean _isGoToBol,String _comIdStr,
			OddsSonBean _spotOddsBean, OddsSonBean _initialOddsBean) {
		this._matchId = Integer.parseInt(_matchIdStr);
		this._comId = Integer.parseInt(_comIdStr);
		this._isGoToBol = _isGoToBol;
		this._spotOddsBean = _spotOddsBean;
		this._initialOddsBean = _initialOddsBean;
	}
	/*****************************************************************************************
	 * OddsBean初始化
	 * 
	 * @param _matchIdStr
	 *            初始化赛事ID
	 * @param _isGoToBol
	 *            全局标识符
	 * @param _spotOddsBean
	 *            即时赔率充当着现赔率与即赔率角色
	 * @param _initialOddsBean
	 *            初始赔率
	 * @param _changeEuropeWinFlt
	 *            欧赔主队赔率变化值
	 * @param _changeEuropeLoseFlt
	 *            欧赔客队赔率变化值
	 * @param _changeEuropeTieFlt
	 *            欧赔平局赔率变化值
	 * @param _changeAsiaWinFlt
	 *            亚盘主队赔率变化值
	 * @param _changeAsiaLoseFlt
	 *            亚盘客队赔率变化值
	 * @param _changeAsiaLetFlt
	 *            亚盘让球变化值
	 * @param _changeSizeBigFlt
	 *            大小球赛大球赔率变化值
	 * @param _changeSizeSmallFlt
	 *            大小球小球赔率变化值
	 * @param _changeSizeSumFlt
	 *            大小球总球数变化值
	 ****************************************************************************************/
	public OddsBean(String _matchIdStr, boolean _isGoToBol,
			OddsSonBean _spotOddsBean, OddsSonBean _initialOddsBean,
			double _changeEuropeWinFlt, double _changeEuropeLoseFlt,
			double _changeEuropeTieFlt, double _changeAsiaWinFlt,
			double _changeAsiaLoseFlt, double _changeAsiaLetFlt,
			double _changeSizeBigFlt, double _changeSizeSmallFlt,
			double _changeSizeSumFlt) {

		// Assigns every field except _comId and isServiceInit, which keep 0 and false.
		this._matchId = Integer.parseInt(_matchIdStr);
		this._isGoToBol = _isGoToBol;
		this._spotOddsBean = _spotOddsBean;
		this._initialOddsBean = _initialOddsBean;
		this._changeEuropeWinFlt = _changeEuropeWinFlt;
		this._changeEuropeLoseFlt = _changeEuropeLoseFlt;
		this._changeEuropeTieFlt = _changeEuropeTieFlt;
		this._changeAsiaWinFlt = _changeAsiaWinFlt;
		this._changeAsiaLoseFlt = _changeAsiaLoseFlt;
		this._changeAsiaLetFlt = _changeAsiaLetFlt;
		this._changeSizeBigFlt = _changeSizeBigFlt;
		this._changeSizeSmallFlt = _changeSizeSmallFlt;
		this._changeSizeSumFlt = _changeSizeSumFlt;
	}

	/**
	 * 初始化的方法
	 * @param value
	 * @param type
	 */
	private void init(String value,int type){
		String[] datas = ScoreCommon.split(value, "`");
		if(datas.length < 5){
			return ;
		}
	}
	
	/** 赛事ID */
	public String get_matchIdStr() {
		// Returns the int's decimal form, so a match ID set from "007" reads back as "7".
		return _matchId +"";
	}

	public void set_matchIdStr(String _matchIdStr) {
		// On null or non-numeric input, NumberFormatException is thrown and the previous ID is
		// kept.
		this._matchId = Integer.parseInt(_matchIdStr);
	}

	public boolean is_isGoToBol() {
		return _isGoToBol;
	}

	public void set_isGoToBol(boolean _isGoToBol) {
		this._isGoToBol = _isGoToBol;
	}

	/** 欧盘赔率变化值主队赢 */
	public double get_changeEuropeWinFlt() {
		return _changeEuropeWinFlt;
	}

	public void set_changeEuropeWinFlt(double _changeEuropeWinFlt) {
		this._changeEuropeWinFlt = _changeEuropeWinFlt;
	}

	/** 欧盘赔率变化值客队赢 */
	public double get_changeEuropeLoseFlt() {
		return _changeEuropeLoseFlt;
	}

	public void set_changeEuropeLoseFlt(double _changeEuropeLoseFlt) {
		this._changeEuropeLoseFlt = _changeEuropeLoseFlt;
	}

	/** 欧赔赔率（即）---相对于初赔而言 */
	private OddsSonBean _spotOddsBean;

	/**
	 * Returns the stored reference itself, so changes made through it show up in this bean.
	 */
	public OddsSonBean get_spotOddsBean() {
		return _spotOddsBean;
	}

	public void set_spotOddsBean(OddsSonBean _spotOddsBean) {
		this._spotOddsBean = _spotOddsBean;
	}

	/** 欧赔赔率（初） */
	private OddsSonBean _initialOddsBean;

	public OddsSonBean get_initialOddsBean() {
		return _initialOddsBean;
	}

	public void set_initialOddsBean(OddsSonBean _initialOddsBean) {
		this._initialOddsBean = _initialOddsBean;
	}

	/** 欧盘赔率变化值平 */
	public double get_changeEuropeTieFlt() {
		return _changeEuropeTieFlt;
	}

	public void set_changeEuropeTieFlt(double _changeEuropeTieFlt) {
		this._changeEuropeTieFlt = _changeEuropeTieFlt;
	}

	// 现盘赔率需要保证对应赛事的即时盘赔率==============================================================================
	public double get_changeAsiaWinFlt() {
		return _changeAsiaWinFlt;
	}

	/** 现盘盘口值赔率主队赢 */
	public void set_changeAsiaWinFlt(double _changeAsiaWinFlt) {
		this._changeAsiaWinFlt = _changeAsiaWinFlt;
	}

	public double get_changeAsiaLoseFlt() {
		return _changeAsiaLoseFlt;
	}

	public void set_changeAsiaLoseFlt(double _changeAsiaLoseFlt) {
		this._changeAsiaLoseFlt = _changeAsiaLoseFlt;
	}

	public double get_changeAsiaLetFlt() {
		return _changeAsiaLetFlt;
	}

	/** 现盘盘口值让球 : 正数表示主队让球 ; 负数表示客队让球 */
	public void set_changeAsiaLetFlt(double _changeAsiaLetFlt) {
		this._changeAsiaLetFlt = _changeAsiaLetFlt;
	}

	public double get_changeSizeBigFlt() {
		return _changeSizeBigFlt;
	}

	/** 大小球变化值赔率大球 */
	public void set_changeSizeBigFlt(double _changeSizeBigFlt) {
		this._changeSizeBigFlt = _changeSizeBigFlt;
	}

	public double get_changeSizeSmallFlt() {
		return _changeSizeSmallFlt;
	}

	/** 大小球变化值赔率小球 */
	public void set_changeSizeSmallFlt(double _changeSizeSmallFlt) {
		this._changeSizeSmallFlt = _changeSizeSmallFlt;
	}

	public double get_changeSizeSumFlt() {
		return _changeSizeSumFlt;
	}

	/** 大小球变化值赔率大小球数 */
	public void set_changeSizeSumFlt(double _changeSizeSumFlt) {
		this._changeSizeSumFlt = _changeSizeSumFlt;
	}
	
	/** 公司id */
	public String get_comIdStr() {
		// Reads "0" when no company ID was ever set.
		return _comId +"";
	}
	/** 公司id */
	public int get_comIdInt() {
		// Same company ID as an int, with no string conversion.
		return _comId;
	}

	public void set_comIdStr(String _comIdStr) {
		// On null or non-numeric input, NumberFormatException is thrown and the previous ID is
		// kept.
		this._comId = Integer.parseInt(_comIdStr);
	}
	
	//重写hashCode
	@Override
	public int hashCode() {
		// Beans for different companies of the same match share a hash; equals is not overridden,
		// so hashed collections still treat two beans as equal only when they are the same object.
		return _matchId;
	}

	/**初始化标识*/
	public boolean isServiceInit() {
		// Changes only through setServiceInit.
		return isServiceInit;
	}
	public void setServiceInit(boolean isServiceInit) {
		this.isServiceInit = isServiceInit;
	}
}
