/*
 * Carries a type code plus arg, ret, an android.os.Message and a String. Unlike LiveScoreEventBg,
 * it keeps isShowWaiting as a plain public boolean that starts true, not in obj. The codes 2 to 5,
 * 7 to 16 and 20 to 27 are each used once. Several names also exist in LiveScoreEventBg with
 * different numbers, such as showAttentionDialog, which is 14 here and 13 there. A code passed
 * from one class to the other must therefore be matched by name, not by value.
 */
package com.dalrivo.beansevent;

import android.os.Message;

public class LiveScoreEventUi {

	/**
	 * type
	 */
	public int type;
	/**
	 * arg
	 */
	public int arg;
	/**
	 * ret
	 */
	public int ret;
	/**
	 * msg
	 */
	public Message msg;
	/**
	 * str
	 */
	public String str;

	/*------------------------静态变量----------------------------*/

	/**
	 * false 没有过度 true 有过度
	 */
	public boolean isShowWaiting = true;

	/**
	 * onOddsSucess
	 */
	public static final int onOddsSucess = 2;

	/**
	 * onAttentionSucess
	 */
	public static final int onAttentionSucess = 3;

	/**
	 * onAttentionOddsSucess
	 */
	public static final int onAttentionOddsSucess = 4;

	/**
	 * onsetAttentionSucess
	 */
	public static final int onsetAttentionSucess = 5;

	/**
	 * onNoDate
	 */
	public static final int onNoDate = 7;

	/**
	 * onNomsg
	 */
	public static final int onNomsg = 8;

	/**
	 * onSeverError
	 */
	public static final int onSeverError = 9;

	/**
	 * onLoad
	 */
	public static final int onLoad = 10;

	/**
	 * onLoadAndShow
	 */
	public static final int onLoadAndShow = 11;

	/**
	 * onGetData
	 */
	public static final int onGetData = 12;

	/**
	 * onFailure
	 */
	public static final int onFailure = 13;

	/**
	 * showAttentionDialog
	 */
	public static final int showAttentionDialog = 14;

	/**
	 * Value 15 here, while LiveScoreEventBg gives the same name 14. That 14 is showAttentionDialog
	 * in this class.
	 */
	public static final int THREAD_REFLASH_MATCH = 15;
	/**
	 * 比分dialog
	 */
	public static final int showScoreDialog = 16;
	
	/**
	 * onCupMatchSucess
	 */
	public static final int onCupMatchSucess = 20;
	
	/**
	 * onSetCupText
	 */
	public static final int onSetCupText = 21;
	
	/**
	 * 显示加，减球队的toast
	 */
	public static final int onShowCupAddToast = 22;
	
	/**
	 * 变动viewpage
	 */
	public static final int currentSortChange = 23;
	
	/**
	 * 隐藏加、减添加按钮
	 */
	public static final int HANDLER_HIDE_SHORTCUTBTN = 24;
	
	/**
	 * onSdkError
	 */
	public static final int onSdkError = 25;
	
	/**
	 * onCupBtnShowText 显示赛事列表页面的筛选按钮（文本）
	 */
	public static final int onCupBtnShowText = 26;
	
	/**
	 * reFlashDateAndOnLoad 刷新页面和数据
	 */
	public static final int reFlashDateAndOnLoad = 27;
}
