package com.dalrivo.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.telvitra.R;
import com.dalrivo.common.DateTime;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.HasWaitEnoughTime;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.ui.sticky.StickyListHeadersAdapter;
import com.dalrivo.ui.sticky.StickyListHeadersListView;

import java.util.Date;

/**
 * XListView's pull-down refresh header and load-more footer on a StickyListHeadersListView. The
 * header and footer are header and footer views of the wrapped list; the gesture is read in
 * dispatchTouchEvent, which sees every event before the wrapped list does.
 * <p>
 * Pull state: handlePull drives it (MOVE grows the header or the footer margin, release decides);
 * mPullRefreshing and mPullLoading hold it; updateHeaderHeight / updateFooterHeight set READY or
 * NORMAL while pulling; stopRefresh / stopLoadMore end it.
 */
public class XHListView extends StickyListHeadersListView implements AbsListView.OnScrollListener {

	private final String TAG = "lwx-XHListView:";

	/**
	 * 刷新的监听接口
	 */
	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}

	/** computeScroll drives the header height. */
	private final static int SCROLLBACK_HEADER = 0;
	/** computeScroll drives the footer margin. */
	private final static int SCROLLBACK_FOOTER = 1;
	/** 滚动弹回时长 */
	private final static int SCROLL_DURATION = 400;
	/** footer pull distance needed to trigger load more */
	private final static int PULL_LOAD_MORE_DELTA = 50;
	/** Finger movement is divided by this: a 90 px drag moves the header or footer 50 px. */
	private final static float OFFSET_RADIO = 1.8f;
	/** 下拉时旋转动画的阻尼系数 */
	static final float FRICTION = 2.0f;

	/** Raw screen Y of the previous event; -1 when no gesture is in progress. */
	private float mLastY = -1;
	private Scroller mScroller;
	private OnScrollListener mScrollListener;
	private IXListViewListener mListViewListener;

	// -- header view
	private XListViewHeader mHeaderView;
	private RelativeLayout mHeaderViewContent;
	private TextView mHeaderTimeView;
	private TextView xlistview_header_last_time;
	private TextView xlistview_header_hint_textview;
	/** Height a pull must pass to start a refresh, and the height kept open while refreshing. */
	private int mHeaderViewHeight;
	/** The same height measured once at construction, used by the programmatic open. */
	private int headHigh = 0;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;

	// -- footer view
	public XListViewFooter mFooterView;
	/**
	 * False until setPullLoadEnable(true), so there is no footer pull, tap or auto-load before
	 * that.
	 */
	private boolean mEnablePullLoad;
	private boolean mPullLoading;
	private boolean mIsFooterReady = false;

	private int mScrollBack;

	private float lastMotionValue;
	private float initialMotionValue;

	private Date mDate = null;
	private boolean isGetDate = false;

	public XHListView(Context context) {
		super(context);
		initWithContext(context, null);
	}

	public XHListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context, attrs);
	}

	public XHListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context, attrs);
	}

	private void initWithContext(Context context, AttributeSet attrs) {
		// One Scroller drives both the header height and the footer margin, and mScrollBack says
		// which. So only one of them animates at a time.
		mScroller = new Scroller(context, new DecelerateInterpolator());
		// XHListView needs the scroll events and passes them on to the caller's listener.
		super.setOnScrollListener(this);
		getWrappedList().setHeaderDividersEnabled(false);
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
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.XListView);
		mFooterView.showBottomView(a.getBoolean(R.styleable.XListView_showBottom, false));
		a.recycle();

		// Measured at once so pulls and showRefreshAnim have a threshold before the first layout.
		// The layout listener below replaces it with the laid-out height.
		int w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		mHeaderViewContent.measure(w, h);
		headHigh = mHeaderViewContent.getMeasuredHeight();
		mHeaderViewHeight = headHigh;
		mHeaderView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// A zero height, as before layout, keeps the measured value. The listener removes
				// itself after the first layout either way, so later size changes are not picked
				// up.
				if (mHeaderViewContent.getHeight() > 0) {
					mHeaderViewHeight = mHeaderViewContent.getHeight();
				}
				mHeaderView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
		});
	}

	@Override
	public void setAdapter(StickyListHeadersAdapter adapter) {
		// make sure XListViewFooter is the last footer view, and only add once.
		if (mIsFooterReady == false) {
			mIsFooterReady = true;
			addFooterView(mFooterView);
		}
		super.setAdapter(adapter);
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		if (!mEnablePullRefresh) {
			mHeaderViewContent.setVisibility(View.INVISIBLE);
		} else {
			mHeaderViewContent.setVisibility(View.VISIBLE);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (!mEnablePullLoad) {
			mFooterView.hide();
			mFooterView.setOnClickListener(null);
		} else {
			// Enabling drops any load in progress, so the footer starts in its normal state.
			mPullLoading = false;
			mFooterView.show();
			mFooterView.setState(XListViewFooter.STATE_NORMAL);
			// both "pull up" and "click" will invoke load more.
			mFooterView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Taps are ignored while loading and are rate-limited by HasWaitEnoughTime
					// under this class's own key.
					if (!mPullLoading && HasWaitEnoughTime.isOK("XHListView_onClick", 1000L)) {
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
		DebugUtil.debug(TAG, "取消刷新状态：" + mPullRefreshing);
		// Only a refresh in progress scrolls the header shut. setHeaderHeightGo leaves
		// mPullRefreshing false, so what it opens is closed by setHeaderHeightStop, not here.
		if (mPullRefreshing == true) {
			mPullRefreshing = false;
			resetHeaderHeight();
		}
		mHeaderView.setState(XListViewHeader.STATE_NORMAL);
		mHeaderView.stopAutoRotateAnim();
	}

	/**
	 * stop load more, reset footer view.
	 */
	public void stopLoadMore() {
		if (mPullLoading == true) {
			mPullLoading = false;
			mFooterView.setState(XListViewFooter.STATE_NORMAL);
		}
	}

	public void setRefreshTime(String time) {
		if (xlistview_header_last_time.getVisibility() == View.GONE) {
			xlistview_header_last_time.setVisibility(View.VISIBLE);
		}
		if (mHeaderTimeView.getVisibility() == View.GONE) {
			mHeaderTimeView.setVisibility(View.VISIBLE);
		}
		mHeaderTimeView.setText(time);
	}

	/**
	 * Shows the time kept by initRefreshTime. The first call after initRefreshTime sets
	 * ScoreStatic.isXLreFreshOdd, so the odds screen reloads its leagues and matches with the
	 * odds.
	 */
	public void setRefreshTime() {
		if (mDate == null) {
			mDate = new Date();
		}
		setRefreshTime(DateTime.showTime(mDate, ""));
		if (!isGetDate) {
			ScoreStatic.isXLreFreshOdd = true;
			isGetDate = true;
		}
	}

	public void initRefreshTime() {
		mDate = new Date();
		isGetDate = false;
	}

	public void reRotateAutoAnim() {
		if (mHeaderView != null) {
			mHeaderView.reRotateAutoAnim();
		}
	}

	/**
	 * Shows the header open and refreshing, as after a pull, for a refresh the caller started
	 * itself. onRefresh is not called; stopRefresh closes it.
	 */
	public void showRefreshAnim() {
		if (!mEnablePullRefresh) {
			return;
		}
		// Set before the scroll so that a release during this refresh keeps the header at full
		// height instead of closing it.
		mPullRefreshing = true;
		mHeaderView.setState(XListViewHeader.STATE_REFRESHING);
		setRefreshTime();
		scrollHeaderTo(mHeaderViewHeight);
	}

	private void updateHeaderHeight(float delta) {
		// (int) truncates toward zero, so a step below 1 px is lost: a 1 px move gives 1 / 1.8 =
		// 0.55, which adds 0.
		mHeaderView.setVisiableHeight((int) delta + mHeaderView.getVisiableHeight());
		if (mEnablePullRefresh && !mPullRefreshing) {
			// Strictly greater, matching the release test. A header exactly mHeaderViewHeight tall
			// stays NORMAL and starts no refresh.
			if (mHeaderView.getVisiableHeight() > mHeaderViewHeight) {
				mHeaderView.setState(XListViewHeader.STATE_READY);
			} else {
				mHeaderView.setState(XListViewHeader.STATE_NORMAL);
			}
		}
		setSelection(0); // scroll to top each time
	}

	/**
	 * Scrolls the header back: to 0, or to full height while refreshing. A refreshing header at or
	 * below full height is left as it is.
	 */
	protected void resetHeaderHeight() {
		int height = mHeaderView.getVisiableHeight();
		if (mPullRefreshing == true && height <= mHeaderViewHeight) {
			return;
		}
		int finalHeight = 0;
		if (mPullRefreshing == true && height > mHeaderViewHeight) {
			finalHeight = mHeaderViewHeight;
		}
		scrollHeaderTo(finalHeight);
	}

	private void scrollHeaderTo(int finalHeight) {
		int height = mHeaderView.getVisiableHeight();
		// Starting a scroll here replaces a running footer scroll-back. The footer margin stays
		// wherever that scroll had got to.
		mScrollBack = SCROLLBACK_HEADER;
		mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	private void updateFooterHeight(float delta) {
		int height = mFooterView.getBottomMargin() + (int) delta;
		if (mEnablePullLoad && !mPullLoading) {
			// Same strict test as on release: a margin of 51 px or more is READY, and 50 stays
			// NORMAL.
			if (height > PULL_LOAD_MORE_DELTA) {
				mFooterView.setState(XListViewFooter.STATE_READY);
			} else {
				mFooterView.setState(XListViewFooter.STATE_NORMAL);
			}
		}
		mFooterView.setBottomMargin(height);
	}

	private void resetFooterHeight() {
		int bottomMargin = mFooterView.getBottomMargin();
		// Nothing is animated when the margin is already 0 or below.
		if (bottomMargin > 0) {
			mScrollBack = SCROLLBACK_FOOTER;
			mScroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
			invalidate();
		}
	}

	protected void startLoadMore() {
		mPullLoading = true;
		mFooterView.setState(XListViewFooter.STATE_LOADING);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	private void startRefresh() {
		mPullRefreshing = true;
		mHeaderView.setState(XListViewHeader.STATE_REFRESHING);
		if (mListViewListener != null) {
			mListViewListener.onRefresh();
		}
	}

	private boolean isAtBottom() {
		return getLastVisiblePosition() == getCount() - 1;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Runs before super, so every event is seen even when a row or the wrapped list handles
		// it. handlePull never consumes anything itself.
		handlePull(ev);
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * The pull gesture, as XListView.onTouchEvent; the event still goes on to the wrapped list.
	 */
	private void handlePull(MotionEvent ev) {
		// Seeds mLastY for a MOVE that arrives without a DOWN, so its delta is 0 instead of a jump
		// from -1.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}

		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mLastY = ev.getRawY();
				initialMotionValue = ev.getY();
				lastMotionValue = ev.getY();
				break;

			case MotionEvent.ACTION_MOVE:
				// Raw Y is used for the height delta. The view-relative Y in lastMotionValue only
				// feeds the ring.
				final float deltaY = ev.getRawY() - mLastY;
				mLastY = ev.getRawY();
				lastMotionValue = ev.getY();
				// At the top, an open header takes every move, so an upward drag shrinks it before
				// the list scrolls. A closed header opens only on a downward drag.
				if (getFirstVisiblePosition() == 0 && (mHeaderView.getVisiableHeight() > 0 || deltaY > 0)) {
					// Only a downward drag turns the ring: a 100 px drag gives -100 / 2 = -50.
					int value = Math.round(Math.min((initialMotionValue - lastMotionValue), 0) / FRICTION);
					mHeaderView.rotateAnim(value);
					updateHeaderHeight(deltaY / OFFSET_RADIO);
					// Runs on every move at the top. The time shown stays the one kept by
					// initRefreshTime.
					setRefreshTime();
				} else if (isAtBottom() && (mFooterView.getBottomMargin() > 0 || deltaY < 0) && mEnablePullLoad) {
					updateFooterHeight(-deltaY / OFFSET_RADIO);
				}
				break;

			default:
				// ACTION_UP and every other action end the gesture.
				mLastY = -1;
				// The top is checked first, so when the list is at both the top and the bottom, a
				// release only handles the header.
				if (getFirstVisiblePosition() == 0) {
					if (mEnablePullRefresh && !mPullRefreshing && mHeaderView.getVisiableHeight() > mHeaderViewHeight) {
						// startRefresh sets mPullRefreshing first, so the resetHeaderHeight below
						// settles the header at full height rather than 0.
						startRefresh();
					}
					resetHeaderHeight();
				} else if (isAtBottom()) {
					if (mEnablePullLoad && !mPullLoading && mFooterView.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
						startLoadMore();
					}
					resetFooterHeight();
				}
				break;
		}
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			if (mScrollBack == SCROLLBACK_HEADER) {
				// Each frame applies the Scroller's position and asks for another frame until the
				// Scroller reports it is finished.
				mHeaderView.setVisiableHeight(mScroller.getCurrY());
			} else {
				mFooterView.setBottomMargin(mScroller.getCurrY());
			}
			postInvalidate();
		}
		super.computeScroll();
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// Only the caller's listener is stored here. The listener registered on the list stays
		// this view, set in initWithContext.
		mScrollListener = l;
	}

	/**
	 * A scroll that comes to rest with the footer in view loads more, as a pull up would.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && mEnablePullLoad && !mPullLoading
				&& mFooterView.isContentShown() && isAtBottom()) {
			startLoadMore();
		}
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	/**
	 * Opens the header to full height showing the refreshing state, without a drag and without
	 * onRefresh (the caller's own loading indicator). mPullRefreshing is left unchanged.
	 */
	protected void setHeaderHeightGo() {
		mHeaderView.setState(XListViewHeader.STATE_REFRESHING);
		setRefreshTime();
		// Opens to headHigh, the construction-time measure, while a pull settles at
		// mHeaderViewHeight after layout.
		scrollHeaderTo(headHigh);
	}

	/**
	 * Closes what setHeaderHeightGo opened.
	 */
	protected void setHeaderHeightStop() {
		mHeaderView.setState(XListViewHeader.STATE_NORMAL);
		// Closes to 0 even while mPullRefreshing is true.
		scrollHeaderTo(0);
	}
}
