/*
 * Handles connectivity broadcasts through the shared event bus. onReceive posts a background event
 * and a SingleGameEventUi of type 2. The async subscriber inspects the network and posts a UI
 * event with a type code. The main-thread subscriber then shows a notice on the view and tunes the
 * network controller. The receiver registers itself on the bus in its constructor, so both
 * subscribers are live from then on.
 */
package com.dalrivo.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dalrivo.beansevent.NetStateReceiverEventBg;
import com.dalrivo.beansevent.NetStateReceiverEventUi;
import com.dalrivo.beansevent.SingleGameEventUi;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.poster.eventbus.Subscribe;
import com.dalrivo.poster.eventbus.ThreadMode;
import com.dalrivo.ui.SevenSdkView;

/**
 * @ClassName: NetStateReceiver
 * @Description: 网络状态监听
 *
 */
public class NetStateReceiver extends BroadcastReceiver {
	private final String tag = "yc-NetStateReceiver";
	private int notificationId = 140000;
	private int add = 0;
	/**
	 * View that shows network notices; it is used from the main-thread subscriber and must be
	 * non-null.
	 */
	private SevenSdkView main;
	private Context context;
	private NotificationManager nfManager;


	public NetStateReceiver(Context context, SevenSdkView view) {
		this.main = view;
		this.context = context;
		DebugUtil.debug(tag, "网络监听器初始化");
		nfManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Unregistering first keeps the same instance from being registered twice on the shared
		// bus.
		if (ScoreStatic.eventBus.isRegistered(this)) {
			ScoreStatic.eventBus.unregister(this);
		}
		ScoreStatic.eventBus.register(this);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The network is not checked here; onEventAsync handles the posted event on a separate
		// thread.
		NetStateReceiverEventBg eventBg = new NetStateReceiverEventBg();
		ScoreStatic.eventBus.post(eventBg);
		SingleGameEventUi eventUi1 = new SingleGameEventUi();
		eventUi1.type = 2;
		ScoreStatic.eventBus.post(eventUi1);
	}

	/**
	 * Maps the state to NetType: 1 when there is no active network, 2 when the wifi network is
	 * connected, and 3 in every other case, including an active network that is mobile or not
	 * connected.
	 */
	@Subscribe(threadMode = ThreadMode.Async)
	private void onEventAsync(NetStateReceiverEventBg eventBg) {
		DebugUtil.debug(tag, "网络更改");
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		DebugUtil.debug(tag, "网络更改判断");
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo == null) {
			// 没网络
			NetStateReceiverEventUi Ui = new NetStateReceiverEventUi();
			Ui.NetType = 1;
			ScoreStatic.eventBus.post(Ui);
		} else {
			if (!netInfo.isConnected()) {
				netInfo.isConnectedOrConnecting();
			}
			// 再判断是否是wifi还是手机网络
			NetworkInfo wifiInfo = cm
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (wifiInfo != null && wifiInfo.isConnected()) {
				NetStateReceiverEventUi Ui;
				// 当前网络状态为wifi
				DebugUtil.debug(tag, "当前处于的网络状态为:wifi");
				Ui = new NetStateReceiverEventUi();
				Ui.NetType = 2;
				ScoreStatic.eventBus.post(Ui);
			} else {
				// 当前网络是2g/3g
				DebugUtil.debug(tag, "当前处于的网络状态为:gprs");
				NetStateReceiverEventUi Ui = new NetStateReceiverEventUi();
				Ui.NetType = 3;
				ScoreStatic.eventBus.post(Ui);
			}
		}
	}

	/**
	 * Wifi sets the controller to a 20 000 ms timeout and maxCount 2; mobile sets 40 000 ms and 3.
	 * With no network only the notice changes, and a null controller or an unknown type changes no
	 * settings.
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	private void onEventMainThread(NetStateReceiverEventUi eventUi) {
		switch (eventUi.NetType) {
		case 1:
			main.showNetNotice(1);
			break;
		case 2:
			main.showNetNotice(2);
			if (ScoreStatic.mNetworkController != null) {
				ScoreStatic.mNetworkController.netBasicTimerOutTime = 20 * 1000;
				ScoreStatic.mNetworkController.maxCount = 2;
			}
			break;
		case 3:
			main.showNetNotice(3);
			if (ScoreStatic.mNetworkController != null) {
				ScoreStatic.mNetworkController.netBasicTimerOutTime = 40 * 1000;
				ScoreStatic.mNetworkController.maxCount = 3;
			}
			break;

		default:
			break;
		}
	}

}
