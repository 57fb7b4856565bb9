/*
 * Builds a five-tab bottom bar from an inflated layout, skins each tab's icon, label and text
 * colour, and forwards tab clicks to one listener. initData must run before selectItemBg or
 * setCurrentToolbar. It inflates the layout into BottomMenuVG, binds the tab views and adds the
 * layout as this view's only child. A click first closes whichever of three global drop-down menus
 * is showing, and reaches the listener only when none is open. Selection uses setSelected, so each
 * tab's selector drawable and colour list decide how a selected tab looks.
 */
package com.dalrivo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvitra.R;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;

//底部菜单UI
public class BottomMenuView extends LinearLayout implements View.OnClickListener {
	private String tag = "xy-BottomMenuView:";
	public Context mContext;
	private LinearLayout BottomMenuVG;//底部菜单层
	private LinearLayout llBottomOne, llBottomTwo, llBottomThree,
			llBottomFour, llBottomFive;
	private ImageView imBottomOne, imBottomTwo, imBottomThree, imBottomFour,
			imBottomFive;
	private TextView tvBottomOne, tvBottomTwo, tvBottomThree, tvBottomFour,
			tvBottomFive;

	public LinearLayout lLayout_BottomMenu;

	public OnBottomMenuClickListener onBottomMenuClickListener;

	public BottomMenuView(Context context) {
		super(context);
	}

	public BottomMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// 事件
	public void setOnBottomMenuClickListener(
			OnBottomMenuClickListener onBottomMenuClickListener) {
		this.onBottomMenuClickListener = onBottomMenuClickListener;
	}

	/**
	 * The order matters: the layout must be inflated before initBottomMenu looks up views inside
	 * it, and it is added last. Calling this again replaces the bar with a fresh inflation and
	 * fresh click bindings.
	 */
	public void initData(Context context) {
		mContext = context;
		
		initMyView(context);

		initBottomMenu();

		BottomMenuView.this.addView(BottomMenuVG);
	}

	private void initMyView(final Context context) {
		// Clears any earlier bar so that repeated initData calls do not stack several bars.
		BottomMenuView.this.removeAllViews();
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a null root the attachToRoot flag has no effect; the inflated layout is added to
		// this view by hand afterwards.
		BottomMenuVG = (LinearLayout) inflater.inflate(
				R.layout.sevenm_bottom_menu_view, null, true);

		BottomMenuVG.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));

		BottomMenuVG
				.setBackgroundColor(ScoreStatic.skinController
						.getSkinColor(R.color.bottom_menu_bg));
		// An alpha of 204 out of 255 gives a background of about 80% opacity. Only the background
		// drawable is affected; icons and labels stay fully opaque.
		BottomMenuVG.getBackground().setAlpha(204);
		if (BottomMenuVG == null) {
			System.out.println(tag + "BottomMenuVG==null");
		}
	}

	/**
	 * Needs initData first, because it re-adds the stored BottomMenuVG rather than inflating a new
	 * one.
	 */
	public void setCurrentToolbar() {
		BottomMenuView.this.removeAllViews();

		hideBottomMenu();
		showMenuType();

		BottomMenuView.this.addView(BottomMenuVG);
	}

	@SuppressWarnings("static-access")
	public void showMenuType() {

	}

	/**
	 * Each tab goes through the same steps: look up its views, set a skinned icon selector, label
	 * and colour list, and register the click on the whole container. The listener therefore
	 * receives the llBottom container, not the icon or the text.
	 */
	public void initBottomMenu() {

		tvBottomOne = (TextView) BottomMenuVG.findViewById(R.id.tvBottomOne);
		imBottomOne = (ImageView) BottomMenuVG.findViewById(R.id.imBottomOne);
		llBottomOne = (LinearLayout) BottomMenuVG
				.findViewById(R.id.llBottomOne);
		imBottomOne.setImageDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.xml.sevenm_bt_bottom1_selector));
		tvBottomOne.setText(ScoreLangue.bottom_menu_live_score);
		tvBottomOne.setTextColor(ScoreStatic.skinController
				.getSkinColorList(R.color.sevenm_bt_bottom_text_selector));
		llBottomOne.setOnClickListener(this);

		tvBottomTwo = (TextView) BottomMenuVG.findViewById(R.id.tvBottomTwo);
		imBottomTwo = (ImageView) BottomMenuVG.findViewById(R.id.imBottomTwo);
		llBottomTwo = (LinearLayout) BottomMenuVG
				.findViewById(R.id.llBottomTwo);
		imBottomTwo.setImageDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.xml.sevenm_bt_bottom2_selector));
		tvBottomTwo.setText(ScoreLangue.bottom_menu_live_odds);
		tvBottomTwo.setTextColor(ScoreStatic.skinController
				.getSkinColorList(R.color.sevenm_bt_bottom_text_selector));
		llBottomTwo.setOnClickListener(this);

		tvBottomThree = (TextView) BottomMenuVG
				.findViewById(R.id.tvBottomThree);
		imBottomThree = (ImageView) BottomMenuVG
				.findViewById(R.id.imBottomThree);
		llBottomThree = (LinearLayout) BottomMenuVG
				.findViewById(R.id.llBottomThree);
		imBottomThree.setImageDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.xml.sevenm_bt_bottom3_selector));
		tvBottomThree.setText(ScoreLangue.bottom_menu_matchs_finished);
		tvBottomThree.setTextColor(ScoreStatic.skinController
				.getSkinColorList(R.color.sevenm_bt_bottom_text_selector));
		llBottomThree.setOnClickListener(this);

		tvBottomFour = (TextView) BottomMenuVG.findViewById(R.id.tvBottomFour);
		imBottomFour = (ImageView) BottomMenuVG.findViewById(R.id.imBottomFour);
		llBottomFour = (LinearLayout) BottomMenuVG
				.findViewById(R.id.llBottomFour);
		imBottomFour.setImageDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.xml.sevenm_bt_bottom4_selector));
		tvBottomFour.setText(ScoreLangue.bottom_menu_database);
		tvBottomFour.setTextColor(ScoreStatic.skinController
				.getSkinColorList(R.color.sevenm_bt_bottom_text_selector));
		llBottomFour.setOnClickListener(this);

		tvBottomFive = (TextView) BottomMenuVG.findViewById(R.id.tvBottomFive);
		imBottomFive = (ImageView) BottomMenuVG.findViewById(R.id.imBottomFive);
		llBottomFive = (LinearLayout) BottomMenuVG
				.findViewById(R.id.llBottomFive);

		// Both branches set the same label; only the icon selector differs.
		if (ScoreStatic.LANGUAGE_ID == 6) {// 越南语特判
			tvBottomFive.setText(ScoreLangue.bottom_menu_news);
			imBottomFive.setImageDrawable(ScoreStatic.skinController
					.getSkinDrawable(R.xml.sevenm_bt_bottom5_vn_selector));
		} else {
			tvBottomFive.setText(ScoreLangue.bottom_menu_news);
			imBottomFive.setImageDrawable(ScoreStatic.skinController
					.getSkinDrawable(R.xml.sevenm_bt_bottom5_selector));
		}
		tvBottomFive.setTextColor(ScoreStatic.skinController
				.getSkinColorList(R.color.sevenm_bt_bottom_text_selector));
		llBottomFive.setOnClickListener(this);
	}

	public void hideBottomMenu() {

	}

	/**
	 * Only one menu is closed per click, checked in the order live score, live odds, finished. A
	 * click that closes a menu is not forwarded to the listener. With no listener set, nothing
	 * happens, and open menus stay open.
	 */
	@Override
	public void onClick(View v) {
		if (onBottomMenuClickListener != null) {
			if (ScoreStatic.liveScoreView != null
					&& ScoreStatic.liveScoreView.ddmLiveScoreDropMenu
							.isVisiable()) {
				ScoreStatic.liveScoreView.hideDropDownMenu();
			} else if (ScoreStatic.liveOddsView != null
					&& ScoreStatic.liveOddsView.ddmLiveOddsDropMenu
							.isVisiable()) {
				ScoreStatic.liveOddsView.hideDropDownMenu();
			} else if (ScoreStatic.finishedandfixtureView != null
					&& ScoreStatic.finishedandfixtureView.ddmFinishedDropMenu
							.isVisiable()) {
				ScoreStatic.finishedandfixtureView.hideDropDownMenu();
			} else {
				onBottomMenuClickListener.onBottomMenuClick(v);
			}
		}
	}

	/**
	 * Indexes 0 to 4 map to tabs One to Five. Any other value just clears the selection. Clearing
	 * first keeps at most one tab selected.
	 */
	public void selectItemBg(int index) {
		cleanItemBg();
		switch (index) {
		case 0:
			tvBottomOne.setSelected(true);
			imBottomOne.setSelected(true);
			break;

		case 1:
			tvBottomTwo.setSelected(true);
			imBottomTwo.setSelected(true);
			break;
		case 2:
			tvBottomThree.setSelected(true);
			imBottomThree.setSelected(true);
			break;
		case 3:
			tvBottomFour.setSelected(true);
			imBottomFour.setSelected(true);
			break;
		case 4:
			tvBottomFive.setSelected(true);
			imBottomFive.setSelected(true);
			break;
		}
	}

	/**
	 * Resets both the label and the icon of every tab, since each one has its own selector.
	 */
	private void cleanItemBg() {
		tvBottomOne.setSelected(false);
		tvBottomTwo.setSelected(false);
		tvBottomThree.setSelected(false);
		tvBottomFour.setSelected(false);
		tvBottomFive.setSelected(false);

		imBottomOne.setSelected(false);
		imBottomTwo.setSelected(false);
		imBottomThree.setSelected(false);
		imBottomFour.setSelected(false);
		imBottomFive.setSelected(false);
	}

	/**
	 * Receives the tapped tab container, so implementations can tell tabs apart by its id.
	 */
	public interface OnBottomMenuClickListener {
		void onBottomMenuClick(View v);
	}

}
