/*
 * Shows one team's information page in a pull-to-refresh web view, using a team id and name passed
 * in the launching intent. onCreate builds the page prefix for football or the other sport mode
 * and the skin, then LoadGameData shows a bundled loading page and requests the remote page, and
 * the view reports start, finish and errors back through the listener methods here. isWebRefresh
 * keeps pulls from overlapping loads, isHadGetInfo hides the loading hint once the team page has
 * loaded, and a delayed timer task shows a first-visit guide dialog. When the keep-awake setting
 * is on, a screen wake lock is taken on create and resume and released on pause and destroy.
 */
package com.dalrivo.deal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.telvitra.R;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreFlag;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreMark;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.controller.FirstTimeController;
import com.dalrivo.controller.NetStateController;
import com.dalrivo.dialog.GuideTeamClickDialog;
import com.dalrivo.ui.CommonTips;
import com.dalrivo.ui.TopMenuView;
import com.dalrivo.ui.pull.lib.PullToRefreshBase;
import com.dalrivo.ui.pull.lib.PullToRefreshWebView;
import com.dalrivo.ui.pull.lib.WebViewGoToTarget;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

public class ADatabaseTeamActivity extends BaseActivity implements
		TopMenuView.OnTopMenuClickListener,
		PullToRefreshWebView.OnWebViewGoToTargetListener {
	private LinearLayout llDatabaseTeamMain, llDatabaseTeamWeb;
	private PullToRefreshWebView ptrwvDatabaseTeamWeb;
	private CommonTips llTips;
	private final String TAG = "xy-DatabaseTeamActivity:";
	private TopMenuView tmvDatabaseTeamMenu;
	private String teamId;
	private String teamName;
	private boolean isWebRefresh = false;
	/**
	 * Page prefix, reassigned in onCreate; onWebViewFinished matches loaded URLs against it, so it
	 * must stay the exact prefix that loadWebView requests.
	 */
	private String TeamPageUrl = ScoreMark.DATA_SERVER_URL + "/team/team_info_";
	private String noNetWorkPageUrl = "file:///android_asset/no_net_work_";
	private String loadingUrl = "file:///android_asset/loading.html";
	private GuideTeamClickDialog guideTeamClickDialog;
	/**
	 * Set once a page under TeamPageUrl finishes; after that onWebViewStarted no longer sets the
	 * loading hint.
	 */
	private boolean isHadGetInfo=false;
	/**
	 * One-shot flag for showGuide, cleared when leaving so a guide task that is still pending does
	 * nothing.
	 */
	private boolean showGuideBool = true;
	private WakeLock awakeLock;
	private Timer t;
	private TimerTask task;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sevenm_database_team_view);
		iniTopMenu();
		// Football keeps the team_info_ path with .shtml pages; other modes switch to the v2 path
		// with .html pages, and the skin controller may then rewrite the prefix.
		TeamPageUrl = ScoreStatic.IsFootBall() ? TeamPageUrl : ScoreMark.DATA_SERVER_URL + "/v2/database/team_info_";
		TeamPageUrl = ScoreStatic.skinController.getSkinUrl(1, TeamPageUrl);
		findViewById(R.id.llDatabaseTeam).setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.SingleGameBackGround));
		Intent i = getIntent();
		Bundle b = i.getExtras();
		// Both extras are required; without them the activity finishes before LoadGameData runs,
		// leaving the web view fields null, which onTopMenuClick checks for.
		if (b != null && b.containsKey("teamId") && b.containsKey("teamName")) {
			teamId = b.getString("teamId");
			teamName = b.getString("teamName");
			tmvDatabaseTeamMenu.setCenterText(teamName);
			LoadGameData();
		} else {
			finish();
		}
		// Acquires here and again in onResume; setScreenWake checks isHeld, so the second call
		// does nothing.
		if(ScoreStatic.settingData.isAwakeOpen()){
			setScreenWake(true);
		}
	}
	/**
	 * 初始化顶部菜单
	 */
	private void iniTopMenu() {
		tmvDatabaseTeamMenu = (TopMenuView) findViewById(R.id.tmvDatabaseTeamMenu);
		tmvDatabaseTeamMenu.initData(this);
		tmvDatabaseTeamMenu.setCurrentToolbar(31);
		tmvDatabaseTeamMenu.setOnTopMenuClickListener(this);
	}

	/**
	 * 加载页面数据
	 */
	private void LoadGameData() {
		llDatabaseTeamMain = (LinearLayout) findViewById(R.id.llDatabaseTeam);
		llDatabaseTeamWeb = (LinearLayout) findViewById(R.id.llDatabaseTeamWeb);
		llTips=(CommonTips)llDatabaseTeamMain.findViewById(R.id.llTips);
		llTips.setImageView(R.drawable.sevenm_no_data);
		ptrwvDatabaseTeamWeb = (PullToRefreshWebView) findViewById(R.id.ptrwvDatabaseTeamWeb);
		// After this the WebView URL is null or a file URL, so the guard in loadWebView lets the
		// real request through.
		ptrwvDatabaseTeamWeb.getRefreshableView().loadUrl(loadingUrl);
		ptrwvDatabaseTeamWeb.setViewType(1);
		ptrwvDatabaseTeamWeb.setOnWebViewGoToTargetListener(this);
		if(ScoreStatic.IsFootBall()) {
			// For team id 123 this requests TeamPageUrl + language + ".shtml?id=123&timezone=" +
			// zone + "&time=" + uptime in milliseconds; the time value makes each request URL
			// distinct.
			loadWebView(ptrwvDatabaseTeamWeb, TeamPageUrl + ScoreLangue.langueStr + ".shtml?id=" + teamId + "&timezone=" + ScoreStatic.timeZoneStr + "&time="+SystemClock.elapsedRealtime(),1,false);
		} else  {
			loadWebView(ptrwvDatabaseTeamWeb, TeamPageUrl + ScoreLangue.langueStr + ".html?id=" + teamId + "&timezone=" + ScoreStatic.timeZoneStr + "&time="+SystemClock.elapsedRealtime(),1,false);
		}
		ptrwvDatabaseTeamWeb.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {
			@Override
			public void onRefresh(PullToRefreshBase<WebView> refreshView) {
				// Pulls are ignored while a refresh is in flight; isWebRefresh is cleared again in
				// onWebViewFinished.
				if (!isWebRefresh) {
					if (NetStateController.getNetState()) {
						isWebRefresh = true;
						if (ScoreStatic.IsFootBall()) {
							loadWebView(ptrwvDatabaseTeamWeb,
									TeamPageUrl + ScoreLangue.langueStr
									+ ".shtml?id=" + teamId + "&timezone=" + ScoreStatic.timeZoneStr+ "&time="+SystemClock.elapsedRealtime(),
									1,true);
						} else {
							loadWebView(ptrwvDatabaseTeamWeb,
									TeamPageUrl + ScoreLangue.langueStr
									+ ".html?id=" + teamId + "&timezone=" + ScoreStatic.timeZoneStr + "&time="+SystemClock.elapsedRealtime(),
									1,true);
						}
					} else {
						// Without a network no load starts, so the flag stays false and the
						// bundled no-network page is shown instead.
						isWebRefresh = false;
						showWebViewError(ptrwvDatabaseTeamWeb,true);
					}
				}
			}
		});
	}

	/**
	 * 加载Web数据
	 *
	 * @param url
	 *            地址
	 */
	private void loadWebView(PullToRefreshWebView ptrwvView, String url,
			int handLerType, boolean isToRefresh) {
		DebugUtil.error(TAG, "访问地址:" + url);
		WebView wb = ptrwvView.getRefreshableView();
		// Loads only when nothing is loaded yet, a bundled file page is showing, or a refresh is
		// forced; otherwise a remote page already showing is kept.
		if (wb.getUrl() == null || wb.getUrl().startsWith("file") || isToRefresh) {
			ptrwvView.setPullToRefreshEnabled(true);
			wb.getSettings().setJavaScriptEnabled(true);
			wb.loadUrl(loadingUrl);
			wb.loadUrl(url);
		}
	}

	/**
	 * 显示无网络视图
	 */
	private void showWebViewError(PullToRefreshWebView ptrwvView, boolean isSetState) {
		WebView wb = ptrwvView.getRefreshableView();
		ptrwvView.setPullToRefreshEnabled(true);
		if (isSetState)
			ptrwvView.setRefreshing(false);
		// Loads the bundled page named no_net_work_ + language + ".html"; because it is a file
		// URL, the next loadWebView call will load again.
		wb.loadUrl(new StringBuilder(noNetWorkPageUrl).append(ScoreLangue.langueStr).append(".html").toString());
	}

	@Override
	public void onWebViewFinished(int webType, String url) {
		// Bundled loading and error pages never match this prefix, so only a finished team page
		// sets the flag.
		if(url.startsWith(TeamPageUrl)){
			isHadGetInfo=true;
		}
		isWebRefresh = false;
		ptrwvDatabaseTeamWeb.onRefreshComplete();
		ptrwvDatabaseTeamWeb.initRefreshTime();
		switch (webType) {
		case 1:
			llTips.hideIt();
			llDatabaseTeamWeb.setVisibility(View.VISIBLE);
			//第一次引导
			if(url.contains(TeamPageUrl)){
				// The timer is reused across finishes, and any pending guide task is cancelled so
				// only the latest load schedules one.
				if(t==null){
					t = new Timer();
				}else{
					if(task != null){
						task.cancel();
					}
				}
				task=new TimerTask() {
					@Override
					public void run() {
						// A TimerTask runs on the timer's own thread, so the dialog is shown on
						// the UI thread.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								showGuide();
							}
						});
					}
				};
				// The guide check runs 800 ms after the team page finishes.
				t.schedule(task, 800);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onWebViewLoadingError(int viewType, int errorCode,
			String description, String failingUrl) {
		switch (viewType) {
		case 1:
			// The error page replaces the content for view type 1; as a file URL it lets a later
			// loadWebView call through.
			showWebViewError(ptrwvDatabaseTeamWeb,true);
			llTips.hideIt();
			llDatabaseTeamWeb.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	@Override
	public void onTopMenuClick(int viewType, View v) {
		// Any top menu click closes the screen; the guide is disabled and the go-to-target
		// listener detached first.
		if(ptrwvDatabaseTeamWeb!=null){
			showGuideBool = false;
			ptrwvDatabaseTeamWeb.setOnWebViewGoToTargetListener(null);
		}
		if(guideTeamClickDialog != null){
			guideTeamClickDialog.dismiss();
		}
		// Cancelling the timer and its task keeps a guide dialog from appearing after finish.
		if(t!=null){
			t.cancel();
			t = null;
		}
		if(task != null){
			task.cancel();
			task = null;
		}
		this.finish();
	}
	
	@Override
	public void onWebViewGoToTargetClick(String content) {
		WebViewGoToTarget.gotoTarget(ADatabaseTeamActivity.this, content, null);
	}
	
	@Override
	public void onWebViewStarted(int viewType, String url) {
		// The loading hint is set only for loads not started by a pull and only before the team
		// page has ever finished.
		if(!ptrwvDatabaseTeamWeb.isRefreshing()&&!isHadGetInfo){
			llTips.setContent(ScoreLangue.xlistview_header_hint_loading);
		}
	}

	/**
	 * 显示第一次点击进入球队页的引导
	 */
	private void showGuide(){
		if(showGuideBool){
			showGuideBool = false;
			// Proceeds when no dialog exists or it is not showing; FirstTimeController decides
			// whether this is the first visit, and the visit is saved right after showing so the
			// guide appears once.
			if (guideTeamClickDialog == null ||( guideTeamClickDialog != null && !guideTeamClickDialog.isShowing())) {
				if (FirstTimeController.checkTeamClickFirstTime(this)) {
					if(guideTeamClickDialog == null){
						guideTeamClickDialog = new GuideTeamClickDialog(this, R.style.guide_Dialog);
					}else if(guideTeamClickDialog != null && guideTeamClickDialog.isShowing()){
						guideTeamClickDialog.dismiss();
					}
					guideTeamClickDialog.show();
					FirstTimeController.saveTeamClickFirstTime(this);
				}
			}
		}
	}
	
	/**
	 * 常点亮屏幕设置
	 * 
	 */
	private void setScreenWake(boolean flag){
		// Releasing before any lock exists does nothing; the lock is built lazily on the first
		// acquire.
		if(awakeLock!=null || flag){
			if(awakeLock==null){
				PowerManager pm = (PowerManager)getSystemService(Context.POWER_SERVICE);
				awakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
						ScoreFlag.FLAG_SCREEN_WAKELOCK_7M);
			}
			if(flag){
				// The isHeld checks keep acquire and release paired, since onCreate and onResume
				// both acquire.
				if(!awakeLock.isHeld()){
					awakeLock.acquire();
				}
			}else{
				if(awakeLock.isHeld()){
					awakeLock.release();
				}
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		if(ScoreStatic.settingData.isAwakeOpen()){
			setScreenWake(true);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		if(ScoreStatic.settingData.isAwakeOpen()){
			setScreenWake(false);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Keeps a guide task that fires after destruction from showing the dialog.
		showGuideBool = false;
		if(ScoreStatic.settingData.isAwakeOpen()){
			setScreenWake(false);
		}
	}
}
