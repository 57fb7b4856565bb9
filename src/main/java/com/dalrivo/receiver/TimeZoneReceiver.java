/*
 * Watches for the system time zone change broadcast. When the zone's offset from UTC+8 differs
 * from the value cached in ScoreStatic, it refreshes the app's time zone state and calls the
 * registered listener, if there is one.
 */
package com.dalrivo.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreStatic;

import java.util.TimeZone;

/**
 * @ClassName: TimeZoneReceiver
 * @Description: 监听修改时区广播
 *
 */
public class TimeZoneReceiver extends BroadcastReceiver {
	private Activity activity;
	private static final String ACTION_TIMEZONE_CHANGED = "android.intent.action.TIMEZONE_CHANGED";
	private final String TAG = "xy-TimeZoneReceiver:";
	/**
	 * Only one listener is held: setting a new one replaces the old, and null turns the callback
	 * off.
	 */
	public OnTimeZoneChangedListener onTimeZoneChangedListener;
	
	public void setOnTimeZoneChangedListener(OnTimeZoneChangedListener onTimeZoneChangedListener) {
		this.onTimeZoneChangedListener = onTimeZoneChangedListener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (ACTION_TIMEZONE_CHANGED.equals(action)){
			DebugUtil.error(TAG,"接收到系统通知时区修改");
			// 与东八区的时差（毫秒）是否变化
			if (ScoreStatic.timeZoneDiff==TimeZone.getDefault().getRawOffset()-8 * 60 * 60 * 1000){
				DebugUtil.debug(TAG,"时区修改结果：无修改");
			}else{
				DebugUtil.debug(TAG,"时区修改结果：有修改");
				ScoreStatic.refreshAppTimeZone();
				if (onTimeZoneChangedListener!=null){
					onTimeZoneChangedListener.onTimeZoneChanged();
				}
			}
		}
	}

	/**
	 * 时区改变监听
	 */
	public interface OnTimeZoneChangedListener{
		void onTimeZoneChanged();
	}
}
