// Stand-in for part of the device media-control SDK (SmcServiceProvider): the provider handed to
// SmcServiceConnector.EventListener.
package com.samsung.android.sdk.mediacontrol;

public abstract class SmcServiceProvider {
    abstract SmcDeviceFinderInternal getDeviceFinder();

    public abstract int getServiceState();

    public abstract String getServiceVersion();
}
