/*
 * Builds a GET request for the recommended league list. The football or basketball path is chosen
 * once, at construction, from ScoreStatic.IsFootBall(). No query parameters are sent. The only
 * header is "client", derived from the user's phone id through the inherited get_userIdMStr.
 */
package com.dalrivo.network.interfaces;

import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.network.NetConfigure;
import com.dalrivo.network.NetInterface;

import java.util.HashMap;

/**
 * (足球、篮球) 获取推荐联赛列表 (参数：无)
 */
public class GetRecomCup extends NetInterface {

	private final String TAG = "cdyNet-GetRecomCup:";

	/**
	 * @param clas
	 *            回调事件类
	 * @param requestType
	 *            请求ID
	 */
	public GetRecomCup(Class<?> clas, int requestType) {
		this.eventClass = clas;
		this.requestCode = requestType;
		// The sport is read only here, so changing the sport afterwards does not affect a request
		// that is already built.
		if (ScoreStatic.IsFootBall()) {
			mUrl = NetConfigure.SERVER_URL + "/fdata/recommend.json";
		} else {
			mUrl = NetConfigure.SERVER_URL + "/bdata/recommend.json";
		}
		netMethod = NetMethod.GET;
		DebugUtil.debug(TAG, "获取推荐联赛的网络连接为:" + mUrl);
	}

	@Override
	protected HashMap<String, String> getParams(HashMap<String, String> mParams) {
		return mParams;
	}

	@Override
	protected HashMap<String, String> getHeader(HashMap<String, String> mHeader) {
		mHeader.put("client",
				super.get_userIdMStr(ScoreStatic.userBean.get_userPhoneIdStr()));
		return mHeader;
	}

}
