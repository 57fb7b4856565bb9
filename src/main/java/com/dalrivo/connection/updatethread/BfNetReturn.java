/*
 * Empty event type; bf requests name it so their replies reach BfUpateThread.
 */
package com.dalrivo.connection.updatethread;

public class BfNetReturn extends UpdateNetEvent {

}
