/*
 * Builds a GET request for the finished-match odds of one day and of the company held in
 * OddsController.finishedCompanyInt. The constructor picks the football or basketball path. It
 * then uses a php endpoint with day and company in its query when ScoreStatic.isGetData is true,
 * or a per-version json file otherwise. getParams also adds a "date" parameter from the DateTime
 * passed in. The day in the URL comes from FinishedAndFixture.finishedCurDate plus
 * ScoreStatic.dayOffset, not from that argument.
 */
package com.dalrivo.network.interfaces;

import com.dalrivo.common.DateTime;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.controller.OddsController;
import com.dalrivo.deal.FinishedAndFixture;
import com.dalrivo.network.NetConfigure;
import com.dalrivo.network.NetInterface;

import java.util.HashMap;

/**
 * (足球、篮球) 获取完场赛事赔率 (参数：date)
 * isGetData 为 true 时走 php 接口，否则取无走势的 json 数据
 */
public class GetResultOdd extends NetInterface {
	private String TAG = "cdyNet-GetResultOdd:";

	/**
	 * This initializer reads the static version and company at object creation, and both sport
	 * branches of the constructor overwrite it.
	 */
	private String mUrl_noTrends = "/fdata/result/" + ScoreStatic.version
			+ "/odds" + OddsController.finishedCompanyInt + ".json";
	private DateTime finishedCurDate;

	/**
	 * @param clas
	 *            回调事件类
	 * @param requestType
	 *            请求ID
	 * @param finishedCurDate
	 *            日期
	 */
	public GetResultOdd(Class<?> clas, int requestType, DateTime finishedCurDate) {
		this.eventClass = clas;
		this.requestCode = requestType;

		this.finishedCurDate = finishedCurDate;

		// Shifts the shared finished date by dayOffset whole days in milliseconds before
		// formatting it with mode 2. For example, a dayOffset of -1 subtracts 86,400,000 ms,
		// giving the previous day.
		String finishedStr = ScoreCommon.formatRightDate(
				FinishedAndFixture.finishedCurDate.getTime()
						+ ScoreStatic.dayOffset * 24 * 3600 * 1000, 2);
		if (ScoreStatic.IsFootBall()) {
			mUrl_noTrends = "/fdata/result/" + ScoreStatic.version + "/odds"
					+ OddsController.finishedCompanyInt + ".json";
			if (ScoreStatic.allIsFaf) {
				mUrl = "/getresultodds.php?day=" + finishedStr + "&com="
						+ OddsController.finishedCompanyInt;
			} else {
				mUrl = "/getresultodds.php?day=" + finishedStr + "&com="
						+ OddsController.finishedCompanyInt;
			}
			// True selects the php endpoint, whose query carries the day and company. False
			// selects the static json file, which is keyed only by version and company and has no
			// day in its path.
			if (ScoreStatic.isGetData) {
				mUrl = NetConfigure.SERVER_URL + mUrl;
			} else {
				mUrl = NetConfigure.SERVER_URL + mUrl_noTrends;
			}
		} else {
			mUrl_noTrends = "/bdata/result/" + ScoreStatic.version + "/odds"
					+ OddsController.finishedCompanyInt + ".json";
			if (ScoreStatic.allIsFaf) {
				mUrl = "/getbresultodds.php?day=" + finishedStr + "&com="
						+ OddsController.finishedCompanyInt;
			} else {
				mUrl = "/getbresultodds.php?day=" + finishedStr + "&com="
						+ OddsController.finishedCompanyInt;
			}
			if (ScoreStatic.isGetData) {
				mUrl = NetConfigure.SERVER_URL + mUrl;
			} else {
				mUrl = NetConfigure.SERVER_URL + mUrl_noTrends;
			}
		}
		netMethod = NetMethod.GET;
		DebugUtil.debug(TAG, "获取完场指数的网络连接为:" + mUrl);
	}

	@Override
	protected HashMap<String, String> getParams(HashMap<String, String> mParams) {
		// Formats the constructor's date as "Y-M-D". A null date passed to the constructor fails
		// here, not at construction.
		mParams.put("date", finishedCurDate.generateString("Y-M-D"));
		return mParams;
	}

	@Override
	protected HashMap<String, String> getHeader(HashMap<String, String> mHeader) {
		// The phone id is read from ScoreStatic.userBean when headers are built, so the user bean
		// must exist by then.
		mHeader.put("client",
				super.get_userIdMStr(ScoreStatic.userBean.get_userPhoneIdStr()));
		return mHeader;
	}
}
