/*
 * Shows news search results in a pull-to-refresh list, starting from a first page passed in
 * through the intent and fetching further pages over the network. A pull in either direction sets
 * currentPage and requestType, then connectAndSearchNewsList queues request 146. The reply reaches
 * onEventAsync on a background thread, which parses it, drops duplicates and posts a
 * NewsListEventUi. onEventMainThread then changes newsList and the adapter. Both threads share
 * newsList, currentPage, pageCount, requestType and isRefreshing, and vpIndex tags every event so
 * that only matching ones are handled.
 */
package com.dalrivo.deal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.dalrivo.database.DBHandle;
import com.dalrivo.imageloader.DisplayImageOptions;
import com.dalrivo.imageloader.ImageLoader;
import com.dalrivo.network.NetManager;
import com.dalrivo.network.NetPriority;
import com.dalrivo.network.interfaces.GetNewsListSearch;
import com.dalrivo.network.NetEvent;
import com.dalrivo.poster.eventbus.Subscribe;
import com.dalrivo.poster.eventbus.ThreadMode;
import com.dalrivo.ui.TopMenuView;
import com.dalrivo.ui.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 咨询列表
 */
public class ANewsListSearchActivity extends BaseActivity implements
		TopMenuView.OnTopMenuClickListener {
	/**点赞或收藏跳完转**/
	public static final int JUMP_TO_ND_PRAISE_OR_COLLECT = 0;
	/**延迟刷新适配器**/
	public static final int DELAY_TO_REFRESH_ADAPTER = 1;
	private TopMenuView tmvNewsListMenu;
	private XListView lvNewsList;
	/**
	 * Set when a page request is queued and cleared in onEventAsync when its reply arrives, so a
	 * second pull cannot start an overlapping request; while it is set, the empty row shows
	 * loading text.
	 */
	private boolean isRefreshing = false;
	/**
	 * The 1-based page last requested; lastPage keeps the page held before a refresh so that
	 * recoverPage can restore it if the refresh fails.
	 */
	private int currentPage = 1;
	private int lastPage = 1;
	private int pageSize = 0;
	/**搜索结果总页数**/
	private int pageCount = 0;
	/**搜索到的数据**/
	private List<NewsListItemBean> newsList = null;
	/**咨询列表的适配器**/
	private NewsAdapter mNewsAdapter = null;
	private DisplayImageOptions options = null;
	/**本地已点赞的数据**/
	private Map<String, NewsListItemBean> newsPraisedMap = null;
	/**搜索请求列表类型**/
	RequestType requestType = RequestType.Refresh;
	private DBHandle dBHandle = null;
	/**
	 * Sent with each request through setData and echoed back as obj[0]; any background or UI event
	 * carrying another index is ignored. It is also the tab key for the praised-news query.
	 */
	private int vpIndex = -2;
	private String keyWord;
	private String TAG = "NewsListSearch";
	/**
	 * The handle returned by addRequest, kept so that the in-flight search can be cancelled when a
	 * new one starts or the screen finishes.
	 */
	private int mGetNewsListHandle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The views must exist before initStyle, initEvent and initData use them, so initView runs
		// first.
		initView();
		initStyle();
		initEvent();
		initData();
	}

	private void initData() {
		keyWord = getIntent().getStringExtra("news_search_key_word");
		pageSize = getIntent().getIntExtra("news_list_search_size", 10);
		pageCount = getIntent().getIntExtra("news_list_search_page_count", 0);
		// This may be null if the extra is absent; the adapter and the async handler both allow
		// for a null list.
		newsList = (List<NewsListItemBean>) getIntent().getSerializableExtra(
				"news_list_search_data");
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(
						ScoreStatic.skinController
								.getSkinDrawable(R.drawable.sevenm_news_list_pic_default))
				.showImageForEmptyUri(
						ScoreStatic.skinController
								.getSkinDrawable(R.drawable.sevenm_news_list_pic_default))
				.showImageOnFail(
						ScoreStatic.skinController
								.getSkinDrawable(R.drawable.sevenm_news_list_pic_default))
				.cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		/** 如果当前页>=总页数,那么隐藏加载更多的footer*/
		if (currentPage >= pageCount) {
			// Load more is offered only while pages remain. With currentPage 1, a pageCount of 0
			// or 1 hides the footer and a pageCount of 3 shows it.
			lvNewsList.setPullLoadEnable(false);
		} else {
			lvNewsList.setPullLoadEnable(true);
		}
		// 查询已点赞的数据
		dBHandle = new DBHandle(ANewsListSearchActivity.this);
		// The database is opened only for this one query and closed at once; the map lets getView
		// raise praise counts from local data.
		dBHandle.open();
		newsPraisedMap = dBHandle.searchNewsMapPraisedByTab(vpIndex);
		dBHandle.close();
		// 绑定事件
		registerEvent();
		updateNewsAdapter();
	}

	private void initEvent() {
		tmvNewsListMenu.setOnTopMenuClickListener(this);
		lvNewsList.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// A refresh starts only when no request is in flight; lastPage is saved before
				// currentPage is reset to 1, so a failed refresh can go back to the old page.
				if (!isRefreshing) {
					if (NetStateController.getNetState()) {
						lastPage = currentPage;
						currentPage = 1;
						requestType = RequestType.Refresh;
						isRefreshing = true;
						connectAndSearchNewsList();
					} else {
						lvNewsList.stopRefresh();
						ToastController.AllTip(ANewsListSearchActivity.this,
								NetEvent.HANDLER_NONETWORK);
					}
				} else {
					// If a load-more is in flight, the refresh header is stopped at once. If a
					// refresh is in flight, the header keeps spinning until its reply arrives.
					if (requestType == RequestType.More) {
						lvNewsList.stopRefresh();
					}
				}
			}

			@Override
			public void onLoadMore() {
				if (!isRefreshing) {
					if (NetStateController.getNetState()) {
						// The page is advanced before the request; an empty or failed reply undoes
						// this through recoverPage.
						currentPage++;
						requestType = RequestType.More;
						isRefreshing = true;
						connectAndSearchNewsList();
					} else {
						lvNewsList.stopLoadMore();
						ToastController.AllTip(ANewsListSearchActivity.this,
								NetEvent.HANDLER_NONETWORK);
					}
				} else {
					// The mirror of onRefresh: a load-more gesture made during a refresh is
					// stopped at once.
					if (requestType == RequestType.Refresh) {
						lvNewsList.stopLoadMore();
					}
				}

			}
		});
	}
	
	/**
	 * Runs on the main thread; it is used to refresh the adapter 300 ms after an item changes.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			/** 延迟刷新列表**/
			case DELAY_TO_REFRESH_ADAPTER:
				updateNewsAdapter();
				break;
			}

		}
	};
	private void updateNewsAdapter() {
		// The first call attaches a new adapter to the list; later calls only notify it, because
		// the adapter reads newsList directly.
		if (mNewsAdapter == null) {
			mNewsAdapter = new NewsAdapter();
			lvNewsList.setAdapter(mNewsAdapter);
		} else {
			mNewsAdapter.notifyDataSetChanged();
		}
	}

	public void jumpToNewsDetail(NewsListItemBean item,int position) {
		// Items with no URL have no detail to show, so clicks on them do nothing.
		if (item == null || item.getUrl() == null || item.getUrl().equals("")) {
			return;
		}
		Intent intent = new Intent(ScoreStatic.COMMON_NAME+"NewsDetailActivity");
		Bundle b = new Bundle();
		b.putBoolean("is_from_news_list_search", true);
		b.putSerializable("news_list_item", item);
		/**点击Item的位置**/
		b.putInt("news_item_click_position", position);
		b.putString("news_sort_id", item.getSortId());
		b.putInt("news_vpindex", vpIndex);
		intent.putExtras(b);
		startActivityForResult(intent, JUMP_TO_ND_PRAISE_OR_COLLECT);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK reply with data carries an updated item; anything else leaves the list
		// as it is.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {

			case JUMP_TO_ND_PRAISE_OR_COLLECT:
				if (data != null) {
					NewsListItemBean n = (NewsListItemBean) data
							.getSerializableExtra("news_list_item");
					int itemClickPosition = data.getIntExtra(
							"news_item_click_position", 0);
					updatePraiseOrCollectState(itemClickPosition, n);
					// The adapter is refreshed after a 300 ms delay; finish removes any such
					// pending message.
					mHandler.sendEmptyMessageDelayed(DELAY_TO_REFRESH_ADAPTER, 300);    
				}
				break;
			}
		}
	}

	
	private void updatePraiseOrCollectState(int itemClickPosition,
			NewsListItemBean n) {
		// The item is replaced only if the position is still in range and the ids match, so a list
		// that has shifted is left alone.
		if (itemClickPosition < newsList.size()) {
			NewsListItemBean nItem = newsList.get(itemClickPosition);
			if (n != null && nItem != null
					&& n.getId().equals(nItem.getId())) {
				newsList.remove(itemClickPosition);
				newsList.add(itemClickPosition, n);
			}
		}
	}

	/**
	 * 初始化控件的风格
	 */
	private void initStyle() {
		tmvNewsListMenu.initData(this);
		tmvNewsListMenu
				.setCurrentToolbar(45);
		lvNewsList
				.setBackgroundColor(ScoreStatic.skinController
						.getSkinColor(R.color.white));
		// Load more stays off here; initData turns it on once pageCount is known.
		lvNewsList.setPullLoadEnable(false);
	}

	private void initView() {
		setContentView(R.layout.sevenm_news_list_search);
		tmvNewsListMenu = (TopMenuView) this.findViewById(R.id.tmvNewsListMenu);
		lvNewsList = (XListView) this.findViewById(R.id.lvNewsList);
	}

	@Override
	public void onTopMenuClick(int vType, View v) {
		// 后退事件
		if (v.getId() == R.id.llLeftBack) {
			// 左侧按钮
			onBackPressed();
		}
	}

	public void registerEvent() {
		// Unregistering first keeps a second registerEvent call from subscribing twice.
		if (ScoreStatic.eventBus.isRegistered((this)))
			unRegisterEvent();
		ScoreStatic.eventBus.register(this);
		NetManager.getInstance().register(this);
	}

	public void unRegisterEvent() {
		ScoreStatic.eventBus.unregister(this);
		NetManager.getInstance().unregister(this);
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A screen destroyed without finish, as on rotation, is unregistered here.
		unRegisterEvent();
	}

	@Override
	public void finish() {
		// Cancels the in-flight search so that no reply arrives for this finished screen.
		if (isRefreshing)
			doStopThread();
		mHandler.removeMessages(DELAY_TO_REFRESH_ADAPTER);
		unRegisterEvent();
		// Events are unregistered before these references are cleared, so later callbacks do not
		// reach the nulled fields.
		newsList = null;
		lvNewsList = null;
		mNewsAdapter = null;
		options = null;
		dBHandle = null;
		super.finish();
	}

	private void doStopThread() {
		NetManager.getInstance().cancleRequest(mGetNewsListHandle);
	}

	private void connectAndSearchNewsList() {
		// Any earlier search is cancelled, so only the newest page request is tracked by the
		// handle.
		NetManager.getInstance().cancleRequest(mGetNewsListHandle);
		GetNewsListSearch searchNL = new GetNewsListSearch(keyWord, String.valueOf(currentPage), NewsListEventBg.class, 146);
		// vpIndex rides along with the request and comes back as obj[0], which onEventAsync and
		// onEventMainThread use to filter.
		searchNL.setData(vpIndex, null);
		mGetNewsListHandle = NetManager.getInstance().addRequest(searchNL, NetPriority.hight);
	}

	@Subscribe(threadMode = ThreadMode.Async)
	private void onEventAsync(NewsListEventBg eventBg) {
		// obj[0] holds vpIndex; for praise replies, obj[2] holds the clicked position and obj[3]
		// the item.
		Object[] obj = (Object[]) eventBg.getData();
		int vpIndexGet = -2;
		vpIndexGet = (Integer) obj[0];
		DebugUtil.debug(TAG, "搜索列表1 == " + vpIndexGet);
		if (vpIndexGet == vpIndex) {
			String str = eventBg.body;
			int arg = eventBg.requestCode;
			// Cleared here on the background thread, before the UI event is posted, so a new pull
			// can start as soon as the reply is handled.
			isRefreshing = false;
			boolean isCanUpdate = true;
			switch (eventBg.resultState) {

			case NetEvent.HANDLER_SUCCESS:
				if (arg == 146) {
					if (str != null && !str.equals("")) {
						Object[] objResult = NewsController.getNewsList(str);
						// NewsController.getNewsList must return exactly [pageSize, pageCount,
						// list]; any other shape is reported as a service error through 1319.
						if (objResult != null && objResult.length == 3) {
							pageSize = (Integer) objResult[0];
							pageCount = (Integer) objResult[1];
							List<NewsListItemBean> listGet = (List<NewsListItemBean>) objResult[2];
							if (listGet != null ) {
								if (listGet.size() > 0) {
									if (newsList == null)
										newsList = new ArrayList<NewsListItemBean>();
									// On Refresh the old list is cleared on the main thread, in
									// the 1304 branch, just before the new page is appended.
									if (requestType != RequestType.Refresh) {
										// Only on load more: ids are compared as integers. If the
										// first fetched id is at least the last local id, for
										// example 105 against 100, every fetched item whose id is
										// already in the list is removed. With 95 against 100,
										// nothing is scanned.
										int lastLocalNewsId = Integer
												.parseInt(newsList.get(
														newsList.size() - 1)
														.getId());
										int firstNetNewsId = Integer
												.parseInt(listGet.get(0)
														.getId());
										// 去掉与本地重复的数据
										if (firstNetNewsId >= lastLocalNewsId) {
											int insideSize = listGet.size();
											int localListSize = newsList
													.size();
											// The scan runs backwards, so remove(i) does not shift
											// indices that are still to be checked. If every item
											// is removed, 1304 is still sent with an empty list
											// and nothing is appended.
											for (int i = insideSize - 1; i >= 0; i--) {
												String netNewsId = listGet
														.get(i).getId();
												for (int j = 0; j < localListSize; j++) {
													String localNewsId = newsList
															.get(j).getId();
													if (netNewsId
															.equals(localNewsId)) {
														listGet.remove(i);
														break;
													}
												}
											}
										}
									}
									if (isCanUpdate)
										sendUiEventBus(1304, "", null, listGet, arg, -1);
								} else {
									// An empty page, a null list or an empty body all become 1306,
									// which restores the page and shows a no-data toast.
									sendUiEventBus(1306, "", null, null, arg, -1);
								}
							} else {
								sendUiEventBus(1306, "", null, null, arg, -1);
							}
						} else {
							sendUiEventBus(1319, ScoreLangue.all_service_error, null, null, arg, -1);
						}
					} else {
						sendUiEventBus(1306, "", null, null, arg, -1);
					}

				} else if (arg == 145) {
					// A successful praise is written to the database and to newsPraisedMap, so
					// getView can keep the higher count. A failed one is rolled back by
					// recoverData and reported.
					if (NewsController.isPraiseSuccessful(str)) {
						NewsListItemBean news = (NewsListItemBean) obj[3];
						dBHandle.open();
						dBHandle.updateNewsToPraised(news);
						dBHandle.close();
						if (newsPraisedMap == null)
							newsPraisedMap = new HashMap<String, NewsListItemBean>();
						newsPraisedMap.put(news.getId(), news);
					} else {
						sendUiEventBus(1319, ScoreLangue.news_praise_fail, 
								recoverData(eventBg), null, arg, -1);
					}
				}
				break;
			case NetEvent.HANDLER_FAIL:
				NewsListItemBean news = null;
				if (arg == 145) {
					news = recoverData(eventBg);
				}
				// A network failure that carries a message passes msg.what on as the toast code
				// (1319); without one, 1320 leads to the generic service-error toast.
				if (eventBg.msg != null)
					sendUiEventBus(1319, "", news, null, arg, eventBg.msg.what);
				else
					sendUiEventBus(1320, "", news, null, arg, -1);

				break;
			}
		}
	}
	/**
	 * 加载失败后恢复页数
	 */
	private void recoverPage(){
		// Undoes the page change of a failed or empty request. For example, a load-more from 2 to
		// 3 that fails goes back to 2. A refresh made from page 3 sets the page to 1, and a
		// failure brings it back to 3 from lastPage.
		if(currentPage <=1)
			currentPage = lastPage;
		else
			currentPage = currentPage-1;
	}

	/**
	 * 点赞失败后恢复的数据
	 * @param eventBg
	 * @return
	 */
	private NewsListItemBean recoverData(NewsListEventBg eventBg){
		NewsListItemBean nItem = null;
		Object[] obj = (Object[]) eventBg.getData();
		// A position of -1 means no list item is tied to the request, so nothing is rolled back
		// and null is returned.
		int itemClickPosition = (Integer) obj[2];
		if (itemClickPosition != -1) {
			if (itemClickPosition < newsList.size()) {
				nItem = newsList.get(itemClickPosition);
				NewsListItemBean news = (NewsListItemBean) obj[3];
				if (news != null && nItem != null
						&& news.getId().equals(nItem.getId())) {
					// Undoes an optimistic praise: the flag is cleared and the count drops by one,
					// never below zero; "5" becomes "4" and "0" stays "0".
					if (nItem.getIsPraise().equals(
							NewsListItemBean.NEWS_PRAISE_YES)) {
						nItem.setIsPraise(NewsListItemBean.NEWS_PRAISE_NO);
						int praiseCount = Integer
								.parseInt(nItem.getPraiseCount());
						nItem.setPraiseCount(praiseCount == 0 ? "0"
								: (praiseCount - 1) + "");
					}
					updatePraiseOrCollectState(itemClickPosition, nItem);
				}
			}
		}
		return nItem;
	}
	/**
	 * Packs a result into a UI event stamped with this vpIndex. 1304 carries a new page, 1306
	 * means no data, and 1319/1320 are errors; what is -1 when there is no network code.
	 */
	private void sendUiEventBus(int type, String content,
			NewsListItemBean newsItem, List<NewsListItemBean> list,
			int requestCode, int what) {
		NewsListEventUi ev = new NewsListEventUi();
		ev.type = type;
		ev.content = content;
		ev.newsItem = newsItem;
		ev.list = list;
		ev.requestCode = requestCode;
		ev.what = what;
		ev.vpIndex = vpIndex;
		ScoreStatic.eventBus.post(ev);
	}
	@Subscribe(threadMode = ThreadMode.MainThread)
	private void onEventMainThread(NewsListEventUi eventUi) {
		DebugUtil.debug(TAG, "搜索列表2 == " + eventUi.vpIndex);
		if (eventUi.vpIndex == vpIndex) {
			switch (eventUi.type) {
			case 1304:
				// Both indicators are stopped, because the reply may answer either a refresh or a
				// load-more.
				lvNewsList.stopRefresh();
				lvNewsList.stopLoadMore();
				if (currentPage >= pageCount) {
					lvNewsList.setPullLoadEnable(false);
				} else {
					lvNewsList.setPullLoadEnable(true);
				}
				List<NewsListItemBean> listNet = eventUi.list;
				// On a refresh the old rows are cleared here, on the main thread, just before the
				// new page is appended.
				if (requestType == RequestType.Refresh && newsList != null)
					newsList.clear();
				if (listNet != null && listNet.size() > 0) {
					newsList.addAll(listNet);
				}
				updateNewsAdapter();
				break;

			case 1306:
				// No more data: the page change is undone and load more is turned off. The toast
				// says "no news" when the list is empty, otherwise "nothing more to load".
				recoverPage();
				onLoad();
				lvNewsList.setPullLoadEnable(false);
				updateNewsAdapter();
				if (newsList == null || newsList.size() <= 0) {
					ToastController.showMessage(ANewsListSearchActivity.this,
							ScoreLangue.tip_no_news, 3,
							0);
				} else {
					ToastController.showMessage(ANewsListSearchActivity.this,
							ScoreLangue.list_loadmore_none_data, 3,
							0);
				}
				break;
			case 1307:
				DebugUtil.debug(TAG, "提示需要更新");
				// Stops the load-more footer and tells the user to refresh instead.
				lvNewsList.stopLoadMore();
				ToastController.showMessage(ANewsListSearchActivity.this,
						ScoreLangue.news_list_must_to_refresh, 3,
						0);
				break;
			case 1319:
			case 1320:
				// A failed search restores the page. The toast uses the event text first, then the
				// network code in what, and otherwise the generic service error.
				if (eventUi.requestCode == 146) {
					recoverPage();
					onLoad();
					if (eventUi.content != null && !eventUi.content.equals("")) {
						ToastController.showMessage(ANewsListSearchActivity.this,
								eventUi.content, 4,
								0);
					} else {
						if (eventUi.what != -1)
							ToastController.AllTip(ANewsListSearchActivity.this,
									eventUi.what);
						else
							ToastController
									.AllTip(ANewsListSearchActivity.this,
											NetEvent.HANDLER_SERVICEERROR);
					}
				} else if (eventUi.requestCode == 145) {
					// A failed praise refreshes the list after 300 ms, so the rolled-back state
					// from recoverData shows, then gives the same toast choice as above.
					mHandler.sendEmptyMessageDelayed(DELAY_TO_REFRESH_ADAPTER, 300);    
					if (eventUi.content != null && !eventUi.content.equals("")) {
						ToastController.showMessage(ANewsListSearchActivity.this,
								eventUi.content, 4,
								0);
					} else {
						if (eventUi.what != -1)
							ToastController.AllTip(ANewsListSearchActivity.this,
									eventUi.what);
						else
							ToastController
									.AllTip(ANewsListSearchActivity.this,
											NetEvent.HANDLER_SERVICEERROR);
					}
				}
				break;
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	/**
	 * Stops both indicators and resets the refresh time shown in the header.
	 */
	private void onLoad() {
		lvNewsList.stopRefresh();
		lvNewsList.stopLoadMore();
		lvNewsList.initRefreshTime();
	}

	//拉取类型
	enum RequestType {
		Refresh, More
	}

	/**
	 * 新闻列表适配器
	 */
	private class NewsAdapter extends BaseAdapter {
		PictureHolder holder = null;

		@Override
		public int getCount() {
			// Reports one row when there is no data, so getView can draw the no-data placeholder
			// in it.
			return (newsList != null && newsList.size() > 0) ? newsList.size()
					: 1;
		}

		@Override
		public Object getItem(int position) {
			return (newsList != null && newsList.size() > 0) ? newsList
					.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return newsList != null ? position : 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			holder = null;
			if (convertView == null) {
				holder = new PictureHolder();
				LayoutInflater inflater = LayoutInflater
						.from(ANewsListSearchActivity.this);
				convertView = inflater.inflate(
						R.layout.sevenm_news_list_lv_item_view, null);
				holder.vNewsListItemLine = convertView
						.findViewById(R.id.vNewsListItemLine);
				holder.vsNoDataViewMain = (ViewStub) convertView
						.findViewById(R.id.vsNoDataViewMain);
				holder.ivNoDataIco = (ImageView) convertView
						.findViewById(R.id.ivNoDataIco);
				holder.tvNoDataText = (TextView) convertView
						.findViewById(R.id.tvNoDataText);
				holder.llNewsItemMain = (LinearLayout) convertView
						.findViewById(R.id.llNewsItemMain);
				holder.ivNewsLvItemPicture = (ImageView) convertView
						.findViewById(R.id.ivNewsLvItemPicture);
				holder.tvNewsLvItemTitle = (TextView) convertView
						.findViewById(R.id.tvNewsLvItemTitle);
				holder.tvNewsLvItemPraiseCount = (TextView) convertView
						.findViewById(R.id.tvNewsLvItemPraiseCount);
				holder.vExtraHeight = convertView
						.findViewById(R.id.vExtraHeight);
				convertView.setTag(holder);
			} else {
				holder = (PictureHolder) convertView.getTag();
			}
			// Rows are recycled, so every optional part is reset before the row is bound again.
			holder.vsNoDataViewMain.setVisibility(View.GONE);
			holder.vNewsListItemLine.setVisibility(View.GONE);
			holder.ivNewsLvItemPicture.setVisibility(View.GONE);
			holder.vExtraHeight.setVisibility(View.VISIBLE);
			final NewsListItemBean n = (NewsListItemBean) getItem(position);
			if (newsList == null || newsList.size() == 0) {
				holder.vsNoDataViewMain.setVisibility(View.VISIBLE);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				// The placeholder is two thirds of the list height; a 900 px list gives a 600 px
				// placeholder.
				params.height = (int) (lvNewsList.getHeight() / 1.5);
				convertView.findViewById(R.id.llNoDataMain).setLayoutParams(
						params);
				// These views are looked up again if the holder lost them. The text colour is set
				// only in that case.
				if (holder.ivNoDataIco == null)
					holder.ivNoDataIco = (ImageView) convertView
							.findViewById(R.id.ivNoDataIco);
				holder.ivNoDataIco
						.setImageDrawable(ScoreStatic.skinController
								.getSkinDrawable(R.drawable.sevenm_no_data));
				if (holder.tvNoDataText == null) {
					holder.tvNoDataText = (TextView) convertView
							.findViewById(R.id.tvNoDataText);
					holder.tvNoDataText
							.setTextColor(ScoreStatic.skinController
									.getSkinColor(R.color.noDataText));
				}
				// While a request is in flight, the placeholder shows loading text instead of "no
				// news".
				if (isRefreshing)
					holder.tvNoDataText
							.setText(ScoreLangue.xlistview_header_hint_loading);
				else
					holder.tvNoDataText.setText(ScoreLangue.tip_no_news);
			} else {
				if (n != null) {
					holder.vNewsListItemLine
							.setBackgroundColor(ScoreStatic.skinController
									.getSkinColor(R.color.news_list_item_driver_color));
					holder.vNewsListItemLine.setVisibility(View.VISIBLE);
					holder.tvNewsLvItemTitle
							.setTextColor(ScoreStatic.skinController
									.getSkinColor(R.color.news_list_item_title_textcolor));
					holder.tvNewsLvItemTitle.setText(n.getTitle());

					/**
					 * 从网络获取的数据若本地已点赞, 点赞数取两者的较大值
					 */
					holder.tvNewsLvItemPraiseCount
							.setTextColor(ScoreStatic.skinController
									.getSkinColor(R.color.news_list_item_praise_textcolor));
					// For items from the network that are praised locally, the higher of the two
					// counts is shown. For example, net 12 and local 15 gives 15, which is also
					// written back into the item.
					if (n.isFromNet() && newsPraisedMap != null) {
						NewsListItemBean newsPraised = newsPraisedMap.get(n
								.getId());
						if ((newsPraised != null)) {
							if (newsPraised.getIsPraise().equals(
									NewsListItemBean.NEWS_PRAISE_YES)) {
								int praiseCount = Integer.parseInt(n
										.getPraiseCount());
								int praiseCountLocal = Integer
										.parseInt(newsPraised.getPraiseCount());
								praiseCount = praiseCount < praiseCountLocal ? praiseCountLocal
										: praiseCount;
								n.setPraiseCount(praiseCount + "");
							}
						}

					}
					holder.tvNewsLvItemPraiseCount.setText(n.getPraiseCount());
					// The picture is shown only for a non-empty URL; otherwise the reset above
					// keeps it hidden.
					if (n.getPic() != null && !n.getPic().equals("")) {
						holder.ivNewsLvItemPicture.setVisibility(View.VISIBLE);
						holder.ivNewsLvItemPicture
								.setScaleType(ImageView.ScaleType.FIT_XY);
						ImageLoader.getInstance().displayImage(n.getPic(),
								holder.ivNewsLvItemPicture, options);
					}
					// 设置点赞图标
					Drawable drawable = ScoreStatic.skinController
							.getSkinDrawable(R.drawable.sevenm_praise);
					// The praise icon is drawn at 70% of its minimum size; a 40×40 icon becomes
					// 28×28.
					drawable.setBounds(0, 0, drawable.getMinimumWidth() * 7 / 10,
							drawable.getMinimumHeight() * 7 / 10);
					holder.tvNewsLvItemPraiseCount.setCompoundDrawables(
							drawable, null, null, null);
					
					// The listener is set again on each bind, so it holds this row's current item
					// and position, not those of a recycled row.
					holder.llNewsItemMain.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							DebugUtil.mobClickEvent(ANewsListSearchActivity.this,"NewsSearch_list_itemClick");
							jumpToNewsDetail(n,position);
						}
					});
				}
			}

			return convertView;
		}

		/**
		 * 列表项的控件缓存
		 */
		public class PictureHolder {
			/**
			 * Caches the row's child views in the row's tag, so the findViewById lookups run only
			 * when a row is first inflated.
			 */
			private View vNewsListItemLine;
			private ViewStub vsNoDataViewMain;
			private ImageView ivNoDataIco;
			private TextView tvNoDataText;
			private LinearLayout llNewsItemMain;
			private ImageView ivNewsLvItemPicture;
			private TextView tvNewsLvItemTitle;
			private TextView tvNewsLvItemPraiseCount;
			private View vExtraHeight;
		}
	}
}
