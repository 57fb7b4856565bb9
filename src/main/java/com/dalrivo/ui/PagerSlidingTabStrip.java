package com.dalrivo.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvitra.R;

import java.util.Locale;

/**
 * Row of tab titles above a ViewPager, one per page (from the adapter's getPageTitle). The title
 * of the current page takes the selected text colour, an indicator bar slides under the titles as
 * the pages move, and the row scrolls sideways to keep the current title in view. After a touch,
 * startScrollerTask watches the row until it stops and tells an OnScrollStopListner which edge,
 * if any, it stopped at.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	/**
	 * 标签栏停止滚动时的回调
	 */
	public interface OnScrollStopListner {
		/** 停在最右端 */
		void onScrollToRightEdge();

		/** 停在中间 */
		void onScrollToMiddle();

		/** 停在最左端 */
		void onScrollToLeftEdge();

		/** 停止滚动（每次停下都会调用） */
		void onScrollStoped();
	}

	/** How often the stop watcher compares scroll positions. */
	private static final int SCROLL_CHECK_DELAY = 100;

	/**
	 * The only child of the scroll view. Child i is the tab for page i, since addTextTab inserts
	 * at its own position.
	 */
	private final LinearLayout tabsContainer;
	private final PageListener pageListener = new PageListener();
	private ViewPager.OnPageChangeListener delegatePageListener;
	private ViewPager pager;

	private int tabCount;
	/**
	 * Page the pager is scrolling away from, and how far (0 to 1) it has moved toward the next
	 * page. Only the indicator and the row's scroll use these.
	 */
	private int currentPosition = 0;
	private float currentPositionOffset = 0f;
	/**
	 * Page whose title takes the selected colour. It changes only in onPageSelected and
	 * notifyDataSetChanged, not while a page is dragged.
	 */
	private int selectedPosition = 0;

	private final Paint rectPaint;
	private final Paint dividerPaint;

	private int indicatorColor = 0xFF666666;
	private int underlineColor = 0x1A000000;
	private int dividerColor = 0x1A000000;
	private int indicatorHeight;
	private int underlineHeight;
	private int dividerPadding;
	private int dividerWidth;
	private int tabPadding;
	private int scrollOffset;
	private boolean shouldExpand = false;
	private boolean textAllCaps = false;
	private int tabBackgroundResId = R.xml.sevenm_ps_background_tab;

	private int tabTextSize;
	private int tabTextColor = 0xFF666666;
	private int tabTextEdColor = 0xFF666666;

	/** Distance in pixels from an edge that still counts as at that edge. */
	private int edgeDistance = 0;
	private OnScrollStopListner onScrollStopListner;
	/**
	 * Last scroll position this class asked for. It starts at -1 so the first scrollToChild always
	 * scrolls.
	 */
	private int lastScrollX = -1;

	private final float density;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Fill viewport lets expanded tabs stretch across the row when they fit. A ViewGroup skips
		// onDraw unless willNotDraw is false, and without it the indicator, underline and dividers
		// would never be drawn.
		setFillViewport(true);
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);

		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(tabsContainer);

		// density must be set before the dp() calls below. The defaults come first so that XML
		// attributes override them.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		density = dm.density;
		indicatorHeight = dp(3);
		underlineHeight = dp(1);
		dividerPadding = dp(12);
		dividerWidth = dp(1);
		tabPadding = dp(16);
		scrollOffset = dp(52);
		tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, dm);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip);
		indicatorColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsIndicatorColor, indicatorColor);
		underlineColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsUnderlineColor, underlineColor);
		dividerColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsDividerColor, dividerColor);
		indicatorHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsIndicatorHeight, indicatorHeight);
		underlineHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsUnderlineHeight, underlineHeight);
		dividerPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsDividerPadding, dividerPadding);
		tabPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsTabPaddingLeftRight, tabPadding);
		tabBackgroundResId = a.getResourceId(R.styleable.PagerSlidingTabStrip_pstsTabBackground, tabBackgroundResId);
		shouldExpand = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsShouldExpand, shouldExpand);
		scrollOffset = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsScrollOffset, scrollOffset);
		textAllCaps = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsTextAllCaps, textAllCaps);
		a.recycle();

		rectPaint = new Paint();
		rectPaint.setAntiAlias(true);
		rectPaint.setStyle(Paint.Style.FILL);
		dividerPaint = new Paint();
		dividerPaint.setAntiAlias(true);
		dividerPaint.setStrokeWidth(dividerWidth);
	}

	/**
	 * Rounds to the nearest pixel. For example, 3 dp at density 1.5 is 4.5 + 0.5, which gives 5
	 * px.
	 */
	private int dp(float value) {
		return (int) (value * density + 0.5f);
	}

	/**
	 * Builds one tab per page of the pager's adapter and follows the pager from now on. The pager
	 * must already have its adapter.
	 */
	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		if (pager.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		// This replaces any listener already on the pager. Other code that needs page events must
		// register through this class's setOnPageChangeListener.
		pager.setOnPageChangeListener(pageListener);
		notifyDataSetChanged();
	}

	/**
	 * The pager's page changes are passed on to this listener.
	 */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.delegatePageListener = listener;
	}

	public void setOnScrollStopListner(OnScrollStopListner listener) {
		this.onScrollStopListner = listener;
	}

	/**
	 * 根据适配器重新生成标签
	 */
	public void notifyDataSetChanged() {
		// setViewPager must have been called first, because pager is read here.
		tabsContainer.removeAllViews();
		tabCount = pager.getAdapter().getCount();
		for (int i = 0; i < tabCount; i++) {
			CharSequence title = pager.getAdapter().getPageTitle(i);
			// A page without a title still gets a tab, with empty text, so tab indices stay equal
			// to page indices.
			addTextTab(i, title == null ? "" : title.toString());
		}
		currentPosition = pager.getCurrentItem();
		selectedPosition = currentPosition;
		updateTabStyles();
		// Tab positions are 0 until layout, so the first scroll waits for it. The listener removes
		// itself, so it runs once per call, and it re-reads the current item in case it changed
		// meanwhile.
		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				getViewTreeObserver().removeGlobalOnLayoutListener(this);
				currentPosition = pager.getCurrentItem();
				scrollToChild(currentPosition, 0);
			}
		});
	}

	private void addTextTab(final int position, String title) {
		TextView tab = new TextView(getContext());
		tab.setText(title);
		tab.setGravity(Gravity.CENTER);
		tab.setSingleLine();
		tab.setFocusable(true);
		tab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the pager is changed here. Its callbacks then update the colours and the
				// scroll.
				pager.setCurrentItem(position);
			}
		});
		tab.setPadding(tabPadding, 0, tabPadding, 0);
		// When expanded, every tab has width 0 and weight 1, so the row is split evenly whatever
		// the title lengths.
		LinearLayout.LayoutParams lp = shouldExpand
				? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
				: new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		tabsContainer.addView(tab, position, lp);
	}

	/**
	 * Puts new titles on the existing tabs, in order (for a change of language). Extra titles are
	 * ignored and tabs without a title keep theirs.
	 */
	public void reSetTabText(String[] titles) {
		if (titles == null) {
			return;
		}
		// Whichever is shorter, titles or tabs, sets the count.
		int count = Math.min(titles.length, tabsContainer.getChildCount());
		for (int i = 0; i < count; i++) {
			View v = tabsContainer.getChildAt(i);
			if (v instanceof TextView) {
				((TextView) v).setText(textAllCaps ? titles[i].toUpperCase(Locale.getDefault()) : titles[i]);
			}
		}
		invalidate();
	}

	/**
	 * Reapplies background, size and colour to every tab. Before setViewPager, tabCount is 0, so
	 * setters only store their values until tabs are built. Upper-casing an already upper-cased
	 * title changes nothing, so repeated calls are harmless.
	 */
	private void updateTabStyles() {
		for (int i = 0; i < tabCount; i++) {
			View v = tabsContainer.getChildAt(i);
			v.setBackgroundResource(tabBackgroundResId);
			if (v instanceof TextView) {
				TextView tab = (TextView) v;
				tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
				tab.setTextColor(i == selectedPosition ? tabTextEdColor : tabTextColor);
				if (textAllCaps) {
					tab.setText(tab.getText().toString().toUpperCase(Locale.getDefault()));
				}
			}
		}
	}

	/**
	 * Scrolls the row so the tab at position, moved on by offset pixels, sits scrollOffset from
	 * the left.
	 */
	private void scrollToChild(int position, int offset) {
		if (tabCount == 0 || position >= tabCount) {
			return;
		}
		int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
		// Any tab past the first is placed scrollOffset in from the left so that part of the
		// previous tab stays visible. For example, a tab at left 400 with scrollOffset 78 scrolls
		// to 322. The first tab with no offset scrolls to its own left edge.
		if (position > 0 || offset > 0) {
			newScrollX -= scrollOffset;
		}
		// Avoids calling scrollTo again for the same target during a drag.
		if (newScrollX != lastScrollX) {
			lastScrollX = newScrollX;
			scrollTo(newScrollX, 0);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// With no tabs, getChildAt would return null below.
		if (isInEditMode() || tabCount == 0) {
			return;
		}
		int height = getHeight();

		// The indicator slides between the current tab and the next one as the page moves.
		rectPaint.setColor(indicatorColor);
		View currentTab = tabsContainer.getChildAt(currentPosition);
		float lineLeft = currentTab.getLeft();
		float lineRight = currentTab.getRight();
		if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
			View nextTab = tabsContainer.getChildAt(currentPosition + 1);
			// Linear blend toward the next tab. For example, at offset 0.25 with the current tab
			// spanning 0–100 and the next 100–250, the bar spans 25–137.5.
			lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
			lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
		}
		canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);

		rectPaint.setColor(underlineColor);
		// Drawn in content coordinates, so the underline and indicator scroll along with the tabs.
		canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);

		dividerPaint.setColor(dividerColor);
		// One divider after each tab except the last.
		for (int i = 0; i < tabCount - 1; i++) {
			View tab = tabsContainer.getChildAt(i);
			canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
		}
	}

	private class PageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			currentPosition = position;
			currentPositionOffset = positionOffset;
			// Page callbacks can arrive before the tabs are built.
			if (tabsContainer.getChildCount() > position) {
				// The fraction becomes pixels of the current tab. For example, 0.5 of a 200 px tab
				// scrolls 100 px past its left edge.
				scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
			}
			invalidate();
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				// Once the pager settles, the row snaps to the settled page with no offset.
				scrollToChild(pager.getCurrentItem(), 0);
			}
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrollStateChanged(state);
			}
		}

		@Override
		public void onPageSelected(int position) {
			selectedPosition = position;
			updateTabStyles();
			if (delegatePageListener != null) {
				delegatePageListener.onPageSelected(position);
			}
		}
	}

	/**
	 * Watches the row after a touch: every 100 ms the scroll position is compared with the last
	 * one, and once it no longer changes the stop listener is told where the row stopped.
	 */
	public void startScrollerTask() {
		// Cancels a pending check, so repeated calls leave a single watcher running.
		removeCallbacks(scrollerTask);
		scrollerTaskLastX = getScrollX();
		postDelayed(scrollerTask, SCROLL_CHECK_DELAY);
	}

	private int scrollerTaskLastX;

	private final Runnable scrollerTask = new Runnable() {
		@Override
		public void run() {
			int newX = getScrollX();
			// Still moving, so it samples again. It stops once two samples 100 ms apart match.
			if (newX != scrollerTaskLastX) {
				scrollerTaskLastX = newX;
				postDelayed(this, SCROLL_CHECK_DELAY);
				return;
			}
			if (onScrollStopListner == null) {
				return;
			}
			onScrollStopListner.onScrollStoped();
			// For example, a 900 px row in a 360 px view can scroll up to 540. A row that fits
			// gives 0 here, and the left-edge test below catches it first.
			int maxScrollX = Math.max(0, tabsContainer.getWidth() - getWidth());
			if (newX <= edgeDistance) {
				onScrollStopListner.onScrollToLeftEdge();
			} else if (newX >= maxScrollX - edgeDistance) {
				onScrollStopListner.onScrollToRightEdge();
			} else {
				onScrollStopListner.onScrollToMiddle();
			}
		}
	};

	/**
	 * @param edgeDistance
	 *            in dp: a row stopped this close to an edge counts as at that edge
	 */
	public void setEdgeDistance(int edgeDistance) {
		// Converted once, at the density current when this is called.
		this.edgeDistance = dp(edgeDistance);
	}

	public void setIndicatorColor(int indicatorColor) {
		this.indicatorColor = indicatorColor;
		invalidate();
	}

	/**
	 * @param indicatorHeightDp
	 *            height of the bar under the current tab, in dp
	 */
	public void setIndicatorHeight(float indicatorHeightDp) {
		this.indicatorHeight = dp(indicatorHeightDp);
		invalidate();
	}

	/**
	 * 未选中标签的文字颜色
	 */
	public void setTextColor(int textColor) {
		this.tabTextColor = textColor;
		updateTabStyles();
	}

	/**
	 * 选中标签的文字颜色
	 */
	public void setTextEdColor(int textEdColor) {
		this.tabTextEdColor = textEdColor;
		updateTabStyles();
	}

	/**
	 * @param textSizeSp
	 *            tab text size in sp
	 */
	public void setTextSize(int textSizeSp) {
		// Stored in pixels; updateTabStyles applies it with COMPLEX_UNIT_PX so it is not scaled
		// twice.
		this.tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp,
				getResources().getDisplayMetrics());
		updateTabStyles();
	}
}
