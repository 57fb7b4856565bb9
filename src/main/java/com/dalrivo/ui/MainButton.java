/*
 * A floating main button that expands and collapses a column of five shortcut rows: refresh,
 * filter, sort, and two slots that switch pages. The constructors build nothing, so callers must
 * call init(context) before anything else; the other methods use the views it creates.
 * BtnController records the current page in viewType and toggles the rows. When they expand,
 * ViewBtnController relabels the two page slots, and ChangeCurrentSort and refreshView send work
 * to the page view in ScoreStatic that matches viewType. Each of the six buttons uses the same
 * onClick, which spins the main button and passes the clicked view to the one registered listener.
 */
package com.dalrivo.ui;

import android.content.Context;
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
import com.dalrivo.common.ScoreStatic;

public class MainButton extends FrameLayout implements View.OnClickListener{
	
	private String TAG = "cdy-MainButton";
	private Context context;
	/**
	 * mainView is the inflated root; each LinearLayout_* row wraps one shortcut button and its
	 * label, and these rows are what get shown, hidden and animated.
	 */
	private LinearLayout mainView, LinearLayout_reflash,LinearLayout_filter,LinearLayout_sort,LinearLayout_one,LinearLayout_two;
	private ImageButton btn_main, btn_reflash,btn_filter,btn_sort,btn_one,btn_two;
	private TextView tv_reflash,tv_filter,tv_sort,tv_one,tv_two;

	/**
	 * Stays -1 until BtnController runs; with -1 the page dispatchers and ViewBtnController match
	 * no case and do nothing.
	 */
	private int viewType = -1;
	/**
	 * True only while the rows are expanded; it is set inside showOtherButton's guard and cleared
	 * in closeOtherButton.
	 */
	private boolean isShowBtn = false;
	/**
	 * Reloaded on every click rather than reused.
	 */
	Animation operatingAnim; 
	
	/**
	 * Neither constructor inflates the layout; init(Context) does that.
	 */
	public MainButton(Context context) {
		super(context);
	}

	public MainButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Holds a single listener, and setting a new one replaces the old; with null, clicks only spin
	 * the button.
	 */
	public OnMainButtonClickListener OnMainButtonClickListener;
	

	public interface OnMainButtonClickListener {
		public void onMainButtonClick(View v);
	}

	public void setMainButtonClickListener(OnMainButtonClickListener OnMainButtonClickListener) {
		this.OnMainButtonClickListener = OnMainButtonClickListener;
	}

	/**
	 * initMyView must run first because initButton looks up every child inside mainView.
	 */
	public void init(Context context) {
		this.context = context;
		initMyView();
		initButton();
	}

	private void initMyView() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a null root the attach flag has no effect and the layout's own root comes back, so
		// layout params are set by hand on the next line; here LayoutParams resolves to
		// FrameLayout.LayoutParams.
		mainView = (LinearLayout) inflater.inflate(R.layout.sevenm_button_main_new, null, true);
		mainView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		if (mainView == null)
			DebugUtil.debug(TAG, "TabMenuVG==null");
	}

	public void initButton() {
		btn_main = (ImageButton) mainView.findViewById(R.id.btn_main);
		btn_main.setVisibility(View.VISIBLE);
		// Alpha runs from 0 to 255, so 100 leaves the main button's background about 39% opaque;
		// the shortcut buttons use 150, about 59%.
		btn_main.getBackground().setAlpha(100);
		btn_main.setOnClickListener(this);
		
		LinearLayout_reflash = (LinearLayout) mainView.findViewById(R.id.LinearLayout_reflash);
		// Every row starts GONE, so only the main button shows until the first expand.
		LinearLayout_reflash.setVisibility(View.GONE);
		btn_reflash = (ImageButton) mainView.findViewById(R.id.btn_reflash);
		btn_reflash.getBackground().setAlpha(150);
		btn_reflash.setOnClickListener(this);
		tv_reflash =  (TextView) mainView.findViewById(R.id.tv_reflash);
		
		
		btn_filter = (ImageButton) mainView.findViewById(R.id.btn_filter);
		btn_filter.getBackground().setAlpha(150);
		btn_filter.setOnClickListener(this);
		tv_filter =  (TextView) mainView.findViewById(R.id.tv_filter);
		LinearLayout_filter = (LinearLayout) mainView.findViewById(R.id.LinearLayout_filter);
		LinearLayout_filter.setVisibility(View.GONE);
		
		btn_sort = (ImageButton) mainView.findViewById(R.id.btn_sort);
		btn_sort.getBackground().setAlpha(150);
		btn_sort.setOnClickListener(this);
		tv_sort =  (TextView) mainView.findViewById(R.id.tv_sort);
		LinearLayout_sort =  (LinearLayout) mainView.findViewById(R.id.LinearLayout_sort);
		LinearLayout_sort.setVisibility(View.GONE);
		
		btn_one = (ImageButton) mainView.findViewById(R.id.btn_one);
		btn_one.getBackground().setAlpha(150);
		btn_one.setOnClickListener(this);
		tv_one =  (TextView) mainView.findViewById(R.id.tv_one);
		LinearLayout_one =  (LinearLayout) mainView.findViewById(R.id.LinearLayout_one);
		LinearLayout_one.setVisibility(View.GONE);
		
		btn_two = (ImageButton) mainView.findViewById(R.id.btn_two);
		btn_two.getBackground().setAlpha(150);
		btn_two.setOnClickListener(this);
		tv_two =  (TextView) mainView.findViewById(R.id.tv_two);
		LinearLayout_two =  (LinearLayout) mainView.findViewById(R.id.LinearLayout_two);
		LinearLayout_two.setVisibility(View.GONE);
		
		// Clearing the children first means a repeat call leaves one copy of mainView, not two.
		removeAllViews();
		addView(mainView);
	}
	
	/**
	 * Fills slots one and two with the two pages other than viewType, lower page number in slot
	 * one; e.g. viewType 1 puts page 0's icon and label in slot one and page 2's in slot two.
	 */
	private void ViewBtnController(){
		switch (viewType) {
		case 0:
			//比分
			btn_one.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_menu_05));
			btn_two.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_menu_04));
			tv_one.setText("完场");
			tv_two.setText("赛程");
			break;
		case 1:
			//完场
			btn_one.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_menu_other));
			btn_two.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_menu_04));
			tv_one.setText("比分");
			tv_two.setText("赛程");
			break;
		case 2:
			//赛程
			btn_one.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_menu_other));
			btn_two.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_menu_05));
			tv_one.setText("比分");
			tv_two.setText("完场");
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * 
	 *
	 * @param viewType 是哪个页面
	 */
	public void BtnController(int viewType){
		// viewType is stored before toggling so that ViewBtnController, reached through
		// showOtherButton, uses the new page. If ScoreStatic.allIsShowShortCutBtn is true, the
		// expand does nothing and isShowBtn stays false, so every later call tries to expand
		// again.
		this.viewType=viewType;
		if (isShowBtn) {
			closeOtherButton();
		}
		else {
			//显示一些按钮
			showOtherButton();
		}
	}
	
	/**
	 * 显示一些按钮，如刷新 ，筛选等
	 */
	private void showOtherButton() {
		// 显示一些按钮，如刷新 ，筛选等
		if (!ScoreStatic.allIsShowShortCutBtn) {
			isShowBtn = true;
			ViewBtnController();
			btn_main.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_menu_switch_on));
			// One Animation instance is started on all five rows, so they slide in together.
			Animation cn = AnimationUtils.loadAnimation(context, R.anim.sevenm_in_from_bottom); 
			// Rows are made VISIBLE before their animations start, so they are on screen while
			// sliding in.
			LinearLayout_reflash.setVisibility(View.VISIBLE);
			LinearLayout_filter.setVisibility(View.VISIBLE);
			LinearLayout_sort.setVisibility(View.VISIBLE);
			LinearLayout_one.setVisibility(View.VISIBLE);
			LinearLayout_two.setVisibility(View.VISIBLE);
			LinearLayout_reflash.startAnimation(cn);
			LinearLayout_filter.startAnimation(cn);
			LinearLayout_sort.startAnimation(cn);
			LinearLayout_one.startAnimation(cn);
			LinearLayout_two.startAnimation(cn);
		}
	}
	/**
	 * 隐藏一些按钮，如刷新 ，筛选等
	 */
	public void closeOtherButton() {
		// 隐藏一些按钮，如刷新 ，筛选等
		isShowBtn = false;
		btn_main.setImageDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.drawable.sevenm_menu_switch_off));
		Animation cn = AnimationUtils.loadAnimation(context,
				R.anim.sevenm_out_to_bottom);
		LinearLayout_reflash.startAnimation(cn);
		LinearLayout_filter.startAnimation(cn);
		LinearLayout_sort.startAnimation(cn);
		LinearLayout_one.startAnimation(cn);
		LinearLayout_two.startAnimation(cn);
		// Rows stay VISIBLE while sliding out and become GONE only in onAnimationEnd, so they do
		// not vanish before the animation plays.
		cn.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				LinearLayout_reflash.setVisibility(View.GONE);
				LinearLayout_filter.setVisibility(View.GONE);
				LinearLayout_sort.setVisibility(View.GONE);
				LinearLayout_one.setVisibility(View.GONE);
				LinearLayout_two.setVisibility(View.GONE);
			}
		});
	}
	
	/**
	 * Affects only the main button; the shortcut rows keep their own visibility.
	 */
	public void showButton(boolean isShow) {
		DebugUtil.debug(TAG, "cdy显示主按钮" + isShow);
		if (isShow) {
			btn_main.setVisibility(View.VISIBLE);
		} else {
			btn_main.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 改变排序
	 */
	public void ChangeCurrentSort(){
		// Each page view is checked for null because it may not exist yet; a viewType outside 0–2
		// does nothing.
		switch(viewType){
		case 0:
			if (ScoreStatic.liveScoreView!=null) {
				ScoreStatic.liveScoreView.ChangeCurrentSort();
			}
			break;
		case 1:
			if (ScoreStatic.finishedView!=null) {
				ScoreStatic.finishedView.ChangeCurrentSort();
			}
			break;
		case 2:
			if (ScoreStatic.fixtureView!=null) {
				ScoreStatic.fixtureView.ChangeCurrentSort();
			}
			break;
		}
	}
	
	/**
	 * 刷新页面
	 */
	public void refreshView(){
		// Page 0 uses refresh(), while pages 1 and 2 use refreshList().
		switch(viewType){
		case 0:
			if (ScoreStatic.liveScoreView!=null) {
				ScoreStatic.liveScoreView.refresh();
			}
			break;
		case 1:
			if (ScoreStatic.finishedView!=null) {
				ScoreStatic.finishedView.refreshList();
			}
			break;
		case 2:
			if (ScoreStatic.fixtureView!=null) {
				ScoreStatic.fixtureView.refreshList();
			}
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		DebugUtil.debug(TAG, "cdyButtonMainButtonOnClick");
		// A linear interpolator gives the spin a constant speed; this handler does not expand or
		// collapse the rows itself, which happens only through BtnController.
		operatingAnim = AnimationUtils.loadAnimation(context, R.anim.sevenm_godegrees);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		btn_main.startAnimation(operatingAnim);
		// All six buttons share this handler, so the listener gets the clicked view to tell them
		// apart.
		if(OnMainButtonClickListener!=null){
			OnMainButtonClickListener.onMainButtonClick(v);
		}
		int id = v.getId();
		
		DebugUtil.debug(TAG, "主页面给的viewtype"+viewType);
	}
}
