/*
 * Empty NetEvent subclass; its class alone identifies it.
 */
package com.dalrivo.beansevent;

import com.dalrivo.network.NetEvent;

public class FixtureEventBg extends NetEvent {

}
