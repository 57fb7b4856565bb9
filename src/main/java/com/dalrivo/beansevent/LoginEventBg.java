/*
 * Empty NetEvent subclass; it declares no members of its own.
 */
package com.dalrivo.beansevent;

import com.dalrivo.network.NetEvent;

public class LoginEventBg extends NetEvent {

}
