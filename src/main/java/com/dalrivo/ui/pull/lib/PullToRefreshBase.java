package com.dalrivo.ui.pull.lib;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.telvitra.R;
import com.dalrivo.common.DateTime;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;

import java.util.Date;

/**
 * Wraps a scrollable view T (built by the subclass in createRefreshableView) between a header and
 * a footer loading layout. Pulling the content past its start (or end) reveals the header (or
 * footer); releasing past the layout's height starts a refresh and calls the OnRefreshListener,
 * and onRefreshComplete scrolls the layout away again.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/**
	 * Which pulls are allowed. The int values are those of the ptrMode attribute.
	 */
	public static enum Mode {
		/** 不允许下拉刷新 */
		DISABLED(0x0),
		/** 从顶部（或左边）下拉 */
		PULL_FROM_START(0x1),
		/** 从底部（或右边）上拉 */
		PULL_FROM_END(0x2),
		/** 两端都可以 */
		BOTH(0x3),
		/** 不响应手势，只能由 setRefreshing(true) 显示刷新 */
		MANUAL_REFRESH_ONLY(0x4);

		private final int intValue;

		Mode(int intValue) {
			this.intValue = intValue;
		}

		/**
		 * Unknown values give PULL_FROM_START, not DISABLED. For example, 0x7 gives
		 * PULL_FROM_START, while 0 gives DISABLED.
		 */
		static Mode mapIntToValue(int modeInt) {
			for (Mode value : Mode.values()) {
				if (modeInt == value.intValue) {
					return value;
				}
			}
			return getDefault();
		}

		static Mode getDefault() {
			return PULL_FROM_START;
		}

		/**
		 * MANUAL_REFRESH_ONLY shows the header but still refuses gestures.
		 */
		boolean permitsPullToRefresh() {
			return !(this == DISABLED || this == MANUAL_REFRESH_ONLY);
		}

		boolean showHeaderLoadingLayout() {
			return this == PULL_FROM_START || this == BOTH || this == MANUAL_REFRESH_ONLY;
		}

		boolean showFooterLoadingLayout() {
			return this == PULL_FROM_END || this == BOTH;
		}

		int getIntValue() {
			return intValue;
		}
	}

	/**
	 * How the loading layout shows the pull. The int values are those of ptrAnimationStyle.
	 */
	public static enum AnimationStyle {
		/** 刷新图标随下拉距离旋转，刷新中持续旋转 */
		ROTATE,
		/** 箭头到达可释放位置时翻转，刷新中显示进度圈 */
		FLIP;

		static AnimationStyle getDefault() {
			return ROTATE;
		}

		static AnimationStyle mapIntToValue(int modeInt) {
			// Any value other than 1 gives ROTATE.
			return modeInt == 0x1 ? FLIP : ROTATE;
		}
	}

	/**
	 * 可刷新控件的滚动方向
	 */
	public static enum Orientation {
		VERTICAL, HORIZONTAL;
	}

	/**
	 * 刷新回调
	 */
	public static interface OnRefreshListener<V extends View> {
		public void onRefresh(PullToRefreshBase<V> refreshView);
	}

	static enum State {
		RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING, OVERSCROLLING;
	}

	/** Finger movement is divided by this, so the header follows at half speed. */
	static final float FRICTION = 2.0f;
	static final int SMOOTH_SCROLL_DURATION_MS = 200;

	private static final String STATE_STATE = "ptr_state";
	private static final String STATE_MODE = "ptr_mode";
	private static final String STATE_SCROLLING_REFRESHING_ENABLED = "ptr_disable_scrolling";
	private static final String STATE_SUPER = "ptr_super";

	/** 被包裹的可滚动控件 */
	protected T mRefreshableView;

	/**
	 * False while the page inside has taken over its own scrolling (see PullToRefreshWebView's
	 * datarunturnup/down links, openBox and closeBox); no pull starts then.
	 */
	protected boolean isNoLock = true;

	private FrameLayout mRefreshableViewWrapper;
	private LoadingLayout mHeaderLayout;
	private LoadingLayout mFooterLayout;

	private Mode mMode = Mode.getDefault();
	private Mode mCurrentMode;
	private AnimationStyle mLoadingAnimationStyle = AnimationStyle.getDefault();
	private State mState = State.RESET;
	private boolean mPullToRefreshEnabled = true;
	private boolean mScrollingWhileRefreshingEnabled = false;
	private boolean mOverScrollEnabled = true;

	private int mTouchSlop;
	private float mLastMotionX, mLastMotionY;
	private float mInitialMotionX, mInitialMotionY;
	private boolean mIsBeingDragged = false;

	private Scroller mScroller;
	private OnRefreshListener<T> mOnRefreshListener;

	/** Time of the last finished load, shown under the header text; null hides it. */
	private Date mLastRefreshDate;

	public PullToRefreshBase(Context context) {
		super(context);
		init(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public PullToRefreshBase(Context context, Mode mode) {
		super(context);
		// This is set before init, and init gets no attributes here, so no attribute overrides it.
		mMode = mode;
		init(context, null);
	}

	public PullToRefreshBase(Context context, Mode mode, AnimationStyle animStyle) {
		super(context);
		mMode = mode;
		mLoadingAnimationStyle = animStyle;
		init(context, null);
	}

	/**
	 * 创建被包裹的可滚动控件
	 */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/**
	 * @return true when the content is at its start, so a further pull reveals the header
	 */
	protected abstract boolean isReadyForPullStart();

	/**
	 * @return true when the content is at its end, so a further pull reveals the footer
	 */
	protected abstract boolean isReadyForPullEnd();

	public abstract Orientation getPullToRefreshScrollDirection();

	private void init(Context context, AttributeSet attrs) {
		// init runs from the constructor, so getPullToRefreshScrollDirection and
		// createRefreshableView are called before the subclass's own fields are set;
		// implementations must not depend on them.
		setOrientation(getPullToRefreshScrollDirection() == Orientation.HORIZONTAL ? LinearLayout.HORIZONTAL
				: LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mScroller = new Scroller(context, new DecelerateInterpolator());

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
		// ptrMode wins over the older mode attribute.
		if (a.hasValue(R.styleable.PullToRefresh_ptrMode)) {
			mMode = Mode.mapIntToValue(a.getInteger(R.styleable.PullToRefresh_ptrMode, 0));
		} else if (a.hasValue(R.styleable.PullToRefresh_mode)) {
			mMode = Mode.mapIntToValue(a.getInteger(R.styleable.PullToRefresh_mode, 0));
		}
		if (a.hasValue(R.styleable.PullToRefresh_ptrAnimationStyle)) {
			mLoadingAnimationStyle = AnimationStyle.mapIntToValue(a.getInteger(
					R.styleable.PullToRefresh_ptrAnimationStyle, 0));
		}

		mRefreshableView = createRefreshableView(context, attrs);
		mRefreshableViewWrapper = new FrameLayout(context);
		mRefreshableViewWrapper.addView(mRefreshableView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		super.addView(mRefreshableViewWrapper, -1, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		// Both layouts are always built, so a mode restored later can add the one it needs.
		mHeaderLayout = new LoadingLayout(context, Mode.PULL_FROM_START, mLoadingAnimationStyle,
				getPullToRefreshScrollDirection());
		mFooterLayout = new LoadingLayout(context, Mode.PULL_FROM_END, mLoadingAnimationStyle,
				getPullToRefreshScrollDirection());

		Drawable background = null;
		if (a.hasValue(R.styleable.PullToRefresh_ptrHeaderBackground)) {
			background = a.getDrawable(R.styleable.PullToRefresh_ptrHeaderBackground);
		} else if (a.hasValue(R.styleable.PullToRefresh_headerBackground)) {
			background = a.getDrawable(R.styleable.PullToRefresh_headerBackground);
		}
		if (background != null) {
			mHeaderLayout.setBackgroundDrawable(background);
			// One Drawable must not back two views at once, so the footer gets its own copy.
			// Without a constant state the footer gets no background.
			mFooterLayout.setBackgroundDrawable(background.getConstantState() != null
					? background.getConstantState().newDrawable() : null);
		} else if (ScoreStatic.skinController != null && ScoreStatic.skinController.skinContext != null) {
			mHeaderLayout.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.downRefeshBg));
			mFooterLayout.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.downRefeshBg));
		}
		// ptrHeaderTextColor wins over headerTextColor.
		int textColorIndex = a.hasValue(R.styleable.PullToRefresh_ptrHeaderTextColor) ? R.styleable.PullToRefresh_ptrHeaderTextColor
				: R.styleable.PullToRefresh_headerTextColor;
		if (a.hasValue(textColorIndex)) {
			mHeaderLayout.setTextColor(a.getColorStateList(textColorIndex), null);
			mFooterLayout.setTextColor(a.getColorStateList(textColorIndex), null);
		}
		if (a.hasValue(R.styleable.PullToRefresh_ptrHeaderSubTextColor)) {
			mHeaderLayout.setTextColor(null, a.getColorStateList(R.styleable.PullToRefresh_ptrHeaderSubTextColor));
			mFooterLayout.setTextColor(null, a.getColorStateList(R.styleable.PullToRefresh_ptrHeaderSubTextColor));
		}
		if (a.hasValue(R.styleable.PullToRefresh_ptrDrawable)) {
			mHeaderLayout.setLoadingDrawable(a.getDrawable(R.styleable.PullToRefresh_ptrDrawable));
			mFooterLayout.setLoadingDrawable(a.getDrawable(R.styleable.PullToRefresh_ptrDrawable));
		}
		if (a.hasValue(R.styleable.PullToRefresh_ptrRefreshableViewBackground)) {
			mRefreshableView.setBackgroundDrawable(a.getDrawable(R.styleable.PullToRefresh_ptrRefreshableViewBackground));
		} else if (a.hasValue(R.styleable.PullToRefresh_adapterViewBackground)) {
			mRefreshableView.setBackgroundDrawable(a.getDrawable(R.styleable.PullToRefresh_adapterViewBackground));
		}
		mOverScrollEnabled = a.getBoolean(R.styleable.PullToRefresh_ptrOverScroll, true);
		mScrollingWhileRefreshingEnabled = a.getBoolean(
				R.styleable.PullToRefresh_ptrScrollingWhileRefreshingEnabled, false);
		a.recycle();

		updateUIForMode();
	}

	/**
	 * Adds the header and footer the mode needs (and removes the others), then hides them behind
	 * negative padding.
	 */
	private void updateUIForMode() {
		// Removing first lets this run again on a mode change without adding a layout twice.
		if (mHeaderLayout.getParent() == this) {
			removeView(mHeaderLayout);
		}
		if (mFooterLayout.getParent() == this) {
			removeView(mFooterLayout);
		}
		if (mMode.showHeaderLoadingLayout()) {
			// Index 0 puts the header before the content and -1 puts the footer after it.
			super.addView(mHeaderLayout, 0, loadingLayoutParams());
		}
		if (mMode.showFooterLoadingLayout()) {
			super.addView(mFooterLayout, -1, loadingLayoutParams());
		}
		// At construction the size is still 0, so the layouts get size 0 until onSizeChanged runs.
		refreshLoadingViewsSize();
		// BOTH starts with the header; a pull from the end switches it for that pull.
		mCurrentMode = (mMode != Mode.BOTH) ? mMode : Mode.PULL_FROM_START;
	}

	private LinearLayout.LayoutParams loadingLayoutParams() {
		if (getPullToRefreshScrollDirection() == Orientation.HORIZONTAL) {
			return new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		}
		return new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		refreshLoadingViewsSize();
		// The content keeps exactly this view's size; the loading layouts sit outside it.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mRefreshableViewWrapper.getLayoutParams();
		if (getPullToRefreshScrollDirection() == Orientation.HORIZONTAL) {
			// Weight 0 keeps the size fixed. For example, a height of 800 gives content 800 and
			// layouts of 400 hidden by -400 padding.
			if (lp.width != w) {
				lp.width = w;
				lp.weight = 0;
			}
		} else if (lp.height != h) {
			lp.height = h;
			lp.weight = 0;
		}
		// A layout asked for from inside a layout pass would be dropped, so it is posted.
		post(new Runnable() {
			@Override
			public void run() {
				requestLayout();
			}
		});
	}

	/**
	 * The loading layouts are as tall as the longest pull (this view's size over FRICTION) and
	 * are hidden by the same amount of negative padding.
	 */
	private void refreshLoadingViewsSize() {
		int maximumPullScroll = getMaximumPullScroll();
		int pLeft = getPaddingLeft(), pTop = getPaddingTop(), pRight = getPaddingRight(), pBottom = getPaddingBottom();
		if (getPullToRefreshScrollDirection() == Orientation.HORIZONTAL) {
			mHeaderLayout.setSize(maximumPullScroll);
			mFooterLayout.setSize(maximumPullScroll);
			// Padding on the pull axis is replaced and padding on the other axis is kept.
			pLeft = mMode.showHeaderLoadingLayout() ? -maximumPullScroll : 0;
			pRight = mMode.showFooterLoadingLayout() ? -maximumPullScroll : 0;
		} else {
			mHeaderLayout.setSize(maximumPullScroll);
			mFooterLayout.setSize(maximumPullScroll);
			pTop = mMode.showHeaderLoadingLayout() ? -maximumPullScroll : 0;
			pBottom = mMode.showFooterLoadingLayout() ? -maximumPullScroll : 0;
		}
		setPadding(pLeft, pTop, pRight, pBottom);
	}

	private int getMaximumPullScroll() {
		int size = getPullToRefreshScrollDirection() == Orientation.HORIZONTAL ? getWidth() : getHeight();
		// For example, a height of 801 gives round(400.5) = 401.
		return Math.round(size / FRICTION);
	}

	/**
	 * 获取被包裹的可滚动控件
	 */
	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
	}

	public final boolean isRefreshing() {
		return mState == State.REFRESHING || mState == State.MANUAL_REFRESHING;
	}

	/**
	 * Ends a refresh: the loading layouts return to their pull state and scroll out of sight. Does
	 * nothing when no refresh is showing.
	 */
	public final void onRefreshComplete() {
		// A pull in progress is not cancelled by this call.
		if (isRefreshing()) {
			setState(State.RESET);
		}
	}

	/**
	 * true shows the refreshing header without calling the listener (the caller is already
	 * loading); false ends a refresh like onRefreshComplete.
	 */
	public final void setRefreshing(boolean refreshing) {
		if (refreshing) {
			// Ignored when the mode has no header (PULL_FROM_END, DISABLED) or a refresh already
			// shows. mCurrentMode is set so setState picks the header.
			if (!isRefreshing() && mMode.showHeaderLoadingLayout()) {
				mCurrentMode = Mode.PULL_FROM_START;
				setState(State.MANUAL_REFRESHING);
			}
		} else {
			onRefreshComplete();
		}
	}

	/**
	 * 设置是否允许下拉刷新（不改变模式，只开关手势）
	 */
	public void setPullToRefreshEnabled(boolean enable) {
		mPullToRefreshEnabled = enable;
	}

	public final boolean isPullToRefreshEnabled() {
		return mPullToRefreshEnabled && mMode.permitsPullToRefresh();
	}

	/**
	 * true keeps touches away from the content while a refresh shows; false lets the content
	 * scroll meanwhile.
	 */
	public void setDisableScrollingWhileRefreshing(boolean disableScrollingWhileRefreshing) {
		// This stores the inverse of the argument.
		mScrollingWhileRefreshingEnabled = !disableScrollingWhileRefreshing;
	}

	/**
	 * Marks now as the last refresh time, which the header shows as "last updated" on the next
	 * pull.
	 */
	public void initRefreshTime() {
		mLastRefreshDate = new Date();
	}

	public final Mode getMode() {
		return mMode;
	}

	final State getState() {
		return mState;
	}

	/**
	 * Overscroll only drives the header when the attribute allows it and the content itself can
	 * overscroll (API 9 and up).
	 */
	final boolean isPullToRefreshOverScrollEnabled() {
		return mOverScrollEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD
				&& mRefreshableView.getOverScrollMode() != View.OVER_SCROLL_NEVER;
	}

	final void setState(State state) {
		// The state is stored before the switch, so isRefreshing already reflects the new state
		// inside the layout calls.
		mState = state;
		switch (state) {
		case RESET:
			mIsBeingDragged = false;
			mHeaderLayout.reset();
			mFooterLayout.reset();
			smoothScrollTo(0);
			break;
		case PULL_TO_REFRESH:
			currentLayout().pullToRefresh();
			break;
		case RELEASE_TO_REFRESH:
			currentLayout().releaseToRefresh();
			break;
		case REFRESHING:
		case MANUAL_REFRESHING:
			currentLayout().refreshing();
			if (mCurrentMode == Mode.PULL_FROM_END) {
				// The scroll stops at the inner block's size, not the longest pull, so only the
				// block stays in view. The footer is at positive scroll and the header at
				// negative.
				smoothScrollTo(mFooterLayout.getContentSize());
			} else {
				smoothScrollTo(-mHeaderLayout.getContentSize());
			}
			// Only REFRESHING calls the listener, and only after the scroll back has started.
			// MANUAL_REFRESHING never calls it.
			if (state == State.REFRESHING && mOnRefreshListener != null) {
				mOnRefreshListener.onRefresh(this);
			}
			break;
		case OVERSCROLLING:
			break;
		}
	}

	private LoadingLayout currentLayout() {
		return mCurrentMode == Mode.PULL_FROM_END ? mFooterLayout : mHeaderLayout;
	}

	private boolean isReadyForPull() {
		// While the page holds the scroll, no pull can start, whatever the mode.
		if (!isNoLock) {
			return false;
		}
		switch (mMode) {
		case PULL_FROM_START:
			return isReadyForPullStart();
		case PULL_FROM_END:
			return isReadyForPullEnd();
		case BOTH:
			return isReadyForPullEnd() || isReadyForPullStart();
		default:
			return false;
		}
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		if (!isPullToRefreshEnabled()) {
			return false;
		}
		int action = event.getAction();
		// Up and cancel end any drag and are never intercepted.
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			mIsBeingDragged = false;
			return false;
		}
		// Once a drag starts, every later event of the gesture goes to onTouchEvent.
		if (action != MotionEvent.ACTION_DOWN && mIsBeingDragged) {
			return true;
		}
		switch (action) {
		case MotionEvent.ACTION_MOVE:
			// While refreshing with scrolling disabled, the content gets no moves at all.
			if (!mScrollingWhileRefreshingEnabled && isRefreshing()) {
				return true;
			}
			checkStartDrag(event);
			break;
		case MotionEvent.ACTION_DOWN:
			if (isReadyForPull()) {
				// Only a down at a ready end records a start point; otherwise the values from the
				// previous gesture remain.
				mLastMotionY = mInitialMotionY = event.getY();
				mLastMotionX = mInitialMotionX = event.getX();
				mIsBeingDragged = false;
			}
			break;
		}
		return mIsBeingDragged;
	}

	/**
	 * Starts a drag once the finger has moved past the touch slop, mostly along the pull
	 * direction, towards an end that is ready for a pull.
	 */
	private void checkStartDrag(MotionEvent event) {
		if (!isReadyForPull()) {
			return;
		}
		float x = event.getX(), y = event.getY();
		float diff, oppositeDiff;
		if (getPullToRefreshScrollDirection() == Orientation.HORIZONTAL) {
			// Until a drag starts, the last position still equals the down position, so diff is
			// the total movement since the down.
			diff = x - mLastMotionX;
			oppositeDiff = y - mLastMotionY;
		} else {
			diff = y - mLastMotionY;
			oppositeDiff = x - mLastMotionX;
		}
		// The move must pass the slop and be mostly along the pull axis. For example, diff 20 with
		// oppositeDiff 25 starts no drag.
		if (Math.abs(diff) > mTouchSlop && Math.abs(diff) > Math.abs(oppositeDiff)) {
			// The header is tried first, so in BOTH with both ends ready (content shorter than
			// this view) a downward pull takes the header.
			if (mMode.showHeaderLoadingLayout() && diff >= 1f && isReadyForPullStart()) {
				mLastMotionY = y;
				mLastMotionX = x;
				mIsBeingDragged = true;
				// Only BOTH switches ends; the other modes keep the end set in updateUIForMode.
				if (mMode == Mode.BOTH) {
					mCurrentMode = Mode.PULL_FROM_START;
				}
			} else if (mMode.showFooterLoadingLayout() && diff <= -1f && isReadyForPullEnd()) {
				// The initial position stays at the down point, so the first pullEvent already
				// counts the slop. For example, with a slop of 16 and a drag that starts after 20
				// px, the first scroll is round(-20 / 2) = -10.
				mLastMotionY = y;
				mLastMotionX = x;
				mIsBeingDragged = true;
				if (mMode == Mode.BOTH) {
					mCurrentMode = Mode.PULL_FROM_END;
				}
			}
		}
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (!isPullToRefreshEnabled()) {
			return false;
		}
		// While refreshing with scrolling disabled, every touch is consumed.
		if (!mScrollingWhileRefreshingEnabled && isRefreshing()) {
			return true;
		}
		// A down on the edge of this view itself (not on the content) is not a pull.
		if (event.getAction() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// Without a child taking the touch, moves come here and not through the intercept.
			if (!mIsBeingDragged) {
				checkStartDrag(event);
			} else {
				mLastMotionY = event.getY();
				mLastMotionX = event.getX();
				pullEvent();
				return true;
			}
			break;
		case MotionEvent.ACTION_DOWN:
			if (isReadyForPull()) {
				mLastMotionY = mInitialMotionY = event.getY();
				mLastMotionX = mInitialMotionX = event.getX();
				// Taking the down makes the rest of the gesture come here.
				return true;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			if (mIsBeingDragged) {
				mIsBeingDragged = false;
				// Without a listener, a release past the threshold resets instead of refreshing.
				if (mState == State.RELEASE_TO_REFRESH && mOnRefreshListener != null) {
					setState(State.REFRESHING);
					return true;
				}
				// A drag made while refreshing (scrolling allowed) springs back to 0. The refresh
				// state is kept.
				if (isRefreshing()) {
					smoothScrollTo(0);
					return true;
				}
				setState(State.RESET);
				return true;
			}
			break;
		}
		return false;
	}

	/**
	 * Follows the finger at 1/FRICTION speed and switches between pull and release states as the
	 * pull passes the loading layout's height.
	 */
	private void pullEvent() {
		float initialMotionValue, lastMotionValue;
		if (getPullToRefreshScrollDirection() == Orientation.HORIZONTAL) {
			initialMotionValue = mInitialMotionX;
			lastMotionValue = mLastMotionX;
		} else {
			initialMotionValue = mInitialMotionY;
			lastMotionValue = mLastMotionY;
		}
		int newScrollValue;
		int itemDimension;
		if (mCurrentMode == Mode.PULL_FROM_END) {
			// A footer pull counts only upward finger travel and a header pull only downward
			// travel. Moving back past the start gives 0, not a scroll to the other side.
			newScrollValue = Math.round(Math.max(initialMotionValue - lastMotionValue, 0) / FRICTION);
			itemDimension = mFooterLayout.getContentSize();
		} else {
			newScrollValue = Math.round(Math.min(initialMotionValue - lastMotionValue, 0) / FRICTION);
			itemDimension = mHeaderLayout.getContentSize();
		}
		setHeaderScroll(newScrollValue);
		// While refreshing, the drag only moves the layout, and the labels and state stay as they
		// are.
		if (newScrollValue != 0 && !isRefreshing()) {
			// The block measures 0 before layout, and 0 here avoids dividing by it. For example, a
			// scroll of -60 on a 120 block gives 0.5.
			currentLayout().onPull(itemDimension == 0 ? 0f : Math.abs(newScrollValue) / (float) itemDimension);
			// The threshold is the inner block's size: at 120 against 120 the state stays
			// PULL_TO_REFRESH, and from 121 it is RELEASE_TO_REFRESH. From RESET, the release
			// state is reached only through PULL_TO_REFRESH.
			if (mState != State.PULL_TO_REFRESH && itemDimension >= Math.abs(newScrollValue)) {
				setLastUpdatedText();
				setState(State.PULL_TO_REFRESH);
			} else if (mState == State.PULL_TO_REFRESH && itemDimension < Math.abs(newScrollValue)) {
				setState(State.RELEASE_TO_REFRESH);
			}
		}
	}

	private void setLastUpdatedText() {
		CharSequence label = null;
		if (mLastRefreshDate != null) {
			// Header and footer get the same label; null hides the second line.
			label = ScoreLangue.xlistview_header_last_time + DateTime.showTime(mLastRefreshDate, null);
		}
		mHeaderLayout.setLastUpdatedLabel(label);
		mFooterLayout.setLastUpdatedLabel(label);
	}

	/**
	 * Scrolls this layout so the loading layout shows; negative values reveal the header,
	 * positive the footer. Limited to the longest pull.
	 */
	final void setHeaderScroll(int value) {
		int maximumPullScroll = getMaximumPullScroll();
		// For example, with a height of 1000 the limit is 500, so -700 becomes -500.
		value = Math.min(maximumPullScroll, Math.max(-maximumPullScroll, value));
		if (getPullToRefreshScrollDirection() == Orientation.HORIZONTAL) {
			scrollTo(value, 0);
		} else {
			scrollTo(0, value);
		}
	}

	private int getCurrentScroll() {
		return getPullToRefreshScrollDirection() == Orientation.HORIZONTAL ? getScrollX() : getScrollY();
	}

	private void smoothScrollTo(int target) {
		// A running scroll is stopped so two animations never fight.
		mScroller.forceFinished(true);
		int current = getCurrentScroll();
		if (current != target) {
			// The Scroller's y carries the value in both orientations, and setHeaderScroll maps it
			// to x or y.
			mScroller.startScroll(0, current, 0, target - current, SMOOTH_SCROLL_DURATION_MS);
			invalidate();
		}
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			// This is redrawn frame by frame until the Scroller finishes.
			setHeaderScroll(mScroller.getCurrY());
			postInvalidate();
		}
		super.computeScroll();
	}

	@Override
	protected final Parcelable onSaveInstanceState() {
		Bundle bundle = new Bundle();
		// Subclasses save first, so their keys cannot overwrite the ones below.
		onPtrSaveInstanceState(bundle);
		bundle.putInt(STATE_STATE, mState.ordinal());
		bundle.putInt(STATE_MODE, mMode.getIntValue());
		bundle.putBoolean(STATE_SCROLLING_REFRESHING_ENABLED, mScrollingWhileRefreshingEnabled);
		bundle.putParcelable(STATE_SUPER, super.onSaveInstanceState());
		return bundle;
	}

	@Override
	protected final void onRestoreInstanceState(Parcelable state) {
		if (state instanceof Bundle) {
			Bundle bundle = (Bundle) state;
			Mode mode = Mode.mapIntToValue(bundle.getInt(STATE_MODE, 0));
			// The loading layouts are rebuilt only when the restored mode differs.
			if (mode != mMode) {
				mMode = mode;
				updateUIForMode();
			}
			mScrollingWhileRefreshingEnabled = bundle.getBoolean(STATE_SCROLLING_REFRESHING_ENABLED, false);
			super.onRestoreInstanceState(bundle.getParcelable(STATE_SUPER));
			onPtrRestoreInstanceState(bundle);
			return;
		}
		// A state this view did not save is passed on unchanged.
		super.onRestoreInstanceState(state);
	}

	/**
	 * Lets a subclass restore its own state from the bundle onPtrSaveInstanceState filled.
	 */
	protected void onPtrRestoreInstanceState(Bundle savedInstanceState) {
	}

	/**
	 * Lets a subclass save its own state into the bundle this view saves.
	 */
	protected void onPtrSaveInstanceState(Bundle saveState) {
	}

	/**
	 * Header or footer: an inner block (fl_inner) holding the indicator (a logo with a ring that
	 * turns, or an arrow that flips, or a progress circle) and the two text lines, pinned to the
	 * edge next to the content.
	 */
	static class LoadingLayout extends FrameLayout implements ILoadingLayout {
		private static final int ROTATION_DURATION = 1200;
		private static final int FLIP_DURATION = 150;

		private final Mode mode;
		private final AnimationStyle style;
		private final Orientation orientation;
		private final FrameLayout innerLayout;
		private final ImageView logoImage;
		private final ImageView headerImage;
		private final View headerProgress;
		private final TextView headerText;
		private final TextView subHeaderText;

		private CharSequence pullLabel;
		private CharSequence refreshingLabel;
		private CharSequence releaseLabel;

		LoadingLayout(Context context, Mode mode, AnimationStyle style, Orientation orientation) {
			super(context);
			this.mode = mode;
			this.style = style;
			this.orientation = orientation;
			LayoutInflater.from(context).inflate(orientation == Orientation.HORIZONTAL
					? R.layout.sevenm_pull_to_refresh_header_horizontal
					: R.layout.sevenm_pull_to_refresh_header_vertical, this);
			innerLayout = (FrameLayout) findViewById(R.id.fl_inner);
			headerText = (TextView) innerLayout.findViewById(R.id.pull_to_refresh_text);
			subHeaderText = (TextView) innerLayout.findViewById(R.id.pull_to_refresh_sub_text);
			logoImage = (ImageView) innerLayout.findViewById(R.id.ivLogo);
			headerImage = (ImageView) innerLayout.findViewById(R.id.pull_to_refresh_image);
			headerProgress = innerLayout.findViewById(R.id.pull_to_refresh_progress);

			// The inner block sits on the edge that touches the content.
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) innerLayout.getLayoutParams();
			if (orientation == Orientation.HORIZONTAL) {
				lp.gravity = mode == Mode.PULL_FROM_END ? Gravity.LEFT : Gravity.RIGHT;
			} else {
				lp.gravity = mode == Mode.PULL_FROM_END ? Gravity.TOP : Gravity.BOTTOM;
			}

			pullLabel = ScoreLangue.xlistview_header_hint_normal;
			// The release label starts the same as the pull label.
			releaseLabel = ScoreLangue.xlistview_header_hint_normal;
			refreshingLabel = ScoreLangue.xlistview_header_hint_loading;
			setDefaultDrawable();
			reset();
		}

		private void setDefaultDrawable() {
			if (style == AnimationStyle.FLIP) {
				logoImage.setVisibility(View.GONE);
				headerImage.setImageDrawable(skinDrawable(mode == Mode.PULL_FROM_END ? R.drawable.sevenm_pulltorefresh_up_arrow
						: R.drawable.sevenm_pulltorefresh_down_arrow));
			} else {
				// The logo stays still while the ring over it turns.
				logoImage.setVisibility(View.VISIBLE);
				logoImage.setImageDrawable(skinDrawable(ScoreStatic.getPullToRefreshLogo()));
				headerImage.setImageDrawable(skinDrawable(ScoreStatic.getPullToRefreshBorder()));
			}
		}

		private Drawable skinDrawable(int id) {
			if (ScoreStatic.skinController != null) {
				Drawable d = ScoreStatic.skinController.getSkinDrawable(id);
				if (d != null) {
					return d;
				}
			}
			return getResources().getDrawable(id);
		}

		/**
		 * Sets the block's height (or width when horizontal) to the longest pull.
		 */
		final void setSize(int size) {
			ViewGroup.LayoutParams lp = getLayoutParams();
			// Does nothing until the block has a parent.
			if (lp == null) {
				return;
			}
			if (orientation == Orientation.HORIZONTAL) {
				lp.width = size;
			} else {
				lp.height = size;
			}
			setLayoutParams(lp);
		}

		/**
		 * Height (or width) of the visible block: a pull this long is ready for release.
		 */
		final int getContentSize() {
			// Returns 0 before the first layout.
			return orientation == Orientation.HORIZONTAL ? innerLayout.getWidth() : innerLayout.getHeight();
		}

		final void setTextColor(ColorStateList text, ColorStateList subText) {
			if (text != null) {
				headerText.setTextColor(text);
			}
			if (subText != null) {
				subHeaderText.setTextColor(subText);
			}
		}

		/**
		 * @param scaleOfLayout pull length over the block's size; 1 is ready for release
		 */
		final void onPull(float scaleOfLayout) {
			if (style == AnimationStyle.ROTATE) {
				// A full block turns the ring 90 degrees, and a longer pull turns it further. For
				// example, 0.5 gives 45 degrees and 1.5 gives 135 degrees.
				headerImage.setRotation(scaleOfLayout * 90f);
			}
		}

		final void pullToRefresh() {
			headerText.setText(pullLabel);
			// The arrow flips back only after a release flip; reset clears the animation, so the
			// first pull does not flip.
			if (style == AnimationStyle.FLIP && headerImage.getAnimation() != null) {
				headerImage.startAnimation(flip(180f, 0f));
			}
		}

		final void releaseToRefresh() {
			headerText.setText(releaseLabel);
			if (style == AnimationStyle.FLIP) {
				// fillAfter keeps the arrow turned after the flip.
				headerImage.startAnimation(flip(0f, 180f));
			}
		}

		final void refreshing() {
			headerText.setText(refreshingLabel);
			if (style == AnimationStyle.FLIP) {
				headerImage.clearAnimation();
				headerImage.setVisibility(View.INVISIBLE);
				headerProgress.setVisibility(View.VISIBLE);
			} else {
				RotateAnimation anim = new RotateAnimation(0f, 360f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
						RotateAnimation.RELATIVE_TO_SELF, 0.5f);
				anim.setInterpolator(new LinearInterpolator());
				anim.setDuration(ROTATION_DURATION);
				// The ring spins around its centre, 1200 ms per turn, until reset clears it.
				anim.setRepeatCount(RotateAnimation.INFINITE);
				headerImage.startAnimation(anim);
			}
		}

		final void reset() {
			headerText.setText(pullLabel);
			headerImage.clearAnimation();
			// This undoes the turn that onPull set.
			headerImage.setRotation(0f);
			headerImage.setVisibility(View.VISIBLE);
			headerProgress.setVisibility(View.GONE);
		}

		private RotateAnimation flip(float from, float to) {
			RotateAnimation anim = new RotateAnimation(from, to, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			anim.setDuration(FLIP_DURATION);
			anim.setFillAfter(true);
			return anim;
		}

		@Override
		public void setLastUpdatedLabel(CharSequence label) {
			subHeaderText.setText(label);
			subHeaderText.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
		}

		@Override
		public void setLoadingDrawable(Drawable drawable) {
			// A drawable given from outside replaces the indicator and turns or flips without the
			// logo under it.
			if (drawable != null) {
				logoImage.setVisibility(View.GONE);
				headerImage.setImageDrawable(drawable);
			} else {
				setDefaultDrawable();
			}
		}

		@Override
		public void setPullLabel(CharSequence label) {
			pullLabel = label;
			// The label is not overwritten while the refreshing text shows.
			if (!isRefreshingText()) {
				headerText.setText(label);
			}
		}

		@Override
		public void setRefreshingLabel(CharSequence label) {
			refreshingLabel = label;
		}

		@Override
		public void setReleaseLabel(CharSequence label) {
			releaseLabel = label;
		}

		@Override
		public void setTextTypeface(Typeface tf) {
			headerText.setTypeface(tf);
			subHeaderText.setTypeface(tf);
		}

		private boolean isRefreshingText() {
			return refreshingLabel != null && refreshingLabel.equals(headerText.getText());
		}
	}
}
