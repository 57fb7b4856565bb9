/*
 * Applies parsed live-score updates to the app's shared match, contest, odds and score-log data,
 * and raises refresh flags on the live data manager. getInstance returns one lazily created
 * instance, and init must run before any parse call. init gives the UpdateAnalysis parser this
 * instance and the data manager. The parse methods hand raw server text to that parser and turn
 * its integer result into a boolean. Goal and red-card logs gather in attentionScoreLogVector
 * through setScoreLogVet and are merged into ScoreStatic.scoreLogVector by setMatchLog after a
 * successful score parse. Most shared lists are used inside start(Option.read/write)/end() pairs
 * or synchronized blocks.
 */
package com.dalrivo.connection.updatethread;

import android.content.Context;
import android.content.Intent;

import com.rennovex.common.SortHelper;
import com.dalrivo.analysis.UpdateAnalysis;
import com.dalrivo.beans.ContestBean;
import com.dalrivo.beans.CupColorInfo;
import com.dalrivo.beans.MatchBean;
import com.dalrivo.beans.MatchDataColorInfo;
import com.dalrivo.beans.MatchLogBean;
import com.dalrivo.beans.OddsBean;
import com.dalrivo.beans.OddsDataColorInfo;
import com.dalrivo.beans.OddsSonBean;
import com.dalrivo.beans.OddsTrendBean;
import com.dalrivo.common.ArrayLists;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreFlag;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.connection.LiveScoreMatchDataManager;
import com.dalrivo.controller.AnalyticController;
import com.dalrivo.controller.CupController;
import com.dalrivo.controller.OddsController;
import com.dalrivo.database.DBHandle;
import com.dalrivo.safety.Option;
import com.dalrivo.safety.SafetyShell;

import java.util.Date;
import java.util.Vector;

public class AnalisManager
{
	/**
	 * Prefix for every DebugUtil message written by this class.
	 */
	private final String TAG = "cdy-NewUpdateThread:";
	/**
	 * Set by init; addCup uses it to open the database and addMatch uses it to send broadcasts.
	 */
	private Context context;
	private UpdateAnalysis updateAnalysis;// 更新解析
	/**
	 * Data manager whose refresh flags setLiveScoreUpdateStatus and setAttentionUpdateStatus turn
	 * on.
	 */
	private LiveScoreMatchDataManager fsdm;
	/**
	 * Holds the instance that getInstance creates on first use.
	 */
	public static AnalisManager mAnalisManager;
	/**
	 * Buffer of new score and red-card log entries. setScoreLogVet and addAttentionScoreLogVector
	 * fill it, and setMatchLog drains it. Every access here synchronizes on the vector itself.
	 */
	public Vector<MatchLogBean> attentionScoreLogVector = new Vector<MatchLogBean>();// 关注变化log
	public boolean flag = true;

	/**
	 * Double-checked creation: the outer test skips the lock once the instance exists, and the
	 * inner test stops two racing threads from each building one.
	 */
	protected static AnalisManager getInstance()
	{
		if(mAnalisManager == null)
		{
			synchronized(AnalisManager.class)
			{
				if(mAnalisManager == null)
				{
					mAnalisManager = new AnalisManager();
				}
			}
		}
		return mAnalisManager;
	}

	/**
	 * Must run before parseBf, parseOddse or parseOdds. Without it updateAnalysis is null, the
	 * parse call throws inside its try, and the method returns false. Calling it again replaces
	 * the parser.
	 */
	protected void init(Context context, LiveScoreMatchDataManager fsdm)
	{
		this.context = context;
		this.fsdm = fsdm;
		// The parser gets this manager and the data manager, so it can call the update methods
		// below while it parses.
		updateAnalysis = new UpdateAnalysis(context, this, fsdm);
	}

	/**
	 * 解析赛事当前比分更新
	 * @param readStr:服务器原始数据
	 * @param version:数据解析版本
	 * @return true:成功 false:失败
	 */
	protected boolean parseBf(String readStr, int version)
	{
		boolean result = true;
		// Stays 0 when the parser throws, so an exception ends as a false result, the same as a
		// failed parse.
		int resultInt = 0;
		try
		{
			resultInt = updateAnalysis.analyseScoreUpdate(1, readStr, version);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		DebugUtil.debug(TAG, "解析即时比分(1为成功)：" + resultInt);
		// Only a result of exactly 1 counts as success. Buffered log entries are merged only then;
		// after a failure they wait for the next successful parse.
		if(resultInt == 1)
		{
			// 查看是否有关注变化log
			setMatchLog();
		}
		else
		{
			result = false;
		}

		return result;
	}

	/**
	 * 解析比分指数更新
	 * @param readStr:服务器原始数据
	 * @param version:数据解析版本
	 * @return true:成功 false:失败
	 */
	protected boolean parseOddse(int comType, String readStr, int version)
	{
		boolean result = true;
		// Any exception is swallowed and leaves index at 0, so the method returns false without
		// logging a stack trace.
		int index = 0;
		try
		{
			index = updateAnalysis.analyseScoreOddsUpdate(readStr, version);
		}
		catch(Exception e)
		{
		}
		DebugUtil.debug(TAG, "解析比分指数(1为成功):" + index);
		if(index != 1)
		{
			result = false;
		}
		return result;
	}

	/**
	 * 解析即时指数
	 * @param readStr:服务器原始数据
	 * @param version:数据解析版本
	 * @return true:成功 false:失败
	 */
	protected boolean parseOdds(int comType, String readStr, int version)
	{
		boolean result = true;
		// Same pattern as parseOddse: an exception or any result other than 1 gives false.
		int index = 0;
		try
		{
			index = updateAnalysis.analyseOddsUpdate(readStr, version);
		}
		catch(Exception e)
		{
		}
		DebugUtil.debug(TAG, "解析即时指数(1为成功):" + index);
		if(index != 1)
		{
			result = false;
		}
		return result;
	}

	// 存放比赛的关注变化
	private void setMatchLog()
	{
		// Locks the buffer for the whole merge, then takes the write side of the shared score log,
		// so neither list changes while entries are compared.
		synchronized(attentionScoreLogVector)
		{
			int updateAttentionLogSize = attentionScoreLogVector.size();
			ScoreStatic.scoreLogVector.start(Option.write);
			// Both sizes are read once, before the loop adds anything.
			int updateOldSize = ScoreStatic.scoreLogVector.size();
			if(updateAttentionLogSize > 0)
			{
				// For each buffered entry, the first shared entry with the same match id and the
				// same kind (both score or both red card) decides the case. The entry counts as
				// already present only if its values and change mark also match; otherwise it is
				// added. Example: buffered match "12" at 1-0 with mark 2, shared "12" at 1-0 with
				// mark 2, so it is skipped; shared "12" at 0-0, so it is added.
				for(int j = 0; j < updateAttentionLogSize; j++)
				{
					MatchLogBean attentionLog = attentionScoreLogVector.get(j);
					// 查看是否存在
					boolean isExists = false;
					if(updateOldSize > 0)
					{
						String aMIdStr = attentionLog.getMid();
						int aLogMark = attentionLog.getScoreChangeMark();
						int aScoreA = attentionLog.getScoreA();
						int aScoreB = attentionLog.getScoreB();
						String aRedA = attentionLog.getRedA();
						String aRedB = attentionLog.getRedB();
						for(int i = 0; i < updateOldSize; i++)
						{
							MatchLogBean liveLog = ScoreStatic.scoreLogVector.get(i);
							String mIdStr = liveLog.getMid();
							int logMark = liveLog.getScoreChangeMark();
							int scoreA = liveLog.getScoreA();
							int scoreB = liveLog.getScoreB();
							String redA = liveLog.getRedA();
							String redB = liveLog.getRedB();
							if(mIdStr.equals(aMIdStr))
							{
								if(attentionLog.isScore() && liveLog.isScore())
								{
									if(aScoreA == scoreA && aScoreB == scoreB && aLogMark == logMark)
									{
										isExists = true;
									}
									break;
								}
								else if(attentionLog.isRed() && liveLog.isRed())
								{
									if(aRedA.equals(redA) && aRedB.equals(redB) && aLogMark == logMark)
									{
										isExists = true;
									}
									break;
								}
							}
						}
					}
					// 如果不存在则添加到缓存值
					if(!isExists)
					{
						// Inserting at index 0 keeps the newest log entries at the front of the
						// shared list.
						ScoreStatic.scoreLogVector.add(attentionLog, 0);
					}
				}
			}
			// The buffer is cleared whether or not its entries were added, so each buffered entry
			// is merged at most once.
			attentionScoreLogVector.clear();
			ScoreStatic.scoreLogVector.end();
		}
	}

	/**
	 * 更新即时、赔率指数
	 * @param oddsDataColorList
	 * @param oddsSrc
	 * @param oddsUpdate
	 * @return "1":更新了数据 "0":不需要更新
	 */
	public String updateOdds(SafetyShell<Vector<OddsDataColorInfo>, OddsDataColorInfo> oddsDataColorList, OddsBean oddsSrc,
			OddsBean oddsUpdate, boolean isRecord, int NowToUpdateType)
	{
		// Returned as a string: "1" when a change was recorded with isRecord set, otherwise "0".
		String isOddsChange = "0";
		boolean haveOddsAsia = false;
		boolean haveOddsEurope = false;
		boolean haveOddsSize = false;
		boolean haveOdds = false;
		// The comparators work on the live ("spot") sub-beans. Each comparison also copies the new
		// value into osbSrc, so osbSrc ends up equal to the update.
		OddsSonBean osbSrc = oddsSrc.get_spotOddsBean();
		OddsSonBean osbUpdate = oddsUpdate.get_spotOddsBean();
		// Types 1–3 are Asian win, lose and handicap line, as mapped by getOddsFlt. Football and
		// basketball use different rules for the size of the change.
		if(ScoreStatic.IsFootBall())
		{
			// 是否更新了即时亚盘
			if(setOddsChange_football(oddsSrc, oddsDataColorList, osbSrc, osbUpdate, 1) || haveOddsAsia)
			{
				haveOddsAsia = true;
			}
			else
			{
				haveOddsAsia = false;
			}

			if(setOddsChange_football(oddsSrc, oddsDataColorList, osbSrc, osbUpdate, 2) || haveOddsAsia)
			{
				haveOddsAsia = true;
			}
			else
			{
				haveOddsAsia = false;
			}
			if(setOddsChange_football(oddsSrc, oddsDataColorList, osbSrc, osbUpdate, 3) || haveOddsAsia)
			{
				haveOddsAsia = true;
			}
			else
			{
				haveOddsAsia = false;
			}
		}
		else
		{
			// 是否更新了即时亚盘
			if(setOddsChange_basketball(oddsSrc, oddsDataColorList, osbSrc, osbUpdate, 1, NowToUpdateType)
					|| haveOddsAsia)
			{
				haveOddsAsia = true;
			}
			else
			{
				haveOddsAsia = false;
			}

			if(setOddsChange_basketball(oddsSrc, oddsDataColorList, osbSrc, osbUpdate, 2, NowToUpdateType)
					|| haveOddsAsia)
			{
				haveOddsAsia = true;
			}
			else
			{
				haveOddsAsia = false;
			}
			if(setOddsChange_basketball(oddsSrc, oddsDataColorList, osbSrc, osbUpdate, 3, NowToUpdateType)
					|| haveOddsAsia)
			{
				haveOddsAsia = true;
			}
			else
			{
				haveOddsAsia = false;
			}

		}

		// These flag copies run after the Asian comparisons and before the European and size ones.
		// Types 1–3 therefore see the old handicap side and types 4–9 see the new one. As a
		// result, a side switch alone marks only types 1–3 as changed in the football comparator.
		if(osbSrc.is_isAsia() != osbUpdate.is_isAsia())
		{
			osbSrc.set_isAsia(osbUpdate.is_isAsia());
			haveOddsAsia = true;
		}
		if(osbSrc.is_isEurope() != osbUpdate.is_isEurope())
		{
			osbSrc.set_isEurope(osbUpdate.is_isEurope());
			haveOddsEurope = true;
		}
		if(osbSrc.is_isSize() != osbUpdate.is_isSize())
		{
			osbSrc.set_isSize(osbUpdate.is_isSize());
			haveOddsSize = true;
		}
		// 亚盘让球
		if(osbSrc.is_isAsiaHandicap() != osbUpdate.is_isAsiaHandicap())
		{
			osbSrc.set_isAsiaHandicap(osbUpdate.is_isAsiaHandicap());
			haveOddsAsia = true;
		}
		if(osbSrc.is_isAsiaGoToPlate() != osbUpdate.is_isAsiaGoToPlate())
		{
			osbSrc.set_isAsiaGoToPlate(osbUpdate.is_isAsiaGoToPlate());
			haveOddsAsia = true;
		}
		if(osbSrc.is_isEuropeGoToPlate() != osbUpdate.is_isEuropeGoToPlate())
		{
			osbSrc.set_isEuropeGoToPlate(osbUpdate.is_isEuropeGoToPlate());
			haveOddsEurope = true;
		}
		if(osbSrc.is_isSizeGoToPlate() != osbUpdate.is_isSizeGoToPlate())
		{
			osbSrc.set_isSizeGoToPlate(osbUpdate.is_isSizeGoToPlate());
			haveOddsSize = true;
		}
		// 走不走
		if(oddsSrc.is_isGoToBol() != oddsUpdate.is_isGoToBol())
		{
			oddsSrc.set_isGoToBol(oddsUpdate.is_isGoToBol());
			haveOdds = true;
		}
		// 是否更新了即时欧赔
		if(ScoreStatic.IsFootBall())
		{
			if(setOddsChange_football(oddsSrc, oddsDataColorList, osbSrc, osbUpdate, 4) || haveOddsEurope)
			{
				haveOddsEurope = true;
			}
			else
			{
				haveOddsEurope = false;
			}

			if(setOddsChange_football(oddsSrc, oddsDataColorList, osbSrc, osbUpdate, 5) || haveOddsEurope)
			{
				haveOddsEurope = true;
			}
			else
			{
				haveOddsEurope = false;
			}
			if(setOddsChange_football(oddsSrc, oddsDataColorList, osbSrc, osbUpdate, 6) || haveOddsEurope)
			{
				haveOddsEurope = true;
			}
			else
			{
				haveOddsEurope = false;
			}
			// 是否更新了即时大小
			if(setOddsChange_football(oddsSrc, oddsDataColorList, osbSrc, osbUpdate, 7) || haveOddsSize)
			{
				haveOddsSize = true;
			}
			else
			{
				haveOddsSize = false;
			}

			if(setOddsChange_football(oddsSrc, oddsDataColorList, osbSrc, osbUpdate, 8) || haveOddsSize)
			{
				haveOddsSize = true;
			}
			else
			{
				haveOddsSize = false;
			}

			if(setOddsChange_football(oddsSrc, oddsDataColorList, osbSrc, osbUpdate, 9) || haveOddsSize)
			{
				haveOddsSize = true;
			}
			else
			{
				haveOddsSize = false;
			}
		}
		else
		{
			// 是否更新了即时欧赔
			if(setOddsChange_basketball(oddsSrc, oddsDataColorList, osbSrc, osbUpdate, 4, NowToUpdateType)
					|| haveOddsEurope)
			{
				haveOddsEurope = true;
			}
			else
			{
				haveOddsEurope = false;
			}

			if(setOddsChange_basketball(oddsSrc, oddsDataColorList, osbSrc, osbUpdate, 5, NowToUpdateType)
					|| haveOddsEurope)
			{
				haveOddsEurope = true;
			}
			else
			{
				haveOddsEurope = false;
			}
			if(setOddsChange_basketball(oddsSrc, oddsDataColorList, osbSrc, osbUpdate, 6, NowToUpdateType)
					|| haveOddsEurope)
			{
				haveOddsEurope = true;
			}
			else
			{
				haveOddsEurope = false;
			}
			// 是否更新了即时大小
			if(setOddsChange_basketball(oddsSrc, oddsDataColorList, osbSrc, osbUpdate, 7, NowToUpdateType)
					|| haveOddsSize)
			{
				haveOddsSize = true;
			}
			else
			{
				haveOddsSize = false;
			}

			if(setOddsChange_basketball(oddsSrc, oddsDataColorList, osbSrc, osbUpdate, 8, NowToUpdateType)
					|| haveOddsSize)
			{
				haveOddsSize = true;
			}
			else
			{
				haveOddsSize = false;
			}

			if(setOddsChange_basketball(oddsSrc, oddsDataColorList, osbSrc, osbUpdate, 9, NowToUpdateType)
					|| haveOddsSize)
			{
				haveOddsSize = true;
			}
			else
			{
				haveOddsSize = false;
			}
		}

		// 处理初始赔率
		OddsSonBean osbInitSrc = oddsSrc.get_initialOddsBean();// 初始赔率
		OddsSonBean osbInitUpdate = oddsUpdate.get_initialOddsBean();
		if(osbInitSrc.is_isAsia() != osbInitUpdate.is_isAsia() || oddsUpdate.isServiceInit())
		{
			osbInitSrc.set_asiaLetFlt(osbInitUpdate.get_asiaLetFlt());
			osbInitSrc.set_asiaLoseFlt(osbInitUpdate.get_asiaLoseFlt());
			osbInitSrc.set_asiaWinFlt(osbInitUpdate.get_asiaWinFlt());
			osbInitSrc.set_isAsia(osbInitUpdate.is_isAsia());
		}
		if(osbInitSrc.is_isEurope() != osbInitUpdate.is_isEurope() || oddsUpdate.isServiceInit())
		{
			osbInitSrc.set_europeLoseFlt(osbInitUpdate.get_europeLoseFlt());
			osbInitSrc.set_europeTieFlt(osbInitUpdate.get_europeTieFlt());
			osbInitSrc.set_europeWinFlt(osbInitUpdate.get_europeWinFlt());
			osbInitSrc.set_isEurope(osbInitUpdate.is_isEurope());
		}
		if(osbInitSrc.is_isSize() != osbInitUpdate.is_isSize() || oddsUpdate.isServiceInit())
		{
			osbInitSrc.set_sizeBigFlt(osbInitUpdate.get_sizeBigFlt());
			osbInitSrc.set_sizeSmallFlt(osbInitUpdate.get_sizeSmallFlt());
			osbInitSrc.set_sizeSumFlt(osbInitUpdate.get_sizeSumFlt());
			osbInitSrc.set_isSize(osbInitUpdate.is_isSize());
		}
		MatchBean mb;
		// Writes the same spot sub-bean back, because every comparison above already changed it in
		// place.
		oddsSrc.set_spotOddsBean(osbSrc);
		DebugUtil.debug(TAG,
				"更新时：" + getTypeStr(1) + getOddsChangeFlt(oddsSrc, 1)
						+ getTypeStr(2) + getOddsChangeFlt(oddsSrc, 2)
						+ getTypeStr(3) + getOddsChangeFlt(oddsSrc, 3)
						+ getTypeStr(4) + getOddsChangeFlt(oddsSrc, 4)
						+ getTypeStr(5) + getOddsChangeFlt(oddsSrc, 5)
						+ getTypeStr(6) + getOddsChangeFlt(oddsSrc, 6)
						+ getTypeStr(7) + getOddsChangeFlt(oddsSrc, 7)
						+ getTypeStr(8) + getOddsChangeFlt(oddsSrc, 8)
						+ getTypeStr(9) + getOddsChangeFlt(oddsSrc, 9));
		// A trend row is written only for the market shown in OddsController.liveOddsTypeInt (1
		// Asian, 2 European, 3 size), and only if that market changed. "1" is returned even when
		// no match with this id is found.
		if(isRecord && (haveOddsAsia || haveOddsEurope || haveOddsSize || haveOdds))
		{
			mb = AnalyticController.getMatchBeanForId(oddsSrc.get_matchIdStr());
			if(mb != null)
			{
				// 记录指数变化
				switch(OddsController.liveOddsTypeInt)
				{
				case 1:
					if(haveOddsAsia)
					{
						insertOddsTrendList(oddsSrc, osbSrc, mb, 1, 2, 3);
					}
					break;
				case 2:
					if(haveOddsEurope)
					{
						// European rows pass types in the order win, lose, tie (4, 6, 5); size
						// rows pass big, small, line (7, 9, 8).
						insertOddsTrendList(oddsSrc, osbSrc, mb, 4, 6, 5);
					}
					break;
				case 3:
					if(haveOddsSize)
					{
						insertOddsTrendList(oddsSrc, osbSrc, mb, 7, 9, 8);
					}
					break;
				default:
					break;
				}
			}

			isOddsChange = "1";
		}
		return isOddsChange;
	}

	// 增加指数变化数据
	public void insertOddsTrendList(OddsBean oddsSrc, OddsSonBean osbSrc, MatchBean mb, int type1, int type2, int type3)
	{
		// Adds one trend row at index 0 under the write lock, so the newest row comes first. The
		// company name is looked up in oddsCompanyList by the odds' company id.
		if(OddsController.liveOddsTrend != null)
		{
			OddsController.liveOddsTrend.start(Option.write);
			OddsController.liveOddsTrend.add(
					new OddsTrendBean(oddsSrc.get_comIdInt(), OddsController.oddsCompanyList.get(oddsSrc.get_comIdInt()), mb,
							getOddsFlt(osbSrc, type1), getOddsChangeFlt(oddsSrc, type1), getOddsFlt(osbSrc, type2),
							getOddsChangeFlt(oddsSrc, type2), getOddsFlt(osbSrc, type3), getOddsChangeFlt(oddsSrc, type3),
							osbSrc.is_isAsiaHandicap()), 0);
			OddsController.liveOddsTrend.end();
		}
		// Set even when the trend list is null, so readers are told to refresh anyway.
		OddsController.isNewLiveOddsTrend = true;
	}

	/**
	 * 比较指数变化
	 * @param oddsDataColorList
	 * @param type
	 * @return 是否有变化
	 */
	public boolean setOddsChange_football(OddsBean oddsSrc,
			SafetyShell<Vector<OddsDataColorInfo>, OddsDataColorInfo> oddsDataColorList, OddsSonBean osbSrc,
			OddsSonBean osbUpdate, int type)
	{
		boolean haveOdds = false;
		boolean isisAsiaHandicap = osbSrc.is_isAsiaHandicap();
		boolean isisAsiaHandicapUp = osbUpdate.is_isAsiaHandicap();
		double fltSrc = getOddsFlt(osbSrc, type);
		double fltUpdate = getOddsFlt(osbUpdate, type);
		// With the handicap flag set, a nonzero value is negated into a signed line, for example
		// 0.5 becomes -0.5. Zero is left alone.
		double fltSrcToG = isisAsiaHandicap
				? (fltSrc != 0) ? -fltSrc
						: fltSrc
				: fltSrc;
		double fltUpdateToG = isisAsiaHandicapUp
				? (fltUpdate != 0) ? -fltUpdate
						: fltUpdate
				: fltUpdate;
		double oddsChangeValue = 0;
		// For the handicap line the change uses the signed values. Example: flagged 0.5 to flagged
		// 0.75 gives -0.75 - (-0.5) = -0.25. A side switch replaces the difference: flagged to
		// unflagged gives 1.0, and the reverse gives -1.0.
		if(type == 3)
		{
			oddsChangeValue = fltUpdateToG - fltSrcToG;
			if(isisAsiaHandicap)
			{
				if(!isisAsiaHandicapUp)
				{
					oddsChangeValue = 1.0;
				}
			}
			else if(isisAsiaHandicapUp)
			{
				oddsChangeValue = -1.0;
			}
		}
		else
		{
			oddsChangeValue = fltUpdate - fltSrc;
		}
		DebugUtil.debug(TAG, "cdyfuck 更新指数:" + fltSrc + " (" + getTypeStr(type) + ")to " + fltUpdate);

		// 判断是否更新了指数 或者是否更新了主客让
		if(fltSrc != fltUpdate || isisAsiaHandicap != isisAsiaHandicapUp)
		{
			haveOdds = true;
			// 设置指数变化
			setOddsChangeFlt(oddsSrc, oddsChangeValue, type);
			DebugUtil.debug(TAG, "setOddsChange获取时：" + getTypeStr(1)
					+ getOddsChangeFlt(oddsSrc, 1) + getTypeStr(2)
					+ getOddsChangeFlt(oddsSrc, 2) + getTypeStr(3)
					+ getOddsChangeFlt(oddsSrc, 3) + getTypeStr(4)
					+ getOddsChangeFlt(oddsSrc, 4) + getTypeStr(5)
					+ getOddsChangeFlt(oddsSrc, 5) + getTypeStr(6)
					+ getOddsChangeFlt(oddsSrc, 6) + getTypeStr(7)
					+ getOddsChangeFlt(oddsSrc, 7) + getTypeStr(8)
					+ getOddsChangeFlt(oddsSrc, 8) + getTypeStr(9)
					+ getOddsChangeFlt(oddsSrc, 9));

			// One colour entry is kept per (match, type, company), starting at count 0. It is
			// added only when none exists, so repeated changes do not create duplicates.
			boolean flag = false;
			int sizeColor = oddsDataColorList.size();
			for(int idx = 0; idx < sizeColor; idx++)
			{
				OddsDataColorInfo mdcInfo1 = oddsDataColorList.get(idx);
				if(mdcInfo1.getMatchId().equals(oddsSrc.get_matchIdStr()) && mdcInfo1.getWhich() == type
						&& mdcInfo1.getComInt() == oddsSrc.get_comIdInt())
				{
					flag = true;
					break;
				}
			}
			if(!flag)
			{
				OddsDataColorInfo mdcInfo = new OddsDataColorInfo();
				mdcInfo.setCount(0);
				mdcInfo.setMatchId(oddsSrc.get_matchIdStr());
				mdcInfo.setWhich(type);
				mdcInfo.setComInt(oddsSrc.get_comIdInt());
				oddsDataColorList.add(mdcInfo);
			}
		}

		// 设置指数
		setOddsFlt(osbSrc, fltUpdate, type);
		return haveOdds;
	}

	/**
	 * 比较指数变化
	 * @param oddsDataColorList
	 * @param type
	 * @return 是否有变化
	 */
	public boolean setOddsChange_basketball(OddsBean oddsSrc,
			SafetyShell<Vector<OddsDataColorInfo>, OddsDataColorInfo> oddsDataColorList, OddsSonBean osbSrc,
			OddsSonBean osbUpdate, int type, int NowToUpdateType)
	{
		boolean haveOdds = false;
		double fltSrc = getOddsFlt(osbSrc, type);
		double fltUpdate = getOddsFlt(osbUpdate, type);
		boolean isisAsiaHandicap = osbSrc.is_isAsiaHandicap();
		boolean isisAsiaHandicapUp = osbUpdate.is_isAsiaHandicap();
		DebugUtil.debug(TAG, fltSrc + " (" + getTypeStr(type) + ")to " + fltUpdate);

		// 是否换了让球方
		boolean isChangeHandicap = false;
		// This comparator never writes the handicap flag; updateOdds copies it only after types
		// 1–3 are compared.
		if(isisAsiaHandicap != isisAsiaHandicapUp)
		{
			isChangeHandicap = true;
		}
		// 判断是否更新了指数 或者是否为强制更新
		if(fltSrc != fltUpdate || NowToUpdateType == 2)
		{
			haveOdds = true;
			if(type == 3)
			{
				// 强制更新时按让球方计算让分变化
				if(NowToUpdateType == 2)
				{
					double tempFltSrc = fltSrc;
					double tempFltUpdate = fltUpdate;
					if(!isisAsiaHandicap)
					{
						tempFltSrc = -tempFltSrc;
					}
					if(!isisAsiaHandicapUp)
					{
						tempFltUpdate = -tempFltUpdate;
					}
					setOddsChangeFlt(oddsSrc, (tempFltSrc - tempFltUpdate), type);
					isChangeHandicap = false;
				}
				else
				{
					// Otherwise the sign follows the direction of the move and the size is the
					// absolute difference. A side switch forces the sign positive. Example: 5.5 to
					// 4.5 with a switch gives +1.0, and without a switch -1.0.
					int changColor = 0;
					if(fltUpdate - fltSrc > 0)
					{
						changColor = 1;
					}
					else if((fltUpdate - fltSrc) < 0)
					{
						changColor = -1;
					}
					if(isChangeHandicap)
					{
						changColor = 1;
					}
					Double changVale = Math.abs(fltUpdate - fltSrc);
					setOddsChangeFlt(oddsSrc, changColor * changVale, type);
				}
			}
			else
			{
				setOddsChangeFlt(oddsSrc, (fltUpdate - fltSrc), type);
			}

			DebugUtil.debug(TAG,
					"setOddsChange获取时：" + getTypeStr(1) + getOddsChangeFlt(oddsSrc, 1)
							+ getTypeStr(2) + getOddsChangeFlt(oddsSrc, 2)
							+ getTypeStr(3) + getOddsChangeFlt(oddsSrc, 3)
							+ getTypeStr(4) + getOddsChangeFlt(oddsSrc, 4)
							+ getTypeStr(5) + getOddsChangeFlt(oddsSrc, 5)
							+ getTypeStr(6) + getOddsChangeFlt(oddsSrc, 6)
							+ getTypeStr(7) + getOddsChangeFlt(oddsSrc, 7)
							+ getTypeStr(8) + getOddsChangeFlt(oddsSrc, 8)
							+ getTypeStr(9) + getOddsChangeFlt(oddsSrc, 9));

			boolean flag = false;
			int sizeColor = oddsDataColorList.size();
			for(int idx = 0; idx < sizeColor; idx++)
			{
				OddsDataColorInfo mdcInfo1 = oddsDataColorList.get(idx);
				if(mdcInfo1.getMatchId().equals(oddsSrc.get_matchIdStr()) && mdcInfo1.getWhich() == type
						&& mdcInfo1.getComInt() == oddsSrc.get_comIdInt())
				{
					flag = true;
					break;
				}
			}
			if(!flag)
			{
				OddsDataColorInfo mdcInfo = new OddsDataColorInfo();
				mdcInfo.setCount(0);
				mdcInfo.setMatchId(oddsSrc.get_matchIdStr());
				mdcInfo.setWhich(type);
				mdcInfo.setComInt(oddsSrc.get_comIdInt());
				oddsDataColorList.add(mdcInfo);
			}
		}
		// 让分指数要变化一下
		if(type == 3 && isChangeHandicap)
		{
			setOddsChangeFlt(oddsSrc, 1, type);
			haveOdds = true;
		}
		// 设置指数
		setOddsFlt(osbSrc, fltUpdate, type);
		return haveOdds;
	}

	/**
	 * Maps type 1–9 to the matching change field on the odds bean. Other types change nothing but
	 * are still logged.
	 */
	public void setOddsChangeFlt(OddsBean oddsSrc, double oddsChangeFlt, int type)
	{
		switch(type)
		{
		case 1:
			oddsSrc.set_changeAsiaWinFlt(oddsChangeFlt);
			break;
		case 2:
			oddsSrc.set_changeAsiaLoseFlt(oddsChangeFlt);
			break;
		case 3:
			oddsSrc.set_changeAsiaLetFlt(oddsChangeFlt);
			break;
		case 4:
			oddsSrc.set_changeEuropeWinFlt(oddsChangeFlt);
			break;
		case 5:
			oddsSrc.set_changeEuropeTieFlt(oddsChangeFlt);
			break;
		case 6:
			oddsSrc.set_changeEuropeLoseFlt(oddsChangeFlt);
			break;
		case 7:
			oddsSrc.set_changeSizeBigFlt(oddsChangeFlt);
			break;
		case 8:
			oddsSrc.set_changeSizeSumFlt(oddsChangeFlt);
			break;
		case 9:
			oddsSrc.set_changeSizeSmallFlt(oddsChangeFlt);
			break;
		default:
			break;
		}
		DebugUtil.debug(TAG, "setOddsChangeFlt修改时-" + oddsChangeFlt + "-：" + getTypeStr(1)
				+ getOddsChangeFlt(oddsSrc, 1) + getTypeStr(2)
				+ getOddsChangeFlt(oddsSrc, 2) + getTypeStr(3)
				+ getOddsChangeFlt(oddsSrc, 3) + getTypeStr(4)
				+ getOddsChangeFlt(oddsSrc, 4) + getTypeStr(5)
				+ getOddsChangeFlt(oddsSrc, 5) + getTypeStr(6)
				+ getOddsChangeFlt(oddsSrc, 6) + getTypeStr(7)
				+ getOddsChangeFlt(oddsSrc, 7) + getTypeStr(8)
				+ getOddsChangeFlt(oddsSrc, 8) + getTypeStr(9)
				+ getOddsChangeFlt(oddsSrc, 9));
	}

	/**
	 * Reads back what setOddsChangeFlt wrote. Any type outside 1–9 gives 0.
	 */
	public double getOddsChangeFlt(OddsBean oddsSrc, int type)
	{
		double changeFlt = 0d;
		switch(type)
		{
		case 1:
			changeFlt = oddsSrc.get_changeAsiaWinFlt();
			break;
		case 2:
			changeFlt = oddsSrc.get_changeAsiaLoseFlt();
			break;
		case 3:
			changeFlt = oddsSrc.get_changeAsiaLetFlt();
			break;
		case 4:
			changeFlt = oddsSrc.get_changeEuropeWinFlt();
			break;
		case 5:
			changeFlt = oddsSrc.get_changeEuropeTieFlt();
			break;
		case 6:
			changeFlt = oddsSrc.get_changeEuropeLoseFlt();
			break;
		case 7:
			changeFlt = oddsSrc.get_changeSizeBigFlt();
			break;
		case 8:
			changeFlt = oddsSrc.get_changeSizeSumFlt();
			break;
		case 9:
			changeFlt = oddsSrc.get_changeSizeSmallFlt();
			break;
		default:
			break;
		}
		return changeFlt;
	}

	/**
	 * Stores a value into the sub-bean field for type 1–9. Other types are ignored.
	 */
	public void setOddsFlt(OddsSonBean osbSrc, double oddsFlt, int type)
	{
		switch(type)
		{
		case 1:
			osbSrc.set_asiaWinFlt(oddsFlt);
			break;
		case 2:
			osbSrc.set_asiaLoseFlt(oddsFlt);
			break;
		case 3:
			osbSrc.set_asiaLetFlt(oddsFlt);
			break;
		case 4:
			osbSrc.set_europeWinFlt(oddsFlt);
			break;
		case 5:
			osbSrc.set_europeTieFlt(oddsFlt);
			break;
		case 6:
			osbSrc.set_europeLoseFlt(oddsFlt);
			break;
		case 7:
			osbSrc.set_sizeBigFlt(oddsFlt);
			break;
		case 8:
			osbSrc.set_sizeSumFlt(oddsFlt);
			break;
		case 9:
			osbSrc.set_sizeSmallFlt(oddsFlt);
			break;
		default:
			break;
		}

	}

	/**
	 * Reads the sub-bean field for type 1–9. Other types give 0, so comparing them never shows a
	 * change.
	 */
	public double getOddsFlt(OddsSonBean osbSrc, int type)
	{
		double oddsFlt = 0d;
		switch(type)
		{
		case 1:
			oddsFlt = osbSrc.get_asiaWinFlt();
			break;
		case 2:
			oddsFlt = osbSrc.get_asiaLoseFlt();
			break;
		case 3:
			oddsFlt = osbSrc.get_asiaLetFlt();
			break;
		case 4:
			oddsFlt = osbSrc.get_europeWinFlt();
			break;
		case 5:
			oddsFlt = osbSrc.get_europeTieFlt();
			break;
		case 6:
			oddsFlt = osbSrc.get_europeLoseFlt();
			break;
		case 7:
			oddsFlt = osbSrc.get_sizeBigFlt();
			break;
		case 8:
			oddsFlt = osbSrc.get_sizeSumFlt();
			break;
		case 9:
			oddsFlt = osbSrc.get_sizeSmallFlt();
			break;
		default:
			break;
		}
		return oddsFlt;
	}

	/**
	 * Gives the Chinese label used in debug output. Unknown types give the unknown-number prefix
	 * followed by the number.
	 */
	public String getTypeStr(int type)
	{
		String typeStr = "未知编号：" + type;
		switch(type)
		{
		case 1:
			typeStr = "亚主胜";
			break;
		case 2:
			typeStr = "亚客胜";
			break;
		case 3:
			typeStr = "亚让球";
			break;
		case 4:
			typeStr = "欧主胜";
			break;
		case 5:
			typeStr = "欧和";
			break;
		case 6:
			typeStr = "欧客胜";
			break;
		case 7:
			typeStr = "大球";
			break;
		case 8:
			typeStr = "总分";
			break;
		case 9:
			typeStr = "小球";
			break;
		default:
			break;
		}
		return typeStr;
	}

	// 删除赛事
	public boolean removeCup(Vector<String> removedCupId, SafetyShell<ArrayLists<ContestBean>, ContestBean> cupVector,
			SafetyShell<Vector<String>, String> cupStrVector, SafetyShell<ArrayLists<ContestBean>, ContestBean> cupRecomVector)
	{
		boolean removed = false;
		if(removedCupId != null)
		{
			// Holds the id list's lock for the whole pass so it cannot change mid-loop. Only a
			// removal from cupVector counts toward the result; the string list and the recommended
			// list are cleaned up silently.
			synchronized(removedCupId)
			{
				int size = removedCupId.size();
				for(int i = 0; i < size; i++)
				{
					String cupId = removedCupId.get(i);
					if(cupVector != null && cupVector.removeById(cupId) != null)
					{
						removed = true;
					}
					if(cupStrVector != null)
					{
						int size2 = cupStrVector.size();
						// Removes only the first matching id string for each contest id, then
						// stops scanning.
						for(int j = 0; j < size2; j++)
						{
							if(cupStrVector.get(j).equals(cupId))
							{
								cupStrVector.remove(j);
								break;
							}
						}
					}
					if(cupRecomVector != null)
					{
						cupRecomVector.removeById(cupId);
					}
				}
			}
		}
		return removed;
	}

	/**
	 * 添加赛事
	 * @param cupVector
	 * @return 0：没改变 1：有改变 2：增加赛事
	 */
	public int addCup(ArrayLists<ContestBean> cupNewVector, ArrayLists<ContestBean> cupVector, Vector<CupColorInfo> cupHeightLight)
	{
		// Result codes: 0 when the new list is empty or null or cupVector is null; 1 when only
		// existing contests were replaced; 2 when at least one contest was inserted. A null
		// highlight list also gives 0 and changes nothing.
		int i = 0;
		if(cupNewVector != null && cupNewVector.size() > 0)
		{
			if(cupVector == null)
			{
				return i;
			}
			if(cupHeightLight != null)
			{
				i = 1;
				int size;
				int sizeCup = cupVector.size();
				// All old highlights are cleared first, so afterwards only contests from this
				// batch are highlighted and listed in cupHeightLight.
				for(int idx = 0; idx < sizeCup; idx++)
				{
					ContestBean cup = cupVector.get(idx);
					cup.setHighlight(false);
				}
				cupHeightLight.removeAllElements();
				size = cupNewVector.size();
				int size11;
				for(int idx = 0; idx < size; idx++)
				{
					ContestBean cup = cupNewVector.get(idx);
					String cupId = cup.getCid();
					String code = cup.getCode();
					boolean flag = false;
					int size1 = cupVector.size();
					// The contains test does not depend on j, so this loop decides on its first
					// pass. When cupVector is empty it never runs and the contest goes to the
					// insert path.
					for(int j = 0; j < size1; j++)
					{
						if(cupVector.contains(cupId))
						{
							cupVector.set(cupVector.getIndex(cupId), cup);
							cup.setHighlight(true);
							CupColorInfo info = new CupColorInfo();
							info.cup = cup;
							info.count = 0;
							cupHeightLight.add(info);
							flag = true;
							break;
						}
					}
					if(!flag)
					{
						size11 = cupVector.size();
						// Inserts before the first contest whose code sorts after the new one by
						// String.compareTo, which keeps codes in ascending order. Example: codes
						// "A", "C" and new "B" put it at index 1. A contest whose code sorts last
						// is appended below.
						for(int j = 0; j < size11; j++)
						{
							ContestBean cup2 = cupVector.get(j);
							String code1 = cup2.getCode();
							int compare = code.compareTo(code1);
							if(compare < 0)
							{
								// The reference is replaced with what insertElementAt returns, and
								// the rest of this method uses that returned list.
								cupVector = cupVector.insertElementAt(cup, j);
								cup.setHighlight(true);
								CupColorInfo info = new CupColorInfo();
								info.cup = cup;
								info.count = 0;
								cupHeightLight.add(info);// 亮赛事记录
								i = 2;
								flag = true;
								break;
							}
						}
						if(!flag)
						{
							cupVector.add(cup);
							cup.setHighlight(true);
							CupColorInfo info = new CupColorInfo();
							info.cup = cup;
							info.count = 0;
							cupHeightLight.add(info);// 亮赛事记录
							i = 2;
						}
					}

				}
				// Publishes the merged list so readers of AnalyticController.liveCupAry see the
				// new contests.
				AnalyticController.liveCupAry.setAll(cupVector);
				// With select-all on, the filter is rebuilt, and the serialized filter list and
				// the current date as text are saved, if the filter is non-empty.
				if(ScoreStatic.liveSelectAll)
				{
					// 更新新的赛事id
					CupController.setAllCupForFilter(1);
					Date d = new Date();
					DBHandle dBHandle = new DBHandle(context);
					dBHandle.open();
					if(ScoreStatic.AllFilterStr != null)
					{
						ScoreStatic.AllFilterStr.start(Option.read);
						if(ScoreStatic.AllFilterStr.size() > 0)
						{
							dBHandle.updateCupSelected(1, ScoreCommon.saveObject(ScoreStatic.AllFilterStr.getAll()));
							dBHandle.updateCupSelected(4, ScoreCommon.DateToString(d));
						}
						ScoreStatic.AllFilterStr.end();
					}
					dBHandle.close();// update
					// Then matches parked without a contest name are attached to contests that now
					// exist and moved into liveMatchAry. Their indices are collected first because
					// removing during the scan would skip entries.
					Vector<Integer> delIndex = new Vector<Integer>();
					if(ScoreStatic.liveAddMatchAry != null)
					{
						ScoreStatic.liveAddMatchAry.start(Option.write);
						synchronized(delIndex)
						{
							for(int idx = 0; idx < ScoreStatic.liveAddMatchAry.size(); idx++)
							{
								MatchBean match = ScoreStatic.liveAddMatchAry.get(idx);
								if(match.getContestName().equals(""))
								{
									String cupId = match.getCid();
									if(AnalyticController.liveMatchAry != null)
									{
										AnalyticController.liveMatchAry.start(Option.write);
										// Looks the contest up by id, not by position.
										ContestBean cup = cupVector.get(cupId);
										if(cup != null && cup.getCid().equals(cupId))
										{
											match.setContest(cup);
											delIndex.add(idx);// 记录需要删除的
											AnalyticController.liveMatchAry.add(match);
										}
										AnalyticController.liveMatchAry.end();
									}
								}
							}
							// 从后往前删除，避免下标错位
							for(int idx = delIndex.size() - 1; idx >= 0; idx--)
							{
								ScoreStatic.liveAddMatchAry.remove(delIndex.get(idx).intValue());
							}
						}
						ScoreStatic.liveAddMatchAry.end();
					}
				}
			}
		}
		return i;
	}

	/**
	 * 添加赛事
	 * @param cupVector
	 * @return 0：没改变 1：有改变 2：增加赛事
	 */
	public int addCup(ArrayLists<ContestBean> cupNewVector, SafetyShell<ArrayLists<ContestBean>, ContestBean> cupVector,
			SafetyShell<Vector<CupColorInfo>, CupColorInfo> cupHeightLight,
			SafetyShell<ArrayLists<ContestBean>, ContestBean> cupRecomVector)
	{
		// Same merge as the other addCup, but on locked SafetyShell lists, and it also keeps the
		// recommended list. cupRecomVector is used without a null test, so callers must pass one.
		int i = 0;
		if(cupNewVector != null && cupNewVector.size() > 0)
		{
			if(cupVector == null)
			{
				return i;
			}
			if(cupHeightLight != null)
			{
				i = 1;
				int size;
				int sizeCup = cupVector.size();
				for(int idx = 0; idx < sizeCup; idx++)
				{
					ContestBean cup = cupVector.get(idx);
					cup.setHighlight(false);
				}
				cupHeightLight.clear();
				size = cupNewVector.size();
				int size11;
				for(int idx = 0; idx < size; idx++)
				{
					ContestBean cup = cupNewVector.get(idx);
					String cupId = cup.getCid();
					String code = cup.getCode();
					boolean flag = false;
					int size1 = cupVector.size();
					for(int j = 0; j < size1; j++)
					{
						if(cupVector.contains(cupId))
						{
							cupVector.set(cupVector.getIndex(cupId), cup);
							cup.setHighlight(true);
							CupColorInfo info = new CupColorInfo();
							info.cup = cup;
							info.count = 0;
							cupHeightLight.add(info);
							flag = true;
							break;
						}
					}
					if(!flag)
					{
						size11 = cupVector.size();
						for(int j = 0; j < size11; j++)
						{
							ContestBean cup2 = cupVector.get(j);
							String code1 = cup2.getCode();
							int compare = code.compareTo(code1);
							if(compare < 0)
							{
								cupVector.add(cup, j);
								cup.setHighlight(true);
								CupColorInfo info = new CupColorInfo();
								info.cup = cup;
								info.count = 0;
								cupHeightLight.add(info);// 亮赛事记录
								i = 2;
								flag = true;
								break;
							}
						}
						if(!flag)
						{
							cupVector.add(cup);
							cup.setHighlight(true);
							CupColorInfo info = new CupColorInfo();
							info.cup = cup;
							info.count = 0;
							cupHeightLight.add(info);// 亮赛事记录
							i = 2;
						}
					}
					// Recommended contests are kept in the same ascending code order in their own
					// list. One that is already there is replaced in place.
					if(cup.isRecommended())
					{
						if(!cupRecomVector.contains(cupId))
						{
							int sizeRecom = cupRecomVector.size();
							boolean isAdded = false;
							for(int k = 0; k < sizeRecom; k++)
							{
								ContestBean cup2 = cupRecomVector.get(k);
								String code1 = cup2.getCode();
								int compare = code.compareTo(code1);
								if(compare < 0)
								{
									cupRecomVector.add(cup, k);
									isAdded = true;
									break;
								}
							}
							if(!isAdded)
							{
								cupRecomVector.add(cup);
							}
						}
						else
						{
							cupRecomVector.set(cupRecomVector.getIndex(cupId), cup);
						}
					}
				}
				// getAll snapshots are published to both AnalyticController lists.
				AnalyticController.liveCupAry.setAll(cupVector.getAll());
				AnalyticController.liveCupRecomAry.setAll(cupRecomVector.getAll());
				if(ScoreStatic.liveSelectAll)
				{
					// 更新新的赛事id
					CupController.setAllCupForFilter(1);
					Date d = new Date();
					DBHandle dBHandle = new DBHandle(context);
					dBHandle.open();
					if(ScoreStatic.AllFilterStr != null)
					{
						ScoreStatic.AllFilterStr.start(Option.read);
						if(ScoreStatic.AllFilterStr.size() > 0)
						{
							dBHandle.updateCupSelected(1, ScoreCommon.saveObject(ScoreStatic.AllFilterStr.getAll()));
							dBHandle.updateCupSelected(4, ScoreCommon.DateToString(d));
						}
						ScoreStatic.AllFilterStr.end();
					}
					dBHandle.close();// update
					Vector<Integer> delIndex = new Vector<Integer>();
					if(ScoreStatic.liveAddMatchAry != null)
					{
						ScoreStatic.liveAddMatchAry.start(Option.write);
						synchronized(delIndex)
						{
							for(int idx = 0; idx < ScoreStatic.liveAddMatchAry.size(); idx++)
							{
								MatchBean match = ScoreStatic.liveAddMatchAry.get(idx);
								if(match.getContestName().equals(""))
								{
									String cupId = match.getCid();
									if(AnalyticController.liveMatchAry != null)
									{
										AnalyticController.liveMatchAry.start(Option.write);
										ContestBean cup = cupVector.getById(cupId);
										if(cup != null && cup.getCid().equals(cupId))
										{
											match.setContest(cup);
											delIndex.add(idx);// 记录需要删除的
											AnalyticController.liveMatchAry.add(match);
										}
										AnalyticController.liveMatchAry.end();
									}
								}
							}
							// 从后往前删除，避免下标错位
							for(int idx = delIndex.size() - 1; idx >= 0; idx--)
							{
								ScoreStatic.liveAddMatchAry.remove(delIndex.get(idx).intValue());
							}
						}
						ScoreStatic.liveAddMatchAry.end();
					}
				}
			}
		}
		return i;
	}

	/**
	 * 删除比赛
	 * @param matchIdVector
	 * @param matchList
	 * @return 是否删除了比赛
	 */
	public boolean removeMatch(Vector<String> matchIdVector, SafetyShell<ArrayLists<MatchBean>, MatchBean> matchList)
	{
		boolean removed = false;
		if(matchIdVector != null)
		{
			// The size is read before the lock is taken.
			int size = matchIdVector.size();
			synchronized(matchIdVector)
			{
				for(int i = 0; i < size; i++)
				{
					String matchId = matchIdVector.get(i);
					// An id is removed from matchList only when it also exists in
					// AnalyticController.liveMatchAry. That lookup runs under the write lock,
					// taken again for each id.
					if(matchId != null && matchList != null && AnalyticController.liveMatchAry != null)
					{
						AnalyticController.liveMatchAry.start(Option.write);
						MatchBean mb = AnalyticController.liveMatchAry.getById(matchId);
						if(mb != null && matchList.getById(matchId) != null)
						{
							matchList.removeById(matchId);
							removed = true;
						}
						AnalyticController.liveMatchAry.end();
					}
				}
			}
		}
		return removed;
	}

	/**
	 * 添加、更新比赛
	 * @param matchVector
	 * @param matchList
	 * @return 0:没更新 1:更新 2:新增
	 */
	public int addMatch(ArrayLists<MatchBean> matchVector, ArrayLists<MatchBean> matchList)
	{
		// Result codes: 0 when there is no input or no target list; 1 when matches were only
		// replaced, or all were skipped; 2 when at least one was appended.
		int result = 0;
		if(matchVector != null && matchVector.size() > 0 && matchList != null)
		{
			result = 1;
			int size = matchVector.size();
			for(int i = 0; i < size; i++)
			{
				MatchBean match = matchVector.get(i);
				// Matches with contest id "0" or an empty contest name are skipped without
				// counting toward the result.
				if(!match.getCid().equals("0") && !match.getContestName().equals(""))
				{
					String matchId = match.getMid();

					boolean flag = false;
					// An existing id is replaced in place, so it keeps its position; only appended
					// matches cause the sort below.
					if(matchList.contains(matchId))
					{
						int index = matchList.getIndex(matchId);
						matchList.set(index, match);
						flag = true;
					}
					if(!flag)
					{
						matchList.add(match);
						// 有了新比赛
						result = 2;
					}

					// After broadcasting the watched match, the loop goes on with the rest of
					// this batch.
					if(ScoreStatic.receiverMatchId.length() > 0 && matchId.equals(ScoreStatic.receiverMatchId))
					{
						// The broadcast carries the whole updated match under the key "matchBean".
						// It is sent on every add or replace of the watched match, not only when a
						// goal is scored.
						DebugUtil.error(TAG, "有比赛:" + ScoreStatic.receiverMatchId + "的进球,发出广播");
						Intent intent = new Intent();
						intent.setAction(ScoreFlag.FLAG_RECEIVER_7M);
						intent.putExtra("matchBean", match);
						context.sendBroadcast(intent);
						// 有了比赛
					}

				}
			}
			if(result == 2)
			{
				// 对比赛进行排序
				SortHelper.SortTimeAndStatus(matchList);
			}
		}
		return result;
	}

	/**
	 * 给比赛赋值赛事
	 */
	public void initMatchData(ArrayLists<MatchBean> matchVector, ArrayLists<ContestBean> cupVector)
	{
		// Attaches each match to its contest by id and removes matches whose contest is missing,
		// so the list afterwards holds only matches with a contest.
		if(matchVector == null || cupVector == null)
		{
			return;
		}
		int sizeMatch = matchVector.size();
		for(int i = 0; i < sizeMatch; i++)
		{
			MatchBean match = matchVector.get(i);
			String cupId = match.getCid();
			ContestBean cup = cupVector.get(cupId);
			boolean exist = false;
			if(cup != null)
			{
				match.setContest(cup);
				exist = true;
			}
			// With select-all on, an unmatched match is also queued in liveAddMatchAry, the list
			// addCup scans to attach contests that arrive later.
			if(ScoreStatic.liveSelectAll && !exist && ScoreStatic.liveAddMatchAry != null)
			{
				// 新更新一个赛事id，需要添加新的比赛
				ScoreStatic.liveAddMatchAry.start(Option.write);
				ScoreStatic.liveAddMatchAry.add(match);
				ScoreStatic.liveAddMatchAry.end();
			}
			if(!exist)
			{
				// Stepping i and sizeMatch back keeps the element that shifted into slot i from
				// being skipped. Example: with 3 matches and index 1 removed, the old index 2 is
				// checked next as index 1.
				matchVector.remove(i);
				i--;
				sizeMatch--;
			}
		}
	}

	/**
	 * 设置即时比分更新的状态，传入值为true时置位，false时保持原状态
	 * @param addOrDelMatch
	 * @param reGetMatch
	 * @param matchChange
	 * @param haveScore
	 * @param noticeOpen
	 * @param noticeRed
	 * @param reFlashCupForChange
	 * @param reFlashCupForAddOrDel
	 */
	public void setLiveScoreUpdateStatus(boolean addOrDelMatch, boolean reGetMatch, boolean matchChange, boolean haveScore,
			boolean noticeOpen, boolean noticeRed, boolean reFlashCupForChange, boolean reFlashCupForAddOrDel)
	{
		// Flags are only ever raised here, never cleared. The noticeOpen argument is not written,
		// and matchChange goes to refalsh1. fsdm is dereferenced directly, so init must have run.
		fsdm.addOrDelMatch = addOrDelMatch || fsdm.addOrDelMatch;
		fsdm.reGetMatch = reGetMatch || fsdm.reGetMatch;
		fsdm.refalsh1 = matchChange || fsdm.refalsh1;
		fsdm.haveScore = haveScore || fsdm.haveScore;
		fsdm.noticeRed = noticeRed || fsdm.noticeRed;
		fsdm.reFlashCupForChange = reFlashCupForChange || fsdm.reFlashCupForChange;
		fsdm.reFlashCupForAddOrDel = reFlashCupForAddOrDel || fsdm.reFlashCupForAddOrDel;
	}

	/**
	 * 设置关注更新的状态，传入值为true时置位，false时保持原状态
	 * @param addOrDelMatch
	 * @param reGetMatch
	 * @param matchChange
	 * @param haveScore
	 * @param noticeOpen
	 * @param noticeRed
	 * @param reFlashCupForChange
	 * @param reFlashCupForAddOrDel
	 */
	public void setAttentionUpdateStatus(boolean addOrDelMatch, boolean reGetMatch, boolean matchChange, boolean haveScore,
			boolean noticeOpen, boolean noticeRed, boolean reFlashCupForChange, boolean reFlashCupForAddOrDel)
	{
		// Same sticky OR on the attention copies of the flags, but this version does nothing when
		// fsdm is null.
		if(fsdm != null)
		{
			fsdm.addOrDelMatchAttention = addOrDelMatch || fsdm.addOrDelMatchAttention;
			fsdm.reGetMatchAttention = reGetMatch || fsdm.reGetMatchAttention;
			fsdm.refalsh1Attention = matchChange || fsdm.refalsh1Attention;
			fsdm.haveScoreAttention = haveScore || fsdm.haveScoreAttention;
			fsdm.noticeRedAttention = noticeRed || fsdm.noticeRedAttention;
			fsdm.reFlashCupForChangeAttention = reFlashCupForChange || fsdm.reFlashCupForChangeAttention;
			fsdm.reFlashCupForAddOrDelAttention = reFlashCupForAddOrDel || fsdm.reFlashCupForAddOrDelAttention;
		}
	}

	/**
	 * 更新比赛
	 * @param matchSrc
	 * @param matchUpdate
	 * @return 0:是否换了开赛时间 1:是否有进球 2:是否开启 3:是否有红卡 4:是否取消进球 5:是否取消红卡
	 */
	public Boolean[] updateMatch(SafetyShell<Vector<MatchDataColorInfo>, MatchDataColorInfo> matchDataColorList, MatchBean matchSrc,
			MatchBean matchUpdate, long serverTime, int type, boolean isCupSelect)
	{
		// Result order: start time changed, goal, kick-off, red card, goal cancelled, red card
		// cancelled. Goal and cancel flags change whether or not a log is written.
		Boolean[] bols = new Boolean[6];
		boolean startTimeChange = false;
		boolean haveScore = false;
		boolean noticeOpen = false;
		boolean noticeRed = false;
		boolean haveScoreCancle = false;
		boolean haveRedCancle = false;

		// 开赛时间可能变化
		if(matchUpdate.getStartFrom2() != null)
		{
			matchSrc.setStartFrom2(matchUpdate.getStartFrom2());
		}

		if(matchUpdate.getStartDate() != null)
		{
			startTimeChange = true;
			matchSrc.setStartDate(matchUpdate.getStartDate());
		}
		// 状态
		int statusSrc = matchSrc.getStatus();
		int status = matchUpdate.getStatus();
		// 状态可能为-1，不能直接作为下标
		String statusSrcStr = statusSrc >= 0 && statusSrc < ScoreLangue.statusList.length
				? String.valueOf(ScoreLangue.statusList[statusSrc]) : String.valueOf(statusSrc);
		String statusStr = status >= 0 && status < ScoreLangue.statusList.length
				? String.valueOf(ScoreLangue.statusList[status]) : String.valueOf(status);
		DebugUtil.debug(TAG, statusSrcStr + " -状态 to:" + statusStr);
		// 记录比赛列表移动时间
		if(statusSrc != status && statusSrc != -1 && status > 3
				&& status != 8 && status != 11
				&& status != 5)
		{
			ScoreStatic.matchListMoveTime.append(ScoreCommon.getInteger(matchSrc.getMid()), 0);
			SortHelper.setNative_MatchListMoveTime(ScoreStatic.matchListMoveTime);
		}
		// Kick-off notice: status 0 or 17 moving to 1.
		if((statusSrc == 0 || statusSrc == 17) && status == 1)
		{
			noticeOpen = true;
		}

		// An update status of -1 keeps the current status. If both are -1, the status is set to 1.
		if(statusSrc != status && status != -1)
		{
			matchSrc.setStatus(status);
		}
		else if(statusSrc == -1 && status == -1)
		{
			matchSrc.setStatus(1);
		}

		// 进程时间
		int processTime = matchSrc.getProcessTime();
		// Status 1 fills a negative process time with the whole minutes since the start time,
		// clamped to 0..45. Example: 30 min 40 s elapsed gives 30, and 70 min gives 45. startFrom2
		// is preferred over startDate; with neither, the time is measured from 0 and clamps to 45.
		if(status == 1)
		{
			if(processTime < 0)
			{
				// 获取开赛时间
				long startTimeLong = 0;
				if(matchSrc.getStartFrom2() != null)
				{
					startTimeLong = matchSrc.getStartFrom2().getTime();
				}
				if(startTimeLong == 0 && matchSrc.getStartDate() != null)
				{
					startTimeLong = matchSrc.getStartDate().getTime();
				}

				int timePassedTemp = (int)((serverTime - startTimeLong) / (1000 * 60));
				if(timePassedTemp > 45)
				{
					timePassedTemp = 45;
				}
				else if(timePassedTemp < 0)
				{
					timePassedTemp = 0;
				}
				DebugUtil.debug(TAG, "cdytimeUP 进程时间:" + processTime + " " + matchSrc.getNameA());
				matchSrc.setProcessTime(timePassedTemp);
			}
		}
		else if(status == 2)
		{
			matchSrc.setProcessTime(46);
		}
		else if(status == 3)
		{
			if(processTime < 46 || processTime > 90)
			{
				// 获取开赛时间
				long startTimeLong = 0;
				if(matchSrc.getStartFrom2() != null)
				{
					startTimeLong = matchSrc.getStartFrom2().getTime();
				}
				if(startTimeLong == 0 && matchSrc.getStartDate() != null)
				{
					startTimeLong = matchSrc.getStartDate().getTime();
				}
				int timePassedTemp = (int)((serverTime - startTimeLong) / (1000 * 60));
				if(timePassedTemp > 45)
				{
					timePassedTemp = 45;
				}
				else if(timePassedTemp <= 0)
				{
					timePassedTemp = 1;
				}
				timePassedTemp = 45 + timePassedTemp;
				DebugUtil.debug(TAG, "cdytimeUP 进程时间+45后:" + timePassedTemp + " " + matchSrc.getNameA());
				matchSrc.setProcessTime(timePassedTemp);
			}
		}

		// A队比分
		DebugUtil.debug(TAG, matchSrc.getScoreA() + " (A队比分)to " + matchUpdate.getScoreA());
		// 是否关注比分改变推送
		boolean bFilter = ScoreCommon.getMatchNotify(matchSrc);
		if(matchSrc.getScoreA() != matchUpdate.getScoreA())
		{
			matchSrc.setChangeScoreA(true);
			// One colour entry per (match, which): which 1 is team A's score and 2 is team B's. It
			// is added only if missing.
			boolean flag = false;
			int sizeColor = matchDataColorList.size();
			for(int idx = 0; idx < sizeColor; idx++)
			{
				MatchDataColorInfo mdcInfo1 = matchDataColorList.get(idx);
				if(mdcInfo1.getMatchId().equals(matchSrc.getMid()) && mdcInfo1.getWhich() == 1)
				{
					flag = true;
					break;
				}
			}
			if(!flag)
			{
				MatchDataColorInfo mdcInfo = new MatchDataColorInfo();
				mdcInfo.setCount(0);
				mdcInfo.setMatchId(matchSrc.getMid());
				mdcInfo.setWhich(1);
				matchDataColorList.add(mdcInfo);
			}
			int oldAScore = matchSrc.getScoreA();
			int upAScore = matchUpdate.getScoreA();
			// 是否有进球
			if(oldAScore < upAScore)
			{
				haveScore = true;
				if(bFilter && !(type == 3 && isCupSelect))
				{
					// Log marks follow setScoreLogVet: 2/3 are A goal and cancel, 4/5 A red and
					// cancel, 6/7 B goal and cancel, 8/9 B red and cancel. Each log is built
					// before matchSrc takes the new value.
					setScoreLogVet(matchSrc, matchUpdate, 2, type);
				}
			}
			// 是否取消进球
			else if(oldAScore > upAScore)
			{
				haveScoreCancle = true;
				if(bFilter && !(type == 3 && isCupSelect))
				{
					setScoreLogVet(matchSrc, matchUpdate, 3, type);
				}
			}
		}
		matchSrc.setScoreA(matchUpdate.getScoreA());

		// Red cards arrive as strings and are compared as integers. Unlike goals, red-card flags
		// are raised only when notifications are on for the match.
		int oldRedInt = ScoreCommon.getInteger(matchSrc.getRedA());
		int newRedInt = ScoreCommon.getInteger(matchUpdate.getRedA());
		DebugUtil.debug(TAG + "比分更新" + matchSrc.getRedA() + " (A队红牌)to " + matchUpdate.getRedA() + " bFilter:" + bFilter);
		if(oldRedInt != newRedInt && bFilter)
		{
			if(oldRedInt < newRedInt)
			{
				// 是否有红卡
				noticeRed = true;
				if(!(type == 3 && isCupSelect))
				{
					setScoreLogVet(matchSrc, matchUpdate, 4, type);
				}
			}
			else if(oldRedInt > newRedInt)
			{
				haveRedCancle = true;
				if(!(type == 3 && isCupSelect))
				{
					setScoreLogVet(matchSrc, matchUpdate, 5, type);
				}
			}
		}
		matchSrc.setRedA(matchUpdate.getRedA());

		// B队比分
		DebugUtil.debug(TAG, matchSrc.getScoreB() + " (B队比分)to " + matchUpdate.getScoreB());
		if(matchSrc.getScoreB() != matchUpdate.getScoreB())
		{
			matchSrc.setChangeScoreB(true);
			boolean flag = false;
			int sizeColor = matchDataColorList.size();
			for(int idx = 0; idx < sizeColor; idx++)
			{
				MatchDataColorInfo mdcInfo1 = matchDataColorList.get(idx);
				if(mdcInfo1.getMatchId().equals(matchSrc.getMid()) && mdcInfo1.getWhich() == 2)
				{
					flag = true;
					break;
				}
			}
			if(!flag)
			{
				MatchDataColorInfo mdcInfo = new MatchDataColorInfo();
				mdcInfo.setCount(0);
				mdcInfo.setMatchId(matchSrc.getMid());
				mdcInfo.setWhich(2);
				matchDataColorList.add(mdcInfo);
			}
			int oldBScore = matchSrc.getScoreB();
			int upBScore = matchUpdate.getScoreB();
			// 是否有进球
			if(oldBScore < upBScore)
			{
				haveScore = true;// 有进球
				if(bFilter && !(type == 3 && isCupSelect))
				{
					setScoreLogVet(matchSrc, matchUpdate, 6, type);
				}
			}
			// 是否取消进球
			else if(oldBScore > upBScore)
			{
				haveScoreCancle = true;// 有取消进球
				if(bFilter && !(type == 3 && isCupSelect))
				{
					setScoreLogVet(matchSrc, matchUpdate, 7, type);
				}
			}
		}
		matchSrc.setScoreB(matchUpdate.getScoreB());

		int oldBRedInt = ScoreCommon.getInteger(matchSrc.getRedB());
		int newBRedInt = ScoreCommon.getInteger(matchUpdate.getRedB());
		if(oldBRedInt != newBRedInt)
		{
			DebugUtil.debug(TAG + matchSrc.getRedB() + " (B队红牌)to " + matchUpdate.getRedB());
			if(bFilter)
			{
				if(oldBRedInt < newBRedInt)
				{
					// 是否有红卡
					noticeRed = true;
					if(!(type == 3 && isCupSelect))
					{
						setScoreLogVet(matchSrc, matchUpdate, 8, type);
					}
				}
				else if(oldBRedInt > newBRedInt)
				{
					// 是否有取消红卡
					haveRedCancle = true;
					if(!(type == 3 && isCupSelect))
					{
						setScoreLogVet(matchSrc, matchUpdate, 9, type);
					}
				}
			}
		}
		matchSrc.setRedB(matchUpdate.getRedB());

		// 半场
		if(!"".equals(matchUpdate.getHalfScore()))
		{
			if(matchUpdate.getHalfScore().equals("-"))
			{
				DebugUtil.debug(TAG + matchSrc.getHalfScore() + " (半场比分)to " + matchUpdate.getHalfScore());
				matchSrc.setHalfScore("");
			}
			else
			{
				DebugUtil.debug(TAG + matchSrc.getHalfScore() + " (半场比分)to " + matchUpdate.getHalfScore());
				matchSrc.setHalfScore(matchUpdate.getHalfScore());
			}
		}

		// A goal is reported only for statuses 1, 3, 4, 5, 14 and 15. Logs already written above
		// are kept, and cancel flags are not reset.
		if(status != 1 && status != 3
				&& status != 4 && status != 5
				&& status != 14 && status != 15)
		{
			haveScore = false;
		}
		if(matchUpdate.getStartDate() != null)
		{// 更新开赛时间
			matchSrc.setStartDate(matchUpdate.getStartDate());
		}

		// 备注
		String remarksString = matchUpdate.getRemarks();
		// A non-empty remark is stored trimmed, so a remark of only spaces becomes an empty
		// string. getRemarks must not return null.
		if(remarksString.length() > 0)
		{
			matchSrc.setRemarks(remarksString.trim());
		}

		bols[0] = startTimeChange;
		bols[1] = haveScore;
		bols[2] = noticeOpen;
		bols[3] = noticeRed;
		bols[4] = haveScoreCancle;
		bols[5] = haveRedCancle;
		return bols;
	}

	/**
	 * log设置
	 * @param matchSrc
	 * @param matchUpdate
	 * @param type
	 */
	private void setScoreLogVet(MatchBean matchSrc, MatchBean matchUpdate, int type, int dateType)
	{
		// The log starts as a copy of the match before this update; only the one changed field is
		// taken from the update. Example: A scoring from 1-0 to 2-0 logs A=2 with B's current
		// score.
		MatchLogBean matchLog = new MatchLogBean(matchSrc);
		switch(type)
		{
		case 1:// 状态
			matchLog.setStatus(matchUpdate.getStatus());
			break;
		case 2:
		case 3:// A队比分
			matchLog.setScoreA(matchUpdate.getScoreA());
			break;
		case 4:
		case 5:// A队红牌
			matchLog.setRedA(matchUpdate.getRedA());
			break;
		case 6:
		case 7:// B队比分
			matchLog.setScoreB(matchUpdate.getScoreB());
			break;
		case 8:
		case 9:// B队红牌
			matchLog.setRedB(matchUpdate.getRedB());
			break;
		}
		matchLog.setScoreChangeMark(type);
		// Raised for every log entry built, including ones later dropped as duplicates.
		ScoreStatic.isScoreLogChange = true;
		// dateType 3 adds straight to the buffer with no duplicate check. Other types go through
		// addAttentionScoreLogVector, which drops repeats.
		if(dateType == 3)
		{
			if(attentionScoreLogVector != null)
			{
				synchronized(attentionScoreLogVector)
				{
					attentionScoreLogVector.add(matchLog);
				}
			}
		}
		else
		{
			addAttentionScoreLogVector(matchLog);
		}
	}

	/**
	 * 添加关注数据变化信息
	 * @param matchLog
	 */
	public void addAttentionScoreLogVector(MatchLogBean matchLog)
	{
		if(attentionScoreLogVector != null)
		{
			synchronized(attentionScoreLogVector)
			{
				// An entry whose message string equals one already buffered is dropped. Returning
				// from inside the synchronized block releases the lock.
				if(attentionScoreLogVector.size() > 0)
				{
					int maxI = attentionScoreLogVector.size();
					for(int i = 0; i < maxI; i++)
					{
						MatchLogBean attenMathLogBean = attentionScoreLogVector.get(i);
						if(attenMathLogBean.getMessString().equals(matchLog.getMessString()))
						{
							return;
						}
					}
				}
				attentionScoreLogVector.add(matchLog);
			}
		}
	}

	/**
	 * 更新比赛
	 * @param matchSrc
	 * @param matchUpdate
	 * @return 0:是否换了开赛时间 1:是否有进球 2:是否开启 3:是否有红卡
	 */
	public Boolean[] updateBasketMatch(
			SafetyShell<Vector<MatchDataColorInfo>, MatchDataColorInfo> matchDataColorList,
			MatchBean matchSrc, MatchBean matchUpdate, long serverTime)
	{
		// Same six-slot layout as updateMatch, but slots 3–5 are always false here. Both statuses
		// must be valid indices of BasketStatusList, because the debug line indexes it directly.
		Boolean[] bols = new Boolean[6];
		boolean startTimeChange = false;
		boolean haveScore = false;
		boolean noticeOpen = false;
		boolean noticeRed = false;

		// 更新开赛时间
		if(matchUpdate.getStartFrom() != null)
		{
			matchSrc.setStartFrom(matchUpdate.getStartFrom());
		}
		if(matchUpdate.getStartDate() != null)
		{// 更新开赛时间
			startTimeChange = true;
			matchSrc.setStartDate(matchUpdate.getStartDate());
		}
		// 状态
		int statusSrc = matchSrc.getStatus();
		int status = matchUpdate.getStatus();
		DebugUtil.debug(TAG, ScoreLangue.BasketStatusList[statusSrc] + " -状态 to:" + ScoreLangue.BasketStatusList[status]);

		if((statusSrc == 0 || statusSrc == 17)
				&& status == 1)
		{
			noticeOpen = true;
		}

		// The status is copied every time, -1 included.
		matchSrc.setStatus(status);
		DebugUtil.debug(TAG, matchSrc.getScoreA() + " (A队比分)to " + matchUpdate.getScoreA());
		// A队比分
		if(matchSrc.getScoreA() != matchUpdate.getScoreA())
		{
			haveScore = true;
			matchSrc.setChangeScoreA(true);
			boolean flag = false;
			Vector<MatchDataColorInfo> colorList = matchDataColorList.getAll();
			int sizeColor = colorList.size();
			for(int idx = 0; idx < sizeColor; idx++)
			{
				MatchDataColorInfo mdcInfo1 = colorList.get(idx);
				if(mdcInfo1.getMatchId().equals(matchSrc.getMid()) && mdcInfo1.getWhich() == 1)
				{
					flag = true;
					break;
				}
			}
			if(!flag)
			{
				MatchDataColorInfo mdcInfo = new MatchDataColorInfo();
				mdcInfo.setCount(0);
				mdcInfo.setMatchId(matchSrc.getMid());
				mdcInfo.setWhich(1);
				matchDataColorList.add(mdcInfo);
			}
		}
		// Period scores are copied every time, changed or not.
		matchSrc.setScoreA1(matchUpdate.getScoreA1());
		matchSrc.setScoreA2(matchUpdate.getScoreA2());
		matchSrc.setScoreA3(matchUpdate.getScoreA3());
		matchSrc.setScoreA4(matchUpdate.getScoreA4());
		matchSrc.setScoreA5(matchUpdate.getScoreA5());
		matchSrc.setScoreA(matchUpdate.getScoreA());
		// B队比分
		DebugUtil.debug(TAG, matchSrc.getScoreB() + " (B队比分)to " + matchUpdate.getScoreB());
		if(matchSrc.getScoreB() != matchUpdate.getScoreB())
		{
			haveScore = true;
			matchSrc.setChangeScoreB(true);
			boolean flag = false;
			Vector<MatchDataColorInfo> colorList = matchDataColorList.getAll();
			int sizeColor = colorList.size();
			for(int idx = 0; idx < sizeColor; idx++)
			{
				MatchDataColorInfo mdcInfo1 = colorList.get(idx);
				if(mdcInfo1.getMatchId().equals(matchSrc.getMid()) && mdcInfo1.getWhich() == 2)
				{
					flag = true;
					break;
				}
			}
			if(!flag)
			{
				MatchDataColorInfo mdcInfo = new MatchDataColorInfo();
				mdcInfo.setCount(0);
				mdcInfo.setMatchId(matchSrc.getMid());
				mdcInfo.setWhich(2);
				matchDataColorList.add(mdcInfo);
			}
		}
		matchSrc.setScoreB1(matchUpdate.getScoreB1());
		matchSrc.setScoreB2(matchUpdate.getScoreB2());
		matchSrc.setScoreB3(matchUpdate.getScoreB3());
		matchSrc.setScoreB4(matchUpdate.getScoreB4());
		matchSrc.setScoreB5(matchUpdate.getScoreB5());
		matchSrc.setScoreB(matchUpdate.getScoreB());
		// Scoring is not reported for status 0, 9 or any status above 10.
		if(status == 0 || status == 9
				|| status > 10)
		{
			haveScore = false;
		}
		if(matchUpdate.getStartTime() != null)
		{// 更新开赛时间
			matchSrc.setStartTime(matchUpdate.getStartTime());
		}
		if(matchUpdate.getStartDate() != null)
		{// 更新开赛日期
			matchSrc.setStartDate(matchUpdate.getStartDate());
		}
		// Trimmed before the empty test, so a remark of only spaces leaves the old remark in
		// place.
		String remarkStr = matchUpdate.getRemarks().trim();
		if(!"".equals(remarkStr))
		{
			matchSrc.setRemarks(remarkStr);
		}

		bols[0] = startTimeChange;
		bols[1] = haveScore;
		bols[2] = noticeOpen;
		bols[3] = noticeRed;
		bols[4] = false;
		bols[5] = false;
		return bols;
	}

}
