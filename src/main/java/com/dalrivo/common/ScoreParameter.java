/*
 * Gathers the string names used for request parameters and for locally saved filter data: language
 * and match ids, login and device fields, discussion and feedback fields, live-list and odds query
 * keys, and the table and key names for stored cup filters. Every member is a public static final
 * String and there are no methods, so changing a value changes what is sent or which saved entry
 * is read.
 */
package com.dalrivo.common;

/**
 * 应用中所有文件交互 参数命名方式集
 * 
 * 
 */
public class ScoreParameter {

	/** 语言选定 */
	public static final String LANGUAGE_STRING = "l";
	
	/**
	 * Newer language parameter name, beside the one-letter "l" above; ScoreMark.LANGUAGE_STRING
	 * starts with the same "lan".
	 */
	public static final String LANGUAGE_NEWSTRING = "lan";
		
	public static final String MATCHID_STRING = "mid";
	
	/** 登陆页面使用参数 */
	/** 客户端版本标识 */
	public static final String LOGIN_RES = "r";
	public static final String LOGIN_VERSION = "v";
	public static final String LOGIN_SYS = "s";
	public static final String LOGIN_P = "plat";
	public static final String LOGIN_TYPE = "t";
	public static final String LOGIN_AFINGERPRINT = "r";
	public static final String LOGIN_AUSER = "userInfo";
	public static final String LOGIN_AHOST = "Ah";
	public static final String LOGIN_AHARDWARE = "Ahw";		
	public static final String LOGIN_ATIME = "At";	
	public static final String LOGIN_ADISPLAY = "Adis";	
		
	public static final String LOGIN_7M_USERNAME = "account";
	public static final String LOGIN_7M_PASSWORD = "password";
	
	public static final String LOGIN_7M_UID = "Uid";
	
	/** 大公告 */
	public static final String LOGIN_VERSION_ALL = "version";
	
	/**
	 * Discussion field names are capitalised, so they must be used in exactly this case.
	 */
	public static final String DISCUSS_CONTENT = "Content";
	public static final String DISCUSS_SOMEONE_ID = "Parentid";
	public static final String MATCH_GAME_ID = "Gameid";	

	/** 浏览器请求参数 */
	public static final String URL_MATCH_DATA_TYPE = "type";
	/**
	 * Feedback form keys are one to three letters long, and the value, not the field name, is what
	 * appears in a request built from them.
	 */
	public static final String URL_FB_VERSION = "bh";
	public static final String URL_FB_CONTEN = "r";
	public static final String URL_FB_EMAIL = "e";
	public static final String URL_FB_PHONE = "h";
	public static final String URL_FB_NAME = "n";
	public static final String URL_FB_SRC = "src";
	public static final String URL_FB_FBL = "fbl";
	public static final String URL_FB_TITLE = "t";
	public static final String URL_FB_JX = "jx";
	public static final String URL_FB_BB = "bb";
	
	public static final String URL_LIVE_IS_SETC = "issetc";
	public static final String URL_LIVE_VERSION = "v";
	public static final String URL_LIVE_ID = "id";
	
	public static final String URL_LIVE_FILT = "filt";
	
	
	// 时间戳
	public static final String URL_FM_DATA = "date";
	// relogin 
	public static final String URL_DATA_RELOGIN = "relogin";

	/** 交互请求参数 */
	public static final String SCORE_ID = "score";
	public static final String ODDS_COMPANY = "com";
	public static final String COMMON_RANDOM = "random";
	public static final String ODDS_FLIVE = "forlive";
	
	public static final String UPDATE_IS_RT = "isrt";

	public static final String MATCH_SCORE = "S";

	public static final String VOTE_TYPE = "votetype";
	public static final String VOTE_OBJ = "voteobj";
	public static final String LOGIN_NUM = "num";
	public static final String LOGIN_ISALL = "isall";
	public static final String LOGIN_SPORT = "sport";
	
	public static final String NEW_HT = "ht";

	public static final String CUP_COLOR = "Cc";
	/**
	 * Table holding cup filters: the live, fixture and finished lists each have a filter key and a
	 * matching time key below, so the three lists keep separate filters and times.
	 */
	public static final String CUP_FILT_TABLE = "cup_filt_table";
	
	public static final String CUP_FILT_LIVE_KEY = "cup_filt_live_key";
	public static final String CUP_FILT_LIVE_TIME_KEY = "cup_filt_live_time_key";
	
	public static final String CUP_FILT_FIXTURE_KEY = "cup_filt_fixture_key";
	public static final String CUP_FILT_FIXTURE_TIME_KEY = "cup_filt_fixture_time_key";
	
	public static final String CUP_FILT_FINISHED_KEY = "cup_filt_finished_key";
	public static final String CUP_FILT_FINISHED_TIME_KEY = "cup_filt_finished_time_key";

	public static final String URL_DATA_KEY = "key";




}
