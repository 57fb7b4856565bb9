/*
 * Keeps one-shot "first time" flags for the app run and for several hints, so callers can show a
 * guide once and then suppress it. Each flag is a boolean in SharedPreferences. A check method
 * reads it with a default of true, so an absent key means "not yet seen", and the matching save
 * method writes false and commits. The view hints share one preferences file and the app-run flag
 * has a file of its own, so clearing one file resets only its own group. Callers check first and
 * save once the hint has been shown.
 */
package com.dalrivo.controller;

import android.content.Context;
import android.content.SharedPreferences;

public class FirstTimeController {
	
	
	/**
	 * Preferences file for the app-run flag only; because its name differs from the view file,
	 * clearing the view hints leaves this flag intact, and the reverse also holds.
	 */
	private static final String RUN_FIRST_TIME_TABLE="run_first_time_2_0_0_table";
	//第一次运行
    private  static final String RUN_FIRST_TIME_KEY = "run_first_time_key";
    
    /**
     * Preferences file shared by every view-hint key below, each key independent within it.
     */
    private static final String VIEW_FIRST_TIME_TABLE="view_first_time_table";
    //第一次点击比分直播	
    private  static final String LIVE_SCORE_CLICK_FIRST_TIME_KEY="live_score_click_first_time_key";
    //判断第一次访问比分直播
	public static boolean checkLiveScoreClickFirstTime(Context context){
		// Mode 0 is Context.MODE_PRIVATE; the default of true makes a fresh install, or a cleared
		// file, report first time until the save method runs.
		return context.getSharedPreferences(VIEW_FIRST_TIME_TABLE, 0).getBoolean(LIVE_SCORE_CLICK_FIRST_TIME_KEY, true);
	}
	
	/**
     * 第一次点击比分直播中完成.保存进硬盘
     * @param context
     */
    public static void saveLiveScoreClickFirstTime(Context context)
    {
    	// Writes false under the same file and key the check reads, so the next check returns
    	// false; commit writes synchronously and its boolean result is ignored.
    	SharedPreferences settings = context.getSharedPreferences(VIEW_FIRST_TIME_TABLE, 0);
        SharedPreferences.Editor ed = settings.edit();
        ed.putBoolean(LIVE_SCORE_CLICK_FIRST_TIME_KEY, false);
        ed.commit();
    }
    
    //第一次点击即时指数	
    private  static final String LIVE_ODDS_CLICK_FIRST_TIME_KEY="live_odds_click_first_time_key";
    //判断第一次访问即时指数
	public static boolean checkLiveOddsClickFirstTime(Context context){
		// Same pattern as the live-score flag: true until saveLiveOddsClickFirstTime has committed
		// false.
		return context.getSharedPreferences(VIEW_FIRST_TIME_TABLE, 0).getBoolean(LIVE_ODDS_CLICK_FIRST_TIME_KEY, true);
	}
	
	/**
     * 第一次点击即时指数中完成.保存进硬盘
     * @param context
     */
    public static void saveLiveOddsClickFirstTime(Context context)
    {
    	SharedPreferences settings = context.getSharedPreferences(VIEW_FIRST_TIME_TABLE, 0);
        SharedPreferences.Editor ed = settings.edit();
        ed.putBoolean(LIVE_ODDS_CLICK_FIRST_TIME_KEY, false);
        ed.commit();
    }
    
  //第一次点击单场比赛右滑	
    private  static final String SINGLE_GAME_SLIDE_FIRST_TIME_KEY="single_game_slide_first_time_key";
    //判断第一次单场比赛右滑
	public static boolean checkSingleGameSlideFirstTime(Context context){
		// Each remaining pair follows the same rule, reading with a default of true and writing
		// false, on its own key; the keys must stay distinct or two hints would share one flag.
		return context.getSharedPreferences(VIEW_FIRST_TIME_TABLE, 0).getBoolean(SINGLE_GAME_SLIDE_FIRST_TIME_KEY, true);
	}
	
	/**
     * 第一次单场比赛右滑中完成.保存进硬盘
     * @param context
     */
    public static void saveSingleGameSlideFirstTime(Context context)
    {
    	SharedPreferences settings = context.getSharedPreferences(VIEW_FIRST_TIME_TABLE, 0);
        SharedPreferences.Editor ed = settings.edit();
        ed.putBoolean(SINGLE_GAME_SLIDE_FIRST_TIME_KEY, false);
        ed.commit();
    }
    
  //第一次点击球队界面	
    private  static final String TEAM_CLICK_FIRST_TIME_KEY="team_click_first_time_key";
    //判断第一次球队界面
	public static boolean checkTeamClickFirstTime(Context context){
		return context.getSharedPreferences(VIEW_FIRST_TIME_TABLE, 0).getBoolean(TEAM_CLICK_FIRST_TIME_KEY, true);
	}
	
	/**
     * 第一次球队界面点击保存进硬盘
     * @param context
     */
    public static void saveTeamClickFirstTime(Context context)
    {
    	SharedPreferences settings = context.getSharedPreferences(VIEW_FIRST_TIME_TABLE, 0);
        SharedPreferences.Editor ed = settings.edit();
        ed.putBoolean(TEAM_CLICK_FIRST_TIME_KEY, false);
        ed.commit();
    }
    
  //第一次点击联赛界面	
    private  static final String CUP_CLICK_FIRST_TIME_KEY="cup_click_first_time_key";
    //判断第一次联赛界面
	public static boolean checkCupClickFirstTime(Context context){
		return context.getSharedPreferences(VIEW_FIRST_TIME_TABLE, 0).getBoolean(CUP_CLICK_FIRST_TIME_KEY, true);
	}
	
	/**
     * 第一次联赛界面点击保存进硬盘
     * @param context
     */
    public static void saveCupClickFirstTime(Context context)
    {
    	SharedPreferences settings = context.getSharedPreferences(VIEW_FIRST_TIME_TABLE, 0);
        SharedPreferences.Editor ed = settings.edit();
        ed.putBoolean(CUP_CLICK_FIRST_TIME_KEY, false);
        ed.commit();
    }
  
  //第一次点击切换线路提示	
    private  static final String CHANGE_LINE_NOTICE_KEY="change_line_notice_key";
    //判断第一次切换线路提示
	public static boolean checkChangeLineFirstTime(Context context){
		// The key name lacks the first_time suffix but behaves the same way: true until
		// saveChangeLineFirstTime commits false.
		return context.getSharedPreferences(VIEW_FIRST_TIME_TABLE, 0).getBoolean(CHANGE_LINE_NOTICE_KEY, true);
	}
	
	/**
     * 第一次切换线路提示中完成.保存进硬盘
     * @param context
     */
    public static void saveChangeLineFirstTime(Context context)
    {
    	SharedPreferences settings = context.getSharedPreferences(VIEW_FIRST_TIME_TABLE, 0);
        SharedPreferences.Editor ed = settings.edit();
        ed.putBoolean(CHANGE_LINE_NOTICE_KEY, false);
        ed.commit();
    }    

  //第一次点击皮肤提示	
 	private  static final String SKIN_CLICK_FIRST_TIME_KEY="skin_click_first_time_key";
 	//判断第一次皮肤提示
 	public static boolean checkSkinFirstTime(Context context){
 		return context.getSharedPreferences(VIEW_FIRST_TIME_TABLE, 0).getBoolean(SKIN_CLICK_FIRST_TIME_KEY, true);
 	}
 	
 	/**
      * 第一次皮肤提示中完成.保存进硬盘
      * @param context
      */
     public static void saveSkinFirstTime(Context context)
     {
     	SharedPreferences settings = context.getSharedPreferences(VIEW_FIRST_TIME_TABLE, 0);
         SharedPreferences.Editor ed = settings.edit();
         ed.putBoolean(SKIN_CLICK_FIRST_TIME_KEY, false);
         ed.commit();
     } 
  
     //第一次点击时移促销动画	
      private  static final String DST_TRUN_CLICK_FIRST_TIME_KEY="dst_trun_click_first_time_key";
      //判断第一次时移促销动画
  	public static boolean checkDstTrunFirstTime(Context context){
  		// As with the others, writing false through saveDstTrunFirstTime is the only way this
  		// check stops returning true.
  		return context.getSharedPreferences(VIEW_FIRST_TIME_TABLE, 0).getBoolean(DST_TRUN_CLICK_FIRST_TIME_KEY, true);
  	}
  	
  	/**
       * 第一次时移促销动画
       * @param context
       */
      public static void saveDstTrunFirstTime(Context context)
      {
      	SharedPreferences settings = context.getSharedPreferences(VIEW_FIRST_TIME_TABLE, 0);
          SharedPreferences.Editor ed = settings.edit();
          ed.putBoolean(DST_TRUN_CLICK_FIRST_TIME_KEY, false);
          ed.commit();
      }
	
  	/**
  	 * Reads from RUN_FIRST_TIME_TABLE rather than the view file, so only saveFirstTimeHasPast
  	 * turns this to false.
  	 */
  	public static boolean checkRunFirstTime(Context context){
		SharedPreferences settings = context.getSharedPreferences(RUN_FIRST_TIME_TABLE, 0);
		boolean result = settings.getBoolean(RUN_FIRST_TIME_KEY, true);
		return result;
	}
	
	
	
	
    /**
     * 第一次运行APP完成.保存进硬盘
     * @param context
     */
    public static void saveFirstTimeHasPast(Context context)
    {
    	// After this commit, checkRunFirstTime returns false on every later call until the app's
    	// data or this file is cleared.
    	SharedPreferences settings = context.getSharedPreferences(RUN_FIRST_TIME_TABLE, 0);
        SharedPreferences.Editor ed = settings.edit();
        ed.putBoolean(RUN_FIRST_TIME_KEY, false);
        ed.commit();
    }
   
}
