/*
 * Shows a live list of entries from the shared OddsController.liveOddsTrend, using the odds type
 * in OddsController.liveOddsTypeInt (1, 2 or 3). That type picks the title and decides how each
 * row's three value columns are ordered and formatted. onCreate builds the top menu, the list
 * header and the adapter, then registers handler with ScoreStatic.fsdManager; each message 118
 * makes the adapter redraw from the shared list. Every read of that list is wrapped in a
 * start(Option.read)/end() pair. A screen wake lock is taken on resume and dropped on pause and
 * destroy when the setting is on, and both back paths finish with RESULT_CANCELED.
 */
package com.dalrivo.deal;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telvitra.R;
import com.dalrivo.beans.OddsTrendBean;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.HasWaitEnoughTime;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreFlag;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.controller.OddsController;
import com.dalrivo.safety.Option;
import com.dalrivo.ui.TopMenuView;
import com.umeng.analytics.MobclickAgent;

/**
 * 指数动态
 * 
 */
public class AOddsTrendActivity extends BaseActivity implements View.OnClickListener, DialogInterface.OnKeyListener,
		TopMenuView.OnTopMenuClickListener {
	/**
	 * Prefix for every DebugUtil log line written by the menu handler and the update handler.
	 */
	private final String TAG = "xy-OddsTrendActivity：";

	private TopMenuView tmvOddsTrendMenu;
	private LinearLayout llHeader;
	private ListView lvOddsTrend;
	/**
	 * Created in initMain; handler calls notifyDataSetChanged on it, so it must exist before
	 * updates are registered.
	 */
	private OddsTrendAdapter oddsTrendAdapter;

	// 电源锁
	private PowerManager.WakeLock awakeLock = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.sevenm_main_odds_trend);

		initTopMenu();
		initMain();

		// Runs after initMain on purpose: a message 118 arriving earlier would find
		// oddsTrendAdapter still null.
		ScoreStatic.fsdManager.startUpdate(handler, 4);

		// 打开屏幕
		if (ScoreStatic.settingData.isAwakeOpen()) {
			// onResume, which follows onCreate, calls this again; setScreenWake checks isHeld, so
			// the lock is still acquired only once.
			setScreenWake(true);
		}
	}

	private void initTopMenu() {
		tmvOddsTrendMenu = (TopMenuView) findViewById(R.id.tmvOddsTrendMenu);
		if (tmvOddsTrendMenu == null) {
		}

		tmvOddsTrendMenu.initData(this);
		tmvOddsTrendMenu.setCurrentToolbar(21);
		tmvOddsTrendMenu.setOnTopMenuClickListener(this);

		// The Asia label is the default, so any type outside 1 to 3 also gets this title.
		String TypeStr = ScoreLangue.tab_menu_odds_asia;
		switch (OddsController.liveOddsTypeInt) {
		case 1:
			TypeStr = ScoreLangue.tab_menu_odds_asia;
			break;
		case 2:
			TypeStr = ScoreLangue.tab_menu_odds_europe;
			break;
		case 3:
			TypeStr = ScoreLangue.tab_menu_odds_size;
			break;
		}

		// The title is the type label followed by the trend suffix, e.g. the Europe label plus
		// top_menu_odds_trend when the type is 2.
		tmvOddsTrendMenu.setCenterText(TypeStr + ScoreLangue.top_menu_odds_trend);
	}

	/** 顶部菜单事件处理 */
	public void onTopMenuClick(int viewType, View v) {
		int id = v.getId();
		DebugUtil.debug(TAG, "点击菜单，id:" + id);
		// Only the left back button is handled; taps on other menu views are just logged.
		if (id == R.id.llLeftBack) {
			// 返回
			getBack(false, -1);
		}
	}

	private void initMain() {

		LinearLayout llOddsTrendMain = (LinearLayout) findViewById(R.id.llOddsTrendMain);
		llOddsTrendMain.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.allBackground));

		lvOddsTrend = (ListView) findViewById(R.id.lvOddsTrend);
		// A transparent selector, so a tapped row shows no highlight.
		lvOddsTrend.setSelector(new ColorDrawable(0));
		lvOddsTrend.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.allBackground));
		initHeader();
		// The header goes in before setAdapter, because older platform versions reject
		// addHeaderView once an adapter is set.
		lvOddsTrend.addHeaderView(llHeader);

		oddsTrendAdapter = new OddsTrendAdapter(AOddsTrendActivity.this);
		lvOddsTrend.setAdapter(oddsTrendAdapter);

	}

	public void initHeader() {

		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		llHeader = (LinearLayout) inflater.inflate(R.layout.sevenm_odds_trend_header_view, null, true);
		LinearLayout llOddsTrendHeaderMain = (LinearLayout) llHeader.findViewById(R.id.llOddsTrendHeaderMain);
		TextView tvOddsTrendHeaderUp = (TextView) llOddsTrendHeaderMain.findViewById(R.id.tvOddsTrendHeaderUp);
		tvOddsTrendHeaderUp.setText(ScoreLangue.odds_trend_title_up);
		TextView tvOddsTrendHeaderDown = (TextView) llOddsTrendHeaderMain.findViewById(R.id.tvOddsTrendHeaderDown);
		tvOddsTrendHeaderDown.setText(ScoreLangue.odds_trend_title_down);

	}

	public void onClick(View v) {
		// Debounce keyed on this string: a second click within 1000 ms of the last accepted one is
		// ignored.
		if (!HasWaitEnoughTime.isOK("AOddsTrendActivity_onClick", 1000L)) {
			return;
		}

		v.getId();

	}

	/** 侦测返回键 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// The back key is consumed (returns true), so the default back handling never runs; other
		// keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 返回
			getBack(false, -1);
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Returning false leaves every dialog key to the dialog's own handling.
		return false;
	}

	/**
	 * 返回
	 * 
	 * @param isReturn
	 *            是否需要返回数据
	 * @param rel
	 *            返回码
	 */
	private void getBack(boolean isReturn, int rel) {
		// Both callers in this class pass false, so the activity always finishes with
		// RESULT_CANCELED; the true branch would return the intent with an empty bundle.
		if (isReturn) {
			Bundle bundle = new Bundle();
			setResult(Activity.RESULT_OK, getIntent().putExtras(bundle));
		} else {
			setResult(Activity.RESULT_CANCELED);
		}
		finish();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	// 不锁屏
	private void setScreenWake(boolean flag) {
		// A release request before any lock exists has nothing to release, so no lock is created
		// just to free it.
		if (awakeLock == null && !flag) {
			// 未初始化时关闭需求，忽略
			return;
		}
		if (awakeLock == null) {
			PowerManager powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
			// Created lazily on the first acquire and reused for every later acquire and release.
			awakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, ScoreFlag.FLAG_SCREEN_WAKELOCK_7M);
		}

		if (flag) {
			// Wake locks count references by default, so without the isHeld check repeated
			// onResume calls would stack acquires and a single release would leave the screen on.
			if (!awakeLock.isHeld()) {
				awakeLock.acquire();
			}
		} else {
			if (awakeLock.isHeld()) {
				awakeLock.release();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

		// 是否打开屏幕
		if (ScoreStatic.settingData.isAwakeOpen()) {
			setScreenWake(true);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);

		// 是否打开屏幕
		if (ScoreStatic.settingData.isAwakeOpen()) {
			// Pairs with the acquire in onResume; the isHeld check makes a second release
			// harmless.
			setScreenWake(false);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// 释放电源锁
		if (ScoreStatic.settingData.isAwakeOpen()) {
			// Usually a no-op, because onPause has already released the lock.
			setScreenWake(false);
		}
	}

	// 适配器
	private class OddsTrendAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;

		public OddsTrendAdapter(Context context) {
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public int getCount() {
			// An empty or null list still reports one row, so a no-data placeholder can be shown:
			// null or size 0 gives 1, size 5 gives 5.
			return (OddsController.liveOddsTrend == null || OddsController.liveOddsTrend.size() == 0) ? 1
					: OddsController.liveOddsTrend.size();
		}

		public Object getItem(int position) {
			// Reads go through the list's read guard, the same as in getView.
			OddsController.liveOddsTrend.start(Option.read);
			Object object = OddsController.liveOddsTrend.get(position);
			OddsController.liveOddsTrend.end();
			return object;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;
			if (OddsController.liveOddsTrend != null && OddsController.liveOddsTrend.size() != 0) {

				// A recycled view without a tag is the untagged no-data row, so a fresh data row
				// is inflated instead of reusing it.
				if ((convertView != null && convertView.getTag() == null) || (convertView == null)) {
					convertView = inflater.inflate(R.layout.sevenm_odds_trend_one_view, null);

					holder = new ViewHolder();
					holder.llOddsTrendOneMain = (LinearLayout) convertView.findViewById(R.id.llOddsTrendOneMain);
					holder.llOddsTrendOneMain.setBackgroundColor(ScoreStatic.skinController
							.getSkinColor(R.color.oddsTrendOneLine));

					holder.tvOddsTrendTeamA = (TextView) convertView.findViewById(R.id.tvOddsTrendTeamA);
					holder.tvOddsTrendTeamA.setTextColor(ScoreStatic.skinController
							.getSkinColor(R.color.oddsTrendTeamText));
					holder.tvOddsTrendTeamA.setBackgroundColor(ScoreStatic.skinController
							.getSkinColor(R.color.oddsTrendOneBg));

					holder.tvOddsTrendVS = (TextView) convertView.findViewById(R.id.tvOddsTrendVS);
					holder.tvOddsTrendVS.setTextColor(ScoreStatic.skinController
							.getSkinColor(R.color.oddsTrendTeamText));
					holder.tvOddsTrendVS.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.oddsTrendOneBg));
					holder.tvOddsTrendVS.setText("VS");

					holder.tvOddsTrendTeamB = (TextView) convertView.findViewById(R.id.tvOddsTrendTeamB);
					holder.tvOddsTrendTeamB.setTextColor(ScoreStatic.skinController
							.getSkinColor(R.color.oddsTrendTeamText));
					holder.tvOddsTrendTeamB.setBackgroundColor(ScoreStatic.skinController
							.getSkinColor(R.color.oddsTrendOneBg));

					holder.llOddsTrendTwoMain = (LinearLayout) convertView.findViewById(R.id.llOddsTrendTwoMain);
					holder.llOddsTrendTwoMain.setBackgroundColor(ScoreStatic.skinController
							.getSkinColor(R.color.oddsTrendTwoLine));

					holder.tvOddsTrendCompany = (TextView) convertView.findViewById(R.id.tvOddsTrendCompany);
					holder.tvOddsTrendCompany.setTextColor(ScoreStatic.skinController
							.getSkinColor(R.color.oddsTrendCompanyText));
					holder.tvOddsTrendCompany.setBackgroundColor(ScoreStatic.skinController
							.getSkinColor(R.color.oddsTrendTwoBg));

					holder.tvOddsTrendUp = (TextView) convertView.findViewById(R.id.tvOddsTrendUp);
					holder.tvOddsTrendUp.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.oddsTrendTwoBg));

					holder.tvOddsTrendTie = (TextView) convertView.findViewById(R.id.tvOddsTrendTie);
					holder.tvOddsTrendTie.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.oddsTrendTwoBg));

					holder.tvOddsTrendDown = (TextView) convertView.findViewById(R.id.tvOddsTrendDown);
					holder.tvOddsTrendDown.setBackgroundColor(ScoreStatic.skinController
							.getSkinColor(R.color.oddsTrendTwoBg));

					// The tag marks this view as a data row and carries its cached children for
					// reuse.
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}

				OddsController.liveOddsTrend.start(Option.read);
				OddsTrendBean oddsTrendBean = OddsController.liveOddsTrend.get(position);
				OddsController.liveOddsTrend.end();

				if (oddsTrendBean != null && holder.llOddsTrendOneMain != null) {

					holder.tvOddsTrendCompany.setText(oddsTrendBean.getCompanyName());
					holder.tvOddsTrendTeamA.setText(oddsTrendBean.getTeamBName());
					holder.tvOddsTrendTeamB.setText(oddsTrendBean.getTeamAName());

					// The type is read for every row, so a change in the shared type shows up on
					// the next redraw.
					int oddsType = OddsController.liveOddsTypeInt;

					double tie = oddsTrendBean.getLetDbl();
					double up = oddsTrendBean.getWinDbl();
					double down = oddsTrendBean.getLoseDbl();

					String oneStr = "";
					String twoStr = "";
					String threeStr = "";
					double oneChange = 0;
					double twoChange = 0;
					double threeChange = 0;

					// Type 1 shows down, then let, then up. The let value gets a sign from
					// isHandicap: 0.5 becomes "+0.5" when true and "-0.5" when false.
					if (oddsType == 1) {
						// 亚盘
						oneStr = String.valueOf(down);
						twoStr = String.valueOf(tie);

						// 让球
						if (oddsTrendBean.isHandicap()) {
							twoStr = "+" + twoStr;
						} else {
							twoStr = "-" + twoStr;
						}

						threeStr = String.valueOf(up);

						oneChange = oddsTrendBean.getLoseChangeDbl();
						twoChange = oddsTrendBean.getLetChangeDbl();
						threeChange = oddsTrendBean.getWinChangeDbl();

					} else if (oddsType == 2) {
						// 欧赔
						oneStr = String.valueOf(down);
						threeStr = String.valueOf(up);

						// Type 2 shows the middle value as a percentage, e.g. 92.5 becomes
						// "92.5%".
						twoStr = tie + "%";

						oneChange = oddsTrendBean.getLoseChangeDbl();
						twoChange = oddsTrendBean.getLetChangeDbl();
						threeChange = oddsTrendBean.getWinChangeDbl();

					} else if (oddsType == 3) {
						// 大小
						oneStr = String.valueOf(up);
						twoStr = String.valueOf(tie);
						threeStr = String.valueOf(down);

						oneChange = oddsTrendBean.getWinChangeDbl();
						twoChange = oddsTrendBean.getLetChangeDbl();
						threeChange = oddsTrendBean.getLoseChangeDbl();

					}

					holder.tvOddsTrendUp.setText(oneStr);

					// A nonzero change is coloured by ScoreCommon.oddsChangeBackground; zero uses
					// the scoreOneOddsNo skin colour.
					if (oneChange != 0) {
						holder.tvOddsTrendUp.setTextColor(ScoreCommon.oddsChangeBackground(oneChange));
					} else {
						holder.tvOddsTrendUp.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.scoreOneOddsNo));
					}

					holder.tvOddsTrendTie.setText(twoStr);

					if (twoChange != 0) {
						// For type 1 with a handicap the change is negated before colouring: a let
						// change of 0.25 is coloured as -0.25.
						if(oddsType == 1 && oddsTrendBean.isHandicap()){
							twoChange=-twoChange;
						}
						holder.tvOddsTrendTie.setTextColor(ScoreCommon.oddsChangeBackground(twoChange));
					} else {
						holder.tvOddsTrendTie.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.scoreOneOddsNo));
					}

					holder.tvOddsTrendDown.setText(threeStr);

					if (threeChange != 0) {
						holder.tvOddsTrendDown.setTextColor(ScoreCommon.oddsChangeBackground(threeChange));
					} else {
						holder.tvOddsTrendDown.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.scoreOneOddsNo));
					}

				} else {
					holder.llOddsTrendOneMain.setTag(null);
				}
			} else {
				// For an empty list, position 0 always inflates a new untagged placeholder, so it
				// is never confused with a recycled data row.
				if (position == 0) {
					convertView = inflater.inflate(R.layout.sevenm_list_line_no_data, null);
					int ivId = R.drawable.sevenm_no_data;
					String text = ScoreLangue.tip_no_data;
					ImageView iv = (ImageView) convertView.findViewById(R.id.ivNoDataIco);
					iv.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(ivId));
					TextView t = (TextView) convertView.findViewById(R.id.tvNoDataText);
					t.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.noDataText));
					t.setText(text);
				} else {
					if (convertView != null) {
						// Any other position collapses a recycled view to full width and 1 pixel
						// high and hides it.
						convertView.setLayoutParams(new AbsListView.LayoutParams(-1, 1));
						convertView.setVisibility(View.GONE);
						convertView.setBackgroundColor(-1);
					}
				}
			}
			return convertView;
		}
	}

	/**
	 * Cached in the row's tag so getView skips the findViewById and skin-colour setup on reused
	 * rows.
	 */
	private static class ViewHolder {
		LinearLayout llOddsTrendOneMain;
		TextView tvOddsTrendTeamA;
		TextView tvOddsTrendVS;
		TextView tvOddsTrendTeamB;
		LinearLayout llOddsTrendTwoMain;
		TextView tvOddsTrendCompany;
		TextView tvOddsTrendUp;
		TextView tvOddsTrendTie;
		TextView tvOddsTrendDown;
	}

	// 指数变化时刷新列表
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			DebugUtil.debug(TAG, "指数动态--接收到的标识:" + msg.what);
			// Only code 118 refreshes the list; every other code is just logged.
			if (msg.what == 118) {
				DebugUtil.error(TAG, " 指数变化标示");
				oddsTrendAdapter.notifyDataSetChanged();
			}
		};
	};

}
