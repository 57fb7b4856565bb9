/*
 * Serves four discussion calls: basketball comment fetch, football comment fetch, comment posting
 * and vote posting. Each constructor stores its own fields, URL and method. getParams then picks
 * the field set by the HashType the caller passed. The constructors do not check that HashType
 * matches them, so a mismatched value sends the wrong or no fields. Every call adds a client
 * header built from the phone id.
 */
package com.dalrivo.network.interfaces;

import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.network.NetConfigure;
import com.dalrivo.network.NetInterface;

import java.util.HashMap;

/**
 * 讨论（评论、投票) 获取接口
 */
public class DisucssRequest extends NetInterface {

	private final String TAG = "cdydisNet-DisucssRequest:";
	private String gameId;
	private String Cc;
	private String S;
	/**
	 * Stays -1 unless a constructor sets it; -1 and any value other than 1 to 4 fall to the
	 * default branch and add no fields.
	 */
	private int HashType = -1;
	private String uid;
	private String content;
	private int parentid;
	private String voteobj;
	private int votetype;
	private String handicap;

	// 篮球获取评论接口
	public DisucssRequest(Class<?> eventClass, int requestCode, String gameId,
			int HashType) {
		super();
		this.eventClass = eventClass;
		this.requestCode = requestCode;
		this.gameId = gameId;
		this.HashType = HashType;
		// Basketball comments use a separate fixed host with GET, while football comments go to
		// SERVICE2 with POST.
		this.mUrl = "http://discuss.example/getdiscussdata_b_and.aspx" ;
		this.netMethod = NetMethod.GET;
		DebugUtil.debug(TAG, "cdydis篮球获取评论的网络连接为:" + mUrl);
	}

	// 足球获取评论接口
	public DisucssRequest(Class<?> eventClass, int requestCode, String gameId,
			String Cc, String S, int HashType) {
		super();
		this.eventClass = eventClass;
		this.requestCode = requestCode;
		this.HashType = HashType;
		this.gameId = gameId;
		this.Cc = Cc;
		this.S = S;
		this.mUrl = NetConfigure.SERVICE2 + "/foot.php?f=getdisc";
		this.netMethod = NetMethod.POST;
		DebugUtil.debug(TAG, "评论的网络连接为:" + mUrl);
	}

	// 发送评论任务
	public DisucssRequest(Class<?> eventClass, int requestCode, String uid,
			String gameId, String content, int parentid, int HashType) {
		super();
		this.eventClass = eventClass;
		this.requestCode = requestCode;
		this.HashType = HashType;
		this.uid = uid;
		this.gameId = gameId;
		this.content = content;
		this.parentid = parentid;
		// The sport is read at construction: football posts to SERVICE2, basketball to a separate
		// fixed host.
		this.mUrl = ScoreStatic.IsFootBall() ? NetConfigure.SERVICE2+ "/foot.php?f=postdisc" : "http://discuss.example/discuss_b_and.aspx" ;
		this.netMethod = NetMethod.POST;
		DebugUtil.debug(TAG, "发送评论的网络连接为:" + mUrl);

	}

	// 发送投票任务
	public DisucssRequest(Class<?> eventClass, int requestCode, String uid,
			String gameId, String voteobj, int votetype, String handicap,
			int HashType) {
		super();
		this.eventClass = eventClass;
		this.requestCode = requestCode;
		this.HashType = HashType;
		this.uid = uid;
		this.gameId = gameId;
		this.voteobj = voteobj;
		this.votetype = votetype;
		// Basketball votes always send handicap "1" and ignore the argument.
		this.handicap = ScoreStatic.IsFootBall() ?handicap : "1";
		this.mUrl = ScoreStatic.IsFootBall() ?  NetConfigure.SERVICE2+ "/foot.php?f=postvote" : "http://vote.example/client/b_vote_and.aspx" ;
		this.netMethod = NetMethod.POST;
		DebugUtil.debug(TAG, "cdydis发送投票的网络连接为:" + mUrl + "|requestCode:"
				+ this.requestCode);

	}

	@Override
	protected HashMap<String, String> getParams(HashMap<String, String> mParams) {
		// 1 is football fetch (Cc, S), 2 is post comment, 3 is vote, and 4 sends only gameId as
		// "id", which matches the basketball fetch constructor's fields.
		switch (HashType) {
		case 1:
			// 足球获取评论接口
			mParams.put("Uid", ScoreStatic.userBean.get_userIdStr());
			mParams.put("lan", ScoreStatic.LANGUAGE_ID + "");
			mParams.put("Gameid", gameId);
			mParams.put("id", ScoreStatic.userBean.get_userPhoneIdStr());
			mParams.put("Cc", Cc);
			mParams.put("S", S);

			break;
		case 2:
			// 发送评论任务
			mParams.put("plat", "1");
			mParams.put("id", ScoreStatic.userBean.get_userPhoneIdStr());
			mParams.put("Uid", uid);
			mParams.put("lan", ScoreStatic.LANGUAGE_ID + "");
			mParams.put("l", ScoreStatic.LANGUAGE_ID + "");
			mParams.put("Gameid", gameId);
			mParams.put("Content", content);
			mParams.put("Parentid", String.valueOf(parentid));

			break;
		case 3:
			// 发送投票任务
			mParams.put("Gameid", gameId);
			mParams.put("Uid", uid);
			mParams.put("id", ScoreStatic.userBean.get_userPhoneIdStr());
			mParams.put("lan", ScoreStatic.LANGUAGE_ID + "");
			mParams.put("l", ScoreStatic.LANGUAGE_ID + "");
			mParams.put("voteobj", voteobj);
			mParams.put("votetype", String.valueOf(votetype));
			// A null handicap also falls back to "1".
			mParams.put("ht",handicap!=null ? handicap : "1");
			break;
		case 4:
			mParams.put("uid", ScoreStatic.userBean.get_userPhoneIdStr());
			mParams.put("id", gameId);
			mParams.put("l", ScoreStatic.LANGUAGE_ID + "");
			break;
		default:
			break;
		}

		DebugUtil.debug(TAG, "HashMap:" + mParams);
		return mParams;
	}

	@Override
	protected HashMap<String, String> getHeader(HashMap<String, String> mHeader) {
		// The header value comes from the base class's get_userIdMStr applied to the phone id.
		mHeader.put("client",
				super.get_userIdMStr(ScoreStatic.userBean.get_userPhoneIdStr()));
		return mHeader;
	}

}
