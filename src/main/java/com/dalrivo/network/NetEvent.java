/*
 * Base result event. NetManager creates it reflectively from a request's eventClass and posts it
 * on its event bus, so subclasses need an accessible no-argument constructor. Failure paths set
 * resultState to HANDLER_FAIL and put the cause in msg.what.
 */
package com.dalrivo.network;

import android.os.Message;

public class NetEvent {
    /** 網絡請求成功狀態 */
    public static final int HANDLER_SUCCESS       = 0x7f01;
    /** 網絡请求失败状态 */
    public static final int HANDLER_FAIL          = 0x7f02;
    /** 网络返回内容为空 **/
    public static final int HANDLER_NODATE        = 0x7f03;
    /** 网络丢失 **/
    public static final int HANDLER_NONETWORK     = 0x7f04;
    /** 服务错误 **/
    public static final int HANDLER_SERVICEERROR  = 0x7f05;
    /** 文件路径错误*/
    public static final int HANDLER_FILEPATH_ERR  = 0x7f06;
    public static final int RESULT_CODE_NODATE        = 0x6F01;
    public static final int RESULT_CODE_FILEPATH_ERR  = 0x6F02;
    // request
    protected Object   obj;
    /**
     * Set from the request's obj, so the receiver can match the result to its caller.
     */
    protected String filePath;
    // result
    public int   resultState;
    public Message msg;
    public String body;
    public int    requestCode;
    public int     resultCode;
}
