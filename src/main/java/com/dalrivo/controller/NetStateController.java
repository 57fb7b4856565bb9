/*
 * Answers whether the device has a usable network, using a ConnectivityManager that init stores in
 * static fields. getNetState either re-queries through getNetStateNow on each call or, when
 * isNeed2GetNetStateNow is false, reuses the cached result for up to PER_TIME milliseconds.
 * IsMobile reports whether the active network is mobile, and getAPN reads the preferred APN's
 * proxy. The inner receiver moves CUR_NETSTATE to Mobile when Wi-Fi is off or disconnected.
 */
package com.dalrivo.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.dalrivo.common.DebugUtil;

import org.apache.http.HttpHost;

public class NetStateController {

	private static final String TAG = "xy-NetStateController";
	private static Context mContext;
	private static ConnectivityManager manager = null;
	private static NetworkInfo networkinfo = null;
	public static NetState CUR_NETSTATE = NetState.Mobile;

	private static long justGetNetStateTime = -1;
	private static long PER_TIME = 10*1000;
	private static boolean isNetOK = false;
	private static boolean isNeed2GetNetStateNow = true;
	
	public enum NetState {
		Mobile, WIFI, NOWAY
	}

	public static HttpHost getAPN() {
		HttpHost proxy = null;
		// Queries the telephony preferred-APN content URI; a non-blank proxy column becomes an
		// HttpHost on port 80, otherwise the result is null, and it is also null when init has not
		// set a context.
		Uri uri = Uri.parse("content://telephony/carriers/preferapn");
		Cursor mCursor = null;
		if (mContext != null)
			mCursor = mContext.getContentResolver().query(uri, null, null, null,
					null);
		if (mCursor != null && mCursor.moveToFirst()) {
			String proxyStr = mCursor.getString(mCursor
					.getColumnIndex("proxy"));
			if (proxyStr != null && proxyStr.trim().length() > 0) {
				proxy = new HttpHost(proxyStr, 80);
			}
			mCursor.close();

		}
		return proxy;
	}

	/**
	 * Must be called before the query methods; until then manager is null, and both getNetStateNow
	 * and IsMobile return false.
	 */
	public static void init(Context c) {
		mContext = c;
		if (mContext != null){
			manager = (ConnectivityManager) mContext.getApplicationContext()
					.getSystemService(Context.CONNECTIVITY_SERVICE);
		}
	}

	public static synchronized boolean getNetState() {
		if(isNeed2GetNetStateNow){
			isNetOK = getNetStateNow();
		}else{
			long nowTime = System.currentTimeMillis();
			// With PER_TIME at 10000, a check at t=5000 after one at t=0 returns the cached value
			// and one at t=10001 re-queries; a clock set back to before the last check also forces
			// a re-query.
			if(nowTime-justGetNetStateTime>PER_TIME||nowTime<justGetNetStateTime){
				justGetNetStateTime = nowTime;
				isNetOK = getNetStateNow();
			}
		}
		return isNetOK;
	}
	
	/**
	 * 当前网络状态是否可用
	 * 
	 * @return boolean
	 */
	public static boolean getNetStateNow() {
		boolean boo = false;
		if (manager == null) {
			DebugUtil.debug(TAG, "manager为空");
		} else {
			NetworkInfo networkInfo = manager.getActiveNetworkInfo();
			// Only an active network that reports itself available counts; having no active
			// network gives false.
			if (networkInfo != null && networkInfo.isAvailable()) {
				boo = true;
				DebugUtil.debug(TAG, "已连接到网络");
			} else {
				DebugUtil.debug(TAG, "未连接到网络");
			}
		}
		return boo;
	}

	/**
	 * 当前网络是否是Mobile
	 * 
	 * @return boolean
	 */
	public static boolean IsMobile() {
		boolean boo = false;
		if (manager != null) {
			NetworkInfo networkInfo = null;
			try {
				networkInfo = manager.getActiveNetworkInfo();
			} catch (NullPointerException e) {
				e.printStackTrace();

			}
			if (networkInfo != null
					&& networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
				boo = true;
			}
		}
		return boo;
	}

	/**
	 * 判断网络名称
	 * 
	 * @return String
	 */
	public static String getAccessPointNaem() {
		String name = "";
		try {
			if (networkinfo != null) {
				name = networkinfo.getExtraInfo();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return name;
	}

	public class NetStateReceive extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			mContext = context;

			if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent
					.getAction())) {
				WifiManager wifiMgr = (WifiManager) context
						.getSystemService(Context.WIFI_SERVICE);
				WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
				// wifi disabled or disconnected
				if (!wifiMgr.isWifiEnabled() || -1 == wifiInfo.getNetworkId()) {
					CUR_NETSTATE = NetState.Mobile;
				}
			}
		}
	}
}
