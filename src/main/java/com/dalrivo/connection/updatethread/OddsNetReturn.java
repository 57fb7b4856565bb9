/*
 * Empty event type; odds requests name it so their replies reach OddsUpateThread.
 */
package com.dalrivo.connection.updatethread;

public class OddsNetReturn extends UpdateNetEvent {

}
