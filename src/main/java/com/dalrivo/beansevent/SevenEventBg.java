/*
 * Extends NetEvent with codes 12 to 19 and three fields for web, match and remind data. The empty
 * constructor leaves webType at 0 and both strings null.
 */
package com.dalrivo.beansevent;

import com.dalrivo.network.NetEvent;

public class SevenEventBg extends NetEvent {
	public static final int HANDLER_GET_SOFTWARE_RECOMERE = 12; // 获取推荐
	public static final int HANDLER_GET_PRE_GET_LIVE_SCORE = 13;
	public static final int HANDLER_FAST_LOADER_FINISH = 14;
	public static final int HANDLER_REMIND = 15;
	public static final int HANDLER_TOSET_REMIND = 16;
	public static final int HANDLER_STARTPAGE_DOWNLOAD = 17;
	public static final int HANDLER_CANCAL_REMIND = 18;
	public static final int HANDLER_FINDMATCH = 19;

	/**
	 * Nothing here sets these fields, so a sender must fill them before posting.
	 */
	public int webType;
	public String webMatchId;
	public String remindStr;

	public SevenEventBg() {

	}
}
