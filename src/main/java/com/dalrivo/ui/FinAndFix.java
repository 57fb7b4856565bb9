/*
 * Switches between two screens, finished matches (type 0) and fixtures (type 1). Their instances
 * live in static ScoreStatic fields, so they outlast any one FinAndFix object. The first visit
 * constructs a screen, and later visits re-show it, fetch its data and refresh it. initData must
 * run first, because it supplies the context and SevenSdkView used to build the screens and the
 * date dialog.
 */
package com.dalrivo.ui;

import android.content.Context;

import com.telvitra.R;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.deal.Finished;
import com.dalrivo.deal.Fixture;

import java.util.Calendar;

public class FinAndFix {
    private Context context;
    private SevenSdkView SevenSdk;
    private String TAG = "cdy-FAFView";
    DatePickerDialog DpDialog;
    /**
     * 0 selects finished matches and 1 fixtures; other values are stored, but showView does
     * nothing for them.
     */
    public int FAFviewType = 0;
    Calendar calendar = null;

    public void initData(Context context, SevenSdkView SevenSdk) {
        this.context = context;
        this.SevenSdk = SevenSdk;
        initDpDialog();
        showView(FAFviewType);
    }

    public void showView(int Show) {
        FAFviewType = Show;
        switch (Show) {
            case 0:
                initFinished();
                break;
            case 1:
                initFixture();
                break;
        }
    }

    /************
     * 完场
     *******************/
    private void initFinished() {
        // The construction uses the context and SevenSdk saved by initData.
        if (ScoreStatic.finishedView == null) {//完场未初始化
            DebugUtil.debug(TAG, "完场未初始化");
            ScoreStatic.finishedView = new Finished(context, SevenSdk);
        } else {//完场已初始化
            DebugUtil.debug(TAG, "完场已初始化");
            // A reused instance is shown, then re-fetched, then refreshed, in that order.
            ScoreStatic.finishedView.showLiveScoreView();
            ScoreStatic.finishedView.getFinished();
            ScoreStatic.finishedView.refresh();
        }
    }

    /**********
     * 赛程
     ***********************/
    private void initFixture() {
        if (ScoreStatic.fixtureView == null) {//赛程未初始化
            DebugUtil.debug(TAG, "赛程未初始化");
            ScoreStatic.fixtureView = new Fixture(context, SevenSdk);
        } else {//赛程已初始化
            DebugUtil.debug(TAG, "赛程已初始化");
            ScoreStatic.fixtureView.showLiveScoreView();
            ScoreStatic.fixtureView.getFixture();
            ScoreStatic.fixtureView.refresh();
        }
    }

    /***********
     * 日期
     *******************/
    private void initDpDialog() {
        // A fresh Calendar holds the current date and time, and the dialog is rebuilt around it.
        calendar = Calendar.getInstance();

        DpDialog = new DatePickerDialog(context, R.style.DateDialog);
        DpDialog.initDatePicker(calendar);
    }

    public void openDatePickerDialog() {
        // Rebuilding before each show makes the picker open on today's date rather than the last
        // one chosen.
        initDpDialog();
        DpDialog.showDatePicker(calendar);
    }

    public void changeDate(String Date, int FAFviewType) {
        // showView runs first so the static instance exists before Datechange gets the date string
        // unchanged. For other types only the field below is updated.
        if (FAFviewType == 0) {
            showView(0);
            ScoreStatic.finishedView.Datechange(Date);
        } else if (FAFviewType == 1) {
            showView(1);
            ScoreStatic.fixtureView.Datechange(Date);
        }
        this.FAFviewType = FAFviewType;
    }

    public void showDatePicker(int Countdown, int viewType) {
        if (viewType == 0) {
            // No showView call here, so the chosen screen must already exist in ScoreStatic;
            // Countdown is passed through as is.
            ScoreStatic.finishedView.showDatePicker(Countdown);
        } else if (viewType == 1) {
            ScoreStatic.fixtureView.showDatePicker(Countdown);
        }
        FAFviewType = viewType;
    }
}
