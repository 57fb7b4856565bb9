// Stand-in for part of the device media-control SDK (AllShareEventHandler): a Handler that
// receives framework events through a Messenger.
package com.samsung.android.sdk.mediacontrol;

import android.os.Handler;
import android.os.Looper;

abstract class AllShareEventHandler extends Handler {
    AllShareEventHandler(Looper looper) {
        super(looper);
    }
}
