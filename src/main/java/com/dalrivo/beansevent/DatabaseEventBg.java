/*
 * Empty NetEvent subclass; it adds no fields, codes or methods.
 */
package com.dalrivo.beansevent;

import com.dalrivo.network.NetEvent;

public class DatabaseEventBg extends NetEvent {
}
