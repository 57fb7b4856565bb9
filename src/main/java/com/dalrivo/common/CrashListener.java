/*
 * Single-method callback interface for reacting when a crash is reported.
 */
package com.dalrivo.common;

public interface CrashListener {
    void onCrashReceiver();
}
