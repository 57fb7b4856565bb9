/*
 * Empty NetEvent subclass that adds nothing to its parent.
 */
package com.dalrivo.beansevent;

import com.dalrivo.network.NetEvent;

public class LoadingControllerBg extends NetEvent {

}
