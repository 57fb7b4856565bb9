/*
 * A base worker thread that sends HTTP requests and returns either the response text or a decoded
 * bitmap. Each request passes through urlConnSetting, which opens the connection and sends it
 * according to the method code. getURLString and getURLBmp then check the status, and
 * getURLConnection and getURLConnectionBmp retry after a ten-second sleep. Replies can be
 * decrypted with a shared key fetched from /getKey. A relogin reply triggers a login request that
 * temporarily swaps the thread's url, method, decode flag and client id. Another thread can stop
 * the work through flag and the lock object, which also closes the open stream and connection.
 */
package com.dalrivo.connection;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;

import com.rennovex.security.CipherService;
import com.dalrivo.common.DateTime;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.controller.NetStateController;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.util.Date;
import java.util.Map;

public class NetThreadBasis extends Thread {

	private final boolean debug = true;

	private final String tag = "xy-NetThreadBassis:";

	private final String TAG = "xy-NetThreadBassis:";

	private int _methodInt;

	private HttpURLConnection _connection;

	private String _urlStr;

	private Map _paramMap;

	private long startTime;

	private String _userIdMStr = "";

	/**
	 * Half of the time from sending the request to the end of urlConnSetting; for example, a start
	 * of 1000 ms and an end of 1300 ms give 150.
	 */
	private long _differenceTimelng = 0L;
	private long _phoneTimelng = 0L;

	/**
	 * When true, getUrlConnectionData passes the response text through decodeStr before returning
	 * it.
	 */
	private boolean _decodeBol;

	/**
	 * Cleared by stopMyThread; every loop and read checks it, so clearing it ends retries and
	 * makes reads return empty results.
	 */
	public boolean flag = true;

	/**
	 * Monitor and one-shot marker: once back is true, stopMyThread returns false without
	 * disconnecting again.
	 */
	private Lock lock = new Lock();
	/**
	 * Kept in a field so disconnect, called from another thread, can close the stream a read is
	 * blocked on.
	 */
	private InputStream _is;

	private class Lock {
		public boolean back = false;

		public Lock() {
		}
	}

	/**
	 * The first call marks the lock, closes the stream and connection, clears flag and returns
	 * true; later calls, or any call after lockThread, return false and change nothing.
	 */
	public boolean stopMyThread() {
		synchronized (lock) {
			if (lock.back) {
				return false;
			} else {
				lock.back = true;
				disconnect();
			}
		}

		DebugUtil.debug(TAG, "停止线程");
		flag = false;
		return true;
	}

	/**
	 * Marks the lock without disconnecting or clearing flag, so a later stopMyThread does nothing.
	 */
	public void lockThread() {
		synchronized (lock) {
			if (!lock.back) {
				lock.back = true;
			}
		}
	}

	/**
	 * Closes the stream before dropping the connection; a failure to close is only printed.
	 */
	protected void disconnect() {
		if (debug) {
			DebugUtil.debug(TAG, "disconnect>>>关闭网络连接");
		}
		if (_is != null) {
			try {
				_is.close();
			} catch (IOException e3) {
				e3.printStackTrace();
			}
		}
		if (_connection != null) {
			_connection.disconnect();
		}
	}

	/**
	 * Returns null when there is no connection, when the thread was stopped (after disconnecting),
	 * or when BitmapFactory cannot decode the body.
	 */
	public Bitmap getUrlConnectionBmp() throws IOException {
		Bitmap urlBmp = null;
		if (_connection != null && flag) {
			_is = _connection.getInputStream();
			urlBmp = BitmapFactory.decodeStream(_is);
			_is.close();
			_connection.disconnect();
		} else if (_connection != null) {
			_connection.disconnect();
		}
		return urlBmp;
	}

	/**
	 * Passes no proxy, and decodes a bitmap only when a Content-Type header is present and the
	 * status is 200; otherwise it returns null.
	 */
	protected Bitmap getURLBmp() throws MalformedURLException, IOException {
		Bitmap bmpBuffer = null;
		boolean failed = true;
		DebugUtil.debug(TAG, "连接网络地址" + ":" + _urlStr);
		URL url = new URL(_urlStr);
		String contentTypeStr = null;

		Proxy proxy = null;

		contentTypeStr = urlConnSetting(url, proxy, null, _paramMap, _methodInt);

		int responseCode = _connection.getResponseCode();
		DebugUtil.debug(TAG, "--contentType:" + contentTypeStr + "\r\n"
						+ "|xy--responseCode:" + responseCode);
		if (contentTypeStr != null && responseCode == 200) {

			bmpBuffer = getUrlConnectionBmp();
		} else {
			failed = !(responseCode == 200);
			DebugUtil.debug(TAG,
							("--当前contentType:" + contentTypeStr + "，判断结"
											+ (contentTypeStr == null) + "\r\n"
											+ "|xy--当前responseCode:"
											+ responseCode + ",判断结果" + failed));

		}
		return bmpBuffer;
	}

	/**
	 * Trace: a first null result sets i to 1 and sleeps; neither branch runs, so the fetch
	 * repeats. A second miss sets i to 2 and ends the loop, so there are at most two fetches and
	 * two sleeps.
	 */
	protected Bitmap getURLConnectionBmp() throws MalformedURLException,
					IOException {
		Bitmap bmpBuffer = null;

		int i = 0;
		while (flag) {
			DebugUtil.debug(TAG, "--获取图片数据");
			bmpBuffer = getURLBmp();
			DebugUtil.debug(TAG, "--获取到图片数");
			if (bmpBuffer != null) {
				break;
			}
			// 否则再取一次,取2次不成功即结束
			i++;
			sleepMyThread();
			if (!flag) {
				break;
			}

			if (i > 1) {
				DebugUtil.debug(TAG, "--重试结束，次数为" + i);
				bmpBuffer = null;
				break;
			} else if (i < 1) {
				System.out.println("xy-NetThreadBassis:" + "--更新key重试，次数为" + i);
				updateKeyId();
			}
		}
		DebugUtil.debug(TAG, "--返回数据图片");
		return bmpBuffer;
	}

	/**
	 * Allowed five times per object: reloginNum goes 0 to 5, and from the sixth call it returns an
	 * empty string at once, which also bounds the recursion in the catch blocks.
	 */
	protected String relogin() {

		DebugUtil.debug(TAG, "relogin>>>--开始重新登录");
		String result = "";
		if (reloginNum > 4) {
			return result;
		}
		reloginNum += 1;
		String urlStr = get_urlStr();
		boolean isDecode = is_decodeBol();
		int method = get_methodInt();

		// Builds SERVER_URL + "/user/login?" + the query string from the stored login parameters
		// and sends it as a decrypted GET.
		set_urlStr(LOGIN_URL, ScoreStatic.loginParams, "");
		set_userIdMStr(ScoreStatic.userBean.get_userPhoneIdStr());
		set_decodeBol(true);
		set_methodInt(2);
		try {
			result = getURLConnection();
		} catch (MalformedURLException e) {
			DebugUtil.debug(TAG,
							"relogin>>>--重新登录出错:" + "MalformedURLException");
			updateKeyId();

			result = relogin();
			e.printStackTrace();
		} catch (IOException e) {
			DebugUtil.debug(TAG, "relogin>>>--重新登录出错:" + "IOException");
			updateKeyId();
			result = relogin();
			e.printStackTrace();
		}

		// Restores the caller's request settings so the interrupted request can be retried. The
		// client id is re-encoded because updateKeyId may have changed the key.
		set_urlStr(urlStr);
		set_userIdMStr(ScoreStatic.userBean.get_userPhoneIdStr());
		set_decodeBol(isDecode);
		set_methodInt(method);

		if (result != null && result.length() > 3) {
			result = new Date().getTime() + ";" + get_differenceTimelng()
							+ ";" + result;
			String stripped = result.replace("{", "");
			stripped = stripped.replace("}", "");
			String[] values = stripped.split(";", -1);
			if (values.length > 4) {
				DateTime times = new DateTime(values[4]);

				if (ScoreCommon.isNumber(values[0])
								&& ScoreCommon.isNumber(values[1])) {
					// Clock offset = local time minus server time plus half the round trip.
					ScoreStatic.differenceTimeLng = Long.parseLong(values[0])
									- times.getTime() + Long.parseLong(values[1]);
				}

				String newAdress = "http://" + values[3];
				ScoreStatic.userBean.set_userPhoneIdStr(values[2]);

				String[] adress = newAdress.split("[.]");
				if (adress.length > 3) {
					ScoreStatic.SERVER_URL = newAdress;
				}
			}
		}

		return result;
	}

	protected final String LOGIN_URL = "/user/login?";

	private int reloginNum = 0;

	protected void connectAndPA(String paID, Context context) {

	}

	/**
	 * Sends the filter parameters as a decrypted GET to /user/setfc. It returns the reply, "" for
	 * an empty reply, and null when stopped or when an exception is thrown.
	 */
	protected String connectAndSetF(Map<String, String> filtParams) {
		String result = null;
		DebugUtil.debug(TAG, "未加密id:" + ScoreStatic.userBean.get_userPhoneIdStr());
		String urlStr = _urlStr;
		boolean isDecode = _decodeBol;
		int method = _methodInt;
		set_urlStr("/user/setfc?", filtParams, "");
		set_userIdMStr(ScoreStatic.userBean.get_userPhoneIdStr());
		set_decodeBol(true);
		set_methodInt(2);
		try {
			String readStr = getURLConnection();

			if (readStr != null && flag) {
				if (readStr.length() == 0) {
					result = "";
				} else {
					System.out.println("read:" + readStr);
					result = readStr;
				}
			}
		} catch (MalformedURLException e) {
			_urlStr = urlStr;
			_decodeBol = isDecode;
			_methodInt = method;

			e.printStackTrace();
		} catch (IOException e) {
			_urlStr = urlStr;
			_decodeBol = isDecode;
			_methodInt = method;

			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Keeps the text after the first comma (the whole string if there is none) as the shared key.
	 * The client id must then be re-encoded, because set_userIdMStr encodes with DECODE_KEY.
	 */
	protected void updateKeyId() {
		String key = getKey();
		String keyStr = null;
		if (key != null) {
			int idx = key.indexOf(',');
			keyStr = key.substring(idx + 1);
			ScoreStatic.DECODE_KEY = keyStr;
			set_userIdMStr(ScoreStatic.userBean.get_userPhoneIdStr());
		}
	}

	/**
	 * Up to three decryption attempts: each empty result from decodeSonStr means the key was
	 * refreshed. After the third empty result it returns null, and it also returns null if the
	 * thread is already stopped.
	 */
	protected String decodeStr(String src) {
		int i = 0;
		String zResult = null;
		while (flag) {
			zResult = decodeSonStr(src);
			if (zResult.length() < 1) {
				if (i > 1) {
					DebugUtil.debug(TAG, ("-获取key重试结束，次数为" + i));
					zResult = null;
					break;
				} else {
					i++;
				}
			} else {
				break;
			}
		}
		return zResult;
	}

	/**
	 * On any decryption exception it calls getKey up to twice. It stores the first non-null key's
	 * text after the comma and returns "" so that decodeStr retries with the new key.
	 */
	protected String decodeSonStr(String src) {
		int i = 0;
		String zResult = "";
		try {
			zResult = CipherService.decrypt(src, ScoreStatic.DECODE_KEY);
		} catch (Exception e) {
			String key = "";
			while (true) {
				key = getKey();
				if (key != null || !flag || i > 1) {
					DebugUtil.debug(TAG, "--key:" + key);
					if (key != null) {
						int idx = key.indexOf(',');
						key = key.substring(idx + 1);
						ScoreStatic.DECODE_KEY = key;
					}
					return "";
				}
				i++;
				if (i > 1) {
					break;
				}
			}

			DebugUtil.debug(TAG, ("-获取key重试结束，次数为" + i));
			return "";
		}
		return zResult;
	}

	/**
	 * Decoding is switched off during the request, and restored in finally, so that the key reply
	 * is not itself passed to the decryptor. The method and client id stay as they are.
	 */
	protected String getKey() {

		String getKeyStr = null;
		String urlStr = _urlStr;
		_urlStr = ScoreStatic.SERVER_URL + "/getKey";

		String key = "";
		try {

			boolean decode = _decodeBol;
			_decodeBol = false;
			try {
				key = getURLConnection();
			} finally {
				_decodeBol = decode;
			}

			DebugUtil.debug(TAG, "--获取到key" + key);
			// The URL is put back on every path, so the interrupted request can continue
			// afterwards.
			_urlStr = urlStr;
			if (key != null && flag) {
				getKeyStr = key;
			}
		} catch (MalformedURLException e) {
			_urlStr = urlStr;
			e.printStackTrace();
		} catch (IOException e) {
			_urlStr = urlStr;
			e.printStackTrace();
		}
		return getKeyStr;
	}

	/**
	 * Blocks for 10 seconds. An interruption is only printed, so stopping the thread relies on
	 * flag rather than on interrupt.
	 */
	protected void sleepMyThread() {
		DebugUtil.debug(TAG, ("read 到空数据"));
		try {
			Thread.sleep(10000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public void set_urlStr(String _urlStr, String serverURL) {
		if (serverURL.length() == 0) {
			this._urlStr = ScoreStatic.SERVER_URL + _urlStr;
		} else if (serverURL.equals("1")) {
			this._urlStr = _urlStr;
		} else {
			this._urlStr = serverURL + _urlStr;
		}
	}

	public void set_urlStr(String _urlStr, Map<String, String> map,
					String serverURL) {
		set_urlStr(_urlStr + ScoreCommon.getStringBufferForMap(map).toString(),
						serverURL);
	}

	public void set_paramMap(Map _paramMap) {
		this._paramMap = _paramMap;
	}

	public void set_decodeBol(boolean _decodeBol) {
		DebugUtil.debug(TAG, "设置解密为：" + _decodeBol);
		this._decodeBol = _decodeBol;
	}

	public void set_methodInt(int _methodInt) {
		this._methodInt = _methodInt;
	}

	/**
	 * Appends ";0" and encodes it with the current key. The result is sent as the "client" header
	 * on POST and GET requests.
	 */
	public void set_userIdMStr(String _userIdStr) {
		DebugUtil.debug(TAG, "当前Id:" + _userIdStr);
		this._userIdMStr = ScoreCommon.encodeUserID(_userIdStr + ";0",
						ScoreStatic.DECODE_KEY);
	}

	public long get_differenceTimelng() {
		return _differenceTimelng;
	}

	public void set_differenceTimelng(long _differenceTimelng) {
		this._differenceTimelng = _differenceTimelng;
	}

	public long get_phoneTimelng() {
		return _phoneTimelng;
	}

	public void set_phoneTimelng(long _phoneTimelng) {
		this._phoneTimelng = _phoneTimelng;
	}

	public String get_urlStr() {
		return _urlStr;
	}

	public void set_urlStr(String _urlStr) {
		this._urlStr = _urlStr;
	}

	public Map get_paramMap() {
		return _paramMap;
	}

	public boolean is_decodeBol() {
		return _decodeBol;
	}

	public int get_methodInt() {
		return _methodInt;
	}

	public boolean checkNet() {

		return NetStateController.getNetState();
	}

	/**
	 * A "{}" reply ends at once with "". A relogin reply triggers relogin when login parameters
	 * exist, otherwise it returns "", and after relogin the original request is fetched again.
	 * Empty replies are retried after a sleep, with the same two-fetch limit as
	 * getURLConnectionBmp.
	 */
	protected String getURLConnection() throws MalformedURLException,
					IOException {
		DebugUtil.debug(TAG, "getURLConnection>>>开始执行获取字符的网络连接");
		String result = "";
		int j = 0;
		while (flag) {
			DebugUtil.debug(TAG, "getURLConnection>>>用户未取消，开始获取数据");
			result = getURLString();
			if (result == null) {
				result = "";
			}
			if ("{}".equals(result)) {
				result = "";
				break;
			} else if ("{RELOGIN}".equals(result)
							|| "{RELOGIN}" == result
							|| result.indexOf("RELOGIN}") > 0) {
				DebugUtil.debug(TAG, "getURLConnection>>>--" + "数据为：" + result
								+ ",进入重登机制");
				if (ScoreStatic.loginParams != null
								&& ScoreStatic.loginParams.size() > 0) {
					relogin();
				} else {
					DebugUtil.debug(TAG, "getURLConnection>>>--"
									+ "登录参数为空，无法进入重登机制");
					return "";
				}
				result = "";
			}
			if (result.length() != 0) {
				break;
			}
			// 否则再取一次,取2次不成功即结束
			DebugUtil.debug(TAG, "getURLConnection>>>--" + "数据长度为："
							+ result.length());

			j++;
			sleepMyThread();
			if (!flag) {
				break;
			}
			if (j > 1) {
				DebugUtil.debug(TAG, "getURLConnection>>>--重试结束，次数为" + j);

				result = "";
				break;
			} else if (j < 1) {
				DebugUtil.debug(TAG, "getURLConnection>>>--" + "更新key重试，次数为"
								+ j);
				updateKeyId();
			}
		}

		return result;
	}

	protected String getURLString() throws MalformedURLException, IOException {
		String rsBuf = null;
		boolean failed = true;

		DebugUtil.debug(TAG, "getURLString>>>连接网络地址" + ":" + _urlStr);
		URL url = new URL(_urlStr);
		String contentTypeStr = null;
		Proxy mProxy = null;
		// On mobile networks the system default proxy is used. Its type comes from the upper-cased
		// URL protocol, for example "http" becomes Proxy.Type.HTTP.
		if (NetStateController.IsMobile()) {

			String hosts = android.net.Proxy.getDefaultHost();
			int port = android.net.Proxy.getDefaultPort();

			if (hosts != null && port != -1) {
				InetSocketAddress addrs = new InetSocketAddress(hosts, port);
				Proxy.Type tp = Proxy.Type.valueOf(url.getProtocol().toUpperCase());
				mProxy = new Proxy(tp, addrs);

			}
		}
		DebugUtil.error(TAG, "端口为" + ((mProxy != null) ? "不为null" : "为null"));
		contentTypeStr = urlConnSetting(url, mProxy, null, _paramMap,
						_methodInt);

		int responseCode = _connection.getResponseCode();

		DebugUtil.debug(TAG, "getURLString>>>--contentType:" + contentTypeStr
						+ "\r\n" + "--responseCode:" + responseCode);
		// A missing Content-Type or a non-200 status yields null, which getURLConnection turns
		// into "".
		if (contentTypeStr != null && responseCode == 200) {

			rsBuf = getUrlConnectionData();
		} else {
			failed = responseCode != 200;
			DebugUtil.debug(TAG,
							("getURLString>>>--当前contentType:" + contentTypeStr
											+ "，判断结" + (contentTypeStr == null)
											+ "\r\n" + "xy--当前responseCode:"
											+ responseCode + ",判断结果" + failed));

		}
		return rsBuf;
	}

	/**
	 * Returns null only when no connection exists. It returns "" when stopped, for a "{}" reply,
	 * or when decryption gives up.
	 */
	public String getUrlConnectionData() throws IOException {
		String succerResult = "";
		if (_connection != null && flag) {
			_is = _connection.getInputStream();
			StringBuffer buf = new StringBuffer();
			int c = -1;
			// Each byte is stored as one char from 0 to 255, so the ISO-8859-1 conversion below
			// turns the chars back into the same bytes. A three-byte UTF-8 sequence then decodes
			// into one character.
			while ((c = _is.read()) != -1) {
				buf.append((char) c);
			}
			_is.close();
			succerResult = buf.toString();
			_connection.disconnect();
			if (flag) {
				succerResult = new String(succerResult.getBytes("ISO-8859-1"), "utf8");
				if ("{}".equals(succerResult)) {
					DebugUtil.debug(TAG, "getUrlConnectionData>>>--获取到{}");
					succerResult = "";
					return succerResult;
				}
				DebugUtil.debug(TAG, "getUrlConnectionData>>>是否解密" + _decodeBol);
				if (_decodeBol) {
					succerResult = decodeStr(succerResult);
					DebugUtil.debug(TAG, "getUrlConnectionData>>>解密处理");
				}
				if (succerResult == null || !flag) {
					succerResult = "";
				}
			} else {
				DebugUtil.debug(TAG, "getUrlConnectionData>>>--"
								+ "获取在获取数据时取消，返回空数据");
				succerResult = "";
				return succerResult;
			}
		} else {
			if (_connection != null) {
				_connection.disconnect();
				succerResult = "";
			} else {
				succerResult = null;
			}

		}
		return succerResult;
	}

	private String urlConnSetting(URL url, Proxy mProxy, DataOutputStream wr,
					Map _paramMap, int methodInt) throws IOException {
		// An empty APN or one containing "wap" always connects directly and ignores any proxy.
		String apn = NetStateController.getAccessPointNaem();
		DebugUtil.debug(TAG, "获取到的APN为:" + apn);
		if ("".equals(apn) || apn.indexOf("wap") != -1) {
			DebugUtil.debug(TAG, "wap接入点");
			_connection = (HttpURLConnection) url.openConnection();
		} else {
			DebugUtil.debug(TAG, "不是wap接入点");
			if (mProxy != null) {
				_connection = (HttpURLConnection) url.openConnection(mProxy);
			} else {
				_connection = (HttpURLConnection) url.openConnection();
			}
		}

		_connection.setConnectTimeout(ScoreStatic.CONNECT_TIMEOUT);
		_connection.setReadTimeout(ScoreStatic.READ_TIMEOUT);

		// Method 1 posts the map as the body and method 2 sends a keep-alive GET; both send the
		// client header when set. Method 5 only connects. Other codes do not connect here, and
		// startTime is updated only in cases 1 and 2.
		switch (methodInt) {
		case 1:
			_connection.setDoInput(true);
			_connection.setDoOutput(true);
			_connection.setUseCaches(false);
			_connection.setRequestMethod("POST");

			StringBuffer params = ScoreCommon.getStringBufferForMap(_paramMap);
			DebugUtil.debug(TAG, "urlConnSetting>>>POST提交参数: params:" + params
							+ "\r\n" + "|xy-NetThreadBassis:" + "login" + "-"
							+ _urlStr);
			if (_userIdMStr != null && _userIdMStr.length() > 0) {
				_connection.setRequestProperty("client", _userIdMStr);
			}
			startTime = SystemClock.elapsedRealtime();
			DataOutputStream dos = new DataOutputStream(
							_connection.getOutputStream());
			dos.writeBytes(params.toString());
			dos.flush();
			dos.close();

			break;
		case 2:

			_connection.setRequestMethod("GET");
			_connection.setRequestProperty("Connection", "Keep-Alive");

			if (_userIdMStr != null && _userIdMStr.length() > 0) {
				_connection.setRequestProperty("client", _userIdMStr);
			}
			DebugUtil.debug(TAG, "urlConnSetting>>>GET提交id:" + _userIdMStr);
			startTime = SystemClock.elapsedRealtime();
			_connection.connect();
			break;
		case 5:
			_connection.connect();
			break;
		default:
			break;
		}
		String contentTypeStr;
		_phoneTimelng = SystemClock.elapsedRealtime();
		_differenceTimelng = (_phoneTimelng - startTime) / 2;
		// Returns "" when the thread is stopped or when reading the header throws, and otherwise
		// the header value, which may be null. Callers treat null as a failure.
		if (_connection == null || !flag) {
			contentTypeStr = "";
		} else {
			contentTypeStr = "";
			try {
				contentTypeStr = _connection.getHeaderField("Content-Type");
			} catch (Exception e) {
			}

		}
		return contentTypeStr;
	}

}
