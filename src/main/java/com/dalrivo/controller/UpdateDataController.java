/*
 * Turns server push payloads, passed as any object whose toString is JSON text, into
 * UpdateDataBean deltas for live football and basketball scores and odds, and also reads a server
 * clock value. Each analytic method parses the text with fastjson and reads the "nv" version. It
 * returns null when that value differs from the version the caller passes, so callers must track
 * the expected version and treat null as out of sequence. Matching payloads are split by key into
 * rows to add, update or delete, and rows below each section's minimum length are skipped.
 * analyticSeverTime also sets ScoreCommon's finished and fixture dates as shared state.
 */
package com.dalrivo.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dalrivo.beans.ContestBean;
import com.dalrivo.beans.MatchBean;
import com.dalrivo.beans.OddsBean;
import com.dalrivo.beans.OddsSonBean;
import com.dalrivo.beans.UpdateDataBean;
import com.dalrivo.common.ArrayLists;
import com.dalrivo.common.DateTime;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreCommon;

import java.io.IOException;
import java.util.Vector;

public class UpdateDataController
{
	private static final String TAG = "xy-UpdateDataController:";

	/**
	 * Returns DateTime.getTime of the "nt" string, or -1 when that key is absent, so callers must
	 * read -1 as no time. Before that, "yd" and "tm", when present, are handed to ScoreCommon, so
	 * a call changes shared state even when it returns -1.
	 */
	public static long analyticSeverTime(Object obj) throws JSONException, IOException
	{

		// Unlike the football update parsers, this parse has no try/catch, so a malformed payload
		// throws to the caller.
		JSONObject jsonNode = JSON.parseObject(obj.toString());

		if (jsonNode.containsKey("yd"))
		{
			ScoreCommon.initFinishedDate(jsonNode.getString("yd"));
		}
		if (jsonNode.containsKey("tm"))
		{
			ScoreCommon.initFixtureDate(jsonNode.getString("tm"));
		}
		long time;
		if (jsonNode.containsKey("nt"))
		{
			DateTime DTnt = new DateTime(jsonNode.getString("nt"));
			time = DTnt.getTime();
		}
		else
		{
			time = -1;
		}

		return time;
	}

	// 更新即时足球比分
	public static UpdateDataBean analyticUpdateLiveScore(Object obj, int version)
	{
		// All five lists are set on the bean at the end. If the text cannot be parsed, the stack
		// trace is printed and the caller gets a bean with empty lists and an empty next version,
		// not null.
		UpdateDataBean updateDataBean = new UpdateDataBean();
		ArrayLists<MatchBean> updateMatchAry = new ArrayLists<MatchBean>();
		ArrayLists<ContestBean> addCupAry = new ArrayLists<ContestBean>();
		ArrayLists<MatchBean> addMatchAry = new ArrayLists<MatchBean>();
		Vector<String> deleteCupAry = new Vector<String>();
		Vector<String> deleteMatchAry = new Vector<String>();
		String nextVersion = "";

		JSONObject jsonNode = null;
		try
		{
			jsonNode = JSON.parseObject(obj.toString());
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		if (jsonNode != null)
		{
			// A present "nv" key holding null makes nextVersion null, and the next check turns
			// that into a null result.
			if (jsonNode.containsKey("nv"))

			{
				nextVersion = jsonNode.getString("nv");
			}

			if (nextVersion == null)
			{
				return null;
			}
			int nextVersionInt = Integer.parseInt(nextVersion);
			DebugUtil.debug(TAG, "BF当前版本号：" + nextVersionInt + "BF推测版本号:" + version);
			// Any version other than the expected one, older or newer, discards the whole payload.
			// For example, if the caller passes 41 and "nv" is 42, the method returns null and
			// none of the lists below are built.
			if (version != nextVersionInt)
			{
				return null;
			}

			JSONArray dataArray;
			int dataArrayLength;
			JSONArray dataSonArray;

			// "um" rows go to addMatchAry, the same list that "am" feeds, and both are built the
			// same way. "um" entries come first in that list because this section runs first.
			if (jsonNode.containsKey("um"))
			{

				dataArray = jsonNode.getJSONArray("um");
				if (dataArray != null)
				{
					dataArrayLength = dataArray.size();
				}
				else
				{
					// Using -1 rather than 0 lets the single "> 0" test below skip both a null and
					// an empty array.
					dataArrayLength = -1;
				}

				if (dataArrayLength > 0)
				{
					for (int i = 0; i < dataArrayLength; i++)
					{
						dataSonArray = dataArray.getJSONArray(i);
						// A row needs at least 24 elements because index 23 is read. Elements 0 to
						// 20, 22 and 23 go into the constructor in that order, and element 21 is
						// not read. Shorter rows are dropped silently.
						if (dataSonArray.size() > 23)
						{
							addMatchAry.add(new MatchBean(dataSonArray.getString(0), dataSonArray
									.getString(1), dataSonArray.getString(2), dataSonArray
									.getString(3), dataSonArray.getString(4), dataSonArray
									.getString(5), dataSonArray.getString(6), dataSonArray
									.getString(7), dataSonArray.getString(8), dataSonArray
									.getString(9), dataSonArray.getString(10), dataSonArray
									.getString(11), dataSonArray.getString(12), dataSonArray
									.getString(13), dataSonArray.getString(14), dataSonArray
									.getString(15), dataSonArray.getString(16), dataSonArray
									.getString(17), dataSonArray.getString(18), dataSonArray
									.getString(19), dataSonArray.getString(20), dataSonArray
									.getString(22), dataSonArray.getString(23)));
						}
					}
				}

			}
			// "us" rows update existing matches through the ten-string MatchBean constructor with
			// a trailing 1. Each row needs at least ten elements.
			if (jsonNode.containsKey("us"))
			{

				dataArray = jsonNode.getJSONArray("us");
				if (dataArray != null)
				{
					dataArrayLength = dataArray.size();
				}
				else
				{
					dataArrayLength = -1;
				}

				if (dataArrayLength > 0)
				{
					for (int i = 0; i < dataArrayLength; i++)
					{
						dataSonArray = dataArray.getJSONArray(i);
						if (dataSonArray.size() > 9)
						{
							updateMatchAry.add(new MatchBean(dataSonArray.getString(0), dataSonArray
									.getString(1), dataSonArray.getString(2), dataSonArray
									.getString(3), dataSonArray.getString(4), dataSonArray
									.getString(5), dataSonArray.getString(6), dataSonArray
									.getString(7), dataSonArray.getString(8), dataSonArray
									.getString(9), 1));
						}
					}
				}

			}
			if (jsonNode.containsKey("am"))
			{
				dataArray = jsonNode.getJSONArray("am");
				if (dataArray != null)
				{
					dataArrayLength = dataArray.size();
				}
				else
				{
					dataArrayLength = -1;
				}

				if (dataArrayLength > 0)
				{
					for (int i = 0; i < dataArrayLength; i++)
					{
						dataSonArray = dataArray.getJSONArray(i);
						// Same 24-element minimum and index layout as the "um" rows above.
						if (dataSonArray.size() > 23)
						{

							addMatchAry.add(new MatchBean(dataSonArray.getString(0), dataSonArray
									.getString(1), dataSonArray.getString(2), dataSonArray
									.getString(3), dataSonArray.getString(4), dataSonArray
									.getString(5), dataSonArray.getString(6), dataSonArray
									.getString(7), dataSonArray.getString(8), dataSonArray
									.getString(9), dataSonArray.getString(10), dataSonArray
									.getString(11), dataSonArray.getString(12), dataSonArray
									.getString(13), dataSonArray.getString(14), dataSonArray
									.getString(15), dataSonArray.getString(16), dataSonArray
									.getString(17), dataSonArray.getString(18), dataSonArray
									.getString(19), dataSonArray.getString(20), dataSonArray
									.getString(22), dataSonArray.getString(23)));
						}
					}
				}
			}
			// "ac" rows need at least eight elements; indices 0 to 7 become a ContestBean appended
			// to addCupAry.
			if (jsonNode.containsKey("ac"))
			{

				dataArray = jsonNode.getJSONArray("ac");
				if (dataArray != null)
				{
					dataArrayLength = dataArray.size();
				}
				else
				{
					dataArrayLength = -1;
				}

				if (dataArrayLength > 0)
				{
					for (int i = 0; i < dataArrayLength; i++)
					{
						dataSonArray = dataArray.getJSONArray(i);
						if (dataSonArray.size() > 7)
						{

							addCupAry.add(new ContestBean(dataSonArray.getString(0), dataSonArray
									.getString(1), dataSonArray.getString(2), dataSonArray
									.getString(3), dataSonArray.getString(4), dataSonArray
									.getString(5), dataSonArray.getString(6), dataSonArray
									.getString(7)));

						}
					}
				}
			}
			// "rc" and "rm" are flat string arrays. Each element is taken as-is into deleteCupAry
			// or deleteMatchAry, and no row length check applies.
			if (jsonNode.containsKey("rc"))
			{

				dataArray = jsonNode.getJSONArray("rc");

				if (dataArray != null)
				{
					dataArrayLength = dataArray.size();
				}
				else
				{
					dataArrayLength = -1;
				}

				if (dataArrayLength > 0)
				{
					for (int i = 0; i < dataArrayLength; i++)
					{
						deleteCupAry.add(dataArray.getString(i));
					}
				}

			}
			if (jsonNode.containsKey("rm"))
			{
				dataArray = jsonNode.getJSONArray("rm");
				if (dataArray != null)
				{
					dataArrayLength = dataArray.size();
				}
				else
				{
					dataArrayLength = -1;
				}

				if (dataArrayLength > 0)
				{
					for (int i = 0; i < dataArrayLength; i++)
					{
						deleteMatchAry.add(dataArray.getString(i));
					}
				}

			}

		}
		// This point is reached both for a matching version and for unparseable input; in the
		// latter case every list is empty.
		updateDataBean.setUpdateMatchAry(updateMatchAry);
		updateDataBean.setAddCupAry(addCupAry);
		updateDataBean.setAddMatchAry(addMatchAry);
		updateDataBean.setDeleteCupAry(deleteCupAry);
		updateDataBean.setDeleteMatchAry(deleteMatchAry);
		updateDataBean.setNextVersion(nextVersion);
		return updateDataBean;
	}

	// 更新即时足球赔率
	public static UpdateDataBean analyticUpdateLiveScoreOdds(Object obj, int version)
			throws JSONException
	{
		// Only the odds list and the next version are set on this bean; the match and cup lists
		// stay unset.
		UpdateDataBean updateDataBean = new UpdateDataBean();
		ArrayLists<OddsBean> oddsVector = new ArrayLists<OddsBean>();
		String nextVersion = "";

		JSONObject jsonNode = null;
		try
		{
			jsonNode = JSON.parseObject(obj.toString());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		DebugUtil.debug("analyticUpdateLiveScoreOdds" + obj.toString());
		if (jsonNode != null)
		{
			if (jsonNode.containsKey("nv"))
			{
				nextVersion = jsonNode.getString("nv");
			}

			if (nextVersion == null)
			{
				return null;
			}
			int nextVersionInt = Integer.parseInt(nextVersion);
			DebugUtil.debug(TAG, "ODDS当前版本号：" + nextVersionInt + "ODDS推测版本号:" + version);
			if (version != nextVersionInt)
			{
				return null;
			}
			// "uo" rows need at least six elements. Indices 3 to 5 always form the first
			// OddsSonBean, and the row's length decides the second one.
			if (jsonNode.containsKey("uo"))
			{
				JSONArray odataUpdataAry = jsonNode.getJSONArray("uo");
				int odataUpdataAryLength = odataUpdataAry.size();
				if (odataUpdataAryLength > 0)
				{
					for (int i = 0; i < odataUpdataAryLength; i++)
					{
						DebugUtil.error(TAG, "b组下标:" + i);
						JSONArray odataUpdataItemAry = odataUpdataAry.getJSONArray(i);
						int odataUpdataItemAryLength = odataUpdataItemAry.size();
						if (odataUpdataItemAryLength > 5)
						{
							OddsSonBean osBean;
							boolean isService;
							DebugUtil.debug(TAG,
									"cdyfuckodd源数据:" + odataUpdataItemAry.getString(3));
							// Rows of nine or more elements carry a second triple at 6 to 8, which
							// builds the second OddsSonBean with isService true. Rows of six to
							// eight elements reuse 3 to 5 for both beans with isService false. For
							// example, a 7-element row gives two beans built from the same three
							// strings.
							if (odataUpdataItemAryLength > 8)
							{
								osBean = new OddsSonBean(odataUpdataItemAry.getString(6),
										odataUpdataItemAry.getString(7),
										odataUpdataItemAry.getString(8));
								isService = true;
							}
							else
							{
								osBean = new OddsSonBean(odataUpdataItemAry.getString(3),
										odataUpdataItemAry.getString(4),
										odataUpdataItemAry.getString(5));
								isService = false;
							}
							DebugUtil.debug(TAG,
									"cdyfuckodd源数据2:" + odataUpdataItemAry.getString(4));
							// Arguments are element 0, then element 2 read through
							// ScoreCommon.getBoolean with false as the default, then element 1,
							// then the two OddsSonBeans.
							OddsBean oBean = new OddsBean(odataUpdataItemAry.getString(0),
									ScoreCommon.getBoolean(odataUpdataItemAry.getString(2), false),
									odataUpdataItemAry.getString(1), new OddsSonBean(
											odataUpdataItemAry.getString(3),
											odataUpdataItemAry.getString(4),
											odataUpdataItemAry.getString(5)), osBean);
							oBean.setServiceInit(isService);
							/* 如果隐藏的ID值是负数 设置显示ID为分类名 */
							if (oBean.get_comIdInt() < 1)
							{
								// The test is below 1, so an id of zero also gets element 1 as its
								// id string, not only negative ids.
								oBean.set_comIdStr(odataUpdataItemAry.getString(1));
							}
							oddsVector.add(oBean);
						}
					}
				}
			}
		}
		updateDataBean.setOddsVector(oddsVector);
		updateDataBean.setNextVersion(nextVersion);
		return updateDataBean;
	}

	// 篮球比分
	public static UpdateDataBean analyticUpdateBasketScore(Object obj, int version)
			throws JSONException
	{
		UpdateDataBean updateDataBean = new UpdateDataBean();
		ArrayLists<MatchBean> updateMatchAry = new ArrayLists<MatchBean>();
		ArrayLists<ContestBean> addCupAry = new ArrayLists<ContestBean>();
		ArrayLists<MatchBean> addMatchAry = new ArrayLists<MatchBean>();
		Vector<String> deleteCupAry = new Vector<String>();
		Vector<String> deleteMatchAry = new Vector<String>();
		String nextVersion = "";
		// 解析paser

		JSONObject jsonObject = JSON.parseObject(obj.toString());
		// The parse just above has no try/catch, so malformed text throws to the caller. The
		// football score parser instead returns an empty bean in that case.
		if (jsonObject != null)
		{
			if (jsonObject.containsKey("nv"))
			{
				nextVersion = jsonObject.getString("nv");
			}

			if (nextVersion == null)
			{
				return null;
			}

			int nextVersionInt = Integer.parseInt(nextVersion);
			DebugUtil.debug(TAG, "篮球BF当前版本号：" + nextVersionInt + "BF推测版本号:" + version);
			if (version != nextVersionInt)
			{
				return null;
			}
			JSONArray fdataList;
			int i;
			// "us" rows need at least nine elements; indices 0 to 8 feed the nine-string MatchBean
			// constructor and the bean goes to updateMatchAry.
			if (jsonObject.containsKey("us"))
			{
				fdataList = jsonObject.getJSONArray("us");
				if (fdataList.size() > 0)
				{
					for (i = 0; i < fdataList.size(); i++)
					{
						{
							JSONArray fdatas = fdataList.getJSONArray(i);
							if (fdatas != null && fdatas.size() > 8)
							{
								updateMatchAry.add(new MatchBean(fdatas.getString(0), fdatas
										.getString(1), fdatas.getString(2), fdatas.getString(3),
										fdatas.getString(4), fdatas.getString(5), fdatas
												.getString(6), fdatas.getString(7), fdatas
												.getString(8)));
							}

						}
					}
				}
			}
			if (jsonObject.containsKey("ac"))
			{
				fdataList = jsonObject.getJSONArray("ac");
				if (fdataList.size() > 0)
				{
					for (i = 0; i < fdataList.size(); i++)
					{
						{
							JSONArray fdatas = fdataList.getJSONArray(i);
							// Like the football "ac" section, this needs eight elements and builds
							// a ContestBean from indices 0 to 7.
							if (fdatas != null && fdatas.size() > 7)
							{
								addCupAry.add(new ContestBean(fdatas.getString(0), fdatas
										.getString(1), fdatas.getString(2), fdatas.getString(3),
										fdatas.getString(4), fdatas.getString(5), fdatas
												.getString(6), fdatas.getString(7)));
							}

						}
					}
				}
			}
			// "am" and "um" both feed addMatchAry, and each reads indices 0 to 19 into the
			// twenty-string MatchBean constructor.
			if (jsonObject.containsKey("am"))
			{

				fdataList = jsonObject.getJSONArray("am");
				if (fdataList.size() > 0)
				{
					for (i = 0; i < fdataList.size(); i++)
					{
						{
							JSONArray fdatas = fdataList.getJSONArray(i);
							if (fdatas != null && fdatas.size() > 7)
							{

								addMatchAry.add(new MatchBean(fdatas.getString(0), fdatas
										.getString(1), fdatas.getString(2), fdatas.getString(3),
										fdatas.getString(4), fdatas.getString(5), fdatas
												.getString(6), fdatas.getString(7), fdatas
												.getString(8), fdatas.getString(9), fdatas
												.getString(10), fdatas.getString(11), fdatas
												.getString(12), fdatas.getString(13), fdatas
												.getString(14), fdatas.getString(15), fdatas
												.getString(16), fdatas.getString(17), fdatas
												.getString(18), fdatas.getString(19)));
							}
						}
					}
				}
			}

			// Here "rm" and "rc" are handled before "um", so the section order differs from the
			// football parser. Each list is filled independently, so only the order within
			// addMatchAry depends on it.
			if (jsonObject.containsKey("rm"))
			{
				fdataList = jsonObject.getJSONArray("rm");
				if (fdataList.size() > 0)
				{
					for (i = 0; i < fdataList.size(); i++)
					{
						deleteMatchAry.add(fdataList.getString(i));
					}
				}
			}
			if (jsonObject.containsKey("rc"))
			{
				fdataList = jsonObject.getJSONArray("rc");
				if (fdataList.size() > 0)
				{
					for (i = 0; i < fdataList.size(); i++)
					{
						deleteCupAry.add(fdataList.getString(i));
					}
				}
			}
			// "um" entries are appended after any "am" entries in addMatchAry.
			if (jsonObject.containsKey("um"))
			{
				fdataList = jsonObject.getJSONArray("um");
				if (fdataList.size() > 0)
				{
					for (i = 0; i < fdataList.size(); i++)
					{
						{
							JSONArray fdatas = fdataList.getJSONArray(i);
							if (fdatas != null && fdatas.size() > 7)
							{

								addMatchAry.add(new MatchBean(fdatas.getString(0), fdatas
										.getString(1), fdatas.getString(2), fdatas.getString(3),
										fdatas.getString(4), fdatas.getString(5), fdatas
												.getString(6), fdatas.getString(7), fdatas
												.getString(8), fdatas.getString(9), fdatas
												.getString(10), fdatas.getString(11), fdatas
												.getString(12), fdatas.getString(13), fdatas
												.getString(14), fdatas.getString(15), fdatas
												.getString(16), fdatas.getString(17), fdatas
												.getString(18), fdatas.getString(19)));
							}
						}
					}
				}
			}
		}
		updateDataBean.setUpdateMatchAry(updateMatchAry);
		updateDataBean.setAddCupAry(addCupAry);
		updateDataBean.setAddMatchAry(addMatchAry);
		updateDataBean.setDeleteCupAry(deleteCupAry);
		updateDataBean.setDeleteMatchAry(deleteMatchAry);
		updateDataBean.setNextVersion(nextVersion);
		return updateDataBean;
	}

	// 篮球赔率
	public static UpdateDataBean analyticUpdateBasketScoreOdds(Object obj, int version)
			throws JSONException
	{
		UpdateDataBean updateDataBean = new UpdateDataBean();
		ArrayLists<OddsBean> oddsVector = new ArrayLists<OddsBean>();
		String nextVersion = "";
		// 解析paser

		JSONObject jsonObject = JSON.parseObject(obj.toString());
		if (jsonObject != null)
		{
			if (jsonObject.containsKey("nv"))
			{
				nextVersion = jsonObject.getString("nv");
			}

			if (nextVersion == null)
			{
				return null;
			}
			int nextVersionInt = Integer.parseInt(nextVersion);
			DebugUtil.debug(TAG, "篮球ODDS当前版本号：" + nextVersionInt + "ODDS推测版本号:" + version);
			if (version != nextVersionInt)
			{
				return null;
			}
			if (jsonObject.containsKey("uo"))
			{

				// "uo" rows need at least six elements. Here the current triple at 3 to 5 is read
				// as three JSON arrays, not strings.
				JSONArray fdataList = jsonObject.getJSONArray("uo");
				if (fdataList.size() > 0)
				{
					for (int i = 0; i < fdataList.size(); i++)
					{
						{
							DebugUtil.error(TAG, "b组下标:" + i);
							JSONArray fdatas = fdataList.getJSONArray(i);
							if (fdatas != null && fdatas.size() > 5)
							{
								OddsSonBean osBean;
								// Nine or more elements mean a second set at 6 to 8, also read as
								// JSON arrays. Otherwise the second OddsSonBean takes 3 to 5 as
								// strings. Unlike the football odds parser, setServiceInit is not
								// called.
								if (fdatas.size() > 8)
								{
									DebugUtil.error(TAG, "有初盘数据，开始处理:");
									osBean = new OddsSonBean(fdatas.getJSONArray(6),
											fdatas.getJSONArray(7), fdatas.getJSONArray(8));
								}
								else
								{
									osBean = new OddsSonBean(fdatas.getString(3),
											fdatas.getString(4), fdatas.getString(5));
								}
								OddsBean oBean = new OddsBean(
										fdatas.getString(0),
										ScoreCommon.getBoolean(fdatas.getString(2), false),
										fdatas.getString(1),
										new OddsSonBean(fdatas.getJSONArray(3), fdatas
												.getJSONArray(4), fdatas.getJSONArray(5)), osBean);
								// This uses the same below-1 rule as the football odds parser:
								// zero or negative ids take element 1 as their id string.
								if (oBean.get_comIdInt() < 1)
								{
									// 如果隐藏的ID值是负数 设置显示ID为分类名
									oBean.set_comIdStr(fdatas.getString(1));
								}
								oddsVector.add(oBean);
							}

						}
					}
				}
			}
		}

		updateDataBean.setOddsVector(oddsVector);
		updateDataBean.setNextVersion(nextVersion);
		return updateDataBean;
	}

}
