/*
 * Describes a POST of a feedback form to a fixed help endpoint, sending each constructor argument
 * plus a fixed source value and a client header built from the phone id.
 */
package com.dalrivo.network.interfaces;

import com.dalrivo.common.ScoreMark;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.network.NetInterface;

import java.util.HashMap;

/**
 * 提交反馈
 */
public class FeedbackCommit extends NetInterface {
	private String language ;
	private String ip ;
	private String httpinfo ;
	private String name ;
	private String userno ;
	private String email ;
	private String tel ;
	private String subject ;
	private String content ;
	public FeedbackCommit(String language, String ip, String httpinfo,
			String name, String userno, String email, String tel,
			String subject, String content, Class<?> eventClass, int requestCode) {
		super();
		this.language = language;
		this.ip = ip;
		this.httpinfo = httpinfo;
		this.name = name;
		this.userno = userno;
		this.email = email;
		this.tel = tel;
		this.subject = subject;
		this.content = content;
		this.eventClass = eventClass ;
		this.requestCode = requestCode ;
		// The URL is fixed and does not depend on the sport setting.
		mUrl = "http://help.example/sendSave.interface.aspx" ;
		netMethod = NetMethod.POST;
	}
	@Override
	protected HashMap<String, String> getParams(HashMap<String, String> mParams) {
		// Each argument is put as given, so a null argument becomes a null map entry.
		mParams.put("lang", language) ;
		// source comes from the ScoreMark.FEEDBACK_SOURCE constant; FeedbackList sends the same
		// value.
		mParams.put("source", ScoreMark.FEEDBACK_SOURCE) ;
		mParams.put("ip", ip) ;
		mParams.put("httpinfo", httpinfo) ;
		mParams.put("name", name) ;
		mParams.put("userno", userno) ;
		mParams.put("email", email) ;
		mParams.put("tel", tel) ;
		mParams.put("subject", subject) ;
		mParams.put("content", content) ;
		return mParams;
	}

	@Override
	protected HashMap<String, String> getHeader(HashMap<String, String> mHeader) {
		mHeader.put("client",
				super.get_userIdMStr(ScoreStatic.userBean.get_userPhoneIdStr()));
		return mHeader;
	}

}
