/*
 * Shows a web page, whose address comes from the launch Intent's "url" extra, in a pull-to-refresh
 * WebView, with an optional "title" extra shown on the top menu. onCreate reads the extras, and
 * loadData then wires the view and makes the first load through loadWebView. Pull-to-refresh, link
 * clicks and load results come back through the PullToRefreshWebView listener methods, and
 * isWebRefresh keeps pulls from overlapping. When the awake setting is on, a screen wake lock is
 * taken in onCreate and onResume and released in onPause and onDestroy.
 */
package com.dalrivo.deal;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.telvitra.R;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreFlag;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.controller.NetStateController;
import com.dalrivo.dialog.GuideCupClickDialog;
import com.dalrivo.ui.TopMenuView;
import com.dalrivo.ui.pull.lib.PullToRefreshBase;
import com.dalrivo.ui.pull.lib.PullToRefreshWebView;
import com.dalrivo.ui.pull.lib.WebViewGoToTarget;
import com.umeng.analytics.MobclickAgent;

/**
 * 广告webview
 * 
 */
public class AAdWebActivity extends BaseActivity implements TopMenuView.OnTopMenuClickListener,
		PullToRefreshWebView.OnWebViewGoToTargetListener {

	private final String TAG = "xg-AAdWebActivity:";
	private TopMenuView ad_disweb_topMenu;
	private LinearLayout ll_ad_disweb_webview;
	private ProgressBar disweb_progress;
	private PullToRefreshWebView ad_disweb_webview;
	/**
	 * Set when a pull starts a load and cleared on finish or error, so further pulls are ignored
	 * while a refresh is in flight.
	 */
	private boolean isWebRefresh = false;// 网页是否走刷新
	/**
	 * showWebViewError appends ScoreLangue.langueStr and ".html" to this prefix, so the offline
	 * page is picked by language.
	 */
	private String noNetWorkPageUrl = "file:///android_asset/no_net_work_";// 没有网络
																			// 跳转至
	private String DisPageUrl;// 动态页面地址
	private GuideCupClickDialog guideCupClickDialog;// 网页连接跳转引导弹窗
	private String title;// 标题

	private PowerManager.WakeLock awakeLock;

	/*********************************************** Activity周期 ************************************************************/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sevenm_adwebview);
		iniTopMenu();
		findViewById(R.id.llDatabaseCup).setBackgroundColor(
				ScoreStatic.skinController.getSkinColor(R.color.SingleGameBackGround));
		final Intent intent = getIntent();
		final Bundle bundle = intent.getExtras();
		// Without a "url" extra the activity finishes, and nothing is loaded.
		if (bundle != null && bundle.containsKey("url")) {
			DisPageUrl = bundle.getString("url");
			if (bundle.containsKey("title")) {
				title = bundle.getString("title");
				if (ad_disweb_topMenu != null) {
					ad_disweb_topMenu.setCenterText(title);
				}
			}

			loadData();

		} else {
			finish();
		}

		// Clearing the shared match id makes the first match link clicked here count as new in
		// onWebViewGoToTargetClick.
		ScoreStatic.MatchIdForJumpDis = "";

		if (ScoreStatic.settingData.isAwakeOpen()) {
			setScreenWake(true);
		}
	}

	/**
	 * 初始化toolBar
	 */
	private void iniTopMenu() {
		ad_disweb_topMenu = (TopMenuView) findViewById(R.id.ad_disweb_topMenu);
		ad_disweb_topMenu.initData(this);
		ad_disweb_topMenu.setCurrentToolbar(28);
		ad_disweb_topMenu.setOnTopMenuClickListener(this);
	}

	/**
	 * 数据加载
	 */
	private void loadData() {
		ll_ad_disweb_webview = (LinearLayout) findViewById(R.id.ll_ad_disweb_webview);
		disweb_progress = (ProgressBar) findViewById(R.id.ad_disweb_progress);

		ad_disweb_webview = (PullToRefreshWebView) findViewById(R.id.ad_disweb_webview);
		ad_disweb_webview.setViewType(1);
		ad_disweb_webview.setOnWebViewGoToTargetListener(this);
		loadWebView(ad_disweb_webview, DisPageUrl, 1, false);
		// 设置下拉刷新监听
		ad_disweb_webview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {
			@Override
			public void onRefresh(PullToRefreshBase<WebView> refreshView) {
				// When offline, the local error page is shown and the refresh indicator is
				// stopped, so the pull does not spin forever.
				if (!isWebRefresh) {
					if (NetStateController.getNetState()) {
						isWebRefresh = true;
						loadWebView(ad_disweb_webview, DisPageUrl, 1, true);
					} else {
						isWebRefresh = false;
						showWebViewError(ad_disweb_webview, true);
					}
				}
			}
		});
	}

	/**
	 * 加载webview 加载页面地址
	 * 
	 * @param ptrwvView
	 */
	@SuppressLint("NewApi")
	private void loadWebView(PullToRefreshWebView ptrwvView, String url, int handLerType, boolean isToRefresh) {
		DebugUtil.error(TAG, "网页获取访问地址:" + url);
		final WebView wb = ptrwvView.getRefreshableView();
		// 只在WebView尚无页面、显示本地页面或需要刷新时加载
		if (wb.getUrl() == null || wb.getUrl().startsWith("file") || isToRefresh) {
			ptrwvView.setPullToRefreshEnabled(true);
			wb.getSettings().setJavaScriptEnabled(true);
			// 设置webview 允许js打开 窗口
			wb.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			wb.getSettings().setUseWideViewPort(true);
			if (android.os.Build.VERSION.SDK_INT > 7) {
				wb.getSettings().setLoadWithOverviewMode(true);
			}
			// 设置webview屏幕自适应
			wb.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 支持内容重新布局
			// 滚动条样式
			wb.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			// 支持缩放
			wb.getSettings().setSupportZoom(true);
			// 启用内置缩放装置
			wb.getSettings().setBuiltInZoomControls(true);
			// Skipping the cache makes every load and refresh fetch the page again.
			wb.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

			wb.loadUrl(url);
			// The bar is hidden at 100 and shown again for any lower value; for example, a value
			// of 40 after a finished load makes it visible and sets it to 40.
			wb.setWebChromeClient(new WebChromeClient() {
				@Override
				public void onProgressChanged(WebView view, int newProgress) {
					if (newProgress == 100) {
						disweb_progress.setVisibility(View.GONE);
					} else {
						if (View.GONE == disweb_progress.getVisibility()) {
							disweb_progress.setVisibility(View.VISIBLE);
						}
						disweb_progress.setProgress(newProgress);
					}
					super.onProgressChanged(view, newProgress);
				}
			});
		}

	}

	/**
	 * 网络无响应
	 * 
	 * @param isSetState
	 *            设置state
	 */
	private void showWebViewError(PullToRefreshWebView ptrwvView, boolean isSetState) {
		WebView wb = ptrwvView.getRefreshableView();
		ptrwvView.setPullToRefreshEnabled(true);
		if (isSetState) {
			// Stops the refresh animation that the pull started.
			ptrwvView.setRefreshing(false);
		}
		wb.loadUrl(noNetWorkPageUrl + ScoreLangue.langueStr + ".html");
	}

	/** 文档下载完成 */
	@Override
	public void onWebViewFinished(int mHandLerType, String url) {
		Log.i("huanSec", "-> 3");
		// Clearing the flag here lets the next pull start a new refresh.
		isWebRefresh = false;
		ad_disweb_webview.onRefreshComplete();
		ad_disweb_webview.initRefreshTime();
		switch (mHandLerType) {
		case 1:
			DebugUtil.debug(TAG, "onWebViewFinished" + mHandLerType);
			ll_ad_disweb_webview.setVisibility(View.VISIBLE);
			break;
		}
	}

	/*********************************************** 接口设置 ************************************************************/
	/**
	 * 顶部栏点击
	 */
	@Override
	public void onTopMenuClick(int ViewType, View view) {
		final int id = view.getId();
		if (id == R.id.llLeftBack) {
			// Detaching the listener first keeps link callbacks from reaching an activity that is
			// finishing.
			ad_disweb_webview.setOnWebViewGoToTargetListener(null);
			if (guideCupClickDialog != null) {
				guideCupClickDialog.dismiss();
			}

			finish();
		}
	}

	/**
	 * webview点击 跳转连接
	 * 
	 * @param url
	 */
	@Override
	public void onWebViewGoToTargetClick(String url) {
		DisPageUrl = url;
		DebugUtil.debug(TAG, "DisPageUrl:" + DisPageUrl);
		String tempMid = getMatchId(url);
		// Links without a match id, or for the match already opened, load in place; a new match id
		// is recorded and handed to WebViewGoToTarget.
		if (tempMid.equals("") || tempMid.equals(ScoreStatic.MatchIdForJumpDis)) {
			loadWebView(ad_disweb_webview, DisPageUrl, 1, true);
		} else {
			ScoreStatic.MatchIdForJumpDis = tempMid;
			WebViewGoToTarget.gotoTarget(this, url, null);
			WebView wb = ad_disweb_webview.getRefreshableView();
			// The WebView steps back from the followed link, and DisPageUrl is reset to its
			// address, so a later refresh reloads the page the user was on.
			wb.goBack();
			DisPageUrl = wb.getUrl();
		}

	}

	private String getMatchId(String url) {
		String matchId = "";
		// Only URLs containing "renvitra" are checked; the text between the first and second '='
		// must be numeric, so "a?id=57" gives "57" while "a?id=57&b=2" gives "57&b" and returns
		// "".
		if (url.indexOf("renvitra") != -1) {
			String[] array = url.split("=");
			if (array.length > 1 && ScoreCommon.isNumber(array[1])) {
				matchId = array[1];
			}
		}
		return matchId;
	}

	/**
	 * 错误返回码
	 */
	@Override
	public void onWebViewLoadingError(int mHandLerType, int errorCode, String description, String failingUrl) {
		DebugUtil.error(TAG, "返回:" + mHandLerType);
		switch (mHandLerType) {
		case 1:
			// Clearing the flag on error allows a new pull to retry.
			isWebRefresh = false;
			// 错误处理
			showWebViewError(ad_disweb_webview, true);
			ll_ad_disweb_webview.setVisibility(View.VISIBLE);
			break;
		}
	}

	/** 网页开始载入 */
	@Override
	public void onWebViewStarted(int mHandLerType, String url) {
	}

	private void setScreenWake(boolean mark) {
		// The lock is created lazily, only on an acquire request; a release request before any
		// lock exists does nothing.
		if (this.awakeLock != null || mark) {
			if (this.awakeLock == null) {
				PowerManager aPowerManager = (PowerManager) getSystemService(POWER_SERVICE);
				this.awakeLock = aPowerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
						ScoreFlag.FLAG_SCREEN_WAKELOCK_7M);
			}
			if (mark) {
				// Wake locks are reference counted by default, so the isHeld checks keep it to one
				// acquire matched by one release.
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
		// Re-acquiring on resume undoes the release done in onPause.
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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		WebView wb = ad_disweb_webview.getRefreshableView();
		// The back key steps through WebView history first and closes the activity only when there
		// is none.
		if (keyCode == KeyEvent.KEYCODE_BACK && wb.canGoBack()) {
			wb.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
