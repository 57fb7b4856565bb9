/*
 * Sends blocking HTTP GET or POST requests over HttpURLConnection and reports the outcome through
 * an HttpResponseHandler. Each get or post overload stores the address and handler, resets the
 * attempt count, fires onStart through doStart, then runs execute on the calling thread. execute
 * copies the headers and params, puts GET params in the query string and POST params in a form
 * body, buffers the whole response, then calls onSuccess. On an exception it either retries by
 * calling execute again through sendRetryMessage or calls onFailure. conn, executed, cancelled and
 * currentRetry are shared by these calls and by cancelRequests.
 */
package com.android.http;

import android.content.Context;

import com.dalrivo.common.DebugUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 简单的 HttpURLConnection 请求客户端，支持 GET/POST、请求头、参数与重试
 */
public final class HttpFastClient {

	/**
	 * Prefix for the DebugUtil messages written in execute's catch block.
	 */
	private final String tag = "zd-HttpFastClient:";

	private int connectTimeout = 3000;
	private int readTimeout = 3000;
	/**
	 * Maximum number of attempts; the constructor raises the field default of 1 to 3.
	 */
	private int retry = 1;
	/**
	 * Failed attempts so far; each get or post resets it to 0, and only execute's catch block
	 * increments it.
	 */
	private int currentRetry = 0;

	/**
	 * True while execute runs; setHeader and setParams ignore calls made while it is set.
	 */
	private volatile boolean executed = false;
	/**
	 * Set by cancelRequests and cleared by doStart; only execute's catch block reads it.
	 */
	private volatile boolean cancelled = false;
	boolean redirects = false;
	private URL url = null;
	// URL地址 GET 方式支持參數。
	private String url_address = null;
	// 请求方式 "GET" "POST"
	private String requestMethod = "GET";
	// 响应码
	private int errorCode = -1;

	// 请求参数
	private HashMap<String, String> params = new HashMap<String, String>();
	// head
	private HashMap<String, String> head = new HashMap<String, String>();

	private HttpResponseHandler mHandler = null;

	/** HttpURLConnection */
	private HttpURLConnection conn;

	private Context context = null;

	static HttpFastClient instance = null;

	/**
	 * Returns null until a client has been constructed.
	 */
	public static HttpFastClient getInstance() {
		return instance;
	}

	public HttpFastClient() {
		connectTimeout = 3000;
		readTimeout = 3000;
		retry = 3;
		requestMethod = "GET";
		currentRetry = 0;
		mHandler = null;
		// The most recently constructed client is the one getInstance returns.
		instance = this;
	}

	/**
	 * Reached directly or through HttpResponseHandler; it does not count an attempt, so it can
	 * only re-run while currentRetry is below retry.
	 */
	public void sendRetryMessage() {
		if (conn != null) {
			conn.disconnect();
			conn = null;
		}
		if (currentRetry < retry) {
			doRetry();
			execute();
		}
	}

	public void sendFailureMessage(int errorCode, Throwable e) {
		if (conn != null) {
			conn.disconnect();
			conn = null;
		}
		doFailure(errorCode, e);
	}

	/**
	 * Replaces head with string copies of the given entries; a null key or value throws inside the
	 * loop, and the exception is printed, leaving head filled only up to that entry.
	 */
	public void setHeader(HashMap<String, String> headers) {
		if (headers == null || executed)
			return;
		if (head == null) {
			head = new HashMap<String, String>();
		}
		try {
			head.clear();
			Iterator it = headers.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry element = (Map.Entry) it.next();
				String keyStr = element.getKey().toString();
				String valueStr = element.getValue().toString();
				head.put(keyStr, valueStr);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}	

	/**
	 * 设置参数
	 */
	public void setParams(HashMap<String, String> pars) {
		if (pars == null || executed)
			return;
		if (params == null) {
			params = new HashMap<String, String>();
		}
		try {
			params.clear();
			Iterator it = pars.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry element = (Map.Entry) it.next();
				String keyStr = element.getKey().toString();
				String valueStr = element.getValue().toString();
				params.put(keyStr, valueStr);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void post(String address, HttpResponseHandler handler) {
		url_address = address;
		mHandler = handler;
		requestMethod = "POST";
		currentRetry = 0;
		doStart();
		execute();
	}

	/**
	 * A null pars makes setParams return early, so params left from an earlier call stay in
	 * effect.
	 */
	public void post(String address, HashMap<String, String> pars,
			HttpResponseHandler handler) {
		url_address = address;
		setParams(pars);
		mHandler = handler;
		requestMethod = "POST";
		currentRetry = 0;
		doStart();
		execute();
	}

	public void post(Context context, String address,
			HashMap<String, String> pars, HttpResponseHandler handler) {
		this.context = context;
		url_address = address;
		setParams(pars);
		mHandler = handler;
		requestMethod = "POST";
		currentRetry = 0;
		doStart();
		execute();
	}

	public void get(String address, HttpResponseHandler handler) {
		url_address = address;
		mHandler = handler;
		requestMethod = "GET";
		currentRetry = 0;
		doStart();
		execute();
	}

	public void get(String address, HashMap<String, String> pars,
			HttpResponseHandler handler) {
		url_address = address;
		setParams(pars);
		mHandler = handler;
		requestMethod = "GET";
		currentRetry = 0;
		doStart();
		execute();
	}

	public void get(Context context, String address, HttpResponseHandler handler) {
		this.context = context;
		url_address = address;
		mHandler = handler;
		requestMethod = "GET";
		currentRetry = 0;
		doStart();
		execute();
	}

	public void get(Context context, String address,
			HashMap<String, String> pars, HttpResponseHandler handler) {
		this.context = context;
		url_address = address;
		setParams(pars);
		mHandler = handler;
		requestMethod = "GET";
		currentRetry = 0;
		doStart();
		execute();
	}

	/**
	 * Changes only the read timeout; the connect timeout stays as set.
	 */
	public void setTimeout(int timeOut) {
		readTimeout = timeOut;
	}

	/**
	 * Unlike setRetry, this stores retry without a range check.
	 */
	public void setMaxRetryAndTimeOut(int retry, int readTimeout) {
		this.retry = retry;
		this.readTimeout = readTimeout;
	}

	public void setMaxConnections(int size) {
		System.out.println("setMaxConnections" + size);
	}

	public void setEnableRedirects(boolean redirect) {
		redirects = redirect;
	}

	/**
	 * The stored headers and params are dropped only when a connection is open at the time of the
	 * call.
	 */
	public void cancelRequests(Context paramContext, boolean mayInterruptIfRunning) {
		cancelled = true;
		try {
			if (conn != null) {
				System.out.println("退出请求");
				conn.disconnect();
				conn = null;
				if (head != null && head.size() > 0) {
					head.clear();
					head = null;
				}
				if (params != null && params.size() > 0) {
					params.clear();
					params = null;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * synchronized is reentrant, so the nested execute started by a retry on the same thread does
	 * not block.
	 */
	private synchronized void execute() {
		HashMap<String, String> __localHeaders = null;
		HashMap<String, String> __localParams = null;
		String address = url_address;

		try {

			if (head != null && head.size() > 0) {
				__localHeaders = (HashMap<String, String>) head.clone();
			}

			if (params != null && params.size() > 0) {
				__localParams = (HashMap<String, String>) params.clone();
			}

			executed = true;

			if (requestMethod.equals("GET") && __localParams != null
					&& __localParams.size() > 0) {
				System.out.println("加入请求参数");
				StringBuffer param = new StringBuffer();

				Iterator it = __localParams.entrySet().iterator();
				while (it.hasNext()) {
					Map.Entry element = (Map.Entry) it.next();
					String keyStr = element.getKey().toString();
					String valueStr = URLEncoder.encode(element.getValue()
							.toString());

					param.append(keyStr.trim());
					param.append("=");
					param.append(valueStr.trim() + "&");
				}

				if (param.length() > 0) {
					param.deleteCharAt(param.length() - 1);
				}
				address = this.url_address + "?" + param.toString();
				__localParams.clear();
				__localParams = null;
			}

			url = new URL(address);

			conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.setConnectTimeout(connectTimeout);
			conn.setReadTimeout(readTimeout);

			if (__localHeaders != null && __localHeaders.size() > 0) {
				Iterator it = __localHeaders.entrySet().iterator();
				while (it.hasNext()) {
					Map.Entry element = (Map.Entry) it.next();
					String keyStr = element.getKey().toString();
					String valueStr = element.getValue().toString();
					conn.addRequestProperty(keyStr, valueStr);
				}
				__localHeaders.clear();
				__localHeaders = null;
			}

			// POST 方式：参数写入请求体
			if (__localParams != null && __localParams.size() > 0) {
				// Reached only for POST. Values are trimmed, then UTF-8 encoded, so {k: " x "}
				// becomes "k=x".
				StringBuffer param = new StringBuffer();
				Iterator it = __localParams.entrySet().iterator();
				while (it.hasNext()) {
					Map.Entry element = (Map.Entry) it.next();
					String keyStr = element.getKey().toString();
					String valueStr = URLEncoder.encode(element.getValue().toString().trim(), "UTF-8");
					param.append(keyStr.trim());
					param.append("=");
					param.append(valueStr.trim() + "&");
				}
				__localParams.clear();

				if (param.length() > 0) {
					// getBytes uses the platform default charset; the encoded text is ASCII apart
					// from the raw keys.
					byte[] postData = param.deleteCharAt(param.length() - 1)
							.toString().getBytes();
					conn.setDoOutput(true);
					conn.getOutputStream().write(postData, 0, postData.length);
					conn.getOutputStream().flush();
					conn.getOutputStream().close();
				}
			}

			// 响应码
			errorCode = conn.getResponseCode();

			// HttpURLConnection throws here for error statuses such as 404, so they go to the
			// catch block with errorCode already set.
			InputStream in = conn.getInputStream();

			// -1 when the server sends no length, and onProgress then receives -1 as totalSize.
			int length = conn.getContentLength();

			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			byte[] buffer = new byte[1024]; // buffer store for the stream
			int count = 0, total = 0;

			// Progress follows each 1 KB read, so a 2500-byte body reports 1024, 2048, then 2500.
			while ((count = in.read(buffer, 0, buffer.length)) > 0) {
				baos.write(buffer, 0, count);
				total += count;
				doProgress(total, length);
			}

			// close the stream
			in.close();
			in = null;
			// The status passed is always 0 rather than errorCode, and headers are null.
			doSuccess(0, baos.toByteArray());

			// 清除请求头和请求参数
			if (__localHeaders != null) {
				__localHeaders.clear();
				__localHeaders = null;
			}
			if (__localParams != null) {
				__localParams.clear();
				__localParams = null;
			}
			// After success head and params are null, so a later request sends none until
			// setHeader or setParams recreates them. A map given to setHeadParams is emptied here.
			if (head != null) {
				head.clear();
				head = null;
			}
			if (params != null) {
				params.clear();
				params = null;
			}

		} catch (Exception e1) {
			// 清除请求参数
			try {
				if (__localHeaders != null) {
					__localHeaders.clear();
				}
				if (__localParams != null) {
					__localParams.clear();
				}
				// With retry = 3, failures on attempts 1 and 2 retry and the third reports
				// failure. A value of 0 or less (possible through setMaxRetryAndTimeOut) reports
				// failure on the first attempt. A cancelled request neither retries nor fails.
				currentRetry++;
				if (cancelled) {
					DebugUtil.debug(tag, "cancelled - " + url_address);
				} else if (currentRetry >= retry) {
					DebugUtil.debug(tag, "failure - " + url_address);
					// fillInStackTrace resets the exception's trace to this point before it is
					// handed to onFailure.
					doFailure(errorCode, e1.fillInStackTrace());
				} else {
					DebugUtil.debug(tag, "failure  retry - " + url_address);
					if (this.url != null) {
						this.url = null;
					}
					// The retry runs nested inside this call, so each further attempt adds stack
					// depth.
					sendRetryMessage();
				}
			} catch (Exception e) {
			}
		} finally {
			// onFinish fires only if a connection was opened, so an exception from new URL gets no
			// onFinish. During retries sendRetryMessage has already cleared conn, so only the last
			// nested attempt fires it.
			if (conn != null) {
				conn.disconnect();
				conn = null;
				doFinish();
			}
		}
		// Runs after the catch block, which swallows its own exceptions; a nested retry resets the
		// flag before the outer call gets here.
		executed = false;
	}

	/**
	 * Links the handler to this client so its sendRetryMessage and sendFailureMessage reach this
	 * client.
	 */
	private void doStart() {
		cancelled = false;
		
			try {
				if (this.mHandler != null) {
					mHandler.client = this;
					mHandler.onStart();
				}
			} catch (Exception e) {

			}
	}
	
	
	private void doFinish() {
		
			try {
				if (this.mHandler != null) {
					mHandler.onFinish();
				}
			} catch (Exception e) {

			}
		
	}
	
	
	private void doRetry() {
	
			try {
				if (this.mHandler != null) {
					mHandler.onRetry();
				}
			} catch (Exception e) {

			}
		
	}
	
	/**
	 * Like the other do helpers, it skips a null handler and swallows any exception the handler
	 * throws.
	 */
	private void doFailure(int statusCode, Throwable error) {
		
			try {
				if (this.mHandler != null) {
					mHandler.onFailure(statusCode, null, null, error);
				}
			} catch (Exception e) {

			}
	}
	
	private void doProgress(int bytesWritten, int totalSize) {
		
			try {
				if (this.mHandler != null) {
					mHandler.onProgress(bytesWritten, totalSize);
				}
			} catch (Exception e) {

			}
		
	}
	
	private void doSuccess(int statusCode, byte[] responseBody){
	
			try {
				if (this.mHandler != null) {
					mHandler.onSuccess(statusCode, null, responseBody);
				}
			} catch (Exception e) {

			}
	}

	public void setRequestMethod(boolean isGet) {
		requestMethod = isGet ? "GET" : "POST";
	}

	public String getRequestMethod() {
		return requestMethod;
	}

	/**
	 * Keeps the caller's map itself, even during a request, unlike setHeader, which copies
	 * entries.
	 */
	public void setHeadParams(HashMap<String, String> head) {
		this.head = head;
	}

	public HashMap<String, String> getHeadParams() {
		return head;
	}

	/** 获取连接超时值 */
	public int getConnectTimeout() {
		return connectTimeout;
	}

	/** 设置连接超时值 */
	public void setConnectTimeout(int connectTimeout) {
		this.connectTimeout = connectTimeout;
	}

	/** 获取读超时值 */
	public int getReadTimeout() {
		return readTimeout;
	}

	/** 设置读取超时值 */
	public void setReadTimeout(int readTimeout) {
		this.readTimeout = readTimeout;
	}

	public int getRetry() {
		return retry;
	}

	public void setRetry(int retry) {
		// Only values from 2 to 10 are accepted; setRetry(1) leaves the current value unchanged.
		if (retry > 1 && retry <= 10) {
			this.retry = retry;
		}
	}

}
