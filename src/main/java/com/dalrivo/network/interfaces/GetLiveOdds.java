/*
 * Builds a GET request for an odds JSON file on NetConfigure.SERVER_URL and adds a "client"
 * header; the folder comes from the sport and mType, and the file number comes from one of the two
 * company IDs held in OddsController.
 */
package com.dalrivo.network.interfaces;

import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.controller.OddsController;
import com.dalrivo.network.NetConfigure;
import com.dalrivo.network.NetInterface;

import java.util.HashMap;

/**
 * Function：获取即时比分指数的网络连接
 */
public class GetLiveOdds extends NetInterface {

	private final String TAG = "cdyNet-GetLiveOdds:";
	/**
	 * Both fields have defaults, but each constructor path overwrites them before the URL is
	 * built.
	 */
	private String newtype = "";
	private int COM = 1;

	/**
	 * @param mType
	 *            为 1 时取 odds 目录，否则取 oddse 目录
	 * @param EType
	 *            为 1 时用即时公司，否则用比分公司
	 */
	public GetLiveOdds(Class<?> reciever, int what, int mType, int EType) {
		this.eventClass = reciever;
		requestCode = what;
		if (ScoreStatic.IsFootBall()) {
			if (mType == 1)
				newtype = "/fdata/odds/";
			else
				newtype = "/fdata/oddse/";

			// The company choice is the same in both sport branches; only the folder prefix
			// differs.
			if (EType == 1)
				COM = OddsController.liveCompanyInt;
			else
				COM = OddsController.scoreCompanyInt;
		} else {
			if (mType == 1)
				newtype = "/bdata/odds/";
			else
				newtype = "/bdata/oddse/";
			if (EType == 1)
				COM = OddsController.liveCompanyInt;
			else
				COM = OddsController.scoreCompanyInt;
		}
		DebugUtil.debug(TAG, "cdyodd COM" + COM);
		// Football with mType 2 and EType 1, when liveCompanyInt is 3, gives SERVER_URL +
		// "/fdata/oddse/odds3.json".
		mUrl = NetConfigure.SERVER_URL + newtype + "odds" + COM + ".json";

		netMethod = NetMethod.GET;

		DebugUtil.debug(TAG, "获取即时比分比分指数的网络连接为:" + mUrl);

	}

	public void setIsShowWaiting(boolean isShow) {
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
