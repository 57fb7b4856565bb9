/*
 * Shows one player's profile as a web page inside a pull-to-refresh WebView, for the "playerId"
 * and "playerName" extras it is started with. onCreate picks the page's base URL by sport and
 * skin. LoadGameData then shows a local loading page and requests the remote page with language,
 * time zone and a time value in the query. Pulling down reloads the page when the network is up,
 * or shows a local no-network page when it is not. The WebView callbacks share the isWebRefresh
 * and isHadGetInfo flags with the refresh listener, which blocks overlapping reloads and decides
 * when the loading tip appears. When the awake setting is on, a screen wake lock is held while the
 * activity is in the foreground.
 */
package com.dalrivo.deal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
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
import com.dalrivo.controller.NetStateController;
import com.dalrivo.ui.CommonTips;
import com.dalrivo.ui.TopMenuView;
import com.dalrivo.ui.pull.lib.PullToRefreshBase;
import com.dalrivo.ui.pull.lib.PullToRefreshWebView;
import com.dalrivo.ui.pull.lib.WebViewGoToTarget;
import com.umeng.analytics.MobclickAgent;

/**
 * 球员信息Activity
 */
public class ADatabasePlayerActivity extends BaseActivity implements
		TopMenuView.OnTopMenuClickListener , PullToRefreshWebView.OnWebViewGoToTargetListener{
	private final String TAG = "xy-DatabasePlayerActivity:";
	private TopMenuView tmvDatabasePlayerMenu;
	
	/**
	 * Set when a pull refresh starts a reload and cleared when any page finishes, so further pulls
	 * are ignored while a reload is in flight.
	 */
	private boolean isWebRefresh = false;
	private String playerPageUrl = ScoreMark.DATA_SERVER_URL
			+ "/player/player_info_";
	
	/**
	 * Local asset prefix; showWebViewError appends the language string and ".html" to it.
	 */
	private String noNetWorkPageUrl = "file:///android_asset/no_net_work_";
	private LinearLayout llDatabasePlayerMain;
	private LinearLayout llDatabasePlayerWeb;
    private CommonTips llTips;
	private PullToRefreshWebView ptrwvDatabasePlayerWeb;
	private String loadingUrl = "file:///android_asset/loading.html";
	private String playerId;
	private String playerName;
	/**
	 * Becomes true once a page whose URL begins with playerPageUrl has finished loading; from then
	 * on onWebViewStarted no longer shows the loading tip.
	 */
	private boolean isHadGetInfo = false;

	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sevenm_database_player_view);
		iniTopMenu();
	
		// Football keeps the "/player/player_info_" base and other sports use the v2 playerinfo
		// base; LoadGameData picks ".shtml" or ".html" by the same test.
		playerPageUrl = ScoreStatic.IsFootBall() ? playerPageUrl
				: (ScoreMark.DATA_SERVER_URL + "/v2/database/playerinfo_");
		// This must happen before any load, because onWebViewFinished compares finished URLs
		// against this final value.
		playerPageUrl = ScoreStatic.skinController.getSkinUrl(2 ,  playerPageUrl);
				((LinearLayout) findViewById(R.id.llDatabasePlayer))
				.setBackgroundColor(ScoreStatic.skinController
						.getSkinColor(R.color.SingleGameBackGround));
		Intent i = getIntent();
		Bundle b = i.getExtras();
		// Both extras are required; if either is missing the activity finishes and nothing is
		// loaded.
		if (null != b && b.containsKey("playerId")
				&& b.containsKey("playerName")) {
			playerId = b.getString("playerId");
			playerName = b.getString("playerName");
			tmvDatabasePlayerMenu.setCenterText(playerName);
			LoadGameData();
		} else {
			finish();
		}
		
		// onResume requests the lock too, but setScreenWake skips acquire while the lock is held,
		// so the two calls do not stack.
		if (ScoreStatic.settingData.isAwakeOpen()) {
			setScreenWake(true);
		}
	}

    private void iniTopMenu(){
        tmvDatabasePlayerMenu = (TopMenuView)findViewById(R.id.tmvDatabasePlayerMenu);
        tmvDatabasePlayerMenu.initData(this);
        tmvDatabasePlayerMenu.setCurrentToolbar(30);
        tmvDatabasePlayerMenu.setOnTopMenuClickListener(this);
    }


	private void LoadGameData() {
		llDatabasePlayerMain = (LinearLayout) findViewById(R.id.llDatabasePlayer);
		llDatabasePlayerWeb = (LinearLayout) findViewById(R.id.llDatabasePlayerWeb);
        llTips = (CommonTips)llDatabasePlayerMain.findViewById(R.id.llTips);
        llTips.setImageView(R.drawable.sevenm_no_data);
		ptrwvDatabasePlayerWeb = (PullToRefreshWebView)findViewById(R.id.ptrwvDatabasePlayerWeb);
		// The loading page comes first, and because its URL starts with "file" the check in
		// loadWebView lets the real request through.
		ptrwvDatabasePlayerWeb.getRefreshableView().loadUrl(loadingUrl);
		ptrwvDatabasePlayerWeb.setViewType(1);
		ptrwvDatabasePlayerWeb.setOnWebViewGoToTargetListener(this);
		if(ScoreStatic.IsFootBall()){
			// For playerId "12" the URL is base + language + ".shtml?id=12&timezone=...&time="
			// plus milliseconds since boot, so the query differs on every request.
			loadWebView(ptrwvDatabasePlayerWeb , playerPageUrl + ScoreLangue.langueStr + ".shtml?id="
                    + playerId + "&timezone=" + ScoreStatic.timeZoneStr + "&time=" + SystemClock.elapsedRealtime(), 1 , false);
		}else{
			loadWebView(ptrwvDatabasePlayerWeb , playerPageUrl + ScoreLangue.langueStr + ".html?id="
                    + playerId + "&timezone=" + ScoreStatic.timeZoneStr + "&time=" + SystemClock.elapsedRealtime(), 1 , false);
		}
		ptrwvDatabasePlayerWeb.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {
			@Override
			public void onRefresh(PullToRefreshBase<WebView> refreshView) {
				if(!isWebRefresh){
					// With no network the flag stays false, and the local error page replaces the
					// content with the refreshing state ended.
					if(NetStateController.getNetState()){
						isWebRefresh = true ;
						if(ScoreStatic.IsFootBall()){
							loadWebView(ptrwvDatabasePlayerWeb , playerPageUrl+ ScoreLangue.langueStr + ".shtml" + "?id="
                                    + playerId + "&timezone=" + ScoreStatic.timeZoneStr + "&time=" + SystemClock.elapsedRealtime() , 1 , true);
						}else{
							loadWebView(ptrwvDatabasePlayerWeb , playerPageUrl+ ScoreLangue.langueStr+".html" + "?id="
                                    + playerId + "&timezone=" + ScoreStatic.timeZoneStr + "&time=" + SystemClock.elapsedRealtime(), 1 , true);
						}
						
					}else{
						isWebRefresh = false;
						showWebViewError(ptrwvDatabasePlayerWeb, true);
					}
				}
			}
		});
		
	}
	
	private void loadWebView(PullToRefreshWebView ptrwvView , String url , int handLerType , boolean isToRefresh){
		DebugUtil.error(TAG, "访问地址:"+url);
		WebView wb = ptrwvView.getRefreshableView();
		// Loads only when the WebView has no page yet, is on a local file page, or the caller
		// forces it; pull refresh passes true so it always reloads.
		if(null == wb.getUrl() || wb.getUrl().startsWith("file")|| isToRefresh){
			ptrwvView.setPullToRefreshEnabled(true);
			wb.getSettings().setJavaScriptEnabled(true);
			// The loading page is requested before the target so it is on screen while the remote
			// page fetches.
			wb.loadUrl(loadingUrl);
			wb.loadUrl(url);
		}
	}
	
	private void showWebViewError(PullToRefreshWebView ptrwvView , boolean isSetState){
		WebView wb = ptrwvView.getRefreshableView();
		ptrwvView.setPullToRefreshEnabled(true);
		if(isSetState){
			ptrwvView.setRefreshing(false);
		}
		wb.loadUrl(noNetWorkPageUrl	+ ScoreLangue.langueStr + ".html");
	}
	


	 @Override
	 public void onWebViewStarted(int viewType, String url) {
		    // The tip is shown only for starts that are not pull refreshes and only until the
		    // player page has finished once.
		    if (!ptrwvDatabasePlayerWeb.isRefreshing()&& !isHadGetInfo) {
				llTips.setContent(ScoreLangue.xlistview_header_hint_loading);
			}
	 }
	 @Override
	 public void onWebViewFinished(int viewType, String url) {
		    // Only the player page sets isHadGetInfo; the loading and no-network file pages never
		    // match this prefix.
		    if (url.startsWith(playerPageUrl)) {
				isHadGetInfo = true;
			}
		    // Every finished page, local ones included, ends the refresh cycle, hides the tip and
		    // reveals the web container.
		    isWebRefresh = false;
		    ptrwvDatabasePlayerWeb.onRefreshComplete();
		    ptrwvDatabasePlayerWeb.initRefreshTime();
	    	llTips.hideIt();
			llDatabasePlayerWeb.setVisibility(LinearLayout.VISIBLE);
	 }
	
	@Override
	public void onWebViewLoadingError(int viewType, int errorCode, String description, String failingUrl) {
		// Only viewType 1, which LoadGameData set on this view, is handled; other types are
		// ignored.
		switch (viewType) {
		case 1:
			showWebViewError(ptrwvDatabasePlayerWeb, true);
			llTips.hideIt();
			llDatabasePlayerWeb.setVisibility(LinearLayout.VISIBLE);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onTopMenuClick(int viewType, View v) {
		// Any menu click closes the activity.
		finish();
	}

	@Override
	public void onWebViewGoToTargetClick(String content) {
		WebViewGoToTarget.gotoTarget(ADatabasePlayerActivity.this, content, null);
	}

	private PowerManager.WakeLock awakeLock;

	/**
	 * Creates the lock on the first acquire request, so a release request before any lock exists
	 * does nothing; the isHeld checks keep acquire and release balanced.
	 */
	private void setScreenWake(boolean flag) {
		if (null != awakeLock || flag) {
			if (null == awakeLock) {
				awakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE))
						.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
								ScoreFlag.FLAG_SCREEN_WAKELOCK_7M);
			}
			if (flag) {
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
		// The lock is released on pause and acquired again on resume, so it is held only while the
		// activity is in the foreground.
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

}
