/*
 * Configures and sends one HTTP request through a shared HttpFastClient. Callers set the handler,
 * URL, optional parameters, headers and Context, then call post or get, which check the handler
 * and URL before dispatch. The client field is static, so timeout, retry, connection-limit,
 * redirect and header settings made through any NetBasis instance apply to every instance.
 * resetAsyncHttpClient replaces that client for all of them; each instance keeps only its own
 * request description.
 */
package com.dalrivo.connection;

import android.content.Context;

import com.android.http.HttpFastClient;
import com.android.http.HttpResponseHandler;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreMark;
import com.dalrivo.common.ScoreStatic;

import java.util.HashMap;

/**
 * @说明：网络参数设置
 */
public class NetBasis {

    private final String TAG="srz-NetBasis:";//调试标签
    private static HttpFastClient mClient= new HttpFastClient();//网络连接器
    private HashMap<String, String> mParams=null;//参数 map

    private HttpResponseHandler mHanlder=null;//回调方法
    private String mUrl="";//网络地址
    private Context mContext=null;
    private HashMap<String, String> mHttpHead=new HashMap<>();
	
    public NetBasis() {
    	
    }
    
    
    /**
     * @说明：设置参数
     * @参数：1.params 参数键值对 ，如 key，value
     */
    public  void setParams(HashMap<String, String> params){
		mParams=params;
		if(mParams!=null){
		    // The caller's map is modified in place, gaining language, plat, sport and random
		    // entries; random holds the time of this call, not of sending, e.g. a map set at 1000
		    // ms carries random=1000 even if posted later.
		    mParams.put(ScoreMark.LANGUAGE_STRING, String.valueOf(ScoreStatic.LANGUAGE_ID));
		    mParams.put("plat", String.valueOf("1"));//平台参数
		    mParams.put("sport", ScoreStatic.getSportType()+"");

		    mParams.put("random", System.currentTimeMillis()+"");


		}
	}

	/**
	 * 设置 http 头信息
	 * @param params
	 */
	public void setHttpHead(HashMap<String, String> params){
		// A null map makes post and get skip setHeader for the request.
		mHttpHead=params;
	}
    /**
     * @说明：设置回调接口
     * @参数：handler 回调
     */
    public  void setHanlder(HttpResponseHandler handler){
    	mHanlder= handler;
	}
    /**
     * @说明：网络地址 设置
     * @参数：1.url
     */
    public void setUrl(String url){
		mUrl =url;
	}
    /**
     * @说明：post
     * @返回值： false 为出错
     */
    public boolean post(){
    	// A true result only means the request was handed to the client; the response arrives
    	// later through the handler.
    	boolean result=false;
    	if(mHanlder==null){
    		DebugUtil.error(TAG, "错误：回调接口为空");
    		return result;
    	}
    	else {
			result=true;
		}
    	DebugUtil.error(TAG, "mUrl:"+mUrl);
    	// mUrl starts as an empty string, and setUrl(null) would make this equals call throw
    	// NullPointerException.
    	if(mUrl.equals("")){
    		DebugUtil.error(TAG, "错误：网络地址为空");
    		return false;
    	}
    	if(mHttpHead!=null)
    	mClient.setHeader(mHttpHead);
    	if (mParams== null) {
    		DebugUtil.debug(TAG, "post模式，无参数");
    		// Without parameters, post does not pass mContext, unlike the parameterised branch and
    		// both branches of get.
    		mClient.post( mUrl, mHanlder);
		}else {
			DebugUtil.debug(TAG, "post模式，有参数"+mParams.toString());
			if(mContext!=null){
				mClient.post(mContext ,mUrl, mParams, mHanlder);
			}else{
				mClient.post(mUrl, mParams, mHanlder);
			}
			
		}
    	
    	return result;
    }

	/**
	 * @说明：get
	 * @返回值： false 为出错
	 */
	public boolean get(){
		boolean result=false;
		if(mHanlder==null){
			DebugUtil.error(TAG, "错误：回调接口为空");
		}
		else if(mUrl.equals("")){
			DebugUtil.error(TAG, "错误：网络地址为空");
		}
		else {
			result=true;
			DebugUtil.error(TAG, "mUrl:"+mUrl);
            if(mHttpHead!=null)
            	mClient.setHeader(mHttpHead);
			if (mParams== null) {
				DebugUtil.debug(TAG, "get模式，无参数");
				if(mContext!=null){
					mClient.get(mContext,mUrl,mHanlder);
				}else{
					mClient.get(mUrl, mHanlder);	
				}
			}else {
				DebugUtil.debug(TAG, "get模式，有参数"+mParams.toString());
				if(mContext!=null){
					mClient.get(mContext,mUrl, mParams, mHanlder);
				}else{
					mClient.get(mUrl, mParams, mHanlder);	
				}
				
			}
		}
		return result;
	}

	/**
	 * 设置超时
     * @param timeOut 超时 ms
	 */
	public void setTimeOut(int timeOut){
		mClient.setTimeout(timeOut);
    }

    /**
     * 设置超时和重发次数
     * @param times 重试次数
     * @param timeOut 超时 ms
     */
    public void setRetryAndTimeOut(int times,int timeOut){
        mClient.setMaxRetryAndTimeOut(times,timeOut);
    }

    /**
     * 设置同一时刻最大连接数
     * @param count 同一时刻最大连接数
     */
    public void setMaxConnection(int count){
        mClient.setMaxConnections(count);
    }

    /**
     * 允许网络重定向
     * @param enable true 允许重定向
     */
    public void enableRedirects(boolean enable)
    {
        mClient.setEnableRedirects(enable);
    }


	public boolean cancleRequest(Context context , boolean mayInterruptIfRunning){
		boolean result=true;
		// Returns false only for a null Context; true does not mean any request was running.
		if(context==null){
			DebugUtil.debug(TAG, "onCancleRequest，Context为空");
			result=false;
		}
		else{
			mClient.cancelRequests(context , mayInterruptIfRunning);
		}
		return result;
	}
	public void setContext(Context context){
		mContext=context;
	}
	/**
	 * 重建网络连接器
	 */
	public void resetAsyncHttpClient(){
	    // The new client starts without the header, timeout, retry and connection settings applied
	    // to the old one, for every instance.
	    mClient=null;
		mClient= new HttpFastClient();
	}

}
