/*
 * Singleton that sends requests through AsyncHttpClient. It uses separate clients and handle maps
 * for downloads and for everything else, so each kind has its own MAX_CONNECT_COUNT cap. Each sent
 * request is tracked by its manager handle in one handle map and in netResults. checkTimeOut and
 * hasNetRequesting read netResults, and requestEnd clears all three maps for a handle, freeing
 * capacity.
 */
package com.dalrivo.network;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

import org.apache.http.conn.ConnectTimeoutException;

public class NetRequest {
    private static NetRequest netRequest;
    private AsyncHttpClient mClient = new AsyncHttpClient();
    private AsyncHttpClient mDownloadClient = new AsyncHttpClient();
    private SyncHashMap<Integer, RequestHandle> handles = new SyncHashMap<Integer,RequestHandle>();
    private SyncHashMap<Integer, RequestHandle> downloadHandles = new SyncHashMap<Integer,RequestHandle>();
    private SyncHashMap<Integer, NetResult> netResults = new SyncHashMap<Integer,NetResult>();

    /**
     * Counts in-flight requests only for this request's kind; with the default cap of 8, a ninth
     * regular request waits while a download can still start.
     */
    public boolean canRequestOrNot(NetInterface bf) {
        if (bf.isDownloadFile) {
            return downloadHandles.size() < NetConfigure.MAX_CONNECT_COUNT;
        } else {
            return handles.size() < NetConfigure.MAX_CONNECT_COUNT;
        }
    }

    public static NetRequest getInstance() {
        if (netRequest == null) {
            netRequest = new NetRequest();
        }
        return netRequest;
    }

    private NetRequest() {
        mClient.setTimeout(NetConfigure.CONNECT_TIMEOUT);
        mClient.setResponseTimeout(NetConfigure.RETYR_TIMEOUT);
        mClient.setMaxRetriesAndTimeout(NetConfigure.MAX_RETRY_TIME, NetConfigure.RETYR_TIMEOUT);
        mClient.setEnableRedirects(true);
        
        mDownloadClient.setTimeout(NetConfigure.CONNECT_TIMEOUT);
        mDownloadClient.setResponseTimeout(NetConfigure.RETYR_TIMEOUT);
        mDownloadClient.setMaxRetriesAndTimeout(NetConfigure.MAX_RETRY_TIME, NetConfigure.RETYR_TIMEOUT);
        mDownloadClient.setEnableRedirects(true);
        
        // Static registrations, so the retry policy for these timeout exceptions applies to both
        // clients.
        AsyncHttpClient.allowRetryExceptionClass(SocketTimeoutException.class);
        AsyncHttpClient.allowRetryExceptionClass(ConnectTimeoutException.class);
        AsyncHttpClient.allowRetryExceptionClass(cz.msebera.android.httpclient.conn.ConnectTimeoutException.class);
    }

    /**
     * 获取对应 URL 的回应代码
     * 
     * @param mUrl
     * @return
     */
    public int getResponseCode(String mUrl) {
        // Returns -1 on a malformed URL or an I/O error; uses a 1 s connect timeout and a
        // time-stamped URL.
        int responseCode = -1;
        try {
            URL url = new URL(urlAddTimeStamp(mUrl));
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            // 设置 链接 时间
            conn.setConnectTimeout(1000);
            // 获取 响应码
            responseCode = conn.getResponseCode();
            conn.disconnect();
        } catch (MalformedURLException e) {
        } catch (IOException e) {
        }
        return responseCode;
    }

    @SuppressWarnings("unchecked")
    public void request(NetInterface bf, int handle) {
        AsyncHttpClient client;
        SyncHashMap<Integer, RequestHandle> handles;
        if (bf.isDownloadFile) {
            client = mDownloadClient;
            handles = downloadHandles;
        } else {
            client = mClient;
            handles = this.handles;
        }
        RequestHandle rh = null;
        NetResult nr = null;
        // setHeaders clears the client's headers first, so headers from an earlier request on the
        // same client don't carry over.
        setHeaders(client, bf.getHeader());
        String url = urlAddTimeStamp(bf.mUrl);
        nr = new NetResult(handle, bf);
        switch (bf.netMethod) {
            case GET:
                rh = client.get(url, bf.getParams(), nr);
                break;
            case POST:
                rh = client.post(url, bf.getParams(), nr);
                break;
            default:
                break;
        }
        // Only a request that produced a handle is tracked for capacity, timeouts and cancelling.
        if (rh != null) {
            handles.put(handle, rh);
            netResults.put(handle, nr);
        }
    }

    /**
     * Appends the current time in milliseconds: a URL ending in /list becomes
     * /list?timeStamp=<ms>, and /list?id=3 becomes /list?id=3&timeStamp=<ms>.
     */
    private String urlAddTimeStamp(String mUrl) {
        return new StringBuilder().append(mUrl).append(
                (mUrl.contains("?") ? "&" : "?") + "timeStamp=" + System.currentTimeMillis()).toString();
    }

    /**
     * Keys and values are added via toString, one header per map entry.
     */
    private synchronized void setHeaders(AsyncHttpClient mClient, HashMap<String, String> headers) {
        mClient.removeAllHeaders();
        Iterator<?> it = headers.entrySet().iterator();
        String key;
        String value;
        while (it.hasNext()) {
            Map.Entry<?, ?> element = (Map.Entry<?, ?>) it.next();
            key = element.getKey().toString();
            value = element.getValue().toString();
            mClient.addHeader(key, value);
        }
    }

    /**
     * Looks in the regular map, then the download map; tracking is cleared before the cancel so
     * the slot frees at once.
     */
    public void cancle(int handle) {
        RequestHandle rh = handles.get(handle);
        if (rh == null) {
            rh = downloadHandles.get(handle);
        }
        if (rh != null) {
            requestEnd(handle);
            rh.cancel(true);
        }
    }

    /**
     * Timed-out keys are collected during the loop and cancelled afterwards, since cancleRequest
     * removes entries from netResults. Each one gets a service-error event first. A
     * ConcurrentModificationException from a concurrent removal ends the sweep early and counts as
     * true; the next sweep checks the rest.
     */
    protected synchronized boolean checkTimeOut() {
        boolean z = false;
        try {
            Set<Integer> keys = netResults.keySet();
            NetResult nr;
            LinkedList<Integer> keyss = new LinkedList<Integer>();
            for (Integer key : keys) {
                nr = netResults.get(key);
                if (nr.isReadTimeOut()) {
                    NetManager.getInstance().returnNetErr(nr.netInterface);
                    keyss.add(key);
                    z = true;
                }
            }
            for (int i = 0; i < keyss.size(); i++) {
                NetManager.getInstance().cancleRequest(keyss.get(i));
            }
        } catch (ConcurrentModificationException e) {
            z = true;
        }
        return z;
    }

    /**
     * Keeps CheckNetTimeOut looping; once this returns false, the checker ends.
     */
    protected boolean hasNetRequesting() {
        return netResults.size() > 0;
    }

    /**
     * Removes the handle from all three maps whatever its kind.
     */
    protected void requestEnd(int handle) {
        handles.remove(handle);
        downloadHandles.remove(handle);
        netResults.remove(handle);
    }
}
