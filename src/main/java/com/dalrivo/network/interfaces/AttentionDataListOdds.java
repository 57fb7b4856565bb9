/*
 * Describes a POST that fetches odds for followed matches, sending mid and the followed company
 * id. The football or basketball endpoint is chosen when the object is built.
 */
package com.dalrivo.network.interfaces;

import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.controller.OddsController;
import com.dalrivo.network.NetConfigure;
import com.dalrivo.network.NetInterface;

import java.util.HashMap;

/**
 * 获取我关注的比赛指数
 */
public class AttentionDataListOdds extends NetInterface {
	private String TAG ="cdyNet-AttentionDataListOdds:" ;

	private String mid ;

	public AttentionDataListOdds(Class<?> eventClass, int requestCode,
								 String mid) {
		super();
		this.mid = mid;
		this.eventClass = eventClass;
		this.requestCode = requestCode;
		this.mUrl = NetConfigure.SERVICE2+(ScoreStatic.IsFootBall()?"/foot.php?f=getattObymids":"/basket.php?f=getattObymids");
		this.netMethod = NetMethod.POST;
		DebugUtil.debug(TAG, "获取我关注的比赛指数的网络连接为:"+mUrl);
	}

	/**
	 * 是否默认显示对话框
	 * @param isShowWaiting
	 */
	public void setIsShowWaiting(boolean isShowWaiting){
		// Stored in obj so that NetResult hands it back in the event's obj field.
		this.obj = isShowWaiting ;
	}

	@Override
	protected HashMap<String, String> getParams(
			HashMap<String, String> mParams) {
		// The company id is read when getParams runs, not at construction, and +"" turns the int
		// into a string.
		mParams.put("com", OddsController.attentionCompanyInt+"") ;
		mParams.put("mid", mid) ;
		return mParams;
	}

	@Override
	protected HashMap<String, String> getHeader(HashMap<String, String> mHeader) {
		return mHeader;
	}

}
