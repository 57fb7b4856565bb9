/*
 * Keeps a user-online check going over the network layer. The constructor registers the controller
 * on ScoreStatic's shared bus, NetManager and its own EventBus. It then handles UserLiveEventBg
 * events on a background thread. A result state of 10 sends a new request with code 137, and a
 * 0x7F01 response carrying that code is parsed and its outcome logged.
 */
package com.dalrivo.controller;

import android.content.Context;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dalrivo.beansevent.UserLiveEventBg;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.network.NetManager;
import com.dalrivo.network.NetPriority;
import com.dalrivo.network.interfaces.GetUserLive;
import com.dalrivo.poster.eventbus.EventBus;
import com.dalrivo.poster.eventbus.Subscribe;
import com.dalrivo.poster.eventbus.ThreadMode;

public class UserLiveController
{
	private final String TAG = "xy-UserLiveController:";
	private Context context;

	public static enum UiRType
	{
		THREAD_GET_USERLIVE, HANDLER_ONLOAD, doNoData, doServerError, onNoNetWork
	}

	public class UserInfoEventUi
	{
		private UiRType uiType;
		private int ret;
		private String str;
		private Message msg;
	}

	/**
	 * This bus is separate from ScoreStatic.eventBus; RegisterEvent registers this controller on
	 * both.
	 */
	EventBus eventBus = new EventBus();

	public UserLiveController(Context context)
	{
		this.context = context;
		RegisterEvent();
	}

	public void unRegisterEvent()
	{
		ScoreStatic.eventBus.unregister(this);
		NetManager.getInstance().unregister(this);
	}

	public void RegisterEvent()
	{
		DebugUtil.debug(TAG, "注册RegisterEvent");
		// Unregistering first from the shared bus and NetManager means a repeated call still
		// leaves one registration on each.
		if (ScoreStatic.eventBus.isRegistered(this))
		{
			unRegisterEvent();
		}
		ScoreStatic.eventBus.register(this);
		NetManager.getInstance().register(this);
		if (eventBus.isRegistered(this))
		{
			eventBus.unregister(this);
		}
		eventBus.register(this);
	}

	@Subscribe(threadMode = ThreadMode.BackgroundThread)
	private void onEventAsync(UserLiveEventBg eventBg)
	{
		DebugUtil.debug(TAG, "resultState==" + eventBg.resultState + "|requestCode" + ":"
				+ eventBg.requestCode + "|str:" + eventBg.body);

		if (eventBg.resultState == 10)
		{
			GetUserLive();
		}
		else if (eventBg.resultState == 0x7F01 && eventBg.requestCode == 137)
		{
			if (analyticUserLive(eventBg.body) == 1)
			{
				DebugUtil.debug(TAG, "用户在线 成功");
			}
			else
			{
				DebugUtil.debug(TAG, "用户在线 失败");
			}
		}
	}

	private int mGetuserlive;

	private void GetUserLive()
	{
		// Cancelling the stored id first means repeated triggers keep only the latest request
		// tracked in mGetuserlive.
		NetManager.getInstance().cancleRequest(mGetuserlive);
		GetUserLive Gul = new GetUserLive(UserLiveEventBg.class, 137);
		mGetuserlive = NetManager.getInstance().addRequest(Gul, NetPriority.hight);
	}

	private int analyticUserLive(String obj)
	{
		int ret = 0;

		JSONObject jsonObject = null;
		try
		{
			jsonObject = JSON.parseObject(obj);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		if (jsonObject != null)
		{
			String userLive = null;
			// The result is 0 if the text is not parsed, -1 if "success" is missing or null, and 1
			// for any non-null "success" value, including false.
			ret = -1;
			if (jsonObject.containsKey("success"))
			{
				userLive = jsonObject.getString("success");
				if (userLive != null)
				{
					ret = 1;
				}
			}
		}
		return ret;
	}
}
