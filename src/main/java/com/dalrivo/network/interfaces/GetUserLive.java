/*
 * Builds a POST to the user script's setlive function on SERVICE2. It sends the phone id from
 * ScoreStatic.userBean as the "id" form field and adds no headers.
 */
package com.dalrivo.network.interfaces;

import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.network.NetConfigure;
import com.dalrivo.network.NetInterface;

import java.util.HashMap;

/**
 * (足球、篮球) 获取用户的在线 (参数：id)
 */
public class GetUserLive extends NetInterface {

	private final String TAG = "cdyNet-Lottery:";

	public GetUserLive(Class<?> clas, int requestType) {
		this.eventClass = clas;
		this.requestCode = requestType;
		mUrl = NetConfigure.SERVICE2 + "/user.php?f=setlive";
		netMethod = NetMethod.POST;
		DebugUtil.debug(TAG, "获取用户在线状态的网络连接为:" + mUrl);
	}

	@Override
	protected HashMap<String, String> getParams(HashMap<String, String> mParams) {
		// The phone id is read when parameters are built, not at construction, so userBean must be
		// set by then.
		mParams.put("id", ScoreStatic.userBean.get_userPhoneIdStr());
		return mParams;
	}

	@Override
	protected HashMap<String, String> getHeader(HashMap<String, String> mHeader) {
		return mHeader;
	}

}
