/*
 * Callback reporting GIF loop end by one of three type codes, and the total frame count.
 */
package com.dalrivo.gifview;

public interface GifListener {
	public static final int LOOP_ONLY=1;
	public static final int FRAME_COUNT_ONLY=2;
	public static final int LOOP_AND_FRAME_COUNT=3;
	public abstract void gifEnd(final int type);
	public abstract void frameCount(final int total);
}
