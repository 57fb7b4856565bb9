package com.dalrivo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvitra.R;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;

/**
 * Pull-down header of XListView, XHListView and SwipeMenuXListView. The list owns the gesture
 * and tells the header how tall to be and which state it is in; the header only draws it: the
 * skin's refresh logo with a ring that turns with the pull and spins on its own while
 * refreshing.
 */
public class XListViewHeader extends LinearLayout {

	/** 下拉未到头部高度 */
	public final static int STATE_NORMAL = 0;
	/** 下拉已超过头部高度，松开即刷新 */
	public final static int STATE_READY = 1;
	/** 刷新中 */
	public final static int STATE_REFRESHING = 2;

	/**
	 * Holds the layout; its height is the visible height of the header. The content inside keeps
	 * its own height and is pinned to the bottom, so a short container shows only its lower part.
	 */
	private LinearLayout mContainer;
	private FrameLayout flRefreshLogoMain;
	private ImageView mArrowImageView;
	private TextView mHintTextView;
	private int mState = STATE_NORMAL;
	private Animation mAutoRotateAnim;

	public XListViewHeader(Context context) {
		super(context);
		initView(context);
	}

	public XListViewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		// 初始情况，设置下拉刷新view高度为0
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 0);
		// With a null root the layout's own size attributes are dropped. lp gives it full width
		// and a starting height of 0.
		mContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.sevenm_xlistview_header, null);
		addView(mContainer, lp);
		setGravity(Gravity.BOTTOM);

		// These lookups go through the header and find the views only because the container was
		// added first.
		flRefreshLogoMain = (FrameLayout) findViewById(R.id.flRefreshLogoMain);
		mArrowImageView = (ImageView) findViewById(R.id.xlistview_header_arrow);
		mHintTextView = (TextView) findViewById(R.id.xlistview_header_hint_textview);
		// The logo and its ring follow the skin's logo colour (ScoreStatic.logoType).
		flRefreshLogoMain.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(ScoreStatic.getPullToRefreshLogo()));
		mArrowImageView.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(ScoreStatic.getPullToRefreshBorder()));
		mHintTextView.setText(ScoreLangue.xlistview_header_hint_normal);
	}

	/**
	 * NORMAL and READY only change the hint; REFRESHING starts the ring spinning, and leaving it
	 * stops the spin.
	 */
	public void setState(int state) {
		// A repeated state is ignored, so repeated REFRESHING calls do not restart the spin from
		// its first frame.
		if (state == mState) {
			return;
		}
		if (state == STATE_REFRESHING) {
			startAutoRotateAnim();
			mHintTextView.setText(ScoreLangue.xlistview_header_hint_loading);
		} else {
			stopAutoRotateAnim();
			if (state == STATE_READY) {
				mHintTextView.setText(getContext().getString(R.string.pull_to_refresh_release_label));
			} else {
				mHintTextView.setText(ScoreLangue.xlistview_header_hint_normal);
			}
		}
		// Stored last. rotateAnim reads it to leave the ring alone while refreshing.
		mState = state;
	}

	/**
	 * @param height 可见高度，负数按0处理
	 */
	public void setVisiableHeight(int height) {
		// Negatives are clamped here, so getVisiableHeight never sees a negative height set
		// through this method.
		if (height < 0) {
			height = 0;
		}
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContainer.getLayoutParams();
		lp.height = height;
		mContainer.setLayoutParams(lp);
	}

	/**
	 * The height last set, so a drag can add to it before the next layout pass.
	 */
	public int getVisiableHeight() {
		return mContainer.getLayoutParams().height;
	}

	/**
	 * Turns the ring with the pull. value is the pull distance already divided by the list's
	 * friction, 0 or negative for a downward pull; for example -50 turns the ring 50 degrees
	 * clockwise. Ignored while refreshing, where the ring spins by itself.
	 */
	public void rotateAnim(int value) {
		if (mState != STATE_REFRESHING) {
			// setRotation sets an absolute angle, so each call replaces the last one rather than
			// adding to it.
			mArrowImageView.setRotation(-value);
		}
	}

	private void startAutoRotateAnim() {
		// Loaded once and reused for every later refresh.
		if (mAutoRotateAnim == null) {
			mAutoRotateAnim = AnimationUtils.loadAnimation(getContext(), R.anim.sevenm_godegrees);
			mAutoRotateAnim.setInterpolator(new LinearInterpolator());
		}
		// Clearing first makes a restart begin from the animation's first frame.
		mArrowImageView.clearAnimation();
		mArrowImageView.startAnimation(mAutoRotateAnim);
	}

	public void stopAutoRotateAnim() {
		// Stops only the drawing. mState is kept, so reRotateAutoAnim can start the spin again
		// while refreshing.
		mArrowImageView.clearAnimation();
	}

	/**
	 * Starts the spin again while refreshing, for a header whose animation was dropped (for
	 * example after its screen was hidden); otherwise does nothing.
	 */
	public void reRotateAutoAnim() {
		if (mState == STATE_REFRESHING) {
			startAutoRotateAnim();
		}
	}
}
