/*
 * Carries the parts of one network request: URL, type, context, mark, priority, parameters,
 * headers and response handler. Priority defaults to 1, and only mark has a setter. Every other
 * field has no setter or constructor here, so it reads as null or 0.
 */
package com.dalrivo.beans;

import android.content.Context;

import com.android.http.HttpResponseHandler;

import java.util.HashMap;

/**
 * 网络请求对象
 */
public class NetworkRequestBean {
	private String mUrl;
	private int mType;
	private Context mContext;
	private int mMark;
	private int priority = 1;
	private HashMap<String, String> mParams;
	private HashMap<String, String> mHttpHead;
	private HttpResponseHandler mHandler;

	public int getPriority() {
		return priority;
	}

	public HttpResponseHandler getHanlder() {
		return mHandler;
	}
	
	public HashMap<String, String> getParams() {
		return mParams;
	}

	public String getUrl() {
		return mUrl;
	}

	public int getType() {
		return mType;
	}

	public Context getContext() {
		return mContext;
	}

	public int getMark() {
		return mMark;
	}

	public void setMark(int mark) {
		this.mMark = mark;
	}

	public HashMap<String, String> getHttpHead() {
		return mHttpHead;
	}
}
