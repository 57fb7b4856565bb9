/*
 * Builds a POST to the user script's login function, carrying the device and client details given
 * to the constructor under one-letter keys. getParams adds fixed sport and platform values and,
 * when ScoreStatic.userBean exists, the current user's id and name. No headers are added.
 */
package com.dalrivo.network.interfaces;

import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.network.NetConfigure;
import com.dalrivo.network.NetInterface;

import java.util.HashMap;

/**
 * (足球、篮球) 获取用来post敲门的id Request请求
 * [aPI]/user.php?f=login id t s v r l o (参数： userinfo)
 */
public class LoginRequest extends NetInterface {
	private String id;

	private String type;
	private String sys;
	private String version;
	private String res;
	private String pName;
	private String user;

	public LoginRequest(String type, String sys, String version, String res,
			String pName, String user, String id, Class<?> clas, int requestType) {
		this.id = id;

		this.type = type;
		this.sys = sys;
		this.version = version;
		this.res = res;
		this.pName = pName;
		this.user = user;

		this.eventClass = clas;
		this.requestCode = requestType;
		mUrl = NetConfigure.SERVICE2 + "/user.php?f=login";
		netMethod = NetMethod.POST;
		DebugUtil.debug("LoginRequest的网络连接为:" + mUrl);
	}

	@Override
	protected HashMap<String, String> getParams(HashMap<String, String> mParams) {
		// Sends the function name as a form field as well as in the URL's query string.
		mParams.put("f", "login");
		mParams.put("sport", "1");
		mParams.put("plat", "1");
		mParams.put("id", id);

		mParams.put("t", type);
		mParams.put("s", sys);
		mParams.put("v", version);
		mParams.put("r", res);
		// The "l" and "mid" fields are always sent empty.
		mParams.put("l", "");
		mParams.put("o", pName);
		mParams.put("userInfo", user);
		mParams.put("mid", "");

		// The empty defaults make sure both keys are present even without a user bean. The block
		// below overwrites them when a bean exists.
		mParams.put("userid", "");
		mParams.put("username", "");
		if (ScoreStatic.userBean != null) {
			mParams.put("userid", ScoreStatic.userBean.get_userIdStr());
			mParams.put("username", ScoreStatic.userBean.get_userNameStr());
		}
		return mParams;
	}

	@Override
	protected HashMap<String, String> getHeader(HashMap<String, String> mHeader) {
		return mHeader;
	}
}
