/*
 * Builds a GET request for the contest ver.json file on NetConfigure.SERVER_URL, read from /fdata
 * when the current sport is football and from /bdata otherwise, and adds a "client" header derived
 * from the user's phone ID string.
 */
package com.dalrivo.network.interfaces;

import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.network.NetConfigure;
import com.dalrivo.network.NetInterface;

import java.util.HashMap;

/**
 * 获取数据库版本号的联接
 */
public class GetDatabaseContestVersion extends NetInterface {

	private final String TAG = "cdyNet-GetDatabaseContestVersion:";

	public GetDatabaseContestVersion(Class<?> reciever, int what) {
		this.eventClass = reciever;
		requestCode = what;
		mUrl = ScoreStatic.IsFootBall() ? NetConfigure.SERVER_URL
				+ "/fdata/contest/ver.json" : NetConfigure.SERVER_URL
				+ "/bdata/contest/ver.json";
		netMethod = NetMethod.GET;
		DebugUtil.debug(TAG, "获取数据库版本号的网络连接为:" + mUrl);

	}

	@Override
	protected HashMap<String, String> getParams(HashMap<String, String> params) {

		return params;
	}

	@Override
	protected HashMap<String, String> getHeader(HashMap<String, String> hashMap) {
		// ScoreStatic.userBean must be set before this runs, or it throws NullPointerException.
		hashMap.put("client",
				get_userIdMStr(ScoreStatic.userBean.get_userPhoneIdStr()));
		return hashMap;
	}

}
