package com.dalrivo.network;

/**
 * Progress callback held by NetInterface.netPListener.
 */
public interface NetProgressListener {
    public void onStart(int contentLength);
    public void onProgress(int currLength, int contentLength);
}
