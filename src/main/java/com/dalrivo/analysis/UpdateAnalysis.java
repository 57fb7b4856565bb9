/*
 * Merges incoming update packets, given as strings, into the shared live match, league and odds
 * lists, and reports what changed. analyseScoreUpdate parses a match packet and then, under
 * fsdm.updateLock, removes and adds leagues, removes and adds matches, merges per-match changes
 * into the live list and the followed (attention) list, builds notice arrays on fsdm, and hands
 * change flags to matchUpadataThread. analyseScoreOddsUpdate merges odds for one company into
 * OddsController.scoreOddsVector. analyseOddsUpdate merges odds for every company into
 * OddsController.liveOddsVector and keeps the Asia, Europe and size id lists in step through
 * IsContainsOdds and judgeOdds. Shared containers are opened with start(Option.write or
 * Option.read) and closed with end() around each use, and all three analyse methods take the same
 * updateLock, so their merges do not interleave.
 */
package com.dalrivo.analysis;

import android.content.Context;
import android.os.SystemClock;
import android.util.SparseArray;

import com.alibaba.fastjson.JSONException;
import com.rennovex.common.SortHelper;
import com.dalrivo.beans.ContestBean;
import com.dalrivo.beans.MatchBean;
import com.dalrivo.beans.MatchDataColorInfo;
import com.dalrivo.beans.OddsBean;
import com.dalrivo.beans.OddsSonBean;
import com.dalrivo.beans.UpdateDataBean;
import com.dalrivo.beansevent.SingleGameEventBg;
import com.dalrivo.common.ArrayLists;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.common.TimeFormater;
import com.dalrivo.connection.LiveScoreMatchDataManager;
import com.dalrivo.connection.updatethread.AnalisManager;
import com.dalrivo.controller.AnalyticController;
import com.dalrivo.controller.FilterController;
import com.dalrivo.controller.OddsController;
import com.dalrivo.controller.UpdateDataController;
import com.dalrivo.safety.Option;
import com.dalrivo.safety.SafetyShell;

import java.util.Vector;

/**
 * An instance is bound to one AnalisManager and one LiveScoreMatchDataManager. The manager's flag
 * gates each analyse method, which returns -1 once the flag is false, and the manager performs the
 * element-level add, remove and update calls.
 */
public class UpdateAnalysis {
	public Context context;// 上下文环境
	/**
	 * Its flag is read at the start of each analyse method. It also does the actual addCup,
	 * removeCup, addMatch, removeMatch, updateMatch and updateOdds work, and it receives the final
	 * status flags.
	 */
	AnalisManager matchUpadataThread;
	/**
	 * Supplies updateLock, the colour lists passed to updateMatch and updateOdds, and the notice
	 * and have-odds fields this class writes.
	 */
	private LiveScoreMatchDataManager fsdm;
	int teama = 0;
	int teamb = 0;
	public static final String TAG = "xy-UpdataAnalysis:";

	public UpdateAnalysis(Context context, AnalisManager matchUpadataThread,
			LiveScoreMatchDataManager fsdm) {
		this.context = context;
		this.matchUpadataThread = matchUpadataThread;
		this.fsdm = fsdm;
	}

	/**
	 * Returns -1 for a null packet, a failed parse or a cleared flag; 0 for an empty string, one
	 * not ending in '}', or "{}"; -2 for "{REFRESH}"; and 1 after a merge. The while body returns
	 * on every path, so it runs at most once and acts only as a flag check. type is passed to
	 * updateMatch for the live list, while followed matches always use 3.
	 */
	public int analyseScoreUpdate(int type, String readStr, int version) {
		String debugStr = "即时比分";
		// Set when any updated match is followed. It gates rebuilding the attention notice arrays
		// and the call to setAttentionUpdateStatus.
		boolean isHaveAttion = false;
		while (matchUpadataThread.flag) {
			DebugUtil.debug(TAG, "更新数据" + "--yc-" + readStr);

			// Polls every 50 ms until ScoreStatic.isSort is false, so parsing and merging wait
			// while that flag is set. An interrupt is only printed and the wait continues.
			while (ScoreStatic.isSort) {
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			DebugUtil.debug(TAG, "更新数据-数据更新执行");
			// The checks run in this order: null, empty, last character, "{}", "{REFRESH}".
			// "{REFRESH}" ends in '}', so it passes the format check and reaches its own test.
			if (readStr == null) {
				return -1;
			}
			if (readStr.equals("")) {
				DebugUtil.error(TAG,
						new StringBuilder(String.valueOf(debugStr)).append(
								"更新包>>>>获取到空数据").toString());
				return 0;
			}
			// The empty test above must come first, because charAt(length - 1) throws on a string
			// of length 0.
			if (readStr.charAt(readStr.length() - 1) != '}') {
				DebugUtil.error(TAG,
						new StringBuilder(String.valueOf(debugStr)).append(
								"更新包>>>>获取到的数据格式不对").toString());
				return 0;
			}
			if ("{}".equals(readStr)) {
				DebugUtil.error(TAG,
						new StringBuilder(String.valueOf(debugStr)).append(
								"更新包>>>>获取到{}").toString());
				return 0;
			}
			if ("{REFRESH}".equals(readStr)) {
				return -2;
			}
			DebugUtil.error(TAG,
					new StringBuilder(String.valueOf(debugStr)).append(
							"更新包>>>>获取数据").append(readStr).append("，正在解析")
							.toString());
			UpdateDataBean updateDataBean = null;
			// The parser is chosen by sport. Both take the same version and yield one
			// UpdateDataBean or null, and null returns -1 below.
			if (ScoreStatic.IsFootBall()) {
				updateDataBean = UpdateDataController
						.analyticUpdateLiveScore(readStr, version);
			} else {
				updateDataBean = UpdateDataController
						.analyticUpdateBasketScore(readStr, version);
			}

			if (updateDataBean == null) {
				return -1;
			}

			// The packet splits into updated matches, added matches, added leagues, removed match
			// ids and removed league ids; each may be null or empty, and its step is then skipped.
			// The steps run as: remove leagues, add leagues, remove matches, add matches, update
			// matches. As a result, added leagues are already in the list when initMatchData
			// receives it.
			ArrayLists<MatchBean> matchVector = updateDataBean
					.getUpdateMatchAry();
			ArrayLists<MatchBean> matchNewVector = updateDataBean
					.getAddMatchAry();
			ArrayLists<ContestBean> cupNewVector = updateDataBean
					.getAddCupAry();
			Vector<String> removedMatchId = updateDataBean
					.getDeleteMatchAry();
			Vector<String> removedCupId = updateDataBean
					.getDeleteCupAry();

			// The same lock guards both odds methods, so a score merge and an odds merge on this
			// fsdm never overlap.
			synchronized (fsdm.updateLock) { //同步跟新锁

				DebugUtil.debug(TAG, new StringBuilder(String.valueOf(debugStr))
						.append("更新包>>>>数据解析完毕，开始同步数据").toString());
				// These flags gather results across every step. They are passed once, at the end,
				// to setLiveScoreUpdateStatus and, when a followed match was updated, to
				// setAttentionUpdateStatus.
				boolean reGetMatch = false,reGetMatchAttention = false, addOrDelMatch = false, matchChange = false, haveScore = false,
						cancelHaveScore = false,haveScoreAttention = false,cancelHaveScoreAttention = false, noticeOpen = false, noticeRed = false,cancelNoticeRed = false,noticeRedAttention = false,cancelNoticeRedAttention = false;
				boolean reFlashCupForChange = false;
				boolean reFlashCupForAddOrDel = false;// 是否需要强制刷新联赛列表
				// Count the score-cancel notices (mark 1) for the live and attention sets. These
				// counts shrink the notice arrays when a score or red-card notice is also present.
				int cancelHaveScoreInt = 0, cancelHaveScoreIntAttention = 0;

				// League removal holds liveCupAry, AllFilterStr and liveCupRecomAry for writing
				// while removeCup runs, and removeCup's result decides reFlashCupForAddOrDel. The
				// filter and recommendation shells are released first; liveCupAry is then resorted
				// with SortCup and released last. Nothing is removed when liveCupAry is null.
				if (removedCupId != null) {
					if (removedCupId.size() > 0) {
						DebugUtil.debug(TAG, "移除联赛");
						if (AnalyticController.liveCupAry != null) {
							synchronized (removedCupId) {
								AnalyticController.liveCupAry
										.start(Option.write);
								ScoreStatic.AllFilterStr
										.start(Option.write);
								AnalyticController.liveCupRecomAry
										.start(Option.write);
								reFlashCupForAddOrDel = matchUpadataThread
										.removeCup(
												removedCupId,
												AnalyticController.liveCupAry,
												ScoreStatic.AllFilterStr,
												AnalyticController.liveCupRecomAry);
								ScoreStatic.AllFilterStr.end();
								AnalyticController.liveCupRecomAry.end();
								AnalyticController.liveCupAry.setAll(SortHelper
										.SortCup(AnalyticController.liveCupAry
												.getAll()));

								// Both league steps clear lotteryIsRetSuccess and set
								// FilterController.isNeedToUpdate after changing the league list.
								ScoreStatic.lotteryIsRetSuccess = false;

								FilterController.isNeedToUpdate = true;

								DebugUtil.debug(TAG, "cdyfucklottery"
										+ ScoreStatic.lotteryIsRetSuccess);

								// The league button text is refreshed only on views that are set.
								if (ScoreStatic.liveScoreView != null) {
									ScoreStatic.liveScoreView
											.setCupBtnShowText();
								}

								if (ScoreStatic.liveOddsView != null) {
									ScoreStatic.liveOddsView
											.setCupBtnShowText();
								}
								DebugUtil
										.debug(TAG,
												new StringBuilder(
														String.valueOf(debugStr))
														.append("更新包>>>>需要删联赛:")
														.append(removedCupId
																.size())
														.toString());
								AnalyticController.liveCupAry.end();
							}
						}
					}

				}
				// 增加联赛
				if (cupNewVector != null) {
					if (cupNewVector.size() > 0) {
						DebugUtil.debug(TAG, "新增联赛");

						DebugUtil.debug(TAG, "cdyfuck"
								+ "增加联赛: 原来: 新增的联赛: " + cupNewVector);
						// addCup runs with liveCupAry, cupHeightLight and liveCupRecomAry held for
						// writing, and the list is resorted with SortCup before the three are
						// released.
						if (AnalyticController.liveCupAry != null) {
							AnalyticController.liveCupAry.start(Option.write);
							fsdm.cupHeightLight.start(Option.write);
							AnalyticController.liveCupRecomAry
									.start(Option.write);
							int result;
							synchronized (cupNewVector) {

								result = matchUpadataThread.addCup(
										cupNewVector,
										AnalyticController.liveCupAry,
										fsdm.cupHeightLight,
										AnalyticController.liveCupRecomAry); // 增加联赛
								AnalyticController.liveCupAry
										.setAll(SortHelper
												.SortCup(AnalyticController.liveCupAry
														.getAll()));
								// A nonzero addCup result sets reFlashCupForChange, and 2 also
								// sets reFlashCupForAddOrDel: 1 raises only the first flag, 2
								// raises both, and 0 raises neither.
								if (result != 0) {
									reFlashCupForChange = true;
								}
								if (result == 2) {
									reFlashCupForAddOrDel = true;
								}

								if (ScoreStatic.liveScoreView != null) {
									ScoreStatic.liveScoreView
											.setCupBtnShowText();
								}

								if (ScoreStatic.liveOddsView != null) {
									ScoreStatic.liveOddsView
											.setCupBtnShowText();
								}
								ScoreStatic.lotteryIsRetSuccess = false;

								FilterController.isNeedToUpdate = true;
							}

							fsdm.cupHeightLight.end();
							AnalyticController.liveCupAry.end();
							AnalyticController.liveCupRecomAry.end();
						}

					}
				}

				// Match removal holds liveMatchAry and then liveMatchFilterAry for writing, and
				// releases them in reverse order. removeMatch's result becomes addOrDelMatch.
				if (removedMatchId != null) {
					if (removedMatchId.size() > 0) {
						DebugUtil.debug(TAG, "移除比赛");

						if (AnalyticController.liveMatchAry != null) {
							AnalyticController.liveMatchAry.start(Option.write);

							synchronized (removedMatchId) {
								AnalyticController.liveMatchFilterAry
										.start(Option.write);
								addOrDelMatch = matchUpadataThread
										.removeMatch(
												removedMatchId,
												AnalyticController.liveMatchAry);// 删除比赛
								// With every league selected and afilterTags at 0, the filtered
								// list is the whole live list sorted by SortTimeAndStatus.
								// Otherwise it is rebuilt by ScoreCommon.updateDelCup from the
								// live list and AllFilterStr, which is held for reading only
								// during that call.
								if (ScoreStatic.liveSelectAll
										&& ScoreStatic.afilterTags == 0) {
									AnalyticController.liveMatchFilterAry
											.setAll(SortHelper
													.SortTimeAndStatus(AnalyticController.liveMatchAry
															.getAll()));
								} else {
									ScoreStatic.AllFilterStr
											.start(Option.read);// 读
									AnalyticController.liveMatchFilterAry
											.setAll(ScoreCommon
													.updateDelCup(
															AnalyticController.liveMatchAry,
															ScoreStatic.AllFilterStr
																	.getAll()));
									ScoreStatic.AllFilterStr.end();
								}

								DebugUtil
										.debug(TAG,
												new StringBuilder(
														String.valueOf(debugStr))
														.append("更新包>>>>需要删比赛:")
														.append(removedMatchId
																.size())
														.toString());
								AnalyticController.liveMatchFilterAry.end();
							}

							AnalyticController.liveMatchAry.end();
						}
					}
				}

				// result is reused for addMatch: nonzero sets reGetMatch, and 2 also sets
				// addOrDelMatch, which may already be true from removal; neither step clears it.
				int result = 0;
				// 增加比赛
				if (matchNewVector != null) {
					if (matchNewVector.size() > 0) {
						// The live, filtered and league lists are all held for writing across
						// initMatchData, addMatch and the filter rebuild.
						AnalyticController.liveMatchAry.start(Option.write);
						AnalyticController.liveMatchFilterAry
								.start(Option.write);
						AnalyticController.liveCupAry.start(Option.write);

						synchronized (matchNewVector) {
							DebugUtil.debug(TAG, "cdynewm增加比赛了"  + matchNewVector.size());
							// initMatchData receives the new matches and the current league list
							// before addMatch inserts the matches into the live list.
							matchUpadataThread.initMatchData(
									matchNewVector, AnalyticController.liveCupAry.getAll());
							result = matchUpadataThread.addMatch(
									matchNewVector,
									AnalyticController.liveMatchAry.getAll());// 增加比赛

							if (ScoreStatic.liveSelectAll
									&& ScoreStatic.afilterTags == 0) {
								// In the unfiltered case the filtered list takes the live list as
								// getAll returns it, without the SortTimeAndStatus pass that the
								// removal step uses.
								AnalyticController.liveMatchFilterAry
										.setAll(AnalyticController.liveMatchAry
												.getAll());
							} else {
								if (AnalyticController.liveMatchAry != null) {
									ScoreStatic.AllFilterStr
											.start(Option.read);// 读
									AnalyticController.liveMatchFilterAry
											.setAll(ScoreCommon
													.updateDelCup(
															AnalyticController.liveMatchAry,
															ScoreStatic.AllFilterStr
																	.getAll()));
									ScoreStatic.AllFilterStr.end();
								}
							}
							if (result != 0) {
								reGetMatch = true;
							}
							if (result == 2) {
								addOrDelMatch = true;
							}

							DebugUtil.debug(TAG,
									new StringBuilder(String.valueOf(debugStr))
											.append("更新包>>>>需要新增比赛:")
											.append(matchNewVector.size())
											.append("返回值：").append(result)
											.toString());
						}
						AnalyticController.liveMatchAry.end();
						AnalyticController.liveMatchFilterAry.end();
						AnalyticController.liveCupAry.end();

					}
				}

				if (matchVector != null) {
					if (matchVector.size() > 0) {
						// Each updated match is looked up in the live list and merged by
						// updateMatch or updateBasketMatch. When the match is followed, it is
						// merged again into its attention copy. The returned Boolean array drives
						// notices, resorting and flags.
						synchronized (matchVector) {
							DebugUtil.debug(TAG, "比赛更新了");
							int size = matchVector.size();

							// Four parallel vectors get one entry each per notice, at the same
							// index: the mark (0 for a score notice from bols[1], 1 for a cancel
							// notice from bols[4]), the match, its text and its id. The A-prefixed
							// vectors below mirror them for followed matches.
							Vector<MatchBean> noteTextMatchV = new Vector<MatchBean>();
							Vector<String> noteTextV = new Vector<String>();

							Vector<Integer> noteScoreMarkV = new Vector<Integer>();
							Vector<String> noteMatchIdV = new Vector<String>();

							// The live and attention match lists stay write-locked for the whole
							// per-match loop and are released after it, in a finally.
							AnalyticController.liveMatchAry.start(Option.write);
							ArrayLists<MatchBean> matchList = AnalyticController.liveMatchAry
									.getAll();

							// Local handles on shared state. The live colour list is a shell
							// locked around each update call below, and matchListMoveTime receives
							// a move marker.
							SafetyShell<Vector<MatchDataColorInfo>, MatchDataColorInfo> matchDataColorInfoList = fsdm.matchDataColorList;
							SparseArray<Integer> matchListMoveTime = ScoreStatic.matchListMoveTime;
							Vector<MatchBean> noteTextMatch = fsdm.noteTextMatch;

							Vector<MatchBean> AnoteTextMatchV = new Vector<MatchBean>();
							Vector<String> AnoteTextV = new Vector<String>();

							Vector<Integer> AnoteScoreMarkV = new Vector<Integer>();
							Vector<String> AnoteMatchIdV = new Vector<String>();

							AnalyticController.attentionMatchAry.start(Option.write);
							ArrayLists<MatchBean> AmatchList = AnalyticController.attentionMatchAry
									.getAll();
							// The attention colour list is a plain Vector, so each followed-match
							// update wraps a copy of it in a fresh shell and writes the result
							// back.
							Vector<MatchDataColorInfo> AmatchDataColorInfoList = fsdm.matchDataColorListAttention;
							SparseArray<Integer> AmatchListMoveTime = fsdm.matchListMoveTimeAttention;

							DebugUtil
									.debug(TAG,
											new StringBuilder(
													String.valueOf(debugStr))
													.append("更新包>>>>开始同步比赛---------")
													.toString());
							String _matchId;
							MatchBean fmData, fmuData;
							boolean startTimeChange, isCupSelect;
							// moveTo and moveToAttention become 1 when the match's status leaves
							// its status group, as decided by getMoveToStatus or basketIsMoveTo.
							int moveTo = -1,moveToAttention = -1,i, j;
							Boolean[] bols;
							try {
							for (i = 0; i < size; i++) {
								fmuData = matchVector.get(i);
								DebugUtil.error(TAG,new StringBuilder(String.valueOf(debugStr)).append(
										"更新包>>>>A队比分--1：总分：").append(
										fmuData.getScoreA()).append("B队比分--1：总分：").append(
										fmuData.getScoreB()).toString());
								// Null entries are skipped, and so is every loop body when the
								// live list is null.
								if (fmuData == null || matchList == null)
									continue;

								_matchId = fmuData.getMid();
								DebugUtil.debug(TAG,"cdyred 更新的比赛："+_matchId  + "是关注的比赛："+ScoreCommon.getMatchIsAttention(_matchId));

								// Only matches already in the live list are merged. An id that is
								// not found, or that maps to a bean with a different id, is
								// skipped, so this loop never adds matches.
								fmData = matchList.get(_matchId);
								if (fmData == null || !fmData.getMid().equals(_matchId))
									continue;
								DebugUtil.debug(TAG,
										new StringBuilder(String.valueOf(debugStr))
												.append("更新包>>>>需要更新的比赛id:")
												.append(fmuData.getMid())
												.append("---------").toString());
								// moveTo compares fmData's status before updateMatch is called
								// with fmData and fmuData.
								if (!ScoreStatic.IsFootBall()) {
									moveTo = basketIsMoveTo(fmData, fmuData);
								} else {
									moveTo = getMoveToStatus(fmData.getStatus(), fmuData.getStatus(), debugStr);
								}
								// 处理关注的比赛
								moveToAttention = -1;
								startTimeChange = false;
								// isCupSelect, from ScoreCommon.getMatchIsFilter, decides below
								// whether this match can raise live notices, resorting and move
								// markers.
								isCupSelect = ScoreCommon.getMatchIsFilter(fmData.getMid());
								// The live colour list is held for writing only across the update
								// call. The football path also passes type and isCupSelect; the
								// basketball path takes neither. bols is the live update's result,
								// and it is the only result used below, even for followed matches.
								matchDataColorInfoList.start(Option.write);
								if(ScoreStatic.IsFootBall()) {
									bols = matchUpadataThread.updateMatch(
													matchDataColorInfoList,
													fmData, fmuData,
													ScoreCommon.getServerTime(),
													type, isCupSelect);
								} else {
									bols = matchUpadataThread.updateBasketMatch(
													matchDataColorInfoList,
													fmData, fmuData,
													ScoreCommon.getServerTime());
								}
								matchDataColorInfoList.end();
								boolean isAttention =  ScoreCommon.getMatchIsAttention(_matchId);
								if(AmatchList != null && isAttention) {
									DebugUtil.error(TAG,"处理关注比赛更新:"+ _matchId);
									isHaveAttion = true;
									// fmData now refers to the attention list's copy. For a
									// followed match, the notice text, the notice match and both
									// SortMatchList calls below therefore use that copy.
									fmData =  AmatchList.get(_matchId);
									if(!ScoreStatic.IsFootBall()) {
										moveToAttention = basketIsMoveTo(fmData, fmuData);
									} else {
										moveToAttention = getMoveToStatus(fmData.getStatus(), fmuData.getStatus(), debugStr);
									}
									// The attention update runs on a new shell seeded with the
									// attention colour entries, with type fixed at 3, and its own
									// Boolean array is discarded.
									SafetyShell<Vector<MatchDataColorInfo>, MatchDataColorInfo> _matchDataColorInfoList = null;
                                    _matchDataColorInfoList = new SafetyShell<Vector<MatchDataColorInfo>, MatchDataColorInfo>(new Vector<MatchDataColorInfo>());
									_matchDataColorInfoList.start(Option.write);
									_matchDataColorInfoList.setAll(AmatchDataColorInfoList);
									if(ScoreStatic.IsFootBall()) {
										matchUpadataThread.updateMatch(
												_matchDataColorInfoList,
												fmData, fmuData,
												ScoreCommon.getServerTime(),
												3, isCupSelect);
									} else {
										matchUpadataThread.updateBasketMatch(
												_matchDataColorInfoList,
												fmData, fmuData,
												ScoreCommon.getServerTime());
									}
									DebugUtil.debug(TAG,"比分更新： 关注更新：cdyred bols："+bols[1] + " [3]:"+bols[3]);
									// The shell's contents replace those of
									// fsdm.matchDataColorListAttention in place, so fsdm keeps the
									// same Vector object.
									AmatchDataColorInfoList.clear();
									AmatchDataColorInfoList.addAll(_matchDataColorInfoList.getAll());
									_matchDataColorInfoList.end();
								}
								DebugUtil.debug(TAG,"cdybasket非用户筛选的联赛:"+isCupSelect);
								// Notices and flags are taken only for a match that passes the
								// filter or is followed. Other found matches still set matchChange
								// below.
								if (isCupSelect
										|| isAttention) {

									if (bols[0] == true) {
										startTimeChange = true;
									}

									// The text has the form contest, colon, home name, score, away
									// name. With contest "League", names "A" and "B" and scores 2
									// and 1, it reads "League: A 2-1 B".
									StringBuilder noteTextBuilder = new StringBuilder(
											String.valueOf(fmData.getContestName()))
											.append(": ")
											.append(fmData
													.getNameA())
											.append(" ")
											.append(fmData
													.getScoreA())
											.append("-")
											.append(fmData
													.getScoreB())
											.append(" ")
											.append(fmData
													.getNameB());
									String noteText = noteTextBuilder
											.toString();

									// A score notice sets haveScore for the whole packet and adds
									// mark 0 to the live set. For a followed match it adds the
									// same entry to the attention set.
									if (bols[1] == true) {
										haveScore = true;
										noteScoreMarkV.add(0);
										noteTextMatchV.add(fmData);
										noteTextV.add(noteText);
										noteMatchIdV.add(_matchId);
										if(isAttention){
											haveScoreAttention = true;
											DebugUtil
											.debug(TAG,
													new StringBuilder(
															String.valueOf(debugStr))
															.append("更新包>>>>关注的比赛:")
															.append(noteText)
															.append("--进球了")
															.toString());
											AnoteScoreMarkV.add(0);
											AnoteTextMatchV.add(fmData);
											AnoteTextV.add(noteText);
											AnoteMatchIdV.add(_matchId);
										}
									}
									// A cancel notice is recorded only while no earlier match in
									// this packet has set haveScore. Once haveScore is true, later
									// cancel results add nothing and cancelHaveScoreInt stops
									// counting.
									if (bols[4] == true && !haveScore) {
										cancelHaveScore = true;
										cancelHaveScoreInt++;
										noteScoreMarkV.add(1);
										noteTextMatchV.add(fmData);
										noteTextV.add(noteText);
										noteMatchIdV.add(_matchId);

										if(isAttention){
											cancelHaveScoreAttention = true;
											cancelHaveScoreIntAttention ++;
											AnoteScoreMarkV.add(1);
											AnoteTextMatchV.add(fmData);
											AnoteTextV.add(noteText);
											AnoteMatchIdV.add(_matchId);
										}
									}
									// bols[2], bols[3] and bols[5] only raise packet-wide flags,
									// and the red-card flags are mirrored for followed matches.
									if (bols[2] == true) {
										noticeOpen = true;
									}
									if (bols[3] == true) {
										noticeRed = true;
										DebugUtil.debug(TAG,"cdyred红牌提示类型变化"+fsdm.readNoticeType);
										if(isAttention){
											noticeRedAttention = true;
										}
									}
									if (bols[5] == true) {
										cancelNoticeRed = true;
										if(isAttention){
											cancelNoticeRedAttention = true;
										}
									}
								}
								// Equivalent to reGetMatch = reGetMatch || startTimeChange, so
								// once true it stays true for the rest of the packet.
								if(reGetMatch || startTimeChange){
									reGetMatch = true;
								} else {
									reGetMatch = false;
								}
								if (isCupSelect) {

									// A start-time change re-places the match with SortMatchList,
									// using its current index in the live list.
									if (startTimeChange) {
										SortHelper
												.SortMatchList(
														matchList,
														fmData,
														matchList
																.getIndex(_matchId));
									}
									// A status-group change adds a (0,0) entry to
									// matchListMoveTime only when the array is empty, so at most
									// one entry is added.
									if (moveTo == 1) {
										if(matchListMoveTime.size() <= 0){
											matchListMoveTime.append(0,0);
										}
									}
								}

								// The same resort and move marker are applied to the attention
								// list and to its own move-time array.
								if(isAttention){
									if(reGetMatchAttention || startTimeChange){
										reGetMatchAttention = true;
									} else {
										reGetMatchAttention = false;
									}
									if (startTimeChange) {
										SortHelper
												.SortMatchList(
														AmatchList,
														fmData,
														AmatchList
																.getIndex(_matchId));
									}
									if (moveToAttention == 1) {
										if(AmatchListMoveTime.size() <= 0){
											AmatchListMoveTime.append(0,0);
										}
									}
								}
								// Set for every match found in the live list, whether or not it
								// passed the filter.
								matchChange = true;
								// When the open single-match screen's match is updated, an event
								// is posted with the new data; the loop goes on with the rest of
								// this packet.
								if(ScoreStatic.receiverMatchId.length() > 0){
									// The posted event carries fmuData, the packet's bean, rather
									// than the merged list bean.
									if(_matchId.equals(ScoreStatic.receiverMatchId)){
										DebugUtil.error(TAG,"有比赛:"+ScoreStatic.receiverMatchId+"的进球,发出广播");
										SingleGameEventBg sgeb = new SingleGameEventBg();
										sgeb.type = 0;
										sgeb.mb = fmuData;
										ScoreStatic.eventBus.post(sgeb);
									} else {
										DebugUtil.error(TAG,"比赛id:"+ScoreStatic.receiverMatchId+",进球比赛id:"+_matchId+",匹配不上");
									}
								} else {
									DebugUtil.error(TAG,"比赛id:"+ScoreStatic.receiverMatchId+",长度不够，不需发出广播");
								}
							}
							} finally {
							// The finally releases both list locks even if a merge throws, in the
							// same order they were taken.
							AnalyticController.liveMatchAry.end();
							AnalyticController.attentionMatchAry.end();
							}

							// readNoticeType keeps one kind by priority: score (0), then red card
							// (1), then red-card cancel (2). When none is set it keeps its old
							// value, and the attention type follows the same rule.
							if (haveScore) {
								fsdm.readNoticeType = 0;
							} else if (noticeRed) {
								fsdm.readNoticeType = 1;
							} else if (cancelNoticeRed) {
								fsdm.readNoticeType = 2;
							}
							if (haveScoreAttention) {
								fsdm.readNoticeTypeAttention = 0;
							} else if (noticeRedAttention) {
								fsdm.readNoticeTypeAttention = 1;
							} else if (cancelNoticeRedAttention) {
								fsdm.readNoticeTypeAttention = 2;
							}

							// When a score or red card is present, the array size drops by the
							// cancel count. With marks [1,1] and neither flag, textSize is 2 and
							// both entries are kept; with noticeRed set and marks [1], textSize is
							// 0.
							int textSize = noteTextV.size();
							if (haveScore || noticeRed) {
								textSize -= cancelHaveScoreInt;
							}
							String[] tempText = new String[textSize];
							String[] tempId = new String[textSize];
							int[] tempScoreMark = new int[textSize];

							j = 0;
							DebugUtil.debug("cdy", new StringBuilder(String.valueOf(debugStr))
							.append("更新包>>>>是否有进球:")
							.append(haveScore)
							.append("是否有红牌:")
							.append(noticeRed)
							.toString());
							// Marks are only 0 or 1, so a mark-0 entry is always copied and a
							// mark-1 entry is skipped exactly when noticeRed is set. j counts the
							// skips so kept entries pack to the front, and any slots left at the
							// end stay null or 0.
							for (i = 0; i < textSize; i++) {
								if (noteScoreMarkV.get(i) != 0 && (noticeRed || noteScoreMarkV.get(i) != 1)) {
									j++;
									continue;
								}
								tempText[i-j] = noteTextV.get(i);
								tempId[i-j] = noteMatchIdV.get(i);
								tempScoreMark[i-j] = noteScoreMarkV.get(i);
								DebugUtil.debug(TAG, new StringBuilder(String.valueOf(debugStr))
										.append("更新包>>>>通知信息:")
										.append(noteTextV.get(i))
										.append("标识：")
										.append(noteScoreMarkV.get(i))
										.toString());
							}
							DebugUtil.debug(TAG,
									new StringBuilder(String.valueOf(debugStr))
											.append("更新包>>>>通知信息数:")
											.append(noteTextMatchV.size())
											.toString());
							// The fsdm notice fields are replaced by the new arrays. The old
							// noteTextMatch vector is emptied before the field is pointed at the
							// new one.
							fsdm.noteTexts = tempText;
							fsdm.noteMatchIds = tempId;
							fsdm.noteTextMatch.clear();
							fsdm.noteTextMatch =noteTextMatchV;
							fsdm.noteScoreMark = tempScoreMark;

							DebugUtil.debug(TAG,"cdyup " + debugStr
									+ "更新包>>>>通知信息数:" + noteTextMatchV.size());
							// Attention notice fields are rebuilt only when a followed match was
							// updated in this packet; otherwise they keep their previous values.
							// The size and copy rules match the live set, using noticeRedAttention
							// and cancelHaveScoreIntAttention.
							if(isHaveAttion){
								int AtextSize = AnoteTextV.size();
								if (haveScoreAttention || noticeRedAttention) {
									AtextSize -= cancelHaveScoreIntAttention;
								}
								String[] AtempText = new String[AtextSize];
								String[] AtempId = new String[AtextSize];
								int[] AtempScoreMark = new int[AtextSize];
								j = 0;
								for (i = 0; i < AtextSize; i++) {
									if (AnoteScoreMarkV.get(i) != 0 && (noticeRedAttention || AnoteScoreMarkV.get(i) != 1)) {
										j++;
										continue;
									}
									AtempText[i-j] = AnoteTextV.get(i);
									AtempId[i-j] = AnoteMatchIdV.get(i);
									AtempScoreMark[i-j] = AnoteScoreMarkV.get(i);
								}
		

								DebugUtil.debug(TAG,"cdyup 关注" + debugStr

									+ "更新包>>>>通知信息数:" + AnoteTextMatchV.size());
								DebugUtil.debug(TAG,"cdyup 关注"+"noteTextMatchAttention:"+fsdm.noteTextMatchAttention+"-----"+noteTextMatch);
								fsdm.noteTextsAttention = AtempText;
								fsdm.noteMatchIdsAttention = AtempId;
								fsdm.noteTextMatchAttention.clear();
								fsdm.noteTextMatchAttention = AnoteTextMatchV;
								
								fsdm.noteScoreMarkAttention = AtempScoreMark;
							}
						}
					}
				}

				// A red card suppresses the cancel flag, and the score flag then also reports a
				// cancel. With score false, cancel true and no red card, haveScore is passed as
				// true; with a red card as well, it is passed as false.
				if (noticeRed) {
					cancelHaveScore = false;
				}

				haveScore = haveScore ? haveScore : cancelHaveScore;

				if (noticeRedAttention) {
					cancelHaveScoreAttention = false;
				}

				haveScoreAttention= haveScoreAttention ? haveScoreAttention : cancelHaveScoreAttention;
				// Called for every parsed packet, including one that only added or removed leagues
				// or matches. In that case matchChange stays false.
				matchUpadataThread.setLiveScoreUpdateStatus(addOrDelMatch,
						reGetMatch, matchChange, haveScore, noticeOpen,
						noticeRed, reFlashCupForChange, reFlashCupForAddOrDel);
				// Runs only when a followed match was updated. The attention call reuses the live
				// addOrDelMatch, matchChange, noticeOpen and league flags.
				if(isHaveAttion){
					isHaveAttion =false;
					matchUpadataThread.setAttentionUpdateStatus(addOrDelMatch,
							reGetMatchAttention, matchChange , haveScoreAttention, noticeOpen,
							noticeRedAttention, reFlashCupForChange, reFlashCupForAddOrDel);
				}
			}
			DebugUtil.debug(TAG, "同步跟新结束");
			// updateDataBean is non-null here because null already returned -1, so a completed
			// merge returns 1.
			if (updateDataBean != null) {
				return 1;
			} else {
				return -1;
			}
		}
		return -1;
	}

	/**
	 * Merges odds for the single company OddsController.scoreCompanyInt into scoreOddsVector.
	 * Returns -1 for null, a parse failure or a cleared flag; 0 for empty, malformed, "{}", a
	 * repeated refresh, or a packet without odds or version; and 1 for a first refresh or a merge.
	 */
	public int analyseScoreOddsUpdate(String readStr, int version) {
		while (matchUpadataThread.flag) {
			if (readStr == null) {
				return -1;
			}
			if (readStr.equals("")) {
				DebugUtil.debug(TAG, "即时比分" + " 指数更新包>>>>获取到空数据");
				return 0;
			}
			if (readStr.charAt(readStr.length() - 1) != '}') {
				DebugUtil.debug(TAG, "即时比分" + " 指数更新包>>>>获取到的数据格式不对");
				return 0;
			}
			if ("{}".equals(readStr)) {
				DebugUtil.debug(TAG, "即时比分" + " 指数更新包>>>>获取到{}");
				return 0;
			}
			if ("{REFRESH}".equals(readStr)) {
				DebugUtil.debug(TAG, "即时比分" + " 指数更新包>>>>获取到{REFRESH}");
				// For "{REFRESH}", only the digits and '-' of scoreOddsNextVersion are kept, so
				// "v-12a3" gives "-123". A new value is stored in fsdm.reflashOddsVersion and
				// returns 1; the same value again returns 0 and prefixes '-' to
				// scoreOddsNextVersion.
				String versionTemp = OddsController.scoreOddsNextVersion;
				int length = versionTemp.length();
				StringBuilder b = new StringBuilder();
				for (int i = 0; i < length; i++) {
					char ch = versionTemp.charAt(i);
					if ((ch < '0' || ch > '9') && ch != '-') {
						continue;
					}
					b.append(ch);
				}
				versionTemp = b.toString();
				if (versionTemp.equals(fsdm.reflashOddsVersion)) {
					OddsController.scoreOddsNextVersion = "-"
							+ OddsController.scoreOddsNextVersion;

					DebugUtil.debug(TAG, "即时比分" + " 指数更新包>>>>强制更新版本号："
							+ OddsController.liveOddsNextVersion);
					return 0;
				} else {
					fsdm.reflashOddsVersion = versionTemp;
					return 1;
				}

			} else {
				DebugUtil.error(TAG, "即时比分" + " 指数更新包>>>>获取数据" + readStr
						+ "，正在解析");
			}
			// time1 and time2 only feed the log line: 250 ms elapsed is logged as 0.25 seconds.
			long time1, time2;
			time1 = SystemClock.elapsedRealtime();
			UpdateDataBean updateDataBean = null;
			// A JSONException from the parse is printed and leaves updateDataBean null, which
			// returns -1.
			try {
				updateDataBean = UpdateDataController
						.analyticUpdateLiveScoreOdds(readStr, version);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			if (updateDataBean == null) {
				return -1;
			}

			ArrayLists<OddsBean> oddsVector = updateDataBean.getOddsVector();

			synchronized (fsdm.updateLock) {
				DebugUtil.debug(TAG, "即时比分" + " 指数更新包>>>>数据解析完毕，开始同步");
				boolean haveOdds = false;

				String nextVersion = updateDataBean.getNextVersion();

				// Without odds or a usable next version nothing is merged, but a non-empty version
				// is still stored.
				if (oddsVector == null || nextVersion == null
						|| "".equals(nextVersion)) {

					if (nextVersion != null && !"".equals(nextVersion)) {
						OddsController.scoreOddsNextVersion = nextVersion;
					}

					// liveScoreHaveOdds is only OR-ed in this method, so it is never cleared here.
					fsdm.liveScoreHaveOdds = haveOdds
							|| fsdm.liveScoreHaveOdds;
					return 0;
				}
				int comIdInt;
				String _matchId;
				int size = oddsVector.size();
				OddsBean fmuData = null, fmData = null;
				DebugUtil.debug(TAG, "即时比分" + " 指数更新包>>>>版本号正常，继续同步");
				// The new version is stored before any odds are merged.
				OddsController.scoreOddsNextVersion = nextVersion;

				TimeFormater formater = null;
				if (size > 0) {
					formater = new TimeFormater();
				}
				String result;
				// scoreOddsVector is held for writing across the whole loop. Entries for other
				// companies are skipped, and while scoreOddsVector is empty nothing is taken, not
				// even a new match, because that test comes before the append.
				if (OddsController.scoreOddsVector != null) {
					OddsController.scoreOddsVector.start(Option.write);
					for (int i = 0; i < size; i++) {
						comIdInt = oddsVector.get(i).get_comIdInt();
						if (OddsController.scoreCompanyInt != comIdInt)
							continue;
						fmuData = oddsVector.get(i);
						if (fmuData == null || OddsController.scoreOddsVector == null
								|| OddsController.scoreOddsVector.size() <= 0)
							continue;

						_matchId = fmuData.get_matchIdStr();
						if (_matchId == null || _matchId.length() == 0)
							continue;

						// A match not yet listed is appended as given and counts as a change. A
						// listed match is merged by updateOdds with arguments true and 1 under the
						// oddsDataColorList write lock, and it counts only when updateOdds returns
						// "1".
						fmData = OddsController.scoreOddsVector.getById(_matchId);
						if (fmData == null) {
							OddsController.scoreOddsVector.add(fmuData);
							haveOdds = true;
							continue;
						}
						if (!fmData.get_matchIdStr().equals(_matchId))
							continue;

						DebugUtil.debug(TAG, "即时比分" + " 指数更新包>>>>更新指数的比赛 id:"
								+ fmuData.get_matchIdStr());

						fsdm.oddsDataColorList.start(Option.write);
						result = matchUpadataThread.updateOdds(
								fsdm.oddsDataColorList, fmData, fmuData, true, 1);
						fsdm.oddsDataColorList.end();
						if (result.equals("1")) {
							haveOdds = true;
						}
					}
					OddsController.scoreOddsVector.end();
				}

				fsdm.liveScoreHaveOdds = haveOdds || fsdm.liveScoreHaveOdds;

				DebugUtil.debug(TAG, "即时比分" + " 指数更新包>>>>指数更新结束---界面需要刷新："
						+ fsdm.liveScoreHaveOdds);
			}

			time2 = SystemClock.elapsedRealtime();

			float finalTime = (time2 - time1) / (float) 1000;

			DebugUtil.debug(TAG, "即时比分" + " 指数更新包>>>>同步数据共耗时：" + finalTime + "秒");

			if (updateDataBean != null) {
				return 1;
			} else {
				return -1;
			}

		}
		return -1;
	}

	/**
	 * Merges odds for every company into OddsController.liveOddsVector, keyed by company id, and
	 * keeps liveAsiaMatch, liveEuropeMatch and liveSizeMatch in step. Return codes and refresh
	 * handling follow analyseScoreOddsUpdate, using liveOddsNextVersion and
	 * fsdm.reflashOddsListVersion.
	 */
	public int analyseOddsUpdate(String readStr, int version) {
		while (matchUpadataThread.flag) {
			if (readStr == null) {
				return -1;
			}
			if (readStr.equals("")) {
				DebugUtil.debug(TAG, "即时指数" + " 指数更新包>>>>获取到空数据");
				return 0;
			}
			if (readStr.charAt(readStr.length() - 1) != '}') {
				DebugUtil.debug(TAG, "即时指数" + " 指数更新包>>>>获取到的数据格式不对");
				return 0;
			}
			if ("{}".equals(readStr)) {
				DebugUtil.debug(TAG, "即时指数" + " 指数更新包>>>>获取到{}");
				return 0;
			}
			if ("{REFRESH}".equals(readStr)) {
				DebugUtil.debug(TAG, "即时指数" + " 指数更新包>>>>获取到{REFRESH}");
				// Uses the same digit-and-dash filter as the score odds refresh, written as a keep
				// test instead of a skip test.
				String versionTemp = OddsController.liveOddsNextVersion;
				int length = versionTemp.length();
				StringBuilder b = new StringBuilder();
				for (int i = 0; i < length; i++) {
					char ch = versionTemp.charAt(i);
					if ((ch >= '0' && ch <= '9') || ch == '-') {
						b.append(ch);
					}
				}
				versionTemp = b.toString();
				DebugUtil.debug(TAG, "即时指数" + " 指数更新包>>>>获取到{REFRESH}"
						+ versionTemp + "--" + fsdm.reflashOddsListVersion);
				if (versionTemp.equals(fsdm.reflashOddsListVersion)) {
					OddsController.liveOddsNextVersion = "-"
							+ OddsController.liveOddsNextVersion;

					DebugUtil.debug(TAG, "即时指数" + " 指数更新包>>>>强制更新版本号："
							+ OddsController.liveOddsNextVersion);
					return 0;
				} else {
					fsdm.reflashOddsListVersion = versionTemp;
					return 1;
				}

			} else {
				DebugUtil.debug(TAG, "即时指数" + " 指数更新包>>>>获取数据，正在解析");
				DebugUtil.debug(TAG, "即时指数" + " 指数更新包>>>>" + "进入同步即时指数-更新获取到数据:"
						+ readStr);
			}

			long time1 = SystemClock.elapsedRealtime();
			UpdateDataBean updateDataBean = null;
			try {
				updateDataBean = UpdateDataController
						.analyticUpdateLiveScoreOdds(readStr, version);
			} catch (JSONException e) {
				e.printStackTrace();
			}


			if (updateDataBean == null) {
				return -1;
			}
			ArrayLists<OddsBean> oddsVector = updateDataBean.getOddsVector();

			synchronized (fsdm.updateLock) {
				DebugUtil.debug(TAG, "即时指数" + " 指数更新包>>>>" + "准备同步即时指数-获取到的数据");
				boolean haveOdds = false;

				String nextVersion = updateDataBean.getNextVersion();

				// Without odds or a non-empty next version, only the version is stored, and
				// haveOddsList is OR-ed, never cleared.
				if (oddsVector == null || nextVersion == null
						|| "".equals(nextVersion)) {

					if (nextVersion != null && !"".equals(nextVersion)) {
						DebugUtil.debug(TAG, "即时指数" + " 指数更新包>>>>1：指数列表-新版本号："
								+ nextVersion);
						OddsController.liveOddsNextVersion = nextVersion;
					}
					fsdm.haveOddsList = haveOdds || fsdm.haveOddsList;
					return 0;
				}

				int size = oddsVector.size();

				DebugUtil.debug(TAG, "即时指数" + " 指数更新包>>>>同步开始-2：指数列表-新版本号："
						+ nextVersion);
				OddsController.liveOddsNextVersion = nextVersion;

				int comIdInt;
				String _matchId;
				OddsBean fmuData = null, fmData = null;
				DebugUtil.debug(TAG, "oddsOneIndexMap" + "oddsOneIndexMap" + "--"
						+ size);
				ArrayLists<OddsBean> oddsOneVector;
				for (int i = 0; i < size; i++) {

					DebugUtil.debug(TAG, "oddsOneIndexMap" + "oddsOneIndexMap"
							+ "4");

					fmuData = oddsVector.get(i);
					// Entries are skipped when null, when liveOddsVector is null, or, below, when
					// the company id is 0 or negative.
					if (fmuData == null || OddsController.liveOddsVector == null) {
						DebugUtil.debug(TAG, "oddsOneIndexMap" + "oddsOneIndexMap"
								+ "3");
						continue;
					}

					DebugUtil.debug(TAG, "oddsOneIndexMap" + "oddsOneIndexMap"
							+ "5");
					comIdInt = fmuData.get_comIdInt();
					if (comIdInt <= 0)
						continue;

					DebugUtil.debug(TAG, "oddsOneIndexMap" + "oddsOneIndexMap"
							+ "6");
					_matchId = fmuData.get_matchIdStr();
					oddsOneVector = OddsController.liveOddsVector.get(comIdInt);
					// A company with no list gets a new one holding just this entry, with no
					// selection check and no category update. A company whose list is empty, or an
					// entry without a match id, is skipped.
					if (oddsOneVector == null || oddsOneVector.size() <= 0
							|| _matchId == null) {
						if (oddsOneVector == null && _matchId != null) {
							ArrayLists<OddsBean> newOddsVector = new ArrayLists<OddsBean>();
							newOddsVector.add(fmuData);
							OddsController.liveOddsVector.put(comIdInt, newOddsVector);
							DebugUtil.debug(TAG, "oddsOneIndexMap" + "oddsOneIndexMap"
									+ "7");
						} else {
							DebugUtil.debug(TAG, "oddsOneIndexMap" + "oddsOneIndexMap"
									+ "8");
						}
						continue;
					}

					// Each company list is locked as an object while its entry is added or merged.
					synchronized (oddsOneVector) {

						DebugUtil.debug(TAG, "oddsOneIndexMap" + "oddsOneIndexMap"
								+ "9");

						// A match new to this company is appended. If the company is selected in
						// liveCompanySelected, judgeOdds with type 0 adds the match to the
						// category lists its spot odds offer, and haveOdds is set even when no
						// list changed.
						fmData = oddsOneVector.get(_matchId);
						if (fmData == null
								|| !fmData.get_matchIdStr().equals(_matchId)) {
							oddsOneVector.add(fmuData);
							if (OddsController.liveCompanySelected.get(fmuData.get_comIdInt()) == null) {
								continue;
							}
							OddsSonBean spot = fmuData.get_spotOddsBean();
							String mid = fmuData.get_matchIdStr();
							judgeOdds(spot, mid,0);
							haveOdds = true;
							continue;
						}
						DebugUtil.debug(TAG, "即时指数" + " 指数更新包>>>>更新指数的比赛 id:"
								+ fmuData.get_matchIdStr());

						// Existing entries of an unselected company are left unmerged.
						if (OddsController.liveCompanySelected
								.get(fmuData.get_comIdInt()) == null) {
							continue;
						}
						fsdm.oddsListDataColorList.start(Option.write);

						String result = matchUpadataThread.updateOdds(
								fsdm.oddsListDataColorList, fmData, fmuData,
								true, 2);
						fsdm.oddsListDataColorList.end();
						if (result.equals("1")) {
							haveOdds = true;
						}
						OddsSonBean spotJs = fmuData.get_spotOddsBean();
						OddsSonBean spotCp = fmuData.get_initialOddsBean();
						String mid = fmuData.get_matchIdStr();
						// type sets bit 1, 2 or 4 when neither the spot nor the initial odds offer
						// Asia, Europe or size odds. For example, spot odds offering Asia only and
						// initial odds offering none give 2|4 = 6. A type of 7 means no market at
						// all, and the match is then dropped from this company's list.
						int type = 0;
						if(!spotJs.is_isAsia() && !spotCp.is_isAsia()){
							type = type | 1;
						}
						if(!spotJs.is_isEurope() && !spotCp.is_isEurope()){
							type = type | 2;
						}
						if(!spotJs.is_isSize() && !spotCp.is_isSize()){
							type = type | 4;
						}
						if(type == 7){
							oddsOneVector.remove(mid);
						}
						// The match is removed from a category list only when no other company
						// still offers one of the missing markets.
						if(!IsContainsOdds(mid, type)){
							// With type 0, IsContainsOdds returns false, so judgeOdds adds the
							// match to each category its spot odds offer instead of removing it.
							haveOdds = judgeOdds(spotJs,mid,type) || haveOdds;
						}
					}
				}

				// haveOddsList is OR-ed, never cleared here.
				fsdm.haveOddsList = haveOdds || fsdm.haveOddsList;
				DebugUtil.debug(TAG, "即时指数" + " 指数更新包>>>>更新结束--- synchronized end");
			}
			long time2 = SystemClock.elapsedRealtime();

			float finalTime = (time2 - time1) / (float) 1000;

			DebugUtil.debug(TAG, "即时指数" + " 指数更新包>>>>同步数据共耗时：" + finalTime + "秒");
			if (updateDataBean != null) {
				return 1;
			} else {
				return -1;
			}
		}
		return -1;
	}
	/**
	 * 分类容器是否包含比赛
	 * mid:比赛id
	 * type:类型:1:亚盘;2:欧赔;4:大小; 7:都包含
	 * */
	public boolean IsContainsOdds(String mid,int type){
		// Searches every company list in liveOddsVector, via keyAt, for mid, and returns true at
		// the first entry whose spot odds offer any market whose bit is set in type. Example: with
		// type 6, one company's spot odds offering Europe give true; type 0 always gives false.
		// The list being merged is searched too, unless the match was removed from it.
		int i,num,key;
		ArrayLists<OddsBean> oddsVector;
		num = OddsController.liveOddsVector.size();
		for(i=0;i<num;i++){
			key = OddsController.liveOddsVector.keyAt(i);
			oddsVector = OddsController.liveOddsVector.get(key);
			if(oddsVector == null) continue;
			if(oddsVector.contains(mid)){
				OddsBean ob = oddsVector.get(mid);
				OddsSonBean spotJs = ob.get_spotOddsBean();
				if(((type&1)==1 && spotJs.is_isAsia()) ||((type&2)==2 && spotJs.is_isEurope()) || ((type&4)==4 && spotJs.is_isSize())){
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * With a non-zero type, removes mid from each category list whose bit is set. With type 0,
	 * adds mid to each category that the spot odds offer and that lacks it. Returns true when any
	 * list changed, false for a null spot, and holds each list for writing only around its own
	 * test and change.
	 */
	private boolean judgeOdds(OddsSonBean spot,String mid,int type){
		boolean result = false;
		if (spot != null) {
			if(type != 0){
				if((type&1)==1){
					OddsController.liveAsiaMatch.start(Option.write);
					if (OddsController.liveAsiaMatch.contains(mid)) {
						OddsController.liveAsiaMatch.removeByAllId(mid);
						result = true;
					}
					OddsController.liveAsiaMatch.end();
				}
				if((type&2)==2){
					OddsController.liveEuropeMatch.start(Option.write);
					if (OddsController.liveEuropeMatch.contains(mid)) {
						OddsController.liveEuropeMatch.removeByAllId(mid);
						result = true;
					}
					OddsController.liveEuropeMatch.end();
				}
				if((type&4)==4){
					OddsController.liveSizeMatch.start(Option.write);
					if (OddsController.liveSizeMatch.contains(mid)) {
						OddsController.liveSizeMatch.removeByAllId(mid);
						result = true;
					}
					OddsController.liveSizeMatch.end();
				}
			} else {
				if (spot.is_isAsia()) {
					OddsController.liveAsiaMatch.start(Option.write);
					if (OddsController.liveAsiaMatch != null && !OddsController.liveAsiaMatch.contains(mid)) {
						OddsController.liveAsiaMatch.add(mid);
						result = true;
					}
					OddsController.liveAsiaMatch.end();
				}
				if (spot.is_isEurope()) {
					if (OddsController.liveEuropeMatch != null) {
						OddsController.liveEuropeMatch.start(Option.write);
						if (!OddsController.liveEuropeMatch.contains(mid)) {
							OddsController.liveEuropeMatch.add(mid);
							result = true;
						}
						OddsController.liveEuropeMatch.end();
					}
				}
				if (spot.is_isSize()) {
					if (OddsController.liveSizeMatch != null) {
						OddsController.liveSizeMatch.start(Option.write);
						if (!OddsController.liveSizeMatch.contains(mid)) {
							OddsController.liveSizeMatch.add(mid);
							result = true;
						}
						OddsController.liveSizeMatch.end();
					}
				}
			}
		}
		return result;
	}
	// 判断是否需要置顶
	private int getMoveToStatus(int pState,int nowState,String debugStr){
		int moveTo;
		moveTo = 0;
		if (pState > 16) {
			if (nowState != pState) {
				moveTo = 1;
				DebugUtil
						.debug(TAG,new StringBuilder(String.valueOf(debugStr))
								.append("更新包>>>>未知状态:")
								.append(pState)
								.append("转为：")
								.append(pState)
								.toString());
			}
		} else if (pState != 3 && pState != 1 && pState != 2 && pState != 8 && pState != 11 && pState != 7 && pState != 9) {

			if (pState != 4 && pState != 10) {

				if (pState == 5) {
					if (nowState != 5) {
						moveTo = 1;
						DebugUtil.debug(TAG,
								new StringBuilder(String.valueOf(debugStr))
										.append("更新包>>>>中断状态:")
										.append(pState)
										.append("转为：").append(pState)
										.toString());
					}
				} else if (nowState != 6 && nowState != 12 && nowState != 13 && nowState != 14 && nowState != 15 && nowState != 16) {
					moveTo = 1;
					DebugUtil.debug(TAG,
							new StringBuilder(String.valueOf(debugStr))
									.append("更新包>>>>其他状态:")
									.append(pState)
									.append("转为：").append(pState)
									.toString());
				}

			} else if (nowState != 4 && nowState != 10) {
				moveTo = 1;
				DebugUtil.debug(TAG,
						new StringBuilder(String.valueOf(debugStr))
								.append("更新包>>>>完场状态:")
								.append(pState)
								.append("转为：")
								.append(pState).toString());
			}

		} else if (nowState != 3 && nowState != 1 && nowState != 2 && nowState != 8 && nowState != 11 && nowState != 7 && nowState != 9) {
			moveTo = 1;
			DebugUtil.debug(TAG,
					new StringBuilder(String.valueOf(debugStr)
							).append("更新包>>>>进行中的状态:")
							.append(pState)
							.append("转为：")
							.append(pState)
							.toString());
		}
		return moveTo;
	}
	// 篮球比赛判断是否需要置顶
	private int basketIsMoveTo(MatchBean fmData,MatchBean fmuData){
		int pState;
		int nowState;
		int moveTo = 0;
		pState = fmData.getStatus();
		nowState = fmuData.getStatus();
		if (pState > 16) {
			if (nowState != pState) {
				moveTo = 1;
				DebugUtil
						.debug(TAG,
								"更新包>>>>未知状态:" + pState + "转为："
										+ pState);
			}
		} else if (pState != 1 && pState != 2 && pState != 3 && pState != 4 && pState != 5 && pState != 6 && pState != 7 && pState != 8 && pState != 10) {
			if (pState != 9 && pState != 11) {
				if (pState == 12) {
					if (nowState != 12) {
						moveTo = 1;
						DebugUtil
								.debug(TAG,
										"更新包>>>>中断状态:" + pState
												+ "转为：" + pState);
					}
				} else if (nowState != 13 && nowState != 14 && nowState != 15 && nowState != 16) {
					moveTo = 1;
					DebugUtil
							.debug(TAG,
									"更新包>>>>其他状态:" + pState
											+ "转为：" + pState);
				}
			} else if (nowState != 9 && nowState != 11) {
				moveTo = 1;
				DebugUtil
						.debug(TAG,
								"更新包>>>>完场状态:" + pState + "转为："
										+ pState);
			}
		} else if (nowState != 1 && nowState != 2 && nowState != 3 && nowState != 4 && nowState != 5 && nowState != 6 && nowState != 7 && nowState != 8 && nowState != 10) {
			moveTo = 1;
			DebugUtil
					.debug(TAG,
							"更新包>>>>进行中的状态:" + pState + "转为："
									+ pState);
		}
		return moveTo;
	}
}
