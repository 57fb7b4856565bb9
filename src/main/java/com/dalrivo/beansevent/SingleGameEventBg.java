/*
 * Unlike the NetEvent subclasses, this class stands alone. It holds a match bean, a string, a
 * Message and a type whose only defined code is 0.
 */
package com.dalrivo.beansevent;

import android.os.Message;

import com.dalrivo.beans.MatchBean;

public class SingleGameEventBg {
	public final static int HANDLER_POST = 0;
	public int type;
	public int arg;

	public MatchBean mb;
	public String str;

	public Message msg;

	public SingleGameEventBg() {
	}
}
