/*
 * Holds one feedback entry: the user's text, the reply text and the time of each, all kept as
 * strings. The constructor sets all four together, and plain getters and setters read and change
 * them.
 */
package com.dalrivo.beans;

/******************************************************
 * 意见反馈Bean
 * 
 */
public class FeedbackBean{
	private final String TAG = "xy-FeedbackBean:";
	/**
	 * text starts as null while the other three fields start as empty strings, but the constructor
	 * overwrites all four with whatever is passed, null included.
	 */
	private String text = null;// 用户内容
	private String replyContext = "";// 回复用户内容
	private String fbTime = "";// 反馈时间
	private String replyTime = "";// 回复时间

	public FeedbackBean(String _fbText, String _replayText,
			String _fbTime, String _repalyTime) {
		text = _fbText;
		replyContext = _replayText;
		fbTime = _fbTime;
		replyTime = _repalyTime;
	}

	/***************************************************************************
	 * get set method
	 * 
	 */
	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getFbTime() {
		return fbTime;
	}

	public void setFbTime(String fbTime) {
		this.fbTime = fbTime;
	}

	public String getReplyContext() {
		return replyContext;
	}

	public void setReplyContext(String replyContext) {
		this.replyContext = replyContext;
	}

	public String getReplyTime() {
		return replyTime;
	}

	public void setReplyTime(String replyTime) {
		this.replyTime = replyTime;
	}

}
