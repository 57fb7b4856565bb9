/*
 * Runs the finished-results and fixtures page: it inflates one layout into the SDK content area
 * and builds a score list and an odds list only when their tab is first shown. Data is loaded
 * through NetManager requests whose replies arrive as FinishedEventBg on a background thread,
 * where onEventAsync parses them into the static stores of AnalyticController and OddsController
 * and then either issues the next request or posts a FinishedEventUi. onEventMainThread switches
 * on that event's type to refresh lists, stop loading states or show toasts. The static FaftType
 * (0 finished, 1 fixture) and the viewType field (1 scores, 2 odds) choose which stores, lists and
 * request codes each step uses. The flags isXLreFreshFaf, scoreOddsTrue, oddsTure, attentTrue and
 * isAllOddS decide whether getFinished or getFixture go to the network or only redraw, so they
 * must be set before those methods are called.
 */
package com.dalrivo.deal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennovex.common.AnalyticHelper;
import com.telvitra.R;
import com.rennovex.common.SortHelper;
import com.dalrivo.beans.SettingBean;
import com.dalrivo.beansevent.FinishedEventBg;
import com.dalrivo.beansevent.FinishedEventUi;
import com.dalrivo.common.DateTime;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.HasWaitEnoughTime;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreMark;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.controller.AnalyticController;
import com.dalrivo.controller.AttentionController;
import com.dalrivo.controller.CupController;
import com.dalrivo.controller.OddsController;
import com.dalrivo.controller.ToastController;
import com.dalrivo.network.NetManager;
import com.dalrivo.network.NetPriority;
import com.dalrivo.network.interfaces.AttentionSetMatch;
import com.dalrivo.network.interfaces.FixtureOdds;
import com.dalrivo.network.interfaces.FixtureSC;
import com.dalrivo.network.interfaces.GetResultOdd;
import com.dalrivo.network.interfaces.GetResultSC;
import com.dalrivo.network.NetEvent;
import com.dalrivo.poster.eventbus.Subscribe;
import com.dalrivo.poster.eventbus.ThreadMode;
import com.dalrivo.safety.Option;
import com.dalrivo.ui.ADropDownMenuView;
import com.dalrivo.ui.AttentionLinear;
import com.dalrivo.ui.DatePickerDialog;
import com.dalrivo.ui.DropDownMenuView;
import com.dalrivo.ui.LiveScoreListView;
import com.dalrivo.ui.OddsListView;
import com.dalrivo.ui.SevenSdkView;
import com.dalrivo.ui.TabMenuView;
import com.dalrivo.ui.TopMenuView;
import com.dalrivo.ui.XHListView;
import com.dalrivo.ui.XListView;
import com.dalrivo.ui.sticky.StickyListHeadersListView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Vector;

/**
 * 完场与赛程页面
 * 
 */

public class FinishedAndFixture implements View.OnClickListener, DialogInterface.OnKeyListener,
        LiveScoreListView.OnScoreListItemClick, OddsListView.OnOddsListItemClickListener,
        TabMenuView.OnTabMenuClickListener, XListView.IXListViewListener, TopMenuView.OnTopMenuClickListener,
        ADropDownMenuView.OnDropDownMenuClickListener, AMainBaseActivity.OnMainDispatchTouchEvent,
        LiveScoreListView.OnAttentionClickListener
{
    
    /**
     * Prefix for DebugUtil log lines; onTopMenuClick also uses it as the throttle key passed to
     * HasWaitEnoughTime.
     */
    private final String TAG = "xy-FinishedAndFixture:";
    
    /**
     * Set true when the company-by-company odds loop reports completion (reply 112 with result 1,
     * or 136 with result 1); getFinished and getFixture then post UI type 1 or 4 instead of 11 or
     * 5, so the odds list is rebuilt rather than only redrawn.
     */
    private boolean isAllOddS = false;
    
    /**
     * Becomes true when UI event 0 reports a successful score parse and is reset to false before
     * each new 107 request; UI event -1 reads it to decide whether an odds failure still lets the
     * score or odds view continue.
     */
    private boolean isSC_Success = false;
    
    /** 当前完场日期 */
    public static DateTime finishedCurDate = null;
    /** 当前赛程日期 */
    public static DateTime fixtureCurDate = null;
    
    /**
     * Rebuilt by initDpDialog on every openDatePickerDialog call, and only when
     * ScoreStatic.todayDateTime is set, so it stays null until a picker has been opened that way.
     */
    DatePickerDialog DpDialog;
    /**
     * Static, so it survives instances; changeDate is the shown place that switches it, and almost
     * every method branches on it to pick finished or fixture stores, toolbar id 14 or 17, and
     * list type 3 or 4.
     */
    public static int FaftType = 0;// 0完场，1赛程
    
    /**
     * Handed to each list when showMatch or showOdds first creates it; lists created inside the
     * constructor get the value held at that moment, because the setter can only be called after
     * construction.
     */
    private AMainBaseActivity.OnBackgroundBlurEvent event;
    /**
     * Host view: its SDK_llMainContent container receives llAFinished, and it stores the
     * league-or-time sort flag under spIndexFinishedAndFixture.
     */
    private SevenSdkView SevenSdk;
    /** 完场主框架 */
    private FrameLayout llAFinished;
    /**
     * Drawer opened by the top-menu back button only when LANGUAGE_ID is 6; it stays null until
     * setDlMain is called.
     */
    private DrawerLayout dlMain;
    /** 完场顶部菜单工具栏 */
    private TopMenuView tmvFinishedMenu;
    /** 完场比分、指数选项卡 */
    private TabMenuView tmvFinishedTab;
    
    /**
     * When true, the cached branch of getFixture goes to getAttention to rebuild the
     * followed-match map before any fixture odds work; getFixture sets it after a fresh 133
     * request when a fixture company is chosen, and getAttention clears it.
     */
    private boolean attentTrue = false;// 关注
    /**
     * Match id of the last follow toggle; while non-empty, the 105 reply sends a follow update
     * (request 106) instead of posting event 6 and continuing getFixture, and a failed 106 resets
     * it to empty.
     */
    private String attentionMatchId = "";
    
    /**
     * Updated on UI event 5; fixture failures other than requests 105 and 106 roll
     * fixtureDateIndex back to this value.
     */
    private int lastFixtureDateIndex = 0; // 保存读取成功的日期,异常恢复
    /** 关注列表读取失败次数 */
    private int readAttentionCount = 0;
    
    /** 完场主框架比分列表容器 */
    private LinearLayout llFinishedScore;
    /** 比分列表 */
    public LiveScoreListView slvScoreList;
    
    /**
     * Index 0 is the base fixture date formatted with toString("Y-M-D"); indexes 1 to 6 are the
     * following days formatted with SimpleDateFormat. Datechange compares the picked string
     * against these entries with equals.
     */
    private String[] fixtureDateList = new String[7];// 包含今天
    /**
     * Same order as fixtureDateList; Datechange reads it to set fixtureCurDate.
     */
    private Vector<DateTime> fixtureDateTimeList = new Vector<DateTime>();// 包含今天
    /**
     * Static and shared; requests send fixtureDateIndex + 1, so -1 is sent as 0 and index 0 as 1.
     * A picked string that matches no entry leaves the index at 7.
     */
    private static int fixtureDateIndex = -1;// 选择日期.-1未初始化,0~6
    
    /**
     * Image in the page layout whose click handler is set in initLiveScoreGuide.
     */
    private ImageView ivLiveScoreAppJumpAdIcon;
    
    /** 完场更多菜单 */
    public DropDownMenuView ddmFinishedDropMenu;
    
    /** 比赛结果显示位置 */
    public int viewType = 1;// 1比分2指数
    /**
     * True while the score tab is shown; showView sets it.
     */
    public boolean isMatchTab = true;
    /**
     * Created the first time the odds tab opens; most odds work is guarded by a null check on it,
     * and changeDate sets it to null so the next showView builds a new one and fetches.
     */
    private OddsListView olvOddsList;
    /**
     * Container for the odds list; looked up once from llAFinished and then reused.
     */
    private LinearLayout llFinishedOddsMain;
    /** 网络请求句柄，每次连网前先取消 */
    private int mGetResultSCHandle;
    /**
     * Each connect method cancels its slot's previous handle before adding a request, so each slot
     * holds at most one pending request; mFixtureOddHandle is shared by requests 129 and 112, and
     * mGetResultODDHandle by 135 and 136, so starting one of a pair cancels the other.
     */
    private int mFixtureSCHandle;
    private int mFixtureOddHandle;
    private int mGetResultODDHandle;
    private int mSetAttentionSetMatch;
    /** 控制再次获取指数，true则获取指数，否则直接刷新本地列表 */
    private boolean oddsTure = false;
    /**
     * When true, the next cached pass of getFinished or getFixture fetches the odds shown in the
     * score list (request 135 or 129) instead of redrawing; it is cleared once such a reply
     * succeeds.
     */
    private boolean scoreOddsTrue = false;
    private int newMR = -1;
    
    /**
     * Used only by setData, which keeps each connection and show pair aligned: a negative
     * connection index takes the show index if that is positive, otherwise both become 0; a
     * different connection index is copied to the show index; equal values return false.
     */
    private int finishedConnectionDateIndex = -1;// 完场按照日期连网
    private int finishedShowDateIndex = -1;// 完场按照日期显示
    private int fixtureConnectionDateIndex = -1;// 赛程按照日期连网
    private int fixtureShowDateIndex = -1;// 赛程按照日期显示
    /**
     * Keeps onRefresh from issuing overlapping getData calls; onScoreListLoad and onOddsListLoad
     * clear it.
     */
    private boolean refreshing = false;// 列表刷新中
    
    /**
     * Order matters: stores and company settings are reset first, the seven fixture dates are
     * built from ScoreStatic.fixtureDate, the layout is inflated and attached before any menu or
     * list looks up views in llAFinished, and getData runs last.
     */
    public FinishedAndFixture(Context context, SevenSdkView SevenSdk)
    {
        this.context = context;
        this.SevenSdk = SevenSdk;
        
        // Unregistering first keeps the static bus from holding this subscriber twice before it
        // registers again.
        if (ScoreStatic.eventBus.isRegistered(this))
        {
            ScoreStatic.eventBus.unregister(this);
        }
        ScoreStatic.eventBus.register(this);
        // Also registered with NetManager; unRegisterEvent undoes both registrations.
        NetManager.getInstance().register(this);
        
        // The finished date is initialised only when absent, so finishedCurDate can default to it
        // below.
        if (ScoreStatic.finishedDate == null)
        {
            ScoreCommon.initFinishedDate("");
        }
        
        // Emptied so the first getFinished finds empty stores and requests from the network, since
        // its cached branch needs every store to be non-empty.
        AnalyticController.finishedCupAry.clear();
        AnalyticController.finishedMatchAry.clear();
        
        // When isNotToResetCompany is set, the chosen companies and odds types survive this
        // construction; the flag is cleared after the fixture block, so only one construction
        // skips the reset.
        if (!ScoreStatic.isNotToResetCompany)
        {
            OddsController.finishScoreCompanyInt = 0;
            OddsController.finishScoreCompanyStr = "";
            OddsController.finishedCompanyStr = "";
            OddsController.finishedCompanySelected = new SparseArray<>();
            OddsController.finishScoreOddsTypeInt = 1;
            OddsController.finishedOddsTypeInt = 1;
        }
        
        // finishedCurDate is static and persists between instances, so it is set here only when
        // null.
        if (finishedCurDate == null)
        {
            finishedCurDate = ScoreStatic.finishedDate;
        }
        
        OddsController.initFinishScoreSelectCompany();
        
        // 初始化赛程日期
        if (ScoreStatic.fixtureDate == null)
        {
            ScoreCommon.initFixtureDate("");
        }
        // The fixture stores are null-checked here, while the finished stores above are cleared
        // directly.
        if (AnalyticController.fixtureCupAry != null)
        {
            AnalyticController.fixtureCupAry.clear();
        }
        if (AnalyticController.fixtureMatchAry != null)
        {
            AnalyticController.fixtureMatchAry.clear();
        }
        
        if (!ScoreStatic.isNotToResetCompany)
        {
            OddsController.fixtureScoreCompanyInt = 0;
            OddsController.fixtureScoreCompanyStr = "";
            OddsController.fixtureCompanyStr = "";
            OddsController.fixtureCompanySelected = new SparseArray<>();
            OddsController.fixtureScoreOddsTypeInt = 1;
            OddsController.fixtureOddsTypeInt = 1;
        }
        // Consumed here, so a later construction resets the company settings again unless the flag
        // is set anew.
        ScoreStatic.isNotToResetCompany = false;
        
        if (fixtureCurDate == null)
        {
            fixtureCurDate = ScoreStatic.fixtureDate;
        }
        
        // 今天 指数日期列表
        fixtureDateList[0] = ScoreStatic.fixtureDate.toString("Y-M-D");
        // Entry 0 is the base date itself; the loop below adds six more days.
        fixtureDateTimeList.add(ScoreStatic.fixtureDate);
        // 后6天 指数日期列表
        Calendar calendar = new GregorianCalendar();
        // The calendar starts at the fixture date and adds one day before each format, so
        // iteration i stores base day plus i (i = 1 gives the next day, i = 6 the sixth day
        // after).
        calendar.setTime(new Date(ScoreStatic.fixtureDate.getTime()));
        SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd");
        for (int i = 1; i < 7; i++)
        {
            calendar.add(Calendar.DATE, 1);// 增加一天
            fixtureDateList[i] = myFormatter.format(calendar.getTime());
            fixtureDateTimeList.add(new DateTime(fixtureDateList[i]));
        }
        
        // 默认取最新选择的公司
        OddsController.oddsCompanyAry.start(Option.write);
        // Runs while write access to oddsCompanyAry is held; the matching end() follows the two
        // initialisations.
        OddsController.checkOddsCompany();// 初始化指数公司
        OddsController.initFixtureScoreSelectCompany();
        OddsController.oddsCompanyAry.end();
        // The layout must exist before showLiveScoreView attaches it and before any findViewById
        // call on llAFinished.
        initLiveScoreView();
        showLiveScoreView();
        // Menus are built only under allIsShowTopAndDrop; hideDropDownMenu and showView check the
        // same flag before touching ddmFinishedDropMenu.
        if (ScoreStatic.allIsShowTopAndDrop)
        {
            initTopMenu();
            initDropDownMenu();
        }
        
        initLiveScoreGuide();
        setData();
        initTabMenu();
        
        // Shows the no-network text; a click on ll_faf_NotData opens the system settings in
        // onClick.
        notDataRes = (TextView)llAFinished.findViewById(R.id.faf_NotData);
        notDataRes.setText(ScoreLangue.all_no_network);
        // With viewType 1, showMatch builds the score list and starts a forced getFinished or
        // getFixture; getData then starts a second pass, and because both use the same handle slot
        // the second request cancels the first.
        showView(viewType);
        getData();
    }
    
    /**
     * Stores the blur callback that later-created lists receive.
     */
    public void setOnBackgroundBlurEvent(AMainBaseActivity.OnBackgroundBlurEvent event) {
        this.event = event;
    }
    
    /**
     * Should run when the page is discarded; otherwise the static bus and NetManager keep
     * delivering events to this instance.
     */
    public void unRegisterEvent()
    {
        ScoreStatic.eventBus.unregister(this);
        NetManager.getInstance().unregister(this);
    }
    
    private void initLiveScoreGuide()
    {
        // Its drawable comes from ScoreLangue, so the icon follows the current language resources.
        ivLiveScoreAppJumpAdIcon = (ImageView)llAFinished.findViewById(R.id.ivLiveScoreAppJumpAdIcon);
        ivLiveScoreAppJumpAdIcon.setBackgroundDrawable(context.getResources().getDrawable(
                ScoreLangue.livescore_app_jump_ad_icon));
        ivLiveScoreAppJumpAdIcon.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Splits a fixed address at '?': ary[0] is the part before the query and ary[1] is
                // the query; removing the "packagename=" prefix leaves the package name, and both
                // parts go to ScoreCommon.appOperate.
                String ary[] = "http://app.scores.example/s_chkagent.shtml?packagename=com.renvitra".split("\\?");
                String PackageName = ary[1].replace("packagename=", "");
                
                ScoreCommon.appOperate(context, PackageName, ary[0]);
            }
        });
    }
    
    /**
     * 初始化完场主布局
     */
    private void initLiveScoreView()
    {
        // With a null parent, LayoutInflater ignores the attach flag and returns the inflated root
        // itself.
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        llAFinished = (FrameLayout)inflater.inflate(R.layout.sevenm_main_finished, null, true);
        if (llAFinished == null)
        {
            DebugUtil.debug(TAG, "llLiveScore==null");
        }
        else
        {
            // The root listens for clicks, so a tap on empty page area reaches onClick, which
            // hides the drop-down menu.
            llAFinished.setOnClickListener(this);
            llAFinished.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.tab_list_bg));
        }
    }
    
    /**
     * 显示完场主布局
     */
    public void showLiveScoreView()
    {
        DebugUtil
                .error(TAG,
                        "完场比分内容 llAFinished："
                                + ((llAFinished != null) ? "不为空" : "为null") + "--slvFinishedScoreList:"
                                + ((slvScoreList != null) ? "不为空" : "为null") + "--llLiveScoreMain:"
                                + ((slvScoreList != null) ? "不为空" : "为null"));
        // Removes whatever the SDK container showed before and adds this page filling it.
        ViewGroup fmVG = (ViewGroup)SevenSdk.findViewById(R.id.SDK_llMainContent);
        fmVG.removeAllViews();
        fmVG.addView(llAFinished, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
    }
    
    private void setCurrentSort(boolean currentSort)
    {
        // Persists the sort flag in the host under this page's index; refreshData reads it back
        // through getMatchRankBy.
        SevenSdk.setMatchRankBy(currentSort, SevenSdk.spIndexFinishedAndFixture);
    }
    
    /**
     * Flips the stored sort flag (league order to time order or back) and re-sorts at once through
     * refreshData(true).
     */
    public void ChangeCurrentSort()
    {
        if (SevenSdk.getMatchRankBy(SevenSdk.spIndexFinishedAndFixture))
        {
            setCurrentSort(false);
        }
        else
        {
            setCurrentSort(true);
        }
        refreshData(true);
    }
    
    /**
     * Opens the filter screen with type 3.
     */
    public void startFilter()
    {
        Bundle b = new Bundle();
        b.putInt("type", 3);
        Intent intent = new Intent(ScoreStatic.FILTER_NAME + "FilterActivity");
        intent.putExtras(b);
        context.startActivity(intent);
    }
    
    /**
     * A positive oddsType is stored in the field for the current tab (score odds for viewType 1,
     * odds list otherwise); onComResult passes -1, which skips storing but still saves settings
     * and reapplies the current types to the lists.
     */
    private void editOddsType(int oddsType)
    {
        if (oddsType > 0)
        {
            if (viewType == 1)
            {
                OddsController.finishScoreOddsTypeInt = oddsType;
            }
            else
            {
                OddsController.finishedOddsTypeInt = oddsType;
            }
        }
        ScoreStatic.settingData.save(context);
        
        if (viewType == 1 && slvScoreList != null)
        {
            // 更新数据
            slvScoreList.setOddsType(OddsController.finishScoreOddsTypeInt);
        }
        if (viewType == 2 && olvOddsList != null)
        {
            olvOddsList.setOddsType(OddsController.finishedOddsTypeInt);
        }
    }
    
    public void getData()
    {
        ScoreStatic.isXLreFreshFaf = true;
        if (FaftType == 0)
        {
            if (olvOddsList != null)
            {
                oddsTure = true;
                OddsController.finishedOddsVector = null;
            }
            getFinished();
        }
        else
        {
            if (olvOddsList != null)
            {
                oddsTure = true;
                OddsController.fixtureOddsVector = null;
            }
            getFixture();
        }
    }
    
    /**
     * Called with the result of the company screen. When companyActivityIsChange is set and both
     * arguments are 0, the values stored in ScoreStatic win: for example relR 0, typeR 0 with
     * stored rel 2 and type 1 on the score tab leads to scoreOddsCompanyChange(2).
     */
    public void onComResult(int relR, int typeR)
    {
        ScoreStatic.companyActivityIsStart = false;
        int rel = relR;
        int type = typeR;
        // 后台返回的数据为准
        if (ScoreStatic.companyActivityIsChange && rel == 0 && type == 0)
        {
            rel = ScoreStatic.companyActivityRel;
            type = ScoreStatic.companyActivityType;
        }
        DebugUtil.error(TAG, "公司返回数据：type:" + type);
        // Both values must be positive; otherwise only settings are saved and the list types
        // reapplied by editOddsType(-1).
        if (type > 0 && rel > 0)
        {
            DebugUtil.debug(TAG, "返回变化：" + rel);
            if (viewType == 1)
            {
                scoreOddsCompanyChange(rel);
            }
            else
            {
                oddsCompanyChange(rel);
            }
        }
        editOddsType(-1);
    }
    
    /**
     * Copies the current page's odds company selection and odds type to the other page so both
     * stay in step. rel 1, 2, 5 and 6 drop cached odds and refetch through getData; rel 4 only
     * changes the displayed odds type; in every case the menu label is then reset by
     * initOddsCompany.
     */
    private void oddsCompanyChange(int rel)
    {
        // 同步完场与赛程的公司设置
        if (FaftType == 0)
        {
            // Assigned from copySparseArray of the finished selection, so the fixture page starts
            // from the same companies.
            OddsController.fixtureCompanySelected = ScoreCommon
                    .copySparseArray(OddsController.finishedCompanySelected);
            OddsController.fixtureOddsTypeInt = OddsController.finishedOddsTypeInt;
            
            if (rel == 1 || rel == 5 || rel == 2 || rel == 6)
            {
                // Set before getData so the next pass restarts the per-company odds loop.
                oddsTure = true;
                if (olvOddsList != null)
                {
                    olvOddsList.initMyView();
                    olvOddsList.setOddsType(OddsController.finishedOddsTypeInt);
                }
                if (OddsController.finishedOddsVector != null)
                {
                    OddsController.finishedOddsVector.clear();
                }
                if (OddsController.finishedAsiaMatch != null)
                {
                    // Each clear is bracketed by write access on the store.
                    OddsController.finishedAsiaMatch.start(Option.write);
                    OddsController.finishedAsiaMatch.clear();
                    OddsController.finishedAsiaMatch.end();
                }
                if (OddsController.finishedEuropeMatch != null)
                {
                    OddsController.finishedEuropeMatch.start(Option.write);
                    OddsController.finishedEuropeMatch.clear();
                    OddsController.finishedEuropeMatch.end();
                }
                if (OddsController.finishedSizeMatch != null)
                {
                    OddsController.finishedSizeMatch.start(Option.write);
                    OddsController.finishedSizeMatch.clear();
                    OddsController.finishedSizeMatch.end();
                }
                getData();
            }
            else if (rel == 4)
            {
                olvOddsList.setOddsType(OddsController.finishedOddsTypeInt);
            }
        }
        else
        {
            OddsController.finishedCompanySelected = ScoreCommon
                    .copySparseArray(OddsController.fixtureCompanySelected);
            OddsController.finishedOddsTypeInt = OddsController.fixtureOddsTypeInt;
            if (rel == 1 || rel == 5 || rel == 2 || rel == 6)
            {
                oddsTure = true;
                if (olvOddsList != null)
                {
                    olvOddsList.initMyView();
                    olvOddsList.setOddsType(OddsController.fixtureOddsTypeInt);
                }
                if (OddsController.fixtureOddsVector != null)
                {
                    OddsController.fixtureOddsVector.clear();
                }
                if (OddsController.fixtureAsiaMatch != null)
                {
                    OddsController.fixtureAsiaMatch.start(Option.write);
                    OddsController.fixtureAsiaMatch.clear();
                    OddsController.fixtureAsiaMatch.end();
                }
                if (OddsController.fixtureEuropeMatch != null)
                {
                    OddsController.fixtureEuropeMatch.start(Option.write);
                    OddsController.fixtureEuropeMatch.clear();
                    OddsController.fixtureEuropeMatch.end();
                }
                if (OddsController.fixtureSizeMatch != null)
                {
                    OddsController.fixtureSizeMatch.start(Option.write);
                    OddsController.fixtureSizeMatch.clear();
                    OddsController.fixtureSizeMatch.end();
                }
                getData();
            }
            else if (rel == 4)
            {
                olvOddsList.setOddsType(OddsController.fixtureOddsTypeInt);
            }
        }
        initOddsCompany();
    }
    
    /**
     * Copies the score-column company, its id and odds type to the other page; rel 1, 5 and 2
     * update the menu label and refetch score odds, rel 4 only changes the score list's odds type,
     * and other values change nothing else.
     */
    private void scoreOddsCompanyChange(int rel)
    {
        if (FaftType == 0)
        { // 同步完场与赛程的公司设置
            
            OddsController.fixtureScoreCompanyStr = OddsController.finishScoreCompanyStr;
            OddsController.fixtureScoreCompanyInt = OddsController.finishScoreCompanyInt;
            OddsController.fixtureScoreOddsTypeInt = OddsController.finishScoreOddsTypeInt;
            
            if (rel == 1 || rel == 5)
            {
                scoreOddsTrue = true;
                ddmFinishedDropMenu.setCompanyText(OddsController.finishScoreCompanyStr);
                getScoreOddsData();
                
            }
            else if (rel == 2)
            {
                ddmFinishedDropMenu.setCompanyText(OddsController.finishScoreCompanyStr);
                scoreOddsTrue = true;
                getScoreOddsData();
                
            }
            else if (rel == 4)
            {
                if (slvScoreList != null)
                {
                    slvScoreList.setOddsType(OddsController.finishScoreOddsTypeInt);
                }
            }
        }
        else
        {
            OddsController.finishScoreCompanyStr = OddsController.fixtureScoreCompanyStr;
            OddsController.finishScoreCompanyInt = OddsController.fixtureScoreCompanyInt;
            OddsController.finishScoreOddsTypeInt = OddsController.fixtureScoreOddsTypeInt;
            
            if (rel == 1 || rel == 5)
            {
                scoreOddsTrue = true;
                ddmFinishedDropMenu.setCompanyText(OddsController.fixtureScoreCompanyStr);
                getScoreOddsData();
                
            }
            else if (rel == 2)
            {
                ddmFinishedDropMenu.setCompanyText(OddsController.fixtureScoreCompanyStr);
                scoreOddsTrue = true;
                getScoreOddsData();
                
            }
            else if (rel == 4)
            {
                if (slvScoreList != null)
                {
                    slvScoreList.setOddsType(OddsController.fixtureScoreOddsTypeInt);
                }
            }
        }
    }
    
    /**
     * Clears the score-odds store for the current page, then forces a network pass so the lists
     * come back before the score odds are fetched again.
     */
    private void getScoreOddsData()
    {
        ScoreStatic.isXLreFreshFaf = true;
        if (FaftType == 0)
        {
            cleanFinishedScoreOdds();
            getFinished();
        }
        else
        {
            cleanFixtureScoreOdds();
            getFixture();
        }
    }
    
    /**
     * Empties the finished score-odds store if it exists; a null store is left null.
     */
    private void cleanFinishedScoreOdds()
    {
        if (OddsController.finishScoreOddsVector != null)
        {
            OddsController.finishScoreOddsVector.clear();
        }
    }
    
    /**
     * Empties the fixture score-odds store if it exists; a null store is left null.
     */
    private void cleanFixtureScoreOdds()
    {
        if (OddsController.fixtureScoreOddsVector != null)
        {
            OddsController.fixtureScoreOddsVector.clear();
        }
    }
    
    /**
     * Every click first hides the drop-down menu; clicks closer than 1000 ms apart under the same
     * key are dropped. SDK_INT above 10 opens the general settings screen, older versions open the
     * wireless settings.
     */
    @Override
    public void onClick(View v)
    {
        hideDropDownMenu();
        if (HasWaitEnoughTime.isOK("FinishedAndFixture_onClick", 1000))
        {
            if (v.getId() == R.id.ll_faf_NotData)
            {
                if (Build.VERSION.SDK_INT > 10)
                {
                    Intent intent = new Intent("android.settings.SETTINGS");
                    context.startActivity(intent);
                }
                else
                {
                    Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");
                    context.startActivity(intent);
                }
            }
        }
    }
    
    /**
     * Shows the top toolbar with id 14 when FaftType is 0 and 17 otherwise, and routes its clicks
     * to onTopMenuClick.
     */
    private void initTopMenu()
    {
        tmvFinishedMenu = (TopMenuView)llAFinished.findViewById(R.id.tmvFinishedMenu);
        tmvFinishedMenu.setVisibility(View.VISIBLE);
        if (tmvFinishedMenu == null)
        {
        }
        tmvFinishedMenu.initData(context);
        
        if (FaftType == 0)
        {
            tmvFinishedMenu.setCurrentToolbar(14);
        }
        else
        {
            tmvFinishedMenu.setCurrentToolbar(17);
        }
        // 设置监听
        tmvFinishedMenu.setOnTopMenuClickListener(this);
    }
    
    /**
     * Throttled to one click per 1000 ms under TAG. Back opens the drawer only when LANGUAGE_ID is
     * 6 and a drawer was given, and otherwise shows user info; refresh forces getData; the right
     * drop button toggles the menu.
     */
    @Override
    public void onTopMenuClick(int vType, View v)
    {
        if (HasWaitEnoughTime.isOK(TAG, 1000))
        {
            int id1 = v.getId();
            DebugUtil.debug(TAG, "点击菜单，id:" + id1);
            if (id1 == R.id.llLeftBack)
            {
                if (ScoreStatic.LANGUAGE_ID == 6)
                {
                    if (dlMain != null)
                    {
                        DebugUtil.mobClickEvent(v.getContext(), "FinishedAndFixture_topMenu_llLeftSlidingMenu");
                        dlMain.openDrawer(8388611);
                    }
                }
                else
                {
                    hideDropDownMenu();
                    SevenSdk.showUserInfoView();
                }
            }
            else if (id1 == R.id.llLeftRefresh)
            {
                // 刷新按钮
                getData();
                hideDropDownMenu();
            }
            else if (id1 == R.id.llRightDrop)
            {
                // 更多菜单
                DebugUtil.mobClickEvent(v.getContext(), "FinishedAndFixture_topMenu_llRightDrop");
                if (ddmFinishedDropMenu.isVisiable())
                {
                    hideDropDownMenu();
                }
                else
                {
                    ddmFinishedDropMenu.showMenu();
                }
            }
            else if (id1 == R.id.llRightWorldCup)
            {
                // 世界杯赛果页面
                Bundle b = new Bundle();
                // Builds the address from the per-language tables indexed by LANGUAGE_ID and opens
                // it in the web view activity.
                String url = "http://2014." + ScoreMark.languageUrlStrs[ScoreStatic.LANGUAGE_ID] + "/3g/result_"
                        + ScoreMark.languageStrs[ScoreStatic.LANGUAGE_ID] + ".shtml";
                b.putString("url", url);
                Intent intent = new Intent(ScoreStatic.COMMON_NAME + "AboutUsWebViewActivity");
                intent.putExtras(b);
                context.startActivity(intent);
            }
            else if (id1 == R.id.llRightDate)
            {
                DebugUtil.mobClickEvent(v.getContext(), "FinishedAndFixture_topMenu_llRightDate");
                // The date picker opens only when a page reference is stored in ScoreStatic and
                // the user is logged in.
                if (ScoreStatic.finishedandfixtureView != null && ScoreStatic.isLogin)
                {
                    ScoreStatic.finishedandfixtureView.openDatePickerDialog();
                }
            }
        }
    }
    
    /**
     * Sets toolbar id 14 or 17 by FaftType, shows the shared company label and the current sort
     * icon, then decides whether the right company button is visible; setCompanyBtnShow needs the
     * menu assigned first.
     */
    public void initDropDownMenu()
    {
        ddmFinishedDropMenu = (DropDownMenuView)llAFinished.findViewById(R.id.ddmFinishedDropMenu);
        if (ddmFinishedDropMenu == null)
        {
        }
        ddmFinishedDropMenu.initData(context);
        ddmFinishedDropMenu.setOnDropDownMenuClickListener(this);
        
        if (FaftType == 0)
        {
            ddmFinishedDropMenu.setCurrentToolbar(14);
        }
        else
        {
            ddmFinishedDropMenu.setCurrentToolbar(17);
        }
        ddmFinishedDropMenu.setCompanyText(OddsController.scoreCompanyStr);
        ddmFinishedDropMenu.switchSortIco(SevenSdk.getMatchRankBy(SevenSdk.spIndexFinishedAndFixture));
        setCompanyBtnShow();
    }
    
    /**
     * Shows the chosen-league count over the available count, e.g. 3 of 10 gives "(3/10)".
     * afilterFfTags 0 counts all leagues and 1 the recommended ones; any other tag keeps maxSize
     * 0, so the label becomes "(0/0)" only when nothing is chosen and is otherwise left unchanged,
     * as it is whenever the chosen count exceeds the maximum.
     */
    public void setCupBtnShowText()
    {
        int filterSize = 0, maxSize = 0;
        if (FaftType == 0)
        {
            filterSize = ScoreStatic.finishedCupFilterStr.size();
            switch (ScoreStatic.afilterFfTags)
            {
            case 0:
                maxSize = AnalyticController.finishedCupAry.size();
                break;
            case 1:
                maxSize = AnalyticController.finishedCupRecomAry.size();
                break;
            default:
                break;
            }
        }
        else
        {
            filterSize = ScoreStatic.fixtureCupFilterStr.size();
            switch (ScoreStatic.afilterFfTags)
            {
            case 0:
                maxSize = AnalyticController.fixtureCupAry.size();
                break;
            case 1:
                maxSize = AnalyticController.fixtureCupRecomAry.size();
                break;
            default:
                break;
            }
        }
        if (filterSize <= maxSize)
        {
            String str = "";
            if (maxSize == 0)
            {
                filterSize = 0;
            }
            str = "(" + filterSize + "/" + maxSize + ")";
            if (ddmFinishedDropMenu != null)
            {
                ddmFinishedDropMenu.setCupText(str);
            }
        }
    }
    
    /**
     * The right company button shows on the odds tab, or on the score tab when the score-odds
     * setting is 1, and is hidden otherwise.
     */
    public void setCompanyBtnShow()
    {
        DebugUtil.debug(TAG, "完场赛程显示的页面:" + ScoreStatic.FAFviewType + "   获取是否显示指数:"
                + ScoreStatic.settingData.getScoreShowOdds());
        if (ScoreStatic.FAFviewType == 2 || ScoreStatic.settingData.getScoreShowOdds() == 1)
        {
            ddmFinishedDropMenu.showRightCompany();
        }
        else
        {
            DebugUtil.debug(TAG, "完场赛程显示的页面hideRightCompany");
            ddmFinishedDropMenu.hideRightCompany();
        }
    }
    
    /**
     * Each click hides the menu first. The odds item opens the company screen with type 6
     * (finished scores), 3 (finished odds), 7 (fixture scores) or 4 (fixture odds); any other
     * FaftType and viewType pair sends no type.
     */
    @Override
    public void onDropDownMenuClick(int vType, View v)
    {
        hideDropDownMenu();
        int id1 = v.getId();
        DebugUtil.debug(TAG, "点击菜单，id:" + id1);
        if (id1 == R.id.llDropDownOdds)
        {
            // 赔率
            DebugUtil.mobClickEvent(v.getContext(), "FinishedAndFixture_topMenu_llRightDrop_llDropDownOdds");
            Bundle b = new Bundle();
            if (FaftType == 0 && viewType == 1)
            {
                b.putInt("type", 6);
            }
            else if (FaftType == 0 && viewType == 2)
            {
                b.putInt("type", 3);
            }
            else if (FaftType == 1 && viewType == 1)
            {
                b.putInt("type", 7);
            }
            else if (FaftType == 1 && viewType == 2)
            {
                b.putInt("type", 4);
            }
            Intent intent = new Intent(ScoreStatic.COMMON_NAME + "CompanyActivity");
            intent.putExtras(b);
            context.startActivity(intent);
        }
        else if (id1 == R.id.llDropDownOptional)
        {
            // 更多条件
            DebugUtil.mobClickEvent(v.getContext(), "FinishedAndFixture_topMenu_llRightDrop_llDropDownOptional");
            Bundle b = new Bundle();
            if (FaftType == 0)
            {
                b.putInt("type", 3);
            }
            else
            {
                b.putInt("type", 4);
            }
            Intent intent = new Intent(ScoreStatic.COMMON_NAME + "FilterActivity");
            intent.putExtras(b);
            context.startActivity(intent);
        }
        else if (id1 == R.id.llDropDownOrder)
        {
            // 切换排序
            DebugUtil.mobClickEvent(v.getContext(), "FinishedAndFixture_topMenu_llRightDrop_llDropDownOrder");
            // The sort flag is toggled, shown on the icon, saved, and then applied with
            // refreshData(true).
            boolean isRankByType = SevenSdk.getMatchRankBy(SevenSdk.spIndexFinishedAndFixture);
            if (isRankByType)
            {
                isRankByType = false;
            }
            else
            {
                isRankByType = true;
            }
            ddmFinishedDropMenu.switchSortIco(isRankByType);
            SevenSdk.setMatchRankBy(isRankByType, SevenSdk.spIndexFinishedAndFixture);
            // 刷新
            refreshData(true);
        }
        else if (id1 == R.id.v_dismiss)
        {
            hideDropDownMenu();
        }
    }
    
    /**
     * Finished path: only a date whose getTime differs from finishedCurDate clears caches and
     * filters, so picking the same date changes nothing except resetting fixtureDateIndex to -1.
     * Fixture path: finishedCurDate is nulled and the picked string is looked up in
     * fixtureDateList; only a changed index clears the fixture caches.
     */
    public void Datechange(String Date)
    {
        if (FaftType == 0)
        {
            fixtureDateIndex = -1;
            DebugUtil.debug(TAG, "当前选择fin：" + Date);
            DateTime dt = new DateTime(Date);
            if (finishedCurDate == null || dt.getTime() != finishedCurDate.getTime())
            {
                finishedCurDate = dt;
                // 清除缓存
                AnalyticController.finishedCupAry.clear();
                AnalyticController.finishedCupRecomAry.clear();
                AnalyticController.finishedMatchAry.clear();
                AnalyticController.finishedMatchFilterAry.clear();
                if (OddsController.finishedAsiaMatch != null)
                {
                    OddsController.finishedAsiaMatch.clear();
                }
                if (OddsController.finishedEuropeMatch != null)
                {
                    OddsController.finishedEuropeMatch.clear();
                }
                if (OddsController.finishedSizeMatch != null)
                {
                    OddsController.finishedSizeMatch.clear();
                }
                DebugUtil.error(TAG, "选择了不同的日期，开始刷新数据");
                // Selecting all leagues and filter tag 0 drops filters from the earlier date, and
                // scoreOddsTrue makes the next pass fetch score odds again.
                ScoreStatic.finishedSelectAll = true;
                ScoreStatic.afilterFfTags = 0;
                scoreOddsTrue = true;
                // The store is replaced only when it exists, so a null store stays null until the
                // odds loop creates it.
                if (OddsController.finishedOddsVector != null)
                {
                    OddsController.finishedOddsVector = new SparseArray<>();
                }
                ScoreStatic.isXLreFreshFaf = true;
            }
        }
        else
        {// 赛程
            finishedCurDate = null;
            if (OddsController.fixtureOddsVector != null)
            {
                DebugUtil.debug(TAG, "cdyfix 选择日期，重置fixtureOddsVector");
                OddsController.fixtureOddsVector = new SparseArray<>();
            }
            DebugUtil.debug(TAG, "Date:" + Date);
            // Starts at the list length, 7, as the value kept when no entry matches.
            int index = fixtureDateList.length;
            for (int i = 0, j = fixtureDateList.length; i < j; i++)
            {
                DebugUtil.debug(TAG, "fixtureDateList[" + i + "]:" + fixtureDateList[i]);
                if (Date.equals(fixtureDateList[i]))
                {
                    index = i;
                    break;
                }
            }
            DebugUtil.debug(TAG, "赛程选择index:" + index);
            if (fixtureDateIndex != index) // 选择了不同的日期，重新获取数据
            {
                fixtureDateIndex = index;
                fixtureCurDate = fixtureDateTimeList.get(index <= 0 ? 0 : (index - 1));
                if (AnalyticController.fixtureCupAry != null)
                {
                    AnalyticController.fixtureCupAry.clear();
                }
                if (AnalyticController.fixtureCupRecomAry != null)
                {
                    AnalyticController.fixtureCupRecomAry.clear();
                }
                if (AnalyticController.fixtureMatchAry != null)
                {
                    AnalyticController.fixtureMatchAry.clear();
                }
                if (AnalyticController.fixtureMatchFilterAry != null)
                {
                    AnalyticController.fixtureMatchFilterAry.clear();
                }
                if (OddsController.fixtureAsiaMatch != null)
                {
                    OddsController.fixtureAsiaMatch.clear();
                }
                if (OddsController.fixtureEuropeMatch != null)
                {
                    OddsController.fixtureEuropeMatch.clear();
                }
                if (OddsController.fixtureSizeMatch != null)
                {
                    OddsController.fixtureSizeMatch.clear();
                }
                DebugUtil.error(TAG, "选择了不同的日期，开始刷新数据");
                ScoreStatic.fixtureSelectAll = true;
                ScoreStatic.afilterFfTags = 0;
                scoreOddsTrue = true;
                // Forces the next getFinished or getFixture pass to go to the network.
                ScoreStatic.isXLreFreshFaf = true;
            }
        }
    }
    
    /**
     * Does nothing unless the menus were built under allIsShowTopAndDrop.
     */
    public void hideDropDownMenu()
    {
        if (ScoreStatic.allIsShowTopAndDrop)
        {
            ddmFinishedDropMenu.hideMenu();
        }
    }
    
    /**
     * 初始化底部菜单
     */
    private void initTabMenu()
    {
        // When odds are disabled the tab bar is hidden and gets no listener; showView still calls
        // hideAllTab and showTabIndex on it.
        tmvFinishedTab = (TabMenuView)llAFinished.findViewById(R.id.tmvFinishedTab);
        if (!ScoreStatic.allIsShowOdd)
        {
            tmvFinishedTab.setVisibility(View.GONE);
        }
        else
        {
            if (tmvFinishedTab == null)
            {
            }
            tmvFinishedTab.initData(context);
            if (FaftType == 0)
            {// 完场
                tmvFinishedTab.setCurrentToolbar(14);
            }
            else
            {
                tmvFinishedTab.setCurrentToolbar(17);
            }
            tmvFinishedTab.setOnTabMenuClickListener(this);
        }
    }
    
    /**
     * The viewType parameter hides the field of the same name and is not read; the clicked view's
     * id alone chooses the tab.
     */
    @Override
    public void onTabMenuClick(int viewType, View v)
    {
        int id1 = v.getId();
        
        if (id1 == R.id.llOneMain)
        {
            DebugUtil.mobClickEvent(v.getContext(), "AFinish_tabMenu_llOneMain");
            showView(1);
        }
        else if (id1 == R.id.llTwoMain)
        {
            DebugUtil.mobClickEvent(v.getContext(), "AFinish_tabMenu_llTwoMain");
            showView(2);
        }
        setCompanyBtnShow();
    }
    
    /**
     * 显示不同的页面
     */
    private void showView(int index)
    {
        ScoreStatic.FAFviewType = index;
        switch (index)
        {
        case 1:
            isMatchTab = true;
            // scoreListShowType 1 shows the current page's score company on the menu; 2 hides the
            // right company button.
            if (ScoreStatic.scoreListShowType == 1 && ScoreStatic.allIsShowTopAndDrop)
            {
                // 设置公司名称
                if (FaftType == 0)
                {
                    ddmFinishedDropMenu.setCompanyText(OddsController.finishScoreCompanyStr);
                }
                else
                {
                    ddmFinishedDropMenu.setCompanyText(OddsController.fixtureScoreCompanyStr);
                }
            }
            else if (ScoreStatic.scoreListShowType == 2 && ScoreStatic.allIsShowTopAndDrop)
            {
                ddmFinishedDropMenu.hideRightCompany();
            }
            if (olvOddsList != null)
            {
                stopScroll(olvOddsList);
            }
            showMatch();
            break;
        case 2:
            isMatchTab = false;
            // 设置右边按钮
            if (ScoreStatic.allIsShowTopAndDrop)
            {
                initOddsCompany();
            }
            if (slvScoreList != null)
            {
                stopScroll(slvScoreList);
            }
            showOdds();
            break;
        default:
            break;
        }
        // All tabs are hidden before the chosen index is shown, so only one stays marked.
        tmvFinishedTab.hideAllTab();
        tmvFinishedTab.showTabIndex(index);
    }
    
    /**
     * Maps the page's odds type to a label: 1 and any unknown value give the Asian label, 2 the
     * European label, and 3 the size label for football or the size-sum label otherwise.
     */
    private void initOddsCompany()
    {
        String text = "";
        if (FaftType == 0)
        {
            switch (OddsController.finishedOddsTypeInt)
            {
            case 1:
                text = ScoreLangue.tab_menu_odds_asia;
                break;
            case 2:
                text = ScoreLangue.tab_menu_odds_europe;
                break;
            case 3:
                if (ScoreStatic.IsFootBall())
                {
                    text = ScoreLangue.tab_menu_odds_size;
                }
                else
                {
                    text = ScoreLangue.odds_note_size_sum;
                }
                break;
            default:
                text = ScoreLangue.tab_menu_odds_asia;
                break;
            }
        }
        else
        {
            switch (OddsController.fixtureOddsTypeInt)
            {
            case 1:
                text = ScoreLangue.tab_menu_odds_asia;
                break;
            case 2:
                text = ScoreLangue.tab_menu_odds_europe;
                break;
            case 3:
                if (ScoreStatic.IsFootBall())
                {
                    text = ScoreLangue.tab_menu_odds_size;
                }
                else
                {
                    text = ScoreLangue.odds_note_size_sum;
                }
                break;
            default:
                text = ScoreLangue.tab_menu_odds_asia;
                break;
            }
        }
        ddmFinishedDropMenu.setCompanyText(text);
    }
    
    /**
     * 显示比分列表
     */
    private void showMatch()
    {
        if (llFinishedScore == null)
        {
            llFinishedScore = (LinearLayout)llAFinished.findViewById(R.id.llFinishedMatchMain);
        }
        if (slvScoreList == null)
        {
            scoreOddsTrue = true;
            initScoreList();
            slvScoreList.setOnBackgroundBlurEvent(event);
            ScoreStatic.isXLreFreshFaf = true;
            if (FaftType == 0)
            {
                getFinished();
            }
            else
            {
                getFixture();
            }
        }
        if (llFinishedScore != null)
        {
            // 设置比分、指数，是否可见
            llFinishedScore.setVisibility(View.VISIBLE);
        }
        if (llFinishedOddsMain != null)
        {
            llFinishedOddsMain.setVisibility(View.GONE);
        }
        viewType = 1;
    }
    
    /**
     * 初始化完场比分列表
     */
    private void initScoreList()
    {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        slvScoreList = (LiveScoreListView)inflater.inflate(R.layout.sevenm_live_score_list_view, null, true);
        DebugUtil.debug(TAG, "slvFinishedScoreList==null");
        resetSoreList();
        slvScoreList.initData(context, null, false, -1);
        // 设置背景
        slvScoreList.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.tab_list_bg));
        
        if (FaftType == 0)
        {
            slvScoreList.switchType(3); // 完场
            slvScoreList.setShowAttention(false);
        }
        else
        {
            slvScoreList.switchType(4); // 赛程
            slvScoreList.setOnAttentionClickListener(this);
            slvScoreList.setShowAttention(true);
        }
        slvScoreList.setXListViewListener(this);
        if (ScoreStatic.settingData != null)
        {
            slvScoreList.setShowOdds(ScoreStatic.settingData.getScoreShowOdds() == 1);
            slvScoreList.setShowOrder(ScoreStatic.settingData.getScoreShowOrder() == 1);
        }
        DebugUtil.debug(TAG, "比分列表初始化");
    }
    
    /**
     * Replaces whatever the container holds with the score list, weighted to fill it.
     */
    private void resetSoreList()
    {
        llFinishedScore.removeAllViews();
        // 设置完成，显示视图
        llFinishedScore.addView(slvScoreList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT, 1));
    }
    
    /**
     * 获取完场数据
     */
    public void getFinished()
    {
        if (ScoreStatic.settingData.isHost_isSDK() && !ScoreStatic.settingData.isHost_Verification())
        {
            // 调用回调
            FinishedEventUi feui = new FinishedEventUi();
            feui.type = 10;
            ScoreStatic.eventBus.post(feui);
        }
        else if (!ScoreStatic.isLogin)
        {
            if (slvScoreList != null)
            {
                onScoreListLoad();
                slvScoreList.setFirstLoad(false);
                slvScoreList.refresh();
            }
            if (olvOddsList != null)
            {
                onOddsListLoad();
                olvOddsList.isFirstLoad = false;
                olvOddsList.reFlashData();
            }
            finishedCurDate = null;
        }
        else
        {
            if (finishedCurDate == null)
            {
                finishedCurDate = ScoreStatic.finishedDate;
            }
            if (ScoreStatic.isXLreFreshFaf)
            {
                // The loading animation starts only on forced passes, not on the redraw steps.
                showWaitDialog();
            }
            // 已有完场联赛比赛数据
            if (AnalyticController.finishedCupAry.size() > 0 && AnalyticController.finishedMatchAry.size() > 0
                    && AnalyticController.finishedMatchFilterAry.size() > 0 && !ScoreStatic.isXLreFreshFaf)
            {
                if (OddsController.finishScoreCompanyInt > 0 && OddsController.finishScoreOddsTypeInt > 0
                        && scoreOddsTrue)
                {
                    DebugUtil.debug(TAG, "cdyfin 完场比分指数：");
                    getScoddInBg();
                }
                else if (OddsController.finishedOddsTypeInt > 0 && oddsTure && ScoreStatic.allIsShowOdd)
                {
                    // 接着获取完场指数
                    DebugUtil.debug(TAG, "cdyfin 获取完场指数");
                    getResultcom();
                }
                else
                {
                    DebugUtil.debug(TAG, "cdyfin 刷新");
                    // 发通知
                    if (isAllOddS)
                    {
                        DebugUtil.debug(TAG, "cdyfin isAllOddS通知UIThread更新界面");
                        FinishedEventUi Event = new FinishedEventUi();
                        Event.type = 1;
                        ScoreStatic.eventBus.post(Event);
                    }
                    else
                    {
                        // 通知刷新，处理无指数情况
                        FinishedEventUi Event = new FinishedEventUi();
                        Event.type = 11;
                        ScoreStatic.eventBus.post(Event);
                    }
                }
            }
            else
            {
                // Cleared before requesting so the reply's next getFinished takes the cached
                // branch.
                ScoreStatic.isXLreFreshFaf = false;
                isSC_Success = false;
                // 获取完场数据
                DebugUtil.debug(TAG, "获取完场比赛联赛");
                connectAndGetCupFin(0);
                // When a finished odds company and type are set, the next cached pass also fetches
                // score odds.
                if ((OddsController.finishedCompanyStr.length() > 0) && OddsController.finishedOddsTypeInt > 0)
                {
                    scoreOddsTrue = true;
                }
            }
        }
    }
    
    /**
     * Same step machine for fixtures, with one more step: the cached branch continues only when
     * attentionMap exists and attentTrue is false, otherwise getAttention rebuilds the map and
     * calls back here. It then chooses score odds (129), the per-company loop (112 through
     * newparsecom), or a redraw with event 4 or 5.
     */
    public void getFixture()
    {
        if (ScoreStatic.settingData.isHost_isSDK() && !ScoreStatic.settingData.isHost_Verification())
        {
            // 调用回调
            FinishedEventUi feui = new FinishedEventUi();
            feui.type = 10;
            ScoreStatic.eventBus.post(feui);
        }
        else if (!ScoreStatic.isLogin)
        {
            if (slvScoreList != null)
            {
                onScoreListLoad();
                slvScoreList.setFirstLoad(false);
                slvScoreList.refresh();
            }
            if (olvOddsList != null)
            {
                onOddsListLoad();
                olvOddsList.isFirstLoad = false;
                olvOddsList.reFlashData();
            }
            // A logged-out pass clears the fixture date; the logged-in branch initialises it again
            // before use.
            ScoreStatic.fixtureDate = null;
        }
        else
        {
            
            if (ScoreStatic.fixtureDate == null)
            {// 初始化日期
                ScoreCommon.initFixtureDate("");
            }
            
            if (ScoreStatic.isXLreFreshFaf)
            {
                showWaitDialog();
            }
            if (AnalyticController.fixtureCupAry != null && AnalyticController.fixtureCupAry.size() > 0
                    && AnalyticController.fixtureMatchAry != null && AnalyticController.fixtureMatchAry.size() > 0
                    && AnalyticController.fixtureMatchFilterAry != null
                    && AnalyticController.fixtureMatchFilterAry.size() > 0 && !ScoreStatic.isXLreFreshFaf)
            {
                if (AttentionController.attentionMap != null && !attentTrue)
                {
                    if (OddsController.fixtureScoreCompanyStr.length() > 0 && OddsController.fixtureScoreCompanyInt > 0
                            && scoreOddsTrue)
                    {
                        DebugUtil.debug(TAG, "赛程比分指数");
                        connectAndGetFixtureScoreOdds();
                    }
                    else if (OddsController.fixtureCompanyStr.length() > 0 && OddsController.fixtureOddsTypeInt > 0
                            && oddsTure && oddsTure && ScoreStatic.allIsShowOdd)
                    {
                        DebugUtil.debug(TAG, "赛程指数");
                        // Marked for reset before the loop; newparsecom clears it when it issues a
                        // request.
                        OddsController.iscomreset = true;
                        newparsecom();
                    }
                    else
                    {
                        // Cleared so the following event handling does not force another network
                        // pass.
                        ScoreStatic.isXLreFreshFaf = false;
                        // 发通知
                        if (isAllOddS)
                        {
                            FinishedEventUi ui = new FinishedEventUi();
                            ui.type = 4;
                            ScoreStatic.eventBus.post(ui);
                        }
                        else
                        {
                            // 接着发通知刷新
                            FinishedEventUi ui = new FinishedEventUi();
                            ui.type = 5;
                            ScoreStatic.eventBus.post(ui);
                        }
                    }
                }
                else
                {
                    // 获取关注球队
                    getAttention();
                }
            }
            else
            {
                // Cleared before requesting so the 133 reply's getFixture takes the cached branch.
                ScoreStatic.isXLreFreshFaf = false;
                // 获取赛程数据
                connectAndGetCupFix();
                // After a fresh request with a fixture company chosen, odds are fetched and the
                // followed list reloaded on the next pass.
                if ((OddsController.fixtureCompanyStr.length() > 0) && OddsController.fixtureOddsTypeInt > 0)
                {
                    oddsTure = true;
                    attentTrue = true;
                }
            }
        }
    }
    
    /**
     * Walks OddsController.comID from parsedcom up to comcount. A company already present in
     * fixtureOddsVector is skipped by incrementing parsedcom and recursing; the first missing one
     * gets a 112 request and the method returns until that reply re-enters here. With comcount 3
     * and only comID[0] cached, parsedcom moves to 1 and comID[1] is requested. When parsedcom
     * reaches comcount, event 4 is posted; with comcount 0 or odds type 0 nothing is posted.
     */
    public void newparsecom()
    {
        
        if (OddsController.comcount > 0 && OddsController.fixtureOddsTypeInt > 0)
        {
            DebugUtil.debug(TAG, "cdyfix 已解析的公司数量" + OddsController.parsedcom);
            DebugUtil.debug(TAG, "cdyfix 公司数量" + OddsController.comcount);
            if (OddsController.parsedcom < OddsController.comcount)
            {
                int com = OddsController.comID[OddsController.parsedcom];
                if (OddsController.fixtureOddsVector == null)
                {
                    OddsController.fixtureOddsVector = new SparseArray<>();
                }
                if (OddsController.fixtureOddsVector.get(com) == null)
                {
                    DebugUtil.debug(TAG, "cdyfix 公司" + com + "数据为空，去获取");
                    OddsController.iscomreset = false;
                    connectAndgetFixtureOdds(com);
                    
                }
                else
                {
                    DebugUtil.debug(TAG, "cdyfix 公司数据不为空：" + com);
                    // 跳过
                    OddsController.parsedcom++;
                    newparsecom();
                }
            }
            // 解析完毕
            else
            {
                FinishedEventUi Event = new FinishedEventUi();
                Event.type = 4;
                ScoreStatic.eventBus.post(Event);
            }
        }
    }
    
    /**
     * 连网获取赛程联赛
     */
    private void connectAndGetCupFix()
    {
        NetManager.getInstance().cancleRequest(mFixtureSCHandle);
        // The date index is sent plus one, so an unset index of -1 goes out as 0.
        FixtureSC fixsc = new FixtureSC(FinishedEventBg.class, 133, fixtureDateIndex + 1);
        mFixtureSCHandle = NetManager.getInstance().addRequest(fixsc, NetPriority.hight);
    }
    
    private void connectAndGetFixtureScoreOdds()
    {
        NetManager.getInstance().cancleRequest(mFixtureOddHandle);
        // Requests the odds for the score column with the fixture score company; it shares
        // mFixtureOddHandle with 112.
        FixtureOdds fixodd = new FixtureOdds(FinishedEventBg.class, 129,
                fixtureDateIndex + 1, OddsController.fixtureScoreCompanyInt);
        mFixtureOddHandle = NetManager.getInstance().addRequest(fixodd, NetPriority.hight);
    }
    
    private void connectAndgetFixtureOdds(int com)
    {
        NetManager.getInstance().cancleRequest(mFixtureOddHandle);
        // Requests one company's odds for the odds list; it shares the handle with 129, so it
        // cancels a pending score-odds request.
        FixtureOdds fixodd = new FixtureOdds(FinishedEventBg.class, 112,
                fixtureDateIndex + 1, com);
        mFixtureOddHandle = NetManager.getInstance().addRequest(fixodd, NetPriority.hight);
    }
    
    /**
     * Only delegates to the 135 request.
     */
    private void getScoddInBg()
    {
        connectGetResultSCandSCODD();
    }
    
    /**
     * Applies the current show-odds and show-order settings, re-sorts and pushes data, stops pull
     * and loading states, then scrolls both lists to the top; UI event 11 ends here.
     */
    public void refresh()
    {
        if (slvScoreList != null)
        {
            if (ScoreStatic.settingData.getScoreShowOdds() == 1)
            {
                slvScoreList.setShowOdds(true);
            }
            else
            {
                slvScoreList.setShowOdds(false);
            }
            if (ScoreStatic.settingData.getScoreShowOrder() == 1)
            {
                slvScoreList.setShowOrder(true);
            }
            else
            {
                slvScoreList.setShowOrder(false);
            }
        }
        refreshData(true);
        
        // 清除
        onScoreListLoad();
        if (olvOddsList != null)
        {
            onOddsListLoad();
        }
        dismissWaitDialog();
        scrollToTop();
    }
    
    /**
     * Finished stores are wrapped and accessed inside start and end brackets, while fixture stores
     * are plain lists that sorting reassigns. Sorting runs before the lists are updated so they
     * receive the sorted order; with isSort false only the current data is pushed. The
     * league-count label is refreshed last.
     */
    public void refreshData(boolean isSort)
    {
        if (FaftType == 0)
        {
            if (isSort)
            {
                if (SevenSdk.getMatchRankBy(SevenSdk.spIndexFinishedAndFixture))
                {
                    // 根据联赛排序
                    AnalyticController.finishedCupAry.start(Option.read);
                    AnalyticController.finishedMatchFilterAry.start(Option.write);
                    AnalyticController.finishedMatchFilterAry.setAll(SortHelper.getAllSort(
                            AnalyticController.finishedMatchFilterAry.getAll(),
                            AnalyticController.finishedCupAry.getAll()));
                    AnalyticController.finishedMatchFilterAry.end();
                    AnalyticController.finishedCupAry.end();
                }
                else
                {
                    // 根据时间排序
                    AnalyticController.finishedMatchFilterAry.start(Option.write);
                    AnalyticController.finishedMatchFilterAry.setAll(SortHelper
                            .SortTimeAndStatus(AnalyticController.finishedMatchFilterAry.getAll()));
                    AnalyticController.finishedMatchFilterAry.end();
                }
                // 其他处理，指数重新排序
                if (olvOddsList != null)
                {
                    DebugUtil.debug(TAG, "数据刷新--排序后刷新指数");
                    OddsController.setOddsList(3, olvOddsList, SevenSdk.getMatchRankBy(SevenSdk.spIndexFinishedAndFixture));
                }
            }
            if (slvScoreList != null)
            {
                AnalyticController.finishedMatchFilterAry.start(Option.write);
                slvScoreList.updateMatchList(AnalyticController.finishedMatchFilterAry.getAll(), SevenSdk
                        .getMatchRankBy(SevenSdk.spIndexFinishedAndFixture), -1, ScoreLangue.fixture_no_data);
                AnalyticController.finishedMatchFilterAry.end();
                
                // Read access is held only while the score list takes the odds.
                OddsController.finishScoreOddsVector.start(Option.read);
                slvScoreList.updateOddsList(OddsController.finishScoreOddsVector.getAll(),
                        OddsController.finishScoreOddsTypeInt);
                OddsController.finishScoreOddsVector.end();
            }
            if (olvOddsList != null)
            {
                DebugUtil.debug(TAG, "数据刷新--刷新指数列表");
                olvOddsList.updateOddsList(OddsController.finishedOddsVector, OddsController.finishedCompanySelected,
                        OddsController.finishedOddsTypeInt);
                olvOddsList.setOddsType(OddsController.finishedOddsTypeInt);
            }
        }
        else
        {
            if (isSort)
            {
                if (SevenSdk.getMatchRankBy(SevenSdk.spIndexFinishedAndFixture))
                {
                    // 联赛排序
                    if (AnalyticController.fixtureMatchFilterAry != null)
                    {
                        if (AnalyticController.fixtureCupAry != null)
                        {
                            AnalyticController.fixtureMatchFilterAry = SortHelper.getAllSort(
                                    AnalyticController.fixtureMatchFilterAry, AnalyticController.fixtureCupAry);
                        }
                    }
                }
                else
                {
                    // 时间排序
                    if (AnalyticController.fixtureMatchFilterAry != null)
                    {
                        AnalyticController.fixtureMatchFilterAry = SortHelper
                                .SortTimeAndStatus(AnalyticController.fixtureMatchFilterAry);
                    }
                }
                // 其他处理，指数重新排序
                if (olvOddsList != null)
                {
                    DebugUtil.debug(TAG, "数据刷新--排序后刷新指数");
                    OddsController.setOddsList(4, olvOddsList, SevenSdk.getMatchRankBy(SevenSdk.spIndexFinishedAndFixture));
                }
            }
            if (slvScoreList != null)
            {
                slvScoreList.updateMatchList(AnalyticController.fixtureMatchFilterAry,
                        SevenSdk.getMatchRankBy(SevenSdk.spIndexFinishedAndFixture), -1, ScoreLangue.fixture_no_data);
                
                OddsController.fixtureScoreOddsVector.start(Option.read);
                slvScoreList.updateOddsList(OddsController.fixtureScoreOddsVector.getAll(),
                        OddsController.fixtureScoreOddsTypeInt);
                OddsController.fixtureScoreOddsVector.end();
            }
            if (olvOddsList != null)
            {
                DebugUtil.debug(TAG, "数据刷新--刷新指数列表");
                olvOddsList.updateOddsList(OddsController.fixtureOddsVector, OddsController.fixtureCompanySelected,
                        OddsController.fixtureOddsTypeInt);
                
                olvOddsList.setOddsType(OddsController.fixtureOddsTypeInt);
            }
        }
        setCupBtnShowText();
    }
    
    /**
     * 连网获取完场联赛比赛
     */
    private void connectAndGetCupFin(int typeGet)
    {
        NetManager.getInstance().cancleRequest(mGetResultSCHandle);
        GetResultSC grsc = new GetResultSC(FinishedEventBg.class, 107, typeGet);
        mGetResultSCHandle = NetManager.getInstance().addRequest(grsc, NetPriority.hight);
    }
    
    /**
     * Copies the score company into finishedCompanyInt before the 135 request is built.
     */
    private void connectGetResultSCandSCODD()
    {
        NetManager.getInstance().cancleRequest(mGetResultODDHandle);
        OddsController.finishedCompanyInt = OddsController.finishScoreCompanyInt;
        GetResultOdd grodd = new GetResultOdd(FinishedEventBg.class, 135, finishedCurDate);
        mGetResultODDHandle = NetManager.getInstance().addRequest(grodd, NetPriority.hight);
    }
    
    /**
     * A negative com keeps the current finishedCompanyInt; otherwise it becomes the company
     * requested by 136.
     */
    private void connectGetResultODD(int com)
    {
        NetManager.getInstance().cancleRequest(mGetResultODDHandle);
        if (com >= 0)
        {
            OddsController.finishedCompanyInt = com;
        }
        GetResultOdd grodd = new GetResultOdd(FinishedEventBg.class, 136, finishedCurDate);
        mGetResultODDHandle = NetManager.getInstance().addRequest(grodd, NetPriority.hight);
    }
    
    /**
     * 显示赔率列表
     */
    private void showOdds()
    {
        if (FaftType == 0)
        {
            if (llFinishedOddsMain == null)
            {
                DebugUtil.debug(TAG, "初始化指数列表外布局");
                llFinishedOddsMain = (LinearLayout)llAFinished.findViewById(R.id.llFinishedOddsMain);
            }
            if (olvOddsList == null)
            {
                DebugUtil.debug(TAG, "初始化指数列表控件");
                initOddsList();
                olvOddsList.setOnBackgroundBlurEvent(event);
                // 初始化完场指数默认公司
                OddsController.initFinishedSelectCompany();
                
                oddsTure = true;
                ScoreStatic.isXLreFreshFaf = true;
                getFinished();
            }
            if (llFinishedOddsMain != null)
            {
                llFinishedOddsMain.setVisibility(View.VISIBLE);
            }
            if (llFinishedScore != null)
            {
                llFinishedScore.setVisibility(View.GONE);
            }
        }
        else
        {
            
            if (llFinishedOddsMain == null)
            {
                DebugUtil.debug(TAG, "初始化指数列表外布局");
                llFinishedOddsMain = (LinearLayout)llAFinished.findViewById(R.id.llFinishedOddsMain);
            }
            if (olvOddsList == null)
            {
                DebugUtil.debug(TAG, "初始化指数列表控件");
                initOddsList();
                olvOddsList.setOnBackgroundBlurEvent(event);
                // 初始化赛程指数默认公司
                OddsController.initFixtureSelectCompany();
                
                oddsTure = true;
                ScoreStatic.isXLreFreshFaf = true;
                getFixture();
            }
            if (llFinishedOddsMain != null)
            {
                llFinishedOddsMain.setVisibility(View.VISIBLE);
            }
            if (llFinishedScore != null)
            {
                llFinishedScore.setVisibility(View.GONE);
            }
        }
        viewType = 2;
    }
    
    /**
     * Type 14 for finished and 17 for fixtures; pull-to-refresh and load-more both call this
     * page's onRefresh.
     */
    private void initOddsList()
    {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        olvOddsList = (OddsListView)inflater.inflate(R.layout.sevenm_odds_list_view, null, true);
        DebugUtil.debug(TAG, "olvOddsList==null");
        resetOddsList();
        olvOddsList.initData(context, new Vector<>(), false);
        if (FaftType == 0)
        {
            olvOddsList.type = 14;
        }
        else
        {
            olvOddsList.type = 17;
        }
        olvOddsList.setOnOddsListItemClickListener(this);
        olvOddsList.setXListViewListener(new XHListView.IXListViewListener()
        {
            
            @Override
            public void onRefresh()
            {
                FinishedAndFixture.this.onRefresh();
            }
            
            @Override
            public void onLoadMore()
            {
                FinishedAndFixture.this.onRefresh();
            }
        });
        DebugUtil.debug(TAG, "指数列表初始化");
    }
    
    // 控件重绘
    public void resetOddsList()
    {
        DebugUtil.debug(TAG, "指数列表控件重绘");
        llFinishedOddsMain.removeAllViews();
        llFinishedOddsMain.addView(olvOddsList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT, 1));
    }
    
    /**
     * Applies the setData rules to the finished or fixture pair by FaftType. Example: connection
     * -1 and show 2 makes connection 2 and returns true; a second call finds both at 2 and returns
     * false.
     */
    private boolean setData()
    {
        boolean isLoadSc = true;
        if (FaftType == 0)
        {
            if (finishedConnectionDateIndex < 0)
            {
                if (finishedShowDateIndex > 0)
                {
                    finishedConnectionDateIndex = finishedShowDateIndex;
                }
                else
                {
                    finishedShowDateIndex = 0;
                    finishedConnectionDateIndex = 0;
                }
            }
            else if (finishedConnectionDateIndex > -1 && finishedConnectionDateIndex != finishedShowDateIndex)
            {
                finishedShowDateIndex = finishedConnectionDateIndex;
            }
            else
            {
                DebugUtil.debug(TAG, "当前完场数据：" + finishedShowDateIndex + "需要完场数据时间：" + finishedConnectionDateIndex);
                isLoadSc = false;
            }
        }
        else
        {
            if (fixtureConnectionDateIndex < 0)
            {
                if (fixtureShowDateIndex > 0)
                {
                    fixtureConnectionDateIndex = fixtureShowDateIndex;
                }
                else
                {
                    fixtureShowDateIndex = 0;
                    fixtureConnectionDateIndex = 0;
                }
            }
            else if (fixtureConnectionDateIndex > -1 && fixtureConnectionDateIndex != fixtureShowDateIndex)
            {
                fixtureShowDateIndex = fixtureConnectionDateIndex;
            }
            else
            {
                DebugUtil.debug(TAG, "当前赛程数据：" + fixtureShowDateIndex + "需要赛程数据时间：" + fixtureConnectionDateIndex);
                isLoadSc = false;
            }
        }
        return isLoadSc;
    }
    
    /**
     * Finished counterpart of newparsecom: skips companies already in finishedOddsVector, requests
     * the first missing one with 136 and waits for its reply, and posts event 1 once parsedcom
     * reaches comcount.
     */
    private void getResultcom()
    {
        DebugUtil.debug(TAG, "cdyfin comcount==" + OddsController.comcount + " liveOddsTypeInt=="
                + OddsController.finishedOddsTypeInt);
        if (OddsController.comcount > 0 && OddsController.finishedOddsTypeInt > 0)
        {
            DebugUtil.debug(TAG, "cdyfin 已解析的公司数量" + OddsController.parsedcom);
            DebugUtil.debug(TAG, "cdyfin 公司数量" + OddsController.comcount);
            if (OddsController.parsedcom < OddsController.comcount)
            {
                int com = OddsController.comID[OddsController.parsedcom];
                if (OddsController.finishedOddsVector == null)
                {
                    OddsController.finishedOddsVector = new SparseArray<>();
                }
                if (OddsController.finishedOddsVector.get(com) == null)
                {
                    // 去获取
                    DebugUtil.debug(TAG, "cdyfin 公司" + com + "数据为空，去获取");
                    OddsController.iscomreset = false;
                    connectGetResultODD(com);
                }
                else
                {
                    DebugUtil.debug(TAG, "cdyfin 公司数据不为空：" + com);
                    OddsController.parsedcom++;
                    getResultcom();
                }
            }
            else
            {
                // 解析完毕
                DebugUtil.debug(TAG, "cdyfin 公司解析完毕，通知UI");
                FinishedEventUi Event = new FinishedEventUi();
                Event.type = 1;
                ScoreStatic.eventBus.post(Event);
            }
        }
    }
    
    /***** 后台线程回调，解析网络数据 */
    @Subscribe(threadMode = ThreadMode.Async)
    private void onEventAsync(FinishedEventBg eventBg)
    {
        String str = eventBg.body;
        int arg = eventBg.requestCode;
        DebugUtil.debug(TAG, "cdyfin 完场 后台解析arg:" + eventBg.requestCode);
        switch (eventBg.resultState)
        {
        case NetEvent.HANDLER_SUCCESS:
            switch (arg)
            {
            // Parses the followed list, marks every returned match as followed and prepares match
            // data; a pending toggle then sends its 106 update, otherwise event 6 stops the
            // loading states and getFixture continues.
            case 105:
            {
                DebugUtil.debug("关注列表" + str);
                AnalyticController.analyticCupMatch(str, 5); // 关注列表解析
                AnalyticController.attentionCupAry.start(Option.write);
                AnalyticController.attentionMatchAry.start(Option.write);
                // The size is read while write access to both stores is held, and both are
                // released after the loop.
                int maxNum = AnalyticController.attentionMatchAry.size();
                if (maxNum > 0)
                {
                    for (int i = 0; i < maxNum; i++)
                    {
                        AttentionController.putAttention(AnalyticController.attentionMatchAry.get(i).getMid(), true);
                    }
                    ScoreCommon.initMatchData(AnalyticController.attentionMatchAry.getAll(),
                            AnalyticController.attentionCupAry.getAll());
                    AttentionController.initAttentionStr();
                }
                AnalyticController.attentionCupAry.end();
                AnalyticController.attentionMatchAry.end();
                if (attentionMatchId.length() > 0)
                {
                    connectAndSetAttentionList(AttentionController.attentionMap.get(attentionMatchId).booleanValue());
                }
                else if (AttentionController.attentionMap == null)
                {
                    AttentionController.attentionMap = new HashMap<String, Boolean>();
                }
                DebugUtil.debug("关注列表" + attentionMatchId.length());
                if (attentionMatchId.length() <= 0)
                {
                    FinishedEventUi uiEvent = new FinishedEventUi();
                    uiEvent.type = 6;
                    ScoreStatic.eventBus.post(uiEvent);
                    getFixture();
                }
                break;
            }
            // Result 1 loads leagues, prepares the matches and orders both match lists by time
            // before getFixture continues on the cached branch; -1 posts event 7 and any other
            // result posts event 8 with the code.
            case 133:
            {
                int ret = AnalyticController.analyticCupMatch(str, 4); // 赛程解析
                if (ret == 1)
                {
                    // 获取指数，返回刷新界面
                    CupController.getCup(3);
                    if (AnalyticController.fixtureMatchAry != null && AnalyticController.fixtureCupAry != null)
                    {
                        ScoreCommon.initMatchData(AnalyticController.fixtureMatchAry, AnalyticController.fixtureCupAry);
                        AnalyticController.fixtureMatchAry = SortHelper
                                .getAllTime(AnalyticController.fixtureMatchAry);
                        AnalyticController.fixtureMatchFilterAry = SortHelper.getAllTime(AnalyticController.fixtureMatchFilterAry);
                    }
                    getFixture();
                }
                else if (ret == -1)
                {
                    // 没有赛程数据
                    // 发送通知
                    FinishedEventUi ui = new FinishedEventUi();
                    ui.type = 7;
                    ui.arg = ret;
                    ScoreStatic.eventBus.post(ui);
                }
                else
                {
                    // 发送通知
                    FinishedEventUi ui = new FinishedEventUi();
                    ui.type = 8;
                    ui.arg = ret;
                    ScoreStatic.eventBus.post(ui);
                }
                break;
            }
            // Parsed and sorted whatever the result; event 0 carries ret2 so the main thread
            // decides whether to continue or show a toast.
            case 107:
            {
                // 直接解析
                int ret2 = AnalyticController.analyticCupMatch(str, 3); // 完场解析
                DebugUtil.debug(TAG, "cdyfin 完场ret返回:" + ret2);
                // 根据联赛拿名单
                CupController.getCup(2);
                AnalyticController.finishedCupAry.start(Option.read);
                AnalyticController.finishedMatchAry.start(Option.write);
                AnalyticController.finishedMatchFilterAry.start(Option.write);
                ScoreCommon.initMatchData(AnalyticController.finishedMatchAry.getAll(),
                        AnalyticController.finishedCupAry.getAll());
                // 时间排序
                AnalyticController.finishedMatchAry.setAll(SortHelper.getAllTime(AnalyticController.finishedMatchAry
                        .getAll()));
                AnalyticController.finishedMatchFilterAry.setAll(SortHelper
                        .getAllTime(AnalyticController.finishedMatchFilterAry.getAll()));
                AnalyticController.finishedMatchFilterAry.end();
                AnalyticController.finishedCupAry.end();
                AnalyticController.finishedMatchAry.end();
                // 发送通知
                FinishedEventUi Event = new FinishedEventUi();
                Event.type = 0;
                Event.ret = ret2;
                ScoreStatic.eventBus.post(Event);
                break;
            }
            // Result 1 clears scoreOddsTrue so the next getFixture pass moves on; any other result
            // posts event 9 with the code.
            case 129:
            {
                int ret3 = OddsController.analyticOdds(str, 7);
                if (ret3 == 1)
                {
                    scoreOddsTrue = false;
                    getFixture();
                }
                else
                {
                    // 发送通知
                    FinishedEventUi ui = new FinishedEventUi();
                    ui.type = 9;
                    ui.arg = ret3;
                    ScoreStatic.eventBus.post(ui);
                }
                break;
            }
            // Result 1 means all companies are parsed: the odds list is set and getFixture then
            // posts event 4. Result 2 moves on to the next company; anything else posts event 9.
            case 112:
            {
                if (olvOddsList != null)
                {
                    olvOddsList.isFirstLoad = false;
                }
                int res = OddsController.analyticOdds(str, 4);
                // 解析赛程指数完毕
                if (res == 1)
                {
                    isAllOddS = true;
                    oddsTure = false;
                    OddsController.setOddsList(4, olvOddsList,
                            SevenSdk.getMatchRankBy(SevenSdk.spIndexFinishedAndFixture));
                    getFixture();
                }
                else if (res == 2)
                {
                    newparsecom();
                }
                else
                {
                    FinishedEventUi ui = new FinishedEventUi();
                    ui.type = 9;
                    ui.arg = res;
                    ScoreStatic.eventBus.post(ui);
                }
                break;
            }
            // The score-column odds result goes to the main thread as event 2 with ret6.
            case 135:
            {
                int ret6 = OddsController.analyticOdds(str, 6);
                // 发送通知
                FinishedEventUi Event1 = new FinishedEventUi();
                Event1.type = 2;
                Event1.ret = ret6;
                ScoreStatic.eventBus.post(Event1);
                break;
            }
            // Result 1 ends the company loop and getFinished then posts event 1; 2 continues with
            // the next company; other results post event -1 carrying the code in arg.
            case 136:
            {
                if (olvOddsList != null)
                {
                    olvOddsList.isFirstLoad = false;
                }
                int ret7 = OddsController.analyticOdds(str, 3);
                DebugUtil.debug(TAG, "cdyfin ret:" + ret7);
                if (ret7 == 1)
                {
                    oddsTure = false;
                    isAllOddS = true;
                    getFinished();
                }
                else if (ret7 == 2)
                {
                    // 解析完毕后接着解析
                    getResultcom();
                }
                else
                {
                    FinishedEventUi Event = new FinishedEventUi();
                    Event.type = -1;
                    Event.arg = ret7;
                    ScoreStatic.eventBus.post(Event);
                }
                break;
            }
            }
            break;
        // Finished failures: request 107 whose object is Boolean true stops and reports no data
        // (-3) or a service error (12); with no message it returns without posting. A false flag
        // or any other object retries 107 with typeGet 1.
        case NetEvent.HANDLER_FAIL:
            DebugUtil.debug(TAG, "cdyfin 完场 后台解析resultCode==" + eventBg.resultCode + " |FaftType==" + FaftType
                    + " |arg==" + arg);
            if (FaftType == 0)
            {
                if (arg == 107)
                {
                    if (eventBg.getObject() != null && eventBg.getObject().getClass() == Boolean.class)
                    {
                        boolean exitRequest = (Boolean)eventBg.getObject();
                        if (exitRequest)
                        {
                            if (eventBg.msg != null)
                            {
                                if (eventBg.msg.what == NetEvent.HANDLER_NODATE)
                                {
                                    FinishedEventUi Event = new FinishedEventUi();
                                    Event.type = -3;
                                    Event.msg = eventBg.msg;
                                    ScoreStatic.eventBus.post(Event);
                                }
                                else
                                {
                                    FinishedEventUi Event = new FinishedEventUi();
                                    Event.type = 12;
                                    ScoreStatic.eventBus.post(Event);
                                }
                            }
                            return;
                        }
                        else
                        {
                            connectAndGetCupFin(1);
                        }
                    }
                    else
                    {
                        // 重连
                        connectAndGetCupFin(1);
                    }
                }
                else if (eventBg.resultCode == 404)
                {
                    OddsController.parsedcom++;// 跳过该公司
                    getResultcom();
                }
                else if (arg == 136 && OddsController.parsedcom < OddsController.comcount)
                {
                    OddsController.parsedcom++;// 跳过该公司
                    getResultcom();
                }
                else
                {
                    FinishedEventUi Event = new FinishedEventUi();
                    Event.type = -1;
                    Event.arg = arg;
                    Event.msg = eventBg.msg;
                    ScoreStatic.eventBus.post(Event);
                }
                
            }
            else if (FaftType == 1)
            {
                // Fixture failures: a 404 re-enters newparsecom, and the request-code checks below
                // still run after it.
                if (eventBg.resultCode == 404)
                {
                    newparsecom();
                }
                else if (arg != 105 && arg != 106)
                {
                    // Any failure other than 105 and 106 rolls the date back to the last date that
                    // loaded.
                    if (lastFixtureDateIndex != fixtureDateIndex)
                    {
                        fixtureDateIndex = lastFixtureDateIndex;
                        DebugUtil.debug(TAG, "读取数据失败，恢复日期值: " + lastFixtureDateIndex);
                    }
                }
                // Counts failed reads of the followed list; after more than two with no map, an
                // empty map is created so getFixture's cached branch can continue.
                if (arg == 105)
                {
                    readAttentionCount++;
                    if (attentionMatchId.length() > 0)
                    {
                        FinishedEventUi uiEvent = new FinishedEventUi();
                        uiEvent.type = -3;
                        uiEvent.arg = arg;
                        ScoreStatic.eventBus.post(uiEvent);
                    }
                    else if (readAttentionCount > 2 && AttentionController.attentionMap == null)
                    {
                        AttentionController.attentionMap = new HashMap<String, Boolean>();
                    }
                }
                else if (arg == 129)
                {
                    if (eventBg.msg != null)
                    {
                        FinishedEventUi uiEvent = new FinishedEventUi();
                        uiEvent.type = -3;
                        uiEvent.arg = arg;
                        ScoreStatic.eventBus.post(uiEvent);
                    }
                    else
                    {
                        FinishedEventUi uiEvent = new FinishedEventUi();
                        uiEvent.type = -4;
                        ScoreStatic.eventBus.post(uiEvent);
                    }
                }
                else if (arg == 133)
                {
                    if (eventBg.msg != null)
                    {
                        // 通知界面错误信息
                        FinishedEventUi uiEvent = new FinishedEventUi();
                        uiEvent.type = 12;
                        uiEvent.arg = arg;
                        ScoreStatic.eventBus.post(uiEvent);
                    }
                    else
                    {
                        FinishedEventUi uiEvent = new FinishedEventUi();
                        uiEvent.type = -4;
                        ScoreStatic.eventBus.post(uiEvent);
                    }
                }
                else if (arg == 112)
                {
                    if (OddsController.parsedcom < OddsController.comcount)
                    {
                        // 条件无解析，跳过
                        OddsController.parsedcom++;
                        newparsecom();
                    }
                    else
                    {
                        if (eventBg.msg != null)
                        {
                            FinishedEventUi uiEvent = new FinishedEventUi();
                            uiEvent.type = -3;
                            uiEvent.arg = arg;
                            ScoreStatic.eventBus.post(uiEvent);
                        }
                        else
                        {
                            FinishedEventUi uiEvent = new FinishedEventUi();
                            uiEvent.type = -4;
                            ScoreStatic.eventBus.post(uiEvent);
                        }
                    }
                }
                else if (arg == 106)
                {
                    String matchId = String.valueOf(eventBg.msg.obj);
                    boolean isAttention;
                    if (eventBg.msg.arg1 == 0)
                    {
                        isAttention = false;
                    }
                    else
                    {
                        isAttention = true;
                    }
                    AttentionController.putAttention(matchId, !isAttention);// 恢复关注状态
                    FinishedEventUi uiEvent = new FinishedEventUi();
                    uiEvent.type = -3;
                    uiEvent.arg = arg;
                    ScoreStatic.eventBus.post(uiEvent);
                    attentionMatchId = "";// 恢复
                }
            }
            break;
        }
    }
    
    /**** 主线程回调 ****/
    @Subscribe(threadMode = ThreadMode.MainThread)
    private void onEventMainThread(FinishedEventUi eventUi)
    {
        int ret = eventUi.ret;
        DebugUtil.debug(TAG, "cdyfin UI处理-完场ret返回:" + ret);
        switch (eventUi.type)
        {
        // 点击取消
        case -3:
            // Shows the toast for the reply's what code, or a service error without a message,
            // then stops every list state and redraws without the first-load animation.
            if (eventUi.msg != null)
            {
                getAllFail(eventUi.msg.what);
            }
            else
            {
                // 报错提示
                getAllFail(NetEvent.HANDLER_SERVICEERROR);
            }
            onScoreListLoad();
            dismissWaitDialog();
            if (slvScoreList != null)
            {
                slvScoreList.setFirstLoad(false);
                slvScoreList.refresh();
            }
            if (olvOddsList != null)
            {
                onOddsListLoad();
                olvOddsList.isFirstLoad = false;
                olvOddsList.reFlashData();
            }
            break;
        case -4:
            getAllFail(NetEvent.HANDLER_SERVICEERROR);
            break;
        case -2:
            // 刷新界面
            onScoreListLoad();
            break;
        case -1:
            // 输出信息
            DebugUtil.debug(TAG, "cdyfin UI处理:isSC_Success:" + isSC_Success + " viewType:" + viewType + " ret:" + ret);
            // ret 0 on the score tab continues loading scores without odds; on the odds tab the
            // odds list is shown as loaded so far; with no score data a no-network tip is shown.
            if (isSC_Success && ret == 0 && viewType == 1)
            {
                // 仍需获取比分数据
                scoreOddsTrue = false;
                oddsTure = false;
                getFinished();
            }
            else if (isSC_Success && viewType == 2)
            {
                dismissWaitDialog();
                if (slvScoreList != null)
                {
                    onScoreListLoad();
                }
                scoreOddsTrue = false;
                oddsTure = false;
                if (olvOddsList != null)
                {
                    olvOddsList.isFirstLoad = false;// 指数列表不加载动画
                }
                OddsController.setOddsList(3, olvOddsList, SevenSdk.getMatchRankBy(SevenSdk.spIndexFinishedAndFixture));
                getFinished();
                // Re-sorts and pushes the data after getFinished has been called again.
                refreshData(true);
            }
            else
            {
                getAllFail(NetEvent.HANDLER_NONETWORK);
            }
            break;
        case 0:
            
            // Success continues the finished step machine; -1 shows the no-data toast; other codes
            // show the league error toast with the code appended.
            if (ret == 1)
            {// 获取比分成功
                isSC_Success = true;
                getFinished();
            }
            else if (ret == -1)
            {
                // 没数据提示
                onScoreListLoad();
                dismissWaitDialog();
                ToastController.showMessage(context, ScoreLangue.analytic_no_data_error + "" + ret,
                        3, 0);
            }
            else
            {
                onScoreListLoad();
                dismissWaitDialog();
                ToastController.showMessage(context, ScoreLangue.analytic_cup_error + "" + ret,
                        3, 0);
            }
            break;
        case 1: // 更新界面
            // oddsTure is cleared so the next cached pass does not restart the odds loop; the odds
            // list type is 3 for finished and 4 for fixtures.
            oddsTure = false;
            isAllOddS = false;
            int type = 3;
            if (FaftType == 1)
            {
                type = 4;
            }
            OddsController.setOddsList(type, olvOddsList, SevenSdk.getMatchRankBy(SevenSdk.spIndexFinishedAndFixture));
            /** 追加判断，临界值重置 */
            if (OddsController.comcount > 0 && OddsController.finishedOddsTypeInt > 0)
            {
                DebugUtil.debug(TAG, "cdyfin循环解析完毕，重置参数");
                isAllOddS = false;
                // 重置
                OddsController.iscomreset = true;
                // Resetting parsedcom to 0 makes the next loop start at the first company again.
                OddsController.parsedcom = 0;
            }
            refreshData(true);
            if (slvScoreList != null)
            {
                onScoreListLoad();
            }
            if (olvOddsList != null)
            {
                onOddsListLoad();
            }
            dismissWaitDialog();
            break;
        case 2:// 获取比分指数
            // Success clears scoreOddsTrue so getFinished moves on to the odds or redraw step;
            // failure stops loading and shows the odds error with the code.
            if (ret == 1)
            {
                // 成功直接刷新数据
                scoreOddsTrue = false;
                getFinished();
            }
            else
            {
                // 停止刷新
                onScoreListLoad();
                dismissWaitDialog();
                ToastController.showMessage(context, ScoreLangue.analytic_odds_error + "" + ret,
                        3, 0);
            }
            break;
        case 4:// 刷新界面
            /** 追加判断，临界值重置 */
            if (OddsController.comcount > 0 && OddsController.finishedOddsTypeInt > 0)
            {
                DebugUtil.debug(TAG, "cdyfix循环解析完毕，重置参数");
                isAllOddS = false;
                OddsController.iscomreset = true;
                OddsController.parsedcom = 0;
            }
            // With oddsTure cleared and isAllOddS reset, the getFixture call below normally ends
            // in event 5.
            oddsTure = false;
            OddsController.setOddsList(4, olvOddsList, SevenSdk.getMatchRankBy(SevenSdk.spIndexFinishedAndFixture));
            getFixture();
            break;
        case 5:
            // Recorded as the last date that loaded, which failures roll back to.
            lastFixtureDateIndex = fixtureDateIndex;
            DebugUtil.debug(TAG, "保存读取成功的日期: " + lastFixtureDateIndex);
            
            // 其他处理，指数重新排序
            refreshData(true);
            if (slvScoreList != null)
            {
                onScoreListLoad();
                slvScoreList.stopRefresh();
            }
            if (olvOddsList != null)
            {
                onOddsListLoad();
            }
            dismissWaitDialog();
            scrollToTop();
            break;
        case 6:
            onScoreListLoad();
            dismissWaitDialog();
            break;
        case 7:
            onScoreListLoad();
            dismissWaitDialog();
            ToastController.showMessage(context, ScoreLangue.analytic_no_data_error + "" + eventUi.arg,
                    3, 0);
            break;
        case 8:
            onScoreListLoad();
            dismissWaitDialog();
            ToastController.showMessage(context, ScoreLangue.analytic_cup_error + "" + eventUi.arg,
                    3, 0);
            break;
        case 9:
            onOddsListLoad();
            dismissWaitDialog();
            ToastController.showMessage(context, ScoreLangue.analytic_odds_error + "" + eventUi.arg,
                    3, 0);
            break;
        // SDK host not verified: the tip is shown and every store of the current page is emptied
        // before the lists redraw empty.
        case 10:
            onScoreListLoad();
            if (olvOddsList != null)
            {
                onOddsListLoad();
            }
            dismissWaitDialog();
            ToastController.AllTip(context, -5);
            if (FaftType == 0)
            {
                AnalyticController.finishedCupAry.clear();
                AnalyticController.finishedMatchAry.clear();
                AnalyticController.finishedMatchFilterAry.clear();
                if (OddsController.finishedAsiaMatch != null)
                {
                    OddsController.finishedAsiaMatch.clear();
                }
                if (OddsController.finishedEuropeMatch != null)
                {
                    OddsController.finishedEuropeMatch.clear();
                }
                if (OddsController.finishedSizeMatch != null)
                {
                    OddsController.finishedSizeMatch.clear();
                }
                if (OddsController.finishedOddsVector != null)
                {
                    OddsController.finishedOddsVector.clear();
                }
            }
            else
            {// 赛程
                if (AnalyticController.fixtureCupAry != null)
                {
                    AnalyticController.fixtureCupAry.clear();
                }
                if (AnalyticController.fixtureMatchAry != null)
                {
                    AnalyticController.fixtureMatchAry.clear();
                }
                if (AnalyticController.fixtureMatchFilterAry != null)
                {
                    AnalyticController.fixtureMatchFilterAry.clear();
                }
                if (OddsController.fixtureAsiaMatch != null)
                {
                    OddsController.fixtureAsiaMatch.clear();
                }
                if (OddsController.fixtureSizeMatch != null)
                {
                    OddsController.fixtureSizeMatch.clear();
                }
                if (OddsController.fixtureEuropeMatch != null)
                {
                    OddsController.fixtureEuropeMatch.clear();
                }
                if (OddsController.fixtureOddsVector != null)
                {
                    OddsController.fixtureOddsVector.clear();
                }
            }
            // 清除UI
            if (slvScoreList != null)
            {
                slvScoreList.refresh();// 必须
            }
            if (olvOddsList != null)
            {
                olvOddsList.reFlashDataForThread();
            }
            break;
        case 11:
            // The full refresh used when no odds were loaded.
            refresh();
            break;
        case 12:
            getAllFail(NetEvent.HANDLER_SERVICEERROR);
            onScoreListLoad();
            dismissWaitDialog();
            if (slvScoreList != null)
            {
                slvScoreList.setFirstLoad(false);
                slvScoreList.refresh();
            }
            if (olvOddsList != null)
            {
                onOddsListLoad();
                olvOddsList.isFirstLoad = false;
                olvOddsList.reFlashData();
            }
            break;
        }
    }
    
    /**
     * Stops refresh and loading states on both lists and shows the tip chosen by the mark.
     */
    private void getAllFail(int mark)
    {
        onScoreListLoad();
        if (olvOddsList != null)
        {
            onOddsListLoad();
        }
        dismissWaitDialog();
        ToastController.AllTip(context, mark);
    }
    
    /**
     * Context used for inflating layouts, starting activities and showing toasts.
     */
    private Context context;
    /**
     * 用于中途取消等待
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        // 当手机按下的是back按键
        hideDropDownMenu();
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            DebugUtil.debug(TAG, "用户取消等待");
            doStopThread();
            dismissWaitDialog();
        }
        return false;
    }
    
    /**
     * Cancels all five handle slots, one per request kind.
     */
    private void doStopThread()
    {
        NetManager.getInstance().cancleRequest(mGetResultSCHandle);
        NetManager.getInstance().cancleRequest(mGetResultODDHandle);
        NetManager.getInstance().cancleRequest(mFixtureSCHandle);
        NetManager.getInstance().cancleRequest(mFixtureOddHandle);
        NetManager.getInstance().cancleRequest(mSetAttentionSetMatch);
    }
    
    /**
     * 启动等待视图
     */
    private void showWaitDialog()
    {
        DebugUtil.debug(TAG, "比分列表不为空:" + (slvScoreList != null ? "Y" : "N") + "|指数列表不为空:"
                + (olvOddsList != null ? "Y" : "N"));
        if (ScoreStatic.FAFviewType == 1)
        {// 比分
            if (slvScoreList == null)
            {
                initScoreList();
                slvScoreList.startLoading();
                slvScoreList = null;
            }
            else
            {
                slvScoreList.startLoading();
            }
        }
        else if (ScoreStatic.FAFviewType == 2)
        { // 指数
            if (olvOddsList == null)
            {
                initOddsList();
                olvOddsList.startLoading();
                olvOddsList = null;
            }
            else
            {
                olvOddsList.startLoading();
            }
        }
    }
    
    /**
     * 关闭等待视图
     */
    private void dismissWaitDialog()
    {
        if (viewType == 1)
        {
            slvScoreList.stopLoading();
        }
        else
        {
            olvOddsList.stopLoading();
        }
    }
    
    private TextView notDataRes;
    
    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh()
    {
        // 直接有数据刷新
        hideDropDownMenu();
        DebugUtil.debug(TAG, "开始刷新");
    
        if (!refreshing)
        {
            DebugUtil.debug(TAG, "开始刷新");
            refreshing = true;
            DebugUtil.debug(TAG, "调用向上刷新");
            getData();
        }
    }
    
    /**
     * Load-more only hides the menu; it fetches nothing.
     */
    @Override
    public void onLoadMore()
    {
        hideDropDownMenu();
    }
    
    /** 比分列表清除更新 */
    private void onScoreListLoad()
    {
        DebugUtil.debug(TAG, "比分列表清除更新状态");
        if (slvScoreList != null)
        {
            slvScoreList.stopRefresh();
            slvScoreList.stopLoadMore();
            slvScoreList.initRefreshTime();
        }
        refreshing = false;
    }
    
    /** 列表移动至顶部 */
    @SuppressLint("NewApi")
    private void scrollToTop()
    {
        if (slvScoreList != null)
        {
            slvScoreList.setSelection(0);
        }
        if (olvOddsList != null)
        {
            olvOddsList.setSelection(0);
        }
    }
    
    /** 指数列表清除更新 */
    private void onOddsListLoad()
    {
        DebugUtil.debug(TAG, "比分列表清除更新状态");
        olvOddsList.stopRefresh();
        olvOddsList.stopLoadMore();
        olvOddsList.initRefreshTime();
        
        refreshing = false;
    }
    
    /**
     * 更新显示数据
     */
    public void refreshList()
    {
        if (ScoreStatic.settingData == null)
        {
            ScoreStatic.settingData = new SettingBean(context);
        }
        if (slvScoreList != null)
        {
            if (ScoreStatic.settingData.getScoreShowOrder() == 1)
            {
                slvScoreList.setShowOrder(true);
            }
            else
            {
                slvScoreList.setShowOrder(false);// 重新刷新头部样式
            }
        }
        // 更新列表显示头部
        if (slvScoreList != null)
        {
            slvScoreList.refresh();// 非常关键，必须要
        }
    }
    
    /**
     * On a press while the menu is visible, the touch point is compared with the menu's global
     * visible rectangle and the menu closes when it lies outside; returning false lets the event
     * continue normally.
     */
    @Override
    public boolean onDispatchTouchEvent(MotionEvent event)
    {
        // Check if we've dropped down and touched outside. If so, close it.
        if (event.getAction() == MotionEvent.ACTION_DOWN && ddmFinishedDropMenu != null
                && ddmFinishedDropMenu.isVisiable())
        {
            Rect rect = new Rect();
            int x = (int)event.getX();
            int y = (int)event.getY();
            ddmFinishedDropMenu.getGlobalVisibleRect(rect);
            if (!rect.contains(x, y))
            {
                // We outside, Close please.
                ddmFinishedDropMenu.hideMenu();// 隐藏窗口
            }
        }
        return false;
    }
    
    @Override
    public void onClickScoreList(String TAG)
    {
        
    }
    
    /**
     * Logs a click event whose name is prefixed by page type and ends with the passed tag.
     */
    @Override
    public void onClickLinear(String TAG)
    {
        if (FaftType == 0)
        {
            DebugUtil.mobClickEvent(context, "AFinish_llTwoMain_" + TAG);
        }
        else
        {
            DebugUtil.mobClickEvent(context, "AFixture_llTwoMain_" + TAG);
        }
    }
    
    // 获取球队关注ID
    private void getAttention()
    {
        String newAttentionsStr = "";
        if (ScoreStatic.settingData != null)
        {
            if (ScoreStatic.settingData.getAttentionStr().length() > 0)
            {
                newAttentionsStr = ScoreStatic.settingData.getAttentionStr();
            }
        }
        if (newAttentionsStr != null && !newAttentionsStr.equals(""))
        {
            HashMap<String, Boolean> tempMap = new HashMap<String, Boolean>();
            String str = newAttentionsStr;
            String[] attentions = str.split(";");
            for (int i = 0; i < attentions.length; i++)
            {
                tempMap.put(attentions[i], true);
            }
            if (AttentionController.attentionMap == null)
            {
                AttentionController.attentionMap = new HashMap<String, Boolean>();
            }
            AttentionController.attentionMap.clear();
            AttentionController.attentionMap = (HashMap<String, Boolean>)tempMap.clone();
            
            tempMap.clear();
        }
        attentTrue = false;
        getFixture();
    }
    
    /**
     * The message carries the match id in obj and the requested state in arg1 (1 follow, 0
     * unfollow); the 106 failure handler reads both back.
     */
    private void connectAndSetAttentionList(boolean isState)
    {
        if (attentionMatchId.length() > 0)
        {
            Message msg = Message.obtain();
            if (msg == null)
            {
                msg = new Message();
            }
            msg.obj = attentionMatchId;
            msg.arg1 = 0;
            if (isState)
            {
                msg.arg1 = 1;
            }
            NetManager.getInstance().cancleRequest(mSetAttentionSetMatch);
            AttentionSetMatch asm = new AttentionSetMatch(FinishedEventBg.class, 106,
                    msg);
            mSetAttentionSetMatch = NetManager.getInstance().addRequest(asm, NetPriority.hight);
        }
    }
    
    // 关注点击
    @Override
    public void onAttentionClick(AttentionLinear attentionLinear)
    {
        attentionMatchId = attentionLinear.getMatchId();
        DebugUtil.debug(TAG, "attentionMatchId:" + attentionMatchId);
        if (attentionLinear.isState())
        {// 关注打开
            DebugUtil.mobClickEvent(context, "AFixture_list_setAttention_on");
        }
        else
        {
            DebugUtil.mobClickEvent(context, "AFixture_list_setAttention_off");
        }
        AttentionController.putAttention(attentionMatchId, attentionLinear.isState());// 关注或非关注
        String attentionString = AttentionController.getSetAttentionStr();
        if (ScoreStatic.settingData != null)
        {
            ScoreStatic.settingData.setAttentionStr(context, attentionString);
        }
    }
    
    /**
     * 记录上次设置的时间
     */
    Calendar calendar = null;
    
    /**
     * Calendar months count from 0, so the month from todayDateTime is reduced by one: month 3
     * becomes index 2.
     */
    private void initDpDialog()
    {
        if (ScoreStatic.todayDateTime != null)
        {
            int today = ScoreStatic.today;
            
            int month = ScoreStatic.todayDateTime.getMonth();
            int year = ScoreStatic.todayDateTime.getYear();
            
            DebugUtil.debug(TAG, "cdyTime初始话日历的时间:" + year + "-" + month + "-" + today);
            calendar = Calendar.getInstance();
            calendar.set(year, month - 1, today);
            
            DpDialog = new DatePickerDialog(context, R.style.DateDialog);
            DpDialog.initDatePicker(calendar);
        }
    }
    
    /**
     * 打开日期选择器
     * 
     */
    public void openDatePickerDialog()
    {
        initDpDialog();
        if (DpDialog != null)
        {
            DpDialog.showDatePicker(calendar);
        }
    }
    
    /**
     * Dismisses only a dialog that exists and is showing.
     */
    public void closeDatePickerDialog()
    {
        if (DpDialog != null && DpDialog.isShowing())
        {
            DpDialog.dismiss();
        }
    }
    
    /**
     * Rebuilds menus, date indexes and tabs after FaftType changes so their toolbar ids follow the
     * new page type.
     */
    private void getDatechangeInit()
    {
        DebugUtil.debug(TAG, "viewType" + viewType);
        if (ScoreStatic.allIsShowTopAndDrop)
        {
            initTopMenu();
            initDropDownMenu();
        }
        setData();
        initTabMenu();
        
    }
    
    /**
     * Menus are rebuilt only when the page type changes. Both lists are dropped so showView builds
     * new ones and fetches, and Datechange runs first so that fetch uses the new date.
     */
    public void changeDate(String Date, int Type)
    {
        DebugUtil.debug(TAG, "日期改变,旧识别:" + FaftType + " 新识别:" + Type);
        if (FaftType != Type)
        {
            FaftType = Type;
            getDatechangeInit();
        }
        slvScoreList = null;
        olvOddsList = null;
        Datechange(Date);// 先设置参数
        
        showView(viewType);// 后选中并显示视图
    }
    
    /**
     * Stores the drawer that onTopMenuClick opens.
     */
    public void setDlMain(DrawerLayout dlMain)
    {
        this.dlMain = dlMain;
    }
    
    /**
     * Uses reflection to end a running fling: an OddsListView is first unwrapped to the inner list
     * held in StickyListHeadersListView's mList, then endFling is called on AbsListView's fling
     * runnable. Any failure, including no runnable, is printed and ignored.
     */
    private void stopScroll(View v)
    {
        try
        {
            if (v instanceof OddsListView)
            {
                Field temp = StickyListHeadersListView.class.getDeclaredField("mList");
                temp.setAccessible(true);
                v = (View)temp.get(v);
            }
            Field mFlingField;
            mFlingField = AbsListView.class.getDeclaredField("mFlingRunnable");
            mFlingField.setAccessible(true);
            Method mFlingMethod = mFlingField.getType().getDeclaredMethod("endFling");
            mFlingMethod.setAccessible(true);
            mFlingMethod.invoke(mFlingField.get(v));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
}
