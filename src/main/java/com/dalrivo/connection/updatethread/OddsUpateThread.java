/*
 * Runs the shared polling loop for the odds feed. start turns the REST_VERSION or NO_REST_VERSION
 * flag into a real start version before the base loop begins, and OddsNetReturn replies feed
 * onNetReturn.
 */
package com.dalrivo.connection.updatethread;

import com.dalrivo.network.NetManager;
import com.dalrivo.poster.eventbus.Subscribe;
import com.dalrivo.poster.eventbus.ThreadMode;

public class OddsUpateThread extends UpdateThread {

    protected OddsUpateThread() {
        NetManager.getInstance().register(this);
        mUpdateType = UpdateType.odds;
    }

    @Override
    protected void start(int nowVersion) {
        super.start(checkAndGetStartVersion(nowVersion));

    }

    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    private void onEventNetReturn(OddsNetReturn e) {
        onNetReturn(e);
    }
}
