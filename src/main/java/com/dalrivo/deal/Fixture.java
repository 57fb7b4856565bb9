/*
 * Runs the fixture screen: it inflates a layout into the host SDK's main container, offers seven
 * consecutive dates, and loads leagues and matches, per-company odds, score-list odds and the
 * attention list over the network. getFixture is the central dispatcher. Each call inspects shared
 * static state in AnalyticController, OddsController and AttentionController plus the pending
 * flags attentTrue, scoreOddsTrue, oddsTure and isAllOddS, then either sends the next request or
 * posts a FixtureEventUi. Replies arrive as FixtureEventBg on a background thread, are parsed, and
 * call getFixture again, so a load is a chain of steps that ends when event type 6 or 9 redraws
 * the lists on the main thread. The constructor must run first, since it registers on the event
 * bus and resets the shared company selections.
 */
package com.dalrivo.deal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.rennovex.common.AnalyticHelper;
import com.telvitra.R;
import com.rennovex.common.SortHelper;
import com.dalrivo.beans.OddsBean;
import com.dalrivo.beans.SettingBean;
import com.dalrivo.beansevent.FixtureEventBg;
import com.dalrivo.beansevent.FixtureEventUi;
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
import com.dalrivo.dialog.ListForOneDialog;
import com.dalrivo.network.NetManager;
import com.dalrivo.network.NetPriority;
import com.dalrivo.network.interfaces.AttentionSetMatch;
import com.dalrivo.network.interfaces.FixtureOdds;
import com.dalrivo.network.interfaces.FixtureSC;
import com.dalrivo.network.NetEvent;
import com.dalrivo.poster.eventbus.Subscribe;
import com.dalrivo.poster.eventbus.ThreadMode;
import com.dalrivo.safety.Option;
import com.dalrivo.ui.ADropDownMenuView;
import com.dalrivo.ui.AttentionLinear;
import com.dalrivo.ui.DropDownMenuView;
import com.dalrivo.ui.LiveScoreListView;
import com.dalrivo.ui.OddsListView;
import com.dalrivo.ui.SevenSdkView;
import com.dalrivo.ui.TabMenuView;
import com.dalrivo.ui.TopMenuView;
import com.dalrivo.ui.XHListView;
import com.dalrivo.ui.XListView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class Fixture implements View.OnClickListener, TopMenuView.OnTopMenuClickListener,
        DialogInterface.OnKeyListener, TabMenuView.OnTabMenuClickListener, XListView.IXListViewListener,
        LiveScoreListView.OnAttentionClickListener, LiveScoreListView.OnScoreListItemClick,
        OddsListView.OnOddsListItemClickListener, ADropDownMenuView.OnDropDownMenuClickListener,
        AMainBaseActivity.OnMainDispatchTouchEvent {


    /**
     * Log tag used by most debug output in this class.
     */
    private final String TAG = "xy-FixtureActivity:";
    /**
     * Second log tag, used only where the successfully loaded date index is saved or restored.
     */
    private final String tag = "zd-FixtureActivity";
    private Context context;
    /**
     * Host view that supplies the main content container, the wait dialog and the stored sort
     * preference under spIndexFixture.
     */
    private SevenSdkView SevenSdk;

    /**
     * Root of the inflated fixture layout; every child view of this screen is looked up from it,
     * so it must be set before any init method that calls findViewById.
     */
    private FrameLayout llFixture;
    /* 全局菜单 */
    private TopMenuView tmvFixtureMenu;
    /* 下拉选择框菜单 */
    private DropDownMenuView ddmFixtureDropMenu;
    /*********联赛日期框*******/
    private String[] fixtureDateList = new String[7];
    /**
     * Parallel to fixtureDateList: entry i holds the DateTime for the string at index i, so a
     * selected index can be turned into a date without parsing.
     */
    private Vector<DateTime> fixtureDateTimeList = new Vector<DateTime>();
    /**
     * Currently selected fixture date, shared statically; Datechange compares a new pick against
     * its time to decide whether to reload.
     */
    public static DateTime fixtureCurDate;
    /**
     * Index of the selected day within the seven-day list; requests send it plus one, so the first
     * day goes out as 1.
     */
    private int fixtureDateIndex = 0;
    /**
     * Index of the last day whose load reached the final render (UI event 6); a failed request
     * rolls fixtureDateIndex back to it.
     */
    private int lastFixtureDateIndex = 0;
    private ListForOneDialog listForOneDialog;
    /*****赛程比分比分***********/
    private LinearLayout llFixtureMatchMain;
    private LiveScoreListView slvFixtureScoreList;
    /**
     * Handle of the pending league request (code 133), kept so a new request or the back key can
     * cancel it.
     */
    private int mFixtureSCHandle;
    /**
     * Handle shared by the score-odds (129) and per-company odds (112) requests, so starting
     * either cancels a pending one of the other kind.
     */
    private int mFixtureOddHandle;
    /**
     * Counts failed attention-list replies (code 105); once it passes 2 and no toggle is pending,
     * an empty attention map is created.
     */
    private int readAttentionCount = 0;
    /*****赛程指数比分***********/
    private boolean attentTrue = false;
    /**
     * Set when a per-company odds reply reports completion (result 1); it makes getFixture post UI
     * event 9 instead of the final render.
     */
    private boolean isAllOddS = false;
    /**
     * 1 while the score list is shown, 2 while the odds list is shown; company changes and
     * odds-type edits are routed by it.
     */
    public int viewType = 1;
    private TabMenuView tmvFixtureTab;
    /* 职称显示赛程比分列表 */
    private Vector<OddsBean> fixtureOddsAry = new Vector<OddsBean>();
    /**
     * Cleared and dropped together with fixtureOddsAry whenever the date changes.
     */
    private Map<String, Integer> fixtureOddsIndexAry = new HashMap<String, Integer>();
    private OddsListView olvOddsList;
    /**
     * Pending flag for the per-company odds loop; getFixture starts newparsecom only while it is
     * true and odds are enabled.
     */
    private boolean oddsTure = false;
    /**
     * Pending flag for score-list odds; getFixture sends request 129 only while it is true, and a
     * successful parse clears it.
     */
    private boolean scoreOddsTrue = false;
    private LinearLayout llFixtureOddsMain = null;
    /**
     * Handle of the pending set-attention request (code 106), cancelled before a new one is sent
     * and on the back key.
     */
    private int mSetAttentionSetMatch;
    /**
     * Date index wanted from the network; -1 means not set yet. setfixtureData reconciles it with
     * fixtureShowDateIndex.
     */
    private int fixtureConnectionDateIndex = -1;
    /**
     * Date index whose data is on screen; -1 means not set yet.
     */
    private int fixtureShowDateIndex = -1;
    /**
     * Guards pull-to-refresh so a second onRefresh does nothing until onScoreListLoad or
     * onOddsListLoad clears it.
     */
    private boolean refreshing = false;
    /**
     * Match id of the last attention toggle. A non-empty value changes how attention-list replies
     * and failures are handled.
     */
    private String attentionMatchId = "";

    /**
     * Resets shared fixture and company state, builds the seven selectable dates, registers for
     * events, builds the views and starts the first load; the steps depend on this order.
     */
    public Fixture(Context context, SevenSdkView sevenSdk) {
        super();
        this.context = context;
        this.SevenSdk = sevenSdk;
        // The base date is created on demand, because the date list below is derived from it.
        if (ScoreStatic.fixtureDate == null) {
            ScoreCommon.initFixtureDate("");
        }
        /** 清空赛程列表信息 **/
        if (AnalyticController.fixtureCupAry != null) {
            // Emptying the shared league and match lists forces getFixture to request fresh
            // leagues for this screen.
            AnalyticController.fixtureCupAry.clear();
        }
        if (AnalyticController.fixtureMatchAry != null) {
            AnalyticController.fixtureMatchAry.clear();
        }
        ScoreStatic.fixtureSelectAll = true;
        /** 清空赛程比分指数公司列表 **/
        OddsController.fixtureScoreCompanyInt = 0;
        OddsController.fixtureScoreCompanyStr = "";
        OddsController.fixtureCompanyStr = "";
        OddsController.fixtureCompanySelected = new SparseArray<>();
        OddsController.fixtureScoreOddsTypeInt = 1;
        OddsController.fixtureOddsTypeInt = 1;
        fixtureCurDate = ScoreStatic.fixtureDate;
        // Day 0 is the base date itself; the six following days are added below.
        fixtureDateList[0] = ScoreStatic.fixtureDate.toString("Y-M-D");
        fixtureDateTimeList.add(ScoreStatic.fixtureDate);

        // Each loop pass adds one calendar day, so index i is i days after the base date;
        // GregorianCalendar rolls month and year ends over.
        Calendar cal = new GregorianCalendar();
        cal.setTime(new Date(ScoreStatic.fixtureDate.getTime()));
        SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd");
        for (int i = 1; i < 7; i++) {
            cal.add(Calendar.DATE, 1);
            fixtureDateList[i] = myFormatter.format(cal.getTime());
            fixtureDateTimeList.add(new DateTime(fixtureDateList[i]));
        }
        // Registration happens before any request is sent, so no reply can arrive without a
        // subscriber.
        ScoreStatic.eventBus.register(this);

        // Company selection is checked and initialised under a write lock on the shared company
        // list; the lock is released right after.
        OddsController.oddsCompanyAry.start(Option.write);
        OddsController.checkOddsCompany();
        OddsController.initFixtureScoreSelectCompany();
        OddsController.oddsCompanyAry.end();
        // The layout must be inflated before it is attached to the container and before any child
        // view is looked up.
        initLiveScoreView();
        showLiveScoreView();
        /** 判断是否显示上、下拉框 */
        if (ScoreStatic.allIsShowTopAndDrop) {
            /** 初始化菜单 */
            initTopMenu();
            /** 初始化下拉框 */
            initDropDownMenu();
        }
        //设置联赛赛程的日期
        setfixtureData();
        // showView(1) builds the score list inside llFixture, and getData then starts the load
        // chain that fills it.
        initTabMenu();
        showView(viewType);
        getData();
    }

    /**
     * @Title: initLiveScoreView
     * @Description: TODO(即时比分加载)
     * @return void 返回类型
     */
    private void initLiveScoreView() {
        // Inflates the fixture layout, registers this class as its click listener and paints it
        // with the skin's list background color.
        LayoutInflater vi = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null root, LayoutInflater ignores attachToRoot and returns the inflated view
        // itself.
        llFixture = (FrameLayout) vi.inflate(R.layout.sevenm_main_fixture,
                null, true);
        if (llFixture == null) {
            DebugUtil.debug(TAG, "llFixture==null");
        } else {
            llFixture.setOnClickListener(this);
            llFixture.setBackgroundColor(ScoreStatic.skinController
                    .getSkinColor(R.color.tab_list_bg));
        }
    }

    /**
     * @Title: showLiveScoreView
     * @Description: TODO(加载即时比分面板)
     * @return void 返回类型
     */
    public void showLiveScoreView() {
        // 释放主面板中的View
        DebugUtil.error(TAG, "即时比分内容 llLiveScore："
                + ((llFixture != null) ? "不为空" : "为null") + "--slvLiveScoreList:"
                + ((slvFixtureScoreList != null) ? "不为空" : "为null")
                + "--llLiveScoreMain:"
                + ((slvFixtureScoreList != null) ? "不为空" : "为null"));
        // Replaces whatever the SDK's main content container holds with this screen's root,
        // filling the whole container.
        ViewGroup fmVG = (ViewGroup) SevenSdk
                .findViewById(R.id.SDK_llMainContent);
        fmVG.removeAllViews();
        fmVG.addView(llFixture, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));

    }

    /**
     * @Title: initMain
     * @Description: TODO(初始化比分和指数显示面板)
     * @return void 返回类型
     */
    private void initMain() {
        // Looks up the score container before initScoreList, because initScoreList attaches the
        // list to it through resetSoreList.
        llFixtureMatchMain = (LinearLayout) llFixture
                .findViewById(R.id.llFixtureMatchMain);
        initScoreList();
    }

    /**
     * @Title: refresh
     * @Description: TODO(比分和指数的刷新)
     * @return void 返回类型
     */
    public void refresh() {

        // Sorts and redraws, ends any refresh animation, closes the wait dialog and scrolls to the
        // top: the same steps as UI event 6, without saving the loaded date index.
        refreshData(true);
        onScoreListLoad();
        if (olvOddsList != null) {
            onOddsListLoad();
        }
        SevenSdk.dismissWaitDialog();
        scrollToTop();
    }

    /*
	 * 设置参数
	 */
    private void setCurrentSort(boolean currentSort) {
        // Stores the ordering choice under the fixture key; true ranks by league, false by time
        // and status (see refreshData).
        SevenSdk
                .setMatchRankBy(currentSort, SevenSdk.spIndexFixture);
    }

    /**
     * @Title: ChangeCurrentSort
     * @Description: TODO(排序)
     * @return void 返回类型
     */
    public void ChangeCurrentSort() {
        // Inverts the stored ordering and redraws with sorting.
        if (SevenSdk.getMatchRankBy(SevenSdk.spIndexFixture)) {
            setCurrentSort(false);
        } else {
            setCurrentSort(true);
        }
        refreshData(true);
    }

    /**
     * @Title: startFilter
     * @Description: TODO(启动筛选页面)
     * @return void 返回类型
     */
    public void startFilter() {
        // Opens the filter screen with type 4, the same value the drop-down filter entry sends.
        Bundle b = new Bundle();
        b.putInt("type", 4);
        Intent intent = new Intent(ScoreStatic.FILTER_NAME
                + "FilterActivity");
        intent.putExtras(b);
        context.startActivity(intent);
    }

    /**
     * @Title: editOddsType
     * @Description: TODO(更改指数类型)
     * @param oddsType 指数类型，小于等于0时不修改
     * @return void 返回类型
     */
    private void editOddsType(int oddsType) {

        // A positive type is stored for the list that is showing: the score list's type when
        // viewType is 1, otherwise the odds list's. Zero or less keeps the stored types, so
        // onComResult passes -1 to only reapply them.
        if (oddsType > 0) {
            if (viewType == 1) {
                OddsController.fixtureScoreOddsTypeInt = oddsType;
            } else {
                OddsController.fixtureOddsTypeInt = oddsType;
            }
        }
        // Settings are saved even when no type changed.
        ScoreStatic.settingData.save(context);
        // Only the visible list gets the type pushed to it; the other picks its type up when it is
        // redrawn.
        if (viewType == 1 && slvFixtureScoreList != null) {
            slvFixtureScoreList
                    .setOddsType(OddsController.fixtureScoreOddsTypeInt);
        }

        if (viewType == 2 && olvOddsList != null) {
            olvOddsList
                    .setOddsType(OddsController.fixtureOddsTypeInt);
        }
    }

    /**
     * @Title: getData
     * @Description: TODO(获取数据,对比分和指数面板数据进行初始化)
     * @return void 返回类型
     */
    public void getData() {
        /** 清空赛程列表信息 **/
        if (AnalyticController.fixtureMatchAry != null) {
            // Clearing the match lists makes getFixture's emptiness check fail, so a fresh league
            // request is sent; the league list itself is left alone.
            AnalyticController.fixtureMatchAry.clear();
        }
        if (AnalyticController.fixtureMatchFilterAry != null) {
            AnalyticController.fixtureMatchFilterAry.clear();
        }
        /** 显示等待页面 **/
        showWaitDialog(ScoreLangue.fixture_get_data);
        /** 联网获取当前赛程列表 **/
        if (olvOddsList != null) {
            oddsTure = true;
        }
        getFixture();
    }

    /**
     * 处理公司选择页面返回的结果
     * @param relR 变化类型
     * @param typeR 公司类型
     * @return void 返回类型
     */
    public void onComResult(int relR, int typeR) {
        // Applies the result of the company screen: rel is the kind of change and type the company
        // type; both must be positive for anything but the odds-type refresh at the end.
        ScoreStatic.companyActivityIsStart = false;
        int rel = relR;
        int type = typeR;
        // When both arguments are 0 and the shared change flag is set, the values stored on
        // ScoreStatic are used instead.
        if (ScoreStatic.companyActivityIsChange) {
            if (rel == 0 && type == 0) {
                rel = ScoreStatic.companyActivityRel;
                type = ScoreStatic.companyActivityType;
            }
        }
        DebugUtil.error(TAG, "公司返回数据：type:" + type);
        if (type > 0 && rel > 0) {
            DebugUtil.debug(TAG, "返回变化：" + rel);
            // Score-list odds and odds-list odds keep separate company selections, so the change
            // goes to the handler for the visible view.
            if (viewType == 1) {
                scoreOddsCompanyChange(rel);
            } else {
                oddsCompanyChange(rel);
            }

        }
        // Reapplies the stored odds type to the visible list without changing it.
        editOddsType(-1);
    }

    /**
     * rel 1 or 5 drops all cached odds and reloads; rel 2 or 6 rebuilds the odds list from data
     * already held; rel 4 only reapplies the odds type; other values do nothing.
     */
    private void oddsCompanyChange(int rel) {
        switch (rel) {
            case 1:
            case 5: {

                oddsTure = true;
                if (olvOddsList != null) {
                    olvOddsList.initMyView();
                    olvOddsList
                            .setOddsType(OddsController.fixtureOddsTypeInt);
                }
                /**清空原有指数**/
                if (OddsController.fixtureOddsVector != null) {
                    OddsController.fixtureOddsVector.clear();
                }

                // Each shared match table is cleared inside its write lock, so readers on other
                // threads do not see it half cleared.
                if (OddsController.fixtureAsiaMatch != null) {
                    OddsController.fixtureAsiaMatch.start(Option.write);
                    OddsController.fixtureAsiaMatch.clear();
                    OddsController.fixtureAsiaMatch.end();
                }
                if (OddsController.fixtureEuropeMatch != null) {
                    OddsController.fixtureEuropeMatch.start(Option.write);
                    OddsController.fixtureEuropeMatch.clear();
                    OddsController.fixtureEuropeMatch.end();
                }
                if (OddsController.fixtureSizeMatch != null) {
                    OddsController.fixtureSizeMatch.start(Option.write);
                    OddsController.fixtureSizeMatch.clear();
                    OddsController.fixtureSizeMatch.end();
                }
                /**获取指数**/
                getData();
            }
            break;
            case 2:
            case 6: {
                if (olvOddsList != null) {
                    olvOddsList.initMyView();
                    olvOddsList
                            .setOddsType(OddsController.fixtureOddsTypeInt);
                }
                refreshData(false);
            }
            break;
            case 4: {
                olvOddsList
                        .setOddsType(OddsController.fixtureOddsTypeInt);
            }
            break;
            default:
                break;
        }
    }

    /**
     * rel 1, 5 and 2 update the company label and reload the score-list odds; rel 4 only reapplies
     * the score odds type; other values do nothing.
     */
    private void scoreOddsCompanyChange(int rel) {
        switch (rel) {
            case 1:
            case 5: {
                // The pending flag must be set before getScoreOddsData, or getFixture would skip
                // request 129.
                scoreOddsTrue = true;
                ddmFixtureDropMenu
                        .setCompanyText(OddsController.fixtureScoreCompanyStr);
                getScoreOddsData();
            }
            break;
            case 2: {
                ddmFixtureDropMenu
                        .setCompanyText(OddsController.fixtureScoreCompanyStr);
                scoreOddsTrue = true;
                getScoreOddsData();
            }
            break;
            case 4: {
                if (slvFixtureScoreList != null) {
                    slvFixtureScoreList.setOddsType(OddsController.fixtureScoreOddsTypeInt);
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Drops the held score-list odds, shows the wait dialog and continues the load chain; callers
     * set scoreOddsTrue first so the chain reaches request 129.
     */
    private void getScoreOddsData() {
        cleanFixtureScoreOdds();
        showWaitDialog(ScoreLangue.fixture_score_get_odds_data);
        getFixture();
    }

    /**
     * Clears the shared score-list odds inside their write lock.
     */
    private void cleanFixtureScoreOdds() {
        if (OddsController.fixtureScoreOddsVector != null) {
            OddsController.fixtureScoreOddsVector.start(Option.write);
            OddsController.fixtureScoreOddsVector.clear();
            OddsController.fixtureScoreOddsVector.end();
        }
    }

    @Override
    public void onClick(View v) {
        // Any click on the screen root closes the drop-down menu first.
        hideDropDownMenu();
        // 记录点击时间，防止重复点击
        if (!HasWaitEnoughTime.isOK("Fixture_onClick", 1000)) {
            return;
        }
    }

    /**
     * @Title: initTopMenu
     * @Description: TODO(构建上部菜单)
     * @return void 返回类型
     */
    private void initTopMenu() {
        // Looks up the top menu, makes it visible, centres its toolbar and routes its clicks to
        // onTopMenuClick.
        tmvFixtureMenu = (TopMenuView) llFixture
                .findViewById(R.id.tmvFixtureMenu);
        tmvFixtureMenu.setVisibility(View.VISIBLE);
        if (tmvFixtureMenu == null) {
        }
        tmvFixtureMenu.initData(context);
        tmvFixtureMenu.setCurrentToolbar(Gravity.CENTER);
        tmvFixtureMenu.setOnTopMenuClickListener(this);
    }

    @Override
    public void onTopMenuClick(int vType, View v) {

        // Dispatches by the clicked view's id: refresh reloads, the right drop button toggles the
        // drop-down menu, the cup button opens a web page, and the date button opens the shared
        // date picker.
        int id = v.getId();
        DebugUtil.debug(TAG, "点击菜单，id:" + id);
        if (id == R.id.llLeftBack) {
        } else if (id == R.id.llLeftRefresh) {
            // A manual refresh runs the full reload from the league request on.
            getData();
        } else if (id == R.id.llRightDrop) {
            DebugUtil.mobClickEvent(
                    v.getContext(),
                    "AFixture_topMenu_llRightDrop");
            // The drop button toggles the menu: a second click hides it.
            if (ddmFixtureDropMenu.isVisiable()) {
                hideDropDownMenu();
            } else {
                ddmFixtureDropMenu.showMenu();
            }
        } else if (id == R.id.llRightWorldCup) {
            // The page address is built from language tables indexed by ScoreStatic.LANGUAGE_ID
            // and opened in the web view activity.
            Bundle b = new Bundle();
            b.putString(
                    "url","http://2014."+ ScoreMark.languageUrlStrs[ScoreStatic.LANGUAGE_ID] +
                            "/3g/fixture_" + ScoreMark.languageStrs[ScoreStatic.LANGUAGE_ID] + ".shtml");
            Intent intent = new Intent(ScoreStatic.COMMON_NAME
                    + "AboutUsWebViewActivity");
            intent.putExtras(b);
            context.startActivity(intent);
        } else if (id == R.id.llRightDate) {
            DebugUtil.mobClickEvent(
                    v.getContext(),
                    "AFixture_topMenu_llRightDrop_llDropDownDate");
            // The date picker belongs to a shared object that may be absent; without it the click
            // only records the analytics event.
            if(ScoreStatic.FinAndFix != null){
                ScoreStatic.FinAndFix.openDatePickerDialog();
            }
        }
    }

    /**
     * @Title: initDropDownMenu
     * @Description: TODO(构建下拉菜单)
     * @return void 返回类型
     */
    private void initDropDownMenu() {
        // Looks up the drop-down menu, routes its clicks to onDropDownMenuClick and shows the
        // company button.
        ddmFixtureDropMenu = (DropDownMenuView) llFixture
                .findViewById(R.id.ddmFixtureDropMenu);
        if (ddmFixtureDropMenu == null) {
        }
        ddmFixtureDropMenu.initData(context);
        ddmFixtureDropMenu.setOnDropDownMenuClickListener(this);
        ddmFixtureDropMenu.setCurrentToolbar(Gravity.CENTER);
        // The first label comes from OddsController.scoreCompanyStr; showView(1) later replaces it
        // with the fixture score company when scoreListShowType is 1.
        ddmFixtureDropMenu
                .setCompanyText(OddsController.scoreCompanyStr);
        // The sort icon starts from the stored ordering preference.
        ddmFixtureDropMenu.switchSortIco(SevenSdk.getMatchRankBy(SevenSdk.spIndexFixture));
        setCompanyBtnShow();
    }

    /**
     * 设置赛程联赛选择按钮显示文字
     */
    public void setCupBtnShowText() {
        // Shows the count of selected leagues over all leagues on the league button, for example 3
        // selected of 10 gives "(3/10)".
        if (ScoreStatic.fixtureCupFilterStr == null || AnalyticController.fixtureCupAry == null)
            return;
        // The filter list is read under its read lock, and the lock is released in both branches
        // below.
        ScoreStatic.fixtureCupFilterStr.start(Option.read);
        // When more leagues are selected than exist, for example 12 against 10, the label is left
        // unchanged.
        if (ScoreStatic.fixtureCupFilterStr.size() > AnalyticController.fixtureCupAry.size()) {
            ScoreStatic.fixtureCupFilterStr.end();
        } else {
            String str = "(" + ScoreStatic.fixtureCupFilterStr.size() + "/" + AnalyticController.fixtureCupAry.size() + ")";
            if (ddmFixtureDropMenu != null) {
                ddmFixtureDropMenu.setCupText(str);
            }
            ScoreStatic.fixtureCupFilterStr.end();
        }
    }

    /**
     * @Title: setCompanyBtnShow
     * @Description: TODO(设置公司显示按钮)
     * @return void 返回类型
     */
    private void setCompanyBtnShow() {
        // Shows the company button on the drop-down menu.
        ddmFixtureDropMenu.showRightCompany();
    }


    @Override
    public void onDropDownMenuClick(int vType, View v) {
        // The menu closes before the click is handled, whichever entry was chosen.
        hideDropDownMenu();
        int id = v.getId();
        DebugUtil.debug(TAG, "点击菜单，id:" + id);
        if (id == R.id.llDropDownOdds) {
            Bundle b = new Bundle();
            DebugUtil.mobClickEvent(
                    v.getContext(),
                    "AFixture_topMenu_llRightDrop_llDropDownOdds");
            // The company screen is told which selection to edit: type 4 for the odds list, type 7
            // for the score list.
            if (viewType == 2) {
                b.putInt("type", 4);
            } else {
                b.putInt("type", 7);
            }
            Intent intent = new Intent(ScoreStatic.COMMON_NAME
                    + "CompanyActivity");
            intent.putExtras(b);
            context.startActivity(intent);
        } else if (id == R.id.llDropDownOptional) {
            DebugUtil.mobClickEvent(
                    v.getContext(),
                    "AFixture_topMenu_llRightDrop_llDropDownOptional");
            Bundle b = new Bundle();
            b.putInt("type", 4);
            Intent intent = new Intent(ScoreStatic.COMMON_NAME
                    + "FilterActivity");
            intent.putExtras(b);
            context.startActivity(intent);
        } else if (id == R.id.llDropDownOrder) {
            // Inverts the stored ordering, updates the sort icon, saves the new value and redraws
            // with sorting.
            boolean isReankByType = SevenSdk.getMatchRankBy(SevenSdk.spIndexFixture);
            if(isReankByType){
                isReankByType = false;
            }else {
                isReankByType = true;
            }
            ddmFixtureDropMenu.switchSortIco(isReankByType);
            SevenSdk.setMatchRankBy(isReankByType, SevenSdk.spIndexFixture);
            refreshData(true);
        }

    }

    //联赛时间的更换
    public void Datechange(String Date) {
        // Replaces the per-company odds cache, so after a date change each company's odds are
        // fetched again.
        if (OddsController.fixtureOddsVector != null) {
            DebugUtil.debug(TAG, "cdyfix 选择日期，重置fixtureOddsVector");
            OddsController.fixtureOddsVector = new SparseArray<>();
        }
        DebugUtil.debug(TAG, "当前选择：" + Date);
        DateTime dt = new DateTime(Date);
        DebugUtil.debug(TAG, "cdyDate选择：" + dt.getTime() + "旧日期:" + fixtureCurDate.getTime());
        // Nothing is reloaded when the chosen date has the same time as the current one.
        if (dt.getTime() != fixtureCurDate.getTime()) {
            if (AnalyticController.fixtureCupAry != null) {
                AnalyticController.fixtureCupAry.clear();
            }
            if (AnalyticController.fixtureMatchAry != null) {
                AnalyticController.fixtureMatchAry.clear();
            }
            // The odds lists of the old date are emptied and dropped, but only if they hold
            // entries.
            if (fixtureOddsAry != null && fixtureOddsAry.size() > 0) {
                fixtureOddsAry.clear();
                fixtureOddsAry = null;
            }
            if (fixtureOddsIndexAry != null && fixtureOddsIndexAry.size() > 0) {
                fixtureOddsIndexAry.clear();
                fixtureOddsIndexAry = null;
            }
            DebugUtil.error(TAG, "选择了不同的日期，开始刷新数据");
            showWaitDialog(ScoreLangue.fixture_get_data);
            // Marks all leagues as selected and score-list odds as pending, then starts the load
            // chain at the league request.
            ScoreStatic.fixtureSelectAll = true;
            scoreOddsTrue = true;
            getFixture();
        }

    }

    /**
     * @Title: hideDropDownMenu
     * @Description: TODO(隐藏下拉菜单)
     * @return void 返回类型
     */
    private void hideDropDownMenu() {
        // Without the drop-down menu (flag off) there is nothing to hide.
        if (ScoreStatic.allIsShowTopAndDrop) {
            ddmFixtureDropMenu.hideMenu();
        }
    }

    /**
     * @Title: initTabMenu
     * @Description: 构建底部菜单
     * @return void 返回类型
     */
    private void initTabMenu() {
        tmvFixtureTab = (TabMenuView) llFixture
                .findViewById(R.id.tmvFixtureTab);
        // With odds disabled the bottom tab bar is hidden and gets no click listener, so the
        // screen stays on the score list.
        if (!ScoreStatic.allIsShowOdd) {
            tmvFixtureTab.setVisibility(View.GONE);
        } else {
            if (tmvFixtureTab == null) {
            }
            tmvFixtureTab.initData(context);
            tmvFixtureTab.setCurrentToolbar(Gravity.CENTER);
            tmvFixtureTab.setOnTabMenuClickListener(this);
        }

    }

    @Override
    public void onTabMenuClick(int viewType, View v) {
        hideDropDownMenu();
        int id = v.getId();
        if (id == R.id.llOneMain) {
            DebugUtil.mobClickEvent(
                    v.getContext(),
                    "AFixture_tabMenu_llOneMain");
            showView(1);
        } else if (id == R.id.llTwoMain) {
            DebugUtil.mobClickEvent(
                    v.getContext(),
                    "AFixture_tabMenu_llTwoMain");
            showView(2);
        }
    }

    /**
     * @Title: showView
     * @Description: 切换显示当前列表
     * @param viewType 1为比分，2为指数
     * @return void 返回类型
     */
    private void showView(int viewType) {
        // Shows the score list (1) or the odds list (2); other values change nothing.
        switch (viewType) {
            /*比分*/
            case 1:
                // scoreListShowType 1 shows the company button labelled with the score-list
                // company; type 2 hides it.
                if (ScoreStatic.scoreListShowType == 1) {
                    if (ScoreStatic.allIsShowTopAndDrop) {
                        ddmFixtureDropMenu.showRightCompany();
                        ddmFixtureDropMenu
                                .setCompanyText(OddsController.fixtureScoreCompanyStr);
                    }
                } else if (ScoreStatic.scoreListShowType == 2) {
                    if (ScoreStatic.allIsShowTopAndDrop) {
                        ddmFixtureDropMenu.hideRightCompany();
                    }
                }
                showMatch();
                break;
            /*指数*/
            case 2:
                // The odds view always needs the company button.
                if (ScoreStatic.allIsShowTopAndDrop) {
                    ddmFixtureDropMenu.showRightCompany();
                }
                showOdds();
                break;
            default:
                break;
        }
    }

    /**
     * @Title: showMatch
     * @Description: 切换显示比分列表
     * @return void 返回类型
     */
    private void showMatch() {

        // The container and the list are created on first use only, so switching views does not
        // rebuild them.
        if (llFixtureMatchMain == null) {
            llFixtureMatchMain = (LinearLayout) llFixture
                    .findViewById(R.id.llFixtureMatchMain);
        }
        // A newly built score list has no odds yet, so score-list odds are marked pending.
        if (slvFixtureScoreList == null) {
            scoreOddsTrue = true;
            initScoreList();
        }
        if (llFixtureMatchMain != null) {
            llFixtureMatchMain.setVisibility(View.VISIBLE);
        }
        if (llFixtureOddsMain != null) {
            llFixtureOddsMain.setVisibility(View.GONE);
        }
        // viewType is updated last; editOddsType and onComResult route by it.
        viewType = 1;
    }

    /**
     * @Title: initScoreList
     * @Description: 初始化比分列表
     * @return void 返回类型
     */
    private void initScoreList() {
        // Inflates the score list, attaches it to the score container and sets its mode, listeners
        // and display options.
        LayoutInflater li = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        slvFixtureScoreList = (LiveScoreListView) li.inflate(
                R.layout.sevenm_live_score_list_view, null, true);
        DebugUtil.debug(TAG, "slvFixtureScoreList==null");
        slvFixtureScoreList.setBackgroundColor(ScoreStatic.skinController
                .getSkinColor(R.color.tab_list_bg));
        // llFixtureMatchMain must already be found, because resetSoreList attaches the list to it.
        resetSoreList();
        slvFixtureScoreList.initData(context, null, false, -1);
        // Mode 4 is the same value this class passes to OddsController.setOddsList and
        // analyticOdds for this screen.
        slvFixtureScoreList.switchType(4);
        slvFixtureScoreList.setXListViewListener(this);
        slvFixtureScoreList.setOnAttentionClickListener(this);
        slvFixtureScoreList.setShowAttention(false);
        // Odds and order columns are shown when the matching setting equals 1; without settings
        // the list keeps its defaults.
        if (ScoreStatic.settingData != null) {
            slvFixtureScoreList
                    .setShowOdds(ScoreStatic.settingData
                            .getScoreShowOdds() == 1);
            slvFixtureScoreList
                    .setShowOrder(ScoreStatic.settingData
                            .getScoreShowOrder() == 1);
        }


        DebugUtil.debug(TAG, "比分列表初始化");
    }

    /**
     * @Title: resetSoreList
     * @Description: 比分列表重绘
     * @return void 返回类型
     */
    private void resetSoreList() {
        // Empties the score container and adds the score list, filling it with weight 1.
        llFixtureMatchMain.removeAllViews();
        llFixtureMatchMain.addView(slvFixtureScoreList,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 1));
    }

    /**
     * @Title: getFixture
     * @Description: 获取赛程数据
     * @return void 返回类型
     */
    public void getFixture() {
        // A host SDK that requires verification but has not passed it gets UI event 10, which
        // clears all data, and no request is sent.
        if (ScoreStatic.settingData.isHost_isSDK() && !ScoreStatic.settingData.isHost_Verification()) {// 需要校验，但未校验
            FixtureEventUi ui = new FixtureEventUi();
            ui.type = 10;
            ScoreStatic.eventBus.post(ui);
            return;
        }
		/*
		 * 没有联赛数据时联网获取
		 */
        if (AnalyticController.fixtureCupAry == null
                || AnalyticController.fixtureCupAry.size() <= 0
                || AnalyticController.fixtureMatchAry == null
                || AnalyticController.fixtureMatchAry.size() <= 0
                || AnalyticController.fixtureMatchFilterAry == null
                || AnalyticController.fixtureMatchFilterAry.size() <= 0) {
            connectAndGetCup();
            // With an odds company and type already chosen, the odds loop and the attention reload
            // are marked pending for the steps after the league reply.
            if (OddsController.fixtureCompanyStr.length() > 0 &&
                    OddsController.fixtureOddsTypeInt > 0) {
                //初始化赛程指数面板数据
                oddsTure = true;
                attentTrue = true;
            }
        } else {
			/*有联赛列表，展示关注数据*/
            if (AttentionController.attentionMap == null || attentTrue) {
                getAttention();
            } else {
				/*有比分指数*/
                if (OddsController.fixtureScoreCompanyStr.length() > 0
                        && OddsController.fixtureScoreCompanyInt > 0
                        && scoreOddsTrue) {
                    DebugUtil.debug(TAG, "赛程比分指数");
                    connectAndGetFixtureScoreOdds();
                } else if (OddsController.fixtureCompanyStr.length() > 0 &&
                        OddsController.fixtureOddsTypeInt > 0 && oddsTure
                        && oddsTure
                        && ScoreStatic.allIsShowOdd) {
                    DebugUtil.debug(TAG, "赛程指数");
                    // iscomreset is set before the loop starts; newparsecom clears it when it
                    // sends a company request.
                    OddsController.iscomreset = true;
                    newparsecom();
                } else if (isAllOddS) {
                    FixtureEventUi ui = new FixtureEventUi();
                    ui.type = 9;
                    ScoreStatic.eventBus.post(ui);
                } else {
                    // Nothing is pending, so UI event 6 saves the date index and draws the final
                    // lists.
                    FixtureEventUi ui = new FixtureEventUi();
                    ui.type = 6;
                    ScoreStatic.eventBus.post(ui);
                }
            }
        }
    }

    /**
     * @Title: refreshData
     * @Description: TODO(刷新数据)
     * @param isSort 是否先排序
     * @return void 返回类型
     */
    public void refreshData(boolean isSort) {
        // Optionally sorts the filtered matches, then pushes matches and odds to whichever lists
        // exist and updates the league button count.
        if (isSort) {
            // 对数据进行排序
            if (SevenSdk.getMatchRankBy(SevenSdk.spIndexFixture)) {
                if (AnalyticController.fixtureMatchFilterAry != null && AnalyticController.fixtureCupAry != null) {
                    AnalyticController.fixtureMatchFilterAry = SortHelper.getAllSort(AnalyticController.fixtureMatchFilterAry, AnalyticController.fixtureCupAry);
                }
            } else {
                if (AnalyticController.fixtureMatchFilterAry != null) {
                    AnalyticController.fixtureMatchFilterAry = SortHelper
                            .SortTimeAndStatus(AnalyticController.fixtureMatchFilterAry);
                }
            }
            // The odds list is rebuilt with the same ordering, so both views list matches alike.
            if (olvOddsList != null) {
                DebugUtil.debug(TAG, "数据刷新--排序后刷新指数");
                OddsController
                        .setOddsList(
                                4,
                                olvOddsList, SevenSdk.getMatchRankBy(SevenSdk.spIndexFixture));
            }
        }
        if (slvFixtureScoreList != null) {
            // The SevenSdk monitor is held while the filtered matches are handed to the score
            // list.
            synchronized (SevenSdk) {
                slvFixtureScoreList.updateMatchList(
                        AnalyticController.fixtureMatchFilterAry,
                        SevenSdk.getMatchRankBy(SevenSdk.spIndexFixture),
                        -1, ScoreLangue.fixture_no_data);
            }
            // Score-list odds are read under their write lock while the list copies them.
            OddsController.fixtureScoreOddsVector.start(Option.write);
            slvFixtureScoreList.updateOddsList(OddsController.fixtureScoreOddsVector.getAll(),
                    OddsController.fixtureScoreOddsTypeInt);
            OddsController.fixtureScoreOddsVector.end();
        }
        if (olvOddsList != null) {
            DebugUtil.debug(TAG, "数据刷新--刷新指数列表");
            olvOddsList.updateOddsList(
                    OddsController.fixtureOddsVector,
                    OddsController.fixtureCompanySelected,
                    OddsController.fixtureOddsTypeInt
            );
            /*刷新ada*/
            olvOddsList
                    .setOddsType(OddsController.fixtureOddsTypeInt);
        }
        // The league count on the drop-down button is refreshed after every redraw.
        setCupBtnShowText();
    }

    /**
     * @Title: connectAndGetCup
     * @Description: TODO(联网获取赛程,联赛)
     * @return void 返回类型
     */
    private void connectAndGetCup() {
        // Cancels any pending league request and sends a new one with code 133 and day number
        // fixtureDateIndex + 1; the reply is delivered as FixtureEventBg with requestCode 133.
        NetManager.getInstance().cancleRequest(mFixtureSCHandle);
        FixtureSC Fixsc = new FixtureSC(FixtureEventBg.class,
                133, fixtureDateIndex + 1);
        mFixtureSCHandle = NetManager.getInstance().addRequest(Fixsc,
                NetPriority.hight);
    }

    /**
     * @Title: connectAndGetFixtureScoreOdds
     * @Description: TODO(联网获取赛程比分指数)
     * @return void 返回类型
     */
    private void connectAndGetFixtureScoreOdds() {
        // Sends request 129 for the selected day and the score-list company id, cancelling any
        // pending odds request that shares this handle.
        NetManager.getInstance().cancleRequest(mFixtureOddHandle);
        FixtureOdds Fixodd = new FixtureOdds(FixtureEventBg.class,
                129, fixtureDateIndex + 1, OddsController.fixtureScoreCompanyInt);
        mFixtureOddHandle = NetManager.getInstance().addRequest(Fixodd,
                NetPriority.hight);
    }

    /**
     * @Title: connectAndgetFixtureOdds
     * @Description: TODO(对新接口同一个页面发起多次请求数据处理)
     * @param com1 公司ID
     * @return void 返回类型
     */
    private void connectAndgetFixtureOdds(int com1) {
        // Sends request 112 for one company com1 on the selected day; newparsecom calls it once
        // per company that is not yet cached.
        NetManager.getInstance().cancleRequest(mFixtureOddHandle);
        FixtureOdds Fixodd = new FixtureOdds(FixtureEventBg.class,
                112, fixtureDateIndex + 1, com1);
        mFixtureOddHandle = NetManager.getInstance().addRequest(Fixodd,
                NetPriority.hight);
    }

    /**
     * @Title: showOdds
     * @Description: 转换到显示指数
     * @return void 返回类型
     */
    private void showOdds() {
        // On first use the odds container and list are created, the odds companies are selected,
        // the odds loop is marked pending and the load chain continues; later switches only change
        // visibility.
        if (llFixtureOddsMain == null) {
            DebugUtil.debug(TAG, "初始化指数列表外布局");
            llFixtureOddsMain = (LinearLayout) llFixture
                    .findViewById(R.id.llFixtureOddsMain);
        }
        if (olvOddsList == null) {
            DebugUtil.debug(TAG, "初始化指数列表控件");
            initOddsList();
            OddsController.initFixtureSelectCompany();
            oddsTure = true;
            getFixture();
        }
        if (llFixtureOddsMain != null) {
            llFixtureOddsMain.setVisibility(View.VISIBLE);
        }
        if (llFixtureMatchMain != null) {
            llFixtureMatchMain.setVisibility(View.GONE);
        }
        viewType = 2;
    }

    /**
     * @Title: initOddsList
     * @Description: 初始化指数列表
     * @return void 返回类型
     */
    private void initOddsList() {
        // Inflates the odds list, attaches it to the odds container and starts it with an empty
        // vector.
        LayoutInflater li = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        olvOddsList = (OddsListView) li.inflate(
                R.layout.sevenm_odds_list_view, null, true);
        DebugUtil.debug(TAG, "olvOddsList==null");
        resetOddsList();
        olvOddsList.initData(context, new Vector<>(), false);
        olvOddsList.setOnOddsListItemClickListener(this);
        // The odds list uses a different listener interface, so an adapter forwards its refresh
        // and load-more calls to this class's own handlers.
        olvOddsList.setXListViewListener(new XHListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                Fixture.this.onRefresh();
            }

            @Override
            public void onLoadMore() {
                Fixture.this.onLoadMore();
            }
        });
        DebugUtil.debug(TAG, "指数列表初始化");
    }

    /**
     * @Title: resetOddsList
     * @Description: 指数列表重绘
     * @return void 返回类型
     */
    private void resetOddsList() {
        DebugUtil.debug(TAG, "指数列表控件重绘");
        // Empties the odds container and adds the odds list; llFixtureOddsMain must already be
        // found.
        llFixtureOddsMain.removeAllViews();
        llFixtureOddsMain.addView(olvOddsList,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 1));
    }

    // 同步显示与联网的赛程日期下标，返回是否需要重新联网
    private boolean setfixtureData() {
        // Returns whether a reload is needed. Example: both -1 gives show 0 and connection 0,
        // returning true; connection 3 with show 0 moves show to 3, returning true; equal values
        // return false.
        boolean isNeedAC = true;
        if (fixtureConnectionDateIndex < 0) {
            // An unset connection index adopts a positive shown index; otherwise both start at day
            // 0.
            if (fixtureShowDateIndex > 0) {
                fixtureConnectionDateIndex = fixtureShowDateIndex;
            } else {
                fixtureShowDateIndex = 0;
                fixtureConnectionDateIndex = 0;
            }
        } else {
            if (fixtureConnectionDateIndex > -1
                    && fixtureConnectionDateIndex != fixtureShowDateIndex) {

                fixtureShowDateIndex = fixtureConnectionDateIndex;
            } else {
                DebugUtil.debug(TAG, "当前赛程数据：" + fixtureShowDateIndex
                        + "需要赛程数据时间：" + fixtureConnectionDateIndex);
                isNeedAC = false;
            }
        }
        return isNeedAC;
    }

    // 循环获取各公司指数
    public void newparsecom() {
        // Fetches odds company by company: OddsController.parsedcom indexes comID, cached
        // companies are skipped by advancing parsedcom and recursing, and the first missing one is
        // requested. When parsedcom reaches comcount, UI event 9 is posted. Without companies or
        // an odds type it does nothing.
        if (OddsController.comcount > 0 && OddsController.fixtureOddsTypeInt > 0) {
            DebugUtil.debug(TAG, "cdyfix 已解析的公司数量" + OddsController.parsedcom);
            DebugUtil.debug(TAG, "cdyfix 公司数量" + OddsController.comcount);
            if (OddsController.parsedcom < OddsController.comcount) {
                int com1 = OddsController.comID[OddsController.parsedcom];
                // The cache is created on demand, since Datechange or other code may have replaced
                // it.
                if (OddsController.fixtureOddsVector ==null) {
                    OddsController.fixtureOddsVector = new SparseArray<>();
                }
                // Only one company request is in flight: the reply handler calls newparsecom again
                // (result 2), or a 404 advances parsedcom and continues.
                if (OddsController.fixtureOddsVector.get(com1) == null) {
                    DebugUtil.debug(TAG, "cdyfix 公司" + com1 + "数据为空，去获取");
                    OddsController.iscomreset = false;
                    connectAndgetFixtureOdds(com1);

                } else {
                    DebugUtil.debug(TAG, "cdyfix 公司数据不为空：" + com1);
                    // Example: comcount 3 with companies 0 and 1 cached steps parsedcom from 0 to
                    // 2 by recursion, then requests comID[2].
                    OddsController.parsedcom++;
                    newparsecom();
                }
            } else {
                FixtureEventUi Event=new FixtureEventUi();
                Event.type= 9;
                ScoreStatic.eventBus.post(Event);

            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    private void onEventMainThread(FixtureEventUi event) {

        // Runs on the main thread for UI events posted by the load chain; each type updates views
        // and, for 9, continues the chain.
        switch (event.type) {
            // Type 0 is a request failure; arg carries the tip code shown to the user.
            case 0:
                getAllFail(event.arg);
                break;
            case 1:
                onScoreListLoad();
                break;
            // Type 2 follows a completed attention-list read: the refresh state ends and the wait
            // dialog closes.
            case 2:
                onScoreListLoad();
                SevenSdk.dismissWaitDialog();
                break;
            // Type 3 only redraws the score list.
            case 3:
                slvFixtureScoreList.reFlashData();
                SevenSdk.dismissWaitDialog();
                break;
            // Type 4 is a failure without a message and is shown as a service error.
            case 4: {
                getAllFail(NetEvent.HANDLER_SERVICEERROR);
            }
            break;
            // Type 5 is an odds parse failure: the refresh state ends and a toast shows the
            // parser's result code.
            case 5: {
                onOddsListLoad();
                SevenSdk.dismissWaitDialog();
                ToastController.showMessage(context, ScoreLangue.analytic_odds_error+event.arg, 3, 0);
            }
            break;
            // Type 6 is the end of a successful load: the day index is saved as the fallback for
            // later failures, then lists are sorted, redrawn and scrolled to the top.
            case 6: {
                lastFixtureDateIndex = fixtureDateIndex;
                DebugUtil.debug(tag, "保存读取成功的日期: "+lastFixtureDateIndex);
                refreshData(true);
                onScoreListLoad();
                if (olvOddsList != null) {
                    onOddsListLoad();
                }
                SevenSdk.dismissWaitDialog();
                scrollToTop();
            }
            break;
            // Type 7 is a league reply whose parse returned -1, shown as a no-data toast.
            case 7: {
                onScoreListLoad();
                SevenSdk.dismissWaitDialog();
                ToastController.showMessage(context, ScoreLangue.analytic_no_data_error+event.arg, 3, 0);
            }
            break;
            // Type 8 is any other failed league parse, shown with its result code.
            case 8: {
                onScoreListLoad();
                SevenSdk.dismissWaitDialog();
                ToastController.showMessage(context, ScoreLangue.analytic_cup_error+event.arg, 3, 0);
            }
            break;
            // Type 9 ends the per-company odds loop: when companies and a finished odds type
            // exist, the loop counter and flags are reset so a later load starts from the first
            // company.
            case 9: {
                if (OddsController.comcount > 0 && OddsController.finishedOddsTypeInt > 0) {
                    DebugUtil.debug(TAG,"cdyfix循环解析完毕，重置参数");
                    isAllOddS = false;
                    OddsController.iscomreset = true;
                    OddsController.parsedcom = 0;
                }
                // Clearing oddsTure stops getFixture from restarting the loop, and the odds list
                // is rebuilt before the chain continues.
                oddsTure = false;
                OddsController
                        .setOddsList(
                                4,
                                olvOddsList, SevenSdk.getMatchRankBy(SevenSdk.spIndexFixture));
                getFixture();
            }
            break;
            // Type 10 is the failed-verification path: refresh state ends, tip -5 is shown, and
            // every shared league, match and odds list is emptied before both lists redraw.
            case 10:{
                onScoreListLoad();
                if (olvOddsList != null) {
                    onOddsListLoad();
                }
                SevenSdk.dismissWaitDialog();
                ToastController.AllTip(context, -5);
                if(AnalyticController.fixtureCupAry != null){
                    AnalyticController.fixtureCupAry.clear();
                }
                if(AnalyticController.fixtureMatchAry != null){
                    AnalyticController.fixtureMatchAry.clear();
                }
                if(AnalyticController.fixtureMatchFilterAry != null){
                    AnalyticController.fixtureMatchFilterAry.clear();
                }
                // Each odds table is cleared inside its write lock.
                if(OddsController.fixtureAsiaMatch != null){
                    OddsController.fixtureAsiaMatch.start(Option.write);
                    OddsController.fixtureAsiaMatch.clear();
                    OddsController.fixtureAsiaMatch.end();
                }
                if(OddsController.fixtureSizeMatch != null){
                    OddsController.fixtureSizeMatch.start(Option.write);
                    OddsController.fixtureSizeMatch.clear();
                    OddsController.fixtureSizeMatch.end();
                }
                if(OddsController.fixtureEuropeMatch != null){
                    OddsController.fixtureEuropeMatch.start(Option.write);
                    OddsController.fixtureEuropeMatch.clear();
                    OddsController.fixtureEuropeMatch.end();
                }
                if(OddsController.fixtureScoreOddsVector != null){
                    OddsController.fixtureScoreOddsVector.start(Option.write);
                    OddsController.fixtureScoreOddsVector.clear();
                    OddsController.fixtureScoreOddsVector.end();
                }
                if(slvFixtureScoreList != null){
                    slvFixtureScoreList.refresh();
                }
                if(olvOddsList != null){
                    olvOddsList.reFlashDataForThread();
                }
                break;
            }
            default:
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    private void onEventBackgroundThread(FixtureEventBg eventBg) {

        // Runs on a background thread for every network reply: body is the response text,
        // resultState says success or failure, and requestCode tells which request it answers.
        String str = eventBg.body;
        int type = eventBg.resultState;
        int arg = eventBg.requestCode;
        switch (type) {
            /*赛程的请求返回，每次返回之后进行解析*/
            case NetEvent.HANDLER_SUCCESS: {  // 返回成功
                // A success with an empty body is parsed only for code 105; for other codes no
                // event is posted.
                if(!str.equals("") || arg == 105){
                    if(arg == 105){  // 关注列表
                        DebugUtil.debug("关注列表"+str);
                        // Parses the attention list as kind 5, then, under write locks on both
                        // attention lists, marks every returned match as attended and prepares
                        // match data.
                        AnalyticController.analyticCupMatch(str, 5);
                        AnalyticController.attentionCupAry
                                .start(Option.write);
                        AnalyticController.attentionMatchAry
                                .start(Option.write);
                        int maxNum = AnalyticController.attentionMatchAry
                                .size();
                        if (maxNum > 0) {
                            for (int i = 0; i < maxNum; i++) {
                                AttentionController.putAttention(AnalyticController
                                        .attentionMatchAry.get(i).getMid(), true);
                            }
                            ScoreCommon.initMatchData(
                                    AnalyticController.attentionMatchAry
                                            .getAll(),
                                    AnalyticController.attentionCupAry
                                            .getAll());
                            AttentionController.initAttentionStr();
                        }
                        AnalyticController.attentionMatchAry.end();
                        AnalyticController.attentionCupAry.end();


                        /*点击关注按钮*/
                        if (attentionMatchId.length() > 0) {
                            connectAndSetAttentionList(
                                    AttentionController.attentionMap
                                            .get(attentionMatchId)
                            );
                        } else {
                            /*第一次读取进行初始化*/
                            if (AttentionController.attentionMap == null) {
                                AttentionController.attentionMap = new HashMap<String, Boolean>();
                            }
                        }
                        DebugUtil.debug("关注列表"+ attentionMatchId.length());
                        // Only without a pending toggle does the reply post UI event 2 and
                        // continue the chain.
                        if (attentionMatchId.length() > 0) {
                        }else {
                            FixtureEventUi uiEvent=new FixtureEventUi();
                            uiEvent.type=2;
                            ScoreStatic.eventBus.post(uiEvent);
                            getFixture();
                        }
                    }else if (arg == 133) {  // 联赛
                        DebugUtil.debug(TAG, "cdy 联赛旧接口3");
                        // Parses leagues and matches as kind 4. Result 1 builds the league list
                        // and sorts matches before continuing; -1 posts event 7; any other result
                        // posts event 8.
                        int ret = AnalyticController.analyticCupMatch(str, 4);
                        if (ret == 1) {
                            /*生成联赛列表*/
                            CupController.getCup(3);
                            /*排序初始化*/
                            if (AnalyticController.fixtureMatchAry != null && AnalyticController.fixtureCupAry != null) {
                                ScoreCommon.initMatchData(AnalyticController.fixtureMatchAry, AnalyticController.fixtureCupAry);
                                AnalyticController.fixtureMatchAry = SortHelper
                                        .SortTimeAndNewMR(AnalyticController.fixtureMatchAry);
                            }
                            // With the lists filled, this call moves past the league request to
                            // the next pending step.
                            getFixture();
                        } else if (ret == -1) {
                            FixtureEventUi ui = new FixtureEventUi();
                            ui.type = 7;
                            ui.arg = ret;
                            ScoreStatic.eventBus.post(ui);
                        } else {
                            FixtureEventUi ui = new FixtureEventUi();
                            ui.type = 8;
                            ui.arg = ret;
                            ScoreStatic.eventBus.post(ui);
                        }
                    } else if (arg == 112) {  // 指数
                        // Marks the odds list as loaded before parsing, whatever the result.
                        if (olvOddsList != null) {
                            olvOddsList.isFirstLoad = false;
                        }
                        /** 解析数据 **/
                        int ret = OddsController.analyticOdds(str, 4);
                        if (ret == 1) {
                            isAllOddS = true;
                            // Clearing oddsTure and setting isAllOddS make the following
                            // getFixture post event 9 instead of restarting the loop.
                            oddsTure = false;
                            /** 编译完成重新展示页面 **/
                            OddsController.setOddsList(
                                    4, olvOddsList, SevenSdk.getMatchRankBy(SevenSdk.spIndexFixture));
                            getFixture();
                        }else if(ret == 2){
                            newparsecom();
                        } else {
                            FixtureEventUi ui = new FixtureEventUi();
                            ui.type = 5;
                            ui.arg = ret;
                            ScoreStatic.eventBus.post(ui);
                        }
                    } else if (arg == 129) {  // 比分指数
                        /** 解析数据 **/
                        int ret = OddsController.analyticOdds(str, 7);
                        if (ret == 1) {
                            scoreOddsTrue = false;
                            getFixture();
                        } else {
                            FixtureEventUi ui = new FixtureEventUi();
                            ui.type = 5;
                            ui.arg = ret;
                            ScoreStatic.eventBus.post(ui);
                        }
                    }
                }else {
                    /*服务器返回得是空字符串*/
                }
            }

            break;
            case NetEvent.HANDLER_FAIL: {
                /*服务器返回异常*/
                if(eventBg.resultCode==404){
                    DebugUtil.debug(TAG, "cdyfix服务器返回：404.跳过一个公司");
                    OddsController.parsedcom++;
                    newparsecom();
                }else {
                    /*恢复上一次读取成功的日期*/
                    if ((arg != 105 || arg != 106) && lastFixtureDateIndex != fixtureDateIndex) {
                        fixtureDateIndex = lastFixtureDateIndex;
                        DebugUtil.debug(tag, "读取数据失败，恢复日期值: " + lastFixtureDateIndex);
                    }
                    // Attention-list failures are counted. With a toggle pending the user gets a
                    // failure tip; otherwise, after the third failure, an empty map is created so
                    // loading can continue without it.
                    if (arg == 105) {//关注列表
                        DebugUtil.debug("关注列表--" + eventBg.msg.arg2);
                        readAttentionCount++;
                        if (attentionMatchId.length() > 0) {
                            FixtureEventUi uiEvent=new FixtureEventUi();
                            uiEvent.type=0;
                            uiEvent.arg= eventBg.msg.what;
                            ScoreStatic.eventBus.post(uiEvent);
                        } else {
                            if(readAttentionCount>2){
                                if (AttentionController.attentionMap == null) {
                                    AttentionController.attentionMap = new HashMap<String, Boolean>();
                                }
                            }
                        }
                    } else if (arg == 133) {//get联赛
                        // A failure carrying a message reports its what code through event 0; one
                        // without a message becomes event 4.
                        if (eventBg.msg != null) {
                            /*请求异常*/
                            FixtureEventUi uiEvent=new FixtureEventUi();
                            uiEvent.type=0;
                            uiEvent.arg= eventBg.msg.what;
                            ScoreStatic.eventBus.post(uiEvent);
                        } else {
                            /*未有网络*/
                            FixtureEventUi uiEvent=new FixtureEventUi();
                            uiEvent.type=4;
                            ScoreStatic.eventBus.post(uiEvent);
                        }
                    } else if (arg == 112) {  // 指数
                        /** 显示取得数据失败 **/
                        if (eventBg.msg != null) {
                            /*请求异常*/
                            FixtureEventUi uiEvent=new FixtureEventUi();
                            uiEvent.type=0;
                            uiEvent.arg= eventBg.msg.what;
                            ScoreStatic.eventBus.post(uiEvent);
                        } else {
                            /*未有网络*/
                            FixtureEventUi uiEvent=new FixtureEventUi();
                            uiEvent.type=4;
                            ScoreStatic.eventBus.post(uiEvent);
                        }

                    } else  if (arg == 129) {  // 比分指数
                        /** 显示取得数据失败 **/
                        if (eventBg.msg != null) {
                            /*请求异常*/
                            FixtureEventUi uiEvent=new FixtureEventUi();
                            uiEvent.type=0;
                            uiEvent.arg= eventBg.msg.what;
                            ScoreStatic.eventBus.post(uiEvent);
                        } else {
                            /*未有网络*/
                            FixtureEventUi uiEvent=new FixtureEventUi();
                            uiEvent.type=4;
                            ScoreStatic.eventBus.post(uiEvent);
                        }
                    } else if (arg == 106) {//设置关注失败，恢复原关注状态
                        String matchId = String.valueOf(eventBg.msg.obj);
                        boolean isAttention;
                        if (eventBg.msg.arg1 == 0) {
                            isAttention = false;
                        } else {
                            isAttention = true;
                        }
                        AttentionController.putAttention(matchId, !isAttention);
                        FixtureEventUi uiEvent=new FixtureEventUi();
                        uiEvent.type=0;
                        uiEvent.arg= eventBg.msg.what;
                        ScoreStatic.eventBus.post(uiEvent);
                        attentionMatchId = "";
                    }
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Ends the refresh state on both lists, closes the wait dialog and shows the tip for mark.
     */
    private void getAllFail(int mark) {
        onScoreListLoad();
        if (olvOddsList != null) {
            onOddsListLoad();
        }
        SevenSdk.dismissWaitDialog();
        ToastController.AllTip(context, mark);
    }




    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // The back key on the wait dialog cancels all three pending requests and closes the
        // dialog; only that key is consumed.
        boolean isBack = false;
        hideDropDownMenu();
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            DebugUtil.debug(TAG, "用户取消等待");
            doStopThread();
            SevenSdk.dismissWaitDialog();
            isBack = true;
        }
        return isBack;
    }

    /**
     * @Title: doStopThread
     * @Description: TODO(停止联网线程)
     * @return void 返回类型
     */
    private void doStopThread() {
        // Cancels the league, odds and set-attention requests by their saved handles.
        NetManager.getInstance().cancleRequest(mFixtureSCHandle);
        NetManager.getInstance().cancleRequest(mFixtureOddHandle);
        NetManager.getInstance().cancleRequest(mSetAttentionSetMatch);
    }

    /**
     * @Title: showWaitDialog
     * @Description: TODO(显示等待对话框)
     * @param text 提示文字
     * @return void 返回类型
     */
    private void showWaitDialog(String text) {
        // Null or empty text falls back to the generic loading text, and an open dialog is closed
        // first so only one is shown.
        if (text == null || text.length() < 1) {
            text = ScoreLangue.all_get_data;
        }
        if (SevenSdk.isWaitDialogShow()) {
            SevenSdk.dismissWaitDialog();
        }
        SevenSdk.showWaitDialog(text);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads from the league request on, unless a refresh is already running.
        hideDropDownMenu();
        DebugUtil.debug(TAG,"开始刷新");
        if (!refreshing) {
            DebugUtil.debug(TAG,"开始刷新");
            refreshing = true;
            DebugUtil.debug(TAG,"调用向上刷新");
            getData();
        }
    }

    public void refreshList() {
        // Settings are created on demand before the show-order flag is read from them.
        if(ScoreStatic.settingData==null) {
            ScoreStatic.settingData = new SettingBean(context);
        }
        if (ScoreStatic.settingData.getScoreShowOrder() == 1) {
            slvFixtureScoreList.setShowOrder(true);
        } else {
            slvFixtureScoreList.setShowOrder(false);
        }
        if (slvFixtureScoreList != null) {
            slvFixtureScoreList.refresh();
        }

    }

    @Override
    public void onLoadMore() {
        hideDropDownMenu();
    }

    /**
     * @Title: onScoreListLoad
     * @Description: 比分列表初始化加载完成
     * @return void 返回类型
     */
    private void onScoreListLoad() {
        // Stops the score list's refresh and load-more states, resets its refresh time and clears
        // the refreshing guard so pull-to-refresh works again.
        DebugUtil.debug(TAG, "比分列表清除更新状态");
        slvFixtureScoreList.stopRefresh();
        slvFixtureScoreList.stopLoadMore();
        slvFixtureScoreList.initRefreshTime();
        refreshing = false;
    }

    /**
     * @Title: onOddsListLoad
     * @Description: 指数列表初始化加载完成
     * @return void 返回类型
     */
    private void onOddsListLoad() {
        // Same as onScoreListLoad, applied to the odds list.
        DebugUtil.debug(TAG, "比分列表清除更新状态");
        olvOddsList.stopRefresh();
        olvOddsList.stopLoadMore();
        olvOddsList.initRefreshTime();
        refreshing = false;
    }

    private void getAttention() {
        // Rebuilds the attention map from the ';'-separated match ids stored in settings; for
        // example "12;34" gives {12=true, 34=true}. The shared map is replaced by a copy of the
        // new one.
        String attentionStr = "";
        if (ScoreStatic.settingData != null
                && ScoreStatic.settingData.getAttentionStr().length() > 0) {
            attentionStr = ScoreStatic.settingData.getAttentionStr();
        }
        if (attentionStr != null && !attentionStr.equals("")) {
            HashMap<String, Boolean> tempMap = new HashMap<String, Boolean>();
            String[] attentions = attentionStr.split(";");
            for (int i = 0; i < attentions.length; i++) {
                tempMap.put(attentions[i], true);
            }

            if (AttentionController.attentionMap == null) {
                AttentionController.attentionMap = new HashMap<String, Boolean>();
            }
            AttentionController.attentionMap.clear();
            AttentionController.attentionMap = (HashMap<String, Boolean>) tempMap
                    .clone();
            tempMap.clear();
        }
        // Clearing attentTrue lets the next getFixture move past the attention step.
        attentTrue = false;
        getFixture();
    }



    @SuppressLint("NewApi")
    private void scrollToTop() {
        // Scrolls whichever lists exist back to their first row.
        if (slvFixtureScoreList != null) {
            slvFixtureScoreList.setSelection(0);
        }
        if (olvOddsList != null) {
            olvOddsList.setSelection(0);
        }
    }

    /**
     * @param isState 是否关注
     * @return void 返回类型
     * @Title: connectAndSetAttentionList
     * @Description: 联网关注
     */
    private void connectAndSetAttentionList(boolean isState) {
        // Sends request 106 for the pending match only. The message carries the match id in obj
        // and the wanted state in arg1 (1 on, 0 off); the failure handler reads the same fields to
        // undo the change.
        if (attentionMatchId.length() > 0) {
            NetManager.getInstance().cancleRequest(mSetAttentionSetMatch);
            // Message.obtain takes a message from the platform's pool; a new one is created if
            // none comes back.
            Message msg = Message.obtain();
            if (msg == null) {
                msg = new Message();
            }
            msg.obj = attentionMatchId;
            msg.arg1 = 0;
            if (isState) {
                msg.arg1 = 1;
            }
            NetManager.getInstance().cancleRequest(mSetAttentionSetMatch);
            AttentionSetMatch Asm = new AttentionSetMatch(FixtureEventBg.class,
                    106, msg);
            mSetAttentionSetMatch = NetManager.getInstance().addRequest(Asm, NetPriority.hight);
        }

    }

    @Override
    public void onAttentionClick(AttentionLinear attentionLinear) {
        // Records the toggled match, updates the shared attention map at once and saves the
        // resulting attention string to settings; no network request is sent from here.
        attentionMatchId = attentionLinear.getMatchId();
        if (attentionLinear.isState()) {
            DebugUtil.mobClickEvent(context, "AFixture_list_setAttention_on");
        } else {
            DebugUtil.mobClickEvent(context, "AFixture_list_setAttention_off");
        }
        AttentionController.putAttention(attentionMatchId,
                attentionLinear.isState());
        String attentionString = AttentionController.getSetAttentionStr();
        if (ScoreStatic.settingData != null) {
            ScoreStatic.settingData.setAttentionStr(context,
                    attentionString);
        }
    }

    @Override
    public boolean onDispatchTouchEvent(MotionEvent event) {
        // A touch that goes down outside the visible drop-down menu closes it; returning false
        // leaves the touch to normal dispatch.
        if (event.getAction() == MotionEvent.ACTION_DOWN && ddmFixtureDropMenu != null && ddmFixtureDropMenu.isVisiable()) {
            Rect rect = new Rect();
            int x = (int) event.getX();
            int y = (int) event.getY();
            ddmFixtureDropMenu.getGlobalVisibleRect(rect);
            if (!rect.contains(x, y)) {
                ddmFixtureDropMenu.hideMenu();
            }
        }
        return false;
    }

    @Override
    public void onClickScoreList(String tag) {
        // Records an analytics event named after the score-list item's tag.
        DebugUtil.mobClickEvent(
                context,
                "AFixture_llOneMain_" + tag);
    }

    @Override
    public void onClickLinear(String tag) {
        // Records an analytics event named after the odds-list item's tag.
        DebugUtil.mobClickEvent(
                context,
                "AFixture_llTwoMain_" + tag);
    }
    /**
     * Shows the seven dates with the current day checked. Choosing a different day stores its
     * index and date, drops the old lists, marks score-list odds pending, reloads and closes the
     * dialog; choosing the same day leaves the dialog open and changes nothing.
     */
    public void showDatePicker(int bgId) {
        if (ScoreStatic.fixtureDate != null) {
            listForOneDialog = new ListForOneDialog(context, R.style.mzh_Dialog, ScoreLangue.fixture_select_date, fixtureDateList, fixtureDateIndex);
            listForOneDialog.setSelectItemDialogListener(new ListForOneDialog.OnSelectItemClickListener() {
                @Override
                public void onSelectItemClick(int index, String str) {
                    if (fixtureDateIndex != index) {
                        fixtureDateIndex = index;
                        fixtureCurDate = fixtureDateTimeList.get(index);
                        /** 清空赛程列表信息 **/
                        if (AnalyticController.fixtureCupAry != null) {
                            AnalyticController.fixtureCupAry.clear();
                        }
                        if (AnalyticController.fixtureMatchAry != null) {
                            AnalyticController.fixtureMatchAry.clear();
                        }
                        if (fixtureOddsAry != null && fixtureOddsAry.size() > 0) {
                            fixtureOddsAry.clear();
                            fixtureOddsAry = null;
                        }
                        if (fixtureOddsIndexAry != null && fixtureOddsIndexAry.size() > 0) {
                            fixtureOddsIndexAry.clear();
                            fixtureOddsIndexAry = null;
                        }
                        DebugUtil.error(TAG, "选择了不同的日期，开始刷新数据");
                        showWaitDialog(ScoreLangue.fixture_get_data);
                        ScoreStatic.fixtureSelectAll = true;
                        scoreOddsTrue = true;
                        getFixture();
                        listForOneDialog.dismiss();
                    }
                }
            });
            listForOneDialog.show();
            // The title background is set after show.
            listForOneDialog.setTitleBgId(bgId);
        }
    }

}
