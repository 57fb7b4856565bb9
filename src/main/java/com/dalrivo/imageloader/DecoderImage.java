package com.dalrivo.imageloader;

import android.graphics.Bitmap;

import java.io.IOException;

/**
 * 解码图片文件
 */
public interface DecoderImage {
	/**
	 * 对图像文件进行解码
	 */
	Bitmap decode(DecoderImageDecodingInfo decodingInfo) throws IOException;
}
