/*
 * Shows one cup's data page in a pull-to-refresh WebView. onCreate requires the cupId and cupName
 * extras, picks a football or other URL base, passes it through the skin controller, and loads it
 * with language, timezone and boot-time query values. Pull-to-refresh reloads when the network is
 * up and otherwise shows a local no-network page. The WebView callbacks clear the refresh flag and
 * reveal the content, and after a cup page finishes they schedule a one-time guide dialog 800 ms
 * later. A screen wake lock is held between onResume and onPause when the awake setting is on.
 */
package com.dalrivo.deal;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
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
import com.dalrivo.dialog.GuideCupClickDialog;
import com.dalrivo.ui.CommonTips;
import com.dalrivo.ui.TopMenuView;
import com.dalrivo.ui.pull.lib.PullToRefreshBase;
import com.dalrivo.ui.pull.lib.PullToRefreshWebView;
import com.dalrivo.ui.pull.lib.WebViewGoToTarget;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

public class ADatabaseCupActivity extends BaseActivity implements
		TopMenuView.OnTopMenuClickListener, PullToRefreshWebView.OnWebViewGoToTargetListener {

	private final String TAG = "xy-DatabaseCupActivity:";
	private LinearLayout llDatabaseCupMain;
	private TopMenuView tmvDatabaseCupMenu;
	private LinearLayout llDatabaseCupWeb;
	private PullToRefreshWebView ptrwvDatabaseCupWeb;
	private CommonTips llTips;
	private String cupId;
	private String cupName;
	/**
	 * Blocks a second pull reload while one is in flight; it is set when a reload starts and
	 * cleared by the finish and error callbacks.
	 */
	private boolean isWebRefresh = false;
	/**
	 * Replaced in onCreate, then also used as the prefix that marks a finished load as the cup
	 * page.
	 */
	private String CupPageUrl = ScoreMark.DATA_SERVER_URL + "/league/league_";
	/**
	 * The language string and ".html" are appended in showWebViewError.
	 */
	private String noNetWorkPageUrl = "file:///android_asset/no_net_work_";
	private String loadingUrl = "file:///android_asset/loading.html";
	private Timer t;
	private TimerTask task;
	/**
	 * Becomes true once a page starting with CupPageUrl finishes; after that, onWebViewStarted
	 * stops setting the loading text.
	 */
	private boolean isHadGetInfo = false;
	private PowerManager.WakeLock awakeLock;
	private GuideCupClickDialog guideCupClickDialog;
	/**
	 * Lets the guide run at most once per activity; it is cleared by showGuide itself, by the back
	 * button and in onDestroy.
	 */
	private boolean showGuideBool = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.sevenm_database_cup_view);
		iniTopMenu();
		// The skin rewrite is applied after the sport choice, so each sport's base is skinned.
		CupPageUrl = ScoreStatic.IsFootBall() ? CupPageUrl
				: ScoreMark.DATA_SERVER_URL + "/v2/database/lea_matches_";
		CupPageUrl = ScoreStatic.skinController.getSkinUrl(0,
				CupPageUrl);
		findViewById(R.id.llDatabaseCup).setBackgroundColor(
				ScoreStatic.skinController
						.getSkinColor(R.color.SingleGameBackGround));
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Both extras are required; without them the activity finishes before LoadGameData, so the
		// web view and tips fields stay null.
		if (bundle != null && bundle.containsKey("cupId")
				&& bundle.containsKey("cupName")) {
			cupId = bundle.getString("cupId");
			cupName = bundle.getString("cupName");
			tmvDatabaseCupMenu.setCenterText(cupName);
			DebugUtil.error(TAG, "cdydata cupId:" + cupId + "--cupName:"
					+ cupName);
			LoadGameData();
		} else {
			finish();
		}
		if (ScoreStatic.settingData.isAwakeOpen()) {
			setScreenWake(true);
		}
	}

	private void iniTopMenu() {// 头部信息
		tmvDatabaseCupMenu = (TopMenuView) findViewById(R.id.tmvDatabaseCupMenu);
		tmvDatabaseCupMenu.initData(this);
		tmvDatabaseCupMenu.setCurrentToolbar(28);
		tmvDatabaseCupMenu.setOnTopMenuClickListener(this);
	}

	/**
	 * Binds the views and makes the first load with isToRefresh false, so it only runs while the
	 * WebView has no remote page.
	 */
	private void LoadGameData() {
		llDatabaseCupMain = (LinearLayout) findViewById(R.id.llDatabaseCup);
		llDatabaseCupWeb = (LinearLayout) findViewById(R.id.llDatabaseCupWeb);

		llTips = (CommonTips) llDatabaseCupMain.findViewById(R.id.llTips);
		llTips.setImageView(R.drawable.sevenm_no_data);
		ptrwvDatabaseCupWeb = (PullToRefreshWebView) findViewById(R.id.ptrwvDatabaseCupWeb);
		ptrwvDatabaseCupWeb.setViewType(1);
		ptrwvDatabaseCupWeb.setOnWebViewGoToTargetListener(this);
		// For cupId "12" on football this builds CupPageUrl + language +
		// ".shtml?id=12&timezone=...&time=<ms since boot>"; the time value makes every request URL
		// distinct.
		if (ScoreStatic.IsFootBall()) {
			loadWebView(ptrwvDatabaseCupWeb, CupPageUrl
					+ ScoreLangue.langueStr + ".shtml?id=" + cupId
					+ "&timezone=" + ScoreStatic.timeZoneStr + "&time="
					+ SystemClock.elapsedRealtime(), 1,
					false);
		} else {
			loadWebView(ptrwvDatabaseCupWeb, CupPageUrl
					+ ScoreLangue.langueStr + ".html?id=" + cupId
					+ "&timezone=" + ScoreStatic.timeZoneStr + "&time="
					+ SystemClock.elapsedRealtime(), 1,
					false);
		}
		ptrwvDatabaseCupWeb
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {

					@Override
					public void onRefresh(PullToRefreshBase<WebView> refreshView) {
						// Pulls during a running reload are ignored; when offline, the no-network
						// page is shown and the refresh animation is stopped.
						if (!isWebRefresh) {
							if (NetStateController.getNetState()) {
								isWebRefresh = true;
								if (ScoreStatic.IsFootBall()) {
									loadWebView(
											ptrwvDatabaseCupWeb,CupPageUrl+ ScoreLangue.langueStr + ".shtml?id="
													+ cupId+ "&timezone="
													+ ScoreStatic.timeZoneStr+ "&time="
													+ SystemClock.elapsedRealtime(),
											1, true);
								} else {
									loadWebView(
											ptrwvDatabaseCupWeb,CupPageUrl+ ScoreLangue.langueStr + ".html?id="
													+ cupId+ "&timezone="
													+ ScoreStatic.timeZoneStr+ "&time="
													+ SystemClock.elapsedRealtime(),
											1, true);
								}
							} else {
								isWebRefresh = false;
								showWebViewError(ptrwvDatabaseCupWeb, true);
							}
						}
					}
				});
	}

	/**
	 * Loads only if the WebView has no URL yet, is on a local file page (loading or no-network),
	 * or the call is a forced refresh; otherwise the call does nothing.
	 */
	private void loadWebView(PullToRefreshWebView ptrwvView, String url,
			int handLerType, boolean isToRefresh) {
		DebugUtil.error(TAG, "网页获取访问地址:" + url);

		WebView wb = ptrwvView.getRefreshableView();
		if (wb.getUrl() == null || wb.getUrl().startsWith("file")
				|| isToRefresh) {
			ptrwvView.setPullToRefreshEnabled(true);
			wb.getSettings().setJavaScriptEnabled(true);
			// Makes WebAppInterface callable from page script under the name "Android".
			wb.addJavascriptInterface(new WebAppInterface(this), "Android");
			wb.loadUrl(url);
		}
	}

	/** 网页出错显示错误页面 **/
	private void showWebViewError(PullToRefreshWebView ptrwvView,
			boolean isSetState) {
		WebView wb = ptrwvView.getRefreshableView();
		ptrwvView.setPullToRefreshEnabled(true);
		if (isSetState) {
			ptrwvView.setRefreshing(false);
		}
		wb.loadUrl(noNetWorkPageUrl + ScoreLangue.langueStr + ".html");
	}

	@Override
	public void onTopMenuClick(int idFlag, View v) {
		int i = v.getId();
		// Cancelling the timer and dialog before finishing keeps a delayed showGuide from running
		// after the user leaves.
		if (i == R.id.llLeftBack) {
			showGuideBool = false;
			ptrwvDatabaseCupWeb.setOnWebViewGoToTargetListener(null);
			if (t != null) {
				t.cancel();
				t = null;
			}
			if (task != null) {
				task.cancel();
				task = null;
			}
			if (guideCupClickDialog != null) {
				guideCupClickDialog.dismiss();
			}
			finish();
		}
	}

	
	public class WebAppInterface {
		@SuppressWarnings("unused")
		Context mContext;

		/** Instantiate the interface and set the context */
		WebAppInterface(Context c) {
			mContext = c;
		}
		@JavascriptInterface
		@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
		public void closeBox() { 
			ptrwvDatabaseCupWeb.closeBox();
		}
	}

	@Override
	public void onWebViewFinished(int viewType, String url) {
		Log.i("huanSec", "-> 3");
		// Every finished load ends the refresh, even one of the local error page.
		isWebRefresh = false;
		ptrwvDatabaseCupWeb.onRefreshComplete();
		ptrwvDatabaseCupWeb.initRefreshTime();
		if (url.startsWith(CupPageUrl)) {
			isHadGetInfo = true;
		}
		switch (viewType) {
		case 1:
			DebugUtil.debug(TAG, "onWebViewFinished" + viewType);
			llTips.hideIt();
			llDatabaseCupWeb.setVisibility(View.VISIBLE);
			if (url.contains(CupPageUrl)) {
				// The Timer is reused and any pending task is cancelled, so only the latest
				// finished load schedules the guide.
				if (t == null) {
					t = new Timer();
				} else {
					if (task != null) {
						task.cancel();
					}
				}
				task = new TimerTask() {
					public void run() {
						// TimerTask runs on the timer's own thread, so the dialog is posted to the
						// UI thread.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								showGuide();
							}
						});
					}
				};
				t.schedule(task, 800);
			}

			break;
		}
	}

	@Override
	public void onWebViewStarted(int viewType, String url) {
		Log.i("huanSec", "-> 0");
		// The loading text appears only on an initial load, not during a pull refresh or after the
		// cup page has loaded once.
		if (!ptrwvDatabaseCupWeb.isRefreshing() && !isHadGetInfo) {
			llTips.setContent(ScoreLangue.xlistview_header_hint_loading);
		}
	}

	@Override
	public void onWebViewGoToTargetClick(String targetName) {
		Log.i("huanSec", "-> 2");
		// Navigation for links in the page is handed to WebViewGoToTarget.
		WebViewGoToTarget.gotoTarget(this, targetName, null);
	}

	@Override
	public void onWebViewLoadingError(int viewType, int errorCode,
			String description, String failingUrl) {
		Log.i("huanSec", "-> 1");
		DebugUtil.error(TAG, "返回:" + viewType);
		switch (viewType) {
		case 1:
			// The refresh flag is cleared so a later pull can retry; the content area is still
			// shown, now holding the error page.
			isWebRefresh = false;
			showWebViewError(ptrwvDatabaseCupWeb, true);
			llTips.hideIt();
			llDatabaseCupWeb.setVisibility(View.VISIBLE);
			break;


		default:
			break;
		}
	}

	/**
	 * Shows the dialog only when the flag is set, no dialog is visible, and FirstTimeController
	 * reports a first time; saving the marker then stops it on later visits. The flag is cleared
	 * whether or not the dialog was shown.
	 */
	private void showGuide() {
		if (showGuideBool) {
			if (guideCupClickDialog == null
					|| (guideCupClickDialog != null && !guideCupClickDialog
							.isShowing())) {
				if (FirstTimeController.checkCupClickFirstTime(this)) {
					if (guideCupClickDialog == null) {
						guideCupClickDialog = new GuideCupClickDialog(this,
								R.style.guide_Dialog);
					} else {
						if (guideCupClickDialog != null
								&& guideCupClickDialog.isShowing()) {
							guideCupClickDialog.dismiss();
						}
					}
					guideCupClickDialog.show();
					FirstTimeController.saveCupClickFirstTime(this);
				}
			}
			showGuideBool = false;
		}
	}

	/**
	 * The lock is created only when opening, so a close with no lock does nothing. The isHeld
	 * checks matter because wake locks count references by default, and onCreate and onResume both
	 * request the lock.
	 */
	private void setScreenWake(boolean open) {
		if (awakeLock != null || open) {
			if (awakeLock == null) {
				PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
				awakeLock = pm.newWakeLock(
						PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
						ScoreFlag.FLAG_SCREEN_WAKELOCK_7M);
			}
			if (open) {
				if (!awakeLock.isHeld()) {
					awakeLock.acquire();
				}
			} else {
				if (awakeLock.isHeld()) {
					awakeLock.release();
				}
			}
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		if (ScoreStatic.settingData.isAwakeOpen()) {
			setScreenWake(true);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Releases the lock while the screen is not in front; onResume reacquires it.
		if (ScoreStatic.settingData.isAwakeOpen()) {
			setScreenWake(false);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the flag makes any still-pending timer task return without showing the dialog.
		showGuideBool = false;
		if (ScoreStatic.settingData.isAwakeOpen()) {
			setScreenWake(false);
		}
	}

}
