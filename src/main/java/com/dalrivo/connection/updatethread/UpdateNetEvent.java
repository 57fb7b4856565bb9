/*
 * Common base for the three per-feed reply events, adding nothing to NetEvent.
 */
package com.dalrivo.connection.updatethread;

import com.dalrivo.network.NetEvent;

public class UpdateNetEvent extends NetEvent {

}
