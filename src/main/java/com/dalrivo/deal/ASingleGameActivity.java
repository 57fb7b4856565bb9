/*
 * Shows one match's detail screen: a header with league, start time, team names, home/away flags,
 * logos, status and scores, plus a results panel and a discussion panel that the top menu switches
 * between. The match bean mb comes from the intent extras in onCreate. It is later replaced by
 * newer copies from a broadcast receiver and from an async event-bus subscriber; each fills the
 * new copy's blank fields from the old one before the header is redrawn through updateGame.
 * onCreate registers with the shared event bus and the receiver and publishes the match id to
 * ScoreStatic, and onDestroy undoes these. A screen wake lock follows the awake setting across
 * resume and pause.
 */
package com.dalrivo.deal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvitra.R;
import com.dalrivo.analysis.DiscussAnalysis;
import com.dalrivo.beans.MatchBean;
import com.dalrivo.beans.SettingBean;
import com.dalrivo.beansevent.SingleGameEventBg;
import com.dalrivo.beansevent.SingleGameEventUi;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.HasWaitEnoughTime;
import com.dalrivo.common.IThread;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreFlag;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.controller.AnalyticController;
import com.dalrivo.controller.FirstTimeController;
import com.dalrivo.controller.NetStateController;
import com.dalrivo.dialog.GuideSingleGameSlideDialog;
import com.dalrivo.imageloader.AssistFailReason;
import com.dalrivo.imageloader.DisplayImageOptions;
import com.dalrivo.imageloader.ImageLoader;
import com.dalrivo.imageloader.ListenerImageLoading;
import com.dalrivo.poster.eventbus.Subscribe;
import com.dalrivo.poster.eventbus.ThreadMode;
import com.dalrivo.safety.Option;
import com.dalrivo.ui.AdLinear;
import com.dalrivo.ui.RoundImageView;
import com.dalrivo.ui.SingleGameDiscussLinear;
import com.dalrivo.ui.SingleGameResultsLinear;
import com.dalrivo.ui.TopMenuView;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;

/**
 * 单场比赛
 */

public class ASingleGameActivity extends BaseActivity implements TopMenuView.OnTopMenuClickListener, View.OnClickListener, AdLinear.OnAdStatusListener {
    private final String TAG = "xy-SingleGameActivity:";
    /*****************************B层********************************/
    /**
     * 菜单栏
     */
    private TopMenuView tmvSingleGameMenu;
    /**
     * 信息列表 结果，讨论
     */
    private SingleGameResultsLinear sgrlSingleGameResults;
    /**
     * Starts null and is created only by initGameDiscuss, the first time the discussion view is
     * needed; every use of this field is null-checked or preceded by that lazy call.
     */
    private SingleGameDiscussLinear sgrlSingleGameDiscuss;
    /**
     * 联赛颜色
     */
    private ImageView ivSingleGameCupColor;
    /**
     * 联赛名字
     */
    private TextView tvSingleGameCup;
    /**
     * 比赛时间
     */
    private TextView tvSingleGameTime;
    /**
     * 主队旗标
     */
    private TextView ivSingleGameTeamAFlag;
    /**
     * 客队旗标
     */
    private TextView ivSingleGameTeamBFlag;
    /**
     * 赛事备注列表
     */
    private LinearLayout lvSingleGameRemarkView;
    /**
     * 赛事备注
     */
    private TextView tvSingleGameRemark;
    /**
     * 比赛状态
     */
    private TextView tvSingleGameStatus;
    /**
     * 主队比分
     */
    private TextView tvSingleGameTeamASocre;
    /**
     * 客队比分
     */
    private TextView tvSingleGameTeamBSocre;
    /**
     * 半场比分
     */
    private TextView tvSingleGameHalfScore;
    /**
     * 比赛内页广告条
     */
    private AdLinear alSingleGameAd;
    /**
     * 在新线程中重新启动自身
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            new IThread(ASingleGameActivity.this.runnable).start();
        }
    };
    /**
     * 收到消息后重新加载两队logo
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadLogo((RoundImageView) ASingleGameActivity.this.findViewById(R.id.ivSingleGameTeamALogo), mb.getTidA());
            loadLogo((RoundImageView) ASingleGameActivity.this.findViewById(R.id.ivSingleGameTeamBLogo), mb.getTidB());
        }
    };
    /**
     * 球队logo显示选项
     */
    private DisplayImageOptions options;
    /****************************************传值参数****************************************/
    public MatchBean mb;
    /**
     * 从不同位置跳转过来的type
     */
    private int type = 0;
    /**
     * 是否直接点击到讨论界面进入
     */
    private boolean isDiscuss = false;

    /*****************************C层********************************/

    //一进来就悬浮显示结果
    private int viewType = 1;//1结果，2讨论
    /**
     * Passed unchanged to the discussion panel in initGameDiscuss; the "webtype" extra overrides
     * the default of 1.
     */
    private int webType = 1;//0没有，1：openDiscuss 2:openVote
    //判断是否是从Main跳转的Activity
    private boolean isComeFromMain = true;

    /**
     * 手势滑动层次向导
     */
    private GuideSingleGameSlideDialog guideSingleGameSlideDialog;
    /**
     * Cleared by showGuide itself, so the guide is attempted at most once per activity instance,
     * even if showGuide is reached again.
     */
    private boolean showGuideBool = true;

    /*****************************************Other*****************************************/
    private long lastTopClick;
    /**
     * Created lazily by setScreenWake with PowerManager.SCREEN_BRIGHT_WAKE_LOCK, then acquired on
     * resume and released on pause while the awake setting is on.
     */
    private PowerManager.WakeLock awakeLock;
    /**
     * Registered only on the branch where a match is shown; onDestroy null-checks it because the
     * finish branch never registers one.
     */
    private MyReceiver receiver;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sevenm_single_game_view);
        DebugUtil.debug(TAG, "廣告跳轉");
        // Unregistering first means a second onCreate on an already registered instance still
        // leaves exactly one registration.
        if (ScoreStatic.eventBus.isRegistered(this))
            ScoreStatic.eventBus.unregister(this);
        ScoreStatic.eventBus.register(this);

        findViewById(R.id.llSingleGame).setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.SingleGameBackGround));

        Intent i = getIntent();
        Bundle b = i.getExtras();
        // Without extras and without a match already in mb, there is nothing to show, so the
        // screen closes and none of the setup below runs.
        if (b == null && (i == null || mb == null)) {
            finish();
        } else {
            // Starts true so that a match already present in mb counts as a web entry; otherwise
            // it is reset and turned back on only by the presence of the "isWebTo" key, whose
            // value is never read.
            boolean isWebFrom = true;
            if (mb == null) {
                isWebFrom = false;
                mb = (MatchBean) b.getSerializable("matchBean");
                isDiscuss = b.getBoolean("isDiscuss");
                if (b.containsKey("type")) {
                    type = b.getInt("type");
                }
                if (b.containsKey("isWebTo")) {
                    isWebFrom = true;
                }
                if (b.containsKey("webtype")) {
                    webType = b.getInt("webtype");
                }
            }
            // Order matters: the menu reads isDiscuss, initGameInfo binds the header views that
            // updateGame writes without null checks, and initGameResults must run before
            // updateGame so the results panel receives UpdateScore.
            iniTopMenu();
            initGameInfo();
            ScoreStatic.isComeFromMain = true;
            initGameResults();
            updateGame();
            receiver = new MyReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ScoreFlag.FLAG_RECEIVER_7M);
            // From Android 13 a runtime receiver must declare whether it is exported;
            // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(receiver, filter);
            }
            // Shared static match id; onDestroy resets it to the empty string.
            ScoreStatic.receiverMatchId = mb.getMid();
            if (showGuideBool) {
                showGuide();
            }
            initAdLinear();
            // A web entry opens on the discussion view instead of results: viewType becomes 2, the
            // menu is told, and the results panel is hidden.
            if (isWebFrom) {
                viewType = 2;
                if (sgrlSingleGameDiscuss == null) {
                    initGameDiscuss();
                }
                tmvSingleGameMenu.setRightDiscuss(viewType);
                sgrlSingleGameDiscuss.setVisibility(View.VISIBLE);
                if (sgrlSingleGameResults != null) {
                    sgrlSingleGameResults.setVisibility(View.GONE);
                }
            }
        }

        // onResume repeats this; setScreenWake acquires only when the lock is not yet held, so the
        // second call does nothing.
        if (ScoreStatic.settingData.isAwakeOpen()) {
            setScreenWake(true);
        }


    }

    //判断是不是从网页跳进来
    @SuppressWarnings("unused")
	private void fromUrlToOpenDis() {
        Intent i_getvalue = getIntent();
        i_getvalue.getAction();
        Uri uri = i_getvalue.getData();
        if (uri != null) {
            DebugUtil.debug(TAG, "cdydisweb:" + uri);
            String matchID = uri.getQueryParameter("matchID");
            String str = uri.toString();
            int mwebType = 0;
            if (str.indexOf("openDiscuss") != -1) {
                mwebType = 1;
            } else if (str.indexOf("openVote") != -1) {
                mwebType = 2;
            }
            if (!"".equals(matchID)) {
                if (ScoreStatic.SevenSdk != null) {
                    mb = findMatchForId(matchID);
                    isDiscuss = mb.isDiscuss();
                    type = 10;
                    webType = mwebType;
                } else {
                    SettingBean.saveWebMatchId(this, matchID);
                    SettingBean.saveWebType(this, mwebType);
                }
            }
        }
    }

    /**
     * Blocks the calling thread, polling once a second until ScoreStatic.isLiveMatchGet turns
     * true. It then scans liveMatchAry inside a start(Option.read)/end() bracket and returns the
     * first bean whose mid equals Id. If none matches, it returns null.
     */
    private MatchBean findMatchForId(String Id) {
        MatchBean mb = null;
        while (!ScoreStatic.isLiveMatchGet) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (ScoreStatic.isLiveMatchGet) {
            AnalyticController.liveMatchAry.start(Option.read);
            for (int i = 0, size = AnalyticController.liveMatchAry.size(); i < size; i++) {
                if (AnalyticController.liveMatchAry.get(i).getMid().equals(Id)) {
                    mb = AnalyticController.liveMatchAry.get(i);
                    break;
                }
            }
            AnalyticController.liveMatchAry.end();
        }
        return mb;
    }

    /**
     * Shows the slide guide only when FirstTimeController reports the first visit and no guide
     * dialog is already showing. The first-time flag is saved right after show(), so later visits
     * skip the guide.
     */
    private void showGuide() {
        showGuideBool = false;
        if (guideSingleGameSlideDialog == null || (guideSingleGameSlideDialog != null && !guideSingleGameSlideDialog.isShowing())) {
            if (FirstTimeController.checkSingleGameSlideFirstTime(this)) {
                if (guideSingleGameSlideDialog == null) {
                    guideSingleGameSlideDialog = new GuideSingleGameSlideDialog(this, R.style.guide_Dialog);
                } else if (guideSingleGameSlideDialog != null && guideSingleGameSlideDialog.isShowing()) {
                    guideSingleGameSlideDialog.dismiss();
                }
                guideSingleGameSlideDialog.show();
                FirstTimeController.saveSingleGameSlideFirstTime(this);
            }
        }
    }

    /**
     * 初始化广告条
     */
    private void initAdLinear() {
        // Binds the ad bar only when the ad controller holds at least one ad. Otherwise
        // alSingleGameAd stays null, and onOpenAdLinear and onCloseAdLinear only log.
        if (ScoreStatic.adController != null && ScoreStatic.adController.getAdListSize() >= 1) {
            alSingleGameAd = (AdLinear) findViewById(R.id.alSingleGameAd);
            alSingleGameAd.setOnAdStatusListener(this);
            alSingleGameAd.initData(this, 5);
        }

    }

    /**
     * 比赛内页广告条切换数据
     */
    private void changeAdLinear() {
        // Driven by broadcasts of type 2. With ads available it binds the bar on first use or
        // refreshes it, and with no ads it hides the bar.
        if (ScoreStatic.adController != null && ScoreStatic.adController.getAdListSize() >= 1) {
            if (alSingleGameAd == null) {
                initAdLinear();
            } else {
                alSingleGameAd.changeData();
            }
        } else {
            onCloseAdLinear();
        }

    }

    /**
     * 隐藏广告条
     */
    @Override
    public void onCloseAdLinear() {
        // Called both by the AdLinear listener and by changeAdLinear when the ad list is empty.
        if (alSingleGameAd != null) {
            DebugUtil.error(TAG, "比赛内页广告条隐藏");
            alSingleGameAd.setVisibility(View.GONE);
        } else {
            DebugUtil.error(TAG, "比赛内页广告条需要隐藏，但找不到广告条");
        }
    }

    /**
     * 显示广告条
     */
    @Override
    public void onOpenAdLinear() {
        if (alSingleGameAd != null) {
            DebugUtil.error(TAG, "比赛内页广告条显示");
            alSingleGameAd.setVisibility(View.VISIBLE);
        } else {
            DebugUtil.error(TAG, "比赛内页广告条需要显示，但找不到广告条");
        }
    }

    /**
     * 初始化比赛情况
     */
    private void initGameInfo() {

        // Binds every header view and applies skin colors. Side A shows the home team when
        // ScoreStatic.isHomeTeamBefore is true and the away team otherwise, with side B the
        // reverse. The same swap is used for names, flags, logos and later scores.
        LinearLayout llSingleGameCupAndTime = (LinearLayout) findViewById(R.id.llSingleGameCupAndTime);
        llSingleGameCupAndTime.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.SingleGameVSRemarkBackground));
        /**
         * 联赛名字
         */
        ivSingleGameCupColor = (ImageView) findViewById(R.id.ivSingleGameCupColor);
        ivSingleGameCupColor.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_cup_color_bg));
        tvSingleGameCup = (TextView) findViewById(R.id.tvSingleGameCup);
        tvSingleGameCup.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.SingleGameVSCupText));
        tvSingleGameTime = (TextView) findViewById(R.id.tvSingleGameTime);
        tvSingleGameTime.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.SingleGameVSCupText));

        LinearLayout tvSingleGameTeamAView = (LinearLayout) findViewById(R.id.tvSingleGameTeamAView);
        tvSingleGameTeamAView.setOnClickListener(this);
        TextView tv = (TextView) findViewById(R.id.tvSingleGameTeamAName);
        tv.setText(ScoreStatic.isHomeTeamBefore ? mb.getNameA() : mb.getNameB());
        tv.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.SingleGameVSText));

        LinearLayout tvSingleGameTeamBView = (LinearLayout) findViewById(R.id.tvSingleGameTeamBView);
        tvSingleGameTeamBView.setOnClickListener(this);
        TextView tv1 = (TextView) findViewById(R.id.tvSingleGameTeamBName);
        tv1.setText(ScoreStatic.isHomeTeamBefore ? mb.getNameB() : mb.getNameA());
        tv1.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.SingleGameVSText));

        tvSingleGameStatus = (TextView) findViewById(R.id.tvSingleGameStatus);
        tvSingleGameStatus.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.SingleGameVSText));
        tvSingleGameTeamASocre = (TextView) findViewById(R.id.tvSingleGameTeamASocre);
        tvSingleGameTeamASocre.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.SingleGameVSText));
        tvSingleGameTeamBSocre = (TextView) findViewById(R.id.tvSingleGameTeamBSocre);
        tvSingleGameTeamBSocre.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.SingleGameVSText));
        tvSingleGameHalfScore = (TextView) findViewById(R.id.tvSingleGameHalfScore);
        tvSingleGameHalfScore.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.SingleGameVSText));

        ivSingleGameTeamAFlag = (TextView) findViewById(R.id.ivSingleGameTeamAFlag);
        ivSingleGameTeamBFlag = (TextView) findViewById(R.id.ivSingleGameTeamBFlag);
        // For a non-neutral match each side gets the home or away drawable and text matching the
        // swap. For a neutral match both sides get the neutral drawable and text.
        if (!mb.isNeutral()) {
            ivSingleGameTeamAFlag.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(ScoreStatic.isHomeTeamBefore ? R.drawable.sevenm_hometeam : R.drawable.sevenm_awayteam));
            ivSingleGameTeamAFlag.setText(ScoreStatic.isHomeTeamBefore ? ScoreLangue.single_game_team_home : ScoreLangue.single_game_team_away);
            ivSingleGameTeamBFlag.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(ScoreStatic.isHomeTeamBefore ? R.drawable.sevenm_awayteam : R.drawable.sevenm_hometeam));
            ivSingleGameTeamBFlag.setText(ScoreStatic.isHomeTeamBefore ? ScoreLangue.single_game_team_away : ScoreLangue.single_game_team_home);
        } else {
            ivSingleGameTeamAFlag.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_neutralteam));
            ivSingleGameTeamAFlag.setText(ScoreLangue.single_game_team_neutral);
            ivSingleGameTeamBFlag.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_neutralteam));
            ivSingleGameTeamBFlag.setText(ScoreLangue.single_game_team_neutral);
        }
        findViewById(R.id.llSingleGameVS).setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.SingleGameVSRemarkBackground));


        // Logos follow the same side swap as the names above.
        loadLogo((RoundImageView) findViewById(R.id.ivSingleGameTeamALogo), ScoreStatic.isHomeTeamBefore ? mb.getTidA() : mb.getTidB());
        loadLogo((RoundImageView) findViewById(R.id.ivSingleGameTeamBLogo), ScoreStatic.isHomeTeamBefore ? mb.getTidB() : mb.getTidA());

        lvSingleGameRemarkView = (LinearLayout) findViewById(R.id.lvSingleGameRemarkView);
        lvSingleGameRemarkView.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.SingleGameVSRemarkBackground));
        tvSingleGameRemark = (TextView) findViewById(R.id.tvSingleGameRemark);
        tvSingleGameRemark.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.SingleGameVSRemarkText));
    }

    /**
     * 	加载球队logo，首个地址失败时改用备用地址
     */
    private void loadLogo(final ImageView iv, String teamId) {
        // Football tries the jpg address first and the gif second, and basketball does the
        // reverse. A cached copy of the first address wins, then a cached copy of the fallback.
        // Otherwise the first address is loaded from the network, and only its failure triggers
        // one plain load of the fallback, whose own failure shows the fail drawable from
        // getOptions.
        final String firstUri;
        if (ScoreStatic.IsFootBall()) {
            firstUri = "http://data.scores.example/team_data/" + teamId + "/logo_Img/club_logo.jpg";
        } else {
            firstUri = "http://bdata.scores.example/basketball_team_data/" + teamId + "/logo_Img/club_logo.gif";
        }
        final String fallbackUri;
        if (ScoreStatic.IsFootBall()) {
            fallbackUri = "http://data.scores.example/team_data/" + teamId + "/logo_Img/club_logo.gif";
        } else {
            fallbackUri = "http://bdata.scores.example/basketball_team_data/" + teamId + "/logo_Img/club_logo.jpg";
        }

        if (ImageLoader.getInstance().hasCached(firstUri)) {
            ImageLoader.getInstance().displayImage(firstUri, iv, getOptions());
        } else if (ImageLoader.getInstance().hasCached(fallbackUri)) {
            ImageLoader.getInstance().displayImage(fallbackUri, iv, getOptions());
        } else {
            ImageLoader.getInstance().displayImage(firstUri, iv, getOptions(), new ListenerImageLoading() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, AssistFailReason failReason) {

                    ImageLoader.getInstance().displayImage(fallbackUri, iv, getOptions());
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });
        }
    }


    /**
     * 获取logo选项
     */
    private DisplayImageOptions getOptions() {
        // Built on first call and reused for every logo afterward, so the skin drawables are read
        // only once. All three placeholders use the same drawable. RGB_565 stores two bytes per
        // pixel and has no alpha channel.
        if (options == null) {
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_single_game_logo))
                    .showImageForEmptyUri(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_single_game_logo))
                    .showImageOnFail(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_single_game_logo))
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        return options;
    }

    /**
     * 初始化结果界面
     */
    private void initGameResults() {
        // Shows the results panel and hands it mb and type. updateGame later feeds it fresh scores
        // through UpdateScore.
        sgrlSingleGameResults = (SingleGameResultsLinear) findViewById(R.id.sgrlSingleGameResults);
        sgrlSingleGameResults.setVisibility(View.VISIBLE);
        sgrlSingleGameResults.initGameResultsOne(this, mb, type);
        sgrlSingleGameResults.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.basketAllBg));
    }

    /**
     * 初始化讨论界面
     */
    private void initGameDiscuss() {
        // Hands the discussion panel the current mb together with type and webType. onDestroy
        // later unregisters its events and clears its views.
        sgrlSingleGameDiscuss = (SingleGameDiscussLinear) findViewById(R.id.sgrlSingleGameDiscuss);
        sgrlSingleGameDiscuss.setVisibility(View.VISIBLE);
        sgrlSingleGameDiscuss.initGameDiscussOne(this, mb, type, webType);
    }

    /**
     * 初始化菜单栏
     */
    private void iniTopMenu() {
        /** *菜单栏 */
        tmvSingleGameMenu = (TopMenuView) findViewById(R.id.tmvSingleGameMenu);
        // Toolbar 19 is selected when entered with isDiscuss, and 18 otherwise, including when mb
        // is null.
        tmvSingleGameMenu.initData(this);
        int topMenuView = 18;
        if (mb != null) {
            topMenuView = isDiscuss ? 19 : 18;
        }
        tmvSingleGameMenu.setCurrentToolbar(topMenuView);
        tmvSingleGameMenu.setOnTopMenuClickListener(this);
    }

    /**
     * 点击事件监听
     */
    @Override
    public void onClick(View v) {
        // Shared 1000 ms throttle keyed by this name: a second tap within a second of an accepted
        // tap is ignored.
        if (!HasWaitEnoughTime.isOK("ASingleGameActivity_onClick", 1000)) {
            return;
        }

        int id = v.getId();
        if (id == R.id.tvSingleGameTeamAView) {
            // A team id of "0" opens nothing. The check uses tidA, but the bundle carries
            // whichever team is shown on side A under the isHomeTeamBefore swap.
            if (!mb.getTidA().equals("0")) {
                viewClickMobEvent(type, "tvSingleGameTeamAView");
                Intent intent = new Intent(ScoreStatic.COMMON_NAME + "DatabaseTeamActivity");
                Bundle bundle = new Bundle();
                bundle.putString("teamId", ScoreStatic.isHomeTeamBefore ? mb.getTidA() : mb.getTidB());
                bundle.putString("teamName", ScoreStatic.isHomeTeamBefore ? mb.getNameA() : mb.getNameB());
                intent.putExtras(bundle);
                startActivityForResult(intent, 31);
            }
        } else if (id == R.id.tvSingleGameTeamBView) {
            if (!mb.getTidB().equals("0")) {
                viewClickMobEvent(type, "tvSingleGameTeamBView");
                Intent intent = new Intent(ScoreStatic.COMMON_NAME + "DatabaseTeamActivity");
                Bundle bundle = new Bundle();
                bundle.putString("teamId", ScoreStatic.isHomeTeamBefore ? mb.getTidB() : mb.getTidA());
                bundle.putString("teamName", ScoreStatic.isHomeTeamBefore ? mb.getNameB() : mb.getNameA());
                intent.putExtras(bundle);
                startActivityForResult(intent, 31);
            }
        }
    }

    /**
     * Maps the entry type to an analytics prefix and ignores other types. For example, type 14
     * with "tvSingleGameTeamBView" logs "AFinish_singleGame_tvSingleGameTeamBView".
     */
    private void viewClickMobEvent(int type, String eventId) {

        switch (type) {
            case 10:
                DebugUtil.mobClickEvent(this, "LiveScore_singleGame_" + eventId);
                break;
            case 14:
                DebugUtil.mobClickEvent(this, "AFinish_singleGame_" + eventId);
                break;
            case 17:
                DebugUtil.mobClickEvent(this, "AFixture_singleGame_" + eventId);
                break;
            case 29:
                DebugUtil.mobClickEvent(this, "SingleOdds_singleGame_" + eventId);
                break;
            default:
                break;
        }
    }

    /**
     * 更新赛事状态，区别出足球篮球
     */
    private void updateGame() {
        // Redraws the header from the current mb and does nothing when mb is null. It is called
        // once from onCreate and again after every merged update, from either the receiver or the
        // main-thread event handler.
        if (mb != null) {


            int status = mb.getStatus();
            // The time is skipped when formatting returns the literal pattern text "Y-M-D h:m".
            if (tvSingleGameTime != null && mb.getStartDate() != null && !mb.getStartDate().toString("Y-M-D h:m").equals("Y-M-D h:m")) {
                // Language ids 3 and 6 get day-first formats and every other id gets year-first. A
                // date without a time uses the date-only pattern, and the replace drops a leftover
                // " h:m" from the full pattern's output.
                if (ScoreStatic.LANGUAGE_ID == 3 || ScoreStatic.LANGUAGE_ID == 6) {
                    if (mb.getStartDate().isNoTime()) {
                        tvSingleGameTime.setText(mb.getStartDate().generateString("D/M/Y"));
                    } else {
                        String str = mb.getStartDate().generateString("D/M/Y h:m").replace(" h:m", "");
                        tvSingleGameTime.setText(str);
                    }
                } else {
                    if (mb.getStartDate().isNoTime()) {
                        tvSingleGameTime.setText(mb.getStartDate().toString("Y-M-D"));
                    } else {
                        String str = mb.getStartDate().toString("Y-M-D h:m").replace(" h:m", "");
                        tvSingleGameTime.setText(str);
                    }
                }
            }
            if (ScoreStatic.IsFootBall()) {
                setFootBallGame(status);
            } else {
                setBasketGame(status);
            }
            // The league strip (color bar and name) is shown only when both the color string and
            // the name are non-empty; otherwise both views are hidden together.
            String color = mb.getContestColor();
            if (color.length() > 0 && mb.getContestName().length() > 0) {
                int contestColor = Color.parseColor(color);
                ivSingleGameCupColor.setBackgroundColor(contestColor);
                tvSingleGameCup.setText(mb.getContestName());
                ivSingleGameCupColor.setVisibility(View.VISIBLE);
                tvSingleGameCup.setVisibility(View.VISIBLE);
            } else {
                ivSingleGameCupColor.setVisibility(View.GONE);
                tvSingleGameCup.setVisibility(View.GONE);
            }
            // Remarks are rendered as HTML, and an empty string hides the whole remark row.
            String remark = mb.getRemarks();
            if (remark.length() > 0) {
                lvSingleGameRemarkView.setVisibility(View.VISIBLE);
                tvSingleGameRemark.setText(Html.fromHtml(remark));
            } else {
                lvSingleGameRemarkView.setVisibility(View.GONE);
            }
            if (sgrlSingleGameResults != null) {
                sgrlSingleGameResults.UpdateScore(mb);
            }
        }
    }

    /**
     * 设置足球比赛状态和比分
     */
    private void setFootBallGame(int status) {
        // Status 17 shows the not-started text; every other status shows the bean's own status
        // string.
        DebugUtil.error(TAG, "比赛状态:" + status);
        if (status == 17) {
            tvSingleGameStatus.setText(ScoreLangue.single_game_no_start);
        } else {
            tvSingleGameStatus.setText(mb.getStatusStrBase());
        }

        // Scores appear only for status -2 or a status that ScoreCommon.getShowSocre accepts, and
        // only when both scores are zero or more. Otherwise the header shows "-", "-" and "VS".
        if ((status == -2 || ScoreCommon.getShowSocre(status)) && mb.getScoreA() > -1 && mb.getScoreB() > -1) {
            tvSingleGameTeamASocre.setText(String.valueOf(ScoreStatic.isHomeTeamBefore ? mb.getScoreA() : mb.getScoreB()));
            tvSingleGameTeamBSocre.setText(String.valueOf(ScoreStatic.isHomeTeamBefore ? mb.getScoreB() : mb.getScoreA()));
            // Existing parentheses are stripped before adding one pair, so "(1-0)" and "1-0" both
            // display as "(1-0)". When the half-score condition fails, the previous half-score
            // text is left as it was.
            if (status == -2 || ScoreCommon.getShowHalfScore(status)) {
                if (mb.getHalfScore().length() > 0) {
                    tvSingleGameHalfScore.setText("(" + mb.getHalfScore().replace("(", "").replace(")", "") + ")");
                } else {
                    tvSingleGameHalfScore.setText("");
                }
            }
        } else {
            tvSingleGameTeamASocre.setText("-");
            tvSingleGameTeamBSocre.setText("-");
            tvSingleGameHalfScore.setText("VS");
        }
    }

    /**
     * 设置篮球统计
     */
    private void setBasketGame(int status) {
        // Status 1 to 12 or 16 shows the scores, status 0 or 13 to 15 shows dashes and "VS", and
        // any other status leaves the score views unchanged.
        tvSingleGameStatus.setText(mb.getStatusStrBase());
        if ((status > 0 && status <= 12) || status == 16) {
            tvSingleGameTeamASocre.setText(String.valueOf(ScoreStatic.isHomeTeamBefore ? mb.getScoreA() : mb.getScoreB()));
            tvSingleGameTeamBSocre.setText(String.valueOf(ScoreStatic.isHomeTeamBefore ? mb.getScoreB() : mb.getScoreA()));
            // For a two-period game the first-period pair appears from status 2 through 11.
            // Otherwise the first two periods are summed from status 4 through 11. For example,
            // B1=20, B2=25, A1=18, A2=22 displays "(45-40)", with the B sum first.
            if (mb.getQuarterMax() == 2) {
                if (status >= 2 && status < 12) {
                    tvSingleGameHalfScore.setText("(" + mb.getScoreB1() + "-" + mb.getScoreA1() + ")");
                }
            } else {
                if (status >= 4 && status < 12) {
                    tvSingleGameHalfScore.setText("(" + (mb.getScoreB1() + mb.getScoreB2()) + "-" + (mb.getScoreA1() + mb.getScoreA2()) + ")");
                }
            }
        } else if ((status >= 13 && status <= 15) || status == 0) {
            tvSingleGameTeamASocre.setText("-");
            tvSingleGameTeamBSocre.setText("-");
            tvSingleGameHalfScore.setText("VS");
        }
    }

    /**
     * 设置表之间跳转
     */
    @Override
    public void onTopMenuClick(int Type, View v) {
        // This throttle is separate from onClick's and keyed on lastTopClick: a tap within 1000 ms
        // of the last accepted tap is dropped.
        if (System.currentTimeMillis() - lastTopClick <= 1000) {
            return;
        }
        lastTopClick = System.currentTimeMillis();
        int id = v.getId();
        if (id == R.id.llLeftBack) {
            finish();
        } else if (id == R.id.llRightDiscuss) {
            DebugUtil.debug(TAG, "点击评论");
            // The analytics event is chosen from type and the view shown before the toggle. For
            // example, type 10 on the results view logs "LiveScore_SingleGameResults_Discuss".
            switch (type) {
                case 10: {
                    if (viewType == 1) {
                        DebugUtil.mobClickEvent(v.getContext(), "LiveScore_SingleGameResults_Discuss");
                    } else if (viewType == 2) {
                        DebugUtil.mobClickEvent(v.getContext(), "LiveScore_SingleGameDiscuss_Results");
                    }
                    break;
                }
                case 14: {
                    if (viewType == 1) {
                        DebugUtil.mobClickEvent(v.getContext(), "AFinish_SingleGameResults_Discuss");
                    } else if (viewType == 2) {
                        DebugUtil.mobClickEvent(v.getContext(), "AFinish_SingleGameDiscuss_Results");
                    }
                    break;
                }
                case 17: {
                    if (viewType == 1) {
                        DebugUtil.mobClickEvent(v.getContext(), "AFixture_SingleGameResults_Discuss");
                    } else if (viewType == 2) {
                        DebugUtil.mobClickEvent(v.getContext(), "AFixture_SingleGameDiscuss_Results");
                    }
                    break;
                }
                case 29: {
                    if (viewType == 1) {
                        DebugUtil.mobClickEvent(v.getContext(), "SingleOdds_SingleGameResults_Discuss");
                    } else if (viewType == 2) {
                        DebugUtil.mobClickEvent(v.getContext(), "SingleOdds_SingleGameDiscuss_Results");
                    }
                    break;
                }
                default: {
                    break;
                }
            }
            // The discuss button toggles between results (1) and discussion (2). The target panel
            // is created if needed and shown, and the other panel is hidden.
            if (viewType == 1) {
                viewType = 2;
            } else {
                viewType = 1;
            }
            tmvSingleGameMenu.setRightDiscuss(viewType);
            switch (viewType) {
                case 1: {
                    if (sgrlSingleGameResults == null) {
                        initGameResults();
                    }
                    sgrlSingleGameResults.setVisibility(View.VISIBLE);
                    if (sgrlSingleGameDiscuss != null) {
                        sgrlSingleGameDiscuss.setVisibility(View.GONE);
                    }
                    break;
                }
                case 2: {
                    if (sgrlSingleGameDiscuss == null) {
                        initGameDiscuss();
                    }
                    sgrlSingleGameDiscuss.setVisibility(View.VISIBLE);
                    if (sgrlSingleGameResults != null) {
                        sgrlSingleGameResults.setVisibility(View.GONE);
                    }
                    break;
                }
                default: {
                    break;
                }
            }
        }
    }

    /**
     * Releasing does nothing when no lock has been created yet. The isHeld checks keep acquire and
     * release paired, since a default Android wake lock counts each acquire and needs as many
     * releases.
     */
    private void setScreenWake(boolean flag) {
        if ((awakeLock != null) || flag) {
            if (awakeLock == null) {
                awakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, ScoreFlag.FLAG_SCREEN_WAKELOCK_7M);
            }
            if (flag) {
                if (!awakeLock.isHeld()) {
                    awakeLock.acquire();
                }
            } else {
                if (awakeLock.isHeld()) {
                    awakeLock.release();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page analytics resume and pause are paired across onResume and onPause.
        MobclickAgent.onResume(this);
        if (ScoreStatic.settingData.isAwakeOpen()) {
            setScreenWake(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        if (ScoreStatic.settingData.isAwakeOpen()) {
            setScreenWake(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the shared statics this screen set or used, including DiscussAnalysis.handicap,
        // and lets the panels drop their event registrations.
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        ScoreStatic.eventBus.unregister(this);
        ScoreStatic.receiverMatchId = "";
        ScoreStatic.MatchIdForJumpDis = "";
        DiscussAnalysis.handicap = null;
        if (ScoreStatic.settingData != null && ScoreStatic.settingData.isAwakeOpen()) {
            setScreenWake(false);
        }
        if (sgrlSingleGameDiscuss != null) {
            sgrlSingleGameDiscuss.unRegisterEvent();
            sgrlSingleGameDiscuss.removeAllViews();
        }
        if (alSingleGameAd != null) {
            alSingleGameAd.unRegisterEvent();
        }
    }

    /**
     * 接收消息
     */
    private class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without extras are ignored. A "matchBean" extra replaces mb before the
            // type is read, so even an ad broadcast carrying a bean swaps mb without a redraw.
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return;
            }
            MatchBean mBean = mb;
            if (bundle.containsKey("matchBean")) {
                mb = (MatchBean) bundle.getSerializable("matchBean");

            }
            int type = 0;
            if (bundle.containsKey("type")) {
                type = bundle.getInt("type");
            }
            // Any positive type is a command, and only type 2, the ad refresh, acts. A missing or
            // zero type means a match update that is merged and redrawn.
            if (type > 0) {
                switch (type) {
                    case 2:
                        changeAdLinear();
                        break;
                }
            } else {
                // 新数据缺少的字段沿用旧数据
                if (mBean != null && mb != null) {
                    // The merge keeps old values where the new bean is blank. A negative
                    // processTime is replaced by a non-negative old one. An empty or "#FFFFFF"
                    // contest color is replaced, and so is an empty contest name. Ids equal to "0"
                    // take the old id, and empty team names take the old names. For example, an
                    // old tidA of "123" survives a new tidA of "0".
                    if (mBean.getProcessTime() >= 0 && mb.getProcessTime() < 0) {
                        mb.setProcessTime(mBean.getProcessTime());
                    }
                    if (mBean.getContestColor().length() > 0) {
                        if (mb.getContestColor().length() <= 0 || mb.getContestColor().equals("#FFFFFF")) {
                            mb.setContestColor(mBean.getContestColor());
                        }
                    }
                    if (mBean.getContestName().length() > 0) {
                        if (mb.getContestName().length() <= 0) {
                            mb.setContestName(mBean.getContestName());
                        }
                    }
                    if (mb.getTidA().equals("0") && !mBean.getTidA().equals("0")) {
                        mb.setTidA(mBean.getTidA());
                    }
                    if (mb.getTidB().equals("0") && !mBean.getTidB().equals("0")) {
                        mb.setTidB(mBean.getTidB());
                    }
                    if (mb.getCid().equals("0") && !mBean.getCid().equals("0")) {
                        mb.setCid(mBean.getCid());
                    }
                    if (mb.getNameA().equals("") && !mBean.getNameA().equals("")) {
                        mb.setNameA(mBean.getNameA());
                    }
                    if (mb.getNameB().equals("") && !mBean.getNameB().equals("")) {
                        mb.setNameB(mBean.getNameB());
                    }
                }
                updateGame();
            }

        }
    }

    /**
     * Runs off the main thread. Type 0 swaps in event.mb and merges it with the same blank-field
     * rules as the receiver. It then posts SingleGameEventUi type 1 so that updateGame runs on the
     * main thread. The post happens even when event.mb is null.
     */
    @Subscribe(threadMode = ThreadMode.Async)
    private void onEventBackgroundThread(SingleGameEventBg event) throws JSONException {
        switch (event.type) {
            case 0:
                if (event.mb != null) {
                    MatchBean mBean = mb;
                    mb = event.mb;
                    // 新数据缺少的字段沿用旧数据
                    if (mBean != null && mb != null) {
                        if (mBean.getProcessTime() >= 0 && mb.getProcessTime() < 0) {
                            mb.setProcessTime(mBean.getProcessTime());
                        }
                        if (mBean.getContestColor().length() > 0) {
                            if (mb.getContestColor().length() <= 0 || mb.getContestColor().equals("#FFFFFF")) {
                                mb.setContestColor(mBean.getContestColor());
                            }
                        }
                        if (mBean.getContestName().length() > 0) {
                            if (mb.getContestName().length() <= 0) {
                                mb.setContestName(mBean.getContestName());
                            }
                        }
                        if (mb.getTidA().equals("0") && !mBean.getTidA().equals("0")) {
                            mb.setTidA(mBean.getTidA());
                        }
                        if (mb.getTidB().equals("0") && !mBean.getTidB().equals("0")) {
                            mb.setTidB(mBean.getTidB());
                        }
                        if (mb.getCid().equals("0") && !mBean.getCid().equals("0")) {
                            mb.setCid(mBean.getCid());
                        }
                        if (mb.getNameA().equals("") && !mBean.getNameA().equals("")) {
                            mb.setNameA(mBean.getNameA());
                        }
                        if (mb.getNameB().equals("") && !mBean.getNameB().equals("")) {
                            mb.setNameB(mBean.getNameB());
                        }
                    }
                }
                SingleGameEventUi sgUi = new SingleGameEventUi();
                sgUi.type = 1;
                ScoreStatic.eventBus.post(sgUi);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    private void onEventMainThread(SingleGameEventUi eventUi) {
        // Type 1 redraws the header. Type 2 reloads the results panel, but only when the network
        // is available and the panel exists. Other types are ignored.
        switch (eventUi.type) {
            case 1:
                updateGame();
                break;
            case 2:
                if (NetStateController.getNetState()) {
                    if (sgrlSingleGameResults != null) {
                        sgrlSingleGameResults.reload();
                    }
                }
                break;
            default:
                break;
        }
    }
}
