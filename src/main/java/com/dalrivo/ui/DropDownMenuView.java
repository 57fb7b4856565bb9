/*
 * Builds a menu bar from an inflated layout of four option buttons: filter, odds company, date and
 * sort. setCurrentToolbar picks which buttons show for a screen code, and onClick forwards every
 * button or dismiss tap to the listener inherited from ADropDownMenuView, tagged with that code.
 * initData must run before any other method, because it inflates DropDownMenuVG and then fills the
 * child-view fields that every other method dereferences. showMenu and hideMenu slide the inflated
 * group in and out and switch the whole view between VISIBLE and GONE.
 */
package com.dalrivo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvitra.R;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.HasWaitEnoughTime;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;

import java.util.ArrayList;

/**
 * One instance is the click listener for each visible button and for v_dismiss, so onClick tells
 * them apart only by the View it receives.
 */
public class DropDownMenuView extends ADropDownMenuView implements View.OnClickListener {
    private final String TAG = "xy-DropDownMenuView:";
    public Context context;
    public LinearLayout lLayout_DropDownMenu;
    private Animation showAnim;
    private Animation hideAnim;
    private LinearLayout DropDownMenuVG;
    LinearLayout llDropDownOptional;
    TextView tvDropDownOptional;
    TextView tvDropDownOptionalFilterCup;
    LinearLayout llDropDownOdds;
    TextView tvDropDownOdds;
    LinearLayout llDropDownDate;
    TextView tvDropDownDate;
    LinearLayout llDropDownOrder;
    TextView tvDropDownOrder;
    TextView tvDropDownOddsText;
    TextView tvDropDownOrderText;
    /**
     * Starts at -1 so the first setCurrentToolbar call with a real code differs from it and builds
     * the menu; the stored code is also handed to the listener on every click.
     */
    public int currentToolbar = -1;//当前界面

    View v_dismiss;
    View drop_View1, drop_View2, drop_View3, drop_View4;
    ImageView ivDropDownOptional;
    ImageView ivDropDownOdds;
    ImageView ivDropDownDate;
    ImageView ivDropDownOrder;
    View last_view;

    public ArrayList<View> listView = null;


    public DropDownMenuView(Context context) {
        super(context);
    }

    public DropDownMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initData(Context context) {
        this.context = context;
        initMyView(context);
        initDropDownMenu();
    }

    private void initMyView(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the inflated root gets no layout params from the XML; the
        // next line sets match-parent in both directions explicitly.
        DropDownMenuVG = (LinearLayout) layoutInflater.inflate(R.layout.sevenm_drop_down_menu_view, null);
        DropDownMenuVG.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // A click that reaches the root group, rather than a clickable child, starts the hide
        // animation.
        DropDownMenuVG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideMenu();
            }
        });
        if (DropDownMenuVG == null) {
            DebugUtil.debug("xy-DropDownMenuView:", "DropDownMenuVG==null");
        } else {
            ((LinearLayout) DropDownMenuVG.findViewById(R.id.llDropDownMenuContent)).setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.sevenm_drop_down_menu_bg_shape));
            ((LinearLayout) DropDownMenuVG.findViewById(R.id.llDropDownMenuContent)).getBackground().setAlpha(235);
        }
    }

    @Override
    public void setCurrentToolbar(int type) {
        DebugUtil.debug("Rowan setCurrentToolbar");
        // Same-code calls are ignored, so the menu is rebuilt only when the screen changes.
        // removeAllViews detaches DropDownMenuVG first, because adding a view that still has a
        // parent throws IllegalStateException.
        if (currentToolbar != type) {
            removeAllViews();

            currentToolbar = type;
            // Mapping: 10 uses layout 1, 11, 14 and 17 use layout 2, and 41 uses layout 4. Any
            // other code is still stored in currentToolbar, but nothing is re-added, so the bar
            // stays empty. Example: setCurrentToolbar(11) shows filter, odds and sort, and a
            // second setCurrentToolbar(11) changes nothing.
            if (type == 10) {//直播比分
                showMenuType(1, ScoreLangue.top_menu_live_score);
                this.addView(DropDownMenuVG);

            } else if (type == 11) {//即时赛程(滚球)
                showMenuType(2, ScoreLangue.top_menu_live_odds);
                this.addView(DropDownMenuVG);

            } else if (type == 14) {//完场赛程
                showMenuType(2, ScoreLangue.top_menu_finishedAcourse);
                this.addView(DropDownMenuVG);

            } else if (type == 17) {//完场赛程(普通)
                showMenuType(2, ScoreLangue.top_menu_finishedAcourse);
                this.addView(DropDownMenuVG);

            } else if (type == 41) {//亚盘赛程
                showMenuType(4, ScoreLangue.top_menu_finishedAcourse);
                this.addView(DropDownMenuVG);

            }
        }
    }

    @Override
    public void showMenuType(int type, String title) {
        DebugUtil.debug("Rowan showMenuType");
        // All four buttons are hidden first, so only the chosen layout's buttons end up visible.
        // Listeners set by an earlier layout stay attached, but GONE views receive no clicks.
        hideDropDownMenu();

        // Cases 1 and 4 show the same two buttons, and only case 3 shows the date button. A type
        // outside 1–4 leaves all four hidden.
        switch (type) {
            case 1://显示筛选及排序按钮
                llDropDownOptional.setVisibility(View.VISIBLE);
                llDropDownOptional.setOnClickListener(this);

                llDropDownOrder.setVisibility(View.VISIBLE);
                llDropDownOrder.setOnClickListener(this);
                break;
            case 2://显示筛选、盘口及排序按钮
                llDropDownOptional.setVisibility(View.VISIBLE);
                llDropDownOptional.setOnClickListener(this);

                llDropDownOdds.setVisibility(View.VISIBLE);
                llDropDownOdds.setOnClickListener(this);

                llDropDownOrder.setVisibility(View.VISIBLE);
                llDropDownOrder.setOnClickListener(this);
                break;
            case 3://显示筛选、日期及排序按钮
                llDropDownOptional.setVisibility(View.VISIBLE);
                llDropDownOptional.setOnClickListener(this);

                llDropDownDate.setVisibility(View.VISIBLE);
                llDropDownDate.setOnClickListener(this);

                llDropDownOrder.setVisibility(View.VISIBLE);
                llDropDownOrder.setOnClickListener(this);
                break;
            case 4://显示筛选和排序专用于亚盘
                llDropDownOptional.setVisibility(View.VISIBLE);
                llDropDownOptional.setOnClickListener(this);

                llDropDownOrder.setVisibility(View.VISIBLE);
                llDropDownOrder.setOnClickListener(this);
                break;
        }
    }

    @Override
    public void switchSortIco(boolean match) {
        if (match) {
            DebugUtil.debug("xy-DropDownMenuView:", "显示比赛图标");
            tvDropDownOrder.setText(ScoreLangue.drop_dowm_menu_sort_math);
        } else {
            DebugUtil.debug("xy-DropDownMenuView:", "显示时间图标");
            tvDropDownOrder.setText(ScoreLangue.drop_dowm_menu_sort_time);
        }
    }

    @Override
    public void showRightCompany() {
        DebugUtil.debug("Rowan FUCK showRightCompany");
        llDropDownOdds.setVisibility(View.VISIBLE);
        llDropDownOdds.setOnClickListener(this);
    }

    @Override
    public void hideRightCompany() {
        DebugUtil.debug("Rowan FUCK hideRightCompany");
        llDropDownOdds.setVisibility(View.GONE);
        llDropDownOdds.setOnClickListener(null);
    }

    @Override
    public void setCompanyText(String tvDropDownFilter) {
        tvDropDownFilter = "(" + tvDropDownFilter + ")";
        if (tvDropDownOdds != null) {
            tvDropDownOdds.setText(tvDropDownFilter);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void initDropDownMenu() {
        drop_View1 = DropDownMenuVG.findViewById(R.id.drop_View1);
        drop_View1.getBackground().setAlpha(204);
        drop_View2 = DropDownMenuVG.findViewById(R.id.drop_View2);
        drop_View2.getBackground().setAlpha(204);
        drop_View3 = DropDownMenuVG.findViewById(R.id.drop_View3);
        drop_View3.getBackground().setAlpha(204);

        v_dismiss = (View) (DropDownMenuVG.findViewById(R.id.v_dismiss));
        // v_dismiss goes through the same onClick path as the buttons, so the listener, not this
        // view, decides what a dismiss tap does.
        v_dismiss.setOnClickListener(this);
        //筛选
        llDropDownOptional = (LinearLayout) DropDownMenuVG.findViewById(R.id.llDropDownOptional);
        tvDropDownOptional = (TextView) (llDropDownOptional.findViewById(R.id.tvDropDownOptional));//筛选
        tvDropDownOptional.setText(ScoreLangue.drop_menu_filter);
        tvDropDownOptional.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.topMenuViewText));
        tvDropDownOptionalFilterCup = (TextView) (llDropDownOptional.findViewById(R.id.tvDropDownOptionalFilterCup));
        tvDropDownOptionalFilterCup.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.topMenuViewText));
        //公司
        llDropDownOdds = (LinearLayout) DropDownMenuVG.findViewById(R.id.llDropDownOdds);
        tvDropDownOddsText = (TextView) (llDropDownOdds.findViewById(R.id.tvDropDownOddsText));//盤口
        tvDropDownOddsText.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.topMenuViewText));
        tvDropDownOddsText.setText(ScoreLangue.tab_menu_odds);
        tvDropDownOdds = (TextView) (llDropDownOdds.findViewById(R.id.tvDropDownOdds));
        tvDropDownOdds.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.topMenuViewText));
        //日期
        llDropDownDate = (LinearLayout) DropDownMenuVG.findViewById(R.id.llDropDownDate);
        tvDropDownDate = (TextView) (llDropDownDate.findViewById(R.id.tvDropDownDate));
        tvDropDownDate.setText(ScoreLangue.odds_note_date_btn);
        tvDropDownDate.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.topMenuViewText));
        //排序
        llDropDownOrder = (LinearLayout) DropDownMenuVG.findViewById(R.id.llDropDownOrder);
        tvDropDownOrder = (TextView) (llDropDownOrder.findViewById(R.id.tvDropDownOrder));//比赛排序
        tvDropDownOrder.setText(ScoreLangue.drop_dowm_menu_sort_math);
        tvDropDownOrder.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.topMenuViewText));
        // Looked up from the root group rather than from inside llDropDownOrder, unlike the other
        // labels.
        tvDropDownOrderText = (TextView) DropDownMenuVG.findViewById(R.id.tvDropDownOrderText);
        tvDropDownOrderText.setText(ScoreLangue.match_sort);
        tvDropDownOrderText.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.topMenuViewText));
    }

    @Override
    public void hideMenu() {

        // The hideAnim == null check stops a second hide from starting while one is running. The
        // view becomes GONE only in onAnimationEnd, so isVisiable stays true until the slide
        // finishes, and clearing hideAnim there allows the next hide.
        if (isVisiable() && hideAnim == null) {
            hideAnim = AnimationUtils.loadAnimation(getContext(), R.anim.sevenm_out_to_top);
            hideAnim.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {
                }

                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationEnd(Animation animation) {
                    DropDownMenuView.this.setVisibility(View.GONE);
                    hideAnim = null;
                }
            });
            DropDownMenuVG.startAnimation(hideAnim);
        }
    }

    @Override
    public void showMenu() {
        this.setVisibility(View.VISIBLE);
        showAnim = AnimationUtils.loadAnimation(getContext(), R.anim.sevenm_in_from_top);
        DropDownMenuVG.startAnimation(showAnim);
    }

    @Override
    public boolean isVisiable() {
        // Only VISIBLE counts; INVISIBLE and GONE both return false.
        return this.getVisibility() == View.VISIBLE;
    }

    @Override
    public void hideDropDownMenu() {
        // Hides the buttons only; their click listeners and the view's own visibility are left as
        // they are.
        DebugUtil.debug("Rowan FUCK hideDropDownMenu");
        llDropDownOptional.setVisibility(View.GONE);
        llDropDownOdds.setVisibility(View.GONE);
        llDropDownDate.setVisibility(View.GONE);
        llDropDownOrder.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // ignore repeated clicks within one second
        if (HasWaitEnoughTime.isOK("DropDownMenuView_onClick", 1000L)) {
            // The receiver gets the screen code plus the tapped view (one of the four buttons or
            // v_dismiss), and the debounce key is the same for each of them.
            if (onDropDownMenuClickListener != null) {
                onDropDownMenuClickListener.onDropDownMenuClick(currentToolbar, v);
            }
        }
    }

    @Override
    public void setCupText(String CupText) {
        // Guarded so a call made before initDropDownMenu is silently skipped.
        if (tvDropDownOptionalFilterCup != null) {
            tvDropDownOptionalFilterCup.setText(CupText);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        DebugUtil.debug("xy-DropDownMenuView:", "ONtOUCH");
        // Only logs, then returns the default handling unchanged.
        return super.onTouchEvent(event);
    }

}
