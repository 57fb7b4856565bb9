/*
 * Builds and drives a live-score page inside the host SDK view: it inflates the layout, wires the
 * top menu, drop-down menu, tabs, score list, shortcut and ad widgets, and handles their
 * callbacks. Loading is a chain of network requests (cups and matches, live odds, followed
 * matches, followed-match odds) whose responses reach a background event subscriber, where each
 * success advances getDataControl to the next DataControl step and the final step starts the
 * periodic updaters and the lottery request. Parsed data lives in static arrays of
 * AnalyticController, OddsController and AttentionController, which the code brackets with
 * start(...) and end() calls. UI work is posted as LiveScoreEventUi events to the main-thread
 * subscriber. viewType (1 to 5) picks the tab whose matches showMatchList sorts and shows, and the
 * SDK view's rank flag picks cup order or time order.
 */
package com.dalrivo.deal;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennovex.common.AnalyticHelper;
import com.telvitra.R;
import com.rennovex.common.SortHelper;
import com.dalrivo.beans.ContestBean;
import com.dalrivo.beans.MatchBean;
import com.dalrivo.beans.SettingBean;
import com.dalrivo.beansevent.FilterEventBg;
import com.dalrivo.beansevent.LiveOddsEventUi;
import com.dalrivo.beansevent.LiveScoreEventBg;
import com.dalrivo.beansevent.LiveScoreEventUi;
import com.dalrivo.beansevent.SevenEventBg;
import com.dalrivo.beansevent.SevenSdkBg;
import com.dalrivo.beansevent.SevenSdkUi;
import com.dalrivo.common.ArrayLists;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreFlag;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.connection.updatethread.NewUpdateThread;
import com.dalrivo.connection.updatethread.UpdateThread;
import com.dalrivo.controller.AnalyticController;
import com.dalrivo.controller.AttentionController;
import com.dalrivo.controller.CupController;
import com.dalrivo.controller.FilterController;
import com.dalrivo.controller.FirstTimeController;
import com.dalrivo.controller.OddsController;
import com.dalrivo.controller.ToastController;
import com.dalrivo.dialog.GuideLiveScoreClickDialog;
import com.dalrivo.dialog.ScoreLogListDialog;
import com.dalrivo.network.NetManager;
import com.dalrivo.network.NetPriority;
import com.dalrivo.network.interfaces.AttentionDataList;
import com.dalrivo.network.interfaces.AttentionDataListOdds;
import com.dalrivo.network.interfaces.AttentionSetMatch;
import com.dalrivo.network.interfaces.GetLiveCupMatch;
import com.dalrivo.network.interfaces.GetLiveOdds;
import com.dalrivo.network.interfaces.Lottery;
import com.dalrivo.network.NetEvent;
import com.dalrivo.poster.eventbus.Subscribe;
import com.dalrivo.poster.eventbus.ThreadMode;
import com.dalrivo.safety.Option;
import com.dalrivo.ui.ADropDownMenuView;
import com.dalrivo.ui.AdLinear;
import com.dalrivo.ui.AttentionLinear;
import com.dalrivo.ui.DropDownMenuView;
import com.dalrivo.ui.LiveScoreListView;
import com.dalrivo.ui.SevenSdkView;
import com.dalrivo.ui.ShortcutButton;
import com.dalrivo.ui.TabMenu;
import com.dalrivo.ui.TopMenuView;
import com.dalrivo.ui.XListView;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * One object acts as the listener for every widget on the page, so each callback below runs
 * against the same shared fields such as viewType and the pending attention match.
 */
public class LiveScore implements View.OnClickListener, DialogInterface.OnKeyListener,
		TopMenuView.OnTopMenuClickListener, XListView.IXListViewListener, LiveScoreListView.OnAttentionClickListener,
		AdLinear.OnAdClickListener, LiveScoreListView.OnScoreListItemClick, AdLinear.OnAdStatusListener,
		ADropDownMenuView.OnDropDownMenuClickListener, AMainBaseActivity.OnMainDispatchTouchEvent,
		ShortcutButton.OnShortcutButtonClickListener, TabMenu.OnTabMenuListener {

	/**
	 * Steps of the loading chain run by getDataControl: livescore fetches cups and matches,
	 * liveodd the live odds, attionscore the followed matches, attionodd their odds, and refresh
	 * starts the updaters once loading ends.
	 */
	public enum DataControl {
		livescore, liveodd, attionscore, attionodd, refresh
	}

	private final String TAG = "cdy-NewLiveScore:";
	private final Context context;
	/**
	 * Host view that supplies the content container, the cup-or-time rank flag read by every sort,
	 * and its own viewType used by the guide.
	 */
	private final SevenSdkView SevenSdk;
	/**
	 * Handles returned by NetManager.addRequest; each connect method cancels its stored handle
	 * before sending, so at most one request of each kind is pending from this object.
	 */
	private int mGetLiveCupMatchHandle;
	private int mGetGetLiveOddsHandle;
	private int mGetAttentionHandle;
	private int mGetAttentionOddsHandle;
	private int mAttentionSetMatchHandle;
	/**
	 * Gate for the lottery subscriber: it stays false until getLotteryConnection sends a request,
	 * so lottery events that arrive earlier are ignored.
	 */
	public static boolean isCanGetLottery = false;
	/**
	 * Static because getLotteryConnection is static and is also called from the retry TimerTask.
	 */
	private static int mLotteryHandle;
	/**
	 * Set in the constructor when ScoreStatic.isSplash is true; cleared by the refresh step after
	 * it posts the splash-related events, so those events fire once per object.
	 */
	private boolean isFastMode = false;
	/**
	 * Selected tab: 1 all, 2 not started, 3 in progress, 4 finished, 5 followed. Values below 5
	 * use the live arrays; 5 uses the attention arrays.
	 */
	private int viewType = 1;
	public DropDownMenuView ddmLiveScoreDropMenu;
	private TopMenuView tmvLiveScoreMenu;
	public LiveScoreListView slvLiveScoreList;
	private TabMenu tmvLiveScoreTab;
	private LinearLayout llLiveScoreMain;
	public ShortcutButton shortcutbutton;
	public AdLinear alLiveScoreAd;
	private DrawerLayout dlMain;
	public ScoreLogListDialog scoreLogListDialog;
	/**
	 * Match whose follow state is being changed; on a failed server update for an unfollow, this
	 * bean is added back to the attention list.
	 */
	private MatchBean attentionMatchBean = null;
	/**
	 * Attention string last sent with an attention request; the followed tab compares it with the
	 * current string to decide whether to reload.
	 */
	private String attentionString = "";
	private String attentionMatchId = "";
	/**
	 * Extra number passed to updateMatchList; it is filled from SortHelper only for the all tab in
	 * time order and stays -1 otherwise.
	 */
	private int newMR = -1;
	/**
	 * Set to 1 by the full-refresh event and to 2 by the odds-refresh event.
	 */
	private int UPdateoddseTure = -1;
	private FrameLayout llLiveScore;
	private ImageView ivLiveScoreAppJumpAdIcon;
	private TextView notData;
	private LinearLayout ll_ll_NotData; 

	/**
	 * Receives messages from the updater that getDataControl starts with
	 * fsdManager.startUpdate(handler, ...); each known code is turned into a bus event or a list
	 * refresh.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			DebugUtil.debug(TAG, "cdyhandle 即时比分" + msg.what);
			// Code 1 is ignored entirely.
			if (msg.what != 1) {
				// Code 1003 asks the main thread to refresh the score-change log and icon, via UI
				// event 15.
				if (msg.what == 1003) {
					LiveScoreEventUi uievent = new LiveScoreEventUi();
					uievent.type = 15;
					uievent.isShowWaiting = false;
					ScoreStatic.eventBus.post(uievent);
				} else if (msg.what == 1008) {
					// Code 1008 clears the score-change flag and restores the normal score-log
					// icon.
					DebugUtil.error(TAG, " 刷新全部");
					ScoreStatic.isScoreLogChange = false;
					if (tmvLiveScoreMenu != null) {
						tmvLiveScoreMenu.switchScoreIcon(false);
					}
				} else if (msg.what == 117) {
					// Code 117 rebuilds the sorted list and reapplies odds.
					DebugUtil.error(TAG, " 指数有变动标示");
					if (slvLiveScoreList != null) {
						refreshData(true);
					}
				} else if (msg.what == 116) {
					// Code 116 triggers the same score-log refresh as 1003 and also forwards the
					// message payload to the SDK view as a type 3 SevenSdkUi event.
					LiveScoreEventUi uievent = new LiveScoreEventUi();
					uievent.type = 15;
					uievent.isShowWaiting = false;
					ScoreStatic.eventBus.post(uievent);
					if (SevenSdk != null) {
						SevenSdkUi sevenmUi = new SevenSdkUi();
						sevenmUi.type = 3;
						sevenmUi.obj = msg.obj;
						ScoreStatic.eventBus.post(sevenmUi);
					}
				} else if (msg.what == 1005) {
					// Code 1005 forwards msg.arg1 as AddOrDelInt to background event 16, which
					// rebuilds the list and shows a toast when the value is 2.
					LiveScoreEventBg bg = new LiveScoreEventBg();
					bg.resultState = 16;
					bg.AddOrDelInt = msg.arg1;
					ScoreStatic.eventBus.post(bg);
				} else if (msg.what == 1006) {
					// Code 1006 goes to background event 17, which calls refreshData(true).
					LiveScoreEventBg event = new LiveScoreEventBg();
					event.resultState = 17;
					ScoreStatic.eventBus.post(event);
				} else if (msg.what == 1007) {
					// Code 1007 rebuilds the list directly; arg1 of 2 also broadcasts the
					// cup-change action and shows a yellow toast.
					showMatchList();
					if (msg.arg1 == 2) {
						Intent intent = new Intent();
						intent.setAction(ScoreFlag.FLAG_SCORE_CUP_CHANGE_7M);
						context.sendBroadcast(intent);
						ToastController.showMessageYellow(context, ScoreLangue.live_score_cup_add_for_del, 0, 0);
					}
				} else {
					// Any other code posts a UI event with only isShowWaiting set, so its type
					// keeps the event class's default value.
					LiveScoreEventUi uievent = new LiveScoreEventUi();
					uievent.isShowWaiting = false;
					ScoreStatic.eventBus.post(uievent);
				}
			}
		}
	};

	/**
	 * Registration happens before any view is built, and the final step posts background event 12,
	 * which starts the whole loading chain through getData(true).
	 */
	public LiveScore(Context context, SevenSdkView SevenSdk) {
		this.context = context;
		this.SevenSdk = SevenSdk;
		// Drops any earlier registration of this same instance before registering it again with
		// both the bus and NetManager.
		if (ScoreStatic.eventBus.isRegistered(this)) {
			unRegisterEvent();
		}
		ScoreStatic.eventBus.register(this);
		NetManager.getInstance().register(this);

		// 创建View
		initLiveScoreView();
		showLiveScoreView();
		OddsController.initScoreSelectCompany();
		// Without this flag the top and drop-down menus are never looked up and their fields stay
		// null.
		if(ScoreStatic.allIsShowTopAndDrop){
			initTopMenu();
			initDropDownMenu();
		}
		initMain();
		initScoreList();
		initTabMenu();
		initLiveScoreGuide(); 
		initButtonShortcut();
		// The ad strip is only wired when ads are enabled globally; initAdLinear then also
		// requires at least one ad.
		if (ScoreStatic.allIsShowAD) {
			initAdLinear();
		}

		// 请求数据
		if (!ScoreStatic.isRefreshing) {
			// The wait indicator and fast mode are only armed when no other refresh is running;
			// the load event below is posted either way.
			if (ScoreStatic.settingData.isHost_isSDK()) {
				showWaitDialog();
			}

			// A page created during the splash starts in fast mode, so the first parse posts UI
			// event 27 early and the refresh step later posts the splash events.
			if (ScoreStatic.isSplash) {
				isFastMode = true;
			}

		}
		// Handled by onEventAsync type 12 on a background thread, which calls getData with waiting
		// shown.
		LiveScoreEventBg event = new LiveScoreEventBg();
		event.resultState = 12;
		event.setIsShowWaiting(true);
		ScoreStatic.eventBus.post(event);
	}
	
	/**
	 * Shows the app-jump icon from the language resources and, on click, hands a package name and
	 * base address to ScoreCommon.appOperate.
	 */
	private void initLiveScoreGuide() {
		ivLiveScoreAppJumpAdIcon = (ImageView) llLiveScore.findViewById(R.id.ivLiveScoreAppJumpAdIcon);
		ivLiveScoreAppJumpAdIcon.setBackgroundDrawable(context.getResources().getDrawable(ScoreLangue.livescore_app_jump_ad_icon));
		ivLiveScoreAppJumpAdIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String url="http://app.scoreapp.example/s_chkagent.shtml?packagename=com.renvitra";
				// split takes a regex, so '?' is escaped; index 0 is the base address and index 1
				// has its "packagename=" prefix removed to leave the package name, e.g.
				// "a?packagename=b" gives base "a" and package "b".
				String[] paramsArr = url.split("\\?");
				String packageName = paramsArr[1].replace("packagename=", "");
				ScoreCommon.appOperate(context, packageName, paramsArr[0]);
			}
		});
	}

	/**
	 * Background subscriber for network results and internal commands. HANDLER_SUCCESS and
	 * HANDLER_FAIL are routed by requestCode (105 attention list, 113 cups and matches, 115 live
	 * odds, 120 attention odds, 106 follow change); other resultState values are commands posted
	 * by this class or the handler.
	 */
	@Subscribe(threadMode = ThreadMode.BackgroundThread)
	private void onEventAsync(LiveScoreEventBg eventBg) {
		final int type = eventBg.resultState;
		int arg = eventBg.requestCode;
		String str = eventBg.body;
		final Message msg = eventBg.msg;
		DebugUtil.debug(TAG, "EventBus异步线程resultState:" + type);

		// A response whose body cannot be parsed and whose request was sent with isShowWaiting
		// false is resent at once, unless the thread is interrupted; with waiting shown the error
		// goes to the UI instead.
		if (type == NetEvent.HANDLER_SUCCESS) {
			int ret;

			switch (arg) {
			// Attention list response: the match and cup data are parsed in mode 5, and the UI
			// thread finishes the work in event type 3.
			case 105:

				DebugUtil.debug(TAG, "获取我的关注比赛列表--" + str);
				ret = AnalyticController.analyticCupMatch(str, 5);
				// When parsing fails on a silent request the attention list is fetched again;
				// otherwise UI event 3 is posted whatever the result, so the main thread always
				// gets to reconcile attention state.
				if (ret != 1 && !Thread.currentThread().isInterrupted()) {
					if (!eventBg.isShowWaiting()) {
						getAttention(eventBg.isShowWaiting());
					} else {
						LiveScoreEventUi Event = new LiveScoreEventUi();
						Event.type = 3;
						Event.ret = ret;
						Event.isShowWaiting = eventBg.isShowWaiting();
						ScoreStatic.eventBus.post(Event);
					}
				} else {
					LiveScoreEventUi Event = new LiveScoreEventUi();
					Event.type = 3;
					Event.ret = ret;
					Event.isShowWaiting = eventBg.isShowWaiting();
					ScoreStatic.eventBus.post(Event);
				}
				break;
			// Cups and matches response, parsed in mode 1; success prepares the cups, links
			// matches to cups, then moves on to the odds step.
			case 113:

				ret = AnalyticController.analyticCupMatch(str, 1);
				if (ret == 1) {

					if (ScoreStatic.fsdManager != null) {
						if (ScoreStatic.fsdManager.handlerField != null
								|| ScoreStatic.fsdManager.handlerAttention != null) {
							DebugUtil
									.saveLog(
											"触发onEventAsync 即时比分解析结束，通知更新器更新版本号  ScoreNextVersion："
													+ AnalyticController.ScoreNextVersion,
											1);
						}
					}
					// Cups are built before the arrays are locked and linked below.
					CupController.getCup(1);
					// Both live arrays are write-locked while initMatchData links matches to their
					// cups, and released after it returns.
					if (AnalyticController.liveMatchAry != null && AnalyticController.liveCupAry != null) {
						AnalyticController.liveCupAry.start(Option.write);
						AnalyticController.liveMatchAry.start(Option.write);
						ScoreCommon.initMatchData(AnalyticController.liveMatchAry.getAll(),
								AnalyticController.liveCupAry.getAll());
						AnalyticController.liveCupAry.end();
						AnalyticController.liveMatchAry.end();
					}

					// In fast mode the list is shown right after this first parse instead of
					// waiting for the rest of the chain.
					if (isFastMode) {
						LiveScoreEventUi ui = new LiveScoreEventUi();
						ui.type = 27;
						ScoreStatic.eventBus.post(ui);
					}

					// Next step of the chain; the waiting flag travels with every request so later
					// steps keep the same retry-or-report behaviour.
					getDataControl(DataControl.liveodd, eventBg.isShowWaiting());
				} else {
					// Silent requests retry the same call; otherwise UI event 20 shows a no-data
					// message for ret -1 and a cup error for any other value.
					if (!eventBg.isShowWaiting() && !Thread.currentThread().isInterrupted()) {
						connectGetCupAndGetMatch(eventBg.isShowWaiting());
					} else {
						LiveScoreEventUi Event = new LiveScoreEventUi();
						Event.type = 20;
						Event.ret = ret;
						Event.isShowWaiting = eventBg.isShowWaiting();
						ScoreStatic.eventBus.post(Event);
					}
				}

				break;

			// Live odds response, parsed in mode 1.
			case 115:

				ret = OddsController.analyticOdds(str, 1);
				// On success the attention step starts and execution still falls through to post
				// UI event 2, which then clears the odds colour list.
				if (ret == 1) {
					getDataControl(DataControl.attionscore,eventBg.isShowWaiting());
				} else if(!eventBg.isShowWaiting() && !Thread.currentThread().isInterrupted()) {
					connectAndgetLiveOdds(eventBg.isShowWaiting());
					return;
				}
				
				// Reached after success, after a failure with waiting shown, or when interrupted;
				// UI event 2 shows an error toast whenever ret is not 1.
				LiveScoreEventUi Event = new LiveScoreEventUi();
				Event.type = 2;
				Event.ret = ret;
				Event.isShowWaiting = eventBg.isShowWaiting();
				ScoreStatic.eventBus.post(Event);

				break;
			// Attention odds response, parsed in mode 5; success ends the chain with the refresh
			// step, failure shows an error toast through UI event 4.
			case 120:
				ret = OddsController.analyticOdds(str, 5);
				if (ret == 1) {
					getDataControl(DataControl.refresh,eventBg.isShowWaiting());
				} else {
					LiveScoreEventUi EventOdd = new LiveScoreEventUi();
					EventOdd.type = 4;
					EventOdd.ret = ret;
					ScoreStatic.eventBus.post(EventOdd);
				}
				break;

			}

		} else if (type == 12) {
			// Command 12 reloads everything from the start of the chain.
			DebugUtil.debug(TAG, "初始化语言jackoddse onGetData刷新数据" + this);
			getData(eventBg.isShowWaiting());

		} else if (type == 18) {
			// Command 18 clears the live and attention arrays and reruns the chain from the
			// cups-and-matches request.
			UPdateoddseTure = 1;
			// 刷新全部
			clearLiveScore();
			getDataControl(DataControl.livescore,eventBg.isShowWaiting());

		} else if (type == 19) {
			// 刷新指数
			UPdateoddseTure = 2;
			// Command 19 clears only the live odds and restarts the chain at the odds step.
			clearLiveScoreOdds();
			getDataControl(DataControl.liveodd,eventBg.isShowWaiting());
		} else if (type == 17) {
			// Command 17 rebuilds the sorted list and reapplies odds.
			refreshData(true);
		} else if (type == 7) {
			// 重新获取关注
			getDataControl(DataControl.attionodd,eventBg.isShowWaiting());
		} else if (type == 16) {
			// 增减比赛
			DebugUtil.debug(TAG, "cdyfuck 比分页面增减比赛");
			// Command 16 follows an add or remove of matches: when every cup is selected the
			// filter is reset to all cups first, then the list is rebuilt.
			if (ScoreStatic.liveSelectAll) {
				CupController.setAllCupForFilter(1);
			}
			showMatchList();

			// Only value 2 triggers the match add-or-remove toast on the main thread.
			int AddOrDelInt = eventBg.AddOrDelInt;
			if (AddOrDelInt == 2) {
				LiveScoreEventUi ui = new LiveScoreEventUi();
				ui.type = 22;
				ui.isShowWaiting = false;
				ScoreStatic.eventBus.post(ui);
			}

		} else if (type == NetEvent.HANDLER_FAIL) {

			// Same silent-retry rule as for parse failures: requests 105, 113 and 115 sent without
			// waiting are resent and nothing else happens.
			if (!eventBg.isShowWaiting() && !Thread.currentThread().isInterrupted()) {
				switch (arg) {
				case 105:
					getAttention(eventBg.isShowWaiting());
					return;
				case 113:
					connectGetCupAndGetMatch(eventBg.isShowWaiting());
					return;
				case 115:
					connectAndgetLiveOdds(eventBg.isShowWaiting());
					return;
				}
			}

			// From here on the failure is final, so the refreshing flag is released for the next
			// load.
			ScoreStatic.isRefreshing = false;
			DebugUtil.debug(TAG, "LiveScore onFail");

			// A failed follow change is rolled back locally; msg is the Message built in
			// connectAndSetAttentionList, with the match id in obj and the requested state in
			// arg1.
			if (arg == 106) {
				String mid = String.valueOf(msg.obj);
				boolean isAttention;
				// arg1 1 means the request was to follow, 0 to unfollow.
				if (msg.arg1 == 0) {
					isAttention = false;
				} else {
					isAttention = true;
				}
				// The attention map gets the opposite of the requested state; e.g. a failed follow
				// (arg1 1) stores false for that match id.
				AttentionController.putAttention(mid, !isAttention);
				DebugUtil.error(TAG, "我的关注：设置失败" + isAttention + "==" + mid);

				// A failed unfollow adds the saved bean back to the attention list; a failed
				// follow removes the match by attentionMatchId, which must still hold the id at
				// this point.
				if (!isAttention) {
					// 删除
					if (AnalyticController.attentionMatchAry != null && attentionMatchBean != null) {
						AnalyticController.attentionMatchAry.start(Option.write);
						AnalyticController.attentionMatchAry.add(attentionMatchBean);
						AnalyticController.attentionMatchAry.end();
					}
				} else {
					// 增加
					delAttentionListOneMatch();
				}

				// Cleared only after the rollback, because delAttentionListOneMatch reads it.
				attentionMatchId = "";
				LiveScoreEventUi Event = new LiveScoreEventUi();
				Event.type = 9;
				Event.msg = msg;
				ScoreStatic.eventBus.post(Event);
			} else {
				// A pending connection test is reported as failed to the SDK view.
				if (ScoreStatic.isFlashTest) {
					ScoreStatic.isFlashTestSuccess = false;
					SevenSdkBg back = new SevenSdkBg();
					back.resultState = 14;
					ScoreStatic.eventBus.post(back);
				}
				// Both branches end in getAllFail on the main thread: type 7 is posted without
				// setting arg, type 9 always uses the service-error tip.
				if (msg != null) {
					LiveScoreEventUi Event = new LiveScoreEventUi();
					Event.type = 7;
					ScoreStatic.eventBus.post(Event);
				} else {
					LiveScoreEventUi Event = new LiveScoreEventUi();
					Event.type = 9;
					ScoreStatic.eventBus.post(Event);
				}
			}

		}

	}

	/**
	 * Main-thread subscriber: finishes loading steps, shows toasts and updates widgets,
	 * dispatching on the event type set by the posting code.
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	private void onEventMainThread(LiveScoreEventUi eventUi) {
		DebugUtil.debug(TAG, "EventBus UI线程:" + eventUi.type);

		switch (eventUi.type) {
		case 2:

			// 获取到主客指数
			DebugUtil.debug(TAG, "GET_ODDSE cdy比分指数通知刷新版本号2");
			// Type 2 follows the live odds response; ret 1 clears the odds colour list, any other
			// ret stops the loading indicators and shows the error text with ret appended, e.g.
			// ret -2 gives the message followed by "-2".
			if (eventUi.ret == 1) {
				// 获取到主客指数
				if (ScoreStatic.fsdManager != null) {
					ScoreStatic.fsdManager.cleanOddsDataColorList();
				}
			} else {
				// 获取数据出错
				onLoad();
				dismissWaitDialog();
				ToastController.showMessage(context,
						new StringBuilder(String.valueOf(ScoreLangue.analytic_odds_error)).append(eventUi.ret).toString(), 3, 0);
			}

			break;
		case 4:
			onLoad();
			dismissWaitDialog();
			ToastController.showMessage(context,
					new StringBuilder(String.valueOf(ScoreLangue.analytic_attention_error)).append(eventUi.ret).toString(), 3, 0);

			break;
		case 3:
			// Type 3 finishes the attention list step: every followed match is marked in
			// attentionMap, matches are linked to cups, and the saved attention string is
			// reconciled with the server.
			if (AttentionController.attentionMap == null) {
				AttentionController.attentionMap = new HashMap<String, Boolean>();
			}
			// Both attention arrays stay write-locked until the reconciliation below is done.
			AnalyticController.attentionCupAry.start(Option.write);
			AnalyticController.attentionMatchAry.start(Option.write);

			int maxNum = AnalyticController.attentionMatchAry.size();
			if (maxNum > 0) {
				for (int i = 0; i < maxNum; i++) {
					AttentionController.putAttention(AnalyticController.attentionMatchAry.get(i).getMid(), true);
				}
				ScoreCommon.initMatchData(AnalyticController.attentionMatchAry.getAll(),
						AnalyticController.attentionCupAry.getAll());
				AttentionController.initAttentionStr();

				// 本地关注数多于服务器返回的关注数时，保存服务器返回的关注
				String localAttention = getLocalAttention();
				if (localAttention != null && localAttention.length() > 0) {
					String[] localAttentionSize = localAttention.split(";");
					if (maxNum < localAttentionSize.length) {
						if (ScoreStatic.settingData != null) {
							ScoreStatic.settingData.setAttentionStr(context, AttentionController.attentionMatchStr);
						}
					}

				}
				if (ScoreStatic.fsdManager != null) {
					ScoreStatic.fsdManager.cleanMatchDataColorListAttention();
				}

			}

			AnalyticController.attentionCupAry.end();
			AnalyticController.attentionMatchAry.end();

			// A follow change left pending by login7mAfterAttention is sent now, using the state
			// the server list gave for that match; otherwise the chain continues to the attention
			// odds step through background command 7.
			if (attentionMatchId.length() > 0 && AttentionController.attentionMap != null
					&& AttentionController.attentionMap.containsKey(attentionMatchId)) {
				connectAndSetAttentionList(AttentionController.attentionMap.get(attentionMatchId));
				DebugUtil.debug(TAG, "服务器返回的数据为:1--" + attentionMatchId);
			} else {
				LiveScoreEventBg bg = new LiveScoreEventBg();
				bg.resultState = 7;
				ScoreStatic.eventBus.post(bg);

			}

			break;
		case 10:
			onLoad();
			break;
		case 8:
			getAllFail(eventUi.msg.what);
			break;
		case 9:
			getAllFail(NetEvent.HANDLER_SERVICEERROR);
			break;
		case 7:
			// Type 7 with arg 120 ends loading and jumps to the refresh step, arg 114 shows the
			// failure for msg.what, and arg 0 shows the generic service failure.
			if (eventUi.arg == 120) {
				// 解析失败
				onLoad();
				dismissWaitDialog();
				DebugUtil.saveLog("触发onEventMainThread   ——onNoDate--我的关注指数 将调用getLiveScore（）   ScoreNextVersion：" + AnalyticController.ScoreNextVersion, 1);
				getDataControl(DataControl.refresh, eventUi.isShowWaiting);

			} else if (eventUi.arg == 114) {
				getAllFail(eventUi.msg.what);
			} else if (eventUi.arg == 0) {
				dismissWaitDialog();
				onLoad();
				getAllFail(NetEvent.HANDLER_SERVICEERROR);
			}

			break;
		case 11:
			// Type 11 only stops the loading indicators and hides the no-data panel; unlike type
			// 27 it does not rebuild the list.
			DebugUtil.debug(TAG, "数据解析成功， 显示");
			onLoad();
			dismissWaitDialog();
			slvLiveScoreList.stopRefresh();
			ll_ll_NotData.setVisibility(View.GONE); 
			break;

		case 12:
			getData(eventUi.isShowWaiting);
			break;

		case 14:
			showWaitDialog();
			break;

		case 15:
			DebugUtil.error(TAG, " 比赛数据有改变，需要刷新");
			// With the log dialog closed, a set change flag highlights the score-log icon; with it
			// open, the flag is left as it is.
			if (scoreLogListDialog != null) {
				scoreLogListDialog.refreshList();

				if (!scoreLogListDialog.isShowing() && ScoreStatic.isScoreLogChange) {
					if (tmvLiveScoreMenu != null) {
						tmvLiveScoreMenu.switchScoreIcon(true);
					}
				} else if (!scoreLogListDialog.isShowing()) {
					ScoreStatic.isScoreLogChange = false;
				}

			} else {
				if (ScoreStatic.isScoreLogChange) {
					if (tmvLiveScoreMenu != null) {
						tmvLiveScoreMenu.switchScoreIcon(true);
					}
				}
			}
			// After the log update the list is rebuilt on the background subscriber through
			// command 17.
			LiveScoreEventBg event = new LiveScoreEventBg();
			event.resultState = 17;
			ScoreStatic.eventBus.post(event);
			break;

		case 16:
			showWaitDialog();
			break;
		case 20:
			DebugUtil.saveLog("触发LiveScoreEventUi 即时比分解析结束，解析失败，通知更新器更新版本号  ScoreNextVersion："
					+ AnalyticController.ScoreNextVersion, 1);
			if (eventUi.ret == -1) {
				// 解析失败
				onLoad();
				dismissWaitDialog();
				ToastController.showMessage(context,
						new StringBuilder(String.valueOf(ScoreLangue.analytic_no_data_error)).append(eventUi.ret).toString(), 3, 0);
			} else {
				onLoad();
				dismissWaitDialog();
				ToastController.showMessage(context,
						new StringBuilder(String.valueOf(ScoreLangue.analytic_cup_error)).append(eventUi.ret).toString(), 3, 0);
			}
			break;
		case 21:
			// Receives the "(selected/total)" text built by setCupBtnShowText, so the drop-down
			// menu is only touched on the main thread.
			ddmLiveScoreDropMenu.setCupText(eventUi.str);
			break;
		case 22:
			ToastController.showMessageYellow(context , ScoreLangue.live_score_match_add_for_del, 0, 0);
			
			break;
		case 23:
			// Type 23 updates the sort icon, re-attaches the list view and rebuilds the list.
			ddmLiveScoreDropMenu.switchSortIco(SevenSdk.getScoreAndOddsRankBy());
			resetSoreList();
			refreshData(true);
			break;
		case 24:
			showShortcutButton(false);
			break;
			
		case 25:
			// Type 25 is posted when an SDK host is not verified: loading stops, tip -5 is shown,
			// and all live, filter and filtered-match data is cleared before the list is redrawn.
			dismissWaitDialog();
			onLoad();
			ToastController.AllTip(context , -5);
			// 清除所有数据
			if (AnalyticController.liveCupAry != null) {
				AnalyticController.liveCupAry.start(Option.write);
				AnalyticController.liveCupAry.clear();
				AnalyticController.liveCupAry.end();
			}

			if (AnalyticController.liveMatchAry != null) {
				AnalyticController.liveMatchAry.start(Option.write);
				AnalyticController.liveMatchAry.clear();
				AnalyticController.liveMatchAry.end();
			}
			if (ScoreStatic.AllFilterStr != null) {
				ScoreStatic.AllFilterStr.start(Option.write);
				ScoreStatic.AllFilterStr.clear();
				ScoreStatic.AllFilterStr.end();
			}

			if (AnalyticController.liveMatchFilterAry != null) {
				AnalyticController.liveMatchFilterAry.start(Option.write);
				AnalyticController.liveMatchFilterAry.clear();
				AnalyticController.liveMatchFilterAry.end();
			}
			// 刷新界面
			refresh();
			break;
		case 26:
			// Type 26, posted at the end of refreshData, recounts the cup filter text.
			setCupBtnShowText();
			break;
		case 27:
			// 数据解析成功， 显示
			onLoad();
			// Type 27 marks loading as done and rebuilds the list; it is posted by the refresh
			// step and, in fast mode, right after the first parse.
			dismissWaitDialog();
			slvLiveScoreList.stopRefresh();
			ll_ll_NotData.setVisibility(View.GONE); 
			
			refreshData(true);
			
			break;
		}

	}

	/**
	 * Background subscriber for the lottery request (code 132); until it succeeds, every failure
	 * schedules another getLotteryConnection call on a new Timer.
	 */
	@Subscribe(threadMode = ThreadMode.BackgroundThread)
	private void onEventBackgroundThread(FilterEventBg eventBg) {
		// Only active after getLotteryConnection has sent a request at least once.
		if (isCanGetLottery) {
			switch (eventBg.resultState) {
			case NetEvent.HANDLER_SUCCESS:
				if (eventBg.requestCode == 132) {
					String str = eventBg.body;
					// An empty body counts as a failure and is retried after 500 ms.
					if (!str.equals("")) {
						int ret = FilterController.analyticlottery(str);
						if(ret == 1){
							ScoreStatic.lotteryIsRetSuccess = true;
							// On success the cup-filter counts are refreshed on this page and on
							// the live odds view, but only for filter tags above 1, the same
							// condition getLotteryConnection checks.
							if (ScoreStatic.afilterTags > 1) {
								setCupBtnShowText();
								if (ScoreStatic.liveOddsView != null) {
									ScoreStatic.liveOddsView.setCupBtnShowText();
								}
							}
						}else{
							// lotteryIsRetSuccess is static, so a success seen by any page stops
							// further retries here.
							if (!ScoreStatic.lotteryIsRetSuccess) {
								Timer timer = new Timer();
								timer.schedule(new getLottery(eventBg.isShowWaiting()), 500);
							}
						}
					}else{
						if(!ScoreStatic.lotteryIsRetSuccess){
							Timer timer = new Timer();
							timer.schedule(new getLottery(eventBg.isShowWaiting()), 500);
						}
					}
				}
				break;
			case NetEvent.HANDLER_FAIL:
				if (eventBg.requestCode == 132) {
					if (!ScoreStatic.lotteryIsRetSuccess) {
						Timer timer = new Timer();
						Message msg = eventBg.msg;
						// Without a network the retry waits 5000 ms; other failures retry after
						// 500 ms.
						if (msg.what == NetEvent.HANDLER_NONETWORK) {
							timer.schedule(new getLottery(eventBg.isShowWaiting()), 5 * 1000);
						} else {
							timer.schedule(new getLottery(eventBg.isShowWaiting()), 500);
						}

					}
				}
				break;
			default:
				// Any other result state for 132 is retried after 500 ms as well.
				if (eventBg.requestCode == 132) {
					if (!ScoreStatic.lotteryIsRetSuccess) {
						Timer timer = new Timer();
						timer.schedule(new getLottery(eventBg.isShowWaiting()), 500);
					}
				}
				break;
			}
		}
	}

	/**
	 * Removes this object from both the event bus and NetManager; the constructor calls it when
	 * the instance is already registered.
	 */
	public void unRegisterEvent() {
		ScoreStatic.eventBus.unregister(this);
		NetManager.getInstance().unregister(this);
	}

	/**
	 * Inflates the page root without attaching it; showLiveScoreView adds it to the SDK container
	 * afterwards.
	 */
	private void initLiveScoreView() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		llLiveScore = (FrameLayout) inflater.inflate(R.layout.sevenm_main_live_score, null, true);
		if (llLiveScore == null) {

			DebugUtil.debug(TAG, "llLiveScore==null");

		} else {
			llLiveScore.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.tab_list_bg));
		}

	}

	/**
	 * Replaces whatever the SDK content container holds with this page's root, filling its width
	 * and height.
	 */
	public void showLiveScoreView() {
		ViewGroup fmVG = (ViewGroup) SevenSdk.findViewById(R.id.SDK_llMainContent);
		fmVG.removeAllViews();
		fmVG.addView(llLiveScore, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Also called from changeSkin to rebuild the top menu after its currentToolbar is reset.
	 */
	private void initTopMenu() {
		tmvLiveScoreMenu = (TopMenuView) llLiveScore.findViewById(R.id.tmvLiveScoreMenu);
		tmvLiveScoreMenu.setVisibility(View.VISIBLE);
		if (tmvLiveScoreMenu == null) {

		}
		tmvLiveScoreMenu.initData(context);
		tmvLiveScoreMenu.setCurrentToolbar(10);

		tmvLiveScoreMenu.setOnTopMenuClickListener(this);
	}

	/**
	 * Sets the company label and sort icon from the current state, then shows or hides the company
	 * button from the odds setting.
	 */
	public void initDropDownMenu() {
		ddmLiveScoreDropMenu = (DropDownMenuView) llLiveScore.findViewById(R.id.ddmLiveScoreDropMenu);

		if (ddmLiveScoreDropMenu == null) {

		}
		ddmLiveScoreDropMenu.initData(context);
		ddmLiveScoreDropMenu.setOnDropDownMenuClickListener(this);
		ddmLiveScoreDropMenu.setCurrentToolbar(10);

		ddmLiveScoreDropMenu.setCompanyText(OddsController.scoreCompanyStr);
		// 初始化排序icon
		ddmLiveScoreDropMenu.switchSortIco(SevenSdk.getScoreAndOddsRankBy());

		setCompanyBtnShow();
	}

	/**
	 * The company button is shown only when the score-odds setting equals 1.
	 */
	public void setCompanyBtnShow() {
		if (ScoreStatic.settingData.getScoreShowOdds() == 1) {
			ddmLiveScoreDropMenu.showRightCompany();
		} else {
			ddmLiveScoreDropMenu.hideRightCompany();
		}
	}

	/**
	 * The no-data panel starts with the no-network text; tapping it goes to onClick, which opens
	 * the system settings.
	 */
	private void initMain() {
		llLiveScoreMain = (LinearLayout) llLiveScore.findViewById(R.id.llLiveScoreMain);

		notData = (TextView) llLiveScore.findViewById(R.id.ll_NotData); 
		ll_ll_NotData = (LinearLayout)llLiveScore.findViewById(R.id.ll_ll_NotData);
		
		notData.setText(ScoreLangue.all_no_network);
		ll_ll_NotData.setOnClickListener(this); 
	}

	/**
	 * Inflates and configures the list only once; later calls, such as from changeSkin, only
	 * re-attach it, reset its data and reapply the skin background.
	 */
	public void initScoreList() {
		// Listeners, list type 1 and the odds and order flags are set only when the list is first
		// created.
		if (slvLiveScoreList == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			slvLiveScoreList = (LiveScoreListView) inflater.inflate(R.layout.sevenm_live_score_list_view, null, true);

			DebugUtil.debug(TAG, "slvLiveScoreList==null");

			slvLiveScoreList.setXListViewListener(this);// 刷新方法回调监听
			slvLiveScoreList.setOnAttentionClickListener(this);
			slvLiveScoreList.setOnScoreListItemClickListener(this);

			slvLiveScoreList.switchType(1);

			if (ScoreStatic.settingData != null) {
				slvLiveScoreList.setShowOdds((ScoreStatic.settingData.getScoreShowOdds() == 1));

				slvLiveScoreList.setShowOrder(ScoreStatic.settingData.getScoreShowOrder() == 1);

			}
			DebugUtil.debug(TAG, "比分列表初始化");
		}

		// Must run before initData so the list is the single child of the main container.
		resetSoreList();
		// 更新列表
		slvLiveScoreList.initData(context, null, false, -1);

		slvLiveScoreList.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.basketAllBg));

	}

	/**
	 * Removes every child of the main container before adding the list, so repeated calls never
	 * stack copies.
	 */
	private void resetSoreList() {
		llLiveScoreMain.removeAllViews();
		llLiveScoreMain.addView(slvLiveScoreList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Also called from changeSkin after the tab's currentToolbar is reset.
	 */
	private void initTabMenu() {
		tmvLiveScoreTab = (TabMenu) llLiveScore.findViewById(R.id.tmvLiveScoreTab);
		tmvLiveScoreTab.initData(context, ScoreStatic.LANGUAGE_ID, 10);
		tmvLiveScoreTab.setOnTabMenuListener(this);

	}

	/**
	 * The button is taken from the inflated layout, initialised, shown subject to
	 * showShortcutButton's rules, and wired to this object.
	 */
	private void initButtonShortcut() {
		shortcutbutton = new ShortcutButton(context);
		shortcutbutton = (ShortcutButton) llLiveScore.findViewById(R.id.SDK_shortcutbtn);
		shortcutbutton.init(context);
		showShortcutButton(true);
		shortcutbutton.setShortcutButtonClickListener(this);
	}

	/**
	 * The caller's request is overridden to hidden when odds display is off or shortcut buttons
	 * are disabled globally.
	 */
	public void showShortcutButton(boolean isShow) {

		if (ScoreStatic.settingData.getScoreShowOdds() == 0 || !(ScoreStatic.allIsShowShortCutBtn)) {
			isShow = false;
		}

		if (shortcutbutton != null) {
			shortcutbutton.showShortcutButton(isShow);
		}

	}

	/**
	 * alLiveScoreAd stays null unless an ad controller exists with at least one ad; changeAdLinear
	 * relies on that null to call this method later.
	 */
	private void initAdLinear() {
		if (ScoreStatic.adController != null) {
			if (ScoreStatic.adController.getAdListSize() >= 1) {
				alLiveScoreAd = (AdLinear) llLiveScore.findViewById(R.id.alLiveScoreAd);
				alLiveScoreAd.setOnAdStatusListener(this);
				alLiveScoreAd.setOnAdClickListener(this);
				alLiveScoreAd.initData(context, 2);
			}
		}
	}

	/**
	 * The wait dialog is the list's own loading indicator.
	 */
	private void showWaitDialog() {
		slvLiveScoreList.startLoading();
	}

	private void dismissWaitDialog() {
		slvLiveScoreList.stopLoading();
	}

	// 获取数据入口
	public void getData(boolean isShowWaiting) {

		// Entry point for a full reload: when waiting is shown, UI event 16 shows the indicator on
		// the main thread.
		if (isShowWaiting) {
			LiveScoreEventUi uiEvent = new LiveScoreEventUi();
			uiEvent.type = 16;
			uiEvent.isShowWaiting = isShowWaiting;
			ScoreStatic.eventBus.post(uiEvent);
		}

		// Marks a refresh in progress; the refresh step or a final failure clears it again.
		ScoreStatic.isRefreshing = true;
		clearLiveScore();// 清除比分数据
		clearLiveScoreOdds();// 清除指数数据

		DebugUtil.saveLog("触发getData  将调用getLiveScore  ScoreNextVersion："
				+ AnalyticController.ScoreNextVersion, 1);

		// Everything is cleared first, so the chain always starts from empty arrays and an empty
		// odds version.
		getDataControl(DataControl.livescore,isShowWaiting);
	}

	/**
	 * 清除即时比分数据
	 */
	private void clearLiveScore() {
		// Clears the live cup, match and filtered-match arrays (each only when present) and then
		// the attention cup and match arrays, each under its write lock.
		if (AnalyticController.liveCupAry != null) {
			AnalyticController.liveCupAry.start(Option.write);
			AnalyticController.liveCupAry.clear();
			AnalyticController.liveCupAry.end();
		}

		if (AnalyticController.liveMatchAry != null) {
			AnalyticController.liveMatchAry.start(Option.write);
			AnalyticController.liveMatchAry.clear();
			AnalyticController.liveMatchAry.end();
		}

		if (AnalyticController.liveMatchFilterAry != null) {
			AnalyticController.liveMatchFilterAry.start(Option.write);
			AnalyticController.liveMatchFilterAry.clear();
			AnalyticController.liveMatchFilterAry.end();
		}

		// 清除关注
		AnalyticController.attentionCupAry.start(Option.write);
		AnalyticController.attentionCupAry.clear();
		AnalyticController.attentionCupAry.end();
		AnalyticController.attentionMatchAry.start(Option.write);
		AnalyticController.attentionMatchAry.clear();
		AnalyticController.attentionMatchAry.end();
	}

	/**
	 * 清除即时比分指数
	 */
	private void clearLiveScoreOdds() {
		// Besides emptying the odds vector, the odds version string is reset to empty.
		if (OddsController.scoreOddsVector != null) {
			OddsController.scoreOddsVector.start(Option.write);
			OddsController.scoreOddsVector.clear();
			OddsController.scoreOddsVector.end();
		}
		OddsController.scoreOddsNextVersion = "";
	}

	/**
	 * 获取总控制方法
	 * 
	 * @param type
	 * @param isShowWaiting
	 */
	public void getDataControl(DataControl type, boolean isShowWaiting) {

		// An SDK host that is not verified gets no data: UI event 25 clears everything instead of
		// running any step.
		if (ScoreStatic.settingData.isHost_isSDK() && !ScoreStatic.settingData.isHost_Verification()) {
			LiveScoreEventUi lseu = new LiveScoreEventUi();
			lseu.type = 25;
			lseu.isShowWaiting = isShowWaiting;
			ScoreStatic.eventBus.post(lseu);
		} else {
			// Step livescore: decides whether parsing should sort, then requests cups and matches.
			if (type == DataControl.livescore) {

				// Sorting is off only for the all tab in time order; e.g. viewType 3 in time
				// order, or any tab in cup order, sets toSort to true.
				if ((viewType == 1 && (!(SevenSdk.getScoreAndOddsRankBy())))) {
					AnalyticController.toSort = false;
				} else {
					AnalyticController.toSort = true;
				}

				DebugUtil.saveLog("触发getLiveScore  准备获取即时比分数据  ScoreNextVersion："
						+ AnalyticController.ScoreNextVersion, 1);
				// 即时比分
				connectGetCupAndGetMatch(isShowWaiting);
				DebugUtil.debug(TAG, "即时比分控制方法获取的类型:" + type);

			} else if (type == DataControl.liveodd) {

				// Live odds are requested only when odds are enabled globally and in settings, a
				// company is chosen and the odds type is positive; otherwise the chain jumps
				// straight to refresh, skipping both attention steps too.
				if (ScoreStatic.allIsShowOdd && (ScoreStatic.settingData.isShowOdds == 1) && (OddsController.scoreCompanyStr.length() > 0)
						&& (OddsController.scoreOddsTypeInt > 0)) {
					// 即时比分指数
					connectAndgetLiveOdds(isShowWaiting);
					DebugUtil.debug(TAG, "即时比分控制方法获取的类型:" + type);

				} else {
					getDataControl(DataControl.refresh,isShowWaiting);
				}

			} else if (type == DataControl.attionscore) {

				// The attention list is fetched when attentionMap is still null, when no attention
				// string exists, or when a non-empty string exists while either attention array is
				// empty. E.g. a saved "12;34" with an empty match array fetches; filled arrays and
				// a set map skip to refresh.
				boolean temp = (AnalyticController.attentionCupAry.size() == 0)
						|| (AnalyticController.attentionMatchAry.size() == 0);
				boolean temp2 ;

				if (AttentionController.getSetAttentionStr() == null) {
					// 没关注
					temp2 = true;

				} else {
					temp2 = temp && (AttentionController.getSetAttentionStr().length() > 0);

				}

				if (AttentionController.attentionMap == null || temp2) {
					getAttention(isShowWaiting);
					DebugUtil.debug(TAG, "即时比分控制方法获取的类型:" + type);
				} else {
					getDataControl(DataControl.refresh,isShowWaiting);
				}

			} else if (type == DataControl.attionodd) {
				// Attention odds need a positive company id, a non-empty company name, a positive
				// odds type and global odds display; if any is missing the chain goes to refresh.
				if (!((OddsController.attentionCompanyInt > 0) && (OddsController.attentionCompanyStr.length() > 0) && (OddsController.attentionOddsTypeInt > 0))
						|| !(ScoreStatic.allIsShowOdd)) {
					getDataControl(DataControl.refresh,isShowWaiting);
				} else {
					getAttentionOdds(isShowWaiting);
					DebugUtil.debug(TAG, "即时比分控制方法获取的类型:" + type);
				}
			} else {
				DebugUtil.debug(TAG, "即时比分控制方法获取的类型:" + type);
				// Final step: the updater runs in mode 1 for the live tabs and mode 3 for the
				// followed tab, and always reports to this object's handler.
				if (viewType < 5) {
					ScoreStatic.fsdManager.startUpdate(handler, 1);
				} else {
					ScoreStatic.fsdManager.startUpdate(handler, 3);
				}
				// The score and odds update threads are started before the list is shown.
				NewUpdateThread.getInstance().start(UpdateThread.UpdateType.bf ,isShowWaiting);
				NewUpdateThread.getInstance().start(UpdateThread.UpdateType.oddse ,isShowWaiting);
				
				// UI event 27 rebuilds the list with the freshly loaded data.
				LiveScoreEventUi ui = new LiveScoreEventUi();
				ui.type = 27;
				ui.isShowWaiting = isShowWaiting;
				ScoreStatic.eventBus.post(ui);

				// Cleared here so a later load can show the waiting indicator again.
				ScoreStatic.isRefreshing = false;

				// Fast mode ends after the first full load; the splash-related events are posted
				// once and the shortcut-button timer is started.
				if (isFastMode) {

					isFastMode = false;

					SevenEventBg bg = new SevenEventBg();
					bg.resultState = 14;
					ScoreStatic.eventBus.post(bg);

					SevenSdkBg sdk = new SevenSdkBg();
					sdk.resultState = 15;
					ScoreStatic.eventBus.post(sdk);

					if (slvLiveScoreList != null) {
						slvLiveScoreList.ShortCutBtnGoTimer();
					}
				}

				// A pending connection test is reported as successful and the test flag is
				// cleared.
				if (ScoreStatic.isFlashTest) {
					ScoreStatic.isFlashTest = false;
					ScoreStatic.isFlashTestSuccess = true;
					SevenSdkBg back = new SevenSdkBg();
					back.resultState = 14;
					ScoreStatic.eventBus.post(back);
				}

				// 彩票

				getLotteryConnection(isShowWaiting);

			}
		}
	}

	/**
	 * 获取即时赛事
	 */
	private void connectGetCupAndGetMatch(boolean isShowWaiting) {
		// The cancel-then-add pattern keeps only the newest request of each kind; its response
		// returns as a LiveScoreEventBg with request code 113.
		NetManager.getInstance().cancleRequest(mGetLiveCupMatchHandle);

		// The current cup-or-time rank flag is sent with the request.
		GetLiveCupMatch Gcm = new GetLiveCupMatch(LiveScoreEventBg.class,
				113, SevenSdk.getScoreAndOddsRankBy());
		Gcm.setIsShowWaiting(isShowWaiting);
		mGetLiveCupMatchHandle = NetManager.getInstance().addRequest(Gcm, NetPriority.hight);
	}

	/**
	 * 连接网络，获取即时指数
	 */
	private void connectAndgetLiveOdds(boolean isShowWaiting) {
		// Response returns with request code 115; the two trailing zeros are passed unchanged to
		// GetLiveOdds.
		NetManager.getInstance().cancleRequest(mGetGetLiveOddsHandle);

		GetLiveOdds Glodd = new GetLiveOdds(LiveScoreEventBg.class,
				115, 0, 0);
		Glodd.setIsShowWaiting(isShowWaiting);
		mGetGetLiveOddsHandle = NetManager.getInstance().addRequest(Glodd, NetPriority.hight);
	}

	/**
	 * 连接网络，获取关注比赛等数据
	 */
	private void getAttention(boolean isShowWaiting) {
		
		// The local attention string is sent with the user's phone id and also remembered in
		// attentionString for the followed-tab comparison.
		attentionString = getLocalAttention();
		
		NetManager.getInstance().cancleRequest(mGetAttentionHandle);

		AttentionDataList Adl = new AttentionDataList(ScoreStatic.userBean.get_userPhoneIdStr(),
				attentionString, LiveScoreEventBg.class, 105);
		Adl.setIsShowWaiting(isShowWaiting);
		mGetAttentionHandle = NetManager.getInstance().addRequest(Adl, NetPriority.hight);

	}

	/**
	 * 连接服务器获取数据
	 */
	private void getAttentionOdds(boolean isShowWaiting) {

		// Request code 120; attentionString is refreshed here too.
		attentionString = getLocalAttention();

		NetManager.getInstance().cancleRequest(mGetAttentionOddsHandle);
		AttentionDataListOdds Adl = new AttentionDataListOdds(LiveScoreEventBg.class,
				120, attentionString);
		Adl.setIsShowWaiting(isShowWaiting);
		mGetAttentionOddsHandle = NetManager.getInstance().addRequest(Adl, NetPriority.hight);

	}

	/**
	 * 连接服务器设置赛事关注列表
	 */
	private void connectAndSetAttentionList(boolean isState) {
		// Does nothing without a pending match id. The Message carries the id in obj and the
		// requested state in arg1 (1 follow, 0 unfollow), and comes back in the failure event for
		// rollback.
		if (attentionMatchId.length() > 0) {
			// A new Message is created if the pool returns null.
			Message msg = Message.obtain();
			if (msg == null) {
				msg = new Message();
			}
			msg.arg1 = 0;
			if (isState) {
				msg.arg1 = 1;
			}
			DebugUtil.error(TAG, "cdylike我的关注：id:" + attentionMatchId + "设置比赛关注状态为：" + isState);
			msg.obj = attentionMatchId;
			NetManager.getInstance().cancleRequest(mAttentionSetMatchHandle);

			AttentionSetMatch Asm = new AttentionSetMatch(LiveScoreEventBg.class,
					106, msg);
			mAttentionSetMatchHandle = NetManager.getInstance().addRequest(Asm, NetPriority.hight);
		}

	}

	/**
	 * 彩票
	 */
	public static void getLotteryConnection(boolean isShowWaiting) {
		// Sent only for filter tags above 1, language ids below 3 and while no lottery response
		// has succeeded; the response arrives as FilterEventBg code 132.
		if (ScoreStatic.afilterTags > 1) {
			if (ScoreStatic.LANGUAGE_ID < 3 && !ScoreStatic.lotteryIsRetSuccess) {
				isCanGetLottery = true;
				NetManager.getInstance().cancleRequest(mLotteryHandle);

				Lottery Ly = new Lottery(FilterEventBg.class, 132);
				Ly.setIsShowWaiting(isShowWaiting);
				mLotteryHandle = NetManager.getInstance().addRequest(Ly, NetPriority.hight);
			}

		}
	}

	/**
	 * Retry task run on a Timer thread; it simply calls getLotteryConnection again with the
	 * original waiting flag.
	 */
	private class getLottery extends TimerTask {
		private boolean isShowWaiting = false;
		private getLottery(boolean isShowWaiting){
			this.isShowWaiting = isShowWaiting;
		}
		@Override
		public void run() {
			DebugUtil.debug(TAG, "cdygrc失败，再去获取");
			getLotteryConnection(isShowWaiting);
		}

	}

	/**
	 * 获取本机关注
	 * 
	 * @return
	 */
	private String getLocalAttention() {
		// Returns an empty string when no settings object exists.
		if (ScoreStatic.settingData != null) {
			return ScoreStatic.settingData.getAttentionStr();
		} else {
			return "";
		}

	}

	/**
	 * 取消上拉或者下拉的等待框
	 */
	private void onLoad() {
		// Ends pull-to-refresh and load-more, resets the refresh time and releases the refreshing
		// guard so onRefresh works again.
		if (slvLiveScoreList != null) {
			slvLiveScoreList.setFirstLoad(false);
		}
		DebugUtil.debug(TAG, "比分列表清除更新状态");
		slvLiveScoreList.stopRefresh();
		slvLiveScoreList.stopLoadMore();
		slvLiveScoreList.initRefreshTime();
		refreshing = false;
	}

	/**
	 * Guard set by onRefresh and cleared by onLoad, so repeated pulls during one load start only
	 * one reload.
	 */
	private boolean refreshing = false;

	/**
	 * isSort true rebuilds through showMatchList; false pushes the raw array of the current tab.
	 * Odds are then reapplied and the cup filter text is recounted via UI event 26.
	 */
	public void refreshData(boolean isSort) {
		if (isSort) {
			showMatchList();
		} else {
			if (slvLiveScoreList != null) {

				if (viewType < 5) {
					if (AnalyticController.liveMatchAry != null) {
						AnalyticController.liveMatchAry.start(Option.write);
						slvLiveScoreList.updateMatchList(AnalyticController.liveMatchAry.getAll(),
								SevenSdk.getScoreAndOddsRankBy(), -1, ScoreLangue.live_score_no_data);
						AnalyticController.liveMatchAry.end();
					}

				} else {
					if (AnalyticController.attentionMatchAry != null) {
						AnalyticController.attentionMatchAry.start(Option.write);
						slvLiveScoreList.updateMatchList(AnalyticController.attentionMatchAry.getAll(),
								SevenSdk.getScoreAndOddsRankBy(), -1, ScoreLangue.live_score_no_data);
						AnalyticController.attentionMatchAry.end();
					}
				}

			}
		}

		if (slvLiveScoreList != null) {
			if (viewType == 5) {

				// On the followed tab, attention odds are merged into the live odds by match id;
				// e.g. attention odds for matches 7 and 8 with 7 already present add only 8.
				if (OddsController.attentionOddsVector != null && OddsController.scoreOddsVector != null) {
					OddsController.attentionOddsVector.start(Option.read);
					OddsController.scoreOddsVector.start(Option.write);
					int vectorSize = OddsController.attentionOddsVector.size();
					for (int i = 0; i < vectorSize; i++) {
						if (!OddsController.scoreOddsVector.contains(OddsController.attentionOddsVector.get(i).get_matchIdStr())) {

							OddsController.scoreOddsVector.add(OddsController.attentionOddsVector.get(i));
						}
					}
					OddsController.scoreOddsVector.end();
					OddsController.attentionOddsVector.end();
				}
			}

			// The list always takes odds from scoreOddsVector, which after the merge covers
			// followed matches too.
			OddsController.scoreOddsVector.start(Option.read);
			slvLiveScoreList.updateOddsList(OddsController.scoreOddsVector.getAll(), OddsController.scoreOddsTypeInt);
			OddsController.scoreOddsVector.end();

		}

		LiveScoreEventUi event = new LiveScoreEventUi();
		event.type = 26;
		event.isShowWaiting = false;
		ScoreStatic.eventBus.post(event);

	}

	/**
	 * 整理赛事数据
	 */
	private void showMatchList() {
		// Picks the match source and sorter from viewType and the rank flag: cup order uses the
		// get*Sort helpers with the cup array, time order the get*Time helpers. mbList stays null
		// for an unknown viewType or missing attention arrays.
		newMR = -1;
		ArrayLists<MatchBean> mbList = null;

		// The filtered-match array stays write-locked until the list has received the result at
		// the end.
		AnalyticController.liveMatchFilterAry.start(Option.write);
		
		// Cup order also needs the live cups, held under a read lock for the whole switch.
		if (SevenSdk.getScoreAndOddsRankBy()) {
			AnalyticController.liveCupAry.start(Option.read);

			switch (viewType) {
			case 1:
				mbList = SortHelper.getAllSort(AnalyticController.liveMatchFilterAry.getAll(),
						AnalyticController.liveCupAry.getAll());
				break;
			case 2:
				mbList = SortHelper.getUnSort(AnalyticController.liveMatchFilterAry.getAll(),
						AnalyticController.liveCupAry.getAll());
				break;
			case 3:
				mbList = SortHelper.getGoingSort(AnalyticController.liveMatchFilterAry.getAll(),
						AnalyticController.liveCupAry.getAll());
				break;
			case 4:
				mbList = SortHelper.getGoneSort(AnalyticController.liveMatchFilterAry.getAll(),
						AnalyticController.liveCupAry.getAll());
				break;
			case 5:
				if (AnalyticController.attentionMatchAry != null && AnalyticController.attentionCupAry != null) {
					AnalyticController.attentionCupAry.start(Option.write);
					AnalyticController.attentionMatchAry.start(Option.write);
					mbList = SortHelper.getAllSort(AnalyticController.attentionMatchAry.getAll(),
							AnalyticController.attentionCupAry.getAll());
					AnalyticController.attentionCupAry.end();
					AnalyticController.attentionMatchAry.end();
				}

				break;

			}
			AnalyticController.liveCupAry.end();
		} else {
			switch (viewType) {
			case 1:
				mbList = SortHelper.getAllTime(AnalyticController.liveMatchFilterAry.getAll());
				// Only the all tab in time order gets a value other than -1.
				newMR = SortHelper.getNative_NewMatchResultNum();
				
				break;
			case 2:
				mbList = SortHelper.getUnTime(AnalyticController.liveMatchFilterAry.getAll());
				
				break;
			case 3:
				mbList = SortHelper.getGoingTime(AnalyticController.liveMatchFilterAry.getAll());
				
				break;
			case 4:
				mbList = SortHelper.getGoneTime(AnalyticController.liveMatchFilterAry.getAll());
				
				break;
			case 5:
				if (AnalyticController.attentionMatchAry != null) {
					AnalyticController.attentionMatchAry.start(Option.write);
					mbList = SortHelper.getSortTime(AnalyticController.attentionMatchAry.getAll());
					
					AnalyticController.attentionMatchAry.end();
				}

				break;
			}
		}

		// List type 5 is the followed layout; every other tab uses type 1.
		if (viewType < 5) {
			slvLiveScoreList.switchType(1);
		} else {
			slvLiveScoreList.switchType(5);
		}

		slvLiveScoreList.updateMatchList(mbList, SevenSdk.getScoreAndOddsRankBy(), newMR,
				ScoreLangue.live_score_no_data);

		AnalyticController.liveMatchFilterAry.end();

	}

	/**
	 * 删除只已经取消关注的比赛
	 */
	private void delAttentionListOneMatch() {
		// Removes the match whose id is in attentionMatchId, if present.
		if (AnalyticController.attentionMatchAry != null) {
			AnalyticController.attentionMatchAry.start(Option.write);
			if (AnalyticController.attentionMatchAry.contains(attentionMatchId)) {
				AnalyticController.attentionMatchAry.removeById(attentionMatchId);
			}
			AnalyticController.attentionMatchAry.end();
		}

	}

	/**
	 * 显示比分更新log
	 */
	private void showScoreLogListDialog() {

		// The dialog is created on first use and reused; changeSkin drops it so the next call
		// builds a new one.
		if (scoreLogListDialog == null) {
			scoreLogListDialog = new ScoreLogListDialog(context, R.style.score_log_Dialog);// 要显示面板
		}
		scoreLogListDialog.show();
	}

	/**
	 * Shows the no-data panel, stops every loading indicator and shows the tip for the given code.
	 */
	private void getAllFail(int mark) {

		// 设置数据获取失败页面
		setLoadingFaild();
		onLoad();
		dismissWaitDialog();
		ToastController.AllTip(context, mark);

	}

	/**
	 * The list is rebuilt so it shows whatever data is still held behind the no-data panel.
	 */
	public void setLoadingFaild() {

		ll_ll_NotData.setVisibility(View.VISIBLE); 
		if (slvLiveScoreList != null) {
			slvLiveScoreList.setFirstLoad(false);
			refreshData(true);
		}

	}

	/**
	 * The back key cancels the pending requests and hides the loading indicator; returning false
	 * leaves the key to the dialog's default handling.
	 */
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		hideDropDownMenu();
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			DebugUtil.debug(TAG, "用户取消等待");

			doStopThread();
			dismissWaitDialog();
		}

		return false;
	}

	/**
	 * 取消网络请求线程
	 */
	private void doStopThread() {
		// Cancels the cups-and-matches, live odds, attention list and follow-change requests by
		// their stored handles.
		DebugUtil.debug(TAG, "取消网络线程 ");
		NetManager.getInstance().cancleRequest(mGetLiveCupMatchHandle);
		NetManager.getInstance().cancleRequest(mGetGetLiveOddsHandle);
		NetManager.getInstance().cancleRequest(mGetAttentionHandle);
		NetManager.getInstance().cancleRequest(mAttentionSetMatchHandle);
	}

	/**
	 * Only acts when the drop-down menu exists, which requires allIsShowTopAndDrop.
	 */
	public void hideDropDownMenu() {
		if(ScoreStatic.allIsShowTopAndDrop){
			if (ddmLiveScoreDropMenu != null) {
				ddmLiveScoreDropMenu.hideMenu();
			}
		}
	}

	/**
	 * 刷新列表
	 */
	public void refresh() {

		// 即时比分
		if (ScoreStatic.settingData == null) {
			// Creates default settings when none exist, then applies the odds and order display
			// flags before redrawing the list.
			ScoreStatic.settingData = new SettingBean(context);
		}

		if (ScoreStatic.settingData.getScoreShowOdds() == 1) {
			slvLiveScoreList.setShowOdds(true);
		} else {
			slvLiveScoreList.setShowOdds(false);
		}

		if (ScoreStatic.settingData.getScoreShowOrder() == 1) {
			slvLiveScoreList.setShowOrder(true);
		} else {
			slvLiveScoreList.setShowOrder(false);
		}

		if (slvLiveScoreList != null) {
			slvLiveScoreList.refresh();// 刷新列表
		}

	}

	// 获取筛选后显示的赛事
	public void setCupBtnShowText() {
		// Builds "(selected/total)" for the cup filter button: total depends on the filter tag
		// (all cups, recommended cups or one of three filter lists), selected is AllFilterStr's
		// size. E.g. 12 items in FsfcCAry, tag 2 and 8 selected gives "(8/12)"; no live cups gives
		// "(0/0)".
		int checkSize = 0;
		String str;

		if (AnalyticController.liveCupAry != null && ScoreStatic.AllFilterStr != null) {

			int maxSize = AnalyticController.liveCupAry.size();
			checkSize = maxSize;

			// Tags outside 0 to 4 keep the live cup count as the total.
			switch (ScoreStatic.afilterTags) {
			case 0:
				maxSize = AnalyticController.liveCupAry.size();
				break;
			case 1:
				maxSize = AnalyticController.liveCupRecomAry.size();
				break;
			case 2:
				maxSize = FilterController.FsfcCAry.size();
				break;
			case 3:
				maxSize = FilterController.FjcCAry.size();
				break;
			case 4:
				maxSize = FilterController.FsgCAry.size();
				break;
			}

			if (checkSize == 0) {

				str = String.format("(%1$d/%2$d)", 0, 0);

			} else {

				if (maxSize == 0) {

					str = String.format("(%1$d/%2$d)", 0, maxSize);

				} else {

					str = String.format("(%1$d/%2$d)", ScoreStatic.AllFilterStr.size(), maxSize);

				}

			}

			// The text is delivered through UI event 21 so the widget is updated on the main
			// thread.
			if (ddmLiveScoreDropMenu != null) {
				LiveScoreEventUi event = new LiveScoreEventUi();
				event.type = 21;
				event.isShowWaiting = false;
				event.str = str;
				ScoreStatic.eventBus.post(event);
			}
		}
	}

	/**
	 * 更换广告条
	 */
	public void changeAdLinear() {

		// Redraws the list, then creates, updates or hides the ad strip depending on whether any
		// ads exist.
		if (slvLiveScoreList != null) {
			DebugUtil.debug(TAG, "刷新比分列表 ");
			slvLiveScoreList.refresh();
		}

		if (ScoreStatic.adController != null) {
			if (ScoreStatic.adController.getAdListSize() >= 1) {
				if (alLiveScoreAd == null) {
					initAdLinear();
				} else {
					alLiveScoreAd.changeData();
				}
			} else {
				onCloseAdLinear();
			}
		} else {
			onCloseAdLinear();
		}

	}

	/**
	 * Only hides the strip; the field remains for a later onOpenAdLinear.
	 */
	@Override
	public void onCloseAdLinear() {
		if (alLiveScoreAd != null) {
			DebugUtil.error(TAG, "即时比分广告条隐藏");
			alLiveScoreAd.setVisibility(View.GONE);
		} else {
			DebugUtil.error(TAG, "即时比分广告条需要隐藏，但找不到广告条");
		}
	}

	@Override
	public void onOpenAdLinear() {
		if (alLiveScoreAd != null) {
			DebugUtil.error(TAG, "即时比分广告条显示");
			alLiveScoreAd.setVisibility(View.VISIBLE);
		} else {
			DebugUtil.error(TAG, "即时比分广告条需要显示，但找不到广告条");
		}
	}

	/**
	 * Handles a tab switch, either from a tab view (matched by view id) or from a String tag (tab
	 * index plus one). Switching to the followed tab with a changed attention string reloads all
	 * data and returns before the list is rebuilt.
	 */
	@Override
	public void OnTabMenuClick(int index, Object viewAndTag) {
		if (ScoreStatic.settingData == null) {
			ScoreStatic.settingData = new SettingBean(context);
		}

		// Extra analytics by index are sent only for language id 6.
		if (ScoreStatic.LANGUAGE_ID == 6) {
			switch (index) {
			case 0:
				DebugUtil.mobClickEvent(context, "LiveScore_tabMenu_llOneMain");
				break;
			case 1:
				DebugUtil.mobClickEvent(context, "LiveScore_tabMenu_llTwoMain");
				break;
			case 2:
				DebugUtil.mobClickEvent(context, "LiveScore_tabMenu_llThreeMain");
				break;
			case 3:
				DebugUtil.mobClickEvent(context, "LiveScore_tabMenu_llFourMain");
				break;
			case 4:
				DebugUtil.mobClickEvent(context, "LiveScore_tabMenu_llFiveMain");

				break;
			}
		}

		if (viewAndTag instanceof View) {
			View v = (View) viewAndTag;
			hideDropDownMenu();

			// A synthetic ACTION_CANCEL stops any touch or scroll still in progress on the list
			// before its content changes.
			if (slvLiveScoreList != null) {
				slvLiveScoreList.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock
						.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));
			}

			if (v.getId() == R.id.llOneMain) {
				// 全部
				viewType = 1;
				DebugUtil.mobClickEvent(v.getContext(), "LiveScore_tabMenu_llOneMain");
			} else if (v.getId() == R.id.llTwoMain) {
				// 未开
				viewType = 2;
				DebugUtil.mobClickEvent(v.getContext(), "LiveScore_tabMenu_llTwoMain");
			} else if (v.getId() == R.id.llThreeMain) {
				// 进行
				viewType = 3;
				DebugUtil.mobClickEvent(v.getContext(), "LiveScore_tabMenu_llThreeMain");
			} else if (v.getId() == R.id.llFourMain) {
				// 完场
				viewType = 4;
				DebugUtil.mobClickEvent(v.getContext(), "LiveScore_tabMenu_llFourMain");
			} else if (v.getId() == R.id.llFiveMain) {
				// 关注
				viewType = 5;
				DebugUtil.mobClickEvent(v.getContext(), "LiveScore_tabMenu_llFiveMain");

				// The attention updater is started only if it is not running yet.
				if (ScoreStatic.fsdManager != null) {
					if (ScoreStatic.fsdManager.handlerAttention == null) {
						ScoreStatic.fsdManager.startUpdate(handler, 3);
					}

				}

				// When the current attention string differs from the one last sent, the attention
				// arrays are cleared and a full reload with waiting is started.
				if (AttentionController.attentionMap != null
						&& !AttentionController.getSetAttentionStr().equals(attentionString)) {
					LiveScoreEventUi Event = new LiveScoreEventUi();
					Event.type = 16;
					Event.isShowWaiting = true;
					ScoreStatic.eventBus.post(Event);

					if (AnalyticController.attentionCupAry != null) {
						AnalyticController.attentionCupAry.start(Option.write);
						AnalyticController.attentionCupAry.clear();
						AnalyticController.attentionCupAry.end();
					}

					if (AnalyticController.attentionMatchAry != null) {
						AnalyticController.attentionMatchAry.start(Option.write);
						AnalyticController.attentionMatchAry.clear();
						AnalyticController.attentionMatchAry.end();
					}

					getData(true);

					ScoreStatic.settingData.setLiveScoreType(viewType);
					return;// 不更新列表
				}
			}

		} else if (viewAndTag instanceof String) {

			hideDropDownMenu();
			// For string tags the index maps directly to viewType, e.g. index 4 selects the
			// followed tab.
			viewType = index + 1;
			if (viewType == 5) {

				// isEditAttentionStr decides the reload here, instead of the string comparison
				// used on the view path.
				if (AttentionController.attentionMap != null && AttentionController.isEditAttentionStr()) {
					AnalyticController.attentionCupAry.start(Option.write);
					AnalyticController.attentionCupAry.clear();
					AnalyticController.attentionCupAry.end();

					if (AnalyticController.attentionMatchAry != null) {
						AnalyticController.attentionMatchAry.start(Option.write);
						AnalyticController.attentionMatchAry.clear();
						AnalyticController.attentionMatchAry.end();
					}

					getData(true);

					ScoreStatic.settingData.setLiveScoreType(viewType);
					return;// 不更新列表
				}

				if (ScoreStatic.fsdManager != null) {
					if (ScoreStatic.fsdManager.handlerAttention == null) {
						ScoreStatic.fsdManager.startUpdate(handler, 3);
					}

				}

			}
		}

		// The chosen tab is saved in settings before the list is rebuilt.
		ScoreStatic.settingData.setLiveScoreType(viewType);

		refreshData(true);
	}

	/**
	 * Sets the same odds type for live and followed matches (1, 2 or 3 by button) and saves it;
	 * existing odds data is reused, not refetched.
	 */
	@Override
	public void onShortcutButtonClick(View v) {
		int id = v.getId();

		if (slvLiveScoreList != null) {
			slvLiveScoreList.ShortCutBtnGoTimer();
		}

		// The button receives the current tab before the odds type changes.
		shortcutbutton.BtnController(viewType);

		if (id == R.id.btn_ya) {
			DebugUtil.mobClickEvent(v.getContext(), "LiveScore_tmvLiveScoreTab_ivShortcutMenuAsia");

			OddsController.scoreOddsTypeInt = 1;
			OddsController.attentionOddsTypeInt = 1;

			editOddsType();

		} else if (id == R.id.btn_ou) {
			DebugUtil.mobClickEvent(v.getContext(), "LiveScore_tmvLiveScoreTab_ivShortcutMenuEurope");
			OddsController.scoreOddsTypeInt = 2;
			OddsController.attentionOddsTypeInt = 2;

			editOddsType();

		} else if (id == R.id.btn_dx) {
			DebugUtil.mobClickEvent(v.getContext(), "LiveScore_tmvLiveScoreTab_ivShortcutMenuSize");
			OddsController.scoreOddsTypeInt = 3;
			OddsController.attentionOddsTypeInt = 3;

			editOddsType();

		}

	}

	/**
	 * Any touch-down closes an open drop-down menu; returning false lets the touch continue to its
	 * target.
	 */
	@Override
	public boolean onDispatchTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (ddmLiveScoreDropMenu != null && ddmLiveScoreDropMenu.isVisiable()) {
				ddmLiveScoreDropMenu.hideMenu();
			}
		}
		return false;
	}

	/**
	 * Drop-down items open the company or filter screen with extra "type" 1, toggle the sort
	 * order, or just close the menu.
	 */
	@Override
	public void onDropDownMenuClick(int vType, View v) {

		hideDropDownMenu();

		int id = v.getId();
		DebugUtil.debug(TAG, "点击菜单，id:" + id);

		if (id == R.id.llDropDownOdds) {

			Bundle b = new Bundle();
			b.putInt("type", 1);

			// The target screen is selected by an intent action built from
			// ScoreStatic.COMMON_NAME.
			Intent intent = new Intent(ScoreStatic.COMMON_NAME + "CompanyActivity");
			intent.putExtras(b);

			DebugUtil.mobClickEvent(v.getContext(), "LiveScore_topMenu_llRightDrop_llDropDownOdds");

			context.startActivity(intent);

		} else if (id == R.id.llDropDownOptional) {
			DebugUtil.mobClickEvent(v.getContext(), "LiveScore_topMenu_llRightDrop_llDropDownOptional");
			Bundle b = new Bundle();
			b.putInt("type", 1);

			Intent intent = new Intent(ScoreStatic.COMMON_NAME + "FilterActivity");
			intent.putExtras(b);
			context.startActivity(intent);

		} else if (id == R.id.llDropDownOrder) {

			// After toggling the sort here, LiveOddsEventUi type 6 lets the live odds page react
			// to the change.
			currentSortChange();

			LiveOddsEventUi oddseb = new LiveOddsEventUi();
			oddseb.type = 6;
			ScoreStatic.eventBus.post(oddseb);

			DebugUtil.mobClickEvent(v.getContext(), "LiveScore_topMenu_llRightDrop_llDropDownOrder");

		} else if (id == R.id.v_dismiss) {
			hideDropDownMenu();
		}

	}

	/**
	 * Sends an analytics event whose name joins the current tab with the tag reported by the list.
	 */
	@Override
	public void onClickScoreList(String tag) {
		switch (viewType) {
		case 1:
			// 全部
			DebugUtil.mobClickEvent(context, "LiveScore_llOneMain_" + tag);
			break;
		case 2:
			// 未开
			DebugUtil.mobClickEvent(context, "LiveScore_llTwoMain_" + tag);
			break;
		case 3:
			// 进行
			DebugUtil.mobClickEvent(context, "LiveScore_llThreeMain_" + tag);
			break;
		case 4:
			// 完场
			DebugUtil.mobClickEvent(context, "LiveScore_llFourMain_" + tag);
			break;
		case 5:
			// 关注
			DebugUtil.mobClickEvent(context, "LiveScore_llFiveMain_" + tag);
			break;
		}
	}

	@Override
	public void onClickCloseAdLinear() {
		// 关闭广告条
		DebugUtil.mobClickEvent(context, "LiveScore_topAdvert_close");
	}

	@Override
	public void onClickTurnAdLinear() {
		// 点击过广告条
		DebugUtil.mobClickEvent(context, "LiveScore_topAdvert_click");
	}

	/**
	 * Applies a follow or unfollow from a list row locally and saves it; only numeric ids above 0
	 * are handled, and attentionMatchId is cleared at the end so no server update stays pending.
	 */
	@Override
	public void onAttentionClick(AttentionLinear attentionLinear) {

		attentionMatchId = attentionLinear.getMatchId();
		attentionMatchBean = attentionLinear.getMatchBean();

		if (ScoreCommon.isNumber(attentionMatchId) && (Integer.parseInt(attentionMatchId) > 0)) {

			// isState true means the row now wants the match followed.
			if (attentionLinear.isState()) {
				// 设置关注
				switch (viewType) {
				case 1:
					// 全部
					DebugUtil.mobClickEvent(context, "LiveScore_llOneMain_list_setAttention_on");
					break;
				case 2:
					// 未开
					DebugUtil.mobClickEvent(context, "LiveScore_llTwoMain_list_setAttention_on");
					break;
				case 3:
					// 进行
					DebugUtil.mobClickEvent(context, "LiveScore_llThreeMain_list_setAttention_on");
					break;
				case 4:
					// 完场
					DebugUtil.mobClickEvent(context, "LiveScore_llFourMain_list_setAttention_on");
					break;
				}

				// The followed match is added with its bean, and its cup is copied from the live
				// cups when the attention cups lack it.
				if (AnalyticController.attentionMatchAry != null) {
					AnalyticController.attentionMatchAry.start(Option.write);
					AnalyticController.attentionMatchAry.add(attentionLinear.getMatchBean());
					AnalyticController.attentionMatchAry.end();
				}

				String cupId = attentionLinear.getMatchBean().getCid();
				if (AnalyticController.attentionCupAry != null) {
					AnalyticController.attentionCupAry.start(Option.write);
					if (!AnalyticController.attentionCupAry.contains(cupId)) {
						AnalyticController.liveCupAry.start(Option.write);

						ContestBean cupBean = AnalyticController.liveCupAry.getById(cupId);
						AnalyticController.attentionCupAry.add(cupBean);
						AnalyticController.liveCupAry.end();

					}
					AnalyticController.attentionCupAry.end();
				}

			} else {
				// 取消关注
				switch (viewType) {
				case 1:
					// 全部
					DebugUtil.mobClickEvent(context, "LiveScore_llOneMain_list_setAttention_off");
					break;
				case 2:
					// 未开
					DebugUtil.mobClickEvent(context, "LiveScore_llTwoMain_list_setAttention_off");
					break;
				case 3:
					// 进行
					DebugUtil.mobClickEvent(context, "LiveScore_llThreeMain_list_setAttention_off");
					break;
				case 4:
					// 完场
					DebugUtil.mobClickEvent(context, "LiveScore_llFourMain_list_setAttention_off");
					break;
				case 5:
					// 关注
					DebugUtil.mobClickEvent(context, "LiveScore_MyAttention_list_setAttention_off");
					break;
				}

				// An unfollow removes the match by id, rebuilds the list and notifies the SDK side
				// with SevenEventBg 18.
				delAttentionListOneMatch();
				refreshData(true);
				SevenEventBg cancal = new SevenEventBg();
				cancal.resultState = 18;
				ScoreStatic.eventBus.post(cancal);

			}

			// The map, saved attention string and attention reminder are updated for both
			// directions.
			AttentionController.putAttention(attentionMatchId, attentionLinear.isState());
			attentionString = AttentionController.getSetAttentionStr();

			ScoreStatic.settingData.setAttentionStr(context, attentionString);

			ScoreStatic.AttTimeToCall_must = true;

			AttentionController.setAttentionRemind(context);

			// Extra SevenEventBg 16 is posted only when AttTimeToCall_isNew is set.
			if (ScoreStatic.AttTimeToCall_isNew) {
				SevenEventBg sebg = new SevenEventBg();
				sebg.resultState = 16;
				ScoreStatic.eventBus.post(sebg);
			}

			attentionMatchId = "";

		}

	}

	/**
	 * Pull-to-refresh: the two update threads are stopped and background command 12 reloads
	 * everything; the refreshing guard ignores further pulls until onLoad runs.
	 */
	@Override
	public void onRefresh() {
		hideDropDownMenu();
		slvLiveScoreList.refreshAndTurnBackground();
		DebugUtil.debug(TAG, "开始刷新");
		if (!refreshing) {
			refreshing = true;
			NewUpdateThread.getInstance().end(UpdateThread.UpdateType.bf);
			NewUpdateThread.getInstance().end(UpdateThread.UpdateType.oddse);

			LiveScoreEventBg event = new LiveScoreEventBg();
			event.resultState = 12;
			event.setIsShowWaiting(true);
			ScoreStatic.eventBus.post(event);

		}
	}

	/**
	 * Loading more only closes the drop-down menu.
	 */
	@Override
	public void onLoadMore() {
		hideDropDownMenu();
	}

	/**
	 * 菜单按钮监听
	 */
	@Override
	public void onTopMenuClick(int vType, View v) {
		// Top-menu buttons toggle the drop-down menu, open the score-change log (clearing the
		// change flag and icon), open a web page for the current language, or return to the user
		// info view.
		int id = v.getId();
		DebugUtil.debug(TAG, "点击菜单，id:" + id);

		if (id == R.id.llRightDrop) {
			DebugUtil.mobClickEvent(v.getContext(), "LiveScore_topMenu_llRightDrop");
			if (ddmLiveScoreDropMenu.isVisiable()) {
				hideDropDownMenu();
			} else {
				ddmLiveScoreDropMenu.showMenu();
			}

		} else if (id == R.id.llRightScoreLog) {
			// 变化
			DebugUtil.mobClickEvent(v.getContext(), "LiveScore_topMenu_llRightScoreLog");
			ScoreStatic.isScoreLogChange = false;
			tmvLiveScoreMenu.switchScoreIcon(false);
			showScoreLogListDialog();
			hideDropDownMenu();
		} else if (id == R.id.llRightWorldCup) {
			Bundle b = new Bundle();

			b.putString("url", "http://2014.scoreapp.example/3g/live/live_" + ScoreLangue.langueStr + ".shtml");

			Intent intent = new Intent(ScoreStatic.COMMON_NAME + "AboutUsWebViewActivity");
			intent.putExtras(b);
			context.startActivity(intent);

		} else if (id == R.id.llLeftBack) {
			hideDropDownMenu();
			SevenSdk.showUserInfoView();

		}

	}

	@Override
	public void onClick(View v) {
		hideDropDownMenu();
		// 无网络时点击打开系统设置
		if (v.getId() == R.id.ll_ll_NotData && context != null) {
			// API levels above 10 open the general settings screen; older ones open the wireless
			// settings.
			if (Build.VERSION.SDK_INT > 10) {
				context.startActivity(new Intent("android.settings.SETTINGS"));
			} else {
				context.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
			}
		}
	}

	/**
	 * Persists settings, including any odds type just set, and applies the score odds type to the
	 * list.
	 */
	public void editOddsType() {
		ScoreStatic.settingData.save(context);

		if (slvLiveScoreList != null) {
			slvLiveScoreList.setOddsType(OddsController.scoreOddsTypeInt);
		}
	}

	/**
	 * Inverts the SDK rank flag, updates the sort icon, stores the flag and rebuilds the list;
	 * requires the drop-down menu to exist.
	 */
	public void currentSortChange() {
		
		boolean isRankByType = SevenSdk.getScoreAndOddsRankBy();
		
		if (isRankByType) {
			isRankByType = false;
		} else {
			isRankByType = true;
		}

		ddmLiveScoreDropMenu.switchSortIco(isRankByType);

		SevenSdk.setScoreAndOddsRankBy(isRankByType);
		refreshData(true);

	}

	public void refreshScoreLog() {
		if (scoreLogListDialog != null) {
			scoreLogListDialog.refreshList();
		}
	}

	public void setDlMain(DrawerLayout dlMain) {
		this.dlMain = dlMain;
	}

	/**
	 * Returns true and reruns the chain from the attention step only on the followed tab with an
	 * edited attention string; the cleared arrays make that step fetch the attention list again.
	 */
	public boolean IsChangeAttention(boolean isShowWaiting) {
		boolean re = false;

		if (viewType == 5) {

			if (AttentionController.attentionMap != null && AttentionController.isEditAttentionStr()) {

				if (AnalyticController.attentionCupAry != null && AnalyticController.attentionMatchAry != null
						&& AnalyticController.attentionMatchAry != null) {
					AnalyticController.attentionCupAry.start(Option.write);
					AnalyticController.attentionMatchAry.start(Option.write);
					AnalyticController.attentionCupAry.clear();
					AnalyticController.attentionMatchAry.clear();
					AnalyticController.attentionCupAry.end();
					AnalyticController.attentionMatchAry.end();
				}

				getDataControl(DataControl.attionscore,isShowWaiting);

				re = true;
			}

		}
		return re;
	}

	public void reRotateAutoAnim() {
		if (slvLiveScoreList != null) {
			slvLiveScoreList.reRotateAutoAnim();
		}
	}

	/**
	 * Returns false only when the live arrays are all non-empty, the score odds settings are
	 * incomplete, the attention arrays are non-empty, attentionMap exists and the attention odds
	 * settings are incomplete; every other case returns true.
	 */
	public boolean IsAtuoData() {
		boolean re = true;
		if (AnalyticController.liveCupAry.size() <= 0 || AnalyticController.liveMatchAry.size() <= 0
				|| AnalyticController.liveMatchFilterAry.size() <= 0) {
			re = true;

		} else if ((OddsController.scoreCompanyInt > 0)
				&& (OddsController.scoreCompanyStr != null && OddsController.scoreCompanyStr.length() > 0)
				&& (OddsController.scoreOddsTypeInt > 0)) {

			re = true;

		} else if (AnalyticController.attentionCupAry.size() <= 0
				|| AnalyticController.attentionMatchAry.size() <= 0) {
			re = true;

		} else if (AttentionController.attentionMap == null) {
			re = true;

		} else if ((OddsController.attentionCompanyInt > 0)
				&& (OddsController.attentionCompanyStr != null && OddsController.attentionCompanyStr.length() > 0)
				&& (OddsController.attentionOddsTypeInt > 0)) {

			re = true;

		} else {
			re = false;
		}

		return re;
	}

	/**
	 * The company result is read from ScoreStatic.companyActivityRel and companyActivityType, and
	 * only when companyActivityIsChange is set; otherwise both stay 0 and nothing happens.
	 */
	public void onComResult(int relR, int typeR, boolean isShowWaiting) {
		int rel = 0;
		int type = 0;

		if (ScoreStatic.companyActivityIsChange) {
			rel = ScoreStatic.companyActivityRel;
			type = ScoreStatic.companyActivityType;
		}

		DebugUtil.error(TAG, "公司返回数据：type:" + type);

		if ((type > 0) && (rel > 0)) { // 返回变化
			DebugUtil.debug(TAG, "返回变化：" + rel);

			// Work is done on the page stored in ScoreStatic.liveScoreView, and only when its
			// score company settings are complete.
			if ((ScoreStatic.liveScoreView != null)
					&& ((OddsController.scoreCompanyInt > 0)
							&& (OddsController.scoreCompanyStr != null && OddsController.scoreCompanyStr.length() > 0) && (OddsController.scoreOddsTypeInt > 0))) { // 全局控制

				// Result 1 or 5 updates the company label and odds type and refetches odds; result
				// 4 only applies the odds type.
				if ((rel == 1) || (rel == 5)) {
					ScoreStatic.liveScoreView.ddmLiveScoreDropMenu.setCompanyText(OddsController.scoreCompanyStr);
					ScoreStatic.liveScoreView.editOddsType();
					ScoreStatic.liveScoreView.getOddsData(isShowWaiting);
				} else if (rel == 4) {
					ScoreStatic.liveScoreView.editOddsType();
				}
			}
		}
	}

	/**
	 * Clears both odds stores and reruns the two odds steps; each step continues along the chain
	 * from where it is entered.
	 */
	public void getOddsData(boolean isShowWaiting) {

		clearLiveScoreOdds();
		clearAttentionOdds();

		if (isShowWaiting) {
			showWaitDialog();
		}

		DebugUtil.saveLog("触发getOddsData  获取指数数据 将调用getLiveScore（）   ScoreNextVersion："
				+ AnalyticController.ScoreNextVersion, 1);

		// 即时比分指数比分指数
		getDataControl(DataControl.liveodd,isShowWaiting);
		// 关注比赛指数
		getDataControl(DataControl.attionodd,isShowWaiting);

	}

	/**
	 * 清除赛事关注指数
	 */
	private void clearAttentionOdds() {
		// Besides emptying the attention odds, the attention odds version string is reset to
		// empty.
		if (OddsController.attentionOddsVector != null) {
			OddsController.attentionOddsVector.start(Option.write);
			OddsController.attentionOddsVector.clear();
			OddsController.attentionOddsVector.end();
		}
		OddsController.attentionOddsNextVersion = "";
	}

	/**
	 * Inverts the rank flag and rebuilds the list, without touching the sort icon.
	 */
	public void ChangeCurrentSort() {

		if (SevenSdk.getScoreAndOddsRankBy()) {
			setCurrentSort(false);
		} else {
			setCurrentSort(true);
		}

		refreshData(true);
	}

	private void setCurrentSort(boolean currentSort) {
		SevenSdk.setScoreAndOddsRankBy(currentSort);
	}

	/**
	 * After a login, an SDK host with cups already allocated only reruns the refresh step,
	 * otherwise the full chain; without a login the loading indicators are just stopped.
	 */
	public void loginAfter() {
		if (ScoreStatic.isLogin) {
			
			if (ScoreStatic.settingData != null && ScoreStatic.settingData.isHost_isSDK()) {
				if (AnalyticController.liveCupAry != null) {
					getDataControl(DataControl.refresh, true);
				} else {
					getDataControl(DataControl.livescore, true);
				}
			}
			
		} else {
			onLoad();
			dismissWaitDialog();
			
		}
	}

	/**
	 * Unlike the drop-down item, this builds the filter action from ScoreStatic.FILTER_NAME.
	 */
	public void startFilter() {
		Bundle b = new Bundle();
		b.putInt("type", 1);
		Intent intent = new Intent(ScoreStatic.FILTER_NAME + "FilterActivity");
		intent.putExtras(b);

		context.startActivity(intent);

	}

	/**
	 * Visibility is changed only when it differs, for this and hideTabView.
	 */
	public void showTabView() {
		if (tmvLiveScoreTab != null) {
			if (tmvLiveScoreTab.getVisibility() != View.VISIBLE) {
				tmvLiveScoreTab.setVisibility(View.VISIBLE);
			}
		}
	}

	public void hideTabView() {
		if (tmvLiveScoreTab != null) {
			if (tmvLiveScoreTab.getVisibility() != View.GONE) {
				tmvLiveScoreTab.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Set to false on the first attempt in showGuide.
	 */
	public boolean showGuideBool = true;
	private GuideLiveScoreClickDialog guideLiveScoreClickDialog;

	/**
	 * Never runs during the splash; the guide also requires no update prompt showing and the
	 * first-time check to pass.
	 */
	public void showGuide() {

		if (!ScoreStatic.isSplash) {
			DebugUtil.debug("zd", "-showGuide");

			// The guide is tried once per page (showGuideBool). If the SDK view is not type 0 (live
			// scores) yet, the flag is re-armed for the next call.
			if (showGuideBool && SevenSdk.viewType == 0 && !ScoreStatic.isShowUpdate) {
				showGuideBool = false;

				// The dialog is created once and reused; the first-time record is saved only after
				// it is actually shown, so it appears once.
				if (guideLiveScoreClickDialog == null
						|| (guideLiveScoreClickDialog != null && !guideLiveScoreClickDialog.isShowing())) {
					// 第一次点击比分

					if (FirstTimeController.checkLiveScoreClickFirstTime(context)) {
						if (guideLiveScoreClickDialog == null) {
							guideLiveScoreClickDialog = new GuideLiveScoreClickDialog(context, R.style.guide_Dialog);
						} else {
							if (guideLiveScoreClickDialog != null && guideLiveScoreClickDialog.isShowing()) {
								guideLiveScoreClickDialog.dismiss();
							}
						}
						if (SevenSdk.viewType == 0) {
							guideLiveScoreClickDialog.show();
							FirstTimeController.saveLiveScoreClickFirstTime(context);
						} else {
							showGuideBool = true;
						}

					}

				}

			}

		}
	}

	/**
	 * Dismisses the guide if it was ever created.
	 */
	public void hideGuide() {
		if (guideLiveScoreClickDialog != null) {
			guideLiveScoreClickDialog.dismiss();
		}
	}

	/**
	 * Stores the match as the pending follow change and fetches the attention list and its odds;
	 * the type 3 UI event then sends the change to the server.
	 */
	public void login7mAfterAttention(MatchBean matchBean, boolean isShowWaiting) {
		if (isShowWaiting) {
			showWaitDialog();
		}

		attentionMatchBean = matchBean;

		if (matchBean != null) {
			attentionMatchId = matchBean.getMid();
		} else {
			attentionMatchId = "";
		}

		getAttention(isShowWaiting);
		getAttentionOdds(isShowWaiting);

	}

	/**
	 * Reapplies the skin by re-running the menu, tab and list setup.
	 */
	public void changeSkin() {

		if (tmvLiveScoreMenu != null) {
			// Resetting currentToolbar to -1 makes the following init calls treat the toolbar as
			// new.
			tmvLiveScoreMenu.currentToolbar = -1;
		}
		initTopMenu();

		if (tmvLiveScoreTab != null) {
			tmvLiveScoreTab.currentToolbar = -1;
		}

		// Dropped so the log dialog is rebuilt with the new skin on next use.
		if (scoreLogListDialog != null) {
			scoreLogListDialog = null;
		}

		initTabMenu();
		// Every tab is hidden first, then only the tab for the current viewType is shown.
		tmvLiveScoreTab.hideAllTab();
		tmvLiveScoreTab.showTabIndex(viewType);

		initScoreList();

	}

}
