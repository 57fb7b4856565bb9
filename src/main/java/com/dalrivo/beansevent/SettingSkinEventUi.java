package com.dalrivo.beansevent;

import android.os.Message;

/**
 * Skin setting result event; type takes one of the codes 0-2 below.
 */
public class SettingSkinEventUi {
	public static final int UserInterface_Failure = 0;
	public static final int UserInterface_AllFail = 1;
	public static final int UserInterface_OnLoad = 2;

	public int type;
	public int arg;
	public Message msg;
	/** The skin list the server sent, for type 2 */
	public String body;
}
