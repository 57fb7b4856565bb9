/*
 * Logs the device in with the score server and turns the reply into shared app state.
 * connectionAndSendUserInfo picks an SDK login or a device-info login, based on
 * ScoreStatic.settingData, and queues one high-priority NetManager request built with
 * LoadingControllerBg and request code 140 or 100. onEventAsync handles LoadingControllerBg events
 * on a background thread, updates ScoreStatic, and posts a LoadingControllerUi type that
 * onEventMainThread acts on in the main thread. setOnLoginStatusListener must run before a type 0
 * or 1 result arrives, because the listener is called without a null check.
 */
package com.dalrivo.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalrivo.beansevent.LoadingControllerBg;
import com.dalrivo.beansevent.LoadingControllerUi;
import com.dalrivo.common.DateTime;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.network.NetManager;
import com.dalrivo.network.NetPriority;
import com.dalrivo.network.interfaces.LoginRequest;
import com.dalrivo.network.interfaces.LoginSdkRequest;
import com.dalrivo.network.NetEvent;
import com.dalrivo.poster.eventbus.Subscribe;
import com.dalrivo.poster.eventbus.ThreadMode;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.HashMap;

public class LoadingController {

	private Context context;

	private static final String TAG = "xy-LoadingController:";

	private OnLoginStatusListener onLoginStatusListener;

	public void setOnLoginStatusListener(
			OnLoginStatusListener onLoginStatusListener) {
		this.onLoginStatusListener = onLoginStatusListener;
	}

	/**
	 * Handles returned by NetManager.addRequest; each connect method cancels its previous handle
	 * first, so this instance keeps at most one queued request of each kind.
	 */
	private int mLoginRequestHandle;

	private int mLoginSdkRequestHandle;

	public LoadingController(Context context) {
		this.context = context;
		if (ScoreStatic.eventBus.isRegistered(this)) {
			ScoreStatic.eventBus.unregister(this);
		}
		ScoreStatic.eventBus.register(this);
		NetManager.getInstance().register(this);
	}

	private void connectAndSendSdkUserInfo() {
		DebugUtil.debug(TAG, "提交用户信息");

		// The SDK credentials are the package name, a key read from the manifest meta-data entry
		// "7mSdkKey", and the MD5 of the installed APK; request code 140 later tells onEventAsync
		// that it is handling an SDK reply.
		String name = context.getPackageName();

		String pwd = ScoreCommon.getApplicationMetaData(context, "7mSdkKey");

		String key = ScoreCommon.getApkMD5(context);

		NetManager.getInstance().cancleRequest(mLoginSdkRequestHandle);

		LoginSdkRequest loginSdkRequest = new LoginSdkRequest(name, key, pwd,
				LoadingControllerBg.class, 140);

		mLoginSdkRequestHandle = NetManager.getInstance().addRequest(
				loginSdkRequest, NetPriority.hight);
	}

	private void connectAndSendUserInfo() {
		DebugUtil.debug(TAG, "cdyinfo提交用户信息");
		final TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String w = Integer.toString(ScoreStatic.pxWidth);
		String h = Integer.toString(ScoreStatic.pxHeight);
		String wAh = w + "x" + h;
		String sys = android.os.Build.VERSION.RELEASE;
		String type = android.os.Build.MODEL;
		String version = ScoreStatic.VERSION;
		String user = android.os.Build.USER;
		long time = android.os.Build.TIME;
		String fingerprint = android.os.Build.FINGERPRINT;
		String host = android.os.Build.HOST;
		String display = android.os.Build.DISPLAY;
		// IMSI and line number fall back to "" when the TelephonyManager or its result is null, so
		// the URL encoding and the startsWith checks below never see null.
		String imsi = ""; // 移动网络识别码 IMSI
		if (tm != null) {
			imsi = tm.getSubscriberId();
		}
		if (imsi == null)
			imsi = "";
		String phoneId = tm != null ? tm.getLine1Number() : null;// 手机号码，有的可得，有的不可得
		if (phoneId == null) {
			phoneId = "";
		}
		try {
			wAh = URLEncoder.encode(wAh, "UTF-8");
			sys = URLEncoder.encode(sys, "UTF-8");
			type = URLEncoder.encode(type, "UTF-8");
			version = URLEncoder.encode(version, "UTF-8");
			user = URLEncoder.encode(user, "UTF-8");
			fingerprint = URLEncoder.encode(fingerprint, "UTF-8");
			host = URLEncoder.encode(host, "UTF-8");
			display = URLEncoder.encode(display, "UTF-8");
			imsi = URLEncoder.encode(imsi, "UTF-8");
			phoneId = URLEncoder.encode(phoneId, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("f", "login");
		params.put("id", ScoreStatic.userBean.get_userPhoneIdStr());
		params.put("t", type);
		params.put("s", sys);
		params.put("v", version);
		params.put("r", wAh);
		String providersName = "";
		// The provider name is chosen from the IMSI prefix; an empty IMSI or any other prefix
		// leaves it "", which is still sent as "o".
		if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
			providersName = "中国移动";
		} else if (imsi.startsWith("46001")) {
			providersName = "中国联通";
		} else if (imsi.startsWith("46003")) {
			providersName = "中国电信";
		}
		params.put("o", providersName);
		params.put("l", "");
		params.put("userInfo", user);
		params.put("mid","");
		params.put("userid", "");
		params.put("username", "");

		if (ScoreStatic.userBean != null) {
			params.put("userid", ScoreStatic.userBean.get_userIdStr());
			params.put("username", ScoreStatic.userBean.get_userNameStr());
		}

		// The shared map and both timeouts are set up only on the first call; putAll then merges,
		// so each later login overwrites the same keys with current values.
		if (ScoreStatic.loginParams == null) {
			ScoreStatic.loginParams = new HashMap<String, String>();
			ScoreStatic.CONNECT_TIMEOUT = 30000;
			ScoreStatic.READ_TIMEOUT = 30000;
		}
		ScoreStatic.loginParams.putAll(params);
		DebugUtil.debug(TAG, "系统:" + "--wAh:" + wAh + "--sys:" + sys + "--type:"
				+ type + "--version:" + version + "--user:" + user + "--time:"
				+ time + "--fingerprint:" + fingerprint + "---host:" + host
				+ "--display:" + display + "--imsi:" + imsi);

		NetManager.getInstance().cancleRequest(mLoginRequestHandle);

		LoginRequest loginRequest = new LoginRequest(type, sys, version, wAh,
				providersName, user, ScoreStatic.userBean.get_userPhoneIdStr(),
				LoadingControllerBg.class, 100);

		mLoginRequestHandle = NetManager.getInstance().addRequest(
				loginRequest, NetPriority.hight);
	}

	/**
	 * When settingData is null, no request is queued and no LoadingControllerUi event is posted,
	 * so the listener is never called.
	 */
	public void connectionAndSendUserInfo() {
		DebugUtil.debug(TAG, "登入服务器");
		if (ScoreStatic.settingData != null) {
			if (ScoreStatic.settingData.isHost_isSDK()) {
				connectAndSendSdkUserInfo();
			} else {
				connectAndSendUserInfo();
			}
		}
	}

	public void saveUserInfo() {
		SharedPreferences settings = context.getSharedPreferences(
				"phone_key_5", 0);
		SharedPreferences.Editor ed = settings.edit();
		ed.putString("phone_id_key", ScoreStatic.userBean.get_userPhoneIdStr());
		ed.commit();
	}

	/**
	 * 线程异步
	 */
	@Subscribe(threadMode = ThreadMode.BackgroundThread)
	private void onEventAsync(LoadingControllerBg eventBg) {
		DebugUtil.debug(TAG, "cdyinfo"+"后台线程处理 登录服务器返回：" + eventBg.resultState);
		switch (eventBg.resultState) {
		case NetEvent.HANDLER_SUCCESS:
			DebugUtil.debug(TAG, "登录服务器返回Success：" + eventBg.resultState);

			JSONObject jsonObject;
			String str = eventBg.body;
			// Keeps the body up to and including the first '}', e.g. {"id":"a1"}xyz becomes
			// {"id":"a1"}; a nested object is cut at its own closing brace, and a body with no '}'
			// becomes "".
			String jsonStr = str.substring(0, str.indexOf("}") + 1);
			DebugUtil.error(TAG, "登入服务器返回：" + jsonStr);
			try {
				jsonObject = JSON.parseObject(jsonStr);
			} catch (Exception e) {
				e.printStackTrace();
				postMainMessage(0);
				return;
			}

			// Only for the SDK reply, an "error" of -1 posts type 2 and returns before any shared
			// state changes.
			if (eventBg.requestCode == 140) {
				DebugUtil.debug(TAG, "SDK 登入返回");
				if (jsonObject.containsKey("error")) {
					if (jsonObject.getInteger("error") == -1) {
						postSDKFailureMessage(2);
						return;
					}
				}
			}

			DebugUtil.debug(TAG, "cdytime 登录返回数据:"+str);
			if (jsonObject != null) {

				// The presence of "id" is the success test: the server's id replaces the phone id
				// in userBean, and the optional nt, yd and tm fields set the server date and the
				// date ranges.
				if (jsonObject.containsKey("id")) {
					ScoreStatic.userBean.set_userPhoneIdStr(jsonObject
							.getString("id"));
					if (jsonObject.containsKey("nt")) {
						DateTime nowTime = new DateTime(jsonObject
								.getString("nt"));
						ScoreStatic.today = nowTime.getDay();
						ScoreStatic.todayDateTime=nowTime;
						ScoreCommon.TimeFordifferent(nowTime.getTime());
					}

					if (jsonObject.containsKey("yd")) {
						String yd = jsonObject.getString("yd");
						ScoreCommon.initFinishedDate(yd);
					}

					if (jsonObject.containsKey("tm")) {
						String tv = jsonObject.getString("tm");
						ScoreCommon.initFixtureDate(tv);
					}
					ScoreCommon.checkFinTime();
					// The contest database version is checked only for non-SDK logins; SDK hosts
					// skip it even when the server sends it.
					if (jsonObject.containsKey("sercontestver")) {
						if (ScoreStatic.settingData != null) {
							if (!ScoreStatic.settingData.isHost_isSDK()) {
								int serverContestver = jsonObject
										.getInteger("sercontestver");
								ScoreStatic.databaseContestController
										.checkVersion(serverContestver);
							}
						}
					}

					// The id is committed to preferences before the flags are set and type 1 is
					// posted.
					saveUserInfo();
					ScoreStatic.isLogin = true;
					ScoreStatic.isGetData = true;
					postMainMessage(1);
				} else {
					ScoreStatic.isGetData = false;
					postMainMessage(0);
				}
			} else {

				ScoreStatic.isGetData = false;
				postMainMessage(0);
			}
			// The timeouts are reset only after a parsed success reply that did not take the SDK
			// error return; HANDLER_FAIL and parse failures leave them unchanged.
			ScoreStatic.CONNECT_TIMEOUT = 30000;
			ScoreStatic.READ_TIMEOUT = 30000;
			break;
		case NetEvent.HANDLER_FAIL:

			ScoreStatic.isGetData = false;
			postMainMessage(0);
			break;
		}
	}

	/**
	 * 主线程
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	private void onEventMainThread(LoadingControllerUi eventUi) {
		// Types 0 and 1 both call onLoginSucess, so loading continues whether or not the login
		// succeeded; only the log line differs.
		switch (eventUi.type) {
		case 0:
			onLoginStatusListener.onLoginSucess();
            DebugUtil.debug(TAG, "当前录入服务器失败 调用onLoginSucess");
			break;
		case 1:
			onLoginStatusListener.onLoginSucess();
            DebugUtil.debug(TAG, "当前录入服务器成功 调用onLoginSucess");
			break;
		case 2:
			// 不验证此次登入
			DebugUtil.debug("LoadingController", "sdk登入验证失败");
			// Type 2 clears the host_Verification boolean on settingData by reflection and calls
			// no listener; getDeclaredFields sees only fields declared on the runtime class
			// itself, so an inherited field is not found and nothing changes.
			Class<?> clazz = (Class<?>) ScoreStatic.settingData.getClass();

			Field[] fields = clazz.getDeclaredFields();

			for (Field f : fields) {
				if (f.getName().equals("host_Verification")) {
					f.setAccessible(true);
					try {
						f.setBoolean(ScoreStatic.settingData, false);
						f.setAccessible(false);
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					}
					break;
				}
			}
			break;
		}
	}

	/**
	 * Both post helpers put an identical LoadingControllerUi with the given type on the shared
	 * bus, which delivers it to onEventMainThread.
	 */
	private void postMainMessage(int type) {
		LoadingControllerUi lceu = new LoadingControllerUi();
		lceu.type = type;
		ScoreStatic.eventBus.post(lceu);
	}

	// sdk 登入失败
	private void postSDKFailureMessage(int type) {
		LoadingControllerUi lcui = new LoadingControllerUi();
		lcui.type = type;
		ScoreStatic.eventBus.post(lcui);
	}

	public interface OnLoginStatusListener {
		void onLoginSucess();

		void onLoginFail();
	}

}
