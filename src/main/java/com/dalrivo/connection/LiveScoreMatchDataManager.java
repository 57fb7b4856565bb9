/*
 * Drives a five-second tick on the thread that builds the manager: MyThread sleeps, posts message
 * 0 to handler, and handleMessage ages the colour, cup-highlight and list-move counters,
 * recomputes elapsed match minutes, plays score and red-card notices, and forwards refresh codes
 * to up to four registered UI handlers. Other code reports changes by setting the public flags,
 * note arrays and note vectors, and the tick reads them, sends the matching messages and resets
 * them. Shared SafetyShell containers on AnalyticController and OddsController are read and
 * changed between start(Option.write) and end() calls. Handlers arrive through the constructor,
 * startUpdate or startUpdateView; startUpdate also restarts the timer and registers this object on
 * its own eventBus, while stopUpdateView detaches three of the handlers but leaves the tick
 * running.
 */
package com.dalrivo.connection;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.rennovex.common.SortHelper;
import com.dalrivo.beans.CupColorInfo;
import com.dalrivo.beans.MatchBean;
import com.dalrivo.beans.MatchDataColorInfo;
import com.dalrivo.beans.OddsBean;
import com.dalrivo.beans.OddsDataColorInfo;
import com.dalrivo.beansevent.AllTimeControllerEventBg;
import com.dalrivo.beansevent.LiveScoreMatchDataManagerBg;
import com.dalrivo.common.ArrayLists;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreFlag;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.common.SyncLinkedList;
import com.dalrivo.connection.updatethread.NewUpdateThread;
import com.dalrivo.controller.AnalyticController;
import com.dalrivo.controller.OddsController;
import com.dalrivo.deal.AMainBaseActivity;
import com.dalrivo.poster.eventbus.EventBus;
import com.dalrivo.poster.eventbus.Subscribe;
import com.dalrivo.poster.eventbus.ThreadMode;
import com.dalrivo.safety.Option;
import com.dalrivo.safety.SafetyShell;

import java.util.Iterator;
import java.util.Vector;

/**
 * 数据更新管理类，检测高亮的联赛是否超过60秒没有更改数据，超过则设成false(不高亮)
 */
public class LiveScoreMatchDataManager {

	private final String TAG = "xy-LiveScoreMatchDataManager:";
	private final boolean DEBUG = false;
	
	/* 每隔多少次定时更新一次比赛进行时间 */
	public int ONE_M = 5;
	/* 联赛高亮持续的定时次数 */
	public int CUP_HEIGHT_NUM=12;

	
	/* 红牌提示类型：1有效，2无效 */
	public int readNoticeType = 0;
	/**
	 * Same 1/2 coding as readNoticeType, but for the attention list; the tick reads both in the
	 * red-card branches and resets both to 0 afterwards.
	 */
	public int readNoticeTypeAttention = 0;
	/**
	 * Used for sounds, vibration and broadcasts; when it is null, redNotice and
	 * broadcastMatchChange do nothing.
	 */
	Context context;
	
	/**
	 * Instance-level bus; startUpdate registers this object on it, so posts such as the one in
	 * shutdownUpdateThread reach onEventBackgroundThread only after startUpdate has run.
	 */
	public EventBus eventBus = new EventBus();

	/**
	 * NewUpdateThread is initialised with this manager before any handler is stored. Type 1, 2 or
	 * 3 selects the field, odds or attention slot; any other type, including 4, leaves every
	 * handler null until startUpdate or startUpdateView supplies one.
	 */
	public LiveScoreMatchDataManager(Context context, Handler handler, int type) {
		NewUpdateThread.getInstance().init(context, this);
		this.context = context;

		if (type == 1) {
			handlerField = handler;
		} else if (type == 2) {
			handlerOdds = handler;
		} else if (type == 3) {
			handlerAttention = handler;
		}
	}

	/**
	 * Football with sound on: type 4 rings tone 2, type 3 rings tone 0, type 2 rings tone 1, and
	 * other types play no sound. Other sports ring tone 1 whatever the type. Vibration for 200 ms
	 * is decided separately from the vibration setting. Without settingData, no sound or vibration
	 * happens.
	 */
	public void redNotice(int updateType) {

		Context curActivity = context;
		if (curActivity != null) {
			if (ScoreStatic.IsFootBall()) {
				if (ScoreStatic.settingData != null
						&& ScoreStatic.settingData.getScoreSound() == 1) {
					if (updateType == 4) {
						ScoreCommon.bellPhone_jni(curActivity, 2);
					} else if (updateType == 3) {
						ScoreCommon.bellPhone_jni(curActivity, 0);
					} else if (updateType == 2) {
						ScoreCommon.bellPhone_jni(curActivity, 1);
					}
				}
			} else {
				if (ScoreStatic.settingData != null
						&& ScoreStatic.settingData.getScoreSound() == 1) {
					ScoreCommon.bellPhone_jni(curActivity, 1);
				}
			}
			if (ScoreStatic.settingData != null
					&& ScoreStatic.settingData.getScoreVibration() == 1) {
				ScoreCommon.vibratPhone(curActivity, 200);
			}
		}
	}

	/**
	 * Holds the result of whichever getter ran last; each getter below overwrites it and returns
	 * the same reference.
	 */
	private ArrayLists<MatchBean> matchList;// 存放赛事列表

	/**
	 * 获得所有赛事列表（按联赛排序的）
	 * 
	 * @return 需求要显示的比赛赛事列表
	 */
	public ArrayLists<MatchBean> getAllMatchList_Sort() {
		// Both static containers must exist; otherwise null is returned and callers must handle
		// it.
		if (AnalyticController.liveMatchAry == null
				|| AnalyticController.liveCupAry == null) {
			return null;
		}
		// The cup container is opened before the match container and closed in the same order; the
		// other league-sorted getters follow that same order.
		AnalyticController.liveCupAry.start(Option.write);
		AnalyticController.liveMatchAry.start(Option.write);
		this.matchList = SortHelper.getAllSort(
				AnalyticController.liveMatchAry.getAll(),
				AnalyticController.liveCupAry.getAll());;
		AnalyticController.liveCupAry.end();
		AnalyticController.liveMatchAry.end();
		return this.matchList;
	}

	/**
	 * 获得所有赛事列表（按比赛时间排序的）
	 * 
	 * @return 需求要显示的比赛赛事列表
	 */
	public ArrayLists<MatchBean> getAllMatchList_Time() {
		// Time ordering needs only the match container, so the cup container is not opened.
		if (AnalyticController.liveMatchAry == null) {
			return null;
		}
		AnalyticController.liveMatchAry.start(Option.write);
		this.matchList = SortHelper.getAllTime(AnalyticController.liveMatchAry
				.getAll());
		AnalyticController.liveMatchAry.end();
		return this.matchList;
	}

	/**
	 * 获得走地比赛赛事列表
	 * 
	 * @return 需求要显示的比赛赛事列表
	 */
	public ArrayLists<MatchBean> getGoingMatchList() {
		// Filters and orders through SortHelper.getGoingTime on the full match list taken while
		// the container is open.
		if (AnalyticController.liveMatchAry == null) {
			return null;
		}
		AnalyticController.liveMatchAry.start(Option.write);
		matchList = SortHelper.getGoingTime(AnalyticController.liveMatchAry.getAll());
		AnalyticController.liveMatchAry.end();
		return matchList;
	}

	/**
	 * 获得走地比赛赛事列表（按联赛排序）
	 * 
	 * @return 需求要显示的比赛赛事列表
	 */
	public ArrayLists<MatchBean> getGoingMatchList_Sort() {
		// Same pattern as getAllMatchList_Sort, using SortHelper.getGoingSort.
		if (AnalyticController.liveCupAry == null || AnalyticController.liveMatchAry == null) {
			return null;
		}
		AnalyticController.liveCupAry.start(Option.write);
		AnalyticController.liveMatchAry.start(Option.write);
		this.matchList = SortHelper.getGoingSort(
				AnalyticController.liveMatchAry.getAll(),
				AnalyticController.liveCupAry.getAll());
		AnalyticController.liveCupAry.end();
		AnalyticController.liveMatchAry.end();
		return this.matchList;
	}

	/**
	 * 获得未开赛比赛赛事列表
	 * 
	 * @return 需求要显示的比赛赛事列表
	 */
	public ArrayLists<MatchBean> getUnMatchList() {
		// Same pattern as getGoingMatchList, using SortHelper.getUnTime.
		if (AnalyticController.liveMatchAry == null) {
			return null;
		}
		AnalyticController.liveMatchAry.start(Option.write);
		matchList = SortHelper.getUnTime(AnalyticController.liveMatchAry.getAll());
		AnalyticController.liveMatchAry.end();
		return matchList;
	}

	/**
	 * 获得未开赛比赛赛事列表（按联赛排序）
	 * 
	 * @return 需求要显示的比赛赛事列表
	 */
	public ArrayLists<MatchBean> getUnMatchList_Sort() {
		if (AnalyticController.liveCupAry == null || AnalyticController.liveMatchAry == null) {
			return null;
		}
		AnalyticController.liveCupAry.start(Option.write);
		AnalyticController.liveMatchAry.start(Option.write);
		this.matchList = SortHelper.getUnSort(
				AnalyticController.liveMatchAry.getAll(),
				AnalyticController.liveCupAry.getAll());
		AnalyticController.liveCupAry.end();
		AnalyticController.liveMatchAry.end();
		return this.matchList;
	}

	/**
	 * 获得完场比赛赛事列表
	 * 
	 * @return 需求要显示的比赛赛事列表
	 */
	public ArrayLists<MatchBean> getGoneMatchList() {
		// Same pattern as getGoingMatchList, using SortHelper.getGoneTime.
		if (AnalyticController.liveMatchAry == null) {
			return null;
		}
		AnalyticController.liveMatchAry.start(Option.write);
		matchList = SortHelper.getGoneTime(AnalyticController.liveMatchAry.getAll());
		AnalyticController.liveMatchAry.end();
		return matchList;
	}

	/**
	 * 获得完场比赛赛事列表（按联赛排序）
	 * 
	 * @return 需求要显示的比赛赛事列表
	 */
	public ArrayLists<MatchBean> getGoneMatchList_Sort() {
		if (AnalyticController.liveCupAry == null|| AnalyticController.liveMatchAry == null) {
			return null;
		}
		AnalyticController.liveCupAry.start(Option.write);
		AnalyticController.liveMatchAry.start(Option.write);
		this.matchList = SortHelper.getGoneSort(
				AnalyticController.liveMatchAry.getAll(),
				AnalyticController.liveCupAry.getAll());
		AnalyticController.liveCupAry.end();
		AnalyticController.liveMatchAry.end();
		return this.matchList;
	}

	/**
	 * 是否正在更新数据
	 * 
	 * @return boolean
	 */
	public boolean isUpdating() {
		// Within this class only startUpdate assigns updateState, and it sets it to true.
		return updateState;
	}

	public class UpdateLock {
		private boolean locked = false;
	}

	public UpdateLock updateLock = new UpdateLock();

	/**
	 * 停止更新线程
	 */
	public void stopUpdate() {

		DebugUtil.debug(TAG, "****************************stop update");
	}

	private boolean ifUpdateView = true;// 是否更新视图
	private boolean updateState = false;// 是否在更新数据

	/**
	 * Target for score notices when the host is not an SDK host; while it is null,
	 * showNotification shows nothing in that mode.
	 */
	private AMainBaseActivity MainBase;

	public void setActivity(AMainBaseActivity MainBase) {
		this.MainBase = MainBase;
	}

	/**
	 * 开始更新线程
	 */

	public void startUpdate(Handler handler, int type) {

		// Unlike the constructor, type 4 is accepted here and fills the odds-trend slot, which
		// receives only message 118.
		if (type == 1) {
			handlerField = handler;
		} else if (type == 2) {
			handlerOdds = handler;
		} else if (type == 3) {
			handlerAttention = handler;
		} else if (type == 4) {
			handlerOddsTrend = handler;
		}

		// startRepeat stops any earlier timer thread before starting a new one, so calling
		// startUpdate again does not leave two tickers posting.
		startUpdateThread();
		startRepeat();
		ifUpdateView = true;
		updateState = true;
		DebugUtil.debug(TAG, "***********启动更新线程*****************");
		// Unregistering first means repeated startUpdate calls end with a single registration on
		// eventBus.
		if (eventBus.isRegistered(this)) {
			eventBus.unregister(this);
		}
		eventBus.register(this);
	}

	/**
	 * Its body is empty, so the calls from startUpdate and from the event cases currently have no
	 * effect.
	 */
	public void startUpdateThread() {
	}

	/**
	 * Posts type 3, which the async subscriber handles by calling startUpdateThread.
	 */
	public void shutdownUpdateThread() {
		LiveScoreMatchDataManagerBg eventBg = new LiveScoreMatchDataManagerBg();
		eventBg.type = 3;
		eventBus.post(eventBg);
	}

	/**
	 * Runs off the posting thread. Type 0 restarts the timer, type 2 sets ScoreStatic.isOnce and
	 * ScoreStatic.isRestartUpdateThread, type 3 only calls startUpdateThread, and any other type
	 * is ignored.
	 */
	@Subscribe(threadMode = ThreadMode.Async)
	private void onEventBackgroundThread(LiveScoreMatchDataManagerBg eventBg) {
		switch (eventBg.type) {
		case 0:
			startRepeat();
			startUpdateThread();
			break;
		case 2:
			ScoreStatic.isOnce = true;
			ScoreStatic.isRestartUpdateThread = true;
			startUpdateThread();
			break;
		case 3:
			startUpdateThread();
			break;
		}
	}

	/** 数据交互后handler收到 */
	public Handler handlerField;
	/**
	 * The tick sends these codes: 1005 reload matches (arg1 1, or 2 when matches were added or
	 * removed), 1003 colour reset, 1006 elapsed minutes, 1007 reload cups (arg1 1 or 2), 1008 to
	 * field, 116 goal list to field, 117 odds to field, and 118 to odds and odds trend.
	 */
	public Handler handlerOdds;
	public Handler handlerAttention;
	public Handler handlerOddsTrend;
	/** 赛事刷新版本号 */
	public String reflashVersion = "";

	/**
	 * Entries gain one count per tick; when a count exceeds TURN_BACK_TIME, the matching match has
	 * its score-change flag cleared and the entry is dropped.
	 */
	public SafetyShell<Vector<MatchDataColorInfo>, MatchDataColorInfo> matchDataColorList = new SafetyShell<Vector<MatchDataColorInfo>, MatchDataColorInfo>(
			new Vector<MatchDataColorInfo>());

	/**
	 * checkCupHeight adds one to each entry's count per tick and drops it once the count exceeds
	 * CUP_HEIGHT_NUM (12); an entry starting at 0 is un-highlighted on its 13th tick, about 65
	 * seconds.
	 */
	public SafetyShell<Vector<CupColorInfo>, CupColorInfo> cupHeightLight = new SafetyShell<Vector<CupColorInfo>, CupColorInfo>(
			new Vector<CupColorInfo>());// 存放要高亮的联赛列表

	/** 欧赔变化列表 */
	public SafetyShell<Vector<OddsDataColorInfo>, OddsDataColorInfo> oddsDataColorList = new SafetyShell<Vector<OddsDataColorInfo>, OddsDataColorInfo>(
			new Vector<OddsDataColorInfo>());

	/** 欧赔数据刷新版本号 */
	public String reflashOddsVersion = "";
	/**
	 * The tick ORs in the result of turnOddsColorBack; when true at the end of the tick it sends
	 * 117 to handlerField and resets it to false, even if no handler is set.
	 */
	public boolean liveScoreHaveOdds = false;

	/** 指数变化列表 */
	public SafetyShell<Vector<OddsDataColorInfo>, OddsDataColorInfo> oddsListDataColorList = new SafetyShell<Vector<OddsDataColorInfo>, OddsDataColorInfo>(
			new Vector<OddsDataColorInfo>());

	/** 指数数据刷新版本号 */
	public String reflashOddsListVersion = "";
	/**
	 * Works like liveScoreHaveOdds, but with turnOddsListColorBack and message 118 to handlerOdds
	 * and handlerOddsTrend.
	 */
	public boolean haveOddsList = false;
	/**
	 * 比分通知现场时
	 */
	public String noteTitleAttention = "";// 通知标题
	/**
	 * These three arrays are parallel inputs to showNotification. The tick sets them to null after
	 * each notice pass, so producers must assign new arrays rather than fill old ones.
	 */
	public String[] noteTextsAttention = new String[0];// 通知内容
	public String[] noteMatchIdsAttention = new String[0];
	/**
	 * In SDK mode, a mark of 0 rings redNotice(2), 99 rings nothing, and any other value rings
	 * redNotice(3).
	 */
	public int[] noteScoreMarkAttention = new int[0];// 比分改变标记

	/**
	 * Matches with a goal in the attention list; the tick merges them by mid with noteTextMatch
	 * before sending message 116.
	 */
	public Vector<MatchBean> noteTextMatchAttention = new Vector<MatchBean>();
	/**
	 * Only the entry at index 0 is aged by moveAttentionMatchInALL_NU_GOING_GONE, and the whole
	 * array is cleared when that entry expires.
	 */
	public SparseArray<Integer> matchListMoveTimeAttention=new SparseArray<Integer>();// 移动列表用
	
	/**关注数据**/
	public Vector<MatchDataColorInfo> matchDataColorListAttention = new Vector<MatchDataColorInfo>();
	/**
	 * The following attention flags mirror the live-list flags below and are consumed in the same
	 * tick blocks.
	 */
	public boolean refalsh1Attention = false;

	public boolean reGetMatchAttention = false;

	public boolean addOrDelMatchAttention = false;

	public boolean haveScoreAttention = false;
	public boolean noticeRedAttention = false;
	public boolean reFlashCupForAddOrDelAttention = false;
	public boolean reFlashCupForChangeAttention = false;
	public UpdateLock attentionUpdateLock = new UpdateLock();

	/** 关注赛事刷新版本号 */
	public String attentionRefreshVersion = "";
	public String reflashUiOddsNextVersion = "";

	/**
	 * Dirty flags set by other code or by the tick's own countdowns; each stays set until a tick
	 * sends its message or until stopUpdateView has turned off view updates.
	 */
	public boolean refalsh1 = false;
	public boolean reGetMatch = false;
	public boolean addOrDelMatch = false;
	public boolean haveScore = false;
	public boolean noticeRed = false;
	public boolean reFlashCupForAddOrDel = false;
	public boolean reFlashCupForChange = false;
	public boolean reFlashAllChange = false;

	/**
	 * 比分通知现场时
	 */
	public String noteTitle = "";// 通知标题
	/**
	 * Live-list counterparts of the attention note arrays, with the same null reset after each
	 * notice pass.
	 */
	public String[] noteTexts = new String[0];// 通知内容
	public String[] noteMatchIds = new String[0];
	public int[] noteScoreMark = new int[0];// 比分改变标记
	public Vector<MatchBean> noteTextMatch = new Vector<MatchBean>();

	/** 移动比赛到走地列表以及未开始列表时间 1表示1个5秒的间隙 */
	public static final int MOVE_MATCH_TIME = 1;
	/** 多长时间去掉比赛变色回原样 */
	public static final int TURN_BACK_TIME = 6;

	/**
	 * 更新时间间隔
	 */
	public static final long TIMEPERIOD = 5L * 1000;
	/**
	 * Total ticks since construction; every 10th tick (50 seconds) posts an
	 * AllTimeControllerEventBg of type 6 to ScoreStatic.eventBus as a heartbeat.
	 */
	int runTime = 0;

	private final int MSG_OPERATION = 0;
	/**
	 * Ticks since the last elapsed-time update; startRepeat resets it to 0.
	 */
	int count = 0;

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs this manager, so
	 * all tick work runs there and construction needs a thread with a Looper.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0x00:
				runTime++;
				count++;

				// 每10次心跳通知一次总定时器
				if (runTime % 10 == 0) {
					DebugUtil.saveLog("UI线程心跳检测,通知总定时器", 2);
					AllTimeControllerEventBg bg = new AllTimeControllerEventBg();
					bg.type = 6;
					ScoreStatic.eventBus.post(bg);
				}
				/** 比赛进行时间变化 **/
				boolean oneMReFlash = false;
				boolean oneMReFlashAttention = false;
				// With ONE_M at 5, elapsed minutes are recalculated every 5th tick (25 seconds);
				// updateMatchGoingTime covers both the live and attention lists, so one result
				// serves both.
				if (count >= ONE_M) {
					count = 0;
					oneMReFlash = updateMatchGoingTime();
					oneMReFlash = oneMReFlashAttention | oneMReFlash;
				}

				// 回原样
				refalsh1 |= turnMatchColorBack();
				// The countdowns above and below use |= or only set flags to true, so a refresh
				// requested by other code since the last tick is never lost here.
				if (moveMatchInALL_NU_GOING_GONE()) {
					reGetMatch = true;
				}
				if (checkCupHeight()) {
					reFlashCupForChange = true;
				}

				liveScoreHaveOdds |= turnOddsColorBack();
				haveOddsList |= turnOddsListColorBack();
				refalsh1Attention |= turnAttentionMatchColorBack();
				if (moveAttentionMatchInALL_NU_GOING_GONE()) {
					reGetMatchAttention = true;
				}
				// Live-score list type from settings, or 0 without settings; only types 1 and 3
				// let the full-list notices through, while attention notices ignore it.
				int type = ScoreStatic.settingData == null ? 0 : ScoreStatic.settingData.getLiveScoreType();
				// Notices run only when notices and score notices are both on; otherwise the note
				// arrays and flags keep their values for a later tick.
				if (ScoreStatic.settingData != null && ScoreStatic.settingData.getNoticeOpen() == 1 && ScoreStatic.settingData.getNoticeScore()==1) {
					DebugUtil.debug(TAG, "cdyscore-比分进球-" + haveScore + "我的关注进球" + haveScoreAttention + " 获取通知方式" + ScoreStatic.settingData.getNoticeType() + "-liveScoreType:" + type);
					DebugUtil.debug(TAG, "cdyred-红牌-" + noticeRed + "红牌提示类型" + readNoticeType);
					Log.d("cdy", "live" + haveScore);
					// Only one branch runs per tick, in this order: any goal with notice type 1,
					// an attention goal, a red card with notice type 1, an attention red card,
					// else haveScore is cleared. A red card pending beside a goal waits for a
					// later tick.
					if (ScoreStatic.settingData.getNoticeType() == 1 && (haveScore || haveScoreAttention)) {
						haveScore = false;
						haveScoreAttention = false;

						DebugUtil.debug(TAG, "-全部--进球了-");
						DebugUtil.error(TAG, "即时比分：" + "noteTexts:" + (noteTexts == null ? "null" : noteTexts.length) + "noteMatchIds:"
								+ (noteMatchIds == null ? "null" : noteMatchIds.length) + "noteScoreMark:"
								+ (noteScoreMark == null ? "null" : noteScoreMark.length));
						DebugUtil.debug(TAG, "关注：" + "noteTextsAttention:" + (noteTextsAttention == null ? "null" : noteTextsAttention.length) + "noteMatchIdsAttention:"
								+ (noteMatchIdsAttention == null ? "null" : noteMatchIdsAttention.length) + (noteScoreMarkAttention == null ? "null" : noteScoreMarkAttention.length));

						// The full-list arrays win when the list type is 1 or 3; attention arrays
						// are shown only when they are not used.
						if (noteTexts != null && noteMatchIds != null && noteScoreMark != null && (noteTexts.length > 0) && (noteMatchIds.length > 0) && (noteScoreMark.length > 0)
								&& (type == 1 || type == 3)) {
							DebugUtil.debug(TAG, "cdyscore-全部--进球了-通知声");
							showNotification(noteTexts, noteMatchIds, noteScoreMark);
						}

						else if (noteTextsAttention != null && noteMatchIdsAttention != null && noteScoreMarkAttention != null && (noteTextsAttention.length > 0)
								&& (noteMatchIdsAttention.length > 0) && (noteScoreMarkAttention.length > 0)) {
							showNotification(noteTextsAttention, noteMatchIdsAttention, noteScoreMarkAttention);
						}

						DebugUtil.debug(TAG, "通知时：-全部-" + noteTextMatch.size() + "-关注-" + noteTextMatchAttention.size());

						// Merging happens only when both goal lists are non-empty. Attention
						// matches whose mid is absent from the full list are appended: full [A,B]
						// and attention [B,C] give [A,B,C].
						if (noteTextMatch != null && noteTextMatchAttention != null && noteTextMatch.size() > 0 && noteTextMatchAttention.size() > 0) {
							// Working on clones lets the shared vectors be cleared at once so
							// producers can refill them.
							Vector<MatchBean> noteTextAttention = (Vector<MatchBean>) noteTextMatchAttention.clone();
							Vector<MatchBean> noteText = (Vector<MatchBean>) noteTextMatch.clone();
							noteTextMatchAttention.clear();
							noteTextMatch.clear();
							//列表合并
							int iMax = noteTextAttention.size();
							int jMax = noteText.size();
							for (int i = 0; i < iMax; i++) {
								boolean exists = false;
								for (int j = 0; j < jMax; j++) {
									MatchBean mb=noteTextAttention.get(i);
									if(mb!=null){
										// jMax stays at the original size, so matches appended
										// during the loop are not compared again.
										if (noteText.size()>j&&TextUtils.equals(mb.getMid(), noteText.get(j).getMid())) {
											exists = true;
										}
									}
								}
								if (!exists && noteTextAttention.get(i) != null) {
									noteText.add(noteTextAttention.get(i));
								}
							}

							if (handlerField != null) {
								DebugUtil.debug(TAG, "发送进球通知到即时比分");
								if (type == 1 || type == 3) {
									// arg1 0 and arg2 -1, with a clone as obj so the receiver owns
									// its own vector.
									handlerField.obtainMessage(116, 0, -1, noteText.clone()).sendToTarget();
								} else {
									handlerField.obtainMessage(116, 0, -1, noteTextAttention.clone()).sendToTarget();
								}

							}
							DebugUtil.debug(TAG, "发送进球通知结束");
							noteTextAttention.clear();
							noteTextAttention.capacity();
							noteText.clear();
							noteText.capacity();
						} else {

							// Reached when one goal list is empty: the full list is sent if it has
							// entries, otherwise the attention list is sent and marked so it
							// bypasses the list-type check. Only noteTextMatch is cleared in this
							// branch.
							Vector<MatchBean> noteText = null;
							boolean isAttentionScore = false;
							if (noteTextMatch.size() > 0) {
								noteText = (Vector<MatchBean>) noteTextMatch.clone();
							} else {
								isAttentionScore = true;
								noteText = (Vector<MatchBean>) noteTextMatchAttention.clone();
							}

							if (handlerField != null && (type == 1 || type == 3 || isAttentionScore)) {
								handlerField.obtainMessage(116, 0, -1, noteText).sendToTarget();
							}
							noteTextMatch.clear();
						}
						DebugUtil.debug(TAG, "比分进球处理结束");
					} else if (haveScoreAttention) {
						// Reached when the notice type is not 1 but an attention goal is pending,
						// so attention goals notify under any notice type.
						haveScoreAttention = false;
						DebugUtil.debug(TAG, "-关注--进球了-");
						if (noteTextsAttention != null && noteMatchIdsAttention != null && noteScoreMarkAttention != null && (noteTextsAttention.length > 0)
								&& (noteMatchIdsAttention.length > 0) && (noteScoreMarkAttention.length > 0)) {
							showNotification(noteTextsAttention, noteMatchIdsAttention, noteScoreMarkAttention);
						}
						if (handlerField != null) {
							handlerField.obtainMessage(116, 0, -1, noteTextMatchAttention.clone()).sendToTarget();
						}
						noteTextMatchAttention.clear();
					} else if (ScoreStatic.settingData.getNoticeType() == 1 && (noticeRed || noticeRedAttention)) {
						// A valid card rings redNotice(4) and an invalid one redNotice(3). The
						// full-list type counts only for list types 1 and 3, the attention type
						// always; readNoticeType 1 with list type 2 and attention 0 rings nothing.
						noticeRed = false;
						noticeRedAttention = false;

						DebugUtil.debug(TAG, " 红牌提示 noticeRed：" + noticeRed + " 提示：" + readNoticeType + " noticeRedAttention:"
								+ noticeRedAttention + " 提示：" + readNoticeTypeAttention);

						if (readNoticeType == 1 && (type == 1 || type == 3) || readNoticeTypeAttention == 1) {
							DebugUtil.debug(TAG, " 红牌有效提示");
							redNotice(4);
						} else if (readNoticeType == 2 && (type == 1 || type == 3) || readNoticeTypeAttention == 2) {
							DebugUtil.debug(TAG, " 红牌无效提示");
							redNotice(3);
						}
						readNoticeType = 0;
						readNoticeTypeAttention = 0;
					} else if (noticeRedAttention) {
						// Attention red cards sound under any notice type; both type codes are
						// reset afterwards.
						noticeRedAttention = false;

						DebugUtil.debug(TAG, " 红牌提示 noticeRed：" + noticeRed + " 提示：" + readNoticeType + " noticeRedAttention:"
								+ noticeRedAttention + " 提示：" + readNoticeTypeAttention);

						if (readNoticeTypeAttention == 1) {
							DebugUtil.debug(TAG, " 红牌有效提示");
							redNotice(4);
						} else if (readNoticeTypeAttention == 2) {
							DebugUtil.debug(TAG, " 红牌无效提示");
							redNotice(3);
						}
						readNoticeType = 0;
						readNoticeTypeAttention = 0;
					} else {
						// With nothing to notify, the haveScore flag is cleared.
						haveScore = false;
					}
					// Runs after every branch, so any array left unused in this pass is discarded.
					noteTexts = null;
					noteMatchIds = null;
					noteScoreMark = null;

					noteTextsAttention = null;
					noteMatchIdsAttention = null;
					noteScoreMarkAttention = null;
				}

				DebugUtil.debug(TAG, "开始处理通知---end:" + oneMReFlash);

				DebugUtil.debug(TAG, "cdyup refalsh1Attention:" + refalsh1Attention);

				// A view refresh needs at least one flag and one of the three list handlers;
				// without a handler the flags stay set for a later tick.
				if ((refalsh1 || oneMReFlash || reGetMatch || reFlashCupForAddOrDel || addOrDelMatch || reFlashCupForChange || refalsh1Attention || oneMReFlashAttention
						|| reGetMatchAttention || addOrDelMatchAttention || reFlashCupForChangeAttention || reFlashCupForAddOrDelAttention)
						&& (handlerAttention != null || handlerField != null || handlerOdds != null)) {
					DebugUtil.debug(TAG, "-是否需要更新界面-" + ifUpdateView + "|handlerOdds:" + handlerOdds);
					if (ifUpdateView) {
						DebugUtil.debug(TAG, "handle updateView");
						// Only one of 1005, 1003 or 1006 is sent per tick. A reload takes priority
						// and does not clear refalsh1, so a pending colour reset still goes out as
						// 1003 on a later tick.
						if (reGetMatch || addOrDelMatch || reGetMatchAttention || addOrDelMatchAttention) {
							DebugUtil.debug(TAG, "需要刷新比赛---1:" + reGetMatch + "2:" + addOrDelMatch + "3:" + reGetMatchAttention + "4:" + addOrDelMatchAttention);
							reGetMatch = false;
							reGetMatchAttention = false;
							// arg1 becomes 2 when matches were added or removed, and 1 for a plain
							// reload.
							int arg1 = 1;
							if (addOrDelMatch || addOrDelMatchAttention) {
								addOrDelMatch = false;
								addOrDelMatchAttention = false;
								arg1 = 2;
							}
							if (handlerAttention != null) {
								handlerAttention.sendMessage(Message.obtain(handlerAttention, 1005, arg1, 0));
							}
							if (handlerField != null) {
								handlerField.sendMessage(Message.obtain(handlerField, 1005, arg1, 0));
							}
							if (handlerOdds != null) {
								handlerOdds.sendMessage(Message.obtain(handlerOdds, 1005, arg1, 0));
							}
						} else if (refalsh1 || refalsh1Attention) {
							refalsh1 = false;
							refalsh1Attention = false;
							if (handlerAttention != null) {
								handlerAttention.sendEmptyMessage(1003);
							}
							if (handlerField != null) {
								handlerField.sendEmptyMessage(1003);
							}
							if (handlerOdds != null) {
								handlerOdds.sendEmptyMessage(1003);
							}
						} else if (oneMReFlash) {
							if (handlerAttention != null) {
								handlerAttention.sendEmptyMessage(1006);
							}
							if (handlerField != null) {
								handlerField.sendEmptyMessage(1006);
							}
							if (handlerOdds != null) {
								handlerOdds.sendEmptyMessage(1006);
							}
						}

						// Cup reloads are checked separately, so 1007 can go out in the same tick
						// as 1005, 1003 or 1006.
						if (reFlashCupForChange || reFlashCupForAddOrDel || reFlashCupForChangeAttention || reFlashCupForAddOrDelAttention) {
							DebugUtil.debug(TAG, "需要刷新联赛---1:" + reFlashCupForChange + "2:" + reFlashCupForAddOrDel + "3:" + reFlashCupForChangeAttention + "4:" + reFlashCupForAddOrDelAttention);
							reFlashCupForChange = false;
							reFlashCupForChangeAttention = false;
							int arg1 = 1;
							if (reFlashCupForAddOrDel || reFlashCupForAddOrDelAttention) {
								reFlashCupForAddOrDel = false;
								reFlashCupForAddOrDelAttention = false;
								arg1 = 2;
							}
							if (handlerAttention != null) {
								handlerAttention.sendMessage(Message.obtain(handlerAttention, 1007, arg1, 0));
							}
							if (handlerField != null) {
								handlerField.sendMessage(Message.obtain(handlerField, 1007, arg1, 0));
							}
							if (handlerOdds != null) {
								handlerOdds.sendMessage(Message.obtain(handlerOdds, 1007, arg1, 0));
							}
						}
					} else {
						// With view updates off, pending flags are discarded so a stale refresh
						// does not fire once startUpdateView turns updates back on.
						DebugUtil.debug(TAG, "handle do not updateView");
						addOrDelMatch = false;
						reFlashCupForChange = false;
						reFlashCupForAddOrDel = false;
						refalsh1 = false;
						reGetMatch = false;

						addOrDelMatchAttention = false;
						reFlashCupForChangeAttention = false;
						reFlashCupForAddOrDelAttention = false;
						refalsh1Attention = false;
						reGetMatchAttention = false;
					}
				}
				// Not gated by ifUpdateView; only handlerField receives 1008, and the flag is
				// cleared even when that handler is null.
				if (reFlashAllChange) {
					reFlashAllChange = false;
					if (handlerField != null) {
						handlerField.sendMessage(Message.obtain(handlerField, 1008, 1, 0));
					}
				}
				if (liveScoreHaveOdds) {
					liveScoreHaveOdds = false;
					if (handlerField != null) {
						handlerField.sendEmptyMessage(117);
					}
					DebugUtil.debug(TAG, "发送指数更新到即时比分界面");
				}
				if (haveOddsList) {
					haveOddsList = false;
					if (handlerOdds != null) {
						handlerOdds.sendEmptyMessage(118);
					}
					if (handlerOddsTrend != null) {
						handlerOddsTrend.sendEmptyMessage(118);
					}

				}
				DebugUtil.debug(TAG, "timer--- synchronized end");
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Sleeps five seconds, then posts what 0 to handler. isStoped is volatile so stopSelf from
	 * another thread is seen; the check after the sleep stops a stopped thread from posting once
	 * more, and an interrupt also ends the loop.
	 */
	private class MyThread extends Thread {

		private volatile boolean isStoped = false;

		@Override
		public void run() {

			while (!isStoped) {
				try {
					Thread.sleep(5 * 1000);// 线程暂停5秒，单位毫秒

					if (!isStoped) {
						Message message = new Message();
						message.what = 0x00;
						handler.sendMessage(message);// 发送消息
					}
				} catch (InterruptedException e) {
					isStoped = true;
					e.printStackTrace();
				}
			}
		}

		public void stopSelf() {
			this.isStoped = true;
		}
	}

	private MyThread mMyThread = null;

	/**
	 * The old thread may still be mid-sleep after stopSelf, but it exits without posting.
	 * Resetting count restarts the elapsed-minute cadence.
	 */
	public void startRepeat() {

		DebugUtil.debug(TAG, "****************************start timer");
		count = 0;
		if (mMyThread != null) {
			mMyThread.stopSelf();
			mMyThread = null;
		}
		mMyThread = new MyThread();
		mMyThread.start();

	}

	/**
	 * Only logs; the timer keeps running until startRepeat replaces it.
	 */
	public void stopTimer() {
		DebugUtil.debug(TAG, "****************************stop timer");
	}

	/**
	 * 停止更新视图数据
	 */
	public void stopUpdateView() {
		// Removes queued 1001-1003 messages and drops the three list handlers; handlerOddsTrend is
		// kept and the tick keeps running, now sending only to non-null handlers.
		ifUpdateView = false;
		if (handlerField != null) {
			handlerField.removeMessages(1002);
			handlerField.removeMessages(1001);
			handlerField.removeMessages(1003);
			handlerField = null;
		}
		if (handlerOdds != null) {
			handlerOdds.removeMessages(1002);
			handlerOdds.removeMessages(1001);
			handlerOdds.removeMessages(1003);
			handlerOdds = null;
		}
		if (handlerAttention != null) {
			handlerAttention.removeMessages(1002);
			handlerAttention.removeMessages(1001);
			handlerAttention.removeMessages(1003);
			handlerAttention = null;
		}
		DebugUtil.debug(TAG, "****************************stop update view");
	}

	/**
	 * 是否正在更新视图
	 * 
	 * @return boolean
	 */
	public boolean ifUpdateViewIng() {
		return ifUpdateView;
	}

	/**
	 * 开始刷新视图数据，1,即时比分，传入handlerFiedd 2,指数，传入handlerOdds 3，我的关注，传入handlerAttention
	 */
	public void startUpdateView(Handler handler, int type) {

		// The old handler in the chosen slot loses its queued 1001-1003 messages before being
		// replaced. Any other type only turns view updates back on.
		if (type == 1) {// 即时比分
			if (handlerField != null) {
				handlerField.removeMessages(1002);
				handlerField.removeMessages(1001);
				handlerField.removeMessages(1003);
				handlerField = null;
			}
			handlerField = handler;
		} else if (type == 2) {// 指数
			if (handlerOdds != null) {
				handlerOdds.removeMessages(1002);
				handlerOdds.removeMessages(1001);
				handlerOdds.removeMessages(1003);
				handlerOdds = null;
			}
			handlerOdds = handler;
		} else if (type == 3) {// 我的关注
			if (handlerAttention != null) {
				handlerAttention.removeMessages(1002);
				handlerAttention.removeMessages(1001);
				handlerAttention.removeMessages(1003);
				handlerAttention = null;
			}
			handlerAttention = handler;
		}
		ifUpdateView = true;
		DebugUtil.debug(TAG, "****************************start update view");
	}

	// 联赛背景高亮倒计时
	private boolean checkCupHeight() {
		// Expired entries are collected first and removed afterwards, because removing from a
		// Vector while its iterator is live would throw ConcurrentModificationException. Removal
		// runs from the end of the collected list, and the result is written back with setAll.
		boolean change = false;
		cupHeightLight.start(Option.write);
		int size;

		size = cupHeightLight.size();
		for (int i = 0; i < size; i++) {
			cupHeightLight.get(i).count++;
		}
		Vector<CupColorInfo> baseData = cupHeightLight.getAll();
		Iterator<CupColorInfo> inte = baseData.iterator();
		SyncLinkedList<CupColorInfo> infos = new SyncLinkedList<CupColorInfo>();
		while (inte.hasNext()) {
			CupColorInfo info = (CupColorInfo) inte.next();
			if (info.count > CUP_HEIGHT_NUM) {
				info.cup.setHighlight(false);
				infos.add(info);
				change = true;
			}
		}
		if (change) {
			for (int i = infos.size() - 1; i >= 0; i--) {
				baseData.removeElement(infos.get(i));
			}
			infos.clear();
		}
		cupHeightLight.setAll(baseData);
		cupHeightLight.end();
		return change;
	}

	// 列表比赛移动倒计时
	private boolean moveMatchInALL_NU_GOING_GONE() {

		// Each value in ScoreStatic.matchListMoveTime gains one per tick and the entry is removed
		// once it exceeds MOVE_MATCH_TIME (1): 0, 1, 2, then removed on the next tick. The updated
		// array is passed to SortHelper after each removal.
		boolean moved = false;
		int size;
		size = ScoreStatic.matchListMoveTime == null ? 0 : ScoreStatic.matchListMoveTime
				.size();
		if (size > 0) {
			for (int i = 0; i < size; i++) {
				int key = ScoreStatic.matchListMoveTime.keyAt(i);
				int time = ScoreStatic.matchListMoveTime.get(key, 0);
				if (time > LiveScoreMatchDataManager.MOVE_MATCH_TIME) {// 移动
					moved = true;
					ScoreStatic.matchListMoveTime.remove(key);

					SortHelper.setNative_MatchListMoveTime(ScoreStatic.matchListMoveTime);
				} else {
					time++;
					ScoreStatic.matchListMoveTime.setValueAt(i, time);

				}
			}
		}
		return moved;
	}

	// 比赛信息变色倒计时
	private boolean turnMatchColorBack() {
		// Counts are raised in one pass and checked in a second. A count starting at 0 passes
		// TURN_BACK_TIME (6) on the 7th tick (35 seconds); which 1 clears score A and which 2
		// clears score B. An entry with no matching mid is kept and goes on counting.
		boolean turnBack = false;
		AnalyticController.liveMatchAry.start(Option.write);
		matchDataColorList.start(Option.write);
		int size;

		size = matchDataColorList.size();
		for (int i = 0; i < size; i++) {
			MatchDataColorInfo matchColor = matchDataColorList.get(i);
			int a = matchColor.getCount();
			a++;
			matchColor.setCount(a);
		}

		Vector<MatchDataColorInfo> tempToRemove = new Vector<MatchDataColorInfo>();
		for (int i = 0; i < size; i++) {
			if (matchDataColorList.get(i).getCount() > TURN_BACK_TIME) {
				turnBack = true;
				MatchDataColorInfo matchColor = matchDataColorList.get(i);
				int sizeMatch;

				sizeMatch =  AnalyticController.liveMatchAry == null ? 0 : AnalyticController.liveMatchAry
						.size();
				for (int i1 = 0; i1 < sizeMatch; i1++) {
					MatchBean matchData = AnalyticController.liveMatchAry.get(i1);
					if (matchData.getMid().equals(matchColor.getMatchId())) {
						if (matchColor.getWhich() == 1) {
							matchData.setChangeScoreA(false);
						} else if (matchColor.getWhich() == 2) {
							matchData.setChangeScoreB(false);
						}
						tempToRemove.add(matchColor);
						break;
					}
				}
			}
		}
		int sizeToR;

		sizeToR = tempToRemove.size();
		for (int i = 0; i < sizeToR; i++) {
			matchDataColorList.remove(tempToRemove.get(i));
		}
		matchDataColorList.end();
		AnalyticController.liveMatchAry.end();
		return turnBack;
	}

	// 欧赔变色倒计时
	private boolean turnOddsColorBack() {
		// Without the score odds container nothing ages. Unlike match colours, an expired entry is
		// removed even when getById finds no odds; setOddsChangeFlt ignores the null.
		if (OddsController.scoreOddsVector == null || OddsController.scoreOddsVector == null) {
			return false;
		}
		boolean change = false;
		oddsDataColorList.start(Option.write);
		int size;

		size = oddsDataColorList.size();
		for (int i = 0; i < size; i++) {
			OddsDataColorInfo oddsColor = oddsDataColorList.get(i);
			int a = oddsColor.getCount();
			a++;
			oddsColor.setCount(a);
		}

		Vector<OddsDataColorInfo> tempToRemove = new Vector<OddsDataColorInfo>();
		OddsController.scoreOddsVector.start(Option.write);
		for (int i = 0; i < size; i++) {
			if (oddsDataColorList.get(i).getCount() > TURN_BACK_TIME) {
				change = true;
				OddsDataColorInfo oddsColor = oddsDataColorList.get(i);
				OddsBean oddsData = OddsController.scoreOddsVector.getById(oddsColor
						.getMatchId());
				setOddsChangeFlt(oddsData, (float) 0.0, oddsColor.getWhich());
				tempToRemove.add(oddsColor);
			}
		}
		OddsController.scoreOddsVector.end();
		int sizeToR;

		sizeToR = tempToRemove.size();
		for (int i = 0; i < sizeToR; i++) {
			oddsDataColorList.remove(tempToRemove.get(i));
		}
		oddsDataColorList.end();
		return change;
	}

	// 指数变色倒计时
	private boolean turnOddsListColorBack() {
		// With no live odds lists, all pending colour entries are dropped, so none carry over to
		// lists that arrive later.
		if (OddsController.liveOddsVector == null || OddsController.liveOddsVector.size() == 0) {
			oddsListDataColorList.start(Option.write);
			oddsListDataColorList.clear();
			oddsListDataColorList.end();
			return false;
		}
		boolean change = false;
		oddsListDataColorList.start(Option.write);

		int size;

		size = oddsListDataColorList.size();
		for (int i = 0; i < size; i++) {
			OddsDataColorInfo oddsColor = oddsListDataColorList.get(i);
			int a = oddsColor.getCount();
			a++;
			oddsColor.setCount(a);
		}

		Vector<OddsDataColorInfo> tempToRemove = new Vector<OddsDataColorInfo>();
		for (int i = 0; i < size; i++) {
			if (oddsListDataColorList.get(i).getCount() > TURN_BACK_TIME) {
				change = true;
				OddsDataColorInfo oddsColor = oddsListDataColorList.get(i);
				ArrayLists<OddsBean> oddsOneVector;

				// getComInt picks the per-company list from the SparseArray; when that list is
				// missing, the entry is skipped and kept for a later tick.
				oddsOneVector = OddsController.liveOddsVector == null ? null : OddsController.liveOddsVector
						.get(oddsColor.getComInt());
				if (oddsOneVector == null) {
					continue;
				}
				// Locks the company list itself, since it is not wrapped in a SafetyShell here.
				synchronized (oddsOneVector) {
					OddsBean oddsData = oddsOneVector.get(oddsColor.getMatchId());
					setOddsChangeFlt(oddsData, (float) 0.0, oddsColor.getWhich());
					tempToRemove.add(oddsColor);
				}
			}
		}
		int sizeToR;

		sizeToR = tempToRemove.size();
		for (int i = 0; i < sizeToR; i++) {
			if (oddsListDataColorList != null && oddsListDataColorList.size() > 0) {
				oddsListDataColorList.remove(tempToRemove.get(i));
			}
		}
		oddsListDataColorList.end();
		return change;
	}

	/**
	 * Codes 1-3 set Asia win, lose and let; 4-6 set Europe win, tie and lose; 7-9 set size big,
	 * sum and small. Other codes and a null bean are ignored, and the colour code passes 0.0.
	 */
	private void setOddsChangeFlt(OddsBean oddsSrc, float oddsChangeFlt, int type) {
		if (oddsSrc == null) {
			return;
		}
		switch (type) {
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
		}
	}

	private boolean updateMatchGoingTime() {
		boolean flag = false;
		// One server time is used for both lists so their minutes agree. Returns true if any
		// match's minute changed, and each changed match is also offered to broadcastMatchChange.
		long serverTime = ScoreCommon.getServerTime();
		// 即时比分
		if (AnalyticController.liveMatchAry != null) {
			AnalyticController.liveMatchAry.start(Option.write);
			int liveMathchArySize = AnalyticController.liveMatchAry.size();
			for (int i = 0; i < liveMathchArySize; i++) {
				MatchBean hMatch = AnalyticController.liveMatchAry.get(i);
				if (timePassed1M(hMatch, serverTime)) {
					broadcastMatchChange(hMatch);
					flag = true;
				}
			}
			AnalyticController.liveMatchAry.end();
		}

		// 我的关注
		if (AnalyticController.attentionMatchAry != null) {
			AnalyticController.attentionMatchAry.start(Option.write);
			int attentionMatchArySize = AnalyticController.attentionMatchAry.size();
			for (int i = 0; i < attentionMatchArySize; i++) {
				MatchBean hMatch = AnalyticController.attentionMatchAry.get(i);
				if (timePassed1M(hMatch, serverTime)) {
					broadcastMatchChange(hMatch);
					DebugUtil.debug(TAG, "------关注比赛--------pase 1 m");
					flag = true;
				}
			}
			AnalyticController.attentionMatchAry.end();
		}

		return flag;
	}

	// 当前监听的比赛有变化时发出广播
	private void broadcastMatchChange(MatchBean fmuData) {
		// Broadcasts only for the match whose mid equals a non-empty ScoreStatic.receiverMatchId.
		// The MatchBean goes in the "matchBean" extra, which this putExtra overload needs to be
		// Serializable or Parcelable.
		Context curActivity = context;
		if (curActivity != null) {
			String uMatchId = fmuData.getMid();
			if (ScoreStatic.receiverMatchId.length() > 0 && ScoreStatic.receiverMatchId.equals(uMatchId)) {
				DebugUtil.error(TAG, "有比赛:" + ScoreStatic.receiverMatchId + "的进球,发出广播");
				Intent intent = new Intent();
				intent.setAction(ScoreFlag.FLAG_RECEIVER_7M);
				intent.putExtra("matchBean", fmuData);
				curActivity.sendBroadcast(intent);
			}
		}
	}

	private boolean timePassed1M(MatchBean match, long serverTime) {
		// Only statuses 1 and 3 are timed, and status 2 never changes. startFrom2 overrides
		// startDate when both exist, and with neither the start is 0.
		int state = match.getStatus();
		if (state <= 0 || state >= 4) {
			return false;
		}

		boolean ifChange = false;
		long startTimeLong = 0;
		int timePassedTemp;
		if (match.getStartDate() != null) {
			startTimeLong = match.getStartDate().getTime();
		}
		if (match.getStartFrom2() != null) {
			startTimeLong = match.getStartFrom2().getTime();
		}
		if (state == 1) {
			// First half: whole minutes since the start, clamped to 0..45; 50 minutes after the
			// start gives 45.
			timePassedTemp = (int) ((serverTime - startTimeLong) / (1000 * 60));
			if (timePassedTemp > 45) {
				timePassedTemp = 45;
			} else if (timePassedTemp < 0) {
				timePassedTemp = 0;
			}
			if (match.getProcessTime() != timePassedTemp) {
				match.setProcessTime(timePassedTemp);
				ifChange = true;
			}
		} else if (state == 3) {
			// Second half: minutes clamped to 1..45, then 45 added, giving 46..90; 10 minutes
			// after startFrom2 gives 55.
			timePassedTemp = (int) ((serverTime - startTimeLong) / (1000 * 60));
			if (timePassedTemp > 45) {
				timePassedTemp = 45;
			} else if (timePassedTemp <= 0) {
				timePassedTemp = 1;
			}
			timePassedTemp += 45;
			if (match.getProcessTime() != timePassedTemp) {
				match.setProcessTime(timePassedTemp);
				ifChange = true;
			}
		}
		return ifChange;
	}

	// 清除所有数据
	private void cleanMatchListMoveTime() {
		// A null array stays null; otherwise it is replaced with a new empty SparseArray.
		if (ScoreStatic.matchListMoveTime != null) {
			ScoreStatic.matchListMoveTime.clear();
			ScoreStatic.matchListMoveTime = new SparseArray<Integer>();
		}
	}

	/**
	 * 清除即时比分 比赛变色列表
	 */
	public void cleanMatchDataColorList() {
		matchDataColorList.start(Option.write);
		matchDataColorList.clear();
		matchDataColorList.end();
	}

	// 刷新指数界面数据
	private void refreshOdds() {
		// Empties the score odds container and then its pending colour entries, so no countdown
		// points at removed odds.
		if (OddsController.scoreOddsVector != null) {
			OddsController.scoreOddsVector.start(Option.write);
			OddsController.scoreOddsVector.clear();
			OddsController.scoreOddsVector.end();
		}
		cleanOddsDataColorList();
	}

	/**
	 * 清除欧赔格变色列表
	 */
	public void cleanOddsDataColorList() {
		oddsDataColorList.start(Option.write);
		oddsDataColorList.clear();
		oddsDataColorList.end();
	}

	// 刷新指数界面列表数据
	private void refreshOddsList() {
		// Replaces the company map with an empty SparseArray (only if one exists) and drops its
		// pending colour entries.
		if (OddsController.liveOddsVector != null) {
			OddsController.liveOddsVector.clear();
			OddsController.liveOddsVector = new SparseArray<ArrayLists<OddsBean>>();
		}
		cleanOddsListDataColorList();
	}

	/**
	 * 清除指数格变色列表
	 */
	public void cleanOddsListDataColorList() {
		oddsListDataColorList.start(Option.write);
		oddsListDataColorList.clear();
		oddsListDataColorList.end();
	}

	/**
	 * 清除关注格变色列表
	 */
	public void cleanMatchDataColorListAttention() {
		// A new Vector replaces the old one while the old one is locked; later synchronized blocks
		// lock the new object.
		if (matchDataColorListAttention != null) {
			synchronized (matchDataColorListAttention) {
				matchDataColorListAttention.clear();
				matchDataColorListAttention.capacity();
				matchDataColorListAttention = new Vector<MatchDataColorInfo>();
			}
		}
	}

	// 比赛信息变色倒计时
	private boolean turnAttentionMatchColorBack() {
		// The attention colour list is a plain Vector, so it is locked directly around the whole
		// pass. Lookup uses getById, and an entry whose match is not found is kept and goes on
		// counting.
		boolean turnBack = false;
		if (matchDataColorListAttention == null
				|| matchDataColorListAttention.size() == 0) {
			return turnBack;
		}

		if (AnalyticController.attentionMatchAry == null) {
			return turnBack;
		}

		synchronized (matchDataColorListAttention) {// 关注 事件
			AnalyticController.attentionMatchAry.start(Option.write);
			int size;
			size = matchDataColorListAttention.size();
			for (int i = 0; i < size; i++) {
				MatchDataColorInfo matchColor = matchDataColorListAttention
						.get(i);
				int a = matchColor.getCount();
				a++;
				matchColor.setCount(a);
			}

			Vector<MatchDataColorInfo> tempToRemove = new Vector<MatchDataColorInfo>();

			for (int i = 0; i < size; i++) {
				if (matchDataColorListAttention.get(i).getCount() > TURN_BACK_TIME) {
					turnBack = true;
					MatchDataColorInfo matchColor = matchDataColorListAttention
							.get(i);
					MatchBean matchData = AnalyticController.attentionMatchAry.getById(matchColor
							.getMatchId());
					if (matchData == null) {
						continue;
					} else {
						if (matchColor.getWhich() == 1) {
							matchData.setChangeScoreA(false);
						} else if (matchColor.getWhich() == 2) {
							matchData.setChangeScoreB(false);
						}
						tempToRemove.add(matchColor);
					}
				}
			}
			int sizeToR;

			sizeToR = tempToRemove.size();
			for (int i = 0; i < sizeToR; i++) {
				if (matchDataColorListAttention != null
						&& matchDataColorListAttention.size() > 0) {
					matchDataColorListAttention.removeElement(tempToRemove
							.get(i));
				}
			}
			AnalyticController.attentionMatchAry.end();
		}
		return turnBack;
	}

	private boolean moveAttentionMatchInALL_NU_GOING_GONE() {

		// Only the entry at index 0 is checked: a value of 0 becomes 1, then 2, and on the next
		// tick the whole array is cleared and true is returned.
		boolean moved = false;

		if (matchListMoveTimeAttention != null
				&& matchListMoveTimeAttention.size() > 0) {
			int a = matchListMoveTimeAttention.get(0);
			DebugUtil.debug(TAG, "-----Attention---move match:" + a);
			if (a > MOVE_MATCH_TIME) {// 移动
				moved = true;
				matchListMoveTimeAttention.clear();
			} else {
				a++;
				matchListMoveTimeAttention.setValueAt(0, a);
			}
		}
		return moved;
	}

	private void showNotification(String[] texts, String[] ids, int[] marks) {
		// An SDK host gets one sound per mark: marks [0, 1, 99] ring redNotice(2), then
		// redNotice(3), then nothing. Otherwise the texts, ids and marks go to MainBase.haveScore
		// with an unread count of 0.
		if (ScoreStatic.settingData != null && ScoreStatic.settingData.isHost_isSDK()) {
			if (marks != null && marks.length > 0) {
				int length = marks.length;
				for (int i = 0; i < length; i++) {
					int markScore = marks[i];
					if (markScore == 0) {
						redNotice(2);
					} else if (markScore != 99) {
						redNotice(3);
					}
				}
			}
		} else {
			if (MainBase != null) {
				DebugUtil.debug(TAG, "cdyhavescore");
				int unReadNum = 0;
				MainBase.haveScore(texts, ids, marks, unReadNum);
			}
		}
	}

}
