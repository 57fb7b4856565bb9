// Stand-in for part of the device media-control SDK (AllShareConnector): the connector interface
// SmcServiceConnector.AllShareConnectorImpl implements, with its service state.
package com.samsung.android.sdk.mediacontrol;

import android.content.ContentResolver;
import android.os.Bundle;

import com.sec.android.allshare.iface.CVMessage;

interface AllShareConnector {
    enum AllShareServiceState {
        ALLSHARE_SERVICE_CONNECTED, ALLSHARE_SERVICE_DISCONNECTED
    }

    void connect();

    void disconnect();

    boolean isAllShareServiceConnected();

    void destroyInstance();

    long requestCVMAsync(CVMessage cvm, AllShareResponseHandler handler);

    CVMessage requestCVMSync(CVMessage cvm);

    boolean subscribeAllShareEvent(String eventId, Bundle bundle, AllShareEventHandler handler);

    void unsubscribeAllShareEvent(String eventId, Bundle bundle, AllShareEventHandler handler);

    ContentResolver getContentResolver();
}
