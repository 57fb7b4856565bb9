// Stand-in for the analytics service's client (com.umeng.analytics.MobclickAgent): the app only
// reports page and event counts through it; this stand-in keeps the calls and sends nothing.
package com.umeng.analytics;

import android.content.Context;

/**
 * Every method is empty: nothing is recorded or sent, unlike the real client, which reports to its
 * service.
 */
public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onEvent(Context context, String eventId) {
	}

	public static void setDebugMode(boolean debug) {
	}
}
