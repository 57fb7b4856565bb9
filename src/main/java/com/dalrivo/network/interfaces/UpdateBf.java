/*
 * Describes a GET request for bf data, either a numbered version or the current file now.json.
 * Football data goes under /fdata and any other sport under /bdata. Neither constructor adds
 * parameters or headers, so the whole request is the URL.
 */
package com.dalrivo.network.interfaces;

import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.network.NetConfigure;
import com.dalrivo.network.NetInterface;

import java.util.HashMap;

/**
 * @ClassName: UpdateBf
 * @Description: 更新全局数据
 *
 */
public class UpdateBf extends NetInterface {

	/**
	 * The first placeholder takes the language id and the second the version; with LANGUAGE_ID 1
	 * and mid 25 this gives /bf/u1/25.json.
	 */
	private final String URL_GET_BF = "/bf/u%1$d/%2$d.json";
	private final String URL_BF_UPDATE = "/bf/u%1$d/now.json";

	/**
	 *
	 * @Title: UpdateBf @param mid 数据版本 @param
	 *         clz 解析器 @param action 请求码
	 */
	public UpdateBf(int mid, Class<?> clz, int action) {
		this.eventClass = clz;
		this.requestCode = action;
		if (ScoreStatic.IsFootBall())
			this.mUrl = NetConfigure.SERVER_URL
					+ "/fdata"
					+ String.format(URL_GET_BF, ScoreStatic.LANGUAGE_ID, mid);
		else
			this.mUrl = NetConfigure.SERVER_URL
					+ "/bdata"
					+ String.format(URL_GET_BF, ScoreStatic.LANGUAGE_ID, mid);
		this.netMethod = NetMethod.GET;
	}

	/**
	 * 获取最新的bf数据
	 * 
	 * @Title: UpdateBf @param
	 *         clz 解析器 @param action 请求码
	 */
	public UpdateBf(Class<?> clz, int action) {
		this.eventClass = clz;
		this.requestCode = action;


		// The sport and language are read from ScoreStatic only once, at the moment this URL
		// string is built.
		if (ScoreStatic.IsFootBall())
			this.mUrl = NetConfigure.SERVER_URL + "/fdata"
					+ String.format(URL_BF_UPDATE, ScoreStatic.LANGUAGE_ID);
		else 
			this.mUrl = NetConfigure.SERVER_URL + "/bdata"
					+ String.format(URL_BF_UPDATE, ScoreStatic.LANGUAGE_ID);
		DebugUtil.debug("更新BF的网络连接为:" + this.mUrl);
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
