/*
 * Describes a POST that fetches the current user's feedback list. The user id, source and language
 * are read from ScoreStatic when getParams runs, not when the object is built.
 */
package com.dalrivo.network.interfaces;

import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreMark;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.network.NetInterface;

import java.util.HashMap;

/**
 * 反馈列表数据
 */
public class FeedbackList extends NetInterface {
	public FeedbackList(Class<?> eventClass, int requestCode) {
		super();
		this.eventClass = eventClass ;
		this.requestCode = requestCode ;
		mUrl = "http://help.example/feedback.interface.json.aspx" ;
		netMethod = NetMethod.POST;
		// Uses the single-argument debug overload, with no tag.
		DebugUtil.debug("获取反馈列表的网络连接为:" + mUrl);
	}

	@Override
	protected HashMap<String, String> getParams(HashMap<String, String> mParams) {
		// userBean must be non-null when the parameters are built.
		mParams.put("userno", ScoreStatic.userBean.get_userIdStr()) ;
		mParams.put("source", ScoreMark.FEEDBACK_SOURCE) ;
		mParams.put("lang", ScoreStatic.LANGUAGE_FEEDBACK_STR) ;
		DebugUtil.debug("获取反馈列表的mParams为:" + mParams);
		return mParams;
	}

	@Override
	protected HashMap<String, String> getHeader(HashMap<String, String> mHeader) {
		mHeader.put("client",
				super.get_userIdMStr(ScoreStatic.userBean.get_userPhoneIdStr()));
		return mHeader;
	}


}
