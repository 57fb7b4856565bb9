/*
 * A drawer panel for the signed-in user: it shows the avatar, nickname and level, the rows for
 * settings, bookmarks, feedback, introduction and about, software recommendations and logout. Call
 * setMainActivity and then initMain before anything else. initMain builds and skins the views,
 * wires the listeners, registers with the event bus and NetManager, and starts getUserInfo. A
 * Login7m request with code 101 returns as a UserInfoEventBg on a background thread. That event is
 * parsed into a new ScoreStatic.userBean and turned into a UserInfoEventUi, which the main-thread
 * subscriber handles by dismissing the wait dialog and refreshing or failing. Login state lives in
 * shared ScoreStatic fields, so other screens see every change made here.
 */
package com.dalrivo.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.dalrivo.controller.OddsController;
import com.dalrivo.controller.SoftwareRecomController;
import com.dalrivo.controller.ToastController;
import com.dalrivo.deal.AMainBaseActivity;
import com.dalrivo.dialog.OkForCancelDialog;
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

/**
 * Acts as its own listener in three roles: the top menu's refresh button, taps on the profile and
 * menu rows, and the back key while the wait dialog is shown.
 */
public class UserInfoLayout extends LinearLayout implements
		TopMenuView.OnTopMenuClickListener, View.OnClickListener,
		DialogInterface.OnKeyListener {
	/** 主界面的上下文 **/
	private Context mContext;
	/** 主界面的activity **/
	private AMainBaseActivity basketMain;
	/**
	 * Closed through the handler's DELAY_TO_CLOSE_HERE message after a row opens another screen;
	 * it may be null, and the handler checks for that.
	 */
	private DrawerLayout mDrawerLayout;
	/**
	 * The wait dialog is shown and dismissed only through this view, so showWaitDialog and
	 * dismissWaitDialog need initMain to have run first.
	 */
	private SevenSdkView SevenSdk;

	/**
	 * Inflated root of the panel; it is added to this layout as the last step of initMain.
	 */
	private LinearLayout llUserInfoView;
	/** Menu工具條 **/
	private TopMenuView tmvUserInfoMenu;
	/**
	 * Tapping this area opens the login screen when nobody is logged in, and the detail screen
	 * otherwise.
	 */
	private LinearLayout llUserMain;
	/**
	 * Shown instead of llUserView when not logged in; the two are always toggled in opposite
	 * directions.
	 */
	private TextView tvUnloginText;
	private LinearLayout llUserView;
	private LinearLayout llUserFaceMain;
	private ImageView ivUserFace;
	private LinearLayout llUserInfoMain;
	private TextView tvNickNameNote;
	private TextView tvNickName;
	private TextView tvUserLevelNote;
	private ImageView ivUserLevel;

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

	private LinearLayout llSoftwareRecomMain;
	private TextView tvSoftwareRecommentText;
	private SoftwareRecomView srvSoftwareRecom;

	/**
	 * Hidden together with llUserView when logged out, so logout is only offered to a logged-in
	 * user.
	 */
	private LinearLayout llLogoutMain;
	private TextView tvLogout;

	private DisplayImageOptions options;
	/**
	 * Last fallback URL tried for the avatar; onLoadingFailed compares against it to stop
	 * retrying, and it starts empty so the first failure always gets a fallback.
	 */
	private String avatorUrl = "";
	/**
	 * Prefix for the fallback avatar address; the failed URL is appended as the value of the pic
	 * parameter.
	 */
	private String extraAvatorUrl = new StringBuilder().append(
			NetConfigure.SERVER_URL).append("/get7mpic.php?pic=").toString();
	/** 登录7m请求的句柄 **/
	private int mLogin7mHandle;
	/**
	 * The handler's message codes; code 101 is handled separately, and any other code is forwarded
	 * to the bus as a HandlerEvent.
	 */
	private final int DELAY_TO_CLOSE_HERE = 0;
	private final int DELAY_TO_REFRESH = 1;
	private String TAG = "UserInfoLayout";
	/**
	 * Built anew on every logout tap; the click listener dismisses whichever instance this field
	 * holds at that time.
	 */
	private OkForCancelDialog okForCancelDialog;

	/**
	 * Only the context is stored here; no child views exist until initMain runs.
	 */
	public UserInfoLayout(Context context) {
		super(context);
		this.mContext = context;
	}

	public UserInfoLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}

	/**
	 * 设置主界面的基本Activity
	 * 
	 * @param basketMain
	 */
	public void setMainActivity(AMainBaseActivity basketMain) {
		this.basketMain = basketMain;
	}

	/**
	 * 入口函数，其他需要初始化的函数都几种到这个里面
	 */
	public void initMain(DrawerLayout mDrawerLayout, SevenSdkView SevenSdk) {
		this.mDrawerLayout = mDrawerLayout;
		this.SevenSdk = SevenSdk;

		// The order is required: initView finds the views, the next two steps use them, and
		// initData may trigger events whose handlers touch them. The inflated root is attached
		// last.
		initView();
		setViewContentAndStyle();
		initEvent();
		initData();
		this.addView(llUserInfoView);
	}

	private void initData() {
		// Unregisters first so that calling initMain again does not register this object twice;
		// unRegisterEvent also drops the NetManager registration.
		if (ScoreStatic.eventBus.isRegistered(this)) {
			unRegisterEvent();
		}
		ScoreStatic.eventBus.register(this);
		// Paired with the unregister call in unRegisterEvent.
		NetManager.getInstance().register(this);
		getUserInfo();
	}

	private void initEvent() {
		tmvUserInfoMenu.setOnTopMenuClickListener(this);
		llUserMain.setOnClickListener(this);
		rlMyselfSetting.setOnClickListener(this);
		rlMyselfBookmark.setOnClickListener(this);
		rlMyselfHelpFeedBack.setOnClickListener(this);
		rlMyselfFunctionIntroduction.setOnClickListener(this);
		rlMyselfAbout.setOnClickListener(this);
		llLogoutMain.setOnClickListener(this);
	}

	public void getUserInfo() {
		DebugUtil
				.debug(TAG, "cdylogin 功能：获取用户信息isLogin:" + ScoreStatic.isLogin);
		// Three paths. When logged out, it posts a SevenSdkBg with resultState 11 and clears the
		// VIP flag. A VIP login goes straight to success. Otherwise it asks the server again, but
		// only if a logged-in userBean exists.
		if (!ScoreStatic.isLogin) {
			SevenSdkBg SevenSdkBg = new SevenSdkBg();
			SevenSdkBg.resultState = 11;
			ScoreStatic.eventBus.post(SevenSdkBg);
			ScoreStatic.isVipLogined = false;
		} else {
			// Posts UI type 3, the same event a successful server reply produces, so the VIP path
			// ends in getUserSuccess without any network call.
			if (ScoreStatic.isVipLogined) {
				UserInfoEventUi uiEvent = new UserInfoEventUi();
				uiEvent.type = 3;
				ScoreStatic.eventBus.post(uiEvent);
			} else {
				if (ScoreStatic.userBean != null
						&& ScoreStatic.userBean.getIfLogin()) {
					showWaitDialog(ScoreLangue.user_get_loading);
					// Cancelling the previous request keeps at most one Login7m in flight, and the
					// handle always refers to the latest one.
					NetManager.getInstance().cancleRequest(mLogin7mHandle);
					// The stored name, password and phone id are sent again. The reply comes back
					// as a UserInfoEventBg with requestCode 101, which onEventAsync checks for.
					Login7m br = new Login7m(
							ScoreStatic.userBean.get_userNameStr(),
							ScoreStatic.userBean.get_userPasswordStr(),
							ScoreStatic.userBean.get_userPhoneIdStr(),
							UserInfoEventBg.class,
							101);
					mLogin7mHandle = NetManager.getInstance().addRequest(br,
							NetPriority.hight);
				}
			}
		}
	}

	/**
	 * Maps the private event's type to an action: ALLFAIL dismisses the dialog and shows a tip for
	 * arg; the other constants either dismiss the dialog or show a cup or match toast.
	 */
	@Subscribe
	private void onEventMainThread(HandlerUserInfoEventUi event) {
		switch (event.type) {
		case HandlerUserInfoEventUi.HANDLER_ALLFAIL:
			getAllFail(event.arg);
			break;
		case HandlerUserInfoEventUi.HANDLER_DISMISS_DIALOG:
			dismissWaitDialog();
			break;
		case HandlerUserInfoEventUi.HANDLER_DISMISS_AND_SHOW_CUP_ADD:
			ToastController.showMessage(mContext,
					ScoreLangue.live_score_cup_add_for_del,
					0, 0);
			break;
		case HandlerUserInfoEventUi.HANDLER_DISMISS_AND_SHOW_MATCH_ADD:
			ToastController.showMessage(mContext,
					ScoreLangue.live_score_match_add_for_del,
					0, 0);
			break;
		}
	}

	/**
	 * 无数据时，关闭对话框并提示
	 */
	private void doNoData() {
		dismissWaitDialog();
		ToastController.AllTip(mContext, NetEvent.HANDLER_NODATE);
	}

	/**
	 * 服務器錯誤，關閉對話框並提示
	 */
	private void doServerError() {
		dismissWaitDialog();
		ToastController.AllTip(mContext, NetEvent.HANDLER_SERVICEERROR);
	}

	/**
	 * 無網絡，關閉對話框並提示
	 */
	private void doNoNetwork() {
		dismissWaitDialog();
		ToastController.AllTip(mContext, NetEvent.HANDLER_NONETWORK);
	}

	/**
	 * 在后台线程中解析网络结果
	 * 
	 * @param eventBg
	 */
	@Subscribe(threadMode = ThreadMode.Async)
	private void onEventAsync(UserInfoEventBg eventBg) {
		Message msg = eventBg.msg;
		DebugUtil.debug(TAG, "info进入后台线程解析:type" + eventBg.resultState);
		// Runs on a background thread. It only builds UI events; the actual view changes happen in
		// the main-thread subscriber below.
		if (eventBg.resultState == NetEvent.HANDLER_SUCCESS) {
			String str = eventBg.body;
			int type = eventBg.requestCode;
			DebugUtil.debug(TAG, "服务器返回的数据为:" + str + " type" + type);
			// Only request code 101 is parsed; a successful reply with any other code posts
			// nothing.
			if (type == 101) {
				// The new bean keeps the stored credentials and adds the raw server body, so
				// ScoreStatic.userBean must be non-null here. getUserInfo only sends the request
				// in that case.
				String[] mData = new String[] {
						ScoreStatic.userBean.get_userNameStr(),
						ScoreStatic.userBean.get_userPasswordStr(),
						ScoreStatic.userBean.get_userPhoneIdStr(), str };
				ScoreStatic.userBean = new UserBean(mData);
				ScoreStatic.userBean.saveUserData(mContext);
				// The outcome is read from ScoreStatic.UserPassInt after the bean is built. A
				// value of 1 maps to type 3 (success) and 0 maps to type 4 (fetch failed). -1 and
				// any other value map to type 5 (login failed).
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
				} else {
					UserInfoEventUi uiEvent = new UserInfoEventUi();
					uiEvent.type = 5;
					ScoreStatic.eventBus.post(uiEvent);
				}
			}
		} else {
			// Errors map as follows: no data to 14, no network to 16 and server error to 15. Any
			// other state posts nothing, which leaves the wait dialog open.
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
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	private void onEventMainThread(UserInfoEventUi eventUi) {
		DebugUtil.debug(TAG, "info进入UI线程解析type:" + eventUi.type);
		// Types 3 to 5 come from reply parsing and 14 to 16 from network errors; 8, 10 and 11 come
		// from other posters. Type 10 needs eventUi.msg to be set, and unknown types are ignored.
		switch (eventUi.type) {
		case 3:
			getUserSuccess();
			break;
		case 4:
			getUserFail();
			break;
		case 5:
			LoginFail();
			break;
		case 8:
			getAllFail(NetEvent.HANDLER_SERVICEERROR);
			break;
		case 10:
			ToastController.AllTip(mContext, eventUi.msg.what);
			break;
		case 11:
			ToastController.AllTip(mContext,
					NetEvent.HANDLER_SERVICEERROR);
			break;
		case 14:
			doNoData();
			break;
		case 15:
			doServerError();
			break;
		case 16:
			doNoNetwork();
			break;
		}
	}

	private void getAllFail(int mark) {
		dismissWaitDialog();
		ToastController.AllTip(mContext, mark);
	}

	private void getUserSuccess() {
		// 获取用户信息成功后必定已经登陆7M，设置静态标示
		ScoreStatic.login7m = true;
		dismissWaitDialog();
		handler.sendEmptyMessageDelayed(DELAY_TO_REFRESH, 300);
	}

	private void getUserFail() {
		// 获取用户信息失败，清除登陆7M的静态标示
		ScoreStatic.login7m = false;
		dismissWaitDialog();
		ToastController.showMessage(mContext,
				ScoreLangue.user_get_fail_loading,
				3, 0);
	}

	private void LoginFail() {
		dismissWaitDialog();
		ToastController.showMessage(mContext,
				ScoreLangue.user_login_error, 3, 0);
		// Needs setMainActivity to have been called, because a failed login also logs the user out
		// through the activity.
		basketMain.logout7m();
	}

	/**
	 * 重写DialogListener，点击返回键时取消已经启动的线程
	 */
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Cancels the pending login request before closing the dialog, so a late reply cannot
		// arrive for a dialog the user has dismissed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			DebugUtil.debug(TAG, "用户取消等待");
			doStopThread();
			dismissWaitDialog();
		}
		// Returning false lets the dialog go on with its own back-key handling.
		return false;
	}

	/**
	 * 当取消屏幕对话框时，停止取消已经启动的线程
	 */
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

	/**
	 * 刷新用户信息头部数据
	 */
	private void refreshUserInfoData() {
		DebugUtil.debug(TAG, "功能：刷新用户信息数据");
		NetimgBean nb = ScoreStatic.userBean.getFaceBean();
		// The avatar is only reloaded when a face bean exists; otherwise the current image stays.
		if (nb != null) {
			showUserAvator(nb.getImgUrl(), ivUserFace);
		}
		tvNickName.setText(ScoreStatic.userBean.get_userNicNameStr());
		// Selects a level of the drawable set on ivUserLevel in setViewContentAndStyle.
		ivUserLevel.setImageLevel(ScoreStatic.userBean.get_userLevelInt());
		if (ScoreStatic.userBean != null
				&& ScoreStatic.userBean.getIfLogin()) {
			tvUnloginText.setVisibility(GONE);
			llUserView.setVisibility(VISIBLE);
			llLogoutMain.setVisibility(VISIBLE);
		} else {
			tvUnloginText.setVisibility(VISIBLE);
			llUserView.setVisibility(GONE);
			llLogoutMain.setVisibility(GONE);
		}
	}

	private DisplayImageOptions getOptions() {
		// Built once and cached. The same default icon covers loading, an empty URI and failure.
		// RGB_565 uses 2 bytes per pixel instead of the 4 used by ARGB_8888.
		if (options == null) {
			options = new DisplayImageOptions.Builder()
					.showImageOnLoading(
							ScoreStatic.skinController
									.getSkinDrawable(R.drawable.sevenm_myself_default_avator_icon))
					.showImageForEmptyUri(
							ScoreStatic.skinController
									.getSkinDrawable(R.drawable.sevenm_myself_default_avator_icon))
					.showImageOnFail(
							ScoreStatic.skinController
									.getSkinDrawable(R.drawable.sevenm_myself_default_avator_icon))
					.cacheInMemory(true).cacheOnDisk(true)
					.considerExifParams(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();// 构建完成
		}
		return options;
	}

	private void showUserAvator(final String url, final ImageView v) {
		// Only the failure callback acts; it starts a new load from a fallback URL, and that load
		// reports back through a fresh listener of its own.
		ImageLoader.getInstance().displayImage(url, v, getOptions(),
				new ListenerImageLoading() {

					@Override
					public void onLoadingStarted(String arg0, View arg1) {
					}

					@Override
					public void onLoadingFailed(String arg0, View arg1,
							AssistFailReason arg2) {
						// 备用地址也加载失败时不再重试
						if (avatorUrl.equals(url)) {
							return;
						}
						// The fallback is built from the URL that failed, so each avatar gets its
						// own. For example, "a.png" gives extraAvatorUrl + "a.png"; when that fails
						// too, the check above ends the retries.
						avatorUrl = new StringBuilder().append(
								extraAvatorUrl).append(url).toString();
						showUserAvator(avatorUrl, v);
					}

					@Override
					public void onLoadingComplete(String arg0, View arg1,
							Bitmap arg2) {

					}

					@Override
					public void onLoadingCancelled(String arg0, View arg1) {
					}
				});
	}

	private void setViewContentAndStyle() {
		tmvUserInfoMenu.initData(mContext);
		tmvUserInfoMenu
				.setCurrentToolbar(8);
		tmvUserInfoMenu.setRightCompanyText(OddsController.attentionCompanyStr);
		// The menu stays hidden until showUserInfo makes it visible; showUnloginView hides it
		// again.
		tmvUserInfoMenu.SetIsVisible(false);

		llUserFaceMain
				.setBackgroundDrawable(ScoreStatic.skinController
						.getSkinDrawable(R.xml.sevenm_gray_stroke_square_shape));
		ivUserFace.setImageDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.drawable.sevenm_myself_default_avator_icon));
		tvNickNameNote.setText(ScoreLangue.user_nick_name_note);
		tvNickNameNote
				.setTextColor(ScoreStatic.skinController
						.getSkinColor(R.color.userItemNoteSec));
		tvNickName.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.userItemTextSec));
		tvUserLevelNote.setText(ScoreLangue.user_level_note);
		tvUserLevelNote
				.setTextColor(ScoreStatic.skinController
						.getSkinColor(R.color.userItemNoteSec));
		ivUserLevel.setImageDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.xml.sevenm_user_level));
		// For example, a login label and a register label are joined into one string with a slash
		// between them.
		tvUnloginText.setText(new StringBuilder()
				.append(ScoreLangue.top_menu_login).append("/")
				.append(ScoreLangue.top_menu_register).toString());

		tvMUISetting.setText(ScoreLangue.top_menu_setting);
		tvMUIBookmark.setText(ScoreLangue.top_menu_bookmark);
		tvMUIHelpFeedBack.setText(ScoreLangue.top_menu_feedback);
		tvMUIFunctionIntroduction.setText(ScoreLangue.top_menu_introduce);
		tvMUIAbout.setText(ScoreLangue.top_menu_about);

		tvSoftwareRecommentText
				.setTextColor(ScoreStatic.skinController
						.getSkinColor(R.color.sofwareRecomTitleTextSec));
		tvSoftwareRecommentText.setText(ScoreLangue.more_software_recom_title);
		tvLogout.setText(ScoreLangue.user_logout);
	}

	private void initView() {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a null root the XML root's layout params are dropped, so MATCH_PARENT on both axes
		// is set explicitly just below.
		llUserInfoView = (LinearLayout) inflater.inflate(
				R.layout.sevenm_userinfo_layout, null, true);
		llUserInfoView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		if (llUserInfoView != null) {
			llUserInfoView.setBackgroundColor(ScoreStatic.skinController
					.getSkinColor(R.color.allBg));
		} else {
			DebugUtil.debug(TAG, "llUserInfo==null");
		}
		tmvUserInfoMenu = (TopMenuView) llUserInfoView
				.findViewById(R.id.tmvUserInfoMenu);

		llUserMain = (LinearLayout) llUserInfoView
				.findViewById(R.id.llUserMain);

		tvUnloginText = (TextView) llUserInfoView
				.findViewById(R.id.tvUnloginText);

		llUserView = (LinearLayout) llUserInfoView
				.findViewById(R.id.llUserView);

		llUserFaceMain = (LinearLayout) llUserInfoView
				.findViewById(R.id.llUserFaceMain);
		ivUserFace = (ImageView) llUserInfoView.findViewById(R.id.ivUserFace);

		llUserInfoMain = (LinearLayout) llUserInfoView
				.findViewById(R.id.llUserInfoMain);
		// These four views are looked up only inside llUserInfoMain's subtree.
		tvNickNameNote = (TextView) llUserInfoMain
				.findViewById(R.id.tvNickNameNote);
		tvNickName = (TextView) llUserInfoMain.findViewById(R.id.tvNickName);
		tvUserLevelNote = (TextView) llUserInfoMain
				.findViewById(R.id.tvUserLevelNote);
		ivUserLevel = (ImageView) llUserInfoMain
				.findViewById(R.id.ivUserLevel);

		rlMyselfSetting = (RelativeLayout) llUserInfoView
				.findViewById(R.id.rlMyselfSetting);
		tvMUISetting = (TextView) llUserInfoView
				.findViewById(R.id.tvMUISetting);

		rlMyselfBookmark = (RelativeLayout) llUserInfoView
				.findViewById(R.id.rlMyselfBookmark);
		tvMUIBookmark = (TextView) llUserInfoView
				.findViewById(R.id.tvMUIBookmark);

		rlMyselfHelpFeedBack = (RelativeLayout) llUserInfoView
				.findViewById(R.id.rlMyselfHelpFeedBack);
		tvMUIHelpFeedBack = (TextView) llUserInfoView
				.findViewById(R.id.tvMUIHelpFeedBack);

		rlMyselfFunctionIntroduction = (RelativeLayout) llUserInfoView
				.findViewById(R.id.rlMyselfFunctionIntroduction);
		tvMUIFunctionIntroduction = (TextView) llUserInfoView
				.findViewById(R.id.tvMUIFunctionIntroduction);

		rlMyselfAbout = (RelativeLayout) llUserInfoView
				.findViewById(R.id.rlMyselfAbout);
		tvMUIAbout = (TextView) llUserInfoView.findViewById(R.id.tvMUIAbout);

		llSoftwareRecomMain = (LinearLayout) llUserInfoView
				.findViewById(R.id.llSoftwareRecomMain);
		tvSoftwareRecommentText = (TextView) llSoftwareRecomMain
				.findViewById(R.id.tvSoftwareRecommentText);
		srvSoftwareRecom = (SoftwareRecomView) llUserInfoView
				.findViewById(R.id.srvSoftwareRecom);
		llLogoutMain = (LinearLayout) llUserInfoView
				.findViewById(R.id.llLogoutMain);
		tvLogout = (TextView) llUserInfoView.findViewById(R.id.tvLogout);

	}

	/**
	 * Event and network subscriptions stay in place until this is called; initData also calls it
	 * before it registers again.
	 */
	public void unRegisterEvent() {
		ScoreStatic.eventBus.unregister(this);
		NetManager.getInstance().unregister(this);
	}

	/**
	 * 点击菜单事件
	 * 
	 * @param vType
	 * @param v
	 */
	@Override
	public void onTopMenuClick(int vType, View v) {
		int id = v.getId();
		DebugUtil.debug(TAG, "info点击菜单，id:" + id);
		// Only the refresh button reacts. A logged-out user gets a "log in first" toast; otherwise
		// the info is fetched again when the current view index is 1.
		if (id == R.id.llRightRefresh) {
			DebugUtil.mobClickEvent(v.getContext(), "User_topMenu_llRightRefresh");
			if (ScoreStatic.userBean == null
					|| !ScoreStatic.userBean.getIfLogin()) {
				ToastController.showMessage(mContext,
						ScoreLangue.login_first,
						4, 0);
			} else {
				if (type == 1) {
					showWaitDialog(ScoreLangue.user_get_loading);
					getUserInfo();
				}
			}
		}
	}

	/**
	 * Index of the shown view. Only 1 is ever set or handled; showUserInfo sets it, and refresh
	 * and loginAfter check it.
	 */
	private int type = 1;

	private void showView(int index) {
		switch (index) {
		case 1:
			showUserInfo();
			break;
		}
	}

	private void showUserInfo() {
		refreshUserInfoData();
		if (llUserInfoMain != null) {
			llUserInfoMain.setVisibility(VISIBLE);
		}
		// The menu's type and title switch to user info here; showUnloginView hides the menu
		// again.
		tmvUserInfoMenu.SetIsVisible(true);
		tmvUserInfoMenu.showMenuType(
				15,
				ScoreLangue.top_menu_user_info);
		type = 1;
	}

	/**
	 * 显示用户信息
	 */
	public void setUserInfo() {
		// When logged out, nothing changes, so whatever the panel showed before stays in place.
		if (ScoreStatic.userBean != null
				&& ScoreStatic.userBean.getIfLogin()) {
			showUserInfo();
		}
	}

	@Override
	public void onClick(View v) {
		// Clicks are gated by HasWaitEnoughTime under the key "UserInfo_onClick" with 1000 ms;
		// when the gate returns false, the click does nothing.
		if (HasWaitEnoughTime.isOK("UserInfo_onClick",
				1000L)) {
			int id = v.getId();
			if (id == R.id.rlMyselfSetting) {
				DebugUtil.mobClickEvent(v.getContext(), "More_Setting");
				// Settings is the only row that registers the language receiver and is started for
				// a result (code 22). Every row builds its intent action from COMMON_NAME plus the
				// activity name, then closes the drawer after 500 ms.
				basketMain.registerLangueReceiver(true);
				basketMain.startActivityForResult(new Intent(new StringBuilder()
						.append(ScoreStatic.COMMON_NAME)
						.append("SettingActivity").toString()), 22);
				handler.sendEmptyMessageDelayed(DELAY_TO_CLOSE_HERE, 500);
			} else if (id == R.id.rlMyselfBookmark) {
				DebugUtil.mobClickEvent(v.getContext(), "More_Bookmark");
				basketMain.startActivity(new Intent(new StringBuilder().append(
						ScoreStatic.COMMON_NAME).append("BookmarkActivity")
						.toString()));
				handler.sendEmptyMessageDelayed(DELAY_TO_CLOSE_HERE, 500);
			} else if (id == R.id.rlMyselfHelpFeedBack) {
				DebugUtil.mobClickEvent(v.getContext(), "More_Feedback");
				basketMain.startActivity(new Intent(new StringBuilder().append(
						ScoreStatic.COMMON_NAME).append("FeedbackActivity")
						.toString()));
				handler.sendEmptyMessageDelayed(DELAY_TO_CLOSE_HERE, 500);
			} else if (id == R.id.rlMyselfFunctionIntroduction) {
				DebugUtil.mobClickEvent(v.getContext(), "More_Introduce");
				basketMain.startActivity(new Intent(new StringBuilder().append(
						ScoreStatic.COMMON_NAME).append("IntroduceActivity")
						.toString()));
				handler.sendEmptyMessageDelayed(DELAY_TO_CLOSE_HERE, 500);
			} else if (id == R.id.rlMyselfAbout) {
				DebugUtil.mobClickEvent(v.getContext(), "More_About");
				basketMain.startActivity(new Intent(new StringBuilder().append(
						ScoreStatic.COMMON_NAME).append("AboutUsActivity")
						.toString()));
				handler.sendEmptyMessageDelayed(DELAY_TO_CLOSE_HERE, 500);
			} else if (id == R.id.llUserMain) {
				// A logged-out user gets LoginActivity with "type" set to -1 and request code 3; a
				// logged-in user gets the detail screen.
				if (ScoreStatic.userBean == null
						|| !ScoreStatic.userBean.getIfLogin()) {
					DebugUtil.mobClickEvent(v.getContext(), "More_LoginOrRegister");
					Intent intent = new Intent(new StringBuilder()
							.append(ScoreStatic.APP_PACKAGE)
							.append(".LoginActivity").toString());
					Bundle bundle = new Bundle();
					bundle.putInt("type", -1);
					intent.putExtras(bundle);
					basketMain.startActivityForResult(intent, 3);
				} else {
					if (ScoreStatic.userBean != null
							&& ScoreStatic.userBean.getIfLogin()) {
						basketMain.startActivity(new Intent(
								new StringBuilder()
										.append(ScoreStatic.COMMON_NAME)
										.append("UserInfoDetailActivity")
										.toString()));
					}
				}
			} else if (id == R.id.llLogoutMain) {
				// Language 3 uses the constructor that takes extra button labels (no, then yes)
				// and the value 1; language 6 and all others use the short constructor.
				if (ScoreStatic.LANGUAGE_ID == 3) {
					okForCancelDialog = new OkForCancelDialog(mContext,
							R.style.mzh_Dialog, ScoreLangue.all_tip_note,
							ScoreLangue.login_logout_tip,
							1,
							ScoreLangue.all_no_note, ScoreLangue.all_yes_note);
				} else if (ScoreStatic.LANGUAGE_ID == 6) {
					okForCancelDialog = new OkForCancelDialog(mContext,
							R.style.mzh_Dialog, ScoreLangue.all_tip_note,
							ScoreLangue.login_logout_tip);
				} else {
					okForCancelDialog = new OkForCancelDialog(mContext,
							R.style.mzh_Dialog, ScoreLangue.all_tip_note,
							ScoreLangue.login_logout_tip);
				}
				okForCancelDialog
						.setOkForCancelDialogListener(new OkForCancelDialog.OnOkForCancelClickListener() {

							@Override
							public void onOkForCancelClick(View v) {
								int id = v.getId();
								// Cancel only closes the dialog. Confirm closes it, logs out
								// through the activity and switches the panel to the logged-out
								// view.
								if (id == R.id.tvCancel) {
									DebugUtil.mobClickEvent(v.getContext(), "User_logoutDialog_cancel");
									okForCancelDialog.dismiss();
								} else if (id == R.id.tvDefine) {
									DebugUtil.mobClickEvent(v.getContext(), "User_logoutDialog_Define");
									okForCancelDialog.dismiss();
									basketMain.logout7m();
									showUnloginView();
								}

							}
						});
				okForCancelDialog.show();
			}
		}
	}

	/**
	 * Handler() binds to the looper of the thread that creates this layout, so handleMessage runs
	 * there.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			DebugUtil
					.debug(TAG, "cdyhandle用户中心--接收到的标识:" + msg.what);
			if (msg.what == 101) {
				// When arg2 is 1, obj holds the reply body, which is parsed just as in
				// onEventAsync but with the UI methods called directly; any other arg2 is shown as
				// a NetEvent tip code.
				if (msg.arg2 == 1) {
					String[] mData = new String[] {
							ScoreStatic.userBean.get_userNameStr(),
							ScoreStatic.userBean.get_userPasswordStr(),
							ScoreStatic.userBean.get_userPhoneIdStr(),
							msg.obj.toString() };
					ScoreStatic.userBean = new UserBean(mData);
					ScoreStatic.userBean.saveUserData(mContext);
					// The mapping matches onEventAsync: 0 means fetch failed, 1 means success, and
					// any other value means login failed.
					switch (ScoreStatic.UserPassInt) {
					case 0:
						getUserFail();
						break;
					case 1:
						getUserSuccess();
						break;
					default:
						LoginFail();
						break;
					}
				} else {
					dismissWaitDialog();
					ToastController.AllTip(mContext, msg.arg2);
				}
			} else {
				if (msg.what == DELAY_TO_CLOSE_HERE) {
					if (mDrawerLayout != null) {
						mDrawerLayout.closeDrawers();
					}
				} else if (msg.what == DELAY_TO_REFRESH) {
					showView(type);
				} else {
					HandlerEvent handlerEvent = new HandlerEvent();
					handlerEvent.msg = msg;
					ScoreStatic.eventBus.post(handlerEvent);
				}
			}
		}
	};

	/**
	 * 登录后
	 */
	public void loginAfter() {
		DebugUtil
				.debug(TAG, "info 功能：登录后");
		// After a login it fetches the info again only while the view index is 1; if still logged
		// out, it just closes the wait dialog.
		if (ScoreStatic.isLogin) {
			if (type == 1) {
				getUserInfo();
			}
		} else {
			dismissWaitDialog();
		}
	}

	/**
	 * 初始化软件推荐数据
	 */
	public void initSoftwareRecom() {
		// The section is shown only when the recommendation flag is set and the list has at least
		// one entry; otherwise its layout default stays.
		if (ScoreStatic.isGetSoftwareRecom
				&& SoftwareRecomController.softwareRecomList != null
				&& SoftwareRecomController.softwareRecomList.size() > 0) {
			if (llSoftwareRecomMain != null) {
				llSoftwareRecomMain.setVisibility(VISIBLE);
			}
			showSoftwareRecom();
		}
	}

	/**
	 * 显示软件推荐数据
	 */
	private void showSoftwareRecom() {
		srvSoftwareRecom.initData(mContext);
	}

	/**
	 * 显示未登录状态
	 */
	public void showUnloginView() {
		llUserView.setVisibility(GONE);
		llLogoutMain.setVisibility(GONE);
		tvUnloginText.setVisibility(VISIBLE);
		ivUserFace.setImageDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.drawable.sevenm_myself_default_avator_icon));
		tmvUserInfoMenu.SetIsVisible(false);
		// Clearing the VIP flag makes the next getUserInfo go through the normal path instead of
		// the VIP shortcut.
		ScoreStatic.isVipLogined = false;
	}

	/**
	 * Wraps a handler Message that has an unhandled code, so it can be posted on the event bus.
	 */
	private class HandlerEvent {
		/** handler传来的消息msg **/
		Message msg;
	}

	/**
	 * The type field is compared against the constants below; arg carries the tip code for
	 * HANDLER_ALLFAIL.
	 */
	private class HandlerUserInfoEventUi {
		/** handler传来的消息type **/
		int type;
		/** handler传来的消息arg **/
		int arg;
		/** 执行handler的ALLFAIL方法 **/
		public static final int HANDLER_ALLFAIL = 3;
		/** 执行handler的DISMISS_DIALOG方法 **/
		public static final int HANDLER_DISMISS_DIALOG = 4;
		/** 执行handler的DISMISS_AND_SHOW_CUP_ADD方法 **/
		public static final int HANDLER_DISMISS_AND_SHOW_CUP_ADD = 6;
		/** 执行handler的DISMISS_AND_SHOW_MATCH_ADD方法 **/
		public static final int HANDLER_DISMISS_AND_SHOW_MATCH_ADD = 7;
	}
}
