/*
 * Screen for system settings. It loads the data refresh interval, server line and score-list odds
 * mode from ScoreStatic.settingData and turns each into a group of mutually exclusive display
 * flags that build single-choice rows. Every row click updates the flags and calls
 * saveSettingData, which persists the values and updates ScoreStatic globals. When the server line
 * changes, it shows a wait dialog and reconnects through LoadingController, whose success or
 * failure callback clears cached live data and closes the dialog. The line selector appears only
 * after repeated taps on the refresh title, and a screen wake lock is held between resume and
 * pause when the stay-awake option is on.
 */
package com.dalrivo.deal;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telvitra.R;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreFlag;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.controller.AnalyticController;
import com.dalrivo.controller.LoadingController;
import com.dalrivo.safety.Option;
import com.dalrivo.ui.SettingItemView;
import com.dalrivo.ui.TopMenuView;
import com.umeng.analytics.MobclickAgent;

public class ASettingSystemActivity extends BaseActivity implements TopMenuView.OnTopMenuClickListener, SettingItemView.OnSettingItemClickListener, DialogInterface.OnKeyListener, LoadingController.OnLoginStatusListener, View.OnClickListener{
	private final String TAG = "yc-SettingSystemActivity：";
	private ScrollView svMain;
	private TopMenuView tmvMenu;
	private SettingItemView llScreenTrunOff;
	private SettingItemView llFifteen;
	private SettingItemView llThirty;
	private SettingItemView llFourtyfive;
	private SettingItemView llSixty;
	
	private LinearLayout llLineSelecor;
	private TextView tvLineSelecorTitle;
	private SettingItemView llLineOne;
	private SettingItemView llLineTwo;
	private SettingItemView llHasOdds;
	private SettingItemView llNoHasOdds;
	private ProgressDialog dialog;
	/**
	 * Created anew on each line change in saveSettingData, with this activity registered as its
	 * login-status listener.
	 */
	private LoadingController LoadingController;
	/** 屏幕唤醒*/
	private boolean screanTurnOffAbleBool = true;
	/**
	 * Refresh interval in milliseconds; 10000 stays in effect when settingData is null.
	 */
	private long gprsUpdataTime = 10000;

	/** 刷新频率，5秒*/
	private boolean fifteenBool = true;
	/** 刷新频率，10秒*/
	private boolean thirtyBool = false;
	/** 刷新频率，15秒*/
	private boolean fourtyfiveBool = false;
	/** 刷新频率，20秒*/
	private boolean sixtyBool = false;
	/** 线路*/
	private int lineInt = 1;
	/** 一线*/
	private boolean lineOneBool = true;
	/** 二线*/
	private boolean lineTwoBool = false;
	/** 赔率模式 1 有赔率，2 无赔率 */
	private int scoreTypeShowInt = 1;
	/** 赔率模式 有赔率 */
	private boolean scoreOddsBool = true;
	/** 赔率模式 无赔率 */
	private boolean scoreNoOddsBool = false;
	private PowerManager.WakeLock awakeLock;
	/**
	 * Counts taps on the refresh title; see onClick.
	 */
	private int clickUpdataNum = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sevenm_setting_system);	
		initTopMenu();
		getSettingData();
		initView();
		
		if (ScoreStatic.settingData.isAwakeOpen()) {
			setScreenWake(true);
		}
	}
	
	private void initTopMenu() {
		tmvMenu = (TopMenuView) findViewById(R.id.tmvMenu);
		if (tmvMenu == null) {
		}
		tmvMenu.initData(this);
		tmvMenu.setCurrentToolbar(23);
		tmvMenu.setOnTopMenuClickListener(this);
	}

	@Override
	public void onTopMenuClick(int viewType, View v) {
		if (v.getId() == R.id.llLeftBack) { // 返回按钮
			getBack(false);
		}
	}
	
	/** 保存设置*/
	private void saveSettingData() {
		if (ScoreStatic.settingData != null) {
			//按线路设置服务器地址
			if (lineInt == 1) {
				// Values of lineInt other than 1 or 2 leave SERVER_URL unchanged.
				ScoreStatic.SERVER_URL = "http://mobi.score.example/";
				DebugUtil.debug(TAG, "选择为联通线路 当前：" + ScoreStatic.Server_Id);
			} else if (lineInt == 2) {
				ScoreStatic.SERVER_URL = "http://mobi.score.example/";
				DebugUtil.debug(TAG, "选择为电信线路当前：" + ScoreStatic.Server_Id);
			}
			//如果不相等的话，切换需要登录
			if (ScoreStatic.settingData.getServiceId() != lineInt) {
				// The stored id is compared before it is updated, so only a change of line
				// reconnects. Because the new id is stored at once, later saves from other rows
				// find the ids equal and don't reconnect again.
				showWaitDialog(ScoreLangue.all_get_data);
				ScoreStatic.settingData.setServiceId(lineInt);
				LoadingController = new LoadingController(this);
				LoadingController.setOnLoginStatusListener(this);
				LoadingController.connectionAndSendUserInfo();
			}
			// These writes happen on every save whether or not a reconnect started;
			// UPDATE_TIME_GPRS gets the same millisecond value that is persisted.
			ScoreStatic.scoreListShowType = scoreTypeShowInt;
			ScoreStatic.settingData.setFsUpdateFre(gprsUpdataTime);
			ScoreStatic.settingData.setServiceId(lineInt);
			ScoreStatic.settingData.setScoreShowType(scoreTypeShowInt);
			ScoreStatic.settingData.save(this);
			ScoreStatic.UPDATE_TIME_GPRS = gprsUpdataTime;
		}
	}

	@Override
	public void onLoginSucess() {
		// Success and failure are handled the same way: cached live data is dropped and the wait
		// dialog is closed.
		clearLiveMess();
		dismissWaitDialog();
	}

	
	@Override
	public void onLoginFail() {
		clearLiveMess();
		dismissWaitDialog();
	}
	
	/**删除数据*/
	private void clearLiveMess(){
		//清除直播数据
		if(AnalyticController.liveCupAry != null){
			// Each list is cleared between start(Option.write) and end(), so the clear stays
			// inside that bracket; the static live views are then set to null as well.
			AnalyticController.liveCupAry.start(Option.write);
			AnalyticController.liveCupAry.clear();
			AnalyticController.liveCupAry.end();
		}
		if(AnalyticController.liveMatchAry != null){
			AnalyticController.liveMatchAry.start(Option.write);
			AnalyticController.liveMatchAry.clear();
			AnalyticController.liveMatchAry.end();
		}
		ScoreStatic.liveScoreView = null;
		ScoreStatic.liveOddsView = null;
	}
	
	/**返回*/
	private void getBack(boolean isReturn) {
		if (!isReturn) {
			setResult(Activity.RESULT_CANCELED); // 设置返回方式，点击返回按钮取消
		}
		finish();
	}

	/**初始化保存的数据*/
	private void getSettingData() {
		if (ScoreStatic.settingData != null) {
			screanTurnOffAbleBool = ScoreStatic.settingData.isAwakeOpen();
			gprsUpdataTime = ScoreStatic.settingData.getFsUpdateFre();
			scoreTypeShowInt = ScoreStatic.settingData.getScoreShowType();
			//添加线路
			lineInt = ScoreStatic.settingData.getServiceId();
		}
		setLineShowData(lineInt);
		setGprsUpdateShowData(gprsUpdataTime);
		setScoreListTypeShowData(scoreTypeShowInt);
	}

	/** 
	 *  设置Gprs刷新显示
	 * @param timeLong long
	 */
	private void setGprsUpdateShowData(long timeLong) {
		gprsUpdataTime = timeLong;
		// Only 5000, 10000, 15000 and 20000 are matched, to the four rows in order. Any other
		// value is still stored in gprsUpdataTime and saved, but the flags keep their previous
		// values.
		if (timeLong == 5000) {
			fifteenBool = true;
			thirtyBool = false;
			fourtyfiveBool = false;
			sixtyBool = false;
		} else if (timeLong == 10000) {
			fifteenBool = false;
			thirtyBool = true;
			fourtyfiveBool = false;
			sixtyBool = false;
		} else if (timeLong == 15000) {
			fifteenBool = false;
			thirtyBool = false;
			fourtyfiveBool = true;
			sixtyBool = false;
		} else if (timeLong == 20000) {
			fifteenBool = false;
			thirtyBool = false;
			fourtyfiveBool = false;
			sixtyBool = true;
		}
	}
	
	/**设置Gprs刷新显示*/
	private void setGprsUpdateShow() {
		llFifteen.setItemShow(1, fifteenBool);
		llThirty.setItemShow(1, thirtyBool);
		llFourtyfive.setItemShow(1, fourtyfiveBool);
		llSixty.setItemShow(1, sixtyBool);
	}

	/**设置线路显示*/
	private void setLineShowData(int lineInt) {
		this.lineInt = lineInt;
		if (lineInt == 1) {
			lineOneBool = true;
			lineTwoBool = false;
		} else if (lineInt == 2) {
			lineOneBool = false;
			lineTwoBool = true;
		}
	}
	
	/** 设置线路显示*/
	private void setLineShow() {
		llLineOne.setItemShow(1, lineOneBool);
		llLineTwo.setItemShow(1, lineTwoBool);
	}
	
	/**设置比分列表赔率模式显示*/
	private void setScoreListTypeShowData(int typeInt) {
		scoreTypeShowInt = typeInt;
		if (typeInt == 1) {
			scoreOddsBool = true;
			scoreNoOddsBool = false;
		} else if (typeInt == 2) {
			scoreOddsBool = false;
			scoreNoOddsBool = true;
		}
	}

	/**比分列表赔率模式显示*/
	private void setScoreListTypeShow() {
		llHasOdds.setItemShow(1, scoreOddsBool);
		llNoHasOdds.setItemShow(1, scoreNoOddsBool);
	}
	
	private void initView(){
		svMain = (ScrollView) findViewById(R.id.svMain);
		svMain.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.allBg));
		llScreenTrunOff = (SettingItemView)svMain.findViewById(R.id.llScreenTrunOff);
		//不显示“屏幕唤醒”这一项
		llScreenTrunOff.setVisibility(View.GONE);
		TextView tvUpdataTitle = (TextView)svMain.findViewById(R.id.tvUpdataTitle);
		tvUpdataTitle.setText(ScoreLangue.setting_gprs_updata_time_title);
		tvUpdataTitle.setOnClickListener(this);
		
		llFifteen = (SettingItemView)svMain.findViewById(R.id.llFifteen);
		// The last initData argument (1 to 6) is the case value handled in onSettingItemClick;
		// rows 1 to 4 map to 5000, 10000, 15000 and 20000 ms.
		llFifteen.initData(this, ScoreLangue.setting_gprs_updata_time[0], 1, fifteenBool, 1);
		llFifteen.setOnSettingItemClickListener(this);
		
		llThirty = (SettingItemView)svMain.findViewById(R.id.llThirty);
		llThirty.initData(this, ScoreLangue.setting_gprs_updata_time[1], 1, thirtyBool, 2);
		llThirty.setOnSettingItemClickListener(this);
		
		llFourtyfive = (SettingItemView)svMain.findViewById(R.id.llFourtyfive);
		llFourtyfive.initData(this, ScoreLangue.setting_gprs_updata_time[2], 1, fourtyfiveBool, 3);
		llFourtyfive.setOnSettingItemClickListener(this);
		
		llSixty = (SettingItemView)svMain.findViewById(R.id.llSixty);
		llSixty.initData(this, ScoreLangue.setting_gprs_updata_time[3], 1, sixtyBool, 4);
		llSixty.setOnSettingItemClickListener(this);
		//添加线路选择
		tvLineSelecorTitle = (TextView)svMain.findViewById(R.id.tvLineSelecorTitle);
		tvLineSelecorTitle.setText(ScoreLangue.setting_line_select);
		// Kept in a field so that onClick can make the section visible.
		llLineSelecor = (LinearLayout)svMain.findViewById(R.id.llLineSelecor);
		llLineOne = (SettingItemView)svMain.findViewById(R.id.llLineOne);
		llLineOne.initData(this, ScoreLangue.setting_line_one, 1, lineOneBool, 5);
		llLineOne.setOnSettingItemClickListener(this);
		llLineTwo = (SettingItemView)svMain.findViewById(R.id.llLineTwo);
		llLineTwo.initData(this, ScoreLangue.setting_line_two, 1, lineTwoBool, 6);
		llLineTwo.setOnSettingItemClickListener(this);
	}
	
	@Override
	public void onSettingItemClick(int viewType, View v) {
		DebugUtil.debug(TAG, "viewType" + viewType);
		// Cases 1 to 4 pick the refresh interval, 5 and 6 the server line, and 7 and 8 the odds
		// mode; the save after the switch runs for every click.
		switch (viewType) {
		case 0:
			screanTurnOffAbleBool = screanTurnOffAbleBool?false:true;
			llScreenTrunOff.setItemShow(2, screanTurnOffAbleBool);
			break;
		case 1:
			DebugUtil.mobClickEvent(v.getContext(),"Setting_SettingSystem_fiveSeconds");
			setGprsUpdateShowData(5000);
			setGprsUpdateShow();
			break;
		case 2:
			DebugUtil.mobClickEvent(v.getContext(),"Setting_SettingSystem_tenSeconds");
			setGprsUpdateShowData(10000);
			setGprsUpdateShow();
			break;
		case 3:
			DebugUtil.mobClickEvent(v.getContext(),"Setting_SettingSystem_fifteenSeconds");
			setGprsUpdateShowData(15000);
			setGprsUpdateShow();
			break;
		case 4:
			DebugUtil.mobClickEvent(v.getContext(),"Setting_SettingSystem_twentySeconds");
			setGprsUpdateShowData(20000);
			setGprsUpdateShow();
			break;
		case 5:
			setLineShowData(1);
			setLineShow();
			break;
		case 6:
			setLineShowData(2);
			setLineShow();
			break;
		case 7:
			setScoreListTypeShowData(1);
			setScoreListTypeShow();
			break;
		case 8:
			setScoreListTypeShowData(2);
			setScoreListTypeShow();
			break;
		}
		saveSettingData();
	}
	
	
	/** 屏幕常亮
	 * @param flag true亮 false灭*/
	private void setScreenWake(boolean flag) {
		// Same lazy creation and isHeld-guarded acquire/release as above: turning off without a
		// lock does nothing, and at most one acquire is outstanding.
		if ((awakeLock != null) || flag) {// 切换亮灭
			if (awakeLock == null) {
				PowerManager pm = (PowerManager) this
						.getSystemService(Context.POWER_SERVICE);
				awakeLock = pm.newWakeLock(
						PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
						ScoreFlag.FLAG_SCREEN_WAKELOCK_7M);
			}
			if (flag) {
				if (!awakeLock.isHeld()) {
					awakeLock.acquire();
				}
			} else {
				if (awakeLock.isHeld()) {
					awakeLock.release();
				}
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Acquire on resume and release on pause, so the screen is held on only while this
		// activity is in front.
		MobclickAgent.onResume(this);
		// 如果模式开启，每次返回时都设定一次
		if (ScoreStatic.settingData.isAwakeOpen()) {
			setScreenWake(true);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// 如果模式开启,每次暂停时都设定一次;
		if (ScoreStatic.settingData.isAwakeOpen()) {
			setScreenWake(false);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (ScoreStatic.settingData.isAwakeOpen()) {
			setScreenWake(false);
		}
	}

	private void showWaitDialog(String message) {
		// While a dialog is already showing, the call returns without creating a new one or
		// changing its message; otherwise a fresh non-cancelable dialog replaces the old
		// reference.
		if (dialog != null) {
			dialog.setOnKeyListener(this);
			if (dialog.isShowing()) {
				return;
			}
		}
		dialog = new ProgressDialog(this, R.style.mzh_Dialog);
		dialog.setMessage(message);
		dialog.setIndeterminate(false);
		dialog.setCancelable(false);
		dialog.setOnKeyListener(this);
		dialog.show();
	}

	private void dismissWaitDialog() {
		if (dialog != null) {
			dialog.dismiss();
			// Clearing the reference makes onKey stop intercepting once the dialog is gone.
			dialog = null;
		}
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// 等待框显示时，按键关闭等待框并拦截
		boolean interceptFlag = false;
		// Any key event while the dialog exists closes it and consumes that event; later key
		// events pass through because the field is then null.
		if (this.dialog != null) {
			dismissWaitDialog();
			interceptFlag = true;
		}
		return interceptFlag;
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tvUpdataTitle) {
			// Taps one to five only count up; from the sixth tap on, the line selector title and
			// section are made visible.
			if (clickUpdataNum < 5) {
				clickUpdataNum++;
			} else {
				tvLineSelecorTitle.setVisibility(View.VISIBLE);
				llLineSelecor.setVisibility(View.VISIBLE);
			}
		}
	}	
	
}
