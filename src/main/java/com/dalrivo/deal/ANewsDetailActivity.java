/*
 * Shows one news article in a pull-to-refresh WebView, with praise, bookmark and font-size
 * controls, and returns any praise or bookmark change to the caller when it finishes. It starts
 * either from a list bean passed in the intent or from a bare URL, which it turns into a bean
 * holding an id and a date folder. Loading runs through the shared event bus: startLoadHtml posts
 * a background event, onEventAsync checks the page for a 404 or handles network replies off the
 * main thread, and sendEventBus posts UI events that onEventMainThread applies. When the page
 * finishes, the detail is fetched or shown and merged with the local database. Both bus handlers
 * ignore events whose page index or news id differ from this screen's.
 */
package com.dalrivo.deal;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvitra.R;
import com.dalrivo.beans.NewsListItemBean;
import com.dalrivo.beansevent.NewsListEventBg;
import com.dalrivo.beansevent.NewsListEventUi;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreFlag;
import com.dalrivo.common.ScoreImage;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.controller.NetStateController;
import com.dalrivo.controller.NewsController;
import com.dalrivo.controller.ToastController;
import com.dalrivo.database.DBHandle;
import com.dalrivo.imageloader.AssistFailReason;
import com.dalrivo.imageloader.ImageLoader;
import com.dalrivo.imageloader.ListenerImageLoading;
import com.dalrivo.network.NetManager;
import com.dalrivo.network.NetPriority;
import com.dalrivo.network.NetRequest;
import com.dalrivo.network.interfaces.GetNewsDetail;
import com.dalrivo.network.interfaces.PraiseNews;
import com.dalrivo.network.NetEvent;
import com.dalrivo.poster.eventbus.Subscribe;
import com.dalrivo.poster.eventbus.ThreadMode;
import com.dalrivo.ui.CommonTips;
import com.dalrivo.ui.TopMenuView;
import com.dalrivo.ui.pull.lib.PullToRefreshBase;
import com.dalrivo.ui.pull.lib.PullToRefreshWebView;
import com.dalrivo.ui.pull.lib.WebViewGoToTarget;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The activity receives WebView callbacks from the pull-to-refresh view. As the cancel listener of
 * the wait dialog, it drops the pending detail request when the user backs out of that dialog.
 */
public class ANewsDetailActivity extends BaseActivity implements
		PullToRefreshWebView.OnWebViewGoToTargetListener, DialogInterface.OnCancelListener {

	/**
	 * Intent key for a bare article URL. When this extra is present, the activity builds its own
	 * bean from the URL instead of reading one from the extras.
	 */
	public static final String NEWS_URL = "news_url";
	public static final String IS_JUMP_FROM_OTHER = "is_jump_from_other";
	/** 是否来源于新闻列表搜索要插入数据库时使用 **/
	public static final String IS_FROM_NEWS_LIST_SEARCH = "is_from_news_list_search";
	/** 跳转到下一页 */
	public static final int JUMP_TO_NEXT_DETAIL = 0;
	/** 活动对应的pageId */
	private int vpIndex = -4;

	/** 是否是新闻列表的点击，false是搜索的结果的点击 */
	private boolean isNewsListClick = true;
	/** 是否从 subactivity 点击 */
	private boolean isJumpFromOther = false;
	/** 列表的点击项位置 **/
	private int itemClickPosition = -1;

	/** 新闻点赞的数字, */
	private String praiseCount = "0";
	/** 是否正在刷新 **/
	private boolean isRefreshing = false;
	/** 加载页面是否成功 **/
	private boolean isHtmlLoadSuccess = true;
	/** 是否成功加载了详情。 */
	private boolean isLoadDetailSuccess = false;

	/** 数据库操作实例 **/
	private DBHandle dBHandle = null;
	/** WebView对象 **/
	private WebView mWebView = null;
	private ProgressDialog dialog;
	private WebSettings settings = null;
	/** 新闻项对象 **/
	private NewsListItemBean newsItem = null;
	/** 当前字体大小 */
	private int currentFontSize = 3;
	/** 屏幕保持唤醒锁 **/
	private PowerManager.WakeLock awakeLock;
	/** 请求失败时显示的本地页面前缀，后面接语言和.html */
	private String noNetWorkPageUrl = "file:///android_asset/no_net_work_";

	private String wvhtml = "http://sports.example/mobi/news/";
	/** 加载页面的url */
	private String newsUrl = null;

	/** 加上这个可以通知页面，是从app跳转的 */
	private String fromAppFrag = "?isapp=1&v=2";

	/** 新闻详情页面加载下拉刷新View */
	private PullToRefreshWebView ptrwvNewsDetailWeb;

	/** 收藏之前的状态 */
	private String isCollected;

	private LinearLayout llNewsDetailMain, llNewsDetailWeb,
			llNewsDetailPraise, llNewsDetailCollect,
			llNewsDetailTypefaceSamll, llNewsDetailTypefaceBig, llNdBottomMain;

	private ImageView ivNewsDetailParise, ivNewsDetailCollect,
			ivNewsDetailTypefaceSamll, ivNewsDetailTypefaceBig;

	private TextView tvNewsDeatilPariseCount;
	/**
	 * Handles returned by NetManager.addRequest. Each one is cancelled before a new request of the
	 * same kind is queued, so at most one praise request and one detail request from this screen
	 * are pending at a time.
	 */
	private int mPraiseNews, mGetNewsDetail;

	/** 自定义标题栏 */
	private TopMenuView tmvNewsDetailMenu;
	private CommonTips llTips;

	private boolean shareToastTimeLimit;
	/**
	 * Folder for downloaded share images, shared by all instances because it is static.
	 */
	private static String folderPath = ScoreImage.ALBUM_PATH + "shareImg";
	/** 新闻分享的标题 */
	private String shareNewsTittle;
	/** 新闻分享的摘要 */
	private String shareNewsSummary;
	/** 新闻url */
	private String shareNewsUrl;
	/** 新闻配图 */
	private Bitmap shareNewsImg;
	/** 新闻配图网络Url */
	private String shareNewsImgUrl;
	/** 新闻配图本地Url */
	private String shareNewsImgLocalUrl;

	// 新闻是否要加载
	private boolean isNeedLoadDetail = false;

	private final int SHARE_MESSAGE_COMPLETE = 0;
	private final int SHARE_MESSAGE_ERROR = 1;
	private final int SHARE_MESSAGE_CANCEL = 2;

	private final String TAG = "huanSec";

	/**
	 * Turns share results posted as messages into toasts. A cancel, or any other code, shows
	 * nothing.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHARE_MESSAGE_COMPLETE:
				ToastController
						.showMessage(ANewsDetailActivity.this, ScoreLangue.share_suc,
								0, 1);
				break;
			case SHARE_MESSAGE_ERROR:
				ToastController
						.showMessage(ANewsDetailActivity.this, ScoreLangue.share_fail,
								0, 1);
				break;
			case SHARE_MESSAGE_CANCEL:

				break;
			default:
				break;
			}
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// initView must run first because initStyle, initEvent and initData all use the views it
		// looks up. initData runs last because it reads mWebView and may start loading.
		super.onCreate(savedInstanceState);
		initView();
		initStyle();
		initEvent();

		initData();
	}

	/**
	 * 功能：初始化数据
	 */
	private void initData() {
		// Keeps the screen on from creation when the setting is enabled. The isHeld check in
		// setScreenWake makes the onResume call that follows harmless.
		if (ScoreStatic.settingData.isAwakeOpen()) {
			setScreenWake(true);
		}
		/** 得到数据 */
		vpIndex = getIntent().getIntExtra("news_vpindex", -4);

		newsUrl = getIntent().getStringExtra(NEWS_URL);
		isJumpFromOther = getIntent()
				.getBooleanExtra(IS_JUMP_FROM_OTHER, false);

		/** 注册Event */
		registerEvent();

		initWebSetting();
		dBHandle = new DBHandle(ANewsDetailActivity.this);
		// A null URL means the caller passed a list bean. A bean without an id cannot be queried
		// or filtered on, so the screen closes at once; finish then returns no result because
		// isLoadDetailSuccess is still false.
		if (newsUrl == null) {

			newsItem = (NewsListItemBean) getIntent().getSerializableExtra(
					"news_list_item");
			if (newsItem == null || newsItem.getId() == null
					|| newsItem.getId().equals("")) {
				finish();
				return;
			}
			itemClickPosition = getIntent().getIntExtra(
					"news_item_click_position", 0);
			isNewsListClick = getIntent().getBooleanExtra(
					"news_is_list_click", true);

			// A bean without a summary is treated as incomplete, so the full detail is fetched
			// after the page loads.
			if (newsItem.getSummary() == null || newsItem.getSummary().equals("")) {
				isNeedLoadDetail = true;
			}
		} else {

			DebugUtil.GtLogI("huanSec", "1 newsUrl== " + newsUrl);
			// Turns a short path into a full URL, then takes the last two path segments. For
			// example, "abc/123" becomes the prefix + "abc/123.shtml", giving id "123" and date
			// folder "abc".
			if (!newsUrl.startsWith("http://")) {
				newsUrl = wvhtml + newsUrl + ".shtml";
			}
			DebugUtil.GtLogI("huanSec", "2 newsUrl== " + newsUrl);
			String[] urls = newsUrl.split("/");
			int urli = urls.length;
			String newsId = urls[urli - 1].replace(".shtml", "");
			String dateFolder = urls[urli - 2];
			newsItem = new NewsListItemBean();
			newsItem.setId(newsId);
			newsItem.setDateFolder(dateFolder);
			newsItem.setUrl(newsUrl);

			isNeedLoadDetail = true;

		}

		startLoadHtml();

		// These snapshots are taken after startLoadHtml, which only posts an event, so they hold
		// the bean's state as it arrived and become the baseline finish compares against.
		praiseCount = newsItem.getPraiseCount();
		isCollected = newsItem.getIsCollect();

	}

	/**
	 * 功能：将传递过来的新闻信息显示到界面上
	 */
	private void initItemToShow() {

		if (newsItem != null) {
			// Marks the data as shown, which lets finish return a result. It is set before the
			// database merge and before the buttons are updated.
			isLoadDetailSuccess = true;
			/** 有可能是详情，也有可能是列表数据 */
			if (newsItem.isFromNet()) {
				/** 存储到本地数据库 */
				dBHandle.open();
				/** 先查询数据库是否存在该新闻项 */
				NewsListItemBean newsItemLocal = dBHandle.searchNewsItem(newsItem
						.getId());
				if (newsItemLocal == null) {

					// The sort id extra is stored with the new row. If it is absent, the news id
					// is used in its place.
					String sortId = getIntent().getStringExtra("news_sort_id");
					DebugUtil.GtLogI("huanSec", "插入数据 sortId== " + sortId);

					/** 不存在则添加新闻项 */
					dBHandle.addNewsItem(newsItem, getIntent().getBooleanExtra(
							IS_FROM_NEWS_LIST_SEARCH, false), isNewsListClick,
							sortId != null ? sortId : newsItem.getId());
				} else {
					DebugUtil.GtLogI("huanSec", "更新数据");
					/** 取本地与网络点赞数中较大的一个 */
					int praiseCount = Integer.parseInt(newsItem.getPraiseCount());
					int praiseCountLocal = Integer.parseInt(newsItemLocal
							.getPraiseCount());
					praiseCount = praiseCount < praiseCountLocal ? praiseCountLocal
							: praiseCount;

					newsItem.setPraiseCount(String.valueOf(praiseCount));
					dBHandle.updateNewsPraiseCount(newsItem);

					// 点赞和收藏状态以本地数据库为准
					newsItem.setIsPraise(newsItemLocal.getIsPraise());
					newsItem.setIsCollect(newsItemLocal.getIsCollect());

				}
				dBHandle.close();
			}

			/** 分享相关 */
			shareNewsTittle = newsItem.getTitle();
			shareNewsSummary = newsItem.getSummary() == null ? "" : newsItem
					.getSummary();
			shareNewsUrl = newsItem.getUrl();

			/** 类型不为1时使用大配图，否则有轮播图时使用轮播图 */
			if (newsItem.getType() != null
					&& (!(Integer.parseInt(newsItem.getType()) == 1))) {
				shareNewsImgUrl = newsItem.getPicLarge();
			} else {
				if (newsItem.getIsViewpager().equals(
						NewsListItemBean.NEWS_VIEWPAGER_YES)) {
					shareNewsImgUrl = newsItem.getPicViewPager();
				}
			}

			// The praise button is enabled only while the article is not yet praised, so a praise
			// can be sent once from here.
			if (newsItem.getIsPraise().equals(NewsListItemBean.NEWS_PRAISE_NO)) {
				tvNewsDeatilPariseCount.setTextColor(ScoreStatic.skinController
						.getSkinColor(R.color.news_list_etsearch_color));
				ivNewsDetailParise.setSelected(false);
				llNewsDetailPraise.setEnabled(true);
			} else {
				tvNewsDeatilPariseCount.setTextColor(ScoreStatic.skinController
						.getSkinColor(R.color.news_detail_praised_count_text_color));
				ivNewsDetailParise.setSelected(true);
				llNewsDetailPraise.setEnabled(false);
			}

			setPraiseCountText();

			// The bookmark button starts disabled in initStyle and is enabled only once data is
			// shown, so a click always has a bean with an id.
			llNewsDetailCollect.setEnabled(true);

			if (newsItem.getIsCollect().equals(NewsListItemBean.NEWS_COLLECT_NO)) {
				ivNewsDetailCollect.setSelected(false);
			} else {
				ivNewsDetailCollect.setSelected(true);
			}
		}
	}

	/**
	 * 功能：开始请求数据
	 */
	private void startLoadHtml() {
		// Reset on every load so that a page loaded after an earlier error is again treated as a
		// real article.
		isHtmlLoadSuccess = true;
		if (newsItem != null) {
			// When online, the background handler checks the page's response code before anything
			// is loaded. Offline, the local error page is shown directly.
			if (NetStateController.getNetState()) {
				NewsListEventBg ev = new NewsListEventBg();
				// resultState 1 selects the 404-check branch in onEventAsync. Page index and news
				// id go in data slots 0 and 1, which that handler reads back for this request
				// kind.
				ev.resultState = 1;
				ev.setData(vpIndex, newsItem.getId());
				ScoreStatic.eventBus.post(ev);
			} else {
				showWebViewError();
			}

		}
	}

	private void initWebSetting() {
		settings = mWebView.getSettings();
		// JavaScript must be enabled because the font buttons and the reload in onWebViewFinished
		// call the page's fontUp and fontDown functions.
		settings.setJavaScriptEnabled(true);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Reacquires the wake lock that onPause released.
		if (ScoreStatic.settingData.isAwakeOpen()) {
			setScreenWake(true);
		}
	}

	private void initEvent() {
		tmvNewsDetailMenu
				.setOnTopMenuClickListener(new TopMenuView.OnTopMenuClickListener() {
					@Override
					public void onTopMenuClick(int vType, View v) {
						int id = v.getId();
						if (id == R.id.llLeftBack) {
							onBackPressed();
						}
					}
				});
		/** 点击跳转事件 **/

		ptrwvNewsDetailWeb.setOnWebViewGoToTargetListener(this);

		// The praise is shown at once, before the server answers. A failure arrives as event 1317
		// or 1318 and onEventMainThread undoes it with setPraiseState(false).
		llNewsDetailPraise.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DebugUtil.mobClickEvent(ANewsDetailActivity.this,
						"NewsDetail_praise");
				if (NetStateController.getNetState()) {
					connectAndPraiseNews();
					/** 先设置为已点赞的状态 */
					setPraiseState(true);
				} else {
					ToastController
							.AllTip(ANewsDetailActivity.this, NetEvent.HANDLER_NONETWORK);
				}
			}

		});

		llNewsDetailCollect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The database is updated before the bean, and the change then goes out as event
				// 1323 so the main-thread handler updates the icon.
				dBHandle.open();
				if (newsItem.getIsCollect().equals(
						NewsListItemBean.NEWS_COLLECT_NO)) {
					dBHandle.updateNewsToCollected(newsItem.getId());
					DebugUtil.mobClickEvent(ANewsDetailActivity.this,
							"NewsDetail_bookmark_confirm");
					newsItem.setIsCollect(NewsListItemBean.NEWS_COLLECT_YES);

				} else {
					dBHandle.updateNewsToUncollected(newsItem.getId());
					DebugUtil.mobClickEvent(ANewsDetailActivity.this,
							"NewsDetail_bookmark_cancel");
					newsItem.setIsCollect(NewsListItemBean.NEWS_COLLECT_NO);
				}
				dBHandle.close();
				sendEventBus(1323, "",
						newsItem, 0, 0);
			}
		});

		llNewsDetailTypefaceSamll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each click changes the page font by one step. The button is disabled when the
				// step reaches 1. Reaching 5 means the last step was down from the top, so the
				// bigger-font button is enabled again.
				mWebView.loadUrl("javascript:fontDown()");
				currentFontSize--;
				DebugUtil.mobClickEvent(ANewsDetailActivity.this,
						"NewsDetail_web_fontDown");
				if (currentFontSize == 1) {
					llNewsDetailTypefaceSamll.setEnabled(false);
					ivNewsDetailTypefaceSamll.setSelected(true);
				}

				if (currentFontSize == 5) {
					llNewsDetailTypefaceBig.setEnabled(true);
					ivNewsDetailTypefaceBig.setSelected(false);
				}
			}
		});

		llNewsDetailTypefaceBig.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mWebView.loadUrl("javascript:fontUp()");
				DebugUtil.mobClickEvent(ANewsDetailActivity.this,
						"NewsDetail_web_fontUp");
				// Mirror of the smaller-font handler. The top step 6 disables this button, and
				// reaching 2 means the last step was up from the bottom, so the smaller-font
				// button is enabled again.
				currentFontSize++;
				if (currentFontSize == 6) {
					llNewsDetailTypefaceBig.setEnabled(false);
					ivNewsDetailTypefaceBig.setSelected(true);
				}

				if (currentFontSize == 2) {
					llNewsDetailTypefaceSamll.setEnabled(true);
					ivNewsDetailTypefaceSamll.setSelected(false);
				}
			}
		});

		ptrwvNewsDetailWeb
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {

					@Override
					public void onRefresh(PullToRefreshBase<WebView> refreshView) {
						// isRefreshing stops a second pull from starting another load while one
						// runs. It is cleared when the 404 check fails, when the detail arrives,
						// or on a detail error.
						if (!isRefreshing) {
							if (NetStateController.getNetState()) {
								isRefreshing = true;
								startLoadHtml();
							} else {
								ptrwvNewsDetailWeb.onRefreshComplete();
								isRefreshing = false;
								ToastController.AllTip(ANewsDetailActivity.this,
										NetEvent.HANDLER_NONETWORK);
							}
						}
					}
				});

	}

	/**
	 * 流程：初始化控件样式
	 */
	private void initStyle() {
		/** 设置父控件的颜色 */
		llNewsDetailMain
				.setBackgroundColor(ScoreStatic.skinController
						.getSkinColor(R.color.SingleGameBackGround));

		/** 初始化标题栏的颜色和数字等 */
		tmvNewsDetailMenu.initData(this);
		// The number passed here is a toolbar code defined by TopMenuView.
		tmvNewsDetailMenu.setCurrentToolbar(43);

		ptrwvNewsDetailWeb.setPullToRefreshEnabled(true);
		ptrwvNewsDetailWeb.setJumpSelf(false);

		llTips.setImageView(R.drawable.sevenm_no_data);

		// 设置线条的颜色
		findViewById(R.id.vLine).setBackgroundColor(
				ScoreStatic.skinController
						.getSkinColor(R.color.news_detail_bottom_line_color));

		ivNewsDetailParise.setImageDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.xml.sevenm_news_detail_praise_selector));
		ivNewsDetailParise.setSelected(false);
		// Praise, bookmark and both font buttons start disabled. onWebViewFinished and
		// initItemToShow enable them once there is a loaded page and a bean to act on.
		llNewsDetailPraise.setEnabled(false);
        
        tvNewsDeatilPariseCount.setText("0");
		
		ivNewsDetailCollect.setImageDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.xml.sevenm_news_detail_collect_selector));
		ivNewsDetailCollect.setSelected(false);
		llNewsDetailCollect.setEnabled(false);
		ivNewsDetailTypefaceSamll.setImageDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.xml.sevenm_news_detail_typeface_small_selector));
		ivNewsDetailTypefaceSamll.setSelected(true);
		llNewsDetailTypefaceSamll.setEnabled(false);
		ivNewsDetailTypefaceBig.setImageDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.xml.sevenm_news_detail_typeface_big_selector));
		ivNewsDetailTypefaceBig.setSelected(true);
		llNewsDetailTypefaceBig.setEnabled(false);

		llNdBottomMain.setBackgroundColor(ScoreStatic.skinController
				.getSkinColor(R.color.white));

	}

	/**
	 * 功能：控件的初始化
	 */
	private void initView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题栏
		setContentView(R.layout.sevenm_news_detail);

		llNewsDetailMain = (LinearLayout) findViewById(R.id.llNewsDetailMain);
		tmvNewsDetailMenu = (TopMenuView) findViewById(R.id.tmvNewsDetailMenu);
		llNewsDetailWeb = (LinearLayout) findViewById(R.id.llNewsDetailWeb);
		ptrwvNewsDetailWeb = (PullToRefreshWebView) findViewById(R.id.ptrwvNewsDetailWeb);
		// The WebView is owned by the pull-to-refresh container, so every load and script call
		// goes through this inner view.
		mWebView = ptrwvNewsDetailWeb.getRefreshableView();
		llTips = (CommonTips) llNewsDetailMain.findViewById(R.id.llTips);
		llNewsDetailPraise = (LinearLayout) findViewById(R.id.llNewsDetailPraise);
		llNewsDetailCollect = (LinearLayout) findViewById(R.id.llNewsDetailCollect);
		llNewsDetailTypefaceSamll = (LinearLayout) findViewById(R.id.llNewsDetailTypefaceSamll);
		llNewsDetailTypefaceBig = (LinearLayout) findViewById(R.id.llNewsDetailTypefaceBig);

		ivNewsDetailParise = (ImageView) findViewById(R.id.ivNewsDetailParise);
		ivNewsDetailCollect = (ImageView) findViewById(R.id.ivNewsDetailCollect);
		ivNewsDetailTypefaceSamll = (ImageView) findViewById(R.id.ivNewsDetailTypefaceSamll);
		ivNewsDetailTypefaceBig = (ImageView) findViewById(R.id.ivNewsDetailTypefaceBig);

		tvNewsDeatilPariseCount = (TextView) findViewById(R.id.tvNewsDeatilPariseCount);
		llNdBottomMain = (LinearLayout) findViewById(R.id.llNdBottomMain);

	}

	@Override
	public void onWebViewStarted(int viewType, String url) {
		// While the local error page is loading, the loading text is not shown.
		if (isHtmlLoadSuccess) {
			DebugUtil.GtLogI("huanSec", "onWebViewStarted");
			llTips.setContent(ScoreLangue.xlistview_header_hint_loading);
		}
	}

	@Override
	public void onWebViewGoToTargetClick(String url) {
		DebugUtil.GtLogI("huanSec", "网页点击跳转 url== " + url);
		DebugUtil.mobClickEvent(ANewsDetailActivity.this,
				"NewsDetail_web_othersNews");
		// Links clicked in the page open through WebViewGoToTarget with this screen's page index,
		// rather than inside this WebView.
		WebViewGoToTarget.getoTargetNewsDetail(ANewsDetailActivity.this, url,
				vpIndex);
	}

	@Override
	public void onWebViewLoadingError(int viewType, int errorCode,
			String description, String failingUrl) {
		DebugUtil.GtLogI("huanSec", "加载失败  viewType == " + viewType
				+ "  errorCode== " + errorCode);
		// Any load error replaces the page with the local error page.
		showWebViewError();
	}

	/** 显示网络错误信息 */
	private void showWebViewError() {
		// The flag is cleared before the load so that the callbacks for the error page itself skip
		// the article logic.
		isHtmlLoadSuccess = false;
		mWebView.loadUrl(noNetWorkPageUrl + ScoreLangue.langueStr + ".html");
		DebugUtil.GtLogI("huanSec", "加载失败显示错误界面   isHtmlLoadSuccess== "
				+ isHtmlLoadSuccess);
	}

	@Override
	public void onWebViewFinished(int webType, String url) {

		DebugUtil.GtLogI("huanSec", "1  加载完成  isHtmlLoadSuccess = "
				+ isHtmlLoadSuccess);
		if (isHtmlLoadSuccess) {
			// At the default step, both font buttons are enabled. Otherwise the freshly loaded
			// page is at the default, so the saved step is replayed. For example, a step of 5
			// gives autoSize 2 and two fontUp calls; a step of 1 gives two fontDown calls. In that
			// case the buttons keep the state set by the clicks.
			if (currentFontSize == 3) {
				llNewsDetailTypefaceBig.setEnabled(true);
				ivNewsDetailTypefaceBig.setSelected(false);
				llNewsDetailTypefaceSamll.setEnabled(true);
				ivNewsDetailTypefaceSamll.setSelected(false);
			} else {
				int autoSize = currentFontSize - 3;
				for (int i = 0; i < Math.abs(autoSize); i++) {
					if (autoSize > 0) {
						mWebView.loadUrl("javascript:fontUp()");
					} else {
						mWebView.loadUrl("javascript:fontDown()");
					}
				}
			}

			if (isNeedLoadDetail) {
				if (NetStateController.getNetState()) {
					DebugUtil.GtLogI("huanSec", "有网情况下直接获取网络的");
					connectAndGetdetail();
				} else {
					// Offline, the detail comes from the database. A bean found there is cloned so
					// that later changes to newsItem do not touch the object returned by the
					// search.
					if (dBHandle != null) {
						/** 从本地数据库读取 */
						dBHandle.open();
						/** 先查询数据库是否存在该新闻项 */
						NewsListItemBean newsItemLocal = dBHandle
								.searchNewsItem(newsItem.getId());
						dBHandle.close();
						if (newsItemLocal != null) {
							newsItem = (NewsListItemBean) newsItemLocal.clone();
							DebugUtil.GtLogI("huanSec", "直接显示本地数据");
							initItemToShow();
						}
					}

					// The refresh indicator is stopped here only on the offline path. Online, it
					// stops when event 1300 or an error event arrives.
					ptrwvNewsDetailWeb.onRefreshComplete();
				}
			} else {
				/** 设置点击事件 */
				initItemToShow();
				// Later page finishes, such as after a pull to refresh, fetch the detail from the
				// network.
				isNeedLoadDetail = true;
			}
		}

		// The tips view is hidden and the web area shown for every finished page, including the
		// error page.
		llTips.setVisibility(View.GONE);
		llNewsDetailWeb.setVisibility(View.VISIBLE);
		ptrwvNewsDetailWeb.setVisibility(View.VISIBLE);
		ptrwvNewsDetailWeb.initRefreshTime();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * 功能：连接后台并进行点赞操作
	 */
	private void connectAndPraiseNews() {
		// Request code 145 marks the praise reply in onEventAsync. The setData order places the
		// bean in data slot 3, which is where that handler reads it.
		NetManager.getInstance().cancleRequest(mPraiseNews);
		PraiseNews praiseNews = new PraiseNews(newsItem.getId(),
				NewsListEventBg.class, 145);
		praiseNews.setData(vpIndex, isNewsListClick, itemClickPosition,
				newsItem);
		mPraiseNews = NetManager.getInstance().addRequest(praiseNews,
				NetPriority.hight);
	}

	/**
	 * Request code 147 marks the detail reply. setDate places the URL in data slot 1 and the id in
	 * slot 2, which onEventAsync reads back. The URL taken from the intent is preferred over the
	 * bean's own URL.
	 */
	private void connectAndGetdetail() {
		if (NetStateController.getNetState()) {
			if (newsItem != null) {
				NetManager.getInstance().cancleRequest(mGetNewsDetail);
				GetNewsDetail getND = new GetNewsDetail(newsItem.getId(),
						newsItem.getDateFolder(), NewsListEventBg.class,
						147);
				getND.setDate(vpIndex, newsUrl == null ? newsItem.getUrl()
						: newsUrl, newsItem.getId());
				mGetNewsDetail = NetManager.getInstance().addRequest(getND,
						NetPriority.hight);

			}
		} else {
			ToastController.AllTip(ANewsDetailActivity.this, NetEvent.HANDLER_NONETWORK);
		}

	}

	/**
	 * 流程：事件的监听回调
	 * 
	 * @param eventBg
	 */
	@Subscribe(threadMode = ThreadMode.Async)
	private void onEventAsync(NewsListEventBg eventBg) {
		// The data slots depend on the request: praise keeps the bean in slot 3, detail keeps the
		// id in slot 2, and the 404 check keeps the id in slot 1. Slot 0 always holds the page
		// index.
		Object[] obj = (Object[]) eventBg.getData();
		int vpIndexGet = (Integer) obj[0];
		NewsListItemBean news = null;
		String newsId;
		int requestCode = eventBg.requestCode;

		if (requestCode == 145) {
			news = (NewsListItemBean) obj[3];
			newsId = news.getId();
		} else if (requestCode == 147) {
			newsId = (String) obj[2];
		} else {
			newsId = (String) obj[1];
		}

		/** 校验put时候传递的页面id和get时候的页面id相等 */
		if (vpIndexGet == vpIndex && newsId.equals(newsItem.getId())) {
			String str = eventBg.body;
			switch (eventBg.resultState) {
			/** 检查详情页面是否404 */
			case 1:
				if (NetStateController.getNetState()
						&& NetRequest.getInstance().getResponseCode(
								newsItem.getUrl() + fromAppFrag) == 404) {
					isRefreshing = false;
					DebugUtil.GtLogI("huanhui", "404了");
					sendEventBus(1316, "0", null, -1, -1);
				} else {
					DebugUtil.GtLogI("huanhui", "非404");
					sendEventBus(1316, "1", null, -1, -1);
				}

				break;
			case NetEvent.HANDLER_SUCCESS:
				/** 点赞操作 */
				if (requestCode == 145) {
					if (NewsController.isPraiseSuccessful(str)) {
						// 从其他页面进入时需手动更新数据库中的点赞状态
						if (isJumpFromOther) {
							dBHandle.open();
							dBHandle.updateNewsToPraised(news);
							dBHandle.close();
						}
						sendEventBus(1302,
								"", news, -1, -1);
					} else {
						sendEventBus(
								1317,
								ScoreLangue.news_praise_fail,
								news, requestCode, -1);
					}
				}
				/** 正常情况请求详情请求 */
				else if (requestCode == 147) {
					// The parsed detail gets the requested URL and the current carousel list
					// before it replaces newsItem, because both are copied from the old bean.
					// initItemToShow then runs on the main thread through event 1300.
					NewsListItemBean newsItemBean = NewsController
							.getNewsDetail(str);
					String url = (String) obj[1];
					newsItemBean.setUrl(url);
					newsItemBean.setViewPagerList(newsItem.getViewPagerList());
					newsItem = (NewsListItemBean) newsItemBean.clone();
					isRefreshing = false;
					sendEventBus(
							1300, "",
							null, -1, -1);
				}
				break;
			/** 请求失败 */
			case NetEvent.HANDLER_FAIL:
				// A failure carrying a message passes its what code on for the toast. A failure
				// without one uses event 1318, which falls back to a service-error tip.
				if (eventBg.msg != null) {
					sendEventBus(
							1317,
							"", news, requestCode, eventBg.msg.what);
				} else {
					sendEventBus(
							1318, "",
							news, requestCode, -1);// 请求失败,没有返回结果
				}
				break;
			default:
				break;
			}

		}

	}

	/**
	 * 功能：发送事件给主线程
	 * 
	 * @param type
	 * @param content
	 */
	private void sendEventBus(int type, String content, NewsListItemBean newsItem,
			int requestCode, int what) {
		// Every UI event carries this screen's page index and the id of the newsItem field, not of
		// the parameter with the same name. onEventMainThread filters on both.
		NewsListEventUi ev = new NewsListEventUi();
		ev.type = type;
		ev.content = content;
		ev.newsItem = newsItem;
		ev.requestCode = requestCode;
		ev.what = what;
		ev.vpIndex = vpIndex;
		ev.newsId = this.newsItem.getId();
		ScoreStatic.eventBus.post(ev);
	}

	/**
	 * 功能：处理事件回调
	 * 
	 * @param eventUi
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	private void onEventMainThread(NewsListEventUi eventUi) {
		DebugUtil.GtLogI("huanhui", "1== " + newsItem.getId() + " 2== "
				+ eventUi.newsId);
		// Only events for this page index and article are applied, because the bus is shared.
		if (eventUi.vpIndex == vpIndex && eventUi.newsId.equals(newsItem.getId())) {
			switch (eventUi.type) {
			case 6000:
				DebugUtil.GtLogI("huanSec", "显示加载对话框");
				// No code in this class posts type 6000.
				showWaitDialog(ScoreLangue.news_list_loading);
				break;
			case 1300:
				DebugUtil.GtLogI("huanSec", "隐藏加载对话框并显示数据");
				dismissWaitDialog();

				ptrwvNewsDetailWeb.onRefreshComplete();
				initItemToShow();
				break;
			case 1302:
				// The praise is applied only if it is still off. After the optimistic click this
				// is usually already done, so the count is not raised twice.
				NewsListItemBean news2 = eventUi.newsItem;
				if (!(newsItem == null)
						&& newsItem.getIsPraise().equals(
								NewsListItemBean.NEWS_PRAISE_NO)
						&& news2 != null
						&& news2.getId().equals(newsItem.getId())) {
					setPraiseState(true);
				}
				break;
			case 1323:
				// The stored flag and the icon follow the bookmark state carried by the event.
				newsItem.setIsCollect(eventUi.newsItem.getIsCollect());
				if (eventUi.newsItem.getIsCollect().equals(
						NewsListItemBean.NEWS_COLLECT_YES))
					ivNewsDetailCollect.setSelected(true);
				else {
					ivNewsDetailCollect.setSelected(false);
				}
				break;
			case 1316:
				if (eventUi.content.equals("0")) {
					showWebViewError();
				} else {
					// The page opened is the same one the 404 check probed, with the app marker
					// appended.
					mWebView.loadUrl(newsItem.getUrl() + fromAppFrag);
				}
				break;
			// Type 1317 falls through into 1318, so both error kinds share the handling below.
			case 1317:
				DebugUtil.GtLogI("huanSec", "请求成功, 但没有返回数据");
			case 1318:
				DebugUtil.GtLogI("huanSec", "请求成功, 但服务器出错");
				// 详情请求出错时隐藏加载对话框并提示，点赞出错时恢复点赞状态
				if (eventUi.requestCode == 147) {
					DebugUtil.GtLogI("huanSec", "隐藏加载对话框并提示相关错误的");
					isRefreshing = false;
					dismissWaitDialog();
					ptrwvNewsDetailWeb.onRefreshComplete();
					if (eventUi.content != null && !eventUi.content.equals("")) {
						ToastController.showMessage(ANewsDetailActivity.this,
								eventUi.content, 4,
								0);
					} else if (eventUi.what != -1) {
						ToastController.AllTip(ANewsDetailActivity.this,
								eventUi.what);
					} else {
						ToastController.AllTip(ANewsDetailActivity.this,
								NetEvent.HANDLER_SERVICEERROR);
					}
				} else {
					// A praise error undoes the optimistic praise, but only if the article is
					// still marked as praised. Toasts are shown here only when the screen was
					// opened from another page.
					NewsListItemBean news = eventUi.newsItem;
					if (!(newsItem == null)
							&& newsItem.getIsPraise().equals(
									NewsListItemBean.NEWS_PRAISE_YES)
							&& news != null
							&& news.getId().equals(newsItem.getId())) {
						setPraiseState(false);
					}

					if (isJumpFromOther) {
						if (eventUi.content != null && !eventUi.content.equals("")) {
							ToastController.showMessage(ANewsDetailActivity.this,
									eventUi.content, 4,
									0);
						} else if (eventUi.what != -1) {
							ToastController.AllTip(ANewsDetailActivity.this,
									eventUi.what);
						} else {
							ToastController.AllTip(ANewsDetailActivity.this,
									NetEvent.HANDLER_SERVICEERROR);
						}

					}
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Moves the count by one with the flag. For example, "7" becomes "8" on praise and goes back
	 * to "7" on revert. The count must parse as an integer.
	 */
	private void setPraiseState(boolean isPraise) {
		/** 点赞选中后不能进行点击需要在有无网情况下都考虑 */
		int praiseCount;
		if (isPraise) {
			tvNewsDeatilPariseCount.setTextColor(ScoreStatic.skinController
					.getSkinColor(R.color.news_detail_praised_count_text_color));
			newsItem.setIsPraise(NewsListItemBean.NEWS_PRAISE_YES);
			praiseCount = Integer.parseInt(newsItem.getPraiseCount()) + 1;
		} else {
			tvNewsDeatilPariseCount.setTextColor(ScoreStatic.skinController
					.getSkinColor(R.color.news_list_etsearch_color));
			newsItem.setIsPraise(NewsListItemBean.NEWS_PRAISE_NO);
			praiseCount = Integer.parseInt(newsItem.getPraiseCount()) - 1;
		}
		newsItem.setPraiseCount(String.valueOf(praiseCount));

		ivNewsDetailParise.setSelected(isPraise);
		// A praised article cannot be clicked again. A revert enables the button once more.
		llNewsDetailPraise.setEnabled(!isPraise);

		setPraiseCountText();
	}

	private void setPraiseCountText() {
		// 设置点赞数显示，负数显示0，超过999显示999+
		String praiseCounts = newsItem.getPraiseCount();
		// An empty count shows as 0, a negative count as "0", and anything over 999 as "999+". For
		// example, "1200" shows "999+" and "-1" shows "0".
		int praiseValue = praiseCounts.equals("") ? 0 : Integer
				.parseInt(praiseCounts);
		praiseCounts = praiseValue < 0 ? "0" : praiseCounts;
		praiseCounts = praiseValue > 999 ? "999+" : praiseCounts;
		tvNewsDeatilPariseCount.setText(praiseCounts);

	}


	/**
	 * 显示加载对话框
	 */
	private void showWaitDialog(String contentText) {
		// A new dialog is built only when none is showing, so repeated calls keep the same dialog
		// on screen.
		if (dialog == null || !dialog.isShowing()) {// 判断对话框不存在或没有再显示
			dialog = new ProgressDialog(ANewsDetailActivity.this,
					R.style.mzh_Dialog);
			dialog.setMessage(contentText);
			dialog.setIndeterminate(false);
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setOnCancelListener(this);
			dialog.show();
		}

	}

	@Override
	public void onCancel(DialogInterface arg0) {
		// Cancelling the dialog also drops the pending detail request, so no reply arrives for a
		// dialog the user has dismissed.
		NetManager.getInstance().cancleRequest(mGetNewsDetail);
		dismissWaitDialog();
	}

	/** 移除加载对话框 */
	private void dismissWaitDialog() {
		if (dialog != null) {
			dialog.dismiss();
			// The dialog is set to null so that the next showWaitDialog builds a new one.
			dialog = null;
		}
	}

	/**
	 * 功能：注册事件
	 */
	public void registerEvent() {

		// Any earlier registration is removed first, so the activity is never registered twice
		// with the bus and NetManager.
		if (ScoreStatic.eventBus.isRegistered(this)) {
			unRegisterEvent();
		}
		ScoreStatic.eventBus.register(this);
		/** 注册网络 */
		NetManager.getInstance().register(this);
	}

	/**
	 * 功能：取消注册事件
	 */
	public void unRegisterEvent() {

		ScoreStatic.eventBus.unregister(this);
		/** 取消注册网络 */
		NetManager.getInstance().unregister(this);
	}

	@Override
	public void onBackPressed() {
		// Goes straight to finish so that the result logic and the cleanup in finish run on a back
		// press.
		finish();
	}

	@Override
	public void finish() {

		if (isLoadDetailSuccess) {
			// A result is returned only when the screen was opened from a list bean, since only
			// then does the caller have an item to update. Its keys match the extras the bean came
			// in with.
			if (newsUrl == null) {
				boolean isPraiseCountChange;
				boolean isCollectChange;
				if (praiseCount.equals(newsItem.getPraiseCount())) {
					isPraiseCountChange = false;
				} else {
					isPraiseCountChange = true;
				}

				if (isCollected.equals(newsItem.getIsCollect())) {
					isCollectChange = false;
				} else {
					isCollectChange = true;
				}

				DebugUtil.GtLogI("huanSec", "新闻详情页 == " + isPraiseCountChange
						+ " -- " + isCollectChange);
				if (isPraiseCountChange || isCollectChange) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putBoolean("news_is_list_click",
							isNewsListClick);
					bundle.putInt("news_item_click_position",
							itemClickPosition);
					bundle.putSerializable("news_list_item",
							newsItem);
					intent.putExtras(bundle);
					setResult(RESULT_OK, intent);
				}
			}
		}

		// The pending detail request is cancelled and the wake lock released before the activity
		// closes.
		NetManager.getInstance().cancleRequest(mGetNewsDetail);
		if (ScoreStatic.settingData.isAwakeOpen()) {
			setScreenWake(false);
		}
		// Unregistering here, and not only in onDestroy, stops bus events from reaching a finishing
		// screen.
		unRegisterEvent();
		super.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A screen destroyed without finish, as on rotation, is unregistered here.
		unRegisterEvent();
		// The bean and the database handle are dropped here. onWebViewFinished checks dBHandle for
		// null before its offline read.
		newsItem = null;
		dBHandle = null;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Releases the wake lock while the screen is in the background. onResume takes it again.
		if (ScoreStatic.settingData.isAwakeOpen()) {
			setScreenWake(false);
		}
	}

	/**
	 * 功能：设置屏幕常亮
	 * 
	 * @param flag
	 */
	private void setScreenWake(boolean flag) {
		// The lock is created only when asked to turn on; a release request with no lock does
		// nothing. The isHeld checks make repeated acquire or release calls have no effect.
		if (awakeLock != null || flag) {
			if (awakeLock == null) {
				PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
				awakeLock = pm.newWakeLock(
						PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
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

	/******************************************* 配图下载并分享 *******************************************/

	/**
	 * 功能：设置要存储的图片名称
	 */
	private String setSaveImgName(String url) {
		// Returns the last path segment, for example "b.jpg" from "x/a/b.jpg". A URL without "/"
		// is returned whole.
		String[] splitValue = url.split("/");
		String saveImgName = splitValue[splitValue.length - 1];
		return saveImgName;
	}

	public boolean saveBitmap(Bitmap bmp, String imgName) {

		// Creates the share folder if needed and replaces any file of the same name. The result is
		// false when compression fails or any exception is thrown.
		File dirFile = new File(folderPath);
		// 如果文件夹不存在就创建文件夹
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}
		File myCaptureFile = new File(folderPath + "/" + imgName);

		if (myCaptureFile.exists()) {
			myCaptureFile.delete();
		}
		boolean result;
		try {
			FileOutputStream fos = new FileOutputStream(myCaptureFile);
			// The image is written as a JPEG at quality 90, whatever the source format.
			result = bmp.compress(Bitmap.CompressFormat.JPEG, 90, fos);
			fos.flush();
			fos.close();
		} catch (Exception e) {
			result = false;
		}

		return result;
	}

	public static boolean isFileExist(String imgUrl) {
		// Checks a local path, such as the share image path, for an existing file.
		File file = new File(imgUrl);

		return file.exists();
	}

	/**
	 * 
	 * 功能：下载图片
	 */
	private void downloadNewsImg(String url, String localImgName, int shareType) {
		// Loads the image through ImageLoader and shows a no-network toast if loading fails.
		final String saveImgName = localImgName;
		ImageLoader.getInstance().loadImage(url, new ListenerImageLoading() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
			}

			@Override
			public void onLoadingFailed(String imageUri, View view,
					AssistFailReason failReason) {
				ToastController.showMessage(ANewsDetailActivity.this,
						ScoreLangue.all_no_network, 4,
						0);

			}

			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {
				shareNewsImg = loadedImage;
				boolean isSave = saveBitmap(shareNewsImg, saveImgName);
				// The local path is recorded only when the save succeeded, so it never points to a
				// file that was not written.
				if (isSave) {
					shareNewsImgLocalUrl = folderPath + "/" + saveImgName;
				}
				switch (shareType) {
				case 0:
					break;
				case 1:
					break;
				case 2:

					break;
				case 3:

					break;
				case 4:
					break;
				default:
					break;
				}
			}

			@Override
			public void onLoadingCancelled(String arg0, View arg1) {

			}

		});
	}

	private boolean isHaveFacebookClient() {
		PackageInfo packageInfo;
		try {
			packageInfo = getPackageManager().getPackageInfo(
					"com.facebook.katana", 0);
		} catch (PackageManager.NameNotFoundException e) {
			packageInfo = null;
			e.printStackTrace();
		}
		return packageInfo == null;
	}
}
