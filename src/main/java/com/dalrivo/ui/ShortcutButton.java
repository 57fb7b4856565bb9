/*
 * Shows a floating toggle button that opens and closes three labelled sub-buttons above it, with
 * an animation for each change. Both constructors leave every view field null, so init must be
 * called first: it inflates the layout, binds the four buttons with this class as their click
 * handler, and places the inflated tree inside this frame. A tap on any of the four buttons spins
 * the main button and is passed on to the registered listener. Opening or closing happens only
 * when a caller invokes BtnController, which flips isShowBtn, and showShortcutButton reads the
 * same flag.
 */
package com.dalrivo.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvitra.R;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;

public class ShortcutButton extends FrameLayout implements View.OnClickListener {

	private LinearLayout shortcutView;
	private LinearLayout LinearLayout_ya, LinearLayout_ou, LinearLayout_dx;
	private ImageButton btn_shortcut, btn_ya, btn_ou, btn_dx;
	private TextView tv_ya, tv_ou, tv_dx;
	private Context context;
	/**
	 * Loaded again on every click, so each tap starts a new rotation rather than reusing an
	 * earlier one.
	 */
	Animation operatingAnim;

	private String TAG = "cdy-ShortcutButton";
	/**
	 * BtnController stores this and onClick writes it to the debug log; it stays -1 until the
	 * first BtnController call.
	 */
	private int viewType = -1;
	
	/**
	 * True while the three sub-groups are open. BtnController reads it to choose between opening
	 * and closing, and showShortcutButton will not hide the main button while it is true.
	 */
	private boolean isShowBtn = false;

	public OnShortcutButtonClickListener OnShortcutButtonClickListener;

	public ShortcutButton(Context context) {
		super(context);
	}

	public ShortcutButton(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public void setShortcutButtonClickListener(
			OnShortcutButtonClickListener OnShortcutButtonClickListener) {
		this.OnShortcutButtonClickListener = OnShortcutButtonClickListener;
	}

	/**
	 * Must run before initButton, BtnController or onClick, because those dereference view fields
	 * that are null until initMyView and initButton have run.
	 */
	public void init(Context context) {
		this.context = context;
		initMyView();
		initButton();
	}

	private void initMyView() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so the WRAP_CONTENT params set next are the ones used when
		// initButton adds the tree to this frame.
		shortcutView = (LinearLayout) inflater.inflate(
				R.layout.sevenm_shortcutbutton_main, null, true);
		LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		shortcutView.setLayoutParams(param);
		if (shortcutView == null) {
			DebugUtil.debug(TAG, "TabMenuVG==null");
		}
	}

	public void initButton() {
		btn_shortcut = (ImageButton) shortcutView
				.findViewById(R.id.btn_shortcut);
		btn_shortcut.setVisibility(View.VISIBLE);
		btn_shortcut.getBackground().setAlpha(100);
		btn_shortcut.setOnClickListener(this);

		LinearLayout_ya = (LinearLayout) shortcutView
				.findViewById(R.id.LinearLayout_ya);
		// All three groups start GONE, which matches isShowBtn starting false, so the first
		// BtnController call opens them.
		LinearLayout_ya.setVisibility(View.GONE);
		btn_ya = (ImageButton) shortcutView.findViewById(R.id.btn_ya);
		btn_ya.getBackground().setAlpha(150);
		btn_ya.setOnClickListener(this);
		tv_ya = (TextView) shortcutView.findViewById(R.id.tv_ya);

		LinearLayout_ou = (LinearLayout) shortcutView
				.findViewById(R.id.LinearLayout_ou);
		LinearLayout_ou.setVisibility(View.GONE);
		btn_ou = (ImageButton) shortcutView.findViewById(R.id.btn_ou);
		btn_ou.getBackground().setAlpha(150);
		btn_ou.setOnClickListener(this);
		tv_ou = (TextView) shortcutView.findViewById(R.id.tv_ou);

		LinearLayout_dx = (LinearLayout) shortcutView
				.findViewById(R.id.LinearLayout_dx);
		LinearLayout_dx.setVisibility(View.GONE);
		btn_dx = (ImageButton) shortcutView.findViewById(R.id.btn_dx);
		btn_dx.getBackground().setAlpha(150);
		btn_dx.setOnClickListener(this);
		tv_dx = (TextView) shortcutView.findViewById(R.id.tv_dx);

		// Text labels are shown and filled only when the language id is above 2; otherwise they
		// keep what the layout defines.
		if (ScoreStatic.LANGUAGE_ID > 2) {
			tv_ya.setVisibility(View.VISIBLE);
			tv_ya.setText(ScoreLangue.tab_menu_odds_asia);
			tv_ya.setTextColor(Color.BLACK);
			tv_ou.setVisibility(View.VISIBLE);
			tv_ou.setText(ScoreLangue.tab_menu_odds_europe);
			tv_ou.setTextColor(Color.BLACK);
			tv_dx.setVisibility(View.VISIBLE);
			tv_dx.setText(ScoreLangue.tab_menu_odds_size);
			tv_dx.setTextColor(Color.BLACK);
		}

		// Clearing first means a repeated init or initButton call replaces the old tree instead of
		// adding a second copy.
		removeAllViews();
		addView(shortcutView);

	}

	public void BtnController(int viewType) {
		this.viewType = viewType;
		if (isShowBtn) {
			closeOtherButton();
		} else {
			showOtherButton();
		}
	}

	private void showOtherButton() {
		isShowBtn = true;
		// The "on" image is loaded straight from resources, while closeOtherButton gets the "off"
		// image through the skin controller.
		btn_shortcut.setImageDrawable(getResources().getDrawable(
				R.drawable.sevenm_menu_switch_on));
		Animation cn = AnimationUtils.loadAnimation(context,
				R.anim.sevenm_in_from_bottom);
		// The groups are made visible before the slide-in starts so the animation has something to
		// draw; one Animation instance drives all three.
		LinearLayout_ya.setVisibility(View.VISIBLE);
		LinearLayout_ou.setVisibility(View.VISIBLE);
		LinearLayout_dx.setVisibility(View.VISIBLE);

		LinearLayout_ya.startAnimation(cn);
		LinearLayout_ou.startAnimation(cn);
		LinearLayout_dx.startAnimation(cn);
	}

	private void closeOtherButton() {
		isShowBtn = false;
		btn_shortcut.setImageDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.drawable.sevenm_menu_switch_off));
		Animation cn = AnimationUtils.loadAnimation(context,
				R.anim.sevenm_out_to_bottom);
		// The groups stay visible while they slide out and are set to GONE only in onAnimationEnd,
		// so they do not disappear before the motion is seen.
		LinearLayout_ya.startAnimation(cn);
		LinearLayout_ou.startAnimation(cn);
		LinearLayout_dx.startAnimation(cn);
		cn.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				LinearLayout_ya.setVisibility(View.GONE);
				LinearLayout_ou.setVisibility(View.GONE);
				LinearLayout_dx.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * 显示和隐藏快捷按钮
	 * 
	 * @param isShow
	 *            :true 显示/false 隐藏
	 */
	public void showShortcutButton(boolean isShow) {
		if (isShow) {
			btn_shortcut.setVisibility(View.VISIBLE);
		} else {
			// A hide request is ignored while the sub-buttons are open, so the toggle stays on
			// screen and can still close them.
			if (!isShowBtn) {
				btn_shortcut.setVisibility(View.GONE);
			}
		}
	}

	public interface OnShortcutButtonClickListener {
		public void onShortcutButtonClick(View view);
	}

	@Override
	public void onClick(View v) {
		DebugUtil.debug(TAG, "cdyButtonShortcutButtonOnClick");
		operatingAnim = AnimationUtils.loadAnimation(context,
				R.anim.sevenm_godegrees);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		// The same rotation plays on the main button whichever of the four buttons was tapped;
		// isShowBtn is not changed here.
		btn_shortcut.startAnimation(operatingAnim);
		if (OnShortcutButtonClickListener != null) {
			// The listener gets the tapped view, so it can tell the main button from the three
			// sub-buttons by id.
			OnShortcutButtonClickListener.onShortcutButtonClick(v);
		}
		DebugUtil.debug(TAG, "主页面给的viewtype" + viewType);
	}

}
