/*
 * Builds and runs the user-centre page inside the SDK's main content area: a login/register entry,
 * the user's name, nickname, level and two winning-rate bars, menu rows that open other
 * activities, an optional ad strip and a software-recommendation list. The constructor registers
 * with the event bus and NetManager, inflates the layout, wires the views and then asks for the
 * user's data. Refreshing sends a Login7m request whose answer comes back as a UserInfoEventBg on
 * a background thread. That handler rebuilds the shared ScoreStatic.userBean from the reply, saves
 * it, and posts a UserInfoEventUi coded 3/4/5 or 14/15/16 that the main-thread subscriber turns
 * into a redraw, a toast or a logout. A shared wait dialog spans each request, and the top strip
 * of the page can be rendered to a small blurred bitmap for the host activity's background.
 */
package com.dalrivo.deal;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennovex.common.ImageHelper;
import com.telvitra.R;
import com.dalrivo.beans.NetimgBean;
import com.dalrivo.beans.UserBean;
import com.dalrivo.beansevent.SevenSdkBg;
import com.dalrivo.beansevent.UserInfoEventBg;
import com.dalrivo.beansevent.UserInfoEventUi;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.HasWaitEnoughTime;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.controller.AVersionController;
import com.dalrivo.controller.SoftwareRecomController;
import com.dalrivo.controller.ToastController;
import com.dalrivo.imageloader.AssistFailReason;
import com.dalrivo.imageloader.DisplayImageOptions;
import com.dalrivo.imageloader.ImageLoader;
import com.dalrivo.imageloader.ListenerImageLoading;
import com.dalrivo.network.NetConfigure;
import com.dalrivo.network.NetManager;
import com.dalrivo.network.NetPriority;
import com.dalrivo.network.interfaces.Login7m;
import com.dalrivo.network.NetEvent;
import com.dalrivo.poster.eventbus.Subscribe;
import com.dalrivo.poster.eventbus.ThreadMode;
import com.dalrivo.ui.AdLinear;
import com.dalrivo.ui.CScrollView;
import com.dalrivo.ui.SevenSdkView;
import com.dalrivo.ui.SoftwareRecomView;
import com.dalrivo.ui.TopMenuView;

public class UserInfo implements View.OnClickListener, TopMenuView.OnTopMenuClickListener, DialogInterface.OnKeyListener, AdLinear.OnAdStatusListener, CScrollView.OnScrollViewEvent {
    private final String TAG = "xy-UserInfo:";
    /**
     * Handle returned by NetManager.addRequest for the latest Login7m request; it is cancelled
     * before a new request is sent and when the user backs out of the wait dialog.
     */
    private int mLogin7mHandle;
    private Context context;
    private SevenSdkView SevenSdk;
    private AMainBaseActivity basketMain;
    private LinearLayout llUserInfo;
    private LinearLayout llUserInfoMain = null;
    private LinearLayout llUserMain;
    private LinearLayout llUserView;
    private LinearLayout llVictoryPercentMain;
    private TextView tvUnloginText;
    private ImageView ivArrowUnlogin;
    private ImageView ivUserFace;
    private ImageView ivUserLevel;
    private TextView tvUserName;
    private TextView tvNickName;
    private ProgressBar pbAsiaWinning;
    private TextView tvAsiaWinning;
    private ProgressBar pbEuropeWinning;
    private TextView tvEuropeWinning;
    private RelativeLayout rlMyselfSetting;
    private TextView tvMUISetting;
    private RelativeLayout rlMyselfBookmark;
    private TextView tvMUIBookmark;
    private RelativeLayout rlMyselfHelpFeedBack;
    private TextView tvMUIHelpFeedBack;
    private RelativeLayout rlMyselfFunctionIntroduction;
    private TextView tvMUIFunctionIntroduction;
    private RelativeLayout rlMyselfAbout;
    private TextView tvMUIAbout;
    private TextView tvMUIAbout_new;
    private TopMenuView tmvUserInfoMenu;

    private LinearLayout llSoftwareRecomMain;

    private AdLinear alUserInfoAd;
    private CScrollView csvScroll;

    /**
     * Fallback avatar address; empty until the first avatar load fails, then set once for this
     * instance and reused on every later failure.
     */
    private String avatorUrl = "";
    private DisplayImageOptions options;
    /**
     * Prefix for the fallback avatar address; the original image URL is appended to it as the pic
     * query value.
     */
    private String extraAvatorUrl = NetConfigure.SERVER_URL + "/get7mpic.php?pic=";

    /**
     * Which page content is shown; only 1 (the user info view) is handled by showView, and refresh
     * paths run only while it is 1.
     */
    private int type = 1;

    /**
     * The order matters: initUserInfoView inflates llUserInfo, which initUnloginView, initTopMenu
     * and initAdLinear all search for child views, and showUserInfoView needs it before attaching
     * it to the SDK container.
     */
    public UserInfo(Context context, SevenSdkView SevenSdk) {
        this.context = context;
        this.SevenSdk = SevenSdk;

        DebugUtil.debug(TAG, "info 主程序");
        // Unregistering first avoids a second registration of the same instance with the event bus
        // and NetManager.
        if(ScoreStatic.eventBus.isRegistered(this) == true) {
            unRegisterEvent();
        }
        ScoreStatic.eventBus.register(this);
        NetManager.getInstance().register(this);

        initUserInfoView();

        initUnloginView();
        showUserInfoView();

        initTopMenu();
        initAdLinear();

        getUserInfo();
    }

    /**
     * The pre-draw listener removes itself on its first call, so onScroll runs once after layout,
     * when llUserInfoMain has a measured width; returning true lets that frame draw.
     */
    public void setOnBackgroundBlurEvent(AMainBaseActivity.OnBackgroundBlurEvent event) {
        this.event = event;
        llUserInfoMain.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                llUserInfoMain.getViewTreeObserver().removeOnPreDrawListener(this);
                onScroll();
                return true;
            }
        });
    }

    public void unRegisterEvent() {
        ScoreStatic.eventBus.unregister(this);
        NetManager.getInstance().unregister(this);
    }

    /**
     * Besides keeping the activity for navigation, hides its bottom menu while this page is in
     * use.
     */
    public void setMainActivity(AMainBaseActivity basketMain2) {
        this.basketMain = basketMain2;
        if(basketMain2 != null) {
            if(basketMain2.bmvMainBottomMenu != null) {
                basketMain2.bmvMainBottomMenu.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Redraws the user info only when a user bean exists and reports a login; otherwise the page
     * is left as it is.
     */
    public void setInfo() {
        if(ScoreStatic.userBean != null) {
            if(ScoreStatic.userBean.getIfLogin() == true) {
                showInfo();
            }
        }
    }

    private void initUserInfoView() {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the root is not attached here; showUserInfoView attaches it
        // to the SDK container later.
        llUserInfo = (LinearLayout) mInflater.inflate(R.layout.sevenm_main_user_info, null, true);
        if(llUserInfo == null) {
        	DebugUtil.debug(TAG, "llUserInfo==null");
        }else {
            llUserInfo.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.allBg));
        }
    }

    /**
     * The null and empty-name checks only log; the method goes on to attach llUserInfo either way.
     */
    public void showUserInfoView() {
        if(llUserInfo == null) {
        	DebugUtil.debug(TAG, "用户中心内页未初始化");
        }
        if(llUserInfoMain == null) {
        	DebugUtil.debug(TAG, "用户信息内页未初始化");
        }
        if(type == 1) {
            if(tvUserName == null || tvUserName.getText().length() < 1) {
            	DebugUtil.debug(TAG, "用户名未初始化");
            }
        }
       ViewGroup fmVG = (ViewGroup)SevenSdk.findViewById(R.id.SDK_llMainContent);
       // Clearing the container first means llUserInfo is its only child and fills it in both
       // directions.
       fmVG.removeAllViews();
       fmVG.addView(llUserInfo, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));

        initSoftwareRecom();
    }

    private void initTopMenu(){
        tmvUserInfoMenu = (TopMenuView) llUserInfo.findViewById(R.id.tmvUserInfoMenu);
        if(tmvUserInfoMenu ==null){

        }
        tmvUserInfoMenu.initData(context);
        // Toolbar 8 is also the type passed to showMenuType when the user info is shown; the menu
        // starts hidden until a logged-in view is drawn.
        tmvUserInfoMenu.setCurrentToolbar(8);
        tmvUserInfoMenu.setOnTopMenuClickListener(this);
        tmvUserInfoMenu.SetIsVisible(false);
    }

    /**
     * The ad strip is wired only when the ad controller holds at least one ad; otherwise
     * alUserInfoAd stays null and changeAdLinear creates it later.
     */
    private void initAdLinear() {
        if(ScoreStatic.adController != null) {
            if(ScoreStatic.adController.getAdListSize() >= 1) {
                alUserInfoAd = (AdLinear)llUserInfo.findViewById(R.id.alUserInfoAd);
                alUserInfoAd.setOnAdStatusListener(this);
                alUserInfoAd.initData(context, 1);
            }
        }
    }

    /**
     * Three cases: ads present and strip not yet created, so create it; ads present and strip
     * exists, so reload its data; no controller or an empty ad list, so hide the strip.
     */
    public void changeAdLinear() {
        if(ScoreStatic.adController != null) {
            if(ScoreStatic.adController.getAdListSize() >= 1) {
                if(alUserInfoAd == null) {
                    initAdLinear();
                } else {
                    alUserInfoAd.changeData();
                }
            } else {
                onCloseAdLinear();
            }
        } else {
            onCloseAdLinear();
        }
        
    }
    
    @Override
    public void onCloseAdLinear() {
        if(alUserInfoAd != null) {
            DebugUtil.error(TAG, "用户中心广告条隐藏");
            alUserInfoAd.setVisibility(View.GONE);
        } else {
            DebugUtil.error(TAG, "用户中心广告条需要隐藏，但找不到广告条");
        }
    }

    @Override
    public void onOpenAdLinear() {
        if(alUserInfoAd != null) {
            DebugUtil.error(TAG, "用户中心广告条显示");
            alUserInfoAd.setVisibility(View.VISIBLE);
        } else {
            DebugUtil.error(TAG, "用户中心广告条需要显示，但找不到广告条");
        }
    }

    /**
     * Refresh needs a logged-in user bean, otherwise a login-first toast is shown and nothing is
     * requested; the back item returns the host activity's sliding content.
     */
    @Override
    public void onTopMenuClick(int id,View view){
        final int resId = view.getId();
		DebugUtil.debug(TAG, "info点击菜单，id:" + resId);
		if (resId == R.id.llRightRefresh) {
			DebugUtil.mobClickEvent(view.getContext(),"User_topMenu_llRightRefresh");
			if (ScoreStatic.userBean == null|| ScoreStatic.userBean.getIfLogin() == false){
				ToastController.showMessage(context,ScoreLangue.login_first,
						4,0);
				return;
			}
			if (type == 1) {
				showWaitDialog(ScoreLangue.user_get_loading);
				getUserInfo();
			}
		} else  if(resId == R.id.llLeftBack){
            basketMain.slidingContentBack();
        }
    }

    /**
     * Receiver for the blurred background bitmap produced by onScroll; null until
     * setOnBackgroundBlurEvent is called, and onScroll skips delivery while it is null.
     */
    private AMainBaseActivity.OnBackgroundBlurEvent event;

    private void showView(int type) {
        switch (type) {
            case 1:
                showInfo();
                break;

            default:
                break;
        }

    }

    /**
     * initInfo must run before refreshInfoData because it looks up the name, nickname, level and
     * winning-rate views that refreshInfoData writes to.
     */
    private void showInfo() {
        initInfo();
        refreshInfoData();
        if(llUserInfoMain != null) {
            llUserInfoMain.setVisibility(View.VISIBLE);
        }
        tmvUserInfoMenu.SetIsVisible(true);
        ivArrowUnlogin.setVisibility(View.GONE);
        tmvUserInfoMenu.showMenuType(8,ScoreLangue.top_menu_user_info);
        type = 1;
    }
    /**
     * Looks up the views shared by the logged-out and logged-in states, sets this class as click
     * listener on the user header and each menu row, and fills their texts from ScoreLangue.
     */
    private void initUnloginView() {
        llUserMain = (LinearLayout) llUserInfo.findViewById(R.id.llUserMain);
        llUserMain.setOnClickListener(this);
        llUserInfoMain = (LinearLayout) llUserInfo.findViewById(R.id.llUserInfoMain);
        ivArrowUnlogin = (ImageView) llUserInfoMain.findViewById(R.id.ivArrowUnlogin);

        tvUnloginText = (TextView) llUserInfo.findViewById(R.id.tvUnloginText);
        llUserView = (LinearLayout) llUserInfo.findViewById(R.id.llUserView);
        llVictoryPercentMain = (LinearLayout) llUserInfo.findViewById(R.id.llVictoryPercentMain);
        LinearLayout llUserFaceMain = (LinearLayout) llUserInfo.findViewById(R.id.llUserFaceMain);

        ivUserFace = (ImageView) llUserInfo.findViewById(R.id.ivUserFace);
        ivUserFace.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_myself_default_avator_icon));

        rlMyselfSetting = (RelativeLayout) llUserInfo.findViewById(R.id.rlMyselfSetting);
        rlMyselfSetting.setOnClickListener(this);
        tvMUISetting = (TextView) llUserInfo.findViewById(R.id.tvMUISetting);
        rlMyselfBookmark = (RelativeLayout) llUserInfo.findViewById(R.id.rlMyselfBookmark);
        rlMyselfBookmark.setOnClickListener(this);
        tvMUIBookmark = (TextView) llUserInfo.findViewById(R.id.tvMUIBookmark);
        rlMyselfHelpFeedBack = (RelativeLayout) llUserInfo.findViewById(R.id.rlMyselfHelpFeedBack);
        rlMyselfHelpFeedBack.setOnClickListener(this);
        tvMUIHelpFeedBack = (TextView) llUserInfo.findViewById(R.id.tvMUIHelpFeedBack);
        rlMyselfFunctionIntroduction = (RelativeLayout) llUserInfo.findViewById(R.id.rlMyselfFunctionIntroduction);
        rlMyselfFunctionIntroduction.setOnClickListener(this);
        tvMUIFunctionIntroduction = (TextView) llUserInfo.findViewById(R.id.tvMUIFunctionIntroduction);
        rlMyselfAbout = (RelativeLayout) llUserInfo.findViewById(R.id.rlMyselfAbout);
        rlMyselfAbout.setOnClickListener(this);
        tvMUIAbout = (TextView) llUserInfo.findViewById(R.id.tvMUIAbout);
        tvMUIAbout_new= (TextView) llUserInfo.findViewById(R.id.tvMUIAbout_new);
        tvMUIAbout_new.setText("New");
        // The "New" badge is styled here, but it is made visible only when
        // AVersionController.isNewVersion is set.
        tvMUIAbout_new.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.sevenm_userinfo_new));
        tvMUIAbout_new.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.Filter_Alltext_on));

        if (AVersionController.isNewVersion){
            tvMUIAbout_new.setVisibility(View.VISIBLE);
        }

        tvUnloginText.setText(ScoreLangue.top_menu_login+"/"+ScoreLangue.top_menu_register);
        tvMUISetting.setText(ScoreLangue.top_menu_setting);
        tvMUIBookmark.setText(ScoreLangue.top_menu_bookmark);
        tvMUIHelpFeedBack.setText(ScoreLangue.top_menu_feedback);
        tvMUIFunctionIntroduction.setText(ScoreLangue.top_menu_introduce);
        tvMUIAbout.setText(ScoreLangue.top_menu_about);

        llSoftwareRecomMain = (LinearLayout) llUserInfo.findViewById(R.id.llSoftwareRecomMain);
        TextView dltvSoftwareRecomTitle = (TextView) llSoftwareRecomMain.findViewById(R.id.dltvSoftwareRecomTitle);
        dltvSoftwareRecomTitle.setText(ScoreLangue.more_software_recom_title);

        csvScroll = (CScrollView)llUserInfo.findViewById(R.id.csvScroll);
        csvScroll.setOnScrollViewEvent(this);

        initSoftwareRecom();
    }

    /**
     * Finds the logged-in views inside llUserInfoMain and sets their labels and skin colours; it
     * runs on every showInfo, so the fields always point at the current views.
     */
    private void initInfo() {
        TextView tvUserNameNote = (TextView) llUserInfoMain.findViewById(R.id.tvUserNameNote);
        tvUserNameNote.setText(ScoreLangue.user_user_name_note);
        tvUserNameNote.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.userItemNoteSec));
        tvUserName = (TextView) llUserInfoMain.findViewById(R.id.tvUserName);
        tvUserName.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.userItemTextSec));

        TextView tvNickNameNote = (TextView) llUserInfoMain.findViewById(R.id.tvNickNameNote);
        tvNickNameNote.setText(ScoreLangue.user_nick_name_note);
        tvNickNameNote.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.userItemNoteSec));
        tvNickName = (TextView) llUserInfoMain.findViewById(R.id.tvNickName);
        tvNickName.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.userItemTextSec));

        TextView tvUserLevelNote = (TextView) llUserInfoMain.findViewById(R.id.tvUserLevelNote);
        tvUserLevelNote.setText(ScoreLangue.user_level_note);
        tvUserLevelNote.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.userItemNoteSec));
        ivArrowUnlogin = (ImageView) llUserInfoMain.findViewById(R.id.ivArrowUnlogin);
        ivUserLevel = (ImageView) llUserInfoMain.findViewById(R.id.ivUserLevel);
        ivUserLevel.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.sevenm_user_level));

        TextView tvAsiaWinningNote = (TextView) llUserInfoMain.findViewById(R.id.tvAsiaWinningNote);
        tvAsiaWinningNote.setText(ScoreLangue.user_asia_winning_note);
        tvAsiaWinningNote.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.userItemNoteSec));
        pbAsiaWinning = (ProgressBar) llUserInfoMain.findViewById(R.id.pbAsiaWinning);
        tvAsiaWinning = (TextView) llUserInfoMain.findViewById(R.id.tvAsiaWinning);
        tvAsiaWinning.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.userWinningSec));

        TextView tvEuropeWinningNote = (TextView) llUserInfoMain.findViewById(R.id.tvEuropeWinningNote);
        tvEuropeWinningNote.setText(ScoreLangue.user_europe_winning_note);
        tvEuropeWinningNote.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.userItemNoteSec));
        pbEuropeWinning = (ProgressBar) llUserInfoMain.findViewById(R.id.pbEuropeWinning);
        tvEuropeWinning = (TextView) llUserInfoMain.findViewById(R.id.tvEuropeWinning);
        tvEuropeWinning.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.userWinningSec));
    }

    /**
     * Built once and cached: the default avatar is shown while loading, for an empty URI and on
     * failure, images are cached in memory and on disk, and RGB_565 halves the memory per pixel
     * compared with ARGB_8888.
     */
    private DisplayImageOptions getOptions() {
        if(options == null) {
            options = new DisplayImageOptions.Builder().showImageOnLoading(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_myself_default_avator_icon))
                    .showImageForEmptyUri(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_myself_default_avator_icon))
                    .showImageOnFail(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_myself_default_avator_icon))
                    .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565).build();
        }
        return options;
    }

    /**
     * On failure the image is retried through the fallback address. Example: "a.jpg" fails,
     * avatorUrl becomes the server prefix plus "a.jpg" and is loaded; if that also fails, the
     * failing URL equals avatorUrl and no further retry is made.
     */
    private void showUserAvator(final String url, final ImageView v) {
        ImageLoader.getInstance().displayImage(url, v,  getOptions(), new ListenerImageLoading() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, final View view, final AssistFailReason failReason) {
                if(avatorUrl.equals("") == true) {
                    avatorUrl = extraAvatorUrl + url;
                }
                // retry once with the fallback address, not again when it fails too
                if(!url.equals(avatorUrl)) {
                    showUserAvator(avatorUrl, v);
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }
    
    /**
     * Reads everything from ScoreStatic.userBean; the winning rates come from the football or
     * basketball fields depending on ScoreStatic.IsFootBall().
     */
    private void refreshInfoData() {
        DebugUtil.debug(TAG, "功能：刷新用户信息数据");
        NetimgBean nb = ScoreStatic.userBean.getFaceBean();
        if(nb != null) {
            showUserAvator(nb.getImgUrl(), ivUserFace);
        }

        tvUserName.setText(ScoreStatic.userBean.get_userNameStr());
        tvNickName.setText(ScoreStatic.userBean.get_userNicNameStr());

        ivUserLevel.setImageLevel(ScoreStatic.userBean.get_userLevelInt());

        int asiaWinningInt = 0;
        if (ScoreStatic.IsFootBall())
            asiaWinningInt = ScoreStatic.userBean.get_userAsiaWinningInt();
        else
            asiaWinningInt = ScoreStatic.userBean.get_userBasketAsiaWinInt();
        // A negative or zero rate leaves the bar at 0, but the text shows the raw value, so -5
        // gives an empty bar with "-5%".
        if(asiaWinningInt > 0) {
            pbAsiaWinning.setProgress(asiaWinningInt);
        } else {
            pbAsiaWinning.setProgress(0);
        }

        tvAsiaWinning.setText(asiaWinningInt+"%");

        int europeWinningInt = 0;

        if (ScoreStatic.IsFootBall())
            europeWinningInt = ScoreStatic.userBean.get_userEuropeWinningInt();
        else
            europeWinningInt =  ScoreStatic.userBean.get_userBasketEuropeWinInt();
        if(europeWinningInt > 0) {
            pbEuropeWinning.setProgress(europeWinningInt);
            } else {
            pbEuropeWinning.setProgress(0);
            }
        tvEuropeWinning.setText(europeWinningInt+"%");


        // Visibility follows the login flag: logged out shows only the login/register text, logged
        // in shows the user block and the winning-rate block.
        if(ScoreStatic.userBean == null || ScoreStatic.userBean.getIfLogin() == false) {
            llUserView.setVisibility(View.GONE);
            llVictoryPercentMain.setVisibility(View.GONE);
            tvUnloginText.setVisibility(View.VISIBLE);
        } else {
            tvUnloginText.setVisibility(View.GONE);
            llUserView.setVisibility(View.VISIBLE);
            llVictoryPercentMain.setVisibility(View.VISIBLE);
        }
    }

	/**
	 * Two paths: without ScoreStatic.isLogin it posts a SevenSdkBg with resultState 11 on the
	 * event bus; with a logged-in user bean it sends a high-priority Login7m request with the
	 * saved credentials, whose reply arrives as a UserInfoEventBg with request code 101.
	 */
	public void getUserInfo() {
		DebugUtil.debug(TAG, "cdylogin 功能：获取用户信息isLogin:" + ScoreStatic.isLogin);
        // 如果不是登录状态，则登陆一次
		if (!ScoreStatic.isLogin) {
			SevenSdkBg sevenSdkBg = new SevenSdkBg();
			sevenSdkBg.resultState = 11;
            ScoreStatic.eventBus.post(sevenSdkBg);
		} else {
			if (ScoreStatic.userBean != null
					&& ScoreStatic.userBean.getIfLogin()) {
				showWaitDialog(ScoreLangue.user_get_loading);
				// Cancels any earlier request so that only the newest reply updates the page.
				NetManager.getInstance().cancleRequest(mLogin7mHandle);
				Login7m login7mRequest = new Login7m(
						ScoreStatic.userBean.get_userNameStr(),
						ScoreStatic.userBean.get_userPasswordStr(),
						ScoreStatic.userBean.get_userPhoneIdStr(),
						UserInfoEventBg.class, 101);
				mLogin7mHandle = NetManager.getInstance().addRequest(
						login7mRequest, NetPriority.hight);

			}
		}
	}

    /**
     * Once login has finished, a logged-in state fetches the user data again; otherwise only the
     * wait dialog is closed.
     */
    public void loginAfter() {
        DebugUtil.debug(TAG, "info 功能：登录后");
        if(ScoreStatic.isLogin) {
            if(type == 1) {
                getUserInfo();
            }
        } else {
            dismissWaitDialog();
        }
    }

    /**
     * The recommendation block is shown only when the flag is set and the controller's list is
     * non-null and non-empty; in every other case its visibility is left unchanged.
     */
    public void initSoftwareRecom() {
        if(ScoreStatic.isGetSoftwareRecom == true && SoftwareRecomController.softwareRecomList != null && SoftwareRecomController.softwareRecomList.size() > 0) {
            if(llSoftwareRecomMain != null) {
                llSoftwareRecomMain.setVisibility(View.VISIBLE);
            }
            showSoftwareRecom();
        }
    }

    private void showSoftwareRecom() {
        SoftwareRecomView srvSoftwareRecom = (SoftwareRecomView) llUserInfo.findViewById(R.id.srvSoftwareRecom);
        srvSoftwareRecom.initData(context);
    }

    /**
     * Puts the page back into its logged-out look: user and winning blocks hidden, login text and
     * arrow shown, default avatar, top menu hidden.
     */
    public void showUnloginView() {
        llUserView.setVisibility(View.GONE);
        llVictoryPercentMain.setVisibility(View.GONE);
        tvUnloginText.setVisibility(View.VISIBLE);
        ivArrowUnlogin.setVisibility(View.VISIBLE);
        ivUserFace.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_myself_default_avator_icon));
        tmvUserInfoMenu.SetIsVisible(false);
    }

    /**
     * Wraps a Message the handler does not handle itself, so it can be re-posted on the event bus.
     */
    private class HandlerEvent{
        Message msg;
    }

    /**
     * Codes for a main-thread event: 3 shows a failure toast with arg, 4 closes the wait dialog, 6
     * and 7 show cup-added or match-added messages.
     */
    private class HandlerUserInfoEventUi {
        public static final int HANDLER_ALLFAIL = 3;
        public static final int HANDLER_DISMISS_DIALOG = 4;
        public static final int HANDLER_DISMISS_AND_SHOW_CUP_ADD = 6;
        public static final int HANDLER_DISMISS_AND_SHOW_MATCH_ADD = 7;
        int type;
        int arg;
    };
	/**
	 * For what 101, arg2 of 1 means the body in obj is usable: a new UserBean is built from the
	 * stored name, password and phone id plus that body, saved, and ScoreStatic.UserPassInt then
	 * picks success (1), fetch failure (0) or login failure (any other value).
	 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			DebugUtil.debug(TAG, "cdyhandle用户中心--接收到的标识:" + msg.what);
			switch(msg.what){
			case 101:
				if (msg.arg2 == 1) {
					String[] mData = new String[] {
							ScoreStatic.userBean.get_userNameStr(),
							ScoreStatic.userBean.get_userPasswordStr(),
							ScoreStatic.userBean.get_userPhoneIdStr(),
							msg.obj.toString() };
					ScoreStatic.userBean = new UserBean(mData);
					ScoreStatic.userBean.saveUserData(context);
					switch (ScoreStatic.UserPassInt) {
					case 1:
						getUserSuccess();
						break;
					case 0:
						getUserFail();
						break;
					default:
						LoginFail();
						break;
					}
				}else{
					dismissWaitDialog();
					// Any other arg2 closes the wait dialog and passes that code to AllTip for the
					// matching message.
					ToastController.AllTip(context, msg.arg2);
				}
                break;
            default:
                // Messages with any other what are re-posted on the event bus wrapped in a
                // HandlerEvent.
                HandlerEvent event = new HandlerEvent();
                event.msg = msg;
                ScoreStatic.eventBus.post(event);
                break;
			}
		};
	};

	@Subscribe(threadMode = ThreadMode.MainThread)
	private void onEventMainThread(HandlerUserInfoEventUi event) {
		switch (event.type) {
		case HandlerUserInfoEventUi.HANDLER_ALLFAIL:
			getAllFail(event.arg);
			break;
		case HandlerUserInfoEventUi.HANDLER_DISMISS_DIALOG:
			dismissWaitDialog();
			break;
        case HandlerUserInfoEventUi.HANDLER_DISMISS_AND_SHOW_CUP_ADD:
            ToastController.showMessage(context, ScoreLangue.live_score_cup_add_for_del, 0,0);
            break;

        case HandlerUserInfoEventUi.HANDLER_DISMISS_AND_SHOW_MATCH_ADD:
            ToastController.showMessage(context, ScoreLangue.live_score_match_add_for_del, 0,0);
            break;
        }
	}

	/**
	 * Each of the three helpers below closes the wait dialog first, then shows the standard tip
	 * for its network result code.
	 */
	private void doNoData() {
		dismissWaitDialog();
		ToastController.AllTip(context, NetEvent.HANDLER_NODATE);
	}

	private void doServerError() {
		dismissWaitDialog();
		ToastController.AllTip(context, NetEvent.HANDLER_SERVICEERROR);
	}

	private void doNoNetwork() {
		dismissWaitDialog();
		ToastController.AllTip(context, NetEvent.HANDLER_NONETWORK);
	}

	/**
	 * Runs on a background thread so the reply is parsed off the UI thread; the result is handed
	 * to the UI only as a posted UserInfoEventUi.
	 */
	@Subscribe(threadMode = ThreadMode.Async)
	private void onEventAsync(UserInfoEventBg eventBg) {
		Message msg = eventBg.msg;
		DebugUtil.debug(TAG, "info进入后台线程解析:type" + eventBg.resultState);
		if (eventBg.resultState == NetEvent.HANDLER_SUCCESS) {
			String str = eventBg.body;
			final int type = eventBg.requestCode;
			DebugUtil.debug(
					TAG,
					"服务器返回的数据为:" + str
                            + " type" + type);
			// Only the Login7m reply (request code 101) is handled; the new UserBean replaces the
			// shared one and is saved before UserPassInt is read.
			if (type == 101) {
				String[] mData = new String[] {
                        ScoreStatic.userBean.get_userNameStr(),
                        ScoreStatic.userBean.get_userPasswordStr(),
                        ScoreStatic.userBean.get_userPhoneIdStr(), str };
				ScoreStatic.userBean = new UserBean(mData);
				ScoreStatic.userBean.saveUserData(context);

				// UserPassInt picks the UI event: 1 gives type 3 (success), 0 gives type 4 (fetch
				// failure) and any other value gives type 5 (login failure). Example: UserPassInt
				// 0 posts type 4, and getUserFail then runs on the main thread.
				if (ScoreStatic.UserPassInt == 1) {
					UserInfoEventUi uiEvent = new UserInfoEventUi();
					uiEvent.type = 3;
					ScoreStatic.eventBus.post(uiEvent);
				} else if (ScoreStatic.UserPassInt == 0) {
					UserInfoEventUi uiEvent = new UserInfoEventUi();
					uiEvent.type = 4;
					ScoreStatic.eventBus.post(uiEvent);
				} else if (ScoreStatic.UserPassInt == -1) {
					UserInfoEventUi uiEvent = new UserInfoEventUi();
					uiEvent.type = 5;
					ScoreStatic.eventBus.post(uiEvent);
				}else {
                    UserInfoEventUi uiEvent = new UserInfoEventUi();
                    uiEvent.type = 5;
                    ScoreStatic.eventBus.post(uiEvent);
                }
		}
        } else {
			// Failure results map to UI types 14 (no data), 16 (no network) and 15 (server error);
			// any other state posts nothing, so the wait dialog stays open.
			switch (eventBg.resultState) {
			case NetEvent.HANDLER_NODATE:
				UserInfoEventUi uiEvent = new UserInfoEventUi();
				uiEvent.type = 14;
				ScoreStatic.eventBus.post(uiEvent);
				break;
			case NetEvent.HANDLER_NONETWORK:
				uiEvent = new UserInfoEventUi();
				uiEvent.type = 16;
				ScoreStatic.eventBus.post(uiEvent);
				break;
			case NetEvent.HANDLER_SERVICEERROR:
				uiEvent = new UserInfoEventUi();
				uiEvent.type = 15;
				ScoreStatic.eventBus.post(uiEvent);
				break;

			default:
				break;
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	private void onEventMainThread(UserInfoEventUi event) {
		DebugUtil.debug(TAG, "info进入UI线程解析type:" + event.type);
		switch (event.type) {
		case 4:
			getUserFail();
			break;
		case 5:
			LoginFail();
			break;
		case 3:
			getUserSuccess();
			break;


		case 16:
			doNoNetwork();
			break;
		case 15:
			doServerError();
			break;
		case 14:
			doNoData();
			break;

		case 10:
			ToastController.AllTip(context, event.msg.what);
			break;
		case 11:
			ToastController.AllTip(context, NetEvent.HANDLER_SERVICEERROR);
			break;
		case 8:
			getAllFail(NetEvent.HANDLER_SERVICEERROR);
			break;


		default:
			break;
		}
	}

    private void getAllFail(int mark) {
        dismissWaitDialog();
        ToastController.AllTip(context, mark);
    }

    /**
     * Marks the Login7m state as successful, closes the wait dialog and redraws the current view
     * type.
     */
    private void getUserSuccess(){
        ScoreStatic.login7m = true;
        // 关闭动画
        dismissWaitDialog();
        showView(type);
    }

    private void getUserFail() {
        ScoreStatic.login7m = false;
        dismissWaitDialog();
            ToastController.showMessage(context,
                    ScoreLangue.user_get_fail_loading,
                    3, 0);
    }

	/**
	 * After the toast, the host activity logs the user out, so basketMain must already be set when
	 * this runs.
	 */
	private void LoginFail() {
		dismissWaitDialog();
		ToastController.showMessage(context,
				ScoreLangue.user_login_error,
				3, 0);
		basketMain.logout7m();
	}
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode,
                         KeyEvent event) {
        // Key code 4 is KEYCODE_BACK: the pending Login7m request is cancelled and the dialog
        // closed; returning false leaves the key to the dialog's own handling.
        if (keyCode == 4) {
            DebugUtil.debug(TAG, "用户取消等待");
            doStopThread();
            dismissWaitDialog();
        }

        return false;
    }
    private void doStopThread() {
        DebugUtil.debug(TAG, "取消已启动的线程");
        NetManager.getInstance().cancleRequest(mLogin7mHandle);
    }
    private void showWaitDialog(String text) {
        SevenSdk.showWaitDialog(text);
    }

    private void dismissWaitDialog() {
        SevenSdk.dismissWaitDialog();
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored unless HasWaitEnoughTime reports that 1000 ms have passed for this
        // key, so rapid taps do not open an activity twice or send duplicate requests.
        if(HasWaitEnoughTime.isOK("UserInfo_onClick",1000L) == false){
            return;
        }
        final int resId = v.getId();

        if (resId == R.id.rlMyselfSetting) {
            // 设置
            DebugUtil.mobClickEvent(v.getContext(), "More_Setting");
            // The language receiver is registered before the settings activity starts; the
            // activity is started for a result with request code 22.
            basketMain.registerLangueReceiver(true);
            basketMain.startActivityForResult(new Intent(ScoreStatic.COMMON_NAME
                    + "SettingActivity"), 22);
        }else if (resId == R.id.rlMyselfBookmark) {
            // 书签
            DebugUtil.mobClickEvent(v.getContext(), "More_Bookmark");
            basketMain.startActivity(new Intent(ScoreStatic.COMMON_NAME + "BookmarkActivity"));
        }else if (resId == R.id.rlMyselfHelpFeedBack) {
            // 帮助反馈
            DebugUtil.mobClickEvent(v.getContext(), "More_Feedback");
            basketMain.startActivity(new Intent(ScoreStatic.COMMON_NAME + "FeedbackActivity"));
        }else if (resId == R.id.rlMyselfFunctionIntroduction) {
            // 功能介绍
            DebugUtil.mobClickEvent(v.getContext(), "More_Introduce");
            basketMain.startActivity(new Intent(ScoreStatic.COMMON_NAME + "IntroduceActivity"));
        }else if (resId == R.id.rlMyselfAbout) {
            // 关于我们
            DebugUtil.mobClickEvent(v.getContext(), "More_About");
            basketMain.startActivity(new Intent(ScoreStatic.COMMON_NAME + "AboutUsActivity"));
        } else if (resId == R.id.llUserMain) {
            // Logged out: opens the login activity for a result with request code 3 and a "type"
            // extra of -1; logged in: refreshes the user data when the info view is current.
            if(ScoreStatic.userBean == null || ScoreStatic.userBean.getIfLogin() == false) {
                DebugUtil.mobClickEvent(v.getContext(), "More_LoginOrRegister");
                // 条转到登录注册界面
                Intent intent = new Intent(ScoreStatic.APP_PACKAGE + ".LoginActivity");
                Bundle bundle = new Bundle();
                bundle.putInt("type", -1);
                intent.putExtras(bundle);
                basketMain.startActivityForResult(intent, 3);
            } else {
                if(ScoreStatic.userBean != null && ScoreStatic.userBean.getIfLogin() == true) {
                    if(type == 1) {
                        showWaitDialog(ScoreLangue.user_get_loading);
                        getUserInfo();
                    }
                }
            }
        }
    }

    /**
     * Draws the bottom 58 dp strip of llUserInfoMain at one eighth scale into a small bitmap,
     * blurs it and passes it to the blur listener. Example with width 1080, height 600 and density
     * 3: the bitmap is 135 by 21, top is -(600-174)/8 = -53.25, so view row 426 lands on bitmap
     * row 0.
     */
    @Override
    public void onScroll() {
        if(llUserInfoMain != null && llUserInfoMain.getMeasuredWidth() > 0) {
            int width = llUserInfoMain.getMeasuredWidth() / 8;
            int height = (int)(ScoreStatic.density * 58.0f / 8.0f);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            float top = -(llUserInfoMain.getMeasuredHeight() - ScoreStatic.density * 58.0f) / 8.0f;
            canvas.translate(0, top);
            canvas.scale(0.125f, 0.125f);
            // Filling with white first gives the strip an opaque base wherever the view draws
            // nothing.
            canvas.drawColor(Color.WHITE);
            llUserInfoMain.draw(canvas);

            // 模糊背景
            ImageHelper.getNative_BlurMaskFilter(bitmap, width, height);
            if(event != null) {
                event.onBackgroundBlur(bitmap);
            }
        }
    }
}
