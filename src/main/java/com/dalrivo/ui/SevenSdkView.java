/*
 * Hosts the score SDK's main screen inside a FrameLayout: initData loads settings, registers this
 * object on the event bus and NetManager, sets up global controllers and receivers in ScoreStatic,
 * inflates the layout and shows it. initData must run first, because it sets context and
 * SevenSdkVG, which almost every other method uses. showView switches between screen objects (live
 * scores, finished, fixtures, combined, odds, database, user info, news); each is created once,
 * kept in ScoreStatic and re-shown later, while viewType tells the quick-menu actions which list
 * to target. Background SevenSdkBg events drive login, server-time and recommended-cup requests
 * and their replies. Main-thread SevenSdkUi events route selection results, refreshes and goal
 * notices, and a small timer thread with a Handler hides the goal notice bar.
 */
package com.dalrivo.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telvitra.R;
import com.dalrivo.api.ASevenSdkView;
import com.dalrivo.beans.MatchBean;
import com.dalrivo.beans.SettingBean;
import com.dalrivo.beans.UserBean;
import com.dalrivo.beansevent.AllTimeControllerEventBg;
import com.dalrivo.beansevent.SevenSdkBg;
import com.dalrivo.beansevent.SevenSdkUi;
import com.dalrivo.beansevent.UpdateOddMatchThreadEventBg;
import com.dalrivo.common.DateTime;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.LogoCheck;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreFlag;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.connection.LiveScoreMatchDataManager;
import com.dalrivo.controller.AllTimeController;
import com.dalrivo.controller.CupController;
import com.dalrivo.controller.LoadingController;
import com.dalrivo.controller.NetStateController;
import com.dalrivo.controller.NetworkController;
import com.dalrivo.controller.OddsController;
import com.dalrivo.controller.ToastController;
import com.dalrivo.database.DBHandle;
import com.dalrivo.deal.AMainBaseActivity;
import com.dalrivo.deal.Database;
import com.dalrivo.deal.Finished;
import com.dalrivo.deal.FinishedAndFixture;
import com.dalrivo.deal.Fixture;
import com.dalrivo.deal.LiveOdds;
import com.dalrivo.deal.LiveScore;
import com.dalrivo.deal.NewsList;
import com.dalrivo.deal.UserInfo;
import com.dalrivo.dialog.ScoreLogListDialog;
import com.dalrivo.network.NetManager;
import com.dalrivo.network.NetPriority;
import com.dalrivo.network.interfaces.GetRecomCup;
import com.dalrivo.network.interfaces.GetSeverTime;
import com.dalrivo.network.NetEvent;
import com.dalrivo.poster.eventbus.Subscribe;
import com.dalrivo.poster.eventbus.ThreadMode;
import com.dalrivo.receiver.NetStateReceiver;
import com.dalrivo.receiver.TestUpdateReceiver;
import com.dalrivo.receiver.TimeZoneReceiver;
import com.dalrivo.safety.Option;

import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * 主页总管理器 功能： 1.总体管理
 * 
 * 
 */
public class SevenSdkView extends ASevenSdkView implements DialogInterface.OnKeyListener,
		LoadingController.OnLoginStatusListener, TimeZoneReceiver.OnTimeZoneChangedListener,
		MainButton.OnMainButtonClickListener {
	private String TAG = "cdy-SevenSdkView";
	/**
	 * Set by initData to the given activity; the casts to AMainBaseActivity further down assume
	 * that activity type.
	 */
	private Context context;
	/**
	 * Name of the SharedPreferences file that holds the sort-by-type flags read and written by the
	 * rank getters and setters at the end of the class.
	 */
	public static String SP_FILTE_RANK_NAME = "sp_filte_rank_name";
	/**
	 * Root of the inflated main layout, built by initMyView and re-added as the only child by
	 * showSDKView.
	 */
	private FrameLayout SevenSdkVG;
	/**
	 * Static, so it is shared by every instance; isWaitDialogShow reads it and dismissWaitDialog
	 * dismisses it and resets it to null.
	 */
	private static ProgressDialog dialog; // 提示点击Back键Dialog
	/**
	 * Static drawer set through setDlMain and passed to most screen objects when they are first
	 * built; if it is not set before then, they receive null.
	 */
	private static DrawerLayout dlMain; // 主抽屉
	/**
	 * Kept so that registerNetStateReceiver(false) can unregister the same instance and true calls
	 * reuse it.
	 */
	private NetStateReceiver netRecevier;
	/**
	 * Created lazily by login7mAndSendUserInfo; its results come back through onLoginSucess and
	 * onLoginFail.
	 */
	private LoadingController loadingController;
	// 比分提示
	private boolean isShowScore = true;
	/**
	 * Goal notice bar found in showMain; showScore fills it, and a tap or the dismiss timer hides
	 * it.
	 */
	private ScoreNoticeLinear snlScoreNotice;

	/**
	 * Handle of the last queued server-time request, kept so getServiceTime can cancel it before
	 * it queues a new one.
	 */
	private int mGetServiceTimeHandle;
	/**
	 * Same role as mGetServiceTimeHandle, for the recommended-cup request.
	 */
	private int mGetRecomCup;

	/**
	 * Passed to NewsList when the news screen is first built, so setmActivity should be called
	 * before the news screen is first shown.
	 */
	private FragmentActivity mActivity;

	// 快捷菜单
	public MainButton mainButton;

	/**
	 * Optional host callback; when it is null, the quick-menu buttons fall back to the built-in
	 * actions.
	 */
	private OnMClickListener mOnMClickListener;

	public int spIndexFixture = 0;
	public int spIndexFinished = 1;
	public int spIndexFinishedAndFixture = 2;

	/**
	 * The constructors only pass through to the superclass; all setup waits for initData.
	 */
	public SevenSdkView(Context context) {
		super(context);
	}

	public SevenSdkView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Order matters: settings are loaded if absent, the logo check may abort early, the bus
	 * registrations are refreshed, global data is initialised, controllers and receivers are
	 * created (init), the layout is inflated (initMyView), the notice bar is wired (showMain,
	 * which needs SevenSdkVG), and only then is the layout attached.
	 */
	@Override
	public void initData(Activity activity) {
		ScoreStatic.APP_PACKAGE = activity.getPackageName();
		this.context = activity;
		if (ScoreStatic.settingData == null) {
			initSettingData();
		}

		// In SDK mode a failed logo check shows a toast and returns before anything is registered
		// or inflated, so the view stays empty.
		if (ScoreStatic.settingData != null && ScoreStatic.settingData.isHost_isSDK()) {
			LogoCheck lc = new LogoCheck();
			if (!lc.isLogoReady(activity)) {
				Toast.makeText(activity, "下拉Logo不能修改哦！", Toast.LENGTH_SHORT)
						.show();
				return;
			}
		}

		// A repeated initData first drops the existing event-bus and NetManager registrations and
		// then registers again. Both unregisters are guarded by the event-bus check alone.
		if (ScoreStatic.eventBus.isRegistered(this)) {
			ScoreStatic.eventBus.unregister(this);
			NetManager.getInstance().unregister(this);
		}
		ScoreStatic.eventBus.register(this);
		NetManager.getInstance().register(this);
		// 初始化数据
		ScoreStatic.initAllData(activity);

		init(activity);

		initMyView();
		showMain();

		// settingData has already been filled by initSettingData when it was absent, so it is used
		// here without a null check. The quick-menu button is wired only in SDK mode; otherwise
		// mainButton stays null.
		if (ScoreStatic.settingData.isHost_isSDK()) {
			ButtonMain();
		}
		showSDKView();

		// 注册update广播接收器
		TestUpdateReceiver testUpdateReceiver = new TestUpdateReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ScoreFlag.FLAG_TEST_7M);
		activity.registerReceiver(testUpdateReceiver, intentFilter);
	}

	/**
	 * Replaces any children with the inflated layout, sized to fill this view; initMyView must
	 * have run first.
	 */
	public void showSDKView() {
		DebugUtil.debug(TAG, "SevenSdkView 内部：SDK:" + SevenSdkVG);
		removeAllViews();
		addView(SevenSdkVG, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT));
	}

	// 初始化样式
	private void initMyView() {
		// The layout is inflated with a null parent, so its layout params are set explicitly. The
		// root then gets the click listener that toggles the quick menu, and the skin's tab-menu
		// background colour.
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		SevenSdkVG = (FrameLayout) inflater.inflate(R.layout.sevenm_sdk_main,
				null, true);
		SevenSdkVG.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT));
		if (SevenSdkVG == null) {
			DebugUtil.debug(TAG, "SevenSdkVG==null");
		} else {
			SevenSdkVG.setOnClickListener(new MonClick());
			SevenSdkVG.setBackgroundColor(ScoreStatic.skinController
					.getSkinColor(R.color.tab_menu_bottom));
		}

	}

	/**
	 * 初始化
	 */
	private void init(Context context) {
		// Creates the global network controller before the net-state receiver is registered; the
		// user bean and the cup filters are then initialised.
		ScoreStatic.mNetworkController = new NetworkController(context);

		// 判断网络类型
		NetStateController.init(context);
		// 添加网络监听器
		registerNetStateReceiver(true);

		// 初始化个人数据
		initUserInfo();

		// 判断收藏的赛事筛选信息有效性
		initCupFilt();

		// 系统时间更改监听器
		IntentFilter filter = new IntentFilter();
		// Listens for the minute tick, manual time changes, date changes and time-zone changes;
		// the receiver is registered on the given context and is not stored.
		filter.addAction(Intent.ACTION_TIME_TICK);
		filter.addAction(Intent.ACTION_TIME_CHANGED);
		filter.addAction(Intent.ACTION_DATE_CHANGED);
		filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
		context.registerReceiver(new TimeChangedReceiver(), filter);

		// TimeController is only created here; background state 15 initialises it later.
		// TimeChangedReceiver posts to its eventBus, so it has to exist before the first tick
		// arrives.
		ScoreStatic.TimeController = new AllTimeController();
	}

	/**
	 * 快捷按钮
	 */
	private void ButtonMain() {
		// The instance found in the inflated layout replaces the one built on this line, and only
		// that layout instance is initialised and given this view as its click listener.
		mainButton = new MainButton(context);
		mainButton = (MainButton) SevenSdkVG.findViewById(R.id.SDK_MBmian);
		mainButton.init(context);
		mainButton.setMainButtonClickListener(this);
	}

	/**
	 * Replaces the global time controller with a fresh one and initialises it with this view.
	 */
	private void StartAllTime() {
		ScoreStatic.TimeController = new AllTimeController();
		ScoreStatic.TimeController.init(context, this);
	}

	/**
	 * Builds the login controller once and reuses it; connectionAndSendUserInfo reports back
	 * through the OnLoginStatusListener methods below.
	 */
	private void login7mAndSendUserInfo() {
		if (loadingController == null) {
			loadingController = new LoadingController(context);
			loadingController.setOnLoginStatusListener(this);
		}
		loadingController.connectionAndSendUserInfo();
	}

	// 获取服务器时间
	private void getServiceTime() {
		// Cancels the previous server-time request, then queues a new high-priority one with
		// request code 138; onEventAsync matches that code to parse the reply.
		NetManager
				.getInstance()
				.cancleRequest(mGetServiceTimeHandle);
		GetSeverTime getServerTime = new GetSeverTime(SevenSdkBg.class,
				138);
		mGetServiceTimeHandle = NetManager.getInstance().addRequest(
				getServerTime, NetPriority.hight);
	}

	/**
	 * 显示界面
	 */
	private void showMain() {
		// Shows the loading frame with the skin's background colour. If a refresh is already
		// running, showWaitDialog is asked to show the data-loading text.
		FrameLayout llMain = (FrameLayout) SevenSdkVG
				.findViewById(R.id.SDK_llMainLoad);
		llMain.setBackgroundColor(ScoreStatic.skinController
				.getSkinColor(R.color.allBackground));
		llMain.setVisibility(View.VISIBLE);

		if (ScoreStatic.isRefreshing) {
			showWaitDialog(ScoreLangue.live_score_get_data);
		}

		// The notice bar gets its skinned background and is initialised before the tap-to-hide
		// listener is set.
		snlScoreNotice = (ScoreNoticeLinear) SevenSdkVG
				.findViewById(R.id.SDK_snlScoreNotice);
		snlScoreNotice.setBackgroundDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.xml.sevenm_score_notice_view_bg));
		snlScoreNotice.initView(context);
		snlScoreNotice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				snlScoreNotice.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Replaces the global user bean with a newly initialised one on each call.
	 */
	private void initUserInfo() {
		ScoreStatic.userBean = new UserBean();
		ScoreStatic.userBean.init(context);
	}

	/**
	 * 初始化设置信息
	 */
	private void initSettingData() {
		// Loads the settings and derives globals from them: the app time zone, the mobile-data
		// refresh interval (UPDATE_TIME_GPRS) and the language, which is applied with
		// initLanguage.
		ScoreStatic.settingData = new SettingBean(context);

		ScoreStatic.refreshAppTimeZone();
		ScoreStatic.UPDATE_TIME_GPRS = ScoreStatic.settingData
				.getFsUpdateFre();
		// 语言
		ScoreStatic.LANGUAGE_ID = ScoreStatic.settingData.getLanguageId();
		ScoreStatic.initLanguage();

		// 通信地址
		int serviecId = ScoreStatic.settingData.getServiceId();
		// Only service ids 1 and 2 assign SERVER_URL_LOGIN; any other id keeps the value it
		// already has.
		if (serviecId == 1) {
			ScoreStatic.SERVER_URL_LOGIN = "http://mobile.scoreservice.example/";
			DebugUtil.debug(TAG, "上次选择为联通线路");
		} else if (serviecId == 2) {
			ScoreStatic.SERVER_URL_LOGIN = "http://mobile.scoreservice.example/";
			DebugUtil.debug(TAG, "上次选择为电信线路");
		}

	}

	/**
	 * 初始化赛事筛选类
	 */
	private void initCupFilt() {
		// Reads six stored entries: ids 1 to 3 are the saved cup selections applied to the live,
		// finished and fixture filters, and ids 4 to 6 are their matching dates.
		DBHandle dBHandle = new DBHandle(context);
		dBHandle.open();
		String cup1 = dBHandle
				.getCupSelected(1);
		String cup2 = dBHandle
				.getCupSelected(2);
		String cup3 = dBHandle
				.getCupSelected(3);
		String cupTime1 = dBHandle
				.getCupSelected(4);
		String cupTime2 = dBHandle
				.getCupSelected(5);
		String cupTime3 = dBHandle
				.getCupSelected(6);
		// The handle is closed before any date is parsed or filter updated, so the database is not
		// held open during that work.
		dBHandle.close();
		Date d = new Date();
		// A saved selection is applied only when it is non-empty and its stored date is not later
		// than now. For example, with a stored date one day ahead, compareTo returns a negative
		// value and the live list falls back to liveSelectAll = false.
		if (cup1 == null || cup1.length() <= 0
				|| d.compareTo(ScoreCommon.StringToDate(cupTime1)) < 0) {
			ScoreStatic.liveSelectAll = false;
		} else {
			// The filter list is replaced between start(Option.write) and end(), and only when the
			// global list already exists.
			if (ScoreStatic.AllFilterStr != null) {
				ScoreStatic.AllFilterStr.start(Option.write);
				ScoreStatic.AllFilterStr
						.setAll(ScoreCommon.getCupFiltList(cup1));
				ScoreStatic.AllFilterStr.end();
			}
		}
		// Unlike the live case, an absent or future-dated selection here sets the select-all flag
		// to true.
		if (cup2 == null || cup2.length() <= 0
				|| d.compareTo(ScoreCommon.StringToDate(cupTime2)) < 0) {
			ScoreStatic.finishedSelectAll = true;
		} else {
			if (ScoreStatic.finishedCupFilterStr != null) {
				ScoreStatic.finishedCupFilterStr.start(Option.write);
				ScoreStatic.finishedCupFilterStr.setAll(ScoreCommon
						.getCupFiltList(cup2));
				ScoreStatic.finishedCupFilterStr.end();
			}
		}
		if (cup3 == null || cup3.length() <= 0
				|| d.compareTo(ScoreCommon.StringToDate(cupTime3)) < 0) {
			ScoreStatic.fixtureSelectAll = true;
		} else {
			if (ScoreStatic.fixtureCupFilterStr != null) {
				ScoreStatic.fixtureCupFilterStr.start(Option.write);
				ScoreStatic.fixtureCupFilterStr.setAll(ScoreCommon
						.getCupFiltList(cup3));
				ScoreStatic.fixtureCupFilterStr.end();
			}
		}
	}

	/**
	 * Same cancel-then-queue pattern as getServiceTime, with request code 139. getRecommend also
	 * calls it again 5000 ms after a failed parse.
	 */
	private void GetRecomCupConnection() {
		NetManager
				.getInstance()
				.cancleRequest(mGetRecomCup);
		GetRecomCup Grc = new GetRecomCup(SevenSdkBg.class,
				139);
		mGetRecomCup = NetManager.getInstance().addRequest(Grc,
				NetPriority.hight);
	}

	/**
	 * Index mapping: 0 live scores, 1 finished, 2 fixtures, 3 combined finished-and-fixture, 4
	 * live odds, 5 database, 6 news or user info depending on LANGUAGE_ID, 7 news. viewType is set
	 * before the switch, so an index outside 0 to 7 still changes viewType but shows nothing. Only
	 * indices 0 to 3 notify mOnMClickListener.
	 */
	@Override
	public void showView(int index) {
		// When shortcut buttons are not shown globally, the quick menu's open sub-buttons are
		// closed first.
		if (!ScoreStatic.allIsShowShortCutBtn) {
			mainButton.closeOtherButton();
		}
		// Makes sure the live match data manager exists before any screen is shown.
		initLiveScoreUpdate();

		DebugUtil.debug(TAG, "显示:" + index);
		int type = index - 1;
		viewType = index;

		switch (index) {
		case 0:
			initLiveScore();
			if (mOnMClickListener != null)
				mOnMClickListener.onViewTypeChange(0);
			break;
		case 1:
			initFinished();
			if (mOnMClickListener != null)
				mOnMClickListener.onViewTypeChange(1);
			break;
		case 2:
			initFixture();
			if (mOnMClickListener != null)
				mOnMClickListener.onViewTypeChange(2);
			break;
		case 3:
			initFAF();
			if (mOnMClickListener != null)
				mOnMClickListener.onViewTypeChange(3);
			break;
		case 4:
			initLiveOdds();
			break;
		case 5:
			initDatabase();
			break;
		case 6:
			if (ScoreStatic.LANGUAGE_ID == 6) {
				initNews();
			} else {
				initUserInfoView();
			}
			break;
		case 7:
			initNews();
			break;

		default:
			break;
		}
	}

	public void initUserInfoView() {
		// On a re-show, user info is fetched again only after a login or a language change; that
		// flag is then cleared on this path.
		if (ScoreStatic.userInfoView == null) {
			DebugUtil.debug(TAG, "用户中心未初始化");
			ScoreStatic.userInfoView = new UserInfo(context, this);
		} else {
			DebugUtil.debug(TAG, "用户中心已初始化");
			ScoreStatic.userInfoView.showUserInfoView();
			if (ScoreStatic.isJustLoginSuccessBackOrLangueChane) {
				ScoreStatic.userInfoView.getUserInfo();
			}
			ScoreStatic.isJustLoginSuccessBackOrLangueChane = false;
		}
	}

	/**
	 * 资料库
	 */
	public void initDatabase() {
		// The first call builds the database screen with the drawer; later calls re-show it and
		// rebuild its top menu.
		if (ScoreStatic.databaseView == null) {
			DebugUtil.debug(TAG, "资料库未初始化");
			ScoreStatic.databaseView = new Database(context, this);
			ScoreStatic.databaseView.setDlMain(dlMain);
		} else {
			DebugUtil.debug(TAG, "资料库已初始化");
			ScoreStatic.databaseView.showDatabaseView();
			ScoreStatic.databaseView.initTopMenu();
		}
	}

	/**
	 * 即时指数
	 */
	public void initLiveOdds() {
		LiveScore liveScoreView = ScoreStatic.liveScoreView;
		// The first call only builds the odds screen. Later calls re-show it, rebuild the top
		// menu, reload odds when oddsTure is set, restart the refresh animation, force a refresh,
		// and post state 11 to the odds update thread.
		if (ScoreStatic.liveOddsView == null) {
			DebugUtil.debug(TAG, "即时指数未初始化");
			ScoreStatic.liveOddsView = new LiveOdds(context, this);
			ScoreStatic.liveOddsView.setDlMain(dlMain);
		} else {
			DebugUtil.debug(TAG, "即时指数已初始化");
			ScoreStatic.liveOddsView.showLiveOddsView();
			ScoreStatic.liveOddsView.refreshTopMenu();
			if (ScoreStatic.liveOddsView.oddsTure) {
				ScoreStatic.liveOddsView.getData(true);
			}
			ScoreStatic.liveOddsView.reRotateAutoAnim();
			
			// 即时指数刷新
			ScoreStatic.liveOddsView.refreshData(true);
			// 切换刷新
			UpdateOddMatchThreadEventBg oddse = new UpdateOddMatchThreadEventBg();
			oddse.resultState = 11;
			ScoreStatic.eventBus.post(oddse);
			
		}
	}

	/**
	 * 赛程完场
	 */
	private void initFAF() {
		// Unlike the separate finished and fixture screens, the combined screen gets the drawer
		// when it is first built.
		if (ScoreStatic.finishedandfixtureView == null) {
			ScoreStatic.finishedandfixtureView = new FinishedAndFixture(
					context, this);
			ScoreStatic.finishedandfixtureView.setDlMain(dlMain);
		} else {
			DebugUtil.debug(TAG, "完场已初始化");
			ScoreStatic.finishedandfixtureView.showLiveScoreView();
			// FaftType 0 reloads the finished half; any other value reloads the fixture half.
			// refresh then runs in both cases.
			if (FinishedAndFixture.FaftType == 0)
				ScoreStatic.finishedandfixtureView.getFinished();
			else
				ScoreStatic.finishedandfixtureView.getFixture();
			ScoreStatic.finishedandfixtureView.refresh();
		}
	}

	/**
	 * 新闻资讯
	 */
	private void initNews() {
		// NewsList needs mActivity, so setmActivity must have been called before the first news
		// screen is built.
		if (ScoreStatic.mNewsList == null) {
			ScoreStatic.mNewsList = new NewsList(context, this,
					mActivity);
			ScoreStatic.mNewsList.setDlMain(dlMain);
		} else {
			ScoreStatic.mNewsList.showView();
			ScoreStatic.mNewsList.reRotateAutoAnim();
		}
	}

	public void setmActivity(FragmentActivity mActivity) {
		this.mActivity = mActivity;

	}

	private void initLiveScoreUpdate() {
		// Built lazily with a null second argument and the value 1; background state 12 also
		// triggers this.
		if (ScoreStatic.fsdManager == null) {
			ScoreStatic.fsdManager = new LiveScoreMatchDataManager(context,
					null, 1);
		}
	}

	/**
	 * 初始化完场
	 */
	private void initFinished() {
		// Re-showing reloads the finished list and then refreshes it; the first call only builds
		// the screen.
		if (ScoreStatic.finishedView == null) {
			DebugUtil.debug(TAG, "完场未初始化");
			ScoreStatic.finishedView = new Finished(context, this);
		} else {
			DebugUtil.debug(TAG, "完场已初始化");
			ScoreStatic.finishedView.showLiveScoreView();
			ScoreStatic.finishedView.getFinished();
			ScoreStatic.finishedView.refresh();

		}
	}

	/**
	 * 初始化赛程
	 */
	private void initFixture() {
		// Re-showing reloads fixtures and then asks for an immediate refresh on each switch to
		// this screen.
		if (ScoreStatic.fixtureView == null) {
			DebugUtil.debug(TAG, "赛程未初始化");
			ScoreStatic.fixtureView = new Fixture(context, this);
		} else {
			DebugUtil.debug(TAG, "赛程已初始化");
			ScoreStatic.fixtureView.showLiveScoreView();
			ScoreStatic.fixtureView.getFixture();
			// 切换界面主动请求
			ScoreStatic.fixtureView.refresh();

		}
	}

	/**
	 * 初始化即时比分
	 */
	private void initLiveScore() {
		// On a re-show, a full data refresh is requested only when IsChangeAttention(true) returns
		// false. The animation and refresh run either way.
		if (ScoreStatic.liveScoreView == null) {
			DebugUtil.error(TAG, "即时比分未初始化");
			ScoreStatic.liveScoreView = new LiveScore(context, this);
			ScoreStatic.liveScoreView.setDlMain(dlMain);
		} else {
			DebugUtil.debug(TAG, "即时比分已初始化");
			ScoreStatic.liveScoreView.showLiveScoreView();
			if (!ScoreStatic.liveScoreView.IsChangeAttention(true)) {
				ScoreStatic.liveScoreView.getDataControl(LiveScore.DataControl.refresh,
						false);
			}
			ScoreStatic.liveScoreView.reRotateAutoAnim();
			// 切换界面主动请求
			ScoreStatic.liveScoreView.refresh();

		}
	}

	@Override
	public void isShowScore(boolean isShow) {
		isShowScore = isShow;
	}

	private void showScore(Vector<MatchBean> matchBeanList) {
		// Shows only the last element of the vector. An empty vector, a disabled notice or a
		// missing bar does nothing. Each score that is shown restarts the auto-hide timer.
		if (isShowScore && snlScoreNotice != null && matchBeanList.size() > 0) {
			MatchBean matchBean = matchBeanList
					.get(matchBeanList.size() - 1);
			snlScoreNotice.showScore(matchBean);
			startDismissScoreTimer();
		}
	}

	/**
	 * Makes MyThread use the 8000 ms first wait. startDismissScoreTimer sets it, and the thread
	 * clears it after that first wait.
	 */
	private boolean isJustStart = true;
	private final int MSG_OPERATION = 0;
	/**
	 * Bound to the Looper of the thread that builds this view. On MSG_OPERATION it posts
	 * SevenSdkUi type 1, which hides the notice bar, and then stops the timer thread, so that
	 * thread sends nothing more after its current sleep.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_OPERATION: {
				if (null != snlScoreNotice) {
					SevenSdkUi event = new SevenSdkUi();
					event.type = 1;
					ScoreStatic.eventBus.post(event);
				}
				stopDismissScoreTimer();
			}
				break;
			}
		}
	};

	/**
	 * The current auto-hide thread, or null when none is running.
	 */
	private MyThread mMyThread = null;

	private void startDismissScoreTimer() {
		// Any running thread is stopped first, so each new score resets the 8-second countdown
		// instead of running two timers.
		stopDismissScoreTimer();
		isJustStart = true;

		if (mMyThread != null) {
			mMyThread.stopSelf();
			mMyThread = null;
		}
		mMyThread = new MyThread();
		mMyThread.start();
	}

	private void stopDismissScoreTimer() {
		// Only sets the stop flag. A sleeping thread finishes its sleep, sees the flag and exits
		// without sending a message.
		if (mMyThread != null) {
			mMyThread.stopSelf();
			mMyThread = null;
		}
	}

	/**
	 * 网络监听器
	 * 
	 * @param flag
	 *            true 注册，false 注销
	 */
	public void registerNetStateReceiver(boolean flag) {
		// Registration uses the application context, so the receiver stays registered beyond the
		// activity until registerNetStateReceiver(false) is called.
		if (flag) {
			DebugUtil.debug("NetStateReceiver网络监听器初始化");
			if (netRecevier == null) {
				netRecevier = new NetStateReceiver(context, this);
			}
			IntentFilter intent = new IntentFilter(
					"android.net.conn.CONNECTIVITY_CHANGE");
			context.getApplicationContext()
					.registerReceiver(netRecevier, intent);
		} else {
			if (netRecevier != null) {
				context.getApplicationContext().unregisterReceiver(netRecevier);
				netRecevier = null;
			}
		}
	}

	/**
	 * 网络提示
	 */
	private int netNoticeTimes = 0;

	/**
	 * Type 1 shows the no-network tip. Type 2 sets both timeouts to 30000 and applies the Wi-Fi
	 * refresh values. Type 3 sets them to 60000 and applies the GPRS values. Types 2 and 3 then
	 * call autoLoading, and any other type only raises the counter.
	 */
	public void showNetNotice(int type) {
		netNoticeTimes++;
		DebugUtil.debug("NetStateReceiver", "SDK网络监听提示:" + type);
		if (type == 1) {
			ToastController.AllTip(this.context, NetEvent.HANDLER_NONETWORK);
		} else if (type == 2) {
			NetStateController.init(context);
			ScoreStatic.CONNECT_TIMEOUT = 30000;
			ScoreStatic.READ_TIMEOUT = 30000;
			ScoreStatic.UPDATE_TIME = ScoreStatic.UPDATE_TIME_WIFI;
			// The interval passes through setGoNewTime, which raises anything below 2000 to 2000.
			setGoNewTime((int) ScoreStatic.settingData.getWifiUpdateFre());
			autoLoading();
		} else if (type == 3) {
			NetStateController.init(context);
			ScoreStatic.CONNECT_TIMEOUT = 60000;
			ScoreStatic.READ_TIMEOUT = 60000;
			ScoreStatic.UPDATE_TIME = ScoreStatic.UPDATE_TIME_GPRS;
			setGoNewTime((int) ScoreStatic.settingData.getFsUpdateFre());
			autoLoading();
		}
	}

	/**
	 * 当网络切换时动态加载
	 */
	private void autoLoading() {

		// Posts background state 17, so onEventAsync logs in again and reloads scores and odds off
		// the main thread. It then refreshes whichever user screen matches the language.
		SevenSdkBg bg = new SevenSdkBg();
		bg.resultState = 17;
		ScoreStatic.eventBus.post(bg);

		if (ScoreStatic.LANGUAGE_ID == 6) {
			if (null != ScoreStatic.userInfoLo) {
				ScoreStatic.userInfoLo.setUserInfo();
			}
		} else {
			if (null != ScoreStatic.userInfoView) {
				ScoreStatic.userInfoView.setInfo();
			}
		}
	}

	public void showWaitDialog(String text) {
	}

	public boolean isWaitDialogShow() {
		// True only while a dialog exists and is showing.
		return dialog != null && dialog.isShowing();
	}

	public void dismissWaitDialog() {
		// Clearing the static reference lets isWaitDialogShow report false afterwards.
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	/**
	 * Event types: 0 routes a selection result by Viewtype, 1 hides the notice bar, 2 refreshes
	 * the list named by Viewtype, 3 shows a goal notice from the match vector in obj.
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	private void onEventMainThread(SevenSdkUi event) {
		DebugUtil.debug(TAG, "cdyfileter SevenSdkUi: " + event.Viewtype);
		switch (event.type) {
		case 0:
			// This flag is cleared for every type 0 event, whatever the Viewtype.
			ScoreStatic.companyActivityIsStart = false;
			if (event.Viewtype == 1) {
				if (ScoreStatic.liveScoreView != null) {
					ScoreStatic.liveScoreView.onComResult(event.rel,
							event.Viewtype, true);
				}
			} else if (event.Viewtype == 2) {// 即时指数
				// rel 4 or 5 clears isNewLiveOddsTrend and empties the stored odds trend under the
				// write guard before the odds view reacts.
				if (event.rel == 5 || event.rel == 4) {// 全局重置即时指数返回数据
					OddsController.isNewLiveOddsTrend = false;
					if (OddsController.liveOddsTrend != null) {
						// 全局去除全局走势。
						OddsController.liveOddsTrend
								.start(com.dalrivo.safety.Option.write);
						OddsController.liveOddsTrend.clear();
						OddsController.liveOddsTrend.end();
					}
				}
				if (ScoreStatic.liveOddsView != null) {
					// The odds view reloads only when a company is selected, the company string is
					// non-empty and an odds type is set. rel 1 or 5 reloads data, rel 4 only edits
					// the type, and rel 2 or 6 edits the type and then reloads. The top menu is
					// refreshed whenever the odds view exists.
					if (OddsController.liveCompanySelected.size() > 0
							&& OddsController.liveCompanyStr != null
							&& OddsController.liveCompanyStr.length() > 0
							&& OddsController.liveOddsTypeInt > 0) {
						DebugUtil.error(TAG, "调用即时指数");
						if (event.rel == 1 || event.rel == 5) {
							DebugUtil.error(TAG, "调用即时指数，指数公司及指数类型变化");
							ScoreStatic.liveOddsView.oddsTure = true;
							ScoreStatic.liveOddsView.getOddsData(true);
						} else if (event.rel == 4) {
							DebugUtil.error(TAG, "调用即时指数，指数类型变化");
							ScoreStatic.liveOddsView.editOddsType();
						} else if (event.rel == 2 || event.rel == 6) {
							DebugUtil.error(TAG, "调用即时指数，指数公司减少");
							ScoreStatic.liveOddsView.oddsTure = true;
							ScoreStatic.liveOddsView.editOddsType();
							ScoreStatic.liveOddsView.getOddsData(true);
						}
					}
					ScoreStatic.liveOddsView.refreshTopMenu();
				}
			} else if (event.Viewtype == 3 || event.Viewtype == 6) {
				// With allIsFaf set, results go to the combined view without a null check, so that
				// view must exist whenever allIsFaf is true. The same holds for the fixture branch
				// below.
				if (ScoreStatic.allIsFaf) {
					ScoreStatic.finishedandfixtureView.onComResult(event.rel,
							event.Viewtype);
				} else {
					if (ScoreStatic.finishedView != null) {
						ScoreStatic.finishedView.onComResult(event.rel,
								event.Viewtype);
					}
				}
			} else if (event.Viewtype == 4 || event.Viewtype == 7) {
				if (ScoreStatic.allIsFaf) {
					ScoreStatic.finishedandfixtureView.onComResult(
							event.rel, event.Viewtype);
				} else {
					if (ScoreStatic.fixtureView != null) {
						ScoreStatic.fixtureView.onComResult(event.rel,
								event.Viewtype);
					}
				}
			}
			break;
		case 1:
			if (snlScoreNotice != null) {
				snlScoreNotice.setVisibility(View.GONE);
			}
			break;
		/**
		 * Viewtype 1:即时比分 2：即时指数 3：完场 4：赛程
		 */
		case 2:// 刷新数据
			// Same Viewtype numbering as type 0. The live and odds refreshes also clear the score
			// log through delScoreLogMatch.
			switch (event.Viewtype) {
			case 1:// 即时比分
				if (ScoreStatic.liveScoreView != null) {
					ScoreStatic.liveScoreView.refreshData(true);
					ScoreCommon.delScoreLogMatch();
				}

				break;
			case 2:// 即时指数
				if (ScoreStatic.liveOddsView != null) {
					ScoreStatic.liveOddsView.refreshData(true);
					ScoreCommon.delScoreLogMatch();
				}

				break;
			case 3:// 完场
				if (ScoreStatic.allIsFaf) {
					ScoreStatic.finishedandfixtureView.refreshData(true);

				} else {
					if (ScoreStatic.finishedView != null) {
						ScoreStatic.finishedView.refreshData(true);
					}
				}
				break;
			case 4:// 赛程
				if (ScoreStatic.allIsFaf) {
					ScoreStatic.finishedandfixtureView.refreshData(true);
				} else {

					if (ScoreStatic.fixtureView != null) {
						ScoreStatic.fixtureView.refreshData(true);
					}
				}
				break;
			}
			break;
		case 3:
			// Football goals appear in this view's notice bar. Other sports forward the same
			// vector to the host activity, so context must be an AMainBaseActivity.
			if (ScoreStatic.IsFootBall()) {
				@SuppressWarnings("unchecked")
				Vector<MatchBean> data = (Vector<MatchBean>) event.obj;
				showScore(data);
			} else {
				// Other sports show the goal in the host activity's notice bar.
				((AMainBaseActivity) context).showScore((Vector<MatchBean>) event.obj);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Runs on a background thread. resultState 11 to 17 are commands posted by other code, and
	 * HANDLER_SUCCESS carries a network reply identified by requestCode.
	 */
	@Subscribe(threadMode = ThreadMode.BackgroundThread)
	private void onEventAsync(SevenSdkBg event) {
		switch (event.resultState) {
		case 11:
			login7mAndSendUserInfo();
			break;
		case 12:
			initLiveScoreUpdate();

			break;
		case 13:
			// Reports an update to listeners of FLAG_TESTBACK_7M with the extra Ttype set to
			// Update.
			Intent intent = new Intent();
			intent.setAction(ScoreFlag.FLAG_TESTBACK_7M);
			intent.putExtra("Ttype", "Update");
			context.sendBroadcast(intent);
			break;
		case 14: // 是否刷新成功

			// Broadcasts the last pull-refresh result and then resets the flag, so each result is
			// reported once.
			intent = new Intent();
			intent.setAction(ScoreFlag.FLAG_TESTBACK_7M);
			intent.putExtra("isFSuccess", ScoreStatic.isFlashTestSuccess);
			DebugUtil.debug(TAG, "cdyupdate下拉刷新是否成功:"
					+ ScoreStatic.isFlashTestSuccess);

			context.sendBroadcast(intent);
			ScoreStatic.isFlashTestSuccess = false;

			break;
		// Logs in again and re-initialises the existing time controller. init must have created
		// TimeController before this state arrives.
		case 15:
			// 重新登录
			login7mAndSendUserInfo();
			// 重新启动时间控制器
			ScoreStatic.TimeController.init(context, this);
			break;
		case 16:
			getServiceTime();
			break;
		case 17:
			// Live data reloads only if the live view exists and accepts automatic data. In SDK
			// mode it also logs in; recommended cups are then requested, and the live list is
			// fetched unless isSplash is set. Odds reload on their own when the odds view allows
			// it and allIsShowOdd is set.
			if (ScoreStatic.liveScoreView != null) {
				if (ScoreStatic.liveScoreView.IsAtuoData()) {
					if (ScoreStatic.settingData != null
							&& ScoreStatic.settingData.isHost_isSDK()) {
						login7mAndSendUserInfo();
					}
					GetRecomCupConnection();
					if (!ScoreStatic.isSplash) {
						ScoreStatic.liveScoreView.getDataControl(
								LiveScore.DataControl.livescore, false);
					}
				}
			}
			if (ScoreStatic.liveOddsView != null) {
				if (ScoreStatic.liveOddsView.IsAtuoData()) {
					if (ScoreStatic.allIsShowOdd) {
						ScoreStatic.liveOddsView.getLiveOdds(false);
					}
				}
			}
			break;
		case NetEvent.HANDLER_SUCCESS: {
			String result = event.body;
			// An empty body is ignored for both request codes.
			if (!result.equals("")) {
				switch (event.requestCode) {
				case 139: {
					// analyticRecomCup returning 1 counts as success. Any other value clears
					// recommendCup and schedules one getRecommend run after 5000 ms on a new
					// Timer, which queues the request again, so repeated failures keep retrying
					// every five seconds.
					int grc = CupController.analyticRecomCup(result);
					switch (grc) {
					case 1: {
						DebugUtil.debug(TAG, "cdygrc成功:"
								+ CupController.recommendCup.length);
					}
						break;

					default: {
						// 获取失败，5秒后重试
						CupController.recommendCup = null;
						Timer timer = new Timer();
						getRecommend gr = new getRecommend();
						timer.schedule(gr, 5000);
					}
						break;
					}

					break;
				}
				case 138: {

					JSONObject json = null;
					// Only the text up to and including the first '}' is parsed, so anything after
					// it is ignored; for example, a body of {"nt":...}xyz parses just the braced
					// part. With no '}', indexOf gives -1 and the empty prefix is parsed.
					String time = result.substring(0,
							result.indexOf("}") + 1);
					try {
						json = JSON.parseObject(time);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// A reply without nt is dropped entirely, so yd and tm are only applied
					// together with a server time.
					if (null == json || !json.containsKey("nt")) {
						return;
					}
					if (json.containsKey("nt")) {
						// The server time sets today and todayDateTime, and TimeFordifferent
						// records the offset from the device clock. yd and tm then seed the
						// finished and fixture dates before checkFinTime runs.
						DateTime serverTime = new DateTime(json
								.getString("nt"));
						ScoreStatic.today = serverTime.getDay();
						ScoreStatic.todayDateTime = serverTime;

						ScoreCommon.TimeFordifferent(serverTime.getTime());
					}
					if (json.containsKey("yd")) {
						ScoreCommon.initFinishedDate(json.getString("yd"));
					}
					if (json.containsKey("tm")) {
						ScoreCommon.initFixtureDate(json.getString("tm"));
					}
					ScoreCommon.checkFinTime();
				}
					break;
				default:
					break;
				}

			}
			break;
		}
		default:
			break;
		}

	}

	/**
	 * Inner class so that it can log with TAG. Each minute tick posts type 7 and each manual time
	 * change posts type 4 to the time controller's own bus.
	 */
	public class TimeChangedReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (Intent.ACTION_TIME_TICK.equals(action)) {
				// 时间走动重新计算手机时间
				AllTimeControllerEventBg event = new AllTimeControllerEventBg();
				event.type = 7;
				ScoreStatic.TimeController.eventBus.post(event);
			}
			if (Intent.ACTION_DATE_CHANGED.equals(action)) {
			}
			if (Intent.ACTION_TIME_CHANGED.equals(action)) {
				// 系统手动设置重新计算手机时间
				DebugUtil.debug(TAG, "cdytime 系统时间更改了");
				AllTimeControllerEventBg event = new AllTimeControllerEventBg();
				event.type = 4;
				ScoreStatic.TimeController.eventBus.post(event);

			}
			if (Intent.ACTION_TIMEZONE_CHANGED.equals(action)) {
				// 手机时区改变重新计算时区
				ScoreStatic.timeZoneInt = Calendar.getInstance().getTimeZone()
						.getRawOffset()
						/ (60 * 60 * 1000);
			}
		}

	}

	/**
	 * 显示比分记录列表
	 */
	@Override
	public void showScoreLogListDialog() {
		// Needs liveScoreView to exist. The dialog is created once, stored on that view and shown
		// on each call.
		if (ScoreStatic.liveScoreView.scoreLogListDialog == null) {
			ScoreStatic.liveScoreView.scoreLogListDialog = new ScoreLogListDialog(
					context, R.style.score_log_Dialog);
		}
		ScoreStatic.liveScoreView.scoreLogListDialog.show();
	}

	/**
	 * 刷新界面
	 */
	public void refreshView() {
		// Only viewType 0 to 2 are handled: live uses refresh, while finished and fixtures use
		// refreshList.
		if (viewType == 0) {
			if (null != ScoreStatic.liveScoreView) {
				ScoreStatic.liveScoreView.refresh();
			}
		} else if (viewType == 1) {
			if (null != ScoreStatic.finishedView) {
				ScoreStatic.finishedView.refreshList();
			}
		} else if (viewType == 2) {
			if (null != ScoreStatic.fixtureView) {
				ScoreStatic.fixtureView.refreshList();
			}
		}
	}

	/**
	 * 切换排序
	 */
	@Override
	public void ChangeCurrentSort() {
		// Forwards the sort change to the list for viewType 0 to 2; other view types do nothing.
		if (viewType == 0) {
			if (null != ScoreStatic.liveScoreView) {
				ScoreStatic.liveScoreView.ChangeCurrentSort();
			}
		} else if (viewType == 1) {
			if (null != ScoreStatic.finishedView) {
				ScoreStatic.finishedView.ChangeCurrentSort();
			}
		} else if (viewType == 2) {
			if (null != ScoreStatic.fixtureView) {
				ScoreStatic.fixtureView.ChangeCurrentSort();
			}
		}
	}

	/*
	 * 时区变化事件，重新登录并重新获取当前列表
	 */
	@Override
	public void onTimeZoneChanged() {
		// Clears isLogin and sets isGetData before logging in again, so the next finished load
		// counts as a new login. The current list for viewType 0 to 2 is then reloaded.
		DebugUtil.error(TAG, "主程序收到时区改变，开始处理数据");
		// 登录值false
		ScoreStatic.isLogin = false;
		// 用于完场登录判断
		ScoreStatic.isGetData = true;
		// 登录
		login7mAndSendUserInfo();
		// 重新获取列表
		if (viewType == 0) {
			if (null != ScoreStatic.liveScoreView) {
				ScoreStatic.liveScoreView.getData(true);

			}
		} else if (viewType == 1) {
			if (null != ScoreStatic.finishedView) {
				ScoreStatic.finishedView.getData();

			}
		} else if (viewType == 2) {
			if (null != ScoreStatic.fixtureView) {
				ScoreStatic.fixtureView.getData();

			}
		}

	}

	/**
	 * 登录成功
	 */
	@Override
	public void onLoginSucess() {
		loginAfter();
	}

	/**
	 * Dispatches on viewType with its own mapping: 0 live (SDK mode only), 1 both user info views
	 * when present, 2 live, 3 odds.
	 */
	public void loginAfter() {
		DebugUtil.debug("loginAfter时间差:"
				+ ScoreCommon.formatRightDate(ScoreStatic.differenceTimeLng, 3)
				+ "时间差戳:" + ScoreStatic.differenceTimeLng);
		switch (viewType) {
		case 0:
			if (ScoreStatic.settingData != null
					&& ScoreStatic.settingData.isHost_isSDK()) {
				if (ScoreStatic.liveScoreView != null) {
					ScoreStatic.liveScoreView.loginAfter();
				}
			}

			break;
		case 1:
			if (ScoreStatic.userInfoView != null) {
				ScoreStatic.userInfoView.loginAfter();
			}
			if (ScoreStatic.userInfoLo != null) {
				ScoreStatic.userInfoLo.loginAfter();
			}
			break;
		case 2:
			if (ScoreStatic.liveScoreView != null) {
				ScoreStatic.liveScoreView.loginAfter();
			}
			break;

		case 3:

			if (ScoreStatic.liveOddsView != null) {
				ScoreStatic.liveOddsView.loginAfter();
			}

			break;
		}
	}

	@Override
	public void onLoginFail() {
		// Clears the global refreshing flag and marks loading as failed on whichever of the live
		// and odds views exist.
		ScoreStatic.isRefreshing = false;
		if (ScoreStatic.liveScoreView != null) {
			ScoreStatic.liveScoreView.setLoadingFaild();
		}
		if (ScoreStatic.liveOddsView != null) {
			ScoreStatic.liveOddsView.setLoadingFaild();
		}
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Any key on a non-null dialog dismisses the wait dialog and consumes the event by
		// returning true.
		if (dialog != null) {
			dismissWaitDialog();
		} else
			return false;
		return true;
	}

	@Override
	public void showMenuButton(boolean isShow) {
		if (mainButton != null) {
			mainButton.showButton(isShow);
		}
	}

	/**
	 * 比分提示自动隐藏计时线程
	 */
	private class MyThread extends Thread {
		/**
		 * volatile, so the stop flag set by stopSelf on another thread is seen by the loop.
		 */
		private volatile boolean isStoped = false;

		/**
		 * The first pass sleeps 8000 ms and later passes sleep 30000 ms. The flag is checked after
		 * each sleep, so a stopped thread sends nothing, and an interrupt also ends the loop.
		 */
		public void run() {
			while (!isStoped) {
				try {
					if (isJustStart) {
						sleep(8000);
						isJustStart = false;
					} else {
						sleep(30000);
					}
					if (!isStoped) {
						Message message = new Message();
						message.what = MSG_OPERATION;
						handler.sendMessage(message);
					}

				} catch (InterruptedException e) {
					isStoped = true;
					e.printStackTrace();
				}
			}
		}

		public void stopSelf() {
			isStoped = true;
		}
	}

	/**
	 * 按钮点击监听器
	 */
	private class MonClick implements View.OnClickListener {

		/**
		 * A tap on the layout root toggles the quick menu for the current viewType.
		 */
		public void onClick(View v) {
			if (mainButton != null) {
				mainButton.BtnController(viewType);
			}
		}

	}

	public void showUserInfoView() {
		// Asks the host activity to show its user info view with 6; context must be an
		// AMainBaseActivity.
		if (context != null) {
			((AMainBaseActivity) context).showUserinfoView(6);
		}
	}

	/**
	 * Maps a quick-menu button to the showView index of another list. Button 1 goes from 0 to 1,
	 * and from 1 or 2 to 0. Any other button goes from 0 to 2, 1 to 2 and 2 to 1. For example, on
	 * finished (1), button two shows fixtures (2). A viewType outside 0 to 2 gives 0.
	 */
	private int showWhitchView(int btnInt) {
		if (btnInt == 1) {
			switch (viewType) {
			case 0:
				return 1;
			case 1:
			case 2:
				return 0;
			}
		} else {
			switch (viewType) {
			case 0:
				return 2;
			case 1:
				return 2;
			case 2:
				return 1;
			}
		}
		return 0;
	}

	@Override
	public void setOnMClickListener(OnMClickListener mOnMClickListener) {
		this.mOnMClickListener = mOnMClickListener;
	}

	@Override
	public void onMainButtonClick(View v) {
		// Each button first offers its code to the listener (1 refresh, 2 filter, 3 sort, 4 and 5
		// switch list); the built-in action runs when there is no listener or it returns false.
		// The menu is toggled before dispatch, and nothing happens while mainButton is null.
		if (mainButton != null) {
			int id = v.getId();
			mainButton.BtnController(viewType);
			if (id == R.id.btn_reflash) {
				if (mOnMClickListener == null
						|| !mOnMClickListener
								.onMButtonClick(1)) {
					reflashGetDate();
				}
			} else if (id == R.id.btn_filter) {
				if (mOnMClickListener == null
						|| !mOnMClickListener
								.onMButtonClick(2)) {
					OpenFilter();
				}
			} else if (id == R.id.btn_sort) {
				if (mOnMClickListener == null
						|| !mOnMClickListener
								.onMButtonClick(3)) {
					ChangeCurrentSort();
				}
			} else if (id == R.id.btn_one) {
				if (mOnMClickListener == null
						|| !mOnMClickListener
								.onMButtonClick(4)) {
					showView(showWhitchView(1));
				}
			} else if (id == R.id.btn_two) {
				if (mOnMClickListener == null
						|| !mOnMClickListener
								.onMButtonClick(5)) {
					showView(showWhitchView(2));
				}
			}
		}
	}

	@Override
	public void OpenFilter() {
		// Opens the filter of the list for viewType 0 to 2; other view types do nothing.
		if (viewType == 0) {
			if (null != ScoreStatic.liveScoreView) {
				ScoreStatic.liveScoreView.startFilter();
			}
		} else if (viewType == 1) {
			if (null != ScoreStatic.finishedView) {
				ScoreStatic.finishedView.startFilter();
			}
		} else if (viewType == 2) {
			if (null != ScoreStatic.fixtureView) {
				ScoreStatic.fixtureView.startFilter();
			}
		}
	}

	@Override
	public void reflashGetDate() {
		// Reloads the list for viewType 0 to 2; live passes true to getData.
		if (viewType == 0) {
			if (null != ScoreStatic.liveScoreView) {
				ScoreStatic.liveScoreView.getData(true);
			}
		} else if (viewType == 1) {
			if (null != ScoreStatic.finishedView) {
				ScoreStatic.finishedView.getData();
			}
		} else if (viewType == 2) {
			if (null != ScoreStatic.fixtureView) {
				ScoreStatic.fixtureView.getData();
			}
		}
	}

	@Override
	public void showTabView(boolean isShow) {
		// Acts only on the live list, and liveScoreView must exist whenever viewType is 0.
		if (viewType == 0) {
			if (isShow) {
				ScoreStatic.liveScoreView.showTabView();
			} else {
				ScoreStatic.liveScoreView.hideTabView();
			}
		}
	}

	@Override
	public void isShowScoreNotificationManager(boolean isShow) {
		isShowScoreNotificationManager = isShow;
	}

	/**
	 * Set only through isShowScoreNotificationManager; defaults to true.
	 */
	private boolean isShowScoreNotificationManager = true;

	@Override
	public void setGoNewTime(int Time) {
		// Lower bound of 2000: for example, 1500 becomes 2000 and 5000 stays 5000.
		ScoreStatic.goNewTime = Time < 2000 ? 2000 : Time;
	}

	@Override
	public void isSound(boolean isSound) {
		// Stored as 1 for on and 2 for off rather than as a boolean; isShock follows the same
		// convention.
		if (isSound) {
			ScoreStatic.settingData
					.setScoreSound(1);
		} else {
			ScoreStatic.settingData
					.setScoreSound(2);
		}
	}

	@Override
	public void isShock(boolean isShock) {
		if (isShock) {
			ScoreStatic.settingData
					.setScoreVibration(1);
		} else {
			ScoreStatic.settingData
					.setScoreVibration(2);
		}
	}

	@Override
	public void changeColor(String color) {
		ScoreStatic.tabMenuColor = color;
	}

	@Override
	public void changeLogoType(int style) {
		ScoreStatic.logoType = style;
	}

	// 日历
	@Override
	public void showDatePicker(int bgId) {
		// The picker opens only when both finished and fixture dates are known. The helper is
		// created once, and viewType - 1 is passed, so finished (1) becomes 0 and fixtures (2)
		// become 1.
		if (ScoreStatic.finishedDate != null
				&& ScoreStatic.fixtureDate != null) {
			if (ScoreStatic.FinAndFix == null) {
				ScoreStatic.FinAndFix = new FinAndFix();
				ScoreStatic.FinAndFix.initData(context, this);
			}
			ScoreStatic.FinAndFix.showDatePicker(bgId, viewType - 1);
		}
	}

	/**
	 * Static, so it affects every instance; call it before screens are built so they receive the
	 * drawer.
	 */
	public static void setDlMain(DrawerLayout dlMain) {
		SevenSdkView.dlMain = dlMain;
	}

	public void setScoreAndOddsRankBy(boolean isRankByType) {
		// Global score-and-odds sort flag, written synchronously with commit.
		SharedPreferences sh = context.getSharedPreferences(
				SP_FILTE_RANK_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor et = sh.edit();
		et.putBoolean("is_so_rank_by_type", isRankByType);
		et.commit();
	}

	/**
	 * Returns false when the flag has never been saved.
	 */
	public boolean getScoreAndOddsRankBy() {
		SharedPreferences sh = context.getSharedPreferences(
				SP_FILTE_RANK_NAME, Context.MODE_PRIVATE);

		boolean rankInt;

		rankInt = sh.getBoolean("is_so_rank_by_type", false);

		return rankInt;
	}

	public void setMatchRankBy(boolean isRankByType, int index) {
		// Per-list flag keyed by an index prefix; for example, index 2 uses the key
		// 2_is_m_rank_by_type.
		SharedPreferences sh = context.getSharedPreferences(
				SP_FILTE_RANK_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor et = sh.edit();
		et.putBoolean(index + "_is_m_rank_by_type", isRankByType);
		et.commit();
	}

	/**
	 * One-shot retry task scheduled after a failed recommended-cup parse; it runs on the Timer's
	 * thread.
	 */
	private class getRecommend extends TimerTask {

		@Override
		public void run() {
			DebugUtil.debug(TAG, "cdygrc失败，再去获取");
			GetRecomCupConnection();
		}

	}

	public boolean getMatchRankBy(int index) {
		// Reads the same per-index key that setMatchRankBy writes, returning false when it is
		// absent.
		SharedPreferences sh = context.getSharedPreferences(
				SP_FILTE_RANK_NAME, Context.MODE_PRIVATE);

		boolean rankInt;

		rankInt = sh.getBoolean(index + "_is_m_rank_by_type", false);

		return rankInt;
	}

}
