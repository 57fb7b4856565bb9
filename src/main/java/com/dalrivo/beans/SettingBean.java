/*
 * Holds the app's settings in memory and stores them in one private SharedPreferences file named
 * by SETTING_KEY. The Context constructor loads each stored value, using its own default for any
 * missing key. It also seeds OddsController's static odds-type fields and, for some package names,
 * ScoreStatic flags. Plain setters change memory only, and save(Context) later writes the whole
 * set back in one commit. A few methods commit a single key at once, and static helpers read or
 * write keys without an instance, including two read-once values kept in separate preference
 * files.
 */
package com.dalrivo.beans;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.controller.OddsController;

public class SettingBean {
	/**
	 * Log tag for the debug messages in getServiceUrl.
	 */
	private final String TAG = "xy-SettingBean:";
	/**
	 * These initializers hold only for the no-argument constructor; the Context constructor
	 * overwrites each field it loads with its own default, e.g. wifiOpen becomes false when
	 * nothing is stored.
	 */
	public boolean allowLandscape = false;
	public boolean wifiOpen = true;
	public boolean awakeOpen = true;
	public boolean viewInfoOpen = true;
	public boolean operateHelp = true;// 操作帮助
	public int noticeOpen = 1;// 1-打开| 2-关闭
	public int scoreSound = 1;// 1-正常| 2-清脆
	public int scoreVibration = 1;// 1-震动| 2-静音
	public int noticeType = 1;// 1-全部| 2-阻碍
	public int noticeStart = 2;// 1-所有| 2-重要
	public int noticeScore = 1;// 1-所有| 2-重要
	public int noticeRed = 2;// 1-红卡| 2-点球和红卡
	public int isShowOdds = 1;//1-初、中、滚盘均显示| 2-均不显示
	public int scoreShowType = 1;//1:简洁模式；2：标准模式；3：详情模式
	public int scoreShowOdds = 1;//比分界面赔率显示1：启用；2：关闭
	public int scoreShowOrder = 1;//比分界面赔率排列顺序：1-分类排列；2-时间排列
	public boolean shortcutMenuLiveScore = true;//带赔率的比分
	public boolean shortcutMenuLiveOdds = true;//滚球盘口
	public boolean noticeIsDst = false;//是否自主设置夏令时
	public int scoreRemind = 0;//比分提醒开关
	/**
	 * Neither save nor the Context constructor touches this field, so its value lives only in this
	 * instance.
	 */
	private int liveScoreType = 1;//滚球界面是分简洁模式1  和足彩模式2
	public String attention_str = "";
	/**
	 * Stays 0 under the no-argument constructor; the Context constructor sets -1 when no version
	 * is stored.
	 */
	public int database_version = 0;
	/**
	 * Set only by the Context constructor; saveWebViewCacheVersion needs it to persist anything.
	 */
	private Context context;

	/**
	 * Both host flags start true and are cleared together by the Context constructor when the
	 * package name matches its list.
	 */
	private boolean host_Verification = true;
	private boolean host_isSDK = true;

	public int getIsRemind() {
		return scoreRemind;
	}

	public void setIsRemind(int scoreRemind) {
		this.scoreRemind = scoreRemind;
	}

	public int getScoreSound() {
		return scoreSound;
	}

	public String getAttentionStr() {
		return attention_str;
	}

	/**
	 * Updates memory and commits under SCORE_ATTENTION_KEY at once, so no later save call is
	 * needed; commit writes synchronously and its boolean result is ignored.
	 */
	public void setAttentionStr(Context context, String attention_str) {
		this.attention_str = attention_str;
		// Mode 0 is Context.MODE_PRIVATE; every instance method uses this same SETTING_KEY file,
		// so writes from different paths land in one store.
		SharedPreferences settings = context.getSharedPreferences(
				SETTING_KEY, 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(SCORE_ATTENTION_KEY, attention_str);
		editor.commit();
	}

	public int getDatabaseVersion() {
		return database_version;
	}

	/**
	 * Persists at once under CONTEST_VERSION_KEY, the same key save writes from database_version.
	 */
	public void setDatabaseVersion(Context context, int versionCode) {
		this.database_version = versionCode;

		SharedPreferences settings = context.getSharedPreferences(
				SETTING_KEY, 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(CONTEST_VERSION_KEY, versionCode);
		editor.commit();
	}

	/**
	 * Like the other plain setters this changes memory only; save(Context) or the static
	 * saveScoreSound persists it.
	 */
	public void setScoreSound(int scoreSound) {
		this.scoreSound = scoreSound;
	}

	public int getScoreVibration() {
		return scoreVibration;
	}

	public void setScoreVibration(int scoreVibration) {
		this.scoreVibration = scoreVibration;
	}

	public int getNoticeOpen() {
		return noticeOpen;
	}

	public void setNoticeOpen(int noticeOpen) {
		this.noticeOpen = noticeOpen;
	}

	public int getNoticeType() {
		return noticeType;
	}

	public void setNoticeType(int noticeType) {
		this.noticeType = noticeType;
	}

	public int getNoticeStart() {
		return noticeStart;
	}

	public void setNoticeStart(int noticeStart) {
		this.noticeStart = noticeStart;
	}

	public int getNoticeScore() {
		return noticeScore;
	}

	public void setNoticeScore(int noticeScore) {
		this.noticeScore = noticeScore;
	}

	public int getNoticeRed() {
		return noticeRed;
	}

	public void setNoticeRed(int noticeRed) {
		this.noticeRed = noticeRed;
	}

	/**
	 * Unlike setOperateHelp, this also commits the flag at once under SETTING_OPERATE_HELP_KEY.
	 */
	public void setOperateHelpAndSave(Context context, boolean operateHelp) {
		this.operateHelp = operateHelp;
		SharedPreferences settings = context.getSharedPreferences(
				SETTING_KEY, 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(SETTING_OPERATE_HELP_KEY, this.operateHelp);
		editor.commit();
	}

	public boolean isViewInfoOpen() {
		return viewInfoOpen;
	}

	public void setViewInfoOpen(boolean viewInfoOpen) {
		this.viewInfoOpen = viewInfoOpen;
	}

	public boolean isWifiOpen() {
		return wifiOpen;
	}

	public void setWifiOpen(boolean wifiOpen) {
		this.wifiOpen = wifiOpen;
	}

	public boolean isAwakeOpen() {
		return awakeOpen;
	}

	public void setAwakeOpen(boolean awakeOpen) {
		this.awakeOpen = awakeOpen;
	}

	public boolean isAllowLandscape() {
		return allowLandscape;
	}

	public void setAllowLandscape(boolean allowLandscape) {
		this.allowLandscape = allowLandscape;
	}

	public boolean isOperateHelp() {
		return operateHelp;
	}

	public void setOperateHelp(boolean operateHelp) {
		this.operateHelp = operateHelp;
	}

	public long getFsUpdateFre() {
		return fsUpdateFre;
	}

	public void setFsUpdateFre(long fsUpdateFre) {
		this.fsUpdateFre = fsUpdateFre;
	}

	public int getServiceId() {
		return serviceId;
	}

	/**
	 * Picks the base URL by serviceId: 1 and 2 each return a fixed literal and log a debug line,
	 * and any other value returns ScoreStatic.SERVER_URL_LOGIN. That includes the 0 left by the
	 * no-argument constructor; the Context constructor reads 2 when nothing is stored.
	 */
	public String getServiceUrl() {
		String url;
		if (serviceId == 1) {
			DebugUtil.debug(TAG, "返回联通线路");
			url = "http://score-line.example/";
		} else if (serviceId == 2) {
			DebugUtil.debug(TAG, "返回电信线路");
			url = "http://score-line.example/";
		} else {
			url = ScoreStatic.SERVER_URL_LOGIN;
		}
		return url;
	}

	public void setServiceId(int serviceId) {
		this.serviceId = serviceId;
	}

	/**
	 * Falls back to 1 when the field is 0 or negative. For example, a bean from the no-argument
	 * constructor reports 1 while the field stays 0, and save writes the raw field, not this
	 * result.
	 */
	public int getLanguageId() {
		return languageId > 0 ? languageId : 1;
	}

	
	public void setLanguageId(int languageId) {
		this.languageId = languageId;
	}

	public long getWifiUpdateFre() {
		return wifiUpdateFre;
	}

	public void setWifiUpdateFre(long wifiUpdateFre) {
		this.wifiUpdateFre = wifiUpdateFre;
	}

	public int getIsShowOdds() {
		return isShowOdds;
	}

	public void setIsShowOdds(int isShowOdds) {
		this.isShowOdds = isShowOdds;
	}

	public int getScoreShowType() {
		return scoreShowType;
	}

	/**
	 * Also copies the value into the static ScoreStatic.scoreListShowType, so code reading that
	 * global sees the change before any save; the Context constructor does not set that global.
	 */
	public void setScoreShowType(int settingScoreShowType) {
		this.scoreShowType = settingScoreShowType;
		ScoreStatic.scoreListShowType = settingScoreShowType;
	}

	public int getScoreShowOdds() {
		return scoreShowOdds;
	}

	public void setScoreShowOdds(int scoreShowOdds) {
		this.scoreShowOdds = scoreShowOdds;
	}

	public int getScoreShowOrder() {
		return scoreShowOrder;
	}

	public void setScoreShowOrder(int scoreShowOrder) {
		this.scoreShowOrder = scoreShowOrder;
	}

	

	public boolean isShortcutMenuLiveScore() {
		return shortcutMenuLiveScore;
	}

	public void setShortcutMenuLiveScore(boolean shortcutMenuLiveScore) {
		this.shortcutMenuLiveScore = shortcutMenuLiveScore;
	}

	public boolean isShortcutMenuLiveOdds() {
		return shortcutMenuLiveOdds;
	}

	public void setShortcutMenuLiveOdds(boolean shortcutMenuLiveOdds) {
		this.shortcutMenuLiveOdds = shortcutMenuLiveOdds;
	}

	public boolean isNoticeIsDst() {
		return noticeIsDst;
	}

	public void setNoticeIsDst(boolean noticeIsDst) {
		this.noticeIsDst = noticeIsDst;
	}

	public int getLiveScoreType() {
		return liveScoreType;
	}

	public void setLiveScoreType(int type) {
		this.liveScoreType = type;
	}
	
	/**
	 * 保存WebViewCacheVersion
	 * @param webviewCacheVersion
	 */
	public void saveWebViewCacheVersion(int webviewCacheVersion)
	{
		// The field changes even when context is null, so a later save(Context) still writes this
		// value.
		webViewCacheVersion = webviewCacheVersion;
		// Only a bean built with a Context has one; otherwise nothing is committed here.
		if(context!=null){
			SharedPreferences settings = context.getSharedPreferences(SETTING_KEY,0);
			SharedPreferences.Editor editor = settings.edit();
			editor.putInt(CONTEST_WEBVIEW_VERSION_KEY, webViewCacheVersion);
			editor.commit();
		}
	}
	
	/**
	 * Writes every persisted field plus OddsController's static odds types through one editor and
	 * commits once, so all keys change together. Values go in raw: a languageId of 0 is stored as
	 * 0. A languageId that the constructor took from ScoreStatic.LANGUAGE_ID is written back here.
	 */
	public void save(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				SETTING_KEY, 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(SETTING_LANDSCAPE_KEY, allowLandscape);
		editor.putBoolean(SETTING_WIFI_KEY, wifiOpen);
		editor.putBoolean(SETTING_AWAKE_KEY, awakeOpen);
		editor.putBoolean(SETTING_VIEW_KEY, viewInfoOpen);
		editor.putLong(SETTING_FS_UPDATE_FRE_KEY, fsUpdateFre);
		editor.putLong(SETTING_WIFI_UPDATE_FRE_KEY, wifiUpdateFre);
		editor.putInt(SETTING_LANGUAGE_KEY, languageId);
		editor.putInt(SETTING_SERVICE_KEY, serviceId);
		editor.putInt(SETTING_SCORE_SHOW_TYPE_KEY, scoreShowType);
		editor.putInt(SETTING_SCORE_SHOW_ODDS_KEY, scoreShowOdds);
		editor.putInt(SETTING_SCORE_SHOW_ORDER_KEY, scoreShowOrder);
		editor.putInt(SETTING_SCORE_REMIND_KEY, scoreRemind);
		editor.putBoolean(SETTING_SHORTCUT_MENU_LIVESCORE_KEY, shortcutMenuLiveScore);
		editor.putBoolean(SETTING_SHORTCUT_MENU_LIVEODDS_KEY, shortcutMenuLiveOdds);
		editor.putBoolean(SETTING_NOTICE_IS_DST_KEY, noticeIsDst);

		editor.putBoolean(SETTING_OPERATE_HELP_KEY, operateHelp);
		editor.putInt(SETTING_NOTICE_OPEN_KEY, noticeOpen);
		editor.putInt(SETTING_SCORE_SOUND_KEY, scoreSound);
		editor.putInt(SETTING_SCORE_VIBRATION_KEY, scoreVibration);
		editor.putInt(SETTING_NOTICE_TYPE_KEY, noticeType);
		editor.putInt(SETTING_NOTICE_START_KEY, noticeStart);
		editor.putInt(SETTING_NOTICE_SCORE_KEY, noticeScore);
		editor.putInt(SETTING_NOTICE_RED_KEY, noticeRed);
		editor.putInt(SETTING_SHOW_ODDS_KEY, isShowOdds);
		// Only attentionOddsTypeInt is saved under SCORE_ODDS_TYPE_KEY; the constructor loads that
		// one key into both attentionOddsTypeInt and scoreOddsTypeInt.
		editor.putInt(SCORE_ODDS_TYPE_KEY, OddsController.attentionOddsTypeInt);
		editor.putInt(LIVE_ODDS_TYPE_KEY, OddsController.liveOddsTypeInt);
		editor.putInt(FIXTURE_SCORE_ODDS_TYPE_KEY,
				OddsController.fixtureScoreOddsTypeInt);
		editor.putInt(FIXTURE_ODDS_TYPE_KEY, OddsController.fixtureOddsTypeInt);
		editor.putInt(FINISH_SCORE_ODDS_TYPE_KEY,
				OddsController.finishScoreOddsTypeInt);
		editor.putInt(FINISHED_ODDS_TYPE_KEY,
				OddsController.finishedOddsTypeInt);
		editor.putString(SCORE_ATTENTION_KEY, attention_str);
		editor.putInt(CONTEST_VERSION_KEY, database_version);
		editor.putInt(CONTEST_WEBVIEW_VERSION_KEY, webViewCacheVersion);
		editor.commit();
	}

	/**
	 * Static helpers write one key straight to the SETTING_KEY file without touching any bean's
	 * fields. An instance loaded earlier keeps its old value, and its next save overwrites what
	 * was written here.
	 */
	public static void saveRemind(Context context, int scoreRemind) {
		SharedPreferences settings = context.getSharedPreferences(
				SETTING_KEY, 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(SETTING_SCORE_REMIND_KEY, scoreRemind);
		editor.commit();
	}
	
	// 存储点选比分时的matchId
	public static void saveWebMatchId(Context context, String ID) {
		// Kept in its own preference file, apart from SETTING_KEY, and replaced by each call.
		SharedPreferences settings = context.getSharedPreferences("cdyWeb", 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("cdyWebMap", ID);
		editor.commit();
	}
	
	// 读取后即清除
	public static String getWebMatchId(Context context) {
		SharedPreferences settings = context.getSharedPreferences("cdyWeb", 0);
		// Returns null when nothing is stored; the key is removed and committed before returning,
		// so a second call also returns null.
		String temp = settings.getString("cdyWebMap", null);
		SharedPreferences.Editor editor = settings.edit();
		editor.remove("cdyWebMap");
		editor.commit();
		return temp;
	}
	
	public static void saveWebType(Context context, int type) {
		SharedPreferences settings = context.getSharedPreferences("cdyWebType", 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("cdyWebType", type);
		editor.commit();
	}

	// 读取后即清除
	public static int getWebType(Context context) {
		SharedPreferences settings = context.getSharedPreferences("cdyWebType", 0);
		// Returns 0 when no type is stored or it was already read; like getWebMatchId, each read
		// removes the key.
		int temp = settings.getInt("cdyWebType", 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.remove("cdyWebType");
		editor.commit();
		return temp;
	} 
	
	public static void saveScoreSound(Context context, int noteType) {
		SharedPreferences settings = context.getSharedPreferences(
				SETTING_KEY, 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(SETTING_SCORE_SOUND_KEY, noteType);
		editor.commit();
	}
	
	public static void saveScoreVibration(Context context, int noteType) {
		SharedPreferences settings = context.getSharedPreferences(
				SETTING_KEY, 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(SETTING_SCORE_VIBRATION_KEY, noteType);
		editor.commit();
	}

	/**
	 * Preference key names; changing any string leaves earlier stored values unreachable, and the
	 * constructor then falls back to its defaults.
	 */
	public static final String FIXTURE_ODDS_TYPE_KEY = "fixture_odds_type_key";
	public static final String FINISH_SCORE_ODDS_TYPE_KEY = "finish_score_odds_type_key";
	public static final String FINISHED_ODDS_TYPE_KEY = "finished_odds_type_key";
	public static final String FIXTURE_SCORE_ODDS_TYPE_KEY = "fixture_score_odds_type_key";
	public static final String SCORE_ODDS_TYPE_KEY = "score_odds_type_key";
	public static final String LIVE_ODDS_TYPE_KEY = "live_odds_type_key";
	public static final String SCORE_ATTENTION_KEY = "score_attention_key";
	/**
	 * Name of the preference file itself rather than a key; every settings read and write above
	 * goes through it.
	 */
	public static final String SETTING_KEY = "setting_key_3_0_0";
	public static final String SETTING_LANDSCAPE_KEY = "landscape_key";
	public static final String SETTING_WIFI_KEY = "wifi_key";
	public static final String SETTING_AWAKE_KEY = "awake_key";
	public static final String SETTING_VIEW_KEY = "view_key";
	public static final String SETTING_FS_UPDATE_FRE_KEY = "fs_update_fre_key";
	public static final String SETTING_WIFI_UPDATE_FRE_KEY = "wifi_update_fre_key";
	public static final String SETTING_LANGUAGE_KEY = "language_key";
	public static final String SETTING_SERVICE_KEY = "service_key";

	public static final String SETTING_OPERATE_HELP_KEY = "operate_help_key";// 操作帮助
	public static final String SETTING_NOTICE_OPEN_KEY = "notice_open_key";// 1-打开|2-关闭
	public static final String SETTING_SCORE_SOUND_KEY = "score_sound_key";// 1-正常|2-清脆
	public static final String SETTING_SCORE_VIBRATION_KEY = "score_vibration_key";//1-震动|2-静音
	public static final String SETTING_NOTICE_TYPE_KEY = "notice_type_key";// 1-全部|2-阻碍
	public static final String SETTING_NOTICE_START_KEY = "notice_start_key";// 1-所有|重要
	public static final String SETTING_NOTICE_SCORE_KEY = "notice_score_key";// 1-所有|重要
	public static final String SETTING_NOTICE_RED_KEY = "notice_red_key";// 1-红卡|点球和红卡
	public static final String SETTING_SHOW_ODDS_KEY = "show_odds_key";//1-初、中、滚盘均显示| 2-均不显示
	public static final String SETTING_SCORE_SHOW_TYPE_KEY = "score_show_type_key";//赛事显示模式 1-简洁模式 2-标准模式 3-详情模式
	public static final String SETTING_SCORE_SHOW_ODDS_KEY = "score_show_odds_key";//赔率显示开关 1-开启 2-关闭
	public static final String SETTING_SCORE_SHOW_ORDER_KEY = "score_show_order_key";//赔率排序方式：1-按公司排序 2-按时间排序
	public static final String SETTING_SHORTCUT_MENU_LIVESCORE_KEY = "shortcut_menu_live_score_key";//快捷菜单带赔率的比分开关
	public static final String SETTING_SHORTCUT_MENU_LIVEODDS_KEY = "shortcut_menu_live_odds_key";//快捷菜单滚球盘口开关
	public static final String SETTING_NOTICE_IS_DST_KEY = "notice_is_dst_key";//是否自主设置夏令时
	public static final String SETTING_SCORE_REMIND_KEY = "score_remind_key";//比分提醒总开关
	
	public static final String CONTEST_VERSION_KEY = "contest_version_key";//赛事数据库版本号
	public static final String CONTEST_WEBVIEW_VERSION_KEY = "contest_webview_version_key";//WebViewCache版本号
	
	/**
	 * The Context constructor defaults these to 10 * 1000 = 10000 and 2 * 1000 = 2000 when nothing
	 * is stored; the no-argument constructor leaves them 0.
	 */
	public long fsUpdateFre;
	public long wifiUpdateFre;
	public int languageId;//1-简中  2-繁中
	public int serviceId;//1-移动联通 2-电信
	public int webViewCacheVersion = -1;//若无本地存储WebView版本号，默认为-1

	/**
	 * Leaves context null and loads nothing, so fields keep their initializers and
	 * saveWebViewCacheVersion cannot persist.
	 */
	public SettingBean() {
	}
	
	/**
	 * Besides filling this bean, this assigns OddsController's static odds types and, for matching
	 * packages, ScoreStatic flags, so those globals take their values when a bean is built.
	 */
	public SettingBean(Context context) {
		this.context = context;

		String packName = context.getApplicationContext().getPackageName();
		// For the five listed package names this sets a DebugUtil flag, clears both host flags and
		// turns on the ScoreStatic flags in SDKcontroller; other packages keep both host flags
		// true and leave those globals as they were.
		if(packName.equals("com.renvitra")||packName.equals("com.telvitra")||packName.equals("com.renvitra_en")||packName.equals("com.renvitra_kr")||packName.equals("com.renvitra_vn")){
			DebugUtil.isShowUmeng = true;
			host_isSDK = false;
			host_Verification = false;
			SDKcontroller();
		}
		
		SharedPreferences settings = context.getSharedPreferences(SETTING_KEY, 0);
		allowLandscape = settings.getBoolean(SETTING_LANDSCAPE_KEY, false);
		wifiOpen = settings.getBoolean(SETTING_WIFI_KEY, false);
		awakeOpen = settings.getBoolean(SETTING_AWAKE_KEY, true);
		viewInfoOpen = settings.getBoolean(SETTING_VIEW_KEY, true);
		fsUpdateFre = settings.getLong(SETTING_FS_UPDATE_FRE_KEY, 10 * 1000);
		wifiUpdateFre = settings.getLong(SETTING_WIFI_UPDATE_FRE_KEY, 2 * 1000);
		languageId = settings.getInt(SETTING_LANGUAGE_KEY, 1);
		
		// A global LANGUAGE_ID above 2 overrides the stored choice, e.g. 3 replaces a stored 1; a
		// value of 1 or 2 leaves the stored value in force.
		if(ScoreStatic.LANGUAGE_ID > 2)
		{
			languageId = ScoreStatic.LANGUAGE_ID;
		}
		
		serviceId = settings.getInt(SETTING_SERVICE_KEY, 2);
		// 比分界面显示模式
		scoreShowType = settings.getInt(SETTING_SCORE_SHOW_TYPE_KEY, 1);
		scoreShowOdds = settings.getInt(SETTING_SCORE_SHOW_ODDS_KEY, 1);
		scoreShowOrder = settings.getInt(SETTING_SCORE_SHOW_ORDER_KEY, 1);
		shortcutMenuLiveScore = settings.getBoolean(SETTING_SHORTCUT_MENU_LIVESCORE_KEY, true);
		shortcutMenuLiveOdds = settings.getBoolean(SETTING_SHORTCUT_MENU_LIVEODDS_KEY, true);
		scoreRemind = settings.getInt(SETTING_SCORE_REMIND_KEY, 0);
		noticeIsDst = settings.getBoolean(SETTING_NOTICE_IS_DST_KEY, false);


		operateHelp = settings.getBoolean(SETTING_OPERATE_HELP_KEY, true);
		noticeOpen = settings.getInt(SETTING_NOTICE_OPEN_KEY, 1);
		scoreSound = settings.getInt(SETTING_SCORE_SOUND_KEY, 1);
		scoreVibration = settings.getInt(SETTING_SCORE_VIBRATION_KEY, 1);
		noticeType = settings.getInt(SETTING_NOTICE_TYPE_KEY, 1);
		noticeStart = settings.getInt(SETTING_NOTICE_START_KEY, 2);
		noticeScore = settings.getInt(SETTING_NOTICE_SCORE_KEY, 1);
		noticeRed = settings.getInt(SETTING_NOTICE_RED_KEY, 2);
		isShowOdds = settings.getInt(SETTING_SHOW_ODDS_KEY, 1);
		attention_str = settings.getString(SCORE_ATTENTION_KEY, "");
		database_version = settings.getInt(CONTEST_VERSION_KEY, -1);//若读取失败则默认版本号为-1
		webViewCacheVersion = settings.getInt(CONTEST_WEBVIEW_VERSION_KEY, -1);
		// The chained assignment gives attentionOddsTypeInt and scoreOddsTypeInt the same stored
		// value, default 1.
		OddsController.attentionOddsTypeInt = OddsController.scoreOddsTypeInt = settings.getInt(SCORE_ODDS_TYPE_KEY, 1);
		OddsController.liveOddsTypeInt = settings.getInt(LIVE_ODDS_TYPE_KEY, 1);
		OddsController.fixtureScoreOddsTypeInt = settings.getInt(FIXTURE_SCORE_ODDS_TYPE_KEY, 1);
		OddsController.fixtureOddsTypeInt = settings.getInt(FIXTURE_ODDS_TYPE_KEY, 1);
		OddsController.finishScoreOddsTypeInt = settings.getInt(FINISH_SCORE_ODDS_TYPE_KEY, 1);
		OddsController.finishedOddsTypeInt = settings.getInt(FINISHED_ODDS_TYPE_KEY, 1);
	}

	public boolean isHost_Verification() {
		return host_Verification;
	}

				
	public boolean isHost_isSDK() {
		return host_isSDK;
	}

	/**
	 * Only sets eight ScoreStatic flags to true; nothing in this class sets them back to false.
	 */
	private void SDKcontroller(){
		ScoreStatic.allIsShowOdd = true;

		ScoreStatic.allIsShowAD = true;

		ScoreStatic.allIsShowGame = true;

		ScoreStatic.allIsShowTopAndDrop = true;
		
		ScoreStatic.allIsShowSkin = true;
		
		ScoreStatic.allIsShowShortCutBtn = true;
		
		ScoreStatic.allIsFaf = true;

		ScoreStatic.allIsShowGuide = true;
	}
}
