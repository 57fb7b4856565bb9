/*
 * Runs the app's main screen. On launch it shows an optional start-page image, then an app-jump
 * panel, then the tabbed main view, whose pages live inside a shared SDK view held in ScoreStatic.
 * The launch steps run through the handler: a start-page load or the first-run check sends
 * SHOW_APP_JUMP_VIEW, whose later-on button sends DELAY_TO_SHOW_MAINVIEW, which calls showMain and
 * then the version dialog check. Network replies and internal signals arrive as SevenEventBg on a
 * background thread and as SevenEventUi on the main thread. Screen, locale, language and alarm
 * broadcasts arrive through four receivers. The current tab is tracked in viewType and
 * oldViewType, which showView, key handling, touch dispatch, login callbacks and activity results
 * all read to route work to that tab's static view.
 */
package com.telvitra;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telvitra.common.ScoreNotificationManager;
import com.rennovex.common.AnalyticHelper;
import com.dalrivo.beans.MatchBean;
import com.dalrivo.beans.StartPageImageBean;
import com.dalrivo.beansevent.SevenEventBg;
import com.dalrivo.beansevent.SevenEventUi;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.HasWaitEnoughTime;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreFlag;
import com.dalrivo.common.ScoreImage;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreMark;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.common.StartPageHelper;
import com.dalrivo.controller.AnalyticController;
import com.dalrivo.controller.AttentionController;
import com.dalrivo.controller.FirstTimeController;
import com.dalrivo.controller.LoadingController;
import com.dalrivo.controller.OddsController;
import com.dalrivo.controller.SoftwareRecomController;
import com.dalrivo.controller.ToastController;
import com.dalrivo.deal.AMainBaseActivity;
import com.dalrivo.deal.LiveScore;
import com.dalrivo.imageloader.AssistFailReason;
import com.dalrivo.imageloader.AssistQueueProcessingType;
import com.dalrivo.imageloader.GeneratorMd5FileName;
import com.dalrivo.imageloader.ImageLoader;
import com.dalrivo.imageloader.ImageLoaderConfiguration;
import com.dalrivo.imageloader.ListenerImageLoading;
import com.dalrivo.network.NetConfigure;
import com.dalrivo.network.NetManager;
import com.dalrivo.network.NetPriority;
import com.dalrivo.network.interfaces.GetSoftwareRecom;
import com.dalrivo.network.NetEvent;
import com.dalrivo.poster.eventbus.Subscribe;
import com.dalrivo.poster.eventbus.ThreadMode;
import com.dalrivo.safety.Option;
import com.dalrivo.ui.BottomMenuView;
import com.dalrivo.ui.ScoreNoticeLinear;
import com.dalrivo.ui.SevenSdkView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import org.json.JSONException;

/**
 * 主窗体
 */
public class TelviTra extends AMainBaseActivity implements BottomMenuView.OnBottomMenuClickListener, DialogInterface.OnKeyListener,
        LoadingController.OnLoginStatusListener, AMainBaseActivity.OnBackgroundBlurEvent {
    /**
     * Log tag, also used as the throttle key for bottom-menu clicks in onBottomMenuClick.
     */
    private final String TAG = "dev-TelviTra:";

    /**
     * Tab last rendered by showView; it starts at -1 so the first showView call renders whatever
     * index it is given.
     */
    public int oldViewType = -1;
    /**
     * Tab to return to from the user-info overlay: showUserinfoView stores oldViewType here and
     * slidingContentBack reopens it, with tab 1 before any overlay has been opened.
     */
    private int oldBottomMenuIndex = 1;
    ScoreNoticeLinear snlScoreNotice;
    /**
     * True from the moment the start-page image starts loading until the DELAY_TO_SHOW_MAINVIEW
     * message clears it; while true, showMain does nothing and onEventMainThread leaves the
     * version dialog to that message.
     */
    private boolean isShowStartPageIng = false;
    private LinearLayout llStartPageMain, llLiveScoreAppJumpMain;
    private ImageView ivStartPageImg, ivStartPageLogoIcon;
    private TextView tvJumpTo, tvLiveScoreAppJump, tvLiveScoreAppOperate, tvLiveScoreAppSwitch;
    private LinearLayout llStartPageLogoMain;
    private boolean isLangueChange = false;
    /**
     * Set once the software recommendation reply has been parsed (SevenEventUi type 1); the
     * version dialog is only shown after this.
     */
    private boolean isCanShowVersionGradeDialog = false;
    /**
     * Time in milliseconds of the last screen-off or screen-on broadcast; because it starts at 0,
     * the first screen-on always counts as a long gap.
     */
    private long llScreenCloseTime = 0;
    /**
     * Created lazily by setScreenWake and reused for every later acquire and release.
     */
    public PowerManager.WakeLock awakeLock;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Analytics debug output is turned off and the network layer is switched to its non-test
        // configuration before any request is made.
        MobclickAgent.setDebugMode(false);
        NetConfigure.ChangeIsTest(false);
        DebugUtil.DEBUG_VERSION_DATE = "2016.11.24 1215";
        DebugUtil.DEBUG_VERSION = ".6";
        // 是否全選
        ScoreStatic.liveSelectAll = isLiveSelectAll();
        // 篩選編號
        ScoreStatic.afilterTags = getLiveFilterIndex();
        ScoreStatic.isHomeTeamBefore = false;
        // Unregistering first keeps this activity subscribed at most once to the shared static bus
        // and to the network manager, which deliver the SevenEventBg results handled below.
        if (ScoreStatic.eventBus.isRegistered(this)) {
            ScoreStatic.eventBus.unregister(this);
            NetManager.getInstance().unregister(this);
        }
        ScoreStatic.eventBus.register(this);
        NetManager.getInstance().register(this);
        // The inherited eventBus gets the same treatment; it carries the SevenEventUi posts made
        // in onEventBackgroundThread.
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        eventBus.register(this);
        setContentView(R.layout.main);
        // initSDK must run before anything below touches ScoreStatic.SevenSdk, including showView
        // and showMain.
        initSDK();
        ScoreMark.DATA_SERVER_URL = "http://data-server.example";
        ScoreMark.FEEDBACK_SOURCE = "android篮球";

        // The image loader must be set up before showStartPage asks it to display the start-page
        // image.
        initImageLoader();

        llStartPageMain = (LinearLayout) findViewById(R.id.llStartPageMain);
        llStartPageMain.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.white));
        ivStartPageImg = (ImageView) findViewById(R.id.ivStartPageImg);
        llStartPageLogoMain = (LinearLayout) findViewById(R.id.llStartPageLogoMain);
        llStartPageLogoMain.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.white));
        ivStartPageLogoIcon = (ImageView) findViewById(R.id.ivStartPageLogoIcon);
        ivStartPageLogoIcon.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_startpage_logo_icon));
        tvJumpTo = (TextView) findViewById(R.id.tvJumpTo);

        llLiveScoreAppJumpMain = (LinearLayout) findViewById(R.id.llLiveScoreAppJumpMain);
        tvLiveScoreAppJump = (TextView) findViewById(R.id.tvLiveScoreAppJump);
        tvLiveScoreAppJump.setText(ScoreLangue.livescore_app_jump_tips);
        tvLiveScoreAppOperate = (TextView) findViewById(R.id.tvLiveScoreAppOperate);
        // The label depends on whether the other app's package is installed: it offers to open the
        // app when present and to download it otherwise. The click handler passes the same package
        // name to ScoreCommon.appOperate.
        tvLiveScoreAppOperate.setText(ScoreCommon.isApkInstalled(this, "com.renvitra") ? ScoreLangue.livescore_app_open : ScoreLangue.livescore_app_download);
        tvLiveScoreAppOperate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScoreCommon.appOperate(TelviTra.this, "com.renvitra", "http://downloads.example/s_chkagent.shtml");
            }
        });
        tvLiveScoreAppSwitch = (TextView) findViewById(R.id.tvLiveScoreAppSwitch);
        tvLiveScoreAppSwitch.setText(ScoreLangue.livescore_app_switch_tips);

        // Starts loading the saved start-page image, if there is one; its callbacks send the
        // handler messages that later reveal the main view.
        showStartPage();
        findViewById(R.id.rlMain).setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.lodingBg));
        // Screen on/off broadcasts go to ScreenStatusReceiver, which reloads followed-match data
        // when more than five minutes pass between broadcasts.
        ScreenStatusReceiver sReceiver = new ScreenStatusReceiver();
        IntentFilter sIntentFilter = new IntentFilter();
        sIntentFilter.addAction("android.intent.action.SCREEN_ON");
        sIntentFilter.addAction("android.intent.action.SCREEN_OFF");
        registerReceiver(sReceiver, sIntentFilter);
        // A system locale change ends the process through LanguageReciever.
        LanguageReciever receiver = new LanguageReciever();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
        registerReceiver(receiver, intentFilter);
        // Kept in a field; the alarm scheduled by SetRemindReceiver broadcasts this same action,
        // so it reaches this receiver.
        attRemindReceiver = new AttRemindReceiver();
        IntentFilter filterAtt = new IntentFilter();
        filterAtt.addAction(ScoreFlag.FLAG_ATTCALL_7M_BASKET);
        registerReceiver(attRemindReceiver, filterAtt);
        // The screen stays bright from launch when the keep-awake setting is on.
        if (ScoreStatic.settingData.isAwakeOpen())
            setScreenWake(true);
        // 延时初始化底部菜单
        handler.postDelayed(new Runnable() {
            public void run() {
                DebugUtil.debug(TAG, "主线程开始");
                initMain();
                // 第一次运行显示的用户须知页面
                firstTimeRunNotice();
            }
        }, 2000);
        // Tab 1 is selected at once; showView binds the bottom menu itself if the delayed initMain
        // has not run yet.
        showView(1);
        // These static helpers outlive any single activity, so they are pointed at this instance.
        if (ScoreStatic.fsdManager != null)
            ScoreStatic.fsdManager.setActivity(this);
        if (ScoreStatic.liveScoreView != null && ScoreStatic.liveScoreView.slvLiveScoreList != null)
            ScoreStatic.liveScoreView.slvLiveScoreList.setActivity(this);
    }


    /**
     * Sets up the shared image loader once per process. Thread priority NORM_PRIORITY - 2 (5 - 2 =
     * 3) keeps loading below normal priority. Disk file names come from an MD5 generator, and the
     * disk cache is capped at 50 * 1024 * 1024 = 52,428,800 bytes under ScoreImage.ALBUM_PATH.
     * LIFO order serves the newest request first.
     */
    private void initImageLoader() {
        // 初始化Image Loader
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoaderConfiguration config2 = new ImageLoaderConfiguration.Builder(this)
                    .threadPriority(Thread.NORM_PRIORITY - 2)
                    .denyCacheImageMultipleSizesInMemory()
                    .diskCacheFileNameGenerator(new GeneratorMd5FileName())
                    .diskCacheSize(50 * 1024 * 1024) // 50 Mb
                    .setCachePath(ScoreImage.ALBUM_PATH)
                    .tasksProcessingOrder(AssistQueueProcessingType.LIFO)
                    .build();

            ImageLoader.getInstance().init(config2);
        }


    }

    /**
     * Opens the user-info overlay (tab 6) after remembering the current tab, so slidingContentBack
     * can return to it; slideIndex is not read.
     */
    @Override
    public void showUserinfoView(int slideIndex) {
        oldBottomMenuIndex = oldViewType;
        showView(6);
    }

    /**
     * Switches the main content to a tab. Tabs 0 and 1 show SDK page 0, tab 2 page 4, tab 3 page
     * 3, tab 4 page 5, tab 5 page 7 and tab 6 page 6. Each tab registers this activity as its
     * page's background-blur listener, so onBackgroundBlur can restyle the bottom menu.
     */
    public void showView(int index) {
        DebugUtil.debug(TAG, "显示:" + index + "  老的view:" + oldViewType + "  viewType" + viewType);
        // Bottom-menu items are zero-based while tabs start at 1: showView(3) highlights item 2,
        // and showView(0) is clamped to item 0 just like showView(1).
        int index1 = index - 1;
        if (index1 < 0)
            index1 = 0;
        // The menu can still be unbound when this is called from onCreate before the delayed
        // initMain.
        if (bmvMainBottomMenu == null)
            initBottom();
        if (bmvMainBottomMenu != null)
            bmvMainBottomMenu.selectItemBg(index1);
        // Re-rendering the current tab is skipped unless
        // ScoreStatic.isJustLoginSuccessBackOrLangueChane forces it after a login return or a
        // language change; this method does not clear that flag.
        if (oldViewType != index || ScoreStatic.isJustLoginSuccessBackOrLangueChane) {
            viewType = index;
            switch (index) {
                case 0:		//补1
                case 1:
                    if (ScoreStatic.SevenSdk != null) {
                        // During the splash the SDK view stays hidden for the live tab; showMain
                        // makes it visible later.
                        if (!ScoreStatic.isSplash)
                            ScoreStatic.SevenSdk.setVisibility(View.VISIBLE);
                        ScoreStatic.SevenSdk.showSDKView();
                        ScoreStatic.SevenSdk.showView(0);
                        if (ScoreStatic.liveScoreView != null && ScoreStatic.liveScoreView.slvLiveScoreList != null)
                            ScoreStatic.liveScoreView.slvLiveScoreList.setOnBackgroundBlurEvent(this);
                    }
                    break;
                case 2:
                    if (ScoreStatic.SevenSdk != null) {
                        ScoreStatic.SevenSdk.setVisibility(View.VISIBLE);
                        ScoreStatic.SevenSdk.showSDKView();
                        ScoreStatic.SevenSdk.showView(4);
                        if (ScoreStatic.liveOddsView != null && ScoreStatic.liveOddsView.olvLiveOddsList != null)
                            ScoreStatic.liveOddsView.olvLiveOddsList.setOnBackgroundBlurEvent(this);
                    }
                    break;

                case 3:
                    if (ScoreStatic.SevenSdk != null) {
                        ScoreStatic.SevenSdk.setVisibility(View.VISIBLE);
                        ScoreStatic.SevenSdk.setmActivity(this);
                        ScoreStatic.SevenSdk.showSDKView();
                        ScoreStatic.SevenSdk.showView(3);
                        if (ScoreStatic.finishedandfixtureView != null) {
                            ScoreStatic.finishedandfixtureView.setOnBackgroundBlurEvent(this);
                            if (ScoreStatic.finishedandfixtureView.slvScoreList != null)
                                ScoreStatic.finishedandfixtureView.slvScoreList.setOnBackgroundBlurEvent(this);
                        }
                    }
                    break;

                case 4:
                    if (ScoreStatic.SevenSdk != null) {
                        ScoreStatic.SevenSdk.setVisibility(View.VISIBLE);
                        ScoreStatic.SevenSdk.showSDKView();
                        ScoreStatic.SevenSdk.showView(5);
                    }
                    if (ScoreStatic.databaseView != null) {
                        ScoreStatic.databaseView.setMainActivity(this,this);
                        ScoreStatic.databaseView.setOnBackgroundBlurEvent(this);
                    }
                    break;
                case 5:
                    if (ScoreStatic.SevenSdk != null) {
                        ScoreStatic.SevenSdk.setVisibility(View.VISIBLE);
                        ScoreStatic.SevenSdk.setmActivity(this);
                        ScoreStatic.SevenSdk.showSDKView();
                        ScoreStatic.SevenSdk.showView(7);
                        if (ScoreStatic.mNewsList != null)
                            ScoreStatic.mNewsList.setOnBackgroundBlurEvent(this);
                    }
                    break;
                case 6:
                    if (ScoreStatic.SevenSdk != null) {
                        ScoreStatic.SevenSdk.setVisibility(View.VISIBLE);
                        ScoreStatic.SevenSdk.showSDKView();
                        ScoreStatic.SevenSdk.showView(6);
                    }
                    if (ScoreStatic.userInfoView != null) {
                        ScoreStatic.userInfoView.setMainActivity(this);
                        ScoreStatic.userInfoView.setInfo();
                        ScoreStatic.userInfoView.setOnBackgroundBlurEvent(this);
                    }
                    break;
            }
            // Recorded only after a render, so a skipped call leaves oldViewType as it was.
            oldViewType = viewType;

        }
    }

    /**
     * On the very first run the guide activity opens with request code 2, and onActivityResult
     * then shows the main view directly. On later runs the app-jump panel is shown through the
     * handler instead.
     */
    private void firstTimeRunNotice() {
        // 如果是第一次运行，弹出新手上路
        if (FirstTimeController.checkRunFirstTime(this)) {
            // 保存已经运行过
            FirstTimeController.saveFirstTimeHasPast(this);
            startActivityForResult(new Intent(ScoreStatic.COMMON_NAME + "GuideActivity"), 2);
        } else
            handler.sendEmptyMessage(SHOW_APP_JUMP_VIEW);
    }

    /**
     * Does nothing when no current start page is stored, which leaves the first-run check as the
     * only sender of SHOW_APP_JUMP_VIEW. After a successful load, the page's optional background
     * color and jump link are applied. The app-jump view then follows after DELAY_TO_SHOW_MAINVIEW
     * (3000 ms), or sooner if the skip button is pressed. A failed or cancelled load sends it at
     * once.
     */
    private void showStartPage() {
        final StartPageImageBean spImage = StartPageHelper.getCurrentStartPage(this);
        if (spImage != null) {
            String imageUrl = spImage.getImageUrl();
            final String color = spImage.getColor();
            final String urlJump = spImage.getUrlJump();
            ImageLoader.getInstance().displayImage(imageUrl, ivStartPageImg, new ListenerImageLoading() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    isShowStartPageIng = true;
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, AssistFailReason failReason) {
                    handler.sendEmptyMessage(SHOW_APP_JUMP_VIEW);    //显示livescore app跳转
                }

                @Override
                public void onLoadingComplete(String imageUri, View view,
                                              Bitmap loadedImage) {
                    // A null or empty color keeps the skin background; a non-empty one must be in
                    // a form Color.parseColor accepts, such as #RRGGBB.
                    if (color != null && !color.equals(""))
                        llStartPageMain.setBackgroundColor(Color.parseColor(color));
                    if (urlJump != null && !urlJump.equals(""))
                        llStartPageMain.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ScoreCommon.openUrl(TelviTra.this, urlJump);
                            }
                        });
                    handler.sendEmptyMessageDelayed(SHOW_APP_JUMP_VIEW,DELAY_TO_SHOW_MAINVIEW);
                    tvJumpTo.setText(ScoreLangue.jump_to);
                    tvJumpTo.setVisibility(View.VISIBLE);
                    tvJumpTo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Removing the pending delayed message first keeps SHOW_APP_JUMP_VIEW
                            // from being handled twice when the user skips.
                            handler.removeMessages(SHOW_APP_JUMP_VIEW);
                            handler.sendEmptyMessage(SHOW_APP_JUMP_VIEW);
                        }
                    });

                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    handler.sendEmptyMessage(SHOW_APP_JUMP_VIEW);     //显示livescore app跳转
                }
            });
        }
    }

    /**
     * Used both as the start-page display delay in milliseconds and as a handler message code, so
     * it must stay different from the codes 23, 24 and 25.
     */
    private final int DELAY_TO_SHOW_MAINVIEW = 3000;
    private final int SHOW_VERSION_GRADE_DIALOG = 24;
    private final int SHOW_APP_JUMP_VIEW = 25;
    private boolean isShowedVersionDialo = false;
    /**
     * Main-thread dispatcher for the launch sequence and start-page downloads, keyed by msg.what.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 122 shares its number with the software recommendation request code and is
            // dropped until that request has succeeded.
            if (msg.what == 122 && !ScoreStatic.isGetSoftwareRecom) {
                return;
            }
            if (msg.what == DOWNLOAD_STARTPAGE) {
                if (spImageList != null) { // 反向遍历，下载过程中会删除元素
                    // downloadStartPage(i) can remove index i at once when a page is expired or
                    // already on disk, so walking from the end keeps every lower index pointing at
                    // an unvisited item; with three items it visits 2, 1, then 0.
                    int sizeSpImage = spImageList.size();
                    for (int i = sizeSpImage - 1; i >= 0; i--) {
                        downloadStartPage(i);
                    }
                }
            } else if (msg.what == DELAY_TO_SHOW_MAINVIEW) {
                DebugUtil.GtLogE("trace", "handler DELAY_TO_SHOW_MAINVIEW");
                // Clearing the flag first lets showMain proceed; the version dialog check follows
                // straight after.
                isShowStartPageIng = false;
                showMain();
                handler.sendEmptyMessage(SHOW_VERSION_GRADE_DIALOG);
            } else if (msg.what == SHOW_VERSION_GRADE_DIALOG) {
                DebugUtil.GtLogE("trace", "handler SHOW_VERSION_GRADE_DIALOG");
                // Shown at most once per activity, and only after the recommendation config has
                // been parsed and a version controller exists.
                if (isCanShowVersionGradeDialog && !isShowedVersionDialo && ScoreStatic.versionController != null) {
                    ScoreStatic.versionController.handlerVersion();
                    isShowedVersionDialo = true;
                }
            } else if (msg.what == SHOW_APP_JUMP_VIEW) {
                DebugUtil.GtLogE("trace", "handler SHOW_APP_JUMP_VIEW");
                // Replaces the start page with the app-jump panel and turns the skip button into a
                // later-on button that sends DELAY_TO_SHOW_MAINVIEW to reveal the main view.
                llStartPageMain.setVisibility(View.GONE);
                tvJumpTo.setVisibility(View.VISIBLE);
                llLiveScoreAppJumpMain.setVisibility(View.VISIBLE);
                tvJumpTo.setTextColor(Color.parseColor("#666666"));
                tvJumpTo.setText(ScoreLangue.later_on);
                tvJumpTo.setBackgroundDrawable(null);
                tvJumpTo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handler.sendEmptyMessage(DELAY_TO_SHOW_MAINVIEW);
                    }
                });
            }
        }
    };
    private int downloadIndex = 0;
    /**
     * Start pages from the recommendation config still waiting to be downloaded; an item leaves
     * the list when it has expired, is already on disk, or finishes downloading.
     */
    private List<StartPageImageBean> spImageList;
    private final int DOWNLOAD_COUNT = 2;
    private final int DOWNLOAD_STARTPAGE = 23;
    /**
     * Set when the first start-page list arrives, so later recommendation replies do not replace
     * it.
     */
    private boolean isGetStartPage = false;
    /**
     * Set by a failed or cancelled download; event 17 in onEventBackgroundThread retries while
     * this is set and items remain.
     */
    private boolean isDownloadSpageFail = false;
    /**
     * Created on first use and set back to null by event 17 when there is nothing left to retry.
     */
    private ImageView ivSpForDlImg = null;    //仅用于下载启动页到本地

    /**
     * Handles one start page by index. Expired pages are dropped. Pages whose image is already in
     * the local folder are recorded in the saved start-page map, keyed by image URL with the
     * serialised bean as value, and then dropped. Other pages are loaded through the image loader,
     * which records and drops them on completion, or marks the batch for retry on failure.
     */
    private void downloadStartPage(final int index) {
        if (spImageList != null) {
            final StartPageImageBean spItem = spImageList.get(index);
            boolean isOverTime = StartPageHelper.isOverTimeEnd(this, spItem.getTimeEnd(), null);
            if (isOverTime) {    //启动页超过现在时间，删除此启动页
                spImageList.remove(index);
            } else {
                boolean isImgExist = ImageLoader.getInstance().isImgExistLocalFolder(spItem.getImageUrl());    //判断图片是否在本地
                if (isImgExist) {    //如果图片在本地，删除此启动页,保存下载过的启动页
                    Map<String, String> mapUD = StartPageHelper.getStartPageData(this);
                    // getStartPageData may return null when nothing has been saved yet, so an
                    // empty map is used instead.
                    if (mapUD == null)
                        mapUD = new HashMap<String, String>();
                    mapUD.put(spItem.getImageUrl(), StartPageHelper.objectToString(spItem));
                    StartPageHelper.setStartPageData(mapUD, this);
                    spImageList.remove(index);
                } else {
                    if (ivSpForDlImg == null)
                        ivSpForDlImg = new ImageView(this);
                    if (spItem != null)
                        ImageLoader.getInstance().displayImage(spItem.getImageUrl(), ivSpForDlImg, new ListenerImageLoading() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, AssistFailReason failReason) {
                                isDownloadSpageFail = true;
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                Map<String, String> mapUD = StartPageHelper.getStartPageData(TelviTra.this);
                                if (mapUD == null)
                                    mapUD = new HashMap<String, String>();
                                mapUD.put(spItem.getImageUrl(), StartPageHelper.objectToString(spItem));
                                StartPageHelper.setStartPageData(mapUD, TelviTra.this);
                                // This removal happens later, in the load callback, by the item
                                // itself, so removals made in the meantime do not matter.
                                spImageList.remove(spItem);
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {
                                isDownloadSpageFail = true;
                            }
                        });
                }
            }
        }
    }

    /**
     * Reveals the main tabs in place of the start page and the app-jump panel, unless a start page
     * is still showing. During a data refresh it shows a tip when the settings say SDK host
     * without verification. Otherwise it shows the wait dialog, but only if this is not the first
     * visit to the live list. It also sets up the score notice bar, which hides itself when
     * tapped.
     */
    public void showMain() {
        DebugUtil.GtLogE("trace", "showMain");
        if (!isShowStartPageIng) {
            ScoreStatic.isSplash = false;
            // Resource id 0 clears the logo drawable.
            ivStartPageLogoIcon.setImageResource(0);
            llStartPageMain.setVisibility(View.GONE);
            if (tvJumpTo != null)
                tvJumpTo.setVisibility(View.GONE);
            llLiveScoreAppJumpMain.setVisibility(View.GONE);
            ScoreStatic.SevenSdk.setVisibility(View.VISIBLE);
            if (bmvMainBottomMenu != null)
                bmvMainBottomMenu.setVisibility(View.VISIBLE);
            if (ScoreStatic.isRefreshing) {
                if (ScoreStatic.settingData != null && ScoreStatic.settingData.isHost_isSDK() && !ScoreStatic.settingData.isHost_Verification()) {
                    ToastController.AllTip(TelviTra.this, -5);
                } else {
                    // 判断是否第一次进入LiveScore对阵列表
                    if (!FirstTimeController.checkLiveScoreClickFirstTime(TelviTra.this))
                        ScoreStatic.SevenSdk.showWaitDialog(ScoreLangue.live_score_get_data);
                }
            }
            // Highlights item 0, the live tab.
            if (bmvMainBottomMenu != null)
                bmvMainBottomMenu.selectItemBg(0);
            snlScoreNotice = (ScoreNoticeLinear) findViewById(R.id.snlScoreNotice);
            snlScoreNotice.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.sevenm_score_notice_view_bg));
            snlScoreNotice.initView(this);
            snlScoreNotice.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    snlScoreNotice.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * 初始化底部菜单
     */
    public void initMain() {
        initBottom();
    }

    /**
     * Binds the bottom menu and sends its clicks to onBottomMenuClick; initMain, showView and
     * onKeyDown call it when the field is still null.
     */
    public void initBottom() {
        bmvMainBottomMenu = (BottomMenuView) findViewById(R.id.bmvMainBottomMenu);
        if (bmvMainBottomMenu == null) {
            DebugUtil.debug(TAG, "5:null");
        }
        bmvMainBottomMenu.initData(TelviTra.this);
        bmvMainBottomMenu.setOnBottomMenuClickListener(this);
    }

    /**
     * Creates the shared SDK view once, hides its menu button and sets its color and logo type; if
     * ScoreStatic already holds one, the process exits with status 0 instead.
     */
    private void initSDK() {
        DebugUtil.debug(TAG, "SDK:" + ScoreStatic.SevenSdk);
        if (ScoreStatic.SevenSdk == null) {
            ScoreStatic.SevenSdk = (SevenSdkView) findViewById(R.id.sdkview);
            ScoreStatic.SevenSdk.initData(TelviTra.this);
            ScoreStatic.SevenSdk.showMenuButton(false);
            ScoreStatic.SevenSdk.changeColor("#940000");
            ScoreStatic.SevenSdk.changeLogoType(3);
        } else
            System.exit(0);
    }

    private ScoreNotificationManager snManager;

    /**
     * Creates a screen-bright wake lock only when asked to wake; a release request before any lock
     * exists does nothing. Acquire and release both check isHeld, so repeating a call with the
     * same argument changes nothing.
     */
    private void setScreenWake(boolean isWake) {
        if (awakeLock != null || isWake) {
            if (awakeLock == null) {
                PowerManager pManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
                awakeLock = pManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, ScoreFlag.FLAG_SCREEN_WAKELOCK_7M);
            }
            if (isWake) {
                if (!awakeLock.isHeld())
                    awakeLock.acquire();
            } else {
                if (awakeLock.isHeld())
                    awakeLock.release();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The lock follows the current setting on every resume, so turning the option off releases
        // it here.
        if (ScoreStatic.settingData.isAwakeOpen())
            setScreenWake(true);
        else {
            setScreenWake(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Released while paused; onResume takes it again if the setting is still on.
        if (ScoreStatic.settingData.isAwakeOpen())
            setScreenWake(false);
        // Only tab 3 has a date picker to close.
        if (viewType == 3 && ScoreStatic.finishedandfixtureView != null) {
            ScoreStatic.finishedandfixtureView.closeDatePickerDialog();
        }
    }

    @Override
    protected void onDestroy() {
        // The process ends after the activity is destroyed, taking all static state with it.
        super.onDestroy();
        System.exit(0);
    }

    @Override
    public void finish() {
        // Unsubscribes from the static bus, releases the wake lock and stops the image loader
        // before the activity closes.
        if (ScoreStatic.eventBus.isRegistered(this))
            ScoreStatic.eventBus.unregister(this);
        if (ScoreStatic.settingData.isAwakeOpen())
            setScreenWake(false);
        ImageLoader.getInstance().stop();
        super.finish();
    }

    public int getLiveFilterIndex() {
        // Saved live filter index, or 0 when none is stored.
        SharedPreferences sp = getSharedPreferences(SevenSdkView.SP_FILTE_RANK_NAME, 0);
        return sp.getInt("live_filter_index", 0);
    }

    public boolean isFilterAllSelected(int afilterTags) {
        // Per-filter "all selected" flag, stored under a key built from the index: index 3 reads
        // "3_live_all_filter_index". Defaults to true.
        SharedPreferences sp = getSharedPreferences(SevenSdkView.SP_FILTE_RANK_NAME, 0);
        return sp.getBoolean(afilterTags + "_live_all_filter_index", true);
    }

    public boolean isLiveSelectAll() {
        // Defaults to true when nothing is stored.
        SharedPreferences sp = getSharedPreferences(SevenSdkView.SP_FILTE_RANK_NAME, 0);
        return sp.getBoolean("live_all_is_select", true);
    }

    /**
     * Handles background signals and network replies. Codes 12 and 14 request the software
     * recommendations. Code 15 raises the follow reminder notification. Code 16 schedules the
     * reminder alarm and 18 cancels it. Code 17 retries failed start-page downloads.
     * HANDLER_SUCCESS and HANDLER_FAIL for request 122 record whether the recommendations were
     * obtained.
     */
    @SuppressWarnings("deprecation")
    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onEventBackgroundThread(SevenEventBg event) throws JSONException {
        switch (event.resultState) {
            case 12:
                getSofwareRecom();
                break;
            case 14:
                getSofwareRecom();
                break;
            case 15: {
                // 关注提醒
                String text[] = {""};
                // With score 1, haveScore posts one reminder from the first element of each array:
                // empty text, match id -99 and mark 99.
                int mark[] = {99};
                String MatchID[] = {"-99"};
                DebugUtil.debug(TAG, "devremind 关注提醒:" + text[0] + "|" + MatchID[0] + "|" + mark[0]);
                haveScore(text, MatchID, mark, 1);
                break;
            }
            case 16:
                SetRemindReceiver();
                break;
            case 17:
                // 重新下载之前失败的启动页
                if (isGetStartPage && isDownloadSpageFail && spImageList != null && spImageList.size() > 0) {
                    // Clearing the flag before resending lets the next failure set it again; when
                    // there is nothing to retry, the download view is released instead.
                    isDownloadSpageFail = false;
                    handler.sendEmptyMessage(DOWNLOAD_STARTPAGE);
                } else
                    ivSpForDlImg = null;
                break;
            case 18:
                CancalRemind();
                break;
            case NetEvent.HANDLER_SUCCESS: {
                // 网络请求成功
                String str = "";
                str = event.body;
                // An empty body skips parsing.
                if (!str.equals("")) {
                    switch (event.requestCode) {
                        case 122:
                            DebugUtil.debug(TAG, "解析软件推荐str:" + str);
                            // analyticConfig parses the config string and reports start pages
                            // through the listener. Its result -1 marks the recommendations as not
                            // obtained, 0 as obtained, and 1 as obtained while also posting
                            // SevenEventUi type 1 to the main thread.
                            switch (SoftwareRecomController.analyticConfig(str, 3, new SoftwareRecomController.OnStartPageListeneer() {

                                @Override
                                public void startPage(List<StartPageImageBean> mMoreSoftApps) {
                                    // Only the first list is taken; downloading starts 360 ms
                                    // later through DOWNLOAD_STARTPAGE on the main-thread handler.
                                    if (!isGetStartPage) {
                                        if (spImageList == null) {
                                            spImageList = new ArrayList<StartPageImageBean>();
                                        } else {
                                            spImageList.clear();
                                        }
                                        spImageList.addAll(mMoreSoftApps);
                                        handler.sendEmptyMessageDelayed(DOWNLOAD_STARTPAGE, 360);
                                        isGetStartPage = true;
                                    }
                                }
                            })) {
                                case -1:
                                    ScoreStatic.isGetSoftwareRecom = false;
                                    break;
                                case 0:
                                    ScoreStatic.isGetSoftwareRecom = true;
                                    break;
                                case 1:
                                    ScoreStatic.isGetSoftwareRecom = true;
                                    SevenEventUi seu = new SevenEventUi();
                                    seu.type = 1;
                                    eventBus.post(seu);
                                    break;
                            }
                            break;
                    }
                }
                break;
            }
            case NetEvent.HANDLER_FAIL:
                // 网络请求失败
                switch (event.requestCode) {
                    // A failed request 122 leaves isGetSoftwareRecom false, which makes the
                    // handler drop message 122.
                    case 122:
                        ScoreStatic.isGetSoftwareRecom = false;
                        break;
                }
                break;
        }

    }

    /**
     * Main-thread side of the bus. Type 0, posted by the dismiss timer, hides the score notice.
     * Type 1, posted after the recommendations are parsed, refreshes the user page's
     * recommendation list and allows the version dialog. The dialog is shown now unless a start
     * page is on screen, in which case DELAY_TO_SHOW_MAINVIEW shows it later.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(SevenEventUi event) {
        if (event.type == 0) {
            if (snlScoreNotice != null)
                snlScoreNotice.setVisibility(View.GONE);
        } else if (event.type == 1) {
            if (ScoreStatic.userInfoView != null)
                ScoreStatic.userInfoView.initSoftwareRecom();
            isCanShowVersionGradeDialog = true;
            if (!isShowStartPageIng) {    //是否显示启动页
                // Removing any queued copy keeps the dialog message from being handled twice.
                handler.removeMessages(SHOW_VERSION_GRADE_DIALOG);
                handler.sendEmptyMessage(SHOW_VERSION_GRADE_DIALOG);
            }
        }
    }

    /**
     * Schedules a wake-up alarm at ScoreStatic.AttTimeToCall, in epoch milliseconds, where 0 means
     * no alarm. The PendingIntent uses the same action and request code 0 as in CancalRemind, so
     * setting again replaces the earlier alarm and cancel matches it.
     */
    private void SetRemindReceiver() {
        if (ScoreStatic.AttTimeToCall != 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String sd = sdf.format(new Date(ScoreStatic.AttTimeToCall));
            DebugUtil.debug(TAG, "devremind 进行闹铃注册的时间:" + sd);
            Intent intent = new Intent();
            intent.setAction(ScoreFlag.FLAG_ATTCALL_7M_BASKET);
            PendingIntent sender = PendingIntent.getBroadcast(this, 0, intent, 0);
            AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            manager.set(AlarmManager.RTC_WAKEUP, ScoreStatic.AttTimeToCall, sender);
        }
    }

    private void CancalRemind() {
        // Rebuilds a PendingIntent equal to the one from SetRemindReceiver, which is what lets
        // AlarmManager find and cancel that alarm.
        DebugUtil.debug("devremind 取消闹钟广播");
        Intent intent = new Intent();
        intent.setAction(ScoreFlag.FLAG_ATTCALL_7M_BASKET);
        PendingIntent sender = PendingIntent.getBroadcast(this, 0, intent, 0);
        AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        manager.cancel(sender);
    }

    /**
     * Receives the alarm broadcast and posts the reminder only if the scheduled time has passed
     * and the remind setting reads 0.
     */
    class AttRemindReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ScoreStatic.AttTimeToCall < new Date().getTime() && ScoreStatic.settingData.getIsRemind() == 0) {
                DebugUtil.debug("devremind 真 闹钟广播!!!");
                TimeToRemind();
            }
        }
    }


    /**
     * On a system locale change, the activity finishes, notifications are cleared and the process
     * exits, so the next launch starts with fresh static state.
     */
    private class LanguageReciever extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ScoreStatic.SevenSdk != null)
                ScoreStatic.SevenSdk.registerNetStateReceiver(false);
            finish();
            if (snManager != null)
                snManager.cancelAll();
            System.exit(0);
        }
    }

    /**
     * Handles the in-app language broadcast registered by registerLangueReceiver. It rebuilds the
     * bottom menu, detaches each tab view from its events and empties the cached cup, match and
     * odds collections. It then drops the static tab views and forces showView(6) to re-render
     * through isJustLoginSuccessBackOrLangueChane.
     */
    private class LangueReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            isLangueChange = true;
            intent.getIntExtra("lang", 1);
            bmvMainBottomMenu.removeAllViews();
            bmvMainBottomMenu.initData(TelviTra.this);
            if (ScoreStatic.liveScoreView != null)
                ScoreStatic.liveScoreView.unRegisterEvent();
            if (ScoreStatic.liveOddsView != null)
                ScoreStatic.liveOddsView.unRegisterEvent();
            if (ScoreStatic.finishedandfixtureView != null) {
                // Each clear on these shared collections is bracketed by start(Option.write) and
                // end(), while the fixture lists further down are cleared directly.
                ScoreStatic.finishedandfixtureView.unRegisterEvent();
                AnalyticController.finishedCupAry.start(Option.write);
                AnalyticController.finishedCupAry.clear();
                AnalyticController.finishedCupAry.end();
                AnalyticController.finishedCupRecomAry.start(Option.write);
                AnalyticController.finishedCupRecomAry.clear();
                AnalyticController.finishedCupRecomAry.end();
                AnalyticController.finishedMatchAry.start(Option.write);
                AnalyticController.finishedMatchAry.clear();
                AnalyticController.finishedMatchAry.end();
                AnalyticController.finishedMatchFilterAry.start(Option.write);
                AnalyticController.finishedMatchFilterAry.clear();
                AnalyticController.finishedMatchFilterAry.end();
                if (OddsController.finishedAsiaMatch != null) {
                    OddsController.finishedAsiaMatch.start(Option.write);
                    OddsController.finishedAsiaMatch.clear();
                    OddsController.finishedAsiaMatch.end();
                }
                if (OddsController.finishedEuropeMatch != null) {
                    OddsController.finishedEuropeMatch.start(Option.write);
                    OddsController.finishedEuropeMatch.clear();
                    OddsController.finishedEuropeMatch.end();
                }
                if (OddsController.finishedSizeMatch != null) {
                    OddsController.finishedSizeMatch.start(Option.write);
                    OddsController.finishedSizeMatch.clear();
                    OddsController.finishedSizeMatch.end();
                }
                if (OddsController.finishedOddsVector != null)
                    OddsController.finishedOddsVector.clear();

                if (AnalyticController.fixtureCupAry != null)
                    AnalyticController.fixtureCupAry.clear();
                if (AnalyticController.fixtureCupRecomAry != null)
                    AnalyticController.fixtureCupRecomAry.clear();
                if (AnalyticController.fixtureMatchAry != null)
                    AnalyticController.fixtureMatchAry.clear();
                if (AnalyticController.fixtureMatchFilterAry != null)
                    AnalyticController.fixtureMatchFilterAry.clear();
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
                if (OddsController.fixtureOddsVector != null)
                    OddsController.fixtureOddsVector.clear();
            }
            if (ScoreStatic.databaseView != null)
                ScoreStatic.databaseView.unRegisterEvent();
            if (ScoreStatic.userInfoView != null)
                ScoreStatic.userInfoView.unRegisterEvent();
            // With these set to null, every null check in this class skips the tab views until
            // they are assigned again.
            ScoreStatic.liveScoreView = null;
            ScoreStatic.liveOddsView = null;
            ScoreStatic.finishedandfixtureView = null;
            ScoreStatic.isNotToResetCompany = true;
            ScoreStatic.databaseView = null;
            ScoreStatic.userInfoView = null;
            AnalyticController.liveCupAry.start(Option.write);
            AnalyticController.liveCupAry.clear();
            AnalyticController.liveCupAry.end();
            AnalyticController.attentionCupAry.start(Option.write);
            AnalyticController.attentionCupAry.clear();
            AnalyticController.attentionCupAry.end();
            ScoreStatic.isJustLoginSuccessBackOrLangueChane = true;
            showView(6);
        }
    }

    /**
     * Tracks screen on/off times to decide when followed-match data has gone stale.
     */
    private class ScreenStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("android.intent.action.SCREEN_ON".equals(action)) {
                long currentTime = System.currentTimeMillis();
                // 熄屏超过5分钟，重新获取关注数据
                if (currentTime - llScreenCloseTime > 300000L && ScoreStatic.liveScoreView != null) {
                    AnalyticController.attentionCupAry.start(Option.write);
                    AnalyticController.attentionCupAry.clear();
                    AnalyticController.attentionCupAry.end();
                    AnalyticController.attentionMatchAry.start(Option.write);
                    AnalyticController.attentionMatchAry.clear();
                    AnalyticController.attentionMatchAry.end();
                    ScoreStatic.liveScoreView.getDataControl(LiveScore.DataControl.attionscore, false);
                }
                // Also reset on every screen-on, so the gap is measured from whichever broadcast
                // came last.
                llScreenCloseTime = System.currentTimeMillis();
            }
            if ("android.intent.action.SCREEN_OFF".equals(action)) {
                llScreenCloseTime = System.currentTimeMillis();
            }
        }
    }

    @Override
    public void slidingContentBack() {
        // Returns from the user-info overlay to the tab saved by showUserinfoView and shows the
        // bottom menu again.
        showView(oldBottomMenuIndex);
        if (bmvMainBottomMenu != null) {
            bmvMainBottomMenu.setVisibility(View.VISIBLE);
        }
    }

    private View layout;
    private PopupWindow pop;
    private ImageView ivExit;
    /**
     * Exit popup state: 1 while pop is showing, 2 otherwise.
     */
    private int state = 2;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open drop-down menu on tabs 1 to 3, then the exit popup; otherwise
        // it sends the user to the home screen without finishing. When the bottom menu is hidden,
        // back leaves the overlay through slidingContentBack. The key is always consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (bmvMainBottomMenu.getVisibility() == View.VISIBLE) {
                if (viewType == 1 && ScoreStatic.liveScoreView != null && ScoreStatic.liveScoreView.ddmLiveScoreDropMenu != null && ScoreStatic.liveScoreView.ddmLiveScoreDropMenu.isVisiable()) {
                    ScoreStatic.liveScoreView.ddmLiveScoreDropMenu.hideMenu();
                    return true;
                } else if (viewType == 2 && ScoreStatic.liveOddsView != null && ScoreStatic.liveOddsView.ddmLiveOddsDropMenu != null && ScoreStatic.liveOddsView.ddmLiveOddsDropMenu.isVisiable()) {
                    ScoreStatic.liveOddsView.hideDropDownMenu();
                    return true;
                } else if (viewType == 3 && ScoreStatic.finishedandfixtureView != null && ScoreStatic.finishedandfixtureView.ddmFinishedDropMenu != null && ScoreStatic.finishedandfixtureView.ddmFinishedDropMenu.isVisiable()) {
                    ScoreStatic.finishedandfixtureView.hideDropDownMenu();
                    return true;
                } else {
                    // With the popup showing, back dismisses it; otherwise the launcher is
                    // started, so the app keeps running in the background.
                    if (state == 1) {
                        // 隐藏popWindow
                        pop.dismiss();
                        state = 2;
                    } else {
                        // 回到桌面
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        startActivity(intent);
                    }
                }
            } else {
                slidingContentBack();
            }
            return true;
        }
        else if (keyCode == KeyEvent.KEYCODE_MENU) {
            // The menu key runs the same drop-down checks as back, then toggles the exit popup.
            DebugUtil.debug("KeyEvent.KEYCODE_MENU");
            if (viewType == 1 && ScoreStatic.liveScoreView != null && ScoreStatic.liveScoreView.ddmLiveScoreDropMenu != null && ScoreStatic.liveScoreView.ddmLiveScoreDropMenu.isVisiable()) {
                ScoreStatic.liveScoreView.ddmLiveScoreDropMenu.hideMenu();
                return true;
            } else if (viewType == 2 && ScoreStatic.liveOddsView != null && ScoreStatic.liveOddsView.ddmLiveOddsDropMenu != null && ScoreStatic.liveOddsView.ddmLiveOddsDropMenu.isVisiable()) {
                ScoreStatic.liveOddsView.hideDropDownMenu();
                return true;
            } else if (viewType == 3 && ScoreStatic.finishedandfixtureView != null && ScoreStatic.finishedandfixtureView.ddmFinishedDropMenu != null && ScoreStatic.finishedandfixtureView.ddmFinishedDropMenu.isVisiable()) {
                ScoreStatic.finishedandfixtureView.hideDropDownMenu();
                return true;
            } else {
                if (state == 1) {
                    // 隐藏popWindow
                    pop.dismiss();
                    state = 2;
                    // Closing the popup also passes the key on to the base class.
                    return super.onKeyDown(keyCode, event);
                } else {
                    // 加载布局文件
                    layout = getLayoutInflater().inflate(R.layout.main_exit, null);
                    // Screen position of the bottom menu, used below to place the popup just above
                    // it. If the menu is not bound yet, the position stays {0, 0} and the menu is
                    // bound instead.
                    int[] location = new int[2];
                    if (bmvMainBottomMenu != null)
                        bmvMainBottomMenu.getLocationOnScreen(location);
                    else
                        initBottom();
                    // 初始化view
                    View home = layout.findViewById(R.id.llContainer);
                    TextView tvExit = (TextView) layout.findViewById(R.id.tvExit);
                    tvExit.setText(ScoreLangue.main_exit);
                    tvExit.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.main_exit_text));
                    home.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.color.main_exit_bg));
                    ivExit = (ImageView) layout.findViewById(R.id.ivExit);
                    ivExit.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.sevenm_main_exit_icon_selector));
                    ivExit.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            exitDialog();
                            pop.dismiss();
                            state = 2;
                        }
                    });
                    home.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            DebugUtil.error("点击了菜单");
                            exitDialog();
                            pop.dismiss();
                            state = 2;
                        }
                    });
                    // 生成一个popWindow(宽,高)
                    if (ScoreCommon.hasNavigtionBar(this)) {
                        // With a navigation bar, the popup is one 48 dp row at the bottom, for
                        // example 144 px at density 3. Without one, it is screen-sized and its top
                        // is placed pop.getHeight() above the menu's top edge.
                        pop = new PopupWindow(layout, getWindowManager().getDefaultDisplay().getWidth(), (int) (48 * ScoreStatic.density));
                        pop.showAtLocation(bmvMainBottomMenu, Gravity.BOTTOM, 0, 0);
                    } else {
                        pop = new PopupWindow(layout, getWindowManager().getDefaultDisplay().getWidth(), getWindowManager().getDefaultDisplay().getHeight());
                        pop.showAtLocation(bmvMainBottomMenu, Gravity.NO_GRAVITY, location[0], location[1] - pop.getHeight());
                    }

                    // Marks the popup as shown, so the next back or menu press dismisses it.
                    state = 1;
                }

            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
        // Key listener for the wait dialog: while the dialog exists, keys are forwarded to the
        // user-info view and the dialog is dismissed, consuming the key.
        if (dialog != null) {
            if (ScoreStatic.userInfoView != null)
                ScoreStatic.userInfoView.onKey(arg0, arg1, arg2);
            dismissWaitDialog();
            return true;
        }
        return false;
    }

    public void exitDialog() {
        // Asks the user to confirm leaving. Confirming stops the SDK network-state receiver, frees
        // analytics data, finishes the activity and clears notifications. The title is left out
        // when ScoreStatic.LANGUAGE_ID is 3.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(ScoreLangue.main_exit_content);
        if (ScoreStatic.LANGUAGE_ID != 3)
            builder.setTitle(ScoreLangue.all_tip_note);
        builder.setPositiveButton(ScoreLangue.all_yes_note, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (ScoreStatic.SevenSdk != null)
                    ScoreStatic.SevenSdk.registerNetStateReceiver(false);
                AnalyticHelper.AnalyticFree();
                finish();
                if (snManager != null)
                    snManager.cancelAll();
                TelviTra.this.finish();
            }
        });
        builder.setNegativeButton(ScoreLangue.all_cancel_note, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void onBottomMenuClick(View v) {
        // Taps are handled at most once per 1000 ms, throttled under TAG, and the five items map
        // to tabs 1 to 5.
        if (HasWaitEnoughTime.isOK(TAG, 1000)) {
            int index = v.getId();
            if (index == R.id.llBottomOne) {
                DebugUtil.mobClickEvent(this, "BottomMenu_llLiveScore");
                showView(1);
                // After a language change, the live list gets the activity reattached once, on the
                // first tap of the live tab.
                if (isLangueChange) {
                    ScoreStatic.liveScoreView.slvLiveScoreList.setActivity(this);
                    isLangueChange = false;
                }
            } else if (index == R.id.llBottomTwo) {
                DebugUtil.mobClickEvent(this, "BottomMenu_llLiveOdds");
                showView(2);
            } else if (index == R.id.llBottomThree) {
                DebugUtil.mobClickEvent(this, "BottomMenu_llFinishedAndFixture");
                showView(3);
            } else if (index == R.id.llBottomFour) {
                DebugUtil.mobClickEvent(this, "BottomMenu_llDatabase");
                showView(4);
            } else if (index == R.id.llBottomFive) {
                DebugUtil.mobClickEvent(this, "BottomMenu_llUser");
                // The current list display type is saved before switching to tab 5.
                ScoreStatic.scoreListShowTypeTemp = ScoreStatic.scoreListShowType;
                showView(5);
            }
        }
    }

    private ProgressDialog dialog;

    @Override
    public void showWaitDialog(String text) {
        // Keeps a single progress dialog: a showing one is reused, a hidden one is dismissed and
        // replaced. It cannot be cancelled, and its keys go to onKey.
        if (dialog != null) {
            dialog.setOnKeyListener(TelviTra.this);
            if (dialog.isShowing())
                return;
            else
                dialog.dismiss();
        }
        dialog = new ProgressDialog(this, R.style.mzh_Dialog);
        dialog.setMessage(text);
        dialog.setIndeterminate(false);
        dialog.setCancelable(false);
        dialog.setOnKeyListener(TelviTra.this);
        dialog.show();
    }

    @Override
    public void dismissWaitDialog() {
        if (dialog != null) {
            // Setting the field to null lets showWaitDialog build a fresh dialog next time and
            // makes onKey stop consuming keys.
            dialog.dismiss();
            dialog = null;
        }
    }

    public LangueReceiver langueReceiver;
    AttRemindReceiver attRemindReceiver;

    @Override
    public void registerLangueReceiver(boolean isLangueChange) {
        // Registers the in-app language receiver when true, creating it on first use, and
        // unregisters it when false; request 22 in onActivityResult calls the false form.
        if (isLangueChange) {
            if (langueReceiver == null) {
                langueReceiver = new LangueReceiver();
                IntentFilter intent = new IntentFilter(ScoreFlag.FLAG_LANGUAGE_7M);
                registerReceiver(langueReceiver, intent);
            } else {
                IntentFilter intent = new IntentFilter(ScoreFlag.FLAG_LANGUAGE_7M);
                registerReceiver(langueReceiver, intent);
            }
        } else {
            if (langueReceiver != null)
                unregisterReceiver(langueReceiver);
        }
    }

    int mGetSoftwareRecom;

    @Override
    public void getSofwareRecom() {
        // Cancels any pending recommendation request before queuing a new high-priority one; the
        // reply comes back to onEventBackgroundThread as a SevenEventBg with request code 122.
        NetManager.getInstance().cancleRequest(mGetSoftwareRecom);
        GetSoftwareRecom Gswr = new GetSoftwareRecom(SevenEventBg.class, 122);
        mGetSoftwareRecom = NetManager.getInstance().addRequest(Gswr, NetPriority.hight);
    }

    @Override
    public void logout7m() {
        // 清空并保存用户信息
        ScoreStatic.userBean.set_userNameStr("");
        // Clears the stored user name, nickname, level, id and password, saves them, and marks the
        // user as logged out.
        ScoreStatic.userBean.set_userNicNameStr("");
        ScoreStatic.userBean.set_userLevelInt(0);
        ScoreStatic.userBean.set_userIdStr("");
        ScoreStatic.userBean.set_userPasswordStr("");
        ScoreStatic.userBean.saveUserData(this);
        ScoreStatic.login7m = false;
    }

    /**
     * Timer that hides the score notice bar; each startDismissScoreTimer call replaces it.
     */
    private Timer timerDismissScore = new Timer();
    private TimerTask taskDismissScore;

    public void startDismissScoreTimer() {
        // Hides the score notice 8000 ms after the latest goal; the 30000 ms period never repeats,
        // because the task stops its own timer on its first run. The task runs on the timer
        // thread, so it posts SevenEventUi type 0 to the bus, and onEventMainThread hides the view
        // on the main thread.
        stopDismissScoreTimer();
        timerDismissScore = new Timer();
        taskDismissScore = new TimerTask() {

            @Override
            public void run() {
                if (snlScoreNotice != null) {
                    SevenEventUi event = new SevenEventUi();
                    event.type = 0;
                    ScoreStatic.eventBus.post(event);
                }
                stopDismissScoreTimer();

            }
        };
        timerDismissScore.schedule(taskDismissScore, 8000, 30000);

    }

    public void stopDismissScoreTimer() {
        // Cancels and forgets both the timer and the task, skipping whichever is already null.
        if (timerDismissScore != null) {
            timerDismissScore.cancel();
            timerDismissScore = null;
        }
        if (taskDismissScore != null) {
            taskDismissScore.cancel();
            taskDismissScore = null;
        }
    }

    @Override
    public void showScore(Vector<MatchBean> matchBeanList) {
        // Shows only the last match in the list and restarts the hide timer; an empty list does
        // nothing.
        if (snlScoreNotice != null && matchBeanList.size() > 0) {
            final MatchBean matchBean = matchBeanList.get(matchBeanList.size() - 1);
            snlScoreNotice.showScore(matchBean);

            snlScoreNotice.setVisibility(View.VISIBLE);
            startDismissScoreTimer();

        }

    }

    @Override
    public void TimeToRemind() {
        // Raises the follow reminder for the alarm with the same arguments as event 15.
        String text[] = {""};
        int mark[] = {99};
        String MatchID[] = {"-99"};
        DebugUtil.debug(TAG, "devremind 关注提醒:" + text[0] + "|" + MatchID[0] + "|" + mark[0]);
        haveScore(text, MatchID, mark, 1);

    }

    @Override
    public void haveScore(String[] text, String[] MatchID, int[] mark, int score) {
        // Score 0 posts one goal notification per entry in text, reading MatchID and mark at the
        // same index, so both arrays must be at least as long as text. Score 1 posts a single
        // reminder from the first elements. Any other score does nothing. The notification manager
        // is created on first use.
        if (score == 0) {
            DebugUtil.error(TAG, "-进球通知处理-进球数：" + (text != null ? text.length : 0));
            if (snManager == null)
                snManager = new ScoreNotificationManager(this);
            if (text != null && text.length > 0) {
                for (int i = 0; i < text.length; i++) {
                    DebugUtil.error(TAG, "devscore-发出进球通知栏：内容：" + text[i]);
                    snManager.addScoreNotification(text[i], MatchID[i], mark[i]);
                }
            }
        } else if (score == 1) {
            if (snManager == null)
                snManager = new ScoreNotificationManager(this);
            snManager.addRemindNotification(text[0], MatchID[0], mark[0]);
        }
    }

    public void loginAfter() {
        // Forwards a completed login to the current tab's view: tabs 0 and 1 to the live view, 2
        // to the odds view and 5 to the user-info view; other tabs get nothing.
        switch (viewType) {
            case 0:
            case 1:
                if (ScoreStatic.liveScoreView != null)
                    ScoreStatic.liveScoreView.loginAfter();
                break;
            case 2:
                if (ScoreStatic.liveOddsView != null)
                    ScoreStatic.liveOddsView.loginAfter();
                break;
            case 5:
                if (ScoreStatic.userInfoView != null)
                    ScoreStatic.userInfoView.loginAfter();
                break;
        }
    }

    @Override
    public void onLoginSucess() {
        DebugUtil.debug(TAG, "devinfo onLoginSucess" + viewType);
        loginAfter();
    }

    @Override
    public void onLoginFail() {
        // Stops the refreshing state, lets the current tab react as it does after a login, and
        // marks loading as failed on the live and odds views.
        ScoreStatic.isRefreshing = false;
        loginAfter();
        if (ScoreStatic.liveScoreView != null)
            ScoreStatic.liveScoreView.setLoadingFaild();
        if (ScoreStatic.liveOddsView != null)
            ScoreStatic.liveOddsView.setLoadingFaild();
    }

    /*
     * 在此Activity跳转到别的Activity，返回数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        DebugUtil.debug(TAG, "requestCode:" + requestCode + "*-resultCode:" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // Return from the first-run guide: the splash ends and the main view is shown. Then comes
        // the wait dialog while data is refreshing, or otherwise the live-score guide if it is
        // enabled.
        if (requestCode == 2) {
            ScoreStatic.isSplash = false;
            showMain();
            handler.sendEmptyMessage(SHOW_VERSION_GRADE_DIALOG);
            if (ScoreStatic.isRefreshing) {
                ScoreStatic.SevenSdk.showWaitDialog(ScoreLangue.live_score_get_data);    //刷新对阵数据时，需要显示弹窗
            } else if (ScoreStatic.allIsShowGuide) {    //显示引导页
                ScoreStatic.liveScoreView.showGuide();
            }
        } else if (requestCode == 3) {
            // Request 3 reads type, match id and match bean from the extras, which default to 0,
            // empty and null.
            int type = 0;
            String matchId = "";
            MatchBean mbean = null;
            if (data != null) {
                Bundle b = data.getExtras(); //data为B中回传的Intent
                if (b != null && b.containsKey("type")) {
                    type = b.getInt("type");
                    if (b.containsKey("matchId"))
                        matchId = b.getString("matchId");
                    if (b.containsKey("matchBean"))
                        mbean = (MatchBean) b.getSerializable("matchBean");
                }
            }
            // For type 0 or -1, RESULT_OK forces the current tab to re-render; any other result
            // shows the previous tab again.
            if (type == 0 || type == -1) {
                if (resultCode == RESULT_OK) {
                    DebugUtil.error(TAG, "打开：" + viewType);
                    ScoreStatic.isJustLoginSuccessBackOrLangueChane = true;
                    showView(viewType);
                } else
                    showView(oldViewType);
            } else if (type == 2) {
                if (resultCode == RESULT_OK) {    // 添加关注成功，设置本地关注信息变值
                    // Setting the cached follow map to null makes it rebuild; the live view is
                    // told only when a match id came back.
                    AttentionController.attentionMap = null;
                    if (ScoreStatic.liveScoreView != null && matchId.length() > 0)
                        ScoreStatic.liveScoreView.login7mAfterAttention(mbean, true);
                }
            }
        } else if (requestCode == 15) {
            // -1 is RESULT_OK. The type extra names the list that closed the screen: 1 for live
            // score, 2 for live odds.
            if (resultCode == -1 && data != null) {
                Bundle b = data.getExtras(); //data为B中回传的Intent
                int closeFrom = 0;
                if (b != null && b.containsKey("type")) {
                    closeFrom = b.getInt("type");    //1:liveScore,2:LiveOdds
                }
                switch (closeFrom) {
                    case 1:
                        if (ScoreStatic.liveScoreView != null) {
                            // When both live caches are present, a refresh is enough; otherwise a
                            // full fetch runs and the other tab is flagged to load odds too.
                            if (AnalyticController.liveMatchAry != null && AnalyticController.liveCupAry != null) {
                                ScoreStatic.liveScoreView.refreshData(true);
                            } else {
                                ScoreStatic.liveScoreView.getData(true);
                                if (ScoreStatic.liveOddsView != null)
                                    ScoreStatic.liveOddsView.oddsTure = true;
                            }
                            ScoreCommon.delScoreLogMatch();
                        }
                        break;
                    case 2:
                        if (ScoreStatic.liveOddsView != null) {
                            if (AnalyticController.liveMatchAry != null && AnalyticController.liveCupAry != null)
                                ScoreStatic.liveOddsView.refreshData(true);
                            else {
                                ScoreStatic.liveOddsView.getData(true);
                                if (ScoreStatic.liveScoreView != null)
                                    ScoreStatic.liveScoreView.getDataControl(LiveScore.DataControl.liveodd, true);
                            }
                        }
                        break;
                }
            }
        } else if (requestCode == 16) {
            // Request 16 returns odds company settings. rel and type must both be positive, and
            // the ScoreStatic values set by the company screen override the extras when
            // companyActivityIsChange is set.
            ScoreStatic.companyActivityIsStart = false;
            DebugUtil.error(TAG, "公司返回数据：data:" + (data != null ? "不为空" : "为空"));
            int rel = 0, type = 0;
            if (resultCode == -1 && data != null) {
                Bundle b = data.getExtras(); //data为B中回传的Intent
                if (b != null && b.containsKey("rel") && b.containsKey("type")) {
                    rel = b.getInt("rel");
                    type = b.getInt("type");
                }
            }
            if (ScoreStatic.companyActivityIsChange) {
                rel = ScoreStatic.companyActivityRel;
                type = ScoreStatic.companyActivityType;
            }
            DebugUtil.error(TAG, "公司返回数据：type:" + type);
            if (type > 0 && rel > 0) {
                DebugUtil.debug(TAG, "返回变化：" + rel);
                switch (type) {
                    case 1:
                        if (ScoreStatic.liveScoreView != null) {
                            if (OddsController.scoreCompanyInt > 0 && OddsController.scoreCompanyStr != null && OddsController.scoreCompanyStr.length() > 0 && OddsController.scoreOddsTypeInt > 0) {
                                // rel 1 or 5 updates the company label, the odds type and the odds
                                // data; rel 4 updates only the odds type.
                                if (rel == 1 || rel == 5) {
                                    ScoreStatic.liveScoreView.ddmLiveScoreDropMenu.setCompanyText(OddsController.scoreCompanyStr);
                                    ScoreStatic.liveScoreView.editOddsType();
                                    ScoreStatic.liveScoreView.getOddsData(true);
                                } else if (rel == 4)
                                    ScoreStatic.liveScoreView.editOddsType();
                            }
                        }
                        break;
                    case 2:
                        // rel 5 or 4 drops the cached live odds trend before the odds view
                        // reloads.
                        if (rel == 5 || rel == 4) {
                            OddsController.isNewLiveOddsTrend = false;
                            if (OddsController.liveOddsTrend != null) {
                                OddsController.liveOddsTrend.start(Option.write);
                                OddsController.liveOddsTrend.clear();
                                OddsController.liveOddsTrend.end();
                            }
                        }
                        if (ScoreStatic.liveOddsView != null) {
                            if (OddsController.liveCompanySelected.size() > 0 && OddsController.liveCompanyStr != null && OddsController.liveCompanyStr.length() > 0 && OddsController.liveOddsTypeInt > 0) {
                                DebugUtil.error(TAG, "调用即时指数");
                                // Per the log lines, 1 or 5 means company and type changed, 4
                                // means type changed, and 2 or 6 means fewer companies.
                                if (rel == 1 || rel == 5) {
                                    DebugUtil.error(TAG, "调用即时指数，指数公司及指数类型变化");
                                    ScoreStatic.liveOddsView.oddsTure = true;
                                    ScoreStatic.liveOddsView.getOddsData(true);
                                } else if (rel == 4) {
                                    DebugUtil.error(TAG, "调用即时指数，指数类型变化");
                                    ScoreStatic.liveOddsView.editOddsType();
                                } else if (rel == 2 || rel == 6) {
                                    DebugUtil.error(TAG, "调用即时指数，指数公司减少");
                                    ScoreStatic.liveOddsView.oddsTure = true;
                                    ScoreStatic.liveOddsView.editOddsType();
                                    ScoreStatic.liveOddsView.getOddsData(true);
                                }
                            }
                            // The top menu is refreshed whether or not an odds reload ran.
                            ScoreStatic.liveOddsView.refreshTopMenu();
                        }
                        break;

                }
            }
        } else if (requestCode == 21) {
            OddsController.isNewLiveOddsTrend = false;
            if (ScoreStatic.liveOddsView != null)
                ScoreStatic.liveOddsView.refreshTopMenu();
        } else if (requestCode == 22) {
            // -1 (RESULT_OK) means the user logged out, so the user page switches to its
            // logged-out view.
            if (resultCode == -1) {
                logout7m();
                if (ScoreStatic.userInfoView != null) {
                    ScoreStatic.userInfoView.showUnloginView();
                    ScoreStatic.userInfoView.showUserInfoView();
                }
            }
            // The language receiver is unregistered whatever the result.
            registerLangueReceiver(false);    //注销监听语言改变的广播
        } else if (requestCode == 45 && ScoreStatic.mNewsList != null) {
            // Back from the news search results: the news tab left the bus when it opened them.
            ScoreStatic.mNewsList.registerEvent();
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Gives the current tab (1 to 4) the first claim on each touch; if its handler returns
        // true the event stops here, otherwise normal dispatch continues.
        AMainBaseActivity.OnMainDispatchTouchEvent workWin = null;
        switch (viewType) {
            case 1:
                if (ScoreStatic.liveScoreView != null)
                    workWin = ScoreStatic.liveScoreView;
                break;
            case 2:
                if (ScoreStatic.liveOddsView != null)
                    workWin = ScoreStatic.liveOddsView;
                break;
            case 3:
                if (ScoreStatic.finishedandfixtureView != null)
                    workWin = ScoreStatic.finishedandfixtureView;
                break;
            case 4:
                if (ScoreStatic.databaseView != null)
                    workWin = ScoreStatic.databaseView;
                break;
        }
        if (workWin != null) {
            boolean onThisView = workWin.onDispatchTouchEvent(ev);
            if (onThisView)
                return onThisView;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackgroundBlur(Bitmap blurBitmap) {
        // Uses the blurred bitmap from the current tab as the bottom-menu background; a null
        // bitmap leaves the background unchanged.
        if (blurBitmap != null)
            bmvMainBottomMenu.setBackgroundDrawable(new BitmapDrawable(blurBitmap));
    }

    @Override
    public void onBackgroundNull() {
        // Removes the blurred background set by onBackgroundBlur.
        bmvMainBottomMenu.setBackgroundDrawable(null);
    }
}
