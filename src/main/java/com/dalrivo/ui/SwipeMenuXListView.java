/*
 * Extends a swipe-menu list with a pull-down header that triggers refresh and a pull-up or
 * clickable footer that triggers loading more. onTouchEvent turns vertical finger movement,
 * divided by OFFSET_RADIO, into header visible height or footer bottom margin. On release it
 * decides whether to call IXListViewListener.onRefresh or onLoadMore, then starts a Scroller.
 * computeScroll replays that Scroller into the header or footer, as chosen by mScrollBack. The
 * view registers itself as its own scroll listener, records the total item count to detect the
 * bottom, and forwards scroll events to the listener given through setOnScrollListener. Callers
 * end a refresh or load with stopRefresh or stopLoadMore, which clear the flags that otherwise
 * freeze the header and footer states.
 */
package com.dalrivo.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.telvitra.R;
import com.dalrivo.common.DateTime;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.HasWaitEnoughTime;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.ui.swipemenulistview.SwipeMenuListView;

import java.util.Date;

public class SwipeMenuXListView extends SwipeMenuListView implements AbsListView.OnScrollListener {

    /**
     * Tag for DebugUtil log output.
     */
    private final String TAG = "lwx-SwipeMenuXListView:";

    /**
     * 刷新的监听接口
     */
    public interface IXListViewListener {
        /**
         * Called from onTouchEvent when a release at the top leaves the header taller than its
         * content height.
         */
        public void onRefresh();

        /**
         * Called from startLoadMore, reached by releasing a footer pulled past
         * PULL_LOAD_MORE_DELTA or by clicking the footer.
         */
        public void onLoadMore();
    }

    /**
     * 滚动监听接口，滚动时额外回调 onXScrolling
     */
    public interface OnXScrollListener extends OnScrollListener {
        /**
         * Called by invokeOnScrolling during header drags and on each Scroller step in
         * computeScroll, and only for listeners implementing this sub-interface.
         */
        public void onXScrolling(View view);
    }

    /**
     * 滚动弹回的对象：头部或底部
     */
    private final static int SCROLLBACK_HEADER = 0;
    /**
     * computeScroll treats any mScrollBack value other than SCROLLBACK_HEADER as the footer.
     */
    private final static int SCROLLBACK_FOOTER = 1;
    /**
     * 滚动弹回时长
     */
    private final static int SCROLL_DURATION = 400;
    // footer pull distance needed to trigger load more
    private final static int PULL_LOAD_MORE_DELTA = 50;

    /**
     * -1 marks that no previous event is stored; it is reset on release so the next gesture starts
     * a new delta.
     */
    private float mLastY = -1; // save event y
    private Scroller mScroller; // used for scroll back
    /**
     * Holds the caller's listener, because setOnScrollListener is overridden while the list itself
     * stays registered with super.
     */
    private OnScrollListener mScrollListener; // user's scroll listener

    // the interface to trigger refresh and load more.
    private IXListViewListener mListViewListener;

    // -- header view
    private XListViewHeader mHeaderView;
    // header view content, use it to calculate the Header's height. And hide it
    // when disable pull refresh.
    private RelativeLayout mHeaderViewContent;
    private TextView mHeaderTimeView;
    private TextView xlistview_header_last_time;
    private TextView xlistview_header_hint_textview;
    /**
     * Content height read on the first global layout; it is the threshold for the ready and
     * refreshing states and stays 0 until that layout has run.
     */
    private int mHeaderViewHeight; // header view's height
    private boolean mEnablePullRefresh = true;
    /**
     * mPullRefreshing is true from a refresh release until stopRefresh. While it is set, dragging
     * leaves the header state alone and resetHeaderHeight settles the header at content height.
     */
    private boolean mPullRefreshing = false, mPullLoading; // is refreashing.

    // -- footer view
    public XListViewFooter mFooterView;
    /**
     * False by default, so footer pulls are ignored until setPullLoadEnable(true).
     */
    private boolean mEnablePullLoad;
    /**
     * Keeps setAdapter from adding the footer more than once.
     */
    private boolean mIsFooterReady = false;

    // total list items, used to detect is at the bottom of listview.
    private int mTotalItemCount;

    // for mScroller, scroll back from header or footer.
    private int mScrollBack;

    /**
     * Drag distance is divided by 1.8, so a 90 px finger move stretches the header or footer by 50
     * px.
     */
    private final static float OFFSET_RADIO = 1.8f; // support iOS like pull feature.

    /**
     * Captured on ACTION_DOWN from isHaveDeleteView; while true, moves return false and no pull is
     * handled.
     */
    private boolean isHaveDeleteItem;

    /**
     * Time shown in the header's last-refresh label; reset only by initRefreshTime.
     */
    private Date mDate = null;

    /**
     * Makes setRefreshTime raise ScoreStatic.isXLreFreshLs once per initRefreshTime cycle.
     */
    private boolean isGetDate = false;

    public SwipeMenuXListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public SwipeMenuXListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public SwipeMenuXListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    @SuppressLint("NewApi")
    private void initWithContext(Context context) {
        mScroller = new Scroller(context, new DecelerateInterpolator());
        // XListView need the scroll event, and it will dispatch the event to
        // user's listener (as a proxy).
        super.setOnScrollListener(this);
        // XListView：头部列表项上方的横线(某个列表项上面的横线)
        setHeaderDividersEnabled(false);
        initRefreshTime();
        // init header view
        mHeaderView = new XListViewHeader(context);
        mHeaderView.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.allBg));
        mHeaderViewContent = (RelativeLayout) mHeaderView.findViewById(R.id.xlistview_header_content);
        xlistview_header_hint_textview = (TextView) mHeaderView.findViewById(R.id.xlistview_header_hint_textview);
        xlistview_header_hint_textview.setText(ScoreLangue.xlistview_header_hint_normal);
        xlistview_header_last_time = (TextView) mHeaderView.findViewById(R.id.xlistview_header_last_time);
        xlistview_header_last_time.setText(ScoreLangue.xlistview_header_last_time);
        mHeaderTimeView = (TextView) mHeaderView.findViewById(R.id.xlistview_header_time);
        addHeaderView(mHeaderView);

        // init footer view
        mFooterView = new XListViewFooter(context);
        mFooterView.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.allBg));

        // init header height
        mHeaderView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Taken after layout, when the content has a real height; the listener is removed
                // so only the first layout sets the value.
                mHeaderViewHeight = mHeaderViewContent.getHeight();
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        // Measuring with UNSPECIFIED specs gives headHigh right away, before any layout, for
        // setHeaderHeightGo and setHeaderHeightStop.
        int w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mHeaderViewContent.measure(w, h);
        headHigh = mHeaderViewContent.getMeasuredHeight();
    }

    private int headHigh = 0;

    @Override
    public void setAdapter(ListAdapter adapter) {
        // make sure XListViewFooter is the last footer view, and only add once.
        if (mIsFooterReady == false) {
            mIsFooterReady = true;
            // Added before super.setAdapter, since older ListView versions accept footers only
            // before an adapter is set.
            this.addFooterView(mFooterView);
        }
        super.setAdapter(adapter);
    }

    /**
     * enable or disable pull down refresh feature.
     *
     * @param enable
     */
    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        // Hiding the content does not stop the header from stretching, but the ready and
        // refreshing states are not reached while disabled.
        if (!mEnablePullRefresh) { // disable, hide the content
            mHeaderViewContent.setVisibility(View.INVISIBLE);
        } else {
            mHeaderViewContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * enable or disable pull up load more feature.
     *
     * @param enable
     */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (!mEnablePullLoad) {
            mFooterView.hide();
            mFooterView.setOnClickListener(null);
        } else {
            // Enabling clears any leftover loading flag so the footer returns to its normal state
            // and can trigger again.
            mPullLoading = false;
            mFooterView.show();
            mFooterView.setState(0); // normal
            // both "pull up" and "click" will invoke load more.
            mFooterView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Footer clicks are throttled to one per 1000 ms under a fixed key.
                    if (HasWaitEnoughTime.isOK("XListView_onClick", 1000L)) {
                        startLoadMore();
                    }
                }
            });
        }
    }

    /**
     * stop refresh, reset header view.
     */
    public void stopRefresh() {
        DebugUtil.error(TAG, "取消刷新状态：" + mPullRefreshing);
        // The header is only animated back when a refresh was running, but the auto-rotate
        // animation is stopped either way.
        if (mPullRefreshing == true) {
            mPullRefreshing = false;
            resetHeaderHeight();
        }
        mHeaderView.stopAutoRotateAnim();
    }

    /**
     * stop load more, reset footer view.
     */
    public void stopLoadMore() {
        if (mPullLoading == true) {
            mPullLoading = false;
            mFooterView.setState(0); // normal
        }
    }

    /**
     * set last refresh time
     *
     * @param time
     */
    public void setRefreshTime(String time) {
        // Time views may have been set GONE; they are revealed before the text is set.
        if (xlistview_header_last_time.getVisibility() == View.GONE) {
            xlistview_header_last_time.setVisibility(View.VISIBLE);
        }
        if (mHeaderTimeView.getVisibility() == View.GONE) {
            mHeaderTimeView.setVisibility(View.VISIBLE);
        }
        mHeaderTimeView.setText(time);
    }

    private void invokeOnScrolling() {
        if (mScrollListener instanceof OnXScrollListener) {
            OnXScrollListener l = (OnXScrollListener) mScrollListener;
            l.onXScrolling(this);
        }
    }

    /**
     * @param delta 本次下拉的高度变化
     */
    private void updateHeaderHeight(float delta) {
        // Positive delta grows the header; for example, with content height 120, a visible height
        // of 130 switches to ready (1). setSelection(0) keeps the list pinned at the top while
        // stretching.
        mHeaderView.setVisiableHeight((int) delta + mHeaderView.getVisiableHeight());
        if (mEnablePullRefresh && !mPullRefreshing) { // 未在刷新
            if (mHeaderView.getVisiableHeight() > mHeaderViewHeight) {
                mHeaderView.setState(1); // ready
            } else {
                mHeaderView.setState(0); // normal
            }
        }
        setSelection(0); // scroll to top each time
    }

    /**
     * reset header view's height.
     */
    @SuppressLint("NewApi")
    protected void resetHeaderHeight() {
        int height = mHeaderView.getVisiableHeight();
        // While refreshing, a header not taller than its content is left where it is.
        if (mPullRefreshing == true && height <= mHeaderViewHeight) {
            return;
        }
        int finalHeight = 0; // default: scroll back to dismiss header.
        // is refreshing, just scroll back to show all the header.
        if (mPullRefreshing == true && height > mHeaderViewHeight) {
            // Example: height 200, content 120, refreshing, so the scroll runs from 200 by -80 and
            // settles at 120; when not refreshing it runs down to 0.
            finalHeight = mHeaderViewHeight;
        }
        mScrollBack = SCROLLBACK_HEADER;
        mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        // trigger computeScroll
        invalidate();
    }

    /**
     * @param delta 本次上拉的高度变化
     */
    private void updateFooterHeight(float delta) {
        // Example: current margin 40 plus a delta of 15 gives 55, above 50, so the footer shows
        // ready.
        int height = mFooterView.getBottomMargin() + (int) delta;
        if (mEnablePullLoad && !mPullLoading) {
            if (height > PULL_LOAD_MORE_DELTA) { // height enough to invoke load
                // more.
                mFooterView.setState(1); // ready
            } else {
                mFooterView.setState(0); // normal
            }
        }
        mFooterView.setBottomMargin(height);
    }

    private void resetFooterHeight() {
        int bottomMargin = mFooterView.getBottomMargin();
        // Only a stretched footer is animated back to a margin of 0.
        if (bottomMargin > 0) {
            mScrollBack = SCROLLBACK_FOOTER;
            mScroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
            invalidate();
        }
    }

    protected void startLoadMore() {
        // Set before the callback so further drags leave the footer state alone until
        // stopLoadMore.
        mPullLoading = true;
        mFooterView.setState(2); // loading
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    /**
     * Divides the pull distance passed to the header's rotation animation.
     */
    static final float FRICTION = 2.0f;// 下拉时旋转动画的阻尼系数
    float lastMotionValue;
    float initialMotionValue;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Recording here gives a start point even when a child consumes ACTION_DOWN and
                // onTouchEvent never receives it.
                initialMotionValue = ev.getY();
                lastMotionValue = ev.getY();
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        super.onTouchEvent(ev);
        // Seeds mLastY when the down event was missed, so the first move has delta 0.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                initialMotionValue = ev.getY();
                lastMotionValue = ev.getY();
                if (isHaveDeleteView()) {
                    isHaveDeleteItem = true;
                } else {
                    isHaveDeleteItem = false;
                }
                break;

            case MotionEvent.ACTION_MOVE:

                // Raw screen Y: positive means the finger moved down.
                final float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();

                lastMotionValue = ev.getY();
                if (!isHaveDeleteItem && !isClosingItem()) {
                    // The header branch runs when the list is at its top and the header is already
                    // open or the finger moves down.
                    if (getFirstVisiblePosition() == 0 && (mHeaderView.getVisiableHeight() > 0 || deltaY > 0)) { // 头部
                        // Example: finger 100 px below its start gives min(-100, 0) / 2 = -50;
                        // moving above the start gives 0.
                        int value2 = Math.round(Math.min((initialMotionValue - lastMotionValue), 0) / FRICTION);
                        mHeaderView.rotateAnim(value2);
                        updateHeaderHeight(deltaY / OFFSET_RADIO);
                        invokeOnScrolling();
                        setRefreshTime();
                    } else if (getLastVisiblePosition() == mTotalItemCount - 1 && (mFooterView.getBottomMargin() > 0 || deltaY < 0) && mEnablePullLoad) {
                        // Example: finger up 18 px gives deltaY -18, so the margin grows by 10.
                        updateFooterHeight(-deltaY / OFFSET_RADIO);
                    }
                } else {
                    // 有删除项或正在关闭删除项时不处理
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
                // No break: ACTION_UP falls through into the shared release handling used for
                // every other action, such as cancel.
                setIsClosing(false);
            default:
                mLastY = -1; // reset

                // At the top, a release past content height starts a refresh; resetHeaderHeight
                // then settles at content height or at 0.
                if (getFirstVisiblePosition() == 0) {
                    if (mEnablePullRefresh && mHeaderView.getVisiableHeight() > mHeaderViewHeight) {
                        mPullRefreshing = true;
                        mHeaderView.setState(2); // refreshing
                        if (mListViewListener != null) {
                            mListViewListener.onRefresh();
                        }
                    }
                    resetHeaderHeight();
                } else if (getLastVisiblePosition() == mTotalItemCount - 1) {
                    // Loading starts only when the footer margin exceeds 50 px at release.
                    if (mEnablePullLoad && mFooterView.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }

        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // True while the animation runs; each frame writes the current Y into the header height or
        // footer margin, and postInvalidate asks for the next frame.
        if (mScroller.computeScrollOffset()) {
            if (mScrollBack == SCROLLBACK_HEADER) {
                mHeaderView.setVisiableHeight(mScroller.getCurrY());
            } else {
                mFooterView.setBottomMargin(mScroller.getCurrY());
            }
            postInvalidate();
            invokeOnScrolling();
        }
        super.computeScroll();
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Not passed to super, so the list keeps this view as its registered listener and forwards
        // events itself.
        mScrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // send to user's listener
        mTotalItemCount = totalItemCount;
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * @param l IXListViewListener
     */
    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    /**
     * Shows mDate, which stays fixed until initRefreshTime, so the label shows the last init time
     * rather than the current time; it is called on every header drag step.
     */
    public void setRefreshTime() {
        DebugUtil.debug(TAG, "设置刷新时间");
        if (mDate == null) {
            mDate = new Date();
        }
        setRefreshTime(DateTime.showTime(mDate, ""));
        if (!isGetDate) {
            ScoreStatic.isXLreFreshLs = true;
            isGetDate = true;
        }
    }

    /**
     * Stamps the current time and clears isGetDate so the next setRefreshTime raises the static
     * flag again.
     */
    public void initRefreshTime() {
        DebugUtil.debug(TAG, "初始化刷新时间");
        mDate = null;
        mDate = new Date();
        isGetDate = false;
    }

    public void reRotateAutoAnim() {
        if (mHeaderView != null) {
            mHeaderView.reRotateAutoAnim();
        }

    }

    /**
     * Animates the header from 0 to headHigh and shows the refreshing state; mPullRefreshing and
     * the listener are not touched.
     */
    protected void setHeaderHeightGo() {
        mScrollBack = SCROLLBACK_HEADER;
        mScroller.startScroll(0, 0, 0, headHigh, SCROLL_DURATION);
        invalidate();
        mHeaderView.setState(2); // refreshing
        setRefreshTime();

    }

    protected void setHeaderHeightStop() {
        // Scrolls from 0 by -headHigh; computeScroll applies it to whichever target mScrollBack
        // names.
        mScroller.startScroll(0, 0, 0, -headHigh, SCROLL_DURATION);
        invalidate();
    }
}
