/*
 * Shows one tab of a paged news list in an XListView, filling it first from the local database and
 * then from the network, with pull-to-refresh and load-more. Network replies arrive as
 * NewsListEventBg on a background thread, where they are parsed, stored in the database and turned
 * into numbered NewsListEventUi events. The main-thread handler then changes newsList and redraws
 * it through NewsAdapter. The per-tab refreshing, loaded and reload flags live in shared lists in
 * NewsList indexed by vpIndex, and each event carries a vpIndex so fragments for other tabs ignore
 * it. For sortId 0 a first page triggers a carousel request, and the fetched list waits in
 * pendingNewsList until case 1310 swaps it in with the carousel.
 */
package com.dalrivo.deal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvitra.R;
import com.dalrivo.beans.NewsListItemBean;
import com.dalrivo.beansevent.NewsListEventBg;
import com.dalrivo.beansevent.NewsListEventUi;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreCommon;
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
import com.dalrivo.network.interfaces.GetNewsList;
import com.dalrivo.network.interfaces.GetNewsViewpager;
import com.dalrivo.network.NetEvent;
import com.dalrivo.poster.eventbus.Subscribe;
import com.dalrivo.poster.eventbus.ThreadMode;
import com.dalrivo.ui.XListView;
import com.dalrivo.ui.imagerecycle.ImageRecycleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新闻主fragmengt标签页的内容显示
 */
public class NewsListFragment extends BaseFragment {

    /**
     * Receives a blurred bitmap of the list while it scrolls; onScroll only calls it when it is
     * set and this tab is the current page.
     */
    private AMainBaseActivity.OnBackgroundBlurEvent event;

    public void setOnBackgroundBlurEvent(AMainBaseActivity.OnBackgroundBlurEvent event) {
        this.event = event;
    }

    /**
     * 进新闻详情时的回调
     */
    public final static int JUMP_TO_ND_PRAISE_OR_COLLECT = 0;
    /**
     * 联网获取新闻列表
     */
    public final static int DELAY_TO_GET_NEWSLIST = 1;
    /**
     * 从新闻详情回到新闻列表，新闻列表做刷新用
     */
    public final static int DELAY_TO_REFRESH_ADAPTER = 2;

    /**
     * jumpToNewsDetail puts these keys in the outgoing bundle, and onActivityResult reads
     * NEWS_LIST_ITEM, NEWS_IS_LIST_CLICK and NEWS_ITEM_CLICK_POSITION back from the result Intent.
     */
    public static final String NEWS_LIST_ITEM = "news_list_item";
    public static final String NEWS_SORT_ID = "news_sort_id";
    public static final String NEWS_IS_LIST_CLICK = "news_is_list_click";
    public static final String NEWS_ITEM_CLICK_POSITION = "news_item_click_position";
    public static final String NEWS_VPINDEX = "news_vpindex";
    /**
     * Argument key holding the tab index; newInstance writes it, and initData and lazyLoad read it
     * into vpIndex.
     */
    private static final String ARG_POSITION = "arg_position";

    /**
     * 当前新闻类别所属的，新闻列表所属类别的下标
     * 作为ScoreLangue.basket_news_list_tab_str_cn  的下标
     */
    private int vpIndex = 0;
    /**
     * 当前新闻类别所属的，新闻列表所属类别Id
     */
    private int sortId = -1;
    /**
     * 当前新闻列表请求的页数
     */
    private int currentPage = 1;
    /**
     * 上一次新闻列表请求的页数
     */
    private int lastPage = 1;
    /**
     * 一页多少条，修改以网络请求为准
     */
    private int pageSize = 10;
    /**
     * 一共多少页，修改以网络请求为准
     */
    private int pageCount = 0;
    /**
     * 新闻列表数据项
     */
    private List<NewsListItemBean> newsList = null;
    /**
     * The list of request 143, handed from the background thread to case 1310 on the main thread
     */
    private volatile List<NewsListItemBean> pendingNewsList = null;
    /**
     * 本地点赞过的队列
     */
    private Map<String, NewsListItemBean> newsPraisedMap = null;

    /**
     * Set to null in onDestroyView and in case 1310 so that the next updateNewsAdapter builds a
     * fresh adapter and attaches it to the list view.
     */
    public NewsAdapter mNewsAdapter = null;

    private static String TAG = "huanSec";
    /**
     * Built once in initData; it uses the same skin drawable while loading, for an empty URI and
     * on failure, with memory and disk caching.
     */
    private DisplayImageOptions options = null;

    /**
     * Handles returned by NetManager.addRequest; they let a new request cancel the previous one of
     * the same kind, and doStopThread cancels both.
     */
    private int mGetNewsListHandle;
    private int mGetNewsViewpager;

    /**
     * Remembers whether pull-to-load is enabled, so onResume can apply it again to a list view
     * that may have been rebuilt.
     */
    private boolean isCanLoadMore = false;

    /**
     * Created with the no-argument Handler constructor, so it posts to the Looper of the thread
     * that constructs the fragment.
     */
    private Handler mHandler = new newsFragmentHandler();

    /**
     * Records which gesture started the request in flight: Refresh reloads from page 1 and
     * replaces the list, while More asks for the next page and appends it.
     */
    enum RequestType {Refresh, More}

    RequestType requestType = RequestType.Refresh;

    /**
     * Created lazily in initData. Each use opens and closes it around a single query, and
     * onLoadMore needs initData to have run first.
     */
    private DBHandle dBHandle = null;
    /**
     * 最后一次刷新的数据导致的ListView滚动到的位置
     */
    private int lastShowPosition = 0;

    /**
     * Set by case 1100 and cleared by case 1000; getView uses it to show the retry placeholder
     * when the list is empty.
     */
    private boolean isLoadFail = false;

    /**
     * Time of the last blur; onScroll skips a new blur until 20 ms have passed, so two scroll
     * callbacks 12 ms apart blur only once.
     */
    private long lastTime = 0;

    /**
     * The position is kept in the fragment arguments rather than in a field.
     */
    public static NewsListFragment newInstance(int position) {
        NewsListFragment f = new NewsListFragment();

        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);

        return f;
    }

    /**
     * Only delegates to the superclass; visibility-driven loading happens in lazyLoad.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);


    }

    /**
     * Needs initView to have set lvNewsList, because the pull-load state is applied to it here.
     * With pageSize 10, ten rows from the database enable load-more and seven disable it; if no
     * rows come back, load-more is disabled as well.
     */
    @Override
    public void initData() {
        vpIndex = getArguments().getInt(ARG_POSITION);
        // The sort id is looked up by the tab title at vpIndex in basket_news_list_tab_str_cn, so
        // vpIndex must be inside that array.
        sortId = NewsList.getSortIdCn(ScoreLangue.basket_news_list_tab_str_cn[vpIndex]);

        if (options == null) {
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_news_list_pic_default))
                    .showImageForEmptyUri(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_news_list_pic_default))
                    .showImageOnFail(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_news_list_pic_default))
                    .cacheInMemory(true).cacheOnDisc(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        }
        if (dBHandle == null) {
            dBHandle = new DBHandle(getActivity());
        }
        // A per-tab flag that forces the in-memory list to be cleared, so the block below reloads
        // it from the database; the flag is reset at once, so this happens only once per request.
        if (NewsList.isNeedToLoadLocalList != null && NewsList.isNeedToLoadLocalList.get(vpIndex)) {
            if (newsList != null) {
                newsList.clear();
            }
            NewsList.isNeedToLoadLocalList.set(vpIndex, false);
        }

        List<NewsListItemBean> vpList;
        NewsListItemBean nFirst;
        // A list already in memory, for example after the view is rebuilt, is kept and not read
        // again from the database.
        if (newsList == null || newsList.size() == 0) {
            dBHandle.open();
            // Reads at most pageSize rows for this sort; the result is checked for null, not for
            // emptiness, before its first item is used.
            newsList = dBHandle.searchNewsList(sortId, null, pageSize, NetStateController.getNetState());
            if (newsList != null) {                        //说明本地的新闻列表是有数据的
                //从数据库获取对应的轮播图
                vpList = dBHandle.searchNewsViewpager(3);
                // The carousel entries from the database hang on the first item, because getView
                // draws the carousel only at position 0.
                nFirst = newsList.get(0);
                nFirst.setViewPagerList(vpList);
                newsList.remove(0);
                newsList.add(0, nFirst);
                // Only a full page means more rows may exist, so only a full page enables
                // pull-to-load.
                if (newsList.size() == pageSize) {                //说明本地的新闻列表数量是足够可以撑起下拉加载的
                    isCanLoadMore = true;
                    lvNewsList.setPullLoadEnable(true);
                } else {                        //说明本地的新闻列表数量是不足够可以撑起下拉加载的
                    isCanLoadMore = false;
                    lvNewsList.setPullLoadEnable(false);
                }
            } else {                    //说明本地的新闻列表是没有数据的
                isCanLoadMore = false;
                lvNewsList.setPullLoadEnable(false);
            }
            dBHandle.close();
        }

        dBHandle.open();
        // Praised news for this tab is reloaded on every initData, whether or not the list came
        // from the database.
        newsPraisedMap = dBHandle.searchNewsMapPraisedByTab(sortId);
        dBHandle.close();

        // Creates and attaches the adapter the first time; later calls only notify it.
        updateNewsAdapter();
    }


    /**
     * A click on a carousel image opens the carousel entry at that index from the first list item,
     * with isListClick false so that the result updates the carousel list and not a list row.
     */
    private ImageRecycleView.ImageCycleViewListener mAdCycleViewListener = new ImageRecycleView.ImageCycleViewListener() {

        @Override
        public void onImageClick(int position, NewsListItemBean imageView) {
            if (newsList != null) {
                NewsListItemBean news = newsList.get(0);
                if (news != null && news.getViewPagerList() != null) {
                    jumpToNewsDetail(news.getViewPagerList().get(position), false, position);
                }
            }
        }
    };

    /**
     * Wires three listeners. Refresh and load-more exclude each other through the shared per-tab
     * refreshing flag, and scrolling records the position and drives the background blur.
     */
    @Override
    public void initEvent() {

        lvNewsList.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                if (!isRefreshing()) {
                    if (NetStateController.getNetState()) {
                        // lastPage keeps the page being left, so recoverPage can go back to it: at
                        // page 3, a refresh sets currentPage 1 and lastPage 3, and a failed reply
                        // restores 3.
                        lastPage = currentPage;
                        currentPage = 1;
                        requestType = RequestType.Refresh;
                        setRefreshing(true);
                        connectAndGetNewsList(false);
                    } else {
                        // Offline, the header is stopped at once and a no-network toast is shown;
                        // the list stays as it is.
                        lvNewsList.stopRefresh();
                        showToast(NetEvent.HANDLER_NONETWORK);
                    }
                } else {
                    //下拉刷新和往上加载需要互斥进行
                    if (requestType == RequestType.More) {                //上拉刷新正在刷新中
                        // A pull-to-refresh made while a load-more is running is dismissed at
                        // once, so only one request is in flight per tab.
                        lvNewsList.stopRefresh();
                    }
                }
            }

            @Override
            public void onLoadMore() {
                DebugUtil.debug(TAG, "触发下拉操作");
                if (!isRefreshing()) {
                    if (NetStateController.getNetState()) {
                        setRefreshing(true);
                        // A tab that never got network data starts load-more from page 1, like a
                        // first load; otherwise the next page is requested.
                        if (!isGotData()) {
                            lastPage = currentPage;
                            currentPage = 1;
                        } else {
                            currentPage++;
                        }
                        DebugUtil.debug("huanSec", "获取网络的  1");

                        requestType = RequestType.More;
                        connectAndGetNewsList(false);
                    } else {
                        // Offline paging reads from the database instead: the id of the last row
                        // shown is the cursor, and the smallest stored id for this sort tells
                        // whether any rows lie beyond it.
                        dBHandle.open();
                        int minId = dBHandle.searchMinNewsId(sortId);
                        // Ids are strings that hold integers, so they are parsed here to compare
                        // with the smallest stored id.
                        int lastNewsId = Integer.parseInt(newsList.get(newsList.size() - 1).getId());
                        DebugUtil.debug(TAG, "minId == " + minId + " lastNewsId == " + lastNewsId);
                        //当前列表最后一条比本地最小id大，说明本地还有更早的新闻可以加载
                        if (lastNewsId > minId && !isGotData()) {
                            setRefreshing(true);
                            // Reads up to pageSize rows past lastNewsId from the database.
                            List<NewsListItemBean> newsListSec = dBHandle.searchNewsList(sortId, String.valueOf(lastNewsId), pageSize, false);
                            if (newsListSec != null && newsListSec.size() > 0) {
                                DebugUtil.debug("huanSec", "获取本地的 1");
                                // A short batch means the database is used up. With pageSize 10
                                // and 4 rows, event "2" disables further loading and event "1"
                                // still delivers the 4 rows.
                                if (newsListSec.size() < pageSize) {
                                    sendUiEventBus(1312, "2", null, null);
                                }
                                // currentPage advances even for database pages, so a later online
                                // load-more continues from the right page.
                                currentPage++;
                                sendUiEventBus(1312, "1", null, newsListSec);
                            } else {        //说明本地没有其他数据需要加载了
                                sendUiEventBus(1312, "2", null, null);
                            }
                        } else {
                            DebugUtil.debug(TAG, "没网络 1");
                            // Nothing local to add: the refreshing flag is cleared here because
                            // the 1314 handler does not clear it.
                            setRefreshing(false);
                            sendUiEventBus(1314, "", null, null);
                        }
                        dBHandle.close();
                    }
                } else {
                    // A load-more gesture made while a refresh is running only stops the footer.
                    if (requestType == RequestType.Refresh) {                    //说明目前是正在下拉刷新页面
                        lvNewsList.stopLoadMore();

                    }
                }

            }
        });

        lvNewsList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //空闲时记录可见的第一个条目的位置，用于刷新adapter时恢复
                if (scrollState == SCROLL_STATE_IDLE) {
                    // Saved only when scrolling stops; reRotateAutoAnim and lazyLoad restore this
                    // position with setSelection.
                    lastShowPosition = lvNewsList.getFirstVisiblePosition();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Blurs only for the tab that is on screen, and at most once every 20 ms.
                if (NewsList.currentPageIndex == vpIndex && event != null && System.currentTimeMillis() - lastTime >= 20) {
                    lastTime = System.currentTimeMillis();
                    Bitmap bitmap = ScoreCommon.getBlurBitmap(lvNewsList);
                    event.onBackgroundBlur(bitmap);
                }
            }
        });
    }

    /**
     * 更新Adapter
     */
    private void updateNewsAdapter() {
        // Without a list view (after onDestroyView) the load mode is set when the view is built
        // again.
        if (pageCount > 0 && lvNewsList != null) {
            // pageCount stays 0 until a network page has been parsed, so load-more from the
            // database is not overridden before then; for example, pageCount 5 at currentPage 5
            // disables load-more.
            setLvLoadModeState();
        }
        // With no list view, for example during the window after onDestroyView, no adapter is
        // created, and the next call after initView creates it.
        if (mNewsAdapter == null) {            //说明是1.第一次进页面去拉取数据   2.新闻数据被清空了
            DebugUtil.GtLogI(TAG, "updateNewsAdapter() 1== " + vpIndex);
            if (lvNewsList != null) {
                mNewsAdapter = new NewsAdapter();
                lvNewsList.setAdapter(mNewsAdapter);
            }
        } else {
            DebugUtil.GtLogI(TAG, "updateNewsAdapter() 2== " + vpIndex);
            mNewsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 跳到新闻详情页面
     */
    public void jumpToNewsDetail(NewsListItemBean item, boolean isListClick, int position) {
        // Only items with a non-empty URL open. The Intent uses an action string built from
        // ScoreStatic.COMMON_NAME, and the bundle carries the item, whether it came from a row or
        // the carousel, its position, sortId as a string and vpIndex.
        if (item != null && item.getUrl() != null && !item.getUrl().equals("")) {
            Intent intent = new Intent(ScoreStatic.COMMON_NAME + "NewsDetailActivity");
            Bundle b = new Bundle();
            b.putSerializable(NEWS_LIST_ITEM, item);
            b.putBoolean(NEWS_IS_LIST_CLICK, isListClick);
            b.putInt(NEWS_ITEM_CLICK_POSITION, position);
            b.putString(NEWS_SORT_ID, sortId + "");
            b.putInt(NEWS_VPINDEX, vpIndex);
            intent.putExtras(b);
            startActivityForResult(intent, JUMP_TO_ND_PRAISE_OR_COLLECT);
        }
    }


    /**
     * Only RESULT_OK for the detail request is handled. Missing extras default to a list click at
     * position 0, and the redraw is posted through the handler with a 300 ms delay.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case JUMP_TO_ND_PRAISE_OR_COLLECT:
                    if (data != null) {
                        NewsListItemBean n = (NewsListItemBean) data.getSerializableExtra(NEWS_LIST_ITEM);
                        boolean isNewsListClick = data.getBooleanExtra(NEWS_IS_LIST_CLICK, true);
                        int itemClickPosition = data.getIntExtra(NEWS_ITEM_CLICK_POSITION, 0);

                        updatePraiseOrCollectState(isNewsListClick, itemClickPosition, n);
                        mHandler.sendEmptyMessageDelayed(DELAY_TO_REFRESH_ADAPTER, 300);
                        DebugUtil.GtLogI(TAG, "成功赞了或收藏了的返回 ");
                    }
                    break;
            }
        }
    }


    /**
     * 更新点赞或者收藏的状态
     */
    private void updatePraiseOrCollectState(boolean isNewsListClick, int itemClickPosition, NewsListItemBean news) {
        // The returned copy replaces the item only when its id equals the id of the newsList entry
        // at that position; a row click replaces that row, and a carousel click replaces the entry
        // in the first item's carousel list.
        NewsListItemBean nItem;
        if (itemClickPosition < newsList.size()) {
            nItem = newsList.get(itemClickPosition);
            if (nItem != null) {
                if (news != null && news.getId().equals(nItem.getId())) {
                    List<NewsListItemBean> nList;
                    NewsListItemBean newsSec;
                    if (isNewsListClick) {
                        newsList.remove(itemClickPosition);
                        newsList.add(itemClickPosition, news);
                    } else {
                        // The carousel list is changed in place on the first item, which is then
                        // put back at index 0.
                        newsSec = newsList.get(0);
                        nList = newsSec.getViewPagerList();
                        nList.remove(itemClickPosition);
                        nList.add(itemClickPosition, news);
                        newsSec.setViewPagerList(nList);
                        newsList.remove(0);
                        newsList.add(0, newsSec);
                    }
                }
            }
        }
    }

    /**
     * Sets lvNewsList, which initData, initEvent, onResume and the event handlers use, and applies
     * the skin colours to the list, its background and its footer.
     */
    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DebugUtil.GtLogI(TAG, "initView() == " + vpIndex);

        viewMain = inflater.inflate(R.layout.sevenm_news_list_vp_item_view, container, false);
        viewMain.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.tab_list_bg));
        lvNewsList = (XListView) viewMain.findViewById(R.id.lvNewsList);
        lvNewsList.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.allBg));
        lvNewsList.mFooterView.setFootBgColor(ScoreStatic.skinController.getSkinColor(R.color.allBg));
        lvNewsList.mFooterView.setBottomViewColor(ScoreStatic.skinController.getSkinColor(R.color.allBg));
        return viewMain;
    }

    private View viewMain = null;
    private XListView lvNewsList = null;
    /**
     * The outer ViewPager; getView hands it to the carousel when it has been set.
     */
    private ViewPager vpMain = null;

    public ViewPager getVpMain() {
        return vpMain;
    }

    public void setVpMain(ViewPager vpMain) {
        this.vpMain = vpMain;
    }

    /**
     * Only logs before the usual teardown.
     */
    @Override
    public void onDestroy() {
        DebugUtil.GtLogI(TAG, "onDestroy() == " + vpIndex);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        DebugUtil.GtLogI(TAG, "onDetach() == " + vpIndex);
        super.onDetach();
    }

    /**
     * Notifies the adapter once more, then detaches it and drops the list view and the adapter so
     * the next view builds new ones. It also unregisters from both buses so replies are no longer
     * delivered here, and clears the refreshing flag so the tab can start a new request later.
     */
    @Override
    public void onDestroyView() {
        DebugUtil.GtLogI(TAG, "onDestroyView() == " + vpIndex);
        updateNewsAdapter();
        if (lvNewsList != null) {
            lvNewsList.setAdapter(null);
            lvNewsList = null;
        }
        mNewsAdapter = null;
        unRegisterEvent();
        setRefreshing(false);
        super.onDestroyView();
    }

    /**
     * Only logs before the usual pause.
     */
    @Override
    public void onPause() {
        DebugUtil.GtLogI(TAG, "onPause == " + vpIndex);
        super.onPause();
    }

    /**
     * Registers for events on every resume and applies the remembered pull-load state again,
     * because the list view may be new; lvNewsList must already be set.
     */
    @Override
    public void onResume() {
        DebugUtil.GtLogI(TAG, "onResume == " + vpIndex);
        registerEvent();
        lvNewsList.setPullLoadEnable(isCanLoadMore);
        super.onResume();
    }


    /**
     * Unregisters first when already registered, so repeated resumes leave a single registration
     * on the event bus and the network manager.
     */
    public void registerEvent() {
        if (ScoreStatic.eventBus.isRegistered(this)) {
            unRegisterEvent();
        }
        ScoreStatic.eventBus.register(this);
        NetManager.getInstance().register(this);
    }

    /**
     * Stops delivery of both UI and network events to this fragment.
     */
    public void unRegisterEvent() {
        ScoreStatic.eventBus.unregister(this);
        NetManager.getInstance().unregister(this);
    }

    /**
     * During a refresh, the position resets to 0 and the header animation restarts; in every case
     * the list then scrolls to lastShowPosition.
     */
    public void reRotateAutoAnim() {
        if (lvNewsList != null) {
            //刷新时才需要重旋转并滚动
            if (requestType == RequestType.Refresh && isRefreshing()) {
                lastShowPosition = 0;
                lvNewsList.reRotateAutoAnim();
            }
        }
        if (lvNewsList != null) {
            lvNewsList.setSelection(lastShowPosition);
        }
    }

    /**
     * Reads the tab index and sort id again from the arguments. A tab that already has data or is
     * refreshing is only redrawn and its position restored; otherwise a network fetch is posted.
     */
    @Override
    protected void lazyLoad() {
        vpIndex = getArguments().getInt(ARG_POSITION);
        sortId = NewsList.getSortIdCn(ScoreLangue.basket_news_list_tab_str_cn[vpIndex]);
        DebugUtil.GtLogI(TAG, "lazyLoad() == " + vpIndex + " -- isDataGotFinished == " + isGotData() + " -- isRefreshing == " + isRefreshing() + " -- vpIndex== " + vpIndex + " sortId== " + sortId);
        //首次加载数据或者数据加载失败时进行加载数据操作
        if (isGotData() || isRefreshing()) {
            if (lvNewsList != null) {
                if (vpIndex == 0) {
                    mNewsAdapter.notifyDataSetChanged();
                }
                reRotateAutoAnim();
                lvNewsList.setSelection(lastShowPosition);
            }
        } else {            //数据没有被加载时，进行初始化数据操作
            DebugUtil.GtLogI(TAG, "lazyLoad() sec == " + vpIndex);
            // A delay of 0 still goes through the message queue, so the fetch runs after lazyLoad
            // returns.
            mHandler.sendEmptyMessageDelayed(DELAY_TO_GET_NEWSLIST, 0);
        }
    }

    /**
     * Called by the retry link on the empty placeholder to queue a new first load.
     */
    public void delayLoadData() {
        DebugUtil.GtLogI(TAG, "delayLoadData");
        mHandler.sendEmptyMessageDelayed(DELAY_TO_GET_NEWSLIST, 0);
    }

    /**
     * Runs on the Looper that mHandler is bound to and handles the delayed fetch and the delayed
     * redraw messages.
     */
    class newsFragmentHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case DELAY_TO_GET_NEWSLIST:            //联网获取新闻列表数据
                    if (NetStateController.getNetState()) {
                        // Refresh and the refreshing flag are set before the redraw, so an empty
                        // list shows the loading text instead of the no-content text.
                        requestType = RequestType.Refresh;
                        setRefreshing(true);
                        updateNewsAdapter();
                        if (lvNewsList != null) {
                            // Scrolls to the top before the header animation, so the animation is
                            // visible.
                            lvNewsList.setSelection(0);
                            lvNewsList.showRefreshAnim();
                        }

                        connectAndGetNewsList(false);
                    } else {
                        // Offline, the redraw lets the placeholder show its no-network state and
                        // retry link when nothing has loaded yet.
                        updateNewsAdapter();
                        showToast(NetEvent.HANDLER_NONETWORK);
                    }
                    break;

                case DELAY_TO_REFRESH_ADAPTER:    //更新Adapter数据
                    updateNewsAdapter();
                    break;
            }
        }
    }


    /**
     * 请求服务器数据
     *
     * @param isLoadBg true：作为背景拿数据  false：作为实际数据拿数据
     */
    private void connectAndGetNewsList(boolean isLoadBg) {
        // Does nothing when offline, so callers check the network state first. Otherwise it
        // cancels the previous list request and queues request 143 for currentPage, whose reply
        // data holds vpIndex at index 0 and isLoadBg at index 1.
        DebugUtil.GtLogI(TAG + "Sec", "vpIndex == " + vpIndex + " sortId== " + sortId);
        if (NetStateController.getNetState()) {
            NetManager.getInstance().cancleRequest(mGetNewsListHandle);
            GetNewsList getNL = new GetNewsList(sortId + "", currentPage + "", NewsListEventBg.class, 143);
            getNL.setData(vpIndex, isLoadBg);//Object[1]为isLoadBg
            mGetNewsListHandle = NetManager.getInstance().addRequest(getNL, NetPriority.hight);
        }

    }

    /**
     * Queues carousel request 144 and attaches the list just fetched; onEventAsync reads that list
     * back from index 1 and keeps it as pendingNewsList.
     */
    private void connectAndGetNewsViewpager(List<NewsListItemBean> listGet) {
        NetManager.getInstance().cancleRequest(mGetNewsViewpager);
        GetNewsViewpager getNV = new GetNewsViewpager(NewsListEventBg.class, 144);
        getNV.setData(vpIndex, listGet);
        mGetNewsViewpager = NetManager.getInstance().addRequest(getNV, NetPriority.hight);

    }

    /**
     * Runs on a background thread. It ignores replies for other tabs and clears the refreshing
     * flag for any reply of this tab. Request codes choose the path: 143 is a list page, 144 the
     * carousel and 145 a praise; index 0 of the reply data is always vpIndex, and the meaning of
     * index 1 depends on the code.
     */
    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    private void onEventAsync(

            NewsListEventBg eventBg) {
        Object[] obj = (Object[]) eventBg.getData();
        final int vpIndexGet = (Integer) obj[0];
        DebugUtil.GtLogI(TAG, "列表1 == " + vpIndexGet + " == " + vpIndex);
        if (vpIndexGet == vpIndex) {
            String str = eventBg.body;
            final int arg = eventBg.requestCode;
            setRefreshing(false);
            switch (eventBg.resultState) {
                case NetEvent.HANDLER_SUCCESS:
                    DebugUtil.GtLogI(TAG, "1 onEventAsync vpIndex == " + vpIndex + "--- === " + eventBg.resultState + " -- arg == " + arg);
                    if (arg == 143) {
                        if (str != null && !str.equals("")) {
                            Object[] objResult = NewsController.getNewsList(str.trim());//對返回的數據進行解析
                            boolean isLoadBg = (Boolean) obj[1];
                            // The parsed result must have exactly three parts: pageSize, pageCount
                            // and the item list; any other shape counts as a parse error.
                            if (objResult != null && objResult.length == 3) {
                                pageSize = (Integer) objResult[0];
                                pageCount = (Integer) objResult[1];
                                // Created here so that the duplicate check and later appends
                                // always have a list.
                                if (newsList == null) {
                                    newsList = new ArrayList<NewsListItemBean>();
                                }
                                List<NewsListItemBean> listGet = (List<NewsListItemBean>) objResult[2];
                                if (listGet != null && listGet.size() > 0) {
                                    if (!isLoadBg) {            //实际数据
                                        // Duplicates are only removed for a load-more on a tab
                                        // that already has data. If local rows end at id 120 and
                                        // the page returns 122, 121, 120, 119, then 122 >= 120,
                                        // and any ids already shown are removed; if every item is
                                        // a duplicate, the empty list goes on and case 1000 shows
                                        // the no-data toast.
                                        if (requestType != RequestType.Refresh && isGotData()) {
                                            int lastLocalNewsId = Integer.valueOf(newsList.get(newsList.size() - 1).getId());
                                            int firstNetNewsId = Integer.parseInt(listGet.get(0).getId());        //判断第一条新闻是否已经下载到本地了
                                            if (firstNetNewsId >= lastLocalNewsId) {
                                                DebugUtil.GtLogI(TAG, "进去删选掉重复的操作里");
                                                // The loop runs backwards, so removing an item does
                                                // not shift the indexes still to be visited.
                                                int insideSize = listGet.size();
                                                int localListSize = newsList.size();

                                                //去掉与本地列表重复的新闻
                                                for (int i = insideSize - 1; i >= 0; i--) {
                                                    String netNewsId = listGet.get(i).getId();
                                                    for (int j = 0; j < localListSize; j++) {
                                                        String localNewsId = newsList.get(j).getId();
                                                        if (netNewsId.equals(localNewsId)) {
                                                            listGet.remove(i);
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        // Items are saved for this sort before the UI sees them;
                                        // the carousel path saves with false instead of true.
                                        dBHandle.open();
                                        dBHandle.addNewsListItem(sortId + "", true, listGet);
                                        dBHandle.close();

                                        boolean isCanUpdate = true;
                                        if (isCanUpdate) {
                                            // For sortId 0, a refresh asks for the carousel first
                                            // and holds the list back until case 1310; other sorts
                                            // send 1000 with "1", which replaces the list.
                                            if (requestType == RequestType.Refresh) {
                                                if (sortId == 0) {
                                                    DebugUtil.GtLogI(TAG, "去拿网络的轮播数据 1");
                                                    connectAndGetNewsViewpager(listGet);
                                                } else {
                                                    sendUiEventBus(1000, "1", null, listGet);
                                                }
                                            } else {        //下拉加载更多的反馈数据
                                                // A load-more on a tab with no data yet counts as a
                                                // first page; otherwise "2" appends to the list
                                                // already shown.
                                                if (!isGotData()) {
                                                    if (sortId == 0) {
                                                        DebugUtil.GtLogI(TAG, "去拿网络的轮播数据 2");
                                                        connectAndGetNewsViewpager(listGet);
                                                    } else {
                                                        sendUiEventBus(1000, "1", null, listGet);
                                                    }
                                                } else {
                                                    sendUiEventBus(1000, "2", null, listGet);
                                                }

                                            }
                                        }
                                    }
                                } else {        //请求成功了，但是没有数据返回
                                    // An empty page is only reported for a foreground load while
                                    // still online: for example, a failed step from page 3 to page
                                    // 4 returns currentPage to 3, and 1315 turns off load-more.
                                    if (!isLoadBg) {        //实际数据
                                        if (NetStateController.getNetState()) {
                                            DebugUtil.GtLogI(TAG, "没数据");
                                            recoverPage();
                                            sendUiEventBus(1315, "", null, null);
                                        }
                                    }
                                }
                            } else {            //json创建解析有误
                                // A reply that does not parse is reported as a server error unless
                                // it was a background load.
                                if (!isLoadBg) {
                                    recoverPage();
                                    sendUiEventBus(1100, ScoreLangue.all_service_error, null, null);
                                }
                            }
                        } else {
                            // An empty body is handled like an empty page, whether or not it was a
                            // background load.
                            recoverPage();
                            sendUiEventBus(1315, "", null, null);
                        }
                    } else if (arg == 144) {    //获取新闻列表轮播图信息
                        // Carousel entries are only stored for sortId 0, and only when the reply
                        // contains some.
                        List<NewsListItemBean> newsViewpagerList = NewsController.getNewsViewpager(str);
                        if (sortId == 0) {
                            if (newsViewpagerList != null && newsViewpagerList.size() > 0) {
                                dBHandle.open();
                                dBHandle.addNewsListItem(sortId + "", false, newsViewpagerList);
                                dBHandle.close();
                            }
                        }
                        // The list fetched with request 143 replaces newsList only after the
                        // carousel answer, in case 1310, so the carousel and the first page appear
                        // together.
                        pendingNewsList = (List<NewsListItemBean>) obj[1];
                        // The tab is marked loaded here because case 1310, unlike case 1000, never
                        // sets the flag.
                        setGotData(true);
                        sendUiEventBus(1310, "", null, newsViewpagerList);
                    } else if (arg == 145) {
                        //点赞返回后更新数据库
                        if (NewsController.isPraiseSuccessful(str)) {
                            NewsListItemBean news = (NewsListItemBean) obj[3];
                            dBHandle.open();
                            dBHandle.updateNewsToPraised(news);
                            dBHandle.close();
                            if (newsPraisedMap == null) {
                                newsPraisedMap = new HashMap<String, NewsListItemBean>();
                            }
                            newsPraisedMap.put(news.getId(), news);
                        } else {        //恢复点赞数据
                            sendUiEventBus(1303, ScoreLangue.news_praise_fail, recoverData(eventBg), null);
                        }
                    }
                    break;
                case NetEvent.HANDLER_FAIL:
                    DebugUtil.GtLogI(TAG, "失败");
                    // The failure reason sits in eventBg.msg.what. For every reason, 143 restores
                    // the page and reports the error, 144 falls back to the stored carousel so the
                    // held-back list is still shown, and 145 undoes the praise.
                    switch (eventBg.msg.what) {
                        case NetEvent.RESULT_CODE_NODATE:
                            DebugUtil.GtLogI(TAG, "网络错误返回码，没有数据");
                            if (arg == 143) {
                                recoverPage();
                                sendUiEventBus(1100, ScoreLangue.all_service_error, null, null);
                            } else if (arg == 144) {
                                showLocalViewPager(obj);
                            } else if (arg == 145) {
                                sendUiEventBus(1303, ScoreLangue.all_service_error, recoverData(eventBg), null);
                            }
                            break;
                        case NetEvent.HANDLER_NODATE:
                            DebugUtil.GtLogI(TAG, "请求成功, 但没有返回数据");
                            if (arg == 143) {
                                recoverPage();
                                sendUiEventBus(1100, ScoreLangue.all_no_data, null, null);
                            } else if (arg == 144) {
                                showLocalViewPager(obj);
                            } else if (arg == 145) {
                                sendUiEventBus(1303, ScoreLangue.news_praise_fail, recoverData(eventBg), null);
                            }
                            break;
                        case NetEvent.HANDLER_NONETWORK:
                            DebugUtil.GtLogI(TAG, " 没网络 2");
                            if (arg == 143) {
                                recoverPage();
                                sendUiEventBus(1314, "", null, null);
                            } else if (arg == 144) {
                                showLocalViewPager(obj);
                            } else if (arg == 145) {
                                sendUiEventBus(1314, "", recoverData(eventBg), null);
                            }
                            break;
                        case NetEvent.HANDLER_SERVICEERROR:
                            DebugUtil.GtLogI(TAG, "网络繁忙标示");
                            if (arg == 143) {
                                recoverPage();
                                sendUiEventBus(1100, ScoreLangue.all_service_error, null, null);
                            } else if (arg == 144) {
                                showLocalViewPager(obj);
                            } else if (arg == 145) {
                                sendUiEventBus(1303, ScoreLangue.all_service_error, recoverData(eventBg), null);
                            }
                            break;
                        default:
                            if (arg == 143) {
                                recoverPage();
                                sendUiEventBus(1100, ScoreLangue.all_service_error, null, null);
                            } else if (arg == 144) {
                                showLocalViewPager(obj);
                            } else if (arg == 145) {
                                sendUiEventBus(1303, ScoreLangue.all_service_error, recoverData(eventBg), null);
                            }
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * 操作失败，恢复操作状态
     */
    private void recoverPage() {
        // Undoes the page change of a failed request. A refresh from page 3 had set lastPage 3 and
        // currentPage 1, which here becomes 3 again; a failed step from page 3 to page 4 goes back
        // down to 3.
        if (currentPage <= 1) {
            currentPage = lastPage;
        } else {
            currentPage--;
        }
    }

    /**
     * Shows the list held back for the carousel, with the carousel read from the database instead
     * of the network. Unlike the success path, it does not mark the tab as loaded, and its 1310
     * event carries the no-data text.
     */
    private void showLocalViewPager(Object[] obj) {
        DebugUtil.GtLogI(TAG, "加载本地轮显");
        //需要本地的数据,并且显示
        pendingNewsList = (List<NewsListItemBean>) obj[1];
        dBHandle.open();
        List<NewsListItemBean> newsViewpagerList = dBHandle.searchNewsViewpager(3);
        dBHandle.close();
        sendUiEventBus(1310, ScoreLangue.all_no_data, null, newsViewpagerList);
    }

    /**
     * 有些请求点赞或者收藏有错，需要恢复操作前的状态
     */
    private NewsListItemBean recoverData(NewsListEventBg eventBg) {
        // Undoes a praise that failed. Position -1 or one outside newsList returns null. A
        // matching praised item becomes not praised and its count drops by one but never below 0
        // ("5" becomes "4", "0" stays "0"), and index 1 of the reply data tells whether it was a
        // row or a carousel click.
        NewsListItemBean nItem = null;
        Object[] obj = (Object[]) eventBg.getData();
        int itemClickPosition = (Integer) obj[2];
        if (itemClickPosition != -1 && itemClickPosition < newsList.size()) {
            nItem = newsList.get(itemClickPosition);
            NewsListItemBean news = (NewsListItemBean) obj[3];
            if (news != null && nItem != null && news.getId().equals(nItem.getId())) {
                if (nItem.getIsPraise().equals(NewsListItemBean.NEWS_PRAISE_YES)) {
                    nItem.setIsPraise(NewsListItemBean.NEWS_PRAISE_NO);
                    int praiseCount = Integer.parseInt(nItem.getPraiseCount());
                    nItem.setPraiseCount(praiseCount == 0 ? "0" : (praiseCount - 1) + "");
                }
                updatePraiseOrCollectState((Boolean) obj[1], itemClickPosition, nItem);
            }
        }
        return nItem;
    }

    /**
     * Each UI event is tagged with this tab's vpIndex, which onEventMainThread compares against to
     * ignore events from other tabs.
     */
    private void sendUiEventBus(int type, String content, NewsListItemBean news, List<NewsListItemBean> list) {
        NewsList.sendEventBusBase(type, content, null, news, list, vpIndex);
    }

    /**
     * Runs on the main thread and applies the numbered events sent by this tab: new list data,
     * failures, the carousel handoff, database load-more batches, empty results, no network, a
     * praise failure and forced refresh.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    private void onEventMainThread(NewsListEventUi eventUi) {
        DebugUtil.GtLogI(TAG, "列表2 == " + eventUi.vpIndex + " == " + vpIndex);
        if (eventUi.vpIndex == vpIndex) {
            int type = eventUi.type;
            switch (type) {
                case 900:
                    lvNewsList.showRefreshAnim();
                    break;
                case 1000:
                    isLoadFail = false;
                    // "1" marks a first page and replaces the list; any other value appends.
                    // newsList already exists here because onEventAsync creates it before sending.
                    if (eventUi.content!= null && eventUi.content.equals("1")) {    //相当于新闻列表的第一页
                        newsList.clear();
                    }
                    DebugUtil.GtLogI(TAG, "停止上下拉刷新加载动画");
                    onLoad();
                    List<NewsListItemBean> listNet = eventUi.list;
                    if (listNet != null && listNet.size() > 0) {
                        newsList.addAll(listNet);
                    }else{
                        showToast(ScoreLangue.all_no_data, 4);
                    }
                    updateNewsAdapter();
                    // Only the first successful load scrolls to the top; after that the tab is
                    // marked loaded, so later pages keep the scroll position.
                    if (!isGotData()) {
                        lvNewsList.setSelection(0);
                    }
                    setGotData(true);

                    break;
                case 1100:
                    // Makes the empty placeholder offer the retry link.
                    isLoadFail = true;
                    DebugUtil.GtLogI(TAG, "新闻列表获取失败");
                    if (lvNewsList != null) {
                        //有时候执行了这里，但是此时lvNewsList==null
                        onLoad();
                        updateNewsAdapter();
                    }
                    showToast(eventUi.content, 4);
                    break;

                // Stops the footer, turns off pull-to-load and asks the user to refresh.
                case 1307:
                    DebugUtil.GtLogI(TAG, "提示需要更新");

                    lvNewsList.stopLoadMore();
                    lvNewsList.setPullLoadEnable(false);
                    showToast(ScoreLangue.news_list_must_to_refresh, 3);
                    break;
                // Stops both animations, then swaps the list held back by the background thread
                // into newsList before the carousel is attached to the first item.
                case 1310:
                    DebugUtil.GtLogI(TAG, "轮播页获取成功 == " + type);
                    onLoad();
                    if (newsList != null && pendingNewsList != null) {
                        newsList.clear();
                        newsList.addAll(pendingNewsList);
                        pendingNewsList = null;
                    }
                    String content = eventUi.content;
                    List<NewsListItemBean> viewPagerNet = eventUi.list;
                    if (sortId == 0 && viewPagerNet != null && viewPagerNet.size() > 0) {
                        if (newsList != null && newsList.size() > 0) {
                            NewsListItemBean n = newsList.get(0);
                            n.setViewPagerList(viewPagerNet);
                            newsList.remove(0);
                            newsList.add(0, n);
                            // Dropping the adapter makes updateNewsAdapter attach a new one, so
                            // every row, including the carousel row, is rebuilt.
                            mNewsAdapter = null;
                        }
                    } else {
                        // When no carousel is shown, the toast uses the no-data text; the network
                        // success path sends an empty string, which showToast skips, so that path
                        // shows no toast.
                        content = ScoreLangue.all_no_data;
                    }
                    updateNewsAdapter();
                    showToast(content, 4);
                    break;
                // Ends an offline load-more from onLoadMore: "1" appends a database batch, and "2"
                // means the database is used up, so load-more stays off, including after onResume.
                case 1312:
                    DebugUtil.GtLogI(TAG, "停止转圈动画");
                    setRefreshing(false);
                    if (eventUi.content.equals("1")) {
                        lvNewsList.stopLoadMore();
                        List<NewsListItemBean> list = eventUi.list;
                        if (list != null && list.size() > 0) {
                            newsList.addAll(list);
                            updateNewsAdapter();
                        }
                    } else if (eventUi.content.equals("2")) {
                        lvNewsList.stopLoadMore();
                        isCanLoadMore = false;
                        lvNewsList.setPullLoadEnable(false);
                    }
                    break;
                case 1315:
                    DebugUtil.GtLogI(TAG, "提示没新闻 type == " + type);
                    // Stops the animations and turns off load-more; the toast text depends on
                    // whether any rows are already shown.
                    onLoad();

                    isCanLoadMore = false;
                    lvNewsList.setPullLoadEnable(false);
                    updateNewsAdapter();
                    if (newsList != null && newsList.size() > 0) {
                        showToast(ScoreLangue.list_loadmore_none_data, 3);
                    } else {
                        showToast(ScoreLangue.tip_no_news, 3);
                    }

                    break;
                case 1314:
                    DebugUtil.GtLogI(TAG, "提示没网络 type == " + type);
                    // The toast is only shown for the current tab, but the animations stop and the
                    // list is redrawn on every tab.
                    showToast(NetEvent.HANDLER_NONETWORK);
                    onLoad();
                    updateNewsAdapter();
                    break;

                case 1303:
                    //点赞失败恢复
                    DebugUtil.GtLogI(TAG, "赞失败了 == " + type);
                    // The item was already restored on the background thread by recoverData, so
                    // only a delayed redraw and the message are needed here.
                    mHandler.sendEmptyMessageDelayed(DELAY_TO_REFRESH_ADAPTER, 300);
                    showToast(eventUi.content, 4);
                    break;


                default:
                    break;
            }
        }
    }

    // 停止刷新
    private void onLoad() {
        // Stops both the header and the footer animation and updates the refresh-time label; it
        // needs a live list view.
        lvNewsList.stopRefresh();
        lvNewsList.stopLoadMore();
        lvNewsList.initRefreshTime();
    }

    /**
     * 根据页数设置是否可以加载更多
     */
    private void setLvLoadModeState() {
        // For example, pageCount 5 with currentPage 2 enables load-more, and currentPage 5
        // disables it.
        if (currentPage >= pageCount) {
            isCanLoadMore = false;
            lvNewsList.setPullLoadEnable(false);
        } else {
            isCanLoadMore = true;
            lvNewsList.setPullLoadEnable(true);
        }
    }


    /**
     * Only the tab on screen shows a toast, and only for non-empty text, so replies for other tabs
     * stay silent.
     */
    private void showToast(String content, int dur) {
        if (NewsList.currentPageIndex == vpIndex && content != null && !content.equals("")) {
            ToastController.showMessage(getActivity(), content, dur, 0);
        }
    }

    /**
     * Shows the message for a network result code through ToastController.AllTip, and again only
     * for the tab on screen.
     */
    private void showToast(int type) {
        if (NewsList.currentPageIndex == vpIndex) {
            ToastController.AllTip(getActivity(), type);
        }
    }

    /**
     * 停止耗时操作
     */
    public void doStopThread() {
        // Cancels the carousel and list requests by their stored handles; praise requests are not
        // tracked here.
        NetManager.getInstance().cancleRequest(mGetNewsViewpager);
        NetManager.getInstance().cancleRequest(mGetNewsListHandle);
    }

    /**
     * The flag lives in NewsList per tab index, so it survives when the view is rebuilt; a missing
     * list or an index out of range reads as false.
     */
    private boolean isRefreshing() {
        return NewsList.isRefreshingList != null && vpIndex < NewsList.isRefreshingList.size()
                ? NewsList.isRefreshingList.get(vpIndex) : false;
    }

    /**
     * Writes are ignored when the shared list is missing or too short for vpIndex.
     */
    public void setRefreshing(boolean isRefreshing) {
        if (NewsList.isRefreshingList != null && vpIndex < NewsList.isRefreshingList.size()) {
            NewsList.isRefreshingList.set(vpIndex, isRefreshing);
        }
    }

    /**
     * Same per-tab storage as the refreshing flag; a missing entry reads as not loaded.
     */
    public boolean isGotData() {
        return NewsList.isDataGotFinishedList != null && vpIndex < NewsList.isDataGotFinishedList.size()
                ? NewsList.isDataGotFinishedList.get(vpIndex) : false;
    }

    public void setGotData(boolean isGotData) {
        if (NewsList.isDataGotFinishedList != null && vpIndex < NewsList.isDataGotFinishedList.size()) {
            NewsList.isDataGotFinishedList.set(vpIndex, isGotData);
        }
    }

    /**
     * With no data it still reports one row, and getView draws that row as a full-height
     * placeholder; getItem then returns null.
     */
    public class NewsAdapter extends BaseAdapter {
        PictureHolder holder = null;

        @Override
        public int getCount() {
            return newsList != null && newsList.size() > 0 ? newsList.size() : 1;
        }

        @Override
        public Object getItem(int position) {
            return newsList != null && newsList.size() > 0 ? newsList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // The id is the position, so ids do not follow an item when the list changes.
            return newsList != null ? position : 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Each inflated row keeps its views in a PictureHolder tag. Every optional part is
            // hidden again on each call, because a recycled row may have shown the placeholder or
            // the carousel before.
            holder = null;
            if (convertView == null) {
                holder = new PictureHolder();
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                convertView = inflater.inflate(R.layout.sevenm_news_list_lv_item_view, null);
                holder.vNewsListItemLine = convertView.findViewById(R.id.vNewsListItemLine);
                holder.vsNoDataViewMain = (ViewStub) convertView.findViewById(R.id.vsNoDataViewMain);
                holder.vsRecycleViewMain = (ViewStub) convertView.findViewById(R.id.vsRecycleViewMain);
                holder.llNewsItemMain = (LinearLayout) convertView.findViewById(R.id.llNewsItemMain);
                holder.llNewsItemMain.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.sevenm_white_gray_selector));
                holder.ivNewsLvItemPicture = (ImageView) convertView.findViewById(R.id.ivNewsLvItemPicture);

                holder.tvNewsLvItemTitle = (TextView) convertView.findViewById(R.id.tvNewsLvItemTitle);
                holder.tvNewsLvItemPraiseCount = (TextView) convertView.findViewById(R.id.tvNewsLvItemPraiseCount);

                holder.vExtraHeight = (View) convertView.findViewById(R.id.vExtraHeight);

                convertView.setTag(holder);
            } else {

                holder = (PictureHolder) convertView.getTag();
            }

            holder.vsNoDataViewMain.setVisibility(View.GONE);
            holder.vNewsListItemLine.setVisibility(View.GONE);
            holder.vsRecycleViewMain.setVisibility(View.GONE);
            holder.ivNewsLvItemPicture.setVisibility(View.GONE);
            holder.vExtraHeight.setVisibility(View.VISIBLE);

            final NewsListItemBean n = (NewsListItemBean) getItem(position);

            // The placeholder takes the list view's height so it fills the screen. Offline with no
            // data yet, or after a failed load, it shows the retry link; while refreshing it shows
            // the loading text, and otherwise the no-content text.
            if (newsList == null || newsList.size() == 0) {
                holder.vsNoDataViewMain.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
                params.height = lvNewsList.getHeight();
                convertView.findViewById(R.id.llNoDataMain).setLayoutParams(params);
                // Looked up only after the stub above has been made visible, which inflates its
                // layout into the row; the lookups are kept in the holder.
                if (holder.ivNoDataIco == null) {
                    holder.ivNoDataIco = (ImageView) convertView.findViewById(R.id.ivNoDataIco);
                }
                if (holder.tvNoDataText == null) {
                    holder.tvNoDataText = (TextView) convertView.findViewById(R.id.tvNoDataText);
                    holder.tvNoDataText.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.noDataText));
                }
                if (holder.tvNoDataClick == null) {
                    holder.tvNoDataClick = (TextView) convertView.findViewById(R.id.tvNoDataClick);
                    holder.tvNoDataClick.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.noDataClick));
                }

                // The retry link queues a first load through delayLoadData.
                holder.tvNoDataClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delayLoadData();
                    }
                });
                holder.tvNoDataClick.setVisibility(View.GONE);


                if (!NetStateController.getNetStateNow() && !isGotData()) {
                    holder.ivNoDataIco.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_no_data_new));
                    holder.tvNoDataClick.setVisibility(View.VISIBLE);
                    holder.tvNoDataClick.setText(ScoreLangue.refresh_click);
                    holder.tvNoDataText.setText(ScoreLangue.all_maybe_net_broken);
                } else {
                    if (isRefreshing()) {
                        holder.ivNoDataIco.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_no_data));
                        holder.tvNoDataText.setText(ScoreLangue.xlistview_header_hint_loading);
                    } else if (isLoadFail) {
                        holder.ivNoDataIco.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_no_data_new));
                        holder.tvNoDataClick.setVisibility(View.VISIBLE);
                        holder.tvNoDataClick.setText(ScoreLangue.refresh_click);
                        holder.tvNoDataText.setText(ScoreLangue.all_maybe_net_broken);
                    } else {
                        holder.ivNoDataIco.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_no_data_tips_icon));
                        holder.tvNoDataText.setText(ScoreLangue.all_current_no_content);
                    }
                }
                convertView.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.whitesmoke));
            } else if (n != null) {

                holder.vNewsListItemLine.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.news_list_item_driver_color));
                holder.vNewsListItemLine.setVisibility(View.VISIBLE);
                //设置图片
                if (position == 0 && sortId == 0 && n.getViewPagerList() != null && n.getViewPagerList().size() > 0) {
                    // The carousel is drawn only at position 0 for sortId 0, and only when the
                    // first item has carousel entries.
                    holder.vsRecycleViewMain.setVisibility(View.VISIBLE);
                    if (holder.irvContent == null) {
                        holder.irvContent = (ImageRecycleView) convertView.findViewById(R.id.irvContent);
                    }
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.irvContent.getLayoutParams();
                    // A 16:9 height from the screen width using integer division: a width of 1080
                    // gives 607.
                    int height = NewsList.screenWidth * 9 / 16;
                    lp.height = height;

                    holder.irvContent.setLayoutParams(lp);
                    holder.irvContent.setWidthAndHeight(NewsList.screenWidth, height);
                    holder.irvContent.setImageResources(n.getViewPagerList(), mAdCycleViewListener);
                    DebugUtil.GtLogI(TAG, "vpmain == " + getVpMain());
                    if (getVpMain() != null) {
                        holder.irvContent.setViewPager(getVpMain());
                    }
                }
                //新闻列表项的标题
                holder.tvNewsLvItemTitle.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.news_list_item_title_textcolor));
                holder.tvNewsLvItemTitle.setText(n.getTitle());

                //点赞和点赞数的视图、数据处理
                holder.tvNewsLvItemPraiseCount.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.news_list_item_praise_textcolor));
                // For items that came from the network and are praised locally, the larger of the
                // two counts is written back into the item: network 12 with local 13 shows 13.
                if (n.isFromNet() && newsPraisedMap != null) {
                    NewsListItemBean newsPraised = newsPraisedMap.get(n.getId());
                    if (newsPraised != null && newsPraised.getIsPraise().equals(NewsListItemBean.NEWS_PRAISE_YES)) {
                        int praiseCount = Integer.parseInt(n.getPraiseCount());
                        int praiseCountLocal = Integer.parseInt(newsPraised.getPraiseCount());
                        if (praiseCount < praiseCountLocal) {
                            praiseCount = praiseCountLocal;
                        }
                        n.setPraiseCount(praiseCount + "");
                    }
                }
                holder.tvNewsLvItemPraiseCount.setText(n.getPraiseCount());

                //设置封面图
                if (n.getPic() != null && !n.getPic().equals("")) {
                    // The cover only shows for a non-empty URL; ImageLoader draws the default
                    // image while loading or when loading fails.
                    holder.ivNewsLvItemPicture.setVisibility(View.VISIBLE);
                    holder.ivNewsLvItemPicture.setScaleType(ImageView.ScaleType.FIT_XY);
                    ImageLoader.getInstance().displayImage(n.getPic(),
                            holder.ivNewsLvItemPicture, options);
                }

                // setCompoundDrawables needs bounds, which here are 70% of the icon's minimum
                // size: 40 x 40 becomes 28 x 28.
                Drawable praiseIcon = ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_praise);
                praiseIcon.setBounds(0, 0, praiseIcon.getMinimumWidth() * 7 / 10,
                        praiseIcon.getMinimumHeight() * 7 / 10);
                holder.tvNewsLvItemPraiseCount.setCompoundDrawables(praiseIcon, null, null, null);
                // Records a click event named after sortId 0 through 7 (other ids record nothing),
                // then opens the detail page as a list click at this row's position.
                holder.llNewsItemMain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (sortId) {
                            case 0:
                                DebugUtil.mobClickEvent(getActivity(), "News_HomePage_list_itemClick");
                                break;
                            case 1:
                                DebugUtil.mobClickEvent(getActivity(), "News_Forecast_list_itemClick");
                                break;
                            case 2:
                                DebugUtil.mobClickEvent(getActivity(), "News_Match_En_list_itemClick");
                                break;
                            case 3:
                                DebugUtil.mobClickEvent(getActivity(), "News_Match_Sn_list_itemClick");
                                break;
                            case 4:
                                DebugUtil.mobClickEvent(getActivity(), "News_Match_Other_list_itemClick");
                                break;
                            case 5:
                                DebugUtil.mobClickEvent(getActivity(), "News_Match_Vn_list_itemClick");
                                break;
                            case 6:
                                DebugUtil.mobClickEvent(getActivity(), "News_Match_Transfer_list_itemClick");
                                break;
                            case 7:
                                DebugUtil.mobClickEvent(getActivity(), "News_Match_Circum_list_itemClick");
                                break;
                        }
                        jumpToNewsDetail(n, true, position);
                    }
                });
                convertView.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.white));
            }
            return convertView;
        }

        /**
         * Caches the views of one row; the placeholder and carousel views start as null and are
         * looked up the first time their stubs are shown.
         */
        public class PictureHolder {
            private View vNewsListItemLine;
            private ViewStub vsNoDataViewMain;
            private ViewStub vsRecycleViewMain;
            private LinearLayout llNewsItemMain;
            private ImageView ivNewsLvItemPicture;

            private TextView tvNewsLvItemTitle;
            private TextView tvNewsLvItemPraiseCount;

            private ImageRecycleView irvContent;    //新闻列表的轮播图

            private ImageView ivNoDataIco = null;
            private TextView tvNoDataText = null;
            private TextView tvNoDataClick = null;
            //高度不够，又对高度不能做撑起处理时，需要另外加一个view撑高度
            private View vExtraHeight;
        }
    }
}
