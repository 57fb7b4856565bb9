package com.dalrivo.imageloader;

/**
 * Defines queue processing types of {@linkplain ImageLoader image loading
 * tasks}
 */

public enum AssistQueueProcessingType {
	/**
	 * Order in which queued image loading tasks are taken.
	 */
	FIFO, LIFO
}
