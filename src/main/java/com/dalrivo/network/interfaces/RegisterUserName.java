/*
 * Describes a POST request that checks one user name. The constructor sets the URL, method, result
 * class and request code. getParams then adds the name and an encoded client field to the map it
 * is given.
 */
package com.dalrivo.network.interfaces;

import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.network.NetInterface;

import java.util.HashMap;

/**
 * @ClassName: RegisterUserName
 * @Description: 注册用户名校验
 *
 */
public class RegisterUserName extends NetInterface {

	private String name;

	/**
	 *
	 * @Title: RegisterUserName @param name
	 *         验证的用户名 @param clz 解析器 @param action 请求码
	 */
	public RegisterUserName(String name, Class<?> clz, int action) {
		this.name = name;
		this.eventClass = clz;
		this.requestCode = action;
		mUrl = "http://member.example/interface/checkuser.aspx";
		this.netMethod = NetMethod.POST;
	}

	@Override
	protected HashMap<String, String> getParams(HashMap<String, String> mMap) {
		mMap.put("name", name);
		// The client value is the current user's phone id string with ";0" appended, encoded with
		// the shared key. ScoreStatic.userBean must be non-null when parameters are built.
		mMap.put("client", ScoreCommon.encodeUserID(
				ScoreStatic.userBean.get_userPhoneIdStr() + ";0",
				ScoreStatic.DECODE_KEY));
		return mMap;
	}

	@Override
	protected HashMap<String, String> getHeader(HashMap<String, String> mMap) {
		return mMap;
	}

}
