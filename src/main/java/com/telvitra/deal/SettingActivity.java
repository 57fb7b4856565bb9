/*
 * Shows the settings screen and keeps it in step with the shared settings object
 * ScoreStatic.settingData. onCreate runs getSettingData before initSetting, so the toggle rows and
 * the refresh-period slider start from stored values. Each toggle click flips a local flag,
 * updates its row and calls saveSettingData, which writes all flags back at once. The slider
 * instead saves on every progress change. Picking a language rewrites the ScoreLangue strings,
 * relabels every row and broadcasts the new id. The skin screen returns through onActivityResult
 * with request code 39, and onDestroy clears shared match and odds caches when the DST flag
 * changed during the visit.
 */
package com.telvitra.deal;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telvitra.R;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreFlag;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.controller.AnalyticController;
import com.dalrivo.controller.FirstTimeController;
import com.dalrivo.controller.OddsController;
import com.dalrivo.dialog.GuideDstTrunClickDialog;
import com.dalrivo.dialog.ListForOneDialog;
import com.dalrivo.dialog.OkForCancelDialog;
import com.dalrivo.safety.Option;
import com.dalrivo.ui.MoreItemView;
import com.dalrivo.ui.SettingItemView;
import com.dalrivo.ui.TopMenuView;
import com.umeng.analytics.MobclickAgent;

public class SettingActivity extends Activity implements TopMenuView.OnTopMenuClickListener, MoreItemView.OnMoreItemClickListener,
		SettingItemView.OnSettingItemClickListener
{
	private final String TAG = "yc-SettingActivity：";
	/**
	 * Toggle rows; the last argument each one gets in initData is the viewType that comes back in
	 * onSettingItemClick, for example 3 for the DST row.
	 */
	private SettingItemView llIndexTurnOff, llRankTurnOff, llScreenTrunOff, llDstTrunOff, llBellTurnOff, llVibrateTurnOff,
			llMatchsFocusedTurnOff, llAttRemindTurnOff;
	private MoreItemView llSettingLangue;
	/**
	 * Filled by the loop in initSetting in the order system, notice, skin, then walked again to
	 * re-run initMoreItem after a language change.
	 */
	private MoreItemView[] llSettingMore = new MoreItemView[3];
	private TextView tvPeriodContent, tvLogout, tvMSNoticeMethodText, tvAttRemindMethodText, tvMSHobbyText, tvMSUpdateTime;
	private View vLastLine;
	private SeekBar sbPeriodControl;
	private ScrollView svMain;
	public PowerManager.WakeLock awakeLock;
	TopMenuView tmvMenu;
	ListForOneDialog ListForOneDialog;
	String[] langueArr;
	GuideDstTrunClickDialog guideDstTrunClickDialog;
	private OkForCancelDialog okForCancelDialog;
	/**
	 * Zero-based index into langueArr, derived as the stored 1-based language id minus 1, so
	 * stored id 2 gives index 1, the second list entry.
	 */
	int langueInt = 0;

	/**
	 * These defaults only survive when ScoreStatic.settingData is null; otherwise getSettingData
	 * overwrites them.
	 */
	private boolean screanTurnOffAbleBool = true;
	private boolean dstTurnOffAbleBool = false;
	private boolean focusNotice, isBell, isVibrate, isShowRank, isShowIndex,isRemind;
	/**
	 * The DST flag as it was on entry; onDestroy compares it with dstTurnOffAbleBool to decide
	 * whether the time zone and cached live data must be reset.
	 */
	private boolean dstTurnOffAbleBoolSource = false;
	/**
	 * Refresh period in milliseconds; the slider maps 5000 ms to progress 0 and adds one second
	 * per step.
	 */
	private long gprsUpdataTime = 5000;
	boolean showGuideBool = true;
	public String dowloadUrl;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_setting);
		if (ScoreStatic.settingData != null)
		{
			langueInt = ScoreStatic.settingData.getLanguageId() - 1;
		}
		initTopMenu();
		getSettingData();
		initSetting();
		if (ScoreStatic.settingData.isAwakeOpen())
		{
			setScreenWake(true);
		}
	}

	public void initTopMenu()
	{
		tmvMenu = (TopMenuView) findViewById(R.id.tmvMenu);
		if (tmvMenu == null)
		{
		}
		tmvMenu.initData(this);
		tmvMenu.setCurrentToolbar(22);
		tmvMenu.setOnTopMenuClickListener(this);
	}

	private void getSettingData()
	{
		if (ScoreStatic.settingData != null)
		{
			screanTurnOffAbleBool = ScoreStatic.settingData.isAwakeOpen();
			dstTurnOffAbleBool = ScoreStatic.settingData.isNoticeIsDst();
			dstTurnOffAbleBoolSource = dstTurnOffAbleBool;
			// Stored codes are turned into booleans here, and saveSettingData applies the reverse
			// mapping: notice type 2, vibration 1, sound 1, order 1 and odds 1 each mean on.
			focusNotice = (ScoreStatic.settingData.getNoticeType() == 2 ? true : false);
			isVibrate = (ScoreStatic.settingData.getScoreVibration() == 1 ? true : false);
			isBell = (ScoreStatic.settingData.getScoreSound() == 1 ? true : false);
			gprsUpdataTime = ScoreStatic.settingData.getFsUpdateFre();
			isShowRank = (ScoreStatic.settingData.getScoreShowOrder() == 1 ? true : false);
			isShowIndex = (ScoreStatic.settingData.getScoreShowOdds() == 1 ? true : false);
			// This flag is inverted compared with the others: a stored value of 0 means reminders
			// are on, and saveSettingData writes 0 back when isRemind is true.
			isRemind = (ScoreStatic.settingData.getIsRemind() == 0 ? true : false);
		}
	}

	public void onTopMenuClick(int viewType, View v)
	{
		if (v.getId() == R.id.llLeftBack)
		{
			getBack(false);
		}
	}

	/**
	 * With false it reports RESULT_CANCELED before finishing; the logout confirmation sets
	 * RESULT_OK itself, so the caller can tell the two exits apart.
	 */
	private void getBack(boolean isReturn)
	{
		if (!isReturn)
		{
			setResult(RESULT_CANCELED);
		}
		finish();
	}

	private void initSetting()
	{
		if (svMain == null)
		{
			svMain = (ScrollView) findViewById(R.id.svMain);
		}
		svMain.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.allBg));
		llSettingLangue = (MoreItemView) svMain.findViewById(R.id.llSettingLangue);
		llSettingLangue.initData(this, 8);
		llSettingLangue.SetMoreIcon(R.drawable.sevenm_myself_arrow_to_right);
		llSettingLangue.setMainBGNull();
		llSettingLangue.setOnMoreItemClickListener(this);
		llSettingLangue.setItemRightTextColor(ScoreStatic.skinController.getSkinColor(R.color.basketUserInfo_new));
		llSettingLangue.setItemRightText(ScoreLangue.cur_langue);
		// The system (6), notice (7) and skin (10) rows that onMoreItemClick opens.
		int[] moreIds = { R.id.llSettingSystem, R.id.llSettingNotice, R.id.llSettingSkin };
		for (int i = 0; i < moreIds.length; i++)
		{
			llSettingMore[i] = (MoreItemView) svMain.findViewById(moreIds[i]);
			// Gives viewTypes 6 and 7 to the system and notice rows (i = 0 and 1) and 10 to the
			// skin row (i = 2), matching the cases in onMoreItemClick.
			llSettingMore[i].initData(this, i < 2 ? 6 + i : 10);
			llSettingMore[i].setOnMoreItemClickListener(this);
		}
		llIndexTurnOff = (SettingItemView) svMain.findViewById(R.id.llIndexTurnOff);
		llIndexTurnOff.initData(this, ScoreLangue.setting_index_trun_off_able, 2, isShowIndex, 0);
		llIndexTurnOff.setOnSettingItemClickListener(this);
		llRankTurnOff = (SettingItemView) svMain.findViewById(R.id.llRankTurnOff);
		llRankTurnOff.initData(this, ScoreLangue.setting_rank_trun_off_able, 2, isShowRank, 1);
		llRankTurnOff.setOnSettingItemClickListener(this);
		llScreenTrunOff = (SettingItemView) svMain.findViewById(R.id.llScreenTrunOff);
		llScreenTrunOff.initData(this, ScoreLangue.setting_screen_trun_off_able, 2, screanTurnOffAbleBool, 2);
		llScreenTrunOff.setOnSettingItemClickListener(this);
		llDstTrunOff = (SettingItemView) svMain.findViewById(R.id.llDstTrunOff);
		llDstTrunOff.initData(this, ScoreLangue.setting_dst_trun_off_able, 2, dstTurnOffAbleBool, 3);
		llDstTrunOff.setOnSettingItemClickListener(this);
		llMatchsFocusedTurnOff = (SettingItemView) svMain.findViewById(R.id.llMatchsFocusedTurnOff);
		llMatchsFocusedTurnOff.initData(this, ScoreLangue.setting_matchs_focused_trun_off_able, 2, focusNotice, 4);
		llMatchsFocusedTurnOff.setOnSettingItemClickListener(this);
		llVibrateTurnOff = (SettingItemView) svMain.findViewById(R.id.llVibrateTurnOff);
		llVibrateTurnOff.initData(this, ScoreLangue.setting_shake, 2, isVibrate, 5);
		llVibrateTurnOff.setOnSettingItemClickListener(this);
		llBellTurnOff = (SettingItemView) svMain.findViewById(R.id.llBellTurnOff);
		llBellTurnOff.initData(this, ScoreLangue.setting_sound, 2, isBell, 6);
		llBellTurnOff.setOnSettingItemClickListener(this);
		tvPeriodContent = (TextView) findViewById(R.id.tvPeriodContent);
		sbPeriodControl = (SeekBar) findViewById(R.id.sbPeriodControl);

		// Worked example: a stored 12000 ms shows "12s" and puts the slider at progress 12 - 5 =
		// 7.
		tvPeriodContent.setText(((gprsUpdataTime / 1000)) + "s");
		sbPeriodControl.setProgress((int) (gprsUpdataTime / 1000) - 5);
		tvLogout = (TextView) findViewById(R.id.tvLogout);
		tvLogout.setText(ScoreLangue.user_logout);
		vLastLine = (View) findViewById(R.id.vLastLine);
		// The logout entry and its divider are made visible only when the login flag is set;
		// otherwise they keep their layout visibility.
		if (ScoreStatic.login7m)
		{
			tvLogout.setVisibility(View.VISIBLE);
			vLastLine.setVisibility(View.VISIBLE);
		}
		// Listeners are attached only after setProgress above, so positioning the slider at
		// start-up does not trigger onProgressChanged and an extra save.
		initEvent();
		tvMSNoticeMethodText = (TextView) findViewById(R.id.tvMSNoticeMethodText);
		tvMSNoticeMethodText.setText(ScoreLangue.setting_notice_style);
		tvMSHobbyText = (TextView) findViewById(R.id.tvMSHobbyText);
		tvMSHobbyText.setText(ScoreLangue.setting_hobby);
		tvMSUpdateTime = (TextView) findViewById(R.id.tvMSUpdateTime);
		tvMSUpdateTime.setText(ScoreLangue.setting_gprs_updata_time_title);
		tvAttRemindMethodText=(TextView) findViewById(R.id.tvAttRemindMethodText);
		tvAttRemindMethodText.setText(ScoreLangue.setting_attmatch);
		llAttRemindTurnOff = (SettingItemView) svMain.findViewById(R.id.llAttRemindTurnOff);
		// viewType 9 is handled by its own case in onSettingItemClick.
		llAttRemindTurnOff.initData(this, ScoreLangue.setting_AttRemind_game, 2, isRemind, 9);
		llAttRemindTurnOff.setOnSettingItemClickListener(this);
	}

	private void initEvent()
	{
		sbPeriodControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			// On release, the chosen period is copied into ScoreStatic.goNewTime only when Wi-Fi
			// is not connected; the period has already been saved by onProgressChanged either way.
			public void onStopTrackingTouch(SeekBar seekBar)
			{
				ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo wifiInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				// getNetworkInfo can return null on devices without a Wi-Fi interface, and that
				// case counts as not on Wi-Fi.
				boolean isWifi = wifiInfo != null && wifiInfo.isConnected();
				if (!isWifi)
				{
					ScoreStatic.goNewTime = (int) gprsUpdataTime;
				}
			}

			public void onStartTrackingTouch(SeekBar seekBar)
			{
			}

			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
				// Reverse of the mapping in initSetting: progress 7 shows "7 + 5 = 12s" and stores
				// 7 * 1000 + 5000 = 12000 ms. It saves on every step, whether or not the user made
				// the change.
				tvPeriodContent.setText((progress + 5) + "s");
				gprsUpdataTime = progress * 1000 + 5000;
				if (ScoreStatic.settingData != null)
				{
					ScoreStatic.settingData.setFsUpdateFre(gprsUpdataTime);
					ScoreStatic.settingData.save(SettingActivity.this);
				}
			}
		});
		tvLogout.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				DebugUtil.mobClickEvent(v.getContext(), "User_tvLogoutBtn");
				// Language id 3 uses the constructor that also takes explicit no/yes button labels
				// and an extra value of 1; every other language uses the shorter form.
				if (ScoreStatic.LANGUAGE_ID == 3)
				{
					okForCancelDialog = new OkForCancelDialog(SettingActivity.this, R.style.mzh_Dialog, ScoreLangue.all_tip_note,
							ScoreLangue.login_logout_tip, 1, ScoreLangue.all_no_note, ScoreLangue.all_yes_note);
				}
				else
				{
					okForCancelDialog = new OkForCancelDialog(SettingActivity.this, R.style.mzh_Dialog, ScoreLangue.all_tip_note,
							ScoreLangue.login_logout_tip);
				}
				okForCancelDialog.setOkForCancelDialogListener(new OkForCancelDialog.OnOkForCancelClickListener()
				{
					public void onOkForCancelClick(View v)
					{
						switch (v.getId())
						{
						case R.id.tvCancel:
							DebugUtil.mobClickEvent(v.getContext(), "User_logoutDialog_cancel");
							okForCancelDialog.dismiss();
							break;
						// Confirming dismisses the dialog, returns RESULT_OK and closes the
						// screen; cancelling only dismisses.
						case R.id.tvDefine:
							DebugUtil.mobClickEvent(v.getContext(), "User_logoutDialog_Define");
							okForCancelDialog.dismiss();
							setResult(RESULT_OK);
							finish();
							break;
						}
					}
				});
				okForCancelDialog.show();
			}
		});
	}

	public void onMoreItemClick(int viewType, View v)
	{
		switch (viewType)
		{
		case 6:
			DebugUtil.mobClickEvent(v.getContext(), "Setting_SettingSystem");
			// Both screens are started by an action string made from the ScoreStatic.COMMON_NAME
			// prefix plus the activity name, not by class.
			startActivity(new Intent(ScoreStatic.COMMON_NAME + "SettingSystemActivity"));
			break;
		case 7:
			DebugUtil.mobClickEvent(v.getContext(), "Setting_SettingNotice");
			startActivity(new Intent(ScoreStatic.COMMON_NAME + "SettingNoticeActivity"));
			break;
		case 8:
			DebugUtil.mobClickEvent(v.getContext(), "Setting_SettingLanguage");
			showLangueDialog();
			break;
		case 10:
			// 选择皮肤
			startActivityForResult(new Intent(ScoreStatic.COMMON_NAME + "SettingSkinActivity"), 39);
			break;
		}
	}

	// 选择语言
	private void showLangueDialog()
	{
		DebugUtil.error(TAG, "语言选择 原：" + langueInt);
		// The third entry exists only in the football build, so index 2 can only be chosen from
		// this branch.
		if (ScoreStatic.IsFootBall())
		{
			// 足球有英文情况，加个判断
			langueArr = new String[3];
			langueArr[0] = "简体中文";
			langueArr[1] = "繁體中文";
			langueArr[2] = "English";
		}
		else
		{
			langueArr = new String[2];
			langueArr[0] = "简体中文";
			langueArr[1] = "繁體中文";
		}

		// langueInt is passed in so the current language is preselected in the list.
		ListForOneDialog = new ListForOneDialog(this, R.style.mzh_Dialog, ScoreLangue.setting_langue, langueArr, langueInt);
		ListForOneDialog.setSelectItemDialogListener(new ListForOneDialog.OnSelectItemClickListener()
		{
			public void onSelectItemClick(int index, String item)
			{
				// Choosing index 2 does not change the stored language. It launches another
				// installed package's activity, or opens a download page in the browser when that
				// package is absent.
				if (index == 2)
				{
					DebugUtil.mobClickEvent(SettingActivity.this, "Setting_SettingLanguage_English");
					ListForOneDialog.dismiss();
					if (ScoreCommon.isApkInstalled(SettingActivity.this, "com.renvitra_en"))
					{
						intentToOtherLang(1, "com.renvitra_en", "com.renvitra_en.RenviTra");
					}
					else
					{
						String dowloadUrl = "http://3g.example/download_en.html";
						ScoreCommon.openUrl(SettingActivity.this, dowloadUrl);
					}
				}
				else
				{
					DebugUtil.error(TAG, "语言选择 原：" + langueInt + "本次选择:" + index);
					// Re-selecting the current language skips all the work below and only
					// dismisses the dialog.
					if (langueInt != index)
					{
						langueInt = index;

						if (ScoreStatic.settingData != null)
						{
							// Stores the 1-based id (index 1 becomes id 2) and mirrors it in
							// ScoreStatic.LANGUAGE_ID. It then sets the stored database version to
							// -1 before checkVersion runs.
							ScoreStatic.settingData.setLanguageId(index + 1);
							ScoreStatic.LANGUAGE_ID = index + 1;
							ScoreStatic.settingData.save(SettingActivity.this);
							ScoreStatic.settingData.setDatabaseVersion(SettingActivity.this, -1);
							ScoreStatic.databaseContestController.checkVersion();
						}
						// Loads the matching string set into ScoreLangue; builds other than
						// football also load the basketball strings for that language.
						if (langueInt == 0)
						{
							DebugUtil.mobClickEvent(SettingActivity.this, "Setting_SettingLanguage_simplified");
							ScoreLangue.setLangueCN();

							if (!ScoreStatic.IsFootBall())
							{
								ScoreLangue.setLangueBasketCN();
							}
						}
						else if (langueInt == 1)
						{
							DebugUtil.mobClickEvent(SettingActivity.this, "Setting_SettingLanguage_traditional");
							ScoreLangue.setLangueTW();

							if (!ScoreStatic.IsFootBall())
							{
								ScoreLangue.setLangueBasketTW();
							}
						}

						// Row texts were copied from ScoreLangue fields once in initSetting, so
						// each one has to be set again to show the new language.
						llSettingLangue.setItemRightText(ScoreLangue.cur_langue);
						tmvMenu.setCenterText(ScoreLangue.top_menu_setting);
						llIndexTurnOff.setTextShow(ScoreLangue.setting_index_trun_off_able);
						llAttRemindTurnOff.setTextShow(ScoreLangue.setting_AttRemind_game);
						llRankTurnOff.setTextShow(ScoreLangue.setting_rank_trun_off_able);
						llScreenTrunOff.setTextShow(ScoreLangue.setting_screen_trun_off_able);
						llDstTrunOff.setTextShow(ScoreLangue.setting_dst_trun_off_able);
						llMatchsFocusedTurnOff.setTextShow(ScoreLangue.setting_matchs_focused_trun_off_able);
						llVibrateTurnOff.setTextShow(ScoreLangue.setting_shake);
						llBellTurnOff.setTextShow(ScoreLangue.setting_sound);
						tvMSNoticeMethodText.setText(ScoreLangue.setting_notice_style);
						tvAttRemindMethodText.setText(ScoreLangue.setting_attmatch);
						tvMSHobbyText.setText(ScoreLangue.setting_hobby);
						tvMSUpdateTime.setText(ScoreLangue.setting_gprs_updata_time_title);
						tvLogout.setText(ScoreLangue.user_logout);
						// Every more-row re-runs initMoreItem to pick up new text. The language
						// row then gets setMainBGNull again, the same order initSetting uses after
						// initData.
						llSettingLangue.initMoreItem();
						for (MoreItemView more : llSettingMore)
						{
							more.initMoreItem();
						}
						llSettingLangue.setMainBGNull();
						ScoreStatic.lotteryIsRetSuccess = false;
						DebugUtil.debug(TAG, "cdyfucklottery" + ScoreStatic.lotteryIsRetSuccess);
						// Broadcasts the ScoreFlag language action with the 1-based id under
						// "lang", for example 2 after choosing traditional Chinese at index 1.
						Intent intent = new Intent();
						intent.setAction(ScoreFlag.FLAG_LANGUAGE_7M);
						intent.putExtra("lang", langueInt + 1);
						sendBroadcast(intent);
					}
					ListForOneDialog.dismiss();
				}
			}
		});
		ListForOneDialog.show();
	}

	/**
	 * Builds an explicit intent for the given package and class with ACTION_MAIN and
	 * CATEGORY_HOME, and starts it in a new task with an empty extras bundle.
	 */
	public void intentToOtherLang(int langInt, String packge, String className)
	{
		Intent intent = new Intent();
		ComponentName cn = new ComponentName(packge, className);
		Bundle bundle = new Bundle();
		intent.putExtras(bundle);
		intent.setAction(Intent.ACTION_MAIN);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.setComponent(cn);
		startActivity(intent);
	}

	/**
	 * Creates the screen-bright wake lock lazily, only when asked to turn it on; a request to turn
	 * it off before any lock exists does nothing. The isHeld checks keep acquire and release
	 * paired, since wake locks are reference counted by default.
	 */
	private void setScreenWake(boolean flag)
	{
		if (awakeLock != null || flag)
		{
			if (awakeLock == null)
			{
				PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
				awakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, ScoreFlag.FLAG_SCREEN_WAKELOCK_7M);
			}
			if (flag)
			{
				if (!awakeLock.isHeld())
				{
					awakeLock.acquire();
				}
			}
			else
			{
				if (awakeLock.isHeld())
				{
					awakeLock.release();
				}
			}
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
		// When keep-awake is enabled, the lock is taken on resume and dropped on pause, so it is
		// held only while this screen is in the foreground.
		if (ScoreStatic.settingData.isAwakeOpen())
		{
			setScreenWake(true);
		}
	}

	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
		if (ScoreStatic.settingData.isAwakeOpen())
		{
			setScreenWake(false);
		}
	}

	protected void onDestroy()
	{
		super.onDestroy();
		// Only a DST change made during this visit triggers the time-zone refresh and the clearing
		// of cached live, odds and attention data below.
		if (dstTurnOffAbleBoolSource != dstTurnOffAbleBool)
		{
			ScoreStatic.refreshAppTimeZone();

			if (AnalyticController.liveCupAry != null)
			{
				// Each shared collection is cleared between start(Option.write) and end(); the
				// same bracket is used for every collection below except liveOddsVector, which is
				// cleared and set to null.
				AnalyticController.liveCupAry.start(Option.write);
				AnalyticController.liveCupAry.clear();
				AnalyticController.liveCupAry.end();
			}
			// 赛事类
			if (AnalyticController.liveMatchAry != null)
			{
				AnalyticController.liveMatchAry.start(Option.write);
				AnalyticController.liveMatchAry.clear();
				AnalyticController.liveMatchAry.end();
			}
			if (ScoreStatic.liveScoreView != null)
			{
				// The live score and odds views are unregistered and dropped, so the shared
				// references no longer point at the old views.
				ScoreStatic.liveScoreView.unRegisterEvent();
			}
			ScoreStatic.liveScoreView = null;
			if (ScoreStatic.liveOddsView != null)
			{
				ScoreStatic.liveOddsView.unRegisterEvent();
			}
			ScoreStatic.liveOddsView = null;

			if (OddsController.liveOddsVector != null)
			{
				OddsController.liveOddsVector.clear();
				OddsController.liveOddsVector = null;
			}

			if (OddsController.liveAsiaMatch != null)
			{
				OddsController.liveAsiaMatch.start(Option.write);
				OddsController.liveAsiaMatch.clear();
				OddsController.liveAsiaMatch.end();
			}
			if (OddsController.liveEuropeMatch != null)
			{
				OddsController.liveEuropeMatch.start(Option.write);
				OddsController.liveEuropeMatch.clear();
				OddsController.liveEuropeMatch.end();
			}
			if (OddsController.liveSizeMatch != null)
			{
				OddsController.liveSizeMatch.start(Option.write);
				OddsController.liveSizeMatch.clear();
				OddsController.liveSizeMatch.end();
			}

			if (AnalyticController.attentionCupAry != null)
			{
				AnalyticController.attentionCupAry.start(Option.write);
				AnalyticController.attentionCupAry.clear();
				AnalyticController.attentionCupAry.end();
			}
			if (AnalyticController.attentionMatchAry != null)
			{
				AnalyticController.attentionMatchAry.start(Option.write);
				AnalyticController.attentionMatchAry.clear();
				AnalyticController.attentionMatchAry.end();
			}
			if (AnalyticController.liveMatchFilterAry != null)
			{
				AnalyticController.liveMatchFilterAry.start(Option.write);
				AnalyticController.liveMatchFilterAry.clear();
				AnalyticController.liveMatchFilterAry.end();
			}

		}

		// Unlike the block above, the finished and fixture lists are cleared whenever that view
		// exists, whether or not DST changed.
		if (ScoreStatic.finishedandfixtureView != null)
		{
			AnalyticController.finishedCupAry.clear();
			AnalyticController.finishedCupRecomAry.clear();
			AnalyticController.finishedMatchAry.clear();
			AnalyticController.finishedMatchFilterAry.clear();

			AnalyticController.fixtureCupAry.clear();
			AnalyticController.fixtureCupRecomAry.clear();
			AnalyticController.fixtureMatchAry.clear();
			AnalyticController.fixtureMatchFilterAry.clear();
		}

		if (ScoreStatic.settingData.isAwakeOpen())
		{
			setScreenWake(false);
		}
		// The isRegistered check makes unregistering a no-op when this activity was never
		// registered with the event bus.
		if (ScoreStatic.eventBus.isRegistered(this))
		{
			ScoreStatic.eventBus.unregister(this);
		}
	}

	/**
	 * Writes every flag back with the codes getSettingData reads: vibration and sound off become
	 * 2, order and odds off become 0, and reminders on become 0. It then saves once.
	 */
	private void saveSettingData()
	{
		if (ScoreStatic.settingData != null)
		{
			ScoreStatic.settingData.setNoticeIsDst(dstTurnOffAbleBool);
			ScoreStatic.settingData.setAwakeOpen(screanTurnOffAbleBool);

			ScoreStatic.settingData.setNoticeType(focusNotice ? 2 : 1);
			ScoreStatic.settingData.setScoreVibration(isVibrate ? 1 : 2);
			ScoreStatic.settingData.setScoreSound(isBell ? 1 : 2);
			ScoreStatic.settingData.setScoreShowOrder(isShowRank ? 1 : 0);
			ScoreStatic.settingData.setScoreShowOdds(isShowIndex ? 1 : 0);
			ScoreStatic.settingData.setIsRemind(isRemind ?0:1);
			ScoreStatic.settingData.save(this);
		}
	}

	/**
	 * Flips the flag for the clicked row's viewType and updates that row, then saves all settings,
	 * whichever row was clicked.
	 */
	public void onSettingItemClick(int viewType, View v)
	{
		switch (viewType)
		{
		case 0:
			isShowIndex = !isShowIndex;
			llIndexTurnOff.setItemShow(2, isShowIndex);
			break;
		case 1:
			isShowRank = !isShowRank;
			llRankTurnOff.setItemShow(2, isShowRank);
			break;
		case 2:
			screanTurnOffAbleBool = !screanTurnOffAbleBool;
			llScreenTrunOff.setItemShow(2, screanTurnOffAbleBool);
			// The screen toggle also takes effect at once: turning it on acquires the wake lock,
			// turning it off releases it.
			setScreenWake(screanTurnOffAbleBool);
			if (screanTurnOffAbleBool)
			{
				DebugUtil.mobClickEvent(v.getContext(), "Setting_SettingScrean_on");
			}
			else
			{
				DebugUtil.mobClickEvent(v.getContext(), "Setting_SettingScrean_off");
			}
			break;
		case 3:
			dstTurnOffAbleBool = !dstTurnOffAbleBool;
			llDstTrunOff.setItemShow(2, dstTurnOffAbleBool);
			if (dstTurnOffAbleBool)
			{
				DebugUtil.mobClickEvent(v.getContext(), "Setting_SettingDst_on");
			}
			else
			{
				DebugUtil.mobClickEvent(v.getContext(), "Setting_SettingDst_off");
			}
			break;
		case 4:
			focusNotice = !focusNotice;
			llMatchsFocusedTurnOff.setItemShow(2, focusNotice);
			break;
		case 5:
			isVibrate = !isVibrate;
			if (isVibrate)
			{
				// Turning vibration on gives a 200 ms vibration as a preview; turning the bell on
				// plays a sound the same way.
				ScoreCommon.vibratPhone(this, 200);
			}
			llVibrateTurnOff.setItemShow(2, isVibrate);
			break;
		case 6:
			isBell = !isBell;
			if (isBell)
			{
				ScoreCommon.bellPhone_jni(this, 1);
			}
			llBellTurnOff.setItemShow(2, isBell);
			break;
		case 9:
			isRemind=!isRemind;
			llAttRemindTurnOff.setItemShow(2, isRemind);
		}
		saveSettingData();
		// For the odds row, the value just saved is read back: 0 hides the live score shortcut
		// button and 1 shows it. Both score views then refresh their company button.
		if (viewType == 0)
		{
			if (ScoreStatic.settingData.getScoreShowOdds() == 0)
			{// hide
				if (ScoreStatic.liveScoreView != null)
				{
					ScoreStatic.liveScoreView.showShortcutButton(false);
					ScoreStatic.liveScoreView.setCompanyBtnShow();
				}
				if (ScoreStatic.finishedandfixtureView != null)
				{
					ScoreStatic.finishedandfixtureView.setCompanyBtnShow();
				}
			}
			else
			{
				if (ScoreStatic.liveScoreView != null)
				{
					ScoreStatic.liveScoreView.showShortcutButton(true);
					ScoreStatic.liveScoreView.setCompanyBtnShow();
				}
				if (ScoreStatic.finishedandfixtureView != null)
				{
					ScoreStatic.finishedandfixtureView.setCompanyBtnShow();
				}
			}
		}
	}

	// 接收来自皮肤选择界面的值
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (requestCode == 39)
		{
			// The toolbar index is reset to -1 before initTopMenu runs initData and
			// setCurrentToolbar(22) again with the new skin.
			tmvMenu.currentToolbar = -1;
			initTopMenu();
			// 重置个人中心页面View对象
			ScoreStatic.userInfoView = null;
			if (ScoreStatic.liveScoreView != null)
			{
				// Each screen that is still alive applies the new skin in place; views that are
				// null are simply skipped.
				ScoreStatic.liveScoreView.changeSkin();
			}
			if (ScoreStatic.liveOddsView != null)
			{
				ScoreStatic.liveOddsView.changeSkin();
			}
			// 更换分析界面
			if (ScoreStatic.databaseView != null)
			{
				ScoreStatic.databaseView.changeSkin();
			}
		}
	}

	/**
	 * Shows the DST guide dialog only when FirstTimeController reports a first visit and the
	 * dialog is not already showing. It reuses the dialog if one exists and records the visit so
	 * the guide appears once.
	 */
	private void showGuide()
	{
		showGuideBool = false;
		if ((guideDstTrunClickDialog == null || (guideDstTrunClickDialog != null && !guideDstTrunClickDialog.isShowing()))
				&& FirstTimeController.checkDstTrunFirstTime(this))
		{
			if (guideDstTrunClickDialog == null)
			{
				guideDstTrunClickDialog = new GuideDstTrunClickDialog(this, R.style.guide_Dialog);
			}
			else if (guideDstTrunClickDialog != null && guideDstTrunClickDialog.isShowing())
			{
				guideDstTrunClickDialog.dismiss();
			}
			guideDstTrunClickDialog.show();
			FirstTimeController.saveDstTrunFirstTime(this);
		}
	}

	/**
	 * Dismisses the guide only if it was ever created.
	 */
	public void hideGuide()
	{
		if (guideDstTrunClickDialog != null)
		{
			guideDstTrunClickDialog.dismiss();
		}
	}

}
