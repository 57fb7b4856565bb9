/*
 * Builds a POST to the same login function as LoginRequest, but for SDK credentials. It sends the
 * name, key and password given to the constructor, plus sandbox "1", id "0" and fixed values for
 * every device field. Nothing here depends on ScoreStatic, and no headers are added.
 */
package com.dalrivo.network.interfaces;

import com.dalrivo.network.NetConfigure;
import com.dalrivo.network.NetInterface;

import java.util.HashMap;

/**
 * (足球、篮球) SDK登陆接口（用户登陆）
 * 参数： appname apppwd appkey sandbox id type system version resolution
 * location operator userInfo
 */
public class LoginSdkRequest extends NetInterface {
	private String name;
	private String key;
	private String pwd;

	public LoginSdkRequest(String name, String key, String pwd, Class<?> clas,
			int requestType) {
		this.name = name;
		this.key = key;
		this.pwd = pwd;

		this.eventClass = clas;
		this.requestCode = requestType;
		mUrl = NetConfigure.SERVICE2 + "/user.php?f=login";
		netMethod = NetMethod.POST;
	}

	@Override
	protected HashMap<String, String> getParams(HashMap<String, String> mParams) {
		// The constructor's argument order is name, key, pwd, while the fields sent here are
		// appname, apppwd, appkey, so pwd goes to apppwd and key to appkey.
		mParams.put("appname", name);
		mParams.put("apppwd", pwd);
		mParams.put("appkey", key);
		mParams.put("sandbox", "1");
		mParams.put("id", "0");
		mParams.put("type", "cJX");
		mParams.put("system", "cJBB");
		mParams.put("version", "cBBH");
		mParams.put("resolution", "cFBL");
		mParams.put("location", "cQY");
		mParams.put("operator", "cYYS");
		mParams.put("userInfo", "SDK");
		return mParams;
	}

	@Override
	protected HashMap<String, String> getHeader(HashMap<String, String> mHeader) {
		return mHeader;
	}
}
