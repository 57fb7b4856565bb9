/*
 * Builds a GET request for a JSON file under /gg/ on NetConfigure.SERVER_URL and adds a "client"
 * header; the file name joins a fixed "1", the current sport type and the language ID with
 * underscores.
 */
package com.dalrivo.network.interfaces;

import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.network.NetConfigure;
import com.dalrivo.network.NetInterface;

import java.util.HashMap;

/**
 * 获取广告的连接
 */
public class GetAD extends NetInterface {

	private final String TAG = "cdyNet-GetAD:";

	public GetAD(Class<?> reciever, int what) {
		this.eventClass = reciever;
		requestCode = what;
		// The parts are joined as text, so sport type 2 and language ID 1 give a URL ending in
		// "/gg/1_2_1.json".
		mUrl = NetConfigure.SERVER_URL + "/gg/" + "1"
				+ "_" + ScoreStatic.getSportType() + "_"
				+ ScoreStatic.LANGUAGE_ID + ".json";
		netMethod = NetMethod.GET;
		DebugUtil.debug(TAG, "获取广告的网络连接为:" + mUrl);

	}

	@Override
	protected HashMap<String, String> getParams(HashMap<String, String> params) {
		return params;
	}

	@Override
	protected HashMap<String, String> getHeader(HashMap<String, String> hashMap) {
		// The value comes from get_userIdMStr applied to the user bean's phone ID string, so
		// ScoreStatic.userBean must be set or this throws NullPointerException.
		hashMap.put("client",
				get_userIdMStr(ScoreStatic.userBean.get_userPhoneIdStr()));
		return hashMap;
	}

}
