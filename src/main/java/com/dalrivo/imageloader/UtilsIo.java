package com.dalrivo.imageloader;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 流复制与关闭
 */
public final class UtilsIo {

	/**
	 * 32 KB, i.e. 32768 bytes per read.
	 */
	public static final int DEFAULT_BUFFER_SIZE = 32 * 1024;

	private UtilsIo() {
	}

	/**
	 * Copies is into os; neither stream is closed. The listener, if any, is told the bytes
	 * copied so far after each buffer and may stop the copy by returning false.
	 *
	 * @param total the size reported to the listener
	 * @return <b>true</b> if the whole stream was copied, <b>false</b> if the listener stopped it
	 */
	public static boolean copyStream(InputStream is, OutputStream os, CopyListener listener, int total,
			int bufferSize) throws IOException {
		int current = 0;
		byte[] bytes = new byte[bufferSize];
		int count;
		while ((count = is.read(bytes, 0, bufferSize)) != -1) {
			os.write(bytes, 0, count);
			current += count;
			// current is a running total, e.g. after three full default buffers it is 98304.
			if (listener != null && !listener.onBytesCopied(current, total)) {
				return false;
			}
		}
		// Flushed only on a full copy; a copy stopped by the listener returns without flushing.
		os.flush();
		return true;
	}

	public static void closeSilently(Closeable closeable) {
		if (closeable != null) {
			try {
				// Any exception from close is swallowed, unchecked ones too.
				closeable.close();
			} catch (Exception e) {
			}
		}
	}

	/** Told of the progress of {@link UtilsIo#copyStream}. */
	public interface CopyListener {
		/**
		 * @return <b>true</b> to go on copying, <b>false</b> to stop
		 */
		boolean onBytesCopied(int current, int total);
	}
}
