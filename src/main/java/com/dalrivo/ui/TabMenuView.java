/*
 * A tab strip of up to five tabs that is filled from an inflated layout and re-labelled according
 * to a numeric toolbar id. initData must run first, since it inflates the layout and looks up the
 * tab views that every other method uses. setCurrentToolbar or setMenuTab then chooses how many
 * tabs show and their labels. A click clears every tab, marks the clicked one, and passes the
 * toolbar id and the clicked container to the registered listener. The colour from changeColor is
 * stored in colorValue and overrides the skin's "on" colour each time a tab is marked.
 */
package com.dalrivo.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvitra.R;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;

import java.util.ArrayList;

public class TabMenuView extends LinearLayout implements
		View.OnClickListener {
	private final String TAG = "xy-TabMenuView:";
	/**
	 * Starts at -1 so that the first setCurrentToolbar call always rebuilds the strip, whatever id
	 * it is given.
	 */
	public int currentToolbar = -1;
	public ArrayList<View> listView = null;
	public boolean sort = false;
	private LinearLayout TabMenuVG; // 标签菜单布局容器
	private View[] menuTabs = null; // 选中条数组
	private LinearLayout[] menuTabLinearLayouts = null; // 标签的LinearLayout对象
	private TextView[] menuTabTexts = null; // 显示标签的TextView对象
	private View[] menuLine = null; // 显示标签之间竖线的View

	/**
	 * Receives each tab click after the selection state has already been updated; stays null until
	 * set, and clicks are then handled only locally.
	 */
	public OnTabMenuClickListener onTabMenuClickListener;
	/**
	 * 点击事件，返回所操作的Toolbar 以及被点击对象
	 * 
	 */
	public interface OnTabMenuClickListener {
		/**
		 * 
		 * @param toolbarID
		 *            所操作的Toolbar对象
		 * 
		 */
		void onTabMenuClick(int toolbarID, View view);
	}

	public void setOnTabMenuClickListener(
			OnTabMenuClickListener onTabMenuClickListener) {
		this.onTabMenuClickListener = onTabMenuClickListener;
	}

	/**
	 * Set by showTabIndex with its 1-based index; 0 means no tab has been chosen through it yet.
	 */
	public int pageIndex = 0; // 当前选中标签
	public LinearLayout lLayout_TabMenu; // LinearLayout对象
	public Context context; // Activity对象句柄

	/**
	 * Neither constructor inflates anything, so initData must be called before any other method or
	 * the tab fields are still null.
	 */
	public TabMenuView(Context context) {
		super(context);
	}

	public TabMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 初始化数据
	 * 
	 * @param context
	 *            Activity引用实例
	 */
	public void initData(Context context) {
		this.context = context;
		// The order matters: initTabMenu looks views up inside the layout that initMyView
		// inflates, and changeColor recolours views that initTabMenu has just found.
		initMyView(context);
		initTabMenu();
		changeColor();
	}

	private void initMyView(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with a null root drops the layout parameters of the XML root, so the next line
		// sets full width and wrap-content height explicitly.
		TabMenuVG = (LinearLayout) inflater.inflate(
				R.layout.sevenm_tab_menu_view_new, null, true);
		TabMenuVG.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		TabMenuVG.setBackgroundColor(0xffffffff);
		if (TabMenuVG == null) {
			DebugUtil.debug(TAG, "TabMenuVG==null");
		}
	}

	/**
	 * 设置Toolbar对象
	 * 
	 * @param menuToolbar
	 *            Toolbar类型，决定显示的标签。8:帐号信息
	 */
	public void setCurrentToolbar(int menuToolbar) {
		// Calling again with the current id does nothing, so labels are not refreshed until the id
		// changes.
		if (currentToolbar != menuToolbar) {
			// Detaches the layout before it is added back at the end; adding a view that already
			// has a parent would throw.
			this.removeAllViews();
			currentToolbar = menuToolbar;
			// Each known id picks how many tabs show and their labels; for example 10 gives type
			// 4, so all five tabs show. An unrecognised id changes no labels or visibility but
			// still reattaches the layout.
			if (currentToolbar == 8) // 帐号信息
			{
				showMenuType(1, ScoreLangue.tab_menu_usserinfo,
						ScoreLangue.tab_menu_attention, "", "", "");
			}
			else if (currentToolbar == 14) {
				showMenuType(1, ScoreLangue.tab_menu_finished,
						ScoreLangue.tab_menu_finodds, "", "", "");
			}
			else if (currentToolbar == 16) {
				// The third label depends on ScoreStatic.IsFootBall(), and it is read only when
				// the toolbar id changes.
				showMenuType(2, ScoreLangue.tab_menu_odds_asia,
						ScoreLangue.tab_menu_odds_europe, ScoreStatic.IsFootBall() ? 
								ScoreLangue.tab_menu_odds_size : ScoreLangue.odds_note_size_sum, "", "");
			} else if (currentToolbar == 17) {
				showMenuType(1, ScoreLangue.tab_menu_fixture,
						ScoreLangue.tab_menu_fixodds, "", "", "");
			} else if (currentToolbar == 10) {
				showMenuType(4, ScoreLangue.tab_menu_status_all,
						ScoreLangue.tab_menu_status_un,
						ScoreLangue.tab_menu_status_going,
						ScoreLangue.tab_menu_status_gone,
						ScoreLangue.tab_menu_attention);
			} else if (currentToolbar == 11) {
				showMenuType(2, ScoreLangue.tab_menu_odds_asia,
						ScoreLangue.tab_menu_odds_europe, ScoreStatic.IsFootBall() ? 
								ScoreLangue.tab_menu_odds_size : ScoreLangue.odds_note_size_sum, "", "");
			} 
			else if (currentToolbar == 15) {
				// Language ids up to 2 get five tabs, including the recommend filter; all others
				// get four tabs without it.
				if(ScoreStatic.LANGUAGE_ID<=2){
					showMenuType(4, ScoreLangue.afilter_all,
							ScoreLangue.filter_recommend,ScoreLangue.afilter_footballlottery,
							ScoreLangue.afilter_Competescolor,ScoreLangue.afilter_Singlefield);
				}else{
					showMenuType(3, ScoreLangue.afilter_all,
							ScoreLangue.afilter_footballlottery,
							ScoreLangue.afilter_Competescolor,
							ScoreLangue.afilter_Singlefield,"");
				}
			} else if (currentToolbar == 47) {
				showMenuType(1, ScoreLangue.afilter_all,
						ScoreLangue.filter_recommend, "", "", "");
			}

			addView(TabMenuVG);
		}
	}

	/**
	 * 根据当前Activity显示不同的的标签页
	 * 
	 * @param type
	 *            显示类型，1:设置前两个标签 2:显示三个标签 3:显示四个标签 4:显示五个标签
	 */
	public void showMenuType(int type, String OneStr, String TwoStr,
			String ThreeStr, String FourStr, String FiveStr) {
		// Tabs one and two are never hidden here; type n shows n+1 tabs, so type 3 shows four and
		// ignores FiveStr. Hidden tabs keep their old text, and any other type leaves everything
		// unchanged.
		switch (type) {
		case 1:
			llThreeMain.setVisibility(View.GONE);
			llFourMain.setVisibility(View.GONE);
			llFiveMain.setVisibility(View.GONE);
			tvOne.setText(OneStr);
			tvTwo.setText(TwoStr);
			break;
		case 2:
			llThreeMain.setVisibility(View.VISIBLE);
			llFourMain.setVisibility(View.GONE);
			llFiveMain.setVisibility(View.GONE);
			tvOne.setText(OneStr);
			tvTwo.setText(TwoStr);
			tvThree.setText(ThreeStr);
			break;
		case 3:
			llThreeMain.setVisibility(View.VISIBLE);
			llFourMain.setVisibility(View.VISIBLE);
			llFiveMain.setVisibility(View.GONE);
			tvOne.setText(OneStr);
			tvTwo.setText(TwoStr);
			tvThree.setText(ThreeStr);
			tvFour.setText(FourStr);
			break;
		case 4:
			llThreeMain.setVisibility(View.VISIBLE);
			llFourMain.setVisibility(View.VISIBLE);
			llFiveMain.setVisibility(View.VISIBLE);
			tvOne.setText(OneStr);
			tvTwo.setText(TwoStr);
			tvThree.setText(ThreeStr);
			tvFour.setText(FourStr);
			tvFive.setText(FiveStr);
			break;
		default:
			break;
		}

	}

	/**
	 * Filled by initTabMenu; the ll fields are the clickable containers, the tv fields the labels
	 * and the ivSel fields the selection bars.
	 */
	LinearLayout llOneMain, llTwoMain, llThreeMain, llFourMain, llFiveMain;
	TextView tvOne, tvTwo, tvThree, tvFour, tvFive;
	TextView ivOneSel, ivTwoSel, ivThreeSel, ivFourSel, ivFiveSel;

	/**
	 * 初始化组件
	 */
	public void initTabMenu() {
		// All lookups assume the inflated layout contains every id; a missing id gives null and
		// fails on the next call.
		LinearLayout llTabMenuMain = (LinearLayout) TabMenuVG
				.findViewById(R.id.llTabMenuMain);// 大背景
		llTabMenuMain.setBackgroundColor(0xffffffff);

		// Tab one starts with the "on" text colour and the other four with "off", so the strip
		// opens with the first tab looking selected.
		llOneMain = (LinearLayout) TabMenuVG.findViewById(R.id.llOneMain);
		llOneMain.setOnClickListener(this);
		tvOne = (TextView) TabMenuVG.findViewById(R.id.tvOne);
		tvOne.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.newTabFontColor_on));
		ivOneSel = (TextView) TabMenuVG.findViewById(R.id.ivOneSel);
		ivOneSel.setBackgroundColor(ScoreStatic.skinController
				.getSkinColor(R.color.newTabFontColor_on));

		llTwoMain = (LinearLayout) TabMenuVG.findViewById(R.id.llTwoMain);
		llTwoMain.setOnClickListener(this);
		tvTwo = (TextView) TabMenuVG.findViewById(R.id.tvTwo);
		tvTwo.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.newTabFontColor_off));
		ivTwoSel = (TextView) TabMenuVG.findViewById(R.id.ivTwoSel);
		ivTwoSel.setBackgroundColor(ScoreStatic.skinController
				.getSkinColor(R.color.newTabFontColor_on));

		llThreeMain = (LinearLayout) TabMenuVG.findViewById(R.id.llThreeMain);
		llThreeMain.setOnClickListener(this);
		tvThree = (TextView) TabMenuVG.findViewById(R.id.tvThree);
		tvThree.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.newTabFontColor_off));
		ivThreeSel = (TextView) TabMenuVG.findViewById(R.id.ivThreeSel);
		ivThreeSel.setBackgroundColor(ScoreStatic.skinController
				.getSkinColor(R.color.newTabFontColor_on));

		llFourMain = (LinearLayout) TabMenuVG.findViewById(R.id.llFourMain);
		llFourMain.setOnClickListener(this);
		tvFour = (TextView) TabMenuVG.findViewById(R.id.tvFour);
		tvFour.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.newTabFontColor_off));
		ivFourSel = (TextView) TabMenuVG.findViewById(R.id.ivFourSel);
		ivFourSel.setBackgroundColor(ScoreStatic.skinController
				.getSkinColor(R.color.newTabFontColor_on));

		llFiveMain = (LinearLayout) TabMenuVG.findViewById(R.id.llFiveMain);
		llFiveMain.setOnClickListener(this);
		tvFive = (TextView) TabMenuVG.findViewById(R.id.tvFive);
		tvFive.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.newTabFontColor_off));
		ivFiveSel = (TextView) TabMenuVG.findViewById(R.id.ivFiveSel);
		ivFiveSel.setBackgroundColor(ScoreStatic.skinController
				.getSkinColor(R.color.newTabFontColor_on));

		// The arrays hold only tabs one to four, so setMenuTab can never show or label tab five.
		menuTabs = new View[4]; // 选中条数组
		menuTabLinearLayouts = new LinearLayout[4]; // 标签的LinearLayout对象
		menuTabTexts = new TextView[4]; // 显示标签的TextView对象

		menuTabs[0] = ivOneSel;
		menuTabs[1] = ivTwoSel;
		menuTabs[2] = ivThreeSel;
		menuTabs[3] = ivFourSel;

		menuTabLinearLayouts[0] = llOneMain;
		menuTabLinearLayouts[1] = llTwoMain;
		menuTabLinearLayouts[2] = llThreeMain;
		menuTabLinearLayouts[3] = llFourMain;

		menuTabTexts[0] = tvOne;
		menuTabTexts[1] = tvTwo;
		menuTabTexts[2] = tvThree;
		menuTabTexts[3] = tvFour;
		
	}

	/**
	 * 设置标签的文字和关键字
	 * 
	 * @param menuTexts
	 *            标签的字符串数组
	 * @param menuTags
	 *            关键字
	 */
	public void setMenuTab(String[] menuTexts, String[] menuTags) {
		// 不管显示几个先都隐藏起来
		for (int i = 0; i < menuTabLinearLayouts.length; i++) {
			menuTabLinearLayouts[i].setVisibility(View.GONE);
		}

		// Shows at most four tabs, the array length, even if more texts are given; menuTags needs
		// at least as many entries as the tabs shown.
		for (int i = 0; i < menuTexts.length && i != menuTabs.length; i++) {
			if (i > 0 && menuLine != null) {
				menuLine[i].setVisibility(View.VISIBLE);
			}
			menuTabLinearLayouts[i].setVisibility(View.VISIBLE);
			// The tag rides on the container, which is the view handed to the click listener.
			menuTabLinearLayouts[i].setTag(menuTags[i]);
			menuTabTexts[i].setText(menuTexts[i]);
		}
		// Detaches the layout first, as setCurrentToolbar does, since it may already be attached.
		this.removeAllViews();
		addView(TabMenuVG);
	}

	/**
	 * 设置标签选择线的位置
	 * 
	 * @param value
	 *            value为索引值
	 */
	public void showTabIndex(int value) {
		// Only marks the given tab and never clears the others, so call hideAllTab first (as
		// onClick does) or two tabs can appear selected.
		pageIndex = value;
		switch (value) {
		case 1:
			ivOneSel.setVisibility(VISIBLE);
			tvOne.setTextColor(ScoreStatic.skinController
					.getSkinColor(R.color.newTabFontColor_on));
			// The skin colour is set first, then replaced by the changeColor colour once one has
			// been stored.
			if(colorValue != -1){
				tvOne.setTextColor(colorValue);
			}
			break;
		case 2:
			ivTwoSel.setVisibility(VISIBLE);
			tvTwo.setTextColor(ScoreStatic.skinController
					.getSkinColor(R.color.newTabFontColor_on));
			if(colorValue != -1){
				tvTwo.setTextColor(colorValue);
			}
			break;
		case 3:
			ivThreeSel.setVisibility(VISIBLE);
			tvThree.setTextColor(ScoreStatic.skinController
					.getSkinColor(R.color.newTabFontColor_on));
			if(colorValue != -1){
				tvThree.setTextColor(colorValue);
			}
			break;
		case 4:
			ivFourSel.setVisibility(VISIBLE);
			tvFour.setTextColor(ScoreStatic.skinController
					.getSkinColor(R.color.newTabFontColor_on));
			if(colorValue != -1){
				tvFour.setTextColor(colorValue);
			}
			break;
		case 5:
			ivFiveSel.setVisibility(VISIBLE);
			tvFive.setTextColor(ScoreStatic.skinController
					.getSkinColor(R.color.newTabFontColor_on));
			if(colorValue != -1){
				tvFive.setTextColor(colorValue);
			}
			break;
		// Any index outside 1 to 5 still updates pageIndex but changes no view.
		default:
			break;
		}

	}

	/**
	 * Time of the most recent click in milliseconds since the epoch, set at the start of onClick.
	 */
	long lastClick;
	/**
	 * -1 means changeColor has not stored a colour; an opaque white parses to the same int
	 * (0xffffffff) and is treated the same way.
	 */
	int  colorValue = -1;
	/**
	 * INVISIBLE rather than GONE keeps each bar's space, so tab heights do not shift when the
	 * selection moves.
	 */
	public void hideAllTab(){
		tvOne.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.newTabFontColor_off));
		ivOneSel.setVisibility(INVISIBLE);
		tvTwo.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.newTabFontColor_off));
		ivTwoSel.setVisibility(INVISIBLE);
		tvThree.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.newTabFontColor_off));
		ivThreeSel.setVisibility(INVISIBLE);
		tvFour.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.newTabFontColor_off));
		ivFourSel.setVisibility(INVISIBLE);
		tvFive.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.newTabFontColor_off));
		ivFiveSel.setVisibility(INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		lastClick = System.currentTimeMillis();
		int id = v.getId();
		// Clearing first and then marking one tab leaves exactly one tab selected.
		hideAllTab();
		
		if (id == R.id.llOneMain) {
			showTabIndex(1);
		} else if (id == R.id.llTwoMain) {
			showTabIndex(2);
		} else if (id == R.id.llThreeMain) {
			showTabIndex(3);
		} else if (id == R.id.llFourMain) {
			showTabIndex(4);
		} else if (id == R.id.llFiveMain) {
			showTabIndex(5);
		}
		// Runs for every click, including a click on the tab that is already selected.
		if (onTabMenuClickListener != null) {
			onTabMenuClickListener.onTabMenuClick(currentToolbar, v);
		}
	}

	public void changeColor() {
		String color = ScoreStatic.tabMenuColor;
		DebugUtil.debug(TAG,"改变选中条的颜色" + color);
		// Color.parseColor throws IllegalArgumentException for a string it cannot parse, such as
		// an empty string, so initData fails too.
		colorValue = Color.parseColor(color);
		// Only tab one's text is recoloured, matching its starting selected state from
		// initTabMenu; the other tabs pick up colorValue when showTabIndex marks them.
		tvOne.setTextColor(colorValue);
		ivOneSel.setBackgroundColor(colorValue);
		ivTwoSel.setBackgroundColor(colorValue);
		ivThreeSel.setBackgroundColor(colorValue);
		ivFourSel.setBackgroundColor(colorValue);
		ivFiveSel.setBackgroundColor(colorValue);
	}

}
