/*
 * Runs the shared version and data polling loop for the bf feed. Its network replies arrive as
 * BfNetReturn events and are handed straight to the base class's onNetReturn.
 */
package com.dalrivo.connection.updatethread;

import com.dalrivo.network.NetManager;
import com.dalrivo.poster.eventbus.Subscribe;
import com.dalrivo.poster.eventbus.ThreadMode;

public class BfUpateThread extends UpdateThread {

    protected BfUpateThread() {
        NetManager.getInstance().register(this);
        mUpdateType = UpdateType.bf;
    }

    @Override
    protected void start(int nowVersion) {
        super.start(nowVersion);
    }

    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onEventNetReturn(BfNetReturn e) {
        onNetReturn(e);
    }
}
