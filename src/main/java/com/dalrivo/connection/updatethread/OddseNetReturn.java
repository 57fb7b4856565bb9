/*
 * Empty event type; oddse requests name it so their replies reach OddseUpateThread.
 */
package com.dalrivo.connection.updatethread;

public class OddseNetReturn extends UpdateNetEvent {

}
