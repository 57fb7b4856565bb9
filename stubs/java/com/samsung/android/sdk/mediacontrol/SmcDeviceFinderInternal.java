// Stand-in for part of the device media-control SDK (SmcDeviceFinderInternal): the device finder a
// provider hands out.
package com.samsung.android.sdk.mediacontrol;

abstract class SmcDeviceFinderInternal {
}
