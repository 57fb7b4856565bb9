package com.dalrivo.imageloader;

/**
 * Tells a {@link ListenerImageLoading} why an image could not be shown.
 */
public enum AssistFailReason {
	/** The download failed, or the file could not be read */
	IO_ERROR,

	/** The file was read but is not an image the decoder understands */
	DECODING_ERROR,

	/** There was no network to download the image */
	NETWORK_DENIED,

	/** Not enough memory to decode the image */
	OUT_OF_MEMORY,

	/** Any other error while decoding */
	UNKNOWN
}
