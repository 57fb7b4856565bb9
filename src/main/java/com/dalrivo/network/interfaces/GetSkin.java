/*
 * Builds a GET request for the user's theme. The query parameters carry a language type, a fixed
 * software version, a relogin flag and the user id from ScoreStatic.userBean. The "client" header
 * is derived from the phone id.
 */
package com.dalrivo.network.interfaces;

import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.network.NetConfigure;
import com.dalrivo.network.NetInterface;

import java.util.HashMap;

/**
 * (足球、篮球) 获取皮肤 (参数：lantype softversion relogin uid)
 */
public class GetSkin extends NetInterface {

	private final String TAG = "cdyNet-GetSkin:";

	public GetSkin(Class<?> clas, int requestType) {
		this.eventClass = clas;
		this.requestCode = requestType;
		mUrl = NetConfigure.SERVER_URL + "/user/gettheme?";
		netMethod = NetMethod.GET;
		DebugUtil.debug(TAG, "获取皮肤的网络连接为:" + mUrl);
	}

	@Override
	protected HashMap<String, String> getParams(HashMap<String, String> mParams) {
		// Every LANGUAGE_ID below 3 maps to "2", so 1 sends "2", while 4 sends "4" unchanged.
		mParams.put("lantype",
				ScoreStatic.LANGUAGE_ID < 3 ? "2" : ScoreStatic.LANGUAGE_ID
						+ "");
		mParams.put("softversion", "3.2.0");
		mParams.put("relogin", "1");
		// userBean is dereferenced here when parameters are built, so it must be set before the
		// request runs.
		mParams.put("uid", ScoreStatic.userBean.get_userIdStr());
		return mParams;
	}

	@Override
	protected HashMap<String, String> getHeader(HashMap<String, String> mHeader) {
		mHeader.put("client",
				super.get_userIdMStr(ScoreStatic.userBean.get_userPhoneIdStr()));
		return mHeader;
	}

}
