/*
 * Lets the user pick odds companies and an odds type for one of several score or odds screens,
 * then passes the choice back through shared static state and an event bus. onCreate reads the
 * "type" extra and loads that screen's current selection from OddsController into local fields. It
 * then builds the title bar, the tab bar and a grid backed by the shared
 * OddsController.oddsCompanyAry list. Tab clicks change the odds type, and grid clicks toggle
 * companies, either as a single choice (maxSelect 1) or as a set capped at five. Confirm writes
 * the choice back to OddsController, works out a refresh code and calls getBack, which posts it
 * and finishes; the back paths clear the ScoreStatic flags instead.
 */
package com.dalrivo.deal;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvitra.R;
import com.dalrivo.beans.OddsSettingBean;
import com.dalrivo.beansevent.SevenSdkUi;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.HasWaitEnoughTime;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreFlag;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.controller.OddsController;
import com.dalrivo.controller.ToastController;
import com.dalrivo.safety.Option;
import com.dalrivo.safety.SafetyShell;
import com.dalrivo.ui.TabMenuView;
import com.dalrivo.ui.TopMenuView;
import com.umeng.analytics.MobclickAgent;

import java.util.Vector;

public class ACompanyActivity extends BaseActivity implements View.OnClickListener,
		DialogInterface.OnKeyListener, TopMenuView.OnTopMenuClickListener,
		AdapterView.OnItemClickListener, TabMenuView.OnTabMenuClickListener {
	/**
	 * Used as the log tag for DebugUtil and as the key for the HasWaitEnoughTime throttle in
	 * onClick.
	 */
	private final String TAG = "xy-CompanyActivity：";
	//当前Activity状态类型，
	// type=1 == 比分直播指数
	// type=2 == 即时指数
	// type=3 = 完场指数
	// type=4 = 赛程指数
	// type=6 == 完场交锋单赛事指数
	// type=7 == 赛程交锋单赛事指数
	private int type = 0;
	/**
	 * Upper bound on how many companies can be selected; a value of 1 also switches the whole
	 * screen to single-choice mode, using selectCompanyInt/selectCompanyStr instead of
	 * oddsCompanyIds.
	 */
	private int maxSelect = 5;
	private LinearLayout llCompanyMain;
	private GridView gvSeclectCompanyList;
	// 自定义标题栏变量；
	private TopMenuView tmvCompanyMenu;
	// 底部标签栏变量；
	private TabMenuView tmvCompanyTab;
	private long lastClick = 0;

	/**
	 * Created on first use by setScreenWake and reused after that.
	 */
	private PowerManager.WakeLock awakeLock;
	private CupAdapter cupAdapter;
	/**
	 * Multi-select working set, keyed by company id with the company name as value; an id counts
	 * as selected only when its value is non-null and non-empty. On confirm this field is assigned
	 * back to the matching OddsController set.
	 */
	private SparseArray<String> oddsCompanyIds = new SparseArray<String>();
	/**
	 * Row most recently shown or marked as selected; in single-choice mode it is repainted as
	 * unselected when another company is picked.
	 */
	private ViewHolder oldViewHolder;
	/**
	 * Single-choice working value (name and id), only read when maxSelect is 1.
	 */
	private String selectCompanyStr = "";
	private int selectCompanyInt = 0;
	/**
	 * Odds tab 1 to 3 chosen with onTabMenuClick; on confirm it is compared with the controller's
	 * old value to adjust the refresh code.
	 */
	private int oddsTypeInt = 0;

	/**
	 * 重写onCreate()方法
	 * 
	 * @param savedInstanceState
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Static guard against a second instance; getBack clears it on the cancel path.
		if (!ScoreStatic.companyActivityIsStart) {
			ScoreStatic.companyActivityIsStart = true;
		} else {
			finish();
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sevenm_main_company);
		// 接收数据
		Intent i = getIntent();
		Bundle b = i.getExtras();
		// Without a "type" extra, type stays 0, no case matches, and the else branch below resets
		// the shared flags and finishes.
		if (b != null && b.containsKey("type")) {
			type = b.getInt("type");
		}
		DebugUtil.error(TAG, "收到type标识：" + type);

		// Types 1, 6 and 7 are single-choice; types 2, 3 and 4 allow up to five. Any other
		// positive value skips every case, leaving maxSelect 5, an empty oddsCompanyIds and
		// oddsTypeInt 0, but still passes the type > 0 check.
		switch (type) {
		case 1:
			selectCompanyStr = OddsController.scoreCompanyStr;
			selectCompanyInt = OddsController.scoreCompanyInt;
			oddsTypeInt = OddsController.scoreOddsTypeInt;
			maxSelect = 1;
			break;
		case 2:
			oddsCompanyIds = ScoreCommon.copySparseArray(OddsController.liveCompanySelected);
			oddsTypeInt = OddsController.liveOddsTypeInt;
			maxSelect = 5;
			break;
		case 3:
			oddsCompanyIds = ScoreCommon.copySparseArray(OddsController.finishedCompanySelected);
			oddsTypeInt = OddsController.finishedOddsTypeInt;
			maxSelect = 5;
			break;
		case 4:
			oddsCompanyIds = ScoreCommon.copySparseArray(OddsController.fixtureCompanySelected);
			oddsTypeInt = OddsController.fixtureOddsTypeInt;
			maxSelect = 5;
			break;
		case 6:
			selectCompanyStr = OddsController.finishScoreCompanyStr;
			selectCompanyInt = OddsController.finishScoreCompanyInt;
			oddsTypeInt = OddsController.finishScoreOddsTypeInt;
			maxSelect = 1;
			break;
		case 7:
			selectCompanyStr = OddsController.fixtureScoreCompanyStr;
			selectCompanyInt = OddsController.fixtureScoreCompanyInt;
			oddsTypeInt = OddsController.fixtureScoreOddsTypeInt;
			maxSelect = 1;
			break;
		}

		if (type > 0) { // 初始化数据成功
			// 初始化标题栏；
			initTopMenu();
			// 初始化底部标签栏；
			initTabMenu();
			// 初始化主界面；
			initMain();
			// 如果指数公司集合为null，那么重新获取指数公司列表；
			if (OddsController.oddsCompanyAry == null) {
				// Makes sure the shared list exists so that the start/end calls below and the
				// adapter have an object to work on.
				OddsController.oddsCompanyAry = new SafetyShell<>(
						new Vector<OddsSettingBean>());
			}
			// start(Option.write) and end() bracket the size check and the fetch; getView pairs
			// the same calls with Option.read.
			OddsController.oddsCompanyAry.start(Option.write);
			// The company list is only fetched again when it is empty.
			if (OddsController.oddsCompanyAry.size() == 0) {
				OddsController.checkOddsCompany();
			}
			OddsController.oddsCompanyAry.end();

			// 是否开启屏幕常亮；
			if (ScoreStatic.settingData.isAwakeOpen()) {
				setScreenWake(true);
			}

		} else {// 初始化失败（数据异常或错误）
			ScoreStatic.companyActivityRel = 0;
			ScoreStatic.companyActivityType = 0;
			ScoreStatic.companyActivityIsChange = false;
			finish();
		}
	}

	/**
	 * 初始化标题栏；
	 */
	private void initTopMenu() {
		tmvCompanyMenu = (TopMenuView) findViewById(R.id.tmvCompanyMenu);
		if (tmvCompanyMenu == null) {
		}
		// 初始化标题栏公共数据；
		tmvCompanyMenu.initData(this);
		// 当前页面设置toolbar类别；
		tmvCompanyMenu.setCurrentToolbar(16);
		// 当前页面添加toolbar事件监听；
		tmvCompanyMenu.setOnTopMenuClickListener(this);
	}

	@Override
	public void onTopMenuClick(int viewType, View v) {
		int id = v.getId();
		DebugUtil.debug(TAG, "点击菜单，id:" + id);
		if (id == R.id.llLeftBack) {// 返回按钮；
			getBack(false, -1);
		} else if (id == R.id.llRightDefine) {// 确定按钮；
			DebugUtil.mobClickEvent(this, "ACompany_topMenu_llRightDefine");

			// Confirm is always accepted in single-choice mode; in multi mode it needs at least
			// one company, otherwise the minimum-selection toast is shown.
			if(oddsCompanyIds != null && (maxSelect == 1 || oddsCompanyIds.size() != 0)){
				// Refresh code passed to getBack. Single-choice types give 1 when the company
				// changed and 3 when it did not; multi types take the value from
				// ScoreCommon.getOddsCompanyRefresh.
				int reGet = 1;
				int oddsTypeScource = 0;
				switch (type) {
				case 1:// 即时比分
				{
					// For example, with controller id 3 and selected id 3 the result is 3; with
					// selected id 5 it is 1.
					reGet = OddsController.scoreCompanyInt != selectCompanyInt ? 1
							: 3;
					// Type 1 also copies the choice into the attention fields, so both sets of
					// fields end up with the same values.
					OddsController.attentionCompanyInt = OddsController.scoreCompanyInt = selectCompanyInt;
					OddsController.attentionCompanyStr = OddsController.scoreCompanyStr = selectCompanyStr;
					oddsTypeScource = OddsController.scoreOddsTypeInt;
					OddsController.attentionOddsTypeInt = OddsController.scoreOddsTypeInt = oddsTypeInt;
				}
					break;

				case 2:// 即时指数
					reGet = ScoreCommon.getOddsCompanyRefresh(oddsCompanyIds,
							OddsController.liveCompanySelected, type);
					// From here on the controller's set refers to this activity's working set.
					OddsController.liveCompanySelected = oddsCompanyIds;
					oddsTypeScource = OddsController.liveOddsTypeInt;
					OddsController.liveOddsTypeInt = oddsTypeInt;
					break;
				case 3:// 完场指数
					reGet = ScoreCommon.getOddsCompanyRefresh(oddsCompanyIds,
							OddsController.finishedCompanySelected, type);
					OddsController.finishedCompanySelected = oddsCompanyIds;
					oddsTypeScource = OddsController.finishedOddsTypeInt;
					OddsController.finishedOddsTypeInt = oddsTypeInt;
					break;
				case 4:// 赛程指数
					reGet = ScoreCommon.getOddsCompanyRefresh(oddsCompanyIds,
							OddsController.fixtureCompanySelected, type);
					OddsController.fixtureCompanySelected = oddsCompanyIds;
					oddsTypeScource = OddsController.fixtureOddsTypeInt;
					OddsController.fixtureOddsTypeInt = oddsTypeInt;
					break;
				case 6:// 交锋页，完场单赛事
				{
					reGet = OddsController.finishScoreCompanyInt != selectCompanyInt ? 1
							: 3;
					OddsController.finishScoreCompanyStr = selectCompanyStr;
					OddsController.finishScoreCompanyInt = selectCompanyInt;
					oddsTypeScource = OddsController.finishScoreOddsTypeInt;
					OddsController.finishScoreOddsTypeInt = oddsTypeInt;
				}
					break;
				case 7:// 交锋页，赛程单赛事
				{
					reGet = OddsController.fixtureScoreCompanyInt != selectCompanyInt ? 1
							: 3;
					OddsController.fixtureScoreCompanyStr = selectCompanyStr;
					OddsController.fixtureScoreCompanyInt = selectCompanyInt;
					oddsTypeScource = OddsController.fixtureScoreOddsTypeInt;
					OddsController.fixtureScoreOddsTypeInt = oddsTypeInt;
				}
					break;
				}
				// A change of odds type adjusts the code: 3 becomes 4, 2 becomes 6, and any other
				// value becomes 5. For example, a changed company (1) with the tab moved from 1 to
				// 2 gives 5. An unchanged odds type leaves reGet as it was.
				if (reGet == 3 && oddsTypeScource != oddsTypeInt)
					reGet = 4;
				else if (reGet == 2 && oddsTypeScource != oddsTypeInt)
					reGet = 6;
				else if (oddsTypeScource != oddsTypeInt)
					reGet = 5;
				DebugUtil.error(TAG, "指数选择：即时指数："
						+ OddsController.liveOddsTypeInt + "完场指数："
						+ OddsController.finishedOddsTypeInt + "赛程指数:"
						+ OddsController.fixtureOddsTypeInt);
				DebugUtil.debug(TAG, "指数选择：指数公司变化" + reGet);

				getBack(true, reGet);
			}else{
				// Shown when multi mode is confirmed with an empty selection.
				ToastController.showMessage(this, ScoreLangue.company_select_min_error,
						3, 0);
			}

		}
	}

	/**
	 * 初始化底部标签栏；
	 */
	private void initTabMenu() {
		tmvCompanyTab = (TabMenuView) findViewById(R.id.tmvCompanyTab);
		if (tmvCompanyTab == null) {
		}
		// 初始化Tab菜单公共数据；
		tmvCompanyTab.initData(this);
		// 当前页面设置Tabtoolbar类别；
		tmvCompanyTab
				.setCurrentToolbar(16);
		// 当前页面添加tabtoolbar事件监听；
		tmvCompanyTab.setOnTabMenuClickListener(this);
		// -----初始化当前Tab---------
		tmvCompanyTab.hideAllTab();
		// After hiding every tab, only the current odds type's tab is marked.
		tmvCompanyTab.showTabIndex(oddsTypeInt);
	}

	@Override
	public void onTabMenuClick(int viewType, View v) {
		int id = v.getId();
		// Tab ids map to odds types 1, 2 and 3, and other ids are ignored; nothing reaches the
		// controller until confirm.
		if (id == R.id.llOneMain) {// Tab1；
			viewClickMobEvent(type, "tabMenu_llOneMain");
			oddsTypeInt = 1;
		} else if (id == R.id.llTwoMain) {// Tab2；
			viewClickMobEvent(type, "tabMenu_llTwoMain");
			oddsTypeInt = 2;
		} else if (id == R.id.llThreeMain) {// Tab3；
			viewClickMobEvent(type, "tabMenu_llThreeMain");
			oddsTypeInt = 3;
		}
	}

	/**
	 * 界面Item点击事件友盟上报
	 * 
	 * @param type
	 * @param eventId
	 */
	private void viewClickMobEvent(int type, String eventId){
		// The event prefix depends on the screen type; 3 and 6 share one prefix, 4 and 7 share
		// another, and unknown types report nothing.
		switch (type){
			case 1:
				DebugUtil.mobClickEvent(this, "LiveScore_ACompany_" + eventId);
				break;
			case 2:
				DebugUtil.mobClickEvent(this, "LiveOdds_ACompany_" + eventId);
				break;
			case 3:
			case 6:
				DebugUtil.mobClickEvent(this, "AFinish_ACompany_" + eventId);
				break;
			case 4:
			case 7:
				DebugUtil.mobClickEvent(this, "AFixture_ACompany_" + eventId);
				break;
			default:
				break;
		}
	}



	/**
	 * 初始化界面；
	 */
	private void initMain() {
		llCompanyMain = (LinearLayout) findViewById(R.id.llCompanyMain);
		llCompanyMain.setBackgroundColor(ScoreStatic.skinController
				.getSkinColor(R.color.allBackground));

		// Screen width minus 288, split four ways, is used both as the grid's left margin and as
		// its horizontal spacing; for example, 720 gives (720 - 288) / 4 = 108.
		int width = (ScoreStatic.screenWidth - 288) / 4;
		DebugUtil.error(TAG, "当前屏幕宽度：" + ScoreStatic.screenWidth);
		DebugUtil.error(TAG, "计算出宽度：" + width);
		LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		layoutParam.setMargins(width, 10, 0, 0);

		// 此处是重新设置主数据布局；
		gvSeclectCompanyList = (GridView) findViewById(R.id.gvSeclectCompanyList);
		gvSeclectCompanyList.setLayoutParams(layoutParam);
		gvSeclectCompanyList.setHorizontalSpacing(width);
		gvSeclectCompanyList.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gvSeclectCompanyList.setBackgroundColor(ScoreStatic.skinController
				.getSkinColor(R.color.basketAllBg));
		cupAdapter = new CupAdapter(this);
		gvSeclectCompanyList.setAdapter(cupAdapter);
		// 设置点击的监听器
		gvSeclectCompanyList.setOnItemClickListener(this);
	}

	/**
	 * Grid adapter with one cell per entry of the shared oddsCompanyAry. Each cell reads its bean
	 * under the read bracket; getItem returns null, so onItemClick takes the bean from the row's
	 * tag instead.
	 */
	private class CupAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public CupAdapter(Context context) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return OddsController.oddsCompanyAry != null ? OddsController.oddsCompanyAry
					.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Recycled views without a tag are treated like new ones and inflated again.
			if (convertView != null && convertView.getTag() == null
					|| convertView == null) {
				convertView = inflater.inflate(
						R.layout.sevenm_select_company_one_view, null);
				viewHolder = new ViewHolder();
				viewHolder.llSelectCompanyOneMain = (LinearLayout) convertView
						.findViewById(R.id.llSelectCompanyOneMain);
				viewHolder.tvSelectCompanyOneText = (TextView) convertView
						.findViewById(R.id.tvSelectCompanyOneText);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			OddsSettingBean oddsSettingBean = null;
			if (OddsController.oddsCompanyAry != null){
				OddsController.oddsCompanyAry.start(Option.read);
				oddsSettingBean = OddsController.oddsCompanyAry.get(position);
				OddsController.oddsCompanyAry.end();
			}
			if (oddsSettingBean != null
					&& viewHolder.llSelectCompanyOneMain != null) {
				// The bean is stored on the row layout's tag so onItemClick can recover the
				// clicked company.
				viewHolder.llSelectCompanyOneMain.setTag(oddsSettingBean);
				viewHolder.tvSelectCompanyOneText.setText(oddsSettingBean
						.get_value());
				boolean selected = false;
				int companyId = oddsSettingBean.get_id();
				// Same selection test as onItemClick: in single mode the id is compared, otherwise
				// the set is looked up.
				if(maxSelect == 1) {
					selected = selectCompanyInt == companyId;
				}else {
					String isExist = oddsCompanyIds.get(companyId);
					if (isExist != null && isExist.length() > 0)
						selected = true;
				}
				// The first selected row drawn becomes oldViewHolder, so the first single-choice
				// click can repaint it.
				if (oldViewHolder == null && selected) {
					oldViewHolder = viewHolder;
				}
				getSelectCompanyStatus(selected, viewHolder);
			} else {
				// Clears the tag when no bean is available for this position.
				viewHolder.llSelectCompanyOneMain.setTag(null);
			}
			return convertView;
		}

	}

	/**
	 * 获取选中/不选中的界面显示
	 * 
	 * @param selected
	 * @param viewHolder
	 */
	private void getSelectCompanyStatus(boolean selected, ViewHolder viewHolder) {
		// A null holder is ignored, for example oldViewHolder before any selected row has been
		// drawn.
		if (viewHolder != null) {
			if (selected) {
				viewHolder.llSelectCompanyOneMain
						.setBackgroundColor(ScoreStatic.skinController
								.getSkinColor(R.color.selectCompanySelBg));
				viewHolder.tvSelectCompanyOneText
						.setTextColor(ScoreStatic.skinController
								.getSkinColor(R.color.selectCompanySelText));

			} else {
				viewHolder.llSelectCompanyOneMain
						.setBackgroundDrawable(ScoreStatic.skinController
								.getSkinDrawable(R.drawable.sevenm_list_item_select_no_bg));
				viewHolder.tvSelectCompanyOneText
						.setTextColor(ScoreStatic.skinController
								.getSkinColor(R.color.selectCompanyNoSelText));
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The clicked cell's tag holds the ViewHolder set in getView; the bean is read from its
		// inner layout's tag.
		if (view.getTag().getClass() == ViewHolder.class) {
			switch (oddsTypeInt) {
			case 1:
				viewClickMobEvent(type, "llOneMain_list_itemClick");
				break;
			case 2:
				viewClickMobEvent(type, "llTwoMain_list_itemClick");
				break;
			case 3:
				viewClickMobEvent(type, "llThreeMain_list_itemClick");
				break;
			default:
				break;
			}
			ViewHolder viewHolder = (ViewHolder) view.getTag();
			if (viewHolder.llSelectCompanyOneMain.getTag().getClass() == OddsSettingBean.class) {
				OddsSettingBean oddsSettingBean = (OddsSettingBean) viewHolder.llSelectCompanyOneMain
						.getTag();
				DebugUtil.debug(TAG, "点击指数公司：" + oddsSettingBean.get_id());
				int companyId = oddsSettingBean.get_id();
				// 获取选中和未选中的公司的信息
				boolean selected = false;
				if(maxSelect == 1){
					selected = selectCompanyInt == companyId;
				} else {
					String isExist = oddsCompanyIds.get(companyId);
					if (isExist != null && isExist.length() > 0)
						selected = true;
				}
				// The size is taken before any insertion; with five selected and maxSelect 5, a
				// sixth click shows the maximum error and returns without a change.
				int size = oddsCompanyIds.size();
				if (!selected) {
					// Single choice replaces the old id and repaints the previous row as
					// unselected; the new row is then painted selected and stored in
					// oldViewHolder.
					if (maxSelect == 1) {
						selectCompanyInt = companyId;
						selectCompanyStr = oddsSettingBean.get_value();
						getSelectCompanyStatus(false, oldViewHolder);
					} else {
						if (size >= maxSelect) {
							ToastController.showMessage(ACompanyActivity.this,
									ScoreLangue.company_select_max_error,
									3, 0);
							return;
						} else {
							oddsCompanyIds.put(companyId, oddsSettingBean.get_value());
						}
					}
					getSelectCompanyStatus(true, viewHolder);
					oldViewHolder = viewHolder;
				} else {
					// Clicking the already chosen company in single mode does nothing, so one
					// company always stays chosen.
					if (maxSelect != 1) {
						oddsCompanyIds.remove(companyId);
						getSelectCompanyStatus(false, viewHolder);
						if (oddsCompanyIds == null
								|| oddsCompanyIds.size() == 0) {
							tmvCompanyMenu.changeDefine(false);
						} else {
							tmvCompanyMenu.changeDefine(true);
						}
					}
				}

				// In multi mode the confirm button is enabled exactly when at least one company is
				// selected.
				if (maxSelect != 1) {
					if (oddsCompanyIds == null || oddsCompanyIds.size() == 0) {
						tmvCompanyMenu.changeDefine(false);
					} else {
						tmvCompanyMenu.changeDefine(true);
					}
				}

			}
		}
	}

	/**
	 * 点击按钮的监听器
	 * 
	 * @param v
	 *            点击的控件
	 */
	@Override
	public void onClick(View v) {
		// Clicks within 1000 ms of the last one accepted for this tag are dropped.
		if (!HasWaitEnoughTime.isOK(TAG, 1000)){
			return;
		}
	}// end onClick

	/**
	 * Holds the row's layout and text view so that getView and onItemClick don't need to look them
	 * up again.
	 */
	private static class ViewHolder {
		LinearLayout llSelectCompanyOneMain;
		TextView tvSelectCompanyOneText;
	}

	/**
	 * 监听返回键；
	 * 
	 * @param keyCode
	 * @param event
	 * @return
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {// 重载返回事件响应
		// The back key takes the same cancel path as the title bar's back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 触摸返回按键时 退出当前Activity
			getBack(false, -1);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * 对话框按键监听，不处理按键；
	 * 
	 * @param dialog
	 * @param keyCode
	 * @param event
	 * @return
	 */
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Returning false leaves every dialog key to the default handling.
		boolean flag = false;
		return flag;
	}

	/**
	 * 返回方法；
	 */
	private void getBack(boolean isReturn, int rel) {

		// 写入全局事件方法
		if (isReturn) {
			// Confirm path: the refresh code and screen type are stored in ScoreStatic and also
			// posted as a SevenSdkUi event with type 0; companyActivityIsStart stays set on this
			// path.
			ScoreStatic.companyActivityRel = rel;
			ScoreStatic.companyActivityType = type;
			ScoreStatic.companyActivityIsChange = true;
			SevenSdkUi mainUi = new SevenSdkUi();
			mainUi.type = 0;
			mainUi.Viewtype = type;
			mainUi.rel = rel;
			ScoreStatic.eventBus.post(mainUi);

		} else {
			// Cancel path: resets the shared result fields and the start guard, so the next
			// onCreate is allowed.
			ScoreStatic.companyActivityRel = 0;
			ScoreStatic.companyActivityType = 0;
			ScoreStatic.companyActivityIsChange = false;
			ScoreStatic.companyActivityIsStart = false;
		}

		// Both paths close the activity.
		finish();

	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * 界面常亮；
	 * 
	 * @param flag
	 */
	private void setScreenWake(boolean flag) {
		// Releasing with no lock yet does nothing. The SCREEN_BRIGHT lock is created on the first
		// acquire, and the isHeld checks prevent a second acquire or a release without a hold.
		if (awakeLock != null || flag) {
			if (awakeLock == null) {
				PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
				awakeLock = powerManager.newWakeLock(
						PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
						ScoreFlag.FLAG_SCREEN_WAKELOCK_7M);
			}
			if (flag) {
				// 唤醒
				if (!awakeLock.isHeld()) {
					awakeLock.acquire();
				}
			} else {
				// 释放
				if (awakeLock.isHeld()) {
					awakeLock.release();
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// 是否开启屏幕常亮；
		if (ScoreStatic.settingData.isAwakeOpen()) {
			setScreenWake(true);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// 是否开启屏幕常亮；
		if (ScoreStatic.settingData.isAwakeOpen()) {
			// Released on pause so the screen is not held on while another screen is in front.
			setScreenWake(false);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 是否开启屏幕常亮；
		if (ScoreStatic.settingData.isAwakeOpen()) {
			// Released once more on destroy; the isHeld check in setScreenWake makes this harmless
			// after onPause.
			setScreenWake(false);
		}
	}

}
