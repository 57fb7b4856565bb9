/*
 * Declares native sound calls, loading openal before audioHelper; callers pass an AssetManager to
 * soundInit and a SOUND_TYPE constant to soundPlay.
 */
package com.rennovex.common;

import android.content.res.AssetManager;

public class AudioHelper {
	//声音类型
	public static final int SOUND_TYPE_ERROR = 0;
	public static final int SOUND_TYPE_GOAL = 1;
	public static final int SOUND_TYPE_RED = 2;
	
	static{
		System.loadLibrary("openal");
		System.loadLibrary("audioHelper");
	}
	
	public native static void soundInit(AssetManager manager);
	
	public native static void soundStop();
	
	public native static void soundPlay(int soundType);
}
