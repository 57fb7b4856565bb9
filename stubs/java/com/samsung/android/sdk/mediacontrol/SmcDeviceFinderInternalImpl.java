// Stand-in for part of the device media-control SDK (SmcDeviceFinderInternalImpl): a device finder
// over a connector; it finds no device, because the framework service does not exist here.
package com.samsung.android.sdk.mediacontrol;

final class SmcDeviceFinderInternalImpl extends SmcDeviceFinderInternal {
    private final AllShareConnector mConnector;

    SmcDeviceFinderInternalImpl(AllShareConnector connector) {
        mConnector = connector;
    }
}
