/*
 * Tracks which matches the user follows in a static map of match id to flag, and turns the
 * followed ids into a sorted, semicolon-joined string used for request parameters and change
 * detection. initAttentionStr takes a snapshot of that string so isEditAttentionStr can later tell
 * whether the choices changed. setAttentionRemind scans the attention matches stored by
 * AnalyticController and writes the next reminder time into ScoreStatic.
 */
package com.dalrivo.controller;

import android.content.Context;

import com.dalrivo.common.DateTime;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.safety.Option;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class AttentionController {
	private static final String TAG = "xy-"
			+ AttentionController.class.getSimpleName() + ":";
	
	//储存是否关注的Map 一个key是比赛的mid，value为boolean型，表示是否为已关注
	public static HashMap<String , Boolean> attentionMap = null;
	
	/**
	 * Snapshot taken by initAttentionStr; it is empty after clearAttention.
	 */
	public static String attentionMatchStr = "";
	
	public static void clearAttention(){
		if(attentionMap != null){
			attentionMap.clear();
		}
		attentionMatchStr = "";
	}
	
	public static void initAttentionStr(){
		attentionMatchStr = getSetAttentionStr();
	}
	
	/**
	 * Example: snapshot "1;2;" and current "1;" give true; with a null map the current string is
	 * null, equals returns false and this also returns true.
	 */
	public static boolean isEditAttentionStr(){
		return !attentionMatchStr.equals(getSetAttentionStr());
	}
	

	/**
	 * Ids are sorted as strings, so insertion order does not matter; example: ids "9" and "12"
	 * give "12;9;". Values are never null since putAttention takes a primitive boolean.
	 */
	public static String getSetAttentionStr(){
		if(attentionMap == null){
			return null;
		}
		Set<String> key = attentionMap.keySet();
		List<String> listSort = new ArrayList<String>();
		for (Iterator<String> it = key.iterator(); it.hasNext();) {
			String mId = (String) it.next();
			if(attentionMap.get(mId)){
				listSort.add(mId);
			}
		}
		Collections.sort(listSort);
		String att = "";
		for (String tempLs : listSort) {
			att += tempLs +";";
		}
		DebugUtil.debug("lwx----attentionMath"+att);
		return att;
	}
	
	/**
	 * 设置闹铃提醒
	 */
	public static void setAttentionRemind(Context context){
		//找出到现在来说，最近的时间
		DateTime nearDate = null;
		DateTime tempDate =null;
		// The size check happens before start is called, and end at the bottom runs only when this
		// guard passed.
		if(AnalyticController.attentionMatchAry != null && AnalyticController.attentionMatchAry.size() > 0){
			AnalyticController.attentionMatchAry.start(Option.write);
		for (int j = 0; j < AnalyticController.attentionMatchAry.size(); j++) {
			//第j场关注的比赛
			DebugUtil.debug(TAG,
					"cdyremind " + "最近的关注比赛时间:"
							+ AnalyticController.attentionMatchAry
							.get(j).getStartDate());
			DebugUtil.debug(TAG, "cdyremind " + "当前手机时间:" + new Date());
			// 换算为毫秒
			long i = 0;
				// Milliseconds until five minutes before kickoff; only matches starting more than
				// five minutes from now are considered.
				i = AnalyticController.attentionMatchAry.get(j)
						.getStartDate().getTime()
						- new Date().getTime() - 5 * (60 * 1000);//减去时间：提前闹铃   关注时间 -提醒时间
					int status = AnalyticController.attentionMatchAry.get(j).getStatus();	
				if (i > 0) {
					//是否是未开赛的赛程
					if(ScoreStatic.IsFootBall()){
						// For football, statuses 16 and 17 count as not started; for the other
						// sport only status 0 does.
						if (status == 16 ||status == 17 ) {		
							if(nearDate == null){
								tempDate = AnalyticController.attentionMatchAry.get(j).getStartDate();
								nearDate = tempDate;
							}else{
								tempDate = AnalyticController.attentionMatchAry.get(j).getStartDate();	
							}
						}
						}else{
							// 如果开赛时间大于当前时间
							if (i > 0) {
								//是否是未开赛的赛程
								if( status == 0){ 
									if(nearDate == null){
										tempDate = AnalyticController.attentionMatchAry.get(j).getStartDate();	
										nearDate = tempDate;
									}else{
										tempDate = AnalyticController.attentionMatchAry.get(j).getStartDate();	
									}
								}
							} 
						}
					// A future match that is not a candidate, while no candidate has been seen
					// yet, is skipped, and the later matches are still read.
					if (nearDate == null && tempDate == null) {
						continue;
					}
					// Keeps whichever is earlier; tempDate can still hold an earlier candidate
					// when this row is not one, and comparing it again changes nothing.
					if (tempDate.getTime() - nearDate.getTime() <= 0) {
						nearDate = tempDate;
					}
				}
			}
		if (nearDate != null) {
			DebugUtil.debug(TAG, "cdyremind " + "计算出最近的关注比赛时间为" + nearDate);
			// 最近的这场比赛，减去5分钟。作为闹铃时间。
			long newcloseTime = nearDate.getTime() - 5 * (60 * 1000);
			ScoreStatic.AttTimeToCall = newcloseTime;
			DebugUtil.debug(TAG, "cdyremind " + "旧的闹铃时间:"
					+ ScoreStatic.AttTimeToCall_Old + "|新的闹铃时间:"
					+ ScoreStatic.AttTimeToCall);
			// 如果新的闹铃时间早于旧的闹铃时间，或者必须更新闹铃
			if (ScoreStatic.AttTimeToCall_Old > ScoreStatic.AttTimeToCall
					||ScoreStatic.AttTimeToCall_must) {// 新插入比赛
				ScoreStatic.AttTimeToCall_isNew = true;
				ScoreStatic.AttTimeToCall_must = false;
				ScoreStatic.AttTimeToCall_Old = ScoreStatic.AttTimeToCall;
			} else {
				ScoreStatic.AttTimeToCall_isNew = false;
			}
			DebugUtil.debug(TAG, "cdyremind " + "新插入比赛:"
					+ ScoreStatic.AttTimeToCall_isNew);
			} else {
				// With no candidate the next computed time is forced to count as new, and the
				// alarm time is reset to 0.
				ScoreStatic.AttTimeToCall_must = true;
				ScoreStatic.AttTimeToCall = 0;
			}
			AnalyticController.attentionMatchAry.end();
		}
	}
	
	//关注时添加mid的请求参数
	public static HashMap<String, String> getAttentionParams(){
			HashMap<String, String> params = new HashMap<String, String>();
			// The mid value is null when attentionMap has never been created.
			params.put("mid", getSetAttentionStr());
			params.put("id", ScoreStatic.userBean.get_userPhoneIdStr());
			DebugUtil.debug(TAG,"cdylike params=="+params);
			return params;	
	}
	
	public static void putAttention(String mId, boolean att){
		if(attentionMap == null){
			attentionMap = new HashMap<String, Boolean>();
		}
		attentionMap.put(mId, att);
	}
	
	public static boolean getAttentionStatus(String mIdStr){
		// Unknown ids and a missing or empty map all give false.
		if(attentionMap != null && attentionMap.size()>0 && attentionMap.containsKey(mIdStr)){
			return attentionMap.get(mIdStr);
		}
		return false;
	}
}
