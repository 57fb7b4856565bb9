/*
 * Builds a GET request for a configuration json. Its file name combines the sport, chosen by
 * ScoreStatic.IsFootBall(), with ScoreLangue.langueStr. No parameters are sent; the only header is
 * "client", derived from the phone id.
 */
package com.dalrivo.network.interfaces;

import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.network.NetConfigure;
import com.dalrivo.network.NetInterface;

import java.util.HashMap;

/**
 * (足球、篮球) 配置接口(参数:无)
 */
public class GetSoftwareRecom extends NetInterface {

	private final String TAG = "cdyNet-Lottery:";

	/**
	 * @param clas
	 *            回调事件类
	 * @param requestType
	 *            请求ID
	 */
	public GetSoftwareRecom(Class<?> clas, int requestType) {
		this.eventClass = clas;
		this.requestCode = requestType;
		// Both sport and language are fixed at construction. For example, if langueStr were "en",
		// football would fetch "/config_foot_en.json".
		if (ScoreStatic.IsFootBall()) {
			mUrl = NetConfigure.SERVER_URL + "/config_foot_"
					+ ScoreLangue.langueStr + ".json";
		} else {
			mUrl = NetConfigure.SERVER_URL + "/config_basket_"
					+ ScoreLangue.langueStr + ".json";
		}
		netMethod = NetMethod.GET;
		DebugUtil.debug(TAG, "配置接口的网络连接为:" + mUrl);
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
