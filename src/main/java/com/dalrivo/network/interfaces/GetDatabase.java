/*
 * Builds a GET request to one of two fixed data_index.php hosts, picked by whether the current
 * sport is football, and sends type, id and con as query parameters when they were given. The four
 * constructors differ only in which of those three fields they set before calling init; fields
 * left unset stay null and are left out of the parameters.
 */
package com.dalrivo.network.interfaces;

import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreMark;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.network.NetInterface;

import java.util.HashMap;

/**
 * 获取数据库的联接
 */
public class GetDatabase extends NetInterface {

	private final String TAG = "cdyNet-GetDatabase:";
	private String con;
	private String type;
	private String id;

	public GetDatabase(Class<?> reciever, int what) {
		init(reciever, what);
	}

	public GetDatabase(String type, Class<?> reciever, int what) {
		this.type = type;
		init(reciever, what);
	}

	public GetDatabase(String type, String id, Class<?> reciever, int what) {
		this.type = type;
		this.id = id;
		init(reciever, what);
	}

	public GetDatabase(String type, String id, String con, Class<?> reciever,
			int what) {
		this.type = type;
		this.id = id;
		this.con = con;
		init(reciever, what);
	}

	/**
	 * Every constructor ends here, so the receiver, request code, URL and method do not depend on
	 * which optional values were supplied.
	 */
	private void init(Class<?> reciever, int what) {
		this.eventClass = reciever;
		requestCode = what;
		mUrl = ScoreStatic.IsFootBall() ? "http://adm.mobi.sportsdata.example/read/data_index.php"
				: "http://bdata.mobi.sportsdata.example/read/data_index.php";
		netMethod = NetMethod.GET;
		DebugUtil.debug(TAG, "获取数据库的网络连接为:" + mUrl);

	}

	@Override
	protected HashMap<String, String> getParams(HashMap<String, String> params) {
		if (type != null) {
			params.put("type", type);
		}
		if (id != null) {
			params.put("id", id);
		}
		if (con != null) {
			params.put("con", con);
		}
		// LANGUAGE_ID must be a valid index into languageStrs, or this throws
		// ArrayIndexOutOfBoundsException; relogin is sent as "1" on every request.
		params.put("lang", ScoreMark.languageStrs[ScoreStatic.LANGUAGE_ID]);
		params.put("relogin", "1");
		DebugUtil.debug(TAG, "获取数据库的网络连接为:" + params);
		return params;
	}

	@Override
	protected HashMap<String, String> getHeader(HashMap<String, String> hashMap) {
		return hashMap;
	}

}
