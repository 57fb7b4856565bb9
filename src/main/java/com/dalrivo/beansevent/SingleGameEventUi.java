/*
 * Stands alone and defines codes 1 and 2, so the default type 0 matches neither; ret is a separate
 * result field.
 */
package com.dalrivo.beansevent;

import android.os.Message;

public class SingleGameEventUi {
	public final static int THREAD_UPDATEGAME = 1;

	public final static int HANDLER_NET_STATE_CHANGE = 2;
	public int ret;

	public int type;
	public int arg;
	public String str;
	public Message msg;

	public SingleGameEventUi() {
	}
}
