/*
 * Lets the user pick which contests feed the match list of one of four screens, chosen by the
 * "type" extra: 1 live scores, 2 live odds, 3 finished, 4 fixtures. onCreate reads the saved tab
 * index from ScoreStatic. initdata then loads that tab's contest list into cupAry and the screen's
 * shared selected-id vector into filterStr. The grid, tab bar and bottom buttons edit filterStr
 * and the select flags. Confirming in the top menu writes filterStr back to the shared vector,
 * rebuilds the shared filtered match list, saves the choice to the database and posts a SevenSdkUi
 * event before finishing. A lottery request and a contest-change broadcast can refill the lists
 * while the screen is open.
 */
package com.dalrivo.deal;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvitra.R;
import com.rennovex.common.SortHelper;
import com.dalrivo.beans.ContestBean;
import com.dalrivo.beans.MatchBean;
import com.dalrivo.beansevent.FilterEventBg;
import com.dalrivo.beansevent.FilterEventUi;
import com.dalrivo.beansevent.SevenSdkUi;
import com.dalrivo.common.ArrayLists;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreFlag;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.controller.AnalyticController;
import com.dalrivo.controller.FilterController;
import com.dalrivo.controller.OddsController;
import com.dalrivo.controller.ToastController;
import com.dalrivo.database.DBHandle;
import com.dalrivo.network.NetManager;
import com.dalrivo.network.NetPriority;
import com.dalrivo.network.interfaces.Lottery;
import com.dalrivo.network.NetEvent;
import com.dalrivo.poster.eventbus.Subscribe;
import com.dalrivo.poster.eventbus.ThreadMode;
import com.dalrivo.safety.Option;
import com.dalrivo.safety.SafetyShell;
import com.dalrivo.ui.SevenSdkView;
import com.dalrivo.ui.TabMenuView;
import com.dalrivo.ui.TopMenuView;

import java.util.Date;
import java.util.Vector;

/**
 * 联赛筛选界面
 */
public class AFilterActivity extends BaseActivity implements View.OnClickListener,
		DialogInterface.OnKeyListener,
		TopMenuView.OnTopMenuClickListener, AdapterView.OnItemClickListener,
		TabMenuView.OnTabMenuClickListener {

	private final String TAG = "xy-FilterActivity：";
	private TopMenuView tmvFilterMenu;// 顶部菜单
	/**
	 * Created on first use in setScreenWake and held only while the keep-awake setting is on.
	 */
	private PowerManager.WakeLock awakeLock;
	/**
	 * Bottom buttons. The recommended one is found only when LANGUAGE_ID is above 2, so it can
	 * stay null and is null-checked wherever it is styled.
	 */
	private TextView tvSelectCupAll, tvSelectCupRecom, tvSelectCupContrary,
			tvSelectMyself;
	/**
	 * Tab bar whose tab number is viewIndex plus one.
	 */
	private TabMenuView TabFilterMenu;
	private GridView gvSeclectCupList;
	private LinearLayout llSeclectCupList_nodate;
	private CupAdapter cupAdapter;
	/**
	 * Handle of the pending lottery request, so connectlottery can cancel it before it adds a new
	 * one.
	 */
	private int mLotteryHandle;
	/**
	 * Selected tab. On live screens, 0 is all contests, 1 recommended, and 2, 3, 4 load FsfcCAry,
	 * FjcCAry and FsgCAry. On finished and fixture screens only 1 differs from the rest.
	 */
	private int viewIndex;
	/**
	 * Stays 1 when the starting intent has no "type" extra.
	 */
	private int type = 1;// 1:即时比分 2:即时指数 3:完场 4:赛程
	/**
	 * Label of the last tab tapped; it is built into analytics event names.
	 */
	private String tag = "";
	private boolean isRegetLottery = false;
	/**
	 * Contest ids (getCid) that are currently selected. It is read and written under SafetyShell
	 * start/end locks and is pushed to the shared vector only on confirm.
	 */
	private SafetyShell<Vector<String>, String> filterStr = new SafetyShell<Vector<String>, String>(new Vector<String>());
	/**
	 * Contests shown in the grid for the current tab. It is replaced on each tab change and may be
	 * set to null by onCreate's live-data check.
	 */
	private SafetyShell<ArrayLists<ContestBean>, ContestBean> cupAry = new SafetyShell<ArrayLists<ContestBean>, ContestBean>(new ArrayLists<ContestBean>());
	/**
	 * True only for live screens with LANGUAGE_ID below 3 on football. It controls whether the
	 * lottery is fetched and whether the tab bar stays visible.
	 */
	private boolean isLottery = true;// 竞彩是否显示
	/**
	 * When set, getCupSelectStatus highlights every cell whether or not its id is in filterStr.
	 */
	private boolean isAll = false;// 是否全选
	private boolean isRecommend = false;// 是否推荐
	private boolean isMyself = false;// 是否自选
	/**
	 * Registered in onCreate only when there are contests to show, and unregistered in onDestroy.
	 */
	private CupChangeReciver cupChangeReciver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sevenm_main_filter);
		Intent i = getIntent();
		Bundle b = i.getExtras();
		if (b != null && b.containsKey("type"))
			type = b.getInt("type");
	    // Any earlier registration of this instance is removed first, so events are delivered to
	    // it once.
	    if(ScoreStatic.eventBus.isRegistered(this)){
	    	this.unRegisterEvent();
	    }
	    ScoreStatic.eventBus.register(this);
        // Paired with the unregister calls in finish and onDestroy.
        NetManager.getInstance().register(this);
		DebugUtil.debug(TAG, "cdyfileter 接收到的type:" + type);
		DebugUtil.debug(TAG, "之前的识标:" + getAfilterTags());
		// Finished and fixture screens share afilterFfTags and never show lottery tabs. Live
		// screens use afilterTags. For example, type 3 with afilterFfTags 1 opens on the
		// recommended tab with isLottery false.
		if (type != 1 && type != 2) {
			viewIndex = ScoreStatic.afilterFfTags;
			isLottery = false;
		} else {
			if (ScoreStatic.LANGUAGE_ID < 3 && ScoreStatic.IsFootBall()) isLottery = true;
			else isLottery = false;
			viewIndex = ScoreStatic.afilterTags;
		}
		// Must run before initMain and initTabMenu, which read cupAry, filterStr and viewIndex.
		initdata();
		// A type of 0 or below closes the screen at once.
		if (type > 0) {
			initTopMenu();
			initMain();
			initTabMenu();
			// On live screens an empty shared source list ends the screen with a toast, even if
			// the selected lottery tab has entries.
			if ((type == 1 && AnalyticController.liveCupAry.size() == 0)
					|| (type == 2 && OddsController.liveOddsVector.size() == 0))
				cupAry = null;
			if (cupAry == null || cupAry.size() == 0) {
				ToastController.showMessage(this, ScoreLangue.tip_no_cup_error,
						3, 0);
				finish();
			} else {
				LiveScore.isCanGetLottery = false;
				RegisterCupChangeReciver(true);
				// getData fetches only if no earlier lottery response has succeeded.
				if (isLottery)
					getData();
				// onDestroy releases the lock under the same setting check.
				if (ScoreStatic.settingData.isAwakeOpen()) {
					setScreenWake(true);
				}
			}
		} else
			finish();
	}

    private void unRegisterEvent(){
    		ScoreStatic.eventBus.unregister(this);
    }
	
    
	/**
	 * Chooses the sources from type and viewIndex. For example, type 2 with viewIndex 3 takes
	 * FjcCAry for the grid and AllFilterStr for the selection. Live scores and live odds therefore
	 * share one selection. A live viewIndex outside 0 to 4 leaves cupAry as it was.
	 */
	private void initdata() {
		DebugUtil.debug(TAG, "==initdata()==当前的viewIndex为：" + viewIndex);
		SafetyShell<ArrayLists<ContestBean>, ContestBean> tempCupAry = null;
		ArrayLists<ContestBean> tempCupAryNo = null;
		SafetyShell<Vector<String>, String> tempFilterStr;
		if (type == 3) {
			tempFilterStr = ScoreStatic.finishedCupFilterStr;
			if (viewIndex == 1)
				tempCupAry = AnalyticController.finishedCupRecomAry;
			else
				tempCupAry = AnalyticController.finishedCupAry;
		} else if (type == 4) {
			tempFilterStr = ScoreStatic.fixtureCupFilterStr;
			if (viewIndex == 1)
				tempCupAryNo = AnalyticController.fixtureCupRecomAry;
			else
				tempCupAryNo = AnalyticController.fixtureCupAry;
		} else {
			tempFilterStr = ScoreStatic.AllFilterStr;
			switch (viewIndex) {
			case 0:
				tempCupAry = AnalyticController.liveCupAry;
				break;
			case 1:
				tempCupAry = AnalyticController.liveCupRecomAry;
				break;
			case 2:
				tempCupAry = FilterController.FsfcCAry;
				break;
			case 3:
				tempCupAry = FilterController.FjcCAry;
				break;
			case 4:
				tempCupAry = FilterController.FsgCAry;
				break;
			default:
				break;
			}
		}
		// With no source vector, filterStr keeps its previous contents.
		if (tempFilterStr != null) {
			filterStr.set(tempFilterStr, true);
		}
		if (tempCupAry != null) {
			cupAry.set(tempCupAry, true);
		}
		// Fixture lists are plain ArrayLists, so they are copied with setAll under this screen's
		// write lock.
		if (tempCupAryNo != null) {
			cupAry.start(Option.write);
			cupAry.setAll(tempCupAryNo);
			cupAry.end();
		}
	}

	private void initTopMenu() {
		// 顶部菜单
		tmvFilterMenu = (TopMenuView) findViewById(R.id.tmvFilterMenu);
		if (tmvFilterMenu == null) {}
		// Top-bar clicks come back to onTopMenuClick.
		tmvFilterMenu.initData(this);
		tmvFilterMenu.setCurrentToolbar(15);
		tmvFilterMenu.setOnTopMenuClickListener(this);
	}

	@Override
	public void onTopMenuClick(int viewType, View v) {
		int id = v.getId();
		DebugUtil.debug(TAG, "点击菜单，id:" + id);
		// Back from the top bar saves only when the saved tab is a lottery tab (above 1),
		// FilterController flags an update and lottery data has loaded. The live match filter is
		// trimmed first. In every other case the screen closes without saving.
		if (id == R.id.llLeftBack) {
			if (getAfilterTags() > 1 && FilterController.isNeedToUpdate && ScoreStatic.lotteryIsRetSuccess) {
				updateFilterLottery();
				getBack(true);
			} else
				getBack(false);
		} else if (id == R.id.llRightDefine) {
			DebugUtil.mobClickEvent(v.getContext(), "AFilter_topMenu_llRightDefine");
			// Confirm does nothing with an empty selection or list; changeDefineMenu greys it out
			// in those states.
			if (filterStr == null || filterStr.size() == 0 || cupAry.size() == 0)
				return;
			DebugUtil.debug(TAG, "联赛选择事件处理：afilterTags:" + ScoreStatic.afilterTags + "--viewIndex"
					+ viewIndex);
			SafetyShell<Vector<String>, String> tempCupFilterStr = null;
			SafetyShell<ArrayLists<MatchBean>, MatchBean> scoureMatchFilterAry = null;
			ArrayLists<MatchBean> scoureMatchFilterAryNo = null;
			SafetyShell<ArrayLists<MatchBean>, MatchBean> tempMatchFilterAry = null;
			ArrayLists<MatchBean> tempMatchFilterAryNo = null;
			// Picks, per screen, the shared selected-id vector, the shared filtered match list it
			// rebuilds and the full match list it reads. Fixture lists are not SafetyShell
			// wrappers, so the "No" variables are used and the full fixture list is cloned.
			switch (type) {
			case 1:
			case 2:
				ScoreStatic.liveSelectAll = isAll;
				tempCupFilterStr = ScoreStatic.AllFilterStr;
				tempMatchFilterAry = AnalyticController.liveMatchFilterAry;
				scoureMatchFilterAry = AnalyticController.liveMatchAry;
				break;
			case 3:
				ScoreStatic.finishedSelectAll = isAll;
				tempCupFilterStr = ScoreStatic.finishedCupFilterStr;
				tempMatchFilterAry = AnalyticController.finishedMatchFilterAry;
				scoureMatchFilterAry = AnalyticController.finishedMatchAry;
				break;
			case 4:
				ScoreStatic.fixtureSelectAll = isAll;
				tempCupFilterStr = ScoreStatic.fixtureCupFilterStr;
				tempMatchFilterAryNo = AnalyticController.fixtureMatchFilterAry;
				scoureMatchFilterAryNo = (ArrayLists<MatchBean>)AnalyticController.fixtureMatchAry.clone();
				break;
			default:
				break;
			}
			DebugUtil.debug(TAG, "联赛选择事件处理：afilterTags:" + ScoreStatic.afilterTags);
			ArrayLists<MatchBean> tempMatchAry;
			// The locks are taken in this order: source read, filterStr read, target vector write.
			// All are held while the filtered list is computed.
			if (scoureMatchFilterAry!=null) scoureMatchFilterAry.start(Option.read);
			filterStr.start(Option.read);
			tempCupFilterStr.start(Option.write);
			// With everything selected on any tab except recommended, the filtered list is the
			// whole source. Otherwise, and always on the recommended tab, it comes from
			// ScoreCommon.updateDelCup with the selected ids.
			if (isAll && viewIndex != 1) {
				if (scoureMatchFilterAry!=null) 
					tempMatchAry = scoureMatchFilterAry.getAll(true);
				else
					tempMatchAry = scoureMatchFilterAryNo;
			} else
				if (scoureMatchFilterAry!=null) 
					tempMatchAry = ScoreCommon.updateDelCup(scoureMatchFilterAry, filterStr.getAll());
				else
					tempMatchAry = ScoreCommon.updateDelCup(scoureMatchFilterAryNo, filterStr.getAll());
			tempCupFilterStr.setAll(filterStr.getAll(true));
			tempCupFilterStr.end();
			filterStr.end();
			if (scoureMatchFilterAry!=null) scoureMatchFilterAry.end();
			setAfilterTags(viewIndex);
			if (tempMatchFilterAry!=null) {
				tempMatchFilterAry.start(Option.write);
				tempMatchFilterAry.setAll(tempMatchAry);
				tempMatchFilterAry.end();
			}
			// The fixture target has no lock, so it is cleared and refilled directly.
			if (tempMatchFilterAryNo!=null) {
				tempMatchFilterAryNo.clear();
				tempMatchFilterAryNo.addAll(tempMatchAry);
			}
			// Lottery tabs further trim the live filtered list by that tab's match id list.
			if (viewIndex > 1)
				updateFilterLottery();
			getBack(true);
		}
	}

	/**
	 * Runs once, because the view is cached in TabFilterMenu.
	 */
	private void initTabMenu() {
		if (TabFilterMenu == null) {
			TabFilterMenu = (TabMenuView) findViewById(R.id.tabFilterMenu);
			if (TabFilterMenu == null) {
			}
			TabFilterMenu.initData(this);
			if (ScoreStatic.IsFootBall()) {
				// Toolbar 47 is used for every non-football screen and for football finished or
				// fixture screens with LANGUAGE_ID below 3. Otherwise toolbar 15 is used, and it
				// is hidden when lottery tabs are off.
				if (ScoreStatic.LANGUAGE_ID < 3 && (type == 4 || type == 3)) {
					TabFilterMenu.setCurrentToolbar(47);
				} else {
					TabFilterMenu.setCurrentToolbar(15);
					if (!isLottery) TabFilterMenu.setVisibility(View.GONE);
				}
			} else {
				TabFilterMenu.setCurrentToolbar(47);
			}
			TabFilterMenu.hideAllTab();
			// Tabs count from 1, so viewIndex 0 shows tab 1.
			TabFilterMenu.showTabIndex(viewIndex + 1);
			TabFilterMenu.setOnTabMenuClickListener(this);
		}
	}

	@Override
	public void onTabMenuClick(int type, View v) {
		if (v.getId() == R.id.llOneMain) {
			viewIndex = 0;
			viewClickTabMobEvent(this.type, "all");
		} else if (v.getId() == R.id.llTwoMain) {
			viewIndex = 1;
			viewClickTabMobEvent(this.type, "SelectCupRecom");
		} else if (v.getId() == R.id.llThreeMain) {
			viewIndex = 2;
			viewClickTabMobEvent(this.type, "footballlottery");
		} else if (v.getId() == R.id.llFourMain) {
			viewIndex = 3;
			viewClickTabMobEvent(this.type, "competescolor");
		} else if (v.getId() == R.id.llFiveMain) {
			viewIndex = 4;
			viewClickTabMobEvent(this.type, "Singlefield");
		} else {
			// A click on any other view returns before the list is reloaded.
			return;
		}
		initdata();
		cupAdapter.notifyDataSetChanged();
		// Opening a tab other than the saved one selects all of its contests and rewrites
		// filterStr. Returning to the saved tab restores the shared selection from initdata and
		// only restyles the buttons.
		if (viewIndex != getAfilterTags()) {
			if (cupAry != null && cupAry.size() > 0)
				selSelectCupBtn(1, true);
		} else {
			setSelectCup(false);
		}
		noDate();
	}

	/**
	 * 返回首页识标
	 */
	private int getAfilterTags() {
		// Screens 3 and 4 share one saved index, and screens 1 and 2 share the other.
		return (type == 3 || type == 4) ? ScoreStatic.afilterFfTags
				: ScoreStatic.afilterTags;
	}

	/**
	 * 保存识标
	 */
	private void setAfilterTags(int index) {
		if (type == 3 || type == 4) {
			ScoreStatic.afilterFfTags = index;
		} else {
			ScoreStatic.afilterTags = index;
		}
	}

	private void viewClickTabMobEvent(int type, String s) {
		// The stored label is appended to later item and button analytics names.
		this.tag = s;
		switch (type) {
		case 1:
			DebugUtil.mobClickEvent(AFilterActivity.this,
					"LiveScore_AFilter_topMenu_" + s);
			break;
		case 2:
			DebugUtil.mobClickEvent(AFilterActivity.this,
					"LiveOdds_AFilter_topMenu_" + s);
			break;
		case 3:
			DebugUtil.mobClickEvent(AFilterActivity.this,
					"AFinish_AFilter_topMenu_" + s);
			break;
		case 4:
			DebugUtil.mobClickEvent(AFilterActivity.this,
					"AFixture_AFilter_topMenu_" + s);
			break;
		default:
			break;
		}
	}

	/**
	 * Switches between the grid and the no-data view and enables confirm only when contests exist.
	 * With an empty list the button styles are reset without touching filterStr.
	 */
	private void noDate() {
		// cupAry can be null here after onCreate's live-data check.
		if (cupAry ==  null) cupAry = new SafetyShell<ArrayLists<ContestBean>, ContestBean>(new ArrayLists<ContestBean>());
	    if (cupAry.size() ==0) {
			DebugUtil.debug(TAG, "cdyfil 错误:并没有数据，显示无数据视图");
			isAll = true;
			isRecommend = false; 
	    	//清空联赛选中状态
            cancelSelectCupBtn(1, false);
            cancelSelectCupBtn(2, false);
            cancelSelectCupBtn(3, false);
			llSeclectCupList_nodate.setVisibility(View.VISIBLE);
			gvSeclectCupList.setVisibility(View.GONE);
			tmvFilterMenu.changeDefine(false);
		} else {
			llSeclectCupList_nodate.setVisibility(View.GONE);
			gvSeclectCupList.setVisibility(View.VISIBLE);
			tmvFilterMenu.changeDefine(true);
		}
	}

	private void getData() {
		// ScoreStatic.lotteryIsRetSuccess is set by onEventMainThread after a successful parse.
		if (!ScoreStatic.lotteryIsRetSuccess) {
			DebugUtil.debug(TAG, "彩票无数据，去获取");
			// 主动获取彩票
			connectlottery();
		}
	}

	/**
	 * 联赛变化后，重新排序并刷新联赛列表
	 */
	private void setLiveFilter() {
		// Runs on each contest-change broadcast, and only for live screens. Tab 1 reloads the
		// recommended list, tab 0 re-sorts the shared list and reloads the selection, and lottery
		// tabs only redraw.
		switch (type) {
		case 1:
		case 2:
			DebugUtil.debug(TAG, "cdycup联赛增加，先排序");
			if (viewIndex == 1)
				cupAry.set(AnalyticController.liveCupRecomAry, true);
			else if (viewIndex == 0) {
				AnalyticController.liveCupAry.start(Option.write);
				cupAry.start(Option.write);
				// The shared liveCupAry is re-sorted and this screen's list is refreshed from it. Both
				// write locks are held so that no reader sees a half-replaced list.
				AnalyticController.liveCupAry.setAll(SortHelper.SortCup(AnalyticController.liveCupAry.getAll(true)));
				cupAry.setAll(AnalyticController.liveCupAry.getAll());
				cupAry.end();
				AnalyticController.liveCupAry.end();
				// The selection is reloaded from the shared vector under its read lock, so newly
				// added contests match the saved selection.
				if (ScoreStatic.AllFilterStr != null) {
					ScoreStatic.AllFilterStr.start(Option.read);
					if (filterStr!=null) 
						filterStr.clear();
					else
						filterStr = new SafetyShell<Vector<String>, String>(new Vector<String>());
					filterStr.set(ScoreStatic.AllFilterStr, true);
					ScoreStatic.AllFilterStr.end();
				}
			}
			if (cupAdapter!=null) cupAdapter.notifyDataSetChanged();
			break;
		}
	}

	private void RegisterCupChangeReciver(boolean isRegister) {
		// The receiver object is created once and reused; each call registers or unregisters it.
		if (isRegister) {
			if (cupChangeReciver == null)
				cupChangeReciver = new CupChangeReciver();
			IntentFilter intentFilter = new IntentFilter(ScoreFlag.FLAG_SCORE_CUP_CHANGE_7M);
			registerReceiver(cupChangeReciver, intentFilter);
		} else {
			if (cupChangeReciver != null)
				unregisterReceiver(cupChangeReciver);
		}
	}

	/**
	 * Its onReceive runs on the main thread, so it may touch the adapter directly.
	 */
	private class CupChangeReciver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			setLiveFilter();
		}

	}

	@SuppressLint("NewApi")
	private void initMain() {
		LinearLayout llFilterMain = (LinearLayout) findViewById(R.id.llFilterMain);
		// Colours and drawables come from the skin controller so the screen follows the current
		// skin.
		llFilterMain.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.allBackground));
		LinearLayout llSelectCupFunction = (LinearLayout) findViewById(R.id.llSelectCupFunction);
		llSelectCupFunction.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.color.filter_bottom_menu));
		llSeclectCupList_nodate = (LinearLayout) findViewById(R.id.llSeclectCupList_nodate);
		ImageView SeclectCupList_nodate_iv = (ImageView) findViewById(R.id.SeclectCupList_nodate_iv);
		TextView SeclectCupList_nodate_tv = (TextView) findViewById(R.id.SeclectCupList_nodate_tv);
		SeclectCupList_nodate_iv.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_no_data));
		SeclectCupList_nodate_tv.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.noDataText));
		SeclectCupList_nodate_tv.setText(ScoreLangue.tip_no_data);
		if (cupAry ==  null) cupAry = new SafetyShell<ArrayLists<ContestBean>, ContestBean>(new ArrayLists<ContestBean>());
	    // The bottom button bar is hidden when there are no contests.
	    if (cupAry.size() ==0)
			llSelectCupFunction.setVisibility(View.GONE);
		// 自选
		tvSelectMyself = (TextView) llSelectCupFunction.findViewById(R.id.tvSelectMyself);
		tvSelectMyself.setText(ScoreLangue.filter_myself);
		tvSelectMyself.setOnClickListener(this);

		if (ScoreStatic.LANGUAGE_ID > 2) {
			findViewById(R.id.llSelectCupRecom).setVisibility(View.VISIBLE);
			// 推荐
			tvSelectCupRecom = (TextView) llSelectCupFunction.findViewById(R.id.tvSelectCupRecom);
			tvSelectCupRecom.setText(ScoreLangue.filter_recommend);
			tvSelectCupRecom.setTextColor(ScoreStatic.skinController.getSkinColor(R.xml.sevenm_filter_bottom_selector));
			tvSelectCupRecom.setOnClickListener(this);
		}
		// 全部
		tvSelectCupAll = (TextView) llSelectCupFunction.findViewById(R.id.tvSelectCupAll);
		tvSelectCupAll.setText(ScoreLangue.filter_all);
		tvSelectCupAll.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.Filter_Alltext_on));
		tvSelectCupAll.setBackgroundColor(ScoreStatic.skinController.getSkinColor(
				ScoreStatic.IsFootBall() ? R.color.filter_bottom_menu : R.color.Filter_Alltext_Bg));
		tvSelectCupAll.setOnClickListener(this);

		// 反选
		tvSelectCupContrary = (TextView) llSelectCupFunction.findViewById(R.id.tvSelectCupContrary);
		tvSelectCupContrary.setText(ScoreLangue.filter_contrary);
		tvSelectCupContrary.setTextColor(ScoreStatic.skinController.getSkinColor(
				ScoreStatic.IsFootBall() ? R.color.Filter_Alltext_on : R.color.Filter_Contrarytext));
		tvSelectCupContrary.setBackgroundColor(ScoreStatic.skinController.getSkinColor(
				ScoreStatic.IsFootBall() ? R.color.filter_bottom_menu : R.color.Filter_Alltext_Bg));
		tvSelectCupContrary.setOnClickListener(this);

		// 联赛
		int width = (ScoreStatic.screenWidth - 288) / 4;
		DebugUtil.error(TAG, "当前屏幕宽度：" + ScoreStatic.screenWidth);
		DebugUtil.error(TAG, "计算出宽度：" + width);
		// A zero height with weight 1 makes the grid fill the remaining height.
		LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f);
		layoutParam.setMargins(width, 10, 0, 0);
		gvSeclectCupList = (GridView) findViewById(R.id.gvSeclectCupList);
		gvSeclectCupList.setVisibility(View.VISIBLE);
		gvSeclectCupList.setLayoutParams(layoutParam);
		// Colour 0 is fully transparent, so tapping a cell shows no selector highlight.
		gvSeclectCupList.setSelector(new ColorDrawable(0));
		gvSeclectCupList.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.basketAllBg));
		cupAdapter = new CupAdapter(this);
		gvSeclectCupList.setAdapter(cupAdapter);
		gvSeclectCupList.setOnItemClickListener(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) { // 关闭滚动回弹效果
			gvSeclectCupList.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}
		// Styles the buttons from the loaded selection without changing it.
		setSelectCup(false);
	}

	/**
	 * Restyles the buttons from the selection. Passing false changes only styles and flags, never
	 * filterStr. "All" is decided by count alone: 12 contests with 12 selected ids counts as all.
	 */
	private void setSelectCup(boolean isUpdateData) {
		if (cupAry != null) {
			int sizeSelected = filterStr.size();
			int sizeAll = cupAry.size();
			DebugUtil.debug(TAG, "cupAry大小为==" + sizeAll);
			if (sizeAll == sizeSelected) {
				DebugUtil.debug(TAG, "设置全选");
				selSelectCupBtn(1, isUpdateData);
				isAll = true;
				setAllStatus(true);
			} else {
				cancelSelectCupBtn(1, isUpdateData);
			}

			if (isRecom()) {
				selSelectCupBtn(2, isUpdateData);
			} else {
				cancelSelectCupBtn(2, isUpdateData);
			}
			DebugUtil.debug(TAG, "isRecom" + isRecom());
			// The third branch uses the isAll and isRecommend flags left by the two branches
			// above.
			if (!isAll && !isRecommend) {
				selSelectCupBtn(3, isUpdateData);
			} else {
				cancelSelectCupBtn(3, isUpdateData);
			}
		}
	}

	/**
	 * Answers whether the selection is exactly the recommended contests. If every contest is
	 * recommended, including an empty list, it returns false. For example, with 10 contests of
	 * which a, b and c are recommended, the selection {a, b, c} gives true and {a, b, d} gives
	 * false.
	 */
	private boolean isRecom() {
		boolean isRecom;
		Vector<String> commendVet;
		int sizeSelected = filterStr.size();
		int sizeCupV;
		int i;
		commendVet = new Vector<String>();
		sizeCupV = cupAry.size();
		for (i = 0; i < sizeCupV; i++) {
			// The read lock is taken and released once per element.
			cupAry.start(Option.read);
			ContestBean contestBean = cupAry.get(i);
			if (contestBean. isRecommended())
				commendVet.add(cupAry.get(i).getCid());
			cupAry.end();
		}
		if (sizeCupV == commendVet.size()) {
			isRecom = false;
		} else {
			if (sizeSelected == commendVet.size()) {
				isRecom = true;
				filterStr.start(Option.read);
				for (i = 0; i < commendVet.size(); i++) {
					String comendId = commendVet.get(i);
					// The first recommended id missing from the selection settles the answer as
					// false.
					if (!filterStr.contains(comendId)) {
						isRecom = false;
						break;
					}
				}
				filterStr.end();
			} else {
				isRecom = false;
			}
		}
		return isRecom;
	}

	/**
	 * Selected cells, and every cell while isAll is set, take the contest's colour at alpha 178 of
	 * 255. A colour not starting with "#" leaves the cell's background as it was. Color.parseColor
	 * throws IllegalArgumentException on text it cannot parse.
	 */
	private void getCupSelectStatus(boolean isSelect, ViewHolder viewHolder, ContestBean cup) {
		if (isSelect || isAll) {
			String color = cup.getColor();
			if (color.startsWith("#")) {
				viewHolder.flSelectCupOneMain.setBackgroundColor(Color.parseColor(color));
				viewHolder.flSelectCupOneMain.getBackground().setAlpha(178);
			}
			viewHolder.tvSelectCupOneText.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.selectCupSelText));

		} else {
			viewHolder.flSelectCupOneMain.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_list_item_select_no_bg));
			viewHolder.tvSelectCupOneText.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.selectCupNoSelText));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View cup, int position, long id) {
		// Only grid cells built by CupAdapter carry a ViewHolder tag.
		if (cup.getTag().getClass() == ViewHolder.class) {
			switch (type) {
			case 1:
				// With LANGUAGE_ID 6 the event name leaves out the tab label.
				if (ScoreStatic.LANGUAGE_ID == 6) {
					DebugUtil.mobClickEvent(this, "LiveScore_AFilter_list_item");
				} else {
					DebugUtil.mobClickEvent(this, "LiveScore_AFilter_" + tag + "_list_item");
				}
				break;
			case 2:
				if (ScoreStatic.LANGUAGE_ID == 6) {
					DebugUtil.mobClickEvent(this, "LiveOdds_AFilter_list_item");
				} else {
					DebugUtil.mobClickEvent(this, "LiveOdds_AFilter_" + tag + "_list_item");
				}
				break;
			case 3:
				DebugUtil.mobClickEvent(this, "AFinish_AFilter_list_item");
				break;
			case 4:
				DebugUtil.mobClickEvent(this, "AFixture_AFilter_list_item");
				break;
			default:
				break;
			}
			ViewHolder viewHolder = (ViewHolder) cup.getTag();
			// getView sets this tag to a ContestBean only when the position has a contest.
			if (((FrameLayout) viewHolder.flSelectCupOneMain).getTag().getClass() == ContestBean.class
					) {
				ContestBean cupBean = (ContestBean) viewHolder.flSelectCupOneMain.getTag();
				DebugUtil.debug(TAG, "点击联赛：" + cupBean.getCid());
				String cupId = cupBean.getCid();
				boolean isSelect;
				filterStr.start(Option.write);
				// isSelect holds whether the id was selected before the toggle.
				if (!(isSelect = filterStr.contains(cupId)))
					filterStr.add(cupId);
				else
					filterStr.remove(cupId);
				filterStr.end();
				if (!isSelect) {
					getCupSelectStatus(true, viewHolder, cupBean);
				} else {
					// Deselecting ends the all state, which would otherwise keep every cell
					// highlighted.
					isAll = false;
					getCupSelectStatus(false, viewHolder, cupBean);
				}
				setSelectCup(false);
			}
			changeDefineMenu();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// All buttons are ignored while there are no contests.
		if (cupAry != null && cupAry.size() != 0) {
			if (id == R.id.tvSelectCupAll) {
				viewClickMobEvent(type, "tvSelectCupAll");
				selSelectCupBtn(1, true);
			} else if (id == R.id.tvSelectCupContrary) {
				viewClickMobEvent(type, "tvSelectCupContrary");
				// The contrary button has three cases. With nothing selected it selects all. With
				// some selected it inverts the selection, so contests a, b, c, d with {a, c}
				// selected become {b, d}. With everything selected it clears the selection through
				// cancelSelectCupBtn.
				int fsSize = filterStr.size();
				int caSize = cupAry.size();
				tvSelectCupContrary.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.Filter_Alltext_on));
				tvSelectCupContrary.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.Filter_Alltext_Bg));
				isMyself = true;
				if (fsSize == 0)// 之前全没选
					setSelectAll(true, 1, true);
				else if (fsSize != caSize) {
					isRecommend = false;
					setAllStatus(false);
					// The old ids are copied before clearing so the inversion can still look them
					// up.
					Vector<String> filterOldStrs = new Vector<String>();
					filterStr.start(Option.write);
					filterOldStrs.addAll(filterStr.getAll());
					filterStr.clear();
					cupAry.start(Option.read);
					int sizeCupV = cupAry.size();
					for (int i = 0; i < sizeCupV; i++) {
						ContestBean contestBean = cupAry.get(i);
						if (!filterOldStrs.contains(contestBean.getCid()))
							filterStr.add(cupAry.get(i).getCid());
					}
					cupAry.end();
					filterStr.end();
					cupAdapter.notifyDataSetChanged();
				} else {
					// cancelSelectCupBtn(1, true) empties filterStr via setSelectAll(false, 2,
					// true), since isSelect false adds nothing back.
					cancelSelectCupBtn(1, true);// 取消全部按钮的选中状态及相应数据
				}
			} else if (id == R.id.tvSelectCupRecom) {
				viewClickMobEvent(type, "tvSelectCupRecom");
				selSelectCupBtn(2, true);
			} else if (id == R.id.tvSelectMyself) {
				selSelectCupBtn(4, true);
			}
			// Confirm is enabled only when the tapped button leaves at least one id selected.
			changeDefineMenu();
		}

	}

	private void changeDefineMenu() {
		if (filterStr == null)
			tmvFilterMenu.changeDefine(false);
		else if (filterStr.size() == 0)
			tmvFilterMenu.changeDefine(false);
		else
			tmvFilterMenu.changeDefine(true);
	}

	/**
	 * Same naming rule as the list-item events: screens 3 and 4 and LANGUAGE_ID 6 leave out the
	 * tab label.
	 */
	private void viewClickMobEvent(int type, String s) {
		switch (type) {
		case 1:
			if (ScoreStatic.LANGUAGE_ID == 6) {
				DebugUtil.mobClickEvent(this, "LiveScore_AFilter_"+s);
			} else {
				DebugUtil.mobClickEvent(this, "LiveScore_AFilter_"+this.tag+"_"+s);
			}
			break;
		case 2:
			if (ScoreStatic.LANGUAGE_ID == 6) {
				DebugUtil.mobClickEvent(this, "LiveOdds_AFilter_"+s);
			} else {
				DebugUtil.mobClickEvent(this, "LiveOdds_AFilter_"+this.tag+"_"+s);
			}
			break;
		case 3:
			DebugUtil.mobClickEvent(this, "AFinish_AFilter_"+s);
			break;
		case 4:
			DebugUtil.mobClickEvent(this, "AFixture_AFilter_"+s);
			break;
		default:
			break;
		}
	}

	/**
	 * Here type is the button number (1 all, 2 recommended, 3 contrary, 4 myself), not the screen
	 * type. With isUpdateData true the chosen button also rewrites filterStr through setSelectAll.
	 * Button 4 reaches setSelectAll with a mode it has no branch for, so it only redraws.
	 */
	private void selSelectCupBtn(int type, boolean isUpdateData) {
		if (type == 1) { // 全部
			tvSelectCupAll.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.Filter_Alltext_on));
			tvSelectCupAll.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.Filter_Alltext_Bg));
			isAll = true;
			cancelSelectCupBtn(2, isUpdateData);
			cancelSelectCupBtn(3, isUpdateData);
			setSelectAll(true, 1, isUpdateData);
		} else if (type == 2) {// 推荐
			isRecommend = true;
			if (tvSelectCupRecom != null)
				tvSelectCupRecom.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.sevenm_filter_define_button_bg_selector));
			cancelSelectCupBtn(1, isUpdateData);
			cancelSelectCupBtn(3, isUpdateData);
			setSelectAll(true, 2, isUpdateData);
			
		} else if (type == 3) {// 反选
			tvSelectCupContrary.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.Filter_Alltext_on));
			tvSelectCupContrary.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.Filter_Alltext_Bg));
			isMyself = true;
			cancelSelectCupBtn(2, isUpdateData);
			cancelSelectCupBtn(1, isUpdateData);
			cancelSelectCupBtn(3, isUpdateData);
			setSelectAll(true, 3, isUpdateData);
		} else if (type == 4) {// 自选
			tvSelectMyself.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.sevenm_filter_define_button_bg_selector));
			cancelSelectCupBtn(2, isUpdateData);
			cancelSelectCupBtn(1, isUpdateData);
			setSelectAll(true, 4, isUpdateData);
		}

	}

	/**
	 * Restores a button's unselected look and flag. Cancelling button 1 also runs
	 * setSelectAll(false, 2, ...), which clears the screen's select-all flag and, with
	 * isUpdateData true, empties filterStr.
	 */
	private void cancelSelectCupBtn(int type, boolean isUpdateDate) {
		if (type == 1) {
			tvSelectCupAll.setTextColor(ScoreStatic.skinController.getSkinColor(
					ScoreStatic.IsFootBall() ? R.color.Filter_Alltext_on : R.color.Filter_Contrarytext));
			tvSelectCupAll.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(
					R.drawable.sevenm_filter_bottom_menu_no_bg));
			isAll = false;
			setSelectAll(false, 2, isUpdateDate);
		} else if (type == 2) {
			isRecommend = false;
			if (tvSelectCupRecom != null) {
				tvSelectCupRecom.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_filter_bottom_menu_no_bg));
				tvSelectCupRecom.setTextColor(Color.WHITE);
			}
		} else if (type == 3) {
			tvSelectCupContrary.setTextColor(ScoreStatic.skinController.getSkinColor(
					ScoreStatic.IsFootBall() ? R.color.Filter_Alltext_on : R.color.Filter_Contrarytext));
			tvSelectCupContrary.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(
					R.drawable.sevenm_filter_bottom_menu_no_bg));
			isMyself = false;
		} else if (type == 4) {
			tvSelectMyself.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_filter_bottom_menu_no_bg));
			tvSelectMyself.setTextColor(Color.WHITE);
		}
	}

	/**
	 * 全选，推荐功能
	 * 
	 * @param isSelect
	 * @param type
	 *            1全部，2推荐，3反选
	 */
	private void setSelectAll(boolean isSelect, int type, boolean isUpdateData) {
		// Mode 1 fills filterStr with every contest id and mode 2 with the recommended ones; both
		// empty it when isSelect is false. Mode 3 empties it. For example, 5 contests with 2
		// recommended in mode 2 leave 2 ids. Each mode also sets the screen's global select-all
		// flag. The data changes and grid redraw happen only with isUpdateData.
		if (type == 1) {
			setAllStatus(isSelect);
			if (isUpdateData) {

				filterStr.start(Option.write);
				filterStr.clear();
				if (isSelect) {
					cupAry.start(Option.read);
					int sizeCupV = cupAry.size();
					for (int i = 0; i < sizeCupV; i++) {
						filterStr.add(cupAry.get(i).getCid());
					}
					cupAry.end();
				} 
				filterStr.end();
			}
		} else if (type == 2) {
			setAllStatus(false);
			if (isUpdateData) {
				filterStr.start(Option.write);
				filterStr.clear();
				if (isSelect) {
					cupAry.start(Option.read);
					int sizeCupV = cupAry.size();
					for (int i = 0; i < sizeCupV; i++) {
						ContestBean contestBean = cupAry.get(i);
						if (contestBean. isRecommended())
							filterStr.add(cupAry.get(i).getCid());
					}
					cupAry.end();
				} 
				filterStr.end();
			}
		} else if (type == 3) {
			setAllStatus(false);
			if (isUpdateData) {
				filterStr.clear();
			} 
		}
		if (isUpdateData) {
			cupAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Live scores and live odds share liveSelectAll. Confirm later overwrites the flag with isAll.
	 */
	private void setAllStatus(boolean isSelect) {
		switch (type) {
		case 1:
		case 2:
			ScoreStatic.liveSelectAll = isSelect;
			break;
		case 3:
			ScoreStatic.finishedSelectAll = isSelect;
			break;
		case 4:
			ScoreStatic.fixtureSelectAll = isSelect;
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// The hardware back key always leaves without saving.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			getBack(false);
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

		// Returning false lets the dialog handle the key as well.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			DebugUtil.debug(TAG, "用户取消等待");
			doStopThread();
		}
		return false;
	}

	private void getBack(boolean isRquestEvent) {
		// With true, the selection is saved to the database before the SevenSdkUi event, carrying
		// the screen type, is posted. The pending-update flag is then cleared, so a later back
		// press from the top bar no longer saves.
		if (isRquestEvent) {
			saveCupFilt();
			SevenSdkUi mainBg = new SevenSdkUi();
			mainBg.type = 2;
			mainBg.Viewtype = type;
			ScoreStatic.eventBus.post(mainBg);
			FilterController.isNeedToUpdate = false;
		}
		finish();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Stores the selected ids as one serialized value and the save time. Slots are 1 and 4 for
	 * live, 2 and 5 for finished, and 3 and 6 for fixtures. An empty selection is stored as an
	 * empty string. Live screens also store the tab index and the select-all flag in shared
	 * preferences. The database is opened and closed within the call.
	 */
	private void saveCupFilt() {
		Date now = new Date();
		DBHandle dBHandle = new DBHandle(this);
		dBHandle.open();
		switch (type) {
		case 1:
		case 2: // save
			setLiveFilterIndex(viewIndex);
			setLiveSelectAll();
			int selectedSize;
			filterStr.start(Option.read);
			if ((selectedSize = filterStr.size()) > 0) { // 有选择联赛
				dBHandle.updateCupSelected(1, ScoreCommon.saveObject(filterStr.getAll())); // 联赛
			} else { // 无选择联赛
				dBHandle.updateCupSelected(1, "");
			}
			dBHandle.updateCupSelected(4, ScoreCommon.DateToString(now)); // 操作时间
			filterStr.end();
			break;
		case 3:
			if (filterStr.size() > 0) {
				filterStr.start(Option.read);
				dBHandle.updateCupSelected(2, ScoreCommon.saveObject(filterStr.getAll())); // 联赛
				filterStr.end();
			} else {
				dBHandle.updateCupSelected(2, "");
			}
			dBHandle.updateCupSelected(5, ScoreCommon.DateToString(now)); // 操作时间
			break;
		case 4:
			if (filterStr.size() > 0) {
				filterStr.start(Option.read);
				dBHandle.updateCupSelected(3, ScoreCommon.saveObject(filterStr.getAll())); // 联赛
				filterStr.end();
			} else {
				dBHandle.updateCupSelected(3, "");
			}
			dBHandle.updateCupSelected(6, ScoreCommon.DateToString(now)); // 操作时间
			break;
		default:
			break;
		}
		dBHandle.close();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void finish() {
	    // The event bus and the network manager are released in finish, and not only in onDestroy,
	    // so no result reaches this screen after it starts closing. The receiver and the wake lock
	    // are released in onDestroy.
	    if(ScoreStatic.eventBus.isRegistered(this)){
	    	this.unRegisterEvent();
	    }
        NetManager.getInstance().unregister(this);
		super.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A screen destroyed without finish, as on rotation, is unregistered here.
		this.unRegisterEvent();
		NetManager.getInstance().unregister(this);
		RegisterCupChangeReciver(false);
		if (ScoreStatic.settingData.isAwakeOpen())
			setScreenWake(false);
	}

	// 主动获取彩票
	private void connectlottery() {
		// Only one lottery request is pending at a time. The result comes back as a FilterEventBg
		// event to onEventBackgroundThread.
		NetManager.getInstance().cancleRequest(mLotteryHandle);
		Lottery lottery = new Lottery(FilterEventBg.class, 132);
		mLotteryHandle = NetManager.getInstance().addRequest(lottery, NetPriority.hight);
	}
    /**
     * Runs off the main thread. The local type is the request's result state, not the screen type.
     */
    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    private void onEventBackgroundThread(FilterEventBg ev){
    	String str = ev.body;
    	int type = ev.resultState;
		DebugUtil.debug(TAG, "event:" + this);
		DebugUtil.debug(TAG, "后台线程开始处理type:" + type + "|str:" + (str != null ? "true" : "false"));
		// An empty body ends handling without posting a UI event.
		if (str.equals("")) {
			return;
		}
		if (type == NetEvent.HANDLER_SUCCESS) {
			int ret = FilterController.analyticlottery(str);
			// On a successful parse the grid list is reloaded for the saved tab, not the current
			// viewIndex. Tab 1 is not reloaded.
			if (ret == 1)
				switch (getAfilterTags()) {
				case 0:
					if (ScoreStatic.AllFilterStr != null) {
						filterStr.set(ScoreStatic.AllFilterStr);
					}
					cupAry.set(AnalyticController.liveCupAry);
					break;
				case 2:
					cupAry.set(FilterController.FsfcCAry, true);
					break;
				case 3:
					cupAry.set(FilterController.FjcCAry, true);
					break;
				case 4:
					cupAry.set(FilterController.FsgCAry, true);
					break;
				default:
					break;
				}
			// Views are updated only through this event, which onEventMainThread receives on the
			// main thread.
			FilterEventUi ui = new FilterEventUi();
			ui.type = 0;
			ui.ret = ret;
			ScoreStatic.eventBus.post(ui);
		}
    }
    @Subscribe(threadMode = ThreadMode.MainThread)
    private void onEventMainThread(FilterEventUi ev){
		switch (ev.type) {
		case 0:
			if (ev.ret == 1) {
				// Marks the lottery as loaded, so later getData calls skip the fetch.
				ScoreStatic.lotteryIsRetSuccess = true;// 已经完成
				DebugUtil.debug(TAG, "cdyfucklottery"
						+ ScoreStatic.lotteryIsRetSuccess);
				llSeclectCupList_nodate.setVisibility(View.GONE);
				gvSeclectCupList.setVisibility(View.VISIBLE);
				cupAdapter.notifyDataSetChanged();
			}
			break;

		default:
			break;
		}
    }
	private void doStopThread() {
		DebugUtil.debug(TAG, "取消网络线程 ");
	}

	/**
	 * 屏幕常亮控制
	 * 
	 * @param isLock
	 *            true:保持常亮 ；false:释放
	 */
	private void setScreenWake(boolean isLock) {
		// Releasing when no lock was ever created does nothing. The isHeld checks keep acquire and
		// release from being applied twice. SCREEN_BRIGHT_WAKE_LOCK keeps the screen on and bright
		// while held.
		if (awakeLock != null || isLock) {
			if (awakeLock == null) {
				PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
				awakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, ScoreFlag.FLAG_SCREEN_WAKELOCK_7M);
			}
			if (isLock) {
				if (!awakeLock.isHeld())
					awakeLock.acquire();
			} else {
				if (awakeLock.isHeld())
					awakeLock.release();
			}
		}
	}

	/**
	 * 联赛适配器
	 */
	private class CupAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public CupAdapter(Context context) {
			inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
		}

		public int getCount() {
			// Shows no cells while cupAry is null.
			return cupAry != null ? cupAry.size() : 0;
		}

		public Object getItem(int position) {
			return cupAry != null ? (position < cupAry.size()) : null;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			ContestBean cup = null;
			// Only recycled views that carry a ViewHolder are reused; anything else is inflated
			// fresh.
			if ((convertView != null && convertView.getTag() == null)
					|| convertView == null) {
				convertView = inflater.inflate(R.layout.sevenm_select_cup_one_view, null);
				viewHolder = new ViewHolder();
				viewHolder.flSelectCupOneMain = (FrameLayout) convertView.findViewById(R.id.flSelectCupOneMain);
				viewHolder.tvSelectCupOneText = (TextView) convertView.findViewById(R.id.tvSelectCupOneText);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			if (cupAry != null) {
				// The read lock covers only the lookup. A position past the current size, for
				// example after the list shrank, yields no contest.
				cupAry.start(Option.read);
				if (position < cupAry.size())
					cup = (ContestBean) cupAry.get(position);
				cupAry.end();
			}
			if (cup != null && viewHolder.flSelectCupOneMain != null) {
				viewHolder. flSelectCupOneMain.setTag(cup);
				viewHolder.tvSelectCupOneText.setText(cup.getName());
				String cupId = cup.getCid();
				filterStr.start(Option.read);
				boolean select = filterStr.contains(cupId);
				filterStr.end();
				getCupSelectStatus(select, viewHolder, cup);
			} else {
				// Clearing the tag makes onItemClick skip cells that have no contest.
				viewHolder. flSelectCupOneMain.setTag(null);
			}
			return convertView;
		}
	}

	private static class ViewHolder {
		/**
		 * Cell background, coloured by getCupSelectStatus and tagged with the cell's ContestBean.
		 */
		FrameLayout flSelectCupOneMain;
		TextView tvSelectCupOneText;
	}
	/**
	 * Mode 0 is Context.MODE_PRIVATE, and commit writes synchronously before returning.
	 */
	public void setLiveFilterIndex(int index) {
		SharedPreferences spfilterIndex = this.getSharedPreferences(SevenSdkView.SP_FILTE_RANK_NAME, 0);
		SharedPreferences.Editor edFilterIndex = spfilterIndex.edit();
		edFilterIndex.putInt("live_filter_index", index);
		edFilterIndex.commit();
	}
	/**
	 * Stores ScoreStatic.liveSelectAll as it is at the time of the call. Confirm sets that flag
	 * before getBack reaches this method.
	 */
	public void setLiveSelectAll(){
		SharedPreferences spLiveSelIsAll = this.getSharedPreferences(SevenSdkView.SP_FILTE_RANK_NAME, 0);
		SharedPreferences.Editor edLiveSelIsAll = spLiveSelIsAll.edit();
		edLiveSelIsAll.putBoolean("live_all_is_select", ScoreStatic.liveSelectAll);
		edLiveSelIsAll.commit();
	}
	/**
	 * Trims the shared live filtered match list by the saved lottery tab: 2 uses FsfcMAryStr, 3
	 * FjcMAryStr and 4 FsgMAryStr. The list is held under its write lock, and tabs 0 and 1 leave
	 * it unchanged.
	 */
	private void updateFilterLottery(){
		AnalyticController.liveMatchFilterAry.start(Option.write);
        switch (getAfilterTags()) {
        case 2:
            if (AnalyticController.liveMatchFilterAry != null)
            	ScoreCommon.updateDelMatch(AnalyticController.liveMatchFilterAry,
                        FilterController.FsfcMAryStr);
            break;
        case 3:
            if (AnalyticController.liveMatchFilterAry != null)
            	ScoreCommon.updateDelMatch(AnalyticController.liveMatchFilterAry,
                        FilterController.FjcMAryStr);
            break;
        case 4:
            if (AnalyticController.liveMatchFilterAry != null) 
            	ScoreCommon.updateDelMatch(AnalyticController.liveMatchFilterAry, 
                        FilterController.FsgMAryStr);
            break;
        default:
            break;
        }
        AnalyticController.liveMatchFilterAry.end();
	}
}
