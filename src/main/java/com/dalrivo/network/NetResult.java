/*
 * Turns the loopj callbacks for one request into NetEvent objects posted through NetManager.
 * Success, an empty body, a saved download and a failure each build an instance of
 * netInterface.eventClass, fill in its state, codes and obj, and post it. Success, failure and
 * cancel then call NetRequest.requestEnd with the handle. Progress callbacks store the byte count
 * and pass a percentage to netPListener. isReadTimeOut compares that count between checks to spot
 * a stalled read, and does nothing until onStart has set checkTime.
 */
package com.dalrivo.network;

import android.os.Message;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 回调结果
 */

class NetResult extends AsyncHttpResponseHandler {
	//请求句柄
	private int handle = -1 ;
    /**
     * Latest byte count reported by onProgress; hasReadDataChange compares it with oldReadData to
     * tell whether the transfer moved.
     */
    private long bytesWritten = 0 ;
    //超时验证
    private long checkTime = -1 ;
    //上次检测的字节数
    private long oldReadData = -1 ;
    /**
     * Request description that supplies the request code, event class, obj, decode and download
     * flags, the file path and the progress listener.
     */
    protected NetInterface netInterface ;

	/**
	 * 构造函数
	 * @param handle 
	 */
	public NetResult(int handle,NetInterface netInterface) {
        // The handle is passed to NetRequest.requestEnd and to the progress listener so both can
        // tell requests apart.
        this.handle = handle ;
        this.netInterface = netInterface ;
	}


    @Override
    public void onFailure(int statusCode, Header[] headers,
                          byte[] responseBody, Throwable error) {
        //统一返回的消息
        Message msg = Message.obtain();
        if (msg == null) {
            msg = new Message();
        }
        // The code is set before delegating, so the posted failure event carries
        // HANDLER_SERVICEERROR in its msg.
        msg.what = NetEvent.HANDLER_SERVICEERROR;
        onFailure(statusCode, headers, responseBody, error,
                netInterface.requestCode, msg);
        // Runs after the failure event is posted, so listeners get the event before the request is
        // released.
        NetRequest.getInstance().requestEnd(handle);
    }



    @Override
    public void onStart() {
        super.onStart();
        // The first read-timeout window opens CONNECT_TIMEOUT after the start, so a stall is
        // reported at the earliest CONNECT_TIMEOUT plus READ_TIMEOUT after onStart.
        checkTime = System.currentTimeMillis()+NetConfigure.CONNECT_TIMEOUT;
        if(netInterface.netPListener!=null){
            netInterface.netPListener.onStart(this.handle);
        }
    }
    @Override
    public void onCancel() {
        super.onCancel();
        NetRequest.getInstance().requestEnd(handle);
    }
    @Override
    public void onProgress(long bytesWritten, long totalSize) {
        super.onProgress(bytesWritten, totalSize);
        this.bytesWritten = bytesWritten ;
        // The totalSize>0 check avoids dividing by zero when the length is not known. For example,
        // 512 of 2048 bytes gives 51200/2048 = 25.0, which is sent as 25.
        if(netInterface.netPListener!=null && totalSize>0){
            double rateTemp = 100*bytesWritten ;
            double rate = rateTemp/totalSize ;
            netInterface.netPListener.onProgress(this.handle, (int)rate);
        }
    }

    /**
     * Returns true only when more than READ_TIMEOUT ms have passed since checkTime and
     * bytesWritten has not changed since the last window. Before onStart, checkTime is -1 and the
     * result is always false.
     */
    public boolean isReadTimeOut(){
        boolean res = false ;
        if(checkTime!=-1){
            long now = System.currentTimeMillis() ;
            if(now-checkTime>NetConfigure.READ_TIMEOUT){
                //执行超时判断
                if(hasReadDataChange()){
                    //没超时
                    res = false ;
                }else{
                    //超时
                    res = true ;
                }
                // Starts a new window, so each verdict covers a fresh READ_TIMEOUT period and not
                // the whole time since the start.
                checkTime = now ;
            }
        }
        return res ;
    }

    /**
     * Has a side effect: on a change it stores the new count. oldReadData starts at -1, so the
     * first check reports a change even when 0 bytes were written.
     */
    private boolean hasReadDataChange(){
        boolean b = false ;
        if(oldReadData==bytesWritten){
            b = false ;
        }else{
            oldReadData = bytesWritten ;
            b = true ;
        }
        return b ;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // decodeStr in this class only forwards to onSuccess; a subclass can override it to decode
        // the body first.
        if(netInterface.isDecode){
            //待解码支持的接口
            decodeStr(statusCode,responseBody);
        }else{
            onSuccess(statusCode,responseBody);
        }
        NetRequest.getInstance().requestEnd(handle);
    }

    public void decodeStr(int statusCode, byte[] responseBody){
        onSuccess(statusCode,responseBody);
    }

    public void onSuccess(int statusCode, byte[] responseBody){
        // Decodes with the platform default charset; the same text is used both for the empty test
        // and as the event body.
        String body =  new String(responseBody) ;
        // An empty body becomes a no-data failure event, not a success.
        if(body.equals("")){
            onNoData(responseBody,null,netInterface.requestCode,null);
        }else{
            //post事件
            try {
                // eventClass needs a public no-arg constructor that yields a NetEvent; if
                // instantiation throws, no event is posted.
                NetEvent ne = (NetEvent) netInterface.eventClass.newInstance() ;
                ne.resultState = NetEvent.HANDLER_SUCCESS ;
                ne.requestCode = netInterface.requestCode ;
                ne.resultCode = statusCode ;
                if(!netInterface.isDownloadFile){
                    ne.body = body ;
                }else{
                    //保存文件
                    if(!saveFile(responseBody,netInterface.filePath,netInterface.fileName)){
                        //统一返回的消息
                        ne.resultState = NetEvent.HANDLER_FAIL ;
                        // When saving fails, the event is marked HANDLER_FAIL and carries
                        // FILEPATH_ERR in both msg.what and resultCode instead of the HTTP status.
                        Message msg = Message.obtain();
                        msg.what = NetEvent.HANDLER_FILEPATH_ERR ;
                        ne.msg = msg;
                        //下载失败的错误码
                        ne.resultCode = NetEvent.RESULT_CODE_FILEPATH_ERR ;
                    }
                    // Set whether or not the save worked. The parts are joined directly, so
                    // filePath must end with a separator, for example "/data/a/" + "x.jpg".
                    ne.filePath = netInterface.filePath+netInterface.fileName;
                }
                ne.obj = netInterface.obj ;
                NetManager.getInstance().post(ne);
            } catch (java.lang.InstantiationException e) {
            } catch (IllegalAccessException e) {
            }
        }
    }


    /**
	 * 保存数据流为文件
	 * @param data
	 * @return 是否保存成功
	 */
    private boolean saveFile(byte[] data,String filePath,String fileName) {
		try {
			File imageFile = new File(filePath+fileName);
			if(!imageFile.exists()){
					// A plain file sitting at the directory path is deleted so that mkdirs can
					// create the folder in its place.
					File path = new File(filePath) ;
					if(!path.exists()){
						path.mkdirs() ;
					}else if(path.isFile()){
						//防止在本地保存了和文件名字相同的文件，导致路径不能建立，下一步不能建立文件
						//如果文件路径是个文件，删除文件，重新建立文件夹
						path.delete();
						path.mkdirs() ;
					}
				imageFile.createNewFile();
			}
			// Opening the stream truncates an existing file, so a repeated download overwrites the
			// old content.
			FileOutputStream outputStream = new FileOutputStream(imageFile);
			outputStream.write(data);
			outputStream.close();
			return true;

		} catch (FileNotFoundException e) {
			return false;
		} catch (IOException |NullPointerException e) {
			// A null data array makes write throw NullPointerException, which is reported as a
			// failed save.
			return false;
		}
	}

	/**
	 * Posts a HANDLER_FAIL event with the given msg and status code; requestEnd is left to the
	 * caller.
	 */
	public void onFailure(
			int statusCode, Header[] headers,byte[] responseBody, Throwable error, int requestCode,Message msg) {
		try {
			NetEvent ne = (NetEvent) netInterface.eventClass.newInstance() ;
			ne.resultState = NetEvent.HANDLER_FAIL ;
			ne.requestCode = requestCode ;
			ne.msg = msg ;
			ne.obj = netInterface.obj ;
			ne.resultCode = statusCode ;
			NetManager.getInstance().post(ne);
		} catch (java.lang.InstantiationException e) {
		} catch (IllegalAccessException e) {
		}
	}

	public void onNoData(byte[] responseBody,Throwable error, int requestCode,Message msg) {
		if(msg==null){
			msg = Message.obtain() ;
		}
        // Overrides any what already in msg, so every no-data event carries HANDLER_NODATE
        // together with RESULT_CODE_NODATE.
        msg.what = NetEvent.HANDLER_NODATE ;
		try {
			NetEvent ne = (NetEvent) netInterface.eventClass.newInstance() ;
			ne.resultState = NetEvent.HANDLER_FAIL ;
			ne.requestCode = requestCode ;
			ne.body = new String(responseBody) ;
			ne.msg = msg ;
			//自定义错误码
			ne.resultCode = NetEvent.RESULT_CODE_NODATE ;
			ne.obj = netInterface.obj ;
			NetManager.getInstance().post(ne);
		} catch (java.lang.InstantiationException e) {
		} catch (IllegalAccessException e) {
		}
	}

}
