/*
 * Builds a GET request for the finished-match scores of one day:
 * FinishedAndFixture.finishedCurDate shifted by ScoreStatic.dayOffset days. The constructor
 * argument chooses between a per-day, per-language json file (JSON_GET) and a php endpoint that
 * takes the day and a language number (PHP_GET). Football and basketball differ only in their path
 * names. When ScoreStatic.allIsFaf is set and the php path is taken, obj is set to Boolean true,
 * an extra value carried on the request.
 */
package com.dalrivo.network.interfaces;

import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.deal.FinishedAndFixture;
import com.dalrivo.network.NetConfigure;
import com.dalrivo.network.NetInterface;

import java.util.HashMap;

/**
 * (足球、篮球) 获取完场赛事比分 (参数：day)
 */
public class GetResultSC extends NetInterface {

	private String TAG = "cdyNet-GetResultSC:";
	
	/**
	 * Only JSON_GET is tested in the constructor, so any value other than 0 takes the php branch,
	 * not just 1.
	 */
	public static final int PHP_GET = 1;
	public static final int JSON_GET = 0;

	/**
	 * @param clas
	 *            回调事件类
	 * @param requestType
	 *            请求ID
	 * @param phpGetOrJson
	 *            JSON_GET 或 PHP_GET
	 */
	public GetResultSC(Class<?> clas, int requestType, int phpGetOrJson) {
		this.eventClass = clas;
		this.requestCode = requestType;
		// Same day arithmetic as the odds request: for example, a dayOffset of 1 adds 86,400,000
		// ms to the shared finished date before formatting.
		String finishedStr = ScoreCommon.formatRightDate(
				FinishedAndFixture.finishedCurDate.getTime()
						+ ScoreStatic.dayOffset * 24 * 3600 * 1000, 2);
		if (ScoreStatic.IsFootBall()) {
			if (ScoreStatic.allIsFaf) {
				if (phpGetOrJson == JSON_GET) {
					mUrl = "/fdata/result/" + finishedStr + "/"
							+ ScoreLangue.langueStr + ".json";
				} else {
					// The lan parameter is languageInt plus one, so a languageInt of 0 sends
					// lan=1.
					mUrl = "/getresultbf.php?day=" + finishedStr + "&lan="
							+ (ScoreLangue.languageInt + 1);
					// This branch and its basketball counterpart are the only places obj is set.
					// In all other cases obj keeps whatever NetInterface gives it.
					obj = new Boolean(true);
				}
			} else {
				if (phpGetOrJson == JSON_GET) {
					mUrl = "/fdata/result/" + finishedStr + "/"
							+ ScoreLangue.langueStr + ".json";
				} else {
					mUrl = "/getresultbf.php?day=" + finishedStr + "&lan="
							+ (ScoreLangue.languageInt + 1);
				}
			}
		} else {
			if (ScoreStatic.allIsFaf) {
				if (phpGetOrJson == JSON_GET) {
					mUrl = "/bdata/result/" + finishedStr + "/"
							+ ScoreLangue.langueStr + ".json";
				} else {
					mUrl = "/getbresultbf.php?day=" + finishedStr + "&lan="
							+ (ScoreLangue.languageInt + 1);
					obj = new Boolean(true);
				}
			} else {
				if (phpGetOrJson == JSON_GET) {
					mUrl = "/bdata/result/" + finishedStr + "/"
							+ ScoreLangue.langueStr + ".json";
				} else {
					mUrl = "/getbresultbf.php?day=" + finishedStr + "&lan="
							+ (ScoreLangue.languageInt + 1);
				}
			}
		}
		// Every branch builds a relative path, so the server prefix is added once here for all of
		// them.
		mUrl = NetConfigure.SERVER_URL + mUrl;
		netMethod = NetMethod.GET;
		DebugUtil.debug(TAG, "获取完场联赛比赛的网络连接为:" + mUrl);
	}

	@Override
	protected HashMap<String, String> getParams(HashMap<String, String> mParams) {
		return mParams;
	}

	@Override
	protected HashMap<String, String> getHeader(HashMap<String, String> mHeader) {
		mHeader.put("client",
				super.get_userIdMStr(ScoreStatic.userBean.get_userPhoneIdStr()));
		return mHeader;
	}

}
