/*
 * Empty NetEvent subclass; only its class tells it apart.
 */
package com.dalrivo.beansevent;

import com.dalrivo.network.NetEvent;

public class AFeedbackEventBg extends NetEvent {

}
