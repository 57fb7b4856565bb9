/*
 * Builds the news screen: a top menu bar, a tab strip and a ViewPager with one NewsListFragment
 * per tab, all placed into the host view's main content area, plus a keyword search over the news.
 * The constructor inflates, styles, wires listeners, shows the view and then creates the pager
 * adapter, in that order. The adapter resets public static per-tab state (the fragment map and
 * three flag lists) that the fragments share with this class. A search goes out as a network
 * request; its result arrives on a background event handler, which turns it into typed UI events
 * (900 waiting, 1304 results, 1305 error, 1306 nothing found, 1314 no network) that the
 * main-thread handler acts on. Opening search shows a gray overlay and locks the drawer; a delayed
 * handler message hides both again.
 */
package com.dalrivo.deal;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telvitra.R;
import com.dalrivo.beans.NewsListItemBean;
import com.dalrivo.beansevent.NewsListEventBg;
import com.dalrivo.beansevent.NewsListEventUi;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.controller.NetStateController;
import com.dalrivo.controller.NewsController;
import com.dalrivo.controller.ToastController;
import com.dalrivo.network.NetManager;
import com.dalrivo.network.NetPriority;
import com.dalrivo.network.interfaces.GetNewsListSearch;
import com.dalrivo.network.NetEvent;
import com.dalrivo.poster.eventbus.Subscribe;
import com.dalrivo.poster.eventbus.ThreadMode;
import com.dalrivo.ui.PagerSlidingTabStrip;
import com.dalrivo.ui.SevenSdkView;
import com.dalrivo.ui.TopMenuView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Owns the views of the news screen and acts as listener for the top menu, its search and back
 * actions, and for touches dispatched by the main activity.
 */
public class NewsList implements
		TopMenuView.OnTopMenuClickListener,
		TopMenuView.OnClearOrBackListener,
		AMainBaseActivity.OnMainDispatchTouchEvent {
	/** 父容器 */
	private FragmentActivity mActivity = null;
	/** 父容器 */
	private Context mContext = null;
	/** 父容器 */
	private SevenSdkView mSevenSdkView = null;
	/** 菜单条 */
	private TopMenuView tmvNewsListMenu = null;
	/*** 新闻tab */
	private PagerSlidingTabStrip psTab = null;
	/*** 各新闻fragment的容器 */
	private ViewPager vpContent = null;
	/** 灰色背景 */
	private View vMain = null;
	/** 自定义滑动控件当前位置 */
	public static int currentPageIndex = 0;
	/** fragment 的缓存map */
	public static Map<Integer, NewsListFragment> fragmentMap = null;
	/** 用于防止切换tab时，重新进行数据请求的标志位 */
	public static List<Boolean> isDataGotFinishedList = null;
	/** 用于控制下拉刷新 */
	public static List<Boolean> isRefreshingList = null;
	/** 数据源 判断是从服务器端取值 还是本地端取值 */
	public static List<Boolean> isNeedToLoadLocalList = null;
	/** 搜素到的news列表size */
	public final static String NEWS_LIST_SEARCH_SIZE = "news_list_search_size";
	/** 搜素到的news列表pagecount */
	public final static String NEWS_LIST_SEARCH_PAGE_COUNT = "news_list_search_page_count";
	/** 搜素到的news列表数据 */
	public final static String NEWS_LIST_SEARCH_DATA = "news_list_search_data";
	/** 搜索关键字显示用 */
	public final static String NEWS_SEARCH_KEY_WORD = "news_search_key_word";
	/** 全屏背景滑动视图事件 */
	private AMainBaseActivity.OnBackgroundBlurEvent event = null;
	/** 对话框 */
	public ProgressDialog dialog;

	/*** 左右两侧的引导图 */
	private ImageView ivLeftIco, ivRightIco;
	/**
	 * Private and assigned only here, so every search request this class sends and every event it
	 * posts or accepts carries -1 as its index.
	 */
	private int vpIndex = -1;
	private DrawerLayout mDrawerLayout;// 左边侧滑菜单
	private NewsListPagerAdapter nlAdapter;
	// 队列请求句柄 (便于取消)
	private int mGetNewsListHandle;
	// 新闻主布局
	private FrameLayout flNewsMain;
	/** 屏幕宽度 */
	public static int screenWidth = 0;

	/**
	 * Set by the adapter constructor; emptyFragments uses it to remove the cached fragments.
	 */
	private FragmentManager mFragmentManager = null;

	/** 隐藏搜索栏的消息 */
	private final int DELAY_TO_HIDE_ETSEARCHLL = 0;

	/*****************************************************************************
	 * 方法区
	 */
	public NewsList(Context pContext, SevenSdkView sevenSdkView,
			FragmentActivity pActivity) {
		// initView must come first because initStyle, initEvent and showView all use the inflated
		// views; initData runs last and attaches the adapter after event registration.
		mContext = pContext;
		mSevenSdkView = sevenSdkView;
		mActivity = pActivity;
		initView();
		initStyle();
		initEvent();
		showView();
		initData();
	}

	public void setOnBackgroundBlurEvent(AMainBaseActivity.OnBackgroundBlurEvent event) {
		this.event = event;
	}

	/**
	 * Records the screen width in a static field, registers for bus and network events, and builds
	 * a new adapter, which resets every static per-tab list and the fragment map.
	 */
	public void initData() {
		WindowManager wm = mActivity.getWindowManager();
		screenWidth = wm.getDefaultDisplay().getWidth();// 得到屏幕宽度
		registerEvent();
		nlAdapter = new NewsListPagerAdapter(mActivity.getSupportFragmentManager());
		vpContent.setAdapter(nlAdapter);
		psTab.setViewPager(vpContent);
	}

	/**
	 * Forwards to the fragment of the selected tab only; does nothing before any fragment has been
	 * created.
	 */
	public void reRotateAutoAnim() {
		if (fragmentMap != null && fragmentMap.size() > 0) {
			NewsListFragment streamFragment = fragmentMap.get(currentPageIndex);
			if (streamFragment != null) {
				streamFragment.reRotateAutoAnim();
			}
		}
	}

	/*****************************************************************************
	 * 内部类 appadapter
	 */
	public class NewsListPagerAdapter extends FragmentPagerAdapter {
		/**
		 * Tab titles, filled from the language table in the constructor; getCount and getPageTitle
		 * read from it.
		 */
		private List<String> catalogs = null;

		/**
		 * Clears or creates the static per-tab lists so that index i in each belongs to tab i.
		 * Every tab starts as not loaded, needing local data, and not refreshing. With 5 tab
		 * titles, each list gets 5 entries and maxIndex becomes 4.
		 */
		public NewsListPagerAdapter(FragmentManager fm) {
			super(fm);
			mFragmentManager = fm;
			currentPageIndex = 0;
			if (catalogs == null) {
				catalogs = new ArrayList<String>();
			} else {
				catalogs.clear();
			}
			if (fragmentMap == null) {
				fragmentMap = new HashMap<Integer, NewsListFragment>();
			} else {
				fragmentMap.clear();
			}
			if (isDataGotFinishedList == null) {
				isDataGotFinishedList = new ArrayList<Boolean>();
			} else {
				isDataGotFinishedList.clear();
			}
			if (isNeedToLoadLocalList == null) {
				isNeedToLoadLocalList = new ArrayList<Boolean>();
			} else {
				isNeedToLoadLocalList.clear();
			}
			if (isRefreshingList == null) {
				isRefreshingList = new ArrayList<Boolean>();
			} else {
				isRefreshingList.clear();
			}
			int size = ScoreLangue.basket_news_list_tab_str_cn.length;
			for (int i = 0; i < size; i++) {
				catalogs.add(ScoreLangue.basket_news_list_tab_str_cn[i]);
				isDataGotFinishedList.add(false);
				isNeedToLoadLocalList.add(true);
				isRefreshingList.add(false);
			}
			// maxIndex is the last tab position; onPageSelected compares against it to hide the
			// right arrow.
			maxIndex = size - 1;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return catalogs.get(position);
		}

		@Override
		public int getCount() {
			return catalogs.size();
		}

		@Override
		public Fragment getItem(int position) {
			// Called by FragmentPagerAdapter only when no fragment for this position exists in the
			// manager yet; the new fragment is cached in fragmentMap so the outer class can reach
			// it. Only the first tab gets a reference to the pager.
			NewsListFragment fragment = NewsListFragment.newInstance(position);
			fragment.setOnBackgroundBlurEvent(event);
			fragmentMap.put(position, fragment);
			if (position == 0) {
				fragment.setVpMain(vpContent);
			}
			return fragment;
		}

		@Override
		public int getItemPosition(Object object) {
			// Returning POSITION_NONE makes notifyDataSetChanged drop every current page, so after
			// emptyFragments the pager asks getItem for fresh fragments.
			return POSITION_NONE;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
		}
	}

	/*****************************************************************************
	 * view 相关
	 */
	private void initView() {
		// With a null root, inflate returns the inflated layout itself and the attach flag has no
		// effect; the layout is added to the host later in showView.
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		flNewsMain = (FrameLayout) inflater.inflate(
				R.layout.sevenm_news_list_view, null, true);
		tmvNewsListMenu = (TopMenuView) flNewsMain
				.findViewById(R.id.tmvNewsListMenu);
		psTab = (PagerSlidingTabStrip) flNewsMain.findViewById(R.id.psTab);
		vpContent = (ViewPager) flNewsMain.findViewById(R.id.vpContent);
		vMain = flNewsMain.findViewById(R.id.vMain);
		flNewsMain.setBackgroundColor(ScoreStatic.skinController
				.getSkinColor(R.color.tab_list_bg));
		ivLeftIco = (ImageView) flNewsMain.findViewById(R.id.ivLeftIco);
		ivRightIco = (ImageView) flNewsMain.findViewById(R.id.ivRightIco);
	}

	@SuppressWarnings("deprecation")
	private void initStyle() {
		flNewsMain.setBackgroundColor(ScoreStatic.skinController
				.getSkinColor(R.color.white));
		tmvNewsListMenu.setVisibility(View.VISIBLE);
		tmvNewsListMenu.initData(mContext);
		tmvNewsListMenu
				.setCurrentToolbar(44);

		psTab.setIndicatorColor(ScoreStatic.skinController
				.getSkinColor(R.color.news_list_tab_textcolor_selected));
		psTab.setIndicatorHeight(3.3f);
		psTab.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.news_list_tab_textcolor_unselected));
		psTab.setTextEdColor(ScoreStatic.skinController
				.getSkinColor(R.color.news_list_tab_textcolor_selected));
		psTab.setBackgroundColor(ScoreStatic.skinController
				.getSkinColor(R.color.white));
		psTab.setTextSize(15);
		psTab.setEdgeDistance(30);

		ivLeftIco
				.setImageDrawable(ScoreStatic.skinController
						.getSkinDrawable(R.drawable.sevenm_tab_menu_slide_status_left));
		// The screen opens on tab 0, so there is nothing to scroll to on the left and its arrow
		// starts hidden.
		ivLeftIco.setVisibility(View.GONE);
		ivRightIco
				.setImageDrawable(ScoreStatic.skinController
						.getSkinDrawable(R.drawable.sevenm_tab_menu_slide_status_right));
		vMain.setBackgroundColor(ScoreStatic.skinController
				.getSkinColor(R.color.news_list_main_change_color));
	}

	private int maxIndex = 0;

	private void initEvent() {
		tmvNewsListMenu.setOnTopMenuClickListener(this);
		tmvNewsListMenu.setOnClearOrBackListener(this);
		// Arrow visibility on selection: tab 0 hides only the left arrow, the last tab hides only
		// the right arrow, and any other tab shows both. With 5 tabs, selecting 2 shows both and
		// selecting 4 hides the right arrow while leaving the left one as it was.
		psTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				currentPageIndex = position;
				// Each time the first tab becomes current again, its fragment is handed the pager
				// again.
				if (currentPageIndex == 0 && fragmentMap.get(0) != null) {
					fragmentMap.get(0).setVpMain(vpContent);
				}
				if (position == 0) {
					ivLeftIco.setVisibility(View.GONE);
				} else if (position == maxIndex) {
					ivRightIco.setVisibility(View.GONE);
				} else {
					setArrowIconState(true, true);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		// Each touch on the strip starts its scroll-watch task; returning false lets the strip
		// still handle the touch itself.
		psTab.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				psTab.startScrollerTask();
				return false;
			}
		});
		// When the strip stops scrolling, the arrows show which directions still have hidden tabs:
		// at the right edge only left, at the left edge only right, in the middle both.
		psTab.setOnScrollStopListner(new PagerSlidingTabStrip.OnScrollStopListner() {

			@Override
			public void onScrollToRightEdge() {
				setArrowIconState(true, false);
			}

			@Override
			public void onScrollToMiddle() {
				setArrowIconState(true, true);
			}

			@Override
			public void onScrollToLeftEdge() {
				setArrowIconState(false, true);
			}

			@Override
			public void onScrollStoped() {
			}
		});
		vMain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the gray overlay closes search through the same delayed handler message
				// used by back and outside touches.
				mHandler.sendEmptyMessageDelayed(DELAY_TO_HIDE_ETSEARCHLL, 100);
			}
		});
	}

	/**
	 * Sets both guide arrows at once: true means visible, false means gone.
	 */
	private void setArrowIconState(boolean isLeftYes, boolean isRightYes) {
		if (isLeftYes) {
			ivLeftIco.setVisibility(View.VISIBLE);
		} else {
			ivLeftIco.setVisibility(View.GONE);
		}
		if (isRightYes) {
			ivRightIco.setVisibility(View.VISIBLE);
		} else {
			ivRightIco.setVisibility(View.GONE);
		}
	}

	/**
	 * Replaces whatever the host's main content area holds with this screen and restores the tab
	 * last stored in the static currentPageIndex.
	 */
	public void showView() {
		ViewGroup fmVG = (ViewGroup) mSevenSdkView
				.findViewById(R.id.SDK_llMainContent);
		fmVG.removeAllViews();
		fmVG.addView(flNewsMain, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		if (vpContent != null) {
			vpContent.setCurrentItem(currentPageIndex);
		}
	}

	/*****************************************************************************
	 * 接口实现 event
	 */
	@Override
	public void onTopMenuClick(int vType, View v) {
		int id = v.getId();
		// The search button turns the title into a search field, shows the gray overlay and locks
		// the drawer closed; the handler message for DELAY_TO_HIDE_ETSEARCHLL undoes all three.
		if (id == R.id.llRightSearch) {// 搜索按钮
			DebugUtil.mobClickEvent(v.getContext(),
					"News_topMenu_llRightRefresh");
			tmvNewsListMenu.switchTitleAndSearch(false);
			vMain.setVisibility(View.VISIBLE);
			if (mDrawerLayout != null) {
				mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
			}
		} else if (id == R.id.llLeftBack) {
			mSevenSdkView.showUserInfoView();// 返回按钮
		}
	}

	public void setDlMain(DrawerLayout drawerLayout) {
		this.mDrawerLayout = drawerLayout;
	}

	/*****************************************************************************
	 * 事件相关
	 */
	public void registerEvent() {
		// Unregistering first means a repeat call ends with a single fresh registration on both
		// the event bus and the network manager.
		if (ScoreStatic.eventBus.isRegistered(this)) {
			unRegisterEvent();
		}
		ScoreStatic.eventBus.register(this);
		NetManager.getInstance().register(this);
	}

	public void unRegisterEvent() {
		ScoreStatic.eventBus.unregister(this);
		NetManager.getInstance().unregister(this);
	}

	/**
	 * A new dialog is built only when none is showing, so repeated 900 events do not stack
	 * dialogs. Cancelling it with back also cancels the pending search request.
	 */
	private void showWaitDialog(String text) {
		if (dialog == null || !dialog.isShowing()) {
			dialog = new ProgressDialog(mActivity, R.style.mzh_Dialog);
			dialog.setMessage(text);
			dialog.setIndeterminate(false);
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					doStopThread();
					dismissWaitDialog();
				}
			});
			dialog.show();
		}
	}

	/**
	 * Nulling the field lets the next showWaitDialog and dismissDialog see that no dialog exists.
	 */
	private void dismissWaitDialog() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	/** 用户发起的后退事件 */
	@Override
	public void onBack() {
		mHandler.sendEmptyMessageDelayed(DELAY_TO_HIDE_ETSEARCHLL, 100);
	}

	@Override
	public void onSearch(final String keyWord) {
		connectAndSearchNewsList(keyWord);
	}

	/** 取消搜索请求 */
	private void doStopThread() {
		NetManager.getInstance().cancleRequest(mGetNewsListHandle);
	}

	/**
	 * Searches only when the network state reports a connection; otherwise shows the no-network
	 * toast. Any earlier search is cancelled first so that only the newest request is tracked by
	 * mGetNewsListHandle. The request asks for page "1" with request code 146, which the result
	 * handler checks, and event 900 then opens the wait dialog on the main thread.
	 */
	private void connectAndSearchNewsList(String etSearchedWord) {
		if (NetStateController.getNetState()) {
			// 取消上一次的请求
			NetManager.getInstance().cancleRequest(mGetNewsListHandle);
			GetNewsListSearch searchNL = new GetNewsListSearch(etSearchedWord, "1",
					NewsListEventBg.class, 146);
			searchNL.setData(vpIndex, etSearchedWord);
			mGetNewsListHandle = NetManager.getInstance().addRequest(searchNL,
					NetPriority.hight);
			sendEventBus(900, "", null);
		} else {
			ToastController.AllTip(mActivity, NetEvent.HANDLER_NONETWORK);
		}
	}

	private String TAG = "huanSec";

	/**
	 * Runs on a background thread, so it only parses and posts UI events and never touches views.
	 * Results are handled only when the first element of the event data equals vpIndex, and only
	 * for request code 146.
	 */
	@Subscribe(threadMode = ThreadMode.BackgroundThread)
	private void onEventAsync(final NewsListEventBg eventBg) {
		Object[] obj = (Object[]) eventBg.getData();
		int vpIndexGet = (Integer) obj[0];
		if (vpIndexGet == vpIndex) {
			String body = eventBg.body;
			int requestCode = eventBg.requestCode;
			DebugUtil.debug(TAG, "eventBg.resultState == " + eventBg.resultState
					+ " -- arg == " + requestCode);
			switch (eventBg.resultState) {
			case NetEvent.HANDLER_SUCCESS:
				if (requestCode == 146) {
					// The parsed array is read as total count at 0, page count at 1 and item list
					// at 2; a null array or an empty list both become event 1306.
					Object[] objResult = NewsController.getNewsList(body);
					if (objResult != null) {
						List<NewsListItemBean> listSearch = (List<NewsListItemBean>) objResult[2];
						if (listSearch != null && listSearch.size() > 0) {
							// 给新闻列表页面传出消息
							Intent intent = new Intent(ScoreStatic.COMMON_NAME
									+ "NewsListSearchActivity");
							Bundle bundle = new Bundle();
							bundle.putString(NEWS_SEARCH_KEY_WORD,
									(String) obj[1]);
							bundle.putInt(NEWS_LIST_SEARCH_SIZE,
									(Integer) objResult[0]);
							bundle.putInt(NEWS_LIST_SEARCH_PAGE_COUNT,
									(Integer) objResult[1]);
							bundle.putSerializable(NEWS_LIST_SEARCH_DATA,
									(Serializable) listSearch);
							intent.putExtras(bundle);
							sendEventBus(1304, "", intent);
						} else {
							sendEventBus(1306, "", null);
						}
					} else {
						sendEventBus(1306, "", null);
					}
				}
				break;
			case NetEvent.HANDLER_FAIL:
				// Failure kinds map to events: no data, unknown codes and service errors all send
				// 1305 with a message (service errors with the service-error text, the others with
				// the search-failed text).
				switch (eventBg.msg.what) {
				case NetEvent.RESULT_CODE_NODATE:
					if (requestCode == 146) {
						sendEventBus(1305, ScoreLangue.news_list_search_fail, null);
					}
					break;
				case NetEvent.HANDLER_NODATE:
					if (requestCode == 146) {
						sendEventBus(1305, ScoreLangue.news_list_search_fail, null);
					}
					break;
				case NetEvent.HANDLER_NONETWORK:
					if (requestCode == 146) {
						// This failure kind uses 1314, the network toast, and shows no message
						// text. Like 1305 it closes the wait dialog.
						sendEventBus(1314, ScoreLangue.all_service_error, null);
					}
					break;
				case NetEvent.HANDLER_SERVICEERROR:
					if (requestCode == 146) {
						sendEventBus(1305, ScoreLangue.all_service_error, null);
					}
					break;
				default:
					if (requestCode == 146) {
						sendEventBus(1305, ScoreLangue.news_list_search_fail, null);
					}
					break;
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Static so any caller can post a UI event; subscribers filter on vpIndex, and on type in this
	 * class.
	 */
	public static void sendEventBusBase(int type, String content, Intent intent,
			NewsListItemBean newsItem, List<NewsListItemBean> list, int vpIndex) {
		NewsListEventUi ev = new NewsListEventUi();
		ev.type = type;
		ev.content = content;
		ev.intent = intent;
		ev.newsItem = newsItem;
		ev.list = list;
		ev.vpIndex = vpIndex;
		ScoreStatic.eventBus.post(ev);
	}

	/**
	 * Tags every event from this instance with its own vpIndex, which onEventMainThread then
	 * requires to match.
	 */
	private void sendEventBus(int type, String content, Intent intent) {
		sendEventBusBase(type, content, intent, null, null, vpIndex);
	}

	/**
	 * Runs on the main thread and is the only place the dialog, toasts and activity launch are
	 * touched; unknown types are ignored.
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	private void onEventMainThread(final NewsListEventUi eventUi) {
		if (eventUi.vpIndex == vpIndex) {
			switch (eventUi.type) {
			case 1305:
				DebugUtil.debug(TAG, "出错了");
				dismissWaitDialog();
				ToastController.showMessage(mActivity, eventUi.content, 4, 0);
				break;
			case 900:
				showWaitDialog(ScoreLangue.news_list_loading);
				break;
			case 1306:
				DebugUtil.debug(TAG, "没数据");
				dismissWaitDialog();
				ToastController.showMessage(mActivity, ScoreLangue.tip_no_search_news,
						3, 0);
				break;
			case 1304:
				dismissWaitDialog();
				// Before the results activity opens, this object leaves both buses and stays out
				// until registerEvent is called again; the search overlay is also scheduled to
				// close.
				unRegisterEvent();
				mHandler.sendEmptyMessageDelayed(DELAY_TO_HIDE_ETSEARCHLL, 100);
				// The results activity is started for a result with request code 45.
				mActivity.startActivityForResult(eventUi.intent, 45);
				break;
			case 1314:
				dismissWaitDialog();
				ToastController.AllTip(mActivity, NetEvent.HANDLER_NONETWORK);
				break;
			}
		}
	}

	/*****************************************************************************
	 * 公用方法
	 */

	public void dismissDialog() {
		// Only when a dialog exists is the running search also cancelled, so calling this with no
		// dialog leaves any request untouched.
		if (dialog != null) {
			doStopThread();
			dismissWaitDialog();
		}
	}

	/*****************************************************************************
	 * 用于判断是否出现灰色背景图
	 */
	public boolean isGraybgShow() {
		// Overlay visibility doubles as the flag for whether search mode is open.
		return vMain.getVisibility() == View.VISIBLE;
	}

	public void hideGrayBg() {
		// Closing happens 100 ms later through the handler, not at once.
		mHandler.sendEmptyMessageDelayed(DELAY_TO_HIDE_ETSEARCHLL, 100);
	}

	/*****************************************************************************
	 * 外部方法
	 */

	/** 释放资源 */
	public void onDestory() {
		// Order matters: emptyFragments still needs mFragmentManager, the adapter and the pager,
		// so the pager and adapter are released only after it.
		doStopThread();
		emptyFragments();
		vpContent.removeAllViews();
		vpContent.setAdapter(null);
		vpContent = null;
		nlAdapter = null;
	}

	/*****************************************************************************
	 * 其它
	 */

	public void switchTabText() {
		tmvNewsListMenu.setCenterText(ScoreLangue.top_menu_news);
		psTab.reSetTabText(ScoreLangue.basket_news_list_tab_str_cn);
	}

	/** 释放缓存中的fragments */
	public void emptyFragments() {
		if (fragmentMap != null) {
			// Only keys 0 to size-1 are visited. Each fragment leaves the bus and stops its
			// request before it is removed. commitAllowingStateLoss lets this run after state has
			// been saved, and executePendingTransactions applies the removal before the adapter is
			// notified.
			FragmentTransaction ft = mFragmentManager.beginTransaction();
			int size = fragmentMap.size();
			for (int i = 0; i < size; i++) {
				NewsListFragment nf = fragmentMap.get(i);
				if (nf != null) {
					nf.unRegisterEvent();
					nf.doStopThread();
					ft.remove(nf);
				}
			}
			ft.commitAllowingStateLoss();
			mFragmentManager.executePendingTransactions();
		}
		fragmentMap.clear();
		// Together with POSITION_NONE, this makes the pager rebuild its pages through getItem.
		nlAdapter.notifyDataSetChanged();
	}

	public static int getSortIdCn(String tabStr) {
		// Maps a tab title to its sort id by exact string match; a title that matches none returns
		// 0, the same as the home page title, and a null title throws.
		int i = 0;
		if (tabStr.equals(ScoreLangue.news_list_home_page)) {
			i = 0;
		} else if (tabStr.equals(ScoreLangue.news_list_nba)) {
			i = 1;
		} else if (tabStr.equals(ScoreLangue.news_list_cba)) {
			i = 2;
		} else if (tabStr.equals(ScoreLangue.news_list_7m_make)) {
			i = 3;
		} else if (tabStr.equals(ScoreLangue.news_list_anyaltic)) {
			i = 4;
		}
		return i;
	}

	@Override
	public boolean onDispatchTouchEvent(MotionEvent ev) {
		// While the overlay is visible, any touch closes search and is consumed by returning true;
		// otherwise the touch is passed on.
		if (vMain != null && vMain.getVisibility() == View.VISIBLE) {
			mHandler.sendEmptyMessageDelayed(DELAY_TO_HIDE_ETSEARCHLL, 100);
			return true;
		}
		return false;
	}

	/**
	 * Created with the no-argument constructor, so it posts to the looper of the thread that
	 * builds this object.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Restores the title bar, hides the gray overlay and unlocks the drawer that the
			// search button locked.
			case DELAY_TO_HIDE_ETSEARCHLL:
				tmvNewsListMenu.switchTitleAndSearch(true);
				vMain.setVisibility(View.GONE);
				if (mDrawerLayout != null) {
					mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
				}
				break;
			}
		}
	};
}
