// Stand-in for the device media-sharing framework's interface constants
// (com.sec.android.allshare.iface.Const), only what the first-commit mediacontrol files read.
package com.sec.android.allshare.iface;

public final class Const {
    /** Developer mode of the framework: off. */
    public static final boolean DEV_MODE = false;

    private Const() {
    }
}
