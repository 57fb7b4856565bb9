/*
 * Loads a native sort library at class init without throwing on failure, recording the outcome in
 * IsLoadSuccess for callers to check before sortByLess.
 */
package com.rennovex.common;

public class JniHelper {
	static{
		IsLoadSuccess = true;
		try {
			System.loadLibrary("sortHelper");
		} catch (UnsatisfiedLinkError err) {
			err.printStackTrace();

			IsLoadSuccess = false;
		}
	}
	
	private String tag = "rennovex-JniHelper:";
	
	/**
	 * Has no initializer, so the value set by the static block above stays.
	 */
	public static boolean IsLoadSuccess;
	
	public native String sortByLess(String sClassName,String sKey);
}
