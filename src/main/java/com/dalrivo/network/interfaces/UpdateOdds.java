/*
 * Describes a GET request for odds data, either the version given by id or the current file
 * now.json. It sits under /fdata for football and /bdata otherwise. Unlike the bf request, the
 * path carries no language id, and nothing is added to parameters or headers.
 */
package com.dalrivo.network.interfaces;

import com.dalrivo.common.ScoreStatic;
import com.dalrivo.network.NetConfigure;
import com.dalrivo.network.NetInterface;

import java.util.HashMap;

/**
 * @ClassName: UpdateOdds
 * @Description: 更新Odds
 *
 */
public class UpdateOdds extends NetInterface {

	private final String URL_ODDS_UPDATE = "/odds/u/now.json";
	/**
	 * With id 7 the formatted path is /odds/u/7.json, so when football is selected the full URL
	 * ends in /fdata/odds/u/7.json.
	 */
	private final String URL_GET_ODDS = "/odds/u/%1$d.json";

	/**
	 *
	 * @Title: UpdateOdds @param id 数据版本 @param
	 *         clz 解析器 @param action 请求码
	 */
	public UpdateOdds(int id, Class<?> clz, int action) {
		this.eventClass = clz;
		this.requestCode = action;
		if (ScoreStatic.IsFootBall())
			this.mUrl = NetConfigure.SERVER_URL + "/fdata"
					+ String.format(URL_GET_ODDS, id);
		else
			this.mUrl = NetConfigure.SERVER_URL + "/bdata"
					+ String.format(URL_GET_ODDS, id);
		this.netMethod = NetMethod.GET;
	}

	/**
	 *
	 * @Title: UpdateOdds @param clz 解析器 @param
	 *         action 请求码
	 */
	public UpdateOdds(Class<?> clz, int action) {
		this.eventClass = clz;
		this.requestCode = action;
		// The constant is appended directly because it has no placeholder to fill.
		if (ScoreStatic.IsFootBall())
			this.mUrl = NetConfigure.SERVER_URL + "/fdata" + URL_ODDS_UPDATE;
		else
			this.mUrl = NetConfigure.SERVER_URL + "/bdata" + URL_ODDS_UPDATE;
		this.netMethod = NetMethod.GET;
	}

	@Override
	protected HashMap<String, String> getParams(HashMap<String, String> mMap) {
		return mMap;
	}

	@Override
	protected HashMap<String, String> getHeader(HashMap<String, String> mMap) {
		return mMap;
	}

}
