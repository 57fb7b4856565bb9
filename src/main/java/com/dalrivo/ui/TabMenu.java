/*
 * Hosts one of two tab menus inflated from a layout, a fixed top menu or a sliding menu, and picks
 * which one to show in initData from the language and the menu type. Clicks from whichever child
 * is active are passed to the one registered OnTabMenuListener. initData must run first, because
 * the child references stay null until it does. Until then the selection helpers below do nothing.
 */
package com.dalrivo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.telvitra.R;
import com.dalrivo.common.ScoreLangue;

public class TabMenu extends LinearLayout implements TabMenuView.OnTabMenuClickListener,
        TabMenuSlideWidthView.OnTabMenuSlideClickListener {
    private static final String TAG = "zd-TabMenu:";
    private OnTabMenuListener listener = null;
    private TabMenuView tmvTopView = null;
    private TabMenuSlideWidthView tmsvSlideView = null;
    private int language = 1;
    private String[] texts = null;
    private String[] tags = null;
    public int currentToolbar = -1;

    public TabMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnTabMenuListener {
        public void OnTabMenuClick(int cutIndex, Object onCutView);
    }

    public void setOnTabMenuListener(OnTabMenuListener listener) {
        this.listener = listener;
    }

    public OnTabMenuListener getOnTabMenuListener() {
        return this.listener;
    }

    /**
     * Inflates the wrapper layout, keeps references to both child menus, and makes the wrapper
     * this view's only child at full width.
     */
    private void initMyView(Context context) {
        LayoutInflater mInflater = (LayoutInflater) (context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        LinearLayout llTabMenu = (LinearLayout) mInflater.inflate(R.layout.sevenm_tab_menu, null);
        tmvTopView = (TabMenuView) llTabMenu.findViewById(R.id.tmvTopView);
        tmsvSlideView = (TabMenuSlideWidthView) llTabMenu.findViewById(R.id.tmsvSlideView);
        // Clearing existing children first means a second initData replaces the menu instead of
        // stacking another copy below it.
        this.removeAllViews();
        this.addView(llTabMenu, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT));
    }

    /**
     * 初始化Data数据
     * 
     * @param context
     * @param language
     * @param type
     */
    public void initData(Context context, int language, int type) {
        // Runs before either branch so that both child references exist when one is shown and the
        // other hidden.
        this.initMyView(context);
        this.language = language;
        // Language 6 or type 18 selects the sliding menu, which needs labels and tags from
        // initLanguage. Every other combination uses the top menu, which is given the type as its
        // current toolbar.
        if (language == 6 || type == 18) {
            initLanguage(type);
            tmvTopView.setVisibility(View.GONE);
            tmsvSlideView.setVisibility(View.VISIBLE);
            tmsvSlideView.initData(context, texts, tags);
            tmsvSlideView.setOnTabMenuSlideClickListener(this);
        } else {
            tmvTopView.setVisibility(View.VISIBLE);
            tmsvSlideView.setVisibility(View.GONE);
            tmvTopView.initData(context);
            tmvTopView.setCurrentToolbar(type);
            tmvTopView.setOnTabMenuClickListener(this);
        }
    }

    /**
     * Fills the parallel texts and tags arrays for the sliding menu. Type 10 gives five status
     * tabs tagged "1" to "5", and type 18 gives seven match tabs with word tags. Any other type
     * leaves both arrays as they were, which is null unless an earlier call set them.
     */
    private void initLanguage(int type) {
        switch (type) {
            case 10:
                texts = new String[] { ScoreLangue.tab_menu_status_all, ScoreLangue.tab_menu_status_un,
                        ScoreLangue.tab_menu_status_going, ScoreLangue.tab_menu_status_gone,
                        ScoreLangue.tab_menu_attention };
                tags = new String[] { "1", "2", "3", "4", "5" };
                break;
            case 18:
                texts = new String[] { ScoreLangue.tab_menu_live, ScoreLangue.tab_menu_boxscore,
                        ScoreLangue.tab_menu_statistics, ScoreLangue.tab_menu_analysis, ScoreLangue.tab_menu_plate,
                        ScoreLangue.tab_menu_Lineup, ScoreLangue.tab_menu_odds };
                tags = new String[] { "live", "goal", "statistics", "analysis", "plate", "lineup", "odds" };
                break;

            default:
                break;
        }
    }

    @Override
    public void onTabMenuSlideClick(int position, String info) {
        if (listener != null) {
            listener.OnTabMenuClick(position, info);
        }
    }

    @Override
    public void onTabMenuClick(int cutIndex, View onCutView) {
        if (listener != null) {
            listener.OnTabMenuClick(cutIndex, onCutView);
        }
    }

    /**
     * 将所有标签设成未选中状态
     **/
    public void hideAllTab() {
        // This check uses only the language, not the type, so with type 18 and another language
        // the call still reaches the hidden top menu.
        if (language != 6) {
            if (tmvTopView != null) {
                tmvTopView.hideAllTab();
            }
        }
    }

    /**
     * 设置当前选图片处于选中状态
     * 
     * @param tabIndex
     */
    public void showTabIndex(int tabIndex) {
        if (language != 6) {
            if (tmvTopView != null) {
                tmvTopView.showTabIndex(tabIndex);
            }
        }
    }

    /**
     *滑动选中1个标签
     * 
     * @param position
     */
    public void showSlideTabIndex(int position) {
        // Calls made before initData are silently ignored, because tmsvSlideView is still null.
        if (tmsvSlideView != null) {
            tmsvSlideView.setCurItem(position);
        }
    }

    /**
     * 去掉左边的图标
     */
    public void hideSlideTabLeftIco() {
        if (tmsvSlideView != null) {
            tmsvSlideView.hideLeftIco();
        }
    }
}
