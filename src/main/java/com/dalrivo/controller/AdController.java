/*
 * Fetches ad configuration over the network and keeps it in two lists. Banner ads of types 1 to 5
 * go in adAllVector; list ads of type 10 go in adListAllVector, with their row positions in
 * adListAllInts. Requests and replies arrive as AdControllerEventBg events on a background thread:
 * code 10 sends a request, success parses the JSON body, and failure retries after 60 seconds.
 * After parsing, a Handler tells the registered views to refresh their ad areas. isGetAd is true
 * while parsing, so the getters return null instead of reading lists that are half built.
 */
package com.dalrivo.controller;

import android.os.Handler;
import android.os.Message;

import com.dalrivo.beans.AdBean;
import com.dalrivo.beansevent.AdControllerEventBg;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.network.NetManager;
import com.dalrivo.network.NetPriority;
import com.dalrivo.network.interfaces.GetAD;
import com.dalrivo.network.NetEvent;
import com.dalrivo.poster.eventbus.EventBus;
import com.dalrivo.poster.eventbus.Subscribe;
import com.dalrivo.poster.eventbus.ThreadMode;

import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdController {
	private static final String TAG = "cdy-AdController:";
	EventBus eventBus = new EventBus();
	public boolean isGetAd = false;
	public Vector<AdBean> adAllVector = new Vector<AdBean>();
	public Vector<AdBean> adListAllVector = new Vector<AdBean>();
	/**
	 * Parallel to adListAllVector: entry i holds the 0-based row position of list ad i.
	 */
	public int adListAllInts[] = null;
	private String jsonStr = "";
	/**
	 * maxPosition keeps the largest position seen and is never reset between responses.
	 */
	public int minPosition=-1,maxPosition=-1;
	public int adListNum=-1;
	/**
	 * Both buses are unregistered before registering, so neither holds this object twice.
	 */
	public AdController() {
		if (eventBus.isRegistered(this)) {
			eventBus.unregister(this);
		}
		eventBus.register(this);
		
		if (ScoreStatic.eventBus.isRegistered(this)) {
			ScoreStatic.eventBus.unregister(this);
		}
		ScoreStatic.eventBus.register(this);
		NetManager.getInstance().register(this);
	}

	@Subscribe(threadMode = ThreadMode.BackgroundThread)
	private void onEventAsync(AdControllerEventBg event) {
		switch (event.resultState) {
		case 10:
			DebugUtil.debug(TAG,"cdyad通知获取广告接口");
			GetAD();
			break;
		case NetEvent.HANDLER_SUCCESS:
			String str = event.body;
			try {
				handlerAd(str);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case NetEvent.HANDLER_FAIL:
			DebugUtil.debug(TAG,"获取广告失败");
			Timer timer = new Timer();
			// Each failure schedules one retry 60 s later on a new Timer thread.
			timer.schedule(new delayGetAd(), 60000);
			break;
		default:
			break;
		}
	}

	private void handlerAd(String str) throws JSONException {
		DebugUtil.error(TAG,"收到广告内容："+str);
		// An empty body skips parsing but still sends message 1.
		if (str.length() > 0) {

			isGetAd = true;
			// A body identical to the previous one returns early, without clearing anything or
			// sending message 1.
			if (jsonStr.equals(str)) {
				isGetAd = false;
				return;
			}

			jsonStr = str;
			JSONObject jsonObject = new JSONObject(str);
			if (jsonObject != null) {
				// An empty object also returns early and leaves the previous ads in place, but
				// jsonStr already holds this body.
				if (jsonObject.length() <= 0) {
					isGetAd = false;
					return;
				}
				if (adAllVector != null) {
					adAllVector.clear();
				}
				int index = 0;
				// Banner ads get consecutive indexes across types 1 to 5; for example two type-1
				// and three type-2 entries get 0–1 and 2–4.
				index = addAdBean(jsonObject, index, 1);
				index = addAdBean(jsonObject, index, 2);
				index = addAdBean(jsonObject, index, 3);
				index = addAdBean(jsonObject, index, 4);
				index = addAdBean(jsonObject, index, 5);
				// List ads restart at 0 because their index is also the slot in adListAllInts.
				index = addAdListBean(jsonObject, index = 0,10);
				if(adListAllVector!=null){
					adListNum=adListAllVector.size();
				}
			}
			isGetAd = false;
		}
		handler.sendEmptyMessage(1);
	}

	private int addAdBean(JSONObject jsonObject, int index, int type) throws JSONException {
		if(!jsonObject.isNull(String.valueOf(type))){
			JSONObject jsonUser =jsonObject.getJSONObject(String.valueOf(type));
			// A type object needs more than three keys. A missing rolltime, canclose, reopen or
			// gdata throws JSONException, which stops parsing with the vector partly filled.
			if(jsonUser!=null&&jsonUser.length()>3){
				int  rolltime=jsonUser.getInt("rolltime");
				
				int  canclose=jsonUser.getInt("canclose");
				int  reopen=jsonUser.getInt("reopen");
				JSONArray jsonArray=jsonUser.getJSONArray("gdata");
				if(jsonArray!=null){
					for(int i=0;i<jsonArray.length();i++){
						JSONArray fdatas=jsonArray.getJSONArray(i);
						// A gdata entry needs at least two elements; a third is optional and
						// becomes null when absent.
						if(fdatas!=null&&fdatas.length()>1){
							AdBean adBean =new AdBean(index, type, fdatas.getString(0), fdatas.getString(1),fdatas.length()>2?fdatas.getString(2):null, rolltime, canclose, reopen);
							adAllVector.add(adBean);
							index++;
						}
					}
				}
			}
		
		}
		return index;
	}
	private int addAdListBean(JSONObject jsonObject, int index, int type) throws JSONException {
		// If key 10 is absent, the previous list ads and the position array are kept.
		if(!jsonObject.isNull(String.valueOf(type))){
			JSONObject jsonUser =jsonObject.getJSONObject(String.valueOf(type));
			if(jsonUser!=null&&jsonUser.length()>0){
				if(adListAllVector!=null){
					adListAllVector.clear();
				}
				JSONArray jsonArray=jsonUser.getJSONArray("gdata");
				if(!jsonUser.isNull("pich")){
					
					// pich is scaled by densityDpi/160 into pixels, so pich 40 at 240 dpi gives
					// 60; without pich the value is 60.
					ScoreStatic.pxWidth24 = ((int) ( jsonUser.getInt("pich")* ScoreStatic.densityDpi) / 160);
				}else{
					ScoreStatic.pxWidth24 =60;
				}
				if(adListAllInts!=null){
					adListAllInts=null;
				}
				int jsonArrayNum=jsonArray.length();
				DebugUtil.error(TAG,"即时比分列表广告--广告数量:"+jsonArrayNum);
				// Sized for every gdata entry, but entries with fewer than three elements are
				// skipped and leave their trailing slots at 0.
				adListAllInts=new int[jsonArrayNum];
				
				for(int i=0;i<jsonArrayNum;i++){
					JSONArray fdatas=jsonArray.getJSONArray(i);
					if(fdatas!=null&&fdatas.length()>2){
						// The third element is a 1-based position, stored 0-based.
						int position=fdatas.getInt(2)-1;
						if(maxPosition<position){
							maxPosition=position;
						}
						AdBean adBean =new AdBean(index, type, fdatas.getString(0), fdatas.getString(1),fdatas.length()>3?fdatas.getString(3):null, 0,0,0,position);
						adListAllVector.add(adBean);
						adListAllInts[index]=position;
						index++;
					}
				}
			}
			DebugUtil.error(TAG,"即时比分列表广告--最后下标:"+index);
		}
		return index;
	}

	/**
	 * Returns the first ad of the given type at or after index, or null if none is found or
	 * parsing is under way; the check inside the loop stops the scan if parsing starts partway
	 * through.
	 */
	public AdBean getAdBean(int index,int type){
		if(isGetAd==false){
			for (int i = index; i <adAllVector.size(); i++) {
				if(isGetAd==true){return null;}
				AdBean adBean =adAllVector.get(i);
				if(adBean!=null&&adBean.getType()==type){
					return adBean;
				}
			}
		}else{
			return null;
		}
		return null;
		
	}
	public int getAdListSize(){
		if(adAllVector!=null){
			return adAllVector.size();
		}else{
			return -1;
		}
	}
	/**
	 * Scans from index. For type 1, a later position also matches; other types need an exact
	 * match. With positions [2,5] and position 3, type 1 returns the ad at 5 and other types
	 * return null.
	 */
	public AdBean getAdListBean(int index,int position,int type){
		if(isGetAd==false){
			for (int i = index; i <adListAllVector.size(); i++) {

				if((type==1&&adListAllInts[i]>position)||adListAllInts[i]==position){
					return adListAllVector.get(i);
				}
			}
		}else{
			return null;
		}
		return null;
		
	}
	private class delayGetAd extends TimerTask {
		@Override
		public void run() {
			GetAD();
		}
	};
	private int mGetAdHanlde;

	private void GetAD() {
		// Cancels the pending request first, so only the newest request's handle is kept.
		NetManager.getInstance().cancleRequest(mGetAdHanlde);
		GetAD getAd = new GetAD(AdControllerEventBg.class, 127);
		mGetAdHanlde = NetManager.getInstance().addRequest(getAd, NetPriority.normal);
	}

	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {

			// When banner ads exist, each live view's ad strip is refreshed. Only when there are
			// none but list ads exist is the live score list refreshed.
			if (msg.what == 1) {
				if (adAllVector != null && adAllVector.size() > 0) {
					if (ScoreStatic.userInfoView != null) {
						ScoreStatic.userInfoView.changeAdLinear();
					}
					if (ScoreStatic.liveScoreView != null&&ScoreStatic.allIsShowAD) {
						ScoreStatic.liveScoreView.changeAdLinear();
					}
					if(ScoreStatic.liveOddsView!=null){
						ScoreStatic.liveOddsView.changeAdLinear();
					}
					if(ScoreStatic.databaseView!=null){
						
						ScoreStatic.databaseView.changeAdLinear();
					}
					
				}else if(adListAllVector != null && adListAllVector.size() > 0){
					
					if (ScoreStatic.liveScoreView != null&&ScoreStatic.allIsShowAD) {
						ScoreStatic.liveScoreView.refresh();
					}
				}
			
				
			} else if (msg.what == 2) {
				if (ScoreStatic.liveScoreView != null) {
					// The reload runs on a new thread and is skipped while
					// ScoreStatic.isRefreshing is set.
					new Thread() {

						@Override
						public void run() {
							try {
								if (!ScoreStatic.isRefreshing) {
									ScoreStatic.liveScoreView.refreshData(true);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}.start();
				}
			}
		}
	};
}
