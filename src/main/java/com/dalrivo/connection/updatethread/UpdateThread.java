/*
 * Drives one feed's incremental update loop against the server. It asks for the version window
 * (nv, minnv), then fetches data packs one version at a time until nowVersion reaches nv, then
 * polls the version again after ScoreStatic.goNewTime. Requests go through NetManager, and replies
 * return through the subclass's event subscriber into onNetReturn, which dispatches on the request
 * code. Parse errors and failed requests fall back to a delayed version poll, while a position
 * outside the window posts an out-of-version event and stops the loop. start begins the loop and
 * end cancels whatever request is pending.
 */
package com.dalrivo.connection.updatethread;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalrivo.beansevent.LiveOddsEventBg;
import com.dalrivo.beansevent.LiveScoreEventBg;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.controller.AnalyticController;
import com.dalrivo.network.NetEvent;
import com.dalrivo.network.NetInterface;
import com.dalrivo.network.NetManager;
import com.dalrivo.network.NetPriority;
import com.dalrivo.network.interfaces.UpdateBf;
import com.dalrivo.network.interfaces.UpdateOdds;
import com.dalrivo.network.interfaces.UpdateOddse;

import java.util.Random;

public class UpdateThread {
    /**
     * Request codes echoed back in NetEvent.requestCode, so onNetReturn can tell version replies
     * from data replies.
     */
    private final int RC_GET_VERSION = 0;
    private final int RC_GET_DATA = 1;
    /**
     * Sentinels callers pass to start; checkAndGetStartVersion maps them to a real start version
     * or -1.
     */
    public final int REST_VERSION = -1;
    public final int NO_REST_VERSION = -2;
    /**
     * Largest number of versions the client will replay; fixMinnv raises minnv to at least nv
     * minus this.
     */
    private final int MAX_VERSION_RANGE = 100;
    /**
     * Ids returned by NetManager for the pending version and data requests, kept so they can be
     * cancelled before a new one is posted or on end.
     */
    private int updateVersionHandler = -1;
    private int updateDataHandler = -1;
    protected UpdateType mUpdateType;
    /**
     * Last version applied locally. The data request carries this value and its reply is parsed as
     * nowVersion + 1; 0 or below means no position yet.
     */
    protected int nowVersion = -1;
    /**
     * Newest and oldest versions offered in the last version reply, -1 before the first reply.
     */
    protected int nv = -1;
    protected int minnv = -1;

    protected void start(int nowVersion) {
        this.nowVersion = nowVersion;
        // Cancels requests still pending from an earlier run before asking for the version at
        // once.
        end();
        getVersion(0);
    }

    protected void end() {
        DebugUtil.saveLog("Sam gogogo:" + mUpdateType + ":end-" + nowVersion, 2);
        DebugUtil.debug("Sam gogogo:" + mUpdateType + ":end-" + nowVersion);
        NetManager.getInstance().cancleRequest(updateVersionHandler);
        NetManager.getInstance().cancleRequest(updateDataHandler);
    }

    // Keeps the current version only when resuming and it is still within [minnv, nv]
    protected int checkAndGetStartVersion(int nowVersion) {
        // REST_VERSION, or any input other than NO_REST_VERSION, yields -1, which
        // doNetReturnGetVersion treats as no position. For example, with minnv 40 and nv 60 a kept
        // version of 50 resumes at 50, while 30 or 70 gives -1.
        int nowVersion2 = -1;
        if (nowVersion == NO_REST_VERSION) {
            nowVersion2 = this.nowVersion;
            if (this.nowVersion < minnv) {
                nowVersion2 = -1;
            }
            if (this.nowVersion > nv) {
                nowVersion2 = -1;
            }
        }
        return nowVersion2;
    }

    public void onNetReturn(NetEvent e) {
        // When the delivering thread is interrupted, no further request is queued and the loop
        // ends here.
        if (Thread.currentThread().isInterrupted()) {
            DebugUtil.saveLog("Sam gogogo:" + mUpdateType + "onNetReturn isInterrupted", 2);
            DebugUtil.debug("Sam gogogo:" + mUpdateType + "NetReturn isInterrupted");
            return;
        }
        if (e.resultState == NetEvent.HANDLER_SUCCESS) {
            if (e.requestCode == RC_GET_VERSION) {
                doNetReturnGetVersion(e);
            } else if (e.requestCode == RC_GET_DATA) {
                doNetReturnGetData(e);
            }
        } else if (e.msg.what != NetEvent.HANDLER_NONETWORK) {
            getVersion(ScoreStatic.goNewTime);
        } else {
            DebugUtil.debug("Sam gogogo NONETWORK!!");
        }
    }

    private void doNetReturnGetData(NetEvent e) {
        int com = -1;
        String str = e.body;
        // Odds and oddse payloads must be JSON with a com field, which is passed to the parser; bf
        // bodies go to the parser as raw text.
        if (mUpdateType == UpdateType.oddse || mUpdateType == UpdateType.odds) {
            JSONObject jo = null;
            try {
                jo = JSON.parseObject(str);
            } catch (Exception e1) {
                getVersion(ScoreStatic.goNewTime);
                return;
            }
            if (!jo.containsKey("com")) {
                getVersion(ScoreStatic.goNewTime);
                return;
            }
            com = jo.getInteger("com");
        }
        boolean isParseSuc = false;
        switch (mUpdateType) {
            case bf:
                // The reply is parsed as version nowVersion + 1, the pack following the one the
                // request carried.
                isParseSuc = AnalisManager.getInstance().parseBf(str, nowVersion + 1);
                break;
            case odds:
                isParseSuc = AnalisManager.getInstance().parseOdds(com, str, nowVersion + 1);
                break;
            case oddse:
                isParseSuc = AnalisManager.getInstance().parseOddse(com, str, nowVersion + 1);
                break;
        }
        if (isParseSuc) {
            nowVersion++;
            if (mUpdateType == UpdateType.bf) {
                // Publishes bf progress so NewUpdateThread.start later resumes bf from this
                // version.
                AnalyticController.ScoreNextVersion = nowVersion;
            }
        }
        // Keeps pulling packs while behind: with nowVersion 57 and nv 60 it fetches 58, 59 and 60,
        // then polls the version again. A failed parse also falls back to polling and later
        // retries the same version.
        if (nowVersion < nv && isParseSuc) {
            getDataPack();
        } else {
            getVersion(ScoreStatic.goNewTime);
        }
    }

    private void fixMinnv() {
        // For example, nv 500 and minnv 300 give minnv 400, so a client at 350 is treated as out
        // of version rather than replaying 150 packs.
        int tempMinnv = nv - MAX_VERSION_RANGE;
        minnv = Math.max(tempMinnv, minnv);
    }

    private void doNetReturnGetVersion(NetEvent e) {
        String str = e.body;
        JSONObject jo = null;
        try {
            jo = JSON.parseObject(str);
        } catch (Exception e1) {
            getVersion(ScoreStatic.goNewTime);
            return;
        }
        if (!jo.containsKey("nv") || !jo.containsKey("minnv")) {
            getVersion(ScoreStatic.goNewTime);
            return;
        }
        nv = jo.getInteger("nv");
        minnv = jo.getInteger("minnv");
        fixMinnv();
        // With no position, start one behind the newest so exactly one pack is fetched; nv 60
        // gives 59, and nv of 1 or less gives 1.
        if (nowVersion <= 0) {
            nowVersion = nv > 1 ? nv - 1 : 1;
        }
        // Inside [minnv, nv) the next pack is fetched; below minnv the gap cannot be filled; above
        // nv the server's counter went backwards; equal to nv means up to date, so it waits and
        // polls again.
        if (nowVersion >= minnv && nowVersion < nv) {
            getDataPack();
        } else if (nowVersion < minnv) {
            outOfVersion();
        } else if (nowVersion > nv) {
            doWhenRestartServer();
        } else {
            getVersion(ScoreStatic.goNewTime);
        }

    }

    protected void doWhenRestartServer() {
        // Random pause of 0 to 4999 ms on the calling thread before reporting out of version; an
        // interrupt only ends the pause early.
        long sleepTime = new Random(System.currentTimeMillis()).nextInt(5000);
        try {
            Thread.sleep(sleepTime);
        } catch (InterruptedException e) {
        }
        outOfVersion();
    }

    protected void outOfVersion() {
        DebugUtil.saveLog("Sam gogogo:" + mUpdateType + "--outOfVersion:" + nowVersion, 2);
        DebugUtil.debug("Sam gogogo:" + mUpdateType + "--outOfVersion:" + nowVersion);
        // Posts a per-type result code with the waiting indicator off and schedules no request, so
        // the loop stays stopped until start runs again. oddse reports through LiveScoreEventBg
        // like bf, while odds uses LiveOddsEventBg.
        switch (mUpdateType) {
            case bf:
                LiveScoreEventBg lseb1 = new LiveScoreEventBg();
                lseb1.resultState = 18;
                lseb1.setIsShowWaiting(false);
                ScoreStatic.eventBus.post(lseb1);
                break;
            case oddse:
                LiveScoreEventBg lseb = new LiveScoreEventBg();
                lseb.resultState = 19;
                lseb.setIsShowWaiting(false);
                ScoreStatic.eventBus.post(lseb);
                break;
            case odds:
                LiveOddsEventBg loeb = new LiveOddsEventBg();
                loeb.resultState = 24;
                loeb.setIsShowWaiting(false);
                ScoreStatic.eventBus.post(loeb);
                break;
        }
    }

    public void getVersion(int delay) {
        if (Thread.currentThread().isInterrupted()) {
            DebugUtil.saveLog("Sam gogogo:" + mUpdateType + "--isInterrupted:" + nowVersion, 2);
            DebugUtil.debug("Sam gogogo:" + mUpdateType + "--isInterrupted:" + nowVersion);
            return;
        }
        DebugUtil.saveLog("Sam gogogo:" + mUpdateType + "--getVersion:" + nowVersion + "**nv:" + nv + "**minnv:" + minnv, 2);
        DebugUtil.debug("Sam gogogo:" + mUpdateType + "--getVersion:" + nowVersion + "**nv:" + nv + "**minnv:" + minnv);
        // Only one version request stays pending per worker; an earlier one is cancelled first.
        NetManager.getInstance().cancleRequest(updateVersionHandler);
        NetInterface netInterface = null;
        switch (mUpdateType) {
            case bf:
                netInterface = new UpdateBf(BfNetReturn.class, RC_GET_VERSION);
                break;
            case odds:
                netInterface = new UpdateOdds(OddsNetReturn.class, RC_GET_VERSION);
                break;
            case oddse:
                netInterface = new UpdateOddse(OddseNetReturn.class, RC_GET_VERSION);
                break;
        }
        if (netInterface != null) {
            // A delay of zero or less is replaced by 10, so start's getVersion(0) still goes
            // through the delayed post.
            if (delay > 0) {
                updateVersionHandler = NetManager.getInstance().postAddRequest(netInterface,
                        NetPriority.normal, delay);
            } else {
                updateVersionHandler = NetManager.getInstance().postAddRequest(netInterface,
                        NetPriority.normal, 10);
            }
        }
    }

    public void getDataPack() {
        if (Thread.currentThread().isInterrupted()) {
            DebugUtil.saveLog("Sam gogogo:" + mUpdateType + "--isInterrupted:" + nowVersion, 2);
            DebugUtil.debug("Sam gogogo:" + mUpdateType + "--isInterrupted:" + nowVersion);
            return;
        }
        DebugUtil.saveLog("Sam gogogo:" + mUpdateType + "--getDataPack:" + nowVersion + "**nv:" + nv
                + "**minnv:" + minnv, 2);
        DebugUtil.debug("Sam gogogo:" + mUpdateType + "--getDataPack:" + nowVersion + "**nv:" + nv
                + "**minnv:" + minnv);
        // Same single-pending rule for data requests; the pack is requested at once, without a
        // delay.
        NetManager.getInstance().cancleRequest(updateDataHandler);
        NetInterface netInterface = null;
        switch (mUpdateType) {
            case bf:
                netInterface = new UpdateBf(nowVersion, BfNetReturn.class, RC_GET_DATA);
                break;
            case odds:
                netInterface = new UpdateOdds(nowVersion, OddsNetReturn.class, RC_GET_DATA);
                break;
            case oddse:
                netInterface = new UpdateOddse(nowVersion, OddseNetReturn.class, RC_GET_DATA);
                break;
        }
        if (netInterface != null) {
            updateDataHandler = NetManager.getInstance().addRequest(netInterface,
                    NetPriority.normal);
        } else {
            getVersion(ScoreStatic.goNewTime);
        }
    }

    /**
     * Chooses the request class, reply event, parser and out-of-version event each worker uses.
     */
    public enum UpdateType {bf, odds, oddse};
}
