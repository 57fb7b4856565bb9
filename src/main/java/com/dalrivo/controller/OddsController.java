/*
 * Keeps odds state in static fields for several views: the chosen companies, the parsed odds rows,
 * the match ids per odds kind and the version for the next request, with a separate set of fields
 * per view. The init methods pick default companies from oddsCompanyAry, which checkOddsCompany
 * fills with five fixed entries when it is empty. analyticOdds turns one JSON payload into
 * OddsBean rows and three match-id lists, then passes them to setOddsAry, which stores them in the
 * fields for the given type. For types 2, 3 and 4 with iscomreset false, each call stores one
 * company's data, and parsedcom is counted against comcount to tell the caller whether more
 * companies are due. setOddsList later reads the stored id lists to filter an AnalyticController
 * match list and push it into an OddsListView; SafetyShell fields are read or written only between
 * start(...) and end().
 */
package com.dalrivo.controller;

import android.util.SparseArray;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dalrivo.beans.MatchBean;
import com.dalrivo.beans.OddsBean;
import com.dalrivo.beans.OddsSettingBean;
import com.dalrivo.beans.OddsSonBean;
import com.dalrivo.beans.OddsTrendBean;
import com.dalrivo.common.ArrayLists;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.safety.Option;
import com.dalrivo.safety.SafetyShell;
import com.dalrivo.ui.OddsListView;

import java.util.HashMap;
import java.util.Vector;

/**
 * @Description 指数、公司控制类
 */
public class OddsController {
	/**
	 * Log tag passed to DebugUtil.debug by most of this class's log calls.
	 */
	private static final String TAG = "xy-OddsCompanyController:";
	/**
	 * 指数公司结构队列
	 */
	public static SafetyShell<Vector<OddsSettingBean>, OddsSettingBean> oddsCompanyAry = new SafetyShell<Vector<OddsSettingBean>, OddsSettingBean>(
			new Vector<OddsSettingBean>());
	/**
	 * 指数公司列表
	 */
	public static SparseArray<String> oddsCompanyList = new SparseArray<String>();
	/**
	 * 指数公司列表
	 */
	public static String[] oddsCompanyStrs;
	/**
	 * 滚球指数默认赛事状态选中项
	 */
	public static int fmSelectMatch = 1;
	/**
	 * 选中的关注指数公司ID，多个以;隔开
	 */
	public static String attentionCompanyStr = "";
	/**
	 * 选中的关注指数公司ID
	 */
	public static int attentionCompanyInt = 0;
	/**
	 * 关注指数类型
	 */
	public static int attentionOddsTypeInt = 1;
	/**
	 * 关注指数保存数据集合
	 */
	public static SafetyShell<ArrayLists<OddsBean>, OddsBean> attentionOddsVector = new SafetyShell<ArrayLists<OddsBean>, OddsBean>(
			new ArrayLists<OddsBean>());
	/**
	 * 关注指数的下一次请求的版本号
	 */
	public static String attentionOddsNextVersion = "";
	/**
	 * 选中的即時比分指数公司ID，多个以;隔开
	 */
	public static String scoreCompanyStr = "";
	/**
	 * 选中的即時比分指数公司ID
	 */
	public static int scoreCompanyInt = 0;
	/**
	 * 即時比分指数类型
	 */
	public static int scoreOddsTypeInt = 1;
	/**
	 * 即時比分指数保存數據集合
	 */
	public static SafetyShell<ArrayLists<OddsBean>, OddsBean> scoreOddsVector = new SafetyShell<ArrayLists<OddsBean>, OddsBean>(
			new ArrayLists<OddsBean>());
	/**
	 * 即時比分指数的下一次请求的版本号
	 */
	public static String scoreOddsNextVersion = "";
	/**
	 * 保存滚球走势队列数据集合
	 */
	public static SafetyShell<Vector<OddsTrendBean>, OddsTrendBean> liveOddsTrend = new SafetyShell<Vector<OddsTrendBean>, OddsTrendBean>(
			new Vector<OddsTrendBean>());
	/**
	 * 是否获取到新的滚球走势数据
	 */
	public static boolean isNewLiveOddsTrend = false;
	/**
	 * 选中的指数公司选中的ID，多个以;隔开
	 */
	public static String liveCompanyStr = "";
	/**
	 * 选中的指数公司选中的ID
	 */
	public static int liveCompanyInt = 0;
	/**
	 * 保存已选中的滚球指数公司ID和NAME
	 */
	public static SparseArray<String> liveCompanySelected = new SparseArray<String>();
	/**
	 * 滚球指数类型
	 */
	public static int liveOddsTypeInt = 1;
	/**
	 * 保存滚球指数数据集合
	 */
	public static SparseArray<ArrayLists<OddsBean>> liveOddsVector = new SparseArray<ArrayLists<OddsBean>>();
	/**
	 * 存储要显示亚指的赛事ID
	 */
	public static SafetyShell<Vector<String>, String> liveAsiaMatch = new SafetyShell<Vector<String>, String>(
			new Vector<String>());
	/**
	 * 存储要显示欧指的赛事ID
	 */
	public static SafetyShell<Vector<String>, String> liveEuropeMatch = new SafetyShell<Vector<String>, String>(
			new Vector<String>());
	/**
	 * 存储要显示大小的赛事ID
	 */
	public static SafetyShell<Vector<String>, String> liveSizeMatch = new SafetyShell<Vector<String>, String>(
			new Vector<String>());
	/**
	 * 选中的赛程比分指数公司ID，多个以;隔开
	 */
	public static String fixtureScoreCompanyStr = "";
	/**
	 * 选中的赛程比分指数公司ID
	 */
	public static int fixtureScoreCompanyInt = 0;
	/**
	 * 赛程比分指数类型
	 */
	public static int fixtureScoreOddsTypeInt = 1;
	/**
	 * 赛程比分指数保存數據集合
	 */
	public static SafetyShell<ArrayLists<OddsBean>, OddsBean> fixtureScoreOddsVector = new SafetyShell<ArrayLists<OddsBean>, OddsBean>(
			new ArrayLists<OddsBean>());
	/**
	 * 选中的赛程指数公司ID，多个以;隔开
	 */
	public static String fixtureCompanyStr = "";
	/**
	 * 保存已选中的赛程指数公司ID和NAME
	 */
	public static SparseArray<String> fixtureCompanySelected = new SparseArray<String>();
	/**
	 * 赛程指数类型
	 */
	public static int fixtureOddsTypeInt = 1;
	/**
	 * 保存赛程指数数据集合
	 */
	public static SparseArray<ArrayLists<OddsBean>> fixtureOddsVector = new SparseArray<ArrayLists<OddsBean>>();
	/**
	 * 存储要显示亚指的赛事ID
	 */
	public static SafetyShell<Vector<String>, String> fixtureAsiaMatch = new SafetyShell<Vector<String>, String>(
			new Vector<String>());
	/**
	 * 存储要显示欧指的赛事ID
	 */
	public static SafetyShell<Vector<String>, String> fixtureEuropeMatch = new SafetyShell<Vector<String>, String>(
			new Vector<String>());
	/**
	 * 存储要显示大小的赛事ID
	 */
	public static SafetyShell<Vector<String>, String> fixtureSizeMatch = new SafetyShell<Vector<String>, String>(
			new Vector<String>());
	/**
	 * 选中的完场比分指数公司ID，多个以;隔开
	 */
	public static String finishScoreCompanyStr = "";
	/**
	 * 选中的完场比分指数公司ID
	 */
	public static int finishScoreCompanyInt = 0;
	/**
	 * 完场比分指数类型
	 */
	public static int finishScoreOddsTypeInt = 1;
	/**
	 * 完场比分指数保存數據集合
	 */
	public static SafetyShell<ArrayLists<OddsBean>, OddsBean> finishScoreOddsVector = new SafetyShell<ArrayLists<OddsBean>, OddsBean>(
			new ArrayLists<OddsBean>());
	/**
	 * 选中的完场指数公司ID，多个以;隔开
	 */
	public static String finishedCompanyStr = "";
	/**
	 * 选中的指数公司ID
	 */
	public static int finishedCompanyInt = 0;
	/**
	 * 保存已选中的指数公司ID和NAME
	 */
	public static SparseArray<String> finishedCompanySelected = new SparseArray<String>();
	/**
	 * 完场指数类型
	 */
	public static int finishedOddsTypeInt = 1;
	/**
	 * 保存完场指数数据集合
	 */
	public static SparseArray<ArrayLists<OddsBean>> finishedOddsVector = new SparseArray<ArrayLists<OddsBean>>();
	/**
	 * 存储要显示亚指的赛事ID
	 */
	public static SafetyShell<Vector<String>, String> finishedAsiaMatch = new SafetyShell<Vector<String>, String>(
			new Vector<String>());
	/**
	 * 存储要显示欧指的赛事ID
	 */
	public static SafetyShell<Vector<String>, String> finishedEuropeMatch = new SafetyShell<Vector<String>, String>(
			new Vector<String>());
	/**
	 * 存储要显示大小的赛事ID
	 */
	public static SafetyShell<Vector<String>, String> finishedSizeMatch = new SafetyShell<Vector<String>, String>(
			new Vector<String>());
	/**
	 * 指数公司是否重置的标志
	 */
	public static boolean iscomreset = true;
	/**
	 * 指数对应的版本号
	 */
	public static String liveOddsNextVersion;
	/**
	 * Set from the payload's "onv" value by setOddsAry type 4, only on the replacing path where
	 * iscomreset is true; it stays null until then.
	 */
	public static String fixtureOddsNextVersion;
	/**
	 * Set from "onv" by setOddsAry type 3, only on the replacing path; it stays null until then.
	 */
	public static String finishedOddsNextVersion;
	/**
	 * Number of companies expected in a per-company round. The fixture and finished init methods
	 * set it to -1 before their loop and to comID.length once a non-null entry is found, and the
	 * live init sets it after its loop; analyticOdds returns 2 while parsedcom is below it.
	 */
	public static int comcount = 0;
	/**
	 * Ids of up to three default companies. The live, finished and fixture init methods all
	 * replace this one array, so it holds whatever the last of them picked.
	 */
	public static int[] comID = null;

	/**
	 * Raised by one in setOddsAry each time types 2, 3 or 4 store one company's data; analyticOdds
	 * compares it with comcount, and it is only ever incremented in this class.
	 */
	public static int parsedcom = 0;

	/**
	 * 初始化关注指数公司默认选择
	 */
	public static void initAttentionSelectCompany() {
		// The score default is picked first. Its first-pick path already writes the attention
		// fields, and copying again here also covers the case where a score company was chosen
		// earlier.
		initScoreSelectCompany();
		attentionCompanyInt = scoreCompanyInt;
		attentionCompanyStr = scoreCompanyStr;
	}

	/**
	 * 即時比分指数默认选择公司
	 */
	public static void initScoreSelectCompany() {
		// Write lock, because checkOddsCompany may add entries to the list while a default is
		// picked.
		oddsCompanyAry.start(Option.write);
		// A default is chosen only when no settings are loaded or the settings show odds; any
		// other value of getIsShowOdds leaves the selection untouched.
		if (ScoreStatic.settingData == null
				|| ScoreStatic.settingData.getIsShowOdds() == 1) {
			// Either an empty string or a zero id counts as no selection, so a half-set state is
			// chosen again.
			if (scoreCompanyStr.length() <= 0 || scoreCompanyInt == 0) {
				checkOddsCompany();
				// The first entry becomes the default. If the list was empty, checkOddsCompany has
				// just seeded it, so index 0 exists.
				OddsSettingBean osb = oddsCompanyAry.get(0);
				if (osb != null) {
					// The string field receives the entry's value, and both the score and
					// attention fields get the same choice at once.
					attentionCompanyStr = scoreCompanyStr = osb.get_value();
					attentionCompanyInt = scoreCompanyInt = osb.get_id();
				}
			}
		}
		oddsCompanyAry.end();
	}

	/**
	 * 完场比分指数初始选择
	 */
	public static void initFinishScoreSelectCompany() {
		// Only a zero id counts as unset here. checkOddsCompany runs inside the size check, so
		// with an empty list nothing is seeded and the id stays 0.
		oddsCompanyAry.start(Option.write);
		if (finishScoreCompanyInt == 0) {
			if (oddsCompanyAry != null && oddsCompanyAry.size() > 0) {
				checkOddsCompany();
				OddsSettingBean osb = oddsCompanyAry.get(0);
				if (osb != null) {
					finishScoreCompanyInt = osb.get_id();
					finishScoreCompanyStr = osb.get_value();
					DebugUtil.debug(TAG, "完场比分指数自动添加公司:" + osb.get_id()
							+ "-名：" + osb.get_value());
				}
			}
		}
		oddsCompanyAry.end();
	}

	/**
	 * 赛程比分指数初始选择
	 */
	public static void initFixtureScoreSelectCompany() {
		// Takes no lock and never seeds the list; the first existing entry is used, or nothing
		// when the list is empty.
		if (fixtureScoreCompanyInt == 0) {
			if (oddsCompanyAry != null && oddsCompanyAry.size() > 0) {
				OddsSettingBean osb = oddsCompanyAry.get(0);
				if (osb != null) {
					fixtureScoreCompanyInt = osb.get_id();
					fixtureScoreCompanyStr = osb.get_value();
					DebugUtil.debug(TAG, "赛程比分指数自动添加公司:" + osb.get_id()
							+ "-名：" + osb.get_value());
				} else {
					DebugUtil.debug(TAG, "osb:null");
				}

			}
		}
	}

	/**
	 * 初始化完场默认选择公司
	 */
	public static void initFinishedSelectCompany() {
		// At most three companies are picked: with 5 entries the loop takes indexes 0 to 2, and
		// with 2 entries only 0 and 1.
		int size = 3;
		oddsCompanyAry.start(Option.write);
		// Runs only while no finished company is chosen, so a user's saved choice is never
		// overwritten.
		if (OddsController.finishedCompanyStr.length() <= 0) {
			if (oddsCompanyAry != null && oddsCompanyAry.size() > 0) {
				checkOddsCompany();
				if (oddsCompanyAry.size() < 3) {
					size = oddsCompanyAry.size();
				}
				// -1 marks that no entry has been taken yet. If every entry read is null, the
				// value stays -1.
				comcount = -1;
				comID = new int[size];
				for (int i = 0; i < size; i++) {
					OddsSettingBean osb = oddsCompanyAry.get(i);
					if (osb != null) {
						comID[i] = osb.get_id();
						DebugUtil.debug(TAG, "cdyfin 获取公司ID:==[" + i + "]"
								+ comID[i]);
						// Each id is followed by a semicolon and the trailing one is kept: with
						// the seeded ids this builds "1;2;3;".
						OddsController.finishedCompanyStr += "" + osb.get_id()
								+ ";";
						// Keeps the id-to-value map in step with the string, one key per company;
						// an existing key is overwritten, not duplicated.
						finishedCompanySelected.put(osb.get_id(),
								osb.get_value());
						DebugUtil.debug(TAG, "完场指数自动添加公司:" + osb.get_id()
								+ "-名：" + osb.get_value());
						// Set to the full array length, not the count of non-null entries. A null
						// entry leaves its comID slot at 0 but is still counted.
						comcount = comID.length;
						DebugUtil.debug(TAG, "cdyfin 获取公司的数量为==" + comcount);
					} else {
						DebugUtil.debug(TAG, "osb:null");
					}
				}
			}
		}
		oddsCompanyAry.end();
	}

	/**
	 * 初始化赛程指数默认选择公司
	 */
	public static void initFixtureSelectCompany() {
		// Same selection as the finished version, filling the fixture fields; capped at three
		// entries.
		int size = 3;
		oddsCompanyAry.start(Option.write);
		if (OddsController.fixtureCompanyStr.length() <= 0) {
			if (oddsCompanyAry != null && oddsCompanyAry.size() > 0) {
				checkOddsCompany();
				if (oddsCompanyAry.size() < 3) {
					size = oddsCompanyAry.size();
				}
				comcount = -1;
				comID = new int[size];
				for (int i = 0; i < size; i++) {
					OddsSettingBean osb = oddsCompanyAry.get(i);
					if (osb != null) {
						comID[i] = osb.get_id();
						// Builds "1;2;3;" for the seeded ids, keeping the trailing semicolon.
						OddsController.fixtureCompanyStr += osb.get_id() + ";";
						fixtureCompanySelected.put(osb.get_id(), osb.get_value());
						comcount = comID.length;
						DebugUtil.debug(TAG, "赛程指数自动添加公司:" + osb.get_id()
								+ "-名：" + osb.get_value());
					} else {
						DebugUtil.debug(TAG, "osb:null");
					}
				}
			}
		}
		oddsCompanyAry.end();
	}

	/**
	 * 初始化即時比分默认选择公司
	 */
	public static void initLiveScoreSelectCompany() {
		oddsCompanyAry.start(Option.write);
		// Only the string is checked here, so a non-empty string with a zero id is left as it is.
		if (scoreCompanyStr.length() <= 0) {
			if (oddsCompanyAry != null && oddsCompanyAry.size() > 0) {
				checkOddsCompany();// 即時比分
				OddsSettingBean osb = oddsCompanyAry.get(0);
				DebugUtil.debug(TAG, "cdyodd osb初始化即时比分选中公司"
						+ osb.get_value());
				if (osb != null) {
					scoreCompanyInt = osb.get_id();
					scoreCompanyStr = osb.get_value();
					DebugUtil.debug(TAG, "即时比分自动添加公司:" + osb.get_id()
							+ "-名：" + osb.get_value());
				}
			}
		}
		oddsCompanyAry.end();
	}

	/**
	 * 滚球指数初始选择
	 */
	public static void initLiveOddsSelectCompany() {
		// Takes no lock and does not seed the list; the first up to three existing entries are
		// used.
		int size = 3;
		DebugUtil.debug(TAG, "cdyodd 功能：初始化即时指数选中公司"
				+ OddsController.liveCompanyStr);
		if (OddsController.liveCompanyStr.length() <= 0) {
			if (oddsCompanyAry != null && oddsCompanyAry.size() > 0) {
				if (oddsCompanyAry.size() < 3) {
					size = oddsCompanyAry.size();
				}
				DebugUtil.debug(TAG, "cdyodd 数组size==" + size);
				comID = new int[size];
				for (int i = 0; i < size; i++) {
					OddsSettingBean osb = oddsCompanyAry.get(i);
					if (osb != null) {
						comID[i] = osb.get_id();
						DebugUtil.debug(TAG, "cdyodd 获取公司ID:==[" + i + "]"
								+ comID[i]);
						OddsController.liveCompanyStr += "" + osb.get_id()
								+ ";";
						liveCompanySelected.put(osb.get_id(), osb.get_value());
						DebugUtil.debug(TAG, "即时指数自动添加公司:" + osb.get_id()
								+ "-名：" + osb.get_value());
					} else {
						DebugUtil.debug(TAG, "osb:null");
					}
				}
				// Set once after the loop, so comcount equals the number of slots even when some
				// entries were null.
				comcount = comID.length;
				DebugUtil.debug(TAG, "cdyodd 获取公司的数量为==" + comcount);
				// Drops the final semicolon: "1;2;3;" becomes "1;2;3" and "1;" becomes "1", unlike
				// the finished and fixture strings.
				if (OddsController.liveCompanyStr.length() > 1) {
					OddsController.liveCompanyStr = OddsController.liveCompanyStr
							.substring(0,
									OddsController.liveCompanyStr.length() - 1);// 去掉最后一个;
				}
			}
		}
	}

	/**
	 * 获取指数公司列表
	 */
	public static void checkOddsCompany() {
		// Seeds only an empty list, adding five entries with ids 1 to 5 to all three structures in
		// the same order so indexes match across them. Ids are appended in ascending order, which
		// SparseArray.append handles as a plain append. Callers take the write lock on
		// oddsCompanyAry first.
		if (oddsCompanyAry.size() == 0) {
			oddsCompanyAry.add(new OddsSettingBean(1, "S2"));
			oddsCompanyAry.add(new OddsSettingBean(2, "Macauslot"));
			oddsCompanyAry.add(new OddsSettingBean(3, "Ladbrokes"));
			oddsCompanyAry.add(new OddsSettingBean(4, "William Hill"));
			oddsCompanyAry.add(new OddsSettingBean(5, "12BET"));
			oddsCompanyList.append(1, "S2");
			oddsCompanyList.append(2, "Macauslot");
			oddsCompanyList.append(3, "Ladbrokes");
			oddsCompanyList.append(4, "William Hill");
			oddsCompanyList.append(5, "12BET");
			oddsCompanyStrs = new String[] { "S2", "Macauslot", "Ladbrokes",
					"William Hill", "12BET" };
		}
	}

	/**
	 * 解析指数数据信息
	 * 
	 * @param obj
	 * @param type
	 *            :1即時比分指数 2滚球指数 3完场指数 4赛程指数 5关注指数 6完场比分指数 7.赛程比分指数
	 */
	public static int analyticOdds(String obj, int type) {

		// The payload's "odds" field is an array of rows, each row an array of values read as
		// strings. Rows with eight or more values give an OddsBean with two OddsSonBeans (values
		// 2–4 and 5–7), rows with five to seven give one plus an empty one, and shorter rows are
		// skipped. Returns 1 when data was stored and 0 when the payload did not parse. In
		// per-company mode it returns 2 while parsedcom is below comcount: with comcount 3 the
		// first two calls return 2 and the third returns 1.
		SparseArray<ArrayLists<OddsBean>> _oddsVectorAry = new SparseArray<ArrayLists<OddsBean>>();
		Vector<String> _asiaMatch = new Vector<String>();
		Vector<String> _europeMatch = new Vector<String>();
		Vector<String> _sizeMatch = new Vector<String>();
		ArrayLists<OddsBean> _oddsVector = new ArrayLists<OddsBean>();
		String versionStr = "";
		JSONObject jsonObject = null;
		try {
			// A payload that does not parse leaves jsonObject null. The method then still reaches
			// setOddsAry with empty collections, so the replacing paths clear the stored lists,
			// and it returns 0.
			jsonObject = JSON.parseObject(obj);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (jsonObject != null) {
			String onvStr = null;
			if (jsonObject.containsKey("onv")) {
				onvStr = jsonObject.getString("onv");// 获取下一个版本号
			}
			if (onvStr != null) {
				// The "onv" value is stored as the version for the next request; without it the
				// version becomes the empty string.
				versionStr = onvStr;
			}
			int companyInt = 0;
			String companyStr = null;
			// 获取该条指数信息所对应的公司ID
			if (type == 5) {
				// Type 5 sends the company as a number, which is turned into a string only when it
				// is non-zero.
				companyInt = jsonObject.getInteger("com");

				if (companyInt != 0) {
					companyStr = companyInt + "";
				}
			} else {
				// The other types send the company as text, which becomes an id only when
				// ScoreCommon.isNumber accepts it; otherwise companyInt stays 0.
				companyStr = jsonObject.getString("com");
				if (companyStr != null && ScoreCommon.isNumber(companyStr)) {
					companyInt = Integer.parseInt(companyStr);
				}
			}
			// Without a company id no rows are parsed, but an empty list is still stored under
			// that id below.
			if (companyInt != 0 && companyStr != null) {
				JSONArray oddsArr = jsonObject.getJSONArray("odds");

				if (oddsArr != null) {
					int length = oddsArr.size();

					// 从所有的指数中解析出完整的一条指数数据
					JSONArray jArray = null;
					String fdataList = null;
					String[] oddDataArr = null;
					for (int i = 0; i < length; i++) {
						jArray = oddsArr.getJSONArray(i);
						int arraySize = jArray.size();
						// 取出该条指数信息中的各项指标,并保存到集合中
						oddDataArr = new String[arraySize];
						for (int j = 0; j < arraySize; j++) {
							fdataList = jArray.getString(j);
							oddDataArr[j] = fdataList;
						}
						// Field 0 is the match id used by the lists below, and field 1 goes
						// through ScoreCommon.getBoolean with false as the fallback.
						if (oddDataArr != null && oddDataArr.length > 7) {
							OddsBean oBean = null;

							try {
								oBean = new OddsBean(
										oddDataArr[0],
										ScoreCommon.getBoolean(oddDataArr[1],
												false),
										new OddsSonBean(oddDataArr[2],
												oddDataArr[3], oddDataArr[4]),
										new OddsSonBean(oddDataArr[5],
												oddDataArr[6], oddDataArr[7]));
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// Rows that carry no company id of their own (below 1) take the
							// company given at the top of the payload.
							if (oBean.get_comIdInt() < 1)
								oBean.set_comIdStr(companyStr);

							// 检查该数据里是否包含亚指、欧指和大小，以分别判断对应的列表上是否要显示
							OddsSonBean osBean = oBean.get_spotOddsBean();
							// The spot bean's three flags decide which lists a match joins; one
							// match can join several, and a match id seen in two rows is added
							// twice.
							if (osBean.is_isAsia())
								_asiaMatch.add(oBean.get_matchIdStr());
							if (osBean.is_isEurope())
								_europeMatch.add(oBean.get_matchIdStr());
							if (osBean.is_isSize())
								_sizeMatch.add(oBean.get_matchIdStr());
							_oddsVector.add(oBean);
						} else if (oddDataArr != null && oddDataArr.length > 4) {
							OddsBean oBean = null;
							try {
								oBean = new OddsBean(
										oddDataArr[0],
										ScoreCommon.getBoolean(oddDataArr[1],
												false),
										new OddsSonBean(oddDataArr[2],
												oddDataArr[3], oddDataArr[4]),
										new OddsSonBean());
							} catch (JSONException e) {
								e.printStackTrace();
							}
							if (oBean.get_comIdInt() < 1)
								oBean.set_comIdStr(companyStr);

							// 检查该数据里是否包含亚指、欧指和大小，以分别判断对应的列表上是否要显示
							OddsSonBean osBean = oBean.get_spotOddsBean();
							if (osBean.is_isAsia())
								_asiaMatch.add(oBean.get_matchIdStr());
							if (osBean.is_isEurope())
								_europeMatch.add(oBean.get_matchIdStr());
							if (osBean.is_isSize())
								_sizeMatch.add(oBean.get_matchIdStr());
							_oddsVector.add(oBean);

						}
					}

				}
			}
			// Per-company mode for the live, finished and fixture views: this company's rows are
			// passed straight to setOddsAry and the method returns, so the replacing call at the
			// end is skipped.
			if (type == 2 || type == 3 || type == 4) {
				if (!iscomreset) {
					setOddsAry(type, _oddsVectorAry, _asiaMatch, _europeMatch,
							_sizeMatch, versionStr, companyInt, _oddsVector);
					if (parsedcom < comcount) {
						DebugUtil.debug(TAG, "cdyfin 总公司数量:2" + comcount);
						DebugUtil.debug(TAG, "cdyfin 解析的公司数量:2" + parsedcom);
						return 2;// 还有公司的指数数据未解析
					} else {
						DebugUtil.debug(TAG, "cdyfin 总公司数量:1" + comcount);
						DebugUtil.debug(TAG, "cdyfin 解析的公司数量:1" + parsedcom);
						return 1;
					}
				} else {
					// In replacing mode the map holds one entry keyed by the payload's company,
					// including 0 when the company was unreadable.
					_oddsVectorAry.put(companyInt, _oddsVector);
				}
			} else {
				_oddsVectorAry.put(companyInt, _oddsVector);
			}
		}
		// companyInt -1 and the null list are ignored by every branch that runs here. The result
		// is 1 whenever the payload parsed, since one entry was put above, even when no rows were
		// found.
		setOddsAry(type, _oddsVectorAry, _asiaMatch, _europeMatch, _sizeMatch,
				versionStr, -1, null);
		return _oddsVectorAry.size() > 0 ? 1 : 0;
	}

	/**
	 * 更新指数
	 * 
	 * @param type
	 * @param _oddsVector
	 * @param _asiaMatch
	 * @param _europeMatch
	 * @param _sizeMatch
	 * @param versionStr
	 * @param companyInt
	 * @param oddsVector
	 */
	public static void setOddsAry(int type,
			SparseArray<ArrayLists<OddsBean>> _oddsVector,
			Vector<String> _asiaMatch, Vector<String> _europeMatch,
			Vector<String> _sizeMatch, String versionStr,int companyInt, ArrayLists<OddsBean> oddsVector) {
		// Types 1, 5, 6 and 7 keep one list per view, filled from the map entry for that view's
		// selected company. Types 2, 3 and 4 either replace the whole map and id lists (iscomreset
		// true) or store one company's list and append its match ids (iscomreset false).
		switch (type) {
		case 1:
			scoreOddsVector.start(Option.write);
			if (scoreOddsVector != null) {
				scoreOddsVector.clear();
			}
			// Only the selected company's rows are kept: with scoreCompanyInt 2 and a payload for
			// company "2", the list becomes that company's rows, while a payload for company 3
			// makes get return null.
			scoreOddsVector.setAll(_oddsVector.get(scoreCompanyInt));
			scoreOddsVector.end();
			DebugUtil.debug("即时比分-指数" + versionStr);
			// Stored so the next request for this view can send it; types 6 and 7 keep no version.
			scoreOddsNextVersion = versionStr;
			break;
		case 2:
			if (!iscomreset) {
				// 实现滚球重叠解析
				DebugUtil.debug(TAG, "cdyodd 功能：设置解析后的指数信息(重叠)");
				// One company's slot is replaced, while the three id lists only grow across calls,
				// so ids seen under earlier companies stay and repeats are kept.
				liveOddsVector.put(companyInt, oddsVector);
				if (liveAsiaMatch != null) {
					liveAsiaMatch.start(Option.write);
					liveAsiaMatch.addAll(_asiaMatch);
					liveAsiaMatch.end();
				}
				if (liveEuropeMatch != null) {
					liveEuropeMatch.start(Option.write);
					liveEuropeMatch.addAll(_europeMatch);
					liveEuropeMatch.end();
				}
				if (liveSizeMatch != null) {
					liveSizeMatch.start(Option.write);
					liveSizeMatch.addAll(_sizeMatch);
					liveSizeMatch.end();
				}
				DebugUtil.debug(TAG, ("大小球比赛" + liveSizeMatch.size()));
				// Counted after the store so analyticOdds sees this company as parsed when it
				// compares with comcount.
				parsedcom++;
			} else {
				// 实现滚球解析指数数据
				DebugUtil.debug(TAG, "cdyodd 功能：设置解析后的指数信息(不重叠)");
				if (liveOddsVector != null) {
					// The old map object is emptied before the field points to the new one, so
					// anyone still holding the old map sees it empty.
					liveOddsVector.clear();
				}
				liveOddsVector = _oddsVector;
				liveAsiaMatch.start(Option.write);
				if (liveAsiaMatch != null) {
					liveAsiaMatch.clear();
				}
				// The three id lists are replaced, not appended, in this mode.
				liveAsiaMatch.setAll(_asiaMatch);
				liveAsiaMatch.end();
				liveEuropeMatch.start(Option.write);
				if (liveEuropeMatch != null) {
					liveEuropeMatch.clear();
				}
				liveEuropeMatch.setAll(_europeMatch);
				liveEuropeMatch.end();
				liveSizeMatch.start(Option.write);
				if (liveSizeMatch != null) {
					liveSizeMatch.clear();
				}
				liveSizeMatch.setAll(_sizeMatch);
				liveSizeMatch.end();
				liveOddsNextVersion = versionStr;
			}
			break;
		case 3:
			if (!iscomreset) {
				// 实现完场重叠解析
				DebugUtil.debug(TAG, "cdyfin 功能：设置解析后的指数信息(重叠)");
				// Same per-company merge as the live view, filling the finished fields.
				finishedOddsVector.put(companyInt, oddsVector);
				if (finishedAsiaMatch != null) {
					finishedAsiaMatch.start(Option.write);
					finishedAsiaMatch.addAll(_asiaMatch);
					finishedAsiaMatch.end();
				}
				if (finishedEuropeMatch != null) {
					finishedEuropeMatch.start(Option.write);
					finishedEuropeMatch.addAll(_europeMatch);
					finishedEuropeMatch.end();
				}
				if (finishedSizeMatch != null) {
					finishedSizeMatch.start(Option.write);
					finishedSizeMatch.addAll(_sizeMatch);
					finishedSizeMatch.end();
				}
				parsedcom++;
			} else {
				// 实现完场解析指数数据
				if (finishedOddsVector != null) {
					finishedOddsVector.clear();
				}
				// The old map is emptied and replaced by the new one, as in the live view.
				finishedOddsVector = _oddsVector;
				finishedAsiaMatch.start(Option.write);
				if (finishedAsiaMatch != null) {
					finishedAsiaMatch.clear();
				} else {
					finishedAsiaMatch = new SafetyShell<Vector<String>, String>(
							new Vector<String>());
				}
				finishedAsiaMatch.setAll(_asiaMatch);
				finishedAsiaMatch.end();
				finishedEuropeMatch.start(Option.write);
				if (finishedEuropeMatch != null) {
					finishedEuropeMatch.clear();
				} else {
					finishedEuropeMatch = new SafetyShell<Vector<String>, String>(
							new Vector<String>());
				}
				finishedEuropeMatch.setAll(_europeMatch);
				finishedEuropeMatch.end();
				finishedSizeMatch.start(Option.write);
				if (finishedSizeMatch != null) {
					finishedSizeMatch.clear();
				} else {
					finishedSizeMatch = new SafetyShell<Vector<String>, String>(
							new Vector<String>());
				}
				finishedSizeMatch.setAll(_sizeMatch);
				finishedSizeMatch.end();
				finishedOddsNextVersion = versionStr;
			}
			// The temporary lists built by analyticOdds are emptied once the finished fields have
			// been filled.
			_asiaMatch.clear();
			_europeMatch.clear();
			_sizeMatch.clear();
			break;
		case 4:
			if (!iscomreset) {
				// 实现赛程重叠解析
				DebugUtil.debug(TAG, "cdyfix 功能：设置解析后的指数信息(重叠)");
				// Same per-company merge as the live view, filling the fixture fields.
				fixtureOddsVector.put(companyInt, oddsVector);
				if (fixtureAsiaMatch != null) {
					fixtureAsiaMatch.start(Option.write);
					fixtureAsiaMatch.addAll(_asiaMatch);
					fixtureAsiaMatch.end();
				}
				if (fixtureEuropeMatch != null) {
					fixtureEuropeMatch.start(Option.write);
					fixtureEuropeMatch.addAll(_europeMatch);
					fixtureEuropeMatch.end();
				}
				if (fixtureSizeMatch != null) {
					fixtureSizeMatch.start(Option.write);
					fixtureSizeMatch.addAll(_sizeMatch);
					fixtureSizeMatch.end();
				}
				parsedcom++;
			} else {
				// 实现赛程解析指数数据
				if (fixtureOddsVector != null) {
					fixtureOddsVector.clear();
				}
				// The old map is emptied and replaced by the new one, as in the live view.
				fixtureOddsVector = _oddsVector;
				fixtureAsiaMatch.start(Option.write);
				if (fixtureAsiaMatch != null) {
					fixtureAsiaMatch.clear();
				} else {
					fixtureAsiaMatch = new SafetyShell<Vector<String>, String>(
							new Vector<String>());
				}
				fixtureAsiaMatch.setAll(_asiaMatch);
				fixtureAsiaMatch.end();
				fixtureEuropeMatch.start(Option.write);
				if (fixtureEuropeMatch != null) {
					fixtureEuropeMatch.clear();
				} else {
					fixtureEuropeMatch = new SafetyShell<Vector<String>, String>(
							new Vector<String>());
				}
				fixtureEuropeMatch.setAll(_europeMatch);
				fixtureEuropeMatch.end();
				fixtureSizeMatch.start(Option.write);
				if (fixtureSizeMatch != null) {
					fixtureSizeMatch.clear();
				} else {
					fixtureSizeMatch = new SafetyShell<Vector<String>, String>(
							new Vector<String>());
				}
				fixtureSizeMatch.setAll(_sizeMatch);
				fixtureSizeMatch.end();

				fixtureOddsNextVersion = versionStr;
			}
			_asiaMatch.clear();
			_europeMatch.clear();
			_sizeMatch.clear();
			break;
		case 5:
			attentionOddsVector.start(Option.write);
			if (attentionOddsVector != null) {
				attentionOddsVector.clear();
			}
			// Keyed by attentionCompanyInt, so the payload has to be for the attention view's
			// chosen company.
			attentionOddsVector.setAll(_oddsVector.get(attentionCompanyInt));
			attentionOddsVector.end();
			attentionOddsNextVersion = versionStr;
			break;
		case 6:
			finishScoreOddsVector.start(Option.write);
			if (finishScoreOddsVector != null) {
				finishScoreOddsVector.clear();
			}
			// Keyed by finishScoreCompanyInt; no version is stored for this type.
			finishScoreOddsVector.setAll(_oddsVector.get(finishScoreCompanyInt));
			finishScoreOddsVector.end();
			DebugUtil.debug("完场比分-指数");
			break;
		case 7:
			DebugUtil.debug(TAG, "赛程比分指数");
			fixtureScoreOddsVector.start(Option.write);
			if (fixtureScoreOddsVector != null) {
				fixtureScoreOddsVector.clear();
			}
			// Keyed by fixtureScoreCompanyInt; no version is stored for this type.
			fixtureScoreOddsVector
					.setAll(_oddsVector.get(fixtureScoreCompanyInt));
			fixtureScoreOddsVector.end();
			break;
		default:
			break;
		}
	}

	private ArrayLists<MatchBean> obSet(ArrayLists<MatchBean> mbb) {
		return mbb;
	}

	/**
	 * 更新滚球指数列表
	 * 
	 * @param type
	 *            1即時比分 2滚球 3完场 4赛程
	 */
	public static void setOddsList(int type, OddsListView olvOddsList,
			boolean currentSort) {

		// Handles types 2, 3 and 4; for any other type the result stays null and the view is not
		// touched. The match ids stored by setOddsAry filter an AnalyticController match list into
		// Asian, European and size lists.
		if (olvOddsList != null) {
			Vector<MatchBean> asiaMatchAry = new Vector<MatchBean>();
			Vector<MatchBean> europeMatchAry = new Vector<MatchBean>();
			Vector<MatchBean> sizeMatchAry = new Vector<MatchBean>();
			Object[] ob = null;
			switch (type) {

			case 2:
				// ScoreStatic.afilterTags values 0 to 4 pick which AnalyticController list feeds
				// the live view. That list is copied into a local shell under its read lock, so
				// the filtering below works on a snapshot.
				SafetyShell<ArrayLists<MatchBean>, MatchBean> oddsMatchArylottery = new SafetyShell<ArrayLists<MatchBean>, MatchBean>(
						new ArrayLists<MatchBean>());
				SafetyShell<ArrayLists<MatchBean>, MatchBean> tempArray = null;
				switch (ScoreStatic.afilterTags) {
				case 0:
					tempArray = AnalyticController.oddsMatchAry;
					break;
				case 1:
					tempArray = AnalyticController.oddsMatchRecomAry;
					break;
				case 2:
					tempArray = AnalyticController.oddsMatchArylottery1;
					break;
				case 3:
					tempArray = AnalyticController.oddsMatchArylottery3;
					break;
				case 4:
					tempArray = AnalyticController.oddsMatchArylottery2;
					break;
				default:
					break;
				}
				oddsMatchArylottery.start(Option.write);
				tempArray.start(Option.read);
				oddsMatchArylottery.setAll(tempArray.getAll());
				tempArray.end();
				// Read locks on the three live id lists are taken in Asian, European, size order
				// and released in reverse.
				liveAsiaMatch.start(Option.read);
				liveEuropeMatch.start(Option.read);
				liveSizeMatch.start(Option.read);
				ob = setOddsListMatch(oddsMatchArylottery.getAll(),
						asiaMatchAry, europeMatchAry, sizeMatchAry,
						liveAsiaMatch.getAll(), liveEuropeMatch.getAll(),
						liveSizeMatch.getAll());
				liveSizeMatch.end();
				liveEuropeMatch.end();
				liveAsiaMatch.end();
				oddsMatchArylottery.end();
				break;
			case 3:
				// The finished view filters AnalyticController.finishedMatchFilterAry under its
				// own read lock; when that list is null nothing is updated.
				if (AnalyticController.finishedMatchFilterAry != null) {
					finishedAsiaMatch.start(Option.read);
					finishedEuropeMatch.start(Option.read);
					finishedSizeMatch.start(Option.read);
					AnalyticController.finishedMatchFilterAry.start(Option.read);
					ob = setOddsListMatch(
							AnalyticController.finishedMatchFilterAry.getAll(),
							asiaMatchAry, europeMatchAry, sizeMatchAry,
							finishedAsiaMatch.getAll(),
							finishedEuropeMatch.getAll(),
							finishedSizeMatch.getAll());
					AnalyticController.finishedMatchFilterAry.end();
					finishedSizeMatch.end();
					finishedEuropeMatch.end();
					finishedAsiaMatch.end();
				}
				break;
			case 4:
				// The fixture match list is passed directly, so it is guarded by synchronizing on
				// the list object rather than by a SafetyShell lock.
				synchronized (AnalyticController.fixtureMatchFilterAry) {
					fixtureAsiaMatch.start(Option.read);
					fixtureEuropeMatch.start(Option.read);
					fixtureSizeMatch.start(Option.read);
					ob = setOddsListMatch(
							AnalyticController.fixtureMatchFilterAry,
							asiaMatchAry, europeMatchAry, sizeMatchAry,
							fixtureAsiaMatch.getAll(),
							fixtureEuropeMatch.getAll(),
							fixtureSizeMatch.getAll());
					fixtureSizeMatch.end();
					fixtureEuropeMatch.end();
					fixtureAsiaMatch.end();
				}
				break;
			default:
				break;
			}
			if (ob != null) {
				// Each entry is either "" or the id of the first match in that list with one of
				// the listed statuses; the view receives them as strings.
				String asiaNewRM = ob[0].toString();
				String europeNewRM = ob[1].toString();
				String sizeNewRM = ob[2].toString();
				olvOddsList.updateOddsListMatch(asiaMatchAry, europeMatchAry,
						sizeMatchAry, asiaNewRM, europeNewRM, sizeNewRM);
				// The shown list follows the odds type of the given view: 1 Asian, 2 European,
				// 3 size; any other value updates only the three grouped lists.
				switch (type == 3 ? finishedOddsTypeInt
						: type == 4 ? fixtureOddsTypeInt : liveOddsTypeInt) {
				case 1:// 亚指
					olvOddsList.updateMatchList(asiaMatchAry, currentSort,
							asiaNewRM, ScoreLangue.tip_no_match);
					break;
				case 2:// 欧指
					olvOddsList.updateMatchList(europeMatchAry, currentSort,
							europeNewRM, ScoreLangue.tip_no_match);
					break;
				case 3:// 大小
					olvOddsList.updateMatchList(sizeMatchAry, currentSort,
							sizeNewRM, ScoreLangue.tip_no_match);
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * 设置赛事列表要显示的赛事
	 * 
	 * @param mbVector
	 *            所有赛事列表
	 * @param asiaMatchAry
	 *            亚指赛事
	 * @param europeMatchAry
	 *            欧指赛事
	 * @param asiaVector
	 *            亚指ID
	 * @param europeVector
	 *            欧指ID
	 */
	private static Object[] setOddsListMatch(ArrayLists<MatchBean> mbVector,
			Vector<MatchBean> asiaMatchAry, Vector<MatchBean> europeMatchAry,
			Vector<MatchBean> sizeMatchAry, Vector<String> asiaVector,
			Vector<String> europeVector, Vector<String> sizeVector) {
		// Walks the matches in order, adds each one to every list whose id set contains its id,
		// and records the first match per list whose status is 4, 6, 10, 12, 13, 14, 15 or 16. For
		// example, with A (status 1, Asian), B (status 6, Asian and size) and C (status 4, Asian),
		// the Asian list is A, B, C with B's id at index 0, size holds B with B's id at index 2,
		// and index 1 stays "". Each check is a linear search of a Vector.
		boolean asiaNewRM = true;
		boolean europeNewRM = true;
		boolean sizeNewRM = true;
		int iMax;
		// Empty strings are the defaults, so a list with no match in those statuses gets "".
		Object[] ob = { "", "", "" };
		// A null match list gives zero passes, and the result is three empty strings.
		if (mbVector != null) {
			iMax = mbVector.size();
		} else {
			iMax = 0;
		}
		DebugUtil.debug(TAG, "比赛列表大小：" + iMax);
		for (int i = 0; i < iMax; i++) {
			MatchBean mb = mbVector.get(i);
			String mid = mb.getMid();
			int state = mb.getStatus();
			if (asiaVector.contains(mid)) {
				asiaMatchAry.add(mb);
				if (asiaNewRM
						&& (state == 4 || state == 6 || state == 10
								|| state == 12 || state == 13 || state == 14
								|| state == 15 || state == 16)) {
					DebugUtil.debug(TAG, "亚指：" + mid + "-A队-" + mb.getNameA()
							+ "-B队-" + mb.getNameB());
					ob[0] = mid;
					asiaNewRM = false;

				}
			}
			if (europeVector.contains(mid)) {
				europeMatchAry.add(mb);
				if (europeNewRM
						&& (state == 4 || state == 6 || state == 10
								|| state == 12 || state == 13 || state == 14
								|| state == 15 || state == 16)) {
					DebugUtil.debug(TAG, "欧指：" + mid + "-A队-" + mb.getNameA()
							+ "-B队-" + mb.getNameB());
					ob[1] = mid;
					europeNewRM = false;
				}
			}
			if (sizeVector.contains(mid)) {
				sizeMatchAry.add(mb);
				if (sizeNewRM
						&& (state == 4 || state == 6 || state == 10
								|| state == 12 || state == 13 || state == 14
								|| state == 15 || state == 16)) {
					DebugUtil.debug(TAG, "大小：" + mid + "-A队-" + mb.getNameA()
							+ "-B队-" + mb.getNameB());
					ob[2] = mid;
					sizeNewRM = false;
				}
			}
		}
		// Logs the size of each id set next to its filtered list; a gap between them means ids
		// with no matching match in the list.
		DebugUtil.debug(
				TAG,
				"处理不同指数类型——asiaVector大小:"
						+ (asiaVector != null ? asiaVector.size() : "为null")
						+ "-asiaMatchAry大小:"
						+ (asiaMatchAry != null ? asiaMatchAry.size() : "为null")
						+ "-europeVector大小:"
						+ (europeVector != null ? europeVector.size() : "为null")
						+ "-europeMatchAry大小:"
						+ (europeMatchAry != null ? europeMatchAry.size()
								: "为null")
						+ "-sizeVector大小:"
						+ (sizeVector != null ? sizeVector.size() : "为null")
						+ "-sizeMatchAry大小:"
						+ (sizeMatchAry != null ? sizeMatchAry.size() : "为null"));

		return ob;
	}

	/**
	 * 指数与公司名对应表 key:公司名 value:指数公司ID
	 */
	public static HashMap<String, String> oddsForComList = new HashMap<String, String>();

	/**
	 * 初始化 存储指数国际ID 放入缓存
	 */
	public static void initOddsForCom() {
		// Maps 18 distinct names to id strings. HashMap.put replaces equal keys, so calling this
		// again leaves the same 18 entries. Names also seeded by checkOddsCompany map here to
		// different ids than the 1 to 5 used there.
		oddsForComList.put("BWin", "3000006");
		oddsForComList.put("SportingBet", "3000012");
		oddsForComList.put("William Hill", "3000021");
		oddsForComList.put("Victor Chandler", "3000048");
		oddsForComList.put("Canbet", "3000058");
		oddsForComList.put("Stan James", "3000066");
		oddsForComList.put("Ladbrokes", "3000068");
		oddsForComList.put("Pinnacle Sports", "3000107");
		oddsForComList.put("Bet365", "3000181");
		oddsForComList.put("Macauslot", "3000248");
		oddsForComList.put("10Bet", "3000271");
		oddsForComList.put("188Bet", "3000343");
		oddsForComList.put("SBOBET", "3000368");
		oddsForComList.put("Mansion88", "3000379");
		oddsForComList.put("YSB 88", "3000390");
		oddsForComList.put("888Sport", "3000424");
		oddsForComList.put("12BET", "3000471");
		oddsForComList.put("Titanbet", "3000545");

	}
}
