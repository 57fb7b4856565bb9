/*
 * Shows a help page inside a pull-to-refresh web view. onCreate sets up the top menu, shows a
 * local loading page, then requests a server page whose name ends with the current language
 * string. The web view's callbacks hide the tips view and reveal the web container when loading
 * finishes or fails. A failure for view type 1 swaps in a local, language-specific error page with
 * pull-to-refresh turned off. While the awake setting is on, a screen-bright wake lock is held
 * from onCreate or onResume and released in onPause or onDestroy.
 */
package com.dalrivo.deal;

import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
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
import com.dalrivo.ui.CommonTips;
import com.dalrivo.ui.TopMenuView;
import com.dalrivo.ui.pull.lib.PullToRefreshWebView;
import com.dalrivo.ui.pull.lib.WebViewGoToTarget;
import com.umeng.analytics.MobclickAgent;

public class AIntroduceActivity extends BaseActivity implements
		TopMenuView.OnTopMenuClickListener,PullToRefreshWebView.OnWebViewGoToTargetListener {
	private final String TAG = "xy-IntroduceActivity:";
	private TopMenuView tmvIntroduceMenu;//头部菜单栏
	private LinearLayout llIntroduceMain, llIntroduceWeb;// 主布局，数据加载显示View
	private CommonTips llTips;// 数据加载中提示View
	/** 数据加载显示webview */
	private PullToRefreshWebView ptrwvIntroduceWeb;
	/**
	 * Only a prefix: LoadGameData appends ScoreLangue.langueStr and ".html" to form the page
	 * address.
	 */
	private String IntroducePageUrl = ScoreMark.DATA_SERVER_URL+"/help/android/fun_list_";// 功能介绍
	/**
	 * The error prefix gets the language string and ".html" appended in showWebViewError, while
	 * loadingUrl is used as it stands.
	 */
	private String noNetWorkPageUrl = "file:///android_asset/no_net_work_",loadingUrl = "file:///android_asset/loading.html";// 内嵌页错误页面,数据加载中
	/**
	 * Stays null until setScreenWake is first asked to hold it, then the same lock is reused.
	 */
	private PowerManager.WakeLock awakeLock = null;// 屏幕唤醒锁

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sevenm_introduce_view);
		iniTopMenu();
		findViewById(R.id.llIntroduceMain).setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.SingleGameBackGround));
		LoadGameData();

		if (ScoreStatic.settingData.isAwakeOpen()) {
			setScreenWake(true);
		}
	}

	/** 初始化topmenuview */
	private void iniTopMenu() {
		tmvIntroduceMenu = (TopMenuView) findViewById(R.id.tmvIntroduceMenu);
		tmvIntroduceMenu.initData(this);
		tmvIntroduceMenu
				.setCurrentToolbar(33);
		tmvIntroduceMenu.setOnTopMenuClickListener(this);
	}

	/** 初始化数据 */
	private void LoadGameData() {
		llIntroduceMain = (LinearLayout) findViewById(R.id.llIntroduceMain);
		llIntroduceWeb = (LinearLayout) findViewById(R.id.llIntroduceWeb);
		llTips = (CommonTips) llIntroduceMain.findViewById(R.id.llTips);
		llTips.setImageView(R.drawable.sevenm_no_data);
		ptrwvIntroduceWeb = (PullToRefreshWebView) findViewById(R.id.ptrwvIntroduceWeb);
		// A local page is shown first, so whether getUrl then returns null or this file URL, the
		// check in loadWebView still lets the remote page load.
		ptrwvIntroduceWeb.getRefreshableView().loadUrl(loadingUrl);
		ptrwvIntroduceWeb
				.setViewType(1);
		ptrwvIntroduceWeb.setOnWebViewGoToTargetListener(this);
		loadWebView(ptrwvIntroduceWeb, IntroducePageUrl
				+ ScoreLangue.langueStr + ".html",
				1);
	}

	/** 加载网页 */
	private void loadWebView(PullToRefreshWebView ptrwvView, String url,
			int handLerType) {
		DebugUtil.error(TAG, "访问地址:" + url);
		WebView wb = ptrwvView.getRefreshableView();
		// The page loads only when nothing is shown yet or a local file page is shown, so a remote
		// page already on screen is not reloaded by a second call.
		if (wb.getUrl() == null || wb.getUrl().startsWith("file")) {
			ptrwvView.setPullToRefreshEnabled(true);
			wb.getSettings().setJavaScriptEnabled(true);
			wb.loadUrl(loadingUrl);
			wb.loadUrl(url);
		}
	}

	/** 显示错误页 */
	private void showWebViewError(PullToRefreshWebView ptrwvView) {
		WebView wb = ptrwvView.getRefreshableView();
		// The error page turns off pull-to-refresh and stops any running refresh indicator.
		ptrwvView.setPullToRefreshEnabled(false);
		ptrwvView.setRefreshing(false);
		wb.loadUrl(noNetWorkPageUrl + ScoreLangue.langueStr + ".html");
	}

	/** webview加载完成 */
	@Override
	public void onWebViewFinished(int webType, String url) {
		llTips.hideIt();
		llIntroduceWeb.setVisibility(View.VISIBLE);
		ptrwvIntroduceWeb.initRefreshTime();
	}

	/** topmenu点击回调 */
	@Override
	public void onTopMenuClick(int viewType, View v) {
		finish();
	}

	/**（webview中）跳转点击 */
	@Override
	public void onWebViewGoToTargetClick(String content) {
		WebViewGoToTarget.gotoTarget(this,content, null);
	}
	/** 刷新错误回调 */
	@Override
	public void onWebViewLoadingError(int viewType, int errorCode,
			String description, String failingUrl) {
		// Only type 1, the type set on the web view in LoadGameData, is handled; errors for any
		// other type are ignored.
		switch (viewType) {
		case 1:
			showWebViewError(ptrwvIntroduceWeb);
			llTips.hideIt();
			llIntroduceWeb.setVisibility(View.VISIBLE);
			break;
		}
	}
	/** 设置是否允许屏幕保持不灭 */
	private void setScreenWake(boolean bIsOpen) {
		// When no lock exists and the call is a release, nothing happens, so releasing never
		// creates a lock.
		if (awakeLock != null || bIsOpen) {
			if (awakeLock == null)
				awakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE))
						.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
								ScoreFlag.FLAG_SCREEN_WAKELOCK_7M);
			if (bIsOpen) {
				// The isHeld checks keep calls from stacking: a reference-counted wake lock
				// acquired twice would need two releases.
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
		if (ScoreStatic.settingData.isAwakeOpen()) {
			setScreenWake(false);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (ScoreStatic.settingData.isAwakeOpen()) {
			setScreenWake(false);
		}
	}

	@Override
	public void onWebViewStarted(int viewType, String url) {
		// During a user's pull-to-refresh the tip text is left alone; otherwise the tips view
		// shows the loading hint.
		if (ptrwvIntroduceWeb.isRefreshing()) {
		}else{
			llTips.setContent(ScoreLangue.xlistview_header_hint_loading);
		}
	}
}
