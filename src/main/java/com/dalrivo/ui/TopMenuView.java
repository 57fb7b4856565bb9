/*
 * Builds a configurable title bar that shows a different set of buttons and a title for each
 * screen. initData inflates one layout into topMenuVG and colors it, and it must run before any
 * other call that touches topMenuVG. setCurrentToolbar maps a screen number to a layout type and a
 * title, then calls showMenuType. showMenuType hides every known widget, looks up and styles the
 * ones its type needs, and registers this view as their click handler. onClick passes the current
 * screen number and the clicked view to the OnTopMenuClickListener. Widget fields stay null until
 * some init helper looks them up, which is why most setters check for null.
 */
package com.dalrivo.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvitra.R;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.controller.OddsController;

import java.util.ArrayList;

/**
 * A LinearLayout whose only child is the inflated topMenuVG, re-added by setCurrentToolbar. Every
 * button it shows reports clicks to this object through View.OnClickListener.
 */
public class TopMenuView extends LinearLayout implements View.OnClickListener{
	/**
	 * Prefix for every DebugUtil.debug message written by this class.
	 */
	private final String TAG = "xy-TopMenuView:";
	public LinearLayout lLayout_topMenu ;
	
	//中间标题
	TextView tvCenterText ;
	//中间标题靠左
	TextView tvCenterTextLeft ;
	//左侧按钮上的文字
	TextView tvLeftOneText ;
	/**
	 * Read only by setCenterText, which skips it while it is null.
	 */
	TextView tvRightTowText ;
	//右侧按钮上的文字，单行
	TextView tvRightOneText ;
	//右侧按钮上的文字，多行
	TextView tvRightHelpText ;
	
	//左侧返回按钮
	LinearLayout llLeftBack ;
	TextView tvLeftBack ;
	
	//左侧刷新按钮
	LinearLayout llLeftRefresh ;
	ImageView ivLeftRefresh ;
	
	//右侧帮助按钮
	LinearLayout llRightHelp ;
	TextView tvRightHelp ;
	
	//右侧盈亏类型按钮
	LinearLayout llRightOddsType ;
	TextView tvRightOddsType ;
	
	//右侧比分显示按钮
	LinearLayout llRightScoreLog ;
	ImageView ivRightScoreLog ;
	
	//右侧时间按钮
	LinearLayout llRightDate ;
	ImageView ivRightDate ;
	
	//右侧筛选按钮
	LinearLayout llRightFilt ;
	ImageView ivRightFilt ;
	
	//右侧公司按钮
	LinearLayout llRightCompany ;
	TextView tvRightCompany ;
	
	//右侧世界杯按钮
	LinearLayout llRightWorldCup ;
	TextView tvRightWorldCup ;
	
	//右侧赔率变化按钮
	FrameLayout flRightOddsChange ;
	LinearLayout llRightOddsChange ;
	ImageView ivRightOddsChange ;
	/**
	 * Small dot over the odds-change button; it starts GONE and refreshOddsChangeIco toggles it.
	 */
	ImageView ivRightOddsChangeTip ;
	
	//右侧排序按钮
	LinearLayout llRightSort ;
	ImageView ivRightSort ;
	
	//右侧讨论区按钮
	LinearLayout llRightDiscuss ;
	ImageView ivRightDiscuss ;
	
	//右侧自定义按钮
	LinearLayout llRightDefine;
	TextView tvRightDefine ;
	
	//右侧刷新按钮
	LinearLayout llRightRefresh ;
	ImageView ivRightRefresh ;
	
	//右侧搜索按钮
	LinearLayout llRightSearch ;
	ImageView ivRightSearch ;
	
	//右侧下拉按钮
	LinearLayout llRightDrop ;
	ImageView ivRightDrop ;
	
	/**
	 * Neither constructor inflates anything, so initData(context) must follow before
	 * setCurrentToolbar or changeColor is used.
	 */
	public TopMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}
	
	public TopMenuView(Context context) {
		super(context);
		
	}
	//定义本View中包含的控件的父布局，用于自定义背景色或采用选择器的颜色配置
	private LinearLayout topMenuVG ;
	/**
	 * Stored by initData.
	 */
	public Context context ;
	
	public ArrayList<View> listView = null ;
	
	
	/**
	 * Order matters: initMyView creates topMenuVG, and changeColor then writes to it, so
	 * changeColor would throw a NullPointerException if it ran first.
	 */
	public void initData(Context context){
		this.context = context ;
		
		initMyView(context) ;
		changeColor();
	}
	
	/**
	 * Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
	 * IllegalArgumentException for a string it can't read. setBackgroundColor replaces the skin
	 * drawable set in initMyView. The method can be called again later to apply a new
	 * ScoreStatic.tabMenuColor.
	 */
	public void changeColor(){
		String tabMenuColor = ScoreStatic.tabMenuColor ;
		DebugUtil.debug(TAG, "改变顶部菜单的颜色"+tabMenuColor) ;
		int color = Color.parseColor(tabMenuColor) ;
		topMenuVG.setBackgroundColor(color);
	}
	
	/**
	 * Inflates the layout without attaching it to this view. With a null root the attach flag has
	 * no effect, so inflate returns the layout's own root LinearLayout. That root stays detached
	 * until setCurrentToolbar adds it.
	 */
	private void initMyView(Context context){
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		//使用inflater加载一个布局并将其转换为视图   
       topMenuVG = (LinearLayout)inflater.inflate(R.layout.sevenm_top_menu_view, null, true);
       // Inflating with a null parent drops the root's XML layout params, so full width and
       // wrap-content height are set here by hand; FILL_PARENT has the same value as MATCH_PARENT.
       LayoutParams lParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
       
       topMenuVG.setLayoutParams(lParams) ;
    	
       // Initial skin background; initData replaces it straight away through changeColor.
       topMenuVG.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.color.newTabFontColor_on)) ;
   	
       
       if(topMenuVG==null){
       	DebugUtil.debug(TAG, "topMenuVG==null") ;
       }
 
	}
	
	/**
	 * Starts at -1 so the first setCurrentToolbar call passes the inequality check for any screen
	 * number. The value is also passed to every click callback.
	 */
	public int currentToolbar = -1;

	/**
	 * Set through setOnClearOrBackListener; only the search box wired in menu type 14 calls it,
	 * and that happens when the user searches or leaves search.
	 */
	public OnClearOrBackListener onClearOrBackListener = null;

	public interface OnClearOrBackListener{
		void onSearch(String text);
		void onBack();
	}

	/**
	 * Can be set before or after menu type 14 is shown, because the search callbacks read this
	 * field at event time.
	 */
	public void setOnClearOrBackListener(OnClearOrBackListener onClearOrBackListener) {
		this.onClearOrBackListener = onClearOrBackListener;
	}

	//根据工具栏编号切换顶部菜单样式
	public void setCurrentToolbar(int toolbar){
		// Repeating the current number returns at once without rebuilding the bar. Numbers that no
		// branch handles (for example 1, 7 or 34) still clear the view and update currentToolbar,
		// which leaves the bar empty.
		if(currentToolbar!=toolbar){
			
			// topMenuVG is this view's child from the last call, so it is removed first. Adding a
			// view that still has a parent would throw IllegalStateException.
			this.removeAllViews() ;
			
			currentToolbar = toolbar;
			if (currentToolbar == 3) {
				// Type 6 sets the right button through initRightDefine(6). The text set on the
				// next line overrides that, so it must come after showMenuType.
				showMenuType(6, ScoreLangue.top_menu_login);
				
				tvRightDefine.setText(ScoreLangue.top_menu_register);
				this.addView(topMenuVG) ;
			} else if (currentToolbar == 5) {
				// As for 3: type 6 sets the define label, and this line then replaces it with the
				// confirm text.
				showMenuType(6, ScoreLangue.top_menu_register);
				
				tvRightDefine.setText(ScoreLangue.all_confirm_text) ;
				this.addView(topMenuVG);
			} else if (currentToolbar == 8) {
				showMenuType(8, ScoreLangue.top_menu_user_info);
				this.addView(topMenuVG);
			} else if (currentToolbar == 9) {
				showMenuType(3, ScoreLangue.top_menu_user_info);
				this.addView(topMenuVG) ;
			} else if (currentToolbar == 10) {
				// For example, 10 uses type 9 with the live-score title. The company label is then
				// written to a button that hideTopMenu has hidden; showRightCompany can reveal it
				// later. setRightCompanyText does nothing while tvRightCompany is still null.
				showMenuType(9, ScoreLangue.top_menu_live_score);
				setRightCompanyText(ScoreLangue.top_menu_company) ;
				this.addView(topMenuVG) ;
			} else if (currentToolbar == 11) {
				showMenuType(9, ScoreLangue.top_menu_live_odds);
				setRightCompanyText(ScoreLangue.top_menu_company) ;
				// The odds trend button, whose click and red-dot tip LiveOdds handles.
				initRightOddsChange() ;
				// Shown only after showMenuType returns, because hideTopMenu inside it hides
				// flRightOddsChange.
				flRightOddsChange.setVisibility(VISIBLE) ;
				flRightOddsChange.setOnClickListener(this) ;
				this.addView(topMenuVG);
			} else if (currentToolbar == 12) {
				showMenuType(10, ScoreLangue.top_menu_database);
				this.addView(topMenuVG);
			} else if (currentToolbar == 13) {
				showMenuType(4, ScoreLangue.top_menu_more);
				this.addView(topMenuVG);
			} else if (currentToolbar == 14) {
				showMenuType(5, ScoreLangue.top_menu_finishedAcourse);
				this.addView(topMenuVG);
			} else if (currentToolbar == 15) {
				showMenuType(6, ScoreLangue.top_menu_filter);
				this.addView(topMenuVG);
			} else if (currentToolbar == 16) {
				showMenuType(6, ScoreLangue.top_menu_company);
				this.addView(topMenuVG);
			} else if (currentToolbar == 17) {
				showMenuType(5, ScoreLangue.top_menu_finishedAcourse);
				this.addView(topMenuVG);
			}else if(currentToolbar == 18){
				showMenuType(1, ScoreLangue.top_menu_gameinfo) ;
				this.addView(topMenuVG);
			}else if(currentToolbar == 19){
				showMenuType(12, ScoreLangue.top_menu_gameinfo) ;
				this.addView(topMenuVG);
			}else if(currentToolbar == 22){
				showMenuType(1, ScoreLangue.top_menu_setting) ;
				DebugUtil.debug(TAG , "设置-设置-顶部菜单结束") ;
				this.addView(topMenuVG);//设置
			}else if(currentToolbar == 23){
				showMenuType(1, ScoreLangue.setting_system) ;
				DebugUtil.debug(TAG , "设置-系统设置-顶部菜单结束") ;
				this.addView(topMenuVG);//设置
			}else if(currentToolbar == 24){
				showMenuType(1, ScoreLangue.setting_notice) ;
				DebugUtil.debug(TAG , "设置-设置提醒-顶部菜单结束") ;
				this.addView(topMenuVG);//设置
			}else if(currentToolbar == 25){
				showMenuType(6, ScoreLangue.top_menu_feedback) ;
				DebugUtil.debug(TAG , "设置-设置提醒-顶部菜单结束") ;
				this.addView(topMenuVG);
			}else if(currentToolbar == 21){
				showMenuType(1, ScoreLangue.top_menu_odds_trend) ;
				DebugUtil.debug(TAG , "设置-指数动态-顶部菜单结束") ;
				this.addView(topMenuVG);//指数动态
			}else if(currentToolbar == 26){
				// The title is blank for this screen; a later setCenterText call fills whichever
				// title view the type uses.
				showMenuType(1, "") ;
				DebugUtil.debug(TAG , "设置-关于我们-顶部菜单结束") ;
				this.addView(topMenuVG);//关于我们
			}else if(currentToolbar == 27){
				showMenuType(1, "") ;
				DebugUtil.debug(TAG , "设置-资料库>>联赛列表-顶部菜单结束") ;
				this.addView(topMenuVG);//联赛列表
			}else if(currentToolbar == 28){
				showMenuType(1, "") ;
				DebugUtil.debug(TAG , "设置-资料库>>联赛详情-顶部菜单结束") ;
				this.addView(topMenuVG);//联赛详情
			}else if(currentToolbar == 40){
				showMenuType(8, "") ;
				DebugUtil.debug(TAG , "设置-资料库>>资料库--国家地图列表") ;
				this.addView(topMenuVG);//国家地图列表
			}else if(currentToolbar == 29){
				showMenuType(1, ScoreLangue.top_menu_slingle_odds) ;
				this.addView(topMenuVG);//单场赔率
			}else if(currentToolbar == 30){
			showMenuType(1, "") ;
			this.addView(topMenuVG);
		}else if(currentToolbar == 31){
			showMenuType(1, "") ;
			this.addView(topMenuVG);
		}else if(currentToolbar == 32){
			showMenuType(1, ScoreLangue.top_menu_help) ;
			this.addView(topMenuVG);//帮助
		}else if(currentToolbar == 33){
			showMenuType(1, ScoreLangue.top_menu_introduce) ;
			this.addView(topMenuVG);
		}else if(currentToolbar == 20){
			showMenuType(1, ScoreLangue.top_menu_new) ;
			this.addView(topMenuVG);
		}else if(currentToolbar == 39){
			showMenuType(1, ScoreLangue.setting_skin) ;
			DebugUtil.debug(TAG , "设置-设置提醒-顶部菜单结束") ;
			this.addView(topMenuVG);
		}else if(currentToolbar == 41){
			showMenuType(5, ScoreLangue.top_menu_finishedAcourse) ;
			this.addView(topMenuVG);
		}else if(currentToolbar == 42){
			showMenuType(1, ScoreLangue.top_menu_bookmark);
			this.addView(topMenuVG);
		}else if(currentToolbar == 43){
			showMenuType(16, ScoreLangue.top_menu_news_detail);
			this.addView(topMenuVG);
		}else if(currentToolbar == 44){
			showMenuType(14, ScoreLangue.top_menu_news);
			this.addView(topMenuVG);
		}else if(currentToolbar == 45){
			showMenuType(1, ScoreLangue.top_menu_news_search_result);
			this.addView(topMenuVG);
		}else if(currentToolbar == 46){
			showMenuType(1, ScoreLangue.top_menu_user_info_detail);
			this.addView(topMenuVG);
		}else if(currentToolbar == 48){
				showMenuType(1, "");
				this.addView(topMenuVG);
		}else if(currentToolbar == 49){
			showMenuType(1, "");
			this.addView(topMenuVG);
		}
		}
		
	}
	
	/**
	 * Switches the bar to one layout type, with center as its title text. Types 1–17 are handled,
	 * and any other value leaves every widget hidden. Each case first calls init helpers so the
	 * fields it uses are looked up. Each text view it shows is recolored from the skin's
	 * topMenuViewText color.
	 */
	public void showMenuType(int type,String center){
		// Hides every widget already looked up, so only the widgets of the new type end up
		// visible. Click listeners from earlier types stay attached to hidden widgets.
		hideTopMenu() ;
		switch (type) {
		case 1://(llLeftBack,tvLeftOneText)
			initLeftBack() ;
			initTvLeftOneText() ;

			llLeftBack.setVisibility(VISIBLE) ;
			llLeftBack.setOnClickListener(this) ;
			
			tvLeftOneText.setText(center) ;
			tvLeftOneText.setVisibility(VISIBLE) ;
			tvLeftOneText.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.topMenuViewText)) ;
			break;
		case 2://(llLeftRefresh,tvLeftOneText)
			initLeftRefresh() ;
			initTvLeftOneText() ;
			
			llLeftRefresh.setVisibility(VISIBLE) ;
			llLeftRefresh.setOnClickListener(this) ;
			
			tvLeftOneText.setText(center) ;
			tvLeftOneText.setVisibility(VISIBLE) ;
			tvLeftOneText.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.topMenuViewText)) ;
			
			break;
		case 3:	//llLeftRefresh,tvCenterText,llRightOddsType,llRightCompany,llRightSort
			initLeftRefresh() ;
			initTvCenterText() ;
			
			initRightOddsType() ;
			initRightCompany() ;
			initRightSort() ;
			
			llLeftRefresh.setVisibility(VISIBLE) ;
			llLeftRefresh.setOnClickListener(this) ;
			
			tvCenterText.setText(center) ;
			tvCenterText.setVisibility(VISIBLE) ;
			tvCenterText.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.topMenuViewText)) ;
			
			llRightOddsType.setVisibility(VISIBLE) ;
			llRightOddsType.setOnClickListener(this) ;
			
			llRightCompany.setVisibility(VISIBLE) ;
			llRightCompany.setOnClickListener(this) ;
			
			llRightSort.setVisibility(VISIBLE) ;
			llRightSort.setOnClickListener(this) ;
			break;
		case 4://(tvCenterText)
			initTvCenterText() ;
			tvCenterText.setText(center) ;
			tvCenterText.setVisibility(VISIBLE) ;
			tvCenterText.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.topMenuViewText)) ;
			break;
		// When the language id is not 6 and the sport is football, the left button and the vWidth
		// spacer are made INVISIBLE. INVISIBLE keeps their space, so the title does not shift.
		// Otherwise both are shown and the left button is clickable.
		case 5://(llLeftSlidebar,tvCenterText)
			if(ScoreStatic.LANGUAGE_ID != 6&&ScoreStatic.IsFootBall()){
				//llLeftSlidebar,tvCenterText
				initLeftSlidebar() ;
				llLeftBack.setVisibility(INVISIBLE);

				topMenuVG.findViewById(R.id.vWidth).setVisibility(INVISIBLE);
				initTvCenterText();
				tvCenterText.setText(center);
				tvCenterText.setVisibility(VISIBLE) ;
				tvCenterText.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.topMenuViewText)) ;
			}else{
				//llLeftSlidebar,tvCenterText
				initLeftSlidebar() ;
				initTvCenterText() ;

				llLeftBack.setVisibility(VISIBLE);
				llLeftBack.setOnClickListener(this);

				topMenuVG.findViewById(R.id.vWidth).setVisibility(VISIBLE);

				tvCenterText.setText(center) ;
				tvCenterText.setVisibility(VISIBLE) ;
				tvCenterText.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.topMenuViewText)) ;
			}
			// The world-cup button is only looked up and styled here; this case does not make it
			// visible.
			initRightWorldCup() ;
			initRightDrop() ;
			initRightDate() ;
			
			llRightDrop.setVisibility(VISIBLE) ;
			llRightDrop.setOnClickListener(this) ;

			llRightDate.setVisibility(VISIBLE);
			llRightDate.setOnClickListener(this);

			break;
		// Back button, centered title, and the define button on the right.
		case 6://(llLeftBack,tvCenterText,llRightDefine)
			initLeftBack() ;
			initTvCenterText() ;
			initRightDefine(type) ;
			llLeftBack.setVisibility(VISIBLE) ;
			llLeftBack.setOnClickListener(this) ;
			tvCenterText.setText(center) ;
			tvCenterText.setVisibility(VISIBLE) ;
			tvCenterText.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.topMenuViewText)) ;
			// initRightDefine ends with changeDefine(true), which sets a background color and
			// white text. Clearing the background here leaves only the white text.
			tvRightDefine.setBackgroundDrawable(null);
			llRightDefine.setVisibility(VISIBLE) ;
			llRightDefine.setOnClickListener(this) ;
			break;
		case 7://(tvRightOneText,llRightScoreLog,llRightDrop,llRightWorldCup)
			// Language 6 gets the side-bar button with a centered title. Other languages get the
			// title in tvRightOneText.
			if(ScoreStatic.LANGUAGE_ID == 6){
				initLeftSlidebar() ;
				initTvCenterText() ;
				llLeftBack.setVisibility(VISIBLE);
				llLeftBack.setOnClickListener(this);

				topMenuVG.findViewById(R.id.vWidth).setVisibility(VISIBLE);

				tvCenterText.setText(center) ;
				tvCenterText.setVisibility(VISIBLE) ;
				tvCenterText.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.topMenuViewText)) ;
			}else{
				initTvRightOneText() ;
				initRightWorldCup() ;
				tvRightOneText.setText(center) ;
				tvRightOneText.setVisibility(VISIBLE) ;
				tvRightOneText.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.topMenuViewText)) ;
			}
			initRightDrop() ;
			
			llRightDrop.setVisibility(VISIBLE) ;
			llRightDrop.setOnClickListener(this) ;
			
			// The score-log button is added only for football; for other sports it stays hidden by
			// hideTopMenu.
			if(ScoreStatic.IsFootBall()) {
				initRightScore();

				llRightScoreLog.setVisibility(VISIBLE);
				llRightScoreLog.setOnClickListener(this);
			}
			break;	
		case 8://(llLeftBack,tvCenterText,llRightRefresh)
			initLeftBack() ;
			initTvCenterText() ;
			initRightRefresh() ;
			llLeftBack.setVisibility(VISIBLE) ;
			llLeftBack.setOnClickListener(this) ;
			tvCenterText.setText(center) ;
			tvCenterText.setVisibility(VISIBLE) ;
			tvCenterText.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.topMenuViewText)) ;
			
			llRightRefresh.setVisibility(VISIBLE) ;
			llRightRefresh.setOnClickListener(this) ;
			break;	
			
		case 9://(llLeftSlidebar,tvCenterText,llRightWorldCup,llRightDrop)
			// For a language other than 6 with football, no left button is looked up or shown, so
			// llLeftBack stays hidden. The title goes to tvRightOneText instead of the center.
			if(ScoreStatic.LANGUAGE_ID != 6&&ScoreStatic.IsFootBall()){
				//tvRightOneText,llRightWorldCup,llRightDrop
				initTvRightOneText() ;
				tvRightOneText.setText(center) ;
				tvRightOneText.setVisibility(VISIBLE) ;
				tvRightOneText.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.topMenuViewText)) ;
			}else{
				//llLeftSlidebar,tvCenterText,llRightWorldCup,llRightDrop
				initLeftSlidebar() ;
				initTvCenterText() ;
				llLeftBack.setVisibility(VISIBLE) ;
				llLeftBack.setOnClickListener(this) ;
				tvCenterText.setText(center) ;
				tvCenterText.setVisibility(VISIBLE) ;
				tvCenterText.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.topMenuViewText)) ;
			}

			initRightWorldCup() ;
			initRightDrop() ;
			

			llRightDrop.setVisibility(VISIBLE) ;
			llRightDrop.setOnClickListener(this) ;
			break;
		case 10://(llLeftSlidebar,tvCenterText,llRightRefresh)
			// Same language and sport split as type 9, but with a refresh button on the right
			// instead of the drop button.
			if(ScoreStatic.LANGUAGE_ID != 6&&ScoreStatic.IsFootBall()){
				//tvRightOneText
				initTvRightOneText() ;
				tvRightOneText.setText(center) ;
				tvRightOneText.setVisibility(VISIBLE) ;
				tvRightOneText.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.topMenuViewText)) ;
			}else{
				//llLeftSlidebar,tvCenterText
				initLeftSlidebar() ;
				initTvCenterText() ;

				llLeftBack.setVisibility(VISIBLE) ;
				llLeftBack.setOnClickListener(this) ;

				tvCenterText.setText(center) ;
				tvCenterText.setVisibility(VISIBLE) ;
				tvCenterText.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.topMenuViewText)) ;
			}

			initRightRefresh() ;

			llRightRefresh.setVisibility(VISIBLE);
			llRightRefresh.setOnClickListener(this);
			break;
		case 11://(tvRightHelpText,llRightHelp)
			initTvRightHelpText() ;
			initRightHelp() ;
			tvRightHelpText.setText(center) ;
			tvRightHelpText.setVisibility(VISIBLE) ;
			tvRightHelpText.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.topMenuViewText)) ;
			llRightHelp.setVisibility(VISIBLE) ;
			
			llRightHelp.setOnClickListener(this) ;
			
			// The help button's label comes from ScoreLangue.top_menu_help; the center argument
			// goes only to tvRightHelpText.
			tvRightHelp.setText(ScoreLangue.top_menu_help) ;
			tvRightHelp.setVisibility(VISIBLE) ;
			tvRightHelp.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.topMenuViewText)) ;
			break;
			
		case 12://(llLeftBack,tvCenterText,llRightDiscuss)
			initLeftBack() ;
			initTvCenterText() ;
			
			// The icon starts as the discuss drawable; setRightDiscuss switches the icon and the
			// title later.
			initRightDiscuss() ;
			
			llLeftBack.setVisibility(VISIBLE) ;
			llLeftBack.setOnClickListener(this) ;
			tvCenterText.setText(center) ;
			tvCenterText.setVisibility(VISIBLE) ;
			tvCenterText.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.topMenuViewText)) ;
			llRightDiscuss.setVisibility(VISIBLE) ;
			llRightDiscuss.setOnClickListener(this) ;
			break;
		case 13://(tvRightOneText,llRightRefresh)
			initRightRefresh() ;
			initTvRightOneText() ;
			// The world-cup button is styled but not shown here.
			initRightWorldCup() ;

			llRightRefresh.setVisibility(VISIBLE) ;
			llRightRefresh.setOnClickListener(this) ;
			tvRightOneText.setText(center) ;
			tvRightOneText.setVisibility(VISIBLE) ;
			tvRightOneText.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.topMenuViewText)) ;
			break;	
			
		case 14://(llLeftBack,tvCenterText,llRightSearch)
			// Uses the side-bar style of the left button (width 81, side-bar image) even though
			// the heading names llLeftBack.
			initLeftSlidebar();
			initTvCenterText();
			llLeftBack.setVisibility(VISIBLE);
			llLeftBack.setOnClickListener(this);
			tvCenterText.setText(center) ;
			tvCenterText.setVisibility(VISIBLE) ;
			tvCenterText.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.topMenuViewText)) ;
			
			initRightSearch();
			llRightSearch.setVisibility(VISIBLE);
			llRightSearch.setOnClickListener(this);
			
			// etClearll must be looked up before its listener is set. Its visibility is not
			// changed here; switchTitleAndSearch toggles between the title and the search box.
			initSearchEditAndText();
			etClearll.setOnClearSearchListener(new EtClearLinearLayout.OnClearSearchListener() {
				@Override
				public void onSearch(String text) {
					// The outer listener is checked at each event, so search text and back presses
					// are dropped while it is null.
					if (onClearOrBackListener!=null){
						onClearOrBackListener.onSearch(text);
					}
				}

				@Override
				public void onBackClick() {
					if (onClearOrBackListener!=null){
						onClearOrBackListener.onBack();
					}
				}
			});
			
			break;
		case 15://(tvRightOneText,llRightRefresh,topMenuVG)
			initTvRightOneText() ;
			tvRightOneText.setText(center) ;
			tvRightOneText.setVisibility(VISIBLE) ;
			tvRightOneText.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.topMenuViewText)) ;
			
			initRightRefresh() ;
			llRightRefresh.setVisibility(VISIBLE) ;
			llRightRefresh.setOnClickListener(this) ;

			// The whole bar becomes clickable, so a tap on empty bar space reaches onClick with v
			// equal to topMenuVG. hideTopMenu does not remove this listener, so it stays after the
			// bar switches to another type.
			topMenuVG.setOnClickListener(this);
			break;	
			
			
		case 16://(llLeftBack,tvCenterText)
			initLeftBack();
			llLeftBack.setVisibility(VISIBLE) ;
			llLeftBack.setOnClickListener(this) ;
			
			initTvCenterText();
			// The title is made visible but its text is not set here, so it keeps earlier text
			// until setCenterText is called.
			tvCenterText.setVisibility(VISIBLE) ;
			
			break;
		case 17://(llLeftBack,tvLeftOneText)
			initLeftBack() ;
			initTvLeftOneText() ;
			llLeftBack.setVisibility(VISIBLE) ;
			llLeftBack.setOnClickListener(this) ;
			
			tvLeftOneText.setText(center) ;
			// The title text is set but kept INVISIBLE, which reserves its space without showing
			// it.
			tvLeftOneText.setVisibility(INVISIBLE) ;
			tvLeftOneText.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.topMenuViewText)) ;
			
			break;
		default:
			break;
		}
	}
	
	/**
	 * Sets every widget in the list to GONE, so hidden items take no space. hideView skips fields
	 * that are still null, which makes the call harmless before any init helper has run.
	 */
	public void hideTopMenu(){
		hideView(tvCenterText) ;
		hideView(tvCenterTextLeft) ;
		hideView(tvLeftOneText) ;
		hideView(tvRightOneText) ;
		hideView(tvRightHelpText) ;
		
		hideView(llLeftBack) ;
		hideView(llLeftRefresh) ;
		
		hideView(llRightHelp) ;
		hideView(llRightOddsType) ;
		hideView(llRightScoreLog) ;
		hideView(llRightDate) ;
		hideView(llRightCompany) ;
		hideView(llRightWorldCup) ;
		hideView(llRightFilt) ;
		hideView(flRightOddsChange) ;
		hideView(llRightSort) ;
		hideView(llRightDefine) ;
		hideView(llRightRefresh) ;
		hideView(llRightSearch) ;
		hideView(llRightDrop) ;
	}
	
	private void hideView(View v){
		if(v!=null){
			v.setVisibility(View.GONE);
		}
	}
	
	/**
	 * A single listener serves every screen; the toolbar number it receives tells the screens
	 * apart.
	 */
	public OnTopMenuClickListener onTopMenuClickListener ;
	
	public interface OnTopMenuClickListener{  
		void onTopMenuClick(int toolbar , View v) ; 
		} 
	
	public void setOnTopMenuClickListener(OnTopMenuClickListener l){
		this.onTopMenuClickListener = l ;
	}
	
	@Override
	public void onClick(View v) {
		if(onTopMenuClickListener!=null){
			onTopMenuClickListener.onTopMenuClick(currentToolbar, v) ;
		}
	}
	
	private long lastClick;
	/**
	 * The background always comes from filter_define_bg. When define is false, the text color
	 * depends on ScoreStatic.logoType: 0, 1 and 3 pick their own colors, and any other value keeps
	 * the current color. tvRightDefine must already be looked up by initRightDefine or
	 * initTopMenu.
	 */
	public void changeDefine(boolean define){
		tvRightDefine.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.filter_define_bg));
		if(define){
			tvRightDefine.setTextColor(Color.WHITE);
		}else{
		switch (ScoreStatic.logoType) {
			case 0:
				tvRightDefine.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.filter_cannodefine));
				break;
			case 1:
				tvRightDefine.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.filter_cannodefine_green));
				break;
			case 3:
				tvRightDefine.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.filter_cannodefine_red));
				break;
			}
		}
	}

	
	/**
	 * 设置右侧刷新按钮是否显示。 
	 */
	public void SetIsVisible(boolean isV){
		// INVISIBLE rather than GONE keeps the button's space, so the title does not shift.
		// llRightRefresh must already be looked up, for example by menu type 8, 10, 13 or 15.
		if(isV){
			llRightRefresh.setVisibility(View.VISIBLE) ;
		} else {
			llRightRefresh.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Writes the same text to every title view that has been looked up, whether or not it is
	 * visible. This covers the types that place the title in tvRightOneText, tvLeftOneText or
	 * tvRightHelpText instead of the center.
	 */
	public void setCenterText(String text){
		if (tvCenterText != null) {
			tvCenterText.setText(text);
		}
		if (tvCenterTextLeft != null) {
			tvCenterTextLeft.setText(text);
		}
		if (tvLeftOneText != null) {
			tvLeftOneText.setText(text);
		}
		if (tvRightTowText != null) {
			tvRightTowText.setText(text);
		}
		if (tvRightOneText != null) {
			tvRightOneText.setText(text);
		}
		if (tvRightHelpText != null) {
			tvRightHelpText.setText(text);
		}
	}

	public void setRightFiltText(String text){
	}
	
	/**
	 * Changes only the label; the button's visibility is not touched.
	 */
	public void setRightCompanyText(String text){
		if (tvRightCompany != null) {
			tvRightCompany.setText(text);
		}
	}
	
	public void setRightOddsTypeText(String text){
		if (tvRightOddsType != null) {
			tvRightOddsType.setText(text);
		}
	}
	
	/**
	 * Does nothing until llRightCompany has been looked up, by menu type 3 or initTopMenu.
	 */
	public void showRightCompany(){
		if (llRightCompany != null) {
			llRightCompany.setVisibility(VISIBLE);
			llRightCompany.setOnClickListener(this);
		}
		
	}
	
	public void hideRightCompany(){
		if (llRightCompany != null) {
			// Besides hiding the button, removing the listener stops it from sending clicks.
			llRightCompany.setVisibility(GONE);
			llRightCompany.setOnClickListener(null);
		}
		
	}
	
	/**
	 * setRightDiscuss(1); 游戏信息
		setRightDiscuss(2); 讨论区
	 * @param flag
	 */
	public void setRightDiscuss(int flag){
		// Flag 1 sets the game-info title with the discuss icon, and flag 2 sets the discuss title
		// with the game icon. Any other flag, or a null ivRightDiscuss, changes nothing.
		if (ivRightDiscuss != null) {
			switch (flag) {
			case 1:
				setCenterText(ScoreLangue.top_menu_gameinfo);
				ivRightDiscuss.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_top_menu_discuss));
				break;
			case 2:
				setCenterText(ScoreLangue.top_menu_discuss);
				ivRightDiscuss.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_top_menu_game));
				break;
			}
		}
	}
	
	/**
	 * true shows the time-sort icon and false shows the category-sort icon. The call does nothing
	 * before initRightSort or initTopMenu has run.
	 */
	public void switchSortIco(boolean matchType){
		if(ivRightSort!=null){
			if(matchType){
				DebugUtil.debug(TAG, "显示时间图标") ;
				ivRightSort.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_top_menu_sort_time)) ;
			} else {
				DebugUtil.debug(TAG, "显示分类图标") ;
				ivRightSort.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_top_menu_sort_math)) ;
			}
		}
	}
	
	/**
	 * Picks the news variant of the score icon when isShowNews is true. The call does nothing
	 * while ivRightScoreLog is null.
	 */
	public void switchScoreIcon(boolean isShowNews){
		if(ivRightScoreLog != null){
			if(isShowNews){
				ivRightScoreLog.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_bt_match_news));
			} else {
				ivRightScoreLog.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_bt_match));
			}
		}
	}
	
	/**
	 * 刷新赔率变化提示图标
	 */
	public void refreshOddsChangeIco(){
		if(ivRightOddsChangeTip != null){
			// The dot shows only when the trend list exists, is non-empty, and the new-trend flag
			// is set. Failing any one of these hides it, so callers re-run this method after
			// OddsController changes that state.
			if(OddsController.liveOddsTrend != null && OddsController.liveOddsTrend.size() > 0 && OddsController.isNewLiveOddsTrend){
				ivRightOddsChangeTip.setVisibility(View.VISIBLE);
			} else {
				ivRightOddsChangeTip.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Looks up and skins every widget at once, unlike the per-type helpers. Some icons differ from
	 * theirs: score log, date and drop get other drawables here. Whichever of the two ran last
	 * decides what is shown.
	 */
	public void initTopMenu(){
		tvCenterText = (TextView)topMenuVG.findViewById(R.id.tvCenterText);
		tvCenterTextLeft = (TextView)topMenuVG.findViewById(R.id.tvCenterTextLeft);
		tvLeftOneText = (TextView)topMenuVG.findViewById(R.id.tvLeftOneText);
		tvRightOneText = (TextView)topMenuVG.findViewById(R.id.tvRightOneText);
		tvRightHelpText = (TextView)topMenuVG.findViewById(R.id.tvRightHelpText);
		
		//左侧返回按钮
		llLeftBack = (LinearLayout)topMenuVG.findViewById(R.id.llLeftBack);
		llLeftBack.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.sevenm_top_menu_btn_bg3_selector));
		tvLeftBack = (TextView)topMenuVG.findViewById(R.id.tvLeftBack);
		tvLeftBack.setText(ScoreLangue.all_back_note) ;
		tvLeftBack.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.topMenuViewText)) ;
		
		//左侧刷新按钮
		llLeftRefresh = (LinearLayout)topMenuVG.findViewById(R.id.llLeftRefresh);
		ivLeftRefresh = (ImageView)topMenuVG.findViewById(R.id.ivLeftRefresh);
		ivLeftRefresh.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.sevenm_top_menu_refresh_selector));
		
		//右侧帮助按钮
		llRightHelp = (LinearLayout)topMenuVG.findViewById(R.id.llRightHelp);
		tvRightHelp = (TextView)topMenuVG.findViewById(R.id.tvRightHelp);
		
		//右侧盈亏类型按钮
		llRightOddsType = (LinearLayout)topMenuVG.findViewById(R.id.llRightOddsType);
		llRightOddsType.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.sevenm_top_menu_btn_bg1_selector));
		tvRightOddsType = (TextView)topMenuVG.findViewById(R.id.tvRightOddsType);
		
		//右侧比分显示按钮
		llRightScoreLog = (LinearLayout)topMenuVG.findViewById(R.id.llRightScoreLog);
		llRightScoreLog.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.sevenm_top_menu_btn_bg3_selector));
		ivRightScoreLog = (ImageView)topMenuVG.findViewById(R.id.ivRightScoreLog);
		ivRightScoreLog.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_top_menu_score_log));
		
		//右侧时间按钮
		llRightDate = (LinearLayout)topMenuVG.findViewById(R.id.llRightDate);
		ivRightDate = (ImageView)topMenuVG.findViewById(R.id.ivRightDate);
		ivRightDate.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_top_menu_select_date));
		
		//右侧筛选按钮
		llRightFilt = (LinearLayout)topMenuVG.findViewById(R.id.llRightFilt);
		llRightFilt.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.sevenm_top_menu_btn_bg1_selector));
		ivRightFilt = (ImageView)topMenuVG.findViewById(R.id.ivRightFilt);
		ivRightFilt.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.sevenm_top_menu_filt_selector));
		
		//右侧公司按钮
		llRightCompany = (LinearLayout)topMenuVG.findViewById(R.id.llRightCompany);
		llRightCompany.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.sevenm_top_menu_btn_bg5_selector));
		tvRightCompany = (TextView)topMenuVG.findViewById(R.id.tvRightCompany);
		
		//右侧世界杯按钮
		llRightWorldCup = (LinearLayout)topMenuVG.findViewById(R.id.llRightWorldCup);
		llRightWorldCup.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.sevenm_top_menu_btn_bg6_selector));
		tvRightWorldCup = (TextView)topMenuVG.findViewById(R.id.tvRightWorldCup);
		tvRightWorldCup.setText(ScoreLangue.top_menu_world_cup);
		tvRightWorldCup.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.top_menu_world_cup_btn_text)) ;
		
		//右侧赔率变化按钮
		flRightOddsChange = (FrameLayout)topMenuVG.findViewById(R.id.flRightOddsChange);
		llRightOddsChange = (LinearLayout)topMenuVG.findViewById(R.id.llRightOddsChange);
		llRightOddsChange.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.sevenm_top_menu_btn_bg2_selector));
		ivRightOddsChange = (ImageView)topMenuVG.findViewById(R.id.ivRightOddsChange);
		ivRightOddsChange.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_top_menu_odds));
		ivRightOddsChangeTip = (ImageView)topMenuVG.findViewById(R.id.ivRightOddsChangeTip);
		ivRightOddsChangeTip.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_point));
		// The dot starts hidden; refreshOddsChangeIco decides when it appears.
		ivRightOddsChangeTip.setVisibility(View.GONE);
		
		//右侧排序按钮
		llRightSort = (LinearLayout)topMenuVG.findViewById(R.id.llRightSort);
		llRightSort.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.sevenm_top_menu_btn_bg2_selector));
		ivRightSort = (ImageView)topMenuVG.findViewById(R.id.ivRightSort);
		ivRightSort.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_top_menu_sort_math));
		
		//右侧讨论区按钮
		llRightDiscuss = (LinearLayout)topMenuVG.findViewById(R.id.llRightDiscuss);
		ivRightDiscuss = (ImageView)topMenuVG.findViewById(R.id.ivRightDiscuss);
		ivRightDiscuss.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_top_menu_discuss));
		
		//右侧自定义按钮
		llRightDefine = (LinearLayout)topMenuVG.findViewById(R.id.llRightDefine);
		llRightDefine.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.sevenm_top_menu_btn_bg3_selector));
		tvRightDefine = (TextView)topMenuVG.findViewById(R.id.tvRightDefine);
		tvRightDefine.setText(ScoreLangue.all_define_note) ;
		tvRightDefine.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.topMenuViewText)) ;
		
		//右侧刷新按钮
		llRightRefresh = (LinearLayout)topMenuVG.findViewById(R.id.llRightRefresh);
		ivRightRefresh = (ImageView)topMenuVG.findViewById(R.id.ivRightRefresh);
		ivRightRefresh.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.sevenm_top_menu_refresh_selector));
		
		//右侧刷新按钮
		llRightRefresh = (LinearLayout)topMenuVG.findViewById(R.id.llRightRefresh);
		
		//右侧搜索按钮
		ivRightSearch = (ImageView)topMenuVG.findViewById(R.id.ivRightSearch);
		ivRightSearch.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_top_menu_search));
		
		//右侧下拉按钮
		llRightDrop = (LinearLayout)topMenuVG.findViewById(R.id.llRightDrop);
		llRightDrop.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.sevenm_top_menu_btn_bg1_selector));
		ivRightDrop = (ImageView)topMenuVG.findViewById(R.id.ivRightDrop);
		ivRightDrop.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_top_menu_drop));
	}
	
	/**
	 * These small helpers only refresh a field from topMenuVG. findViewById returns the same view
	 * each time, so repeating them is harmless.
	 */
	public void initTvCenterText(){
		tvCenterText = (TextView)topMenuVG.findViewById(R.id.tvCenterText);
	}
	public void initTvCenterTextLeft(){
		tvCenterTextLeft = (TextView)topMenuVG.findViewById(R.id.tvCenterTextLeft);
	}
	
	public void initTvLeftOneText(){
		tvLeftOneText = (TextView)topMenuVG.findViewById(R.id.tvLeftOneText);
	}
	
	public void initTvRightOneText(){
		tvRightOneText = (TextView)topMenuVG.findViewById(R.id.tvRightOneText);
	}
	
	public void initTvRightHelpText(){
		tvRightHelpText = (TextView)topMenuVG.findViewById(R.id.tvRightHelpText);

	}
	
	/**
	 * Puts the back-arrow image on tvLeftBack. The width set by initLeftSlidebar is not reset
	 * here, so the container keeps the width it was last given.
	 */
	public void initLeftBack(){
		//左侧返回按钮
		llLeftBack = (LinearLayout)topMenuVG.findViewById(R.id.llLeftBack);
		tvLeftBack = (TextView)topMenuVG.findViewById(R.id.tvLeftBack);
		tvLeftBack.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_bt_back));
	}
	
	public void initLeftSlidebar(){
		//侧滑按钮
		llLeftBack = (LinearLayout)topMenuVG.findViewById(R.id.llLeftBack);
		// getLayoutParams returns the view's own params object. Changing its width and passing it
		// back through setLayoutParams triggers a new layout with a width of 81 pixels.
		LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams)llLeftBack.getLayoutParams();
		lParams = (LinearLayout.LayoutParams)llLeftBack.getLayoutParams();
		lParams.width = 81;
		llLeftBack.setLayoutParams(lParams);
		
		//侧滑背景图
		tvLeftBack = (TextView)topMenuVG.findViewById(R.id.tvLeftBack);
		// Same container as the back button, with the side-bar image instead of the arrow; clicks
		// still go through llLeftBack.
		tvLeftBack.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevem_slidebar_icon));
		
	}
	
	public void initLeftRefresh(){
		//左侧刷新按钮
		llLeftRefresh = (LinearLayout)topMenuVG.findViewById(R.id.llLeftRefresh);
		ivLeftRefresh = (ImageView)topMenuVG.findViewById(R.id.ivLeftRefresh);
		ivLeftRefresh.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.sevenm_top_menu_refresh_selector));
	}
	
	public void initRightHelp(){
		//右侧帮助按钮
		llRightHelp = (LinearLayout)topMenuVG.findViewById(R.id.llRightHelp);
		tvRightHelp = (TextView)topMenuVG.findViewById(R.id.tvRightHelp);
	}
	
	public void initRightOddsType(){
		//右侧盈亏类型按钮
		llRightOddsType = (LinearLayout)topMenuVG.findViewById(R.id.llRightOddsType);
		llRightOddsType.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.sevenm_top_menu_btn_bg1_selector));
		tvRightOddsType = (TextView)topMenuVG.findViewById(R.id.tvRightOddsType);
	}
	public void initRightScore(){
		//右侧比分显示按钮
		llRightScoreLog = (LinearLayout)topMenuVG.findViewById(R.id.llRightScoreLog);
		ivRightScoreLog = (ImageView)topMenuVG.findViewById(R.id.ivRightScoreLog);
		ivRightScoreLog.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_bt_match));
	}
	
	public void initRightDate(){
		//右侧时间按钮
		llRightDate = (LinearLayout)topMenuVG.findViewById(R.id.llRightDate);
		ivRightDate = (ImageView)topMenuVG.findViewById(R.id.ivRightDate);
		ivRightDate.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_bt_time));

	}
	
	public void initRightFilt(){
		//右侧筛选按钮
		llRightFilt = (LinearLayout)topMenuVG.findViewById(R.id.llRightFilt);
		llRightFilt.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.sevenm_top_menu_btn_bg1_selector));
		ivRightFilt = (ImageView)topMenuVG.findViewById(R.id.ivRightFilt);
		ivRightFilt.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.sevenm_top_menu_filt_selector));
	}
	
	public void initRightCompany(){
		//右侧公司按钮
		llRightCompany = (LinearLayout)topMenuVG.findViewById(R.id.llRightCompany);
		llRightCompany.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.sevenm_top_menu_btn_bg5_selector));
		tvRightCompany = (TextView)topMenuVG.findViewById(R.id.tvRightCompany);
	}
	
	public void initRightWorldCup(){
		//右侧世界杯按钮
		llRightWorldCup = (LinearLayout)topMenuVG.findViewById(R.id.llRightWorldCup);
		llRightWorldCup.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.sevenm_top_menu_btn_bg6_selector));
		tvRightWorldCup = (TextView)topMenuVG.findViewById(R.id.tvRightWorldCup);
		tvRightWorldCup.setText(ScoreLangue.top_menu_world_cup);
		tvRightWorldCup.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.top_menu_world_cup_btn_text)) ;
	}
	
	public void initRightOddsChange(){
		//右侧赔率变化按钮
		flRightOddsChange = (FrameLayout)topMenuVG.findViewById(R.id.flRightOddsChange);
		llRightOddsChange = (LinearLayout)topMenuVG.findViewById(R.id.llRightOddsChange);
		llRightOddsChange.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.sevenm_top_menu_btn_bg2_selector));
		ivRightOddsChange = (ImageView)topMenuVG.findViewById(R.id.ivRightOddsChange);
		ivRightOddsChange.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_top_menu_odds));
		ivRightOddsChangeTip = (ImageView)topMenuVG.findViewById(R.id.ivRightOddsChangeTip);
		ivRightOddsChangeTip.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_point));
		ivRightOddsChangeTip.setVisibility(View.GONE);
	}
	
	public void initRightSort(){
		//右侧排序按钮
		llRightSort = (LinearLayout)topMenuVG.findViewById(R.id.llRightSort);
		llRightSort.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.sevenm_top_menu_btn_bg2_selector));
		ivRightSort = (ImageView)topMenuVG.findViewById(R.id.ivRightSort);
		ivRightSort.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_top_menu_sort_math));
	}
	
	public void initRightDiscuss(){
		//右侧讨论区按钮
		llRightDiscuss = (LinearLayout)topMenuVG.findViewById(R.id.llRightDiscuss);
		ivRightDiscuss = (ImageView)topMenuVG.findViewById(R.id.ivRightDiscuss);
		ivRightDiscuss.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_top_menu_discuss));
	}
	
	/**
	 * menuType 1 sets the confirm text and 6 sets the define text; any other value keeps the
	 * current label. changeDefine(true) then applies the white-on-background style.
	 */
	public void initRightDefine(int menuType){
		//右侧自定义按钮
		llRightDefine = (LinearLayout)topMenuVG.findViewById(R.id.llRightDefine);
		tvRightDefine = (TextView)topMenuVG.findViewById(R.id.tvRightDefine);
		switch (menuType) {
		case 1:
			tvRightDefine.setText(ScoreLangue.all_confirm_text);
			break;
		case 6:
			tvRightDefine.setText(ScoreLangue.top_menu_define_note);
			break;
		}
		changeDefine(true);
	}
	
	public void initRightRefresh(){
		//右侧刷新按钮
		llRightRefresh = (LinearLayout)topMenuVG.findViewById(R.id.llRightRefresh);
		ivRightRefresh = (ImageView)topMenuVG.findViewById(R.id.ivRightRefresh);
		ivRightRefresh.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.sevenm_top_menu_refresh_selector));
	}
	
	public void initRightSearch(){
		//右侧搜索按钮
		llRightSearch = (LinearLayout)topMenuVG.findViewById(R.id.llRightSearch);
		ivRightSearch = (ImageView)topMenuVG.findViewById(R.id.ivRightSearch);
		ivRightSearch.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_top_menu_search));
	}
	
	/**
	 * Reuses the refresh slot with a share icon, so share clicks arrive from llRightRefresh. A
	 * later initRightRefresh puts the refresh icon back.
	 */
	public void initRightShare(){
		//右侧分享按钮，使用刷新按钮的位置
		llRightRefresh = (LinearLayout)topMenuVG.findViewById(R.id.llRightRefresh);
		ivRightRefresh = (ImageView)topMenuVG.findViewById(R.id.ivRightRefresh);
		ivRightRefresh.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_news_detail_share));
	}
	/**
	 * Null until initSearchEditAndText runs, which menu type 14 does.
	 */
	EtClearLinearLayout etClearll;
	public void initSearchEditAndText(){
		etClearll = (EtClearLinearLayout)topMenuVG.findViewById(R.id.etClearll);
	}

	/**
	 * Needs menu type 14 to have run first, because it uses etClearll, llLeftBack, llRightSearch
	 * and tvCenterText without null checks. true hides the search box, clears its text, calls
	 * setTime(0) and hides the keyboard. false hides the title row and shows the box with the
	 * keyboard.
	 */
	public void switchTitleAndSearch(boolean isTitle){
		if(isTitle){
			etClearll.setVisibility(GONE);
			llLeftBack.setVisibility(VISIBLE);
			//搜索bt
			llRightSearch.setVisibility(VISIBLE);
			tvCenterText.setVisibility(VISIBLE);
			etClearll.resetEditTextContent();
			etClearll.setTime(0);
			etClearll.showOrHideSoftInput(false);
		} else {
			llLeftBack.setVisibility(GONE);
			//搜索bt
			llRightSearch.setVisibility(GONE);
			tvCenterText.setVisibility(GONE);
			etClearll.setVisibility(VISIBLE);
			etClearll.showOrHideSoftInput(true);
		}
	}

	/**
	 * Uses a different drop icon than initTopMenu, so the icon depends on which of the two ran
	 * last.
	 */
	public void initRightDrop(){
		//右侧下拉按钮
		llRightDrop = (LinearLayout)topMenuVG.findViewById(R.id.llRightDrop);
		ivRightDrop = (ImageView)topMenuVG.findViewById(R.id.ivRightDrop);
		ivRightDrop.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_bt_menu_on));
	}
	
}
