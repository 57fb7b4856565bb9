/*
 * Registration screen: the confirm button validates the fields, shows a wait dialog and asks the
 * server whether the user name is free, and only an answer with error code 0 sends the
 * registration itself. Each network answer arrives as a RegisterEventBg on a background thread.
 * There it is parsed into a RegisterEventUi and posted back to the main thread, which closes the
 * dialog and shows a toast or returns RESULT_OK. The typed texts are kept in fields because the
 * register request and the new user bean read them after the check answers. Event bus and
 * NetManager registrations made in onCreate are undone in finish or onDestroy.
 */
package com.telvitra;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalrivo.beans.UserBean;
import com.dalrivo.beansevent.RegisterEventBg;
import com.dalrivo.beansevent.RegisterEventUi;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.HasWaitEnoughTime;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.controller.ToastController;
import com.dalrivo.network.NetEvent;
import com.dalrivo.network.NetManager;
import com.dalrivo.network.NetPriority;
import com.dalrivo.network.interfaces.Register7m;
import com.dalrivo.network.interfaces.RegisterUserName;
import com.dalrivo.poster.eventbus.Subscribe;
import com.dalrivo.poster.eventbus.ThreadMode;
import com.dalrivo.ui.TopMenuView;
import com.umeng.analytics.MobclickAgent;

/**
 * 注册界面：先校验用户名(RegisterUserName)，可用时提交注册(Register7m)。注册的返回与登录相同，
 * 成功即为登录：保存用户信息并以RESULT_OK返回登录界面。
 */
public class RegisterActivity extends Activity implements TopMenuView.OnTopMenuClickListener {
	private final String TAG = "xy-RegisterActivity：";
	/** 请求码：用户名校验 */
	private final int REQUEST_CHECK_USER_NAME = 1;
	/** 请求码：注册 */
	private final int REQUEST_REGISTER = 2;
	/** 未填写性别 */
	private final String SEX_NONE = "0";

	private TopMenuView tmvRegisterMenu;
	private EditText etUserName, etNickname, etPassword, etEmail;
	/**
	 * Last input read by registerCheck; register() and the async handler use these values later,
	 * so they belong to the check that is in flight.
	 */
	private String unStr = "", nnStr = "", pwStr = "", emStr = "";
	/**
	 * Handles returned by addRequest, kept only so a newer request, a cancelled dialog or finish
	 * can cancel the older one.
	 */
	private int mCheckHandle, mRegisterHandle;
	private ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sevenm_main_register);
		ScoreStatic.eventBus.register(this);
		NetManager.getInstance().register(this);

		tmvRegisterMenu = (TopMenuView) findViewById(R.id.tmvRegisterMenu);
		tmvRegisterMenu.initData(this);
		tmvRegisterMenu.setCurrentToolbar(5);
		tmvRegisterMenu.setOnTopMenuClickListener(this);

		etUserName = (EditText) findViewById(R.id.etUserName);
		etUserName.setHint(ScoreLangue.user_user_name_note);
		etNickname = (EditText) findViewById(R.id.etNickname);
		etNickname.setHint(ScoreLangue.user_nick_name_note);
		etPassword = (EditText) findViewById(R.id.etPassword);
		etEmail = (EditText) findViewById(R.id.etEmail);
		etEmail.setHint(ScoreLangue.feedback_email_notice);
	}

	/**
	 * 导航栏：左侧返回，右侧确定提交注册
	 */
	@Override
	public void onTopMenuClick(int toolbar, View v) {
		int id = v.getId();
		if (id == R.id.llLeftBack) {
			finish();
		} else if (id == R.id.llRightDefine) {
			// registerCheck runs only when HasWaitEnoughTime allows it for this key and 1000 ms,
			// so quick repeated taps do not start several checks.
			if (HasWaitEnoughTime.isOK("RegisterActivity_onTopMenuClick", 1000L)) {
				registerCheck();
			}
		}
	}

	/**
	 * 输入校验，通过后先校验用户名是否可用
	 */
	private void registerCheck() {
		unStr = etUserName.getText().toString().trim();
		nnStr = etNickname.getText().toString().trim();
		// The password is not trimmed, so surrounding spaces are part of it, and a password of
		// only spaces passes the empty check.
		pwStr = etPassword.getText().toString();
		emStr = etEmail.getText().toString().trim();
		if (unStr.equals("") || pwStr.equals("")) {
			ToastController.showMessage(this, ScoreLangue.login_notext_error, 4, 0);
		} else if (!emStr.equals("") && !ScoreCommon.isEmail(emStr)) {
			ToastController.showMessage(this, ScoreLangue.feedback_email_error, 4, 0);
		} else {
			showWaitDialog(ScoreLangue.login_loading);
			// The earlier check is cancelled before the new one is queued, so only the latest
			// name's answer is expected.
			NetManager.getInstance().cancleRequest(mCheckHandle);
			mCheckHandle = NetManager.getInstance().addRequest(
					new RegisterUserName(unStr, RegisterEventBg.class, REQUEST_CHECK_USER_NAME),
					NetPriority.hight);
		}
	}

	/**
	 * 提交注册
	 */
	private void register() {
		NetManager.getInstance().cancleRequest(mRegisterHandle);
		mRegisterHandle = NetManager.getInstance().addRequest(
				new Register7m(unStr, nnStr, pwStr, SEX_NONE, emStr, RegisterEventBg.class, REQUEST_REGISTER),
				NetPriority.hight);
	}

	/**
	 * 网络返回：用户名校验的返回为{"error":"0"}表示可用，否则info为原因；
	 * 注册的返回与登录相同（用户信息，或{"error":"-1","info":"原因"}）
	 */
	@Subscribe(threadMode = ThreadMode.Async)
	public void onEventAsync(RegisterEventBg event) {
		RegisterEventUi ui = new RegisterEventUi();
		if (event.resultState == NetEvent.HANDLER_SUCCESS) {
			String body = event.body;
			// An empty or null body gives HANDLER_NODATE whatever the request was.
			if (body == null || body.equals("")) {
				ui.type = RegisterEventUi.HANDLER_NODATE;
			} else if (event.requestCode == REQUEST_CHECK_USER_NAME) {
				ui.type = RegisterEventUi.HANDLER_SUCCESS_REGISTER_USER_NAME;
				// 0 means the name is free and the dialog stays up for the register request; any
				// other code keeps the server's info for showFail.
				ui.arg = UserBean.AnalyticErrorCode(body);
				if (ui.arg != 0) {
					ScoreStatic.userErrorInfo = getInfo(body);
				}
			} else if (event.requestCode == REQUEST_REGISTER) {
				ScoreStatic.userErrorInfo = "";
				// The phone id is read from the current bean before it is replaced, so it carries
				// over into the new one.
				ScoreStatic.userBean = new UserBean(new String[] { unStr, pwStr,
						ScoreStatic.userBean.get_userPhoneIdStr(), body });
				ui.type = RegisterEventUi.HANDLER_SUCCESS_REGISTER;
				// Only a UserPassInt of 1, read after the bean is built, counts as success: the
				// user data is saved and login7m set.
				ui.arg = ScoreStatic.UserPassInt;
				if (ScoreStatic.UserPassInt == 1) {
					ScoreStatic.userBean.saveUserData(RegisterActivity.this);
					ScoreStatic.login7m = true;
				}
			} else {
				// An answer with any other request code posts nothing, so the screen does not
				// react to it.
				return;
			}
		} else {
			ui.type = RegisterEventUi.HANDLER_SERVERERROR;
			// Without a msg the generic service-error code is shown.
			ui.arg = event.msg != null ? event.msg.what : NetEvent.HANDLER_SERVICEERROR;
		}
		// Posting hands the result to onEventMainThread, which touches views only there.
		ScoreStatic.eventBus.post(ui);
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onEventMainThread(RegisterEventUi event) {
		DebugUtil.debug(TAG, "注册返回:" + event.type + " " + event.arg);
		switch (event.type) {
		case RegisterEventUi.HANDLER_NODATE:
			dismissWaitDialog();
			ToastController.AllTip(this, NetEvent.HANDLER_NODATE);
			break;
		case RegisterEventUi.HANDLER_SERVERERROR:
			dismissWaitDialog();
			ToastController.AllTip(this, event.arg);
			break;
		case RegisterEventUi.HANDLER_SUCCESS_REGISTER_USER_NAME:
			if (event.arg == 0) {
				// The wait dialog is left open here because the registration request follows at
				// once.
				register();
			} else {
				dismissWaitDialog();
				showFail();
			}
			break;
		case RegisterEventUi.HANDLER_SUCCESS_REGISTER:
			dismissWaitDialog();
			if (event.arg == 1) {
				ToastController.showMessage(this, ScoreLangue.login_success, 2, 0);
				setResult(RESULT_OK);
				finish();
			} else {
				// 与登录失败相同：恢复本地保存的用户
				ScoreStatic.userBean = new UserBean();
				ScoreStatic.userBean.init(this);
				showFail();
			}
			break;
		}
	}

	/** 显示服务器给出的原因，没有原因时显示服务器错误 */
	private void showFail() {
		// With no reason from the server, for example when getInfo found no info, the generic
		// server error is shown.
		if (ScoreStatic.userErrorInfo != null && !ScoreStatic.userErrorInfo.equals("")) {
			ToastController.showMessage(this, ScoreStatic.userErrorInfo, 3, 0);
		} else {
			ToastController.AllTip(this, NetEvent.HANDLER_SERVICEERROR);
		}
	}

	/** 返回中的info，没有时为"" */
	private String getInfo(String body) {
		try {
			JSONObject json = JSON.parseObject(body);
			if (json != null && json.containsKey("info")) {
				return json.getString("info");
			}
		} catch (Exception e) {
			// A body that is not JSON lands here and yields "", so showFail falls back to the
			// server error.
			e.printStackTrace();
		}
		return "";
	}

	private void showWaitDialog(String str) {
		// While a dialog is already showing it is kept, with its first message.
		if (dialog == null || !dialog.isShowing()) {
			dialog = new ProgressDialog(this, R.style.mzh_Dialog);
			dialog.setMessage(str);
			dialog.setIndeterminate(false);
			// 返回键取消对话框时同时取消请求
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface d) {
					NetManager.getInstance().cancleRequest(mCheckHandle);
					NetManager.getInstance().cancleRequest(mRegisterHandle);
					// Cleared so a later showWaitDialog builds a new dialog and dismissWaitDialog
					// has nothing to close.
					dialog = null;
				}
			});
			dialog.show();
		}
	}

	private void dismissWaitDialog() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A screen destroyed without finish, as on rotation, is unregistered here.
		ScoreStatic.eventBus.unregister(this);
		NetManager.getInstance().unregister(this);
	}

	@Override
	public void finish() {
		// Cancelling both requests and unregistering before super.finish keeps late answers from
		// reaching a closing screen.
		NetManager.getInstance().cancleRequest(mCheckHandle);
		NetManager.getInstance().cancleRequest(mRegisterHandle);
		ScoreStatic.eventBus.unregister(this);
		NetManager.getInstance().unregister(this);
		dismissWaitDialog();
		super.finish();
	}
}
