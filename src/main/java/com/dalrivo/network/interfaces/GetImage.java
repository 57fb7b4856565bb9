/*
 * Builds a GET request whose URL is the caller's image path, sets the inherited download flag with
 * ScoreImage.FileUrl() as the file path and the caller's image name as the file name, and adds a
 * "client" header.
 */
package com.dalrivo.network.interfaces;

import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreImage;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.network.NetInterface;

import java.util.HashMap;

/**
 * Function：获取图片的连接
 */
public class GetImage extends NetInterface {

	private final String TAG = "cdyNet-GetImage:";

	public GetImage(Class<?> reciever, int what, String imgPath,
			String imageName) {
		this.eventClass = reciever;
		requestCode = what;
		// imgPath is used as the whole URL; no server prefix is added as in the other requests
		// here.
		mUrl = imgPath;

		netMethod = NetMethod.GET;
		this.isDownloadFile = true;
		this.filePath = ScoreImage.FileUrl();
		this.fileName = imageName;

		DebugUtil.debug(TAG, "获取图片的网络连接为:" + mUrl + "|Path:" + filePath);

	}

	@Override
	protected HashMap<String, String> getParams(HashMap<String, String> params) {
		return params;

	}

	@Override
	protected HashMap<String, String> getHeader(HashMap<String, String> hashMap) {
		hashMap.put("client",
				get_userIdMStr(ScoreStatic.userBean.get_userPhoneIdStr()));
		return hashMap;
	}

}
