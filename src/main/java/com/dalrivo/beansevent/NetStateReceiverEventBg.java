/*
 * Empty NetEvent subclass, with no fields or methods of its own.
 */
package com.dalrivo.beansevent;

import com.dalrivo.network.NetEvent;

public class NetStateReceiverEventBg extends NetEvent {

}
