// Stand-in for the device media-sharing framework's request/event message
// (com.sec.android.allshare.iface.CVMessage), only the members the first-commit mediacontrol
// files call.
package com.sec.android.allshare.iface;

import android.os.Bundle;
import android.os.Messenger;

public class CVMessage {
    private long mMsgID = 0;
    private int mMsgType = 0;
    private String mActionID = null;
    private Bundle mBundle = null;
    private Messenger mMessenger = null;

    public CVMessage() {
    }

    public CVMessage(int msgType, String actionID, Bundle bundle) {
        mMsgType = msgType;
        mActionID = actionID;
        mBundle = bundle;
    }

    public long getMsgID() {
        return mMsgID;
    }

    public void setMsgID(long msgID) {
        mMsgID = msgID;
    }

    public int getMsgType() {
        return mMsgType;
    }

    public void setMsgType(int msgType) {
        mMsgType = msgType;
    }

    public String getActionID() {
        return mActionID;
    }

    public Bundle getBundle() {
        return mBundle;
    }

    public void setBundle(Bundle bundle) {
        mBundle = bundle;
    }

    public Messenger getMessenger() {
        return mMessenger;
    }

    public void setMessenger(Messenger messenger) {
        mMessenger = messenger;
    }
}
