/*
 * One discussion entry built from eight string fields. The ids, user and level go through
 * ScoreCommon.getInteger. The content passes through ScoreStatic.faceController.TransformFace,
 * which must be set before construction. The time becomes a DateTime under
 * ScoreStatic.LANGUAGE_ID. A blank user name reads back as
 * ScoreLangue.single_game_discuss_anonymity, and the hash code is the entry id.
 */
package com.dalrivo.beans;

import com.dalrivo.common.DateTime;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;

public class DiscussBean {
	public final String TAG = "xy-DiscussBean:";
	private int Id;
	private int MatchId;
	private int ResumeUser;
	private String ResumeUserName;
	private int ResumeUserLv;
	private int ResumeId;
	private String Content;
	private DateTime DiscussTime;

	public DiscussBean() {
	}

	public DiscussBean(String id, String matchId, String resumeUser, String resumeUserName,
			String resumeUserLv, String resumeId, String content,
			String discussTime) {
		Id = ScoreCommon.getInteger(id);
		MatchId = ScoreCommon.getInteger(matchId);
		ResumeUser = ScoreCommon.getInteger(resumeUser);
		ResumeUserName = resumeUserName;
		ResumeUserLv = ScoreCommon.getInteger(resumeUserLv);
		ResumeId = ScoreCommon.getInteger(resumeId);
		Content = ScoreStatic.faceController.TransformFace(content);
		// The time text goes through ScoreCommon.format first.
		DiscussTime = new DateTime(ScoreCommon.format(discussTime), ScoreStatic.LANGUAGE_ID, true);
	}
	
	public DateTime getDiscussTime() {
		return DiscussTime;
	}

	public void setDiscussTime(DateTime discussTime) {
		DiscussTime = discussTime;
	}

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public int getMatchId() {
		return MatchId;
	}

	public void setMatchId(int matchId) {
		MatchId = matchId;
	}

	public int getResumeUser() {
		return ResumeUser;
	}

	public void setResumeUser(int resumeUser) {
		ResumeUser = resumeUser;
	}

	public int getResumeId() {
		return ResumeId;
	}

	public void setResumeId(int resumeId) {
		ResumeId = resumeId;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public int getResumeUserLv() {
		return ResumeUserLv;
	}

	public void setResumeUserLv(int resumeUserLv) {
		ResumeUserLv = resumeUserLv;
	}

	/**
	 * Both null and "" fall back to the language table's anonymous label.
	 */
	public String getResumeUserName() {
		return (ResumeUserName != null && ResumeUserName.length() > 0) ? ResumeUserName
				: ScoreLangue.single_game_discuss_anonymity;
	}

	public void setResumeUserName(String resumeUserName) {
		ResumeUserName = resumeUserName;
	}
	/**
	 * Entries with the same id fall into the same hash bucket.
	 */
	@Override
	public int hashCode() {
		return Id;
	}
}
