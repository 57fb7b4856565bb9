/*
 * Drives a periodic job schedule from a counter bumped by type-7 events, firing reminders, data
 * loads, ads, online pings and server-time sync by posting state-coded events to other
 * controllers' buses. init registers the instance on its own bus and on ScoreStatic.eventBus, and
 * must run before ticks arrive so that context is set. Types 5 and 6 record heartbeat stamps for
 * the two liveness checks. Type 4 starts the time-difference request and the big restart, and type
 * 3 clears the flags that keep either from being sent twice.
 */
package com.dalrivo.controller;

import android.content.Context;

import com.dalrivo.beansevent.AdControllerEventBg;
import com.dalrivo.beansevent.AllTimeControllerEventBg;
import com.dalrivo.beansevent.LiveScoreMatchDataManagerBg;
import com.dalrivo.beansevent.NetworkControllerBg;
import com.dalrivo.beansevent.SevenEventBg;
import com.dalrivo.beansevent.SevenSdkBg;
import com.dalrivo.beansevent.UpdateOddMatchThreadEventBg;
import com.dalrivo.beansevent.UserLiveEventBg;
import com.dalrivo.common.DateTime;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.poster.eventbus.EventBus;
import com.dalrivo.poster.eventbus.Subscribe;
import com.dalrivo.poster.eventbus.ThreadMode;
import com.dalrivo.ui.SevenSdkView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AllTimeController {
	private String TAG = "xy-AllTimeController:";
	private Context context;
	/** 总定时器计数，每收到一次定时事件加1 */
	private int AllTimeInt = 0;

	private SevenSdkView SevenSdk;

	/** 正在获取时间差 */
	private boolean isGetingTime;

	/**
	 * Both this bus and ScoreStatic.eventBus deliver AllTimeControllerEventBg events to
	 * onEventBackgroundThread once init has registered them.
	 */
	public EventBus eventBus = new EventBus();

	/**
	 * -1 means never checked; a check turns it to 0, and each type-5 event replaces it with the
	 * current time in milliseconds.
	 */
	private long newTimeBFVersion = -1; // 更新线程上一次执行的时间，若与当前时间相差大于一分钟，则重启更新线程

	private long newTimeLSManager = -1; // UI线程上一次执行的时间，若与当前时间相差大于一分钟，则重启UI线程

	// 大重启
	private boolean isRestartTimering;

	/**
	 * Unregistering before registering keeps one subscription per bus when init is called again.
	 * The four calls at the end fire those jobs at once rather than waiting for their counts.
	 */
	public void init(Context context, SevenSdkView SevenSdk) {
		DebugUtil.debug(TAG, "cdytime总定时器开启定时");
		if (eventBus.isRegistered(this)) {
			eventBus.unregister(this);
		}
		eventBus.register(this);
		if (ScoreStatic.eventBus.isRegistered(this)) {
			ScoreStatic.eventBus.unregister(this);
		}
		ScoreStatic.eventBus.register(this);
		this.SevenSdk = SevenSdk;
		this.context = context;
		isGetingTime = false;
		isRestartTimering = false;
		doUserLive();
		doAD();
		doReComere();
		doGetServiceTime();
	}

	/**
	 * 根据总计数执行对应的定时事件
	 */

	private void TimeToDo(final int time) {
		// Each branch fires when the count is a multiple of its divisor, so count 20 runs the
		// every-count, 2, 10 and 20 jobs but not the 60 one, while count 60 runs all of them.
		DebugUtil.debug(TAG, "cdyremind 对应次数该做的事件==" + time);

		AttentionController.setAttentionRemind(context);// 设置关注比赛提醒
		DebugUtil.debug(TAG, "cdyremind 有更近的要提醒的比赛插入队列,通知设置新闹钟"
				+ ScoreStatic.AttTimeToCall_isNew);
		DebugUtil.debug(TAG,
				"cdyremind 是否赛前提醒:" + ScoreStatic.settingData.getIsRemind());
		// State 16 on SevenEventBg asks the receiver to schedule a new alarm for the nearer
		// reminder.
		if (ScoreStatic.AttTimeToCall_isNew) {// 有更近的要提醒的比赛插入队列,通知设置新闹钟
			SevenEventBg sebg = new SevenEventBg();
			sebg.resultState = 16;
			ScoreStatic.eventBus.post(sebg);
		}

		/** 每次计数都做的事件 **/
		if (time % 1 == 0) {
			// Loading and the contest-version check repeat on each count only until
			// ScoreStatic.isGetData turns true.
			if (!ScoreStatic.isGetData) {
				doGetLoading();
				doContestVersion();// 检测数据库联赛杯赛版本
			}
		}

		/** 每2次计数做的事件 **/
		if (time % 2 == 0) {
			AdjustmentToGetSErviceTime();
		}

		/** 每10分钟做的事件 **/
		if (time % 10 == 0) {
			DebugUtil.debug(TAG, "cdytime 10分钟一次==" + time);
			doReComere();
		}

		/** 每20分钟做的事件 **/
		if (time % 20 == 0) {
			DebugUtil.debug(TAG, "cdytime 20分钟一次==" + time);
			doUserLive();
			doDownloadSpage();
			doAD();// AD广告
		}

		/** 60分钟做的事件 **/
		if (time % 60 == 0) {// 60分钟
			doGetServiceTime();
		}

	}

	/**
	 * 本机日期与服务器完场日期相差两天以上时，重新同步服务器时间
	 */

	private void AdjustmentToGetSErviceTime() {

		// Only the day-of-month is compared; for example, a phone day of 15 against a
		// finished-match day of 13 gives 2, which triggers a resync.
		String dateStr = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System .currentTimeMillis()));
		DateTime date = new DateTime(dateStr);
		int PhoneNowTime = date.getDay();
		int PhoneNowResultTime = ScoreStatic.finishedDate.getDay();
		DebugUtil.debug(TAG, "本机日子:" + PhoneNowTime + "|服务器完场日子:"
				+ PhoneNowResultTime);
		if (PhoneNowTime - PhoneNowResultTime >= 2) {
			doGetServiceTime();
		}

	}

	/**
	 * 读取服务器时间(同时执行软登陆接口)
	 */

	private void doGetServiceTime() {

		DebugUtil.debug(TAG, "cdyinfo软件登录接口");
		SevenSdkBg load = new SevenSdkBg();
		load.resultState = 16;
		ScoreStatic.eventBus.post(load);
	}

	/**
	 * 检测更新线程
	 */
	private void checkUpadateThreadAlive() {
		String time = new Date().getTime() - newTimeBFVersion + "";
		DebugUtil.saveLog("检测更新线程: 本地时间" + new Date(), 2);
		DebugUtil.saveLog("检测更新线程: " + time, 2);
		// Setting the stamp to 0 makes any later check without a fresh type-5 stamp count as stale
		// again, so ScoreStatic.isRestartUpdateThread is what holds off a second restart while one
		// is pending.
		if (new Date().getTime() - newTimeBFVersion > 60000
				&& newTimeBFVersion != -1 && !ScoreStatic.isRestartUpdateThread) {
			newTimeBFVersion = 0;
			if (ScoreStatic.fsdManager != null) { // 死了,再次启动
				DebugUtil.saveLog("AllTimeController判断更新线程死啦，重启", 2);
				ScoreStatic.isOnce = true;
				ScoreStatic.isRestartUpdateThread = true;
				ScoreStatic.fsdManager.startUpdateThread();
			}

			if (ScoreStatic.liveScoreView != null) {
				ScoreStatic.liveScoreView.getData(false);
			}
		} else {
			DebugUtil.saveLog("检测更新线程:更新线程还活着", 2);

		}

		// The first call only arms the check, so the next call compares against 0 unless a
		// heartbeat arrives first.
		if (newTimeBFVersion == -1) {
			newTimeBFVersion = 0;
		}
	}

	/**
	 * 检测UI线程
	 */
	private void checkLSManagerAlive() {
		String time = new Date().getTime() - newTimeLSManager + "";
		DebugUtil.saveLog("检测UI线程:" + time, 2);
		// Only the gap and the -1 arm are tested here; a stale stamp restarts both the repeat loop
		// and the update thread.
		if (new Date().getTime() - newTimeLSManager > 60000
				&& newTimeLSManager != -1) {
			newTimeLSManager = 0;
			if (ScoreStatic.fsdManager != null) { // 死了,再次启动
				DebugUtil.saveLog("检测UI线程:UI死了,重启", 2);
				ScoreStatic.fsdManager.startRepeat();
				ScoreStatic.fsdManager.startUpdateThread();
			} else {
				DebugUtil.saveLog("检测UI线程:UI线程还活着", 2);

			}
		}

		if (newTimeLSManager == -1) {
			newTimeLSManager = 0;
		}
	}

	/**
	 * 获取赛事加载
	 */
	private void doGetLoading() {
		DebugUtil.debug(TAG, "cdyinfo软件登录接口");
		SevenSdkBg load = new SevenSdkBg();
		load.resultState = 11;
		ScoreStatic.eventBus.post(load);
	}

	// 检测数据库联赛杯赛版本
	private void doContestVersion() {
		ScoreStatic.databaseContestController.checkVersion();

	}

	// AD广告
	private void doAD() {
		if (ScoreStatic.adController == null) {
			ScoreStatic.adController = new AdController();
		}
		AdControllerEventBg ad = new AdControllerEventBg();
		ad.resultState = 10;
		ScoreStatic.adController.eventBus.post(ad);
	}

	/**
	 * 若没有点开、下载赛程有数据,则去取一下赛程
	 */
	private void doDownloadSpage() {
		SevenEventBg se = new SevenEventBg();
		se.resultState = 17;
		ScoreStatic.eventBus.post(se);
	}

	/** 重推 */
	private void doReComere() {
		SevenEventBg se = new SevenEventBg();
		se.resultState = 12;
		ScoreStatic.eventBus.post(se);
	}

	// 用户在线
	private void doUserLive() { // 触发‘在线接口’
		DebugUtil.debug(TAG, "用户是否登录:" + ScoreStatic.isLogin);
		if (ScoreStatic.isLogin) {
			if (ScoreStatic.userliveController == null) {
				ScoreStatic.userliveController = new UserLiveController(context);
			}
			UserLiveEventBg user = new UserLiveEventBg();
			user.resultState = 10;
			ScoreStatic.userliveController.eventBus.post(user);
		}
	}

	// 获取时间差
	private void doGetTime() {
		DebugUtil.debug(TAG,
				"cdytime 获取时间差接口" + !isGetingTime);
		// isGetingTime stays true until a type-3 event reports that the request has finished, so
		// repeated type-4 events post at most one request.
		if (!isGetingTime) {
			UpdateOddMatchThreadEventBg oddEvent = new UpdateOddMatchThreadEventBg();
			oddEvent.resultState = 4;
			ScoreStatic.eventBus.post(oddEvent);
			isGetingTime = true;
		}
	}

	private void RestartTimer() {
		// isRestartTimering is cleared by the same type-3 event, so it guards the network and
		// live-score restarts like isGetingTime does.
		if (!isRestartTimering) {
			DebugUtil.debug(TAG, "cdytime 大重启术!!!!");
			DebugUtil.saveLog("AllTimeController启用大重启术!!!!", 2);
			isRestartTimering = true;
			NetworkControllerBg Event = new NetworkControllerBg();
			Event.type = 0;
			ScoreStatic.mNetworkController.eventBus.post(Event);
			LiveScoreMatchDataManagerBg LSEvent = new LiveScoreMatchDataManagerBg();
			LSEvent.type = 0;
			ScoreStatic.fsdManager.eventBus.post(LSEvent);
		}
	}

	/**
	 * The time-difference request is posted before the restart events are sent.
	 */
	private void BigReSet() {
		doGetTime();
		RestartTimer();
	}

	// 重启下载更新
	private void RestartUpdate() {
		LiveScoreMatchDataManagerBg reStart = new LiveScoreMatchDataManagerBg();
		reStart.type = 2;
		ScoreStatic.eventBus.post(reStart);
	}

	/**
	 * Async mode runs each event on a background thread, not the posting thread.
	 */
	@Subscribe(threadMode = ThreadMode.Async)
	private void onEventBackgroundThread(AllTimeControllerEventBg eventBg) {

       switch (eventBg.type) {
		case 3:// ‘要更新时差’的接口读取完毕
			isGetingTime = false;
			isRestartTimering = false;
			DebugUtil.debug(TAG, "cdytime 接口已经读取完毕" + !isGetingTime);
			break;
		case 4:// 大重启术
			BigReSet();
			break;
		case 5:// 检测更新线程是否活着,时间记录
			newTimeBFVersion = new Date().getTime();
			break;
		case 6:// 检测UI线程是否活着,时间记录
			newTimeLSManager = new Date().getTime();
			break;
		case 7:// 定时器开始执行
			// The count only grows, so each divisor keeps firing at the same spacing for as long
			// as the instance lives.
			AllTimeInt++;// 总计数+1
			DebugUtil.debug(TAG, "cdyinfo总定时器计数==" + AllTimeInt);
			TimeToDo(AllTimeInt);// 根据计数判断要做什么
			break;

		default:
			break;
		}
	}

}
