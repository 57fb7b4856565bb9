package com.dalrivo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvitra.R;
import com.dalrivo.common.ScoreLangue;

/**
 * Load-more footer of XListView, XHListView and SwipeMenuXListView. The pull-up distance is the
 * bottom margin of the content. Below the content an optional bottom view (attr showBottom of
 * the list) keeps the last rows clear of the main screen's bottom menu, which is drawn over the
 * list.
 */
public class XListViewFooter extends LinearLayout {

	/** 查看更多 */
	public final static int STATE_NORMAL = 0;
	/** 上拉已超过距离，松开即加载 */
	public final static int STATE_READY = 1;
	/** 加载中 */
	public final static int STATE_LOADING = 2;

	/** Height of the bottom view, the height of the main screen's bottom menu. */
	private final static int BOTTOM_VIEW_HEIGHT_DP = 50;

	private LinearLayout moreView;
	private View mContentView;
	private View mProgressBar;
	private TextView mHintView;
	private View mBottomView;

	public XListViewFooter(Context context) {
		super(context);
		initView(context);
	}

	public XListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		setOrientation(VERTICAL);
		// With a null root the layout's own size attributes are dropped, so addView has to give it
		// full width and wrap-content height.
		moreView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.sevenm_xlistview_footer, null);
		addView(moreView, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		mContentView = moreView.findViewById(R.id.xlistview_footer_content);
		mProgressBar = moreView.findViewById(R.id.xlistview_footer_progressbar);
		mHintView = (TextView) moreView.findViewById(R.id.xlistview_footer_hint_textview);

		// A plain view of fixed height under the content. It starts GONE and so takes no space
		// until showBottomView(true).
		mBottomView = new View(context);
		int bottomHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, BOTTOM_VIEW_HEIGHT_DP,
				context.getResources().getDisplayMetrics());
		addView(mBottomView, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, bottomHeight));
		mBottomView.setVisibility(View.GONE);
		// Puts the hint text in place before the list first sets a state.
		setState(STATE_NORMAL);
	}

	/**
	 * NORMAL and READY show a hint only; LOADING shows the progress bar with the loading text.
	 */
	public void setState(int state) {
		if (state == STATE_LOADING) {
			mProgressBar.setVisibility(View.VISIBLE);
			mHintView.setText(ScoreLangue.xlistview_header_hint_loading);
		} else {
			mProgressBar.setVisibility(View.GONE);
			if (state == STATE_READY) {
				mHintView.setText(getContext().getString(R.string.pull_to_refresh_release_label));
			} else {
				mHintView.setText(getContext().getString(R.string.pull_to_refresh_tap_label));
			}
		}
	}

	/**
	 * @param height 上拉距离；负数不处理
	 */
	public void setBottomMargin(int height) {
		// A negative height leaves the last margin as it was. The header's setVisiableHeight
		// clamps to 0 instead.
		if (height < 0) {
			return;
		}
		// This cast holds only while the content's parent is a LinearLayout.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
		lp.bottomMargin = height;
		mContentView.setLayoutParams(lp);
	}

	public int getBottomMargin() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
		return lp.bottomMargin;
	}

	/**
	 * 隐藏底部：内容高度为0，底部留白不变
	 */
	public void hide() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
		// Only the content collapses. The pull margin and the bottom view keep their space.
		lp.height = 0;
		mContentView.setLayoutParams(lp);
	}

	/**
	 * 显示底部
	 */
	public void show() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		mContentView.setLayoutParams(lp);
	}

	/**
	 * True unless hide() was called after the last show().
	 */
	boolean isContentShown() {
		// This relies on hide() writing exactly 0. WRAP_CONTENT is -2, so a shown footer reads as
		// shown.
		return mContentView.getLayoutParams().height != 0;
	}

	public void setFootBgColor(int color) {
		// Colours the content and its pull margin but not the bottom view, which
		// setBottomViewColor colours.
		moreView.setBackgroundColor(color);
	}

	public void setBottomViewColor(int color) {
		mBottomView.setBackgroundColor(color);
	}

	/**
	 * Set by the list from its showBottom attr.
	 */
	void showBottomView(boolean show) {
		// GONE rather than INVISIBLE, so a hidden bottom view adds no height.
		mBottomView.setVisibility(show ? View.VISIBLE : View.GONE);
	}
}
