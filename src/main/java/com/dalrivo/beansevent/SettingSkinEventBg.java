/*
 * Adds no members to NetEvent; only its distinct class sets it apart.
 */
package com.dalrivo.beansevent;

import com.dalrivo.network.NetEvent;

public class SettingSkinEventBg extends NetEvent {
}
