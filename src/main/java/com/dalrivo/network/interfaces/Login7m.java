/*
 * Builds a POST login to the user script's viplogin function. The constructor stores account,
 * password and id, and getParams sends them as form fields. getHeader derives the "client" header
 * from that same id, not from ScoreStatic.userBean.
 */
package com.dalrivo.network.interfaces;

import com.dalrivo.common.DebugUtil;
import com.dalrivo.network.NetConfigure;
import com.dalrivo.network.NetInterface;

import java.util.HashMap;

/**
 * 账号登录 (参数：account password id)
 */
public class Login7m extends NetInterface {

	private String TAG = "cdyNet-Login7m:";
	
	private String userName;
	private String pswd;
	private String id;
	
	/**
	 * @param clas
	 *            回调事件类
	 * @param requestType
	 *            请求ID
	 */
	public Login7m(String userName , String pswd, String id,Class<?> clas, int requestType) {
		this.userName = userName;
		this.pswd = pswd;
		this.id = id;
		this.eventClass = clas;
		this.requestCode = requestType;
		mUrl = NetConfigure.SERVICE2 + "/user.php?f=viplogin";
		netMethod = NetMethod.POST;
		DebugUtil.debug(TAG, "Login7m的网络连接为:" + mUrl);
	}

	@Override
	protected HashMap<String, String> getParams(HashMap<String, String> mParams) {
		mParams.put("account", userName);
		mParams.put("password", pswd);
		// The same id also feeds the header, so the form field and the header always describe the
		// same device.
		mParams.put("id", id);
		return mParams;
	}

	@Override
	protected HashMap<String, String> getHeader(HashMap<String, String> mHeader) {
		// Uses the id given to the constructor, so this request does not need the shared user
		// bean.
		mHeader.put("client", get_userIdMStr(id));
		return mHeader;
	}
}
