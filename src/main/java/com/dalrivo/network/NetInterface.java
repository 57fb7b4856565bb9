/*
 * Abstract description of one HTTP request. Subclasses supply query parameters and headers through
 * the protected hooks. NetRequest reads mUrl, netMethod and isDownloadFile, and calls getHeader
 * and getParams when it sends the request. NetManager reads eventClass, requestCode and obj to
 * build failure events.
 */
package com.dalrivo.network;

import com.loopj.android.http.RequestParams;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreStatic;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;

/**
 * 网络请求结构体基类
 * 
 */
@SuppressWarnings("rawtypes")
public abstract class NetInterface {
	protected String mUrl;
	protected String spareUrl;
	public static final String urlSpileStr = "GSPIFUCKSPIG";
	protected boolean isDecode = false;
	/**
	 * Must be a NetEvent subclass; if instantiation fails, the failure event is silently not
	 * posted.
	 */
	protected Class eventClass = null;
	/**
	 * Copied unchanged into every event built for this request; -1 when never set.
	 */
	protected int requestCode = -1;
	protected Object obj;
	protected String filePath;
	protected NetMethod netMethod;
	protected boolean isDownloadFile = false;
	protected boolean isUploadFile = false;
	protected NetProgressListener netPListener;
	protected String uploadFileKey;
	protected String fileName;
	public enum NetMethod {
		GET, POST
	}

	/**
	 * 构造请求参数
	 * 
	 * @return
	 */
	public RequestParams getParams() {
		HashMap<String, String> mParams = new HashMap<String, String>();
		mParams = getParams(mParams);
		// Added after the subclass hook, so it overrides any "lan" the subclass put.
		mParams.put("lan", ScoreStatic.LANGUAGE_ID + "");
		RequestParams rqp = new RequestParams(mParams);
		if (isUploadFile) {
			try {
				// A missing file is swallowed, and the request is sent without the file part.
				rqp.put(uploadFileKey, new File(filePath));
			} catch (FileNotFoundException e) {
			}
		}
		return rqp;
	}

	protected abstract HashMap<String, String> getParams(
			HashMap<String, String> mParams);

	/**
	 * 构造http请求头
	 * 
	 * @return
	 */
	public HashMap<String, String> getHeader() {
		HashMap<String, String> mHeader = new HashMap<String, String>();

		return getHeader(mHeader);
	}

	protected abstract HashMap<String, String> getHeader(
			HashMap<String, String> mHeader);

	/**
	 * Appends ";0" to the id before encoding it with DECODE_KEY, e.g. "42" is encoded as "42;0".
	 */
	protected String get_userIdMStr(String _userIdStr) {
		return ScoreCommon.encodeUserID(new StringBuilder().append(_userIdStr)
				.append(";").append("0").toString(), ScoreStatic.DECODE_KEY);
	}
}
