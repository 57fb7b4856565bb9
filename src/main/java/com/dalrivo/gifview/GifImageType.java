/*
 * GIF display modes for decoding, each carrying an integer code from 0 to 2.
 */
package com.dalrivo.gifview;

public enum GifImageType{
	//图片解码的需要等待所有图片解码完毕，才能开始动画
	WAIT_FINISH(0), 
	//图片每解码一张显示一张
	SYNC_DECODER(1), 
	//图片解码完成前只显示第一张图，解码完毕后才开始动画
	COVER(2);
	final int nativeInt;
	GifImageType(int nativeInt){
		this.nativeInt = nativeInt;
	}
}
