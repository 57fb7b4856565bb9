// Stand-in for part of the device media-control SDK (DLog): the SDK's log helper, writing to
// android.util.Log.
package com.samsung.android.sdk.mediacontrol;

import android.util.Log;

final class DLog {
    private static String sTag = "mediacontrol";

    private DLog() {
    }

    static void setAPIVersionTag() {
        sTag = "mediacontrol-api";
    }

    static void d_api(String tag, String msg) {
        Log.d(sTag, tag + ": " + msg);
    }

    static void i_api(String tag, String msg) {
        Log.i(sTag, tag + ": " + msg);
    }

    static void w_api(String tag, String msg) {
        Log.w(sTag, tag + ": " + msg);
    }

    static void w_api(String tag, String msg, Throwable tr) {
        Log.w(sTag, tag + ": " + msg, tr);
    }
}
