/*
 * NetEvent subclass holding many int codes, an instance counter AddOrDelInt that starts at 0, and
 * a waiting flag kept in the inherited obj. Codes 0 to 8 and 10 to 19 each appear once. After
 * those, the filter codes add 10, 20, 30 and 40.
 */
package com.dalrivo.beansevent;

import com.dalrivo.network.NetEvent;

public class LiveScoreEventBg extends NetEvent {
	/*------------------------静态变量----------------------------*/
	public int AddOrDelInt = 0;
	public static final int onCupSucess = 0;
	public static final int onMatchSucess = 1;
	public static final int onOddsSucess = 2;

	public static final int onAttentionSucess = 3;

	public static final int onAttentionOddsSucess = 4;

	public static final int onsetAttentionSucess = 5;

	public static final int onAttentionMatchSucess = 6;

	public static final int onToGetAttionOdd = 7;

	public static final int onNomsg = 8;

	public static final int onLoad = 10;

	public static final int onLoadAndShow = 11;

	public static final int onGetData = 12;

	public static final int showAttentionDialog = 13;

	public static final int THREAD_REFLASH_MATCH = 14;
	
	public static final int THREAD_REFLASH_GOING = 15;
	
	public static final int THREAD_REGET_MATCH = 16;
	
	public static final int THREAD_REFRESH_DATA = 17;
	
	public static final int getLiveScoreBF = 18;
	
	public static final int getLiveScoreODDSE = 19;
	
	/**
	 * Has the same value 10 as onLoad. A switch on type cannot give both their own case, because
	 * Java rejects duplicate case labels.
	 */
	public static final int HANDLER_FILTER_FAIL = 10;
	
	public static final int HANDLER_FILTER_NODATE = 20;
	
	public static final int HANDLER_FILTER_SEVERERROR = 30;
	
	public static final int HANDLER_FILTER_NONETWORK = 40;
	
	
	public void setIsShowWaiting(boolean isShow) {

		obj = isShow; // 是否有过度
	}

	/**
	 * Returns true while obj is null. Otherwise it unboxes the Boolean stored by setIsShowWaiting,
	 * and any other object in obj throws ClassCastException.
	 */
	public boolean isShowWaiting() {
		return obj == null ? true : (Boolean) obj;
	}
}
