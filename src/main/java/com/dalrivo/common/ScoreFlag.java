/*
 * Holds shared public static string constants. Most are intent action names under the
 * android.intent.action prefix, used for receiver, language, cup change, attention call and test
 * broadcasts. The rest are two shorter tag strings.
 */
package com.dalrivo.common;

public class ScoreFlag {
	public static String FLAG_SCREEN_WAKELOCK_7M = "renvitra7m";
	public static String FLAG_RECEIVER_7M = "android.intent.action.FOOTBALL_SEVENM_RECEIVER";
	public static String FLAG_LANGUAGE_7M = "android.intent.action.FOOTBALL_LANGUE";
	public static String FLAG_SCORE_CUP_CHANGE_7M = "android.intent.action.FOOTBALL_SCORE_CUP_CHANGE";
	public static String FLAG_RECEIVER_SKIN = "reciver_skin";
	public static String FLAG_ATTCALL_7M = "android.intent.action.FOOTBALL_ATTCALL";
	public static String FLAG_ATTCALL_7M_BASKET = "android.intent.action.BASKETBALL_ATTCALL";
	public static String FLAG_TEST_7M = "android.intent.action.FOOTBALL_TEST";
	public static String FLAG_TESTBACK_7M = "android.intent.action.FOOTBALL_TESTBACK";

}
