/*
 * Holds a single int NetType field and no codes or methods.
 */
package com.dalrivo.beansevent;

public class NetStateReceiverEventUi {
	public int NetType;
}
