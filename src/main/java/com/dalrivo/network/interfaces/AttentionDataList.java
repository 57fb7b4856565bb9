/*
 * Describes a POST that fetches followed matches, sending id and mid. The football or basketball
 * endpoint is chosen by ScoreStatic.IsFootBall() at construction, and no extra headers are added.
 */
package com.dalrivo.network.interfaces;

import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.network.NetConfigure;
import com.dalrivo.network.NetInterface;

import java.util.HashMap;

/**
 * 获取我关注的比赛
 */
public class AttentionDataList extends NetInterface {
	private String TAG ="cdyNet-AttentionDataList" ;

	private String id ;
	private String mid ;

	public AttentionDataList(String id, String mid,
							 Class<?> eventClass, int requestCode) {
		super();
		this.id = id;
		this.mid = mid;
		this.eventClass = eventClass;
		this.requestCode = requestCode;
		// The sport is read once here, so switching sport later does not change the endpoint of an
		// existing instance.
		this.mUrl = NetConfigure.SERVICE2+(ScoreStatic.IsFootBall()?"/foot.php?f=getattMbymids":"/basket.php?f=getattMbymids");
		this.netMethod = NetMethod.POST;
		DebugUtil.debug(TAG, "获取我关注的比赛的网络连接为:"+mUrl);
	}

	/**
	 * 是否默认显示对话框
	 * @param isShowWaiting
	 */
	public void setIsShowWaiting(boolean isShowWaiting){
		// obj is copied into every NetEvent posted by NetResult, so the waiting flag reaches the
		// event handler.
		this.obj = isShowWaiting ;
	}

	@Override
	protected HashMap<String, String> getParams(
			HashMap<String, String> mParams) {
		// Values are put as given; a null id or mid becomes a null map entry.
		mParams.put("id", id) ;
		mParams.put("mid", mid) ;
		return mParams;
	}

	@Override
	protected HashMap<String, String> getHeader(HashMap<String, String> mHeader) {
		return mHeader;
	}

}
