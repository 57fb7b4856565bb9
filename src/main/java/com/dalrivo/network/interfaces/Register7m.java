/*
 * Builds a POST to the user script's vipregedit function with the account details given to the
 * constructor. getParams adds the phone id and an encoded client value built from it, then logs a
 * copy of the parameters with the password removed. No headers are added.
 */
package com.dalrivo.network.interfaces;

import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.network.NetConfigure;
import com.dalrivo.network.NetInterface;

import java.util.HashMap;

/**
 * (足球、篮球) 注册账号 (参数：id account nickname password sex email client)
 */
public class Register7m extends NetInterface {

	private String account;
	private String nickname;
	private String password;
	private String sex;
	private String email;

	public Register7m(String account, String nickname, String pwd, String sex,
			String email, Class<?> clas, int requestType) {
		this.account = account;
		this.nickname = nickname;
		this.password = pwd;
		this.sex = sex;
		this.email = email;

		this.eventClass = clas;
		this.requestCode = requestType;
		mUrl = NetConfigure.SERVICE2 + "/user.php?f=vipregedit";
		DebugUtil.debug("xy-RegisterActivity：mUrl:" + mUrl);
		netMethod = NetMethod.POST;
	}

	@Override
	protected HashMap<String, String> getParams(HashMap<String, String> mParams) {
		// The phone id comes from ScoreStatic.userBean, which must be set before parameters are
		// built.
		mParams.put("id", ScoreStatic.userBean.get_userPhoneIdStr());

		mParams.put("account", account);
		mParams.put("nickname", nickname);
		mParams.put("password", password);
		mParams.put("sex", sex);
		mParams.put("email", email);

		// Appends ";0" to the phone id before encoding it with ScoreStatic.DECODE_KEY; for
		// example, a phone id "abc" is encoded as "abc;0".
		mParams.put("client", ScoreCommon
				.encodeUserID(ScoreStatic.userBean.get_userPhoneIdStr() + ";0",
						ScoreStatic.DECODE_KEY));

		// 日志中不输出密码
		HashMap<String, String> logParams = new HashMap<String, String>(mParams);
		// Removing the key from the copy leaves the password in mParams, which is the map actually
		// sent.
		logParams.remove("password");
		DebugUtil.debug("xy-RegisterActivity：mParams:" + logParams);

		return mParams;
	}

	@Override
	protected HashMap<String, String> getHeader(HashMap<String, String> mHeader) {
		return mHeader;
	}
}
