package com.dalrivo.imageloader;

import android.graphics.BitmapFactory;

/**
 * 解码参数：要解码的本地文件、目标尺寸与解码选项
 */
public class DecoderImageDecodingInfo {

	private final String imageKey;
	private final String imageUri;
	private final String filePath;
	private final int targetWidth;
	private final int targetHeight;
	private final AssistViewScaleType viewScaleType;
	private final boolean considerExifParams;
	private final BitmapFactory.Options decodingOptions;

	public DecoderImageDecodingInfo(String imageKey, String imageUri, String filePath, int targetWidth,
			int targetHeight, AssistViewScaleType viewScaleType, DisplayImageOptions displayOptions) {
		this.imageKey = imageKey;
		this.imageUri = imageUri;
		this.filePath = filePath;
		this.targetWidth = targetWidth;
		this.targetHeight = targetHeight;
		this.viewScaleType = viewScaleType;
		// displayOptions must not be null. Its values are read once, here.
		this.considerExifParams = displayOptions.isConsiderExifParams();
		// Each info gets its own Options because the decoder sets inSampleSize on them. A shared
		// instance would carry one request's sampling into another.
		decodingOptions = new BitmapFactory.Options();
		// The Builder rejects null, so a config is always set here.
		decodingOptions.inPreferredConfig = displayOptions.getBitmapConfig();
	}

	/** Memory cache key of the decoded image */
	public String getImageKey() {
		return imageKey;
	}

	/** The URI the image was loaded from */
	public String getImageUri() {
		return imageUri;
	}

	/** Local file holding the image */
	public String getFilePath() {
		return filePath;
	}

	/** The decoded image is sampled down no further than this width. */
	public int getTargetWidth() {
		return targetWidth;
	}

	public int getTargetHeight() {
		return targetHeight;
	}

	public AssistViewScaleType getViewScaleType() {
		return viewScaleType;
	}

	/** Whether a JPEG is turned upright by its EXIF orientation */
	public boolean isConsiderExifParams() {
		return considerExifParams;
	}

	/** Options for BitmapFactory; the decoder sets inSampleSize on them. */
	public BitmapFactory.Options getDecodingOptions() {
		return decodingOptions;
	}
}
