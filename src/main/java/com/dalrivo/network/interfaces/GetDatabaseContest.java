/*
 * Builds a GET request for a versioned contest JSON file on NetConfigure.SERVER_URL, taken from
 * /fdata when the current sport is football and from /bdata otherwise, and adds a "client" header.
 */
package com.dalrivo.network.interfaces;

import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.network.NetConfigure;
import com.dalrivo.network.NetInterface;

import java.util.HashMap;

/**
 * 获取数据库Contest的联接
 */
public class GetDatabaseContest extends NetInterface {

	private final String TAG = "cdyNet-GetDatabaseContest:";

	/**
	 * @param latestVersion 最新的版本号
	 */
	public GetDatabaseContest(Class<?> reciever, int what, int latestVersion) {
		this.eventClass = reciever;
		requestCode = what;
		if (ScoreStatic.IsFootBall()) {
			mUrl = NetConfigure.SERVER_URL
					+ "/fdata/contest/sercontest%1$d.json";
		} else {
			mUrl = NetConfigure.SERVER_URL
					+ "/bdata/contest/sercontest%1$d.json";
		}
		// String.format fills the %1$d slot with latestVersion, so football with latestVersion 12
		// gives SERVER_URL + "/fdata/contest/sercontest12.json".
		mUrl = String.format(mUrl, latestVersion);

		netMethod = NetMethod.GET;
		DebugUtil.debug(TAG, "获取数据库Contest的网络连接为:" + mUrl);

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
