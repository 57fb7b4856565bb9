/*
 * Drives the live odds screen: it inflates its layout into the host's content area, binds the top
 * menu, drop-down menu, bottom tab menu, ad strip and odds list, and reacts to their clicks.
 * Loading runs as a chain of event-bus posts. Background LiveOddsEventBg events run the network
 * requests and parsing, then post further background events that carry result codes, and
 * main-thread LiveOddsEventUi events update the list, loading state and toasts. Cup and match data
 * is fetched first (request code 113); once that is parsed, odds are fetched one company at a time
 * by walking OddsController.comID from OddsController.parsedcom up to comcount, and a type 2 UI
 * event then redraws the list and restarts the update threads. Shared data lives in static fields
 * of AnalyticController, OddsController and ScoreStatic, whose SafetyShell lists are wrapped in
 * start and end calls around each access. The Handler turns update-thread messages into the same
 * events.
 */
package com.dalrivo.deal;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.widget.DrawerLayout;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennovex.common.AnalyticHelper;
import com.telvitra.R;
import com.rennovex.common.SortHelper;
import com.dalrivo.beans.ContestBean;
import com.dalrivo.beans.MatchBean;
import com.dalrivo.beansevent.LiveOddsEventBg;
import com.dalrivo.beansevent.LiveOddsEventUi;
import com.dalrivo.beansevent.LiveScoreEventUi;
import com.dalrivo.beansevent.SevenSdkUi;
import com.dalrivo.beansevent.UpdateOddMatchThreadEventBg;
import com.dalrivo.common.ArrayLists;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreFlag;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.connection.updatethread.NewUpdateThread;
import com.dalrivo.connection.updatethread.UpdateThread;
import com.dalrivo.controller.AnalyticController;
import com.dalrivo.controller.CupController;
import com.dalrivo.controller.FilterController;
import com.dalrivo.controller.FirstTimeController;
import com.dalrivo.controller.OddsController;
import com.dalrivo.controller.ToastController;
import com.dalrivo.dialog.GuideLiveOddsClickDialog;
import com.dalrivo.network.NetManager;
import com.dalrivo.network.NetPriority;
import com.dalrivo.network.interfaces.GetLiveCupMatch;
import com.dalrivo.network.interfaces.GetLiveOdds;
import com.dalrivo.network.NetEvent;
import com.dalrivo.poster.eventbus.Subscribe;
import com.dalrivo.poster.eventbus.ThreadMode;
import com.dalrivo.safety.Option;
import com.dalrivo.safety.SafetyShell;
import com.dalrivo.ui.ADropDownMenuView;
import com.dalrivo.ui.AdLinear;
import com.dalrivo.ui.DropDownMenuView;
import com.dalrivo.ui.OddsListView;
import com.dalrivo.ui.SevenSdkView;
import com.dalrivo.ui.TabMenuView;
import com.dalrivo.ui.TopMenuView;
import com.dalrivo.ui.XHListView;

import java.util.Vector;

/**
 * 类的描述：即时指数列表界面
 */
public class LiveOdds implements View.OnClickListener, TopMenuView.OnTopMenuClickListener,
        DialogInterface.OnKeyListener, TabMenuView.OnTabMenuClickListener,
        XHListView.IXListViewListener, AdLinear.OnAdStatusListener, AdLinear.OnAdClickListener,
        OddsListView.OnOddsListItemClickListener, ADropDownMenuView.OnDropDownMenuClickListener,
        AMainBaseActivity.OnMainDispatchTouchEvent {

    private final String TAG = "xy-LiveOdds:";

    private TopMenuView tmvLiveOddsMenu;
    public DropDownMenuView ddmLiveOddsDropMenu;

    private TabMenuView tmvLiveOddsTab;
    private FrameLayout llLiveOdds;
    private LinearLayout llLiveOddsMain;
    public OddsListView olvLiveOddsList;
    private LinearLayout ll_lo_NotData;
    private TextView notData;

    private SevenSdkView SevenSdk;
    private Context context;
    private GuideLiveOddsClickDialog guideLiveOddsClickDialog;//引导Dialog

    /**
     * Set to false by showGuide before it checks the first-time flag, and set back to true there
     * when the host is not on viewType 4, so a later type 2 refresh can try the guide again.
     */
    private boolean showGuideBool = true;//是否显示引导标志

    private ImageView ivLiveScoreAppJumpAdIcon;//引导渠道  右侧导流的图片
    private AdLinear alLiveOddsAd;

    private DrawerLayout dlMain;

    /**
     * Controls the branch taken in getLiveOdds: only while this is true (and the odds type is
     * positive) does it walk the companies through newparsecom. It is set by initMain, onRefresh
     * and a successful cup/match parse (retC 1), and cleared after a type 2 refresh and when an
     * odds parse returns 1.
     */
    public boolean oddsTure = false;
    /**
     * Kept equal to OddsController.liveOddsTypeInt (1, 2 or 3) by editOddsType and the tab clicks;
     * it picks the highlighted tab and, in onClickLinear, the prefix of the analytics event name.
     */
    public int viewType = 1;
    /**
     * Set to true by each full reload in getData and cleared when an odds parse first returns 2.
     */
    private boolean isFristOdds = true;

    /**
     * Handles returned by NetManager.addRequest. Each new request of the same kind cancels the
     * previous one through its handle, and doStopThread cancels both when the user backs out of
     * waiting.
     */
    private int mGetGetLiveOddsHandle;
    private int mGetLiveCupMatchHandle;

    /**
     * 处理更新线程运行结果
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the thread that created this Handler and only turns update-thread messages,
            // keyed by msg.what, into event-bus posts or direct list redraws.
            DebugUtil.debug(TAG, "cdyodd handler处理其他线程运行结果的handler" + msg + "--" + msg.what);
            // Codes 113, 114 and 115 share one pattern. An arg2 of 1 means success and becomes a
            // background LiveOddsEventBg with resultState 20, 21 or 22. Any other arg2 becomes the
            // error code of a type 4 UI event, which getAllFail shows. For example, what 115 with
            // arg2 1 posts resultState 22, which onEventAsync hands to toAnalyticOdds.
            if (msg.what == 113) {
                if (msg.arg2 == 1) {
                    LiveOddsEventBg event = new LiveOddsEventBg();
                    event.resultState = 20;
                    ScoreStatic.eventBus.post(event);
                } else {
                    LiveOddsEventUi uiEvent = new LiveOddsEventUi();
                    uiEvent.type = 4;
                    uiEvent.errorCode = msg.arg2;
                    ScoreStatic.eventBus.post(uiEvent);
                }
            } else if (msg.what == 114) {
                // Codes 114 and 115 also clear the list's first-load flag before posting; code 113
                // leaves it set.
                if (olvLiveOddsList != null)
                    olvLiveOddsList.isFirstLoad = false;
                if (msg.arg2 == 1) {
                    LiveOddsEventBg event = new LiveOddsEventBg();
                    event.resultState = 21;
                    ScoreStatic.eventBus.post(event);
                } else {
                    LiveOddsEventUi uiEvent = new LiveOddsEventUi();
                    uiEvent.type = 4;
                    uiEvent.errorCode = msg.arg2;
                    ScoreStatic.eventBus.post(uiEvent);
                }
            } else if (msg.what == 115) {
                if (olvLiveOddsList != null)
                    olvLiveOddsList.isFirstLoad = false;
                if (msg.arg2 == 1) {
                    LiveOddsEventBg event = new LiveOddsEventBg();
                    event.resultState = 22;
                    ScoreStatic.eventBus.post(event);
                } else {
                    LiveOddsEventUi uiEvent = new LiveOddsEventUi();
                    uiEvent.type = 4;
                    uiEvent.errorCode = msg.arg2;
                    ScoreStatic.eventBus.post(uiEvent);
                }
            }

            // Starts a second if chain. Since msg.what holds one value, at most one branch across
            // both chains runs; 116 passes msg.obj on as a SevenSdkUi of type 3.
            if (msg.what == 116) {
                DebugUtil.error(TAG, "进球提示通知");
                SevenSdkUi sevenmUi = new SevenSdkUi();
                sevenmUi.type = 3;
                sevenmUi.obj = msg.obj;
                ScoreStatic.eventBus.post(sevenmUi);
            } else if (msg.what == 1007) {
                DebugUtil.error(TAG, " 联赛数量有变动" + ScoreStatic.liveSelectAll);
                // Code 1007 re-sorts and redraws. When arg1 is 2 it also sends the cup-change
                // broadcast and shows the cup-changed toast.
                refreshData(true);
                if (msg.arg1 == 2) {
                    Intent intent = new Intent();
                    intent.setAction(ScoreFlag.FLAG_SCORE_CUP_CHANGE_7M);
                    context.sendBroadcast(intent);
                    ToastController.showMessageYellow(context, ScoreLangue.live_score_cup_add_for_del, 0, 0);
                }
            } else if (msg.what == 1005) {
                // Code 1005 is handled on the background thread as resultState 23, with arg1
                // carried in msgInt; there an msgInt of 2 leads to the match-changed toast through
                // UI type 24.
                LiveOddsEventBg bg = new LiveOddsEventBg();
                bg.resultState = 23;
                bg.msgInt = msg.arg1;
                ScoreStatic.eventBus.post(bg);
            } else if (msg.what == 1003) {
                DebugUtil.error(TAG, " 比赛数据有改变，需要刷新");
                // Codes 1003 and 1006 only redraw the list from its current data, with no re-sort.
                olvLiveOddsList.reFlashData();
            } else if (msg.what == 1006) {
                DebugUtil.error(TAG, " 进行中的比赛数据有修改（如比赛进行时间）");
                olvLiveOddsList.reFlashData();
            } else if (msg.what == 1001) {
                DebugUtil.error(TAG, " 比赛有新增标示" + ScoreStatic.liveSelectAll);
                // When liveSelectAll is set, CupController.setAllCupForFilter(2) runs before the
                // redraw. Code 1001 then shows the match toast and vibrates for 200 ms; code 1002
                // below shows the cup toast without vibrating.
                if (ScoreStatic.liveSelectAll)
                    CupController.setAllCupForFilter(2);
                olvLiveOddsList.reFlashData();
                ToastController.showMessageYellow(context, ScoreLangue.live_score_match_add_for_del, 0, 0);
                ScoreCommon.vibratPhone(context, 200L);
            } else if (msg.what == 1002) {
                DebugUtil.error(TAG, " 比赛有新增标示" + ScoreStatic.liveSelectAll);
                if (ScoreStatic.liveSelectAll)
                    CupController.setAllCupForFilter(2);
                olvLiveOddsList.reFlashData();
                ToastController.showMessageYellow(context, ScoreLangue.live_score_cup_add_for_del, 0, 0);
            } else if (msg.what == 118) {
                DebugUtil.error(TAG, " 指数变化标示");
                // Code 118 re-sorts and redraws, then refreshes the odds-change icon in the top
                // menu.
                refreshData(true);
                refreshTopMenu();
            }
        }
    };

    public LiveOdds(Context context, SevenSdkView SevenSdk) {
        this.SevenSdk = SevenSdk;
        this.context = context;
        // The order matters. Registration comes first so the events posted below are received.
        // initLiveOddsView must run before every findViewById on llLiveOdds, and initDropDownMenu
        // must run before initMain and before editOddsType can use ddmLiveOddsDropMenu through
        // initOddsCompany.
        eventbusRegister();
        initLiveOddsView();
        showLiveOddsView();
        initTopMenu();
        initDropDownMenu();
        initLiveScoreGuide();
        initAdLinear();
        initMain();
        initTabMenu();
        // resultState 24 reaches onEventAsync on a background thread and runs getData(true), which
        // first posts UI type 1 to show loading and then starts the cup/match request.
        LiveOddsEventBg event = new LiveOddsEventBg();
        event.resultState = 24;
        event.setIsShowWaiting(true);
        ScoreStatic.eventBus.post(event);
    }

    private void initLiveScoreGuide() {
        // The click splits the fixed address on "?". The part before it is used as the page, and
        // the part after it, with its "packagename=" prefix removed, is used as the package name;
        // both go to ScoreCommon.appOperate.
        ivLiveScoreAppJumpAdIcon = (ImageView) llLiveOdds.findViewById(R.id.ivLiveScoreAppJumpAdIcon);
        ivLiveScoreAppJumpAdIcon.setBackgroundDrawable(context.getResources().getDrawable(ScoreLangue.livescore_app_jump_ad_icon));
        ivLiveScoreAppJumpAdIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String adH5url = "http://app.scoreapp.example/s_chkagent.shtml?packagename=com.renvitra";
                String[] paramsArr = adH5url.split("\\?");
                String packageName = paramsArr[1].replace("packagename=", "");
                ScoreCommon.appOperate(context,packageName,paramsArr[0]);
            }
        });
    }

    private void eventbusRegister() {
        // Unregisters first when this instance is already on the bus, so register is not called
        // twice on the same subscriber.
        if (ScoreStatic.eventBus.isRegistered(this))
            unRegisterEvent();
        ScoreStatic.eventBus.register(this);
        NetManager.getInstance().register(this);
    }

    public void unRegisterEvent() {
        // Removes this instance from both the event bus and NetManager, matching eventbusRegister.
        // Until it is called, this instance keeps receiving events.
        ScoreStatic.eventBus.unregister(this);
        NetManager.getInstance().unregister(this);
    }

    /**
     * 初始化广告条
     */
    private void initAdLinear() {
        // With no ad controller or an empty ad list this returns before binding, so alLiveOddsAd
        // stays null; changeAdLinear relies on that null to bind the strip once ads exist.
        if (ScoreStatic.adController == null
                || ScoreStatic.adController.getAdListSize() < 1)
            return;
        alLiveOddsAd = (AdLinear) llLiveOdds.findViewById(R.id.alLiveOddsAd);
        alLiveOddsAd.setOnAdStatusListener(this);
        alLiveOddsAd.setOnAdClickListener(this);
        alLiveOddsAd.initData(context, 3);
    }

    /**
     * 切换广告
     */
    public void changeAdLinear() {
        // With no ads the strip is hidden (only logged when it was never bound). Otherwise the
        // strip is bound on its first use and its content is rotated on later calls.
        if (ScoreStatic.adController == null
                || ScoreStatic.adController.getAdListSize() < 1) {
            onCloseAdLinear();
            return;
        }
        if (alLiveOddsAd == null)
            initAdLinear();
        else
            alLiveOddsAd.changeData();
    }

    @Override
    public void onCloseAdLinear() {
        if (alLiveOddsAd != null) {
            DebugUtil.error(TAG, "即时指数广告条隐藏");
            alLiveOddsAd.setVisibility(View.GONE);
        } else
            DebugUtil.error(TAG, "即时指数广告条需要隐藏，但找不到广告条");
    }

    @Override
    public void onOpenAdLinear() {
        if (alLiveOddsAd != null) {
            DebugUtil.error(TAG, "即时指数广告条显示");
            alLiveOddsAd.setVisibility(View.VISIBLE);
        } else
            DebugUtil.error(TAG, "即时指数广告条需要显示，但找不到广告条");
    }

    public void getData(boolean isShowWaiting) {
        // Full reload. Loading is shown only on request. Each SafetyShell clear sits between
        // start(Option.write) and end(), the pattern every shown access follows.
        if(isShowWaiting) {
            LiveOddsEventUi uiEvent = new LiveOddsEventUi();
            uiEvent.type = 1;
            ScoreStatic.eventBus.post(uiEvent);
        }

        // Because liveMatchAry is emptied below, the size check in getLiveOdds fails, so this path
        // requests cups and matches before any odds.
        isFristOdds = true;
        // 清空比赛与指数数据
        if (AnalyticController.liveMatchAry != null) {
            AnalyticController.liveMatchAry.start(Option.write);
            AnalyticController.liveMatchAry.clear();
            AnalyticController.liveMatchAry.end();
        }
        if (AnalyticController.liveMatchFilterAry != null) {
            AnalyticController.liveMatchFilterAry.start(Option.write);
            AnalyticController.liveMatchFilterAry.clear();
            AnalyticController.liveMatchFilterAry.end();
        }

        if (OddsController.liveAsiaMatch != null) {
            OddsController.liveAsiaMatch.start(Option.write);
            OddsController.liveAsiaMatch.clear();
            OddsController.liveAsiaMatch.end();
        }

        if (OddsController.liveEuropeMatch != null) {
            OddsController.liveEuropeMatch.start(Option.write);
            OddsController.liveEuropeMatch.clear();
            OddsController.liveEuropeMatch.end();
        }

        if (OddsController.liveSizeMatch != null) {
            OddsController.liveSizeMatch.start(Option.write);
            OddsController.liveSizeMatch.clear();
            OddsController.liveSizeMatch.end();
        }

        if (OddsController.liveOddsVector != null) {
            // The company-keyed odds map is cleared while holding its own monitor. When it is null
            // it is created empty, so newparsecom finds no company cached and fetches each one.
            synchronized (OddsController.liveOddsVector) {
                OddsController.liveOddsVector.clear();
            }
        } else
            OddsController.liveOddsVector = new SparseArray<>();

        getLiveOdds(isShowWaiting);
    }

    /**
     * 编辑指数类型重新取回数据
     */
    public void getOddsData(boolean isShowWaiting) {
        // 更新数据,清空数据
        LiveOddsEventUi uiEvent = new LiveOddsEventUi();
        // Loading is shown whatever isShowWaiting says; the flag is only passed on to getLiveOdds.
        // Match lists are kept and only odds data is cleared, so getLiveOdds can skip the
        // cup/match request when those lists are still filled.
        uiEvent.type = 1;
        ScoreStatic.eventBus.post(uiEvent);
        ScoreStatic.isSetOddBackground = false;

        if (OddsController.liveOddsVector != null) {
            synchronized (OddsController.liveOddsVector) {
                OddsController.liveOddsVector.clear();
            }
        }

        // 再次清空指数公司数据
        if (OddsController.liveAsiaMatch != null) {
            OddsController.liveAsiaMatch.start(Option.write);
            OddsController.liveAsiaMatch.clear();
            OddsController.liveAsiaMatch.end();
        }

        if (OddsController.liveEuropeMatch != null) {
            OddsController.liveEuropeMatch.start(Option.write);
            OddsController.liveEuropeMatch.clear();
            OddsController.liveEuropeMatch.end();
        }

        if (OddsController.liveSizeMatch != null) {
            OddsController.liveSizeMatch.start(Option.write);
            OddsController.liveSizeMatch.clear();
            OddsController.liveSizeMatch.end();
        }

        // editOddsType applies the new type to the list and menus, initOddsList empties the rows,
        // and getLiveOdds then refills them.
        editOddsType();
        initOddsList();
        getLiveOdds(isShowWaiting);
    }

    /**
     * 编辑指数类型
     */
    public void editOddsType() {
        // Persists the settings that hold the odds type, redraws the list with the type, updates
        // the drop-menu label and top-menu icon, then syncs viewType and the tab highlight.
        // Callers set OddsController.liveOddsTypeInt before calling this.
        ScoreStatic.settingData.save(context);

        if (olvLiveOddsList != null) {
            olvLiveOddsList
                    .setOddsType(OddsController.liveOddsTypeInt);
            olvLiveOddsList.reFlashData();
        }

        initOddsCompany();
        refreshTopMenu();
        viewType = OddsController.liveOddsTypeInt;
        if (tmvLiveOddsTab != null) {
            tmvLiveOddsTab.hideAllTab();
            tmvLiveOddsTab.showTabIndex(viewType);
        }
    }

    public void refreshTopMenu() {
        // Only redraws the odds-change icon; onTopMenuClick clears
        // OddsController.isNewLiveOddsTrend first when the icon is tapped.
        if (tmvLiveOddsMenu != null)
            tmvLiveOddsMenu.refreshOddsChangeIco();
    }

    private void initMain() {
        // Needs llLiveOdds to be inflated already. The no-data panel starts with the no-network
        // text, and tapping it opens system settings through onClick.
        llLiveOddsMain = (LinearLayout) llLiveOdds
                .findViewById(R.id.llLiveOddsMain);
        notData = (TextView) llLiveOdds.findViewById(R.id.lo_NotData);
        ll_lo_NotData = (LinearLayout) llLiveOdds.findViewById(R.id.ll_lo_NotData);
        notData.setText(ScoreLangue.all_no_network);
        ll_lo_NotData.setOnClickListener(this);

        initOddsList();

        // The company list stays locked for writing while the companies are checked and the live
        // selection is set up. oddsTure then lets the first odds load go company by company.
        OddsController.oddsCompanyAry.start(Option.write);
        OddsController.checkOddsCompany();
        OddsController.initLiveOddsSelectCompany();
        OddsController.oddsCompanyAry.end();
        oddsTure = true;
    }

    /**
     * @Title: initLiveOddsView
     * @Description: 初始化视图
     */
    private void initLiveOddsView() {
        // The layout is inflated without a parent, so its size comes from the LayoutParams given
        // later in showLiveOddsView.
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        llLiveOdds = (FrameLayout) inflater.inflate(
                R.layout.sevenm_main_live_odds, null, true);
        if (llLiveOdds == null)
            DebugUtil.debug(TAG, "llLiveOdds==null");
        else
            llLiveOdds.setBackgroundColor(ScoreStatic.skinController
                    .getSkinColor(R.color.allBg));
    }

    /**
     * @Title: showLiveOddsView
     * @Description: 展示或恢复视图
     */
    public void showLiveOddsView() {
        DebugUtil.error(
                TAG,
                "即时指数内容 LLLiveOdds："
                        + (llLiveOdds != null ? "不为空" : "为null")
                        + "--olvLiveOddsList:"
                        + (olvLiveOddsList != null ? "不为空" : "为null")
                        + "--llLiveOddsMain:"
                        + (llLiveOddsMain != null ? "不为空" : "为null"));

        // Empties the host's SDK_llMainContent container and adds this screen so that it fills it.
        // Because llLiveOdds is kept, calling this again restores the same views with their state.
        ViewGroup fmVG = (ViewGroup) SevenSdk
                .findViewById(R.id.SDK_llMainContent);
        fmVG.removeAllViews();
        fmVG.addView(llLiveOdds, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
    }

    // region 顶部菜单
    /**
     * @Title: initTopMenu
     * @Description:初始化顶部菜单
     */
    private void initTopMenu() {
        // Also called again from changeSkin, which first sets currentToolbar to -1 so it differs
        // from the 11 set here. The same value 11 is given to the drop-down menu, the tab menu and
        // the list type.
        tmvLiveOddsMenu = (TopMenuView) llLiveOdds
                .findViewById(R.id.tmvLiveOddsMenu);
        if (tmvLiveOddsMenu == null) {
        }

        tmvLiveOddsMenu.initData(context);
        tmvLiveOddsMenu.setCurrentToolbar(11);
        tmvLiveOddsMenu.setOnTopMenuClickListener(this);
    }

    @Override
    public void onTopMenuClick(int viewType, View v) {
        // Dispatches on the tapped view id, and ids not matched here are ignored. Activities are
        // opened by action strings built as ScoreStatic.COMMON_NAME plus a class name, so each
        // target must declare that action.
        int id = v.getId();
        DebugUtil.debug(TAG, "点击菜单，id:" + id);
        if (id == R.id.llRightDrop) {
            if (ddmLiveOddsDropMenu.isVisiable())
                hideDropDownMenu();
            else
                ddmLiveOddsDropMenu.showMenu();
        } else if (id == R.id.flRightOddsChange) {
            // The new-trend flag is cleared and the icon redrawn before the trend screen opens, so
            // the badge is gone when the user returns.
            OddsController.isNewLiveOddsTrend = false;
            refreshTopMenu();
            Intent intent = new Intent(ScoreStatic.COMMON_NAME
                    + "OddsTrendActivity");
            context.startActivity(intent);
        } else if (id == R.id.llRightWorldCup) {
            Bundle b = new Bundle();
            // The page address ends with ScoreLangue.langueStr and ".shtml", so the page matches
            // the app language.
            b.putString("url", "http://2014.scoreapp.example/3g/odds/handicap_" + ScoreLangue.langueStr + ".shtml");
            Intent intent = new Intent(ScoreStatic.COMMON_NAME
                    + "AboutUsWebViewActivity");
            intent.putExtras(b);
            context.startActivity(intent);
        } else if (id == R.id.llLeftBack) {
            // Closes the drop-down menu before the host switches to the user info view.
            hideDropDownMenu();
            SevenSdk.showUserInfoView();
        }
    }

    // endregion
    // region DropMenu操作
    /**
     * @Title: initDropDownMenu
     * @Description:初始化下拉菜单
     */
    private void initDropDownMenu() {
        // Lays out the drop-down menu and sets its sort icon from the host's rank flag. The
        // company text set from scoreCompanyStr is replaced at the end by initOddsCompany with the
        // label for the current odds type.
        ddmLiveOddsDropMenu = (DropDownMenuView) llLiveOdds
                .findViewById(R.id.ddmLiveOddsDropMenu);
        if (ddmLiveOddsDropMenu == null) {
        }
        ddmLiveOddsDropMenu.initData(context);
        ddmLiveOddsDropMenu
                .setOnDropDownMenuClickListener(this);
        ddmLiveOddsDropMenu
                .setCurrentToolbar(11);
        ddmLiveOddsDropMenu.setCompanyText(OddsController.scoreCompanyStr);
        ddmLiveOddsDropMenu.switchSortIco(SevenSdk
                .getScoreAndOddsRankBy());
        initOddsCompany();
    }

    private void initOddsCompany() {
        // Maps the odds type to the drop-menu label: 1 is the asia label, 2 the europe label, and
        // 3 the size label when ScoreStatic.IsFootBall() is true, otherwise odds_note_size_sum.
        // Any other value, such as 0, falls back to the asia label.
        String rightCompanyText;
        DebugUtil.debug(TAG, "OddsController.liveOddsTypeInt"
                + OddsController.liveOddsTypeInt);
        // 选中指数类型
        switch (OddsController.liveOddsTypeInt) {
            case 1:
                rightCompanyText = ScoreLangue.tab_menu_odds_asia;
                break;
            case 2:
                rightCompanyText = ScoreLangue.tab_menu_odds_europe;
                break;
            case 3:
                if (ScoreStatic.IsFootBall())
                    rightCompanyText = ScoreLangue.tab_menu_odds_size;
                else
                    rightCompanyText = ScoreLangue.odds_note_size_sum;
                break;
            default:
                rightCompanyText = ScoreLangue.tab_menu_odds_asia;
                break;
        }
        ddmLiveOddsDropMenu.setCompanyText(rightCompanyText);
    }

    @Override
    public void onDropDownMenuClick(int viewType, View v) {

        // The menu is closed first for every item. The company and filter screens both get type 2
        // in their extras.
        hideDropDownMenu();
        int id = v.getId();
        DebugUtil.debug(TAG, "点击菜单，id:" + id);
        if (id == R.id.llDropDownOdds) {
            Bundle b = new Bundle();
            b.putInt("type", 2);
            Intent intent = new Intent(ScoreStatic.COMMON_NAME
                    + "CompanyActivity");
            intent.putExtras(b);
            DebugUtil.mobClickEvent(v.getContext(), "LiveOdds_topMenu_llRightDrop_llDropDownOdds");
            context.startActivity(intent);
        } else if (id == R.id.llDropDownOptional) {
            DebugUtil.mobClickEvent(v.getContext(), "LiveOdds_topMenu_llRightDrop_llDropDownOptional");
            Bundle b = new Bundle();
            b.putInt("type", 2);
            Intent intent = new Intent(ScoreStatic.COMMON_NAME
                    + "FilterActivity");
            intent.putExtras(b);
            context.startActivity(intent);
        } else if (id == R.id.llDropDownOrder) {
            // Flips and stores the sort flag, then posts a LiveScoreEventUi of type 23 with
            // waiting set, for that event's subscribers.
            currentSortChange();
            LiveScoreEventUi lseb = new LiveScoreEventUi();
            lseb.type = 23;
            lseb.isShowWaiting = true;
            ScoreStatic.eventBus.post(lseb);
            DebugUtil.mobClickEvent(v.getContext(), "LiveOdds_topMenu_llRightDrop_llDropDownOrder");
        }else if (id == R.id.v_dismiss){
            hideDropDownMenu();
        }
    }

    public void startFilter() {
        // Unlike the drop-menu filter item, this builds the action from ScoreStatic.FILTER_NAME
        // rather than COMMON_NAME.
        Bundle b = new Bundle();
        b.putInt("type", 2);
        Intent intent = new Intent(ScoreStatic.FILTER_NAME
                + "FilterActivity");
        intent.putExtras(b);
        context.startActivity(intent);
    }

    /**
     * 切换顺序
     */
    private void currentSortChange() {
        // Inverts the host's rank flag, updates the icon and stores the flag back on SevenSdk.
        // showMatchList, refreshData and connectGetCupAndGetMatch read it from there, so this
        // change switches both the sort and the next cup/match request.
        boolean isRankByType =  SevenSdk
                .getScoreAndOddsRankBy();

        if(isRankByType)
            isRankByType = false;
        else
            isRankByType = true;
        // 更新uI
        ddmLiveOddsDropMenu.switchSortIco(isRankByType);
        // 改变当前 为 玩法排序方式
        SevenSdk.setScoreAndOddsRankBy(isRankByType);

        // Re-sorts the matches under the new order, then redraws the list with the current odds
        // type.
        refreshData(true);

        refleshList();
    }

    public void hideDropDownMenu() {
        // Called at the start of most handlers and expects the drop-down menu to be bound already.
        ddmLiveOddsDropMenu.hideMenu();
    }

    // endregion
    // region 下面菜单操作
    /**
     * @Title: initTabMenu
     */
    private void initTabMenu() {
        // Rebinds the bottom tabs; changeSkin calls this again after resetting currentToolbar to
        // -1.
        tmvLiveOddsTab = (TabMenuView) llLiveOdds
                .findViewById(R.id.tmvLiveOddsTab);
        if (tmvLiveOddsTab == null) {
        }

        tmvLiveOddsTab.initData(context);
        tmvLiveOddsTab
                .setCurrentToolbar(11);
        tmvLiveOddsTab.setOnTabMenuClickListener(this);
    }

    @Override
    public void onTabMenuClick(int viewType, View v) {
        // Switches only the displayed odds type. No new data is fetched: editOddsType relabels the
        // view and refreshData re-sorts and redraws from the odds already in liveOddsVector. An
        // unmatched id still restarts the animation and re-sorts.
        hideDropDownMenu();
        int id = v.getId();
        if (id == R.id.llOneMain) {
            DebugUtil.mobClickEvent(v.getContext(), "LiveOdds_tabMenu_asia");
            this.viewType = 1;
            OddsController.liveOddsTypeInt = 1;
            editOddsType();
        } else if (id == R.id.llTwoMain) {
            DebugUtil.mobClickEvent(v.getContext(), "LiveOdds_tabMenu_europe");
            this.viewType = 2;
            OddsController.liveOddsTypeInt = 2;
            editOddsType();
        } else if (id == R.id.llThreeMain) {
            DebugUtil.mobClickEvent(v.getContext(), "LiveOdds_tabMenu_size");
            this.viewType = 3;
            OddsController.liveOddsTypeInt = 3;
            editOddsType();
        }

        reRotateAutoAnim();

        refreshData(true);
    }

    // endregion

    private void showMatchList() {
        // Builds the sorted match list for the current filter tag (ScoreStatic.afilterTags 0 to 4)
        // while holding the write lock on liveMatchFilterAry.
        SafetyShell<ArrayLists<ContestBean>, ContestBean> tempSource = null;
        SafetyShell<ArrayLists<MatchBean>, MatchBean> tempDest = null;
        AnalyticController.liveMatchFilterAry.start(Option.write);
        // When ranking by type, the destination list is computed by SortHelper.getAllSort from the
        // filtered matches and the cup list chosen for the tag; tags 0 and 1 both use liveCupAry.
        // The source is read-locked and the destination write-locked inside the outer lock, and
        // both are released in reverse order.
        if (SevenSdk.getScoreAndOddsRankBy()) {
            switch (ScoreStatic.afilterTags) {
                case 0:
                    tempSource = AnalyticController.liveCupAry;
                    tempDest = AnalyticController.oddsMatchAry;
                    break;
                case 1:
                    tempSource = AnalyticController.liveCupAry ;
                    tempDest = AnalyticController.oddsMatchRecomAry;
                    break;
                case 2:
                    tempSource = FilterController.FsfcCAry;
                    tempDest = AnalyticController.oddsMatchArylottery1;
                    break;
                case 3:
                    tempSource = FilterController.FjcCAry;
                    tempDest = AnalyticController.oddsMatchArylottery3;
                    break;
                case 4:
                    tempSource = FilterController.FsgCAry;
                    tempDest = AnalyticController.oddsMatchArylottery2;
                    break;
            }
            if (tempDest != null) {
                tempSource.start(Option.read);
                tempDest.start(Option.write);
                tempDest.setAll(SortHelper.getAllSort(AnalyticController.liveMatchFilterAry.getAll(),
                        tempSource.getAll()));
                tempDest.end();
                tempSource.end();
            }

        } else {
            // Otherwise the destination for the tag is filled by SortHelper.getAllTime from the
            // filtered matches alone. A tag outside 0 to 4 leaves the temporary reference null, so
            // nothing is written.
            SafetyShell<ArrayLists<MatchBean>, MatchBean> tempArray = null;
            switch (ScoreStatic.afilterTags) {
                case 0:
                    tempArray = AnalyticController.oddsMatchAry;
                    break;
                case 1:
                    tempArray = AnalyticController.oddsMatchRecomAry;
                    break;
                case 2:
                    tempArray = AnalyticController.oddsMatchArylottery1;
                    break;
                case 3:
                    tempArray = AnalyticController.oddsMatchArylottery3;
                    break;
                case 4:
                    tempArray = AnalyticController.oddsMatchArylottery2 ;
                    break;
            }
            if (tempArray != null) {
                tempArray.start(Option.write);
                tempArray.setAll(SortHelper.getAllTime(AnalyticController.liveMatchFilterAry.getAll()));
                tempArray.end();
            }
        }
        AnalyticController.liveMatchFilterAry.end();
    }

    /**
     * @Title: initOddsList
     * @Description:初始化指数列表
     */
    public void initOddsList() {
        // The list view is inflated and wired only once. Every call still reattaches it to
        // llLiveOddsMain and reinitialises it with an empty Vector, so the rows stay blank until
        // the next refreshData, and the background is recoloured for the current skin.
        if (olvLiveOddsList == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            olvLiveOddsList = (OddsListView) inflater.inflate(
                    R.layout.sevenm_odds_list_view, null, true);
            olvLiveOddsList.type = 11;
            DebugUtil.debug(TAG, "olvLiveOddsList==null");
            resetSoreList();
            olvLiveOddsList.setXListViewListener(this);
            olvLiveOddsList.setOnOddsListItemClickListener(this);
            DebugUtil.debug(TAG, "比分列表初始化");
        }
        resetSoreList();
        olvLiveOddsList.initData(context, new Vector<>(), false);
        olvLiveOddsList.setBackgroundColor(ScoreStatic.skinController
                .getSkinColor(R.color.tab_list_bg));
    }

    private void resetSoreList() {
        // Removes everything from llLiveOddsMain before adding the list, so the list is its only
        // child and is never added twice.
        llLiveOddsMain.removeAllViews();
        llLiveOddsMain.addView(olvLiveOddsList, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
    }

    /**
     * @Title: getLiveOdds
     * @Description: 获取实时联赛数据
     */
    public void getLiveOdds(boolean isShowWaiting) {
        // Chooses the next loading step. For example, after getData empties liveMatchAry, the
        // check fails, so isXLreFreshOdd is cleared and cups and matches are requested. With all
        // three lists filled and no forced refresh, a positive type with oddsTure walks the
        // companies. Otherwise the cached odds are shown through UI type 2, and
        // LiveScore.getLotteryConnection runs.
        DebugUtil.debug(TAG, "即时指数--获取即时联赛：" + ScoreStatic.isXLreFreshOdd);

        if (AnalyticController.liveCupAry.size() > 0
                && AnalyticController.liveMatchAry.size() > 0
                && AnalyticController.liveMatchFilterAry.size() > 0
                && !ScoreStatic.isXLreFreshOdd) {
            if (OddsController.liveOddsTypeInt > 0 && oddsTure) {
                DebugUtil.debug(TAG, "即时--获取即时指数：");
                newparsecom(isShowWaiting);
            } else {
                DebugUtil.debug(TAG, "刷新即时指数");
                ScoreStatic.isSetOddBackground = true;
                LiveOddsEventUi event = new LiveOddsEventUi();
                event.type = 2;
                ScoreStatic.eventBus.post(event);

                LiveScore.getLotteryConnection(isShowWaiting);
            }
        } else {
            ScoreStatic.isXLreFreshOdd = false;
            connectGetCupAndGetMatch(isShowWaiting);
        }
    }

    /**
     * True when the cup list or the filtered match list is empty, or when a company string is set
     * with a positive odds type and oddsTure. For example, with 5 cups, 10 filtered matches and an
     * empty liveCompanyStr, it returns false.
     */
    public boolean IsAtuoData() {
        return AnalyticController.liveCupAry.size() <= 0
                || AnalyticController.liveMatchFilterAry.size() <= 0
                || (OddsController.liveCompanyStr.length() > 0
                && OddsController.liveOddsTypeInt > 0 && oddsTure);
    }

    /**
     * @param isSort 是否进行排序
     * @Title: refreshData
     * @Description: 刷新数据
     */
    public void refreshData(boolean isSort) {
        // Optionally re-sorts, then feeds the company-keyed odds, the selected companies and the
        // odds type to the list. The cup button text is refreshed even when the list is not yet
        // created.
        if (isSort)
            showMatchList();
        if (olvLiveOddsList != null) {
            DebugUtil.debug(TAG, "数据刷新--排序后刷新指数");
            OddsController.setOddsList(2, olvLiveOddsList,
                    SevenSdk.getScoreAndOddsRankBy());
            olvLiveOddsList.updateOddsList(
                    OddsController.liveOddsVector,
                    OddsController.liveCompanySelected,
                    OddsController.liveOddsTypeInt);
        }
        setCupBtnShowText();
    }

    private void connectGetCupAndGetMatch(boolean isShowWaiting) {
        // The previous cup/match request is cancelled before a new one is added. The result comes
        // back to onEventAsync as HANDLER_SUCCESS or HANDLER_FAIL with requestCode 113, and
        // isShowWaiting travels with the request.
        NetManager.getInstance().cancleRequest(mGetLiveCupMatchHandle);
        GetLiveCupMatch Gcm = new GetLiveCupMatch(LiveOddsEventBg.class, 113, SevenSdk
                .getScoreAndOddsRankBy());
        Gcm.setIsShowWaiting(isShowWaiting);
        mGetLiveCupMatchHandle = NetManager.getInstance().addRequest(Gcm, NetPriority.hight);
    }

    private void connectAndgetLiveOdds(int com,boolean isShowWaiting) {
        // The company id is not passed to GetLiveOdds; it is only stored in
        // OddsController.liveCompanyInt, which the retry path in onEventAsync reuses. The result
        // comes back with requestCode 115.
        OddsController.liveCompanyInt = com;
        NetManager.getInstance().cancleRequest(mGetGetLiveOddsHandle);
        GetLiveOdds Glodd = new GetLiveOdds( LiveOddsEventBg.class,115,1,1);
        Glodd.setIsShowWaiting(isShowWaiting);
        mGetGetLiveOddsHandle = NetManager.getInstance().addRequest(Glodd, NetPriority.hight);
    }

    /**
     * Loads the companies in turn. For example, with comcount 3 and parsedcom 0, a company already
     * cached in liveOddsVector advances parsedcom and recurses, while the first missing one is
     * requested and the walk pauses until its parse result (retO 2) calls this again. Here
     * parsedcom only advances for cached companies; the 404 path in onEventAsync also advances it.
     * Once parsedcom reaches comcount, UI type 2 redraws, and that handler resets parsedcom to 0.
     * With a zero comcount or type this does nothing.
     */
    private void newparsecom(boolean isShowWaiting) {
        DebugUtil.debug(TAG, "cdyodd comcount==" + OddsController.comcount
                + " liveOddsTypeInt==" + OddsController.liveOddsTypeInt);
        if (OddsController.comcount > 0 && OddsController.liveOddsTypeInt > 0) {
            DebugUtil.debug(TAG, "cdyodd 已解析的公司数量" + OddsController.parsedcom);
            DebugUtil.debug(TAG, "cdyodd 公司数量" + OddsController.comcount);
            if (OddsController.parsedcom < OddsController.comcount) {
                int com = OddsController.comID[OddsController.parsedcom];
                if (OddsController.liveOddsVector == null)
                    OddsController.liveOddsVector = new SparseArray<>();
                if (OddsController.liveOddsVector.get(com) == null) {
                    DebugUtil.debug(TAG, "cdyodd 公司" + com + "数据为空，去获取");
                    OddsController.iscomreset = false;
                    connectAndgetLiveOdds(com, isShowWaiting);
                } else {
                    OddsController.parsedcom++;
                    newparsecom(isShowWaiting);
                }
            } else {
                LiveOddsEventUi event = new LiveOddsEventUi();
                event.type = 2;
                ScoreStatic.eventBus.post(event);
            }
        }
    }


    /**
     * 刷新全部赛事按钮
     */
    public void setCupBtnShowText() {
        // Posts the cup button text as "(selected/total)". The total is the cup list chosen by the
        // filter tag, and the selected count is AllFilterStr.size(), unless the total is 0. For
        // example, with tag 0, 12 cups and 5 selected it gives "(5/12)", and an empty list gives
        // "(0/0)". The text goes through UI type 25 so the menu is changed on the main thread,
        // since this also runs from background handlers.
        if (AnalyticController.liveCupAry == null || ScoreStatic.AllFilterStr == null)
            return;
        int maxSize = 0;
        switch (ScoreStatic.afilterTags) {
            case 0:
                maxSize = AnalyticController.liveCupAry.size();
                break;
            case 1:
                maxSize = AnalyticController.liveCupRecomAry.size();
                break;
            case 2:
                maxSize = FilterController.FsfcCAry.size();
                break;
            case 3:
                maxSize = FilterController.FjcCAry.size();
                break;
            case 4:
                maxSize = FilterController.FsgCAry.size();
                break;
        }
        String str = String.format("(%1$d/%2$d)", maxSize != 0 ? ScoreStatic.AllFilterStr
                .size() : 0, maxSize);

        LiveOddsEventUi eventUi = new LiveOddsEventUi();
        eventUi.type = 25;
        eventUi.str = str;
        ScoreStatic.eventBus.post(eventUi);
    }


    /**
     * Background half of the event flow. resultState picks the step: 20 and 22 parse bodies, 23
     * re-sorts after match changes, 24 reloads everything, 25 reloads odds, 26 and 27 act on parse
     * results, and the NetEvent codes route network results by requestCode.
     */
    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    private void onEventAsync(LiveOddsEventBg eventBg) {
        int type = eventBg.resultState;
        int arg = eventBg.requestCode;
        String str = eventBg.body;
        DebugUtil.debug(TAG, "cdyodd 后台线程处理:" + type + "|arg:" + arg);
        switch (type) {
            case 20:
                toAnalyticCupMatch(str, eventBg.isShowWaiting());
                break;
            case 22:// 更新线程读取指数成功
                toAnalyticOdds(str, eventBg.isShowWaiting());
                break;
            case 23:// 比赛增减
                DebugUtil.error(TAG, " 增减比赛" + ScoreStatic.liveSelectAll);
                if (ScoreStatic.liveSelectAll)
                    CupController.setAllCupForFilter(2);
                refreshData(true);
                if (eventBg.msgInt == 2) {
                    LiveOddsEventUi ui = new LiveOddsEventUi();
                    ui.type = 24;
                    ScoreStatic.eventBus.post(ui);
                }
                break;
            case 24:// 重新获取全部数据
                getData(eventBg.isShowWaiting());
                break;
            case 25:
                DebugUtil.debug(TAG, "jack odds getLiveOdds刷新");
                getLiveOdds(eventBg.isShowWaiting());
                break;
            case 26: {// 指数解析完毕
                int retO = eventBg.errorCode;
                DebugUtil.debug(TAG, "cdyodd 指数解析后处理retO:" + retO);
                // An odds parse result of 1 clears oddsTure, so getLiveOdds, with the match lists
                // still filled, redraws from the cache instead of fetching more companies. A
                // result of 2 moves on to the next company. Any other result becomes a UI type 20
                // error toast carrying the code.
                if (retO == 1) {
                    oddsTure = false;
                    getLiveOdds(eventBg.isShowWaiting());
                } else if (retO == 2) {
                    if (isFristOdds) {
                        isFristOdds = false;
                    }

                    newparsecom(eventBg.isShowWaiting());
                } else {
                    LiveOddsEventUi uiEvent = new LiveOddsEventUi();
                    uiEvent.type = 20;
                    uiEvent.errorCode = retO;
                    ScoreStatic.eventBus.post(uiEvent);
                }
                break;
            }
            case 27: {// 联赛比赛解析完毕
                int retC = eventBg.errorCode;
                DebugUtil.debug(TAG, "cdyodd 联赛比赛解析后处理retC:" + retC);
                // A cup/match parse result of 1 sets oddsTure so that getLiveOdds goes on to the
                // company odds. For -1 and for other failures, a load that shows waiting gets an
                // error toast (UI types 21 and 22); a silent load repeats the request instead.
                if (retC == 1) {
                    oddsTure = true;
                    getLiveOdds(eventBg.isShowWaiting());
                } else if (retC == -1) {
                    if (eventBg.isShowWaiting()) {
                        LiveOddsEventUi uiEvent = new LiveOddsEventUi();
                        uiEvent.type = 21;
                        uiEvent.errorCode = retC;
                        ScoreStatic.eventBus.post(uiEvent);
                    } else
                        connectGetCupAndGetMatch(eventBg.isShowWaiting());
                } else {
                    if (eventBg.isShowWaiting()) {
                        LiveOddsEventUi uiEvent = new LiveOddsEventUi();
                        uiEvent.type = 22;
                        uiEvent.errorCode = retC;
                        ScoreStatic.eventBus.post(uiEvent);
                    } else
                        connectGetCupAndGetMatch(eventBg.isShowWaiting());
                }
                break;
            }
            // requestCode tells the two requests apart: 115 is odds and 113 is cups and matches;
            // other codes are ignored.
            case NetEvent.HANDLER_SUCCESS:// 请求成功
                if (arg == 115)
                    toAnalyticOdds(str, eventBg.isShowWaiting());
                else if (arg == 113)
                    toAnalyticCupMatch(str, eventBg.isShowWaiting());
                break;
            case NetEvent.HANDLER_FAIL:// 请求失败
                DebugUtil.debug(TAG, "LiveOdds服务器返回：" + "onFailure:" + arg);

                // A failure while waiting is shown goes to the user. A requestCode of 404 skips
                // the current company. Code 113 reports msg.what through UI type 4, or UI type 5
                // when there is no message. Any other code gives the service-error type 5.
                if (eventBg.isShowWaiting()) {

                    if (arg == 404) {
                        DebugUtil.debug(TAG, "cdyodd服务器返回：404.跳过一个公司");
                        OddsController.parsedcom++;
                        newparsecom(eventBg.isShowWaiting());
                    } else {
                        if (arg == 113) {
                            if (eventBg.msg != null) {
                                int errorCode = eventBg.msg.what;
                                DebugUtil.debug(TAG, "LiveOdds服务器返回：" + "errorCode:" + errorCode);

                                if (errorCode == NetEvent.HANDLER_NONETWORK)
                                    errorCode = NetEvent.HANDLER_NONETWORK;
                                LiveOddsEventUi uiEvent = new LiveOddsEventUi();
                                uiEvent.type = 4;
                                uiEvent.errorCode = errorCode;
                                ScoreStatic.eventBus.post(uiEvent);
                            } else {
                                LiveOddsEventUi uiEvent = new LiveOddsEventUi();
                                uiEvent.type = 5;
                                ScoreStatic.eventBus.post(uiEvent);
                            }
                        } else {
                            DebugUtil.debug(TAG, "LiveOdds服务器返回：" + "HANDLER_SERVICEERROR");
                            LiveOddsEventUi uiEvent = new LiveOddsEventUi();
                            uiEvent.type = 5;
                            ScoreStatic.eventBus.post(uiEvent);
                        }
                    }
                } else if (!Thread.currentThread().isInterrupted()) {
                    // A silent load reissues the same request unless this thread has been
                    // interrupted; the odds retry uses the company stored in liveCompanyInt.
                    if (arg == 115)
                        connectAndgetLiveOdds(OddsController.liveCompanyInt, eventBg.isShowWaiting());
                    else if (arg == 113)
                        connectGetCupAndGetMatch(eventBg.isShowWaiting());
                }
                break;
            default:
                break;
        }
    }

    private void toAnalyticOdds(String str, boolean isShowWaiting) {
        // OddsController.analyticOdds returns a status code that is handed back as resultState 26.
        // Passing the waiting flag on lets case 26 decide whether errors are shown.
        DebugUtil.debug(TAG, "cdy 读取指数或者在更新线程读取指数成功");
        int ret = OddsController.analyticOdds(str, 2);
        LiveOddsEventBg oddsEvent = new LiveOddsEventBg();
        oddsEvent.resultState = 26;
        oddsEvent.errorCode = ret;
        oddsEvent.setIsShowWaiting(isShowWaiting);
        ScoreStatic.eventBus.post(oddsEvent);
    }

    private void toAnalyticCupMatch(String str, boolean isShowWaiting) {
        // Parses the cups and matches, then prepares the match data while the cup, match and
        // filtered lists are all write-locked. That block is skipped when the cup or match list is
        // null. Clearing isXLreFreshOdd lets getLiveOdds use these lists on its next call.
        int ret = AnalyticController.analyticCupMatch(str, 1);
        CupController.getCup(1);
        if (AnalyticController.liveCupAry != null && AnalyticController.liveMatchAry != null) {
            AnalyticController.liveCupAry.start(Option.write);
            AnalyticController.liveMatchAry.start(Option.write);
            AnalyticController.liveMatchFilterAry.start(Option.write);
            ScoreCommon.initMatchData(AnalyticController.liveMatchAry.getAll(), AnalyticController.liveCupAry.getAll());
            AnalyticController.liveCupAry.end();
            AnalyticController.liveMatchAry.end();
            AnalyticController.liveMatchFilterAry.end();
        }
        ScoreStatic.isXLreFreshOdd = false;
        LiveOddsEventBg back = new LiveOddsEventBg();
        back.resultState = 27;
        back.errorCode = ret;
        back.setIsShowWaiting(isShowWaiting);
        ScoreStatic.eventBus.post(back);
    }

    /**
     * Main-thread half of the event flow; every view change happens here.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(LiveOddsEventUi eventUi) {
        switch (eventUi.type) {
            case 0:
                dismissWaitDialog();
                break;
            case 1:
                showWaitDialog();
                break;
            case 2:// 数据取回后更新界面
                // Data has arrived. This stops the pull state, starts fsdManager with the handler
                // above, and restarts the score and odds update threads, which onRefresh stopped.
                olvLiveOddsList.stopRefresh();
                //刷新时，进行联动  比分
                if (ScoreStatic.fsdManager != null)
                    ScoreStatic.fsdManager.startUpdate(handler, 2);
                NewUpdateThread.getInstance().start(UpdateThread.UpdateType.bf, true);
                // 启动指数更新线程
                NewUpdateThread.getInstance().start(UpdateThread.UpdateType.odds, true);
                // 指数刷新更新提示通知更新比赛提醒线程
                UpdateOddMatchThreadEventBg oddse = new UpdateOddMatchThreadEventBg();
                oddse.resultState = 11;
                ScoreStatic.eventBus.post(oddse);

                // Hides the no-data panel, then syncs the label, top menu, saved settings and tab
                // highlight with the current odds type before re-sorting and redrawing.
                ll_lo_NotData.setVisibility(View.GONE);

                if (olvLiveOddsList != null)
                    olvLiveOddsList.isFirstLoad = false;

                onLoad();
                dismissWaitDialog();
                initOddsCompany();
                refreshTopMenu();
                ScoreStatic.settingData.save(context);
                viewType = OddsController.liveOddsTypeInt;
                if (tmvLiveOddsTab != null) {
                    tmvLiveOddsTab.hideAllTab();
                    tmvLiveOddsTab.showTabIndex(viewType);
                }

                refreshData(true);
                // 第一次打开即时指数，展示指数立即分析引导
                if (showGuideBool && SevenSdk.viewType == 4
                        && OddsController.liveAsiaMatch.size() > 0)
                    showGuide();

                // Resets the company walk so the next newparsecom starts from the first company.
                // Clearing oddsTure makes the next getLiveOdds use the cached path unless a
                // refresh or a cup/match parse sets it again.
                if (OddsController.comcount > 0 && OddsController.liveOddsTypeInt > 0) {
                    DebugUtil.debug(TAG, "cdyodd循环解析完毕，重置参数");
                    OddsController.iscomreset = true;
                    OddsController.parsedcom = 0;
                }
                oddsTure = false;
                break;
            case 3:
                onLoad();
                break;
            case 4:
                // Shows the failure for the code, then lets the list leave first load and redraw.
                getAllFail(eventUi.errorCode);
                if (olvLiveOddsList != null) {
                    olvLiveOddsList.isFirstLoad = false;
                    olvLiveOddsList.reFlashDataForThread();
                }
                break;
            case 5:
                getAllFail(NetEvent.HANDLER_SERVICEERROR);
                break;
            // Used after the sort flag changes elsewhere: syncs the icon with the host's flag,
            // then re-sorts and redraws.
            case 6:
                ddmLiveOddsDropMenu.switchSortIco(SevenSdk
                        .getScoreAndOddsRankBy());
                refreshData(true);
                refleshList();
                break;
            // Types 20 to 23 share one pattern: stop the refresh and loading indicators, then
            // toast the matching message followed by the error code.
            case 20:
                onLoad();
                dismissWaitDialog();
                ToastController.showMessage(context,
                        ScoreLangue.analytic_odds_error
                                + eventUi.errorCode, 3,
                        0);
                break;
            case 21:
                onLoad();
                dismissWaitDialog();
                ToastController.showMessage(context,
                        ScoreLangue.analytic_no_data_error
                                + eventUi.errorCode, 3,
                        0);
                break;
            case 22:
                onLoad();
                dismissWaitDialog();
                ToastController.showMessage(context,
                        ScoreLangue.analytic_cup_error
                                + eventUi.errorCode, 3,
                        0);
                break;
            case 23:
                onLoad();
                dismissWaitDialog();
                ToastController.showMessage(context,
                        ScoreLangue.analytic_match_error
                                + eventUi.errorCode, 3,
                        0);
                break;
            case 24:
                ToastController.showMessageYellow(context, ScoreLangue.live_score_match_add_for_del, 0, 0);
                break;
            case 25:
                if (ddmLiveOddsDropMenu != null)
                    ddmLiveOddsDropMenu.setCupText(eventUi.str);
                break;
            default:
                break;
        }
    }

    private void getAllFail(int mark) {
        // Ends both indicators, shows the tip for the code, and shows the no-data panel, whose tap
        // opens settings.
        onLoad();
        dismissWaitDialog();
        ToastController.AllTip(context, mark);
        ll_lo_NotData.setVisibility(View.VISIBLE);
    }

    public void setLoadingFaild() {
        // Redraws without re-sorting once the list exists.
        if (olvLiveOddsList != null) {
            olvLiveOddsList.isFirstLoad = false;
            refreshData(false);
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Any key closes the drop-down menu. Back also cancels both pending requests and hides
        // loading, and returning false leaves the key to the dialog's default handling.
        hideDropDownMenu();
        if (keyCode == KeyEvent.KEYCODE_BACK) { //判断用户是否按下返回键
            DebugUtil.debug(TAG, "用户取消等待");
            // 取消网络线程
            doStopThread();
            dismissWaitDialog();
        }
        return false;
    }

    private void doStopThread() {
        DebugUtil.debug(TAG, "取消网络线程 ");
        NetManager.getInstance().cancleRequest(mGetLiveCupMatchHandle);
        NetManager.getInstance().cancleRequest(mGetGetLiveOddsHandle);
    }

    private void showWaitDialog() {
        // The list is created on demand because startLoading is called on it directly.
        if (olvLiveOddsList == null)
            initOddsList();
        olvLiveOddsList.startLoading();
    }

    private void dismissWaitDialog() {
        olvLiveOddsList.stopLoading();
    }

    @Override
    public void onClick(View v) {
        hideDropDownMenu();
        int id = v.getId();
        if (id == R.id.ll_lo_NotData) {

            // On SDK versions above 10 the general settings screen opens; on 10 and below, the
            // wireless settings screen opens.
            if (Build.VERSION.SDK_INT > 10) {
                context.startActivity(new Intent(
                        Settings.ACTION_SETTINGS));
            } else {
                context.startActivity(new Intent(
                        Settings.ACTION_WIRELESS_SETTINGS));
            }
        }
    }

    /**
     * Blocks overlapping pull-to-refresh reloads; onLoad clears it, and every completion and
     * failure path in the UI handler reaches onLoad.
     */
    private boolean refreshing = false;

    @Override
    public void onRefresh() {
        hideDropDownMenu();
        olvLiveOddsList.refreshAndTurnBackground();
        DebugUtil.debug(TAG, "开始刷新");
        // The update threads are stopped before the reload, and type 2 of onEventMainThread
        // restarts them. resultState 24 runs getData(true) in the background, and oddsTure lets it
        // go on to the company odds.
        if (!refreshing) {
            refreshing = true;
            oddsTure = true;
            NewUpdateThread.getInstance().end(UpdateThread.UpdateType.odds);
            NewUpdateThread.getInstance().end(UpdateThread.UpdateType.bf);

            LiveOddsEventBg event = new LiveOddsEventBg();
            event.resultState = 24;
            event.setIsShowWaiting(true);
            ScoreStatic.eventBus.post(event);
        }
    }

    @Override
    public void onLoadMore() {
        hideDropDownMenu();
    }

    public void onLoad() {
        // Clears the pull and load-more states, stamps the refresh time and frees the next pull.
        DebugUtil.debug(TAG, "比分列表清除更新状态");
            olvLiveOddsList.stopRefresh();
            olvLiveOddsList.stopLoadMore();
            olvLiveOddsList.initRefreshTime();
            refreshing = false;
    }

    public void loginAfter() {
        // After login the odds are reloaded with waiting shown; otherwise the indicators are
        // simply closed.
        if (ScoreStatic.isLogin)
            getLiveOdds(true);
        else {
            onLoad();
            dismissWaitDialog();
        }
    }

    /**
     * 引导页（即时指数第一次点击）
     */
    private void showGuide() {
        // Clears the flag first so the guide is tried once per refresh. It only proceeds when no
        // dialog is showing and the first-time check passes. If the host left viewType 4 in the
        // meantime, the flag is restored so a later refresh can try again; otherwise the dialog is
        // shown and the first-time mark is saved.
        showGuideBool = false;
        if (guideLiveOddsClickDialog == null
                || (guideLiveOddsClickDialog != null && !guideLiveOddsClickDialog
                .isShowing()))
            if (FirstTimeController
                    .checkLiveOddsClickFirstTime(context)) {
                if (guideLiveOddsClickDialog == null) {
                    guideLiveOddsClickDialog = new GuideLiveOddsClickDialog(
                            context, R.style.guide_Dialog);
                } else if (guideLiveOddsClickDialog != null
                        && guideLiveOddsClickDialog.isShowing()) {
                    guideLiveOddsClickDialog.dismiss();
                }
                if (SevenSdk.viewType == 4) {
                    guideLiveOddsClickDialog.show();
                    FirstTimeController.saveLiveOddsClickFirstTime(context);
                } else
                    showGuideBool = true;
            }
    }

    /**
     * 切换主题样式
     */
    public void changeSkin() {
        // Resetting currentToolbar to -1 makes the init calls apply toolbar 11 again with the new
        // skin. The tabs are then reselected from viewType, and initOddsList recolours the list
        // and empties its rows until the next refresh.
        if (tmvLiveOddsMenu != null)
            tmvLiveOddsMenu.currentToolbar = -1;
        initTopMenu();
        if (tmvLiveOddsTab != null)
            tmvLiveOddsTab.currentToolbar = -1;
        initTabMenu();
        tmvLiveOddsTab.hideAllTab();
        tmvLiveOddsTab.showTabIndex(viewType);
        initOddsList();
    }

    private void refleshList() {
        // Applies the current odds type to the list and redraws it without re-sorting.
        if (olvLiveOddsList != null) {

            olvLiveOddsList.setOddsType(OddsController.liveOddsTypeInt);
            olvLiveOddsList.reFlashData();
        }
    }

    @Override
    public boolean onDispatchTouchEvent(MotionEvent ev) {
        // Any ACTION_DOWN reaching the main activity closes an open drop-down menu. It returns
        // false in every case.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (ddmLiveOddsDropMenu != null
                    && ddmLiveOddsDropMenu.isVisiable()) {
                ddmLiveOddsDropMenu.hideMenu();
            }
        }
        return false;
    }

    @Override
    public void onClickCloseAdLinear() {
        DebugUtil.mobClickEvent(context, "LiveOdds_topAdvert_close");
    }

    @Override
    public void onClickTurnAdLinear() {
        DebugUtil.mobClickEvent(context, "LiveOdds_topAdvert_click");
    }

    @Override
    public void onClickLinear(String tag) {
        DebugUtil.debug(TAG, "点击的是" + tag);
        String type = "";
        // The analytics event name is the prefix for the current odds type followed by the tag,
        // for example "LiveOdds_europe_list_" plus the tag for type 2; any type outside 1 to 3
        // gives the tag alone.
        switch (viewType) {
            case 1:
                type = "LiveOdds_asia_list_";
                break;
            case 2:
                type = "LiveOdds_europe_list_";
                break;
            case 3:
                type = "LiveOdds_size_list_";
                break;
        }
        DebugUtil.mobClickEvent(context, type + tag);
    }

    /**
     * 重新旋转自动刷新动画
     */
    public void reRotateAutoAnim() {
        if(olvLiveOddsList!= null)
            olvLiveOddsList.reRotateAutoAnim();
    }

    public void setDlMain(DrawerLayout dlMain) {
        this.dlMain = dlMain;
    }
}
