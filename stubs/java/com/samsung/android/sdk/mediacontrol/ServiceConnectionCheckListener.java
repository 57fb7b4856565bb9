// Stand-in for part of the device media-control SDK (ServiceConnectionCheckListener): the
// callbacks ServiceProcessWatcher makes.
package com.samsung.android.sdk.mediacontrol;

interface ServiceConnectionCheckListener {
    void onASFv2Connected();

    void onASFv2Disconnected();
}
