/*
 * Builds a GET request for a /gg/ JSON file on NetConfigure.SERVER_URL, named from a fixed "1",
 * the sport type and the language ID, which is the same URL GetAD builds, and adds a "client"
 * header.
 */
package com.dalrivo.network.interfaces;

import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.network.NetConfigure;
import com.dalrivo.network.NetInterface;

import java.util.HashMap;

/**
 * Function：获取广告的连接
 */
public class GetPA extends NetInterface {

	private final String TAG = "cdyNet-GetPA:";
	private String s;

	public GetPA(String s, Class<?> reciever, int what) {
		this.s = s;
		this.eventClass = reciever;
		requestCode = what;
		mUrl = NetConfigure.SERVER_URL + "/gg/" + "1" + "_" + ScoreStatic.getSportType() + "_"
				+  ScoreStatic.LANGUAGE_ID + ".json";
		netMethod = NetMethod.GET;
		DebugUtil.debug(TAG, "获取广告的网络连接为:" + mUrl);

	}

	@Override
	protected HashMap<String, String> getParams(HashMap<String, String> params) {
		return params;
	}

	@Override
	protected HashMap<String, String> getHeader(HashMap<String, String> hashMap) {
		// ScoreStatic.userBean must be non-null here, or this throws NullPointerException.
		hashMap.put("client",
				get_userIdMStr(ScoreStatic.userBean.get_userPhoneIdStr()));
		return hashMap;
	}

}
