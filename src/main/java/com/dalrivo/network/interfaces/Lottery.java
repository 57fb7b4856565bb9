/*
 * Builds a GET request for the lottery json, always on the football data path whatever the current
 * sport. No parameters are sent; the only header is "client", derived from the phone id.
 */
package com.dalrivo.network.interfaces;

import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.network.NetConfigure;
import com.dalrivo.network.NetInterface;

import java.util.HashMap;

/**
 * (足球、篮球) 获取彩票 (参数：无)
 */
public class Lottery extends NetInterface {

	private final String TAG = "cdyNet-Lottery:";

	/**
	 * @param clas
	 *            回调事件类
	 * @param requestType
	 *            请求ID
	 */
	public Lottery(Class<?> clas, int requestType) {
		this.eventClass = clas;
		this.requestCode = requestType;
		mUrl = NetConfigure.SERVER_URL + "/fdata/lottery.json";
		netMethod = NetMethod.GET;
		DebugUtil.debug(TAG, "获取彩票的网络连接为:" + mUrl);
	}

	/**
	 * Autoboxes the flag into obj, the extra value carried on the request, replacing whatever obj
	 * held before.
	 */
	public void setIsShowWaiting(boolean isShowWaiting) {
		obj = isShowWaiting;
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
