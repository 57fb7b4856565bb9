/*
 * Shows the odds history page for one match in a pull-to-refresh WebView, under a header with the
 * contest and both teams. onCreate reads the match and a URL choice from the launching Intent,
 * builds oddsPageUrl, then calls LoadGameData to fill the header and start the first load. Pulls
 * reload the page, guarded by isWebRefresh, which the WebView finished and error callbacks clear.
 * Header taps open contest, team or match screens and log an analytics event chosen by type. When
 * the awake setting is on, a screen wake lock is held between onResume and onPause.
 */
package com.dalrivo.deal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvitra.R;
import com.dalrivo.beans.MatchBean;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.HasWaitEnoughTime;
import com.dalrivo.common.ScoreFlag;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreMark;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.controller.NetStateController;
import com.dalrivo.controller.OddsController;
import com.dalrivo.ui.TopMenuView;
import com.dalrivo.ui.pull.lib.PullToRefreshBase;
import com.dalrivo.ui.pull.lib.PullToRefreshWebView;
import com.dalrivo.ui.pull.lib.WebViewGoToTarget;
import com.umeng.analytics.MobclickAgent;

public class ASingleOddsActivity extends BaseActivity implements
		TopMenuView.OnTopMenuClickListener, PullToRefreshWebView.OnWebViewGoToTargetListener,
		View.OnClickListener {
	/** 日志TAG **/
	private final String TAG = "xy-SingleOddsActivity:";
	/**
	 * Company position as a string; for football it is parsed to an int and used as an index into
	 * OddsController.oddsCompanyList.
	 */
	private String companyIndex;
	/**
	 * Values 1, 2 or 3 pick the Asian, European or over/under base URL; any other value leaves the
	 * base empty, so only the query part ends up in oddsPageUrl.
	 */
	private int oddsType;
	/** 前界面传递过来的单场比赛数据 **/
	private MatchBean mb;
	/**
	 * Assigned in LoadGameData, so it is null until that call runs.
	 */
	private PullToRefreshWebView ptrwvSingleOddsWeb;
	/** 判断单场赔率界面是否在刷新赔率 **/
	private boolean isWebRefresh = false;
	/** 统计 **/
	private int type;

	/** 亚盘指数地址 **/
	private final String oddsAsiaPageUrl = ScoreMark.DATA_SERVER_URL
			+ "/odds/asia_odds_history_";
	/** 欧赔指数地址 **/
	private final String oddsEuropePageUrl = ScoreMark.DATA_SERVER_URL
			+ "/odds/1x2_odds_history_";
	/** 大小盘指数地址 **/
	private final String oddsSizePageUrl = ScoreMark.DATA_SERVER_URL
			+ "/odds/overunder_odds_history_";
	/** 篮球亚盘指数地址 **/
	private final String oddsAsiaPageUrl_Basket = ScoreMark.DATA_SERVER_URL + "/v3/odds/asia_single.html?";
	/** 篮球欧赔指数地址 **/
	private final String oddsEuropePageUrl_Basket = ScoreMark.DATA_SERVER_URL + "/v3/odds/euro_single.html?";
	/** 篮球大小盘指数地址 **/
	private final String oddsSizePageUrl_Basket = ScoreMark.DATA_SERVER_URL + "/v3/odds/total_single.html?";
	/**
	 * 赔率页面地址
	 **/
	private String oddsPageUrl = "";
	/** 没有网络的界面地址 **/
	private String noNetWorkPageUrl = "file:///android_asset/no_net_work_";
	/** 加载数据界面地址 **/
	private String loadingUrl = "file:///android_asset/loading.html";
	/** 屏幕常亮锁 **/
	private PowerManager.WakeLock awakeLock;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sevenm_single_odds_view);
		iniTopMenu();
		// The skin background is applied before the extras are read, so it is set even when the
		// activity finishes at once for a missing match.
		findViewById(R.id.llSingleOdds)
				.setBackgroundColor(
						ScoreStatic.skinController
								.getSkinColor(R.color.SingleGameBackGround));
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// type is optional; when it is absent it stays 0 and viewClickMobEvent logs nothing.
		if (bundle != null && bundle.containsKey("type")) {
			type = bundle.getInt("type");
		}
		// Without a serialized match there is nothing to show, so the activity closes and returns
		// before any view work or URL building.
		if (bundle != null && bundle.containsKey("matchBean")) {
			// 界面传递过来的MathBean数据
			mb = (MatchBean) bundle.getSerializable("matchBean");
		} else {
			finish();
			return;
		}
		// 公司索引、盘口
		if (bundle.containsKey("com") && bundle.containsKey("oddsType")) {
			companyIndex = bundle.getString("com");
			oddsType = bundle.getInt("oddsType");
			switch (oddsType) {
			case 1:
				oddsPageUrl = ScoreStatic.IsFootBall() ? oddsAsiaPageUrl : oddsAsiaPageUrl_Basket;
				break;
			case 2:
				oddsPageUrl = ScoreStatic.IsFootBall() ? oddsEuropePageUrl : oddsEuropePageUrl_Basket;
				break;
			case 3:
				oddsPageUrl = ScoreStatic.IsFootBall() ? oddsSizePageUrl : oddsSizePageUrl_Basket;
				break;
			default:
				break;
			}
			// Football appends the language, .shtml and the match id; basketball appends id,
			// company and language as query parameters. E.g. football with oddsType 2 gives
			// oddsEuropePageUrl + langueStr + ".shtml?id=" + mid + "&timezone=" + timeZoneStr.
			oddsPageUrl += ScoreStatic.IsFootBall() ? ScoreLangue.langueStr + ".shtml?id=" + mb.getMid() 
					+ "&timezone=" + ScoreStatic.timeZoneStr : "id=" + mb.getMid() + "&cid=" 
							+ companyIndex + "&&lang=" + ScoreLangue.langueStr + "&timezone=" + ScoreStatic.timeZoneStr;
			DebugUtil.error(TAG, "oddsPageUrl:" + oddsPageUrl);
			DebugUtil.error(TAG, "传入公司index：" + companyIndex);
			String com = "";
			if (ScoreStatic.IsFootBall()) {
				// companyIndex must parse as an int and be a valid index into oddsCompanyList, or
				// this line throws.
				com = OddsController.oddsCompanyList.get(Integer
						.parseInt(companyIndex));
				DebugUtil.error(TAG, "当前公司：" + com);
				// The company "s2", in any letter case, gets a query flag; every other company
				// gets a URL fragment looked up by its name in oddsForComList.
				if (com.toLowerCase().equals("s2")) {
					oddsPageUrl += "&s2=1";
				} else {
					oddsPageUrl += "#" + OddsController.oddsForComList.get(com);
				}
			}
		} else if (bundle.containsKey("pageName") && bundle.containsKey("id")) {
			oddsPageUrl = ScoreMark.DATA_SERVER_URL + "/odds/"
					+ bundle.getString("pageName") + ".shtml?id="
					+ bundle.getString("id") + "&timezone="
					+ ScoreStatic.timeZoneStr;
		} else if (bundle.containsKey("url")) {
			// The passed url must already carry a query string, because the timezone is appended
			// with "&".
			oddsPageUrl = bundle.getString("url") + "&timezone="
					+ ScoreStatic.timeZoneStr ;
		}

		// Must run after oddsPageUrl is built, because it starts the first load, and before the
		// refresh listener below, because it assigns ptrwvSingleOddsWeb.
		LoadGameData();
		if (ScoreStatic.settingData.isAwakeOpen()) {
			setScreenWake(true);
		}
		ptrwvSingleOddsWeb.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {

			@Override
			public void onRefresh(PullToRefreshBase<WebView> refreshView) {
				// Pulls are ignored while a load is in flight; the flag is cleared in
				// onWebViewFinished or onWebViewLoadingError.
				if (!isWebRefresh) {
					if (NetStateController.getNetState()) {
						isWebRefresh = true;
						loadWebView(ptrwvSingleOddsWeb, oddsPageUrl,
								1, true);
					} else {
						// When offline, the local no-network page is shown instead, without
						// forcing the refreshing state off.
						isWebRefresh = false;
						showWebViewError(ptrwvSingleOddsWeb, false);
					}
				}
			}
		});
	}

	private void iniTopMenu() {
		TopMenuView tmvSingleOddsMenu = (TopMenuView) findViewById(R.id.tmvSingleOddsMenu);
		tmvSingleOddsMenu.initData(this);
		tmvSingleOddsMenu.setCurrentToolbar(29);
		tmvSingleOddsMenu.setOnTopMenuClickListener(this);
	}

	private void LoadGameData() {
		LinearLayout llSingleOddsMain = (LinearLayout) findViewById(R.id.llSingleOddsMain);
		// 界面View
		LinearLayout llSingleOddsCupView = (LinearLayout) llSingleOddsMain
				.findViewById(R.id.llSingleOddsCupView);// 赛事背景
		// The contest bar and the three match labels all route their taps to onClick.
		llSingleOddsCupView.setOnClickListener(this);
		TextView tvSingleOddsCupContext = (TextView) llSingleOddsCupView
				.findViewById(R.id.tvSingleOddsCupContext);// 赛事名字
		TextView tvSingleOddsCupContext_Date = (TextView) llSingleOddsCupView
				.findViewById(R.id.tvSingleOddsCupContext_Date);// 时间
		tvSingleOddsCupContext.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.oddsOneCupText));
		tvSingleOddsCupContext_Date
				.setTextColor(ScoreStatic.skinController
						.getSkinColor(R.color.oddsOneCupText));
		LinearLayout llSingleOddsMatchView = (LinearLayout) llSingleOddsMain
				.findViewById(R.id.llSingleOddsMatchView);// 比赛背景
		// A fixed gray background, independent of the skin colors used elsewhere.
		llSingleOddsMatchView.setBackgroundColor(Color.parseColor("#eaeaea"));
		TextView tvSingleOddsTeamA = (TextView) llSingleOddsMatchView
				.findViewById(R.id.tvSingleOddsTeamA);// 主队
		tvSingleOddsTeamA.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.scoreOneText));
		tvSingleOddsTeamA.setOnClickListener(this);
		TextView tvSingleOddsScore = (TextView) llSingleOddsMatchView
				.findViewById(R.id.tvSingleOddsScore);// 比分
		tvSingleOddsScore.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.scoreOneText));
		tvSingleOddsScore.setText("VS");
		tvSingleOddsScore.setOnClickListener(this);
		TextView tvSingleOddsTeamB = (TextView) llSingleOddsMatchView
				.findViewById(R.id.tvSingleOddsTeamB);// 客队
		tvSingleOddsTeamB.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.scoreOneText));
		tvSingleOddsTeamB.setOnClickListener(this);
		
		if (mb != null) {
			// A white contest color or an empty name hides the contest bar; otherwise
			// getContestColor must be a string Color.parseColor accepts.
			if (mb.getContestColor().equals("#FFFFFF") || mb.getContestName().equals("")) {
				llSingleOddsCupView.setVisibility(View.GONE);
			} else {
				llSingleOddsCupView.setVisibility(View.VISIBLE);
				llSingleOddsCupView.setBackgroundColor(Color.parseColor(mb
						.getContestColor()));
				String strGameTime = "";
				// The date text stays empty when the match has no start date.
				if (mb.getStartDate() != null)
					strGameTime = mb.getStartDate().getDate_MDhm();
				tvSingleOddsCupContext.setText(mb.getContestName());
				tvSingleOddsCupContext_Date.setText(strGameTime);

			}
			// isHomeTeamBefore swaps the sides: when it is false, the left label shows team B.
			// onClick follows the same mapping when it picks team ids.
			tvSingleOddsTeamA
					.setText(ScoreStatic.isHomeTeamBefore ? mb.getNameA() : mb
							.getNameB());
			tvSingleOddsTeamB
					.setText(ScoreStatic.isHomeTeamBefore ? mb.getNameB() : mb
							.getNameA());
		}
		ptrwvSingleOddsWeb = (PullToRefreshWebView) findViewById(R.id.ptrwvSingleOddsWeb);
		// The loading page goes first; its file URL, or the lack of any URL yet, lets the
		// following loadWebView call pass its check.
		ptrwvSingleOddsWeb.getRefreshableView().loadUrl(loadingUrl);
		ptrwvSingleOddsWeb.setViewType(1);
		ptrwvSingleOddsWeb.setOnWebViewGoToTargetListener(this);
		loadWebView(ptrwvSingleOddsWeb, oddsPageUrl,
				1, false);
	}

	@Override
	public void onClick(View v) {
		// Clicks act only when HasWaitEnoughTime.isOK returns true for this key and 1000.
		if (HasWaitEnoughTime.isOK("ASingleOddsActivity_onClick",1000)) {
			int viewId = v.getId();
			if (viewId == R.id.llSingleOddsCupView) {
				// The contest screen opens only when the match allows a league link; otherwise the
				// tap does nothing.
				if (mb.isLeaLink()) {
					viewClickMobEvent(type, "llSingleOddsCupView");
					Intent intent = new Intent(ScoreStatic.COMMON_NAME	+ "DatabaseCupActivity");
					Bundle bd = new Bundle();
					bd.putString("cupId", mb.getCid());
					bd.putString("cupName", mb.getContestName());
					intent.putExtras(bd);
					startActivityForResult(intent, 28);
				}
			} else if (viewId == R.id.tvSingleOddsTeamA) {
				viewClickMobEvent(type, "tvSingleOddsTeamA");
				Intent teamAIntent = new Intent(ScoreStatic.COMMON_NAME + "DatabaseTeamActivity");
				Bundle bdA = new Bundle();
				bdA.putString("teamId",
						ScoreStatic.isHomeTeamBefore ? mb.getTidA() : mb
								.getTidB());
				bdA.putString("teamName",
						ScoreStatic.isHomeTeamBefore ? mb.getNameA() : mb
								.getNameB());
				teamAIntent.putExtras(bdA);
				startActivityForResult(teamAIntent, 31);
			} else if (viewId == R.id.tvSingleOddsTeamB) {
				viewClickMobEvent(type, "tvSingleOddsTeamB");
				Intent teamBIntent = new Intent(ScoreStatic.COMMON_NAME + "DatabaseTeamActivity");

				Bundle bdB = new Bundle();
				bdB.putString("teamId",
						ScoreStatic.isHomeTeamBefore ? mb.getTidB() : mb
								.getTidA());
				bdB.putString("teamName",
						ScoreStatic.isHomeTeamBefore ? mb.getNameB() : mb
								.getNameA());
				teamBIntent.putExtras(bdB);
				startActivityForResult(teamBIntent, 31);
			} else if (viewId == R.id.tvSingleOddsScore) {
				viewClickMobEvent(type, "tvSingleOddsScore");
				Intent gameIntent = new Intent(ScoreStatic.COMMON_NAME + "SingleGameActivity");
				// The match screen receives the whole MatchBean and type 29.
				gameIntent.putExtra("matchBean", mb);
				gameIntent.putExtra("type", 29);
				startActivityForResult(gameIntent,
						18);
			}
		}
	}
	
	/**
	 * Only types 11, 14 and 17 log an event. E.g. type 14 with tag tvSingleOddsScore sends
	 * AFinish_ASingleOdds_tabMenu_tvSingleOddsScore; other types, including the default 0, send
	 * nothing.
	 */
	private void viewClickMobEvent(int type, String clickTag) {
		switch (type) {
		case 11:
			DebugUtil.mobClickEvent(this, "LiveOdds_ASingleOdds_tabMenu_"
					+ clickTag);
			break;
		case 14:
			DebugUtil.mobClickEvent(this, "AFinish_ASingleOdds_tabMenu_"
					+ clickTag);
			break;
		case 17:
			DebugUtil.mobClickEvent(this, "AFixture_ASingleOdds_tabMenu_"
					+ clickTag);
			break;
		default:
			break;
		}
		
	}

	/**
	 * Loads only when the view shows nothing, shows a local file page (loading or no-network), or
	 * a pull forces it; otherwise a remote page already shown is kept. handLerType is not read
	 * here.
	 */
	private void loadWebView(PullToRefreshWebView ptrwvView, String url1,
			int handLerType, boolean isToRefresh) {
		DebugUtil.error(TAG, "访问地址:" + url1);
		WebView wb = ptrwvView.getRefreshableView();
		if (wb.getUrl() == null || wb.getUrl().startsWith("file")
				|| isToRefresh) {
			ptrwvView.setPullToRefreshEnabled(true);
			wb.getSettings().setJavaScriptEnabled(true);
			wb.loadUrl(url1);
		}
	}

	/**
	 * Ends the refresh animation and shows the localized no-network asset, no_net_work_ +
	 * langueStr + .html. isSetState also forces the refreshing state off, which the load-error
	 * path uses.
	 */
	private void showWebViewError(PullToRefreshWebView ptrwvView,
			boolean isSetState) {
		WebView wb = ptrwvView.getRefreshableView();
		ptrwvView.setPullToRefreshEnabled(true);
		ptrwvView.onRefreshComplete();
		if (isSetState) {
			ptrwvView.setRefreshing(false);
		}
		// After this the WebView URL starts with "file", so the next loadWebView call passes its
		// check.
		wb.loadUrl(noNetWorkPageUrl + ScoreLangue.langueStr + ".html");
	}

	@Override
	public void onWebViewFinished(int viewType, String url) {
		Log.i("huanSec", "0 --> " + viewType);
		// Clearing the flag lets the next pull start a load.
		isWebRefresh = false;
		ptrwvSingleOddsWeb.onRefreshComplete();
		ptrwvSingleOddsWeb.initRefreshTime();
	}

	@Override
	public void onWebViewStarted(int viewType, String url) {
	}

	@Override
	public void onTopMenuClick(int viewType, View v) {
		finish();
	}

	@Override
	public void onWebViewGoToTargetClick(String menuID) {
		// Links tapped inside the page are handled by WebViewGoToTarget with the current match.
		WebViewGoToTarget.gotoTarget(ASingleOddsActivity.this, menuID, mb);
	}

	@Override
	public void onWebViewLoadingError(int viewType, int errorCode,
			String description, String failingUrl) {
		Log.i("huanSec", "1 --> " + viewType);
		// Only viewType 1, the value set in LoadGameData, is handled; for other types the error is
		// ignored and isWebRefresh stays set.
		switch (viewType) {
		case 1:
			isWebRefresh = false;
			showWebViewError(ptrwvSingleOddsWeb, true);
			break;
		default:
			break;
		}
	}
	private class MyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle b = intent.getExtras();
			// Replaces the match with the one in the broadcast; the header views are not redrawn
			// here.
			mb = (MatchBean) b.getSerializable("matchBean");
		}
	}

	/**
	 * 是否设置屏幕常亮
	 */
	private void setScreenWake(boolean flag) {
		// Does nothing only when asked to release a lock that was never created; the lock is
		// created lazily on the first acquire.
		if (awakeLock != null || flag) {
			if (awakeLock == null) {
				PowerManager pManager = (PowerManager) this
						.getSystemService(Context.POWER_SERVICE);
				awakeLock = pManager
						.newWakeLock(
								PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
								ScoreFlag.FLAG_SCREEN_WAKELOCK_7M);
			}

			if (flag) {
				// The isHeld checks keep acquire and release balanced, because the lock is
				// reference counted by default and releasing an unheld lock throws.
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
		// The lock follows the foreground state: it is taken on resume and released on pause, but
		// only when the awake setting is on.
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
		// Releasing again on destroy is a no-op if onPause already released the lock, thanks to
		// the isHeld check.
		if (ScoreStatic.settingData.isAwakeOpen()) {
			setScreenWake(false);
		}
	}

}
