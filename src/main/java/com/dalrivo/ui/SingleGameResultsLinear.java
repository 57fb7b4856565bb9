/*
 * Shows the detail screen for one match as a header view plus a set of pull-to-refresh web panels,
 * one per tab, each loading a server page built from the match's ids, the current language string
 * and the time zone. initGameResultsOne inflates the layout, binds every panel and its callbacks,
 * wires the tab menu and opens a first tab chosen from the match status. Tab clicks, reload() and
 * pull-to-refresh all go through ShowTabItem, which hides every panel, shows the chosen one and
 * passes its URL to loadWebView. Start, finish and error callbacks come back keyed by the integer
 * view type given to each panel. They update a shared tip view, per-panel "already loaded" flags
 * and per-panel refreshing flags, and those flags decide whether a later visit reuses the page
 * already in a web view or requests it again.
 */
package com.dalrivo.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.telvitra.R;
import com.dalrivo.beans.MatchBean;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreMark;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.controller.NetStateController;
import com.dalrivo.network.NetRequest;
import com.dalrivo.ui.pull.lib.PullToRefreshBase;
import com.dalrivo.ui.pull.lib.PullToRefreshWebView;
import com.dalrivo.ui.pull.lib.WebViewGoToTarget;

import java.net.URLEncoder;

/**
 * Acts as the listener for its own web panels' callbacks and for both tab menu kinds, so all of
 * them funnel into ShowTabItem and the same shared fields.
 */
public class SingleGameResultsLinear extends LinearLayout implements
		PullToRefreshWebView.OnWebViewGoToTargetListener, NewTabMenuView.OnNewTabMenuClickListener,
		TabMenu.OnTabMenuListener {
	/**
	 * Position of the selected tab in tags. reload() and every pull-to-refresh reopen
	 * tags[viewIndex], so this value must stay in step with the tags array currently in use.
	 */
	private int viewIndex;
	private Context mContext;
	private Activity activity;
	// 滑动选卡控件
	NewTabMenuView ntmvSingleGameResultsTab;
	// tab的标签
	private String[] tags;

	/**
	 * Root inflated from the layout. Every child view is found through it, and it is added to this
	 * layout as its only child.
	 */
	private LinearLayout llGameResultsView;
	/**
	 * One tip view shared by all panels: onWebViewStarted puts loading text on it, and ShowTabItem
	 * and the finish and error callbacks hide it.
	 */
	private CommonTips llTips;

	private LinearLayout llSingleGameGoal;
	private PullToRefreshWebView ptrwvSingleGameGoal;

	private LinearLayout llSingleGameAnalysis;
	private PullToRefreshWebView ptrwvSingleGameAnalysis;

	private LinearLayout llSingleGameOdds;
	private PullToRefreshWebView ptrwvSingleGameOdds;

	private LinearLayout llSingleGameIntelligence;
	private PullToRefreshWebView ptrwvSingleGameIntelligence;

	private LinearLayout llSingleGameNew;
	private PullToRefreshWebView ptrwvSingleGameNew;

	private LinearLayout llSingleDirect;
	private PullToRefreshWebView ptrwvSingleDirect;

	private LinearLayout llSingleBoxscore;
	private PullToRefreshWebView ptrwvSingleBoxscore;

	private LinearLayout llSingleGameLive;
	private PullToRefreshWebView ptrwvSingleGameLive;

	private LinearLayout llSingleGameLineup;
	private PullToRefreshWebView ptrwvSingleGameLineup;

	private LinearLayout llSingleGamePlate;
	private PullToRefreshWebView ptrwvSingleGamePlate;

	private LinearLayout llSingleGameStatistics;
	private PullToRefreshWebView ptrwvSingleGameStatistics;

	private TabMenu tmvLiveScoreTab;

	/**
	 * Header view with the match details. The goal tab shows it in place of a web panel when
	 * IsFootBall() is false, and UpdateScore refreshes it.
	 */
	SingleGameFactbookView sgfvSinleGame;

	private final String TAG = "xy-SingleGameResultsLinear:";
	/**
	 * View types handed to each panel through setViewType. The panel reports the same number back
	 * in its start, finish and error callbacks, which is how one listener tells the panels apart,
	 * so the values must stay distinct.
	 */
	private final int SINGLE_GAME_LOADING_GOAL = 1;
	private final int SINGLE_GAME_LOADING_ANALYSIS = 2;
	private final int SINGLE_GAME_LOADING_ODDS = 3;
	private final int SINGLE_GAME_LOADING_INTELLIGENCE = 4;
	private final int SINGLE_GAME_LOADING_NEW = 5;
	private final int SINGLE_GAME_LOADING_DIRECT = 6;
	private final int SINGLE_GAME_LOADING_BOXSCORE = 7;
	private final int SINGLE_GAME_LOADING_LIVE = 8;
	private final int SINGLE_GAME_LOADING_LINEUP = 9;
	private final int SINGLE_GAME_LOADING_PLATE = 10;
	private final int SINGLE_GAME_LOADING_STATISTICS = 11;
	/**
	 * Page URL prefixes. ShowTabItem appends the language string, an extension and query
	 * parameters to them, and onWebViewFinished checks a finished URL against the same prefix to
	 * tell a real page from a local asset.
	 */
	private String goalPageUrl = ScoreMark.DATA_SERVER_URL + "/goaldata/goaldata_";
	private String analysisPageUrl = ScoreMark.DATA_SERVER_URL + "/analyse/analyze_";
	private String oddsPageUrl = ScoreMark.DATA_SERVER_URL + "/odds/asia_odds_";
	private String newPageUrl = ScoreMark.DATA_SERVER_URL + "/news/news_";
	private String noNetWorkPageUrl = "file:///android_asset/no_net_work_";
	private String boxscorePageUrl = ScoreMark.DATA_SERVER_URL
			+ "/v2/gamelive/boxscore_";
	private String liveTextPageUrl = ScoreMark.SINGLEGAME_SERVER_URL
			+ "/textlive/textlive_";
	private String analysisPageUrl_basket = ScoreMark.SINGLEGAME_SERVER_URL
			+ "/analyse/analyse_";
	private String oddsPageUrl_basket = ScoreMark.SINGLEGAME_SERVER_URL
			+ "/odds";
	private String statisticsPageUrl_basket = ScoreMark.SINGLEGAME_SERVER_URL
			+ "/gamelive/boxscore_";
	private String lineupPageUrl_basket = ScoreMark.SINGLEGAME_SERVER_URL
			+ "/lineup/lineup_";
	private String platePageUrl_basket = ScoreMark.SINGLEGAME_SERVER_URL
			+ "/payout/payout_";

	/**
	 * Local page that loadWebView loads into a web view just before each target URL.
	 */
	private String loadingUrl = "file:///android_asset/loading.html";
	/**
	 * Match whose id, cid, team ids and team names go into every page URL. UpdateScore replaces
	 * it, and any load after that uses the new values.
	 */
	private MatchBean mb;
	/**
	 * Caller-supplied value that onNewTabMenuClick maps to an analytics event name prefix.
	 */
	public int type;
	/**
	 * 新闻的请求路径
	 */
	public final String NEWS_SERVER_URL_EN = "http://sport-news.example/mobi/news/";
	public final String NEWS_SERVER_URL_KR = "http://kr-news.example/mobi/list.php?id=";

	/**
	 * Prefix of the intelligence page, completed with the language string, a slash, the match id
	 * and ".shtml".
	 */
	private String loadingIntelligenceTestUrl = "http://report.example/webview/";

	// 是否已经有了该功能的赔率数据
	private boolean isHadGetOddsInfo = false;
	// 是否已经有了该功能的进球数据
	private boolean isHadGetGoalInfo = false;
	// 是否已经有了该功能的分析数据
	private boolean isHadGetAnalysisInfo = false;
	// 是否已经有了该功能的文字直播数据
	private boolean isHadGetDirectInfo = false;
	// 是否已经有了该功能的技术统计数据
	private boolean isHadGetBoxscoreInfo = false;
	// 是否已经有了该功能的文字直播数据
	private boolean isHadGetLiveInfo = false;
	// 是否已经有了该功能的阵容统计数据
	private boolean isHadGetLineupInfo = false;
	// 是否已经有了该功能的技术统计数据
	private boolean isHadGetStatisticsInfo = false;
	// 是否已经有了该功能的亚盘分析数据
	private boolean isHadGetPlateInfo = false;

	/**
	 * Per-panel guards. A pull-to-refresh sets one when it starts a load, and setRefreshStatus
	 * clears it on finish or error, so repeated pulls during one load start only one request.
	 */
	private boolean isGGRefreshing = false;
	private boolean isGARefreshing = false;
	private boolean isGORefreshing = false;
	private boolean isGNRefreshing = false;
	private boolean isGIRefreshing = false;
	private boolean isGDRefreshing = false;
	private boolean isGBRefreshing = false;
	private boolean isGURefreshing = false;
	private boolean isGLRefreshing = false;
	private boolean isGSRefreshing = false;
	private boolean isGPRefreshing = false;

	public SingleGameResultsLinear(Context context) {
		super(context);
	}

	/**
	 * Inflation constructor. It keeps the context because initTabMenu later passes mContext to the
	 * tab menu.
	 */
	public SingleGameResultsLinear(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	/**
	 * Builds the whole view for one match and must be called before any other method, because
	 * every other method reads the views it binds. The context must be an Activity because of the
	 * cast below. Order matters: LoadGameData binds the panels and the tip that initEvent and
	 * ShowTabItem use, and initTabMenu must run before tmvLiveScoreTab is used for the first tab.
	 */
	@SuppressLint("InflateParams")
	public void initGameResultsOne(Context context, MatchBean mb, int type) {
		this.mb = mb;
		this.type = type;
		activity = (Activity) context;

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		llGameResultsView = (LinearLayout) inflater.inflate(
				R.layout.sevenm_single_game_results_view, null, true);
		llGameResultsView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));

		// Rewritten before any load, so ShowTabItem and the startsWith check in onWebViewFinished
		// both use the same skin-dependent prefix.
		goalPageUrl = ScoreStatic.skinController.getSkinUrl(3, goalPageUrl);
		LoadGameData();
		initEvent();
		initTabMenu();
		// The first tab follows the match status, and each viewIndex is the tag's position in the
		// tags set by initTabMenu. Status 17 or 0 gives index 3, tags[3] "analysis". Status 9 or
		// 11 gives index 2, "statistics". Any other status gives index 1, "goal", and the last two
		// cases also hide the menu's left icon.
		if (mb.getStatus() == 17 || mb.getStatus() == 0) {
			viewIndex = 3;
			tmvLiveScoreTab.showSlideTabIndex(viewIndex);
			this.ShowTabItem("analysis", false, false);
		} else if (mb.getStatus() == 9 || mb.getStatus() == 11) {
			viewIndex = 2;
			tmvLiveScoreTab.hideSlideTabLeftIco();
			tmvLiveScoreTab.showSlideTabIndex(viewIndex);
			this.ShowTabItem("statistics", false, false);
		} else {
			viewIndex = 1;
			tmvLiveScoreTab.showSlideTabIndex(viewIndex);
			tmvLiveScoreTab.hideSlideTabLeftIco();
			this.ShowTabItem("goal", false, false);
		}
		// Added last, after the first tab has been chosen and its load started.
		addView(llGameResultsView);
	}

	/**
	 * Swaps in new match data and redraws only the header view. Open web panels keep their current
	 * page until they are loaded again.
	 */
	public void UpdateScore(MatchBean mb) {
		this.mb = mb;
		sgfvSinleGame.updateGame(mb);
	}

	/**
	 * Binds the header view, each panel's container and pull-to-refresh web view, and the tip.
	 * Each web view gets its SINGLE_GAME_LOADING_* view type and this object as its link-click
	 * listener, so the callbacks below can tell the panels apart by type.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void LoadGameData() {
		// The header gets the match right away, before any tab is shown.
		sgfvSinleGame = (SingleGameFactbookView) llGameResultsView.findViewById(R.id.sgfvSinleGame);
		sgfvSinleGame.updateGame(mb);

		llSingleDirect = (LinearLayout) llGameResultsView.findViewById(R.id.llSingleDirect);
		ptrwvSingleDirect = (PullToRefreshWebView) llGameResultsView.findViewById(R.id.ptrwvSingleDirect);
		ptrwvSingleDirect.setViewType(SINGLE_GAME_LOADING_DIRECT);
		ptrwvSingleDirect.setOnWebViewGoToTargetListener(this);

		llSingleBoxscore = (LinearLayout) llGameResultsView.findViewById(R.id.llSingleBoxscore);
		ptrwvSingleBoxscore = (PullToRefreshWebView) llGameResultsView.findViewById(R.id.ptrwvSingleBoxscore);
		ptrwvSingleBoxscore.setViewType(SINGLE_GAME_LOADING_BOXSCORE);
		ptrwvSingleBoxscore.setOnWebViewGoToTargetListener(this);

		llSingleGameGoal = (LinearLayout) llGameResultsView.findViewById(R.id.llSingleGameGoal);
		ptrwvSingleGameGoal = (PullToRefreshWebView) llGameResultsView.findViewById(R.id.ptrwvSingleGameGoal);
		ptrwvSingleGameGoal.setViewType(SINGLE_GAME_LOADING_GOAL);
		ptrwvSingleGameGoal.setOnWebViewGoToTargetListener(this);

		llSingleGameAnalysis = (LinearLayout) llGameResultsView.findViewById(R.id.llSingleGameAnalysis);
		ptrwvSingleGameAnalysis = (PullToRefreshWebView) llGameResultsView.findViewById(R.id.ptrwvSingleGameAnalysis);
		ptrwvSingleGameAnalysis.setViewType(SINGLE_GAME_LOADING_ANALYSIS);
		ptrwvSingleGameAnalysis.setOnWebViewGoToTargetListener(this);

		llSingleGameOdds = (LinearLayout) llGameResultsView.findViewById(R.id.llSingleGameOdds);
		ptrwvSingleGameOdds = (PullToRefreshWebView) llGameResultsView.findViewById(R.id.ptrwvSingleGameOdds);
		ptrwvSingleGameOdds.setViewType(SINGLE_GAME_LOADING_ODDS);
		ptrwvSingleGameOdds.setOnWebViewGoToTargetListener(this);

		llSingleGameIntelligence = (LinearLayout) llGameResultsView.findViewById(R.id.llSingleGameIntelligence);
		ptrwvSingleGameIntelligence = (PullToRefreshWebView) llGameResultsView.findViewById(R.id.ptrwvSingleGameIntelligence);
		ptrwvSingleGameIntelligence.setViewType(SINGLE_GAME_LOADING_INTELLIGENCE);
		ptrwvSingleGameIntelligence.setOnWebViewGoToTargetListener(this);

		llSingleGameNew = (LinearLayout) llGameResultsView.findViewById(R.id.llSingleGameNew);
		ptrwvSingleGameNew = (PullToRefreshWebView) llGameResultsView.findViewById(R.id.ptrwvSingleGameNew);
		ptrwvSingleGameNew.setViewType(SINGLE_GAME_LOADING_NEW);
		ptrwvSingleGameNew.setOnWebViewGoToTargetListener(this);

		llSingleGameLineup = (LinearLayout) llGameResultsView.findViewById(R.id.llSingleGameLineup);
		ptrwvSingleGameLineup = (PullToRefreshWebView) llGameResultsView.findViewById(R.id.ptrwvSingleGameLineup);
		ptrwvSingleGameLineup.setViewType(SINGLE_GAME_LOADING_LINEUP);
		ptrwvSingleGameLineup.setOnWebViewGoToTargetListener(this);

		llSingleGameLive = (LinearLayout) llGameResultsView.findViewById(R.id.llSingleGameLive);
		ptrwvSingleGameLive = (PullToRefreshWebView) llGameResultsView.findViewById(R.id.ptrwvSingleGameLive);
		ptrwvSingleGameLive.setViewType(SINGLE_GAME_LOADING_LIVE);
		ptrwvSingleGameLive.setOnWebViewGoToTargetListener(this);

		llSingleGameStatistics = (LinearLayout) llGameResultsView.findViewById(R.id.llSingleGameStatistics);
		ptrwvSingleGameStatistics = (PullToRefreshWebView) llGameResultsView.findViewById(R.id.ptrwvSingleGameStatistics);
		ptrwvSingleGameStatistics.setViewType(SINGLE_GAME_LOADING_STATISTICS);
		ptrwvSingleGameStatistics.setOnWebViewGoToTargetListener(this);

		llSingleGamePlate = (LinearLayout) llGameResultsView.findViewById(R.id.llSingleGamePlate);
		ptrwvSingleGamePlate = (PullToRefreshWebView) llGameResultsView.findViewById(R.id.ptrwvSingleGamePlate);
		ptrwvSingleGamePlate.setViewType(SINGLE_GAME_LOADING_PLATE);
		ptrwvSingleGamePlate.setOnWebViewGoToTargetListener(this);

		// The tip's image is set once here, and only its text changes from one load to the next.
		this.llTips = (CommonTips) this.llGameResultsView.findViewById(R.id.llTips);
		this.llTips.setImageView(R.drawable.sevenm_no_data);
	}



	/**
	 * Sets the tag order used by TabMenu. Positions in this array are the viewIndex values used by
	 * initGameResultsOne, reload and the refresh listeners.
	 */
	private void initTabMenu() {
		tags = new String[] {"live","goal","statistics", "analysis", "plate", "lineup","odds"};
		tmvLiveScoreTab = (TabMenu) llGameResultsView.findViewById(R.id.tmvSingleGameResultsTab);
		tmvLiveScoreTab.initData(mContext, ScoreStatic.LANGUAGE_ID, 18);
		tmvLiveScoreTab.setOnTabMenuListener(this);
	}

	private void LoadNewTab() {
		int cidInt = mb.getCidInt();
		int[] imgSelected = { R.drawable.sevenm_new_tab_selected_goal,
				R.drawable.sevenm_new_tab_selected_analsis,
				R.drawable.sevenm_new_tab_selected_odds };
		int[] imgUnSelected = { R.drawable.sevenm_new_tab_unselected_goal,
				R.drawable.sevenm_new_tab_unselected_analsis,
				R.drawable.sevenm_new_tab_unselected_odds };
		tags = new String[] { "goal", "analysis", "odds" };
		if (mb.getStartDate().getYear() >= 2011
				&& (cidInt == 3 || cidInt == 9 || cidInt == 4)) {
			if (cidInt == 3 || cidInt == 9) {
				imgSelected = new int[] { R.drawable.sevenm_new_tab_selected_goal,
						R.drawable.sevenm_new_tab_selected_direct,
						R.drawable.sevenm_new_tab_selected_boxscore,
						R.drawable.sevenm_new_tab_selected_analsis,
						R.drawable.sevenm_new_tab_selected_odds };
				imgUnSelected = new int[] {
						R.drawable.sevenm_new_tab_unselected_goal,
						R.drawable.sevenm_new_tab_unselected_direct,
						R.drawable.sevenm_new_tab_unselected_boxscore,
						R.drawable.sevenm_new_tab_unselected_analsis,
						R.drawable.sevenm_new_tab_unselected_odds, };
				tags = new String[] { "goal", "direct", "boxscore",
						"analysis", "odds" };
			} else if (cidInt == 4) {
				imgSelected = new int[] { R.drawable.sevenm_new_tab_selected_goal,
						R.drawable.sevenm_new_tab_selected_boxscore,
						R.drawable.sevenm_new_tab_selected_analsis,
						R.drawable.sevenm_new_tab_selected_odds };
				imgUnSelected = new int[] {
						R.drawable.sevenm_new_tab_unselected_goal,
						R.drawable.sevenm_new_tab_unselected_boxscore,
						R.drawable.sevenm_new_tab_unselected_analsis,
						R.drawable.sevenm_new_tab_unselected_odds, };
				tags = new String[] { "goal", "boxscore",
						"analysis", "odds" };
			}
		}
		if (ScoreStatic.IsFootBall()) {
			imgSelected = new int[] { R.drawable.sevenm_new_tab_selected_goal,
					R.drawable.sevenm_new_tab_selected_analysis,
					R.drawable.sevenm_new_tab_selected_odds,
					R.drawable.sevenm_new_tab_selected_goal_intelligence,
					R.drawable.sevenm_new_tab_selected_news, };
			imgUnSelected = new int[] {
					R.drawable.sevenm_new_tab_unselected_goal,
					R.drawable.sevenm_new_tab_unselected_analysis,
					R.drawable.sevenm_new_tab_unselected_odds,
					R.drawable.sevenm_new_tab_unselected_goal_intelligence,
					R.drawable.sevenm_new_tab_unselected_news };
			tags = new String[] { "goal", "analysis",
					"odds", "intelligence", "new" };
		}

		ntmvSingleGameResultsTab = (NewTabMenuView) llGameResultsView
				.findViewById(R.id.ntmvSingleGameResultsTab);
		LinearLayout llTabMenuRootView = (LinearLayout) llGameResultsView
				.findViewById(R.id.llTabMenuRootView);
		llTabMenuRootView.setBackgroundColor(ScoreStatic.skinController
				.getSkinColor(R.color.SingleGameVSRemarkBackground));
		int padding = llTabMenuRootView.getPaddingLeft()
				+ llTabMenuRootView.getPaddingRight();
		ntmvSingleGameResultsTab.initData(activity, imgSelected,
				imgUnSelected, tags, padding);
		ntmvSingleGameResultsTab.setOnNewTabMenuClickListener(this);

	}

	/**
	 * Handles NewTabMenuView clicks. It stores the index as the current tab and logs a click event
	 * named by a prefix that depends on type (10, 14, 17 or 29) followed by the tag. Any other
	 * type logs nothing. It then shows the tab.
	 */
	@Override
	public void onNewTabMenuClick(int index, String tag) {
		viewIndex = index;
		switch (type) {
		case 10:
			DebugUtil.mobClickEvent(getContext(), "LiveScore_SingleGameResults_" + tag);
			break;

		case 14:
			DebugUtil.mobClickEvent(getContext(), "AFinshed_SingleGameResults_" + tag);
			break;

		case 17:
			DebugUtil.mobClickEvent(getContext(), "AFixture_SingleGameResults_" + tag);
			break;

		case 29:
			DebugUtil.mobClickEvent(getContext(), "SingleOdds_SingleGameResults_" + tag);
			break;
		default:
			break;
		}
		ShowTabItem(tag, false, false);
	}

	/**
	 * Reopens the current tab with isNeedToReload set. loadWebView only acts on that flag when the
	 * web view is showing the no-network page; otherwise the page already there is kept.
	 */
	public void reload(){
		ShowTabItem(tags[viewIndex], true, false);
	}

	/**
	 * Shows one panel for tag and starts or reuses its page. Every panel, the header and the tip
	 * are hidden first, then the branch for tag makes one visible, so an unknown tag leaves all of
	 * them hidden. isNeedToReload asks to replace a no-network page, and isToRefresh forces a new
	 * load whatever is shown.
	 */
	public void ShowTabItem(String tag, boolean isNeedToReload,
			boolean isToRefresh) {
		llTips.hideIt();
		sgfvSinleGame.setVisibility(View.GONE);
		llSingleGameGoal.setVisibility(View.GONE);
		llSingleGameAnalysis.setVisibility(View.GONE);
		llSingleGameOdds.setVisibility(View.GONE);
		llSingleGameIntelligence.setVisibility(View.GONE);
		llSingleGameNew.setVisibility(View.GONE);
		llSingleDirect.setVisibility(View.GONE);
		llSingleBoxscore.setVisibility(View.GONE);
		llSingleGameLive.setVisibility(View.GONE);
		llSingleGameLineup.setVisibility(View.GONE);
		llSingleGamePlate.setVisibility(View.GONE);
		llSingleGameStatistics.setVisibility(View.GONE);
		// Time zone parameter appended to most page URLs. The news, intelligence, direct and
		// boxscore URLs are built without it.
		String timeZoneUrl = "&timezone=" + ScoreStatic.timeZoneStr;
		if (tag == "goal") {
			// When IsFootBall() is false, the goal tab shows the header view instead of a web
			// page, and nothing is loaded.
			if(ScoreStatic.IsFootBall()) {
				llSingleGameGoal.setVisibility(View.VISIBLE);
				// For example, a langueStr of "en" and a mid of 123 give goalPageUrl +
				// "en.shtml?id=123" followed by the time zone parameter.
				loadWebView(ptrwvSingleGameGoal, goalPageUrl+ ScoreLangue.langueStr + ".shtml"+ "?id="+ mb.getMid()+timeZoneUrl,SINGLE_GAME_LOADING_GOAL, isNeedToReload, isToRefresh);
			}else{
				sgfvSinleGame.setVisibility(View.VISIBLE);
			}
		} else if (tag == "analysis") {
			llSingleGameAnalysis.setVisibility(View.VISIBLE);
			// The IsFootBall() case uses the analysisPageUrl prefix with a .shtml page and a cid
			// parameter. The other case uses analysisPageUrl_basket with a .html page and only the
			// id.
			if(ScoreStatic.IsFootBall()){
				loadWebView(ptrwvSingleGameAnalysis, analysisPageUrl + ScoreLangue.langueStr + ".shtml"
						+ "?id=" + mb.getMid()+"&cid="+mb.getCid()+timeZoneUrl, SINGLE_GAME_LOADING_ANALYSIS, isNeedToReload, isToRefresh);
			}else{
				loadWebView(ptrwvSingleGameAnalysis, analysisPageUrl_basket + ScoreLangue.langueStr + ".html"
						+ "?id=" + mb.getMid()+timeZoneUrl, SINGLE_GAME_LOADING_ANALYSIS, isNeedToReload, isToRefresh);
			}
		} else if (tag == "odds") {
			llSingleGameOdds.setVisibility(View.VISIBLE);
			if(ScoreStatic.IsFootBall()){
				loadWebView(ptrwvSingleGameOdds, oddsPageUrl + ScoreLangue.langueStr + ".shtml"+ "?v=2&id=" + mb.getMid()+timeZoneUrl,SINGLE_GAME_LOADING_ODDS, isNeedToReload, isToRefresh);

			}else{
				// This odds URL has a fixed page name, and passes the language and cid as query
				// parameters instead of putting the language in the path.
				loadWebView(ptrwvSingleGameOdds, oddsPageUrl_basket
						+ "/asia_odds" + ".html"
						+ "?id=" + mb.getMid()+"&lang="+ScoreLangue.langueStr
						+ "&cid="+mb.getCid()+timeZoneUrl,
						SINGLE_GAME_LOADING_ODDS, isNeedToReload,
						isToRefresh);
			}
		} else if (tag == "statistics") {
			// The statistics, live, plate and lineup panels are made visible in either case, but
			// they only load a page when IsFootBall() is false.
			llSingleGameStatistics.setVisibility(View.VISIBLE);
			if(!ScoreStatic.IsFootBall()) {
				// Team names go into this query as they are, next to the match id and cid.
				loadWebView(ptrwvSingleGameStatistics,
						statisticsPageUrl_basket + ScoreLangue.langueStr
								+ ".html" + "?&id=" + mb.getMid()+"&cid="+mb.getCid()
								+ "&teama="+mb.getNameA()
								+ "&teamb="+ mb.getNameB()+timeZoneUrl,
						SINGLE_GAME_LOADING_STATISTICS, isNeedToReload,
						isToRefresh);
			}
		} else if (tag == "live") {
			llSingleGameLive.setVisibility(View.VISIBLE);
			if(!ScoreStatic.IsFootBall()) {
				loadWebView(ptrwvSingleGameLive, liveTextPageUrl
								+ ScoreLangue.langueStr + ".html" + "?id="
								+ mb.getMid() + "&cid=" + mb.getCid() + timeZoneUrl,
						SINGLE_GAME_LOADING_LIVE, isNeedToReload,
						isToRefresh);
			}
		} else if (tag == "plate") {
			llSingleGamePlate.setVisibility(View.VISIBLE);
			if(!ScoreStatic.IsFootBall()) {
				loadWebView(ptrwvSingleGamePlate, platePageUrl_basket
						+ ScoreLangue.langueStr + ".html" + "?&id="
						+ mb.getMid()+"&cid="+mb.getCid()
						+ timeZoneUrl,
						SINGLE_GAME_LOADING_PLATE, isNeedToReload,
						isToRefresh);
			}
		} else if (tag == "lineup") {
			llSingleGameLineup.setVisibility(View.VISIBLE);
			if(!ScoreStatic.IsFootBall()) {
				loadWebView(ptrwvSingleGameLineup, lineupPageUrl_basket
						+ ScoreLangue.langueStr + ".html" + "?id="+mb.getMid()+"&cid="+mb.getCid()
						+ timeZoneUrl,
						SINGLE_GAME_LOADING_LINEUP, isNeedToReload,
						isToRefresh);
			}
		} else if (tag == "new") {
			// The news panel stays hidden here. onWebViewFinished makes it visible after a load,
			// and loadWebView makes it visible at once when it reuses the page already loaded.
			llSingleGameNew.setVisibility(View.GONE);
			String newsStr;
			// Language ids 3 and 4 use their own news servers, with the match id in the path or in
			// the query. Any other id uses newPageUrl with the language string.
			if (ScoreStatic.LANGUAGE_ID == 3) { // en
				newsStr = NEWS_SERVER_URL_EN + mb.getMid() + ".shtml";
			} else if (ScoreStatic.LANGUAGE_ID == 4) { // kr
				newsStr = NEWS_SERVER_URL_KR + mb.getMid();
			} else {
				newsStr = newPageUrl + ScoreLangue.langueStr + "_new.shtml"
						+ "?id=" + mb.getMid();
			}
			loadWebView(ptrwvSingleGameNew, newsStr, SINGLE_GAME_LOADING_NEW,
					isNeedToReload, isToRefresh);
		} else if (tag == "intelligence") {
			// Kept hidden until onWebViewFinished shows it. If the server answers this URL with
			// 404, loadWebView swaps in the local no-data page.
			llSingleGameIntelligence.setVisibility(View.GONE);
			DebugUtil.debug("dbg","--------intelligence");
			loadWebView(ptrwvSingleGameIntelligence,
					loadingIntelligenceTestUrl + ScoreLangue.langueStr + "/"
							+ mb.getMid() + ".shtml",
					SINGLE_GAME_LOADING_INTELLIGENCE, isNeedToReload,
					isToRefresh);
		} else if (tag == "direct") {
				// Uses the same liveTextPageUrl prefix as the live tab and adds both team ids.
				llSingleDirect.setVisibility(View.VISIBLE);
			loadWebView(ptrwvSingleDirect, liveTextPageUrl+ ScoreLangue.langueStr
							+ ".html" + "?id=" + mb.getMid() + "&cid="
							+ mb.getCid() + "&taid=" + mb.getTidA() + "&tbid="
							+ mb.getTidB(), SINGLE_GAME_LOADING_DIRECT,
					isNeedToReload, isToRefresh);
		} else if (tag == "boxscore") {
			llSingleBoxscore.setVisibility(View.VISIBLE);
			// Team names are URL-encoded before they are put into the query.
			loadWebView(
					ptrwvSingleBoxscore,
					boxscorePageUrl + ScoreLangue.langueStr + ".html" + "?id="
							+ mb.getMid() + "&cid=" + mb.getCid() + "&teama="
							+ URLEncoder.encode(mb.getNameA()) + "&teamb="
							+ URLEncoder.encode(mb.getNameB()),
					SINGLE_GAME_LOADING_BOXSCORE, isNeedToReload, isToRefresh);
		}

	}

	/**
	 * Points a panel's web view at url unless the page it already has can be kept. After the reuse
	 * check, the URL is replaced by a local asset when there is no network, or, for intelligence,
	 * when the server answers 404. Pull-to-refresh is then enabled and JavaScript turned on before
	 * the load.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void loadWebView(PullToRefreshWebView ptrwvView, String url,
			int handLerType, boolean isNeedToReload, boolean isToRefresh) {
		DebugUtil.error(TAG, "访问地址:" + url);
		DebugUtil.debug(TAG,"访问地址:"+url);
		WebView wb = ptrwvView.getRefreshableView();
		// 已加载过且无需重新加载时直接复用当前页面
		if (wb.getUrl() != null) {
			// The current page is kept only if all three tests hold. First, no reload is asked, or
			// the page is not the no-network page. Second, the panel is not news, or its page is a
			// remote URL, the English no-news page or this language's no-network page. Third, no
			// pull-to-refresh is under way. Example: reload() on a panel showing a server page
			// passes all three and returns here, while a pull-to-refresh (isToRefresh true) always
			// falls through to a new load.
			if ((!isNeedToReload
					|| wb.getUrl().startsWith(noNetWorkPageUrl) == false)
					&& ((wb.getUrl().startsWith("file") == false
							|| wb.getUrl().equals(
									"file:///android_asset/no_news_en.html")
							|| wb.getUrl().equals(
									noNetWorkPageUrl
											+ ScoreLangue.langueStr
											+ ".html") || handLerType != SINGLE_GAME_LOADING_NEW))
					&& isToRefresh == false) {
				// A reused news page still needs its panel made visible, because ShowTabItem hid
				// it.
				if (handLerType == SINGLE_GAME_LOADING_NEW
						&& wb.getUrl() != null) {
					llSingleGameNew.setVisibility(View.VISIBLE);
				} else if (handLerType == SINGLE_GAME_LOADING_INTELLIGENCE){
					wb.getUrl();
				}
				return;
			}
		}

		// With no network the no-network asset is loaded instead of the target, so that asset is
		// the finished URL onWebViewFinished sees, and no isHadGet flag is set.
		if (NetStateController.getNetState()) {
			if (handLerType == SINGLE_GAME_LOADING_INTELLIGENCE) {
				// Intelligence pages have their response code checked through NetRequest first. A
				// 404 loads the local no-data page for the current language instead.
				if(NetRequest.getInstance().getResponseCode(url)==404){
					url = "file:///android_asset/no_data_" + ScoreLangue.langueStr + ".html";
				}
			}
		} else {
			url = noNetWorkPageUrl + ScoreLangue.langueStr + ".html";
		}
		// Pull-to-refresh is enabled again on every load, including the local fallback pages.
		ptrwvView.setPullToRefreshEnabled(true);
		wb.getSettings().setJavaScriptEnabled(true);
		// The local loading page is requested first and the target URL right after it.
		wb.loadUrl(loadingUrl);
		wb.loadUrl(url);
	}

	/**
	 * Ends any pull-to-refresh on the panel and shows the no-network page for the current
	 * language. Load errors pass isSetState true so the refreshing state is also cleared; the
	 * offline path of the refresh listeners passes false.
	 */
	public void showWebViewError(PullToRefreshWebView ptrwvView,
			boolean isSetState) {
		WebView wb = ptrwvView.getRefreshableView();
		ptrwvView.setPullToRefreshEnabled(true);
		ptrwvView.onRefreshComplete();
		if (isSetState)
			ptrwvView.setRefreshing(false);
		wb.loadUrl(noNetWorkPageUrl + ScoreLangue.langueStr + ".html");
	}

	/**
	 * Used for a 404 on the news panel: ends refreshing and shows the local English no-news page,
	 * which loadWebView's reuse check accepts as a page to keep.
	 */
	public void showNoNew(PullToRefreshWebView ptrwvView) {
		WebView wb = ptrwvView.getRefreshableView();
		ptrwvView.setPullToRefreshEnabled(true);
		ptrwvView.onRefreshComplete();
		ptrwvView.setRefreshing(false);
		wb.loadUrl("file:///android_asset/no_news_en.html");
	}

	/**
	 * Used for a 404 on the intelligence panel: ends refreshing and shows the local no-data page
	 * for the current language.
	 */
	public void showNoIntelligence(PullToRefreshWebView ptrwvView) {
		WebView wb = ptrwvView.getRefreshableView();
		ptrwvView.setPullToRefreshEnabled(true);
		ptrwvView.onRefreshComplete();
		ptrwvView.setRefreshing(false);
		wb.loadUrl("file:///android_asset/no_data_"+ ScoreLangue.langueStr + ".html");
	}

	/**
	 * Shows the loading text in the shared tip when a panel starts a page. It does not do so
	 * during a pull-to-refresh, or once that panel's isHadGet flag is set, so reopening a tab that
	 * already has its content does not bring the tip back.
	 */
	@Override
	public void onWebViewStarted(int viewType, String url) {
		DebugUtil.debug(TAG,"onWebViewStart dbg----viewType"+viewType);
		DebugUtil.debug(TAG,"onWebViewStart dbg----url"+url);
		switch (viewType) {
		case SINGLE_GAME_LOADING_GOAL:
			if (!this.ptrwvSingleGameGoal.isRefreshing() && !isHadGetGoalInfo) {
				llTips.setContent(ScoreLangue.xlistview_header_hint_loading);
			}
			break;
		case SINGLE_GAME_LOADING_ANALYSIS:
			if (!this.ptrwvSingleGameAnalysis.isRefreshing() && !isHadGetAnalysisInfo) {
				llTips.setContent(ScoreLangue.xlistview_header_hint_loading);
			}
			break;
		case SINGLE_GAME_LOADING_ODDS:
			if (!this.ptrwvSingleGameOdds.isRefreshing() && !isHadGetOddsInfo) {
				llTips.setContent(ScoreLangue.xlistview_header_hint_loading);
			}
			break;
		// Intelligence loads never show the tip.
		case SINGLE_GAME_LOADING_INTELLIGENCE:
			break;
		// News has no isHadGet flag, so the tip shows on every news load that is not a
		// pull-to-refresh.
		case SINGLE_GAME_LOADING_NEW:
			if (!this.ptrwvSingleGameNew.isRefreshing()) {
				llTips.setContent(ScoreLangue.xlistview_header_hint_loading);
			}
			break;
		case SINGLE_GAME_LOADING_DIRECT:
			if(!this.ptrwvSingleDirect.isRefreshing() && !isHadGetDirectInfo){
				llTips.setContent(ScoreLangue.xlistview_header_hint_loading);
			}
			break;
		case SINGLE_GAME_LOADING_BOXSCORE:
			DebugUtil.debug(TAG,"onWebViewStart dbg----SINGLE_GAME_LOADING_BOXSCORE");
			if(!this.ptrwvSingleBoxscore.isRefreshing() && !isHadGetBoxscoreInfo)	{
				DebugUtil.debug(TAG,"onWebViewStart dbg");
				llTips.setContent(ScoreLangue.xlistview_header_hint_loading);
			}
			break;
		case SINGLE_GAME_LOADING_LIVE:
			if(!this.ptrwvSingleGameLive.isRefreshing() && !isHadGetLiveInfo)	{
				llTips.setContent(ScoreLangue.xlistview_header_hint_loading);
			}
			break;
		case SINGLE_GAME_LOADING_LINEUP:
			if(!this.ptrwvSingleGameLineup.isRefreshing() && !isHadGetLineupInfo)	{
				llTips.setContent(ScoreLangue.xlistview_header_hint_loading);
			}
			break;
		case SINGLE_GAME_LOADING_PLATE:
			if(!this.ptrwvSingleGamePlate.isRefreshing() && !isHadGetPlateInfo)	{
				llTips.setContent(ScoreLangue.xlistview_header_hint_loading);
			}
			break;
		case SINGLE_GAME_LOADING_STATISTICS:
			if(!this.ptrwvSingleGameStatistics.isRefreshing() && !isHadGetStatisticsInfo)	{
				llTips.setContent(ScoreLangue.xlistview_header_hint_loading);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Clears the panel's refreshing flag, marks real content as loaded and hides the tip. A flag
	 * is set only when the finished URL starts with that panel's server prefix. Finishing
	 * loading.html or a local no-network or no-data page therefore leaves the flag false, and the
	 * tip can show again on the next load.
	 */
	@Override
	public void onWebViewFinished(int webType, String url) {
		setRefreshStatus(webType);
		// With IsFootBall() true, only the goal, analysis and odds flags can be set here, and the
		// news and intelligence panels become visible once their page finishes. Otherwise the
		// remaining panels' flags are checked against their own prefixes.
		if(ScoreStatic.IsFootBall()) {
			if (webType == SINGLE_GAME_LOADING_NEW) {
				llSingleGameNew.setVisibility(View.VISIBLE);
			}
			if (webType == SINGLE_GAME_LOADING_INTELLIGENCE) {
				llSingleGameIntelligence.setVisibility(View.VISIBLE);
			}
			if (webType == SINGLE_GAME_LOADING_ODDS
					&& url.startsWith(oddsPageUrl)) {
				isHadGetOddsInfo = true;
			}
			if (webType == SINGLE_GAME_LOADING_GOAL
					&& url.startsWith(goalPageUrl)) {
				isHadGetGoalInfo = true;
			}
			if (webType == SINGLE_GAME_LOADING_ANALYSIS
					&& url.startsWith(analysisPageUrl)) {
				isHadGetAnalysisInfo = true;
			}
		}else{
			if(webType == SINGLE_GAME_LOADING_ODDS
					&& url.startsWith(oddsPageUrl_basket)) {
				isHadGetOddsInfo = true;
			}
			if(webType == SINGLE_GAME_LOADING_ANALYSIS
					&& url.startsWith(analysisPageUrl_basket) ){
				isHadGetAnalysisInfo = true;
			}
			// Direct and live share the liveTextPageUrl prefix, so each one also checks its own
			// view type.
			if(webType == SINGLE_GAME_LOADING_DIRECT
					&& url.startsWith(liveTextPageUrl) ){
				isHadGetDirectInfo = true;
			}
			if(webType == SINGLE_GAME_LOADING_LIVE
					&& url.startsWith(liveTextPageUrl) ){
				isHadGetLiveInfo = true;
			}
			if(webType == SINGLE_GAME_LOADING_LINEUP
					&& url.startsWith(lineupPageUrl_basket) ){
				isHadGetLineupInfo = true;
			}
			if(webType == SINGLE_GAME_LOADING_PLATE
					&& url.startsWith(platePageUrl_basket) ){
				isHadGetPlateInfo = true;
			}
			if(webType == SINGLE_GAME_LOADING_STATISTICS
					&& url.startsWith(statisticsPageUrl_basket) ){
				isHadGetStatisticsInfo = true;
			}
			if(webType == SINGLE_GAME_LOADING_BOXSCORE
					&& url.startsWith(boxscorePageUrl)){
				DebugUtil.debug(TAG,"onWebViewFinished dbg");
				isHadGetBoxscoreInfo = true;
			}
		}
		DebugUtil.debug(TAG,"onWebViewFinished"+webType);
		// Hidden for every view type, including panels whose flag was not set above.
		llTips.hideIt();
	}

	/**
	 * Link clicks from any panel are passed to WebViewGoToTarget together with the current match.
	 */
	@Override
	public void onWebViewGoToTargetClick(String content) {
		WebViewGoToTarget.gotoTarget(activity, content, mb);
	}

	/**
	 * Clears the panel's refreshing flag and replaces its page with a local error page.
	 * Intelligence and news treat a 404 as "no content" and show their own local pages. Those two
	 * 404 paths return before the final hideIt, and every other case falls through to it.
	 */
	@Override
	public void onWebViewLoadingError(int viewType, int errorCode,
			String description, String failingUrl) {
		setRefreshStatus(viewType);
		switch (viewType) {
		case SINGLE_GAME_LOADING_GOAL:
			showWebViewError(ptrwvSingleGameGoal, true);
			break;
		case SINGLE_GAME_LOADING_ANALYSIS:
			showWebViewError(ptrwvSingleGameAnalysis, true);
			break;
		case SINGLE_GAME_LOADING_ODDS:
			showWebViewError(ptrwvSingleGameOdds, true);
			break;
		case SINGLE_GAME_LOADING_INTELLIGENCE:
			if (errorCode == 404) {
				showNoIntelligence(ptrwvSingleGameIntelligence);
				return;
			} else
				showWebViewError(ptrwvSingleGameIntelligence, true);
			break;
		case SINGLE_GAME_LOADING_NEW:
            // The news panel is hidden on any error before its page is replaced.
            llSingleGameNew.setVisibility(View.GONE);
			if (errorCode == 404){
				showNoNew(ptrwvSingleGameNew);
				return;
			}else
				showWebViewError(ptrwvSingleGameNew, true);
			break;
		case SINGLE_GAME_LOADING_DIRECT:
			showWebViewError(ptrwvSingleDirect, true);
			break;
		case SINGLE_GAME_LOADING_BOXSCORE:
			showWebViewError(ptrwvSingleBoxscore, true);
			break;
		case SINGLE_GAME_LOADING_LIVE:
			showWebViewError(ptrwvSingleGameLive, true);
			break;
		case SINGLE_GAME_LOADING_LINEUP:
			showWebViewError(ptrwvSingleGameLineup, true);
			break;
		case SINGLE_GAME_LOADING_PLATE:
			showWebViewError(ptrwvSingleGamePlate, true);
			break;
		case SINGLE_GAME_LOADING_STATISTICS:
			showWebViewError(ptrwvSingleGameStatistics, true);
			break;
		}
		llTips.hideIt();
	}

	/**
	 * Adds a pull-to-refresh listener to nine panels; direct and boxscore get none. Each listener
	 * ignores a pull while its own flag shows a refresh in progress. With a network, it sets the
	 * flag and reopens the current tab with isToRefresh true, which makes loadWebView skip its
	 * reuse check. Without one, it shows the no-network page and makes no request.
	 */
	private void initEvent(){
		this.ptrwvSingleGameGoal
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<WebView> refreshView) {
						if(!isGGRefreshing){
							if (NetStateController.getNetState()) {
								isGGRefreshing = true;
								// Reloads the selected tab through ShowTabItem rather than this
								// panel directly. The flag stays set until setRefreshStatus clears
								// it from the finish or error callback.
								ShowTabItem(tags[viewIndex], false, true);
							} else {
								isGGRefreshing = false;
								showWebViewError(ptrwvSingleGameGoal, false);
							}
						}
					}

				});
		this.ptrwvSingleGameAnalysis
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<WebView> refreshView) {
						if(!isGARefreshing){
							if (NetStateController.getNetState()) {
								isGARefreshing = true;
								ShowTabItem(tags[viewIndex], false, true);
							} else {
								isGARefreshing = false;
								showWebViewError(ptrwvSingleGameAnalysis, false);
							}
						}
					}

				});
		this.ptrwvSingleGameOdds
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<WebView> refreshView) {
						if(!isGORefreshing){
							if (NetStateController.getNetState()) {
								isGORefreshing = true;
								ShowTabItem(tags[viewIndex], false, true);
							} else {
								isGORefreshing = false;
								showWebViewError(ptrwvSingleGameOdds, false);
							}
						}
					}

				});
		this.ptrwvSingleGameStatistics
		.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {
			@Override
			public void onRefresh(
					PullToRefreshBase<WebView> refreshView) {
				if(!isGSRefreshing){
					if (NetStateController.getNetState()) {
						isGSRefreshing = true;
						ShowTabItem(tags[viewIndex], false, true);
					} else {
						isGSRefreshing = false;
						showWebViewError(ptrwvSingleGameStatistics, false);
					}
				}
			}

		});
		this.ptrwvSingleGamePlate
		.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {
			@Override
			public void onRefresh(
					PullToRefreshBase<WebView> refreshView) {
				if(!isGPRefreshing){
					if (NetStateController.getNetState()) {
						isGPRefreshing = true;
						ShowTabItem(tags[viewIndex], false, true);
					} else {
						isGPRefreshing = false;
						showWebViewError(ptrwvSingleGamePlate, false);
					}
				}
			}

		});
		this.ptrwvSingleGameLive
		.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {
			@Override
			public void onRefresh(
					PullToRefreshBase<WebView> refreshView) {
				if(!isGLRefreshing){
					if (NetStateController.getNetState()) {
						isGLRefreshing = true;
						ShowTabItem(tags[viewIndex], false, true);
					} else {
						isGLRefreshing = false;
						showWebViewError(ptrwvSingleGameLive, false);
					}
				}
			}

		});
		this.ptrwvSingleGameLineup
		.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {
			@Override
			public void onRefresh(
					PullToRefreshBase<WebView> refreshView) {
				if(!isGURefreshing){
					if (NetStateController.getNetState()) {
						isGURefreshing = true;
						ShowTabItem(tags[viewIndex], false, true);
					} else {
						isGURefreshing = false;
						showWebViewError(ptrwvSingleGameLineup, false);
					}
				}
			}

		});
		this.ptrwvSingleGameIntelligence
		.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {
			@Override
			public void onRefresh(
					PullToRefreshBase<WebView> refreshView) {
				if(!isGIRefreshing){
					if (NetStateController.getNetState()) {
						isGIRefreshing = true;
						ShowTabItem(tags[viewIndex], false, true);
					} else {
						isGIRefreshing = false;
						showWebViewError(ptrwvSingleGameIntelligence, false);
					}
				}
			}

		});
		this.ptrwvSingleGameNew
		.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {
			@Override
			public void onRefresh(
					PullToRefreshBase<WebView> refreshView) {
				if(!isGNRefreshing){
					if (NetStateController.getNetState()) {
						isGNRefreshing = true;
						ShowTabItem(tags[viewIndex], false, true);
					} else {
						isGNRefreshing = false;
						showWebViewError(ptrwvSingleGameNew, false);
					}
				}
			}

		});
	}
	 /**
	  * Called from both the finish and error callbacks, so a pull-to-refresh is unlocked whether
	  * the load succeeds or fails. It also calls initRefreshTime on the panel. Direct and boxscore
	  * have no branch, matching the panels that get no refresh listener in initEvent.
	  */
	 private void setRefreshStatus(int webType) {
		if(webType == SINGLE_GAME_LOADING_GOAL){
			 isGGRefreshing = false;
			 ptrwvSingleGameGoal.initRefreshTime();
		} else if(webType == SINGLE_GAME_LOADING_ANALYSIS){
			 isGARefreshing = false;
			 ptrwvSingleGameAnalysis.initRefreshTime();
		} else if(webType == SINGLE_GAME_LOADING_ODDS){
			 isGORefreshing = false;
			 ptrwvSingleGameOdds.initRefreshTime();
		} else if(webType == SINGLE_GAME_LOADING_LIVE){
			 isGLRefreshing = false;
			 ptrwvSingleGameLive.initRefreshTime();
		} else if(webType == SINGLE_GAME_LOADING_LINEUP){
			 isGURefreshing = false;
			 ptrwvSingleGameLineup.initRefreshTime();
		} else if(webType == SINGLE_GAME_LOADING_STATISTICS){
			 isGSRefreshing = false;
			 ptrwvSingleGameStatistics.initRefreshTime();
		} else if(webType == SINGLE_GAME_LOADING_PLATE){
			 isGPRefreshing = false;
			 ptrwvSingleGamePlate.initRefreshTime();
		} else if(webType == SINGLE_GAME_LOADING_INTELLIGENCE){
			 isGIRefreshing = false;
			 ptrwvSingleGameIntelligence.initRefreshTime();
		} else if(webType == SINGLE_GAME_LOADING_NEW){
			 isGNRefreshing = false;
			 ptrwvSingleGameNew.initRefreshTime();
		}
	}

	/**
	 * Handles TabMenu clicks. viewAndTag is cast to String and should be a tag from tags, with
	 * index as its position there, so that reload and pull-to-refresh reopen the same tab.
	 */
	@Override
	public void OnTabMenuClick(int index, Object viewAndTag) {
		viewIndex=index;
		this.ShowTabItem((String) viewAndTag, false, false);
	}
}
