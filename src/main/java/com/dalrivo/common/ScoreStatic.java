/*
 * Holds the app's process-wide state as public static fields, which other classes read and write
 * directly: server URLs and timeouts, language and sport settings, screen metrics, time-zone
 * values, view and controller references, and filter lists. initAllData is the startup path. It
 * derives folder and intent-action names for the current language, resolves the sport from
 * APP_PACKAGE, starts the helpers, reads the version name, creates the controllers and measures
 * the screen. refreshAppTimeZone rebuilds the time-zone fields from the device zone and the DST
 * flag in settingData, so settingData must be set first for DST to count. Drawables are cached by
 * URL behind soft references.
 */
package com.dalrivo.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.SparseArray;

import com.rennovex.common.AnalyticHelper;
import com.rennovex.common.AudioHelper;
import com.telvitra.R;
import com.rennovex.common.SortHelper;
import com.dalrivo.beans.MatchBean;
import com.dalrivo.beans.MatchLogBean;
import com.dalrivo.beans.SettingBean;
import com.dalrivo.beans.UserBean;
import com.dalrivo.connection.LiveScoreMatchDataManager;
import com.dalrivo.controller.AFaceController;
import com.dalrivo.controller.AVersionController;
import com.dalrivo.controller.AdController;
import com.dalrivo.controller.AllTimeController;
import com.dalrivo.controller.DatabaseContestController;
import com.dalrivo.controller.FaceController;
import com.dalrivo.controller.NetworkController;
import com.dalrivo.controller.OddsController;
import com.dalrivo.controller.SkinController;
import com.dalrivo.controller.ToastController;
import com.dalrivo.controller.UserLiveController;
import com.dalrivo.controller.VersionController;
import com.dalrivo.deal.Database;
import com.dalrivo.deal.Finished;
import com.dalrivo.deal.FinishedAndFixture;
import com.dalrivo.deal.Fixture;
import com.dalrivo.deal.LiveOdds;
import com.dalrivo.deal.LiveScore;
import com.dalrivo.deal.NewsList;
import com.dalrivo.deal.UserInfo;
import com.dalrivo.poster.eventbus.EventBus;
import com.dalrivo.safety.SafetyShell;
import com.dalrivo.ui.FinAndFix;
import com.dalrivo.ui.SevenSdkView;
import com.dalrivo.ui.UserInfoLayout;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.Vector;

public class ScoreStatic {

	/**
	 * Drives several derived values: COMMON_NAME, the sport type (a name starting with
	 * "com.renvitra" means football, exactly "com.telvitra" means basketball), the package looked
	 * up for VERSION, the skin name and the paths cleared by clearWebViewCache.
	 */
	public static String APP_PACKAGE = "com.renvitra";
	public static String COMMON_NAME = APP_PACKAGE + ".deal.";
	public static String FILTER_NAME = "com.dalrivo.api.";
	private static String TAG = "ScoreStatic";
	public static final String SERVICE1 = "http://mobi.livescore.example/";
	public static final String SERVICE2 = "http://mobi.livescore.example/";
	
	
	public static SevenSdkView SevenSdk = null;

	/**
	 * Both timeouts are in milliseconds, 30 seconds each.
	 */
	public static int CONNECT_TIMEOUT = 30 * 1000;
	public static int READ_TIMEOUT = 30 * 1000;
	public static int MAX_RETRY_TIME = 3;
	public static String VERSION = "";


	
	public static float density;

	public static NewsList mNewsList;


	public static LiveScoreMatchDataManager fsdManager = null;

	public static UserBean userBean;
	public static SettingBean settingData;
	public static boolean isLogin = false;
	public static boolean isGetData = true;
	public static String userNameM = new String("");

	/**
	 * All the update intervals below are in milliseconds: 2 000 is two seconds and 15 * 1000 is
	 * fifteen seconds.
	 */
	public static long UPDATE_TIME = 2000;
	public static long ODDS_UPDATE_TIME = 15 * 1000;
	public static long ODDSE_UPDATE_TIME = 15 * 1000;
	public static long UPDATE_TIME_GPRS = 15 * 1000;
	public static long UPDATE_TIME_WIFI = 2 * 1000;

	public static final String mNvStr = "mNv/";
	public static String DECODE_KEY = "";


	public static String SERVER_URL_LOGIN = "http://mobi.livescore.example/";

	public static String SERVER_URL = "http://mobi.livescore.example/";

	public static String SERVICE = "http://mobi.livescore.example/";

	public static HashMap<String, String> loginParams = null;

	public static int Server_Id = 0;
	/**
	 * initLanguage reads this as a value from 1 to 6; the default 1 matches LANGUAGE_STR "cn" and
	 * LANGUAGE_FEEDBACK_STR "gb".
	 */
	public static int LANGUAGE_ID = 1;
	public static String LANGUAGE_STR = "cn";
	public static String LANGUAGE_FEEDBACK_STR = "gb";
	public static long MENU_LANGUAGE_ID = 1;
	public static int scoreListShowType = 1;
	public static int scoreListShowTypeTemp = 1;
	public static boolean Is_Langue = false;
	public static long differenceTimeLng = 0;
	public static long RightSeverTime;
	public static int pxHeight;
	public static int pxWidth;
	public static int screenWidth;
	public static float densityDpi;
	public static int pxWidthTeam;
	public static int pxWidthTeamNoOdds;
	public static int pxWidthTeamNoOrder;
	public static int pxWidthTeamNoRed;
	
	public static int pxWidth24 = 24;

	/**
	 * These stay at zero or null until refreshAppTimeZone runs: timeZone is in minutes,
	 * timeZoneInt in whole hours, timeZoneDiff in milliseconds and timeZoneStr a "+hhmm" text.
	 */
	public static int timeZone;
	public static String timeZoneStr;
	public static int timeZoneInt;
	public static int timeZoneDiff;
	public static int dayOffset = 0;
	public static boolean logined = false;
	public static boolean login7m = false;

	public static UserInfo userInfoView;
	public static UserInfoLayout userInfoLo;
	public static LiveScore liveScoreView;
	public static LiveOdds liveOddsView;
	public static FinAndFix FinAndFix;

	public static Finished finishedView;

	public static Fixture fixtureView;
	public static Database databaseView;
	public static FinishedAndFixture finishedandfixtureView;

	public static AllTimeController TimeController = null;
	public static UserLiveController userliveController = null;
	public static SkinController skinController = null;
	public static AdController adController = null;
	public static AVersionController versionController = null;


	public static AFaceController faceController = null;
	
	public static DatabaseContestController databaseContestController = null;;


	public static boolean timeZoneDST = false;
	public static boolean timeZoneShowDialogMain = false;
	public static boolean timeZoneShowDialogActivity = false;
	
	public static String MatchIdForJumpDis = "";


	public static boolean isVipLogined = false;

	private static final int FB_TYPE = 1;
	private static final int BK_TYPE = 2;
	/**
	 * A value of -1 means not yet resolved; getSportType caches the result, but a package matching
	 * neither name keeps -1 and is checked again on every call.
	 */
	private static int sportType = -1;

	public static String userErrorInfo;

	public static String[] htmlTempStrs = new String[]{"0", "0", "0", "0",
		"0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0",
		"0", "0", "0", "0", "0", "0", "0", "0"};


	/**
	 * Each filter list starts empty and is paired with a select-all flag that starts true.
	 */
	public static SafetyShell<Vector<String>, String> AllFilterStr = new SafetyShell<Vector<String>, String>(new Vector<String>());
	public static boolean liveSelectAll = true;
	public static SafetyShell<Vector<MatchBean>, MatchBean> liveAddMatchAry = new SafetyShell<Vector<MatchBean>, MatchBean>(new Vector<MatchBean>());
	public static SafetyShell<Vector<String>, String> finishedCupFilterStr = new SafetyShell<Vector<String>, String>(new Vector<String>());
	public static boolean finishedSelectAll = true;
	public static SafetyShell<Vector<String>, String> fixtureCupFilterStr = new SafetyShell<Vector<String>, String>(new Vector<String>());
	public static boolean fixtureSelectAll = true;

	public static DateTime finishedDate;
	public static DateTime fixtureDate;


	/**
	 * A plain HashMap holding soft references, so the garbage collector may clear a drawable while
	 * its URL key stays in the map.
	 */
	public static HashMap<String, SoftReference<Drawable>> imageCache = new HashMap<String, SoftReference<Drawable>>();

	public static long AttTimeToCall = 0;
	public static long AttTimeToCall_Old = 0;
	public static boolean AttTimeToCall_must = true;
	public static boolean AttTimeToCall_isNew = false;
	/**
	 * Five minutes in milliseconds, 300 000.
	 */
	public static final long AttionRemindTime = 5 * 60 * 1000;

	public static String receiverMatchId = "";
	public static SafetyShell<Vector<MatchLogBean>, MatchLogBean> scoreLogVector = new SafetyShell<Vector<MatchLogBean>, MatchLogBean>(new Vector<MatchLogBean>());
	public static boolean isScoreLogChange = false;

    public static SparseArray<Integer> matchListMoveTime = new SparseArray<Integer>();

	public static MatchBean UpdateMathesMatchBean = new MatchBean();
	public static int UpdateMathesMatchType = -1;

	public static int companyActivityRel = 0;
	public static int companyActivityType = 0;
	public static boolean companyActivityIsChange = false;
	public static boolean companyActivityIsStart = false;

	public static boolean isSort = false;

	public static boolean isShowUpdate = false;

	public static NetworkController mNetworkController = null;

	public static EventBus eventBus = new EventBus();

	public static int UserPassInt = 0;

	public static String version = null;

	public static boolean isRefreshing = false;

	public static boolean isSplash = false;

	public static int afilterTags = 0;
	public static int afilterFfTags = 0;
	

	public static boolean isHideShortCutBtn = false;

	public static boolean allIsShowOdd = false;
	public static boolean allIsShowAD = false;

	public static boolean allIsShowGame = false;

	public static boolean allIsShowTopAndDrop = false;
	public static boolean allIsShowSkin = false;

	public static boolean allIsShowGuide = false;

	public static boolean allIsShowShortCutBtn = false;

	public static boolean allIsFaf = false;



	public static int goNewTime = 3000;

	public static String tabMenuColor = "#0556a7";


	public static boolean isLiveMatchGet = false;

	public static boolean isHomeTeamBefore = true;
	
	/**
	 * Selects the pull-to-refresh drawables: cases 0 to 3 each pick a pair, and any other value
	 * falls back to the case-0 resources.
	 */
	public static int logoType = 0;
	
	public static boolean isRestartUpdateThread = false;

	/**
	 * Reads only the raw offset, which excludes the zone's own daylight saving; DST is added
	 * solely from the settingData flag. For UTC+8 with the flag on, timeZone is 480, timeZoneDiff
	 * 3 600 000 and timeZoneStr "+0900".
	 */
	public static void refreshAppTimeZone() {
		DebugUtil.error("xy-ScoreStatic:", "\u5237\u65b0\u5f53\u524dapp\u6240\u4f7f\u7528\u7684\u65f6\u533a");
		// getRawOffset is in milliseconds, so dividing by 60 000 gives minutes and by 3 600 000
		// whole hours, truncated toward zero: UTC+5:30 gives 330 and 5, and UTC-3:30 gives -210
		// and -3.
		timeZone = Calendar.getInstance().getTimeZone().getRawOffset() / 60000;
		timeZoneInt = Calendar.getInstance().getTimeZone().getRawOffset() / 3600000;
		TimeZone tz = TimeZone.getDefault();
		String timeZoneCnStr = tz.getDisplayName(true, TimeZone.LONG);
		DebugUtil.error("xy-ScoreStatic:", "\u65f6\u533a\uff1a" + timeZoneCnStr);
		// offset of the device time zone relative to UTC+8, in milliseconds
		timeZoneDiff = Calendar.getInstance().getTimeZone().getRawOffset() - 8 * 3600 * 1000;
		boolean isDST = false;
		timeZoneDST = false;
		// A null settingData skips the DST hour instead of failing.
		if (settingData != null && settingData.isNoticeIsDst()) {
			isDST = true;
			timeZoneDST = true;
			timeZoneDiff += 3600000;
		}
		// Hours and minutes are made positive because the sign is written separately. UTC-3:30
		// gives 3 and abs(-210 % 60) = 30, hence "-0330"; with DST it gives abs(1 - 3) = 2, hence
		// "-0230".
		int timeZoneHour = Math.abs((isDST ? 1 : 0) + timeZone / 60);
		int timeZoneMinute = Math.abs(timeZone % 60);
		// The sign includes the DST hour, so UTC with DST gives "+0100". An offset of exactly zero
		// takes the "-" branch, so UTC gives "-0000". UTC+8 gives "+0800", and UTC+5:30 "+0530".
		timeZoneStr = (timeZone + (isDST ? 60 : 0) > 0 ? "+" : "-")
				+ (timeZoneHour < 10 ? "0" + timeZoneHour : String.valueOf(timeZoneHour))
				+ (timeZoneMinute < 10 ? "0" + timeZoneMinute : String.valueOf(timeZoneMinute));
		timeZoneStr = timeZoneStr.replace(":", "");
		DebugUtil.error("xy-ScoreStatic:",
				"\u5f53\u524d\u65f6\u533a\uff1a" + timeZone + "\u65f6\u95f4\u5dee\uff1a" + timeZoneDiff
				+ "\u63d0\u4ea4\u7ed9\u7f51\u9875\u7684\u65f6\u533a\uff1a" + timeZoneStr);
	}

	/**
	 * Returns null both for an unknown URL and for one whose drawable was already collected, so
	 * callers must reload in either case.
	 */
	public static Drawable getImageCache(String url) {
		if (imageCache.containsKey(url)) {
			SoftReference<Drawable> softReference = imageCache.get(url);
			return softReference.get();
		}
		return null;
	}

	/**
	 * Recycles each bitmap that is still reachable and then empties the map. Every cached drawable
	 * is cast to BitmapDrawable, so only those may be stored. Any view still drawing one of these
	 * bitmaps would fail once it is recycled.
	 */
	public static void clearImg() {
		if (imageCache != null || !imageCache.isEmpty()) {
			for (Map.Entry<String, SoftReference<Drawable>> entry : imageCache.entrySet()) {
				Drawable d = entry.getValue().get();
				if (d != null) {
					Bitmap b = ((BitmapDrawable) d).getBitmap();
					if (b != null && !b.isRecycled()) {
						b.recycle();
					}
				}
			}
			imageCache.clear();
		}
	}
    
    public static int getPullToRefreshLogo(){
	switch (logoType) {
	case 0:
		return PULL_TO_REFRESH_LOGO_BLU;
	case 1:
		return PULL_TO_REFRESH_LOGO_GREEN;
	case 2:
		return PULL_TO_REFRESH_LOGO_GRAY;
	case 3:
		return PULL_TO_REFRESH_LOGO_RED;
	default:
		return PULL_TO_REFRESH_LOGO_BLU;
	}
    }
    
    /**
     * Uses the same logoType cases as getPullToRefreshLogo, returning the matching border
     * resource.
     */
    public static int getPullToRefreshBorder(){
	switch (logoType) {
	case 0:
		return PULL_TO_REFRESH_BORDER_BLU;
	case 1:
		return PULL_TO_REFRESH_BORDER_GREEN;
	case 2:
		return PULL_TO_REFRESH_BORDER_GRAY;
	case 3:
		return PULL_TO_REFRESH_BORDER_RED;
	default:
		return PULL_TO_REFRESH_BORDER_BLU;
	}
    }
    
    /**
     * These are assigned during class initialization even though they are declared after the
     * methods, so both getters see them on the first call.
     */
    private static int PULL_TO_REFRESH_LOGO_BLU = R.drawable.sevenm_logo_refresh_7m_blu;
    private static int PULL_TO_REFRESH_BORDER_BLU = R.drawable.sevenm_logo_refresh_circle_blu;
    private static int PULL_TO_REFRESH_LOGO_RED = R.drawable.sevenm_logo_refresh_7m_red;
    private static int PULL_TO_REFRESH_BORDER_RED = R.drawable.sevenm_logo_refresh_circle_red;
    private static int PULL_TO_REFRESH_LOGO_GREEN = R.drawable.sevenm_logo_refresh_7m_green;
    private static int PULL_TO_REFRESH_BORDER_GREEN = R.drawable.sevenm_logo_refresh_circle_green;
    private static int PULL_TO_REFRESH_LOGO_GRAY = R.drawable.sevenm_logo_refresh_7m_blu;
    private static int PULL_TO_REFRESH_BORDER_GRAY = R.drawable.sevenm_logo_refresh_7m_blu;
    
    public static Calendar selectCal  =  null;
    
    public static int FAFviewType = 1;
    
    
	public static int today = -1;
	public static DateTime todayDateTime = null;
	
	public static boolean isJustLoginSuccessBackOrLangueChane = false;
    public static boolean isGetSoftwareRecom = false;
    public static boolean isXLreFreshLs = false;
    public static boolean isXLreFreshOdd = false;
    public static boolean isXLreFreshFaf = false;
    
    public static boolean lotteryIsRetSuccess = false;
    public static boolean isOnce = true;
    public static boolean isUpdateTest = false;
    public static boolean isFlashTest = false;
    public static boolean isFlashTestSuccess = false;
    public static boolean isSetOddBackground = true;
    
    public static boolean isNotToResetCompany = false;
    public static boolean isComeFromMain = false;
    /**
     * Unlike every other field here, these three are instance fields, so each ScoreStatic object
     * holds its own copy.
     */
    public boolean oddsFieldOptionAll = false;
    public boolean oddsFinishedOptionAll = false;
    public boolean oddsFixturesOptionAll = false;
    
    
    /**
     * Order matters here. initStr calls IsFootBall, which needs APP_PACKAGE, and the screen
     * metrics need an Activity for getWindowManager. The controllers are created fresh on each
     * call, replacing any earlier ones.
     */
    public static void initAllData(Activity context) {
	
    	
    	// initStr overwrites this at once, adding the language suffix; for "cn" the result equals
    	// this value.
    	COMMON_NAME = APP_PACKAGE + ".deal.";
		isSplash = true;
		initStr(LANGUAGE_STR);
		
		PackageManager mPackMen = context.getPackageManager();

		// The return value is ignored; the call only makes sure sportType is cached, which
		// initStr's IsFootBall call has already done.
		getSportType();
		
		SortHelper.matchInit();
		AnalyticHelper.AnalyticInit();
		AudioHelper.soundInit(context.getAssets());
		
		PackageInfo packInfo = null;
		try {
			// The version is read from the package named APP_PACKAGE, not from the context's own
			// package name. If that package is not found, the exception is printed and packInfo
			// stays null.
			packInfo = mPackMen.getPackageInfo(APP_PACKAGE, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		VERSION = packInfo.versionName;

		userInfoView = null;
		userInfoLo = null;

		// The major version is the part of the release string before the first '.', so "10" is
		// read as 10. A non-numeric major version leaves isFour unchanged.
		final String sysVer = Build.VERSION.RELEASE.split("\\.")[0];
		if (ScoreCommon.isNumber(sysVer)) {
			// A release of "4.4.2" gives 4 and sets isFour true; "3.2" gives 3 and sets it false.
			if (Integer.parseInt(sysVer) > 3) {
				ToastController.isFour = true;
			} else {
				ToastController.isFour = false;
			}
		}
		
		OddsController.initOddsForCom();

		skinController = new SkinController();
		// The skin name is assigned before the two calls that use the context.
		skinController.localhostSkinName = APP_PACKAGE;
		skinController.initThemeName(context);
		skinController.switchSkin(context);

		faceController = new FaceController();

		versionController = new VersionController(context);
		adController = new AdController();
		
		// A shared instance from getInstance, initialized with this context.
		databaseContestController = DatabaseContestController.getInstance();
		databaseContestController.initData(context);

		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		initScreenSize(dm);

	}
    
	
    /**
     * "cn" adds no suffix and any other code adds "_" plus the code. For "en", the folder name,
     * all intent actions except the basketball one, and COMMON_NAME (APP_PACKAGE + "_en.deal.")
     * gain "_en". ALBUM_PATH becomes external storage followed by "/<folder>/".
     */
    private static void initStr(String str) {
    	
    	String LanguageStr = "";
    	if(str.equals("cn")){
    		LanguageStr = "";
    	}else{
    		LanguageStr = "_" + str;
    	}
    	
    	// This is usually where the sport type is first resolved and cached.
    	ScoreImage.APP_MAIN_FOLDER_NAME = (IsFootBall() ? "7m_football" : "7m_basket")
    								      + LanguageStr;
		ScoreImage.FILE_PATH = "/" + ScoreImage.APP_MAIN_FOLDER_NAME + "/";
		ScoreImage.ALBUM_PATH = Environment.getExternalStorageDirectory()+ScoreImage.FILE_PATH;
		
		ScoreFlag.FLAG_SCREEN_WAKELOCK_7M = "renvitra7m" + LanguageStr;
		ScoreFlag.FLAG_RECEIVER_7M = "android.intent.action.FOOTBALL_SEVENM_RECEIVER" + LanguageStr;
		ScoreFlag.FLAG_LANGUAGE_7M = "android.intent.action.FOOTBALL_LANGUE" + LanguageStr;
		ScoreFlag.FLAG_ATTCALL_7M = "android.intent.action.FOOTBALL_ATTCALL" + LanguageStr;
		ScoreFlag.FLAG_ATTCALL_7M_BASKET = "android.intent.action.BASKETBALL_ATTCALL";
		ScoreFlag.FLAG_SCORE_CUP_CHANGE_7M = "android.intent.action.FOOTBALL_SCORE_CUP_CHANGE" + LanguageStr;
		ScoreFlag.FLAG_RECEIVER_SKIN = "android.intent.action.football_reciver_skin" + LanguageStr;
		COMMON_NAME = APP_PACKAGE + LanguageStr + ".deal.";
	}
    
    

	/**
	 * Basketball strings are loaded on top of the common ones only for IDs 1 and 2 when the sport
	 * is not football. ID 5 loads English strings but keeps the previous feedback string, and an
	 * ID outside 1 to 6 changes nothing.
	 */
	public static void initLanguage() {
		if (LANGUAGE_ID == 1) {
			ScoreLangue.setLangueCN();
			if(!IsFootBall()){
				ScoreLangue.setLangueBasketCN();
			}
			LANGUAGE_FEEDBACK_STR = "gb";
		} else if (LANGUAGE_ID == 2) {
			ScoreLangue.setLangueTW();
			if(!IsFootBall()){
				ScoreLangue.setLangueBasketTW();
			}
			LANGUAGE_FEEDBACK_STR = "big";
		} else if (LANGUAGE_ID == 3) {
			ScoreLangue.setLangueEN();
			LANGUAGE_FEEDBACK_STR = "en";
		} else if (LANGUAGE_ID == 4) {
			ScoreLangue.setLangueKR();
			LANGUAGE_FEEDBACK_STR = "kr";
		} else if (LANGUAGE_ID == 5) {
			ScoreLangue.setLangueEN();
			
		}else if(LANGUAGE_ID == 6){
			ScoreLangue.setLangueVN();
			LANGUAGE_FEEDBACK_STR = "vn";
		}

	}
	
	private static void initScreenSize(DisplayMetrics dm){
		pxWidth = dm.widthPixels;
		pxHeight = dm.heightPixels;
		// Width in dp using integer arithmetic: 1080 pixels at 480 dpi gives 360.
		screenWidth = dm.widthPixels * 160 / dm.densityDpi;
		densityDpi = dm.densityDpi;
		density = dm.density;
		DebugUtil.error(TAG, "\u5c4f\u5e55\u5bbd\u5ea6:" + pxWidth + "--\u5c4f\u5e55\u5bbd\u5ea6\u5206\u8fa8\u7387:"
				+ ScoreStatic.screenWidth);

		// 24 dp in pixels, from the constant so that a second call gives the same value. 24 at 480
		// dpi gives 72.
		pxWidth24 = (int) (24 * densityDpi) / 160;
		// For a screen 360 dp wide, (360 - 50) / 2 - 80 = 155 - 80 = 75 dp is converted to pixels;
		// the remaining widths are fixed at 28, 24 and 20 dp.
		pxWidthTeam = ScoreCommon.dip2px(density,(screenWidth - 50) / 2 - 80);	
		pxWidthTeamNoOdds = ScoreCommon.dip2px(density, 28f);
		pxWidthTeamNoOrder = ScoreCommon.dip2px(density, 24f);
		pxWidthTeamNoRed = ScoreCommon.dip2px(density, 20f);
	}
    
    @SuppressLint("SdCardPath")
    public static void clearWebViewCache(int nowVersion){
    	if(settingData.webViewCacheVersion != nowVersion){
    		File file = new File("/data/data/" + APP_PACKAGE + "/cache");
    		deleteFiles(file);
    		File databases = new File("/data/data/" + APP_PACKAGE + "/databases");  
    		deleteFiles(databases);
    		settingData.saveWebViewCacheVersion(nowVersion);
    	}
    }
    
    /**
     * Recurses into subdirectories. A file is deleted when its own name starts with "webview" or
     * its directory's name does, so everything directly inside a "webview..." directory goes. Each
     * directory is then deleted, which succeeds only if it is empty by then. For example,
     * cache/webviewCache/a.dat is removed, but cache/other.db survives and keeps cache in place.
     */
    private static void deleteFiles(File file){
		if(file != null && file.exists() && file.isDirectory()){
			File[] files = file.listFiles();
			for(File f : files){
				if(f != null && f.exists()){
					if(f.isDirectory()){
						deleteFiles(f);
					}else{
						if(f.getName().startsWith("webview") || file.getName().startsWith("webview")){
							f.delete();
						}
					}
				}
			}
			file.delete();
		}     
    }
    
    /**
     * Resolves once from APP_PACKAGE and returns the cached value afterwards; an unmatched package
     * returns -1.
     */
    public static int getSportType() {
		if(sportType == -1){
		    if (APP_PACKAGE.startsWith("com.renvitra")){
		    	sportType = FB_TYPE;
		    }else if(APP_PACKAGE.equals("com.telvitra")){
		    	sportType = BK_TYPE;
		    }
		}
    	return sportType;
    }
    
    
    /**
     * False both for basketball and for a package that resolved to neither sport.
     */
    public static boolean IsFootBall(){
    	return getSportType() == FB_TYPE;
    }
    
}
