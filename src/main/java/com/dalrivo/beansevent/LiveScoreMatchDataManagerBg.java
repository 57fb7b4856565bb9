/*
 * Holds only a type code, one of the four values 0 to 3 declared below, with no payload fields.
 */
package com.dalrivo.beansevent;

public class LiveScoreMatchDataManagerBg {
	public int type;
	/**
	 * 重启定时器
	 */
	public static final int HANDLER_RESTART_TIMER = 0;
	/**
	 * 重启定时更新赛事时间
	 */
	public static final int HANDLER_RESTART_TIME = 1;
	/**
	 * 重启 进行中赛事更新
	 */
	public static final int HANDLER_RESTART_UPDATE = 2;
	
	/**
	 * 终止 进行中赛事更新
	 */
	public static final int HANDLER_SHUTDOWN_UPDATE = 3;
}
