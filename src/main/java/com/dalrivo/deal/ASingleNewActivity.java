/*
 * Shows one news page in a pull-to-refresh web view. onCreate sets up the top menu, then reads a
 * "url" extra from the launching intent and finishes at once if it is missing; otherwise it starts
 * the load. The web view listener callbacks then drive the tips view: a loading hint while a load
 * starts, hidden when it finishes, and on an error for view type 1 a bundled no-network page for
 * the current language replaces the content. When the awake setting is on, a screen-bright wake
 * lock is acquired in onCreate and onResume and released in onPause and onDestroy.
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
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.ui.CommonTips;
import com.dalrivo.ui.TopMenuView;
import com.dalrivo.ui.pull.lib.PullToRefreshWebView;
import com.dalrivo.ui.pull.lib.WebViewGoToTarget;
import com.umeng.analytics.MobclickAgent;

public class ASingleNewActivity extends BaseActivity implements
TopMenuView.OnTopMenuClickListener,PullToRefreshWebView.OnWebViewGoToTargetListener{
	private final String TAG = "xy-SingleNewActivity:";
	/**
	 * Set only from the intent extra; it stays empty when the activity finishes without loading.
	 */
	private String NewPageUrl = "";
	private LinearLayout llSingleGameNewsMain = null;
	private LinearLayout llSingleGameNewsWeb = null;
	private PullToRefreshWebView ptrwvSingleGameNewsWeb = null;
	private CommonTips llTips = null;
	/**
	 * Only a prefix: showWebViewError appends the language string and ".html".
	 */
	private String noNetWorkPageUrl = "file:///android_asset/no_net_work_";
	private TopMenuView tmvSingleGameNewsMenu = null;
	/**
	 * Created lazily by setScreenWake on the first wake request and reused after that.
	 */
	private PowerManager.WakeLock awakeLock;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ASingleNewActivity.this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sevenm_single_game_news_view);
		iniTopMenu();
		findViewById(R.id.llSingleGameNews).setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.SingleGameBackGround));
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Without a "url" extra there is nothing to show, so LoadNewData never runs and the view
		// fields below stay null.
		if (bundle != null && bundle.containsKey("url")) {
			NewPageUrl = bundle.getString("url");
			LoadNewData();
		} else {
			finish();
		}
		if(ScoreStatic.settingData.isAwakeOpen()){
			setScreenWake(true);
		}
	}

	private void iniTopMenu(){
		tmvSingleGameNewsMenu = (TopMenuView) findViewById(R.id.tmvSingleGameNewsMenu);
		tmvSingleGameNewsMenu.initData(this);
		tmvSingleGameNewsMenu.setCurrentToolbar(20);
		tmvSingleGameNewsMenu.setOnTopMenuClickListener(this);
	}

	private void LoadNewData() {
		llSingleGameNewsMain = (LinearLayout) findViewById(R.id.llSingleGameNews);
		llSingleGameNewsWeb = (LinearLayout) findViewById(R.id.llSingleGameNewsWeb);
		llTips = (CommonTips) llSingleGameNewsMain.findViewById(R.id.llTips);
		llTips.setImageView(R.drawable.sevenm_no_data);
		// 加载网页
		ptrwvSingleGameNewsWeb = (PullToRefreshWebView) findViewById(R.id.ptrwvSingleGameNewsWeb);
		// Type 1 is the value onWebViewLoadingError matches to show the no-network page for this
		// view.
		ptrwvSingleGameNewsWeb.setViewType(1);
		ptrwvSingleGameNewsWeb.setOnWebViewGoToTargetListener(this);
		loadWebView(ptrwvSingleGameNewsWeb, NewPageUrl, 1);
	}

	private void loadWebView(PullToRefreshWebView ptrwvView, String url,
			int handLerType) {
		DebugUtil.error(TAG, "访问地址:" + url);
		WebView webView = ptrwvView.getRefreshableView();
		// Loads only when the view is empty or shows a local file page, such as the placeholder or
		// error page, so an already loaded remote page is not reloaded here.
		if (webView.getUrl() == null || webView.getUrl().startsWith("file")) {
			ptrwvView.setPullToRefreshEnabled(true);
			webView.getSettings().setJavaScriptEnabled(true);
			String str = "<!DOCTYPE HTML><html><head>"
			+ "<meta charset=\"utf-8\">"
			+ "<meta name=\"viewport\"content=\"width=device-width,user-scalable=no\"/>"
			+ "<meta name=\"author\"content=\"sampleauthor\">"
			+ "<title></title><style type=\"text/css\">"
			+ "*html body{height:100%}*html.load_wrap"
			+ "{position:absolute;bottom:auto;top:expression(eval(document.documentElement.scrollTop+document.documentElement.clientHeight-this.offsetHeight-(parseInt(this.currentStyle.marginTop,10)||0)-(parseInt(this.currentStyle.marginBottom,10)||380)))}"
			+ ".load_wrap{width:16px;height:16px;display:block;position:fixed;z-index:9999;left:50%;top:50%;margin-left:-8px;margin-top:-8px}"
			+ "</style></head><body>"
			+ "<div class=\"load_wrap\"><div class=\"load_box\"><img width=\"36\"height=\"36\"src=\"images/loading.gif\"/></div></div></body></html>";
			// Shows an inline spinner page first, which the following loadUrl then replaces with
			// the real page.
			webView.loadDataWithBaseURL("file:///sdcard/", str,"text/html", "utf-8", null);
			webView.loadUrl(url);
		}
	}

	
	private void showWebViewError(PullToRefreshWebView ptrwvView) {
		WebView webView = ptrwvView.getRefreshableView();
		// Pull is disabled so the static error page cannot be refreshed, and the running refresh
		// is stopped so its indicator clears.
		ptrwvView.setPullToRefreshEnabled(false);
		ptrwvView.setRefreshing(false);
		String url = noNetWorkPageUrl + ScoreLangue.langueStr + ".html";
		webView.loadUrl(url);
	}

	/**
	 * 点击菜单
	 */
	@Override
	public void onTopMenuClick(int viewType, final View targetView) {
		int iVId = targetView.getId();
		if (iVId == R.id.llLeftBack) {
			finish();
		}
	}
	
	@Override
	public void onWebViewStarted(int viewType, String url) {
		// A pull refresh shows its own indicator, so the tips hint is only for loads that are not
		// refreshes.
		if (!ptrwvSingleGameNewsWeb.isRefreshing()) {
			llTips.setContent(ScoreLangue.xlistview_header_hint_loading);
		}
	}

	@Override
	public void onWebViewFinished(int webType, String url) {
		llTips.hideIt();
		llSingleGameNewsWeb.setVisibility(View.VISIBLE);
		ptrwvSingleGameNewsWeb.initRefreshTime();
	}

	@Override
	public void onWebViewLoadingError(int viewType, int errorCode,
			String description, String failingUrl) {
		DebugUtil.error(TAG, "返回:" + viewType);
		// Only view type 1, set in LoadNewData, gets the error page; type 2 is ignored.
		switch (viewType) {
		case 1:
			showWebViewError(ptrwvSingleGameNewsWeb);
			llTips.hideIt();
			llSingleGameNewsWeb.setVisibility(View.VISIBLE);
			break;
		case 2:
			break;
		}

	}

	
	@Override
	public void onWebViewGoToTargetClick(String info) {
		WebViewGoToTarget.gotoTarget(this, info,null);
	}
	
	private void setScreenWake(boolean needWake) {
		// A release request for a lock that was never created does nothing, so the lock is created
		// only when wake is requested.
		if(awakeLock != null || needWake){
			if (awakeLock == null) {
				PowerManager powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
				awakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, ScoreFlag.FLAG_SCREEN_WAKELOCK_7M);// 创建一个保持屏幕常亮的锁
			}
			if (needWake) {
				// Wake locks are reference counted by default, so the isHeld checks keep at most
				// one acquire outstanding across repeated onResume calls.
				if (!awakeLock.isHeld()) {
					awakeLock.acquire(); // 获得电源管理锁
				}
			} else {
				if (awakeLock.isHeld()) {
					awakeLock.release(); // 释放电源锁
				}
			}
		}
	}
	
	protected void onResume() {
		super.onResume();
		// Starts the analytics session that the matching onPause call closes.
		MobclickAgent.onResume(this);
		if(ScoreStatic.settingData.isAwakeOpen()){
			setScreenWake(true);
		}
	}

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
		if(ScoreStatic.settingData.isAwakeOpen()){
			setScreenWake(false);
		}
	}

}
