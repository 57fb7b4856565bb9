/*
 * Base login screen that reads the caller's type and matchId extras, registers with the event bus
 * and the network manager, lets the subclass build its views, and sends a login request when the
 * login view is clicked. The network reply arrives on a background subscriber, which stores the
 * user and posts a UI event. The main-thread subscriber then closes the wait dialog and either
 * shows a message or finishes with a result. The back key, the top-menu back view and a successful
 * login or registration all leave through getBack, which cancels the pending request and returns
 * type and matchId. initTopMenu uses tmvLoginMenu, so initMain must set it, along with the R_id_*
 * values that the click handlers compare against.
 */
package com.dalrivo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.telvitra.R;
import com.dalrivo.beans.UserBean;
import com.dalrivo.beansevent.LoginEventBg;
import com.dalrivo.beansevent.LoginEventUi;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.HasWaitEnoughTime;
import com.dalrivo.common.ScoreFlag;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.controller.ToastController;
import com.dalrivo.network.NetManager;
import com.dalrivo.network.NetPriority;
import com.dalrivo.network.interfaces.Login7m;
import com.dalrivo.network.NetEvent;
import com.dalrivo.poster.eventbus.Subscribe;
import com.dalrivo.poster.eventbus.ThreadMode;
import com.dalrivo.ui.ClearEditText;
import com.dalrivo.ui.TopMenuView;
import com.umeng.analytics.MobclickAgent;

public abstract class ALoginBaseActivity extends Activity implements View.OnClickListener,DialogInterface.OnKeyListener,TopMenuView.OnTopMenuClickListener{
	private final String TAG = "xy-LoginActivity：";
	/**
	 * Read from the "type" extra. Only 0, 2 and -1 let loginCheck send a request, and getBack
	 * always hands the value back to the caller.
	 */
	private int type = 0;
	/**
	 * Read only when a "type" extra is also present, and getBack returns it only when it is
	 * non-empty.
	 */
	private String matchId = "";
	public TopMenuView tmvLoginMenu;
	public ClearEditText etUserName,etPassword;
	String unStr="",pwStr="",phoneId="";
	
	/**
	 * View ids filled in by the subclass. onClick and onTopMenuClick compare the clicked view's id
	 * against them.
	 */
	public int R_id_llLeftBack,R_id_tmvLoginMenu,R_id_tvRegister,R_id_tvLogin,R_id_llSinaView,R_id_llQQView;
	
	/**
	 * Codes carried in LoginEventUi.type from the background handler to the main-thread handler.
	 */
	private final int NETWORK_ERROR= 1;
	private final int NETWORK_FAIL= 2;
	private final int USEPW_ERROR= 3;
	private final int USEPW_SUESS= 4;
	private final int USEPW_FAIL= 5;
	private ProgressDialog dialog;
	/**
	 * Handle of the last queued login request. It is cancelled before a new request is queued and
	 * again whenever the screen exits.
	 */
	private int mLogin7mHandle;
	private PowerManager.WakeLock awakeLock;
	
	/**
	 * 注销事件
	 */
	public void unRegisterEvent(){
		// Called from both finish and onDestroy, so it can run more than once for one screen.
		ScoreStatic.eventBus.unregister(this);
		NetManager.getInstance().unregister(this);
	}
	
	/**
	 * Activity加载数据
	 */
	public void load(){
		Intent intent = getIntent();
		Bundle bun = intent.getExtras();
		if (bun != null) {
			if (bun.containsKey("type")) {
				type = bun.getInt("type");
				if (bun.containsKey("matchId")) {
					matchId = bun.getString("matchId");
				}
			}
		}
		// Dropping any earlier registration first means a repeated call to load still leaves a
		// single registration.
		if (ScoreStatic.eventBus.isRegistered(this)) {
			ScoreStatic.eventBus.unregister(this);
			
		}
		ScoreStatic.eventBus.register(this);
		NetManager.getInstance().register(this);
		//活动加载数据顺序：①初始化主要View，②导航栏③其它
		initMain();
		initTopMenu();
		initOther();
		// Keeps the screen on when the setting is enabled. onResume and onPause acquire and
		// release the lock again afterwards.
		if (ScoreStatic.settingData.isAwakeOpen()) {
			setScreenWake(true);
		}
		
	}
	
	/**
	 * 初始化TopMenuView
	 */
	public void initTopMenu(){
		if (tmvLoginMenu == null) {
		}
		// onTopMenuClick acts only on clicks that are reported with type 3.
		tmvLoginMenu.initData(this);
		tmvLoginMenu.setCurrentToolbar(3);
		tmvLoginMenu.setOnTopMenuClickListener(this);
	}
	/**
	 * 其它初始化操作
	 */
	public void initOther(){
		
	}
	/**
	 * 初始化主要View
	 */
	public abstract void initMain();
	
	/**
	 * 登录验证
	 */
	private void loginCheck(){
		// The dialog is shown before the inputs are validated, so each rejecting branch below
		// dismisses it again.
		showWaitDialog(ScoreLangue.login_loading);
		unStr = etUserName.getEditableText().toString();
		pwStr = etPassword.getEditableText().toString();
		phoneId = ScoreStatic.userBean.get_userPhoneIdStr();
		// A username of exactly one space is rejected with the login-failure message, while an
		// empty username falls through to the empty-input message.
		if(unStr.equals(" ")){
			dismissWaitDialog();
			ToastController.showMessage(this, ScoreLangue.login_fail,4,0);
		}else if(unStr == null || unStr.equals("") || pwStr == null || pwStr.equals("")){
			dismissWaitDialog();
			ToastController.showMessage(this, ScoreLangue.login_notext_error, 4,0);
		}else if (type==0|| type==2 || type==-1) {
			// Cancelling the previous handle keeps a single login in flight, and the new handle is
			// kept for doStopThread.
			NetManager.getInstance().cancleRequest(mLogin7mHandle);
			// The reply comes back as a LoginEventBg to onEventAsync.
			Login7m request = new Login7m(unStr, pwStr, phoneId, LoginEventBg.class, 0);
			mLogin7mHandle = NetManager.getInstance().addRequest(request, NetPriority.hight);
		}
	}
	
	
/*------------------------------事件处理部分----------------------------------------------*/
	
	/**
	 * Loading数据操作EVENT处理
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.Async)
	public void onEventAsync(LoginEventBg event){
		 
		// Runs on a background thread, so it only builds the user and posts a LoginEventUi,
		// leaving dialogs and toasts to onEventMainThread.
		Message msg = event.msg;
	 	String body = event.body;
	 	switch (event.resultState) {			
			case NetEvent.HANDLER_SUCCESS:
				if (body.equals("")) {
					LoginEventUi ui = new LoginEventUi();
					ui.type = USEPW_ERROR;
					ScoreStatic.eventBus.post(ui);
				}else {
					// The inputs are read again from the fields, so the stored credentials are
					// whatever the fields hold when the reply arrives.
					unStr = etUserName.getEditableText().toString();
					pwStr = etPassword.getEditableText().toString();
					phoneId = ScoreStatic.userBean.get_userPhoneIdStr();
					String[] mData;
					mData = new String[] {
							unStr,
							pwStr,
							phoneId,
							body};
							// The success test reads ScoreStatic.UserPassInt right after the bean
							// is built, and the failure path shows ScoreStatic.userErrorInfo.
							// Neither is set in this class.
							ScoreStatic.userBean = new UserBean(mData);
							// Only a value of 1 counts as success: the user is saved and login7m
							// is set to true.
							if (ScoreStatic.UserPassInt == 1) {
								ScoreStatic.userBean.saveUserData(ALoginBaseActivity.this);
								DebugUtil.debug(TAG, "密码正确");
								ScoreStatic.login7m = true;
								LoginEventUi ui = new LoginEventUi();
								ui.type = USEPW_SUESS;
								ScoreStatic.eventBus.post(ui);
							}else {
								ScoreStatic.login7m = false;
								DebugUtil.debug(TAG, "返回错误:"+ScoreStatic.userErrorInfo);
								LoginEventUi ui = new LoginEventUi();
								ui.type = USEPW_FAIL;
								ScoreStatic.eventBus.post(ui);
							}
				}
				break;
				
			case NetEvent.HANDLER_NODATE:
				
				// When a Message is present, its what code goes to ToastController.AllTip. Without
				// one, the generic service-error tip is used.
				if (msg != null) {
					LoginEventUi ui = new LoginEventUi();
					ui.type = NETWORK_ERROR;
					ui.arg = msg.what;
					ScoreStatic.eventBus.post(ui);
				}else {
					LoginEventUi ui = new LoginEventUi();
					ui.type = NETWORK_FAIL;
					ScoreStatic.eventBus.post(ui);
				}
				break;
	
			default:
				break;
		}
	}
	/**
	 * 处理UI线程，Activity信息显示在这里
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onEventMainThread(LoginEventUi event){
		DebugUtil.debug(TAG, "info进入UI线程解析:"+event.type);
		switch (event.type) {
		case NETWORK_ERROR:
			dismissWaitDialog();
			ToastController.AllTip(this, event.arg);
			break;
		case NETWORK_FAIL:
			dismissWaitDialog();
			ToastController.AllTip(this, NetEvent.HANDLER_SERVICEERROR);
			break;
				
			case USEPW_SUESS:
				loginSuccess();
				break;
				
			case USEPW_FAIL:
				loginFail();
				break;
			}
	}
	
	/**登录失败*/
	private void loginFail(){
		// Replaces the user built in onEventAsync with an empty one before showing the server's
		// error text.
		ScoreStatic.userBean = new UserBean();
		ScoreStatic.userBean.init(this);
		dismissWaitDialog();
		ToastController.showMessage(this, ScoreStatic.userErrorInfo, 3,0);
	}
	/**登录成功*/
	private void loginSuccess(){
		dismissWaitDialog();
		ToastController.showMessage(this, ScoreLangue.login_success, 2,0);
		// Finishes with RESULT_OK.
		getBack(true);
	}
	
	
	/**
	 * 按钮点击事件处理
	 */
	@Override
	public void onClick(View view) {
		// A click that HasWaitEnoughTime rejects for this key and the 1000 ms window is dropped.
		if (HasWaitEnoughTime.isOK("ALoginBaseActivity_onClick", 1000L) == false) {
			return;
		}
		int id = view.getId();
		if (id == R_id_tvRegister) {
			DebugUtil.mobClickEvent(view.getContext(), "User_tvRegister");
			// Request code 5 is shared by all three registration screens, and onActivityResult
			// treats an OK result from any of them as a login.
			startActivityForResult(new Intent(ScoreStatic.APP_PACKAGE+".RegisterActivity"), 5);
		} else if (id == R_id_tvLogin) {
			DebugUtil.mobClickEvent(view.getContext(), "User_tvLogin");
			loginCheck();
		} else if (id== R_id_llSinaView) {
			startActivityForResult(new Intent(ScoreStatic.APP_PACKAGE+".RegisterSinaActivity"), 5);
		}else if (id== R_id_llQQView) {
			startActivityForResult(new Intent(ScoreStatic.APP_PACKAGE+".RegisterQQActivity"), 5);
		}
	}
	/**
	 * 注册返回
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Sets login7m directly, then passes RESULT_OK on to this screen's caller.
		if (requestCode == 5 && resultCode == RESULT_OK) {
			ScoreStatic.login7m = true;
			getBack(true);
		}
	}
	/**
	 * 导航栏点击事件处理
	 */
	@Override
	public void onTopMenuClick(int type, View v) {
		if (type == 3) {
			int id = v.getId();
			if (id == R_id_llLeftBack) {
				getBack(false);
			} else if (id == R.id.llRightDefine) {
				DebugUtil.mobClickEvent(v.getContext(), "User_tvRegister");
				startActivityForResult(new Intent(ScoreStatic.APP_PACKAGE+".RegisterActivity"), 5);
			}
		}
	}
	/**
	 * 返回事件处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Back always closes the screen through getBack with RESULT_CANCELED, and the key is
		// consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			getBack(false);
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	/**
	 * 当Dialog显示的时候，按返回键结束显示
	 */
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// The field still holds the dismissed dialog, but showWaitDialog checks isShowing, so the
		// next call creates a new one.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			doStopThread();
			dialog.dismiss();
		}
		return false;
	}
	
/*------------------------------事件处理结束----------------------------------------------*/

	
	
	/**
	 * 返回操作
	 * @param isOk 是否登录成功
	 */
	private void getBack(boolean isOk){
		// Cancels any pending login so its reply does not reach a finished screen.
		doStopThread();
		Bundle bundle = new Bundle();
		bundle.putInt("type", type);
		if(matchId.length()>0){
			bundle.putString("matchId", matchId);
		}
		if (isOk) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// The keyboard is hidden only when a view has focus; getCurrentFocus() is null otherwise.
			if (getCurrentFocus() != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
			// The extras go onto the launching intent itself, so the caller gets back its own
			// extras plus these.
			setResult(RESULT_OK, getIntent().putExtras(bundle));
		} else {
			setResult(RESULT_CANCELED, getIntent().putExtras(bundle));
		}
		finish();
	}
	
	/**
	 * 停止处理线程
	 */
	private void doStopThread(){
		NetManager.getInstance().cancleRequest(mLogin7mHandle);
	}
	
	
	
	/**
	 * 显示Loading
	 * @param str
	 */
	private void showWaitDialog(String str) {
		// A dialog that is already showing keeps its old message, and str applies only to a newly
		// created one.
		if (dialog == null || !dialog.isShowing()) {
			dialog = new ProgressDialog(this, R.style.mzh_Dialog);
			dialog.setMessage(str);
			dialog.setIndeterminate(false);
			// Not cancelable, so the back key reaches onKey, which also cancels the request.
			dialog.setCancelable(false);
			dialog.setOnKeyListener(this);
			dialog.show();
		}
	}
	//隐藏Loading
	private void dismissWaitDialog() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}
	//设置屏幕常亮灯
	private void setScreenWake(boolean flag) {
		// A request to release a lock that was never created does nothing. Otherwise the lock is
		// created once, and isHeld keeps acquire and release balanced.
		if (awakeLock != null || flag) {
			if (awakeLock == null) {
				PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
				awakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, ScoreFlag.FLAG_SCREEN_WAKELOCK_7M);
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
		MobclickAgent.onResume(this);
		if (ScoreStatic.settingData.isAwakeOpen()) {
			setScreenWake(true);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Released on pause, so the screen can turn off while another activity is in front.
		if (ScoreStatic.settingData.isAwakeOpen()) {
			setScreenWake(false);
		}
	}

	@Override
	public void finish() {
		// Unregistering before the screen closes stops later events from reaching it once a result
		// has been set.
		unRegisterEvent();
		super.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A screen destroyed without finish, as on rotation, is unregistered here.
		unRegisterEvent();
		if (ScoreStatic.settingData.isAwakeOpen()) {
			setScreenWake(false);
		}
	}

}
