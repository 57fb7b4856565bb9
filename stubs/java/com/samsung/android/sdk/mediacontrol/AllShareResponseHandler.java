// Stand-in for part of the device media-control SDK (AllShareResponseHandler): a Handler that
// receives framework responses through a Messenger.
package com.samsung.android.sdk.mediacontrol;

import android.os.Handler;
import android.os.Looper;

abstract class AllShareResponseHandler extends Handler {
    AllShareResponseHandler(Looper looper) {
        super(looper);
    }
}
