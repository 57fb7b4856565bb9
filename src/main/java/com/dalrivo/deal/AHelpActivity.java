/*
 * Shows a help page in a pull-to-refresh web view, with a top menu whose click closes the
 * activity. The page URL is built from the server base, the version passed in the extras, and the
 * current language string. A local loading page is shown first, and a local no-network page in
 * that language replaces it on a load error. Link targets inside the page are passed to
 * WebViewGoToTarget. The screen-wake lock follows onResume, onPause and onDestroy when the setting
 * is on.
 */
package com.dalrivo.deal;

import android.content.Context;
import android.content.Intent;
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

/**
 * 1.助力系列-帮助
 */
public class AHelpActivity extends BaseActivity implements
		TopMenuView.OnTopMenuClickListener, PullToRefreshWebView.OnWebViewGoToTargetListener {
	private final String TAG = "xy-HelpActivity:";
	private LinearLayout llHelpMain;// 主布局
	private PullToRefreshWebView ptrwvHelpWeb;// PRWebview网页更新
	private LinearLayout llHelpWeb;// 帮助加载与加载完毕后切换布局
	/**
	 * The final address is this base plus version, "_3g_help_", the language string and ".html";
	 * for example, version "5" with language "en" gives .../help/android/5_3g_help_en.html.
	 */
	private String HelpPageUrl = ScoreMark.DATA_SERVER_URL + "/help/android/";// 服务器地址
	/**
	 * Used as a prefix only; showWebViewError appends the language string and ".html".
	 */
	private String noNetWorkPageUrl = "file:///android_asset/no_net_work_";// 加载不到页面时显示的界面
	private String loadingUrl = "file:///android_asset/loading.html";// 加载中页面
	private String version = "";// 版本号
	private String versionTitle = "";// 版本名称

	private TopMenuView tmvHelpMenu;// 帮助顶部
	private CommonTips llTips;// 提示加载

	private PowerManager.WakeLock awakeLock;// 屏幕常亮特例

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sevenm_help_view);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			// Both keys must be present before either is read; otherwise both stay empty, leaving
			// a blank title and a URL that begins with "_3g_help_".
			if (bundle.containsKey("version") && bundle.containsKey("versionTitle")) {
				version = bundle.getString("version");
				versionTitle = bundle.getString("versionTitle");
			}
		}
		iniTopMenu();
		findViewById(R.id.llHelpMain).setBackgroundColor(
				ScoreStatic.skinController
						.getSkinColor(R.color.SingleGameBackGround));
		LoadGameData();
		// 屏幕常亮态
		if (ScoreStatic.settingData.isAwakeOpen()) {
			setScreenWake(true);
		}
	}

	/**
	 * 初始化顶部menu
	 */
	private void iniTopMenu() {
		tmvHelpMenu = (TopMenuView) findViewById(R.id.tmvHelpMenu);
		tmvHelpMenu.initData(this);
		tmvHelpMenu.setCurrentToolbar(32);
		tmvHelpMenu.setOnTopMenuClickListener(this);
		tmvHelpMenu.setCenterText(versionTitle);
	}

	/**
	 * 加载页面
	 */
	private void LoadGameData() {// 主布局
		// The loading page is loaded first, so loadWebView sees a "file" URL and goes on to load
		// the real address.
		llHelpMain = (LinearLayout) findViewById(R.id.llHelpMain);
		llHelpWeb = (LinearLayout) findViewById(R.id.llHelpWeb);

		// 提示
		llTips = (CommonTips) llHelpMain.findViewById(R.id.llTips);
		llTips.setImageView(R.drawable.sevenm_no_data);

		// 加载PRWebview网页更新
		ptrwvHelpWeb = (PullToRefreshWebView) findViewById(R.id.ptrwvHelpWeb);
		ptrwvHelpWeb.getRefreshableView().loadUrl(
				loadingUrl);
		ptrwvHelpWeb.setViewType(1);
		ptrwvHelpWeb.setOnWebViewGoToTargetListener(this);
		loadWebView(
				ptrwvHelpWeb,
				HelpPageUrl
						+ version+"_3g_help_" + ScoreLangue.langueStr + ".html", 1);
	}

	/**
	 * 加载网页方法（带判断）
	 * 
	 * @param ptrwvView
	 * @param url
	 * @param handLerType
	 */
	private void loadWebView(PullToRefreshWebView ptrwvView, String url,
			int handLerType) {

		DebugUtil.error(TAG, "访问地址:"+url);
		WebView wb = ptrwvView.getRefreshableView();
		// Loads only when the view has no URL or is on a local file page, so an already shown
		// remote page is not replaced. The loading page is loaded just before the target so it
		// shows while the target loads.
		if (wb.getUrl() == null || wb.getUrl().startsWith("file")) {
			ptrwvView.setPullToRefreshEnabled(true);
			wb.getSettings().setJavaScriptEnabled(true);
			wb.loadUrl(loadingUrl);
			wb.loadUrl(url);
		}
	}

	/**
	 * webove失败处理：网络请求失败/网络超时
	 * 
	 * @param ptrwvView
	 */
	private void showWebViewError(PullToRefreshWebView ptrwvView) {
		WebView wb = ptrwvView.getRefreshableView();
		// On error, pull-to-refresh is switched off and any running refresh is stopped before the
		// local fallback page is loaded.
		ptrwvView.setPullToRefreshEnabled(false);
		ptrwvView.setRefreshing(false);
		wb.loadUrl(noNetWorkPageUrl + ScoreLangue.langueStr + ".html");
	}

	@Override
	public void onWebViewFinished(int webType, String url) {
		// Any finished load, including the fallback page, hides the tip and shows the web
		// container.
		llTips.hideIt();
		llHelpWeb.setVisibility(View.VISIBLE);
		ptrwvHelpWeb.initRefreshTime();
	}

	@Override
	public void onTopMenuClick(int viewType, View v) {
		this.finish();
	}

	@Override
	public void onWebViewGoToTargetClick(String content) {
		WebViewGoToTarget.gotoTarget(this, content, null);
	}

	@Override
	public void onWebViewLoadingError(int viewType, int errorCode,
			String description, String failingUrl) {
		// Only view type 1 is handled, which is the type set in LoadGameData; errors of any other
		// type are ignored.
		switch (viewType) {
		case 1:// 显示加载失败透明界面
			showWebViewError(ptrwvHelpWeb);
			llTips.hideIt();
			llHelpWeb.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	public void onWebViewStarted(int viewType, String url) {
		// The loading text is set only when the load was not started by a pull, since a pull shows
		// its own indicator.
		if (!ptrwvHelpWeb.isRefreshing()) {
			llTips.setContent(ScoreLangue.xlistview_header_hint_loading);
		}
	}

	/**
	 * 设置屏幕常亮
	 * 
	 * @param onOff
	 *            true:常亮；false：释放常亮
	 */
	private void setScreenWake(boolean onOff) {
		// Same lazy creation and isHeld-guarded acquire and release as in the guide screen;
		// turning it off before it was ever on does nothing.
		if (awakeLock != null || onOff) {
			if (awakeLock == null) {
				PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
				awakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, ScoreFlag.FLAG_SCREEN_WAKELOCK_7M);
			}

			if (onOff) {
				if (!awakeLock.isHeld()) {
					awakeLock.acquire();
				}
			} else if (awakeLock.isHeld()) {
				awakeLock.release();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Paired with onPause so the lock is held only while the activity is visible.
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
		// Releases the lock if it is still held when the activity is destroyed.
		if (ScoreStatic.settingData.isAwakeOpen()) {
			setScreenWake(false);
		}
	}
}
