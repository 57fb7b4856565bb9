/*
 * Collects the app's shared constants: server base addresses and request path fragments, integer
 * codes that tell request threads, views, handler results, events, ads, odds types and
 * notifications apart, and the names under which settings and user data are saved. Every member is
 * static and there are no methods, so the class only supplies values that other code reads by
 * name. Most fields are final, but DATABASE_URL, DATA_SERVER_URL, SINGLEGAME_SERVER_URL,
 * LANGUAGE_STRING and FEEDBACK_SOURCE are plain static fields, so any code may reassign them and
 * every later reader sees the change.
 */
package com.dalrivo.common;

/**
 * 应用中涉及到的绝大多数标记静态值
 * 
 */
public class ScoreMark {


	/**
	 * DATABASE_URL already carries its read path, while the two server bases below end without a
	 * slash; fragments such as GETKEY_URL, AD_URL and DOWNLOAD_URL begin with one, so joining a
	 * base and a fragment gives exactly one separator.
	 */
	public static String DATABASE_URL = "http://data.mobi.scoresite.example/v2/read";
	public static String DATA_SERVER_URL = "http://data.mobi.scoresite.example/v2";
	public static String SINGLEGAME_SERVER_URL = "http://bdata.mobi.scoresite.example/v3";
    
	/** APP 升级地址 */
    public static final String urlLiveScoreAppDownload = "http://app.scoresite.example/s_chkagent.shtml";

    
	/** 记录上次运行时间 */
	public static final String RUN_LAST_TIME_KEY = "run_last_time_key_long";
	/**
	 * Works with RUN_LAST_TIME_KEY under the same comment: one string names the table and the
	 * other the key for the recorded last run time, so both are needed to reach that value.
	 */
	public static final String RUN_LAST_TIME_TABLE = "run_last_time_table";

	/** 需要查询缓存表的版本个数 */
	public static final int UPDATE_KEY_NUM = 1;

	/** 客户端版本标识 */
	public static final String PHONE_MARK = "1";
	/** 客户端返回值 */
	public static final String PHONE_KEY = "phone_key_5";
	public static final String PHONE_ID_KEY = "phone_id_key";
	/** 平台标识：android是1 */
	public static final String PLATFORM = PHONE_MARK;
	
	public static final int NODATA_NUM = 1;

	/** 数据请求出错or无数据时 重复次数 */
	public static final int NETWORK_RETRY_COUNT = 2;
	/** 数据请求出错or无数据时 重复间隔时间 */
	public static final long NODATA_SLEEP = 10000;
	/** 获取skey接口 */
	public static final String GETKEY_URL = "/getKey";
	/** 登录接口 */
	public static final String LOGIN_URL = "/vip/login?";
	/** 获取滚动公告接口 */
	public static final String PA_URL = "/getAnnouncement?";
	/** 加载页面 */
	public static final String WEB_LOADING = "<!DOCTYPE HTML><html><head><meta charset=\"utf-8\"><meta name=\"viewport\"content=\"width=device-width,user-scalable=no\"/><meta name=\"author\"content=\"alexkim\"><title></title><style type=\"text/css\">*html body{height:100%}*html.load_wrap{position:absolute;bottom:auto;"
			+ "top:expression(eval(document.documentElement.scrollTop+"
			+ "document.documentElement.clientHeight-this.offsetHeight-(parseInt(this.currentStyle.marginTop,10)||0)-(parseInt(this.currentStyle.marginBottom,10)||380)))"
			+ "}.load_wrap{width:16px;height:16px;display:block;position:fixed;z-index:9999;left:50%;top:50%;"
			+ "margin-left:-8px;margin-top:-8px}</style></head><body><div class=\"load_wrap\"><div class=\"load_box"
			+ "\"><img width=\"36\"height=\"36\"src=\"images/loading.gif\"/></div></div></body></html>";

	/** 请求类型 1是post 2是gets */
	public static final int NET_THREAD_POST_METHOD = 1;
	/**
	 * Codes 3 to 5 extend the 1 and 2 request types named in the comment above, so any value
	 * outside 1 to 5 matches none of these modes.
	 */
	public static final int NET_THREAD_GET_METHOD = 2;
	public static final int NET_THREAD_POST_PHOTO = 3;
	public static final int NET_THREAD_POST_ALL_METHOD = 4;
	public static final int NET_THREAD_GET_JS_METHOD = 5;
	/** 线程数目 */
	public static final int THREAD_NEW_MATCHS = 1001;
	/**
	 * These thread codes run from 1001 to 1008 with 1004 left unassigned; they sit above the 100
	 * to 151 thread codes further down, so the two groups never share a value.
	 */
	public static final int THREAD_NEW_CUPS = 1002;
	public static final int THREAD_REFLASH_MATCH = 1003;
	public static final int THREAD_REGET_MATCH = 1005;
	public static final int THREAD_REFLASH_GOING = 1006;
	public static final int THREAD_REFLASH_CUP = 1007;
	public static final int THREAD_GET_REFLASH_MARK = 1008;
	
	/** 足球：目录的跳转 */
	public static final int VIEW_MAIN_INT = 1;
	/**
	 * View codes run from 1 to 49 with no gaps across this and the following groups (database,
	 * sub-menu and more-page sections), so a new view needs 50 to stay apart from every existing
	 * one.
	 */
	public static final int VIEW_GUIDE_INT = 2;
	public static final int VIEW_LOGIN_INT = 3;
	public static final int VIEW_LOGIN_OTHER_INT = 4;
	public static final int VIEW_REGISTER_INT = 5;
	public static final int VIEW_REGISTER_SINA_INT = 6;
	public static final int VIEW_REGISTER_QQ_INT = 7;
	public static final int VIEW_USER_INFO_INT = 8;
	public static final int VIEW_USER_ATTENTION_INT = 9;
	public static final int VIEW_LIVE_SCORE_INT = 10;
	public static final int VIEW_LIVE_ODDS_INT = 11;
	public static final int VIEW_DATABASE_INT = 12;
	public static final int VIEW_MORE_INT = 13;
	public static final int VIEW_FINISHED_INT = 14;
	public static final int VIEW_FILTER_INT = 15;
	public static final int VIEW_COMPANY_INT = 16;
	public static final int VIEW_FIXTURE_INT = 17;
	public static final int VIEW_SINGLEGAME_INT = 18;
	public static final int VIEW_SINGLEGAME_DISCUSS_INT = 19;
	public static final int VIEW_SINGLEGAME_NEW_INT = 20;
	public static final int VIEW_ODDS_TREND_INT = 21;
	public static final int VIEW_SETTING_INT = 22;
	public static final int VIEW_SETTING_SYSTEM_INT = 23;
	public static final int VIEW_SETTING_NOTICE_INT = 24;
	public static final int VIEW_FEEDBACK_INT = 25;
	public static final int VIEW_ABOUT_US_INT = 26;

	/** 足球：数据库标志 */
	public static final int VIEW_DATABASE_LEAGUE_INT = 27;
	public static final int VIEW_DATABASE_CUP_INT = 28;
	public static final int VIEW_SINGLE_ODDS_INT = 29;
	public static final int VIEW_DATABASE_PLAYER_INT = 30;
	public static final int VIEW_DATABASE_TEAM_INT = 31;
	public static final int VIEW_HELP_INT = 32;
	public static final int VIEW_INTRODUCE_INT = 33;
	public static final int VIEW_SINGLEGAME_DISCUSS_GET_INT = 34;
	public static final int VIEW_SINGLEGAME_DISCUSS_SEND_INT = 35;
	public static final int VIEW_SINGLEGAME_VOTE_RQ_INT = 36;
	public static final int VIEW_SINGLEGAME_VOTE_SF_INT = 37;
	public static final int VIEW_HIDE_SCORE_NOTICE_INT = 38;
	public static final int VIEW_SETTING_SKIN_INT = 39;

	public static final int VIEW_DATABASE_COUNTRY_INT = 40;

	/** 足球：子菜单类 */
	/** 我的7M button */
	public static final int VIEW_FAF_INT = 41;
	/** 足球：更多页面部分 */
	public static final int VIEW_BOOKMARK_INT = 42;
	public static final int VIEW_NEWS_DETAIL_INT = 43;
	public static final int VIEW_NEWS_LIST_INT = 44;
	public static final int VIEW_NEWS_LIST_SEARCH_INT = 45;
	public static final int VIEW_USER_INFO_DETAIL_INT = 46;
	
	public static final int VIEW_FINISHED_FIXTURE_FILTER_INT = 47;
	public static final int VIEW_DIS_WEBVIEW = 48;
	public static final int VIEW_ADWEBVIEW_INT = 49;

    /** handler 更新的标识 */
	public static final int HANDLER_SUCCESS = 1;
	/**
	 * Success is 1, the skin and SDK-login failures are negative, and no data, no network and
	 * server error take 32515, 32516 and 32517, well clear of the view codes (1 to 49) and thread
	 * codes (100 to 151, 1001 to 1008) in this class.
	 */
	public static final int HANDLER_NO_SKIN = -4;
	public static final int HANDLER_SDK_NO_LOGIN = -5;//login for sdk, no login 
	public static final int HANDLER_NODATA = 32515;
	public static final int HANDLER_NO_NETWORK = 32516;
	public static final int HANDLER_SERVICEERROR = 32517;

	/** 登陆 */
	public static final int THREAD_LOGIN_INT = 100;
	/**
	 * Work-thread codes continue from THREAD_LOGIN_INT at 100 up to 151 at the end of this run of
	 * fields; the grouping comments mark feature areas, not separate numbering.
	 */
	public static final int THREAD_LOGIN_7M_INT = 101;
	public static final int THREAD_REGISTER_INT = 102;
	public static final int THREAD_GET_PA_INT = 103;
	public static final int THREAD_REGISTER_USER_NAME_INT = 104;
	/** 获取关注,赛程,结果,设置关注 */
	public static final int THREAD_ATTENTION_INT = 105;
	public static final int THREAD_SET_ATTENTION_INT = 106;
	public static final int THREAD_LOGIN_SUCCESS_INT = 107;
	public static final int THREAD_FINISHED_GET_CUP_INT = 107;
	public static final int THREAD_FINISHED_GET_MATCH_INT = 108;
	public static final int THREAD_FINISHED_GET_ODDS_INT = 109;
	public static final int THREAD_FIXTURE_GET_CUP_INT = 110;
	public static final int THREAD_FIXTURE_GET_MATCH_INT = 111;
	public static final int THREAD_FIXTURE_GET_ODDS_INT = 112;
	/** 即时比分 */
	public static final int THREAD_LIVE_GET_CUP_INT = 113;
	public static final int THREAD_LIVE_GET_MATCH_INT = 114;
	public static final int THREAD_LIVE_GET_ODDS_INT = 115;
	public static final int THREAD_SHOW_SCORE_INT = 116;
	public static final int THREAD_ODDS_UPDATE_INT = 117;
	public static final int THREAD_ODDS_LIST_UPDATE_INT = 118;
	public static final int THREAD_ATTENTION_ODDS_UPDATE_INT = 119;
	public static final int THREAD_ATTENTION_GET_ODDS_INT = 120;
	public static final int THREAD_FEEDBACK_LIST_INT = 120;
	public static final int THREAD_FEEDBACK_ADD_INT = 121;
	public static final int THREAD_GET_SOFTWARE_RECOM_INT = 122;
	public static final int THREAD_GET_DATABASE_INT = 123;
	public static final int THREAD_GET_IMG_INT = 124;
	public static final int THREAD_SHOW_AD_INT = 125;
	public static final int THREAD_CLOSE_AD_INT = 126;
	public static final int THREAD_GET_AD_INT = 127;
	/** 即开即所得刷新 */
	public static final int THREAD_FINISHED_GET_SCORE_ODDS_INT = 128;
	public static final int THREAD_FIXTURE_GET_SCORE_ODDS_INT = 129;
	public static final int THREAD_GET_SKIN_INT = 130;	
	public static final int THREAD_ODDS_LIST_NEWUPDATE_INT = 131;
	public static final int THREAD_GET_LOTTERY_INT = 132;
	public static final int THREAD_FIXTURE_GET_CUP_AND_MATCH_INT = 133;	//即刻赛事更新
	public static final int THREAD_FINISHED_GET_RESULTSC_INT = 134;		//第一次获取更多即开赛事.
	public static final int THREAD_FINISHED_GET_RESULTSCODD_INT = 135;	//设置更多即开赛事后刷新 	
	public static final int THREAD_FINISHED_GET_RESULTODD_INT = 136;	//雷打不动刷新
	public static final int THREAD_GET_USER_LIVE = 137;
	public static final int THREAD_GET_SEVER_TIME = 138;
	public static final int THREAD_GETRECOM_CUP = 139;
	public static final int THREAD_LOGIN_SDK_INT = 140;
	public static final int THREAD_DATABASE_CONTEST_VERSION = 141;
	public static final int THREAD_DATABASE_CONTEST = 142;

	//新闻线程
	public static final int THREAD_NEWS_GET_LIST_INT= 143;
	/**
	 * News codes continue the same series at 143 to 148, and the SMS and phone-binding codes below
	 * carry it on to 151.
	 */
	public static final int THREAD_NEWS_GET_VIEWPAGER_INT = 144;
	public static final int THREAD_NEWS_PRAISE_INT = 145;
	public static final int THREAD_NEWS_LIST_SEARCH_INT = 146;
	public static final int THREAD_NEWS_DETAIL_INT = 147;	
	public static final int THREAD_IMAGEGET_INT = 148;
	public static final int THREAD_SMS_IDENT_INT = 149; 
	
	public static final int THREAD_BIND_PHONENUMBER_INT = 150;
	public static final int THREAD_UNBIND_PHONENUMBER_INT = 151;

	/**
	 * Not a compile-time constant, because it calls ScoreStatic.getSportType(): its text is fixed
	 * once, when ScoreMark is first initialized, which also makes ScoreStatic initialize at that
	 * point, and later changes to the sport type or LANGUAGE_ID do not reach it. With PLATFORM
	 * equal to PHONE_MARK, "1", the text begins /user/getsoft?platform=1&sport=, and it ends with
	 * an empty version= parameter, so the version value has to be appended.
	 */
	public static final String DOWNLOAD_URL = "/user/getsoft?platform="+PLATFORM+ "&sport="+ScoreStatic.getSportType()+"&l="+ScoreStatic.LANGUAGE_ID+"&version="; // 软件升级地址

	/**
	 * languageStrs, languageChStrs and languageUrlStrs are parallel arrays of seven entries read
	 * with one shared language index, with real languages at indices 1 to 6; for example index 3
	 * gives the code "en" and the label "英文". A new language must go into all three arrays at the
	 * same position.
	 */
	public static final String [] languageStrs = {"","gb","big","en","kr","th","vn"};
	public static final String [] languageChStrs = {"","简体","繁体","英文","韩文","泰文","越南"};
	/**
	 * Its entries line up index for index with the two arrays above.
	 */
	public static final String [] languageUrlStrs = {"","scoresite.example","scoresite.example","scoresport.example","scorekr.example","scoreth.example","越南"};
	/**
	 * Non-final, so it can be reassigned at run time; its starting text "lan" matches
	 * ScoreParameter.LANGUAGE_NEWSTRING, while ScoreParameter.LANGUAGE_STRING is "l".
	 */
	public static  String LANGUAGE_STRING = "lan";
	/**
	 * Also non-final; its starting value marks feedback as coming from the Android football
	 * client.
	 */
	public static  String FEEDBACK_SOURCE ="android足球";

	/**
	 * Thread_priority
	 */
	public static final int THREAD_PRIORITY_VERY_HIGHT = 1;
	/**
	 * Priority levels run from 1 for THREAD_PRIORITY_VERY_HIGHT to 6 for
	 * THREAD_PRIORITY_BACKGROUND, so by these names a smaller number ranks higher.
	 */
	public static final int THREAD_PRIORITY_HIGHT = 2;
	public static final int THREAD_PRIORITY_MEDIUM = 3;
	public static final int THREAD_PRIORITY_LOW = 4;
	public static final int THREAD_PRIORITY_VERY_LOW = 5;
	public static final int THREAD_PRIORITY_BACKGROUND = 6;
	
	
	/**
	 * Both fragments end with '?', like LOGIN_URL and PA_URL, so query parameters follow straight
	 * after them with no extra separator.
	 */
	public static final String AD_URL = "/user/getad?";
	public static final String URL_LIVE_SET_FILT = "/user/setfc?";

	/**
	 * Vote choices are coded 1, 2 and 3 in the order WIN, FLAT, LOSE.
	 */
	public static final int VOTE_TYPE_WIN = 1;
	public static final int VOTE_TYPE_FLAT = 2;
	public static final int VOTE_TYPE_LOSE = 3;

	/**
	 * The statistics, footprint and message identifiers lie between 123410 and 123790, apart from
	 * every other code group in this class.
	 */
	public static final int IDENTIFYID_SUCCESS = 123411; // 技术统计
	public static final int IDENTIFYID_FAIL = 123410; // 技术统计
	public static final int IDENTIFYID_UPLOAD = 123414; // 技术统计
	public static final int IDENTIFYID_FOOTPRINT = 123789; // 足迹
	
	public static final int IDENTIFYID_MESSAGE = 123790; // 消息
	
	/**
	 * Notification ids are consecutive from 321888, one for each language or sport variant, so
	 * each variant's notification keeps its own id.
	 */
	public static final int NOTIFICATION_ID_CN = 321888;
	public static final int NOTIFICATION_ID_EN = 321889;
	public static final int NOTIFICATION_ID_VN = 321890;
	public static final int NOTIFICATION_ID_BASKET_CN = 321891;
	
	/**
	 * Ad slot codes are 1 to 5, with the live-score list slot at 10, so 6 to 9 are unassigned.
	 */
	public static final int AD_USER = 1;
	public static final int AD_LIVE_SCORE = 2;
	public static final int AD_LIVE_ODDS = 3;
	public static final int AD_DATABASE = 4;
	public static final int AD_SINGLEGAME = 5;
	public static final int AD_LIVE_SCORE_LIST = 10;	

	/**
	 * Initial and spot odds types use 36 and 37, apart from the Asian, European and size odds
	 * types coded 1 to 3 below.
	 */
	public static final int ODDS_TYPE_INITIAL = 36;
	public static final int ODDS_TYPE_SPOT = 37;

	/**
	 * Holds the same text as ScoreParameter.SCORE_ID.
	 */
	public static final String SCORE_ID = "score";
	
	
	public static final String APP_PCK_FB_PR = "com.renvitra";
	/**
	 * Unlike the football prefix above, this one is protected, so only classes in
	 * com.dalrivo.common and subclasses of ScoreMark can read it.
	 */
	protected static final String APP_PCK_BK_PR = "com.telvitra";

	public static final int ODDS_TYPE_ASIA_INT = 1;
	public static final int ODDS_TYPE_EUROPE_INT = 2;
	public static final int ODDS_TYPE_SIZE_INT = 3;	
	
	/** 数据缓存表 */
	//存放 THEME_NOW , THEME_DATA , THEME_NOW_NAME
	public static final String THEME_NOW = "THEME_NOW";
	/**
	 * Each theme key's stored text equals its own field name.
	 */
	public static final String THEME_DATA = "THEME_DATA";
	public static final String THEME_NOW_NAME = "THEME_NOW_NAME";

	/** 事件标识 */
	public static final int EB_LIVE_SCORE = 0;
	/**
	 * Event identifiers start at 0, unlike the view and thread codes, which start at 1 and 100.
	 */
	public static final int EB_LIVE_ODDS = 1;
	public static final int EB_LOAD_CONTROLLER = 2;
	public static final int EB_LOGIN_BASE_ACTIVITY = 3;
	public static final int EB_REGISTER_ACTIVITY = 4;
	public static final int EB_MATCH_UPDATE_THREAD = 5;
	public static final int EB_UPDATE_ODD_MATCH_THREAD = 6;
	public static final int EB_AD_CONTROLLER = 7;
	public static final int EB_PA_CONTROLLER = 8;
	public static final int EB_AD_LINEAR = 9;
	public static final int EB_SINGLE_GAME_DISCUSS = 10;
	public static final int EB_DATABASE_COUNTRY_ACTIVITY = 11;
	public static final int EB_DATABASE_LEAGUE_ACTIVITY = 12;
	public static final int EB_USERINFO = 13;
	public static final int EB_AFILTER_ACTIVITY = 14;
	public static final int EB_DATABASE = 15;
	public static final int EB_SETTING_SKIN_ACTIVITY = 16;
	public static final int EB_FEEDBACK_ACTIVITY = 17;
	public static final int EB_FINISHED_ACTIVITY = 18;
	public static final int EB_FIXTURE_ACTIVITY = 19;
	public static final int EB_RENVITRA = 20;
	public static final int EB_USERLIVE_CONTROLLER = 21;
	public static final int EB_BOOKMARK_ACTIVITY = 22;
	public static final int EB_SDK = 22;
	public static final int EB_DATABASE_CONTEST_CONTROLLER = 23;

	/**
	 * Intervals written as 1000 times a number of seconds: 60,000 for GPRS and 30,000 for Wi-Fi,
	 * so the GPRS interval is twice the Wi-Fi one.
	 */
	public static final int GprsTime = 1000*60;
	public static final int WifiTime = 1000*30;

	/**
	 * Intent action string; a broadcast reaches a receiver only when both use this exact text.
	 */
	public static final String RECEIVER_7M = "android.intent.action.SEVENM_RECEIVER";
	/**
	 * Face photos are square, 118 by 118.
	 */
	public static final int PHOTO_FACE_HEIGHT =118;
	public static final int PHOTO_FACE_WIDTH =118;
	
	public static final String PA_ID = "pa_id";

	/**
	 * Names of saved UI and user entries; if one of these strings changes, data already stored
	 * under the old name is no longer found by it.
	 */
	public static final String SAVE_UI_TAB_INDEX = "save_ui_tab_index";	
	public static final String SAVE_UI_ID_TABLE = "save_ui_id_table";	
	public static final String SAVE_UI_UNAME_TABLE = "save_ui_uname_table";
	public static final String SAVE_UI_PASSCODE_TABLE = "save_ui_passcode_table";	
	public static final String SAVE_USER_INFO_TABLE = "save_user_info_table";
	public static final String SAVE_UI_NAME_TABLE = "save_ui_name_table";
	public static final String SAVE_UI_FACE_TABLE = "save_ui_face_table";
	public static final String SAVE_UI_PWD_TABLE = "save_ui_pwd_table";
	public static final String SAVE_UI_DARFT_BOX_HAS_CONTENT = "save_ui_darft_has_content";
	public static final String SAVE_UI_QQ_SHARE = "save_ui_qq_share";	
	
	public static final String SAVE_SETTING = "save_setting";	
	public static final String SAVE_SETTING_PIC_MODE = "save_setting_sina_notice";
	public static final String SAVE_SETTIING_SHOCK_NOTICE = "save_setting_shock_notice";	
	public static final String SAVE_SETTING_SOUND_NOTICE = "save_setting_sound_notice";

	public static final String SAVE_SETTING_SINA_NOTICE = "save_setting_sina_notice";
	public static final String SAVE_SETTING_TENCENT_NOTICE = "save_setting_tencent_notice";
	public static final String SAVE_SETTING_MESSAGENOTIFICATION = "save_setting_messagenotifycation";
	
	public static final String SAVE_UI_TREND_TIME_TABLE = "save_ui_trend_time_table";


}
