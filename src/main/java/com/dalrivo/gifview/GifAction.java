/*
 * Callback for GIF parsing: parseReturn receives one of four RETURN_ state codes, and loopEnd
 * marks a finished loop.
 */
package com.dalrivo.gifview;

public interface GifAction{
	public static final int RETURN_FIRST=1;
	public static final int RETURN_FINISH=2;
	public static final int RETURN_CACHE_FINISH = 3;
	public static final int RETURN_ERROR=4;
	public abstract void parseReturn(final int state);
	public abstract void loopEnd();
}
