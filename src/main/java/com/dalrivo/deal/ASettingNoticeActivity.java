/*
 * Screen for notification settings. It reads the notice type, sound and vibration values from the
 * shared ScoreStatic.settingData into integer fields and derives boolean display flags from them.
 * It then builds four setting rows with those flags and, after every row click, writes all three
 * integers back and saves. The integers are what gets persisted, while the booleans only drive
 * what the rows show. When the stay-awake option is on, a screen wake lock is taken in onCreate
 * and onResume and released in onPause and onDestroy.
 */
package com.dalrivo.deal;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telvitra.R;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreFlag;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.ui.SettingItemView;
import com.dalrivo.ui.TopMenuView;
import com.umeng.analytics.MobclickAgent;

public class ASettingNoticeActivity extends BaseActivity implements TopMenuView.OnTopMenuClickListener, SettingItemView.OnSettingItemClickListener {
	private final String TAG = "yc-SettingNoticeActivity：";
	private ScrollView svMain;
	TopMenuView tmvMenu;

	private SettingItemView llNoticeFocus;
	private SettingItemView llNoticeAll;
	private SettingItemView llNoticeSound;
	private SettingItemView llNoticeShake;
	
	/** 通知状态，全部=1,仅焦点=2*/
	private int noticeType = 1;
	/** 仅焦点 */
	private boolean focusBool = true;
	/** 全部 */
	private boolean allBool = false;
	/** 声音开关*/
	private int soundInt = 1;
	/**
	 * Display mirror of soundInt: true exactly when soundInt is 1, recomputed in
	 * setNoticeTypeData.
	 */
	private boolean soundBool = true;
	/** 震动开关*/
	private int vibrationInt = 1;
	/**
	 * Mirror of vibrationInt; this initial false is overwritten by setNoticeTypeData before any
	 * row is built.
	 */
	private boolean vibrationBool = false;
	
	/**
	 * Created lazily by setScreenWake on the first request to keep the screen on; null until then.
	 */
	private PowerManager.WakeLock awakeLock;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sevenm_setting_notice);	
		initTopMenu();
		// getSettingData must run before initView because the rows are initialized from the flags
		// it derives.
		getSettingData();
		initView();
		
		if (ScoreStatic.settingData.isAwakeOpen()) {
			setScreenWake(true);
		}
	}
	
	private void initTopMenu(){
		tmvMenu = (TopMenuView) findViewById(R.id.tmvMenu);
		if (tmvMenu == null) {
		}
		tmvMenu.initData(this);
		tmvMenu.setCurrentToolbar(24);
		tmvMenu.setOnTopMenuClickListener(this);
	}

	@Override
	public void onTopMenuClick(int viewType, View v) {
		if (v.getId() == R.id.llLeftBack) { // 返回按钮
			getBack(false);
		}
	}
	
	/**保存设置*/
	private void saveSettingData() {
		if (ScoreStatic.settingData != null) {
			ScoreStatic.settingData.setNoticeType(noticeType);
			ScoreStatic.settingData.setScoreVibration(vibrationInt);
			ScoreStatic.settingData.setScoreSound(soundInt);
			ScoreStatic.settingData.save(this);
		}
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
			noticeType = ScoreStatic.settingData.getNoticeType();
			vibrationInt = ScoreStatic.settingData.getScoreVibration();
			soundInt = ScoreStatic.settingData.getScoreSound();
		}
		// Runs even when settingData is null, so the flags then come from the field defaults: type
		// 1 selects all, and sound 1 and vibration 1 are on.
		setNoticeTypeData(noticeType);
	}
	
	/**
	 * 设置通知类型
	 * @param index
	 */
	private void setNoticeTypeData(int index){
		noticeType = index;
		// Only 1 and 2 are recognised; any other value keeps the previous focus/all flags.
		if(noticeType == 2){
			focusBool = true;
			allBool = false;
		}else if(noticeType == 1){
			focusBool = false;
			allBool = true;
		}
		// Sound and vibration flags are refreshed here too, so a notice-type click also
		// resynchronises them with the integers; 1 means on and any other value off.
		if (soundInt == 1) {
			soundBool = true;
		} else {
			soundBool = false;
		}
		if (vibrationInt == 1) {
			vibrationBool = true;
		} else {
			vibrationBool = false;
		}
	}
	
	/** 设置通知类型显示*/
	private void setNoticeTypeShow(){
		// The two notice rows form a pair: exactly one is marked when noticeType is 1 or 2.
		llNoticeFocus.setItemShow(1, focusBool);
		llNoticeAll.setItemShow(1, allBool);
	}
	
	private void initView() {
		svMain = (ScrollView) findViewById(R.id.svMain);
		svMain.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.allBg));
		TextView tvMatchTypeTitle = (TextView) svMain.findViewById(R.id.tvMatchTypeTitle);
		tvMatchTypeTitle.setText(ScoreLangue.setting_match_notice_type);

		llNoticeFocus = (SettingItemView)svMain.findViewById(R.id.llNoticeFocus);
		// The last initData argument (0 to 3) matches the case values handled in
		// onSettingItemClick; the third is 1 for the two choice rows and 2 for the switch rows,
		// the same number later passed to setItemShow.
		llNoticeFocus.initData(this, ScoreLangue.setting_only_notic_focus, 1, focusBool, 0);
		llNoticeFocus.setOnSettingItemClickListener(this);
		
		llNoticeAll = (SettingItemView)svMain.findViewById(R.id.llNoticeAll);
		llNoticeAll.initData(this, ScoreLangue.setting_only_notic_all, 1, allBool, 1);
		llNoticeAll.setOnSettingItemClickListener(this);

		TextView tvNoticeTypeTitle = (TextView) svMain.findViewById(R.id.tvNoticeTypeTitle);
		tvNoticeTypeTitle.setText(ScoreLangue.setting_notice_style);
		
		llNoticeSound = (SettingItemView)svMain.findViewById(R.id.llNoticeSound);
		llNoticeSound.initData(this, ScoreLangue.setting_sound, 2, soundBool, 2);
		llNoticeSound.setOnSettingItemClickListener(this);

		llNoticeShake = (SettingItemView)svMain.findViewById(R.id.llNoticeShake);
		llNoticeShake.initData(this, ScoreLangue.setting_shake, 2, vibrationBool, 3);
		llNoticeShake.setOnSettingItemClickListener(this);
	}

	@Override
	public void onSettingItemClick(int viewType, View v) {
		DebugUtil.debug(TAG, "viewType" + viewType);
		// Case 0 selects focus only (stored as 2), case 1 selects all (stored as 1); cases 2 and 3
		// toggle their integer between 1 and 2 and flip the matching flag.
		switch (viewType) {
		case 0:
			setNoticeTypeData(2);
			setNoticeTypeShow();
			DebugUtil.mobClickEvent(v.getContext(),"Setting_SettingNotice_focusBool");
			break;
		case 1:
			setNoticeTypeData(1);
			setNoticeTypeShow();
			DebugUtil.mobClickEvent(v.getContext(),"Setting_SettingNotice_allBool");
			break;
		case 2:
			if (soundInt == 1) {
				soundInt = 2;
				DebugUtil.mobClickEvent(v.getContext(), "Setting_SettingNotice_sound_off");
			} else {
				soundInt = 1;
				DebugUtil.mobClickEvent(v.getContext(), "Setting_SettingNotice_sound_on");
				// A ring or a 200 ms vibration is triggered only when switching on, not when
				// switching off.
				ScoreCommon.bellPhone_jni(this, 1);
			}
			// Flipped separately from soundInt; the two stay in step because soundBool was derived
			// from soundInt. Example: soundInt 1 with soundBool true becomes 2 and false.
			soundBool = soundBool?false:true;
			llNoticeSound.setItemShow(2, soundBool);
			break;
		case 3:
			if (vibrationInt == 1) {
				vibrationInt = 2;
				DebugUtil.mobClickEvent(v.getContext(), "Setting_SettingNotice_vibration_off");
			} else {
				vibrationInt = 1;
				DebugUtil.mobClickEvent(v.getContext(), "Setting_SettingNotice_vibration_on");
				ScoreCommon.vibratPhone(this, 200L);
			}
			vibrationBool = vibrationBool?false:true;
			llNoticeShake.setItemShow(2, vibrationBool);
			break;
		}
		// Every click, including an unmatched viewType, writes and saves all three values.
		saveSettingData();
	}
	
	/** 屏幕常亮
	 * @param flag true亮 false灭*/
	private void setScreenWake(boolean flag) {
		// A request to turn off with no lock yet created does nothing. The isHeld checks keep at
		// most one acquire outstanding, so a single release balances it on the reference-counted
		// wake lock.
		if ((awakeLock != null) || flag) {// 切换亮灭
			if (awakeLock == null) {
				PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
				awakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, ScoreFlag.FLAG_SCREEN_WAKELOCK_7M);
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
		// Acquiring on each resume and releasing on each pause holds the screen on only while this
		// activity is in front; the acquire already done in onCreate makes the isHeld check skip a
		// second one here.
		MobclickAgent.onResume(this);
		//如果模式开启，每次返回时都设定一次
		if (ScoreStatic.settingData.isAwakeOpen()) {
			setScreenWake(true);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		//如果模式开启,每次暂停时都设定一次;
		if (ScoreStatic.settingData.isAwakeOpen()) {
			setScreenWake(false);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the lock if it is still held when the activity is destroyed.
		if (ScoreStatic.settingData.isAwakeOpen()) {
			setScreenWake(false);
		}
	}
	
}
