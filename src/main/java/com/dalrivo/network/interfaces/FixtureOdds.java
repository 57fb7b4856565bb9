/*
 * Describes a GET for a static JSON odds file whose path depends on the sport, the company id and
 * the day. No parameters are sent, only the client header.
 */
package com.dalrivo.network.interfaces;

import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.network.NetConfigure;
import com.dalrivo.network.NetInterface;

import java.util.HashMap;

/**
 * 赛程指数
 */
public class FixtureOdds extends NetInterface {
	private String TAG = "cdyNet-FixtureOdds:";


	public FixtureOdds(Class<?> eventClass, int requestCode,int day,int com1) {
		super();
		this.eventClass = eventClass;
		this.requestCode = requestCode;


		// For example, football with com1=3 and day=1 gives SERVER_URL +
		// "/fdata/fixodds/odds3_1.json".
		mUrl = NetConfigure.SERVER_URL +(ScoreStatic.IsFootBall()?"/fdata/fixodds/odds":"/bdata/fixodds/odds")+com1+"_"+day+".json";
		netMethod = NetMethod.GET;
		DebugUtil.debug(TAG, "获取赛程指数的网络连接为:" + mUrl);
	}

	@Override
	protected HashMap<String, String> getParams(
			HashMap<String, String> mParams) {
		return mParams;
	}

	@Override
	protected HashMap<String, String> getHeader(HashMap<String, String> mHeader) {
		mHeader.put("client",
				super.get_userIdMStr(ScoreStatic.userBean.get_userPhoneIdStr()));
		return mHeader;
	}

}
