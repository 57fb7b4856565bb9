/*
 * Describes a GET request for oddse data that mirrors the odds request with an oddse path. It asks
 * for a numbered version or now.json, under /fdata when ScoreStatic reports football and /bdata
 * otherwise. Nothing is added to parameters or headers.
 */
package com.dalrivo.network.interfaces;

import com.dalrivo.common.ScoreStatic;
import com.dalrivo.network.NetConfigure;
import com.dalrivo.network.NetInterface;

import java.util.HashMap;

/**
 * @ClassName: UpdateOddse
 * @Description: 更新Oddse
 *
 */
public class UpdateOddse extends NetInterface {

	private final String URL_ODDSE_UPDATE = "/oddse/u/now.json";
	/**
	 * The single placeholder takes the version id; for example, id 12 gives /oddse/u/12.json.
	 */
	private final String URL_GET_ODDSE = "/oddse/u/%1$d.json";

	/**
	 *
	 * @Title: UpdateOddse @param id 数据版本 @param
	 *         clz 解析器 @param action 请求码
	 */
	public UpdateOddse(int id, Class<?> clz, int action) {
		this.eventClass = clz;
		this.requestCode = action;
		// The id is not checked, so a zero or negative id is formatted into the path as it is.
		if (ScoreStatic.IsFootBall())
			this.mUrl = NetConfigure.SERVER_URL + "/fdata"
					+ String.format(URL_GET_ODDSE, id);
		else
			this.mUrl = NetConfigure.SERVER_URL + "/bdata"
					+ String.format(URL_GET_ODDSE, id);
		this.netMethod = NetMethod.GET;
	}

	/**
	 *
	 * @Title: UpdateOddse @param clz 解析器 @param
	 *         action 请求码
	 */
	public UpdateOddse(Class<?> clz, int action) {
		this.eventClass = clz;
		this.requestCode = action;
		// The latest file needs no formatting, so the constant is appended unchanged.
		if (ScoreStatic.IsFootBall())
			this.mUrl = NetConfigure.SERVER_URL + "/fdata" + URL_ODDSE_UPDATE;
		else
			this.mUrl = NetConfigure.SERVER_URL + "/bdata" + URL_ODDSE_UPDATE;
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
