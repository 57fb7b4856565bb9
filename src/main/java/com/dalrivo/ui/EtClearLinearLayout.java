/*
 * Wraps an inflated search row, a ClearEditText and a cancel label, inside this LinearLayout and
 * reports user actions through OnClearSearchListener. Enter becomes onSearch with the trimmed
 * text, while back, home or a tap on the cancel label becomes onBackClick. A repeated Enter is
 * held off by the isSendEnter flag, which a Handler message restores one second later. A keyboard
 * change is held off for 800 ms after each accepted show, using the time field. The isShow state
 * recorded by showOrHideSoftInput decides whether back and home reach the listener at all.
 */
package com.dalrivo.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvitra.R;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;

public class EtClearLinearLayout extends LinearLayout implements View.OnClickListener {


    private ClearEditText etClear;
    private TextView tvSearch;
    private Context mContext;
    private LayoutInflater mInflater = null;
    private LinearLayout llEtClearMain;
    private InputMethodManager mImm = null;
    private OnClearSearchListener listener = null;
    /**
     * True while a search may fire; Enter clears it and the delayed mHandler message sets it back.
     */
    private boolean isSendEnter = true;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the view, normally the
     * UI thread. Any message it receives simply re-enables Enter.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            isSendEnter = true;
        }

    };
    /**
     * isShow keeps the last show/hide request that passed the 800 ms check; time holds when the
     * last accepted show happened.
     */
    private boolean isShow = false;
    private long time = 0;

    public EtClearLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();

    }

    public EtClearLinearLayout(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public void setOnClearSearchListener(OnClearSearchListener tl) {
        // A null argument is ignored, so the previous listener stays in place.
        if (null != tl)
            listener = tl;
    }

    private void init() {
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mImm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Inflated with no parent, then added at the end of init with match-parent width and
        // wrap-content height.
        llEtClearMain = (LinearLayout) mInflater.inflate(
                R.layout.sevenm_etclear_linearlayout_view, null);
        tvSearch = (TextView) llEtClearMain.findViewById(R.id.tvSearch);
        tvSearch.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.topMenuViewText));
        tvSearch.setText(ScoreLangue.all_cancel_note);
        tvSearch.setOnClickListener(this);

        etClear = (ClearEditText) llEtClearMain.findViewById(R.id.etClear);
        etClear.setTextColor(ScoreStatic.skinController
                .getSkinColor(R.color.news_list_etsearch_color));
        etClear.setHintTextColor(ScoreStatic.skinController
                .getSkinColor(R.color.news_list_etsearch_color));
        etClear.setClearIcon(R.drawable.sevenm_news_list_search_clear_icon);
        etClear.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.white));
        etClear.setHint(ScoreLangue.search_text);
        etClear.setFocusListener();
        Drawable img = getResources().getDrawable(R.drawable.sevenm_database_search);
        // setCompoundDrawables draws nothing unless bounds are set, so the icon's own minimum size
        // is used here.
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        etClear.setCompoundDrawables(img, null, null, null);//设置位置
        etClear.setEmojiChar(true);
        etClear.setOnClickListener(this);
        etClear.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // OnKeyListener receives both ACTION_DOWN and ACTION_UP; returning true consumes
                // the key.
                return onKeyEvent(keyCode);
            }
        });

        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.addView(llEtClearMain, layoutParams);
    }

    private boolean onKeyEvent(int keyCode) {


        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_HOME:

                // While the edit text reports a clear tap, back and home return false, so they
                // pass to normal handling instead of being consumed.
                if (etClear.isClickClear) {
                    return false;
                }

                // The listener hears back/home only while the keyboard was last asked to show;
                // either way the key is consumed by the return true below.
                if (null != listener && isShow) {

                    if (null != listener) {
                        listener.onBackClick();
                    }

                    etClear.isClickClear = false;
                }

                return true;
            case KeyEvent.KEYCODE_ENTER:
                // One Enter press sends both down and up here; the first triggers the search and
                // the second is dropped because the flag stays false until the message one second
                // later.
                if (isSendEnter) {
                    onSearchEvent();
                    isSendEnter = false;
                    mHandler.sendEmptyMessageDelayed(0, 1000);
                }
                return true;
        }
        return false;
    }

    /**
     * 搜索事件
     */
    private void onSearchEvent() {
        // Whitespace-only input such as "   " trims to empty, so the field shakes instead of
        // calling onSearch.
        String val = etClear.getText().toString().trim();
        if (null != val && val.length() > 0) {
            if (null != listener) {
                listener.onSearch(val);
            }
        } else {
            Animation shake = AnimationUtils.loadAnimation(mContext, R.anim.sevenm_shake);
            etClear.startAnimation(shake);
        }
    }

    /**
     * 弹出或隐藏键盘
     */
    public void showOrHideSoftInput(boolean show) {
        Log.i("huan", "isShow == " + show);
        // Any call within 800 ms of the last accepted show is dropped entirely, including hide
        // requests, and isShow is left unchanged. Example: a show at t=0 is followed by a hide at
        // t=500, which is ignored, and a hide at t=900, which is applied.
        if (System.currentTimeMillis() - time > 800) {
            isShow = show;
            if (show) {
                Log.i("huan", "显示 == " + show);
                time = System.currentTimeMillis();
                // toggleSoftInput flips the keyboard's current state rather than forcing it open.
                mImm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                etClear.requestFocus();
            } else {
                Log.i("huan", "隐藏 == " + show);
                mImm.hideSoftInputFromWindow(etClear.getWindowToken(), 0);
                etClear.clearFocus();
            }
        }

    }

    /**
     * Moves the 800 ms window; passing 0 lets the next showOrHideSoftInput call through at once.
     */
    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the cancel label reacts; taps on etClear reach this method but do nothing.
        if (id == R.id.tvSearch) {
            if (listener != null) {
                listener.onBackClick();
            }
        }

    }

    public void resetEditTextContent() {
        if (etClear != null)
            etClear.setText("");
    }

    public interface OnClearSearchListener {
        /**
         * 点击键盘搜索按钮回调
         */
        void onSearch(String s);

        /**
         * 返回键被按时回调
         */
        void onBackClick();

    }
}
