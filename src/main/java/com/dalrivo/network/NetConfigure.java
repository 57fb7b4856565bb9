/*
 * Mutable static settings shared by the network classes: timeouts in milliseconds, retry count,
 * concurrency caps and server base addresses. NetRequest reads the timeouts and retry count once,
 * in its constructor, so changing them after its first getInstance has no effect on its clients.
 * MAX_CONNECT_COUNT is read on every capacity check. DELAY_MAX_THREAD_COUNT sizes NetManager's
 * delay pool when that singleton is created.
 */
package com.dalrivo.network;

/**
 * 网络配置
 * 
 */
public class NetConfigure {
    /** 链接时间 */
    public static int CONNECT_TIMEOUT               = 10000;
    /** 读取返回值时间 */
    public static int READ_TIMEOUT                  = 15000;
    /** 上传下载时时间 */
    public static int RETYR_TIMEOUT                 = 5 * 60 * 1000;
    /** 最大重复尝试次数 */
    public static int MAX_RETRY_TIME                = 2;
    /** 同时可以链接的最大网络请求数 **/
    public static int MAX_CONNECT_COUNT             = 8;
    /** 延时网络请求最大线程数 **/
    public static int DELAY_MAX_THREAD_COUNT        = 3;
    public static String          SERVICE1  = "http://mobi.scorefeed.example";
    public static String          SERVICE2  = "http://mobi.scorefeed.example";
    public static String          SERVER_URL_LOGIN = "http://mobi.scorefeed.example";
    public static String          SERVER_URL = "http://mobi.scorefeed.example";
    public static String          SERVICE = "http://mobi.scorefeed.example";

    public static void ChangeIsTest(boolean isTest) {
        SERVICE1  = "http://mobi.scorefeed.example";
        SERVICE2  = "http://mobi.scorefeed.example";
        SERVER_URL_LOGIN = "http://mobi.scorefeed.example";
        SERVER_URL = "http://mobi.scorefeed.example";
        SERVICE = "http://mobi.scorefeed.example";
    }
}
