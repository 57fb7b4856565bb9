/*
 * Builds a GET request to the server-time endpoint on NetConfigure.SERVICE2, choosing the football
 * or basketball script by ScoreStatic.IsFootBall(). The function name travels in the URL's query
 * string, so no parameters or headers are added, and no user bean is needed.
 */
package com.dalrivo.network.interfaces;

import com.dalrivo.common.ScoreStatic;
import com.dalrivo.network.NetConfigure;
import com.dalrivo.network.NetInterface;

import java.util.HashMap;

/**
 * (足球、篮球) 获取服务器时间 (参数：无)
 */
public class GetSeverTime extends NetInterface {

	/**
	 * @param clas
	 *            回调事件类
	 * @param requestType
	 *            请求ID
	 */
	public GetSeverTime(Class<?> clas, int requestType) {
		this.eventClass = clas;
		this.requestCode = requestType;
		mUrl = NetConfigure.SERVICE2
				+ (ScoreStatic.IsFootBall() ? "/foot.php?f=getserver"
						: "/basket.php?f=getserver");
		netMethod = NetMethod.GET;
	}

	@Override
	protected HashMap<String, String> getParams(HashMap<String, String> mParams) {
		return mParams;
	}

	@Override
	protected HashMap<String, String> getHeader(HashMap<String, String> mHeader) {
		return mHeader;
	}
}
