/*
 * Single entry point that owns one polling worker per update type. It creates each worker on its
 * first start and routes later start and end calls to it. init only forwards to AnalisManager,
 * which the workers later call to parse each data pack. Workers are reused across restarts, so
 * their nv, minnv and nowVersion outlast an end and can be resumed.
 */
package com.dalrivo.connection.updatethread;

import android.content.Context;

import com.dalrivo.connection.LiveScoreMatchDataManager;
import com.dalrivo.controller.AnalyticController;

public class NewUpdateThread {
    private static NewUpdateThread mNewUpdateThread;
    private BfUpateThread bfUpdateThread;
    private OddseUpateThread oddseUpdateThread;
    private OddsUpateThread oddsUpdateThread;

    /**
     * Lazily builds the single instance; the lock and the second null check stop two first callers
     * from each creating one.
     */
    public static NewUpdateThread getInstance() {
        if (mNewUpdateThread == null) {
            synchronized (NewUpdateThread.class) {
                if (mNewUpdateThread == null) {
                    mNewUpdateThread = new NewUpdateThread();
                }
            }
        }
        return mNewUpdateThread;
    }

    public void init(Context context, LiveScoreMatchDataManager fsdm) {
        AnalisManager.getInstance().init(context, fsdm);
    }

    public void start(UpdateThread.UpdateType mUpdateType, boolean isRestVersion) {
        switch (mUpdateType) {
            case bf:
                if (bfUpdateThread == null) {
                    bfUpdateThread = new BfUpateThread();
                }
                // bf resumes from the version stored in ScoreNextVersion by the last successful bf
                // parse.
                bfUpdateThread.start(AnalyticController.ScoreNextVersion);
                break;
            case odds:
                if (oddsUpdateThread == null) {
                    oddsUpdateThread = new OddsUpateThread();
                }
                // REST_VERSION drops the old position so the worker jumps near nv; NO_REST_VERSION
                // keeps it if it is still inside [minnv, nv].
                oddsUpdateThread.start(isRestVersion ? oddsUpdateThread.REST_VERSION : oddsUpdateThread.NO_REST_VERSION);
                break;
            case oddse:
                if (oddseUpdateThread == null) {
                    oddseUpdateThread = new OddseUpateThread();
                }
                oddseUpdateThread.start(isRestVersion ? oddseUpdateThread.REST_VERSION : oddseUpdateThread.NO_REST_VERSION);
                break;
        }
    }

    public void end(UpdateThread.UpdateType mUpdateType) {
        switch (mUpdateType) {
            // Before a type's first start its worker is null, so end does nothing for it.
            case bf:
                if (bfUpdateThread != null) {
                    bfUpdateThread.end();
                }
                break;
            case odds:
                if (oddsUpdateThread != null) {
                    oddsUpdateThread.end();
                }
                break;
            case oddse:
                if (oddseUpdateThread != null) {
                    oddseUpdateThread.end();
                }
                break;
        }
    }


}
