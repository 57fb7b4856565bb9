/*
 * Holds one int type. The only code defined for it is 0.
 */
package com.dalrivo.beansevent;

public class NetworkControllerBg {
	
	public int type;
	/**
	 * HANDLER_RESTART_TIMER
	 */
	public static final int HANDLER_RESTART_TIMER = 0;
	
}
