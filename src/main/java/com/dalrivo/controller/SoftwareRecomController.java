/*
 * Parses a server configuration JSON string and spreads its parts into shared static state. It can
 * clear the WebView cache, rebuild the recommended-software list, hand start-page images to a
 * listener, fill the upgrade fields of AVersionController with a newer-version check, and rebuild
 * the odds-company tables in OddsController. The two success flags are static and are reset only
 * when their section is present, so a missing section keeps the previous call's result. The
 * returned state is 1 when both flags and the list hold, 0 otherwise, and -1 on unparsable JSON or
 * a wrong odds-company count.
 */
package com.dalrivo.controller;

import android.util.SparseArray;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dalrivo.beans.OddsSettingBean;
import com.dalrivo.beans.SoftwareRecomBean;
import com.dalrivo.beans.StartPageImageBean;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.safety.Option;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

public class SoftwareRecomController {

	private static final String TAG = "gelin";

	public static int analyticConfig(String s_JSON, int webcache,
			OnStartPageListeneer listerner) throws JSONException {

		// A parse failure is only logged, leaving obj null so the method falls through and returns
		// -1.
		JSONObject obj = null;
		try {
			obj = JSON.parseObject(s_JSON);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		DebugUtil.GtLogI(TAG, "obj== " + s_JSON);
		// 1 正常 0 数据不完整 -1 服务器数据异常
		int state = -1;
		if (obj != null) {
			// 清空WebView缓存
			if (obj.containsKey("WebCache")) {
				int flag = obj.getIntValue("WebCache");
				ScoreStatic.clearWebViewCache(flag);
			}

			// 推荐软件
			JSONArray recSoftAndArr = obj.getJSONArray("recSoftAnd");
			// 版本升级
			JSONArray SoftVerAndArr = obj.getJSONArray("SoftVerAnd");
			// 指数公司
			JSONObject oddsComObject = obj.getJSONObject("oddsCom");
			JSONArray welcomeAndroid = obj.getJSONArray("WelComeAnd");

			// 推荐软件
			if (recSoftAndArr != null) {

				// The shared list is emptied before refilling; each inner array needs at least
				// four strings, or indexing fdataStr throws.
				softwareRecomList.clear();
				for (int i = 0; i < recSoftAndArr.size(); i++) {
					JSONArray jArray = recSoftAndArr.getJSONArray(i);
					String[] fdataStr = new String[jArray.size()];
					for (int m = 0; m < fdataStr.length; m++) {
						String value = jArray.getString(m);
						fdataStr[m] = value;
					}
					softwareRecomList.add(new SoftwareRecomBean(fdataStr[0],
							fdataStr[1], fdataStr[2], fdataStr[3]));
				}
			}
			List<StartPageImageBean> imageBeans = new ArrayList<StartPageImageBean>();
			if (welcomeAndroid != null && welcomeAndroid.size() > 0) {
				// Fields are read by position 0 to 4; the listener is called only when at least
				// one image entry exists.
				for (int i = 0, length = welcomeAndroid.size(); i < length; i++) {
					JSONArray jArray = welcomeAndroid.getJSONArray(i);
					StartPageImageBean imageBean = new StartPageImageBean();
					imageBean.setImageUrl(jArray.getString(0));
					imageBean.setTimeStart(jArray.getString(1));
					imageBean.setTimeEnd(jArray.getString(2));
					imageBean.setColor(jArray.getString(3));
					imageBean.setUrlJump(jArray.getString(4));
					imageBeans.add(imageBean);
				}
				if(listerner!=null){
					listerner.startPage(imageBeans);
				}
			}
			// 软件升级
			if (SoftVerAndArr != null) {

				String[] fdataStr = new String[SoftVerAndArr.size()];
				// Positions 0 to 3 are version, description, forced-upgrade flag and file size, so
				// the array needs at least four entries.
				isVerSuccess = false;
				for (int m = 0; m < SoftVerAndArr.size(); m++) {
					String value = SoftVerAndArr.getString(m);
					fdataStr[m] = value;
				}
				// 最新版本号
				AVersionController.new_version = fdataStr[0];
				// 新版本说明
				AVersionController.new_version_content = fdataStr[1];
				// 强制升级标志
				AVersionController.new_version_constraint = fdataStr[2];
				// new_version_size版本文件大小.
				AVersionController.new_version_size = fdataStr[3];

				if (fdataStr[0] != null && fdataStr[1] != null
						& fdataStr[2] != null & fdataStr[3] != null) {
					isVerSuccess = true;
					String[] astr = AVersionController.new_version.split("[.]");
					String[] bstr = ScoreStatic.VERSION.split("[.]");

					// Compares dotted parts numerically from the left over the shorter length. For
					// example, server "2.10.1" against client "2.9.5" gives 2 equal, then 10
					// greater than 9, so isNewVersion is set. Server "2.1" against client "2.1.3"
					// matches on both parts and sets nothing. This code only ever sets
					// isNewVersion to true.
					if (astr != null && bstr != null) {
						int m = astr.length;
						int n = bstr.length;
						int min_count = (m > n) ? n : m;
						if (min_count > 0) {
							for (int i = 0; i < min_count; i++) {
								if (ScoreCommon.getInteger(astr[i]) > ScoreCommon
										.getInteger(bstr[i])) {
									AVersionController.isNewVersion = true; //server版本号大于client版本号时有新版本
									break;
								} else if (ScoreCommon.getInteger(astr[i]) == ScoreCommon
										.getInteger(bstr[i])) {
									continue;
								} else {
									break;
								}
							}
						}
					}
				}
			}

			if (oddsComObject != null) {
				isOddsComSuccess = false;
				// Old tables are cleared first, with the write start/end pair around the clear on
				// oddsCompanyAry.
				if (OddsController.oddsCompanyAry != null) {
					OddsController.oddsCompanyAry.start(Option.write);
					OddsController.oddsCompanyAry.clear();
					OddsController.oddsCompanyAry.end();
				}
				if (OddsController.oddsCompanyList != null) {
					OddsController.oddsCompanyList.clear();
				}

				OddsController.oddsCompanyList = new SparseArray<String>();
				if (OddsController.oddsCompanyStrs != null) {
					OddsController.oddsCompanyStrs = null;
				}
				OddsController.oddsCompanyStrs = new String[oddsComObject.size()];

				DebugUtil.debug("gelin", "指数公司数量" + oddsComObject.size());
				// 指数公司数量必须为5个
				if (oddsComObject.size() != 5) {
					return -1;
				}
				// Keys are taken in the TreeSet's natural order, and the value for each key gets
				// index i counting from 1. For example, keys "1" to "5" fill indices 1 to 5 and
				// oddsCompanyStrs[0] to [4].
				int i = 1;
				Set<Object> sortedKey = new TreeSet<Object>(
						oddsComObject.keySet());
				OddsController.oddsCompanyAry.start(Option.write);
				for (Object key : sortedKey) {
					for (Map.Entry<String, Object> e : oddsComObject.entrySet()) {
						if (key.equals(e.getKey().toString())) {
							String comID = e.getValue().toString();
							OddsController.oddsCompanyAry
									.add(new OddsSettingBean(i, comID));
							OddsController.oddsCompanyList.append(i, comID);
							OddsController.oddsCompanyStrs[i - 1] = comID;
							i++;
							break;
						}
					}
				}
				OddsController.oddsCompanyAry.end();
				isOddsComSuccess = true;
			}

			// softwareRecomList is never null here, so the state rests on the two flags.
			if (softwareRecomList != null && isVerSuccess && isOddsComSuccess) {
				state = 1;
			} else {
				state = 0;
			}

		}
		return state;
	}
	
	public interface OnStartPageListeneer{
		public void startPage(List<StartPageImageBean> imageBeans);
	}

	/**
	 * A static Vector shared with callers and refilled on each parse that contains recSoftAnd.
	 */
	public static Vector<SoftwareRecomBean> softwareRecomList = new Vector<SoftwareRecomBean>();

	static boolean isVerSuccess = false;

	static boolean isOddsComSuccess = false;
}
