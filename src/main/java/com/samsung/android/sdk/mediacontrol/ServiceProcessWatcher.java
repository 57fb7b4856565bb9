/*
 * Works out an SDK version string from which media-sharing service package is installed, and
 * tracks subscribers by name to report connection changes. Adding a subscriber marks the watcher
 * connected and calls the listener's connected callback. Removing a known name, or clearing the
 * map, marks it disconnected and calls the disconnected callback. isCompleteConnection reflects
 * only the latest of these calls, not the map size.
 */
package com.samsung.android.sdk.mediacontrol;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.sec.android.allshare.iface.ISubscriber;

import java.util.HashMap;
import java.util.Map;

/**
 * The Service Process watching for MediaControl, this is internal use only
 *
 */
final class ServiceProcessWatcher {

    Context mContext;
    String mSdkVersion = "";
    ServiceConnectionCheckListener mSccListener;
    Map<String, ISubscriber> mProcessIDMap = new HashMap<String, ISubscriber>();
    boolean mConnection = false;
    Map<String, String> serviceNameVersionMap = new HashMap<String, String>();

    /**
     * Maps each service package name to the SDK version its presence implies.
     */
    ServiceProcessWatcher(Context context, ServiceConnectionCheckListener listener) {
        //MDE service for v1 sdk
        serviceNameVersionMap.put("com.sec.android.allshare.framework", "1.0");
        //v2 sdk
        serviceNameVersionMap.put("com.sec.android.allshare.service.mediashare", "2.0");
        serviceNameVersionMap.put("com.samsung.android.allshare.service.mediashare", "2.0");

        mContext = context;
        mSccListener = listener;
    }

    public String getSdkVersion() {
        return mSdkVersion;
    }

    public void checkSdkVersion() {
        PackageManager pm = mContext.getPackageManager();

        // HashMap iteration order is unspecified, so when several packages are installed, the
        // version kept is from whichever installed package is visited last.
        for (Map.Entry<String, String> entry : serviceNameVersionMap.entrySet()) {
            try {
                pm.getPackageInfo(entry.getKey(), PackageManager.GET_SERVICES);
                mSdkVersion = entry.getValue();
            } catch (PackageManager.NameNotFoundException e) {
                // package not installed, keep the previous version
            }
        }
        Log.d("CHECK", mSdkVersion);
    }

    public void addProcessIDtoMap(String name, ISubscriber subscriber) {
        mProcessIDMap.put(name, subscriber);
        // Fires the connected callback on every add, including one that replaces an existing name.
        connectedAllService();
    }

    public Map<String, ISubscriber> getProcessIDMap() {
        return mProcessIDMap;
    }

    void deleteProcessIDFromMap(String name) {

        // An unknown name is ignored, and no callback fires.
        if (mProcessIDMap.containsKey(name)) {
            mProcessIDMap.remove(name);
            disconnectedService();
        }
    }

    public void clearProcessIDMap() {
        if (mProcessIDMap != null) {
            // Clearing reports a disconnect even when the map was already empty.
            mProcessIDMap.clear();
            disconnectedService();
        }
    }

    int getProcessMapSize() {
        return mProcessIDMap.size();
    }

    private void connectedAllService() {
        mConnection = true;
        if (mSccListener != null)
            mSccListener.onASFv2Connected();
    }

    private void disconnectedService() {
        mConnection = false;
        if (mSccListener != null)
            mSccListener.onASFv2Disconnected();
    }

    public boolean isCompleteConnection() {
        return mConnection;
    }

}
