/*
 * Builds a GET request for a live score JSON file on NetConfigure.SERVER_URL, choosing /fdata/bf/
 * for football and /bdata/bf/ otherwise, with a file name made from the current language string
 * plus a sort suffix, and adds a "client" header. setIsShowWaiting can attach a flag to the
 * request through the inherited obj field.
 */
package com.dalrivo.network.interfaces;

import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.network.NetConfigure;
import com.dalrivo.network.NetInterface;

import java.util.HashMap;

/**
 * Function：获取即时比分的网络连接
 */
public class GetLiveCupMatch extends NetInterface {

	private final String TAG = "cdyNet-GetLiveCupMatch:";

	/**
	 * @param isSort
	 *            true 按联赛排序，false 按时间排序
	 */
	public GetLiveCupMatch(Class<?> reciever, int what, boolean isSort) {
		String tempStr = "";
		// isSort true gives "_obycont" and false gives "_obytime"; football sorted this way ends
		// in "/fdata/bf/" + langueStr + "_obycont.json".
		if (isSort) {
			tempStr = "_obycont";
		} else {
			tempStr = "_obytime";
		}
		this.eventClass = reciever;
		requestCode = what;

		mUrl = ScoreStatic.IsFootBall() ? NetConfigure.SERVER_URL + "/fdata/bf/"
				+ ScoreLangue.langueStr + tempStr + ".json"
				: NetConfigure.SERVER_URL + "/bdata/bf/"
						+ ScoreLangue.langueStr + tempStr + ".json";
		netMethod = NetMethod.GET;

		DebugUtil.debug(TAG, "获取即时比分联赛比赛的网络连接为:" + mUrl);

	}

	public void setIsShowWaiting(boolean isShow) {
		// The boolean is autoboxed to a Boolean before it is stored.
		this.obj = isShow;
	}

	@Override
	protected HashMap<String, String> getParams(HashMap<String, String> params) {
		return params;
	}

	@Override
	protected HashMap<String, String> getHeader(HashMap<String, String> hashMap) {
		hashMap.put("client",
				get_userIdMStr(ScoreStatic.userBean.get_userPhoneIdStr()));
		return hashMap;
	}

}
