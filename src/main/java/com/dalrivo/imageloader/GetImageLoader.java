/*
 * Network request that downloads an image file into ImageLoader's folder. It is set up as a GET
 * with file download on, and a user-derived "client" header is added. The constructor fixes the
 * URL, the cache file name and the progress listener. setData or setIndexAndUrl then attach the
 * context that comes back with the response.
 */
package com.dalrivo.imageloader;

import android.os.Handler;

import com.dalrivo.common.ScoreStatic;
import com.dalrivo.network.NetInterface;
import com.dalrivo.network.NetProgressListener;

public class GetImageLoader extends NetInterface {
	private final String TAG = "huanhui";
	public GetImageLoader(Class<?> eventClass_, final int requestCode_,
			final String mUrl_,final NetProgressListener netListener) {
		this.eventClass = eventClass_;// 回调网络响应类
		this.requestCode = requestCode_;// 设置请求码
		// 如果url地址包含分隔符，则拆分为主地址和备用地址
		if (mUrl_.indexOf("GSPIFUCKSPIG") >= 0) {
			String[] mUrls = mUrl_.split("GSPIFUCKSPIG");
			mUrl = mUrls[0];
			spareUrl = mUrls[1];
		} else {
			mUrl = mUrl_;
		}
		this.netMethod = NetMethod.GET;
		this.isDownloadFile = true;
		
		filePath = ImageLoader.getInstance().folderPath+"/";
		// The file name is derived from the full incoming string, separator included. It ends in
		// ".gif" only when that string ends with ".gif", and in ".jpg" for anything else.
		fileName = ImageLoader.getInstance().getImgFileName(mUrl_)+(mUrl_.endsWith(".gif")?".gif":".jpg");
		netPListener=netListener;
	}
	
	public void setData(final ImageLoadingInfo imageLoadingInfo,
			final ImageLoaderEngine engine,
			final AssistLoadedFrom loadedFrom, final boolean syncLoading,
			final Handler handler, final double bitmap_w, final double bitmap_h){
		// Packs the loading context in a fixed order: info, engine, source, sync flag, handler,
		// width, height. Whoever reads obj must use these same positions.
		Object[] objResult = { imageLoadingInfo, engine, loadedFrom, syncLoading, handler, bitmap_w, bitmap_h };
		obj = objResult;
	}
	
	public void setIndexAndUrl(final int listPosition_index_, final String mUrl_Index_){
		// Replaces any context set by setData, because both methods write the same obj field.
		// Whichever is called last wins.
		obj = new Object[] {listPosition_index_,mUrl_Index_};
	}
	
	protected java.util.HashMap<String, String> getParams(
			java.util.HashMap<String, String> mParams) {
		return mParams;
	}

	protected java.util.HashMap<String, String> getHeader(
			java.util.HashMap<String, String> mHeader) {
		// The header map is filled only when non-null. A null map is returned unchanged.
		if(mHeader!=null) {
		    mHeader.put("client", super.get_userIdMStr(ScoreStatic.userBean.get_userPhoneIdStr()));
		}
		return mHeader;
	}
}
