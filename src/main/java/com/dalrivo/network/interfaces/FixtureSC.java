/*
 * Describes a GET for a static JSON fixture list whose path depends on the sport, the language and
 * the day. No parameters are sent, only the client header.
 */
package com.dalrivo.network.interfaces;

import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreMark;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.network.NetConfigure;
import com.dalrivo.network.NetInterface;

import java.util.HashMap;

/**
 * 赛程联赛比赛列表
 */
public class FixtureSC extends NetInterface {
	private String TAG = "cdyNet-FixtureSC:";


	public FixtureSC(Class<?> eventClass, int requestCode,int day) {
		super();
		this.eventClass = eventClass;
		this.requestCode = requestCode;
		// LANGUAGE_ID indexes ScoreMark.languageStrs and must be in range. For a language string L
		// and day 2, the football path ends with "/fdata/fixture/L_2.json".
		mUrl = NetConfigure.SERVER_URL+(ScoreStatic.IsFootBall()?"/fdata/fixture/":"/bdata/fixture/")+ ScoreMark.languageStrs[ScoreStatic.LANGUAGE_ID]+"_"+day+".json";
		netMethod = NetMethod.GET;
		DebugUtil.debug(TAG, "赛程联赛比赛的网络连接为:" + mUrl);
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
