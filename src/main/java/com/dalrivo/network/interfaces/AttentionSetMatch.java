/*
 * Describes a POST to the endpoint that sets a followed match, with a fixed URL that is the same
 * for both sports and no added parameters or headers.
 */
package com.dalrivo.network.interfaces;

import android.os.Message;

import com.dalrivo.common.DebugUtil;
import com.dalrivo.network.NetConfigure;
import com.dalrivo.network.NetInterface;

import java.util.HashMap;

/**
 * 设置关注比赛
 */
public class AttentionSetMatch extends NetInterface {
	private String TAG = "cdyNet-AttentionSetMatch:";

	public AttentionSetMatch(Class<?> eventClass, int requestCode, Message msg) {
		super();
		this.eventClass = eventClass;
		this.requestCode = requestCode;
		// Unlike the other attention requests, this URL does not depend on
		// ScoreStatic.IsFootBall().
		this.mUrl = NetConfigure.SERVICE2 + "/user.php?f=setlivem";
		this.netMethod = NetMethod.POST;
		DebugUtil.debug(TAG, "设置关注比赛的网络连接为:" + mUrl);
	}

	@Override
	protected HashMap<String, String> getParams(
			HashMap<String, String> mParams) {

		// Returns the base map unchanged, so only the base class's own parameters are sent.
		return mParams;
	}

	@Override
	protected HashMap<String, String> getHeader(HashMap<String, String> mHeader) {
		return mHeader;
	}

}
