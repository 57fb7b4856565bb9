/*
 * Shows the user's bookmarked news, loaded from the local database into bookmarkList, and opens a
 * news detail screen when a row is tapped. A refresh posts a BookmarkEventUi of type 9, reloads
 * the database, and then posts type 1 or 3. The main-thread handler reacts to these by redrawing
 * the list, toggling the empty view and clearing the refreshing flag. Network results for request
 * 145 arrive on a background thread and are accepted only when their vpIndex matches this screen.
 * On failure the item's praise state is rolled back in bookmarkList and a NewsListEventUi path
 * shows a toast.
 */
package com.dalrivo.deal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvitra.R;
import com.dalrivo.beans.NewsListItemBean;
import com.dalrivo.beansevent.BookmarkEventUi;
import com.dalrivo.beansevent.NewsListEventBg;
import com.dalrivo.beansevent.NewsListEventUi;
import com.dalrivo.common.ArrayLists;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.HasWaitEnoughTime;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.controller.NewsController;
import com.dalrivo.controller.ToastController;
import com.dalrivo.database.DBHandle;
import com.dalrivo.network.NetManager;
import com.dalrivo.network.NetEvent;
import com.dalrivo.poster.eventbus.Subscribe;
import com.dalrivo.poster.eventbus.ThreadMode;
import com.dalrivo.ui.BookmarkListView;
import com.dalrivo.ui.SwipeMenuXListView;
import com.dalrivo.ui.TopMenuView;
import com.umeng.analytics.MobclickAgent;

/**
 * 我的收藏
 * 
 */
public class ABookmarkActivity extends BaseActivity implements TopMenuView.OnTopMenuClickListener {

	// 跳转新闻详情页的请求码
	public static final int JUMP_TO_ND_PRAISE_OR_UNCOLLECT = 1;
	// 收藏列表
	private BookmarkListView bookmarkListView;
	/**
	 * Prefix for this screen's debug log lines.
	 */
	private final String TAG = "ab-BookmarkActivity：";
	// 收藏列表数据
	private ArrayLists<NewsListItemBean> bookmarkList = new ArrayLists<NewsListItemBean>();
	// 数据库工具类
	private DBHandle dBHandle = null;

	// 新闻列表元素
	public static final String NEWS_LIST_ITEM = "news_list_item";
	// 是否列表点击
	public static final String NEWS_IS_LIST_CLICK = "news_is_list_click";
	// 点击的item位置
	public static final String NEWS_ITEM_CLICK_POSITION = "news_item_click_position";

	// 新闻列表vpindex
	private int vpIndex = -3;
	/**
	 * Blocks overlapping refreshes; it is set in onRefresh and cleared only in onLoad, so a
	 * refresh whose type 1 or 3 event is never handled leaves every later refresh ignored.
	 */
	private boolean refreshing = false;
	
	/** 页面标题栏 **/
	private TopMenuView tmvBookmarkMenu;
	//无数据情况提醒
	private LinearLayout llBMNoData;
	//无数据情况提醒图
	private ImageView ivBMNoDataImg;
	//无数据情况提醒文字
	private TextView tvBMNoDataText;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sevenm_main_bookmark);
		
		dBHandle = new DBHandle(this);
		// Registers with both the event bus and NetManager before any refresh can post events to
		// this screen.
		registerEvent();
		initTopMenu();
		
		// The data must be loaded before initView, because initView hands bookmarkList to the list
		// view and sets the empty view from its size.
		getDBBookmarkData();
		initView();
	}

	/**
	 * 初始化标题栏
	 */
	private void initTopMenu() {
		
		tmvBookmarkMenu = (TopMenuView) findViewById(R.id.tmvBookmarkMenu);
		tmvBookmarkMenu.initData(this);
		tmvBookmarkMenu.setCurrentToolbar(42);
		tmvBookmarkMenu.setOnTopMenuClickListener(this);
		tmvBookmarkMenu.setCenterText(ScoreLangue.top_menu_bookmark);
	}
	
	@Override
	public void onTopMenuClick(int viewType, View v) {
		
		int viewId = v.getId();
		// Only the left back button is handled; every other top-menu view is ignored here.
		if(viewId == R.id.llLeftBack){
			getBack(false);
		}
	}

	// 返回统一逻辑
	private void getBack(boolean isReturn) {
		// With false the result is forced to RESULT_CANCELED; with true whatever result was set
		// earlier is kept.
		if(!isReturn){
			setResult(RESULT_CANCELED);
		}
		unRegisterEvent();
		dBHandle = null;
		finish();
	}

	private void initView() {
		
		findViewById(R.id.llBookmarkMain).setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.SingleGameBackGround));
		bookmarkListView = (BookmarkListView) findViewById(R.id.lvBookmarkList);
		
		llBMNoData = (LinearLayout) findViewById(R.id.llBMNoData);
		ivBMNoDataImg = (ImageView) findViewById(R.id.ivBMNoDataIco);
		ivBMNoDataImg.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_no_data_tips_icon));
		tvBMNoDataText = (TextView) findViewById(R.id.tvBMNoDataText);
		tvBMNoDataText.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.noDataText));
		tvBMNoDataText.setText(ScoreLangue.all_current_no_content);

		// 空显示View监听
		bookmarkListView.setOnRefreshBookmarkListListener(new BookmarkListView.OnBookmarkListRefresh() {

			@Override
			public void OnChangeView() {
				showOrHideNoDataView();
			}

		});

		// Pull-to-refresh and load-more both reload the whole list from the database, so there is
		// no paging.
		bookmarkListView.setXListViewListener(new SwipeMenuXListView.IXListViewListener() {

			public void onRefresh() {
				ABookmarkActivity.this.onRefresh();
			}

			public void onLoadMore() {
				ABookmarkActivity.this.onRefresh();
			}
		});
		bookmarkListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// Position 0 is not a data row; a tap at position p maps to bookmarkList index p -
				// 1, e.g. position 3 opens bookmarkList.get(2).
				if (position - 1 >= 0) {
					// Ignores repeat taps within 1000 ms under this key.
					if (HasWaitEnoughTime.isOK("Bookmark_list_itemClick", 1 * 1000)) {
						DebugUtil.mobClickEvent(ABookmarkActivity.this,"Bookmark_list_itemClick");
						if (bookmarkList.get(position -1 ) != null) {
							jumpToNewsDetail(bookmarkList.get(position - 1), true, position);
						} else {
							// 点击当前出现的数据为空
							bookmarkListView.refresh(bookmarkList);
						}
					}
				}
			}

		});

		bookmarkListView.initData(this, bookmarkList);
		showOrHideNoDataView();
	}

	// 获取数据库的收藏新闻数据
	private void getDBBookmarkData() {
		// Replaces the bookmarkList reference, so the list view keeps showing the old list until
		// refresh is called with the new one; a null result becomes an empty list.
		dBHandle.open();
		bookmarkList = dBHandle.searchCollectedNewsList();

		if (bookmarkList == null) {
			bookmarkList = new ArrayLists<NewsListItemBean>();
		}

		dBHandle.close();
	}

	public void jumpToNewsDetail(NewsListItemBean item, boolean isListClick, int position) {
		DebugUtil.debug("devlog", "jumpToNewsDetail 1");
		// Items with a null or empty URL do not navigate; the tap does nothing.
		if (item.getUrl() != null && !item.getUrl().equals("")) {
			//新闻详情落地页处理
			Intent intent = new Intent(ScoreStatic.COMMON_NAME + "NewsDetailActivity");
			Bundle b = new Bundle();
			b.putSerializable(NEWS_LIST_ITEM, item);
			b.putBoolean(NEWS_IS_LIST_CLICK, isListClick);
			// Stores the list index rather than the raw row position, so onActivityResult can
			// index bookmarkList directly.
			b.putInt(NEWS_ITEM_CLICK_POSITION, position - 1);
			// 标志是从那个列表点击跳转过去的
			b.putInt("news_vpindex", vpIndex);
			
			intent.putExtras(b);
			startActivityForResult(intent, JUMP_TO_ND_PRAISE_OR_UNCOLLECT);
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs for every result, including cancel; if a refresh is already in progress this call
		// returns at once.
		onRefresh();

		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case JUMP_TO_ND_PRAISE_OR_UNCOLLECT:
				if (data != null) {
					int itemClickPosition = data.getIntExtra(NEWS_ITEM_CLICK_POSITION, 0);
					// Guards against the returned index being past the end of the freshly loaded
					// list.
					if (itemClickPosition < bookmarkList.size()) {
						NewsListItemBean news = (NewsListItemBean) data.getSerializableExtra(NEWS_LIST_ITEM);
						// 先比较点击位置的数据，再比较第一条数据
						for (int i = 0; i < ((itemClickPosition == 0) ? 1 : 2); i++) {
							NewsListItemBean nItem = bookmarkList.get((i==0) ? itemClickPosition : 0);
							if (nItem != null && news != null && nItem.getId().equals(news.getId())) {
								// Only a still-collected item is replaced with the returned copy.
								// An item the detail screen uncollected is absent from the reload
								// read above.
								if (news.getIsCollect().equals(NewsListItemBean.NEWS_COLLECT_YES)) {
									// 处理收藏情况
									bookmarkList.remove(((i==0) ? itemClickPosition : 0));
									bookmarkList.add(((i==0) ? itemClickPosition : 0), news);
									bookmarkListView.refresh(bookmarkList);
								}
								break;
							}
						}
					}
				}
				break;
			}
		}
	}

	/**
	 * 刷新
	 */
	public void onRefresh() {
		if (refreshing) {
			return;
		}
		refreshing = true;
		
		// BookMarkList
		BookmarkEventUi showDialogEvent = new BookmarkEventUi();
		// Type 9 makes the main-thread handler show the loader. The reload then decides between
		// type 1 (rows present) and type 3 (empty).
		showDialogEvent.type = 9;
		ScoreStatic.eventBus.post(showDialogEvent);
		
		getDBBookmarkData();
		if (bookmarkList != null) {
			if (bookmarkList.size() == 0) {
				BookmarkEventUi getDataStatusEvent = new BookmarkEventUi();
				getDataStatusEvent.type = 3;
				ScoreStatic.eventBus.post(getDataStatusEvent);
			} else {
				BookmarkEventUi getDataStatusEvent = new BookmarkEventUi();
				getDataStatusEvent.type = 1;
				ScoreStatic.eventBus.post(getDataStatusEvent);
			}
		} else {
			BookmarkEventUi getDataStatusEvent = new BookmarkEventUi();
			getDataStatusEvent.type = 3;
			ScoreStatic.eventBus.post(getDataStatusEvent);
		}

	}

	// 刷新完成操作
	private void onLoad() {
		// The only place refreshing is cleared, which allows the next onRefresh to run.
		bookmarkListView.stopRefresh();
		bookmarkListView.stopLoadMore();
		bookmarkListView.initRefreshTime();
		refreshing = false;
	}

	/**
	 * BookmarkList操作
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	private void onEventMainThread(BookmarkEventUi eventUi) {

		// Types 1 and 3 are handled identically; showOrHideNoDataView picks the visible state from
		// the list size.
		switch (eventUi.type) {
		case 9:
			// 显示下拉刷新屏风
			showWaitDialog();
			bookmarkListView.refresh(bookmarkList);
			break;
		case 1:
			// 刷新列表
			showOrHideNoDataView();
			dismissWaitDialog();
			bookmarkListView.refresh(bookmarkList);
			onLoad();
			break;
		case 3:
			// 刷新列表
			showOrHideNoDataView();
			dismissWaitDialog();
			bookmarkListView.refresh(bookmarkList);
			onLoad();
			break;
		default:
			break;
		}

	}
	
	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		// getBack may already have unregistered, so this unregisters only if still registered.
		if(ScoreStatic.eventBus.isRegistered(this)){
			unRegisterEvent();
		}
		super.onDestroy();
	}
	
	// 显示对话框
	private void showWaitDialog() {
		bookmarkListView.startLoading();
	}

	// 隐藏对话框
	private void dismissWaitDialog() {
		bookmarkListView.stopLoading();
	}

	//显示或隐藏无数据提醒
	public void showOrHideNoDataView() {
		
		// The empty hint is visible for a null or zero-size list and gone otherwise.
		if ((bookmarkList == null) || (bookmarkList.size() <= 0)) {
			// 无数据
			llBMNoData.setVisibility(View.VISIBLE);
		} else {
			// 有数据
			llBMNoData.setVisibility(View.GONE);
		}
	}

	/**
	 * 注册事件
	 */
	public void registerEvent() {
		if(ScoreStatic.eventBus.isRegistered(this)){
			unRegisterEvent();
		}
		ScoreStatic.eventBus.register(this);
		NetManager.getInstance().register(this);
	}

	/**
	 * 取消事件注册
	 */
	public void unRegisterEvent() {
		ScoreStatic.eventBus.unregister(this);
		NetManager.getInstance().unregister(this);
	}

	/**
	 * Runs on a background thread. The event data array carries vpIndex at 0, the clicked list
	 * index at 2 and the news bean at 3, and results for another vpIndex are dropped.
	 */
	@Subscribe(threadMode = ThreadMode.Async)
	private void onEventAsync(NewsListEventBg eventBg) {
		Object[] obj = (Object[])eventBg.getData();
		int vpIndexGet = (Integer)obj[0];
		DebugUtil.debug(TAG, "收藏列表1 == "+vpIndexGet);
		if (vpIndexGet == vpIndex) {
			String body = eventBg.body;
			int requestCode = eventBg.requestCode;
			switch (eventBg.resultState) {
			case NetEvent.HANDLER_SUCCESS:
				switch (requestCode) {
				// Request 145 is the praise request. On success the praised state is stored in the
				// database; otherwise the in-memory item is rolled back and a 1303 toast event is
				// sent.
				case 145:
					NewsListItemBean news = (NewsListItemBean)obj[3];
					if (NewsController.isPraiseSuccessful(body)) {
						// 操作数据库
						dBHandle.open();
						dBHandle.updateNewsToPraised(news);
						dBHandle.close();
					} else {
						sendEventBus(1303, ScoreLangue.news_praise_fail, recoverData(eventBg));
					}
					break;
				}
				break;
			case NetEvent.HANDLER_FAIL:

				// 根据错误类型处理点赞请求的失败
				switch (eventBg.msg.what) {
				case NetEvent.RESULT_CODE_NODATE:
				case NetEvent.HANDLER_NODATE:
					switch (requestCode) {
					case 145:
						sendEventBus(1303, ScoreLangue.news_praise_fail, recoverData(eventBg));
						break;
					}
					break;
				case NetEvent.HANDLER_NONETWORK:
					switch (requestCode) {
					case 145:
						sendEventBus(1314, "", recoverData(eventBg));
						break;
					}
					break;
				case NetEvent.HANDLER_SERVICEERROR:
					switch (requestCode) {
					case 145:
						sendEventBus(1303, ScoreLangue.all_service_error, recoverData(eventBg));
						break;
					}
					break;

				}
				break;
			}
		}
	}
	
	// 恢复原值
	private NewsListItemBean recoverData(NewsListEventBg eventBg){
		NewsListItemBean news = null;
		NewsListItemBean nItem = null;
		Object[] obj = (Object[]) eventBg.getData();
		int itemClickPosition = (Integer) obj[2];
		// Index -1 or an index past the list end returns null and leaves bookmarkList untouched.
		if (itemClickPosition == -1 || itemClickPosition >= bookmarkList.size()) {
			return nItem;
		}else{
			news = (NewsListItemBean)obj[3];
		}
		// 先比较点击位置的数据，再比较第一条数据
		for (int i = 0; i < 2; i++) {
			nItem = bookmarkList.get((i==0) ? itemClickPosition : 0);
			if (news != null && nItem != null && news.getId().equals(nItem.getId())) {
				//如果点过了则恢复为没点过
				if (nItem.getIsPraise().equals(NewsListItemBean.NEWS_PRAISE_YES)) {
					nItem.setIsPraise(NewsListItemBean.NEWS_PRAISE_NO);
					
					// Lowers the count without going below zero, e.g. "5" becomes "4" and "0"
					// stays "0". A non-numeric count throws NumberFormatException.
					int praiseCount = Integer.parseInt(nItem.getPraiseCount());
					nItem.setPraiseCount(praiseCount == 0 ? "0" : (praiseCount - 1)+"");
				}
				// When the match was found at the index-0 fallback, the write-back must target
				// index 0.
				if (i != 0) {
					itemClickPosition = 0;
				}
				updatePraiseOrCollectState(itemClickPosition, nItem);
				return nItem;
			}
			nItem = null;
		}
		
		return nItem;
	}
	
	/**
	 * 更新数据
	 */
	private void updatePraiseOrCollectState(int itemClickPosition, NewsListItemBean news) {
		// Replaces the entry in place by removing and reinserting at the same index. The index
		// must be within bounds.
		bookmarkList.remove(itemClickPosition);
		bookmarkList.add(itemClickPosition, news);
	}

	/**
	 * 发送EventBus
	 * 
	 * @param type
	 *            更新前台的type
	 * @param content
	 *            提示的内容
	 * @param recordNews
	 *            对应的信息
	 */
	private void sendEventBus(int type, String content,  NewsListItemBean recordNews) {
		// Forwards only the type, the text, the rolled-back item and this screen's vpIndex; the
		// other arguments are null.
		NewsList.sendEventBusBase(type, content, null, recordNews,  null, vpIndex);
	}
	
	@Subscribe(threadMode = ThreadMode.MainThread)
	private void onEventMainThread(NewsListEventUi eventUi) {
		DebugUtil.debug(TAG, "收藏列表2 == "+eventUi.vpIndex);
		// Events for other vpIndex values are ignored.
		if (eventUi.vpIndex == vpIndex) {
			switch (eventUi.type) {
			case 1303:
				// Refreshes the list so the rolled-back praise state is shown before the toast.
				if(bookmarkListView != null){
					bookmarkListView.refresh(bookmarkList);
				}
				ToastController.showMessage(this, eventUi.content, 4, 0);
				break;
			case 1314:
				ToastController.AllTip(ABookmarkActivity.this, NetEvent.HANDLER_NONETWORK);
				break;
			}
		}
	}
}
